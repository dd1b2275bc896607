import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//===========================================================================
/***
Hands a click on the status bar to the frame, which opens the debug panel.
***/
//=============================================================================
public class StatusPanelMouseListener extends MouseAdapter
{
	private MyReports myReports = null;

	//===========================================================================
	public StatusPanelMouseListener(MyReports myReports)
	{
		this.myReports = myReports;
	}

	//===========================================================================
	public void mouseClicked(MouseEvent ev)
	{
		myReports.statusPanelClicked(ev);
	}
}
