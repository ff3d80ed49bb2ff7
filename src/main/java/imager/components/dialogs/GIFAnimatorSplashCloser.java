package imager.components.dialogs;

final class GIFAnimatorSplashCloser extends Thread {
    GIFAnimatorSplashCloser(GIFAnimatorFrame frame) {
      this.frame = frame;
    }

    public void run() {
      // An interrupt during the sleep leaves the splash screen as it is.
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
