/*
 * Passes the second click of a double-click on the track table to the frame's doubleClick, which
 * plays the selected song.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//===========================================================================
/***
Plays the selected song when a row of the track table is double-clicked.
***/
//=============================================================================
public class TableMouseListener extends MouseAdapter
{
	private MyReports myReports = null;

	//===========================================================================
	public TableMouseListener(MyReports myReports)
	{
		this.myReports = myReports;
	}

	//===========================================================================
	public void mouseClicked(MouseEvent ev)
	{
		// A triple click reports a count of 3, so it does not start a second play.
		if( ev.getClickCount() == 2 )
		{
			myReports.doubleClick(ev);
		}
	}
}
