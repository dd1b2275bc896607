/*
 * Wraps a COM playlist object; each call reads its property again.
 */
package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * An iTunes playlist (COM interface IITPlaylist).
 */
public class IITPlaylist{

	/**
	 * Package-private so IITBrowserWindow can pass the COM object back.
	 */
	DispatchPtr playlist;

	public IITPlaylist(DispatchPtr playlist){
		this.playlist = playlist;
	}

	public String getName(){
		return (String)playlist.get("Name");
	}

	public IITTrackCollection getTracks(){
		return new IITTrackCollection((DispatchPtr)playlist.get("Tracks"));
	}
}
