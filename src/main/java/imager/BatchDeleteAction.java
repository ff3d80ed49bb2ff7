/*
 * Swing action that, when triggered, calls deleteFiles on the BatchOpPanel given at construction
 * and keeps no other state.
 */
package imager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BatchDeleteAction extends AbstractAction {
   private final BatchOpPanel batchOpPanel;
   BatchDeleteAction(BatchOpPanel batchOperationsPanelParam)
   {
      batchOpPanel = batchOperationsPanelParam;
   }

   public void actionPerformed(ActionEvent e)
   {
      batchOpPanel.deleteFiles();
   }
}
