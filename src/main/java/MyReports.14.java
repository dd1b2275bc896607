import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.entity.ChartEntity;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

public class MyReports
	extends JFrame
	implements ChangeListener
{
	private static final String ARTWORK_PREFIX = "." + File.separator + "artwork" + File.separator;
	
	class ReportSetting {
		private String title = null;
		private String xLabel = null;
		private String yLabel = null;
		private int reportType = 1;
		
		public ReportSetting(String title, String xLabel, String yLabel, int type){
			this.title = title;
			this.xLabel = xLabel;
			this.yLabel = yLabel;
			this.reportType = type;
		}
		
		public String getTitle(){
			return this.title;
		}
		
		public String getXLabel(){
			return this.xLabel;
		}
		
		public String getYLabel(){
			return this.yLabel;
		}
		
		public int getReportType(){
			return this.reportType;
		}
	}

	/**
	 * Maps playlist name to IITPlaylist. It is static, so every window shares it.
	 */
	static private HashMap playlistMap = new HashMap();
	
	/**
	 * Column headings handed to TracksDialog by displaySelectionsMessage.
	 */
	static private final String[] headings = {
		"Track ID"   ,
		"Song Name"  ,
		"Artist"     ,
		"Kind"       ,
		"Size"       ,
		"Time"       ,
		"Album"      ,
		"Year"       ,
		"Genre"      ,
		
		"",
		"",
		"",
	};
	
	/**
	 * Ids are matched by position in getEntityType, so reordering or inserting entries changes how
	 * each report's chart is dispatched.
	 */
	private static String[] reportId = {
		"Artist-Album-Tracks"       ,
		"Playlists"                 ,
		"Artist Name"               ,
		"Library Summary"           ,
		"Podcast"                   ,
		"Video"                     ,
		"Song File Kind"            ,
		"File Size"                 ,
		"Playing Time"              ,
		"Year Released Bar"         ,
		"Year Released Time Series" ,
		"Genre"                     ,
		"Dead Links"                ,
	};
	
	static private ImageIcon iconPlay = null;
	
	private IITTrackCollection tracks = null;
	private DefaultGraphCell[] cells = null;
	private IITTrack[] cellTracks = null;
	
	private static JGraph graph = null;
	private static GraphLayoutCache graphCache = null;
	/**
	 * Static, like graph and graphCache, so every MyReports window shares the same graph state.
	 */
	private static DefaultGraphCell lastSelectedCell = null;
	private boolean cellJustSelecting = false;
	
	private JCheckBox tbcheckboxAutoSwitch = null;           // config option:  auto switching to iTunes
	private JCheckBox tbcheckboxAutoShowSelections = null;   // config option:  auto showing selections dialog in iTunes
	
	private MyPopupMenu popupMenu = null;
	private JMenuItem playDefaultMenu = null;
	private JMenuItem playSpecificMenu = null;
	private JMenuItem cancelMenu = null;
	
	private JController controllerForiTunes = null;
	
	private boolean autoSwitchITunes = true;
	private boolean autoShowSelectionsITunes = true;
	private boolean needToAddListeners = true;
	private boolean useDialogTrackSelection = true;
	
	private String category = null;
	private int type = -1;
	private String id = null;
	private static int accessCounter = 0;
	private static Color trackColorPlaying = Color.BLUE;
	
	/**
	 * Runs the current-track search off the calling thread. Any failure is dropped silently.
	 */
	class SetSelectionCellToCurrentTrackThread extends Thread {
		public SetSelectionCellToCurrentTrackThread(){
		}
		
		public void run(){
			try {
				setSelectionCellToCurrentTrack();
			} catch (Exception e){
			}
		}
	}
	
	/**
	 * The status dialog is disposed after the try block, so it closes whether or not the track was
	 * found.
	 */
	private boolean setSelectionCellToCurrentTrack(){
		boolean found = false;
		StatusDialog dlg = null;
		try {
			dlg = StatusDialog.showStatusDialog(this, "Find Track Playing", "One moment please.&nbsp;&nbsp;Finding tracking currently playing...");
			IITTrack track = this.controllerForiTunes.getCurrentTrack();
			if (track != null) {
				String key = getTrackInfo(track);
				StringBuffer buff = new StringBuffer();
				buff.append("Looking for:  ");
				buff.append(key);
				dlg.setMessage(buff.toString());
				DefaultGraphCell cell = getTrackCell(track);
				// The flag is raised only around the programmatic selection, which lets selection
				// handling tell it apart from a user click.
				this.cellJustSelecting = true;
				setSelectionCell(cell);
				this.cellJustSelecting = false;
				graph.scrollCellToVisible(cell);
				setVertexPlaying(cell, trackColorPlaying, true);
				setNowPlayingStatus(track);
				found = true;
			}
		} catch (Exception e){
		}
		if (dlg != null){
			dlg.dispose();
		}
		return found;
	}
	
	private boolean setSelectionCellToCurrentTrackOnThread(){
		boolean started = false;
		try {
			SetSelectionCellToCurrentTrackThread t = new SetSelectionCellToCurrentTrackThread();
			t.start();
			started = true;
		} catch (Exception e){
		}
		return started;
	}
	
	private boolean isCurrentTrack(){
		boolean found = false;
		try {
			IITTrack track = this.controllerForiTunes.getCurrentTrack();
			if (track != null){
				found = true;
			}
		} catch (Exception e){
		}
		return found;
	}
	
	private IITTrack getCurrentTrack(){
		IITTrack track = null;
		try {
			track = this.controllerForiTunes.getCurrentTrack();
		} catch (Exception e){
		}
		return track;
	}
	
	/**
	 * Matches by reference, not equals. Returns -1 when cells is null or the cell is not in it.
	 * cells and cellTracks are parallel arrays indexed alike.
	 */
	private int getCellIndex(DefaultGraphCell cell){
		int index = -1;
		int i=0;
		try {
			if (this.cells != null) {
				int cellsLen = (this.cells).length;
				for (i=0; i < cellsLen; i++){
					if (this.cells[i] == cell){
						index = i;
						break;
					}
				}
			}
		} catch (Exception e){
		}
		return index;
	}
	
	private IITTrack getCellTrack(DefaultGraphCell cell){
		IITTrack track = null;
		try {
			int index = getCellIndex(cell);
			if (index != -1){
				track = this.cellTracks[index];
			}
		} catch (Exception e){
		}
		return track;
	}
	
	/**
	 * Matches by case-insensitive comparison of getTrackInfo text. When several tracks give the
	 * same text, the first cell wins. Returns -1 when nothing matches.
	 */
	private int getTrackCellIndex(IITTrack track){
		int index = -1;
		int i=0;
		try {
			String target = getTrackInfo(track);
			DefaultGraphCell cell = null;
			int cellTracksLen = (this.cellTracks).length;
			for (i=0; i < cellTracksLen; i++){
				if (this.cellTracks[i] != null){
					if (target.equalsIgnoreCase(getTrackInfo(this.cellTracks[i]))){
						index = i;
						break;
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return index;
	}
	
	private DefaultGraphCell getTrackCell(IITTrack track){
		DefaultGraphCell cell = null;
		try {
			int index = getTrackCellIndex(track);
			if (index != -1){
				cell = this.cells[index];
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return cell;
	}
	
	private String getCellName(DefaultGraphCell cell){
		String name = null;
		try {
			int index = getCellIndex(cell);
			if (index != -1){
				IITTrack track = this.cellTracks[index];
				if (track != null){
					name = track.getName();
				}
			}
		} catch (Exception e){
		}
		return name;
	}
	
	private String getCellName(IITTrack track){
		String name = null;
		try {
			if (track != null){
				name = track.getName();
			}
		} catch (Exception e){
		}
		return name;
	}
	
	/**
	 * Looks for "./artwork/<artist> - <album>.gif". For artist "A" and album "B" this is
	 * "./artwork/A - B.gif". The whole resolved path, directories included, is upper-cased before
	 * the existence check. Returns null when there is no such file.
	 */
	private static ImageIcon getArtworkImage(String artist, String album){
		ImageIcon icon = null;
		try {
			StringBuffer buff = new StringBuffer();
			buff.append(ARTWORK_PREFIX);
			buff.append(artist);
			buff.append(" - ");
			buff.append(album);
			buff.append(".gif");
			String filename = Tools.getFullFilename(buff.toString()).toUpperCase();
			if (Tools.doesFileExist(filename)){
				icon = new ImageIcon(filename);
			}
		} catch (Exception e){
		}
		return icon;
	}
	
	public static DefaultGraphCell createVertex(String displayName, double x, double y, double w, double h, Color color, boolean isRaised){
		return createVertex(displayName, x, y, w, h, color, isRaised, false);
	}
	
	/**
	 * A null color leaves the vertex without gradient or opacity. Auto-size lets the view fit the
	 * vertex to its label or icon, so w and h act as a starting size.
	 */
	public static DefaultGraphCell createVertex(String displayName, double x, double y, double w, double h, Color color, boolean isRaised, boolean isLargePlay){
		DefaultGraphCell vertex = null;
		try {
			vertex = new DefaultGraphCell(displayName);
			
			if (isLargePlay){
				GraphConstants.setIcon(vertex.getAttributes(), iconPlay);
			}
			
			GraphConstants.setBounds(vertex.getAttributes(), new Rectangle2D.Double(x, y, w, h));
			if (color != null){
				GraphConstants.setGradientColor(vertex.getAttributes(), color);
				GraphConstants.setOpaque(vertex.getAttributes(), true);
			}
			if (isRaised){
				GraphConstants.setBorder(vertex.getAttributes(), BorderFactory.createRaisedBevelBorder());
			} else {
				GraphConstants.setBorderColor(vertex.getAttributes(), Color.black);
			}
			
			// Auto-Sized
			GraphConstants.setAutoSize(vertex.getAttributes(), true);
			
			// The child port is what createEdge connects to.
			vertex.addPort();
		} catch (Exception e){
		}
		return vertex;
	}

	/**
	 * Both branches set the same colour attributes. They differ only in whether lastSelectedCell
	 * remembers the cell. Edges are rejected. Returns false when graphCache is not yet set.
	 */
	public static boolean setVertexPlaying(DefaultGraphCell cell, Color color, boolean isPlaying){
		boolean success = false;
		try {
			if (cell instanceof DefaultEdge){
				return false;
			}
			if ( isPlaying ){
				GraphConstants.setGradientColor(cell.getAttributes(), color);
				GraphConstants.setOpaque(cell.getAttributes(), true);
				lastSelectedCell = cell;
			} else {
				GraphConstants.setGradientColor(cell.getAttributes(), color);
				GraphConstants.setOpaque(cell.getAttributes(), true);
				lastSelectedCell = null;
			}
			// Pushing the edited attributes through the layout cache is what makes the view
			// repaint with the new colour.
			graphCache.editCell(cell, cell.getAttributes());
			success = true;
		} catch (Exception e){
		}
		return success;
	}

	public static DefaultGraphCell createImageVertex(MyReports myReports, Thumbnail thumbnail, String displayName, double x, double y, double w, double h, Color color, boolean isRaised){
		DefaultGraphCell vertex = null;
		try {
			ImageIcon icon = thumbnail.getThumbnail();
			vertex = new DefaultGraphCell();
			GraphConstants.setBounds(vertex.getAttributes(), new Rectangle2D.Double(x, y, w, h));
			if (color != null){
				GraphConstants.setGradientColor(vertex.getAttributes(), color);
				GraphConstants.setOpaque(vertex.getAttributes(), true);
			}
			GraphConstants.setIcon(vertex.getAttributes(), icon);
			if (isRaised){
				GraphConstants.setBorder(vertex.getAttributes(), BorderFactory.createRaisedBevelBorder());
			} else {
				GraphConstants.setBorderColor(vertex.getAttributes(), Color.black);
			}
			
			// Auto-Sized
			GraphConstants.setAutoSize(vertex.getAttributes(), true);
			
			vertex.addPort();
		} catch (Exception e){
			e.printStackTrace();
		}
		return vertex;
	}
	
	public static DefaultEdge createEdge(DefaultPort port1, DefaultPort port2){
		return createEdge(port1, port2, true);
	}
	
	public static DefaultEdge createEdge(DefaultPort port1, DefaultPort port2, boolean showArrowAtTo){
		DefaultEdge edge = null;
		try {
			edge = new DefaultEdge();
			edge.setSource(port1);
			edge.setTarget(port2);
			if (showArrowAtTo){
				GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
			} else {
				GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_NONE);
			}
			GraphConstants.setEndFill(edge.getAttributes(), true);
		} catch (Exception e){
		}
		return edge;
	}

	/**
	 * accessCounter is static, so the limit applies across all windows in the process. When not
	 * activated, counts 0, 1 and 2 pass and the fourth call is blocked, giving three free tries.
	 */
	public boolean isLimitedTrial(){
		boolean isLimitedTrial = false;
		try {
			if (TrialDialog.isActivated() || accessCounter <= 2){
				accessCounter++;
			} else {
				String[] buttons = { "OK" };
				StringBuffer buff = new StringBuffer();
				buff.append("You have exceeded your limited trial free tries");
				buff.append("!\n\n");
				buff.append("This is a limited functionality trial copy.\nPlease go to www.vendor.example and purchase to receive full functionality.\nThank you.");
				int reply = Tools.showOptionMessage2(this, buttons, buff.toString(), "Tries exceeded");
				System.out.println("reply: " + reply);
				if (reply == 1){
					showBuy();
				}
				isLimitedTrial = true;
			}
		} catch (Exception e){
		}
		return isLimitedTrial;
	}
	
	public boolean showBuy(){
		boolean isSuccess = false;
		try {
			String url = "http://www.vendor.example/html/product_catalog.html";
			Tools.launchIE(url);
			isSuccess = true;
		} catch (Exception e){
		}
		return isSuccess;
	}
	
	public ReportSetting[] getReportSettings(){
		return MyReports.reportSettings;
	}
	
	/**
	 * Stored statically, so all MyReports windows share one set of settings.
	 */
	public void setReportSettings(ReportSetting[] settings){
		MyReports.reportSettings = settings;
	}

	/**
	 * Acts only on a double-click and only when the trial gate allows it. Each call that reaches
	 * the gate counts as one try.
	 */
	public boolean iTunesShowEntity(String id, ChartMouseEvent event){
		boolean isShown = false;
		try {
			MouseEvent mouseEvent = event.getTrigger();
			if (mouseEvent.getClickCount() != 2 || isLimitedTrial()){
				return isShown;
			}
			event.getChart();
			ChartEntity entity = event.getEntity();
			if (entity == null){
				return isShown;
			}
			this.category = getEntityCategory(entity);
			if (this.category == null){
				return isShown;
			}
			this.type = getEntityType(id, this.category);
			if (this.type >= 0 && this.type <= 6){
				// Listeners are attached once per window. They read id and category from the
				// fields when clicked, so they always act on the latest double-click.
				if (this.needToAddListeners){
					this.playDefaultMenu.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent event){
							displayPopupMenu(MyReports.this.id, MyReports.this.category, true);
						}
					});
						
					this.playSpecificMenu.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent event){
							displayPopupMenu(MyReports.this.id, MyReports.this.category, false);
						}
					});
						
					this.cancelMenu.addActionListener( new ActionListener(){
						public void actionPerformed(ActionEvent event){
							MyReports.this.popupMenu.setVisible(false);
							MyReports.this.popupMenu.setLocation(-100,-100);
						}
					});
					this.needToAddListeners = false;
				}
				this.popupMenu.show(this, mouseEvent.getX(), mouseEvent.getY() + 80);
			}
			// This is true even when the type falls outside 0 to 6 and no menu was shown.
			isShown = true;
		} catch (Exception e){
			e.printStackTrace();
		}
		return isShown;
	}
	
	/**
	 * Dispatches on this.type as set by the last iTunesShowEntity call. The id and category
	 * parameters are passed through unchanged. The menu is hidden and moved off-screen before the
	 * play call runs.
	 */
	private boolean displayPopupMenu(String id, String category, boolean playDefault){
		boolean isPlayed = false;
		try {
			this.popupMenu.setVisible(false);
			this.popupMenu.setLocation(-100,-100);
			switch (this.type){
				case 0: {
					isPlayed = iTunesShowPlaylists(id, category, playDefault);
					break;
				}
				case 1: {
					isPlayed = iTunesShowRelatedArtists(id, category, playDefault);
					break;
				}
				case 2: {
					isPlayed = iTunesShowRelatedAll(id, category, playDefault);
					break;
				}
				case 3: {
					isPlayed = iTunesShowRelatedVisible(id, category, playDefault);
					break;
				}
				case 4: {
					isPlayed = iTunesShowRelatedSongNames(id, category, playDefault);
					break;
				}
				case 5: {
					isPlayed = iTunesShowRelatedAlbums(id, category, playDefault);
					break;
				}
				case 6: {
					isPlayed = iTunesShowRelatedComposers(id, category, playDefault);
					break;
				}
				default: {
					isPlayed = iTunesShowRelatedAll(id, category, playDefault);
				}
			}
			if (isPlayed == false){
				Tools.displayMessage(this, "There are no related songs to show in iTunes for: " + category, "Show iTunes Related Songs");
			}
		} catch (Exception e){
		}
		return isPlayed;
	}
	
	/**
	 * Reads the category out of the entity's toString text rather than through a typed getter.
	 * Returns null when neither form is found.
	 */
	private String getEntityCategory(ChartEntity entity){
		String category = null;
		try {
			String toolTip = entity.getToolTipText();
			String entityStr = entity.toString();
			int iStart = entityStr.indexOf("category=");
			int iPS = entityStr.indexOf("PieSection:");
			if (iPS == -1 && iStart != -1){
				// 9 is the length of "category=", so everything after that marker becomes the
				// category.
				iStart = iStart + 9;
				category = entityStr.substring(iStart);
			} else if (iPS != -1){
				// For a pie section the category is the text between the first "(" and the first
				// ")".
				iStart = entityStr.indexOf("(");
				int iEnd = entityStr.indexOf(")");
				if (iStart != -1 && iEnd != -1){
					category = entityStr.substring(iStart+1, iEnd);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return category;
	}
	
	/**
	 * Defaults to 0 both for a null category and for any id not listed below, so those reports are
	 * dispatched as playlists.
	 */
	private int getEntityType(String id, String category){
		int type = 0;
		try {
			if (category == null){
				return type;
			}
		
			// These indices into reportId must stay in step with the order of that array.
			if (id.equalsIgnoreCase(reportId[1])){             // "Playlists"
				type = 0;
			} else if (id.equalsIgnoreCase(reportId[2])){      // "Artist Name"
				type = 1;
			} else if (id.equalsIgnoreCase(reportId[4])){      // "Podcast"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[5])){      // "Video"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[6])){      // "Song File Kind"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[7])){      // "File Size"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[8])){      // "Playing Time"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[9])){      // "Year Released Bar"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[10])){     // "Year Released Time Series"
				type = 2;
			} else if (id.equalsIgnoreCase(reportId[11])){     // "Genre"
				type = 2;
			}
		} catch (Exception e){
		}
		return type;
	}
	
	/**
	 * Tracks are fetched by play order, which starts at 1. An empty collection yields null, not an
	 * empty array.
	 */
	private IITTrack[] getCollectionTracks(IITTrackCollection playlistTracks){
		IITTrack[] tracks = null;
		try {
			ArrayList list = new ArrayList();
			int numItems = playlistTracks.getCount();
			for (int i=1; i <= numItems; i++) {
				list.add(playlistTracks.getItemByPlayOrder(i));
			}
			if (list.size() > 0){
				tracks = ((IITTrack[]) (IITTrack[]) list.toArray(new IITTrack[0]));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return tracks;
	}
	
	/**
	 * Returns the entries ordered by ascending value and empties the map passed in. Values that
	 * are equal collapse into one entry, kept under the first key found with that value. Values
	 * must be mutually comparable; if they are not, the exception is swallowed and an empty map
	 * comes back.
	 */
	public HashMap getSortedMap(HashMap hashMap){
		HashMap results = new LinkedHashMap();
		try {
			List<String> keys = new ArrayList<String>(hashMap.keySet());
			List values = new ArrayList(hashMap.values());
			hashMap.clear();
			
			TreeSet sortedSet = new TreeSet(values);
			Object[] sortedArray = sortedSet.toArray();
			int size = sortedArray.length;
			// Ascending sort
			for (int i=0; i<size; i++){
				// indexOf finds the first matching value in the unsorted list, so its position
				// also locates the key that was paired with it in the original map.
				results.put(keys.get(values.indexOf(sortedArray[i])), sortedArray[i]);
			}
		} catch (Exception e){
		}
		return results;
	}

	private String[] getTrackInfo(IITTrack[] tracks){
		return getTrackInfo(tracks, null);
	}
	
	/**
	 * When firstItem is non-null it occupies index 0 and the track entries follow, shifted by one.
	 * A null tracks array yields null.
	 */
	private String[] getTrackInfo(IITTrack[] tracks, String firstItem){
		String[] trackInfo = null;
		try {
			ArrayList list = new ArrayList();
			int numTracks = tracks.length;
			if (firstItem != null){
				list.add(firstItem);
			}
			for (int i=0; i<numTracks; i++){
				list.add(getTrackInfo(tracks[i]));
			}
			if (list.size() > 0){
				trackInfo = (String[]) (String[]) list.toArray(new String[0]);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return trackInfo;
	}
	
	/**
	 * The playlist is looked up by name in the shared playlistMap. An unknown name leaves
	 * selectedPlaylist null, and the outer catch then returns false.
	 */
	public boolean iTunesShowPlaylists(String id, String playlistName, boolean playDefault){
		boolean isShown = false;
		try {
			// Get the playlist from the map.
			IITPlaylist selectedPlaylist = (IITPlaylist) MyReports.playlistMap.get(playlistName);
			IITTrackCollection playlistTracks = selectedPlaylist.getTracks();

			if (playlistTracks != null){
				try {
					int numItems = playlistTracks.getCount();
					if (numItems > 0){
						// The wait cursor is shown only when a selection list will be built for a
						// large playlist. The same condition restores the normal cursor below.
						if (!playDefault && numItems > 100){
							Tools.showWaitCursor(this);
						}
						
						IITTrack[] collectionTracks = getCollectionTracks(playlistTracks);
						// Entry 0 of this list is the play-all line, so list index i corresponds
						// to collectionTracks[i - 1].
						String[] collectionTrackInfo = getTrackInfo(collectionTracks, "<PLAY ALL TRACKS IN THE PLAYLIST>");
						IITTrack track = collectionTracks[0]; // default to first track
						String trackInfo = null;

						if (!playDefault && numItems > 100){
							Tools.showNormalCursor(this);
						}
						
						this.autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						
						// -- begin selections dialog code --
						if (this.autoShowSelectionsITunes && numItems > 1 && !playDefault){
							String selectedArtistName = playlistName;
							String[] selectionTrackInfo = collectionTrackInfo;
							String message = "Select a track in the playlist '" + selectedArtistName + "' to play";
							String title = "Select a track (" + numItems + " tracks in the playlist)";
							String header = "Please select a track in the playlist to play";

							int selectedIndex = -1;
							if (this.useDialogTrackSelection){
								selectedIndex = Tools.displaySelectionsMessage(this, selectionTrackInfo, message, title, header, 0, 20);
							}
							// Returning true on cancel keeps displayPopupMenu from reporting that
							// there are no related songs.
							if (selectedIndex == -1){
								// ESC:  Cancel, go no further.
								return true;
							}
							if (selectedIndex != 0){
								// index 0 is the play-all entry
								track = collectionTracks[selectedIndex - 1];
							}
						}
						// -- end selections dialog code --
						
						// Set the track to play
						trackInfo = getTrackInfo(track);
						
						// Skip a digital booklet chosen as the track to play
						if (numItems > 1 && trackInfo.toLowerCase().indexOf("digital booklet") != -1){
							// Falls back to the second track in play order. Only the first choice
							// is checked for being a booklet.
							track = collectionTracks[1];
							trackInfo = getTrackInfo(track);
						}

						this.controllerForiTunes.setITunesSelectedPlaylist(selectedPlaylist);
						this.controllerForiTunes.playTrack(track);
						// Both checkbox options are read again on every play, so changes take
						// effect without a restart.
						this.autoSwitchITunes = this.tbcheckboxAutoSwitch.isSelected();
						if (this.autoSwitchITunes){
							this.controllerForiTunes.minimizeiTunes(true);
							this.controllerForiTunes.maximizeiTunes(true);
						}
						isShown = true;
					}
				} catch (Exception e){
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return isShown;
	}
	
	/**
	 * Returns -1 when the dialog throws.
	 */
	public int displaySelectionsMessage(String title,
										String message,
										String header,
										String[] selections,
										IITTrack track,
										IITTrackCollection collection){
		int index = -1;
		try {
			index = TracksDialog.showTracks(
							this,
							title,
							header,
							message,
							selections,
							track,
							collection,
							MyReports.headings
			);
		} catch (Exception e){
		}
		return index;
	}
	
}
