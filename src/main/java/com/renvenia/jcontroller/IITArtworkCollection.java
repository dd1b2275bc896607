package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * The artwork of a track (COM interface IITArtworkCollection), numbered from 1.
 */
public class IITArtworkCollection{

	private DispatchPtr artworks;

	public IITArtworkCollection(DispatchPtr artworks){
		this.artworks = artworks;
	}

	public int getCount(){
		return ((Integer)artworks.get("Count")).intValue();
	}

	public IITArtwork getItem(int index){
		return new IITArtwork((DispatchPtr)artworks.get("Item", index));
	}
}
