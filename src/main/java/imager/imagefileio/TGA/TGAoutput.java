/*
 * Collects an image delivered through the ImageConsumer calls into an int array and writes it as
 * an uncompressed 24-bit truecolor TGA on its own thread. The thread starts once both
 * setColorModel and setDimensions have arrived, or on an abort. It then allocates the pixel array
 * and wakes setPixels callers parked on waitpixels. Next it waits on waitcomplete for
 * imageComplete before writing the header and rows. Any failure clears ok, which run and success()
 * check to stop early; success() blocks until run has begun and, if nothing has failed, joins it.
 */
package imager.imagefileio.TGA;

import imager.imagefileio.controlledImageConsumer;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class TGAoutput
extends Thread
implements controlledImageConsumer
{
    final String ImageID="TGA as produced by TGAoutput";
    OutputStream output;
    
    /**
     * Each flag is only ever set, never cleared, so an instance handles a single image.
     */
    boolean ifcolor=false,ifdim=false,
            started=false,ifpixels=false,
            ifcomplete=false,ifsuccess=false;
    /**
     * Counts setPixels callers waiting for the array, so run can wake each of them with one
     * notify.
     */
    int ipixels=0;
    int icomplete=0;
    int width,height;
    Object waitpixels=new Object();
    Object waitcomplete=new Object();
    Object waitsuccess=new Object();
    
    int pixels[];

    boolean ok=true;

    int redmask,redshift,greenmask,greenshift,bluemask,blueshift;

    /* to keep track of process, we'll say
     * 50% done: receiving pixels
     * 50% done: outputting
     */
    double percent=0.0;

    public TGAoutput(OutputStream output)
    {
    	this.output=output;
    }
    public void imageComplete(int status)
    {
        // An abort starts the thread even without a color model or dimensions, so run sees ok
        // false and frees any waiting setPixels callers.
        if((status&ImageConsumer.IMAGEABORTED)!=0)
    	{
    	    ok=false;
	    synchronized(this)
	    {
		if(!started)
	    	{
	    	    started=true;
	    	    start();
	    	}
	    }
            synchronized(waitcomplete)
    	    {
		ifcomplete=true;
		waitcomplete.notify();
    	    }
    	}
        // IMAGEERROR (1) shares a bit with STATICIMAGEDONE (3), so a plain error status also
        // enters this branch and is marked failed here.
        if((status&(ImageConsumer.STATICIMAGEDONE))!=0)
    	{
    	    if(status==ImageConsumer.IMAGEERROR) ok=false;
            synchronized(waitcomplete)
    	    {
		ifcomplete=true;
		waitcomplete.notify();
    	    }
    	}
    }
    public void setColorModel(ColorModel cmodel)
    {
    	if(cmodel instanceof DirectColorModel)
    	{
    	    DirectColorModel dcmodel=(DirectColorModel)cmodel;
	    redshift=greenshift=blueshift=0;
	    redmask=dcmodel.getRedMask();
	    // Shifts the mask left until its top bit reaches bit 31, counting down, and adding 24 then
	    // gives the shift that puts the mask's top bit at bit 7. For 0xFF0000 that is 8 steps, so
	    // -8+24=16 and (p&mask)>>>16 is the red byte; for 0x1F it is 27 steps, giving -3, so the
	    // value is shifted left by 3.
	    for(int i=redmask;(i&0x80000000)==0;redshift--,i<<=1);
	    redshift+=24;
	    greenmask=dcmodel.getGreenMask();
	    for(int i=greenmask;(i&0x80000000)==0;greenshift--,i<<=1);
	    greenshift+=24;
	    bluemask=dcmodel.getBlueMask();
	    for(int i=bluemask;(i&0x80000000)==0;blueshift--,i<<=1);
	    blueshift+=24;
	}
	else ok=false;
    	synchronized(this)
    	{
    	    ifcolor=true;
    	    if(ifcolor&&ifdim&&!started)
    	    {
    	        started=true;
    	        start();
    	    }
    	}
    }
    public void setDimensions(int width,int height)
    {
    	this.width=width;
	this.height=height;
    	synchronized(this)
    	{
    	    ifdim=true;
    	    if(ifcolor&&ifdim&&!started)
    	    {
    	        started=true;
    	        start();
    	    }
    	}
    }
    public void setHints(int hints)
    {}
    public void setPixels(int x,int y,int w,int h,ColorModel colorModel,byte pixels[],int offset,int scansize)
    {
    	ok=false; /* there's always 32-bit ... use that ... */
    }
    public void setPixels(int x,int y,int w,int h,ColorModel colorModel,int pixels[],int offset,int scansize)
    {
    	if(ifcomplete) return;

        synchronized(waitpixels)
        {
            // Callers arriving before run has allocated the array wait here, while later ones copy
            // at once.
            if(!ifpixels)
            {
            	try
            	{
            	    ipixels++;
            	    waitpixels.wait();
            	}
            	catch(InterruptedException e) {ok=false;}
	    }
        }
        
    	if(!ok) return;
    	
    	// Adds this block's share of the first half of progress; for example, a 10-row strip of a
    	// 100-row image adds 0.05.
    	percent+=(0.5*w*h)/(width*height);
    	
    	for(int i=0;i<h;i++)
    	for(int j=0;j<w;j++)
    	    this.pixels[j+x+(i+y)*width]=pixels[offset+i*scansize+j];
    }
    public void setProperties(Hashtable properties)
    {}

    /* writes a short in little-endian order (standard) */
    void putshort(int s)
    throws IOException
    {
        output.write((byte)(s&255));
	output.write((byte)((s&0xFF00)>>>8));
    }
    
    public void run()
    {
    	synchronized(waitsuccess)
    	{
    	    ifsuccess=true;
            waitsuccess.notify();
    	}

        if(!ok)
        {
            // Releases any setPixels callers so they can see ok is false and return.
            synchronized(waitpixels)
            {
                ifpixels=true;
                waitpixels.notifyAll();
            }
            return;
        }
    	
        byte b1[]=new byte[3*width];
    	
    	pixels=new int[width*height];
    	
    	synchronized(waitpixels)
    	{
    	    ifpixels=true;
    	    for(int i=0;i<ipixels;i++)
    	        waitpixels.notify();
    	}
    	
    	synchronized(waitcomplete)
    	{
    	    try {if(!ifcomplete) waitcomplete.wait();}
    	    catch(InterruptedException e) {ok=false;}
    	}
    	
    	if(!ok)
    	    return;
    	
    	try
    	{
            // Header fields in order are ID length, no colormap, type 2 truecolor, a zero-length
            // colormap spec, zero origin, size, 24 bits per pixel, and descriptor 32, which marks
            // rows as stored top to bottom.
            output.write((byte)(ImageID.length()));
            output.write(0);
            output.write(2);
            putshort(0);
            putshort(0);
            output.write(16);
            putshort(0);
            putshort(0);
            putshort(width);
            putshort(height);
            output.write(24);
            output.write(32);
            output.write(ImageID.getBytes());
            
            for(int i=0;i<pixels.length;i+=width)
            {
                // Each written row adds its share of the second half of progress.
                percent+=0.5/height;
                for(int j=0;j<width;j++)
                {
                    // Each pixel is written as blue, green, red, hence the reversed byte offsets.
                    b1[j*3+2]=(byte)(redshift>=0?(pixels[j+i]&redmask)>>>redshift:
                           	 	(pixels[j+i]&redmask)<<-redshift);
		    b1[j*3+1]=(byte)(greenshift>=0?(pixels[j+i]&greenmask)>>>greenshift:
		             		(pixels[j+i]&greenmask)<<-greenshift);
		    b1[j*3]=(byte)(blueshift>=0?(pixels[j+i]&bluemask)>>>blueshift:
		           		(pixels[j+i]&bluemask)<<-blueshift);
		}
		output.write(b1);
            }
            output.close();
    	}
    	catch(IOException e)
    	{
    	    ok=false;
    	}
    	
    	b1=null;
    	pixels=null;
    	percent=1.0;
    }
    public int progress()
    {
        return (int)(100*percent);
    }
    public boolean success()
    {
        synchronized(waitsuccess)
        {
            // Waits until run has begun, so success() never returns before the writer thread
            // exists.
            if(!ifsuccess)
            {
                try{waitsuccess.wait();}
                catch(InterruptedException e) {ok=false;}
            }
        }
    	if(ok)
    	{
    	    try
    	    {
    	        // Joining makes the result cover the whole write, including I/O errors.
    	        join();
    	    }
    	    catch(InterruptedException e)
    	    {
    	        ok=false;
    	    }
    	}
    	return ok;
    }
}
