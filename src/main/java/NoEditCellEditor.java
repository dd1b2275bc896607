import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor that never edits: no event starts editing, so the track table's cells stay read-only.
 */
public class NoEditCellEditor extends AbstractCellEditor implements TableCellEditor
    {


    public Component getTableCellEditorComponent(
                        JTable table, Object value, boolean isSelected, int row, int column )
        {
        return null;
        }


    public boolean isCellEditable( EventObject event )
        {
        return false;
        }


    public Object getCellEditorValue()
        {
        return null;
        }

    }
