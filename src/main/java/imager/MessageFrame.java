/*
 * Builds a modal dialog with a read-only, word-wrapping text area in a scroll pane and an OK
 * button that disposes the dialog. The no-argument constructor uses no owner and the DEMO type, so
 * it shows the trial text. setMessage replaces whatever text is shown.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal message window of the licence checks. Built for the trial with no message of its own, it
 * shows the trial reminder.
 */
public class MessageFrame extends JDialog {

    public String registeredString = "Thank you for registering.";
    public String registrationFailed = "The registration failed. The program will now exit.";

    private JTextArea messageArea = new JTextArea(8, 40);

    public MessageFrame() {
        this(null, Application.DEMO);
    }

    public MessageFrame(Frame owner, int appType) {
        // The dialog is modal, so showing it blocks the caller until OK disposes it.
        super(owner, ImagerGlobal.IMAGERDIALOGMSG, true);
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        // Only the DEMO type gets preset text. Any other type starts empty until setMessage is
        // called.
        if (appType == Application.DEMO)
            setMessage("This is the trial version. Images it saves carry a trial stamp.\n\n"
                    + "To get the full version, visit " + ImagerGlobal.BUY_URL);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        getContentPane().add(new JScrollPane(messageArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack sizes the dialog from the text area's 8 rows by 40 columns. It must run before
        // setLocationRelativeTo so that centring uses the final size.
        pack();
        // With a null owner, setLocationRelativeTo centres the dialog on the screen.
        setLocationRelativeTo(owner);
    }

    public void setMessage(String message) {
        messageArea.setText(message);
        // Moving the caret to 0 makes the scroll pane show the start of a long message, not its
        // end.
        messageArea.setCaretPosition(0);
    }
}
