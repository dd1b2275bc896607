/*
 * Draws a table header cell as a raised button whose text is the cell value and whose icon depends
 * on the sort order and selected flag held in this renderer. The icons are static and shared by
 * every instance, and they are loaded by the first constructor call that finds them unset. Callers
 * change the look through setSortingOrder and setSelected.
 */
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class TableHeaderRenderer extends JButton implements TableCellRenderer {

  public static ImageIcon ICON_DESCENDING_ORDER = null;
  public static ImageIcon ICON_NO_ORDER;
  public static ImageIcon ICON_ASCENDING_ORDER;
  
  public static ImageIcon ICON_SELECTED_DESCENDING_ORDER = null ;
  public static ImageIcon ICON_SELECTED_ASCENDING_ORDER = null;
  public static ImageIcon ICON_SELECTED_NO_ORDER = null;
  
  /**
   * Only these three values pick an icon; any other sortingOrder leaves the cell without one.
   */
  public static int DESCENDING = -1;
  public static int NONE = 0;
  public static int ASCENDING = 1;

  /**
   * Belongs to the renderer, not to a column, since the column argument is ignored, so each column
   * that needs its own arrow needs its own instance.
   */
  public int sortingOrder = NONE;
  public boolean selected = false;

  public TableHeaderRenderer() {
    setBorder(Borders.raisedBorder);
    setHorizontalAlignment(JButton.LEFT);
    // Icon paths are relative to the working directory; ICON_NO_ORDER stays null, so an unsorted,
    // unselected header shows text only.
    if (ICON_DESCENDING_ORDER == null) {
      ICON_DESCENDING_ORDER = new ImageIcon("images/downarrow.gif");
      ICON_NO_ORDER = null; 
      ICON_ASCENDING_ORDER = new ImageIcon("images/uparrow.gif");
      ICON_SELECTED_DESCENDING_ORDER = new ImageIcon("images/selected_downarrow.gif");
      ICON_SELECTED_ASCENDING_ORDER = new ImageIcon("images/selected_uparrow.gif");
      ICON_SELECTED_NO_ORDER = new ImageIcon("images/selected.gif");
    }
  }
    
  public void setSelected(boolean aFlag) {
    selected = aFlag; 
    repaint();
  } 
    
  public void setSortingOrder(int aSortingOrder) { 
    sortingOrder = aSortingOrder;
    repaint();
  }
    
  public Component getTableCellRendererComponent( JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
      }
    }
    String caption = value == null ? "" : value.toString();
    ImageIcon icon = null;
        
    if (sortingOrder == DESCENDING) {
      if (selected) { 
        icon = ICON_SELECTED_DESCENDING_ORDER;
      }
      else {
        icon = ICON_DESCENDING_ORDER;
      }
    }
    else if (sortingOrder == NONE) {
      if (selected) { 
        icon = ICON_SELECTED_NO_ORDER;
      }
      else {
        icon = ICON_NO_ORDER;
      } 
    }
    else if (sortingOrder == ASCENDING) { 
      if (selected) { 
        icon = ICON_SELECTED_ASCENDING_ORDER;
      }
      else {
        icon = ICON_ASCENDING_ORDER;
        
      }
    }
    setText(caption);
    setIcon(icon);
    // The same button is reconfigured and returned for every cell it paints.
    return this;
  } 
}
