/*
 * Decodes an uncompressed 24-bit RGB TIFF from an InputStream and serves it as an ImageProducer.
 * The run method on this thread reads the whole stream into a bytebuffer, walks the first image
 * file directory with the read helpers, which follow the byte order chosen from the header, checks
 * each known tag, and unpacks strips into the packed pixel array cache while applying the
 * orientation tag. Progress is published by appending DIM_COLOR and then DONE or ABORT to
 * ThreadActions. Each registered consumer is served by serveconsumer threads that wait on that
 * list and forward the events to their ImageConsumer. Decoding begins only through
 * startProduction.
 */
package imager.imagefileio.TIFF;

import imager.imagefileio.bytebuffer;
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

public class TIFFinput extends Thread implements ImageProducer
   { InputStream input;
     boolean started=false;
     /**
      * Holds one serveconsumer per registration; every access in this class goes through
      * protectconsumers.
      */
     List consumers=new LinkedList();
     Object protectconsumers=new Object();
     /**
      * Event list shared between the decoding thread, which appends Integer codes, and the
      * serveconsumer threads, which each wait on their own iterator over it.
      */
     growingwaitlist ThreadActions=new growingwaitlist();
     onlyonce startcommand=new onlyonce();
     public TIFFinput(InputStream is)
       { input=is;
       }
     /**
      * Registers ic, then starts every serveconsumer whose first is still null, which includes
      * those added earlier through addConsumer; passing the same consumer twice gives it two
      * entries. The decoding thread is started only when startcommand.test() returns true, since a
      * Thread may be started at most once.
      */
     public void startProduction(ImageConsumer ic)
       { synchronized(protectconsumers)
           { consumers.add(new serveconsumer(ic));
             Iterator e=consumers.iterator();
             while(e.hasNext())
               { serveconsumer sc=(serveconsumer)e.next();
                 if(sc.first==null) sc.start();
               }
           }
         if(startcommand.test()) start();
       }
     /**
      * TIFF field type codes as they appear in a directory entry; sizes and strip data accept only
      * SHORT and LONG.
      */
     static final int BYTE=1;
     static final int ASCII=2;
     static final int SHORT=3;
     static final int LONG=4;
     /**
      * Event codes put in ThreadActions: DIM_COLOR once the directory is parsed, then DONE on
      * success, or ABORT when a FormatException ends decoding, possibly before DIM_COLOR was ever
      * sent.
      */
     static final int DIM_COLOR=1;
     static final int DONE=2;
     static final int ABORT=3;
     /**
      * Thrown by error to unwind run straight to its ABORT handler.
      */
     static class FormatException extends Exception
      { 
      }
     /**
      * True for little-endian 'II' files, false for big-endian 'MM'; set from the header and used
      * by readshort and readlong.
      */
     boolean intel;
     bytebuffer buffer=new bytebuffer();
     /**
      * Cursor into buffer shared by every read helper; seek, skip and the reads move it.
      */
     int readpos=0;
     int width=0;
     int height=0;
     /**
      * Decoded image, one opaque 0xffRRGGBB int per pixel in row-major order with width ints per
      * row; consumer threads hand it to setPixels on DONE.
      */
     int cache[];
     ColorModel colormodel;
     /**
      * Prints the code and throws, so a caller's next statements run only when the check passed;
      * the codes only tell which check failed.
      */
     void error(int er)
       throws FormatException
       { System.out.println("error=".concat(Integer.toString(er)));
         throw new FormatException();
       }
     /**
      * Fills buf from the cursor and advances by its full length; an
      * ArrayIndexOutOfBoundsException from buffer.get becomes error 2.
      */
     void read(byte[] buf)
       throws FormatException
       { try
           { buffer.get(buf,readpos);
           }
         catch(ArrayIndexOutOfBoundsException e)
           { error(2);
           }
         readpos+=buf.length;
       }
     /**
      * Returns the next byte as 0..255; the mask keeps only the low eight bits, so a byte 0xF0
      * yields 240 rather than -16.
      */
     int read()
       throws FormatException
       { int val=0;
         try
           { val=0xff&buffer.get(readpos++);
           }
         catch(ArrayIndexOutOfBoundsException e)
           { error(3);
           }
         return val;
       }
     /**
      * Moves forward dl bytes without reading; a negative step is rejected, and so is landing
      * exactly on or past the end, which seek would also refuse.
      */
     void skip(int dl)
       throws FormatException
       { if(dl<0) error(4);
         readpos+=dl;
         if(readpos>=buffer.length()) error(5);
       }
     /**
      * Assembles two bytes as an unsigned 16-bit value in the file's byte order: the bytes 2A 00
      * give 42 in an 'II' file and 10752 in an 'MM' file.
      */
     int readshort()
       throws FormatException
       { int b1,b2;
         if(intel)
           { b1=read();
             b2=read();
           }
         else
           { b2=read();
             b1=read();
           }
         return (b2<<8)|b1;
       }
     /**
      * Same for four bytes; the result is a signed int, so a top byte of 0x80 or more comes out
      * negative, which seek, the count checks and the size check reject.
      */
     int readlong()
       throws FormatException
       { int b1,b2,b3,b4;
         if(intel)
           { b1=read();
             b2=read();
             b3=read();
             b4=read();
           }
         else
           { b4=read();
             b3=read();
             b2=read();
             b1=read();
           }
         return (b4<<24)|(b3<<16)|(b2<<8)|b1;
       }
     /**
      * Jumps to an absolute offset, which must lie inside the loaded data.
      */
     void seek(int pos)
       throws FormatException
       { if(pos<0||pos>=buffer.length()) error(6);
         readpos=pos;
       }
     /**
      * Feeds one ImageConsumer from ThreadActions; each call to start pushes an elem whose new
      * mythread runs this object's run, so several threads can serve the same consumer.
      */
     class serveconsumer implements Runnable
       { class mythread extends Thread
           { onlyonce test;
             mythread(Runnable r)
               { super(r);
                 test=new onlyonce();
               }
           }
         class elem
           { mythread t;
             elem next;
             elem(elem n)
               { t=new mythread(serveconsumer.this);
                 next=n;
                 t.start();
               }
           }
         /**
          * Head of a linked stack of started threads, newest first; null means not started, which
          * startProduction checks.
          */
         elem first;
         /**
          * Loop flag for run; stop clears it so serving threads leave once their current wait
          * returns and the event is handled.
          */
         boolean ifrun;
         ImageConsumer ic;
         serveconsumer(ImageConsumer iic)
           { first=null;
             ifrun=true;
             ic=iic;
           }
         /**
          * Marks running and pushes a new elem, whose constructor already starts its thread.
          */
         synchronized void start()
           { ifrun=true;
             first=new elem(first);
           }
         /**
          * Clears ifrun and pops every elem until first is null, joining each thread whose test
          * answers true; an interrupted join is ignored and the walk continues.
          */
         synchronized void stop()
           { ifrun=false;
             while(first!=null)
               { if(first.t.test.test())
                   synchronized(first.t)
                     { try
                         { first.t.join();
                         }
                       catch(InterruptedException e)
                         { }
                     }
                 first=first.next;
               }
           }
         /**
          * Blocks on its own waitingiterator for the next code: DIM_COLOR sends color model, size
          * and hints; DONE sends the whole image and ends the thread; ABORT reports failure and
          * ends it. Any exception also ends the thread without a report.
          */
         public void run()
           { try
               { waitingiterator wit=ThreadActions.iterator();
                 while(ifrun) switch(((Integer) wit.waitfornext()).intValue())
                 { case DIM_COLOR:
                     ic.setColorModel(colormodel);
                     ic.setDimensions(width,height);
                     ic.setHints
                     (ic.TOPDOWNLEFTRIGHT|ic.SINGLEFRAME);
                     break;
                   case DONE:
                     // One call covers the whole image: offset 0 and scansize width match the
                     // row-major layout of cache.
                     ic.setPixels(0,0,width,height,colormodel,cache,0,width);
                     if(((mythread)Thread.currentThread()).test.test())
                       ic.imageComplete(ic.STATICIMAGEDONE);
                     return;
                   case ABORT:
                     if(((mythread)Thread.currentThread()).test.test())
                       ic.imageComplete(ic.IMAGEERROR|ic.IMAGEABORTED);
                     return;
                 }
               }
             catch (Exception e)
               { }
           }
       }
     /**
      * Decodes in one pass: load everything, check the header, parse each entry of the first
      * directory, validate the size, then copy strips into cache. Any FormatException skips
      * straight to posting ABORT.
      */
     public void run()
       { byte chunk[]=new byte[1000];
         // step between rows and between columns, set by the orientation tag
         int width_com_dir=1;
         int width_length_dir=1;
         int red_bits=0;
         int green_bits=0;
         int blue_bits=0;
         int compression_scheme=0;
         int strip[]=null;
         int strip_length[]=null;
         int strip_entries=0;
         int x=0;
         int width_entries=0;
         int y=0;
         int length_entries=0;
         boolean rotated=false;
         try
           { try
               { int num;
                 // The whole file is buffered before parsing because directory and strip offsets
                 // may point anywhere in it.
                 while((num=input.read(chunk))>0)
                   buffer.add(chunk,num);
               }
             catch(IOException e)
               { error(7);
               }
             try
               { input.close();
               }
             catch(IOException e)
               { error(8);
               }
             // Bytes 0 and 1 pick the byte order, and both must be the same letter.
             int order=read();
             if(order=='I')
               { intel=true;
                 if(read()!='I')
                   { error(9);
                   }
               }
             else if(order=='M')
               { intel=false;
                 if(read()!='M')
                   { error(10);
                   }
               }
             else error(11);
             // Bytes 2-3 must hold 42 in that order, and bytes 4-7 give the offset of the first
             // directory.
             if(readshort()!=42)
               { error(12);
               }
             seek(readlong());
             // Each entry is 12 bytes: tag and type as shorts, a long count, and a 4-byte field
             // holding the value itself or an offset to it. Every case consumes exactly the 10
             // bytes after the tag, so the next pass starts at the next entry.
             int numblocks=readshort();
             for(int b=0;b<numblocks;++b)
             switch (readshort())
              { case 0x100:
                  { int width_type=readshort();
                    if(readlong()!=1) error(13);
                    switch(width_type)
                     { case SHORT:
                         width=readshort();
                         skip(2);
                         break;
                       case LONG:
                         width=readlong();
                         break;
                       default:
                         error(14);
                     }
                  }
                  break;
                // ImageLength, read the same way as width, into height.
                case 0x101:
                  { int length_type=readshort();
                    if(readlong()!=1) error(15);
                    switch(length_type)
                     { case SHORT:
                         height=readshort();
                         skip(2);
                         break;
                       case LONG:
                         height=readlong();
                         break;
                       default:
                         error(16);
                     }
                  }
                  break;
                // BitsPerSample must be of type SHORT. With count 1 the stored value must equal
                // one fixed constant; with count 3 the three shorts live at the offset in the
                // value field, each must be 8, and the cursor returns to just past that field.
                case 0x102:
                  if(readshort()!=3) error(17);
                  switch(readlong())
                   { case 1:
                       if(readshort()!=2184) error(18);
                       skip(2);
                       break;
                     case 3:
                       {
                         // Local copy of the cursor, taken before the offset is read, so readpos+4
                         // is the start of the next entry.
                         int readpos=this.readpos;
                         seek(readlong());
                         if(readshort()!=8) error(19);
                         if(readshort()!=8) error(20);
                         if(readshort()!=8) error(21);
                         seek(readpos+4);
                       }
                       break;
                     default:
                       error(22);
                   }
                  break;
                // Compression must be 1, uncompressed, because strips are copied byte for byte
                // below.
                case 0x103:
                  if(readshort()!=3) error(23);
                  if(readlong()!=1) error(24);
                  if(readshort()!=1) error(25);
                  skip(2);
                  break;
                // PhotometricInterpretation must be 2, RGB, matching the three-byte pixels decoded
                // below.
                case 0x106:
                  if(readshort()!=3) error(26);
                  if(readlong()!=1) error(27);
                  if(readshort()!=2) error(28);
                  skip(2);
                  break;
                // StripOffsets: whichever of this tag and 0x116 comes first fixes strip_entries,
                // and this tag must then match it. A single offset sits in the value field; more
                // are read from the array the field points to, and the cursor then returns to the
                // next entry.
                case 0x111:
                  {
                    int strip_type=readshort();
                    int entries=readlong();
                    if(strip_entries==0) strip_entries=entries;
                    else if(strip_entries!=entries) error(29);
                    switch(strip_entries)
                      { case 1:
                          strip=new int[1];
                          switch(strip_type)
                           { case SHORT:
                               strip[0]=readshort();
                               skip(2);
                               break;
                             case LONG:
                               strip[0]=readlong();
                               break;
                             default:
                               error(30);
                           }
                          break;
                        default:
                          {
                            // A count read as zero or negative would give an empty or invalid
                            // array.
                            if(strip_entries<=0) error(31);
                            strip=new int[strip_entries];
                            int readpos=this.readpos;
                            seek(readlong());
                            for(int i=0;i<strip_entries;++i)
                              switch(strip_type)
                               { case SHORT:
                                   strip[i]=readshort();
                                   break;
                                 case LONG:
                                   strip[i]=readlong();
                                   break;
                                 default:
                                   error(32);
                               }
                            seek(readpos+4);
                          }
                      }
                  }
                  break;
                // Orientation 1 to 8 sets both steps and rotated, which swaps roles so stored rows
                // become image columns. For example 3 fills the last image row first and each
                // stored row from right to left, since x starts at height-1 and offy at width-1,
                // both counting down.
                case 0x112:
                  if(readshort()!=3) error(37);
                  if(readlong()!=1) error(38);
                  switch(readshort())
                   { case 1:
                       width_length_dir=1;
                       width_com_dir=1;
                       rotated=false;
                       break;
                     case 2:
                       width_length_dir=-1;
                       width_com_dir=1;
                       rotated=false;
                       break;
                     case 3:
                       width_length_dir=-1;
                       width_com_dir=-1;
                       rotated=false;
                       break;
                     case 4:
                       width_length_dir=1;
                       width_com_dir=-1;
                       rotated=false;
                       break;
                     case 5:
                       width_length_dir=1;
                       width_com_dir=1;
                       rotated=true;
                       break;
                     case 6:
                       width_length_dir=1;
                       width_com_dir=-1;
                       rotated=true;
                       break;
                     case 7:
                       width_length_dir=-1;
                       width_com_dir=-1;
                       rotated=true;
                       break;
                     case 8:
                       width_length_dir=-1;
                       width_com_dir=1;
                       rotated=true;
                       break;
                     default:
                       error(39);
                   }
                  // Skips the padding after the SHORT value, as in the other single-short tags.
                  skip(2);
                  break;
                // SamplesPerPixel must be 3.
                case 0x115:
                  if(readshort()!=3) error(40);
                  if(readlong()!=1) error(41);
                  if(readshort()!=3) error(42);
                  skip(2);
                  break;
                // RowsPerStrip: a single value applies to every strip, an array must hold
                // strip_entries values. If this tag comes before 0x111 its count sets
                // strip_entries, even when the count is 1.
                case 0x116:
                  {
                    int length_type=readshort();
                    int entries=readlong();
                    if(strip_entries==0) strip_entries=entries;
                    else if(strip_entries!=entries&&entries!=1) error(33);
                    switch(entries)
                      { case 1:
                          strip_length=new int[1];
                          switch(length_type)
                           { case SHORT:
                               strip_length[0]=readshort();
                               skip(2);
                               break;
                             case LONG:
                               strip_length[0]=readlong();
                               break;
                             default:
                               error(34);
                           }
                          break;
                        default:
                          {
                            if(strip_entries<=0) error(35);
                            strip_length=new int[strip_entries];
                            int readpos=this.readpos;
                            seek(readlong());
                            for(int i=0;i<strip_entries;++i)
                              switch(length_type)
                               { case SHORT:
                                   strip_length[i]=readshort();
                                   break;
                                 case LONG:
                                   strip_length[i]=readlong();
                                   break;
                                 default:
                                   error(36);
                               }
                            seek(readpos+4);
                          }
                      }
                  }
                  break;
                // MinSampleValue must be 0.
                case 0x118:
                  if(readshort()!=3) error(43);
                  if(readlong()!=1) error(44);
                  if(readshort()!=0) error(45);
                  skip(2);
                  break;
                // MaxSampleValue must be 255.
                case 0x119:
                  if(readshort()!=3) error(46);
                  if(readlong()!=1) error(47);
                  if(readshort()!=255) error(48);
                  skip(2);
                  break;
                // PlanarConfiguration must be 1: the three components of a pixel are stored
                // together.
                case 0x11c:
                  if(readshort()!=3) error(49);
                  if(readlong()!=1) error(50);
                  if(readshort()!=1) error(51);
                  skip(2);
                  break;
                // Any other tag is ignored by skipping its type, count and value field.
                default:
                  skip(10);
              }
             // Width and height must both have been set positive; their tags are otherwise
             // optional in the loop.
             if(width<=0||height<=0) error(52);
             // The data must hold at least 3 bytes per pixel: a 100 by 50 image needs 15000 bytes.
             // The long product keeps a huge size from wrapping to a small int.
             if((long)width*height*3>buffer.length()) error(53);
             // Matches the packing used for cache: red in bits 16-23, green in 8-15, blue in 0-7;
             // the alpha byte set below lies outside the 24 bits.
             colormodel=new DirectColorModel
             (24,0xff0000,0xff00,0xff);
             // Consumer threads may now send color model and size, neither of which changes after
             // this point.
             ThreadActions.add(new Integer(DIM_COLOR));
             // Without a 0x116 tag, one count of width*height is used, which never ends a strip
             // before the x bound does.
             if(strip_length==null)
               { strip_length=new int[1];
                 strip_length[0]=width*height;
               }
             // x indexes stored rows, which are image rows normally and image columns when
             // rotated; it starts at the first or the last according to its step.
             switch(width_com_dir)
              { case 1:
                  x=0;
                  break;
                case -1:
                  x=(rotated?width:height)-1;
                  break;
              }
             // y is the first position within a stored row, counted along columns normally and
             // along rows when rotated.
             switch(width_length_dir)
              { case 1:
                  y=0;
                  break;
                case -1:
                  y=(rotated?height:width)-1;
                  break;
              }
             // One stored row: 3 bytes for each pixel along its length.
             byte word[]=new byte[3*(rotated?height:width)];
             cache=new int[width*height];
             // Strips are read in order, each from its own offset, and x carries across strips, so
             // together they must cover every stored row. With no 0x111 tag strip_entries stays 0,
             // nothing is read, and the final check on x aborts.
             for(int strip_count=0;strip_count<strip_entries;++strip_count)
               { seek(strip[strip_count]);
                 // A strip ends after its row count, or when x leaves the image, so surplus rows
                 // are never written outside cache. When fewer counts than strips exist, the last
                 // count is reused.
                 for(int i=0;i<strip_length[Math.min(strip_count,strip_length.length-1)]&&x>=0&&x<(rotated?width:height);x+=width_com_dir,++i)
                   { int offy=y;
                     read(word);
                     // Example: unrotated with both steps 1, stored row x=2 of a width-4 image
                     // fills cache[8..11], and the bytes 12 34 56 give 0xff123456.
                     for(int j=0;j<(rotated?height:width);++j)
                       { cache
                         [rotated?offy*width+x:x*width+offy]=
                         ((0xff&word[3*j])<<16)|
                         ((0xff&word[3*j+1])<<8)|
                         (0xff&word[3*j+2])|
                         0xff000000;
                         offy+=width_length_dir;
                       }
                   }
               }
             // The file bytes are no longer needed; cache now holds the image.
             buffer=null;
             // x must end exactly one step past the last stored row, proving the strips held the
             // expected number of rows: -1 when counting down, width or height when counting up.
             switch(width_com_dir)
              { case -1:
                  if(x!=-1) error(55);
                  break;
                case 1:
                  if(x!=(rotated?width:height)) error(54);
                  break;
              }
             // Only now is cache complete for the consumers' setPixels.
             ThreadActions.add(new Integer(DONE));
           }
         catch(FormatException e)
           { ThreadActions.add(new Integer(ABORT));
           }
       }
     /**
      * Registers without starting a serving thread; the next startProduction call starts it.
      */
     public void addConsumer(ImageConsumer ic)
       { synchronized(protectconsumers)
           { consumers.add(new serveconsumer(ic));
           }
       }
     /**
      * Compares consumers by reference.
      */
     public boolean isConsumer(ImageConsumer ic)
       { synchronized(protectconsumers)
           { Iterator e=consumers.iterator();
             while(e.hasNext())
               { if(((serveconsumer)e.next()).ic==ic) return true;
               }
           }
         return false;
       }
     /**
      * Removes only the first serveconsumer for ic and stops its threads while still holding
      * protectconsumers. Returning right after the remove keeps the iterator from being advanced
      * over the changed list.
      */
     public void removeConsumer(ImageConsumer ic)
       { synchronized(protectconsumers)
           { Iterator e=consumers.iterator();
             while(e.hasNext())
               { serveconsumer sc;
                 if((sc=(serveconsumer)e.next()).ic==ic)
                   { consumers.remove(sc);
                     sc.stop();
                     return;
                   }
               }
           }
       }
     /**
      * Nothing is resent; the only delivery is the single top-down setPixels on DONE.
      */
     public void requestTopDownLeftRightResend(ImageConsumer ic)
       {  }
   }
