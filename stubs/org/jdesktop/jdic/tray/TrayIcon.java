/*
 * Stand-in for org.jdesktop.jdic.tray.TrayIcon of JDIC (JDesktop Integration Components),
 * which no registry serves. Written from its caller (MyTray); it hands on to java.awt.TrayIcon.
 */
package org.jdesktop.jdic.tray;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Tray icon with a tooltip and a Swing popup menu, shown on the platform's popup click. Where the
 * desktop has no tray, it has no AWT icon and its settings go nowhere.
 */
public class TrayIcon
{
	java.awt.TrayIcon awtTrayIcon = null;

	public TrayIcon(ImageIcon icon, String caption, final JPopupMenu popup)
	{
		if (!java.awt.SystemTray.isSupported())
			return;

		awtTrayIcon = new java.awt.TrayIcon(icon.getImage(), caption);
		awtTrayIcon.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent event)
			{
				showPopup(event);
			}

			public void mouseReleased(MouseEvent event)
			{
				showPopup(event);
			}

			// The event's point is on the screen; the popup is its own invoker, having no component.
			private void showPopup(MouseEvent event)
			{
				if (event.isPopupTrigger())
				{
					popup.setLocation(event.getX(), event.getY());
					popup.setInvoker(popup);
					popup.setVisible(true);
				}
			}
		});
	}

	public void setIconAutoSize(boolean autoSize)
	{
		if (awtTrayIcon != null)
			awtTrayIcon.setImageAutoSize(autoSize);
	}

	public void addActionListener(ActionListener listener)
	{
		if (awtTrayIcon != null)
			awtTrayIcon.addActionListener(listener);
	}
}
