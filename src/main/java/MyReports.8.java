import com.renvenia.jcontroller.IITTrack;
import java.awt.Adjustable;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeListener;

//-----MyReports------------------------------------------------------------------
public class MyReports extends JFrame
						implements ChangeListener {
	private static final String FILENAME_DEFAULT_PREFS	= "." + File.separator + "config" + File.separator + "preferences.cfg";
	private static final String FILENAME_PREFS			= "." + File.separator + "config" + File.separator + userName + "_" + "preferences.cfg";
	private static final String ARTWORK_PREFIX			= "." + File.separator + "artwork" + File.separator;

	/**
	 * Static, so one row height applies to every instance.
	 */
	private static int cellHeight						= 20;
	private static Report[] reports						= null;
	/**
	 * Defaults used when the preferences lack artworkSize or browseDelay.
	 */
	private int cellArtworkSize							= 100;
	private int cellBrowseDelay							= 5;
	private JMenuItem	selectAllMenu					= null;
	private JMenuItem	selectNoneMenu					= null;
	private JButton		tbbuttonSelectAll				= null;
	private JButton		tbbuttonSelectNone				= null;
	private JButton		tbbuttonRemoveLibraryDupes		= null;
	private JButton		tbbuttonRemoveLibraryFileDupes	= null;
	private JButton		tbbuttonZoom					= null;
	private JCheckBox	tbcheckboxAutoSwitch			= null;
	private JCheckBox	tbcheckboxAutoShowSelections	= null;
	private JCheckBox	tbcheckboxThreeDCharts			= null;
	private JPrintableTable iTunesTable					= null;
	private iTunesTableModel	iTunesTableModel 		= null;
	private PlaySongThread playSongThread				= null;
	private boolean showingOnlyDead						= false;
	private boolean autoSwitchITunes					= true;
	private boolean autoShowSelectionsITunes			= true;
	private boolean threeDCharts						= false;
	private boolean horizontalOrientation				= true;
	private Properties preferences						= null;
	private static MyReports parent						= null;

	/**
	 * Immutable holder. The constructor always overwrites the default reportType.
	 */
	class ReportSetting {
		private String title				= null;
		private String xLabel				= null;
		private String yLabel				= null;
		private int reportType				= 1;

		public ReportSetting(	String title,
								String xLabel,
								String yLabel,
								int reportType) {
			this.title				= title;
			this.xLabel				= xLabel;
			this.yLabel				= yLabel;
			this.reportType			= reportType;
		}

		public String getTitle() {
			return title;
		}

		public String getXLabel() {
			return xLabel;
		}

		public String getYLabel() {
			return yLabel;
		}

		public int getReportType() {
			return reportType;
		}
	}

	private boolean loadPreferences() {
		boolean loaded		= false;

		try {
			FileInputStream is	= null;

			// The per-user file wins, and the shared default file is read only when the user file
			// can't be opened. If neither opens, nothing is loaded and false is returned.
			try {
				is	= new FileInputStream(FILENAME_PREFS);
			}
			catch(Exception e) {
				is	= new FileInputStream(FILENAME_DEFAULT_PREFS);
			}
			preferences	= new Properties();
			preferences.load(is);
			is.close();

			String autoSwitchITunesString	= preferences.getProperty("autoSwitchITunes");
			// A missing key keeps the default true. Only a present value other than "true" (any
			// case) turns the option off. The same rule applies to the other flags below except
			// threeDCharts.
			if(!"true".equalsIgnoreCase(autoSwitchITunesString) && autoSwitchITunesString != null) {
				autoSwitchITunes	= false;
			}
			else {
				autoSwitchITunes	= true;
			}

			String autoShowSelectionsITunesString	= preferences.getProperty("autoShowSelectionsITunes");
			if(!"true".equalsIgnoreCase(autoShowSelectionsITunesString) && autoShowSelectionsITunesString != null) {
				autoShowSelectionsITunes	= false;
			}
			else {
				autoShowSelectionsITunes	= true;
			}

			// Unlike the other flags, threeDCharts is on only when the key says "true", so a
			// missing key means off.
			if("true".equalsIgnoreCase(preferences.getProperty("threeDCharts"))) {
				threeDCharts	= true;
			}
			else {
				threeDCharts	= false;
			}

			String horizontalOrientationString	= preferences.getProperty("horizontalOrientation");
			if(!"true".equalsIgnoreCase(horizontalOrientationString) && horizontalOrientationString != null) {
				horizontalOrientation	= false;
			}
			else {
				horizontalOrientation	= true;
			}

			String artworkSizeString	= preferences.getProperty("artworkSize");
			if(artworkSizeString != null) {
				// A non-numeric value throws here. The outer catch then returns false, with the
				// flags above already applied and browseDelay left unread.
				cellArtworkSize	= Integer.parseInt(artworkSizeString);
			}

			String browseDelayString	= preferences.getProperty("browseDelay");
			if(browseDelayString != null) {
				cellBrowseDelay	= Integer.parseInt(browseDelayString);
			}

			loaded	= true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	private boolean savePreferences() {
		boolean saved		= false;

		try {
			FileOutputStream os	= new FileOutputStream(FILENAME_PREFS);

			// clear() drops every key not rewritten below, so only these six settings survive a
			// save. preferences must have been created by loadPreferences, or this throws and
			// false is returned.
			preferences.clear();
			// The checkbox states become the stored values. horizontalOrientation, artwork size
			// and browse delay are written as currently held, not read from the UI.
			threeDCharts		= tbcheckboxThreeDCharts.isSelected();
			autoSwitchITunes			= tbcheckboxAutoSwitch.isSelected();
			autoShowSelectionsITunes	= tbcheckboxAutoShowSelections.isSelected();

			String autoSwitchITunesString	= "true";
			if(!autoSwitchITunes) {
				autoSwitchITunesString	= "false";
			}
			preferences.setProperty("autoSwitchITunes", autoSwitchITunesString);

			String autoShowSelectionsITunesString	= "true";
			if(!autoShowSelectionsITunes) {
				autoShowSelectionsITunesString	= "false";
			}
			preferences.setProperty("autoShowSelectionsITunes", autoShowSelectionsITunesString);

			String threeDChartsString	= "true";
			if(!threeDCharts) {
				threeDChartsString	= "false";
			}
			preferences.setProperty("threeDCharts", threeDChartsString);

			String horizontalOrientationString	= "true";
			if(!horizontalOrientation) {
				horizontalOrientationString	= "false";
			}
			preferences.setProperty("horizontalOrientation", horizontalOrientationString);

			preferences.setProperty("artworkSize", String.valueOf(cellArtworkSize));
			preferences.setProperty("browseDelay", String.valueOf(cellBrowseDelay));

			preferences.store(os, PreferencesDialog.getHeader());
			os.close();
			saved	= true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

	private boolean showPreferences() {
		boolean shown	= false;

		try {
			new PreferencesDialog(this, "Preferences", reportSettings);
		}
		catch(Exception e) {;}

		return shown;
	}

	public void applyPreferences(ReportSetting[] reportSettings) {
		// The settings go into a static field shared by every instance. They are then saved, and
		// the dupe search reruns on a thread.
		MyReports.reportSettings	= reportSettings;
		savePreferences();
		findDupesOnThread(true);
	}

	private boolean selectAllDupes() {
		boolean selected	= false;

		try {
			// On an empty table the interval is (0, -1), which JTable rejects, so the catch
			// returns false.
			iTunesTable.setRowSelectionInterval(0, (iTunesTable.getRowCount() - 1));
			iTunesTable.setRowHeight(cellHeight);
			setTopStatus();
			setButtonStates();
			selected	= true;
		}
		catch(Exception e) {;}
		return selected;
	}

	private boolean showOnlyDupes() {
		boolean shown	= false;

		try {
			int rowCount	= iTunesTable.getRowCount();

			iTunesTable.clearSelection();
			for(int i=0; i < rowCount; i++) {
				iTunesTable.addRowSelectionInterval(i, i);
			}
			setTopStatus();
			setButtonStates();
			repaint();
			shown	= true;
		}
		catch(Exception e) {;}
		return shown;
	}

	private boolean showOnlyDead() {
		boolean shown	= false;

		try {
			int rowCount	= iTunesTable.getRowCount();

			iTunesTable.clearSelection();
			for(int i=0; i < rowCount; i++) {
				iTunesTable.addRowSelectionInterval(i, i);
			}
			setTopStatus();
			setButtonStates();
			repaint();
			shown	= true;
		}
		catch(Exception e) {;}
		return shown;
	}

	private boolean selectAllCurrentDupes() {
		boolean selected	= false;

		try {
			int rowCount	= iTunesTable.getRowCount();
			int firstRow	= -1;

			iTunesTable.clearSelection();
			for(int i=0; i < rowCount; i++) {
				IITTrack dupeTrack	= (IITTrack)getDupeTrackForRow(i);

				if(dupeTrack != null) {
					if(firstRow == -1) {
						firstRow	= i;
					}
					iTunesTable.addRowSelectionInterval(i, i);
				}
			}
			setTopStatus();
			tbbuttonSelectNone.setEnabled(true);
			tbbuttonSelectAll.setEnabled(false);
			tbbuttonRemoveLibraryDupes.setEnabled(true);
			tbbuttonRemoveLibraryFileDupes.setEnabled(true);
			tbbuttonZoom.setEnabled(true);
			selectNoneMenu.setEnabled(true);
			selectAllMenu.setEnabled(false);
			// With no dupe rows firstRow stays -1, and getCellRect gives y=0 for a negative row,
			// so the view scrolls to the top. The buttons above are enabled either way.
			scrollToVisible(iTunesTable, firstRow, 0);
			repaint();
			selected	= true;
		}
		catch(Exception e) {;}
		return selected;
	}

	/**
	 * Despite the name, this scans every row, not just selected ones. It returns ascending indices
	 * of rows with a non-null dupe track, or null if the table can't be read.
	 */
	private int[] getSelectedDupeList() {
		int[] dupes	= null;

		try {
			ArrayList<Integer> rows			= new ArrayList<Integer>();
			int dupeCount	= getSelectedDupeCount();
			int rowCount	= iTunesTable.getRowCount();

			dupes	= new int[dupeCount];

			for(int i=0; i < rowCount; i++) {
				IITTrack dupeTrack	= (IITTrack)getDupeTrackForRow(i);

				if(dupeTrack != null) {
					rows.add(new Integer(i));
				}
			}

			Integer[] rowsArray 	= (Integer[])rows.toArray(new Integer[0]);
			int length				= rowsArray.length;
			dupes					= new int[length];

			for(int i=0; i < length; i++) {
				dupes[i]	= rowsArray[i].intValue(); 
			}
		}
		catch(Exception e) {;}
		return dupes;
	}

	/**
	 * Counts every row with a non-null dupe track, whatever the selection.
	 */
	private int getSelectedDupeCount() {
		int count	= 0;

		try {
			int rowCount	= iTunesTable.getRowCount();

			for(int i=0; i < rowCount; i++) {
				IITTrack dupeTrack	= (IITTrack)getDupeTrackForRow(i);

				if(dupeTrack != null) {
					count++;
				}
			}
		}
		catch(Exception e) {;}
		return count;
	}

	private int getSelectedRowCount() {
		int[] selectedRows	= iTunesTable.getSelectedRows();
		int count			= 0;

		if(selectedRows != null) {
			count	= selectedRows.length;
		}
		return count;
	}

	private boolean selectNoDupes() {
		boolean selected	= false;

		try {
			iTunesTable.clearSelection();
			setTopStatusWithNoDupes();
			tbbuttonSelectAll.setEnabled(true);
			tbbuttonSelectNone.setEnabled(false);
			tbbuttonRemoveLibraryDupes.setEnabled(false);
			tbbuttonRemoveLibraryFileDupes.setEnabled(false);
			tbbuttonZoom.setEnabled(true);
			selectAllMenu.setEnabled(true);
			selectNoneMenu.setEnabled(false);
			selected	= true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return selected;
	}

	private boolean selectRow(int row) {
		return selectRow(row, true);
	}

	/**
	 * With clearSelection false the row is added to the existing selection. An out-of-range row
	 * throws inside, so false is returned.
	 */
	private boolean selectRow(int row, boolean clearSelection) {
		boolean selected	= false;

		try {
			iTunesTable.getRowCount();

			if(clearSelection) {
				iTunesTable.clearSelection();
			}
			iTunesTable.addRowSelectionInterval(row, row);
			scrollToVisible(iTunesTable, row, 0);
			selected	= true;
		}
		catch(Exception e) {;}
		return selected;
	}

	public void scrollToVisible(JTable table, int rowIndex, int vColIndex) {
		// Does nothing unless the table sits directly inside a viewport, as it does in a
		// JScrollPane.
		if(table.getParent() instanceof JViewport) {
			JViewport parent	= (JViewport)table.getParent();
			Rectangle rect		= table.getCellRect(rowIndex, vColIndex, true);
			Point pt			= parent.getViewPosition();

			// getCellRect gives table coordinates, but the viewport expects a rectangle relative
			// to its own visible area, so the view offset is subtracted first. Example: a cell at
			// y=400 with the view scrolled to y=300 becomes y=100.
			rect.setLocation(rect.x - pt.x, rect.y - pt.y);	
			parent.scrollRectToVisible(rect);
		}
	}


	public boolean playSelectedSongOnThread(boolean resetTime) {
		boolean started	= false;

		try {
			int[] rows		= iTunesTable.getSelectedRows();
			// With no selection rows[0] throws and false is returned. Only the first selected row
			// is played.
			String info		= getTrackInfoForRow(rows[0]);

			started	= playSongOnThread(info, rows[0], resetTime, false);
		}
		catch(Exception e) {;}
		return started;
	}

	public boolean playNextSongOnThread() {
		boolean started	= false;

		try {
			int[] rows		= iTunesTable.getSelectedRows();
			// Plays the row after the first selected one.
			int row			= rows[0];
			String info		= getTrackInfoForRow(row + 1);

			started	= playSongOnThread(info, row + 1, false, false);
		}
		catch(Exception e) {;}
		return started;
	}

	public boolean playSongOnThread(String browseName, int row, boolean resetTime, boolean focusOnEnqueue) {
		boolean started		= false;

		try {
			String id		= getTrackIDForRow(row);
			IITTrack track	= getTrackForRow(row);

			// Only one playback thread runs at a time. The previous one is cancelled, interrupted
			// and then awaited for at most 10000 ms on the calling thread. If it is still alive
			// after that, the new one starts anyway.
			if(playSongThread != null && playSongThread.isAlive()) {
				playSongThread.cancel();
				playSongThread.interrupt();
				playSongThread.join(10000);
			}

			playSongThread	= new PlaySongThread(id, track, browseName, row, resetTime, focusOnEnqueue);
			playSongThread.start();
			started			= true;
		}
		catch(Exception e) {;}
		return started;
	}

	public int search(String searchText) {
		return search(searchText, -1);
	}

	/**
	 * A start row of -1 means row 0. Matching is a case-sensitive substring test, and only the
	 * first hit is selected, replacing the selection.
	 */
	public int search(String searchText, int aStartRow) {
		int row			= -1;

		try {
			int rowCount		= iTunesTable.getRowCount();
			int startRow		= 0;

			if(aStartRow != -1) {
				startRow = aStartRow;
			}

			for(int i=startRow; i < rowCount; i++) {
				String line	= iTunesTable.getLine(i);

				if(line.indexOf(searchText) != -1) {
					row	= i;
					selectRow(row);
					break;
				}
			}
		}
		catch(Exception e) {;}
		return row;
	}

	public boolean searchGraph(String searchText, boolean clearSelection, boolean scrollOnly) {
		boolean started			= false;

		try {
			new SearchCellsThread(this, searchText, clearSelection, scrollOnly).start();
			started	= true;
		}
		catch(Exception e) {;}
		return started;
	}

	public int searchAll(String searchText) {
		return searchAll(searchText, -1);
	}

	/**
	 * Adds every match from the start row onward to a cleared selection, scrolls only to the first
	 * match, and returns the last matching row, or -1. Example: matches at rows 2, 7 and 9 select
	 * all three, show row 2 and return 9.
	 */
	public int searchAll(String searchText, int aStartRow) {
		int row							= -1;
		boolean scrollDone				= false;

		try {
			int rowCount				= iTunesTable.getRowCount();
			int startRow				= 0;

			if(aStartRow != -1) {
				startRow = aStartRow;
			}
			iTunesTable.clearSelection();

			for(int i=startRow; i < rowCount; i++) {
				String line	= iTunesTable.getLine(i);

				if(line.indexOf(searchText) != -1) {
					row	= i;
					selectRow(row, false);
					if(!scrollDone) {
						scrollToVisible(iTunesTable, row, 0);
						scrollDone	= true;
					}
				}
			}
		}
		catch(Exception e) {;}
		return row;
	}

	private boolean removeLibraryFileDupes(boolean askAboutFiles) {
		boolean removed			= false;
		StringBuffer buffer		= null;

		try {
			int[] rows				= iTunesTable.getSelectedRows();
			int rowCount			= rows.length;

			if(rows.length == 0) {
				Tools.displayErrorMessage(this, "Please select one or more iTunes Library entries you would like to remove!");
				return removed;
			}

			// Builds e.g. "Are you sure you want to remove these 3 iTunes Library entries?". The
			// plural words appear only when rowCount is not 1.
			buffer					= new StringBuffer();
			buffer.append("Are you sure you want to remove");
			if(rowCount != 1) {
				buffer.append(" these ");
			}
			buffer.append(rowCount);
			buffer.append(" iTunes Library entr");
			if(rowCount != 1) {
				buffer.append("ies");
			}
			else {
				buffer.append("y");
			}
			buffer.append("?");
			boolean yesNo	= showConfirmMessage(buffer.toString(), "Remove iTunes Library Entries");

			if(yesNo) {
				// true here means the removal thread was started, not that entries were removed.
				removed	= removeLibraryFileDupesOnThread(askAboutFiles);
			}
		}
		catch(Exception e) {;}
		return removed;
	}

	private boolean removeLibraryFileDupesOnThread(boolean askAboutFiles) {
		boolean started	= false;

		try {
			new RemoveLibraryFileDupesThread().start();
			started	= true;
		}
		catch(Exception e) {;}
		return started;
	}

	/**
	 * Title-cases each word, splitting on ' ' only: "hELLO wORLD" becomes "Hello World". Runs of
	 * spaces are kept, tabs and hyphens don't start a word, and a null input yields "".
	 */
	public String normalizeName(String s) {
	  StringBuffer sb = new StringBuffer();
	  try {
	    char chars[] = new char[s.length()];
	    boolean capitalizeNextChar	= true;

	    s.getChars(0, s.length(), chars, 0);

	    for(int i=0; i < chars.length; i++) {
	    	Character c	= new java.lang.Character(chars[i]);
	      if(chars[i] == ' ') {
	        sb.append(c);
			capitalizeNextChar	= true;
	      }
	      else  {
	        if(capitalizeNextChar) {
	          if(!Character.isUpperCase(chars[i])) {
	            sb.append(Character.toUpperCase(chars[i]));
	          }
	          else {
	            sb.append(c);
	          }
	          capitalizeNextChar	= false;
	        }
	        else {
				if(Character.isUpperCase(chars[i])) {
					sb.append(Character.toLowerCase(chars[i]));
				}
				else {
					sb.append(c);
				}
	        }
	      }
	    }
	  } catch(Exception e)  {e.printStackTrace();}
	  return sb.toString();
	}

	//-----ScrollableImagePanel-----------------------------------------------------------------
	static class ScrollableImagePanel extends JScrollPane {
		private String url									= null;
		private final MyReports owner;

		/**
		 * reports must already hold at least one entry, since its font sets the scroll steps.
		 * Otherwise this constructor throws.
		 */
		public ScrollableImagePanel(MyReports owner, String artPrefix, String[] artist, String[] artworkFiles) {
			this.owner					= owner;
			url							= null;
			// scroll increments follow the font of the first report
			FontMetrics fm				= MyReports.reports[0].getFontMetrics(MyReports.reports[0].getFont());
			int lineHeight				= fm.getHeight();
			int lineWidth				= fm.getMaxAdvance();
			int count					= artist.length;

			JPanel scrollPanel			= new JPanel(new FlowLayout());
			JScrollPane scrollPane		= new JScrollPane(null, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			JScrollBar vScroll			= new JScrollBar(Adjustable.VERTICAL);
			JScrollBar hScroll			= new JScrollBar(Adjustable.HORIZONTAL);

			vScroll.setUnitIncrement(lineHeight);
			hScroll.setUnitIncrement(lineWidth);
			scrollPane.setVerticalScrollBar(vScroll);
			scrollPane.setHorizontalScrollBar(hScroll);

			scrollPane.add(scrollPanel);
			for(int i=0; i < count; i++) {				
			    // artist and artworkFiles are parallel arrays. Only entries whose artist equals
			    // artPrefix, ignoring case, get an image.
			    if(artPrefix.equalsIgnoreCase(artist[i])) {
					scrollPanel.add(new ImagePanel(new ImageIcon(artworkFiles[i])));
				}
			}
		}
	}

	class ShowPopupMenuThread extends Thread {
		private MyReports parent	= null;
		private int x				= 0;
		private int y				= 0;

		public ShowPopupMenuThread(MyReports parent, int xPos, int yPos) {
			super();
			this.parent					= parent;
			this.x						= xPos;
			this.y						= yPos;
		}

		public void run() {
			try {
				System.out.println("parent: " + parent + " x: " + x + " y: " + y);
				popupMenu.show(parent, x, y);
			}
			catch(Exception e) {e.printStackTrace();}
		}
	};

	/**
	 * Reads the same column 0 as getTrackIDForRow.
	 */
	private String getTrackIdForRow(int row) {
		String id				= null;

		try {
			id	= (String)iTunesTableModel.getValueAt(row, 0);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Joins the non-null parts with " - ": "A", "N", "Al" gives "A - N - Al". With album null the
	 * trailing " - " stays, giving "A - N - ".
	 */
	public String getTrackInfo(IITTrack track) {
		StringBuffer buffer		= new StringBuffer();

		try {
			String artist	= track.getArtist();
			String name		= track.getName();
			String album	= track.getAlbum();

			if(artist != null) {
				buffer.append(artist);
				buffer.append(" - ");
			}
			if(name != null) {
				buffer.append(name);
				buffer.append(" - ");
			}
			if(album != null) {
				buffer.append(album);
			}
		}
		catch(Exception e) {;}
		return buffer.toString();
	}

	/**
	 * Missing parts are replaced by placeholders, so the result is empty only if reading the track
	 * fails.
	 */
	public String getAlbumInfo(IITTrack track) {
		StringBuffer buffer		= new StringBuffer();

		try {
			String artist	= track.getArtist();
			String name		= track.getName();
			String album	= track.getAlbum();

			if(artist != null) {
				buffer.append(artist);
				buffer.append(" - ");
			}
			else {
				buffer.append("<artist>");
			}

			if(name != null) {
				buffer.append(name);
				buffer.append(" - ");
			}
			else {
				buffer.append("<name>");
			}

			if(album != null) {
				buffer.append(album);
			}
			else {
				buffer.append("<album name>");
			}
		}
		catch(Exception e) {;}
		return buffer.toString();
	}

	/**
	 * The order here is artist, album, name, joined by "_": "A_Al_N".
	 */
	public String getTrackInfo2(IITTrack track) {
		StringBuffer buffer		= new StringBuffer();

		try {
			String artist	= track.getArtist();
			String album	= track.getAlbum();
			String name		= track.getName();

			if(artist != null) {
				buffer.append(artist);
				buffer.append("_");
			}
			if(album != null) {
				buffer.append(album);
				buffer.append("_");
			}
			if(name != null) {
				buffer.append(name);
			}
		}
		catch(Exception e) {;}
		return buffer.toString();
	}

	private String getTrackInfoForRow(int row) {
		String info			= null;

		try {
			// Column 9 holds the info string that the play methods pass on as the browse name.
			info	= (String)iTunesTableModel.getValueAt(row, 9);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	private String getTrackIDForRow(int row) {
		String id			= null;

		try {
			id	= (String)iTunesTableModel.getValueAt(row, 0);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private String getNameForRow(int row) {
		String name			= null;

		try {
			name	= (String)iTunesTableModel.getValueAt(row, 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public String getTrackInfoPartial(IITTrack track) {
		StringBuffer buffer		= new StringBuffer();

		try {
			String artist	= track.getArtist();
			String album	= track.getAlbum();

			if(artist != null) {
				buffer.append(artist);
				buffer.append(" - ");
			}
			if(album != null) {
				buffer.append(album);
			}
		}
		catch(Exception e) {;}
		return buffer.toString();
	}

	public String getTrackArtworkFilename(IITTrack track) {
		String filename			= null;

		try {
			String browseName	= getTrackInfoPartial(track);
			// Example: artist "A" and album "Al" give "A - Al.gif" under the artwork folder. The
			// full name is then upper-cased as a whole. Returns null if anything fails.
			filename			= ARTWORK_PREFIX + browseName + ".gif";

			filename			= Tools.getFullFilename(filename);
			filename			= filename.toUpperCase();			
		}
		catch(Exception e) {;}
		return filename;
	}

	public boolean isTrackForRowDupe(int row) {
		boolean isDupe		= false;

		try {
			IITTrack dupeTrack	= (IITTrack)getDupeTrackForRow(row);
			if(dupeTrack != null) {
				isDupe	= true;
			}
		}
		catch(Exception e) {;}
		return isDupe;
	}

	/**
	 * Always false unless showingOnlyDead is set. In that case a row is dead when its track's file
	 * location doesn't exist, and a track that can't be read counts as not dead.
	 */
	public boolean isTrackForRowDead(int row) {
		boolean isDead			= false;

		try {
			if(showingOnlyDead) {
				IITTrack track	= getTrackForRow(row);

				if(!Tools.doesFileExist(track.getLocation())) {
					isDead	= true;
				}
			}
		}
		catch(Exception e) {;}
		return isDead;
	}

	public IITTrack getTrackForRow(int row) {
		IITTrack dupeTrack	= null;

		try {
			// Column 10 holds the IITTrack object itself. A bad row prints the trace and returns
			// null.
			dupeTrack	= (IITTrack)iTunesTableModel.getValueAt(row, 10);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return dupeTrack;
	}
};
