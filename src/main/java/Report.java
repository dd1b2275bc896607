/*
 * Gathers tracks from a JController library playlist into groupings that visualizations read, and
 * keeps a tally of chart rows as two parallel lists in which index i of nameList pairs with index
 * i of valueList. Tracks are filed under an "artist - album" key and in a flat list, and addAlbum
 * builds a set of albums for each artist. The whole object is serialized to a ".visualizer" file
 * named after its id. The track map, track lists and graph are transient, so loadReport rebuilds
 * the tracks from the library for the "Artist-Album-Tracks" report. Most methods catch their own
 * exceptions and return a default of false, null or 0.
 */
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;

class Report implements java.io.Serializable {
	/**
	 * Maps "artist - album" to an ArrayList of IITTrack. Being transient, it is null after
	 * deserialization, which is why addTrack recreates it on demand.
	 */
	private transient java.util.HashMap artistTrackMap = new java.util.HashMap();
	/**
	 * Maps an artist to the distinct album names added for that artist. It is serialized, so
	 * getAlbums still works on a loaded copy before any refresh.
	 */
	private java.util.HashMap artistAlbumMap = new java.util.HashMap();
	/**
	 * Receives every track that addTrack or add(IITTrack) accepts, including tracks whose artist
	 * or album is null.
	 */
	private transient java.util.ArrayList trackList = new java.util.ArrayList();
	private transient java.util.ArrayList artistTrackList = new java.util.ArrayList();
	private transient org.jgraph.JGraph graph = null;
	/**
	 * The values are Integer counts from the add overloads that take an int, or raw Strings from
	 * add(String, String). getValues turns both kinds into strings.
	 */
	private java.util.ArrayList nameList = new java.util.ArrayList();
	private java.util.ArrayList valueList = new java.util.ArrayList();
	private String[] artistsSave = null;
	private String reportId = null;
	private int reportType = 3;

	public Report(String reportId, int reportType) {
		this.reportId = reportId;
		this.reportType = reportType;
	}
	
	public void setArtistsSave(String[] artists) {
		artistsSave = artists;
	}
	
	public String[] getArtistsSave() {
		return artistsSave;
	}
	
	/**
	 * Walks the library playlist and passes each track that has an artist to addTrack. A failing
	 * track is skipped, so one bad entry does not end the scan. The result is true whenever the
	 * collection could be read, even if no track was added. Unlike loadReport, this neither
	 * upper-cases the artist nor calls addAlbum.
	 */
	public boolean initTracks(JController jcm) {
		boolean isOk = false;

		try {
			System.out.println("called from: " + DebugTools.getStackTrace());
			IITTrackCollection libTracks = jcm.getLibraryPlaylistTracks();
			int cnt = libTracks.getCount();

			String artist = null;
			IITTrack track = null;

			// getItemByPlayOrder is indexed from 1, so the loop runs from 1 through cnt inclusive.
			for (int i = 1; i <= cnt; i++) {
				try {
					track = libTracks.getItemByPlayOrder(i);
					artist = track.getArtist();

					if (artist == null)	continue;

					addTrack(artist, track.getAlbum(), track);

				}
				catch (Exception e) {
				}
			}

			isOk = true;
		}
		catch (Exception e) {
		}

		return isOk;
	}
	
	public boolean saveReport() {
		return saveReport(this);
	}
	
