/*
 * Stand-in for org.jdesktop.jdic.tray.SystemTray of JDIC (JDesktop Integration Components),
 * which no registry serves. Written from its caller (MyTray); it hands on to java.awt.SystemTray.
 */
package org.jdesktop.jdic.tray;

import java.util.ArrayList;

/**
 * The desktop's system tray. Where the desktop has none (as under Xvfb), added icons are only
 * kept here.
 */
public class SystemTray
{
	private static SystemTray defaultSystemTray = new SystemTray();
	private ArrayList trayIcons = new ArrayList();

	public static SystemTray getDefaultSystemTray()
	{
		return defaultSystemTray;
	}

	public void addTrayIcon(TrayIcon trayIcon)
	{
		trayIcons.add(trayIcon);
		try
		{
			if (trayIcon.awtTrayIcon != null)
				java.awt.SystemTray.getSystemTray().add(trayIcon.awtTrayIcon);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
