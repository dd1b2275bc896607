import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer of the hidden, zero-width columns. It is not a TableHeaderRenderer, so the table
 * setup gives these columns no room for a sort icon; the sorting order is kept but never drawn.
 */
class HiddenTableHeaderRenderer extends JLabel implements TableCellRenderer {

  public static int NONE = TableHeaderRenderer.NONE;

  public int sortingOrder = NONE;

  public void setSortingOrder(int aSortingOrder) {
    sortingOrder = aSortingOrder;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    return this;
  }
}
