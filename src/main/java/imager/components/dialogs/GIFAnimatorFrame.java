/*
 * Builds and runs a window for assembling an animated GIF from an ordered list of frames, with
 * output size, repetition, quality and save-path settings. The window runs either standalone, when
 * no owner is passed (it shows a splash screen, may check registration, adds an Exit menu and ends
 * the process on close), or inside an owning application, where closing only hides it. Frames come
 * in through a shared frame dialog or through setGIFFrames, and the list can then be reordered or
 * pruned. Pressing Process validates the inputs, switches the card layout to the processing panel
 * and starts a processing thread. showFirstPanel switches back to the form.
 */
package imager.components.dialogs;

import imager.FormattedTextField;
import imager.HelpBrowser;
import imager.Imager;
import imager.ImagerGlobal;
import imager.JPhotoAnimSplashScreen;
import imager.RegistrationValidator;
import imager.SplashScreen;
import imager.imagefileio.GIF.GIFFrame;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class GIFAnimatorFrame extends JFrame implements ChangeListener, ActionListener
{
    /**
     * Null when the window runs standalone. That null test decides whether closing exits the
     * process, whether a File menu is built and which flag is passed to the frame dialog.
     */
    Object owner;
    /**
     * Created lazily on the first Add Frame and then reused for every later frame.
     */
    GIFFrameDialog gifFrameDialog;
    private JMenu bannerMenu;
    private JMenuItem horizTextMenuItem;
    private HelpBrowser helpBrowser;
    /**
     * Shared by all instances, so the directory it last visited carries over between uses. The
     * Process handler relies on this to complete bare file names.
     */
    private static JFileChooser chooser = new JFileChooser();
    /**
     * Runs once when the class loads: the globals are initialized first, then the chooser is
     * limited to the GIF filter only, with no all-files option.
     */
    static
    {
        ImagerGlobal.initialize();
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.addChoosableFileFilter(ImagerGlobal.GIF_FILTER);
    }
    SplashScreen imagerSplashScreen;
    private static String SPLASH_IMAGE = "resources/images/animsplash";
    /**
     * Compared against 101 and 201 in the constructor to decide whether the look and feel is set
     * and registration is checked.
     */
    int appType = ImagerGlobal.getAppType();
    private JButton addFrameButton;
    private JButton removeFrameButton;
    private JButton moveUpButton;
    private JButton moveDownButton;
    JCheckBox firstFrameCheckBox;
    private JLabel repetitionLabel;
    private JLabel widthLabel;
    private JLabel heightLabel;
    private JLabel lowLabel;
    private JLabel highLabel;
    private JLabel qualityLabel;
    private JLabel qualityValueLabel;
    JList frameList;
    private JPanel mainPanel;
    private JPanel sizePanel;
    JSlider qualitySlider;
    JTextField repetitionField;
    JTextField widthField;
    JTextField heightField;
    DefaultListModel listModel;
    JButton processButton;
    private JButton closeButton;
    private CardLayout cardLayout;
    GIFProcessingPanel gifProcessingPanel;
    JTextField savePathTextField;
    private JButton savePathButton;
    private File saveFile;
    private JButton helpButton;
    BannerDialog bannerDialog;

    public GIFAnimatorFrame(Imager imager, boolean launch)
    {
        super("JPhotoAnim - GIF Animation Wizard");
        // A null owner means standalone mode, so the global setup that a host application would
        // otherwise provide is done here.
        if (imager == null)
        {
            imagerSplashScreen = new JPhotoAnimSplashScreen(this, SPLASH_IMAGE,10000);
            imagerSplashScreen.setVisible(true);
            if (appType == 101 || appType == 201)
            {
                if (ImagerGlobal.isWindows() || ImagerGlobal.isMac())
                {
                    ImagerGlobal.setLookAndFeel(this, ImagerGlobal.SYSTEMLOOKANDFEEL);
                }
                else
                {
                    MetalLookAndFeel.setCurrentTheme(ImagerGlobal.METAL_THEME);
                }
                RegistrationValidator validator = new RegistrationValidator(this);
                // A failed registration check ends the process before any component of this window
                // is built.
                if (!validator.validate())
                {
                    System.out.println("JPhotoAnim is not registered..Exiting");
                    System.out.println("Please register JPhotoAnim athttp://www.vendor.example");
                    System.exit(0);
                }
            }
            // Both choosers were created before the look and feel could change, so their component
            // trees are refreshed to match it.
            SwingUtilities.updateComponentTreeUI(ImagerGlobal.OpenImageFileChooser);
            SwingUtilities.updateComponentTreeUI(chooser);
            ImagerGlobal.initializeImageIO();
        }
        // owner must be set before initComponents, which reads it to decide whether to add the
        // File menu.
        owner = imager;
        initComponents();
        setMaximizedBounds(new Rectangle(500,500));
        setSize(500,510);
        // These start disabled because the list is empty; the list selection listener enables them
        // later.
        removeFrameButton.setEnabled(false);
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);
        // The checkbox starts unselected, so this change fires its item listener and leaves the
        // width and height fields read-only.
        firstFrameCheckBox.setSelected(true);
        savePathButton.setEnabled(false);
        setIconImage(ImagerGlobal.loadImage("butterfly.gif", this));
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the window. For example, on a 1280x1024 screen a 500x510 frame is placed at
        // ((1280-500)/2, (1024-510)/2) = (390, 257).
        setLocation((int) (screenSize.getWidth() - getWidth()) /2, (int) (screenSize.getHeight() - getHeight()) /2);
        setVisible(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Window events are routed to the processWindowEvent override, which handles the close
        // request.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Enter anywhere in the window triggers Process unless the focused component consumes the
        // key.
        getRootPane().setDefaultButton(processButton);
        if (imager == null)
        {
            new GIFAnimatorSplashCloser(this).start();
        }
    }

    private void initComponents()
    {
        mainPanel = new JPanel();
        addFrameButton = new JButton();
        removeFrameButton = new JButton();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        processButton = new JButton("Process");
        closeButton = new JButton("Close");
        repetitionField = new FormattedTextField(2);
        repetitionLabel = new JLabel();
        sizePanel = new JPanel();
        firstFrameCheckBox = new JCheckBox();
        widthLabel = new JLabel();
        widthField = new FormattedTextField(1);
        heightLabel = new JLabel();
        heightField = new FormattedTextField(1);
        qualitySlider = new JSlider();
        lowLabel = new JLabel();
        highLabel = new JLabel();
        qualityLabel = new JLabel();
        qualityValueLabel = new JLabel();
        listModel = new DefaultListModel();
        frameList = new JList(listModel);
        // Binds the Delete key on the list to the delete action, so frames can be removed without
        // the button.
        frameList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false), "Delete");
        frameList.getActionMap().put("Delete", new GIFAnimatorDeleteAction(this));
        savePathTextField = new JTextField();
        savePathTextField.addKeyListener(new GIFAnimatorEnterKeyListener(this));

        helpButton = new JButton("Help");

        frameList.addMouseListener(new GIFFrameDoubleClickListener(this));
        frameList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                ListSelectionModel mod = (ListSelectionModel)evt.getSource();
                // Intermediate events fired during a mouse drag are skipped; the buttons are only
                // updated once the selection is final.
                if (evt.getValueIsAdjusting())
                {
                    return;
                }
                // The move buttons are enabled only for a single selected row, so the move
                // handlers in practice get one index.
                if (mod.getMinSelectionIndex() != mod.getMaxSelectionIndex())
                {
                    moveUpButton.setEnabled(false);
                    moveDownButton.setEnabled(false);
                }
                else
                {
                    moveUpButton.setEnabled(!mod.isSelectionEmpty());
                    moveDownButton.setEnabled(!mod.isSelectionEmpty());
                }
                removeFrameButton.setEnabled(!mod.isSelectionEmpty());
                // The save path controls follow whether the list has any frames, not the
                // selection.
                savePathButton.setEnabled(listModel.size() > 0);
                savePathTextField.setEnabled(listModel.size() > 0);
            }
        });
        getContentPane().setLayout(new GridLayout(1, 0));

        addWindowListener(new GIFAnimatorWindowCloser(this));
        // Absolute positioning: every component below is placed with setBounds in pixel
        // coordinates.
        mainPanel.setLayout(null);

        addFrameButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        addFrameButton.setText("Add Frame");
        addFrameButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                addFrameButtonActionPerformed(evt);
            }
        });

        mainPanel.add(addFrameButton);
        addFrameButton.setBounds(200, 10, 110, 26);

        removeFrameButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        removeFrameButton.setText("Remove Frame");
        removeFrameButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                removeFrameButtonActionPerformed(evt);
            }
        });

        mainPanel.add(removeFrameButton);
        removeFrameButton.setBounds(315, 10, 120, 26);

        moveUpButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        moveUpButton.setText("Up");
        moveUpButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveUpButtonActionPerformed(evt);
            }
        });

        mainPanel.add(moveUpButton);
        moveUpButton.setBounds(200, 300, 110, 26);

        moveDownButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        moveDownButton.setText("Down");
        moveDownButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                moveDownButtonActionPerformed(evt);
            }
        });

        mainPanel.add(moveDownButton);
        moveDownButton.setBounds(325, 300, 110, 26);

        repetitionField.setText("0");
        mainPanel.add(repetitionField);
        repetitionField.setBounds(100, 50, 70, 20);

        repetitionLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        repetitionLabel.setText("Repetition:");
        mainPanel.add(repetitionLabel);
        repetitionLabel.setBounds(15, 50, 100, 16);

        sizePanel.setLayout(null);

        sizePanel.setBorder(new TitledBorder("Size :"));
        firstFrameCheckBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        firstFrameCheckBox.setText("as First Frame");
        // The width and height fields are editable only when the output size is not taken from the
        // first frame.
        firstFrameCheckBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                widthField.setEditable(!firstFrameCheckBox.isSelected());
                heightField.setEditable(!firstFrameCheckBox.isSelected());
            }
        });

        sizePanel.add(firstFrameCheckBox);
        firstFrameCheckBox.setBounds(10, 20, 105, 24);

        widthLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        widthLabel.setText("Width :");
        sizePanel.add(widthLabel);
        widthLabel.setBounds(10, 50, 37, 16);

        sizePanel.add(widthField);
        widthField.setBounds(70, 50, 60, 20);

        heightLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        heightLabel.setText("Height :");
        sizePanel.add(heightLabel);
        heightLabel.setBounds(10, 80, 50, 16);

        sizePanel.add(heightField);
        heightField.setBounds(70, 80, 60, 20);

        mainPanel.add(sizePanel);
        sizePanel.setBounds(10, 80, 170, 110);

        mainPanel.add(qualitySlider);
        qualitySlider.setMaximum(255);
        qualitySlider.setMinimum(1);
        qualitySlider.setBounds(10, 215, 170, 35);
        qualitySlider.addChangeListener(this);
        // The listener is registered before the value is set, so quality runs from 1 to 255 and
        // starts at 245 with the label in step.
        qualitySlider.setValue(245);

        lowLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        lowLabel.setText("Low");
        mainPanel.add(lowLabel);
        lowLabel.setBounds(10, 250, 30, 16);

        highLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        highLabel.setText("High");
        mainPanel.add(highLabel);
        highLabel.setBounds(150, 250, 30, 16);

        qualityLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        qualityLabel.setText("Quality : ");
        mainPanel.add(qualityLabel);
        qualityLabel.setBounds(20, 200, 50, 16);

        qualityValueLabel.setText(qualitySlider.getValue() + "");
        mainPanel.add(qualityValueLabel);
        qualityValueLabel.setBounds(80, 200, 37, 16);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(frameList);
        scrollPane.setBounds(200, 40, 235, 250);
        mainPanel.add(scrollPane);
        JLabel savePathLabel = new JLabel("Save Path:");
        savePathLabel.setBounds(10, 340, 70, 25);
        mainPanel.add(savePathLabel);
        savePathTextField.setEnabled(false);
        savePathTextField.setBounds(70, 340, 250, 25);
        mainPanel.add(savePathTextField);
        savePathButton = new JButton("Browse..");
        savePathButton.setBounds(330, 340, 100, 25);
        savePathButton.addActionListener(this);
        mainPanel.add(savePathButton);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBounds(0, 400, 500, 100);
        processButton.addActionListener(this);
        processButton.setBounds(50, 400, 80, 30);
        buttonPanel.add(processButton);
        closeButton.addActionListener(this);
        closeButton.setBounds(145, 400, 80, 30);
        buttonPanel.add(closeButton);
        helpButton.setBounds(300, 400, 70, 30);
        buttonPanel.add(helpButton);
        mainPanel.add(buttonPanel);
        helpButton.addActionListener(this);

        // The content pane swaps between two cards: "Page 1" is this form and "Page 2" is the
        // processing panel shown while the GIF is built.
        cardLayout = new CardLayout();
        getContentPane().setLayout(cardLayout);
        getContentPane().add(mainPanel, "Page 1");
        gifProcessingPanel = new GIFProcessingPanel(this);
        gifProcessingPanel.setPreferredSize(new Dimension(500,500));
        getContentPane().add(gifProcessingPanel, "Page 2");
        bannerMenu = new JMenu("Banners");
        bannerMenu.setMnemonic('B');
        horizTextMenuItem = new JMenuItem("Scrolling Text Banner");
        horizTextMenuItem.addActionListener(this);
        bannerMenu.add(horizTextMenuItem);
        JMenuBar menuBar = new JMenuBar();
        // The Exit item exists only in standalone mode, where close ends the process; Alt+F4 is
        // its accelerator.
        if (owner == null)
        {
            JMenu fileMenu = new JMenu("File");
            fileMenu.setMnemonic('F');
            JMenuItem exitMenu = new JMenuItem("Exit");
            exitMenu.setMnemonic('x');
            exitMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK, false));
            exitMenu.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    close();
                }
            });
            fileMenu.add(exitMenu);
            menuBar.add(fileMenu);
        }
        menuBar.add(bannerMenu);
        setJMenuBar(menuBar);
        pack();
    }

    /**
     * Opens the frame dialog with a fresh GIFFrame and waits for it to close. The result is
     * appended only if it is non-null and holds an image, and it becomes the selected row. A
     * cancelled or empty result leaves the list unchanged.
     */
    private void addFrameButtonActionPerformed(ActionEvent evt)
    {
        if (gifFrameDialog == null)
        {
            gifFrameDialog = createGIFFrameDialog();
        }
        // The flag tells the dialog whether it runs standalone (owner is null) when it looks for
        // images to offer.
        gifFrameDialog.checkForAvailableImages(owner == null);
        GIFFrame frame = new GIFFrame();
        gifFrameDialog.setGifFrame(frame);
        gifFrameDialog.resetValues();
        frame = gifFrameDialog.showAndWait();
        if (frame != null && frame.getImage() != null)
        {
            listModel.add(listModel.size(), frame);
            frameList.setSelectedIndex(listModel.size() - 1);
            savePathTextField.setEnabled(true);
            savePathButton.setEnabled(true);
        }
    }

    final void removeFrameButtonActionPerformed(ActionEvent evt)
    {
        int selIndices[] = frameList.getSelectedIndices();
        // every removal shifts the remaining selected indices down by one
        int count = 0;
        // For example, the selected indices [1, 3, 4], which come in ascending order, remove the
        // rows at positions 1, 3-1=2 and 4-2=2.
        for (int i = 0; i < selIndices.length; i++)
        {
            listModel.remove(selIndices[i] - count++);
        }
    }

    private void moveUpButtonActionPerformed(ActionEvent evt)
    {
        int selIndices[] = frameList.getSelectedIndices();
        for (int i = 0; i < selIndices.length; i++)
        {
            if (selIndices[i] != 0)
            {
                // Copies the row above its current position, which pushes the original down to
                // index+1; removing that index completes the swap. For example, moving row 3
                // inserts a copy at 2, and the original, now at 4, is removed.
                listModel.insertElementAt(listModel.elementAt(selIndices[i]), selIndices[i] - 1);
                listModel.remove(selIndices[i] + 1);
                frameList.setSelectedIndex(selIndices[i] - 1);
            }
        }

    }

    private void moveDownButtonActionPerformed(ActionEvent evt)
    {
        int selIndices[] = frameList.getSelectedIndices();
        for (int i = 0; i < selIndices.length; i++)
        {
            if (selIndices[i] != listModel.size() - 1)
            {
                // Copies the next row in front of the selected one, which shifts the selected row
                // and the original next row down by one. Removing index+2 drops the duplicate. For
                // example, with row 2 selected, row 3 is copied to 2, the original row 3 moves to
                // 4 and is removed.
                listModel.insertElementAt(listModel.elementAt(selIndices[i] + 1), selIndices[i]);
                listModel.remove(selIndices[i] + 2);
                frameList.setSelectedIndex(selIndices[i] + 1);
            }
        }
    }

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt)
    {
        // Hides the window and then releases its native resources.
        setVisible(false);
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        System.out.println("JPhotoAnim by Alex Morgan");
        System.out.println("Using Java Runtime Version " + System.getProperty("java.runtime.version"));
        // A null owner starts standalone mode, with a splash screen, registration check and exit
        // on close.
        new GIFAnimatorFrame(null, true).setVisible(true);
    }

    /**
     * Keeps the numeric label beside the quality slider in step with the slider's value.
     */
    public void stateChanged(ChangeEvent e)
    {
        qualityValueLabel.setText(qualitySlider.getValue() + "");
    }

    /**
     * Routes every button and menu action in this window by comparing the event source with each
     * control.
     */
    public void actionPerformed(final ActionEvent evt)
    {
        if (evt.getSource() == processButton)
        {
            // The checks run in order, and the first failing one shows an error and stops: an
            // explicit size must have both fields filled, then a save path is required, then the
            // target must be writable.
            if (!firstFrameCheckBox.isSelected() && (widthField.getText().trim().length() <= 0 || heightField.getText().trim().length() <= 0))
            {
                JOptionPane.showMessageDialog(this, "Please select the size of the image to be generated.\n Either select the size to be of the first frame\n or specify a width and height.", "Processing Error!", JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (savePathTextField.getText().trim().length() <= 0)
            {
                JOptionPane.showMessageDialog(this, "Please select the location where the image is to be saved.", "Processing Error!", JOptionPane.ERROR_MESSAGE);
                savePathTextField.requestFocus();
                return;
            }
            saveFile = new File(savePathTextField.getText().trim());
            if (saveFile.exists() && !saveFile.canWrite())
            {
                JOptionPane.showMessageDialog(this, "The image cannot be saved in the specified location, \n probably because the path is invalid or you do not have write permission. ", "Processing Error!",
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (saveFile.exists() == false)
            {
                // A bare name such as "anim.gif" has no parent directory. It is placed in the
                // chooser's current directory, for example "/home/u/anim.gif", and the whole
                // validation runs again on the new text.
                if (saveFile.getParentFile() == null)
                {
                    savePathTextField.setText(chooser.getCurrentDirectory() + File.separator + saveFile.getName());
                    actionPerformed(evt);
                    return;
                }
                if (saveFile.getParentFile().exists() == false)
                {
                    JOptionPane.showMessageDialog(this, "The image cannot be saved in the specified location, \n probably because the path is invalid or you do not have write permission. ",
                                                  "Processing Error!", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            else
            {
                // An existing file is replaced only after the user confirms; any answer other than
                // Yes cancels processing.
                int choice = JOptionPane.showConfirmDialog(this, "File Exist. Overwrite?", "JPhotoBrush Pro Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }
            // The processing panel is shown before the thread starts, so the form cannot be edited
            // while the GIF is built; showFirstPanel returns to the form.
            cardLayout.show(getContentPane(), "Page 2");
            new GIFProcessingThread(this).start();

        }
        else if (evt.getSource() == savePathButton)
        {
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            {
                String path = chooser.getSelectedFile().getAbsolutePath();
                // Ensures the .gif extension; for example, a chosen "anim" becomes "anim.gif". The
                // comparison is case-sensitive.
                if (path.endsWith(".gif") == false)
                {
                    path = path + ".gif";
                }
                savePathTextField.setText(path);
            }
        }
        else if (evt.getSource() == horizTextMenuItem)
        {
            // The banner dialog is created on first use and only made visible again on later uses;
            // it starts with an empty list, a bold 20-point Dialog font and black color.
            if (bannerDialog == null)
            {
                bannerDialog = new BannerDialog(this, new Vector(), new Font("Dialog", Font.BOLD, 20), Color.black);
            }
            else
            {
                bannerDialog.setVisible(true);
            }
        }
        else if (evt.getSource() == closeButton)
        {
            // Hidden first, so that in embedded mode close only clears the form; in standalone
            // mode close ends the process.
            setVisible(false);
            close();
        }
        else if (evt.getSource() == helpButton)
        {
            showHelpBrowser();
        }
    }

    private void createHelpBrowser() throws Exception
    {
        helpBrowser = new HelpBrowser(this, "JPhotoAnim", "JPhotoAnim_Content.htm", "JPhotoAnim.htm");
    }

    /**
     * Creates the help browser on first request and reuses it afterwards.
     */
    public void showHelpBrowser()
    {
        try
        {
            if (helpBrowser == null)
            {
                createHelpBrowser();
            }
            helpBrowser.setVisible(true);
        }
        catch (Exception e)
        {
        }
    }

    public void showFirstPanel()
    {
        cardLayout.show(getContentPane(), "Page 1");
    }

    /**
     * Appends the given frames after any existing rows, keeping their array order, and then
     * selects the last row.
     */
    public void setGIFFrames(GIFFrame[] gifFrames)
    {
        int size = listModel.getSize();
        for (int i = 0; i < gifFrames.length; i++)
        {
            listModel.add(size, gifFrames[i]);
            size++;
        }
        frameList.setSelectedIndex(listModel.getSize() - 1);
    }

    final GIFFrameDialog createGIFFrameDialog()
    {
        // The third argument is true only when the window runs standalone, matching the flag used
        // when checking for images.
        return new GIFFrameDialog(this, owner, owner == null);
    }

    /**
     * Clears the frame list and save path so a reopened window starts empty. Standalone mode ends
     * the process; embedded mode only hides the window, so the same instance can be shown again.
     */
    void close()
    {
        listModel.removeAllElements();
        savePathTextField.setText("");
        if (owner == null)
        {
            System.exit(0);
        }
        else
        {
            setVisible(false);
        }
        System.gc();
    }

    /**
     * Receives window events because the constructor enabled WINDOW_EVENT_MASK; a close request
     * hides the window and then runs close.
     */
    public void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            setVisible(false);
            close();
        }
    }

    /**
     * Reapplies the current look and feel to this window and to any child windows created so far;
     * the null checks cover dialogs that are only created on demand.
     */
    public void updateComponentLF()
    {
        SwingUtilities.updateComponentTreeUI(this);
        if (gifFrameDialog != null)
        {
            SwingUtilities.updateComponentTreeUI(gifFrameDialog);
        }
        if (bannerDialog != null)
        {
            SwingUtilities.updateComponentTreeUI(bannerDialog);
        }
        if (helpBrowser != null)
        {
            SwingUtilities.updateComponentTreeUI(helpBrowser);
        }
    }
}
