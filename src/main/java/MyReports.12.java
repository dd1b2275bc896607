import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITPlaylistCollection;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.JController;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.StringTokenizer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;

public class MyReports extends JFrame implements ChangeListener {
	
	/**
	 * Used in the progress dialog title.
	 */
	public static final String userName = System.getProperty("user.name");
	
	// Placeholder to keep track of playlist objects
	private static HashMap playlistMap = new HashMap();
	
	private JTabbedPane reportTabbedPanel = null;

	private static Report[] reports = null;

	/**
	 * Parallel to reportType: entry i of each array describes the same report. getPlaylists writes
	 * to reports[1] and gotoTitle selects combo index 1, so "Playlists" must stay at index 1.
	 */
	private static String[] reportId = {
		"Artist-Album-Tracks",
		"Playlists",
		"Artist Name",
		"Library Summary",
		"Podcast",
		"Video",
		"Song File Kind",
		"File Size",
		"Playing Time", 
		"Year Released Bar",
		"Year Released Time Series",
		"Genre",
		"Dead Links"
	};
	
	private static int[] reportType = {
		7,
		1,
		1,
		1,
		1,
		1,
		3,
		3,
		3,
		3,
		5,
		3,
		3
	};
	
	
	private static JGraph graph = null;
	
	// Used to adjust browse delay display time per cell
	private int cellBrowseDelay = 5;
	private boolean cellBrowsing = false;
	
	private JButton tbbuttonShowLibrary = null;
	private JButton tbbuttonPreviousReport = null;
	private JButton tbbuttonNextReport = null;
	private JComboBox tbcomboBoxReport = null;
	private JPrintableTable iTunesTable = null;
	
	private BrowseCellsThread browseCellsThread = null;
	
	
	private JController controllerForiTunes = null;
	
	
	
	
	/**
	 * Runs createVisualizations on its own thread instead of the caller's.
	 */
	class CreateVisualizationsThread extends Thread {
		
		public CreateVisualizationsThread() {
			
		}
		
		
		public void run() {
			
			createVisualizations();
		}
		
		
		
	}
	
	
	public boolean getPlaylists() {
		return getPlaylists(null, true);
	}
	
	
	public boolean getPlaylists(StatusDialog statusDialog) {
		return getPlaylists(statusDialog, true);
	}
	
	
	public boolean getPlaylists(boolean newStats) {
		
		return getPlaylists(null, newStats);
	}
	

