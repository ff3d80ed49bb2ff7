/*
 * Builds a Swing panel for picking a source folder, selecting image files in it and applying
 * rename, resize and format-change steps to them, writing the results to the same folder or to
 * another one. A folder change reported by the chooser updates currentFolder and refills the list
 * through ImageFilenameFilter. Process checks the options, prepares the rename and resize panels,
 * then either runs the image loader on each file in a background thread or queues one
 * FileCopyThread per file when only renaming. Every per-file outcome goes through operationStatus,
 * which advances the shared counters and the progress bar and shows a summary once every selected
 * file is accounted for or an abort is reported. The shared processing flag is cleared by Abort or
 * by a Cancel answer, and each later step checks it before doing work.
 */
package imager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Implements Runnable so that this panel is itself the body of the background thread started for
 * resize or format-change runs, and PropertyChangeListener so it can follow folder changes in the
 * chooser.
 */
public class BatchOpPanel extends JPanel implements PropertyChangeListener, ImageWrapper, Runnable {
    BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane splitPane = new JSplitPane();
    private JPanel rightPanel = new JPanel();
    /**
     * Holds bare file names, not paths; every user of a name joins it with currentFolder or with
     * the chooser's selected folder.
     */
    DefaultListModel listModel = new DefaultListModel();
    private BorderLayout rightLayout = new BorderLayout();
    private ImageFilenameFilter fileFilter = new ImageFilenameFilter();
    /**
     * Stays null until the chooser reports a folder, and refreshFileList does nothing while it is
     * null.
     */
    File currentFolder;
    private JPanel listPanel = new JPanel();
    private JList fileList = new JList(listModel);
    private JScrollPane listScroll = new JScrollPane();
    private JPanel selectPanel = new JPanel();
    private BorderLayout listLayout = new BorderLayout();
    private JButton selectAllButton = new JButton();
    private JLabel selectedCountLabel = new JLabel();
    private FlowLayout selectFlowLayout = new FlowLayout();
    private JPanel bottomPanel = new JPanel();
    private ResizePanel resizePanel = new ResizePanel();
    private JTabbedPane tabbedPane = new JTabbedPane();
    private BorderLayout bottomLayout = new BorderLayout();
    private JPanel buttonPanel = new JPanel();
    private JButton processButton = new JButton();
    private JButton abortButton = new JButton();
    private JButton helpButton = new JButton();
    private HelpBrowser helpBrowser;
    private JProgressBar progressBar = new JProgressBar();
    Component m_Owner;
    /**
     * Read once, when the class loads, and shared by every instance.
     */
    private static int appType = ImagerGlobal.getAppType();
    ImageLoadingThread imageLoadingThread = new ImageLoadingThread(this);
    ImageSavingThread imageSavingThread = new ImageSavingThread(this, getAppType());
    /**
     * Cleared by Abort and by a Cancel answer to an overwrite prompt; each per-file step checks it
     * and stops the run when it is false.
     */
    private boolean processing = true;
    /**
     * Files reported so far in the current run, compared with the progress bar maximum to detect
     * the end of the run; reset to 0 each time a summary is shown.
     */
    private int currentImageCount = 0;
    /**
     * Absolute folder that results are written to, fixed when Process is pressed.
     */
    private String targetDirectoryName = "";
    ThreadGroup loadingThreadGroup = new ThreadGroup("Image Loading threads");
    ThreadGroup savingThreadGroup = new ThreadGroup("Image Saving threads");
    private JPanel optionsPanel = new JPanel();
    private JCheckBox renameCheckBox = new JCheckBox();
    private JCheckBox resizeCheckBox = new JCheckBox();
    private JCheckBox formatChangeCheckBox = new JCheckBox();
    private RenamePanel renamePanel = new RenamePanel();
    private JComboBox filterComboBox = new JComboBox();
    private JPanel leftPanel = new JPanel();
    private JFileChooser folderChooser = new FolderChooser();
    private JPanel destinationPanel = new JPanel();
    private JRadioButton chooseFolderRadio = new JRadioButton();
    private JRadioButton sameFolderRadio = new JRadioButton();
    private JTextField targetFolderField = new JTextField();
    private JButton targetBrowseButton = new JButton();
    private ButtonGroup destinationGroup = new ButtonGroup();
    private ButtonGroup existingGroup = new ButtonGroup();
    /**
     * Counters for the summary message; Process resets all four before a run starts.
     */
    private int completedCount = 0;
    private int loadingFailedCount = 0;
    private int savingFailedCount = 0;
    private int operationFailedCount = 0;
    private JPanel overwritePanel = new JPanel();
    private JRadioButton doNotSaveRadio = new JRadioButton();
    private JRadioButton promptRadio = new JRadioButton();
    private JRadioButton overwriteRadio = new JRadioButton();
    private Border etchedBorder;
    private TitledBorder titledBorder;
    /**
     * Set once an abort summary has been shown, so that later steps of the same aborted run do not
     * show another one.
     */
    boolean abortHandled = false;
    private FormatPanel formatPanel = new FormatPanel();
    public static int getAppType()
    {
            return appType;
    }
    /**
     * For the two app type values tested here, construction ends the whole JVM when the
     * registration validator rejects; otherwise the components are built before the chooser is
     * queried, and any exception is only printed, leaving a partly built panel.
     */
    public  BatchOpPanel(Component owner, JFrame reg_owner)
            {
                            try
            {
                if((appType == 101) || (appType == 201))
                {
                    RegistrationValidator regValidator = new RegistrationValidator(reg_owner);
                    if(!regValidator.validate())
                    {
                        System.out.println("JPhotoBatch is not registered..Quitting");
                        System.out.println("Please register JPhotoBatch athttp://www.registration.example");
                        System.exit(0);
                    }
                }
                jbInit();
                m_Owner = owner;
                // Can be null when the chooser starts with nothing selected, so the list stays
                // empty until the first folder change.
                currentFolder = folderChooser.getSelectedFile();
                // The listener is added after the initial folder is read, so only later selection
                // changes refill the list.
                folderChooser.addPropertyChangeListener(this);
                folderChooser.setDialogTitle("Browse Directories");
                folderChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                folderChooser.setPreferredSize(new Dimension(300,400));
                folderChooser.setMinimumSize(folderChooser.getPreferredSize());
                splitPane.setDividerLocation(320);
                enableEvents(AWTEvent.WINDOW_EVENT_MASK);
                // the Delete key removes the selected files from disk
                fileList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false), "Delete");
                fileList.getActionMap().put("Delete", new BatchDeleteAction(this));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            }

	/**
	 * Deletes every selected name, resolved against currentFolder, after a Yes answer, and does
	 * nothing when the selection is empty. The list is rebuilt from disk afterwards, so a file
	 * that could not be removed still appears.
	 */
	final void deleteFiles() {
		Object deleteObj[] = fileList.getSelectedValues();
		if((deleteObj == null) || (deleteObj.length == 0))
			return;
		int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete the selected files?", "JPhotoBatch Query", JOptionPane.YES_NO_OPTION);
		// OK_OPTION and YES_OPTION share the same value, so a Yes answer passes this test.
		if(choice != JOptionPane.OK_OPTION)
			return;
		for(int i = 0;i<deleteObj.length;i++) {
			File deleteFile = new File(currentFolder+File.separator+(String)deleteObj[i]);
			deleteFile.delete();
		}
		refreshFileList();
	}

    /**
     * Builds the component tree; destinationPanel and overwritePanel use a null layout, so the
     * setBounds rectangles given to their children are their real positions and sizes.
     */
    void jbInit() throws Exception
    {
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(156, 156, 156));
        titledBorder = new TitledBorder(etchedBorder, "If destination file exist ?");
        setLayout(borderLayout1);
        rightPanel.setLayout(rightLayout);
        fileList.addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    jList1_valueChanged(e);
                }
            });
        listScroll.setMinimumSize(new Dimension(22, 300));
        listScroll.setPreferredSize(new Dimension(274, 200));
        selectPanel.setLayout(selectFlowLayout);
        selectAllButton.setText("Select All");
        selectAllButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton1_actionPerformed(e);
                }
            });
        selectedCountLabel.setText("no files selected        ");
        // 0 is FlowLayout.LEFT, so the select controls sit at the left edge.
        selectFlowLayout.setAlignment(0);
        tabbedPane.setPreferredSize(new Dimension(5, 250));
        bottomPanel.setLayout(bottomLayout);
        // Process stays disabled until jList1_valueChanged sees at least one selected file.
        processButton.setEnabled(false);
        processButton.setText("Process");
        processButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_ProcessButton_actionPerformed(e);
                }
            });
        abortButton.setEnabled(false);
        abortButton.setText("Abort");
        abortButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_AbortButton_actionPerformed(e);
                }
            });
        helpButton.setEnabled(true);
        helpButton.setText("Help");
        helpButton.addActionListener(
        new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	displayHelpBrowser();
                }
            });

        progressBar.setStringPainted(true);
        optionsPanel.setPreferredSize(new Dimension(10, 30));
        // Rename is the only operation checked by default, with "same folder" and "Overwrite" as
        // the default destination and collision choices.
        renameCheckBox.setSelected(true);
        renameCheckBox.setText("Rename");
        resizeCheckBox.setText("Resize");
        formatChangeCheckBox.setText("Format Change");
        chooseFolderRadio.setText("Choose destination directory:");
        chooseFolderRadio.setBounds(new Rectangle(13, 73, 191, 25));
        chooseFolderRadio.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    m_ChooseFolderRadioButton_itemStateChanged(e);
                }
            });
        sameFolderRadio.setToolTipText("");
        sameFolderRadio.setSelected(true);
        sameFolderRadio.setText("Destination directory is same as source directory");
        sameFolderRadio.setBounds(new Rectangle(13, 50, 305, 25));
        destinationPanel.setLayout(null);
        destinationPanel.setPreferredSize(new Dimension(100, 140));
        targetFolderField.setEnabled(false);
        targetFolderField.setBounds(new Rectangle(13, 103, 208, 24));
        targetBrowseButton.setBounds(new Rectangle(230, 102, 85, 26));
        targetBrowseButton.setEnabled(false);
        targetBrowseButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        targetBrowseButton.setText("Browse");
        targetBrowseButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    m_TargetBrowseButton_actionPerformed(e);
                }
            });
        overwritePanel.setBorder(titledBorder);
        overwritePanel.setBounds(new Rectangle(4, 3, 305, 49));
        overwritePanel.setLayout(null);
        doNotSaveRadio.setText("Don\'t save");
        doNotSaveRadio.setBounds(new Rectangle(200, 17, 96, 25));
        promptRadio.setText("Prompt");
        promptRadio.setBounds(new Rectangle(107, 17, 76, 25));
        overwriteRadio.setSelected(true);
        overwriteRadio.setText("Overwrite");
        overwriteRadio.setBounds(new Rectangle(11, 17, 81, 25));
        add(splitPane, BorderLayout.CENTER);
        splitPane.add(rightPanel, "right");
        rightPanel.add(listPanel, BorderLayout.CENTER);
        listScroll.setViewportView(fileList);
        listPanel.setLayout(listLayout);
        listPanel.add(listScroll, BorderLayout.CENTER);
        listPanel.add(selectPanel, BorderLayout.NORTH);
        listPanel.add(optionsPanel, BorderLayout.SOUTH);
        optionsPanel.add(renameCheckBox, null);
        optionsPanel.add(resizeCheckBox, null);
        optionsPanel.add(formatChangeCheckBox, null);
        selectPanel.add(selectAllButton, null);
        selectPanel.add(selectedCountLabel, null);
        // Entry 0 of the combo box is "All Images" and entry i+1 maps to filter i;
        // ImageFilenameFilter subtracts 1 from the selected index to undo this offset.
        FileFilter[] filters = ImagerGlobal.SaveImageFileChooser.getChoosableFileFilters();
        filterComboBox.addItem("All Images");
        for(int i = 0; i < filters.length; i++)
            filterComboBox.addItem(filters[i].getDescription());
        selectPanel.add(filterComboBox,null);
        // A combo box sends a deselect and a select event for each change, so the list is refilled
        // twice; the second pass gives the same result.
        filterComboBox.addItemListener(
            new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    refreshFileList();
                }
            });
        rightPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.add(tabbedPane, BorderLayout.CENTER);
        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(processButton, null);
        buttonPanel.add(abortButton, null);
        buttonPanel.add(helpButton, null);
        buttonPanel.add(progressBar, null);
        splitPane.add(leftPanel, "left");
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(folderChooser, BorderLayout.CENTER);
        leftPanel.add(destinationPanel, BorderLayout.SOUTH);
        destinationPanel.add(overwritePanel, null);
        overwritePanel.add(overwriteRadio, null);
        overwritePanel.add(doNotSaveRadio, null);
        overwritePanel.add(promptRadio, null);
        destinationPanel.add(sameFolderRadio, null);
        destinationPanel.add(chooseFolderRadio, null);
        destinationPanel.add(targetFolderField, null);
        destinationPanel.add(targetBrowseButton, null);
        tabbedPane.add(renamePanel, "Rename");
        tabbedPane.add(resizePanel, "Resize");
        tabbedPane.add(formatPanel, "Format Change");
        // The groups make the destination radios, and separately the collision radios, mutually
        // exclusive.
        destinationGroup.add(sameFolderRadio);
        destinationGroup.add(chooseFolderRadio);
        existingGroup.add(doNotSaveRadio);
        existingGroup.add(promptRadio);
        existingGroup.add(overwriteRadio);
    }

    /**
     * The property name is the value of JFileChooser.SELECTED_FILE_CHANGED_PROPERTY. A null new
     * value sets currentFolder to null, and the refresh then returns early, leaving the old names
     * in the list.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        if(propertyChangeEvent.getPropertyName().equals("SelectedFileChangedProperty"))
        {
            currentFolder = (File)propertyChangeEvent.getNewValue();
            refreshFileList();
        }
    }

    /**
     * Rebuilds the list from disk through fileFilter. The model is cleared before the result is
     * checked, so an unreadable folder, or one with no matching files, leaves the list empty.
     */
    private void refreshFileList()
    {
        if(currentFolder == null)
            return;
        String files[] = currentFolder.list(fileFilter);
        listModel.clear();
        if((files == null) || (files.length == 0))
            return;
        for(int i = 0; i < files.length; i++)
                listModel.addElement(files[i]);
    }

    /**
     * Standalone launch: ImageIO is initialized before the panel is built, and the same frame is
     * both the owner and the registration parent. Any failure prints only a one-line message.
     */
    public static void main(String args[])
    {
        try
        {
            System.out.println("JPhotoBatch by Alex Sample");
            System.out.println("Java version:" + System.getProperty("java.version"));
            JFrame batch = new JFrame("JPhotoBatch");
            batch.getContentPane().setLayout(new BorderLayout());
            ImagerGlobal.initializeImageIO();
            batch.getContentPane().add(new BatchOpPanel(batch, batch));
            batch.setSize(750, 550);
            batch.setIconImage(ImagerGlobal.loadImage("resources/batch.gif",batch));
       	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centers the frame; on a 1920 by 1080 screen the 750 by 550 frame is placed at (585,
            // 265).
            batch.setLocation((int)(screenSize.getWidth() - batch.getWidth()) / 2,
			      (int)(screenSize.getHeight() - batch.getHeight()) / 2 );
            batch.setVisible(true);
            batch.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }
        catch(Exception e)
        {
            System.out.println("Exception occured while initializing JPhotoBatch. Quitting.");
        }
    }

    /**
     * Builds the same frame for use from another window, with the Metal theme. comp becomes the
     * owner used for the help browser, and frame becomes the registration parent. The frame is
     * neither shown nor given a close operation, so the caller decides both.
     */
    public static JFrame getBatchOpFrame(Component comp, JFrame frame) throws Exception
    {
            JFrame batch = new JFrame("JPhotoBatch");

            MetalLookAndFeel.setCurrentTheme(ImagerGlobal.METAL_THEME);
            ImagerGlobal.setLookAndFeel(batch,"javax.swing.plaf.metal.MetalLookAndFeel");
	    URL url = BatchOpPanel.class.getResource("resources/batch.gif");
	    Image img = null;
  	    if(url.getProtocol() == "jar") {
		img = ImagerGlobal.getImage(Toolkit.getDefaultToolkit().getImage(url),comp);
	    }
	    else {
		img = ImagerGlobal.loadImage("resources/batch.gif",comp);
	    }

            batch.setIconImage(img);
            batch.getContentPane().setLayout(new BorderLayout());

            batch.getContentPane().add(new BatchOpPanel(comp, frame));

            batch.setSize(750, 550);

       	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            batch.setLocation((int)(screenSize.getWidth() - batch.getWidth()) / 2,
			      (int)(screenSize.getHeight() - batch.getHeight()) / 2 );

            return batch;
    }

    /**
     * Selects every row from 0 to size-1. The list then takes focus so that the Delete key binding
     * acts on it next.
     */
    void jButton1_actionPerformed(ActionEvent e)
    {
        fileList.setSelectionInterval(0, listModel.getSize() - 1);
        fileList.requestFocus();
    }

    void jList1_valueChanged(ListSelectionEvent e)
    {
        // Skipped while a drag selection is still changing, so the label and button update once,
        // when the selection settles.
        if (e.getValueIsAdjusting())
            return;
        selectedCountLabel.setText(String.valueOf(fileList.getSelectedIndices().length) + " files selected     ");
        if (fileList.getSelectedIndices().length == 0)
            processButton.setEnabled(false);
        else
            processButton.setEnabled(true);
    }

    /**
     * The order of steps matters: failure counters are reset, at least one operation is required,
     * the target folder is resolved, each chosen panel is prepared, and only then are the buttons
     * switched and the progress maximum set to the selection size. Any early return leaves the
     * buttons as they were.
     */
    void m_ProcessButton_actionPerformed(ActionEvent e)
    {
        loadingFailedCount = 0;
        savingFailedCount = 0;
        operationFailedCount = 0;
        abortHandled = false;
        if((!renameCheckBox.isSelected()) && (!resizeCheckBox.isSelected()) && (!formatChangeCheckBox.isSelected()))
        {
            showErrorMessage("Please select atleast on operation- rename, resize or format change");
            return;
        }
        File file = null;
        if(!sameFolderRadio.isSelected())
        {
            // Only existence is checked here; the text is kept as typed after trimming and is
            // joined with each output name later.
            targetDirectoryName = targetFolderField.getText().trim();
            file = new File(targetDirectoryName);
            if((targetFolderField.getText().trim().length() == 0) || (!file.exists()))
            {
                showErrorMessage("Please enter a valid target directory");
                targetFolderField.requestFocus();
                return;
            }
        }
        else
            targetDirectoryName = folderChooser.getSelectedFile().getAbsolutePath();


        processing = false;
        currentImageCount = 0;
        completedCount = 0;
        // The prepare methods return false to cancel the run before any button or counter changes.
        if(resizeCheckBox.isSelected())
        {
            processing =  resizePanel.prepareForResizing();
            if(!processing)
                return;
        }
        if(formatChangeCheckBox.isSelected())
        {
            processing = true;
            if(!processing)
                return;
        }
        if(renameCheckBox.isSelected())
        {
            processing = renamePanel.prepareforRenaming();
            if(!processing)
                return;
        }
        abortButton.setEnabled(true);
        processButton.setEnabled(false);
        Object selectedFiles[] = fileList.getSelectedValues();
        progressBar.setMaximum(selectedFiles.length);

        // Resize and format change need decoded images, so they go through the background thread;
        // a rename-only run just moves or copies files.
        if((resizeCheckBox.isSelected()) || (formatChangeCheckBox.isSelected()))
        {
            new Thread(this).start();
        }
        else if(renameCheckBox.isSelected())
        {
            for(int i = 0; i < selectedFiles.length; i++)
            {
                if(!processing)
                {
                    if(!abortHandled)
                        operationStatus(false, true);
                    return;
                }
                // invokeLater runs each FileCopyThread as a plain Runnable on the event dispatch
                // thread, in submission order, after this handler returns. When deleteOriginalFile
                // is true the file is moved with renameTo; otherwise it is copied.
                if(renamePanel.deleteOriginalFile())
                    SwingUtilities.invokeLater(new FileCopyThread(this,
                                    (folderChooser.getSelectedFile().getAbsolutePath() + File.separator + (String)selectedFiles[i]),
                                    (targetDirectoryName  + File.separator + renamePanel.rename((String)selectedFiles[i])), true));
                else
                    SwingUtilities.invokeLater(new FileCopyThread(this,
                                    (folderChooser.getSelectedFile().getAbsolutePath() + File.separator + (String)selectedFiles[i]),
                                    (targetDirectoryName  + File.separator + renamePanel.rename((String)selectedFiles[i])), false));
            }
        }
        else
            showErrorMessage("Please select atleast one operation- rename, resize or format change");
    }

    /**
     * Body of the background thread started by Process. It reads the selection once and runs the
     * loader synchronously, with run rather than start, so images are handled one at a time in
     * list order.
     */
    public void run()
    {
        Object selectedFiles[] = fileList.getSelectedValues();
        Image image = null;
        for(int i = 0; i < selectedFiles.length; i++)
        {
            try
            {
                if(!processing)
                {
                    if(!abortHandled)
                        operationStatus(false, true);
                    return;
                }
                // Paths are built from the chooser's current folder, not from currentFolder, so
                // both must point to the same place during a run.
                File imgFile = new File(folderChooser.getSelectedFile().getAbsolutePath() + File.separator + (String)selectedFiles[i]);
                if(imgFile.exists())
                {
                    imageLoadingThread.setImageFile(imgFile);
                    imageLoadingThread.run();
                }
                else
                {
                    // A file that vanished after being listed counts as a loading failure and
                    // still advances the progress bar; the counter is raised first so that the
                    // final summary includes it.
                    loadingFailedCount++;
                    operationStatus(false);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. If processing has already been cleared, both
     * streams are closed and an IOException is thrown, so the caller counts this file as failed.
     */
    private void copyFile(String src, String dest) throws FileNotFoundException, IOException
    {
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(dest);
        int bufSize = 1024;
        byte buf[] = new byte[bufSize];
        int bytes = 0;
        if(!processing)
        {
            in.close();
            out.close();
            throw new IOException("");
        }
        while((bufSize != 0) && ((bytes = in.read(buf)) > 0))
        {
            out.write(buf, 0, bytes);
        }
        in.close();
        out.close();
    }

    private void showErrorMessage(String msg)
    {
        JOptionPane.showMessageDialog(this, msg, "Batch Operation Error!", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Only clears the flag. Work stops at the next check, which reports through operationStatus
     * with resetStatus true, and that shows the abort summary.
     */
    void m_AbortButton_actionPerformed(ActionEvent e)
    {
        processing = false;
        abortButton.setEnabled(false);
    }

    /**
     * Derives the output name, applies the collision rule, resizes and saves. The format panel
     * converts the name first and the rename panel then works on that result, so renaming sees the
     * new extension.
     */
    public void imageLoaded(File imgFile, Image image)
    {
        try
        {
            if(!processing)
            {
                if(!abortHandled)
                    operationStatus(false, true);
                return;
            }
            File originalFile = imgFile;
            String fileName = imgFile.getName();
            if (formatChangeCheckBox.isSelected())
		        fileName = formatPanel.convert(imgFile);
            if(renameCheckBox.isSelected())
                fileName = renamePanel.rename(fileName);
            // The path is rebuilt only when the name may change or the destination differs.
            // Otherwise imgFile is still the source file, which always exists, so with "Don't
            // save" a resize-only run in the same folder skips every file.
            if(formatChangeCheckBox.isSelected() || renameCheckBox.isSelected() || (!sameFolderRadio.isSelected()))
                imgFile = new File(targetDirectoryName  + File.separator + fileName);
            if(imgFile.exists())
            {
                if(doNotSaveRadio.isSelected())
                {
                    operationStatus(false);
                    return;
                }
                else if(promptRadio.isSelected())
                {
                    int response = JOptionPane.showConfirmDialog(this, "File " + imgFile.getName() + " already exist. Overwite?",
                                            "Batch Operation Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // No skips just this file; Cancel also clears processing so that the next
                    // check ends the run. Closing the dialog returns CLOSED_OPTION, which matches
                    // neither test, so the file is saved.
                    if(response == JOptionPane.NO_OPTION)
                    {
                        operationStatus(false);
                        return;
                    }
                    else if(response == JOptionPane.CANCEL_OPTION)
                    {
                        processing = false;
                        operationStatus(false);
                        return;
                    }
                }
            }

            // Resizing happens after the collision check, so files that are skipped are never
            // resized.
            if(resizeCheckBox.isSelected())
                image = resizePanel.resizeImage(image);

            if(processing)
            {
                // The original is deleted only after the save succeeds, and never when it is the
                // saved file itself.
                imageSavingThread.setImage(image, imgFile, true);
                int failedBefore = savingFailedCount;
                imageSavingThread.run();
                if(renamePanel.deleteOriginalFile() && (savingFailedCount == failedBefore)
                        && !originalFile.getAbsoluteFile().equals(imgFile.getAbsoluteFile()))
                    originalFile.delete();
            }
            else
                operationStatus(false, true);
	    System.runFinalization();
        }
        catch(Exception e)
        {
            // Any failure while naming, resizing or saving counts as a processing failure; if
            // processing was already cleared, this report also shows the abort summary.
            ++operationFailedCount;
            if(!abortHandled)
                operationStatus(false, !processing);
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because reports arrive from both the background thread and the event dispatch
     * thread.
     */
    private synchronized void updateCounts(boolean successfulOperation)
    {
        if(successfulOperation)
            ++completedCount;
        ++currentImageCount;
    }

    private void operationStatus(boolean successfulOperation)
    {
        operationStatus(successfulOperation, false);
    }

    /**
     * Counts the file and updates the bar, then returns early until the count reaches the maximum,
     * unless resetStatus forces the summary. With 3 files selected, reports 1 and 2 return, and
     * report 3 shows "Completed." The word "Aborted." is used whenever processing is false at that
     * moment.
     */
    private void operationStatus(boolean successfulOperation, boolean resetStatus)
    {
        updateCounts(successfulOperation);
        progressBar.setValue(currentImageCount);
        progressBar.setString(String.valueOf(currentImageCount) + " of " + progressBar.getMaximum());
        if((currentImageCount != progressBar.getMaximum()) && (!resetStatus))
        {
            System.gc();
            return;
        }
        if(resetStatus)
            abortHandled = true;
        currentImageCount = 0;
        String message = "Operation " + (!processing ? "Aborted." : "Completed.") + "\n" +  completedCount + " files processed succesfully" + (!processing ? " before Aborting." : ".");
        message += (loadingFailedCount > 0 ? ("\nError in loading " + loadingFailedCount  + " files") : "");
        message += (operationFailedCount > 0 ? ("\nError in processing " + operationFailedCount  + " files") : "");
        message += (savingFailedCount > 0 ? ("\nError in saving " + savingFailedCount  + " files") : "");

        JOptionPane.showMessageDialog(this, message);
        abortButton.setEnabled(false);
        // Refreshing the list can drop the selection, so Process is re-enabled first and then
        // disabled again if nothing is selected afterwards.
        if(fileList.getSelectedIndices().length > 0)
            processButton.setEnabled(true);
        progressBar.setValue(0);
        progressBar.setString("");
        refreshFileList();
        if(fileList.getSelectedIndices().length == 0)
            processButton.setEnabled(false);
        System.gc();
    }

    public void imageSaved(File file)
    {
        operationStatus(true);
    }

    /**
     * Counts as one finished file in the progress and adds one to the saving failure tally.
     */
    public void imageNotSaved(Exception e, File file)
    {
        operationStatus(false);
        savingFailedCount++;
    }

    /**
     * Counts as one finished file in the progress and adds one to the loading failure tally.
     */
    public void imageNotLoaded(Exception e)
    {
        operationStatus(false);
        loadingFailedCount++;
    }

    /**
     * Left empty: progress is tracked per file, not within one image.
     */
    public void setImageLoadingStatus(float percent){}

    /**
     * Called for both select and deselect events, so the field and the Browse button follow the
     * state of the radio in either direction.
     */
    void m_ChooseFolderRadioButton_itemStateChanged(ItemEvent e)
    {
        targetFolderField.setEnabled(chooseFolderRadio.isSelected());
        targetBrowseButton.setEnabled(chooseFolderRadio.isSelected());
    }

    void m_TargetBrowseButton_actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Select Destination Directory");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The folder is only copied into the text field; it is checked for existence when Process
        // is pressed.
        if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            targetFolderField.setText(chooser.getSelectedFile().getAbsolutePath());
    }

    /**
     * The help window is created on first use and reused afterwards; the owner is cast to JFrame,
     * so the panel must be built with a JFrame owner for help to work.
     */
    private void displayHelpBrowser()
    {
        if(helpBrowser == null)
        {
            try
            {
                if(helpBrowser == null)
                helpBrowser = new HelpBrowser((JFrame)m_Owner, "JPhotoBatch", null, "JPhotoBatch.htm");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        helpBrowser.setVisible(true);
    }

    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        System.gc();
    }

    /**
     * Reads the combo box on every call. A specific filter rejects directories and defers to that
     * save filter. "All Images" accepts regular files whose name ends with a dot and one of
     * FILE_EXTS, ignoring case, so if "jpg" were listed both a.jpg and A.JPG would pass.
     */
    class ImageFilenameFilter implements FilenameFilter
    {
        public boolean accept(File dir, String name)
        {
            if (filterComboBox.getSelectedIndex() > 0)
            {
                FileFilter filter = ImagerGlobal.SaveImageFileChooser.getChoosableFileFilters()[filterComboBox.getSelectedIndex() - 1];
                File file = new File(dir, name);
                if (file.isDirectory())
                    return false;
                else
                    return filter.accept(file);
            }

            for(int i = 0; i < ImagerGlobal.FILE_EXTS.length; i++)
                if((name.toUpperCase().endsWith("." + ImagerGlobal.FILE_EXTS[i].toUpperCase())) && (new File(dir, name).isFile()))
                    return true;
            return false;
        }
    }

    /**
     * Extends Thread but is only handed to invokeLater, so run executes on the event dispatch
     * thread and no new thread is started.
     */
    class FileCopyThread extends Thread
    {
        String src;
        String dest;
        boolean removeOriginal = false;
        File imageFile;
        Component m_Comp;

        FileCopyThread(Component comp, String src, String dest, boolean removeOriginal)
        {
            m_Comp = comp;
            this.src = src;
            this.dest = dest;
            this.removeOriginal = removeOriginal;
        }

        public void run()
        {
            try
            {
                if(!processing)
                {

                    if(!abortHandled)
                        operationStatus(false, true);
                    return;
                }
                imageFile = new File(dest);
                // Applies the same collision rules as imageLoaded, with the prompt owned by the
                // component passed in.
                if(imageFile.exists())
                {
                    if(doNotSaveRadio.isSelected())
                    {
                        operationStatus(false);
                        return;
                    }
                    else if(promptRadio.isSelected())
                    {
                        int response = JOptionPane.showConfirmDialog(m_Comp, "File " + imageFile.getName() + " already exist. Overwite?",
                                                "Batch Operation Question", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if(response == JOptionPane.NO_OPTION)
                        {
                            operationStatus(false);
                            return;
                        }
                        else if(response == JOptionPane.CANCEL_OPTION)
                        {
                            processing = false;
                            operationStatus(false);
                            return;
                        }
                    }
                }

                // A move fails when renameTo returns false, for example across file systems; the
                // IOException then turns it into a processing failure.
                if(removeOriginal)
                {
                    File oldFile = new File(src);
                    if(!oldFile.renameTo(imageFile))
                        throw new IOException("");
                }
                else
                    copyFile(src, dest);
                // Only a completed move or copy counts as a success in the summary.
                operationStatus(true);
            }
            catch(Exception e)
            {
                if(!abortHandled)
                    operationStatus(false, !processing);
                ++operationFailedCount;
            }
        }
    }
}
