/*
 * Sorts a table when its header is clicked: the click's x position is mapped to a view column,
 * then to a model index, and MyReports is asked to sort on that index. A click on the column that
 * is already sorted first flips the sort order, so repeated clicks alternate the direction.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

//===========================================================================
/***
Sort the table by column when the column header is clicked on.
***/
//=============================================================================
public class iTunesColumnListener extends MouseAdapter
{
    private JTable table = null;
	private MyReports myReports = null;

	//===========================================================================
	public iTunesColumnListener(MyReports myReports, JTable table)
	{
		this.myReports = myReports;
		this.table = table;
    }

	//===========================================================================
	public void mouseClicked(MouseEvent ev)
	{
		TableColumnModel colModel = table.getColumnModel();
		int columnModelIndex = colModel.getColumnIndexAtX(ev.getX());
		//click on the header area right of the last column
		if( columnModelIndex < 0 ) return;
		// The model index is used because columns can be reordered in the view, so view and model
		// positions may differ.
		int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();

		if(modelIndex < 0 ) return;


		// Choosing a new column keeps the current order; only a repeat click on the same column
		// toggles it.
		if( myReports.getSortColumn() == modelIndex )
		{
			myReports.toggleSortOrder();
		}
		myReports.sortTable(modelIndex);
  	}
}