	// Map the playlists by name and add their track counts to the playlists report
	public boolean getPlaylists(StatusDialog statusDialog, boolean newStats) {
		
		boolean b = false;
		
		try {
			
			IITPlaylistCollection iITPlaylistCollection = controllerForiTunes.getLibrarySource().getPlaylists();
			
			IITPlaylist iITPlaylist = null;
			
			String name = null;
			int totalPlaylists = 0;
			int songsPerPlaylist = 0;
			int index = 0;
			
			totalPlaylists = iITPlaylistCollection.getCount();
			songsPerPlaylist = 0;
			index = 0;
			
			// Clear any existing mapping of playlists
			playlistMap.clear();	
			
			// Playlist collection items are numbered from 1 to getCount(). With no playlists the
			// loop never runs, so the progress division never divides by zero.
			for (int i = 1; i <= totalPlaylists; i++) {
				
				iITPlaylist = iITPlaylistCollection.getItem(i);
				
				name = iITPlaylist.getName();
				
				// Add the playlist object to our map using the playlist name as the key
				playlistMap.put(name, iITPlaylist);
				
				
				songsPerPlaylist = iITPlaylist.getTracks().getCount();
				
				// When newStats is false, the map is rebuilt but the playlists report is left as
				// it was.
				if (newStats) {
					reports[1].add(name, songsPerPlaylist);
				}
				
				
				
				
				// Update status dialog progress
				if (statusDialog != null) {
					// Percent done, for example playlist 3 of 12 gives 25.
					statusDialog.setProgress(i*100/totalPlaylists);
				} 
			}

			
		} catch (Exception e) {
				
			e.printStackTrace();
		}
		
		return b;
	}
	
	
	public boolean gotoTitle(String title) {
		
		boolean b = false;
		
		try {
		
			String name = null;
			int rowCount = 0;
			
			
			// Find the row whose name matches the title and select it
			rowCount = iTunesTable.getRowCount();
			
			for (int i = 0; i < rowCount; i++) {
				
				name = getNameForRow(i);
				
				// The match ignores case, and the first matching row wins. On a match the
				// Playlists report is also selected in the combo box.
				if (name.equalsIgnoreCase(title)) {
					
					iTunesTable.setRowSelectionInterval(i, i);
					
					tbcomboBoxReport.setSelectedIndex(1);
					
					return true;
				}
				
			}	
			
		} catch (Exception e) {
		
		}
			
		return b;
	}
	
	
	public boolean isTrackPlaying() {
		
		boolean b = false;
		
		try {
			
			IITTrack iITTrack = controllerForiTunes.getCurrentTrack();
			
			if (iITTrack != null) {
				
				String tmp = getTrackInfo(iITTrack);
				
				tmp = tmp.trim();
				// Reports a track as playing only when the current track's info is not blank.
				if (tmp != null && tmp.length() > 0) {
					b = true;
				}
			}
			
		} catch (Exception e) {
			
			
		}
		
		return b;
	}
	
	
	public boolean stopTrackPlaying() {
		
		boolean b = false;
		
		StringBuffer buf = null;
			
		try {
			
	
			IITTrack iITTrack = controllerForiTunes.getCurrentTrack();
			String tmp = null;
			
			if (iITTrack != null) {
				
				buf = new StringBuffer();
				
				// Test if track information is available
				try {
					tmp = getTrackInfo(iITTrack);
					tmp = tmp.trim();
					if (tmp != null && tmp.length() > 0) {
						
						buf.append("Are you sure you want to stop the current track");
						if (tmp != null && tmp.trim().length() > 0) {
							buf.append(": ");
							buf.append(tmp);
						}
						buf.append(" playing?");
						
						// playPause is called only after the user confirms, and only when the
						// track info is not blank.
						if (showConfirmMessage(buf.toString(), "Stop Track Playing")) {
							
							controllerForiTunes.playPause();
							
							b = true; // User chose to stop the track
						}
					}
				} catch (Exception e) {
					
				}
				
				// The confirmation buffer is reused for the result message.
				if (b) {
					buf.setLength(0);
					buf.append("Playing of the current track");
					if (tmp != null && tmp.trim().length() > 0) {
						buf.append(": ");
						buf.append(tmp);
					}
					buf.append(" was stopped!");
					
					// Flag the status as stopped
					setNowPlayingStatusStopped(iITTrack);
					
					Tools.displayMessage(this, buf.toString(), "Stop Track Playing");
				}
			}
						
		} catch (Exception e) {
			
		}
		
		return b;
	}

	
	
	
	class Report implements Serializable {
		
		/**
		 * nameList and valueList are parallel: index i of each belongs to the same entry. Values
		 * are Integers or Strings, depending on which add overload filled them.
		 */
		private ArrayList nameList = new ArrayList();
		private ArrayList valueList = new ArrayList();;
		
