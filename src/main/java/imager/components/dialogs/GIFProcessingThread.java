/*
 * Runs GIF generation on its own thread, reading size, path, quality and repetition from the
 * owning GIFAnimatorFrame.
 */
package imager.components.dialogs;

import imager.imagefileio.GIF.GIFFrame;

final class GIFProcessingThread extends Thread {
    GIFProcessingThread(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void run() {
      int x = 0, y = 0;
      int width,height;
      // With the box ticked the first frame's size is used. Otherwise the typed size is parsed,
      // and non-numeric text throws NumberFormatException.
      if(frame.firstFrameCheckBox.isSelected()){
        width  = ((GIFFrame)frame.listModel.get(0)).getImage().getWidth();
        height = ((GIFFrame)frame.listModel.get(0)).getImage().getHeight();
      }else{
        width =  Integer.parseInt(frame.widthField.getText().trim());
        height = Integer.parseInt(frame.heightField.getText().trim());
      }
      String gifDest = frame.savePathTextField.getText().trim();
      if(!gifDest.endsWith(".gif")){
        gifDest = gifDest+".gif";
        frame.savePathTextField.setText(gifDest);
      }
      // The slider is inverted, so a value of 200 is passed as 55.
      frame.gifProcessingPanel.processGif(gifDest,255-frame.qualitySlider.getValue(),Integer.parseInt(frame.repetitionField.getText().trim()),width,height,frame.listModel.toArray());
    }

	final GIFAnimatorFrame frame;
}
