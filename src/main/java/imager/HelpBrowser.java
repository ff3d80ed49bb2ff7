/*
 * A non-modal help window shows HTML pages in a right-hand pane and, when a contents page is
 * given, a contents pane on the left inside a split pane. A click on a link in either pane loads
 * its href into the right pane through setHelpPage. Page names without an http prefix are looked
 * up as class resources under resources/help/. Back and forward history are two stacks of page
 * names. setRightPage records the page being left in lastPath, and setHelpPage and the button
 * handlers move that name between the stacks and enable or disable the buttons to match.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpBrowser extends JPhotoDialog {
    JPanel topPanel = new JPanel();
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JSplitPane jSplitPane1;
    /**
     * Names of pages to return to with Back, most recent on top; forwardStack holds pages left by
     * going back.
     */
    Stack urlStack = new Stack();
    Stack forwardStack = new Stack();
    JButton m_ForwardButton = new JButton();
    JButton m_BackButton = new JButton();
    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JEditorPane rightEditorPane = new JEditorPane();
    /**
     * Created only when a contents page is given, so these stay null otherwise.
     */
    JScrollPane jScrollPane2;
    JEditorPane leftEditorPane;
    private String folderPath = "resources/help/";
    /**
     * Name of the page shown before the latest successful load into the right pane; callers read
     * it right after setRightPage returns true.
     */
    private String lastPath = null;
    private String title;

    public HelpBrowser(Dialog f) throws Exception {
        // Both one-argument constructors open the default contents and welcome pages.
        this(f,"JPhotoBrush Pro","helpcontent.htm","helpwelcome.htm");
    }
    public HelpBrowser(Frame f) throws Exception {
        this(f,"JPhotoBrush Pro","helpcontent.htm","helpwelcome.htm");
    }
    public HelpBrowser(Dialog f, String title,String content,String index) throws Exception {
        super(f,title,false);
        init(title,content,index);
    }
    public HelpBrowser(Frame f, String title,String content,String index) throws Exception {
        super(f,title,false);
        init(title,content,index);
    }
    private void init(String title,String content,String index) throws Exception {
        this.title = title;
        // jbInit must run first, because it creates the split pane and left pane that the next
        // steps use, and it does so only when content is non-null.
        jbInit(content);
        if (content != null) {
            jSplitPane1.setDividerLocation(150);
        }
        if (content != null) {
            setLeftPage(content);
        }
        this.setHelpPage(index);
        // The window is square and sized from the screen height alone, for example 1030 by 1030 on
        // a screen 1080 pixels high.
        setSize(((int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-50),((int)Toolkit.getDefaultToolkit().getScreenSize().getHeight()-50));
    }

    /**
     * The previous page goes onto the back stack only when a different page was actually loaded.
     * lastPath is set by setRightPage just before loading.
     */
    public void setHelpPage(String filename) {
        // Any exception, including one from a null filename, is printed and the history is left as
        // it was.
        try {
            if (setRightPage(filename)) {
                if (rightEditorPane.getPage() != null) {
                    if (lastPath != null) {
                        urlStack.push(lastPath);
                        m_BackButton.setEnabled(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void resetHelpPage(String filename) {
        try {
            // Clears both histories and disables both buttons; failures are ignored silently, so
            // the view may keep the old page.
            urlStack.removeAllElements();
            forwardStack.removeAllElements();
            setRightPage(filename);
            m_BackButton.setEnabled(false);
            m_ForwardButton.setEnabled(false);
        } catch (Exception e) {
        }
    }
    private boolean setRightPage(String filename) {
        return setRightPage(filename,true);
    }
    private boolean setRightPage(String filename,boolean addfolder) {
        boolean b=false;
        URL currentPage = null;
        try {
            // A name beginning with http is taken as an absolute URL; anything else is a class
            // resource, prefixed with the help folder when addfolder is true.
            if (!filename.startsWith("http")) {
                currentPage = getClass().getResource((addfolder?folderPath:"")+filename);
            } else {
                currentPage = new URL(filename);
            }
            // Asking for the page already shown does nothing and returns false, so a repeated
            // click on a link adds no history entry.
            if (rightEditorPane.getPage() == null || !rightEditorPane.getPage().equals(currentPage)) {
                if (rightEditorPane.getPage() != null) {
                    // With addfolder, lastPath keeps only the last path segment of the current
                    // URL, so ".../resources/help/intro.htm" becomes "intro.htm", which can later
                    // be resolved again against folderPath.
                    if (addfolder)
                        lastPath = rightEditorPane.getPage().getFile().substring(rightEditorPane.getPage().getFile().lastIndexOf("/")+1);
                    else
                        lastPath = filename;
                }
                // b becomes true only if setPage returns without an IOException; on a failed load
                // the method returns false and callers leave the history untouched.
                rightEditorPane.setPage(currentPage);
                b=true;
            }
        }
        catch (IOException ex1) {
            b=false;
            ex1.printStackTrace();
        }
        return b;
    }
    private void setLeftPage(String filename) {
        setLeftPage(filename,true);
    }
    /**
     * Resolves names the same way as setRightPage but keeps no history; it loads the contents
     * pane.
     */
    private void setLeftPage(String filename,boolean addfolder) {
        URL currentPage = null;
        try {
            if (!filename.startsWith("http")) {
                currentPage = getClass().getResource((addfolder?folderPath:"")+filename);
            } else {
                currentPage = new URL(filename);
            }
            leftEditorPane.setPage(currentPage);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    void jbInit(String content) throws Exception {
        if (content != null) {
            jSplitPane1 = new JSplitPane();
            jScrollPane2 = new JScrollPane();
            leftEditorPane = new JEditorPane();
            // The left contents component gets 80 percent of any extra width when the split pane
            // grows.
            jSplitPane1.setResizeWeight(0.8);
            leftEditorPane.addHyperlinkListener(new javax.swing.event.HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    leftEditorPane_hyperlinkUpdate(e);
                }
            });
            leftEditorPane.setEditable(false);
            leftEditorPane.setContentType("text/html");
        }
        panel1.setLayout(borderLayout1);
        m_ForwardButton.setEnabled(false);
        m_ForwardButton.setToolTipText("Forward");
        m_ForwardButton.setText(">>");
        m_ForwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_ForwardButton_actionPerformed(e);
            }
        });
        m_BackButton.setEnabled(false);
        m_BackButton.setToolTipText("Back");
        m_BackButton.setText("<<");
        m_BackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_BackButton_actionPerformed(e);
            }
        });
        topPanel.setLayout(flowLayout1);
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 15));
        jLabel1.setForeground(new Color(255, 125, 92));
        jLabel1.setText(title+" Help");
        jLabel1.setIcon(ImagerGlobal.loadIcon("resources/help.gif",this));
        jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
        rightEditorPane.setEditable(false);
        rightEditorPane.setContentType("text/html");
        rightEditorPane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                rightEditorPane_hyperlinkUpdate(e);
            }
        });
        getContentPane().add(topPanel, BorderLayout.NORTH);
        topPanel.add(m_BackButton, null);
        topPanel.add(m_ForwardButton, null);
        topPanel.add(jLabel1, null);
        topPanel.setPreferredSize(new Dimension(500, 50));
        getContentPane().add(panel1,BorderLayout.CENTER);
        if (content != null) {
            // The string constraints "right" and "left" choose the split pane side for each scroll
            // pane.
            jSplitPane1.add(jScrollPane1,"right");
            jSplitPane1.add(jScrollPane2,"left");
            jScrollPane2.getViewport().add(leftEditorPane, null);
            jScrollPane1.getViewport().add(rightEditorPane, null);
            panel1.add(jSplitPane1, BorderLayout.CENTER);
        } else {
            // Without a contents page the page pane fills the whole center.
            jScrollPane1.getViewport().add(rightEditorPane,null);
            panel1.add(jScrollPane1);
        }
    }
    /**
     * Calls setRightPage directly rather than setHelpPage, so going back adds nothing to the
     * back stack. The page just left, now in lastPath, goes onto the forward stack.
     */
    void m_BackButton_actionPerformed(ActionEvent e) {
        try {
            String s = null;
            if (!urlStack.empty()) {
                // Forward is enabled because a page is about to be left; Back is disabled once its
                // stack is empty.
                s = (String)urlStack.pop();
                m_ForwardButton.setEnabled(true);
                if (urlStack.empty()) {
                    m_BackButton.setEnabled(false);
                }
                if (setRightPage(s))
                    forwardStack.push(lastPath);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void m_ForwardButton_actionPerformed(ActionEvent e) {
        try {
            String s = null;
            if (!forwardStack.empty()) {
                s = (String)forwardStack.pop();
                m_BackButton.setEnabled(true);
                if (forwardStack.empty()) {
                    m_ForwardButton.setEnabled(false);
                }
                // Goes through setHelpPage, unlike Back, so the page being left is pushed onto the
                // back stack again.
                this.setHelpPage(s);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    void rightEditorPane_hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // getDescription gives the raw href text, so a relative link such as a plain file name
            // is resolved against the help folder.
            this.setHelpPage(e.getDescription());
        }
    }
    void leftEditorPane_hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // Links in the contents pane open in the right-hand pane, and the contents pane stays
            // as it is.
            this.setHelpPage(e.getDescription());
        }
    }
}
