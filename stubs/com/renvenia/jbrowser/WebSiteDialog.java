/*
 * Stand-in for WebSiteDialog of the outside browser library (see JBrowser), which no registry
 * serves. Written from its callers (AboutDialog, TrialDialog); it hands the page to the desktop's
 * own browser through java.awt.Desktop.
 */
package com.renvenia.jbrowser;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.AbstractButton;

/**
 * Opens web pages in the desktop's browser. Where the desktop cannot browse, nothing happens.
 */
public class WebSiteDialog
{
	public static void showWebSiteUsingIE(String url)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Makes button open url when pressed, besides whatever else its listeners do.
	 */
	public static void addWebSiteListenerUsingIE(AbstractButton button, final String url)
	{
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				showWebSiteUsingIE(url);
			}
		});
	}
}
