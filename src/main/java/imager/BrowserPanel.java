/*
 * Shows a folder, the list of file system roots, or the images inside a zip or jar as a grid of
 * thumbnail panels; clicking a panel opens an image or moves to another folder. setFolder resets
 * the counters, lists the entries and hands them to LayoutThumbnailsThread. That thread sizes the
 * inner panel and, for folders, starts one ThumbnailLoader per entry; each loader adds its own
 * cell and advances the status text. flush clears the shared thumbnails vector and the mainPanel
 * children before each reload, and removeThumbnail lays out the remaining thumbnails again. A
 * right-click popup refreshes the view or toggles directory entries, and dropping a folder or an
 * archive on the grid retargets the owning BrowserFrame.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public final class BrowserPanel extends JPanel {

    //membership
    public static String ROOT = "@root@";
    private ImageIcon directoryIcon = ImagerGlobal.loadIcon("resources/directory.gif",this);
    private ImageIcon driveIcon = ImagerGlobal.loadIcon("resources/drive.gif",this);
    private Component parentComponent;
    private JFrame frame; 
    //hold the files and directories in the current folder
    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Number of grid cells the layout sizes for, including the 'up one level' cell for folders;
     * the refresh pass lowers it for each file that has vanished.
     */
    private int totalFileCount;
    private MainPanel mainPanel = new MainPanel(this);
    private int thumbnailWidth = 100;
    private int thumbnailHeight = 100;
    private int gap = 5;
    /**
     * ThumbnailPanel objects currently shown, in the order they were added; the refresh layout
     * pass walks this list to rebuild mainPanel.
     */
    private Vector thumbnails = new Vector();
    /**
     * When false, the listing filter drops subfolders and the loaders skip directory entries; the
     * popup checkbox toggles it.
     */
    boolean showDirectory = true;
    private JLabel statusLabel = new JLabel("Double click on the thumbnail to open it.   Right click for menu");
    private Border border;
    /**
     * Folder currently shown, or ROOT; loaders compare against it to discard results that belong
     * to a folder left in the meantime.
     */
    String foldername;
    /**
     * Number of images loaded so far, shown as 'loading image n of m'; when it reaches imageCount
     * the status hint is restored.
     */
    private int imageCounter;
    /**
     * Counted by the listing filter as it accepts files with a known image extension, so
     * directories are never included.
     */
    private int imageCount;
    BrowserPanelPopupMenu popUpMenu = new BrowserPanelPopupMenu(this);
    
    /****************************************************************************/
    //methods
    public BrowserPanel(Component component, JFrame frame) {
        // Errors while building the layout are printed rather than thrown, so the panel is still
        // created; the parent and frame are assigned only if jbInit succeeds.
        try {
            jbInit();
            parentComponent = component;
            this.frame = frame;
            showDirectory = true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Takes effect on the next setFolder, because existing thumbnails keep the preferred size they
	 * were given when created.
	 */
	public void setThumbnailSize(int thumbnailSize){
		thumbnailHeight = thumbnailSize;
		thumbnailWidth = thumbnailSize;
	}
	
    void jbInit() throws Exception {
        border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(156, 156, 156));
        setLayout(new BorderLayout());
        scrollPane.setBorder(null);
        statusLabel.setBorder(border);
        add(scrollPane,BorderLayout.CENTER);
        add(statusLabel,BorderLayout.SOUTH);
        scrollPane.getViewport().add(mainPanel, null);
    }
    
    /**
     * A null name only clears the grid. A path that is neither a directory nor a name ending in
     * .jar or .zip returns after the title event and the counter reset but before flush, so the
     * old thumbnails stay on screen.
     */
    public void setFolder(String foldername){
        if(foldername==null)
        {
            flush();
		    return;
        }
		firePropertyChange(BrowserFrame.DIRECTORY_CHANGED,this.foldername,foldername.equals(ROOT)?"Roots":foldername);
        statusLabel.setText("Reading directory contents ...");
        totalFileCount = 0;
        imageCounter = 0;
        imageCount = 0;
        this.foldername = foldername;
        File dir = new File(this.foldername);
        File files[] = (File[])null;
        // The ROOT marker lists the file system roots instead of reading a directory.
        if(this.foldername.equals(ROOT)){
            files = File.listRoots();
        }else{
            if(!dir.isDirectory() && (!this.foldername.endsWith(".jar") && !this.foldername.endsWith(".zip")))
		    return; 
            if(this.foldername.endsWith(".jar") || this.foldername.endsWith(".zip")){
                //Read all images from jar
                Hashtable imageTable = ImagerGlobal.readImagesFromJarIntoHashtable(this.foldername, thumbnailWidth, thumbnailHeight);
				if(imageTable==null || imageTable.size()==0){
				    JOptionPane.showMessageDialog(parentComponent,"No supported image in this Zip/Jar file","Browser message",JOptionPane.ERROR_MESSAGE);
					return;		   
				} 
				// Archive thumbnails are built on a separate thread, while folders below are laid
				// out on the calling thread.
				flush();
                parentComponent.setVisible(true);
                setVisible(true);
                new LayoutThumbnailsThread(this, this, this.foldername, imageTable).start();
                return;
            }else{
			// Accepts subfolders while showDirectory is set, and files whose lower-cased name ends
			// with a dot plus a lower-cased FILE_EXTS entry. Each accepted image increments
			// imageCount, so counting happens during listing; for example, a folder with three
			// images and two subfolders gives imageCount 3.
			files = dir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
                    if(showDirectory && (new File(dir.getAbsolutePath()+File.separator+name)).isDirectory() )
                        return true;
                    
                    for(int i=0; i<ImagerGlobal.FILE_EXTS.length; i++){
                        if(name.toLowerCase().endsWith("." + ImagerGlobal.FILE_EXTS[i].toLowerCase())){
							imageCount++;
                            return true;
                        }
                    }
                    return false;
                }
            }
		    );
			// A null or empty listing shows an error and keeps the previous grid, although the
			// counters and foldername already refer to the new folder.
			if(files==null || files.length==0){
				JOptionPane.showMessageDialog(parentComponent,"No supported image in this directory","Browser message",JOptionPane.ERROR_MESSAGE);
		        return;
			}
        }//if jar
        }
        flush();
        parentComponent.setVisible(true);
        setVisible(true);
        repaint();
		LayoutThumbnailsThread t = new LayoutThumbnailsThread(this, this, this.foldername, files);
		// run is called directly, so the layout work and the starting of the per-file loaders
		// happen before setFolder returns; the loaders themselves still run concurrently.
		t.run();
    }
   

    /**
     * Checks run in order: a ROOT path shows the roots list, then a root cell, then an archive
     * entry, and last an ordinary folder entry.
     */
    public void thumbnailClicked(String path, String fileName){
        //fileName==null||"".equals(fileName) is dir
        if(path.startsWith(BrowserPanel.ROOT)){
            this.setFolder(BrowserPanel.ROOT);
        }else if( (fileName==null || fileName.length()==0) && path.length()==3){
            if((new File(path)).isDirectory())
                this.setFolder(path);
            else
            	JOptionPane.showMessageDialog(this,"Drive " + path + " not ready!!!", "Browsing Error", JOptionPane.ERROR_MESSAGE);
        }
        else if (path.endsWith(".zip") || path.endsWith(".jar"))
        {
        	((Imager)frame).setImage(path,fileName);
        }
        else{
            try{
            	// Clicks act only when the frame is an Imager. A directory entry navigates into
            	// that directory; anything else is opened as an image file built from the folder
            	// and the name.
            	if(frame instanceof Imager){
            		File _file = new File(path+File.separator+fileName);
            		if(_file.isDirectory())
            			setFolder(_file.getAbsolutePath());
            		else
            			((Imager)frame).setImage(new File(path+File.separator+fileName));
            	}
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }
    
    private void showPopupMenu(Component comp, int x, int y){
        popUpMenu.show(comp, x, y);
    }
    
    /**
     * Reruns the full listing for the current folder, which flushes and reloads every thumbnail.
     */
    public void refreshFolder(){
    	setFolder(foldername);
    }
    /******************************************************************************/
    static class BrowserPanelPopupMenu extends JPopupMenu {
        JMenuItem refreshMenuItem;
	    final private BrowserPanel browser;
        /**
         * The checkbox starts from the panel's showDirectory value, and both menu items reload the
         * current folder so a change shows at once.
         */
        BrowserPanelPopupMenu(BrowserPanel browser){
    	    this.browser = browser;
            refreshMenuItem = new JMenuItem ("Refresh List");
            refreshMenuItem.setMnemonic ('F');
            refreshMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae){
                	browser.setFolder(browser.foldername);
                }
            });
            add(refreshMenuItem);
            JCheckBoxMenuItem showDirCheckBoxMenuItem = new JCheckBoxMenuItem("Show Directory", browser.showDirectory);
            add(showDirCheckBoxMenuItem);
	        showDirCheckBoxMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae){
            	    browser.showDirectory = ((JCheckBoxMenuItem)ae.getSource()).isSelected();
                    browser.setFolder(browser.foldername);
                }
            });
        }
    }
    /**********************************************************************************/
    public void flush(){
        // Clears the visible children and the thumbnail list together so they stay in step, then
        // requests a collection so dropped images can be reclaimed.
        mainPanel.removeAll();
        thumbnails.removeAllElements();
        Runtime.getRuntime().gc();
    }
    
    /**
     * Removes one panel and rebuilds the grid on a new thread that is given neither files nor an
     * archive table, which sends LayoutThumbnailsThread into its refresh branch over the remaining
     * thumbnails.
     */
    void removeThumbnail(ThumbnailPanel panel){
    	thumbnails.removeElement(panel);
    	mainPanel.removeAll();
		repaint();
		new LayoutThumbnailsThread(this,this).start();
    }
    
    /**
     * The constructor used decides the branch taken in run: an archive table, a file array, or
     * neither for a refresh of the existing thumbnails. Every call shown passes the same panel as
     * both browser and owner.
     */
    static class LayoutThumbnailsThread extends Thread{
        BrowserPanel owner;
        String foldername;
        File files[];
        Hashtable imagetable;
        final BrowserPanel browser;
        
        LayoutThumbnailsThread(BrowserPanel thumbnail, BrowserPanel owner){
        	browser = thumbnail;
            this.owner = owner;
        }
        
        LayoutThumbnailsThread(BrowserPanel thumbnail, BrowserPanel owner, String foldername){
        	browser = thumbnail;
            this.owner = owner;
            this.foldername = foldername;
        }
        
        LayoutThumbnailsThread(BrowserPanel thumbnail, BrowserPanel owner, String foldername, File files[]){
        	browser = thumbnail;
            this.owner = owner;
            this.files = files;
            this.foldername = foldername;
        }
        
        LayoutThumbnailsThread(BrowserPanel thumbnail, BrowserPanel owner, String foldername, Hashtable imagetable){
            browser = thumbnail;
            this.owner = owner;
            this.imagetable = imagetable;
            this.foldername = foldername;
        }
        
        public void run(){
        	browser.mainPanel.invalidate();
			if(imagetable == null){
			    if(files != null){
                    int startIndex = 0;
			        ThumbnailPanel thumbnail;
			        File curFile = new File(foldername);
			        String parentFolder = curFile.getParent();
			        // 'Up one level' thumbnail
			        if(parentFolder!=null){
                        // When the folder has a parent, the first cell goes up to that parent. At
                        // a top-level root, and in the roots view, the else branch points the cell
                        // at ROOT instead, so the roots list is one click away.
                        thumbnail = new ThumbnailPanel(owner,null,parentFolder,"","...","Up one level",true, true);
						thumbnail.setFont(new Font(thumbnail.getFont().getName(), Font.BOLD, 20));
                    	thumbnail.setPreferredSize(new Dimension(browser.thumbnailWidth, browser.thumbnailHeight));
                    	synchronized(this){
                            browser.mainPanel.add(thumbnail);
                            browser.thumbnails.addElement(thumbnail);
                    	}
                    	startIndex = 1;                        
                    }else{
                        thumbnail = new ThumbnailPanel(owner,null, BrowserPanel.ROOT,"","...","Up one level",true, true);
						thumbnail.setFont(new Font(thumbnail.getFont().getName(), Font.BOLD, 20));
                    	thumbnail.setPreferredSize(new Dimension(browser.thumbnailWidth, browser.thumbnailHeight));
                    	synchronized(this){
                            browser.mainPanel.add(thumbnail);
                            browser.thumbnails.addElement(thumbnail);
                    	}
                    	startIndex = 1;
                    }
        			// startIndex is 1 in both branches, so the count is the listed entries plus
        			// the up cell.
        			browser.totalFileCount = files.length + startIndex;
        			FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
        			// Row count sizes the scrollable panel, with 25 pixels kept for the scrollbar.
        			// For example, a width of 525, thumbnails of 100 and a gap of 5 give 500/105 =
        			// 4 per row, so 21 entries make 5 rows; 21 % 4 = 1 adds a sixth row,
        			// giving a height of 6*105 = 630.
        			int perRow = Math.max(1, (browser.parentComponent.getWidth()-25)/(browser.thumbnailWidth+fl.getHgap()));
        			int lines = browser.totalFileCount/perRow;
        			if(browser.totalFileCount%perRow!=0) lines++;
                    browser.mainPanel.setMinimumSize(new Dimension(browser.parentComponent.getWidth()-25, lines*(browser.thumbnailHeight+fl.getHgap())));
                    browser.mainPanel.setPreferredSize(new Dimension(browser.parentComponent.getWidth()-25, lines*(browser.thumbnailHeight+fl.getHgap())));
			        browser.mainPanel.setLayout(fl);
                    // the total count includes the 'up one level' thumbnail
                    for(int i=0; i<browser.totalFileCount-1; i++){
                        // Runs once per listed file, since totalFileCount-1 equals files.length.
                        // Each loader runs on its own thread, so cells appear in the order they
                        // finish loading, not in listing order.
                        if(foldername!=null && files!=null) new ThumbnailLoader(browser, owner, foldername, files[i]).start();
                    }//for
			        browser.mainPanel.revalidate();
			    }else{
					// Refresh pass: re-adds each kept thumbnail and reloads its icon when the
					// file's modification time differs from the recorded one. Entries whose file
					// is gone are removed, and i-- keeps the index in place so the element shifted
					// into that slot is not skipped.
					browser.totalFileCount = browser.thumbnails.size();
					for(int i=0; i<browser.totalFileCount; i++){
						ThumbnailPanel thumbnail = (ThumbnailPanel)browser.thumbnails.elementAt(i);
						File curfile = new File(thumbnail.getFilePath());
		                if(curfile.exists()){
							if(!curfile.isDirectory()){
								if(curfile.lastModified()!=thumbnail.getLastModifiedTime()){
							    	try{
										thumbnail.setIcon(IconLoader.loadIcon(curfile.getAbsolutePath(), browser.thumbnailWidth, browser.thumbnailHeight, owner));
								    }catch(Exception e){
										e.printStackTrace();
							    	}
								}
							}
				        	browser.mainPanel.add(thumbnail);
						}else{
							//delete from this collection
							browser.thumbnails.removeElementAt(i);
                            browser.totalFileCount--;
                            i--;
						}
	                }
		            browser.mainPanel.revalidate();
					browser.repaint();
				}
			}else{
				// Uses the same sizing as folders but has no up cell; entries follow the Hashtable
				// key order, which is unspecified.
				browser.totalFileCount = imagetable.size();
				FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
				int perRow = Math.max(1, (browser.parentComponent.getWidth()-25)/(browser.thumbnailWidth+fl.getHgap()));
				int lines = browser.totalFileCount/perRow;
				if(browser.totalFileCount%perRow!=0) lines++;
				browser.mainPanel.setMinimumSize(new Dimension(browser.parentComponent.getWidth()-25, lines*(browser.thumbnailHeight+fl.getHgap())));
				browser.mainPanel.setPreferredSize(new Dimension(browser.parentComponent.getWidth()-25, lines*(browser.thumbnailHeight+fl.getHgap())));
				browser.mainPanel.setLayout(fl);
				Enumeration enumeration = imagetable.keys();
				while(enumeration.hasMoreElements()){
				    String entryName = (String)enumeration.nextElement();
				    ThumbnailPanel thumbnail = new ThumbnailPanel(owner, (ImageIcon)imagetable.get(entryName), foldername, entryName);
				    thumbnail.setPreferredSize(new Dimension(browser.thumbnailWidth, browser.thumbnailHeight));
				    thumbnail.setToolTipText(entryName);
				    synchronized(this){
				        browser.mainPanel.add(thumbnail);
				        browser.thumbnails.addElement(thumbnail);
				    }
				}
				enumeration = null;
			}
            // Drops these references so a finished thread does not keep the listing reachable.
            owner = null;
            files = null;
            foldername = null;
        }
    }
    /*******************************************************************************/
    static class ThumbnailLoader extends Thread{
        String foldername;
        File file;
        BrowserPanel owner;
        final BrowserPanel browser;
        
        ThumbnailLoader(BrowserPanel thumbnail, BrowserPanel owner, String foldername, File file){
        	browser = thumbnail;
            this.file = file;
            this.foldername = foldername;
            this.owner = owner;
        }
        
        /**
         * Builds one cell for its file: a scaled image, a 'Bad Image' placeholder when loading
         * fails, or a directory cell if showDirectory is set. In the roots view it builds a drive
         * cell instead.
         */
        public void run(){
            try{
			ThumbnailPanel thumbnail = null;
            if(!foldername.equals(BrowserPanel.ROOT)){
				
				if(!file.isDirectory()){
					try{
						ImageIcon icon = IconLoader.loadIcon(file.getAbsolutePath(), browser.thumbnailWidth, browser.thumbnailHeight, owner);
						// A null icon, or a height of -1 or 0, is treated as a failed load and
						// routed to the placeholder in the catch below.
						if(icon == null || icon.getIconHeight() == -1 || icon.getIconHeight() == 0) throw new Exception();
						thumbnail = new ThumbnailPanel(owner, icon, foldername, file.getName());
						thumbnail.setLastModifiedTime(file.lastModified());
					}catch(Exception ex){
						thumbnail = new ThumbnailPanel(owner, null, foldername, file.getName(), "Bad Image", file.getName(), false, true); 
						thumbnail.setLastModifiedTime(file.lastModified());
					}
			    } else {
					if(browser.showDirectory)
			            thumbnail = new ThumbnailPanel(owner, browser.directoryIcon, foldername, file.getName(), file.getName(), file.getName(), true, true);
			    }
			    if(thumbnail == null)
			    	return;
			
		        thumbnail.setPreferredSize(new Dimension(browser.thumbnailWidth, browser.thumbnailHeight));
		    
	            synchronized(this){
					// a newer folder has been opened meanwhile
					if(foldername!=browser.foldername) return;
	                // Only image files advance the counter, matching how the listing filter
	                // counted imageCount.
	                if(!file.isDirectory()){
		                browser.statusLabel.setText(new StringBuffer("loading image ").append(browser.imageCounter+1).append(" of ").append(browser.imageCount).toString());
						browser.imageCounter++;
		            }
			        browser.mainPanel.add(thumbnail);
	                browser.thumbnails.addElement(thumbnail);
	            }
            }else{
				//read drives or mount points
				thumbnail = new ThumbnailPanel(owner, browser.driveIcon, file+"", "", file+"", file+"", true, true);
				thumbnail.setPreferredSize(new Dimension(browser.thumbnailWidth, browser.thumbnailHeight));
				// Root cells skip both the stale-folder check and the image counter.
				browser.mainPanel.add(thumbnail);
				browser.thumbnails.addElement(thumbnail);
			}
		    thumbnail = null;
            }catch(Exception e){e.printStackTrace();}
            owner = null;
            foldername = null;
            file = null;
	        browser.mainPanel.revalidate();
            // Once every counted image has loaded, the hint text returns. With no images at all,
            // imageCount is 0, so the first loader to finish resets it.
            if(browser.imageCounter == browser.imageCount){
                browser.statusLabel.setText("Double click on the thumbnail to open image. Right click for menu");
                System.gc();
            }
        }
    }
