/*
 * Builds a palette window that shows one thumbnail per stamp set in a two-column scrolling grid,
 * with a scale slider underneath. Each thumbnail reports a click as a "thumbnail selected"
 * property event; propertyChange passes it to setSelectedThumbnail, which clears the old highlight
 * and moves the slider to the new set's display ratio. Moving the slider works the other way: it
 * writes the percentage back as a ratio on the selected set and repaints its thumbnail.
 */
package imager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StampPalette extends PaletteFrame implements PropertyChangeListener {
  private JScrollPane jScrollPane1;


  ThumbNail  selectedThumbnail;
  private JPanel jPanel1 = new JPanel();
  private JSlider jSlider1 = new JSlider();
  private JLabel jLabel1 = new JLabel();

  public StampPalette(Vector stampsets) {
    super( "Stamp Options");
    this.setFrameIcon(ImagerGlobal.loadIcon("resources/stamp.gif",this));

    jScrollPane1 = new JScrollPane();
    int THUMBNAILSIZE = 100;
    int NUMCOL = 2;
    JPanel panel = new JPanel();
    // Rounds the row count up, so 5 sets give 5/2 + 1 = 3 rows.
    int NUMROW = stampsets.size()/NUMCOL + (stampsets.size()%NUMCOL == 0? 0 : 1);
    panel.setLayout(new GridLayout(NUMROW, NUMCOL));

    for (int  i = 0; i < stampsets.size(); i++) {
      ThumbNail thumbnail = new ThumbNail((StampSet)stampsets.elementAt(i));

      thumbnail.setToolTipText(((StampSet)stampsets.elementAt(i)).getName());

      thumbnail.addPropertyChangeListener("thumbnail selected",  this);
      thumbnail.drawOutline(true);
      thumbnail.setFillColor(Color.white);
      panel.add(thumbnail);
      if (i == 0) {
        // The slider's change listener is only attached later in jbInit, so this call moves the
        // slider without writing a ratio back to the set.
        setSelectedThumbnail(thumbnail);
        // setSelectedThumbnail only clears the flag on the previous thumbnail, so the first one's
        // flag is set here.
        thumbnail.selected = true;
      }
    }
    // Gives 100 pixels per cell, so 5 sets ask for 200 by 300 and the scroll pane scrolls once
    // that exceeds the view.
    panel.setPreferredSize(new Dimension(THUMBNAILSIZE*NUMCOL, THUMBNAILSIZE*NUMROW));
    jScrollPane1.setViewportView(panel);

    this.setSize(250,390);

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
      jPanel1.setPreferredSize(new Dimension(10, 80));
      jLabel1.setText("Scale %");
      jSlider1.setValue(100);
      jSlider1.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { jSlider1_stateChanged(e); } });
      jSlider1.setMajorTickSpacing(100);
      // The range runs from 1 to 301 percent, so the ratio never reaches zero; labels fall at 1,
      // 101, 201 and 301.
      jSlider1.setMaximum(301);
      jSlider1.setMinimum(1);
      jSlider1.setPaintLabels(true);
      jSlider1.setPaintTicks(true);
      this.getContentPane().add(jScrollPane1,  BorderLayout.CENTER);
      this.getContentPane().add(jPanel1,  BorderLayout.SOUTH);
      jPanel1.add(jLabel1, null);
      jPanel1.add(jSlider1, null);
  }

  public void propertyChange(PropertyChangeEvent e) {
    setSelectedThumbnail((ThumbNail)e.getNewValue());
  }

  void setSelectedThumbnail(ThumbNail thumbnail) {
    // Selecting the current thumbnail again leaves the slider and the set's ratio alone.
    if (selectedThumbnail == thumbnail)
      return;
    if (selectedThumbnail != null) {
      selectedThumbnail.selected = false;
      selectedThumbnail.repaint();
    }
    selectedThumbnail = thumbnail;
    // Truncates to a whole percent, so a ratio of 1.5 gives 150. The assignment on the line above
    // must come first: if the value changes, the slider's listener writes value/100 back to the
    // set that is now selected.
    jSlider1.setValue((int)(((StampSet)thumbnail.drawable).getDisplayRatio()*100));
  }

  public StampSet getSelectedStampSet() {
    // Expects a selection, which exists only if the palette was built with at least one stamp set.
    return (StampSet) selectedThumbnail.drawable;
  }

  void jSlider1_stateChanged(ChangeEvent e) {
    // Converts the percentage to a ratio, so 250 becomes 2.5f. The check covers a palette built
    // with no stamp sets.
    if (selectedThumbnail!=null) {
      ((StampSet)selectedThumbnail.drawable).setDisplayRatio(jSlider1.getValue()/100f);
      selectedThumbnail.repaint();
    }
  }
}
