package com.renvenia.jcontroller;

import com.develop.jawin.DispatchPtr;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * Static wrappers around the iTunes.Application COM object. Each method initializes COM for the
 * calling thread as MTA, opens a fresh connection, performs one action and then releases COM.
 * Every exception is caught, so failure shows up only as false, null or -1.
 */
public class iTunesController{
	
	/**
	 * Minimize iTunes
	 * @param toMinimize the minimization state; true or false
	 * @return true if the minimization was successful, false otherwise
	 */
	public static boolean minimizeiTunes(boolean toMinimize){
		boolean minimized = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr browser = (DispatchPtr)itunesApp.get("BrowserWindow");
			IITBrowserWindow browserWin = new IITBrowserWindow(browser);
			browserWin.setMinimized(toMinimize);
			// Release comes before the success flag is set, so an exception from Release makes the
			// method report false.
			ComThread.Release();
			minimized = true;
		}catch(Exception e){}
		return minimized;
	}

	public static boolean maximizeiTunes(boolean toMaximize){
		boolean maximized = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr browser = (DispatchPtr)itunesApp.get("BrowserWindow");
			IITBrowserWindow browserWin = new IITBrowserWindow(browser);
			browserWin.setMaximized(toMaximize);
			ComThread.Release();
			maximized = true;
		}catch(Exception e){}
		return maximized;
	}
	public static boolean setITunesVisible(boolean visible){
		boolean visibleSet = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr browser = (DispatchPtr)itunesApp.get("BrowserWindow");
			IITBrowserWindow browserWin = new IITBrowserWindow(browser);
			browserWin.setVisible(visible);
			ComThread.Release();
			visibleSet = true;
		}catch(Exception e){}
		return visibleSet;
	}
	public static boolean setITunesSelectedPlaylist(Object ppl){
		boolean set = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr browser = (DispatchPtr)itunesApp.get("BrowserWindow");
			IITBrowserWindow browserWin = new IITBrowserWindow(browser);
			browserWin.setSelectedPlaylist(ppl);
			ComThread.Release();
			set = true;
		}catch(Exception e){}
		return set;
	}
	public static String getCurrentStreamURL(){
		String getURL = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			// The property value is cast to String, so a value of any other type is caught and
			// null is returned.
			getURL = (String)itunesApp.get("CurrentStreamURL");
			ComThread.Release();
		}catch(Exception e){}
		return getURL;
	}
	public static boolean isiTunesInstalled(){
		boolean installed = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			// A constructor never yields null, so this is true exactly when creating the
			// iTunes.Application object did not throw.
			if(itunesApp != null)
				installed = true;
		}catch(Exception e){}
		finally{ComThread.Release();}
		return installed;
	}
	/**
	 * Start/Launch iTunes
	 * @return true if iTunes has been started
	 */
	public static boolean launchiTunes(){
		// PlayFile with an empty name is how iTunes gets started.
		return playFile("");
	}
	/**
	 * Go back in the current track
	 * @return <b>true</b> if the taks was executed successfully, <b>false</b> otherwise
	 */
	public static boolean backTrack(){
		boolean backTracked = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "BackTrack");
			ComThread.Release();
			// Any non-null Variant from Dispatch.call counts as success, and a failed call
			// surfaces as an exception caught below.
			if(result != null)
				backTracked = true;
		}catch(Exception e){}
		return backTracked;
	}
	/**
	 * Skip to the next track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean nextTrack(){
		boolean nextTracked = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "NextTrack");
			ComThread.Release();
			if(result != null)
				nextTracked = true;
		}catch(Exception e){}
		return nextTracked;
	}
	/**
	 * Fast-forwards the current track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean fastForward(){
		boolean forwarded = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "FastForward");
			ComThread.Release();
			if(result != null)
				forwarded = true;
		}catch(Exception e){}
		return forwarded;
	}
	/**
	 * Pause the current track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean pause(){
		boolean paused = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Pause");
			ComThread.Release();
			if(result != null)
				paused = true;
		}catch(Exception e){
			// Only pause, playPause and stop print the exception, while the other methods fail
			// silently.
			e.printStackTrace();
		}
		return paused;
	}
	/**
	 * Play the current track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean play(){
		boolean played = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Play");
			ComThread.Release();
			if(result != null)
				played = true;
		}catch(Exception e){}
		return played;
	}
	/**
	 * Plays a specified track (the class IITTrack) from an IITTrackCollection object
	 * @param theTrack the track to be played
	 * @return true if the track was successfully played, false otherwise
	 */
	public static boolean playTrack(IITTrack theTrack){
		boolean played = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr library = (DispatchPtr)itunesApp.get("LibraryPlaylist");
			IITTrackCollection libraryTracks = new IITTrackCollection((DispatchPtr)library.get("Tracks"));
			// A null theTrack throws here, which is caught and returns false.
			theTrack.Play();
			ComThread.Release();
			played = true;
		}catch(Exception e){}
		return played;
	}
	/**
	 * Plays a specified file
	 * @param file the file to be played
	 * @return true if the file was successfully played, false otherwise
	 */
	public static boolean playFile(String file){
		boolean played = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			// The URL's percent-escapes are decoded; a '+' stays as it is.
			if(file.startsWith("file://localhost/"))
				file = java.net.URLDecoder.decode(file.substring("file://localhost/".length()).replace("+", "%2B"), "UTF-8");
			Variant result = Dispatch.call(itunes, "PlayFile", file);
			ComThread.Release();
			if(result != null)
				played = true;
		}catch(Exception e){}
		return played;
	}
	/**
	 * Pause the playing if currently playing, or start playing if previously paused
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean playPause(){
		boolean played = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "PlayPause");
			ComThread.Release();
			if(result != null)
				played = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return played;
	}
	/**
	 * Opens a specified URL audio stream
	 * @param url the URL of the audio stream to be played
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean openURL(String url){
		boolean opened = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "OpenURL", url);
			ComThread.Release();
			if(result != null)
				opened = true;
		}catch(Exception e){}
		return opened;
	}
	/**
	 * Skip to the previous track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean previousTrack(){
		boolean previousTracked = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "PreviousTrack");
			ComThread.Release();
			if(result != null)
				previousTracked = true;
		}catch(Exception e){}
		return previousTracked;
	}
	/**
	 * Resume playing
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean resume(){
		boolean resumed = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Resume");
			ComThread.Release();
			if(result != null)
				resumed = true;
		}catch(Exception e){}
		return resumed;
	}
	/**
	 * Rewinds the current track
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean rewind(){
		boolean rewinded = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Rewind");
			ComThread.Release();
			if(result != null)
				rewinded = true;
		}catch(Exception e){}
		return rewinded;
	}
	/**
	 * Stop playing
	 * @return <b>true</b> if the task was successfull
	 */
	public static boolean stop(){
		boolean stopped = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Stop");
			ComThread.Release();
			if(result != null)
				stopped = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return stopped;
	}
	/**
	 * Creates a new playlist
	 * @param name the name of the playlist to be created
	 * @return true if the playlist was created, false otherwise
	 */
	public static boolean createPlaylist(String name){
		boolean created = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "CreatePlaylist", name);
			ComThread.Release();
			if(result != null)
				created = true;
		}catch(Exception e){}
		return created;
	}
	public static IITLibraryPlaylist getLibraryPlaylist(){
		IITLibraryPlaylist current = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = null;
			// If creating the connection fails, it is tried exactly once more. A second failure
			// reaches the outer catch, and the method returns null.
			try{
				itunesApp = new DispatchPtr("iTunes.Application");
			}catch(Exception e){
				System.out.println("init error!");
				e.printStackTrace();
				itunesApp = new DispatchPtr("iTunes.Application");
			}
			current = new IITLibraryPlaylist((DispatchPtr)itunesApp.get("LibraryPlaylist"));
			ComThread.Release();
		}catch(Exception e){}
		return current;
	}
	class Track{
		public Track(){}
	}
	public static IITPlaylist getCurrentPlaylist(){
		IITPlaylist current = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = null;
			try{
				itunesApp = new DispatchPtr("iTunes.Application");
			}catch(Exception e){
				System.out.println("init error!");
				e.printStackTrace();
				itunesApp = new DispatchPtr("iTunes.Application");
			}
			current = new IITPlaylist((DispatchPtr)itunesApp.get("CurrentPlaylist"));
			ComThread.Release();
		}catch(Exception e){}
		return current;
	}
	/**
	 * Gets a list of all the tracks in the main library in the form of an IITTrackCollection
	 * @return the IITTrackCollection object with the list of tracks in the main library
	 */
	public static IITTrackCollection getLibraryPlaylistTracks(){
		IITTrackCollection collection = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr lib = (DispatchPtr)itunesApp.get("LibraryPlaylist");
			collection = new IITTrackCollection((DispatchPtr)lib.get("Tracks"));
			ComThread.Release();
		}catch(Exception e){}
		return collection;
	}
	/**
	 * Gets the track at a given index in the main library
	 * @param index THe index of the track to be found
	 * @return the track, or null if it could not be retrieved
	 */
	public static IITTrack getTrackItem(int index){
		IITTrack theTrack = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			DispatchPtr lib = (DispatchPtr)itunesApp.get("LibraryPlaylist");
			IITTrackCollection collselected = new IITTrackCollection((DispatchPtr)lib.get("Tracks"));
			// The index is passed to getItem unchanged, and any failure returns null.
			theTrack = collselected.getItem(index);
			ComThread.Release();
		}catch(Exception e){}
		return theTrack;
	} 
	/**
	 * Removes a specified track
	 * @param theTrack The track to be removed from the main library
	 * @return true if the track was removed, false otherwise
	 */
	public static boolean removeTrackItem(IITTrack theTrack){
		boolean removed = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			// The track is logged before it is deleted. A null theTrack throws here and returns
			// false without deleting anything.
			System.out.println("removing track: " + theTrack.getName() + " - " + theTrack.getArtist() + " - " + theTrack.getAlbum());
			theTrack.Delete();
			// The success flag is set before Release, so a failing Release still returns true once
			// Delete has succeeded.
			removed = true;
			ComThread.Release();
		}catch(Exception e){}
		return removed;
	}
	public static IITSource getLibrarySource(){
		IITSource theSource = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			theSource = new IITSource((DispatchPtr)itunesApp.get("LibrarySource"));
			ComThread.Release();
		}catch(Exception e){}
		return theSource;
	}
	public static IITTrack getCurrentTrack(){
		IITTrack current = null;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			// This method has no ComThread.Release call, unlike the other methods.
			current = new IITTrack((DispatchPtr)itunesApp.get("CurrentTrack"));
		}catch(Exception e){}
		return current;
	}
	public static boolean gotoMusicStoreHomePage(){
		boolean visited = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "GotoMusicStoreHomePage");
			ComThread.Release();
			if(result != null)
				visited = true;
		}catch(Exception e){}
		return visited;
	}
	/**
	 * Gets the sound volume of iTunes.
	 * @return The sound volume level of iTunes or -1 if the operation was unsuccessfull
	 */
	public static int getSoundVolume(){
		int lastVolume = -1;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			Object volume = itunesApp.get("SoundVolume");
			// A SoundVolume value that is not an Integer throws ClassCastException, and -1 is
			// returned.
			lastVolume = ((Integer)volume).intValue();
			ComThread.Release();
		}catch(Exception e){}
		return lastVolume;
	}
	/**
	 * Sets the iTunes sound volume to a specified level
	 * @param volume The volume level to set to
	 * @return <b>true</b> if the volume was set successfully, <b>false</b> otherwise.
	 */
	public static boolean setSoundVolume(int volume){
		boolean setOK = false;
		try{
			ComThread.InitMTA(true);
			DispatchPtr itunesApp = new DispatchPtr("iTunes.Application");
			// The volume is passed as is, with no range check here, so a value the property
			// refuses results in false.
			itunesApp.put("SoundVolume", new Integer(volume));
			ComThread.Release();
			setOK = true;
		}catch(Exception e){}
		return setOK;
	}
	public static boolean syncIPod(){
		boolean synced = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			itunesApp.getObject();
			// In JACOB, ActiveXComponent is itself a Dispatch, so it is passed directly. The value
			// returned by getObject above is not used.
			Variant result = Dispatch.call(itunesApp, "UpdateIPod");
			ComThread.Release();
			if(result != null){
				synced = true;
			}
		}catch(Exception e){}
		return synced;
	}
	public static boolean quit(){
		boolean isQuit = false;
		try{
			ComThread.InitMTA(true);
			ActiveXComponent itunesApp = new ActiveXComponent("iTunes.Application");
			Dispatch itunes = itunesApp.getObject();
			Variant result = Dispatch.call(itunes, "Quit");
			ComThread.Release();
			if(result != null)
				isQuit = true;
		}catch(Exception e){}
		return isQuit;
	}
	
}
