import com.renvenia.jcontroller.IITLibraryPlaylist;
import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import java.awt.Font;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphLayoutCache;

public class MyReports
    extends JFrame
    implements ChangeListener
{
  /**
   * Holds the title, axis labels and chart type of one report.
   */
  static class ReportSetting
  {
    private String title = null;
    private String xLabel = null;
    private String yLabel = null;
    private int reportType = REPORT_TYPE_BAR;

    /**
     * The reportType given here always replaces the field's REPORT_TYPE_BAR default, so that
     * default never survives construction.
     */
    public ReportSetting( String title, String xLabel, String yLabel,
                          int reportType )
    {
      this.title = title;
      this.xLabel = xLabel;
      this.yLabel = yLabel;
      this.reportType = reportType;
    }

    public String getTitle()
    {
      return this.title;
    }

    public String getXLabel()
    {
      return this.xLabel;
    }

    public String getYLabel()
    {
      return this.yLabel;
    }

    public int getReportType()
    {
      return this.reportType;
    }
  }

  /**
   * Records whether the latest press or click on the graph was exactly a double click. A triple
   * click has a click count of 3, so it sets the flag back to false.
   */
  static final class GraphTrackMouseListenerAdapter
      implements MouseListener
  {
    public GraphTrackMouseListenerAdapter()
    {
    }

    /**
     * Setting the flag on press as well as on click means it is up to date even when no
     * mouseClicked follows. That happens when the mouse moves between press and release.
     */
    public void mousePressed( MouseEvent e )
    {
      if( e.getClickCount() == 2 )
      {
        cellDblClick = true;
      }
      else
      {
        cellDblClick = false;
      }
    }

    public void mouseEntered( MouseEvent e )
    {
    }

    public void mouseExited( MouseEvent e )
    {
    }

    public void mouseReleased( MouseEvent e )
    {
    }

    public void mouseDragged( MouseEvent e )
    {
    }

    public void mouseMoved( MouseEvent e )
    {
    }

    /**
     * A completed click overwrites whatever mousePressed stored for the same gesture with the same
     * rule, so the two handlers must stay in agreement.
     */
    public void mouseClicked( MouseEvent e )
    {
      if( e.getClickCount() == 2 )
      {
        cellDblClick = true;
      }
      else
      {
        cellDblClick = false;
      }
    }

  }

  /**
   * Because this is a static final false, the compiler drops any code guarded by it.
   */
  private final static boolean debug = false;
  private final static int DAYS_TRIAL = 30;
  /**
   * Integer.MAX_VALUE stands for an unbounded period. Adding any positive number of days to it
   * overflows int and wraps to a negative value.
   */
  private final static int DAYS_NOTRIAL = Integer.MAX_VALUE;
  private final static String MAIN_JAR = "myreports.jar";
  private final static int DEBUGMEMORY_FINE_SLEEP = 1000;
  private final static int DEBUG_MEMORY_SLEEP = 60000;
  private final static String VERSION = "3.0";
  private final static String SUBMIT_COMMENT_URL =
      "http://www.vendor.example/html/visualizer_comments.html";
  private final static String SUBMIT_PROBLEM_URL =
      "http://www.vendor.example/html/visualzier_problem_report.html";
  /**
   * VERSION is appended as the version query parameter, so the request ends in "version=3.0".
   */
  private final static String SUBMIT_CHECKFORUPDATES_URL =
      "http://www.vendor.example/html/visualizer_check_for_updates.html?version=" +
      VERSION;
  private final static String HELP_URL =
      "http://help.vendor.example/?t=anon&t=anon";
  private final static String WEBSITE_URL = "http://www.vendor.example";
  private final static String GETITUNES_URL = "http://www.apple.com/itunes";

  /**
   * DAYS_TRIAL is folded into the text at compile time, giving "30-day trial"; changing the
   * constant changes the message.
   */
  private final static String MESSAGE_TRIAL =
      "We appreciate your trust in downloading our product and hope you enjoy your " +
      DAYS_TRIAL + "-day trial version of our software" +
      "\napplication.  Please view the program help and visit us online for our product catalog.";

  public final static String MSG_LIMITED_TRIAL =
      "This is a limited functionality trial copy.\nPlease go to vendor.example and purchase to receive full functionality.\nThank you.";

  public final static String APPLICATION_TITLE = "Visualizer for iTunes";
  private final static String APPLICATION_NAME = "Visualizer";
  private final static String APPLICATION_VERSION = "Version " + VERSION;
  private final static String APPLICATION_INFO =
      "Visualize your iTunes Music Library contents.";
  private final static String COMPANY_NAME = "Vendor, Inc.";
  /**
   * This is read once when the class loads. If the property is absent the value is null, and
   * string concatenation then turns it into the text "null" in FILENAME_PREFS.
   */
  public static final String userName = System.getProperty("user.name");
  private static final String FILENAME_DEFAULT_PREFS = "." + File.separator +
      "config" + File.separator + "preferences.cfg";
  /**
   * The per-user file name is the user name followed by "_preferences.cfg" inside the config
   * folder. All of these paths start with "." and so resolve against the process's working
   * directory, not the jar's location.
   */
  private static final String FILENAME_PREFS = "." + File.separator + "config" +
      File.separator + userName + "_preferences.cfg";
  private static final String ARTWORK_PREFIX = "." + File.separator +
      "artwork" + File.separator;
  public static final String FILENAME_VISUALIZATIONS_PREFIX = "." +
      File.separator + "visualizations" + File.separator;

  private static final int TYPE_PLAYLISTS = 0;
  private static final int TYPE_ARTISTS = 1;
  private static final int TYPE_ALL = 2; // show all tracks
  private static final int TYPE_VISIBLE = 3;
  private static final int TYPE_SONGNAMES = 4;
  private static final int TYPE_ALBUMS = 5;
  private static final int TYPE_COMPOSERS = 6;

  /**
   * MB is 2^20 = 1048576 as a double, so dividing by it keeps the fraction: 5242880 bytes / MB =
   * 5.0. MBI holds the same value as an int, TEN_MB is 10 * 1048576 = 10485760, FOUR_MB is 4 *
   * 1048576 = 4194304, and FORTY_MB is 40 * 1048576 = 41943040.
   */
  public static final double MB = Math.pow( 2, 20 );
  public static final int MBI = 1048576;
  public static final int FORTY_MB = 41943040;
  public static final int TEN_MB = 10485760;
  public static final int FOUR_MB = 4194304;
  /**
   * GB and GBI are both 2^30 = 1073741824, one computed with Math.pow and one written as a
   * literal.
   */
  public static final double GB = Math.pow( 2, 30 );
  public static final double GBI = 1073741824;
  private final static int DEFAULT_CELL_HEIGHT = 20;
  /**
   * cellHeight is static and mutable, so a change made from one frame applies to every frame.
   */
  private static int cellHeight = DEFAULT_CELL_HEIGHT;
  /**
   * The qualified name lets this initializer use COLUMN_ALBUM, which is declared further down,
   * without a forward-reference compile error. Because COLUMN_ALBUM is a constant, the value read
   * here is 6, not the default 0.
   */
  private static int sortedColumn = MyReports.COLUMN_ALBUM;
  private static int sortOrder = TableHeaderRenderer.ASCENDING;
  // State preferences
  private static Font toolBarFont = new Font( "Arial", Font.PLAIN, 10 );
  private static Font tableFont = new Font( "Arial", Font.PLAIN, 12 );
  private static Font statusFont = new Font( "Arial", Font.PLAIN, 12 );
  private static Font nowPlayingFont = new Font( "Arial", Font.PLAIN, 12 );

  private static HashMap originals = new HashMap();
  private static HashMap playlistMap = new HashMap();

  private final static CellAlignRenderer cellLeftAlignRenderer = new
      CellAlignRenderer( SwingConstants.LEFT, 0 );
  private final static CellAlignRenderer cellRightAlignRenderer = new
      CellAlignRenderer( SwingConstants.RIGHT, 0 );

  private final static HiddenTableHeaderRenderer hiddenTableHeaderRenderer = new
      HiddenTableHeaderRenderer();
  private final static TableHeaderRenderer tableHeaderRenderer = new
      TableHeaderRenderer();
  private final static ImageHeaderRenderer imageHeaderRenderer = new
      ImageHeaderRenderer();

  private final static ImageCellRenderer imageCellRenderer = new
      ImageCellRenderer();

  private final static ColumnStringSorter columnStringSorter = new
      ColumnStringSorter();
  private final static ColumnIntSorter columnIntSorter = new ColumnIntSorter();

  private final static ColumnSizeSorter columnSizeSorter = new
      ColumnSizeSorter();
  private final static ColumnTimeSorter columnTimeSorter = new
      ColumnTimeSorter();

  private final static NoEditCellEditor noEditCellEditor = new NoEditCellEditor();
  private final static CellEditor cellEditor = new CellEditor();

  /**
   * Column numbers skip 5, 7 and 8, which are used only by position in the arrays below.
   */
  private final static int COLUMN_TRACKID = 0;
  private final static int COLUMN_SONGNAME = 1;
  private final static int COLUMN_ARTIST = 2;
  private final static int COLUMN_KIND = 3;
  private final static int COLUMN_SIZE = 4;
  private final static int COLUMN_ALBUM = 6;
  private final static int COLUMN_TRACKINFO = 9; // hidden column
  private final static int COLUMN_TRACK = 10; // hidden column
  private final static int COLUMN_DUPETRACK = 11;

  private static TexturePaint texturePaint = null;

  /**
   * headings, toolTips, headerRenderers, cellRenderers, cellEditors, columnSorters and widths are
   * parallel arrays of 12 entries, indexed by column number. Adding, removing or reordering a
   * column means changing all of them at the same position. Columns 5, 7 and 8 (Time, Year, Genre)
   * have no COLUMN_* constant but still hold their slots.
   */
  private final static String headings[] = new String[] {

                                           "Track ID", "Song Name", "Artist", "Kind", "Size",
                                           "Time", "Album", "Year", "Genre", "", "", ""

  };

  private final static String toolTips[] = new String[] {

                                           "The Track ID for the song.  Click to toggle sort.",
                                           "Name of the song.  Click to toggle sort.  Double-click song entry to play the song.",
                                           "The name of the artist.  Click to toggle sort.",
                                           "The kind of song file: AAC, MP3, WMA.  Click to toggle sort.",
                                           "The size of the file.  Click to toggle sort.",
                                           "The playing time.  Click to toggle sort.",
                                           "The album name.  Click to toggle sort.",
                                           "The year the album was released.  Click to toggle sort.",
                                           "The genre of music.  Click to toggle sort.", "",
                                           "", ""

  };

  private final static TableCellRenderer headerRenderers[] = new
      TableCellRenderer[] {

      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      tableHeaderRenderer,
      hiddenTableHeaderRenderer,
      hiddenTableHeaderRenderer,
      hiddenTableHeaderRenderer
  };

  private final static TableCellRenderer cellRenderers[] = new
      TableCellRenderer[] {

      cellLeftAlignRenderer, //COLUMN_TRACKID
      cellLeftAlignRenderer, //COLUMN_SONGNAME
      cellLeftAlignRenderer, //COLUMN_ARTIST
      cellLeftAlignRenderer, //COLUMN_KIND
      cellRightAlignRenderer, //COLUMN_SIZE
      cellRightAlignRenderer, //COLUMN TIME
      cellLeftAlignRenderer, //COLUMN_ALBUM
      cellLeftAlignRenderer, //COLUMN_YEAR
      cellLeftAlignRenderer, //COLUMN_GENRE
      cellLeftAlignRenderer,
      cellLeftAlignRenderer,
      cellLeftAlignRenderer

  };

  private final static TableCellEditor cellEditors[] = new TableCellEditor[] {

      noEditCellEditor, //COLUMN_TRACKID
      noEditCellEditor, //COLUMN_SONGNAME
      noEditCellEditor, //COLUMN_ARTIST
      noEditCellEditor, //COLUMN_KIND
      noEditCellEditor, //COLUMN_SIZE
      noEditCellEditor, // COLUMN_TIME
      noEditCellEditor, //COLUMN_ALBUM
      noEditCellEditor, //COLUMN_YEAR
      noEditCellEditor, //COLUMN_GENRE
      noEditCellEditor,
      noEditCellEditor,
      noEditCellEditor

  };

  private final static ColumnSorter[] columnSorters = new ColumnSorter[] {

      columnIntSorter, //COLUMN_TRACKID
      columnStringSorter, //COLUMN_SONGNAME
      columnStringSorter, //COLUMN_ARTIST
      columnStringSorter, //COLUMN_KIND
      columnSizeSorter, // COLUMN_SIZE
      columnTimeSorter, // COLUMN_TIME
      columnStringSorter, // COLUMN_ALBUM
      columnIntSorter, // COLUMN_YEAR
      columnStringSorter, // COLUMN_GENRE
      columnStringSorter,
      columnStringSorter,
      columnStringSorter

  };

  /**
   * Columns 9 to 11 get width 0 and the hidden header renderer, so they carry values in the model
   * without showing on screen. The visible columns add up to 80+300+200+140+80+80+200+80+120 =
   * 1280.
   */
  private final static int[] widths = new int[] {

                                       80,
                                       300,
                                       200,
                                       140,
                                       80,
                                       80,
                                       200,
                                       80,
                                       120,
                                       0,
                                       0,
                                       0

  };

  private TrialDialog trialDialog = null;

  private JTabbedPane reportTabbedPanel = null;

  private static String[] reportTabText = new String[] {"Artist-Album-Tracks", "Playlists",
                                          "Artist Name",
                                          "Library Summary",
                                          "Podcasts", "Videos", "Song File Kind", "File Size",
                                          "Playing Time", "Year Released (Pie)", "Year Released (Time)",
                                          "Genre", "Dead Links"};

  private static String[] reportTabTextShort = new String[] {"AAT", "PLY", "ART", "LS", "POD", "VID",
                                               "KND", "SFK", "TS", "YRP", "YRT", "GRE", "DL", "AWK"};

  private static String[] reportTabTextToolTip = new String[] {
      "Visualization created based on artist, album and associated tracks",
      "Visualization created based on playlists", "Visualization created based on artist name",
      "Summary of iTunes Music Library contents", "Podcast visualization", "Video visualization",
      "Visualization created based on kind of song file (.e.g. MP3, AAC, WMA etc...",
      "Visualization created based on song or album file size", "Visualization created based on song or album playing time",
      "Visualization created based on year album or song was released",
      "Visualization created based on year album or song was released",
      "Visualization created based on song or album genre (RAP, Country, Rock, etc...)",
      "Visualization created based on duplicates and dead links"};

  private static ImageIcon[] reportIcon = new ImageIcon[] {new ImageIcon(
      "images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png"),
      new ImageIcon("images/all_24.png")};

  private static JPrintablePanel[] chart = new JPrintablePanel[] {
      new JPrintablePanel(), // 0
      new JPrintablePanel(), // 1
      new JPrintablePanel(), // 2
      new JPrintablePanel(), // 3
      new JPrintablePanel(), // 4
      new JPrintablePanel(), // 5
      new JPrintablePanel(), // 6
      new JPrintablePanel(), // 7
      new JPrintablePanel(), // 8
      new JPrintablePanel(), // 9
      new JPrintablePanel(), // 10
      new JPrintablePanel(), // 11
      new JPrintablePanel() // 12
  };

  private static JScrollPane[] scrollPanel = new JScrollPane[] {
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null,
                                             null
  };

  private static String[] reportTitle = new String[] {"By Artist-Album-Tracks", "By Playlists",
                                        "By Artist Name",
                                        "Summary of iTunes Music Library",
                                        "By Podcasts", "By Videos", "By Song File Kind", "By File Size",
                                        "By Playing Time", "By Year Released (Pie)", "By Year Released (Time)"
      , "By Genre", "By Dead Links"};

  private static String[] reportTitleShort = new String[] {"By Artist-Album-Tracks", "By Playlists",
                                             "By Artist Name",
                                             "Summary of iTunes Music Library",
                                             "By Podcasts", "By Videos", "By Song File Kind", "By File Size",
                                             "By Playing Time", "By Year Released (Pie)", "By Year Released (Time)"
      , "By Genre", "By Dead Links"};

  private static Object[] reportDataset = new Object[] {
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null};

  private static Report[] reports = null;
  public static final int REPORT_TYPE_INFO = 0;
  public static final int REPORT_TYPE_BAR = 1;
  public static final int REPORT_TYPE_BAR3D = 2;
  public static final int REPORT_TYPE_PIE = 3;
  public static final int REPORT_TYPE_PIE3D = 4;
  public static final int REPORT_TYPE_TIMESERIES = 5;
  public static final int REPORT_TYPE_ARTWORK = 6;
  public static final int REPORT_TYPE_GRAPH = 7;

  private static final int ARTWORK_THUMBNAIL_WIDTH = 200;
  private static final int ARTWORK_THUMBNAIL_HEIGHT = 200;

  private static String[] reportId = new String[] {"Artist-Album-Tracks",
                                     "Playlists",
                                     "Artist Name",
                                     "Library Summary",
                                     "Podcast", "Video", "Song File Kind", "File Size", "Playing Time",
                                     "Year Released Bar",
                                     "Year Released Time Series",
                                     "Genre", "Dead Links"

  };

  private static String[] reportX = new String[] {"Artist-Album-Tracks",
                                    "Number of Songs in the Playlist",
                                    "Number of Songs",
                                    "Count",
                                    "Number of Podcasts", "Number of Videos", "Number of Songs",
                                    "By File Size", "Playing Time", "Year Released", "Count",
                                    "Number of Each Genre", "Number of Songs"};

  private static String[] reportY = new String[] {"Artist-Album-Tracks",
                                    "Playlists",
                                    "Artist",
                                    "Summary",
                                    "Podcast", "Video", "",
                                    "", "", "Year", "Year Released",
                                    "", ""};

  private static String[] reportSeries = new String[] {"Artist-Album-Tracks",
                                         "Count",
                                         "Count",
                                         "Count",
                                         "Count",
                                         "Count", "",
                                         "", "", "Count", "Count", "",
                                         ""};

  /**
   * Chart kinds by TAB_* index: tab 0 is the graph, tabs 1 to 5 are bars, tab 10 is the time
   * series, and the rest are pies. Each value must be one of the REPORT_TYPE_* constants.
   */
  private static int[] reportType = new int[] {
      REPORT_TYPE_GRAPH,
      REPORT_TYPE_BAR,
      REPORT_TYPE_BAR,
      REPORT_TYPE_BAR,
      REPORT_TYPE_BAR,
      REPORT_TYPE_BAR,
      REPORT_TYPE_PIE,
      REPORT_TYPE_PIE,
      REPORT_TYPE_PIE,
      REPORT_TYPE_PIE,
      REPORT_TYPE_TIMESERIES,
      REPORT_TYPE_PIE,
      REPORT_TYPE_PIE
  };

  /**
   * Every report starts out selected. The array needs one flag per TAB_* index.
   */
  private static boolean[] reportIsSelected = new boolean[] {
      true, true, true, true, true, true, true, true, true, true, true, true, true};

  /**
   * The count comes from the length of chart, so it is 13 with the panels above. Every per-report
   * array indexed by TAB_* needs at least this many entries, or the indexes past its end throw
   * ArrayIndexOutOfBoundsException.
   */
  private static final int REPORT_COUNT = chart.length;

  public static final int TAB_GRAPH_REPORT = 0;
  public static final int TAB_PLAYLISTS_REPORT = 1;
  public static final int TAB_ARTIST_REPORT = 2;
  public static final int TAB_SUMMARY_REPORT = 3;
  public static final int TAB_PODCAST_REPORT = 4;
  public static final int TAB_VIDEO_REPORT = 5;
  public static final int TAB_KIND_REPORT = 6;
  public static final int TAB_SIZE_REPORT = 7;
  public static final int TAB_TIME_REPORT = 8;
  public static final int TAB_YEAR_REPORT = 9;
  public static final int TAB_YEAR2_REPORT = 10;
  public static final int TAB_GENRE_REPORT = 11;
  public static final int TAB_DEADLINK_REPORT = 12;

  /**
   * Java runs static initializers in textual order, so reportTitle, reportX, reportY and
   * reportType must stay declared above this array. If any of them moved below it, it would still
   * be null here, and the lookup would make class loading fail with an
   * ExceptionInInitializerError. Entries follow TAB_* order, 0 through 12, and each setting copies
   * one slot from each of those four arrays.
   */
  private static ReportSetting[] reportSettings = new ReportSetting[] {
      new ReportSetting(reportTitle[TAB_GRAPH_REPORT], reportX[TAB_GRAPH_REPORT],
                        reportY[TAB_GRAPH_REPORT], reportType[TAB_GRAPH_REPORT]),
      new ReportSetting(reportTitle[TAB_PLAYLISTS_REPORT],
                        reportX[TAB_PLAYLISTS_REPORT],
                        reportY[TAB_PLAYLISTS_REPORT], reportType[TAB_PLAYLISTS_REPORT]),
      new ReportSetting(reportTitle[TAB_ARTIST_REPORT], reportX[TAB_ARTIST_REPORT],
                        reportY[TAB_ARTIST_REPORT], reportType[TAB_ARTIST_REPORT]),
      new ReportSetting(reportTitle[TAB_SUMMARY_REPORT],
                        reportX[TAB_SUMMARY_REPORT],
                        reportY[TAB_SUMMARY_REPORT], reportType[TAB_SUMMARY_REPORT]),
      new ReportSetting(reportTitle[TAB_PODCAST_REPORT],
                        reportX[TAB_PODCAST_REPORT],
                        reportY[TAB_PODCAST_REPORT], reportType[TAB_PODCAST_REPORT]),
      new ReportSetting(reportTitle[TAB_VIDEO_REPORT], reportX[TAB_VIDEO_REPORT],
                        reportY[TAB_VIDEO_REPORT], reportType[TAB_VIDEO_REPORT]),
      new ReportSetting(reportTitle[TAB_KIND_REPORT], reportX[TAB_KIND_REPORT],
                        reportY[TAB_KIND_REPORT], reportType[TAB_KIND_REPORT]),
      new ReportSetting(reportTitle[TAB_SIZE_REPORT], reportX[TAB_SIZE_REPORT],
                        reportY[TAB_SIZE_REPORT], reportType[TAB_SIZE_REPORT]),
      new ReportSetting(reportTitle[TAB_TIME_REPORT], reportX[TAB_TIME_REPORT],
                        reportY[TAB_TIME_REPORT], reportType[TAB_TIME_REPORT]),
      new ReportSetting(reportTitle[TAB_YEAR_REPORT], reportX[TAB_YEAR_REPORT],
                        reportY[TAB_YEAR_REPORT], reportType[TAB_YEAR_REPORT]),
      new ReportSetting(reportTitle[TAB_YEAR2_REPORT], reportX[TAB_YEAR2_REPORT],
                        reportY[TAB_YEAR2_REPORT], reportType[TAB_YEAR2_REPORT]),
      new ReportSetting(reportTitle[TAB_GENRE_REPORT], reportX[TAB_GENRE_REPORT],
                        reportY[TAB_GENRE_REPORT], reportType[TAB_GENRE_REPORT]),
      new ReportSetting(reportTitle[TAB_DEADLINK_REPORT],
                        reportX[TAB_DEADLINK_REPORT],
                        reportY[TAB_DEADLINK_REPORT], reportType[TAB_DEADLINK_REPORT])
  };

  // Tab Data

  private int differentArtistCount = 0;
  private int sizeLT10MBCount = 0;
  private int sizeGE10MBCount = 0;
  private int playingLT6MinutesCount = 0;
  private int playingGE6MinutesCount = 0;
  private int uniqueReleaseCount = 0;

  // splash
  private ImageIcon iconSplash = null;
  private ImageIcon iconlSplash = null;

  //Toolbar images
  private ImageIcon iconPrint = null;
  private ImageIcon iconPageSetup = null;
  private ImageIcon iconSave = null;
  private ImageIcon iconCopy = null;
  private ImageIcon iconEmail = null;
  private ImageIcon iconSelectAll = null;
  private ImageIcon iconSelectNone = null;
  private ImageIcon iconFindDupes = null;
  private ImageIcon iconBrowse = null;
  private ImageIcon iconFind = null;
  private ImageIcon iconSearch = null;
  private ImageIcon iconRemoveLibraryDupes = null;
  private ImageIcon iconLaunchiTunes = null;
  private ImageIcon iconLaunchStore = null;
  private ImageIcon iconSongDetails = null;
  private static ImageIcon iconPlay = null;
  private static ImageIcon iconPlay2 = null;
  private ImageIcon iconNext = null;
  private ImageIcon iconIPod = null;
  private ImageIcon iconShowOnlyDupes = null;
  private ImageIcon iconShowOnlyDead = null;
  private ImageIcon iconShowAll = null;
  private ImageIcon iconZoomIn = null;
  private ImageIcon iconZoomOut = null;
  private ImageIcon iconZoomRestore = null;
  private ImageIcon iconStop = null;

  // iTunes Data
  private Vector iTunesAllData = new Vector();
  /**
   * iTunesData starts as the same Vector object as iTunesAllData, not a copy. Changes made through
   * either name are seen through both until one of the fields is reassigned.
   */
  private Vector iTunesData = iTunesAllData;
  private Vector iTunesDupeOnlyData = new Vector();
  private Vector iTunesDeadOnlyData = new Vector();
  private HashMap iTunesAllTrackMap = new HashMap();
  /**
   * Like iTunesData, this map is the very same object as iTunesAllTrackMap until one of the two
   * fields is reassigned.
   */
  private HashMap iTunesTrackMap = iTunesAllTrackMap;
  private HashMap iTunesDupeOnlyTrackMap = new HashMap();
  private HashMap iTunesDeadOnlyTrackMap = new HashMap();


  private Vector columns = new Vector();
  private String currentStatus = "";
  private IITPlaylist currentPlaylist = null;
  private IITLibraryPlaylist libraryPlaylist = null;
  private IITTrackCollection tracks = null;

  private DefaultGraphCell[] cells = null;
  private ArrayList artworkCells = null; //ArrayList of cells
  private IITTrack[] cellTracks = null; // array of tracks for each cell
  private Thumbnail[] cellArtwork = null;
  private JSlider tbbuttonArtworkSize = null;
  private JSlider tbbuttonBrowseDelay = null;
  private JSlider tbbuttonScale = null;
  /**
   * The graph, its layout cache, mouse listener and last selected cell are static, so all
   * MyReports frames share one set.
   */
  private static JGraph graph = null;
  private static GraphLayoutCache graphCache = null;
  private static GraphTrackMouseListenerAdapter graphTrackMouseListener = null;
  private static DefaultGraphCell lastSelectedCell = null;

  private ImageDialog cellImageDialog = null;

  private int cellArtworkSize = 100;
  private int cellBrowseDelay = 5;
  /**
   * This starts at -1, below any valid cell index.
   */
  private int lastSearchCellFoundIndex = -1;

  // Graph Display Preferences
  private double cellScale = 1.0;

}
