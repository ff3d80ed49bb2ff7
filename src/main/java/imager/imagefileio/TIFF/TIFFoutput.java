/*
 * Collects an image delivered through the ImageConsumer calls and writes it to an OutputStream as
 * an uncompressed little-endian RGB TIFF with 8 bits per component in one strip. setColorModel and
 * setDimensions record the format, and once both have arrived, or imageComplete forces it, this
 * thread starts. run allocates pixels, releases setPixels calls waiting for that buffer, waits for
 * imageComplete, then writes header, directory and rows. Any failure clears ok; success blocks
 * until run has begun and then joins it, and progress reports the share done.
 */
package imager.imagefileio.TIFF;

import imager.imagefileio.controlledImageConsumer;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public class TIFFoutput extends Thread implements controlledImageConsumer
   { static final int BYTE=1;
     static final int ASCII=2;
     static final int SHORT=3;
     static final int LONG=4;
     OutputStream output;
     /**
      * Whole image as source ints, width per row; allocated in run, so setPixels must wait for it.
      */
     int pixels[];
     static int tag=0;
     public TIFFoutput(OutputStream os)
       { output=os;
       }
     boolean ifcolor=false;
     boolean ifdim=false;
     boolean started=false;
     boolean ifpixels=false;
     boolean ifcomplete=false;
     boolean ifsuccess=false;
     /**
      * Number of setPixels calls parked on waitpixels, so run can wake each one.
      */
     int ipixels=0;
     int icomplete=0;
     Object waitpixels=new Object();
     Object waitcomplete=new Object();
     Object waitsuccess=new Object();
     /**
      * Cleared by any failure; run, setPixels and success check it.
      */
     boolean ok=true;
     /**
      * Per component: its mask, and the right shift that moves the mask's top bit to bit 7, where
      * a negative value means a left shift.
      */
     int redmask,redshift,greenmask,greenshift,bluemask,blueshift;
     /**
      * In ImageConsumer IMAGEERROR is 1, SINGLEFRAMEDONE 2 and STATICIMAGEDONE 3, so
      * STATICIMAGEDONE enters the second branch and keeps ok, while a bare IMAGEERROR fails. Both
      * branches start the thread if needed, so run sets ifsuccess and success can return, then
      * signal waitcomplete. Starting here without color model and size fails.
      */
     public void imageComplete(int status)
       { if((status&IMAGEABORTED)!=0)
           { ok=false;
             synchronized(this)
               { if(!started)
                   { started=true;
                     start();
                   }
               }
             synchronized(waitcomplete)
               { ifcomplete=true;
                 waitcomplete.notify();
               }
           }
         if((status&(IMAGEERROR|SINGLEFRAMEDONE))!=0)
           { if(status==IMAGEERROR) ok=false;
             synchronized(this)
               { if(!started)
                   { if(!(ifcolor&&ifdim)) ok=false;
                     started=true;
                     start();
                   }
               }
             synchronized(waitcomplete)
               { ifcomplete=true;
                 waitcomplete.notify();
               }
           }
       }
     /**
      * For each mask, counts left shifts until its top set bit reaches bit 31, negates that count
      * and adds 24: mask 0xff0000 needs 8 shifts, giving 16; mask 0x1f needs 27, giving -3, a left
      * shift by 3.
      */
     public void setColorModel(ColorModel model)
       { if(model instanceof DirectColorModel)
           { DirectColorModel dcm=(DirectColorModel)model;
             int temp=redmask=dcm.getRedMask();
             redshift=0;
             while(true)
               { if((temp&0x80000000)==0)
                   { temp<<=1;
                     redshift--;
                   }
                 else break;
               }
             redshift+=24;
             temp=greenmask=dcm.getGreenMask();
             greenshift=0;
             while(true)
               { if((temp&0x80000000)==0)
                   { temp<<=1;
                     greenshift--;
                   }
                 else break;
               }
             greenshift+=24;
             temp=bluemask=dcm.getBlueMask();
             blueshift=0;
             while(true)
               { if((temp&0x80000000)==0)
                   { temp<<=1;
                     blueshift--;
                   }
                 else break;
               }
             blueshift+=24;
           }
         else ok=false;
         // Whichever of this and setDimensions completes the pair starts the thread, under this
         // lock so only one calls start.
         synchronized(this)
           { ifcolor=true;
             if(ifcolor&&ifdim&&!started)
               { started=true;
                 start();
               }
           }
       }
     int width,height;
     public void setDimensions(int w,int h)
       { width=w;
         height=h;
         synchronized(this)
           { ifdim=true;
             if(ifcolor&&ifdim&&!started)
               { started=true;
                 start();
               }
           }
       }
     public void setHints(int h)
       { }
     /**
      * Byte pixels are not supported; receiving any fails the output.
      */
     public void setPixels(int x,int y,int w,int h,ColorModel colorModel,byte[] word,int offset,int modulo)
       { ok=false;
       }
     double percent=0;
     /**
      * Parks until run has allocated pixels, then copies the w by h block: source element (i,j) at
      * word[offset+i*modulo+j] lands at row y+i, column x+j. Calls after imageComplete are
      * dropped.
      */
     public void setPixels(int x,int y,int w,int h,ColorModel colorModel,int[]word,int offset,int modulo)
       { if(ifcomplete) return;
         synchronized(waitpixels)
           { if(!ifpixels)
               { try
                   { ++ipixels;
                     waitpixels.wait();
                   }
                 catch(InterruptedException e)
                   { ok=false;
                   }
               }
           }
         if(!ok) return;
         // Pixel delivery counts for half of the progress and writing rows for the other half.
         percent+=.5*w*h/(width*height);
         int offy=y;
         for(int i=0;i<h;++i)
           { int offx=x;
             for(int j=0;j<w;++j)
               pixels[offx++ +offy*width]=word[offset+i*modulo+j];
             offy++;
           }
       }
     public void setProperties(Hashtable tab)
       { }
     /**
      * Writes num zero bytes of padding.
      */
     void putfill(int num)
       throws IOException
       { for(int i=0;i<num;++i) output.write(0);
       }
     /**
      * Low byte first, as 'II' requires: 42 becomes 2A 00.
      */
     void putshort(int what)
       throws IOException
       { output.write((byte)(what&0xff));
         output.write((byte)((what&0xff00)>>>8));
       }
     void putlong(int what)
       throws IOException
       { output.write((byte)(what&0xff));
         output.write((byte)((what&0xff00)>>>8));
         output.write((byte)((what&0xff0000)>>>16));
         output.write((byte)((what&0xff000000)>>>24));
       }
     /**
      * Writes one 12-byte directory entry with count 1, its value left-aligned in the 4-byte field
      * and zero padded.
      */
     void puttag(int tag,int type,int val)
       throws IOException
       { putshort(tag);
         putshort(type);
         putlong(1);
         switch(type)
          { case BYTE:
            case ASCII:
               output.write((byte)val);
               putfill(3);
               break;
            case SHORT:
               putshort(val);
               putfill(2);
               break;
            case LONG:
               putlong(val);
               break;
           }
       }
     /**
      * ifsuccess is set first so success stops waiting even when ok is already false.
      */
     public void run()
       { synchronized(waitsuccess)
           { ifsuccess=true;
             waitsuccess.notify();
           }
         if(!ok) return;
         byte line[]=new byte[3*width];
         pixels=new int[width*height];
         // Wakes one waiter for each parked setPixels call.
         synchronized(waitpixels)
           { ifpixels=true;
             for(int i=0;i<ipixels;++i) waitpixels.notify();
           }
         synchronized(waitcomplete)
           { if(!ifcomplete)
               { try
                   { waitcomplete.wait();
                   }
                 catch(InterruptedException e)
                   { ok=false;
                   }
               }
           }
         if(!ok) return;
         try
           { output.write('I');
             output.write('I');
             // start of header
             putshort(42);
             // The directory follows the 8-byte header directly.
             putlong(8);
             // start of directory: number of entries
             putshort(10);
             // begin tags
             // width of the image
             puttag(0x100,SHORT,width);
             // height of the image
             puttag(0x101,SHORT,height);
             // 8 bits for color components
             putshort(0x102);
             putshort(SHORT);
             // Count 3 does not fit the value field, so it holds offset 134: 8 header bytes, 2 for
             // the entry count, 10 entries of 12 bytes and the 4-byte link to a next directory.
             putlong(3);
             putlong(134);
             // compression scheme 1 (uncompressed)
             puttag(0x103,SHORT,1);
             // photometric interpretation RGB
             puttag(0x106,SHORT,2);
             // strip data starts at offset 140
             puttag(0x111,SHORT,140);
             // image orientation is zero point at topleft
             puttag(0x112,SHORT,1);
             // three samples per pixel
             puttag(0x115,SHORT,3);
             // all rows in a single strip
             puttag(0x116,LONG,height);
             // samples of a pixel stored together
             puttag(0x11c,SHORT,1);
             // no further directory
             putlong(0);
             // number of bits per component
             putshort(8);
             putshort(8);
             putshort(8);
             // one row of interleaved color components
             byte row[]=new byte[3*width];
             // write each line
             for(int y=0;y<pixels.length;y+=width)
               { percent+=.5/height;
                 // y is the index of the first pixel of the current row.
                 for(int i=0;i<width;++i)
                   { // shift each color component into one byte
                     // With mask 0xff0000 and shift 16, pixel 0xff123456 gives 0x12; the byte cast
                     // keeps the low eight bits.
                     row[3*i]=
                       (byte)(redshift>=0?
                          (pixels[i+y]&redmask)>>>redshift:
                          (pixels[i+y]&redmask)<<-redshift);
                     row[3*i+1]=
                       (byte)(greenshift>=0?
                          (pixels[i+y]&greenmask)>>>greenshift:
                          (pixels[i+y]&greenmask)<<-greenshift);
                     row[3*i+2]=
                       (byte)(blueshift>=0?
                          (pixels[i+y]&bluemask)>>>blueshift:
                          (pixels[i+y]&bluemask)<<-blueshift);
                   }
                 output.write(row);
               }
             // Closing is part of a successful write; an IOException here also fails.
             output.close();
           }
         catch(IOException e)
           { ok=false;
           }
         line=null;
         pixels=null;
         percent=1;
       }
     /**
      * 0 to 100, truncated; reaches 100 when the writing path of run ends and sets percent to 1.
      */
     public int progress()
       { return (int)(100*percent);
       }
     /**
      * Waits until run has begun, then, if nothing has failed yet, joins the thread so the file is
      * complete before the result is returned.
      */
     public boolean success()
       { synchronized(waitsuccess)
           { if(!ifsuccess)
               { try
                   { waitsuccess.wait();
                   }
                 catch(InterruptedException e)
                   { ok=false;
                   }
               }
           }
         if(ok) try
           { join();
           }
         catch(InterruptedException e)
           { ok=false;
           }
        return ok;
       }
   }
