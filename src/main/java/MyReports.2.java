import com.renvenia.jcontroller.JController;
import java.awt.Color;
import java.awt.Font;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import org.jfree.chart.ChartPanel;

public class MyReports extends JFrame implements ChangeListener {

	// Builds the visualizations in the background, optionally after a delay
	class InitVisualizationsThread extends Thread {
		private long delay = 0L;

		public InitVisualizationsThread() {
			// The default constructor runs with no delay.
			this(0L);
		}

		public InitVisualizationsThread(long delay) {
			this.delay = delay;
		}

		@Override
		public void run() {
			try {
				// A delay of zero starts the rebuild at once with no sleep.
				if (delay != 0L) {
					Tools.sleep(delay);
				}
				// Clears the flag before rebuilding, so code that reads it sees the visualizations
				// as not ready for the whole rebuild. It becomes true again only if
				// initVisualizations returns true.
				MyReports.initialized = false;
				MyReports.initialized = MyReports.this.initVisualizations();
				// This reference is cleared only when the rebuild finishes without throwing. After
				// an exception it still points at this finished thread.
				MyReports.this.initVisualizationsThread = null;
			} catch (Exception e) {}
		}
	}

	// Applies the current cell scale to the graph while showing a status dialog
	class SetScaleThread extends Thread {
		public SetScaleThread() {}

		@Override
		public void run() {
			StatusDialog dialog = null;
			try {
				dialog = StatusDialog.showStatusDialog(MyReports.this, "Visualization scale changed",
						"Updating visualization using new scale...");
				// Reads cellScale at the moment the thread runs, not when the thread was created.
				MyReports.graph.setScale(MyReports.this.cellScale);
				if (dialog != null) {
					// Holds the status dialog open for a fixed pause after the scale is applied.
					// The pause happens only when a dialog was actually shown.
					Tools.sleep(2000L);
				}
			} catch (Exception e) {}
			// This runs after the try block, so the dialog is disposed even when showing it or
			// setting the scale throws.
			if (dialog != null) {
				dialog.dispose();
			}
		}
	}

	private int cellScaleIndex = 2;
	private boolean cellUseAlbumArtwork = true;

	/**
	 * Static, so its value is shared across all MyReports instances.
	 */
	private static boolean cellDblClick = false;
	private boolean cellFinding = false;
	private boolean cellBrowsing = false;
	private boolean cellBrowsingState = false;
	private boolean cellJustSelecting = false;
	private int currentVolume = 50;

	private JFileChooser fileChooser = new JFileChooser();

	private JProgressBar progressBar = null;

	private JPrintablePanel mainPanel = null;

	private JToolBar toolBar = null;

	private JMenuItem showOnlyDupesMenu = null;
	private JMenuItem showOnlyDeadMenu = null;
	private JMenuItem showDupesMenu = null;
	private JMenuItem showSongDetailsMenu = null;
	private JMenuItem selectAllMenu = null;
	private JMenuItem selectNoneMenu = null;
	private JMenuItem lookNFeelMenu = null;
	private JMenuItem selectCurrentTrackMenu = null;
	private JMenuItem printMenu = null;
	private JMenuItem printAllMenu = null;
	private JMenuItem pageSetupMenu = null;
	private JMenuItem copyMenu = null;

	private JPanel gridPanel = null;
	private JPanel padPanel = null;
	private JPanel statusPanel = null;
	/**
	 * Uses a single space rather than an empty string, because an empty JLabel has no text height
	 * and would collapse the status bar.
	 */
	private JLabel statusLabel = new JLabel(" ");
	
	private JButton topStatus = null;

	private JButton tbbuttonSave = null;
	private JButton tbbuttonPrint = null;
	private JButton tbbuttonPrintAll = null;
	private JButton tbbuttonCopy = null;
	private JButton tbbuttonEmail = null;

	private JButton tbbuttonSelectAll = null;
	private JButton tbbuttonSelectNone = null;
	private JButton tbbuttonSelectDupes = null;

	private JButton tbbuttonShowOnlyDupes = null;
	private JButton tbbuttonShowOnlyDead = null;

	private JButton tbbuttonSearch = null;
	private JButton tbbuttonBrowse = null;
	private JButton tbbuttonStop = null;

	private JButton tbbuttonFind = null;
	private JButton tbbuttonFindDupes = null;
	private JButton tbbuttonShowLibrary = null;
	private JButton tbbuttonRemoveLibraryDupes = null;
	private JButton tbbuttonRemoveLibraryFileDupes = null;

	private JButton tbbuttonLaunchiTunes = null;
	private JButton tbbuttoniTunesMusicStoreHomePage = null;

	private JButton tbbuttonPlaySong = null;
	private JButton tbbuttonPlayNextSong = null;
	private JButton tbbuttonPlayRandomSong = null;
	private JButton tbbuttonFindFirstDupe = null;
	private JButton tbbuttonFindNextDupe = null;
	private JButton tbbuttonSyncIPod = null;
	private JButton tbbuttonShowSongDetails = null;

	private JButton tbbuttonSaveAsPDF = null;

	private JButton tbbuttonPreviousReport = null;
	private JButton tbbuttonNextReport = null;

	private JButton tbbuttonMinimizeButton = null;

	private JSlider tbbuttonReportSlider = null;

	private JButton tbbuttonZoom = null;
	private JButton tbbuttonMinimize = null;

	private JSlider tbbuttonVolume = null;

	private JComboBox tbcomboBoxReport = null;
	private JCheckBox tbcheckboxAutoSwitch = null;
	private JCheckBox tbcheckboxAutoShowSelections = null;
	private JCheckBox tbcheckboxThreeDCharts = null;
	private JCheckBox tbcheckboxOrientation = null;

