/*
 * Builds a right-click popup menu piece by piece: each add method creates a JMenu or JMenuItem,
 * applies the optional icon, listener and mnemonic, attaches it to this popup or to a given menu,
 * and returns it so callers can nest or adjust it. Shorter overloads delegate with null or -1 for
 * the missing parts. Any exception during construction is swallowed, so a returned value can be
 * null.
 */
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

// right click menu
public class MyPopupMenu extends JPopupMenu
{
	public MyPopupMenu()
	{
		super("");
	}
	
	public JMenu addMainMenu(String label, ImageIcon icon)
	{		
		JMenu mainMenu = null;
		try
		{				
			mainMenu = new JMenu(label);
			if 	(icon != null) mainMenu.setIcon(icon);
			add(mainMenu);
		}
		catch (Exception e) {}
		return mainMenu; // may be NULL		
	}
	
	/**
	 * If mainMenu is null, the add throws, the exception is swallowed and the new sub menu is
	 * still returned, just unattached.
	 */
	public JMenu addMainMenu(JMenu mainMenu, String label, ImageIcon icon)
	{
		JMenu subMenu = null;
		try
		{				
			subMenu = new JMenu(label);
			if (icon != null)	subMenu.setIcon(icon);
			mainMenu.add(subMenu);
		}
		catch (Exception e) {}
		return subMenu; // may be NULL		
	}
				
	public JMenuItem addMenu(String label)
	{
		return addMenu(label, null, null);
	}
				
	public JMenuItem addMenu(String label, ActionListener actionListener, ImageIcon icon)
	{
		return addMenu(label, actionListener, icon, -1);		
	}	
					
	/**
	 * A keyStroke other than -1 becomes the item's mnemonic key code, for example KeyEvent.VK_S
	 * marks the S in "Save"; it is not an accelerator.
	 */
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
			if (icon != null)	menu.setIcon(icon);			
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
			if (icon != null)	menu.setIcon(icon);			
			mainMenu.add(menu);
		}
		catch (Exception e) {}
		return menu; // may be NULL		
	}					
}