		// Default report type
		private String reportId = null;
		private int reportType = 3;
		
		
		public Report(String reportId, int  reportType) {
			
			this.reportId = reportId;
			this.reportType = reportType;
		}
		
		
		
		
		public boolean saveReport() {
			
			return saveReport(this);
		}
		
		
		public boolean saveReport(Report report) {
			
			boolean b = false;
			
			try {
				
				String id = report.getReportId();
				
				// The file name is the report id plus ".visualizer" inside the reports folder.
				// saveReport and loadReport must build it the same way.
				String pathname = getReportsFolder()+id+".visualizer";
				
				// Any earlier file for this id is removed before the new one is written.
				if (Tools.doesFileExist(pathname))
					Tools.deleteFile(pathname);
				
				FileOutputStream fileOutputStream = new FileOutputStream(pathname);
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
				
				objectOutputStream.writeObject(report);
				  
				objectOutputStream.close();
				fileOutputStream.close();
				
				b = true;
				
			} catch (Exception e) {
				
			}
			
			return b;
		}
		
		
		/**
		 * Returns a new Report read from disk and leaves this object unchanged. Any failure,
		 * including a missing file, yields null.
		 */
		public Report loadReport() {
			
			Report report = null;
			
			try {
				
				String id = reportId;
								
				String pathname = getReportsFolder()+id+".visualizer";
				
				FileInputStream fileInputStream = new FileInputStream(pathname);
				ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
				
				report = (Report) objectInputStream.readObject();
								
				fileInputStream.close();
				objectInputStream.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				report = null;
			}
			
			// Return NULL if the report was not loaded properly
			return report;	
		}
		
		
		/**
		 * Equals the number of names, duplicates included.
		 */
		public int getReportCount() {
			
			int count = 0;
			
			try {
				
				String[] list = (String[]) nameList.toArray(new String[0]);

				count = list.length;  
				
			} catch(Exception e) {
				
			}
			
			return count;
		}
		
		
		public String getReportId() {
			
			return reportId;
		}
		
		
		public int getReportType() {
			
			return reportType;
		}		
		
		
		/**
		 * Entries are sorted as whole "name|value" strings, so order is by name and then by the
		 * value's text. Equal names keep both entries, with "10" sorting before "9". An entry
		 * whose value fails to parse as an integer, or whose trimmed name is empty, is dropped by
		 * the inner catch.
		 */
		public boolean sort() {
			
			boolean b = false;
			
			try {
				
				String[] oldNameList = getNames();
				String[] oldValueList = getValues();
				
				ArrayList tmpList =  new ArrayList();
				ArrayList sortedNameList = new ArrayList();
				ArrayList sortedValueList = new ArrayList();
				
				String[] array = null;
			
				StringTokenizer st = null;
				String tmp = null;
				String name = null;
				Object valueObj = null;
				Integer integerValue = null;
				
				int pos = -1;
							
				int len = oldNameList.length;
				
				// Add to tmp list
				for (int i = 0; i < len; i++) {
					
					// Encode key/value pair as "Key|Value" and place into a temporary list
					tmpList.add(oldNameList[i]+"|"+oldValueList[i]);
				}
				
				// Sort the encoded entries
				Collections.sort(tmpList);
	
				array = (String[]) tmpList.toArray(new String[0]);
				
				len = array.length;
				
				// Add each sorted key/value to the report lists
				for (int i = 0; i < len; i++) {
					
					try {
						
						st =  new StringTokenizer(array[i], "|");
						
						// Get the NAME and VALUE 
						// NOTE:  The delimiter should always reflect a value that does not appear within the name or value the itunes song library
						name = st.nextToken();
						tmp = st.nextToken();
						
										
						// Integers are always used as values for the sort
						integerValue = new Integer(tmp);
						
						// Finally make sure valid data
						if (name != null && integerValue != null) {
							
							// Fix white space to favor SORT alphabetically for all names
							name = name.trim();
							if (name.length() == 0)
								continue;
							
							sortedNameList.add(name);
							sortedValueList.add(integerValue);
						}
						
					} catch (Exception ex) {
						
					}
					
				}
				
				
				// Store the new lists
				nameList = sortedNameList;
				valueList = sortedValueList;
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			return b;
		}
		
		
		public boolean add(String name) {
			
			boolean b = false;
							
							
			try {
				
				// Check if name already exists
				int pos = nameList.indexOf(name);
					
				if (pos >= 0) {
					
					// Get the current number of instances of the object
					Integer integer = (Integer) valueList.get(pos);
					
					// Increase the number of instances of the object
					integer = new Integer(integer.intValue() + 1);
					
					// Place new object counter into value list 
					valueList.set(pos, integer); 
					
				} else {
		
					nameList.add(name);
			
					// Add the value to the value list
					valueList.add(new Integer(1));
				}
						
			} catch (Exception e) {
					
				e.printStackTrace();
			}
						 
			return b;
		}
		
		
		public boolean add(String name, int value) {
			
			boolean b = false;
			
							
			try {
								
					// Appends without checking for an existing name, so a name may occur more than
					// once.
					nameList.add(name);
			
					// Add the value to the value list
					valueList.add(new Integer(value));
						
			} catch (Exception e) {
					
				e.printStackTrace();
			}
						 
			return b;
		}
		
		
		public boolean add(String name, String value) {
			
			boolean b = false;
			
							
			try {
								
					nameList.add(name);
			
					// Add the value to the value list
					valueList.add(value);
						
			} catch (Exception e) {
					
				e.printStackTrace();
			}
						 
			return b;
		}
		
		
		public boolean add(String name, int value, int delta, String units) {
			
			boolean b = false;
				
			try {
												
				// Integer division rounds down to a multiple of delta. With value 47, delta 15 and
				// units "sec", the label is "45 - 60sec". The name argument is replaced by this
				// label. A delta of zero throws, and the catch leaves the report unchanged.
				int nearestUnit = (value/delta)*delta;
				
				// Create new name from base name (eg., 15 - 30sec)
				name = nearestUnit + " - " + (nearestUnit+delta) + units;
				
				// Check if name already exists
				int pos = nameList.indexOf(name);
					
				if (pos >= 0) {
					
					// Get the current number of instances of the object
					Integer integer = (Integer) valueList.get(pos);
					
					// Increase the number of instances of the object
					integer = new Integer(integer.intValue() + 1);
					
					// Place new object counter into value list 
					valueList.set(pos, integer); 
					
				} else {
						
					nameList.add(name);
					valueList.add(new Integer(1));
					
				} 
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return b;
		}
		
		
		public boolean add(String name, long value, int delta, String units) {
			
			boolean b = false;
				
			try {
												
				// The division happens in long arithmetic before the cast. With value 1500000,
				// delta 1000000 and units "MB", the label is "1000000 - 2000000MB".
				int nearestUnit = (int) ((value/delta)*delta);
				
				// Create new name from base name (eg., 15 - 30sec)
				name = nearestUnit + " - " + (nearestUnit+delta) + units;
				
				// Check if name already exists
				int pos = nameList.indexOf(name);
					
				if (pos >= 0) {
					
					// Get the current number of instances of the object
					Integer integer = (Integer) valueList.get(pos);
					
					// Increase the number of instances of the object
					integer = new Integer(integer.intValue() + 1);
					
					// Place new object counter into value list 
					valueList.set(pos, integer); 
					
				} else {
						
					nameList.add(name);
					valueList.add(new Integer(1));
				} 
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return b;
		}
		
		
		public String[] getNames() {
			
			String[] array = null;
			
			try {
				
				array = (String[]) nameList.toArray(new String[0]);
				
			} catch (Exception e) {
				
			}
			
			return array;
		}	
		
		
		public String getName(int index) {
			
			String name = null;
			
			try {
				
				String[] array = (String[]) nameList.toArray(new String[0]);
				
				name = array[index];
				
			} catch (Exception e) {
				
			}
			
			return name;
		}	
		
		
		public String[] getValues() {
			
			String[] array = null;
			
			try {
				
				// Integers become their decimal text and Strings are kept as is, giving an array
				// parallel to getNames().
				Object[] objArray = valueList.toArray(new Object[0]);
				ArrayList tmpList =  new ArrayList();
				Object obj = null;
				
				int len = objArray.length;
				
				for (int i = 0; i < len; i++) {
					obj = objArray[i];
					if (obj instanceof Integer) {
						tmpList.add(String.valueOf(((Integer) obj).intValue()));
					} else {
						tmpList.add(obj);
					}
				}
				
				array = (String[]) tmpList.toArray(new String[0]);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
	
			return array;
		}
		
		
		public int getValue(int index) {
				
			int value = 0;
		
			try {
				
				// Any String value in valueList makes this typed toArray throw. That case, and an
				// out-of-range index, both return 0.
				Integer[] array = (Integer[]) valueList.toArray(new Integer[0]);
				
				value = array[index].intValue();
				
			} catch (Exception e) {
				
			}
		
			return value;
		}
		
		
		public boolean doesNameExist(String name) {
			
			boolean b = false;
			
			try {
				if (getValue(name) != null)
					b = true;
			} catch (Exception e) {
				
			}
			
			return b;
		}
		
		
		public String getValue(String name) {
			
			String value = null;
			
			try {
				// An unknown name gives -1, and the array access then throws, so the result is
				// null. doesNameExist depends on this null.
				int pos = nameList.indexOf(name);
				
				// Get the value formatted as a STRING
				value = getValues()[pos];
				
			} catch (Exception e) {
				
			}
		
			return value;
		}
		
		
	}
	
	
	
	public boolean isBrowsing() {
		
		boolean b = false;
		
		try {
		
			// First check if main browsing process is alive and running
			if (cellBrowsing == false) {
				// Reports false while cellBrowsing is set, even if the browse thread is still
				// alive.
				if (browseCellsThread != null && browseCellsThread.isAlive()) {
					
					b = true;
				}
			}
			
		} catch (Exception e) {
			
		}
		
		return b;
	}
	
	public boolean stopBrowsing() {
		
		return stopBrowsing(false);
	}
	
	public boolean stopBrowsing(boolean blockUntilStopped) {
		
		boolean b = false;
		
		try {
			
			// Check if browser is running
			if (isBrowsing()) {
				
				browseCellsThread.cancel(true);
				
				if (blockUntilStopped) { 
				
					try {
						// Will forcefully return after timeout
						browseCellsThread.join(5000);
					
					} catch (Exception e) {
						
					}
				}
				
				b = true;
			}
			
			
			// Display message indicating browsing was exited
			if (b == true) {
				
				String msg = "Browsing mode was exited.  Will continue to play current track.";
				Tools.displayMessage(this, msg, "Exit Browsing");
			}
		
		} catch (Exception e) {
			
			
		}
		
		return b;
	}
	
	
	
	
	private boolean browseGraph() {
		
		boolean b = false;
			
		try {
		
			// Check if browser is running
			if (browseCellsThread != null && browseCellsThread.isAlive()) {
				
				return b;
			}
		
			
			
			
			// Get the cell that is current selected
			DefaultGraphCell defaultGraphCell = (DefaultGraphCell) graph.getSelectionCell();
		
			// Determine whether to start browsing from start of list
			boolean startFromSelection = false;
			
			
			// Check if an artist or track is selected
			if (defaultGraphCell != null) {
	
			
				// Ask user if they would like to START browsing from the selected cell
				String[] optionList = {"YES", "NO, browse from the start", "Cancel"};
	
				StringBuffer buf = new StringBuffer();
	
				// Get the selected cells name
				String name = null;
				Object obj = defaultGraphCell.getUserObject();
	
				int selectionType = 0;
				final int isArtist = 1;
				final int isAlbum = 2;
				final int isTrack = 3;
	
				// Identify selected cell
				if (obj instanceof String) {
	
					name = (String) obj; 
				}
	
				IITTrack iITTrack = getCellTrack(defaultGraphCell);
	
				// A cell backed by a track counts as a track. Otherwise a cell with a parent
				// counts as an artist, and one without a parent counts as an album.
				if (iITTrack != null) {
					
						
					selectionType = isTrack;
					
					String artist = iITTrack.getArtist();
					String track = iITTrack.getName();
					String album = iITTrack.getAlbum();
					
					buf.append("The track: "+track);
					
					if (artist != null) {
						buf.append(" - " + artist); 
					}
					if (album != null) {
						buf.append(" - " + album);
					}
				
					
				} else {
	
					if (defaultGraphCell.getParent() != null) {
						
						selectionType = isArtist;
						buf.append("The artist: " + name);
						
					} else {
					
						selectionType = isAlbum;
						buf.append("The album: " + name);
						
					}
				}
	
				buf.append(" is currently selected!");
	
				
				buf.append("\nDo you want to browse from the selected ");
				
				if (selectionType == isArtist)
					buf.append("artist");
				else if (selectionType == isAlbum)
					buf.append("album");
				else // Track
					buf.append("track");
				
				buf.append("?");
	
				
	
				// A choice other than 0, 1 or 2 leaves startFromSelection false, so browsing
				// starts from the beginning.
				switch (Tools.showOptionMessage2(this,	optionList, buf.toString(), "Browse Options")) {
	
				case 0:
					// Browse from selected title
					startFromSelection = true;
					
					break;
	
				case 1:
					// Browse from the start of the graph
					startFromSelection = false;
					break;
	
				case 2:
					// Cancel
					return b;
				}
			
			
			} 
	
			// Without a selected cell, no question is asked and browsing starts from the
			// beginning.
			browseCellsThread = new BrowseCellsThread(this, cellBrowseDelay, startFromSelection);
			browseCellsThread.start();
			
			b = true;
			
		} catch  (Exception e) {
				
				
		}
			
		return b;
	}
	
	

	
	/**
	 * Runs createReports on its own thread instead of the caller's.
	 */
	class CreateReportsThread extends Thread {
		
		public CreateReportsThread() {
			
		}
		
		public void run() {
		
			createReports();
		}
	}

	
	
	private boolean createVisualizationsOnThread() {
		
		boolean b = false; 
		
		try {
		
			CreateVisualizationsThread createVisualizationsThread = new CreateVisualizationsThread();
			
			createVisualizationsThread.start();
			
			b = true;
			
		} catch (Exception e) {
			
		}
		
		return b;
	}
	
	
	
	private boolean initVisualizations() {
		
		return initVisualizations(null);
		
	}
	
	
	private boolean initVisualizations(StatusDialog sd) {
		
		boolean b = false;
		
		try {
						
			// Create a dialog to display analyzing progress
			if (sd == null) {
                // A dialog is created only when the caller passed none. Either way it is disposed
                // at the end, even when building the visualizations fails.
                sd = StatusDialog.showStatusDialog(this, "Generating Visualizations for " + userName + "'s iTunes Music Library", "Creating visualizations from gathered data...");
            } else {
				sd.setMessage("Creating visualizations from gathered data...");
			}
			sd.setProgress(0, false);
			
			// Graph all results collected from analyzing iTunes Library
            createVisualizations();
			
			// Enable all interface controls
            tbbuttonPreviousReport.setEnabled(true);
			tbbuttonNextReport.setEnabled(true);
			tbcomboBoxReport.setEnabled(true);
			tbbuttonShowLibrary.setEnabled(true);
			
			reportTabbedPanel.addChangeListener(this);
			
			
			b = true;
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Clean-up the dialog here
		if (sd != null) {
			sd.dispose();
		}	

		return b;	
	}
	
	
}
