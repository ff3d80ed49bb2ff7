package imager;
import imager.imagefileio.GIF.AnimatedGifProcessor;
import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageFilter;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public final class Imager extends JFrame
    implements ImageWrapper, Application,
      PropertyChangeListener, ClipboardOwner
{
    DropEnabledInternalFrame m_MainInFrame;
    ImageHandler m_ImageHandler;

    /* Modes section
     * This section represents variables regarding modes
     */
    JToolBar m_ToolBar = new JToolBar("Tools", JToolBar.VERTICAL);
    Color m_SelectedBackgroundColor = Color.white;
    InternalImageFrame m_SelectedFrame;
    TextDialog m_TextDialog;
    boolean m_TextModeOn;
    boolean m_WarpModeOn;
    boolean m_ZoomModeOn;
    boolean m_PencilModeOn;
    boolean m_DropperModeOn;
    boolean m_LineModeOn;
    boolean m_RectangleModeOn;
    boolean m_EraserModeOn;
    boolean m_OvalModeOn;
    boolean m_SelectionModeOn;
    boolean m_SprayModeOn;
    boolean m_CloneModeOn;
    boolean m_BrushModeOn;
    boolean m_StampModeOn;
    boolean m_BucketModeOn;
    PencilPalette m_PencilPalette;
    EraserPalette m_EraserPalette;
    BrushPalette m_BrushPalette;
    StampPalette m_StampPalette;
    Vector m_TextVector;
    Vector m_StampVector;
    ProgressDialog pd;
    CloningBrush m_CloneBrush;


    /**
     * Polls the handler's progress every 50 ms and pushes it to the progress bar, divided by
     * progressDivider. Clearing loop ends polling, and the bar is then reset to 0.
     */
    static class ProgressStatusThread extends Thread
    {
        boolean loop;
        int progressDivider = 1;
        final Imager imager;

        ProgressStatusThread(Imager imager)
        {
            this.imager = imager;
            loop = true;
        }

        ProgressStatusThread(Imager imager, int divider)
        {
            this.imager = imager;
            loop = true;
            progressDivider = divider;
        }

        public void run()
        {
            while (loop)
            {
                try
                {
                    imager.setProgress(imager.m_ImageHandler.getProgressStatus() / progressDivider);
                    // Exceptions, including interruption, are swallowed, so only the loop flag
                    // stops this thread.
                    Thread.sleep(50);
                }
                catch (Exception e) {}
            }
            imager.m_ImageProgressBar.setValue(0);
        }
    }

    /**
     * Routes toolbar action commands to menu actions or tool modes. Each tool keeps its own mode
     * flag, and turning one on clicks every other active tool off.
     */
    class ToolBarListener
        implements ActionListener
    {
        Imager m_Imager;
        ToolBarListener(Imager i)
        {
            m_Imager = i;
        }

        public void actionPerformed(ActionEvent e)
        {
           /****************/
          /* Tool Buttons*/
         /****************/
           // Main toolbar buttons
           if (e.getActionCommand().equals("New Image"))
                m_NewMenuItem_actionPerformed(e);
           if (e.getActionCommand().equals("Open Image"))
            m_OpenMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Print Image"))
            m_PrintMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Save Image"))
            m_SaveMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Undo"))
            m_UndoMenuItem_actionPerformed(e);
        else if (e.getActionCommand().equals("Image Properties"))
        {
            PropertiesDialog pd = new PropertiesDialog(m_Imager);
            pd.show();
        }
           // Selection Tool
        else if (e.getActionCommand().startsWith("Selection"))
        {
            // Other tools are cleared only when this one is being switched on. That happens before
            // this flag flips, so the nested clicks see this tool as still off. Switching a tool
            // off leaves the rest alone.
            if (!m_SelectionModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_SelectionModeOn = !m_SelectionModeOn;
        }
           // Warp Shortcut
        else if (e.getActionCommand().equals("Warp"))
        {
            if (!m_WarpModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_WarpModeOn = !m_WarpModeOn;
        }
           // Zoom Tool
        else if (e.getActionCommand().equals("Zoom"))
        {
            if (!m_ZoomModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_ZoomModeOn = !m_ZoomModeOn;
        }
           // Color Bucket Tool
        else if (e.getActionCommand().equals("Bucket"))
        {
            if (!m_BucketModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_BucketModeOn = !m_BucketModeOn;
        }
           /***************************/
          /* Begin Brush Painting Tools */
         /***************************/
       else if (e.getActionCommand().equals("Pencil") ||
                e.getActionCommand().equals("Line") ||
                e.getActionCommand().equals("Rectangle") ||
                e.getActionCommand().equals("Oval") ||
                e.getActionCommand().equals("Eraser") ||
                e.getActionCommand().equals("Clone") ||
                e.getActionCommand().equals("Brush") ||
                e.getActionCommand().equals("Stamp") ||
                e.getActionCommand().equals("Text"))
       {
           // The same switch-on test as the single tools, evaluated before any brush flag changes
           // so the nested clicks run against the old state.
           if (e.getActionCommand().equals("Pencil") && !m_PencilModeOn
           || e.getActionCommand().equals("Line") && !m_LineModeOn
           || e.getActionCommand().equals("Rectangle") && !m_RectangleModeOn
           || e.getActionCommand().equals("Oval") && !m_OvalModeOn
           || e.getActionCommand().equals("Eraser") && !m_EraserModeOn
           || e.getActionCommand().equals("Clone") && !m_CloneModeOn
           || e.getActionCommand().equals("Brush") && !m_BrushModeOn
           || e.getActionCommand().equals("Stamp") && !m_StampModeOn
           || e.getActionCommand().equals("Text") && !m_TextModeOn
          )
                U_toggleOffOtherButtons(e.getSource());
            // Pencil (shape)
            if (e.getActionCommand().equals("Pencil"))
            {
                m_PencilModeOn = !m_PencilModeOn;
            }
            // Eraser
            else if (e.getActionCommand().equals("Eraser"))
            {
                // Switching the eraser off drops the shared CloningBrush, so the next eraser or
                // clone use builds a fresh one.
                if(m_EraserModeOn)
                    m_CloneBrush = null;
                m_EraserModeOn = !m_EraserModeOn;
            }
            // Line
            else if (e.getActionCommand().equals("Line"))
            {
                m_LineModeOn = !m_LineModeOn;
            }
            // Rectangle
            else if (e.getActionCommand().equals("Rectangle"))
                m_RectangleModeOn = !m_RectangleModeOn;
			// Oval
            else if (e.getActionCommand().equals("Oval"))
                m_OvalModeOn = !m_OvalModeOn;
            // Text
            else if (e.getActionCommand().equals("Text"))
                m_TextModeOn = !m_TextModeOn;
            // Brush
            else if (e.getActionCommand().equals("Brush"))
                m_BrushModeOn = !m_BrushModeOn;
            // Stamp
            else if (e.getActionCommand().equals("Stamp"))
                m_StampModeOn = !m_StampModeOn;
            // Clone
            else if (e.getActionCommand().equals("Clone"))
            {
                if(m_CloneModeOn)
                    m_CloneBrush = null;
                m_CloneModeOn = !m_CloneModeOn;
			}
			// Show the correct palette for the tool
			if (m_PencilModeOn || m_LineModeOn ||
				 m_RectangleModeOn || m_OvalModeOn)
			{
				if (m_PencilPalette == null)
				{
					m_PencilPalette = new PencilPalette();
					m_PencilPalette.
						addPropertyChangeListener(
							"ForegroundColor", m_Imager);
					m_PencilPalette.
						addPropertyChangeListener(
							"BackgroundColor", m_Imager);
					u_setPalette(m_PencilPalette);
				}
				// Rectangle and oval get a taller palette (215 instead of 140) for their extra
				// controls.
				if (m_RectangleModeOn || m_OvalModeOn)
					m_PencilPalette.setSize(300, 215);
				else
					m_PencilPalette.setSize(300, 140);
				V_showPalette(m_PencilPalette);
			}
			else if (m_EraserModeOn)
			{
				if (m_EraserPalette == null)
				{
					m_EraserPalette = new EraserPalette();
					m_EraserPalette.
						addPropertyChangeListener(
							"original image", m_Imager);
					m_EraserPalette.
						addPropertyChangeListener(
							"original color", m_Imager);
					u_setPalette(m_EraserPalette);
				}
				// option 1 erases back to the original image
				if (m_EraserPalette.getEraseOption() == 1)
				{
					// Erase option 1 paints back from the selected frame's original image, so a
					// frame must be selected here. Any other option paints a flat fill in the
					// current background colour.
					BufferedImage origImage = (BufferedImage)m_SelectedFrame.
						getOriginalImage();
					if (m_CloneBrush == null)
					{
						m_CloneBrush = new CloningBrush(origImage, 0, 0);
					}
					else
					{
						// An existing brush is reused and only its texture is swapped to the
						// current frame's original.
						m_CloneBrush.setTexture(origImage);
					}
				}
				else
				{
					if (m_CloneBrush == null)
						m_CloneBrush = new CloningBrush(null, 0, 0);
					// The colour is set on every activation, so a background colour changed since
					// the last use takes effect.
					m_CloneBrush.setColor(m_SelectedBackgroundColor);
				}
				V_showPalette(m_EraserPalette);
			}
			else if (m_BrushModeOn || m_CloneModeOn)
			{
				if (m_BrushPalette == null)
				{
					m_BrushPalette = new BrushPalette();
					u_setPalette(m_BrushPalette);
				}
				V_showPalette(m_BrushPalette);
				if (m_CloneModeOn)
					m_BrushPalette.setCloningPanel(true);
				else
					m_BrushPalette.setCloningPanel(false);
			}
			// Text shows when clicked
			else if (m_TextModeOn)
			{
				// Text plugins are loaded only once. After the dialog or the vector exists, this
				// branch shows nothing.
				if (m_TextDialog == null && m_TextVector == null)
				{
					if (pd == null)
						pd = new ProgressDialog(m_Imager,
							"Loading Text Plugins..");
					else
						pd.setString("Loading Text Plugins..");
					// The class scan runs off the event thread while the progress dialog is shown.
					new Thread()
					{
						public void run()
						{
							m_TextVector = ClassFinder.find(TextPlugin.class,
								"filters");
						}
					} .start();
					pd.show();
				}
			}
			// Stamps are shown as they are clicked
			else if (m_StampModeOn)
			{
				if (m_StampPalette == null)
				{
					if (m_StampVector == null || m_StampVector.size() == 0)
					{
						if (pd == null)
							pd = new ProgressDialog(m_Imager,
								"Loading Stamp Plugins..");
						else
							pd.setString("Loading Stamp Plugins..");
						new Thread()
						{
							public void run()
							{
								m_StampVector = ClassFinder.find(
									StampPlugin.class, "filters");
							}
						} .start();
						pd.show();
					}
					// Checked again after the dialog, because the scan may have found nothing.
					// Returning before the palette is created means the next Stamp click retries
					// the load.
					if (m_StampVector == null || m_StampVector.size() == 0)
					{
						JOptionPane.showMessageDialog(m_Imager,
							"No Stamp Plugins detected.\n" +
							"Please download Stamp Plugins from the " +
							"JPhotoBrush Pro website");
						return;
					}
					m_StampPalette = new StampPalette(m_StampVector);
					u_setPalette(m_StampPalette);
				}
				V_showPalette(m_StampPalette);
			}
			else  // Hide the brush palette if no brush tool is selected
			{
				// No brush tool is on any more, so every palette that exists is hidden.
				if (m_EraserPalette != null)
					m_EraserPalette.setVisible(false);
				if (m_PencilPalette != null)
					m_PencilPalette.setVisible(false);
				if (m_BrushPalette != null)
					m_BrushPalette.setVisible(false);
				if (m_StampPalette != null)
					m_StampPalette.setVisible(false);
			}
       } // end of brush painting tools section
           // Dropper
           else if (e.getActionCommand().equals("Dropper"))
           {
               if (!m_DropperModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_DropperModeOn = !m_DropperModeOn;
           }
           // Spray
           else if (e.getActionCommand().equals("Spray"))
           {
               if (!m_SprayModeOn)
                U_toggleOffOtherButtons(e.getSource());
            m_SprayModeOn = !m_SprayModeOn;
           }
	}

    private void u_setPalette(PaletteFrame pal)
    {
		// The palette goes into the popup layer above the main internal frame so it floats over
		// the image frames.
		JDesktopPane.
			getLayeredPaneAbove(m_MainInFrame).add(pal, JLayeredPane.POPUP_LAYER);
		// Right-aligned 10 px from the window edge, 25 px down. For example, an 800 px window and
		// a 300 px palette give x = 490.
		pal.setLocation(m_Imager.getWidth() - pal.getWidth() - 10, 25);
	}

	private void V_showPalette(PaletteFrame pal)
	{
		// Exactly one palette ends up visible, the one passed in. Palettes not yet created are
		// skipped.
		if (m_EraserPalette != null)
		{
			if (pal == m_EraserPalette)
				m_EraserPalette.setVisible(true);
			else
				m_EraserPalette.setVisible(false);
		}
		if (m_PencilPalette != null)
		{
			if (pal == m_PencilPalette)
				m_PencilPalette.setVisible(true);
			else
				m_PencilPalette.setVisible(false);
		}
		if (m_BrushPalette != null)
		{
			if (pal == m_BrushPalette)
				m_BrushPalette.setVisible(true);
			else
				m_BrushPalette.setVisible(false);
		}
		if (m_StampPalette != null)
		{
			if (pal == m_StampPalette)
				m_StampPalette.setVisible(true);
			else
				m_StampPalette.setVisible(false);
		}
	}

    /* Toggles off every other active tool button on the tool bar,
     * o - the button that is being toggled _on_, ergo,
     * the only one that can be on then.
    */
     private void U_toggleOffOtherButtons(Object o)
     {
         // A click coming from a colour panel never switches tools off.
         if (o instanceof ColorSelectionPanel)
            return;
         Component[] comps = m_Imager.m_ToolBar.getComponents();
         for (int i = 0; i < comps.length; i++)
         {
             if (comps[i] instanceof JToolBar.Separator
                || comps[i] instanceof ColorSelectionPanel)
                continue;

             // Every toolbar component other than separators and colour panels is cast to
             // AbstractButton, and a matching one to JToggleButton. doClick() fires
             // actionPerformed again for that tool, and because its mode flag is still true, that
             // call only flips the flag off and does not recurse back here. The source button is
             // excluded so the tool being switched on is never clicked off.
             if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().startsWith("Selection") && m_SelectionModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Text") && m_TextModeOn)
                ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Warp") && m_WarpModeOn)
                 ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Zoom") && m_ZoomModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Bucket") && m_BucketModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Pencil") && m_PencilModeOn)
                ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Line") && m_LineModeOn)
                 ((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Dropper") && m_DropperModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Eraser") && m_EraserModeOn)
            ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Rectangle") && m_RectangleModeOn)
                ((JToggleButton)comps[i]).doClick();
			else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Oval") && m_OvalModeOn)
				((JToggleButton)comps[i]).doClick();
             else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Spray") && m_SprayModeOn)
                 ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Clone") && m_CloneModeOn)
            {
                // The brush is dropped before the click so clone mode never leaves one behind.
                m_CloneBrush = null;
                ((JToggleButton)comps[i]).doClick();
            }
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Brush") && m_BrushModeOn)
                ((JToggleButton)comps[i]).doClick();
            else if (comps[i] != o && ((AbstractButton)comps[i]).getActionCommand().equals("Stamp") && m_StampModeOn)
                ((JToggleButton)comps[i]).doClick();
         }
     }
    }

     /**
      * Runs the filters serially on this thread while a status thread reports progress at full
      * scale (divider 1).
      */
     static class SerialProcessor extends Thread
     {
         String filename;
         ImageFilter[] filters;
         final Imager imager;

         SerialProcessor(Imager imager, String f, ImageFilter[] selFilts)
         {
             this.imager = imager;
             filename = f;
             filters = selFilts;
          }
         public void run()
         {
             ProgressStatusThread stat = new ProgressStatusThread(imager, 1);
             stat.start();
             imager.m_ImageHandler.processSerially(filters);
             // Set only after processSerially returns, so the bar is reset to 0 when the work has
             // ended.
             stat.loop = false;
         }
     }

     /**
      * Extracts animated GIF frames into the wrapper off the calling thread.
      */
     static class GifLoaderThread extends Thread
     {
		 ImageWrapper wrapper;
         File imageFile;
         final Imager imager;

         GifLoaderThread(Imager imager, ImageWrapper i, File f)
         {
             this.imager = imager;
			 wrapper = i;
             imageFile = f;
         }
         public void run()
         {
             AnimatedGifProcessor.extractAnimatedGifFrames(wrapper, imageFile);
         }
     }
}
