import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

// this is to try to keep tray hide/show and its icons in sync
class MinimizeMonitor extends Thread 
{
	private JFrame			frame			= null;
	private JMenuItem	menuItemTrayHide = null;
	private int 		sleepDelay 		= 1000; // default update rate is every second
	private boolean	cancel 			= false;
	private ImageIcon	iconHide			= null;
	private ImageIcon	iconRestore		= null;

	public MinimizeMonitor(JFrame frame, JMenuItem menuItemTrayHide, int sleepDelay, ImageIcon iconHide, ImageIcon iconRestore)
	{
		this.frame					= frame;
		this.menuItemTrayHide	= menuItemTrayHide;
		this.sleepDelay			= sleepDelay;
		this.iconHide				= iconHide;
		this.iconRestore			= iconRestore;
	}
	
	/**
	 * The sleep comes first, so the first relabel happens one delay after start. After that, the
	 * item reads Show with iconRestore while the frame is minimized and Hide with iconHide
	 * otherwise.
	 */
	public void run()
	{
		while (true)
		{
			if (cancel) break;
			try
			{
				sleep(sleepDelay); 
				if (Tools.isMinimized(frame)) // if frame IS minimized
				{
					menuItemTrayHide.setText("Show");
					menuItemTrayHide.setIcon(iconRestore);
				} else
				{
					menuItemTrayHide.setText("Hide");
					menuItemTrayHide.setIcon(iconHide);
				}  
			} catch (InterruptedException ex) {}
		}
	}
}
