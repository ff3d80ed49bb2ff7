package imager.imagefileio.TGA;

import imager.imagefileio.growingwaitlist;
import imager.imagefileio.onlyonce;
import imager.imagefileio.waitingiterator;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Decodes an uncompressed truecolor TGA stream on its own thread and posts the results to actions.
 * Each registered consumer is fed from that list by its own serveconsumer, independently of the
 * decoder and of other consumers.
 */
public class TGAinput extends Thread
implements ImageProducer
{
    /* some constants for passing messages to serveconsumer */
    static final int DIM_COLOR=1;
    static final int DONE=2;
    static final int ABORT=3;
    
    class line
    {
    	int row;
    	line(int row)
    	{
    	    this.row=row;
    	}
    }
    class action
    {
    	int type;
    	action(int type)
    	{
    	    this.type=type;
    	}
    }

    InputStream input;
    boolean started=false;
    
    /* one serveconsumer per registered consumer */
    List consumers = new LinkedList();
    /* synch'd access to the list requires this */
    Object protectconsumers=new Object();

    /* Ensures a single start() to make TGAinput a thread */
    onlyonce start=new onlyonce(); 

    /* instructions (action and line elements) posted by run();
     * every serveconsumer walks through them with its own iterator.
     */
    growingwaitlist actions=new growingwaitlist();

    /* image parameters, filled in by run() */
    int width=0;
    int height=0;
    int cache[];
    ColorModel colormodel;

    /* exception class (see run() )*/
    static class FormatException
    extends Exception
    {
    	final TGAinput owner;
    	FormatException(TGAinput owner)
    	{
    	    this.owner=owner;
    	}
    }

    /* read exactly b.length bytes
     */
    void read(byte b[])
    throws FormatException
    {
    	// InputStream.read may return fewer bytes than asked, so keep reading until b is full. A
    	// negative count means the stream ended early, which is a format error.
    	int off=0,count;
    	try
    	{
    	    while(off<b.length)
    	    {
	    	if((count=input.read(b,off,b.length-off))<0)
	    	    error(3);
	    	off+=count;
    	    }
    	}
    	catch(IOException e)
    	{
    	    error(4);
    	}
    }
    int read()
    throws FormatException
    {
    	int r=0;
    	try
    	{
    	    r=input.read();
    	}
    	catch(IOException e)
    	{
    	    error(5);
    	}
    	if(r<0)
    	    error(6);
    	return r;
    }
    int readshort()
    throws FormatException
    {
    	int l=0,h=0;
    	try
    	{
    	    if((l=input.read())<0)
    	       error(7);
    	    if((h=input.read())<0)
    	       error(8);
    	}
    	catch(IOException e)
    	{
    	    error(9);
    	}
    	// TGA shorts are little-endian, low byte first. For example, bytes 0x20 then 0x01 give
    	// 0x0120 = 288.
    	return ((h&0xFF)<<8)|(l&0xFF);
    }
    void skip(int n)
    throws FormatException
    {
	if(n<0)
	    error(10);
	if(n==0)
	    return;
    	try
    	{
    	    // A skip that covers fewer than n bytes is treated as a truncated file rather than
    	    // retried.
    	    if(input.skip(n)<n)
		error(11);
    	}
    	catch(IOException e)
    	{
	    error(12);
    	}
    }
	    
    /* constructor and TGAinput.startProduction(ImageConsumer)
     */
    public TGAinput(InputStream s)
    {
    	input=s;
    }
    /* Registers the consumer, (re)starts serving all registered consumers
     * and starts the decoding thread the first time round.
     */
    public void startProduction(ImageConsumer c)
    {
        /* add the next consumer to our stable of consumers */
        synchronized(protectconsumers)
        {
            // Each call starts only the registered consumers that have no serving thread yet,
            // so a consumer that is already being served does not get a second thread.
            consumers.add(new serveconsumer(this,c));
            for(Iterator i=consumers.iterator();i.hasNext();)
            {
                serveconsumer f=(serveconsumer)i.next();
                if(f.first==null)
                    f.start();
            }
        }
        
        if(start.test())
            start();
    }
    
    void error(int e)
    throws FormatException
    {
    	System.out.println("error="+Integer.toString(e));
    	throw new FormatException(this);
    }
    
    /* Decodes the stream and posts the instructions to actions. */
    public void run()
    {
    	int skip,len,bits,desc,x,y,d;
    	byte buf[];
    	/* x,y are the current position in the image
    	 * x0s,y0s are the start point
    	 * dx,dy are the directions given by the descriptor
    	 */
    	int dx=+1,dy=+1,x0s,y0s;
    	
    	try
    	{
	    /* see if it makes sense */
	    skip=read();	    
	    // Byte 1 must be 0, meaning no colormap follows. Byte 2 must be 2, meaning uncompressed
	    // truecolor (see the format note at the end).
	    if(read()!=0)
		error(13); /* colormapped */
	    if(read()!=2)
	    	error(14); /* not truecolor */
	    // Skips the 5 palette bytes and the two 2-byte origins, stopping at the width field.
	    skip(9);
	    width=readshort(); /* w */
	    height=readshort();
	    // The product is taken in long so that a large width times height cannot wrap before it is
	    // compared.
	    if((long)width*height>Integer.MAX_VALUE)
	    	error(18); /* image does not fit in one int array */
	    bits=read(); /* bits */
	    switch(bits)
	    {
		case 16: case 24: case 32:
		break;
		default:
		    error(15);
	    }
	    // Bytes per pixel, which is always 2, 3 or 4 after the check above.
	    len=bits>>3;
	    desc=read(); /* descriptor */
	    // Descriptor bits 4-5 give the scan direction: bit 4 set means right-to-left, bit 5 set
	    // means top-down. With both clear, rows run bottom-up and left-to-right. The value can
	    // only be 0..3, so the default case is not reached.
	    switch((desc&0x30)>>4)
	    {
		case 0: dx=+1; dy=-1; break;
		case 1: dx=-1; dy=-1; break;
		case 2: dx=+1; dy=+1; break;
		case 3: dx=-1; dy=+1; break;
		default:
		    error(16);
	    }
	    // Descriptor bits 6-7 select the interleave: d is 1, 2, 4 or 8.
	    if((d=1<<((desc&0xC0)>>6))==8)
	    	error(17); /* reserved interleaving value */
	    // The identifier comes after the 18-byte header, and its length is the first header byte.
	    skip(skip);
	    /* colormodel */
	    colormodel=new DirectColorModel(24,
					 0xFF0000,
					 0x00FF00,
					 0x0000FF);

    	    /* decided to go ahead with this file, at least */
    	    actions.add(new action(DIM_COLOR));
    	    
    	    // A bottom-up file (dy=-1) starts filling at the last row.
    	    switch(dy)
	    {
                case -1: y0s=height-1; break;
    	    	case 1: y0s=0; break;
    	    	default: y0s=0; break;
    	    }
    	    switch(dx)
	    {
	    	case -1: x0s=width-1; break;
		case 1: x0s=0; break;
		default: x0s=0; break;
	    }
    	    /* read through, the x,y loop ...
    	     * with d-way interleaving, pass 'skip' covers every d-th row
    	     */
    	    try
    	    {
    	        cache = new int[width*height];
    	        buf = new byte[width*len];
    	    }
    	    catch(OutOfMemoryError e)
    	    {
    	        cache = null;
    	        buf = null;
    	        error(19);
    	    }
    	    // The variable skip is reused here as the pass number. Pass p starts at row y0s+dy*p
    	    // and steps d rows. For example, with d=2, height=5 and dy=+1, the rows come in the
    	    // order 0,2,4 then 1,3.
    	    for(skip=0;skip<d;skip++)
    	    for(y=y0s+dy*skip;y<height&&y>=0;y+=dy*d)
    	    {
    	    	int xp,bp;
    	        // Exactly one image row of file data, width*len bytes, is read per row.
    	        read(buf);
    	        for(bp=0,x=x0s;x<width&&x>=0;x+=dx,bp+=len)
    	        {
    	            switch(len)
    	            {
    	            case 2:
    	    	        xp=((buf[bp+1]&0xFF)<<8)|(buf[bp+0]&0xFF);
    	    	        // Unpacks 5-5-5 pixels into the top of each 8-bit channel. The high bit is
    	    	        // ignored and alpha is forced to 0xFF. For example, xp=0x7FFF gives
    	    	        // 0xFFF8F8F8.
    	    	        cache[y*width+x] = ((xp&0X7C00)<<9)|((xp&0X3E0)<<6)|((xp&0X1F)<<3)|(0XFF000000);
    		        break;
    		    case 3: case 4:
    	    	        // Bytes are stored blue, green, red. For 32-bit pixels the fourth byte is
    	    	        // ignored and alpha is forced to 0xFF.
    	    	        cache[y*width+x] = (buf[bp+0]&0xFF)|((buf[bp+1]&0xFF)<<8)|
    		                 	((buf[bp+2]&0xFF)<<16)|(0XFF000000);
    		        break;
    		    }
    	        }
	        consumers.iterator();
	        // The row is posted only after it is fully written into cache, so a consumer sent this
	        // row reads finished pixels.
	        actions.add(new line(y));
    	    }
    	    try {input.close();}
	    catch(IOException e) {throw new FormatException(this);}
	    // DONE and ABORT are the last entries posted, and every serving thread returns on either
	    // one.
	    actions.add(new action(DONE));
        }
        catch(FormatException e)
        {
    	    actions.add(new action(ABORT));
        }
    }

/*==========================================================
 * ImageProducer methods
 *==========================================================
 */

    public void	addConsumer(ImageConsumer consumer)
    {
        synchronized(protectconsumers)
        {
    	    consumers.add(new serveconsumer(this,consumer));
	}
    }
    public boolean isConsumer(ImageConsumer consumer)
    {
        serveconsumer f;
        synchronized(protectconsumers)
        {
            for(Iterator i=consumers.iterator();i.hasNext();)
            if((f=(serveconsumer)i.next()).ic==consumer)
                return true;
        }
        return false;
    }
    public void removeConsumer(ImageConsumer consumer)
    {
        serveconsumer f;
        synchronized(protectconsumers)
        {
            for(Iterator i=consumers.iterator();i.hasNext();)
            if((f=(serveconsumer)i.next()).ic==consumer)
            {
                consumers.remove(f);
                f.stop();
                return;
            }
        }
    }
    public void requestTopDownLeftRightResend(ImageConsumer consumer)
    {
        serveconsumer f;
        synchronized(protectconsumers)
        {
            for(Iterator i=consumers.iterator();i.hasNext();)
            if((f=(serveconsumer)i.next()).ic==consumer)
            {
                synchronized(f.syn)
                {
                	/* once lines have been sent it is too late to switch */
                	if(!f.settingpixels)
                		f.topdownleftright=true;
                }
                return;
            }
        }
    }

    /* serveconsumer feeds one consumer from the actions list, in its
     * own thread(s). If topdownleftright is set before any line was
     * sent, the whole image is sent at once when decoding is done.
     */
    static class serveconsumer
    implements Runnable
    {
        final TGAinput owner;
        ImageConsumer ic;

	elem first;
	boolean ifrun;

	/* These are to implement the system of 
	 * dropping the topdownleftright request if too late
	 */
	boolean settingpixels;  /* protected: syn */
	boolean topdownleftright; /* protected: syn */
	Object syn; 

	class elem
	{
    	    mythread t;
    	    elem next;
    	    
    	    elem(elem next)
    	    {
    	    	// Each elem owns one thread running this serveconsumer's run(). Every such thread
    	    	// walks actions from the start with its own iterator.
    	    	this.t=new mythread(serveconsumer.this,serveconsumer.this);
    	    	this.next=next;
    	    	t.start();
    	    }
	}
	static class mythread
	extends       Thread
	{
	    onlyonce test;
	    final serveconsumer owner;	    
	    mythread(serveconsumer owner,Runnable r)
	    {
		super(r);
		this.owner=owner;
		this.test=new onlyonce();
	    }
	}

	serveconsumer(TGAinput owner,ImageConsumer ic)
	{
	    this.owner=owner;
    	    first=null;
	    ifrun=true;
	    settingpixels=false;
	    topdownleftright=false;
	    syn=new Object();
    	    this.ic=ic;
	}
	synchronized void start()
	{
	    ifrun=true;
	    first=new elem(first);
	}
	synchronized void stop()
	{
	    // Clearing ifrun makes the serving loops stop at their next action. The threads are then
	    // joined one by one.
	    ifrun=false;
	    while(first!=null)
	    {
	       	if(first.t.test.test())
	       	{
		    synchronized(first.t)
		    {
		        try{first.t.join();}
		        catch(InterruptedException e){}
		    }
		}
		first=first.next;
	    }
	}
	    

	public void run()
	{try{	    
	    waitingiterator k=owner.actions.iterator();
	    while(ifrun)
	    {
		Object o=k.waitfornext();
	    	if(o instanceof line)
	    	{
		    synchronized(syn)
		    {
		    	if(!topdownleftright)
		    	    settingpixels=true;
		    }
		    // Rows are sent one at a time unless the consumer asked for a single top-down resend.
		    if(!topdownleftright)
		        ic.setPixels(0,((line)o).row,owner.width,1,
				    owner.colormodel,
				    owner.cache,
				    owner.width*((line)o).row,owner.width);
		}
		else switch(((action)o).type)
		{
		    case DIM_COLOR:
		         ic.setColorModel(owner.colormodel);
		         ic.setDimensions(owner.width,owner.height);
		         if(topdownleftright)
		                ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT|ImageConsumer.SINGLEFRAME);
		         else
		    		ic.setHints(ImageConsumer.COMPLETESCANLINES);
        	    break;

		    case DONE:
			// In top-down mode the whole cache is delivered in one call, once decoding has
			// finished.
			if(topdownleftright&&ifrun)
			    ic.setPixels(0,0,owner.width,owner.height,
					owner.colormodel,
					owner.cache,
					0,owner.width);
		        if(((mythread)Thread.currentThread()).test.test())
    		            ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
		    return;
		    case ABORT:
		        // Make absolutely sure who gets to run this
		        if(((mythread)Thread.currentThread()).test.test())
    		            ic.imageComplete(ImageConsumer.IMAGEERROR|ImageConsumer.IMAGEABORTED);
		    return;
		}
	    }
	}catch(Exception e){}}
    }
}

/*
 * Format: 
 * skip (1)
 * colormapped (1)
 * type (1)
 * palette data (5)
 * x origin (2)
 * y origin (2)
 * w (2)
 * h (2)
 * bits/pix (1)
 * descriptor (1)
 *
 * identifier (skip bytes)
 * colormap data (if colormapped)
 * bitmap data (in descriptor order, bits/pix parts)
 */
/*
 * line of interest: setPixels(int x,int y,int w,int h,ColorModel colormodel,int pixels[],int off,int scansize)
 */
