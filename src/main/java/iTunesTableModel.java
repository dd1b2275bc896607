import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//===========================================================================
/***
Model of the track table: one row Vector per track, one heading per column.
***/
//=============================================================================
public class iTunesTableModel extends DefaultTableModel
{
	//===========================================================================
	public iTunesTableModel(Vector data, Vector columnNames)
	{
		super(data, columnNames);
	}
}
