package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * The playlist of the whole iTunes library (COM interface IITLibraryPlaylist).
 */
public class IITLibraryPlaylist extends IITPlaylist{

	public IITLibraryPlaylist(DispatchPtr playlist){
		super(playlist);
	}

	/**
	 * The tracks holding searchText in the field searchFor (0 all, 1 visible, 2 artists,
	 * 3 albums, 4 composers, 5 song names), or null when none does.
	 */
	public IITTrackCollection Search(String searchText, int searchFor){
		DispatchPtr found = (DispatchPtr)playlist.invoke("Search", searchText, searchFor);
		return found == null ? null : new IITTrackCollection(found);
	}
}
