/*
 * Wraps one COM track object and exposes its properties as typed getters. The text and number
 * helpers fetch a property by name and cast it, and the other getters cast inline. Each call reads
 * the current value rather than a stored copy.
 */
package com.renvenia.jcontroller;

import java.util.Date;

import com.develop.jawin.DispatchPtr;

/**
 * A track of iTunes (COM interface IITTrack). Each property is read and each method called
 * through the COM member of the same name.
 */
public class IITTrack{

	private DispatchPtr track;

	public IITTrack(DispatchPtr track){
		this.track = track;
	}

	/**
	 * Throws ClassCastException if the property does not come back as a String.
	 */
	private String text(String name){
		return (String)track.get(name);
	}

	/**
	 * Unboxes an Integer, so a null property value throws NullPointerException.
	 */
	private int number(String name){
		return ((Integer)track.get(name)).intValue();
	}

	/**
	 * Play and Delete invoke the COM methods with no arguments and discard any result.
	 */
	public void Play(){ track.invoke("Play"); }
	public void Delete(){ track.invoke("Delete"); }
	public String getName(){ return text("Name"); }
	public String getArtist(){ return text("Artist"); }
	public String getAlbum(){ return text("Album"); }
	public String getComposer(){ return text("Composer"); }
	public String getGenre(){ return text("Genre"); }
	public String getGrouping(){ return text("Grouping"); }
	public String getComment(){ return text("Comment"); }
	public String getKindAsString(){ return text("KindAsString"); }
	/** The size of the file in bytes. */
	public long getSize(){ return number("Size"); }
	/** The length as "m:ss". */
	public String getTime(){ return text("Time"); }
	public int getYear(){ return number("Year"); }
	public int getTrackNumber(){ return number("TrackNumber"); }
	public int getTrackCount(){ return number("TrackCount"); }
	public int getDiscNumber(){ return number("DiscNumber"); }
	public int getDiscCount(){ return number("DiscCount"); }
	public int getBitRate(){ return number("BitRate"); }
	public int getSampleRate(){ return number("SampleRate"); }
	public int getBPM(){ return number("BPM"); }
	public String getEQ(){ return text("EQ"); }
	public int getRating(){ return number("Rating"); }
	public int getPlayedCount(){ return number("PlayedCount"); }
	public Date getPlayedDate(){ return (Date)track.get("PlayedDate"); }
	public Date getDateAdded(){ return (Date)track.get("DateAdded"); }
	/**
	 * Unboxing throws NullPointerException if the property comes back null.
	 */
	public boolean getCompilation(){ return ((Boolean)track.get("Compilation")).booleanValue(); }
	public int getVolumeAdjustment(){ return number("VolumeAdjustment"); }
	/** The path of the track's file. */
	public String getLocation(){ return text("Location"); }
	/**
	 * Each call wraps a new object around the COM result, so the results cannot be compared by
	 * identity.
	 */
	public IITArtworkCollection getArtwork(){ return new IITArtworkCollection((DispatchPtr)track.get("Artwork")); }
	public IITPlaylist getPlaylist(){ return new IITPlaylist((DispatchPtr)track.get("Playlist")); }
	public int getPlayOrderIndex(){ return number("PlayOrderIndex"); }
	public int gettrackID(){ return number("trackID"); }
	public int getplaylistID(){ return number("playlistID"); }
	public int getTrackDatabaseID(){ return number("TrackDatabaseID"); }
}
