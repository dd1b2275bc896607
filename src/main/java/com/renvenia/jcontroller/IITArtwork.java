package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * A piece of a track's artwork (COM interface IITArtwork).
 */
public class IITArtwork{

	private DispatchPtr artwork;

	public IITArtwork(DispatchPtr artwork){
		this.artwork = artwork;
	}

	/** 0 unknown, 1 JPEG, 2 PNG, 3 BMP. */
	public int getFormat(){
		return ((Integer)artwork.get("Format")).intValue();
	}

	public void SaveArtworkToFile(String filePath){
		artwork.invoke("SaveArtworkToFile", filePath);
	}
}