	/**
	 * The leading html tag makes the JLabel render this as HTML. The non-breaking spaces keep the
	 * double gaps between sentences.
	 */
	private static String NOTE_STATUS = "<html><b>NOTE:&nbsp;&nbsp;Double-click chart to play in iTunes.&nbsp;&nbsp;Right-mouse button displays chart actions (Save, Print...) and settings.</b></html>";
	private static String NOTE_STATUS_BAR = "<html><b>NOTE:&nbsp;&nbsp;Double-click bar chart to play in iTunes.&nbsp;&nbsp;Drag left-mouse button for bar chart selection to zoom.&nbsp;&nbsp;Right-mouse button displays bar chart actions (Save, Print...) and settings.</b></html>";

	private static String NOTE_STATUS_GRAPH1 = "<html><b>NOTE:&nbsp;&nbsp;Double-click a <font color=\"green\">track</font> to play.&nbsp;&nbsp;Click album cover to view original artwork.&nbsp;&nbsp;Click to select artist, album or track.&nbsp;&nbsp;Click n' drag to select.&nbsp;&nbsp;Click & move selection.</b></html>";
	/**
	 * Identical to NOTE_STATUS_GRAPH1 except for the extra "Click background to stop playing
	 * track" sentence and "and" in place of "&".
	 */
	private static String NOTE_STATUS_GRAPH2 = "<html><b>NOTE:&nbsp;&nbsp;Double-click a <font color=\"green\">track</font> to play.&nbsp;&nbsp;Click background to stop playing track.&nbsp;&nbsp;Click album cover to view original artwork.&nbsp;&nbsp;Click to select artist, album or track.&nbsp;&nbsp;Click n' drag to select.&nbsp;&nbsp;Click and move selection.</b></html>";

	private JLabel statusNoteLabel = null;
	private JLabel statusNowPlayingLabel = null;

	private MyPopupMenu popupMenu = null;
	private JMenuItem playDefaultMenu = null;
	private JMenuItem playSpecificMenu = null;
	private JMenuItem cancelMenu = null;

	private JScrollBar verticalScrollbar = null;

	private JMenuItem fullScreenMenu = null;
	private JMenuItem saveMenu = null;
	private JMenuItem savePDFMenu = null;
	private JMenuItem saveAllPDFMenu = null;

	private JPanel topPanel = null;

	private JPrintableTable iTunesTable = null;
	private iTunesTableModel iTunesTableModel = null;
	private JTableHeader iTunesTableHeader = null;

	private FindDupesThread findDupesThread = null;
	/**
	 * Stays non-null from the start of a visualization rebuild until it completes normally.
	 */
	private InitVisualizationsThread initVisualizationsThread = null;
	private SetScaleThread setScaleThread = null;
	private BrowseCellsThread browseCellsThread = null;

	private JController controllerForiTunes = null;

	private PlaySongThread playSongThread = null;

	private Font menuFont = new Font("Helvetica", Font.PLAIN, 9);
	private Font buttonFont = new Font("Helvetica", Font.PLAIN, 11);
	private Font buttonBoldFont = new Font("Helvetica", Font.BOLD, 11);
	private Font searchTextFont = new Font("Helvetica", Font.PLAIN, 11);

	private long listCount = 0;
	private long dupeCount = 0;
	private long deadCount = 0;
	private double totalBytes = 0;
	private double totalBytesDead = 0;
	private double totalGB = 0;
	private double totalMB = 0;
	private double totalGBDead = 0;
	private double totalMBDead = 0;

	private double grandTotalBytes = 0.0;
	private double grandTotalGB = 0.0;
	private double grandTotalMB = 0.0;
	private long grandTotalTime = 0;

	private int searchItems = 0;
	private int selectedRowCount = 0;

	private int totalColumnWidth = 0;

	private boolean isFullScreen = false;
	private boolean showLibrary = false;
	private boolean needITunes = false;
	private boolean shouldNormalizeName = false;
	private boolean shouldTrimBraces = false;
	private boolean removeActualFile = true;
	private boolean showingOnlyDupes = false;
	private boolean showingOnlyDead = false;
	private boolean savingArtwork = true;
	private boolean autoSwitchITunes = true;
	private boolean autoShowSelectionsITunes = true;
	private boolean threeDCharts = false;
	private boolean refreshVisualizations = true;
	private boolean processingFiles = false;
	private boolean includeArtwork = true;
	private boolean allowStopTrackPlaying = false;
	private boolean needToAddListeners = true;
	private boolean horizontalOrientation = true;
	private boolean useDialogTrackSelection = true;
	private static final boolean debugMemory = false;
	private static final boolean debugMemoryFine = false;
	public static boolean allowTrial = false;
	private String category = null;
	private int type = -1;
	private int lastSelectedIndex = 3;

	private Properties preferences = null;

	private MyTray trayMenu = null;

	private String id = null;

	private static int accessCounter = 0;

	private static ChartPanel chartPanel = null;

	private static double zoomPct = 0.0;
	private static Color trackColor = Color.GREEN;
	private static Color trackColorPlaying = Color.BLUE;
	/**
	 * Takes trackColor's value once, during class initialization. Assigning a new trackColor later
	 * does not change this field. trackColor has to be declared above this line, or the
	 * initializer would be an illegal forward reference.
	 */
	private static Color trackColorNotPlaying = trackColor;

	private static MyReports parent = null;
	/**
	 * Shared by every MyReports instance. InitVisualizationsThread writes it from its own thread.
	 */
	public static boolean initialized = false;

	private static boolean autoChangeArtworkSize = true;
	private static boolean autoChangeScale = true;


}