/***********************************************************************************/

	static class MainPanel extends DropEnabledPanel{
		final BrowserPanel browser;
        /**
         * Releasing the right mouse button over the grid opens the popup menu at the click point.
         */
        MainPanel(BrowserPanel browser){
        	this.browser = browser;
            addMouseListener(new MouseAdapter(){
                public void mouseReleased(MouseEvent me){
                    if(SwingUtilities.isRightMouseButton(me))
                        showPopupMenuInBrowser(me.getX(), me.getY());
                }
            });
        }
        
        void showPopupMenuInBrowser(int x, int y){
            browser.showPopupMenu(this, x, y);
        }
        
        /**
         * Stores a new DropTarget, with this panel as both the component and the listener, in the
         * inherited dropTarget field; BrowserFrame.setFolder calls this after each load.
         */
        public void setDropTarget(){
        	
			dropTarget = new DropTarget(this, this);				
		}

        /**
         * Handles only file lists, taking the list's text form minus its enclosing brackets as a
         * single path. A directory, or a name ending in .jar or .zip, is passed to the owning
         * BrowserFrame, which reloads this panel; other paths get no further action.
         */
        public synchronized void drop(DropTargetDropEvent dtde){
		    try{
	            Transferable tr = dtde.getTransferable();
		        if(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
		            dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
		            Object fileList = tr.getTransferData(DataFlavor.javaFileListFlavor);
		            String fileListString = String.valueOf(fileList);
					fileListString = fileListString.substring(1,fileListString.lastIndexOf("]"));
					File fObject = new File(fileListString);
		            if(fObject.isDirectory()){
			        	if(browser.parentComponent instanceof BrowserFrame){
			        		((BrowserFrame)browser.parentComponent).setFolder(fileListString);
			        	}
			        	dtde.getDropTargetContext().dropComplete(true);
			    		
			       }else if(fileListString.endsWith(".jar") || fileListString.endsWith(".zip")){
			       		if(browser.parentComponent instanceof BrowserFrame)
			       			((BrowserFrame)browser.parentComponent).setFolder(fileListString);
			       		dtde.getDropTargetContext().dropComplete(true);
			       }
                }else{
		            dtde.rejectDrop();
	            }
			}catch(IOException io){io.printStackTrace();dtde.rejectDrop();
		    }catch(UnsupportedFlavorException ufe){ufe.printStackTrace();dtde.rejectDrop();
		    }
        }            
	}

	/**
	 * Returns a fixed width of 100 and a height of five thumbnail widths plus the scrollbar width;
	 * for example, 100-pixel thumbnails with a 15-pixel bar give 515.
	 */
	public Dimension getPreferredSize(){
		return new Dimension(100, thumbnailWidth*5 + scrollPane.getVerticalScrollBar().getWidth());
	}

	/**
	 * Delegates to the grid so that drops land on the thumbnail area rather than on the status
	 * line.
	 */
	public void setDropTarget(){
		mainPanel.setDropTarget();
	}
	
	
public boolean isShowDirectory() {
	return showDirectory;
}

public void setShowDirectory(boolean showDirectory) {
	this.showDirectory = showDirectory;
}
}
