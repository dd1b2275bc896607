/*
 * Serves as the popup menu of a JDIC system tray icon: the constructor puts the icon into the
 * default system tray at once with this menu attached, so items added later through the add
 * methods show up in the tray's menu. The add methods mirror those of MyPopupMenu, except that the
 * icon is set even when null and there is no overload for nesting a sub menu inside another menu.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdesktop.jdic.tray.SystemTray;
import org.jdesktop.jdic.tray.TrayIcon;

public class MyTray extends JPopupMenu
{	
	public MyTray(ImageIcon icon, String tip, String caption)
	{		
		super(caption); 
		
		SystemTray tray = SystemTray.getDefaultSystemTray();
		TrayIcon trayIcon = null;
						
		trayIcon = new TrayIcon(icon, tip, this);
		// Auto sizing lets the tray scale the icon to fit its slot instead of drawing it at its
		// native size.
		trayIcon.setIconAutoSize(true);
		trayIcon.addActionListener(new ActionListener() 
		{
			// Left empty, so activating the icon itself does nothing; the work happens only
			// through the popup's items.
			public void actionPerformed(ActionEvent actionEvent) {}
		});						
		
		tray.addTrayIcon(trayIcon);		
	}
	
	public JMenu addMainMenu(String label, ImageIcon icon)
	{		
		JMenu mainMenu = null;
		try
		{				
			mainMenu = new JMenu(label);
			mainMenu.setIcon(icon);
			add(mainMenu);
		}
		catch (Exception e) {}
		return mainMenu; // may be NULL		
	}
				
	public JMenuItem addMenu(String label, ActionListener actionListener, ImageIcon icon)
	{
		return addMenu(label, actionListener, icon, -1);		
	}	
					
	public JMenuItem addMenu(String label, ActionListener actionListener, ImageIcon icon, int keyStroke)
	{
		JMenuItem menu = null;
		try
		{				
			// short-cut
			if (keyStroke != -1)	menu = new JMenuItem(label, keyStroke);
			else					menu = new JMenuItem(label);
			
			menu.getAccessibleContext().setAccessibleDescription("");
			if (actionListener != null) menu.addActionListener(actionListener);
			menu.setIcon(icon);			
			add(menu);
		}
		catch (Exception e) {}
		return menu; // may be NULL		
	}
			
	public JMenuItem addMenu(JMenu mainMenu, String label, ActionListener actionListener, ImageIcon icon)
	{
		return addMenu(mainMenu, label, actionListener, icon, -1);		
	}

	public JMenuItem addMenu(JMenu mainMenu, String label, ActionListener actionListener, ImageIcon icon, int keyStroke)
	{
		JMenuItem menu = null;
		try
		{					
			// short-cut
			if (keyStroke != -1)	menu = new JMenuItem(label, keyStroke);
			else					menu = new JMenuItem(label);
			
			menu.getAccessibleContext().setAccessibleDescription("");
			if (actionListener != null) menu.addActionListener(actionListener);
			menu.setIcon(icon);			
			mainMenu.add(menu);
		}
		catch (Exception e) {}
		return menu; // may be NULL		
	}					
}
