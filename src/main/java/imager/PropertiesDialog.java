/*
 * Modal, non-resizable dialog that reports on the image in the owner's selected frame: its name,
 * folder, extension, size, pixel dimensions and whether it has unsaved changes. The constructor
 * reads these values from the frame once and writes them into a six-row, two-column grid of
 * caption and value labels built by jbInit. Nothing refreshes them afterwards, and OK disposes the
 * dialog.
 */
package imager;

import imager.components.dialogs.JPhotoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PropertiesDialog extends JPhotoDialog {
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	/**
	 * The grid fills left to right in add order, so each caption label must be added just before
	 * its value label.
	 */
	GridLayout gridLayout1 = new GridLayout(6,2);
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JButton m_OkButton = new JButton();

	public PropertiesDialog(Imager owner){
		
		super(owner,"Image Properties",true);

			try {
				jbInit();
				
				// Any exception here, for example from a null selected frame, goes to the catch
				// below, which prints it and skips the sizing and placement that follow.
				InternalImageFrame ins=owner.m_SelectedFrame;	
				jLabel2.setText(ins.getTitle());
				jLabel4.setText(ins.getImageFile().exists() ? ins.getImageFile().getParent() : "not yet a physical file");
				
				// The extension is the text after the last dot of the title, so 'photo.old.png'
				// gives 'png'. A title with no dot shows 'not yet a physical file'.
				int lastindex = ins.getTitle().lastIndexOf(".");
				
				jLabel6.setText(lastindex!=-1 ?ins.getTitle().substring(lastindex+1) :"not yet a physical file");

				// A file on disk reports its byte length. Otherwise the size is estimated at four
				// bytes per pixel, so a 100x50 image shows 20000 bytes in Memory.
				jLabel8.setText((ins.getImageFile().exists() ?  
						(ins.getImageFile().length() + " bytes in disk") 
				:  
					(ins.getImage().getWidth(null)*ins.getImage().getHeight(null)*4 + " bytes in Memory")));
				
				jLabel10.setText(ins.getImage().getWidth(null) + " , " + ins.getImage().getHeight(null));
				
				// Modified shows the inverse of isSaved, so an unsaved file prints true.
				jLabel12.setText((!ins.getImageFile().isSaved())+"");
				
				// Fixed 300x300 size, centred over the owner frame.
				this.setSize(300,300);
				this.setLocationRelativeTo(owner);
				this.getRootPane().setDefaultButton(m_OkButton);
				
			}

			catch (Exception e) {
				e.printStackTrace();
			}

		}

		void jbInit() throws Exception {
			panel1.setLayout(gridLayout1);
			jPanel1.setMinimumSize(new Dimension(10, 50));
			jPanel1.setPreferredSize(new Dimension(10, 50));
			panel1.setBorder(BorderFactory.createEtchedBorder());
			jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel1.setText("File Name:");
			jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel2.setText("jLabel2");
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel3.setText("File path:");
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel4.setText("jLabel4");
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel5.setText("File type:");
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel6.setText("jLabel6");
			jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel7.setText("File size:");
			jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel8.setText("jLabel8");
			jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel9.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel9.setText("File dimension");
			jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel10.setHorizontalTextPosition(SwingConstants.CENTER);
			jLabel10.setText("jLabel10");
			m_OkButton.setText("   Ok   ");
			m_OkButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_OkButton_actionPerformed(e);
				}
			});
			jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel11.setText("Modified ?");
			jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel12.setText("jLabel12");
			this.setResizable(false);
			this.getContentPane().add(panel1);
			panel1.add(jLabel1, null);
			panel1.add(jLabel2, null);
			panel1.add(jLabel3, null);
			panel1.add(jLabel4, null);
			panel1.add(jLabel5, null);
			panel1.add(jLabel6, null);
			panel1.add(jLabel7, null);
			panel1.add(jLabel8, null);
			panel1.add(jLabel9, null);
			panel1.add(jLabel10, null);
			panel1.add(jLabel11, null);
			panel1.add(jLabel12, null);
			this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
			jPanel1.add(m_OkButton, null);
		}
		/**
		 * These labels are initialised with the other fields before the constructor body runs, so
		 * jbInit can already configure and add them.
		 */
		JLabel jLabel11 = new JLabel();
		JLabel jLabel12 = new JLabel();
		void m_OkButton_actionPerformed(ActionEvent e) {
			// dispose releases the window itself rather than only hiding it.
			this.dispose();
			
		}

}
