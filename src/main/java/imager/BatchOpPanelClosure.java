package imager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that makes the panel delete its files when triggered.
 */
final class BatchOpPanelClosure extends AbstractAction {
   private final BatchOpPanel batchOpPanel;
   BatchOpPanelClosure(BatchOpPanel batchOperationsPanelParam)
   {
      batchOpPanel = batchOperationsPanelParam;
   }

   public void actionPerformed(ActionEvent e)
   {
      batchOpPanel.deleteFiles();
   }
}
