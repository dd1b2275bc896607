/*
 * Gives the rest of the program one object for controlling a music player through a named
 * controller type; only "itunes" is accepted. Each method repeats the same case-insensitive type
 * check and then delegates to the matching static method of iTunesController, which opens its own
 * COM connection for every call. If the check fails, the method returns a default instead: false,
 * null, or -1 for the volume. The constructor rejects every other type, so on any constructed
 * instance the check passes and the delegate's result is returned unchanged.
 */
package com.renvenia.jcontroller;

public class JController implements iTunesControllerInterface{
	
	/**
	 * Compared with equalsIgnoreCase, so "iTunes" and "ITUNES" are accepted as well.
	 */
	public static final String CONTROLLER_ITUNES = "itunes";
	
	/**
	 * Set only by the constructor and never null on an instance that was built.
	 */
	private String controllerType = null;
	
	public JController(String controllerType) throws InvalidControllerType{
		this.controllerType = controllerType;
		// A null argument makes this call throw NullPointerException rather than
		// InvalidControllerType.
		if(!this.controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			throw new InvalidControllerType("The specified controller type: " + controllerType + " is not supported!");
	}
	
	@Override
	public boolean minimizeiTunes(boolean minimize) {
		// Stays false only if the type check fails; otherwise it becomes whatever the delegate
		// reports. The delegate itself returns false when its COM call throws.
		boolean isMinimized = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			isMinimized = iTunesController.minimizeiTunes(minimize);
		return isMinimized;
	}

	@Override
	public boolean maximizeiTunes(boolean maximize) {
		boolean isMaximized = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			isMaximized = iTunesController.maximizeiTunes(maximize);
		return isMaximized;
	}
	@Override
	public boolean setITunesVisible(boolean visible) {
		boolean isVisible = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			isVisible = iTunesController.setITunesVisible(visible);
		return isVisible;
	}
	
	public boolean setITunesSelectedPlaylist(Object ppl) {
		boolean isSelectedPlaylist = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			isSelectedPlaylist = iTunesController.setITunesSelectedPlaylist(ppl);
		return isSelectedPlaylist;
	}

	@Override
	public String getCurrentStreamURL() {
		String theStream = null;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			theStream = iTunesController.getCurrentStreamURL();
		return theStream;
	}

	public int getSoundVolume() {
		// -1 is also what iTunesController returns when reading the volume fails, so callers
		// cannot tell a failed read from an unsupported type.
		int volume = -1;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			volume = iTunesController.getSoundVolume();
		return volume;
	}

	public boolean setSoundVolume(int volume) {
		boolean setKorrekt = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			setKorrekt = iTunesController.setSoundVolume(volume);
		return setKorrekt;
	}

	@Override
	public boolean isiTunesInstalled() {
		boolean installed = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			installed = iTunesController.isiTunesInstalled();
		return installed;
	}

	@Override
	public boolean launchiTunes() {
		boolean launched = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			launched = iTunesController.playFile("");
		return launched;
	}

	@Override
	public boolean backTrack() {
		boolean backTracked = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			backTracked = iTunesController.backTrack();
		return backTracked;
	}

	@Override
	public boolean nextTrack() {
		boolean nexTracked = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			nexTracked = iTunesController.nextTrack();
		return nexTracked;
	}

	@Override
	public boolean fastForward() {
		boolean forwarded = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			forwarded = iTunesController.fastForward();
		return forwarded;
	}

	@Override
	public boolean pause() {
		boolean paused = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			paused = iTunesController.pause();
		return paused;
	}

	@Override
	public boolean play() {
		boolean playing = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			playing = iTunesController.play();
		return playing;
	}

	@Override
	public boolean playTrack(IITTrack theTrack) {
		boolean played = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			played = iTunesController.playTrack(theTrack);
		return played;
	}

	@Override
	public boolean playFile(String file) {
		boolean played = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			played = iTunesController.playFile(file);
		return played;
	}

	@Override
	public boolean playPause() {
		boolean played = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			played = iTunesController.playPause();
		return played;
	}

	@Override
	public boolean openURL(String url) {
		boolean opened = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			opened = iTunesController.openURL(url);
		return opened;
	}

	@Override
	public boolean previousTrack() {
		boolean played = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			played = iTunesController.previousTrack();
		return played;
	}

	@Override
	public boolean resume() {
		boolean resume = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			resume = iTunesController.resume();
		return resume;
	}

	@Override
	public boolean rewind() {
		boolean rewind = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			rewind = iTunesController.rewind();
		return rewind;
	}

	@Override
	public boolean stop() {
		boolean stop = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			stop = iTunesController.stop();
		return stop;
	}

	@Override
	public IITLibraryPlaylist getLibraryPlaylist() {
		IITLibraryPlaylist playlist = null;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			playlist = iTunesController.getLibraryPlaylist();
		return playlist;
	}

	@Override
	public IITTrackCollection getLibraryPlaylistTracks() {
		IITTrackCollection tracks = null;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			tracks = iTunesController.getLibraryPlaylistTracks();
		return tracks;
	}

	public IITPlaylist getCurrentPlaylist() {
		IITPlaylist playlist = null;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			playlist = iTunesController.getCurrentPlaylist();
		return playlist;
	}

	@Override
	public IITTrack getTrackItem(int index) {
		IITTrack track = null;
		// The index goes to the library's track collection getItem; a failed lookup yields null
		// rather than an exception.
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			track = iTunesController.getTrackItem(index);
		return track;
	}

	@Override
	public boolean removeTrackItem(IITTrack theTrack) {
		boolean removed = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			removed = iTunesController.removeTrackItem(theTrack);
		return removed;
	}

	@Override
	public IITSource getLibrarySource() {
		IITSource source = null;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			source = iTunesController.getLibrarySource();
		return source;
	}

	@Override
	public IITTrack getCurrentTrack() {
		IITTrack track = null;
		// Unlike most delegates, this one leaves its COM thread initialised after the call.
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			track = iTunesController.getCurrentTrack();
		return track;
	}

	@Override
	public boolean gotoMusicStoreHomePage() {
		boolean gone = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			gone = iTunesController.gotoMusicStoreHomePage();
		return gone;
	}

	@Override
	public boolean syncIPod() {
		boolean synced = false;
		// Calls the iTunes "UpdateIPod" command; true means the call returned a result.
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			synced = iTunesController.syncIPod();
		return synced;
	}

	@Override
	public boolean quit() {
		boolean quit = false;
		if(controllerType.equalsIgnoreCase(CONTROLLER_ITUNES))
			quit = iTunesController.quit();
		return quit;
	}

}
