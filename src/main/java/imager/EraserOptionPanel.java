/*
 * Option panel for the eraser: a size slider from 1 to 51 with a live circle preview, and two
 * exclusive radio buttons. The buttons choose between erasing to the background color and
 * restoring the original color. Callers read size and choice on demand through getEraserSize and
 * getEraseOption. Switching the choice also fires a property change, named "original image" when
 * restore is picked and "original color" when erase-to-background is picked, for listeners such as
 * EraserPalette.
 */
package imager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EraserOptionPanel extends JPanel {
	JSlider m_EraserSizeSlider = new JSlider();
	JLabel jLabel1 = new JLabel();
	EraserSamplePanel eraserSamplePanel;

	private JRadioButton restoreColorButton = new JRadioButton();

	private JRadioButton eraseBackgroundButton = new JRadioButton();

	private ButtonGroup buttonGroup = new ButtonGroup();

	public static final int BACKGROUND = 0;
	public static final int ORIGINAL = 1;

	public EraserOptionPanel() {
		eraserSamplePanel = new EraserSamplePanel(this);

		try {
			jbInit();
			// Set after jbInit so the slider's change listener repaints the sample at the starting
			// size.
			m_EraserSizeSlider.setValue(20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String args[]) {
		new EraserOptionPanel();
	}

	static class EraserSamplePanel extends JPanel {
		EraserOptionPanel owner;

		EraserSamplePanel(EraserOptionPanel panel) {
			owner = panel;
			setOpaque(false);
		}

		/**
		 * Draws, in XOR mode against the panel background, a white circle centred in the panel
		 * whose diameter is the slider value; with the 114x50 bounds and size 20 the oval starts
		 * at (47,15).
		 */
		public void paint(Graphics g) {
			g.setXORMode(getBackground());
			g.setColor(Color.white);
			g.fillOval(getWidth() / 2 - owner.m_EraserSizeSlider.getValue() / 2,
					getHeight() / 2 - owner.m_EraserSizeSlider.getValue() / 2,
					owner.m_EraserSizeSlider.getValue(),
					owner.m_EraserSizeSlider.getValue());
		}
	}

	private void jbInit() throws Exception {
		setLayout(null);
		m_EraserSizeSlider.setMaximum(51);
		m_EraserSizeSlider.setMinimum(1);
		m_EraserSizeSlider.setMinorTickSpacing(5);
		m_EraserSizeSlider.setPaintLabels(true);
		m_EraserSizeSlider.setPaintTicks(true);
		m_EraserSizeSlider.setBounds(new Rectangle(19, 31, 159, 38));
		m_EraserSizeSlider
				.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						m_EraserSizeSlider_stateChanged(e);
					}
				});
		jLabel1.setText("Eraser Size");
		jLabel1.setBounds(new Rectangle(19, 3, 72, 29));
		eraserSamplePanel.setBounds(new Rectangle(180, 1, 114, 50));
		restoreColorButton.setText("restore original color");
		restoreColorButton.setBounds(new Rectangle(19, 69, 188, 25));
		restoreColorButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton1_itemStateChanged(e);
			}
		});
		eraseBackgroundButton.setSelected(true);
		eraseBackgroundButton.setText("erase to background color");
		eraseBackgroundButton.setBounds(new Rectangle(19, 93, 198, 23));
		eraseBackgroundButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				jRadioButton2_itemStateChanged(e);
			}
		});
		add(jLabel1);
		add(m_EraserSizeSlider);
		add(restoreColorButton, null);
		add(eraseBackgroundButton, null);
		add(eraserSamplePanel);

		buttonGroup.add(restoreColorButton);
		buttonGroup.add(eraseBackgroundButton);
	}

	void m_EraserSizeSlider_stateChanged(ChangeEvent e) {
		eraserSamplePanel.repaint();
	}

	public int getEraserSize() {
		return m_EraserSizeSlider.getValue();
	}

	public int getEraseOption() {
		// Returns 0 for erase to background and 1 for restore original.
		return (eraseBackgroundButton.isSelected() ? BACKGROUND : ORIGINAL);
	}

	void jRadioButton1_itemStateChanged(ItemEvent e) {
		// Item events fire on both selection and deselection, so this check sends one event per
		// switch; the old and new values differ, so the event is never suppressed as unchanged.
		if (restoreColorButton.isSelected())
			firePropertyChange("original image", "new value", "old value");
	}

	void jRadioButton2_itemStateChanged(ItemEvent e) {
		if (eraseBackgroundButton.isSelected())
			firePropertyChange("original color", "new value", "old value");
	}
}
