package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * The main window of iTunes (COM interface IITBrowserWindow).
 */
public class IITBrowserWindow{

	private DispatchPtr window;

	public IITBrowserWindow(DispatchPtr window){
		this.window = window;
	}

	public void setMinimized(boolean minimized){
		window.put("Minimized", minimized);
	}

	public void setMaximized(boolean maximized){
		window.put("Maximized", maximized);
	}

	public void setVisible(boolean visible){
		window.put("Visible", visible);
	}

	/** ppl is the IITPlaylist to show. */
	public void setSelectedPlaylist(Object ppl){
		window.put("SelectedPlaylist", ((IITPlaylist)ppl).playlist);
	}
}
