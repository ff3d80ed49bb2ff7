/*
 * Shows a modal, fixed-size dialog with a picture, a scrollable read-only biography, a contact
 * label and a link label, closed by its OK button. The constructor loads the icon before calling
 * jbInit, because jbInit sets a border and bounds on imageLabel and needs it to exist. If any
 * setup step throws, the stack trace is printed and the rest of that setup is skipped. panel1 has
 * no layout manager, so each child is placed by the bounds given to it.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;
import imager.resources.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class AboutAuthorDialog extends JPhotoDialog
{
    JPanel panel1 = new JPanel();
    private JLabel imageLabel;
    private Border imageBorder;
    /**
     * Text shown in aboutTextArea; a newline in it starts a new paragraph in the wrapped text
     * area.
     */
    private String aboutAuthor =
       "Alex Morgan has been in software development since 1999 mainly in java " +
      "technologies. His areas of interest include application development, client-server "+
      "technologies, imaging , GUI development. When he is not in front of the computer, he enjoys "+
      "playing badminton, swimming, travelling and charcoal sketching. \n"+
      "He always had a fascination for imaging and graphics and wanted to make an application as a hobby "+
      "that can manipulate images and that is easily affordable by users. "+
      "Thus JPhotoBrush was born. Finding time out of his crammed week-ends, he started the initial 'JPhotoBrush' "+
      "in January 2002 as a small image processing application in java. "+
      "After its very positive response and popularity, he improvised it to 'JPhotoBrush Pro', which is a more professional application. "+
      "There are yet tons of tools and features to come in the next releases. Legal buyers get free updates. \n"+
      "Alex holds Indian nationality and has a bachelor degree in Electronics & Telecommunication engineering. "+
      " He had worked in different places in India, USA, UK. The author is based in UK now.";
    private URLLabel homepageLabel = new URLLabel();
    private JButton okButton = new JButton();
    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Fields are set in the order they are declared, so aboutAuthor already holds its text when
     * this text area is built.
     */
    private JTextArea aboutTextArea = new JTextArea(aboutAuthor);
    private JLabel emailLabel = new JLabel();

    public AboutAuthorDialog(Frame frame)
    {
        super(frame, "About the Author", true);
        try
        {
            ImageIcon ii  = Resource.getIconResource("images/author");
                  imageLabel  = new JLabel(ii);
            jbInit();
            setSize(450,370);
            // Centring comes after setSize, so it uses the dialog's final 450 by 370 size; a null
            // frame centres the dialog on the screen.
            setLocationRelativeTo(frame);
            // Pressing Enter anywhere in the dialog triggers OK and closes it.
            getRootPane().setDefaultButton(okButton);
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null owner, so the dialog has no parent frame and is centred on the screen.
     */
    public AboutAuthorDialog()
    {
        this(null);
    }

    private void jbInit() throws Exception
    {
        imageBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white, new Color(109, 109, 109), new Color(156, 156, 156));
        // A null layout means a child added without bounds has zero size and does not show.
        panel1.setLayout(null);
        imageLabel.setBorder(imageBorder);
        imageLabel.setOpaque(true);
        imageLabel.setBounds(new Rectangle(10, 7, 133, 164));
        // The text shown and the target passed to setLink further down are set separately, so a
        // change to one does not change the other.
        homepageLabel.setText("visit my homepage:http://www.author-homepage.example");
        homepageLabel.setBounds(new Rectangle(9, 267, 413, 36));
        okButton.setBounds(new Rectangle(187, 305, 62, 26));
        okButton.setText("Ok");
        okButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        scrollPane.setBounds(new Rectangle(178, 6, 258, 264));
        // Read-only with word wrap, so long lines break between words and fit the 258-pixel-wide
        // scroll pane.
        aboutTextArea.setEditable(false);
        aboutTextArea.setWrapStyleWord(true);
        aboutTextArea.setLineWrap(true);
        setResizable(false);
        emailLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
        emailLabel.setText("alex.morgan@mail.example");
        emailLabel.setBounds(new Rectangle(20, 193, 141, 51));
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(imageLabel, null);
        panel1.add(scrollPane, null);
        panel1.add(emailLabel, null);
        panel1.add(okButton, null);
        panel1.add(homepageLabel, null);
        // Adding the text area to the viewport makes it the view that the scroll pane scrolls.
        scrollPane.getViewport().add(aboutTextArea, null);
        homepageLabel.setLink("http://www.author-homepage.example");
    }

    /**
     * Releases the dialog's window resources; a modal show call returns once the dialog is closed.
     */
    void jButton1_actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