	/**
	 * Transient fields are not written. Any I/O or serialization error yields false.
	 */
	public static boolean saveReport(Report r) {
		boolean isOk = false;
		
		try {
			String rId = r.getReportId();
			
			String fName = MyReports.FILENAME_VISUALIZATIONS_PREFIX + rId + ".visualizer";
			
			// Save the report beside the previous one, which it replaces once written...
			java.io.FileOutputStream fileOutputStream = new java.io.FileOutputStream(fName + ".tmp");
			java.io.ObjectOutputStream objectOutputStream = new java.io.ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(r);
			// Both streams are closed before the move, so the renamed file holds the complete
			// serialized object.
			objectOutputStream.close();
			fileOutputStream.close();
			java.nio.file.Files.move(java.nio.file.Paths.get(fName + ".tmp"), java.nio.file.Paths.get(fName), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			
			isOk = true;
		}
		catch (Exception e) {}
		
		return isOk;
	}
	
	/**
	 * Reads the file for this object's reportId and returns the deserialized copy, not this. Any
	 * failure returns null. The status dialog is disposed in both cases because the catch does not
	 * rethrow.
	 */
	public Report loadReport(MyReports mr, JController jcm) {
		Report r = null;
		StatusDialog statusDlg = null;

		try {
			statusDlg = StatusDialog.showStatusDialog(mr, "Loading Saved Visualizations for " + MyReports.userName + ".", "One moment please.&nbsp;&nbsp;Loading your saved visualizations...");
			
			String fName = MyReports.FILENAME_VISUALIZATIONS_PREFIX + reportId + ".visualizer";
			java.io.FileInputStream fileInputStream = new java.io.FileInputStream(fName);
			try {
			java.io.ObjectInputStream objectInputStream = new java.io.ObjectInputStream(fileInputStream);
			
			r = (Report)objectInputStream.readObject();
			objectInputStream.close();
			} finally {
				fileInputStream.close();
			}
			
			if (reportId.equalsIgnoreCase("Artist-Album-Tracks")) {
				// The loaded copy r comes back without its transient track lists, and the refreshed
				// tracks are added to it.
				if (r.trackList == null || r.trackList.size() == 0) {
					try {
						statusDlg.setMessage("Refreshing artist, album and track information...");
						jcm.getLibraryPlaylist();
						IITTrackCollection libTracks = jcm.getLibraryPlaylistTracks();

						IITTrack track = null;
						String artist = null;
						String album = null;

						int cnt = libTracks.getCount();

						for (int i = 1; i <= cnt; i++) {
							track = libTracks.getItemByPlayOrder(i);

							try {
								artist = track.getArtist();

								// As in the scan, only tracks whose file exists enter the graph.
								if (artist != null && Tools.doesFileExist(track.getLocation())) {
									// The artist is upper-cased before both calls, so keys in
									// artistTrackMap and artistAlbumMap are upper case. Callers of
									// getTracks(artist, album) and getAlbums must pass the artist
									// in the same case.
									artist = artist.toUpperCase();
									album = track.getAlbum();
									r.addTrack(artist, album, track);
									// The album is added to the map restored from the file, and
									// addAlbum skips names it already holds.
									r.addAlbum(artist, album);
								}
							}
							catch (Exception e) {}
	
							// Uses integer percent. For example, i = 50 and cnt = 200 gives 25.
							// When cnt is 0 the loop body never runs, so there is no division by
							// zero.
							statusDlg.setProgress((100 * i) / cnt);
						}

						statusDlg.setProgress(100);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			statusDlg.setMessage("Loaded saved visualizations: " + r.getReportId());
		}
		catch (Exception e) {
			r = null;
		}
		
		if (statusDlg != null) statusDlg.dispose();
		
		return r;
	}
	
	public int getReportCount() {
		int cnt = 0;
		
		try {
			String[] names = (String[]) nameList.toArray(new String[0]);
			cnt = names.length;
		}
		catch (Exception e) {}
		
		return cnt;
	}
	
	public String getReportId () {
		return reportId;
	}
	
	public int getReportType() {
		return reportType;
	}
	
	public void setReportType(int reportType) {
		this.reportType = reportType;
	}
	
	public org.jgraph.JGraph getGraph() {
		return graph;
	}
	
	public void setGraph(org.jgraph.JGraph graph) {
		this.graph = graph;
	}
	
	/**
	 * Joins each row as "name|value" and sorts those strings, so rows are ordered by name and, for
	 * equal names, by the value's text, where "10" comes before "9". The rows are then split back
	 * into names and Integer values. isOk is never set, so the result is false.
	 */
	public boolean sort () {
		boolean isOk = false;
		
		try {
			String[] names = getNames();
			String[] values = getValues();
			String[] nameValues = null;
			java.util.ArrayList nameValueList = new java.util.ArrayList();
			java.util.ArrayList nameList2 = new java.util.ArrayList();
			java.util.ArrayList valueList2 = new java.util.ArrayList();
			String name = null;
			String value = null;
			java.util.StringTokenizer st = null;
			
			int cnt = names.length;
			
			for (int i = 0; i < cnt; i++) {
				nameValueList.add(names[i] + "|" + values[i]);
			}
			
			// Sorting is case-sensitive, so upper-case names sort before lower-case ones.
			java.util.Collections.sort(nameValueList);
			
			nameValues = (String[])nameValueList.toArray(new String[0]);
			nameValueList = null;
			
			cnt = nameValues.length;
			
			for (int i = 0; i < cnt; ++i) {
				try {
					// A row is dropped by the catch when its name contains "|", when its value is
					// not an integer, or when its name is empty. An empty name leaves only one
					// token, so the second nextToken throws.
					st = new java.util.StringTokenizer(nameValues[i], "|");
					name = st.nextToken();
					value = st.nextToken();

					name = name.trim();
					// Re-parsing normalizes the value, so "007" becomes "7", and a non-numeric
					// String value throws here.
					value = new Integer(value).toString();

					if (name != null && value != null) {
						name = name.trim();
						value = value.trim();
						// Skip rows with an empty name
						if (name.length() == 0) continue;
						nameList2.add(name);
						valueList2.add(new Integer(value));
					}
				}
				catch (Exception e) {
				}
			}
			
			// The lists are replaced only after the whole pass. If getNames or getValues fails
			// earlier, the old lists stay as they were.
			nameList = nameList2;
			valueList = valueList2;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return isOk;
	}
	
	/**
	 * Counts occurrences of a name, matched with equals and so case-sensitive. A repeat adds 1 to
	 * the existing count. If the stored value is a String, the cast fails and nothing changes.
	 */
	public boolean add (String name) {
		boolean isOk = false;

		try {
			int index = nameList.indexOf(name);
			Integer v = null;

			if (index >= 0) {
				v = (Integer)valueList.get(index);
				v = new Integer(v.intValue() + 1);
				valueList.set(index, v);
			}
			else {
				nameList.add(name);
				valueList.add(new Integer(1));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	public boolean add (IITTrack track) {
		boolean isOk = false;

		try {
			if (track != null) {
				trackList.add(track);
				isOk = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	/**
	 * A track with a null artist or album still goes into trackList but not into the map, and the
	 * result is false. Both collections are recreated when null, because they are transient.
	 */
	public boolean addTrack(String artist, String album, IITTrack track) {
		boolean isOk = false;
		String name = null;

		try {
			if (track != null) {
				if (artist != null && album != null) {
					name = artist + " - " + album;
					
					if (artistTrackMap == null) artistTrackMap = new java.util.HashMap();
					
					java.util.ArrayList tracks = (java.util.ArrayList)artistTrackMap.get(name);
					
					if (tracks == null) tracks = new java.util.ArrayList();
					
					tracks.add(track);
					// The put only matters for a newly created list. An existing list was already
					// changed in place.
					artistTrackMap.put(name, tracks);
					isOk = true;
				}
				
				if (trackList == null) {
					trackList = new java.util.ArrayList();
				}
				
				trackList.add(track);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	/**
	 * Compares track names without regard to case, and the parameter hides the trackList field. A
	 * null track, or a null element met before a match, throws, and the result is false.
	 */
	public boolean doesTrackExist(java.util.ArrayList trackList, IITTrack track) {
		boolean doesExist = false;

		try {
			IITTrack[] tracks = (IITTrack[])trackList.toArray(new IITTrack[0]);
			String trackName = null;
			String me = track.getName();

			int cnt = tracks.length;

			if (me != null) {
				for (int i = 0; i < cnt; i++) {
					trackName = tracks[i].getName();

					if (trackName != null) {
						if (trackName.equalsIgnoreCase(me)) {
							doesExist = true;
							break;
						}
					}
				}
			}
		}
		catch (Exception e) {}

		return doesExist;
	}

	/**
	 * Returns true only when the album is new for that artist. Artist keys are matched exactly,
	 * including case.
	 */
	public boolean addAlbum (String artist, String album) {
		boolean isOk = false;
		String name = null;
		java.util.ArrayList albums = null;

		try {
			if (artist != null && album != null) {
				name = artist;
				albums = (java.util.ArrayList)artistAlbumMap.get(name);
				
				boolean isNew = false;
				if (albums == null) {
					albums = new java.util.ArrayList();
					isNew = true;
				}

				int i = albums.indexOf(album);

				if (isNew || i == -1) {
					albums.add(album);
					artistAlbumMap.put(name, albums);
					isOk = true;
				}
			}
		}
		catch (Exception e) {
		}

		return isOk;
	}

	/**
	 * Appends a new row even if the name already exists, unlike add(String).
	 */
	public boolean add (String name, int value) {
		boolean isOk = false;

		try {
			nameList.add(name);
			valueList.add(new Integer(value));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	/**
	 * Stores the value as a String. getValues returns it unchanged, while getValue(int) then fails
	 * its Integer array copy and returns 0, and sort keeps it only if it is numeric.
	 */
	public boolean add (String name, String value) {
		boolean isOk = false;

		try {
			nameList.add(name);
			valueList.add(value);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	/**
	 * Counts value into a range bucket, and name is not used. For example, value 137, howMuchPer
	 * 50 and suffix " sec" give from 100, next 150 and the label "100 - 150 sec". Division
	 * truncates toward zero, so -7 falls in "0 - 50". A howMuchPer of 0 throws, and nothing is
	 * counted.
	 */
	public boolean add (String name, int value, int howMuchPer, String suffix) {
		boolean isOk = false;
		String name2 = null;
		Integer v = null;
		
		try {
			int from = (value / howMuchPer) * howMuchPer;
			int next = from + howMuchPer;
			name2 = "" + from + " - " + next + suffix;
			int index = nameList.indexOf(name2);
			
			if (index >= 0) {
				v = (Integer)valueList.get(index);
				v = new Integer(v.intValue() + 1);
				valueList.set(index, v);
			}
			else {
				nameList.add(name2);
				valueList.add(new Integer(1));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}
	
	public boolean add (String name, long value, int howMuchPer, String suffix) {
		boolean isOk = false;
		String name2 = null;
		Integer v = null;
		
		try {
			// The bucket is computed in long and then cast. If it exceeds the int range, the cast
			// wraps it and the label is wrong.
			int from = (int)((value / howMuchPer) * howMuchPer);
			int next = from + howMuchPer;
			name2 = "" + from + " - " + next + suffix;
			int index = nameList.indexOf(name2);
			
			if (index >= 0) {
				v = (Integer)valueList.get(index);
				v = new Integer(v.intValue() + 1);
				valueList.set(index, v);
			}
			else {
				nameList.add(name2);
				valueList.add(new Integer(1));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isOk;
	}

	public String[] getNames() {
		String[] names = null;
		
		try {
			names = (String[])nameList.toArray(new String[0]);
		}
		catch (Exception e) {}
		
		return names;
	}

	/**
	 * Returns null when the index is out of range.
	 */
	public String getName(int index) {
		String name = null;

		try {
			String[] names = (String[])nameList.toArray(new String[0]);
			name = names[index];
		}
		catch (Exception e) {}

		return name;
	}

	/**
	 * Returns null if valueList holds anything other than Integer or String, because the String
	 * array copy then fails.
	 */
	public String[] getValues() {
		String[] values = null;
		
		try {
			Object[] tempValues = valueList.toArray(new Object[0]);
			java.util.ArrayList valueList2 = new java.util.ArrayList();
			Integer value = null;
			Object o = null;

			int cnt = tempValues.length;

			for (int i = 0; i < cnt; i++) {
				o = tempValues[i];

				if (o instanceof Integer) {
					value = (Integer)o;
					valueList2.add("" + (value.intValue()));
				}
				else {
					valueList2.add(o);
				}
			}

			values = (String[]) valueList2.toArray(new String[0]);
		}
		catch (Exception e) {}
		
		return values;
	}

	/**
	 * Returns null when trackList is null, as on a loaded copy before it is refreshed.
	 */
	public IITTrack[] getTracks() {
		IITTrack[] tracks = null;
		
		try {
			tracks = (IITTrack[]) trackList.toArray(new IITTrack[0]);
		}
		catch (Exception e) {}
		
		return tracks;
	}

	public IITTrack[] getTracks(IITTrackCollection traxCollection) {
		IITTrack[] tracks = null;
		
		try {
			java.util.ArrayList traxList = new java.util.ArrayList();
			int cnt = traxCollection.getCount();
			
			for (int i = 1; i <= cnt; i++) {
				traxList.add(traxCollection.getItemByPlayOrder(i));
			}
			
			tracks = (IITTrack[]) traxList.toArray(new IITTrack[0]);
		}
		catch (Exception e) {}
		
		return tracks;
	}

	/**
	 * The key is rebuilt exactly as addTrack built it. An unknown key makes the list null, and the
	 * result is null.
	 */
	public IITTrack[] getTracks(String artist, String album) {
		IITTrack[] tracks = null;
		
		try {
			String name = artist + " - " + album;
			java.util.ArrayList tracks2 = (java.util.ArrayList)artistTrackMap.get(name);
			tracks = (IITTrack[]) tracks2.toArray(new IITTrack[0]);
		}
		catch (Exception e) {}
		
		return tracks;
	}

	public String[] getAlbums(String artistName) {
		String[] albums = null;
		
		try {
			albums = (String[]) ((java.util.ArrayList)artistAlbumMap.get(artistName)).toArray(new String[0]);
		}
		catch (Exception e) {}
		
		return albums;
	}

	/**
	 * Sums the album list sizes over all artists. For example, {A: [x, y], B: [z]} gives 3.
	 */
	public int getAlbumCount() {
		int cnt = 0;
		
		try {
			for (Object albums : artistAlbumMap.values()) cnt += ((java.util.ArrayList) albums).size();
		}
		catch (Exception e) {}
		
		return cnt;
	}

	/**
	 * Tracks with no name add null entries to the result.
	 */
	public String[] getTrackNames() {
		String[] names = null;
		
		try {
			java.util.ArrayList nameList = new java.util.ArrayList();
			IITTrack[] tracks = (IITTrack[]) trackList.toArray(new IITTrack[0]);
			
			for (IITTrack t : tracks) {
				nameList.add(t.getName());
			}
			
			names = (String[]) nameList.toArray(new String[0]);
		}
		catch (Exception e) {}
		
		return names;
	}
	
	/**
	 * Scans trackList rather than the maps, matching the artist without regard to case. It returns
	 * distinct albums in the order first seen, or null if trackList is null.
	 */
	public String[] getAlbums2(String name) {
		String[] albums = null;
		
		try {
			java.util.ArrayList albumList = new java.util.ArrayList();
			IITTrack[] tracks = getTracks();
			IITTrack track = null;
			String album = null;
			String artist = null;
			
			int cnt = tracks.length;
			
			for (int i = 0; i < cnt; i++) {
				track = tracks[i];
				artist = track.getArtist();
				
				if (artist != null && artist.equalsIgnoreCase(name)) {
					album = track.getAlbum();
					
					if (album != null & albumList.indexOf(album) == -1) {
						albumList.add(album);
					}
				}
			}
			
			albums = (String[])albumList.toArray(new String[0]);
			
			if (albums != null) {
				System.out.println("albums found: " + albums.length + " for: " + name);
			}
			else {
				System.out.println("no albums found for: " + name);
			}
		}
		catch (Exception e) {
			
		}
		
		return albums;
	}
	
	public IITTrack[] getAlbumTracks(String artistName, String albumName) {
		IITTrack[] tracks = null;
		
		try {
			tracks = getTracks(artistName, albumName);
		}
		catch (Exception e) {}
		
		return tracks;
	}
	
	/**
	 * Returns 0 for a bad index, or when any value is stored as a String.
	 */
	public int getValue(int index) {
		int val = 0;
		
		try {
			Integer[] values = (Integer[])valueList.toArray(new Integer[0]);
			val = values[index];
		}
		catch (Exception e) {}
		
		return val;
	}
	
	public boolean doesNameExist(String name) {
		boolean doesExist = false;
		
		try {
			if (getValue(name) != null) {
				doesExist =true;
			}
		}
		catch (Exception e) {}
		
		return doesExist;
	}
	
	/**
	 * An unknown name gives index -1, the array access throws, and the result is null.
	 */
	public String getValue(String name) {
		String val = null;
		
		try {
			int index = nameList.indexOf(name);
			val = getValues()[index];
		}
		catch (Exception e) {
		}
		
		return val;
	}

	/**
	 * Skips missing parts without fixing the separators, so artist "A", name "N" and a null album
	 * give "A - N - ".
	 */
	public String getTrackInfo(IITTrack track) {
		StringBuffer buf = new StringBuffer();

		try {
			String artist = track.getArtist();
			String name = track.getName();
			String album = track.getAlbum();

			if (artist != null) {
				buf.append(artist);
				buf.append(" - ");
			}
			
			if (name != null) {
				buf.append(name);
				buf.append(" - ");
			}
			
			if (album != null) {
				buf.append(album);
			}
		}
		catch (Exception e) {}

		return buf.toString();
	}

	/**
	 * A placeholder is not followed by " - ", so a null artist with name "N" and album "B" gives
	 * "<artist>N - B".
	 */
	public String getAlbumInfo(IITTrack track) {
		StringBuffer buf = new StringBuffer();

		try {
			String artist = track.getArtist();
			String name = track.getName();
			String album = track.getAlbum();
			
			if (artist != null) {
				buf.append(artist);
				buf.append(" - ");
			}
			else {
				buf.append("<artist>");
			}
			
			if (name != null) {
				buf.append(name);
				buf.append(" - ");
			}
			else {
				buf.append("<name>");
			}
			
			if (album != null) {
				buf.append(album);
			}
			else {
				buf.append("<album name>");
			}
		}
		catch (Exception e) {}

		return buf.toString();
	}
	
}
