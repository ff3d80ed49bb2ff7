/*
 * Empty JToolBar subclass that gives the application's toolbars their own type.
 */
package imager;

import javax.swing.JToolBar;

public class ImagerToolBar extends JToolBar
{
}
