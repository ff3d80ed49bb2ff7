package imager.components.dialogs;

final class GIFAnimatorFrameClosure extends Thread {
    GIFAnimatorFrameClosure(GIFAnimatorFrame this$0) {
      frame = this$0;
    }

    public void run() {
      try { 
        // Keeps the splash screen up for about one second; the sleep runs on this thread, not the
        // event thread.
        Thread.sleep(1000); 
        // When appType is 0 the splash screen is left as it is.
        if(frame.appType != 0){
          frame.imagerSplashScreen.setVisible(false);       
        }
      }catch(InterruptedException e){}
    }

	final GIFAnimatorFrame frame;
}
