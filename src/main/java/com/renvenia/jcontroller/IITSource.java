package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * A source of iTunes, such as the library (COM interface IITSource).
 */
public class IITSource{

	private DispatchPtr source;

	public IITSource(DispatchPtr source){
		this.source = source;
	}

	public IITPlaylistCollection getPlaylists(){
		return new IITPlaylistCollection((DispatchPtr)source.get("Playlists"));
	}
}
