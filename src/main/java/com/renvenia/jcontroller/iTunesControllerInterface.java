/*
 * Declares the player controls a controller must provide: window state, transport, playback of a
 * track, file or URL, and access to the library's playlist, tracks and source as this package's
 * wrapper types.
 */
package com.renvenia.jcontroller;

/**
 * The calls a controller of a media player offers; JController implements them for iTunes.
 */
public interface iTunesControllerInterface{

	public boolean minimizeiTunes(boolean minimize);
	public boolean maximizeiTunes(boolean maximize);
	public boolean setITunesVisible(boolean visible);
	public String getCurrentStreamURL();
	public boolean isiTunesInstalled();
	public boolean launchiTunes();
	public boolean backTrack();
	public boolean nextTrack();
	public boolean fastForward();
	public boolean pause();
	public boolean play();
	/**
	 * The test plays a track taken from getLibraryPlaylistTracks and confirms it through
	 * getCurrentTrack.
	 */
	public boolean playTrack(IITTrack theTrack);
	/**
	 * The test passes a file URL built from a track's location.
	 */
	public boolean playFile(String file);
	public boolean playPause();
	public boolean openURL(String url);
	public boolean previousTrack();
	public boolean resume();
	public boolean rewind();
	public boolean stop();
	public IITLibraryPlaylist getLibraryPlaylist();
	public IITTrackCollection getLibraryPlaylistTracks();
	public IITTrack getTrackItem(int index);
	public boolean removeTrackItem(IITTrack theTrack);
	public IITSource getLibrarySource();
	public IITTrack getCurrentTrack();
	public boolean gotoMusicStoreHomePage();
	public boolean syncIPod();
	public boolean quit();
}
