/*
 * Wraps a COM track collection. getItem and getItemByPlayOrder each wrap a new IITTrack around the
 * object the property returns.
 */
package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;

/**
 * A collection of iTunes tracks (COM interface IITTrackCollection), numbered from 1.
 */
public class IITTrackCollection{

	private DispatchPtr tracks;

	public IITTrackCollection(DispatchPtr tracks){
		this.tracks = tracks;
	}

	public int getCount(){
		return ((Integer)tracks.get("Count")).intValue();
	}

	public IITTrack getItem(int index){
		return new IITTrack((DispatchPtr)tracks.get("Item", index));
	}

	/**
	 * Looks the track up by its position in play order rather than by its collection index.
	 */
	public IITTrack getItemByPlayOrder(int index){
		return new IITTrack((DispatchPtr)tracks.get("ItemByPlayOrder", index));
	}
}
