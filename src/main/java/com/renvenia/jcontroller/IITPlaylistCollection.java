package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * A collection of iTunes playlists (COM interface IITPlaylistCollection), numbered from 1.
 */
public class IITPlaylistCollection{

	private DispatchPtr playlists;

	public IITPlaylistCollection(DispatchPtr playlists){
		this.playlists = playlists;
	}

	public int getCount(){
		return ((Integer)playlists.get("Count")).intValue();
	}

	public IITPlaylist getItem(int index){
		return new IITPlaylist((DispatchPtr)playlists.get("Item", index));
	}
}
