/*
 * Stand-in for JBrowser, the embedded web browser component of an outside library that no
 * registry serves. Written from its callers (BrowserDialog, TracksDialog); it shows the page
 * with Swing's own HTML display, JEditorPane.
 */
package com.renvenia.jbrowser;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Panel that shows one web page and follows its links. A page that cannot be loaded shows its
 * error in the pane instead.
 */
public class JBrowser extends JPanel implements HyperlinkListener
{
	private JEditorPane pane = new JEditorPane();
	private String url = null;

	/**
	 * Shows url at once. The flags pick the outside browser's own bars; every caller passes false,
	 * and this stand-in has no bars.
	 */
	public JBrowser(String url, boolean flag1, boolean flag2, boolean flag3)
	{
		this(url, flag1, flag2, flag3, false);
		initialize();
	}

	/**
	 * Loads url only when initialize() is called (TracksDialog does so on a tab's first selection).
	 */
	public JBrowser(String url, boolean flag1, boolean flag2, boolean flag3, boolean flag4)
	{
		super(new BorderLayout());
		this.url = url;
		pane.setEditable(false);
		pane.addHyperlinkListener(this);
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public void initialize()
	{
		setPage(url);
	}

	public void setPage(String url)
	{
		this.url = url;
		try
		{
			pane.setPage(url);
		}
		catch (Exception e)
		{
			pane.setContentType("text/plain");
			pane.setText(url + "\n\n" + e);
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			setPage(String.valueOf(event.getURL()));
	}
}
