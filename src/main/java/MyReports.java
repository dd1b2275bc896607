import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.renvenia.jcontroller.IITArtwork;
import com.renvenia.jcontroller.IITArtworkCollection;
import com.renvenia.jcontroller.IITLibraryPlaylist;
import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITPlaylistCollection;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.InvalidControllerType;
import com.renvenia.jcontroller.JController;
import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.labels.StandardCategoryLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jfree.data.xy.XYDataset;
import org.jgraph.JGraph;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

//-----MyReports------------------------------------------------------------------
/**
 * This is the main frame. It builds the menus, track table and status bar, runs the activation and
 * splash steps, then either rescans the library or shows saved visualizations.
 * handles the GUI tasks for the iTunes library visualizations (reports, printing, export, etc.).
 * Window that reads the iTunes library through JController and turns every track into table rows
 * and report counts.
 */
public class MyReports
    extends JFrame
    implements ChangeListener
{
  /**
   * Holds the title, axis labels and chart type of one report.
	 * Immutable holder. The constructor always overwrites the default reportType.
   */
  static class NestedReportSetting
  {
    private String title = null;
    private String xLabel = null;
    private String yLabel = null;
    private int reportType = REPORT_TYPE_BAR;

    /**
     * The reportType given here always replaces the field's REPORT_TYPE_BAR default, so that
     * default never survives construction.
     */
    public NestedReportSetting( String title, String xLabel, String yLabel,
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
   * Records whether the latest press on the graph was exactly a double click. A triple click has a
   * click count of 3, so it sets the flag back to false, and a completed click clears it.
     * This listener only records whether the latest press was a double click. The graph
     * selection listener reads and clears the flag to decide between playing a track and showing
     * artwork.
	 * Static nested listener that writes the static cellDblClick flag. A press with 2 clicks sets
	 * it; any other press, and every completed click, clears it.
   */
  static final class GraphTrackMouseListenerAdapter
      implements MouseListener
  {
    public GraphTrackMouseListenerAdapter()
    {
    }

    /**
     * Setting the flag on press means it is up to date even when no mouseClicked follows. That
     * happens when the mouse moves between press and release.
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
     * A completed click ends the gesture. The selection made on release has already read the flag,
     * so it is cleared here; left set, it would make the next selection play a track.
     */
    public void mouseClicked( MouseEvent e )
    {
      cellDblClick = false;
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
	 * Used in the progress dialog title.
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
	 * This is the column index sorted at startup; 6 is "Album". Only that column's header gets the
	 * sort arrow.
	 * These are static, so the sort column and order are shared by every instance. The defaults
	 * are column 6, ascending.
   */
  private static int sortedColumn = MyReports.COLUMN_ALBUM;
  private static int sortOrder = TableHeaderRenderer.ASCENDING;
  // State preferences
    /**
     * Shared by every toolbar button and slider that sets a font.
     */
  private static Font toolBarFont = new Font( "Arial", Font.PLAIN, 10 );
  private static Font tableFont = new Font( "Arial", Font.PLAIN, 12 );
  private static Font statusFont = new Font( "Arial", Font.PLAIN, 12 );
  private static Font nowPlayingFont = new Font( "Arial", Font.PLAIN, 12 );

  private static HashMap originals = new HashMap();
	// Placeholder to keep track of playlist objects
    /**
     * Looked up by the key "Library" before a track from the graph is played.
	 * Maps playlist name to IITPlaylist. It is static, so every window shares it.
	 * Static, so every MyReports frame shares one map. The raw HashMap needs the cast on each get.
     */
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
	 * The last three headings are blank and their widths are 0. Those columns stay in the model
	 * but are pinned to zero width in the column loop.
     * These are the column labels handed to SongDetailsDialog together with the selected track.
	 * Column headings handed to TracksDialog by displaySelectionsMessage.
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

	/**
	 * Order must match the report combo box: the tray menu selects the combo box entry whose index
	 * equals the position of the matching text here.
	 */
  private static String[] reportTabText = new String[] {"Artist-Album-Tracks", "Playlists",
                                          "Artist Name",
                                          "Library Summary",
                                          "Podcasts", "Videos", "Song File Kind", "File Size",
                                          "Playing Time", "Year Released (Pie)", "Year Released (Time)",
                                          "Genre", "Dead Links"};

    /**
     * Short tab texts; their count sets the report slider's maximum, one slider position per
     * entry.
     */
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

	/**
	 * There are twelve slots, and this constructor fills only slot 0.
     * Twelve view slots; slot 0 shows the "Gathering visualization data" label while a scan runs.
	 */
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

	// Titles of all reports
  private static String[] reportTitle = new String[] {"By Artist-Album-Tracks", "By Playlists",
                                        "By Artist Name",
                                        "Summary of iTunes Music Library",
                                        "By Podcasts", "By Videos", "By Song File Kind", "By File Size",
                                        "By Playing Time", "By Year Released (Pie)", "By Year Released (Time)"
      , "By Genre", "By Dead Links"};

    /**
     * Full report titles, shown in the report combo box in this order; entry 0 is selected at
     * build time.
     */
  private static String[] reportTitleShort = new String[] {"By Artist-Album-Tracks", "By Playlists",
                                             "By Artist Name",
                                             "Summary of iTunes Music Library",
                                             "By Podcasts", "By Videos", "By Song File Kind", "By File Size",
                                             "By Playing Time", "By Year Released (Pie)", "By Year Released (Time)"
      , "By Genre", "By Dead Links"};

    /**
     * Each array here is indexed by the combo box selection. Entry i of reportTitle, reportX,
     * reportY, reportSeries and reportDataset all describe report i, and each holds 13 entries.
     */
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

    /**
     * Parallel to reportType: entry i of each builds reports[i], so both need thirteen entries in
     * the same order. The loop below refers to reports by these fixed positions (2 artist, 3
     * summary, 12 dead links, and so on).
	 * Parallel to reportType: entry i of each array describes the same report. getPlaylists writes
	 * to reports[1] and gotoTitle selects combo index 1, so "Playlists" must stay at index 1.
	 * Ids are matched by position in getEntityType, so reordering or inserting entries changes how
	 * each report's chart is dispatched.
     */
  private static String[] reportId = new String[] {"Artist-Album-Tracks",
                                     "Playlists",
                                     "Artist Name",
                                     "Library Summary",
                                     "Podcast", "Video", "Song File Kind", "File Size", "Playing Time",
                                     "Year Released Bar",
                                     "Year Released Time Series",
                                     "Genre", "Dead Links"

  };

    /*
     * The labels and series for the charts.
     */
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
     * There is one entry per report, in the same order as reportId, and each is passed to the
     * Report constructor.
   * Thirteen codes, read the way ReportItemListener tests them: 7 the graph, 1 and 3 bar charts,
   * others plain charts.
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
	 * The tray loop indexes reportTabText and reportIcon with this count, so both arrays must have
	 * at least chart.length entries.
     * The parallel arrays reportTitle, reportId and reportType, and chart, share one index, the
     * same one the report combo box uses. Each array holds 13 entries, and loadVisualizations and
     * printAllInformation hard-code indexes 0 to 12. A new report needs an entry in every array
     * and in both of those methods.
     * The reports array is sized by this value, and indices 0 through 12 are filled, so it has to
     * be at least 13.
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
                        reportY[TAB_GRAPH_REPORT], reportType[TAB_GRAPH_REPORT], reportIsSelected[TAB_GRAPH_REPORT]),
      new ReportSetting(reportTitle[TAB_PLAYLISTS_REPORT],
                        reportX[TAB_PLAYLISTS_REPORT],
                        reportY[TAB_PLAYLISTS_REPORT], reportType[TAB_PLAYLISTS_REPORT], reportIsSelected[TAB_PLAYLISTS_REPORT]),
      new ReportSetting(reportTitle[TAB_ARTIST_REPORT], reportX[TAB_ARTIST_REPORT],
                        reportY[TAB_ARTIST_REPORT], reportType[TAB_ARTIST_REPORT], reportIsSelected[TAB_ARTIST_REPORT]),
      new ReportSetting(reportTitle[TAB_SUMMARY_REPORT],
                        reportX[TAB_SUMMARY_REPORT],
                        reportY[TAB_SUMMARY_REPORT], reportType[TAB_SUMMARY_REPORT], reportIsSelected[TAB_SUMMARY_REPORT]),
      new ReportSetting(reportTitle[TAB_PODCAST_REPORT],
                        reportX[TAB_PODCAST_REPORT],
                        reportY[TAB_PODCAST_REPORT], reportType[TAB_PODCAST_REPORT], reportIsSelected[TAB_PODCAST_REPORT]),
      new ReportSetting(reportTitle[TAB_VIDEO_REPORT], reportX[TAB_VIDEO_REPORT],
                        reportY[TAB_VIDEO_REPORT], reportType[TAB_VIDEO_REPORT], reportIsSelected[TAB_VIDEO_REPORT]),
      new ReportSetting(reportTitle[TAB_KIND_REPORT], reportX[TAB_KIND_REPORT],
                        reportY[TAB_KIND_REPORT], reportType[TAB_KIND_REPORT], reportIsSelected[TAB_KIND_REPORT]),
      new ReportSetting(reportTitle[TAB_SIZE_REPORT], reportX[TAB_SIZE_REPORT],
                        reportY[TAB_SIZE_REPORT], reportType[TAB_SIZE_REPORT], reportIsSelected[TAB_SIZE_REPORT]),
      new ReportSetting(reportTitle[TAB_TIME_REPORT], reportX[TAB_TIME_REPORT],
                        reportY[TAB_TIME_REPORT], reportType[TAB_TIME_REPORT], reportIsSelected[TAB_TIME_REPORT]),
      new ReportSetting(reportTitle[TAB_YEAR_REPORT], reportX[TAB_YEAR_REPORT],
                        reportY[TAB_YEAR_REPORT], reportType[TAB_YEAR_REPORT], reportIsSelected[TAB_YEAR_REPORT]),
      new ReportSetting(reportTitle[TAB_YEAR2_REPORT], reportX[TAB_YEAR2_REPORT],
                        reportY[TAB_YEAR2_REPORT], reportType[TAB_YEAR2_REPORT], reportIsSelected[TAB_YEAR2_REPORT]),
      new ReportSetting(reportTitle[TAB_GENRE_REPORT], reportX[TAB_GENRE_REPORT],
                        reportY[TAB_GENRE_REPORT], reportType[TAB_GENRE_REPORT], reportIsSelected[TAB_GENRE_REPORT]),
      new ReportSetting(reportTitle[TAB_DEADLINK_REPORT],
                        reportX[TAB_DEADLINK_REPORT],
                        reportY[TAB_DEADLINK_REPORT], reportType[TAB_DEADLINK_REPORT], reportIsSelected[TAB_DEADLINK_REPORT])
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
    /**
     * Static, so every build of a toolbar replaces the play icons for all instances.
     */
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
	/**
	 * iTunesData and iTunesTrackMap always point at one matching vector/map pair: all, dupes only
	 * or dead only. The View actions switch both together, so change them as a unit.
	 */
  private Vector iTunesAllData = new Vector();
  /**
   * iTunesData starts as the same Vector object as iTunesAllData, not a copy. Changes made through
   * either name are seen through both until one of the fields is reassigned.
	 * This holds the same Vector object as iTunesAllData, not a copy, so sorting it in sortTable
	 * reorders that data as well.
     * These start out pointing at the full-library collections. The show-only buttons later swap
     * both the list and the map to the matching subset.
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
  /**
   * The graph, its layout cache, mouse listener and last selected cell are static, so all
   * MyReports frames share one set.
     * Static, so every instance shares one graph; SetScaleThread reaches it through the class
     * name.
   */
  private static JGraph graph = null;
  private static GraphLayoutCache graphCache = null;
  private static GraphTrackMouseListenerAdapter graphTrackMouseListener = null;
  private static DefaultGraphCell lastSelectedCell = null;

  private ImageDialog cellImageDialog = null;

  /**
   * This starts at -1, below any valid cell index.
   * -1 means no previous hit, so a next search then starts at cell 0.
   */
  private int lastSearchCellFoundIndex = -1;

  // Graph Display Preferences
  private double cellScale = 1.0;



	private boolean cellUseAlbumArtwork = true;

	private boolean cellFinding = false;
	private boolean cellBrowsing = false;
	private boolean cellBrowsingState = false;

	private JProgressBar progressBar = null;

	private JPrintablePanel mainPanel = null;

	private JToolBar toolBar = null;

	private JMenuItem showOnlyDupesMenu = null;
	private JMenuItem showOnlyDeadMenu = null;
	private JMenuItem showDupesMenu = null;
	private JMenuItem showSongDetailsMenu = null;
	private JMenuItem lookNFeelMenu = null;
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
	
	private JButton tbbuttonMinimizeButton = null;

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

	private JTableHeader iTunesTableHeader = null;

	private FindDupesThread findDupesThread = null;
	/**
	 * Stays non-null from the start of a visualization rebuild until it completes normally.
	 */
	private InitVisualizationsThread initVisualizationsThread = null;
	private SetScaleThread setScaleThread = null;
	private BrowseCellsThread browseCellsThread = null;

	private Font menuFont = new Font("Helvetica", Font.PLAIN, 9);
	private Font buttonFont = new Font("Helvetica", Font.PLAIN, 11);
	private Font buttonBoldFont = new Font("Helvetica", Font.BOLD, 11);
	private Font searchTextFont = new Font("Helvetica", Font.PLAIN, 11);

	private double totalGBDead = 0;
	private double totalMBDead = 0;

	private int searchItems = 0;
	private int selectedRowCount = 0;

	private int totalColumnWidth = 0;

	private boolean isFullScreen = false;
	private boolean showLibrary = false;
	private boolean needITunes = false;
	private boolean shouldTrimBraces = false;
	private boolean refreshVisualizations = true;
	private boolean allowStopTrackPlaying = false;
	private boolean needToAddListeners = true;
	private boolean useDialogTrackSelection = true;
	private static final boolean debugMemory = false;
	private static final boolean debugMemoryFine = false;
	public static boolean allowTrial = false;
	private String category = null;
	private int type = -1;

	private MyTray trayMenu = null;

	private static int accessCounter = 0;

	private static ChartPanel chartPanel = null;

	private static double zoomPct = 0.0;
	private static Color trackColor = Color.GREEN;
	private static Color trackColorPlaying = Color.BLUE;
	/**
	 * Takes trackColor's value once, during class initialization. Assigning a new trackColor later
	 * does not change this field. trackColor has to be declared above this line, or the
	 * initializer would be an illegal forward reference.
     * The not-playing colour is the same Color object as trackColor.
	 */
	private static Color trackColorNotPlaying = trackColor;

	/**
	 * Shared by every MyReports instance. InitVisualizationsThread writes it from its own thread.
	 */
	public static boolean initialized = false;

	private static boolean autoChangeArtworkSize = true;
	private static boolean autoChangeScale = true;




	public MyReports() {
		super("Visualizer for iTunes [User is " + userName + "]");

		// Closing does nothing by default, so the close box goes through windowClosing(null) via
		// DupeWindowAdapter. This is the same path the Exit item uses.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new DupeWindowAdapter(this));
	 
		// This static reference points to the most recently constructed frame.
		parent = this;
		
		iconlSplash = new ImageIcon("images/visualizer_256.png");
		iconSplash = new ImageIcon("images/visualizer_32.png");
		setIconImage(iconSplash.getImage());
		
		// If the controller type is rejected, the stack trace is printed and controllerForiTunes
		// stays null.
		try {
			controllerForiTunes = new JController("itunes");
		} catch (InvalidControllerType ex) {
			ex.printStackTrace();
		}

		boolean areVisualizationsAvailable = areVisualizationsAvailable();

		loadPreferences();
		
		StringBuffer sb = new StringBuffer();
		sb.append("Do you want to refresh all visualizations by re-scanning your iTunes Music Library?\n\n");
		sb.append("Select YES to re-scan your iTunes Music Library.\n");
		sb.append("Select NO to use your saved visualizations.");
		
		// Saved visualizations let the user choose. NO loads them and turns refresh off. YES, or
		// having nothing saved, forces a rescan.
		if (areVisualizationsAvailable) {
			if (!showConfirmMessage(sb.toString(), "Refresh Visualizations")) {	
				loadVisualizations();
				refreshVisualizations = false;
			} else {
				refreshVisualizations = true;
			}
		} else {
			refreshVisualizations = true;
		}

		initPopupMenu();

		// listeners
		cellLeftAlignRenderer.setListener(this);
		cellRightAlignRenderer.setListener(this);

		// Only existing CellEditor instances are replaced with ones bound to this frame. Null
		// slots and other editor types are left as they are.
		for (int i = 0; i < cellEditors.length; i++) {
			if (cellEditors[i] instanceof CellEditor) {
				cellEditors[i] = new CellEditor(this);
			}
		}

		// minimize iTunes so it is not in focus
		try {
			// Any exception here is swallowed so that startup continues.
			controllerForiTunes.minimizeiTunes(true);
		} catch (Exception ex) {
		}

		JMenuBar mainMenu = new JMenuBar();
		JMenu fileMenu = new JMenu("File");

		saveMenu = new JMenuItem("Save As...");
		saveMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		saveMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveInformationOnThread();
			}
		});
		saveMenu.setIcon(iconSave);
		// The save, PDF, print and copy items start disabled.
		saveMenu.setEnabled(false);
		fileMenu.add(saveMenu);

		savePDFMenu = new JMenuItem("Save As PDF...");
		savePDFMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		savePDFMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveInformationAsPDFOnThread();
			}
		});
		savePDFMenu.setEnabled(false);
		savePDFMenu.setIcon(iconSave);
		fileMenu.add(savePDFMenu);
		
		saveAllPDFMenu = new JMenuItem("Save All As PDF...");
		saveAllPDFMenu.setEnabled(false);
		saveAllPDFMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		saveAllPDFMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		saveAllPDFMenu.setIcon(iconSave);

		fileMenu.addSeparator();

		printMenu = new JMenuItem("Print...");
		printMenu.setEnabled(false);
		printMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printInformation();
			}
		});
		fileMenu.add(printMenu);

		printAllMenu = new JMenuItem("Print All...");
		printAllMenu.setEnabled(false);
		printAllMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printAllInformation();
			}
		});
		fileMenu.add(printAllMenu);

		pageSetupMenu = new JMenuItem("Page Setup...");
		pageSetupMenu.setIcon(iconPageSetup);
		pageSetupMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pageSetup();
			}
		});
		fileMenu.add(pageSetupMenu);

		fileMenu.addSeparator();

		JMenuItem emailMenu = new JMenuItem("Email...");
		emailMenu.setIcon(iconEmail);
		emailMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				emailInformation();
			}
		});

		JMenuItem exitMenu = new JMenuItem("Exit");
		exitMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit shares the close-box path, so both run the same shutdown logic.
				windowClosing(null);
			}
		});
		fileMenu.add(exitMenu);

		mainMenu.add(fileMenu);

	 	// edit menu
		JMenu editMenu = new JMenu("Edit");

		copyMenu = new JMenuItem("Copy...");
		copyMenu.setEnabled(false);
		copyMenu.setIcon(iconCopy);
		copyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyInformation();
			}
		});
		editMenu.add(copyMenu);

		JMenuItem menuSearch = new JMenuItem("Search...");
		menuSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSearch();
			}
		});

		JMenuItem prefs = new JMenuItem("Preferences...");
		prefs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPreferences();
			}
		});
		editMenu.add(prefs);

		JMenuItem menuViewXML = new JMenuItem("View Library XML...");
		menuViewXML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		selectAllMenu = new JMenuItem("Select All");
		selectAllMenu.setIcon(iconSelectAll);
		selectAllMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAllDupes();
			}
		});
		
		
		selectNoneMenu = new JMenuItem("Select None");
		selectNoneMenu.setIcon(iconSelectNone);
		selectNoneMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectNoDupes();
			}
		});

		mainMenu.add(editMenu);

	 	// view menu
		JMenu viewMenu = new JMenu("View");

		selectCurrentTrackMenu = new JMenuItem("iTunes track being played");
		selectCurrentTrackMenu.setEnabled(false);
		selectCurrentTrackMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectionCellToCurrentTrackOnThread();
			}
		});
		
	 	// Each view action sets both flags, swaps the data/map pair and reloads the model with the
	 	// shared columns vector. Only then does it apply its selection.
	 	showDupesMenu = new JMenuItem("All");
		showDupesMenu.setIcon(iconFindDupes);
		showDupesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDupes = false;
				showingOnlyDead = false;
				iTunesData = iTunesAllData;
				iTunesTrackMap = iTunesAllTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				selectAllCurrentDupes();
			}
		});
		
	 	showOnlyDupesMenu = new JMenuItem("Only Dupes");
		showOnlyDupesMenu.setIcon(iconFindDupes);
		showOnlyDupesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDupes = true;
				showingOnlyDead = false;
				iTunesData = iTunesDupeOnlyData;
				iTunesTrackMap = iTunesDupeOnlyTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDupes();
			}
		});
		
	 	showOnlyDeadMenu = new JMenuItem("Only Dead");
		showOnlyDeadMenu.setIcon(iconFindDupes);
		showOnlyDeadMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDead = true;
				showingOnlyDupes = false;
				iTunesData = iTunesDeadOnlyData;
				iTunesTrackMap = iTunesDeadOnlyTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDead();
			}
		});

		showSongDetailsMenu = new JMenuItem("Song Details...");
		showSongDetailsMenu.setIcon(iconFindDupes);
		showSongDetailsMenu.setEnabled(false);
		showSongDetailsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSongDetails();
			}
		});
		viewMenu.addSeparator();
		
		lookNFeelMenu = new JMenuItem("Look N' Feel...");
		lookNFeelMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectLookNFeel();
			}
		});

 		viewMenu.add(selectCurrentTrackMenu);

		mainMenu.add(viewMenu);

		JMenu helpMenu = new JMenu("Help");
		helpMenu.setBackground(Color.white);
		
		JMenuItem commentsMenu = new JMenuItem("Submit a comment...");
		String url = "http://www.softvendor.example/html/visualizer_comments.html";
		HelpDialog.addHelpListener(this, 
								commentsMenu, 
								url, 
								false);
		
  		JMenuItem problemsMenu = new JMenuItem("Submit a problem report...");
		url = "http://www.softvendor.example/html/visualzier_problem_report.html";
		HelpDialog.addHelpListener(this,
								problemsMenu,
								url,
								false);
		
		url = "http://www.softvendor.example/html/visualizer_check_for_updates.html?version=3.0";
		JMenuItem updatesMenuItem = new JMenuItem("Check for updates...");
		HelpDialog.addHelpListener(this, updatesMenuItem, url, false);

		url = "http://help.softvendor.example/?t=anon&t=anon";
		JMenuItem qaMenu = new JMenuItem("Visualizer Help...");
		HelpDialog.addHelpListener(this, qaMenu, url, false);

		url = "http://www.softvendor.example";
		JMenuItem webMenu = new JMenuItem("Web Site...");
		HelpDialog.addHelpListener(this, webMenu, url, true);

		url = "http://www.apple.com/itunes";
		JMenuItem downloadMenu = new JMenuItem("Download iTunes...");
		HelpDialog.addHelpListener(this, downloadMenu, url, true);

		JMenuItem buyMenuItem = new JMenuItem("Buy Visualizer for iTunes...");
		buyMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showBuy();
			}
		});
		url = "http://www.softvendor.example/html/product_catalog.html";
		HelpDialog.addHelpListenerUsingIE(buyMenuItem, url);

		JMenuItem aboutMenu = new JMenuItem("About Visualizer for iTunes...");
		aboutMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAboutInfo();
			}
		});
		
		JMenuItem activateMenuItem = new JMenuItem("Activate...");
		activateMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trial(true);
			}
		});

		JMenuItem freeMenu = new JMenuItem("Get Visualizer for FREE!");
		freeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showTrialPay();
			}
		});

		helpMenu.add(qaMenu);
		helpMenu.addSeparator();
		helpMenu.add(commentsMenu);
		helpMenu.add(problemsMenu);
		helpMenu.addSeparator();
		helpMenu.add(updatesMenuItem);
		helpMenu.addSeparator();
		helpMenu.add(downloadMenu);
		helpMenu.addSeparator();
		helpMenu.add(webMenu);
		helpMenu.add(aboutMenu);

		mainMenu.add(helpMenu);
		
		setJMenuBar(mainMenu);
		
		for(int i = 0; i < headings.length; i++) {
			 columns.add(headings[i]);
		}	
		iTunesTableModel = new iTunesTableModel(iTunesData, columns);
		iTunesTable = new JPrintableTable(this, iTunesTableModel);

		// set general table properties
		iTunesTable.setRowHeight(cellHeight);
		iTunesTable.setBorder(Borders.etchedBorder);
		iTunesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		iTunesTable.setFont(tableFont);
		iTunesTable.setSelectionBackground(Color.black);
		iTunesTable.setSelectionForeground(Color.blue);
		iTunesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		iTunesTable.setRowSelectionAllowed(true);

		// This sets 8 pixels of horizontal spacing between cells; the vertical spacing keeps its
		// default.
		Dimension tableSpacing = iTunesTable.getIntercellSpacing();
		tableSpacing.width = 8;
		iTunesTable.setIntercellSpacing(tableSpacing);
		
		iTunesTable.addMouseListener(new TableMouseListener(this));
		iTunesTable.addMouseMotionListener(new TableMouseListener(this));
 
		// Column auto-creation is off so that the setDataVector calls in the View actions keep the
		// renderers, editors and widths set below; with it on, JTable would rebuild the columns
		// from the model and lose them.
		iTunesTable.setAutoCreateColumnsFromModel(false);
		iTunesTableHeader = iTunesTable.getTableHeader();
		iTunesTableHeader.addMouseListener(new iTunesColumnListener(this, iTunesTable));
		iTunesTableHeader.setResizingAllowed(true);
		iTunesTableHeader.setReorderingAllowed(true);

		// customize columns
		TableColumnModel columnModel = iTunesTable.getColumnModel();
		TableColumn column = null;
		
		Object o = null;
		int x = 0;

		int numColumns = columnModel.getColumnCount();
		int exceptionCount = 0;
		totalColumnWidth = 0;
		
		columnModel.setColumnMargin(4);
		// headerRenderers, toolTips, columnSorters, cellRenderers, cellEditors and widths are all
		// indexed by model column position here. Each needs at least as many entries as headings,
		// which is twelve.
		for (int i = 0; i < numColumns; i++) {
			column = columnModel.getColumn(i);

			// The slot keeps only its class. A fresh renderer of the same type replaces it, and
			// its tooltip comes from toolTips at the same index.
			if (headerRenderers[i] != null) {
				if (headerRenderers[i] instanceof TableHeaderRenderer) {
					headerRenderers[i] = new TableHeaderRenderer();
					((TableHeaderRenderer) headerRenderers[i]).setToolTipText(toolTips[i]);
					((TableHeaderRenderer) headerRenderers[i]).setSelected(false);
				} else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
					headerRenderers[i] = new HiddenTableHeaderRenderer();
					((HiddenTableHeaderRenderer) headerRenderers[i]).setToolTipText(toolTips[i]);
				}
				
				column.setHeaderRenderer(headerRenderers[i]);

				if (columnSorters[i] != null) {
 					if (i == sortedColumn) {
							if (headerRenderers[i] instanceof TableHeaderRenderer) {
								((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(sortOrder);
							} else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
								((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(sortOrder);
							}
					}
				}
			}

			if (cellRenderers[i] != null) {
				column.setCellRenderer(cellRenderers[i]);
			}

			if (cellEditors[i] != null) {
				column.setCellEditor(cellEditors[i]);
			}

			// A width of -1 keeps the default column width and adds nothing to totalColumnWidth.
			if (widths[i] != -1) {
				// leave room for the sort order icon
				if (headerRenderers[i] instanceof TableHeaderRenderer) {
					// This leaves room for the sort arrow. A 200-pixel column becomes 200 plus the
					// descending icon width. Because widths is static, the array itself is
					// changed.
					widths[i] += TableHeaderRenderer.ICON_DESCENDING_ORDER.getIconWidth();
				}
				
				// A zero-width column gets width 0 and max width 0, so it stays hidden and cannot
				// be dragged open. Min width 0 lets any column shrink to nothing.
				if (widths[i] == 0) {
					column.setWidth(widths[i]);
				}
				column.setMinWidth(0);
				column.setPreferredWidth(widths[i]);

				if (widths[i] == 0) {
					column.setMaxWidth(widths[i]);
				}

				// The sum uses the adjusted widths, including the icon allowance.
				totalColumnWidth += widths[i];
			}
		}

		JPanel mainPanel = new JPanel(new BorderLayout());
		FontMetrics fm = mainPanel.getFontMetrics(mainPanel.getFont());
		x = fm.getHeight() + fm.getMaxAdvance();

 		JScrollPane tableScrollPane = new JScrollPane(iTunesTable,
													ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// A unit increment of 50 scrolls 50 pixels per arrow click or wheel step.
		verticalScrollbar = new JScrollBar(JScrollBar.VERTICAL);
		verticalScrollbar.setUnitIncrement(50);

		JScrollBar horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		horizontalScrollBar.setUnitIncrement(50);

		tableScrollPane.setVerticalScrollBar(verticalScrollbar);
		tableScrollPane.setHorizontalScrollBar(horizontalScrollBar);

		JPanel toolPanel = new JPanel(new BorderLayout());
		toolPanel.setBorder(Borders.loweredBorder);

		// toolbars
		JPanel northToolPanel = new JPanel(new BorderLayout());
		northToolPanel.setPreferredSize(new Dimension(800, 70));

		toolBar = new JToolBar();
		tbAddButtons(toolBar); 
		northToolPanel.add(toolBar, BorderLayout.CENTER);

		JPanel topStatusPanel = new JPanel(new BorderLayout());
		topStatus = new JButton();
		topStatus.addActionListener(new ToolbarActionListener());
		topStatus.setFont(statusFont);

		northToolPanel.add(topStatusPanel, BorderLayout.SOUTH);
	
		mainPanel.add(northToolPanel, BorderLayout.NORTH);

		JPanel middleBarPanel = new JPanel(new BorderLayout());
		o = null;
		reportTabbedPanel = new JTabbedPane();

		scrollPanel[0] = new JScrollPane(chart[0],
										ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
										ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// From here on, the verticalScrollbar field refers to the chart pane's bar, not the
		// table's.
		verticalScrollbar = scrollPanel[0].getVerticalScrollBar();
		verticalScrollbar.setUnitIncrement(50);

		horizontalScrollBar = scrollPanel[0].getHorizontalScrollBar();
		horizontalScrollBar.setUnitIncrement(50);
		reportTabbedPanel.add("Visualization Details", scrollPanel[0]);

		reportTabbedPanel.setIconAt(0, reportIcon[0]);

		middleBarPanel.add(scrollPanel[0], BorderLayout.CENTER);

		mainPanel.add(middleBarPanel, BorderLayout.CENTER);

		JPanel statusBarPanel = new JPanel(new BorderLayout());
		statusBarPanel.addMouseListener(new StatusPanelMouseListener(this));
		
		statusBarPanel.setBorder(Borders.raisedBorder);

		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		 
		statusNowPlayingLabel = new JLabel();
		statusNowPlayingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusNowPlayingLabel.setFont(nowPlayingFont);
		statusBarPanel.add(statusNowPlayingLabel, BorderLayout.NORTH);

		// This picks one of two note texts depending on allowStopTrackPlaying.
		if (allowStopTrackPlaying) {
			statusNoteLabel = new JLabel(NOTE_STATUS_GRAPH2);
		} else {
			statusNoteLabel = new JLabel(NOTE_STATUS_GRAPH1);
		}
		statusNoteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		statusBarPanel.add(statusNoteLabel, BorderLayout.WEST);
		
		statusBarPanel.add(statusLabel, BorderLayout.CENTER);

		// Progress runs from 0 to 100, and the bar stays hidden until it is made visible.
		progressBar = new JProgressBar(0, 100);
		progressBar.setVisible(false);

		statusBarPanel.add(progressBar, BorderLayout.SOUTH);

		// tbAddButtons runs earlier in this constructor. Keep that order, since tbbuttonMinimize
		// is placed here and tbbuttonShowLibrary is used below.
		statusBarPanel.add(tbbuttonMinimize, BorderLayout.EAST);
		
		mainPanel.add(statusBarPanel, BorderLayout.SOUTH);
		
		setContentPane(mainPanel);
		setSize(900, 700);

		// check trial
		TrialClock.setDays(Integer.MAX_VALUE);
		
		TrialDialog.checkActivation();

		// Activation is checked again after the trial dialog. The free, activate and buy items are
		// added only if it is still not activated.
		boolean checked = TrialDialog.isActivated();
		if (!checked) {
			TrialDialog.trial(this, "Visualizer for iTunes", "myreports.jar", iconlSplash, true);
		}

		if (!TrialDialog.isActivated()) {
			helpMenu.addSeparator();
			helpMenu.add(freeMenu);
			helpMenu.addSeparator();
			helpMenu.add(activateMenuItem);
			helpMenu.add(buyMenuItem);
		}

 		// A true result from splash ends the process before the window is ever shown.
 		boolean exitApplication = splash();

		if (exitApplication) {
			System.exit(0);
		}

		if (isFullScreen) {
			enterFullScreen();
		}

		initSystemTray();
 		Tools.maximize(this);

		setVisible(true);

		// This goes down one of three paths: fetch the library, rescan and select duplicates, or
		// show the saved visualizations.
		if (needITunes){
			getITunes();
		} else {

			if (refreshVisualizations) {
				// The 1000 ms delay is the pause between each of the thread's ten minimize calls.
				RequestFocusThread thread = new RequestFocusThread(1000, this);
				thread.start();

				showLibraryWithDupesSelected();
			} else {
				tbbuttonShowLibrary.setEnabled(true);

				getPlaylists(false);
				// The static flag is false while initVisualizations runs and then holds its
				// result.
				initialized = false;
		
				initialized = initVisualizations();
						
				Vector rowData = new Vector();
					
				iTunesAllData.add(rowData);
	
				setButtonStates();
	
	 			repaint();
			}
		}
	}

	// keeps iTunes minimized for a while after startup
	class RequestFocusThread extends Thread {
		private long delay = 0;
		private JFrame frame = null;

		public RequestFocusThread(long delay, JFrame frame) {
			this.delay = delay;
			this.frame = frame;
		}

		/**
		 * The loop runs exactly ten times. With the 1000 ms delay passed in, it keeps
		 * re-minimizing for about ten seconds.
		 */
		public void run() {
			int i = 10;
			while (i-- > 0) {
				controllerForiTunes.minimizeiTunes(true);
				Tools.sleep(delay);
			}
		}
	}

	/**
	 * Starts at 3, so the first selection of index 3 does not trigger
	 * createVisualizationsOnThread.
	 */
	private int lastSelectedIndex = 3;
	
	class LaunchITunesThread extends Thread
	{
		private boolean result = false;
		
		public LaunchITunesThread()
		{
			
		}
		
		/**
		 * Minimize and maximize run even when launchiTunes returns false; only an exception skips
		 * them.
		 */
		public void run()
		{
			try
		    {
				result = controllerForiTunes.launchiTunes();
				controllerForiTunes.minimizeiTunes(true);
				controllerForiTunes.maximizeiTunes(true);
		    }
			catch (Exception e)
			{
				e.printStackTrace();
		    }
		}
		
		/**
		 * Reads the value without waiting for run; it is false until run has finished and stays
		 * false on failure.
		 */
		public boolean getResult()
		{
			return result;
		}		
	}

	class SyncIPodThread extends Thread
	{
		private boolean result = false;
		
		public SyncIPodThread()
		{
			
		}
		
		/**
		 * The dialog stays up 4 seconds after the sync returns or fails, then is closed. result
		 * stays false if syncIPod throws.
		 */
		public void run()
		{
			StatusDialog statusDialog = null;
        	
			try
		    {
        		statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Syncing iPod", 
        				"<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");

				
				result = controllerForiTunes.syncIPod();
		    }
			catch (Exception e)
			{
				// Be quiet
		    }
			
			if (statusDialog != null)
			{
				Tools.sleep(4 * 1000);
				statusDialog.dispose();
			}            	
		}
		
		public boolean getResult()
		{
			return result;
		}
	}
	
	class ShowCDDBInfoThread extends Thread
	{
		private boolean result = false;
		
		public ShowCDDBInfoThread()
		{
			
		}
		
		public void run()
		{
			StatusDialog statusDialog = null;
        	
			try
		    {
        		statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Getting CDDB Info", 
        				"<html>One moment please.&nbsp;&nbsp;Acquiring CDDB information for all iTunes Music Library tracks...</html>");
		    }
			catch (Exception e)
			{
				e.printStackTrace();
		    }
			
			if (statusDialog != null)
			{
				statusDialog.dispose();
			}            	
		}
		
		public boolean getResult()
		{
			return result;
		}
	}
	
	private boolean initPopupMenu()
	{
		boolean result = false;
		
		try
		{
			popupMenu = new MyPopupMenu();

			playDefaultMenu = popupMenu.addMenu("Play first track...");
			playSpecificMenu = popupMenu.addMenu("Play a specific track...");
			popupMenu.addSeparator();
			cancelMenu = popupMenu.addMenu("Cancel");
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	/**
	 * Returns true only when every tray item was built. An exception leaves the tray partly built
	 * and returns false.
	 */
	private boolean initSystemTray()
	{
		boolean result = false;
		
		try
		{
			final String hide = "Hide";
			final String show = "Show";
			
			ImageIcon iconHide = new javax.swing.ImageIcon("images/hide_24.png");
			ImageIcon iconShow = new javax.swing.ImageIcon("images/restore_24.png");
			ImageIcon iconRefresh = new javax.swing.ImageIcon("images/refresh_24.png");
			ImageIcon iconMusicStore = new javax.swing.ImageIcon("images/store_24.png");
			ImageIcon iconITunes = new javax.swing.ImageIcon("images/itunes_24.png");
			ImageIcon iconIPod = new javax.swing.ImageIcon("images/ipod_24.png");
			ImageIcon iconAbout = new javax.swing.ImageIcon("images/about_24.png");
			ImageIcon iconHelp = new javax.swing.ImageIcon("images/help_24.png");
			ImageIcon iconExit = new javax.swing.ImageIcon("images/exit_24.png");

        	trayMenu = new MyTray(iconSplash, "Visualizer for iTunes", "Visualizer for iTunes");

			final JMenuItem menuItemTrayHide = trayMenu.addMenu
			(
					hide,
					null,
					iconHide,
					KeyEvent.VK_H
			);
			
			menuItemTrayHide.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						// The item text decides the action, so it must stay "Hide" or "Show" (any
						// case); other text makes the click do nothing.
						if (hide.equalsIgnoreCase(menuItemTrayHide.getText()))
						{
							Tools.minimize(MyReports.this);
						}
						else if (show.equalsIgnoreCase(menuItemTrayHide.getText()))
						{
							Tools.restore(MyReports.this);
							MyReports.this.requestFocus();
						}
					}
				}
			);

			//Separator
			trayMenu.addSeparator();
			
			trayMenu.addMenu
			(
				"Refresh", 
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						MyReports.this.showLibraryWithDupesSelected();
						Tools.restoreIfMinimized(MyReports.this);
						MyReports.this.requestFocus();
					}
				},
				iconRefresh,
				KeyEvent.VK_R
			);
			
			//Separator
			trayMenu.addSeparator();

			JMenu menu = null;
			
			menu = trayMenu.addMainMenu
			(
				"Visualizations", 
				MyReports.reportIcon[0]
			);
			
			JMenuItem item = null;
			
			for (int i = 0; i < REPORT_COUNT; i++)
			{
				item = trayMenu.addMenu
				(
					menu, // Parent menu
					reportTabText[i], // Menu Text
					new ActionListener()// Action Listener
					{
						public void actionPerformed(ActionEvent actionEvent)
						{
							// The action command is the tab text set below. The first equal entry
							// wins, so duplicate texts always select the lower index; unknown text
							// selects nothing.
							String menuText = actionEvent.getActionCommand();
							
							int index = -1;
							
							for (int i = 0; i < REPORT_COUNT; i++)
							{
								if (menuText.equals(MyReports.reportTabText[i]))
								{
									index = i;
									tbcomboBoxReport.setSelectedIndex(index);
									Tools.restoreIfMinimized(MyReports.this);
									MyReports.this.requestFocus();
									break;
								}
							}
						}
					},
					MyReports.reportIcon[i] // Icon
				);
				
				item.setActionCommand(reportTabText[i]);
			}
			
			JMenuItem menuHelp = trayMenu.addMenu
			(
				"Help",
				null,
				iconHelp,
				KeyEvent.VK_H
			);			
			
			HelpDialog.addHelpListener(this, menuHelp, "http://visualizer-help.example/?t=anon&t=anon", false);

			trayMenu.addMenu
			(
				"About...",
				null,
				iconAbout,
				KeyEvent.VK_A
			)
			.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						showAboutInfo();
					}
				}
			);

			trayMenu.addSeparator();

            final JMenuItem exitMenu = trayMenu.addMenu
			(
				"Exit",
				null,
				iconExit
			);
			      			
			exitMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						// The event passed is null, so windowClosing must not rely on its
						// argument.
						windowClosing(null);
					}
				}
			);

			// Start the Minimize Monitor thread
			new MinimizeMonitor(this, menuItemTrayHide, 1000, iconHide, iconShow).start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}

		return result;
	}

	private void showAboutInfo()
	{
		new AboutDialog(MyReports.this, "About", "Visualizer for iTunes", "Example Vendor, Inc.", "Version Version 3.0", "Visualize your iTunes Music Library contents.", iconlSplash);		
	}

	/**
	 * Defaults are applied first and index 0 then overrides them, so a new report that needs other
	 * buttons must be handled after this block. Only a change away from lastSelectedIndex rebuilds
	 * the visualizations; re-selecting the same report does nothing.
	 */
	public void stateChanged(ChangeEvent changeEvent)
    {
		int index = tbcomboBoxReport.getSelectedIndex();
		
		try
		{
			tbbuttonPrint.setEnabled(true);
            tbbuttonCopy.setEnabled(true);
			printMenu.setEnabled(true);
			pageSetupMenu.setEnabled(true);
			copyMenu.setEnabled(true);
            tbbuttonSaveAsPDF.setEnabled(true);
            tbbuttonCopy.setEnabled(true);
            savePDFMenu.setEnabled(true);
            selectCurrentTrackMenu.setEnabled(false);

			if (index == 0)
			{
				copyMenu.setEnabled(false);
                tbbuttonSaveAsPDF.setEnabled(false);
				tbbuttonCopy.setEnabled(false);
                savePDFMenu.setEnabled(false);
				selectCurrentTrackMenu.setEnabled(true);
			}

			if (index == 0 && initialized)
			{
				chart[index].removeAll();
				chart[index].add(graph, BorderLayout.CENTER);

	            // Add a Mouse Listener to the Graph displayed
	            // in it's own JPanel so we can listen for
	            // when the user double clicks a track.
	            chart[index].addMouseListener(graphTrackMouseListener);
	            graphTrackMouseListener = new GraphTrackMouseListenerAdapter();
	            graph.addMouseListener(graphTrackMouseListener);
	            scrollPanel[0].addMouseListener(graphTrackMouseListener);
				scrollPanel[0].setViewportView(chart[index]);
			}
			else if 
			(
				index != lastSelectedIndex
			)
			{
				createVisualizationsOnThread();

				lastSelectedIndex = index;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }		

	private boolean showLibraryWithDupesSelected()
	{
		boolean result = false;
		
		try
		{
			findDupesOnThread(true);
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}

	/**
	 * Writes visualizer.xml to the working directory and opens it through a relative file URL, so
	 * both depend on the current directory. Any failure is silent.
	 */
	public void showReport()
	{
		try
		{
				String statusViewFind = topStatus.getText();
				String statusShow = getTopStatus();
				
			    Tools.saveFile("visualizer.xml", iTunesTable.getLines(true, statusViewFind, statusShow));
			    new BrowserDialog(this, "Visualizer Report", "file://./visualizer.xml");
		}
		catch (Exception e)
		{
			
		}
	}
	
	public void doubleClick(MouseEvent mouseEvent)
	{
		playSelectedSongOnThread(false);
	}
	
	public boolean refresh()
	{
		return showLibraryWithDupesSelected();
	}
	
	/**
	 * Returns true once the thread has started, not when iTunes has launched.
	 */
	private boolean launchITunesOnThread()
	{
		boolean result = false;
		
		try
		{
			new LaunchITunesThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean syncIPodOnThread()
	{
		boolean result = false;
		
		try
		{
			new SyncIPodThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}

	private boolean gotoMusicStoreHomePageOnThread()
	{
		boolean result = false;
		
		try
		{
			new GotoMusicStoreHomePageThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	/**
	 * The old search is cancelled and given up to 5 seconds to end, but the new one starts either
	 * way, so two searches can run at once if the old one ignores cancel().
	 */
	private boolean findDupesOnThread(boolean b)
	{
		boolean result = false;
		
		try
		{
			showLibrary = b;
			
			if (findDupesThread != null)
			{
				if (findDupesThread.isAlive())
				{
					try
					{
						findDupesThread.cancel();
						// Wait for 5 seconds for the thread
						// to die
						findDupesThread.join(5 *1000);
					}
					catch (Exception e)
					{
						// Be quiet
					}
				}
			}
			
			findDupesThread = new FindDupesThread(showLibrary);
			findDupesThread.start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean showCDDBInfoOnThread()
	{
		boolean result = false;
		
		try
		{
			new ShowCDDBInfoThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
    public boolean showTrialPay()
    {
    	boolean result = false;
    	
    	try
    	{
    		Tools.launchIE("http://www.trialpay.com/stores/examplevendor/visualizer");
    		result = true;
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	return result;
    }
	
	public void trial()
	{
		trial(false);
	}
	
	/**
	 * The clock is added only when not executing and still in trial, and removed once the trial
	 * has ended. When executing during a trial the toolbar is left as it is.
	 */
	public void trial(boolean execute)
	{
		trialDialog = TrialDialog.trial(MyReports.this, "Visualizer for iTunes", "myreports.jar", iconlSplash, execute);
		
		if 
		(
			!execute && TrialDialog.isTrial()
		)
		{
			toolBar.add(trialDialog.getTrialClock());
		}
		else if (!TrialDialog.isTrial())
		{
			toolBar.remove(trialDialog.getTrialClock());
		}
	}

	/**
	 * Safe to call before the toolbar or trial dialog exist; it then does nothing.
	 */
	public void removeTrial()
	{
		if (toolBar != null)
		{
			if (trialDialog != null)
			{
				toolBar.remove(trialDialog.getTrialClock());
			}
		}
	}
	
	public void setDebug(boolean b)
	{
		DebugTools.setDebug(this, b);
	}
	
	public void statusPanelClicked(MouseEvent mouseEvent)
	{
		DebugTools.showDebugPanel(this, true);
	}
	
	private String getStatus()
	{
		String result = "";
		
		try
		{
			result = statusLabel.getText();
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	public void setStatus(String status)
	{
		setStatus(status, -1);
	}
	
	/**
	 * Null or empty text becomes a single space so the label keeps its line height. A percentDone
	 * of -1 leaves the progress bar untouched. Each call blocks the calling thread for 200 ms.
	 */
	private void setStatus(String status, int percentDone)
	{
		if (status == null || status.length() == 0)
		{
			status = " ";
		}
		
		statusLabel.setText(status);
		
		if (percentDone != -1)
		{
			setProgress(percentDone);
		}
		
		Tools.sleep(200);
	}

	/**
	 * A null track clears the label. Names go into the HTML unescaped, so markup characters in
	 * them are rendered as markup. A null song name is appended as the text "null".
	 */
	private boolean setNowPlayingStatus(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>NOW PLAYING:</b>&nbsp;&nbsp;");

				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}

				if (albumName != null)
				{
					buffer.append(" from <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());

			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	private boolean setNowPlayingStatusStopped(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>STOPPED PLAYING:</b>&nbsp;&nbsp;");

				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}

				if (albumName != null)
				{
					buffer.append(" from <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());

			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Same layout as now playing, but the album is worded "from the album", and exceptions are not
	 * printed.
	 */
	private boolean setBrowsingStatus(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>BROWSING:</b>&nbsp;&nbsp;");
				
				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}
				
				if (albumName != null)
				{
					buffer.append(" from the album <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean setBrowsingStatus(String text)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (text != null)
			{
				buffer.append("<html><b>BROWSING:</b>&nbsp;&nbsp;");
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(text);
				buffer.append("</font>");
				buffer.append("</i></b>");
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	public void setProgress(int progress)
	{
		setProgress(progress, false);
	}
	
	/**
	 * Progress is shown only for 1 to 99. At 0 or 100 the bar is hidden and made determinate even
	 * when bError is true, so setProgress(100, true) shows no error state.
	 */
	public void setProgress(int progress, boolean bError)
	{
		this.progressBar.setIndeterminate(bError);
		
		if (progress > 0 && progress < 100)
		{
			progressBar.setVisible(true);
		}
		else // progress <= 0 || progress >= 100
		{
			progressBar.setIndeterminate(false);
			progressBar.setVisible(false);
		}
		
		progressBar.setValue(progress);		
	}
	
    /**
     * Only an explicit Yes returns true; No, closing the dialog or an exception give false.
     */
    public boolean showConfirmMessage(String text, String title)
    {
    	boolean result = false;
    	
    	try
    	{
    		if 
    		(
    			JOptionPane.showConfirmDialog
    			(
    				this, 
    				text, 
    				title, 
    				JOptionPane.YES_NO_OPTION, 
    				JOptionPane.QUESTION_MESSAGE
    			)
    			 == 
    			 JOptionPane.YES_OPTION 
    		)
    		{
    			result = true;
    		}
     	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	return result;
    }
	
	/**
	 * Interruption is swallowed, and the interrupt status is cleared by the throw, so callers
	 * cannot see it.
	 */
	public void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException interruptedException)
		{
			// Be quiet
		}
	}
	

    /**
     * Defaults copied into the sliders at build time: artwork size 100 of 0 to 130 pixels.
	 * Defaults used when the preferences lack artworkSize or browseDelay.
     */
    private int cellArtworkSize = 100;
	// Used to adjust browse delay display time per cell
    /**
     * Browse delay 5 of 0 to 60 seconds; per the slider tooltip, 0 plays full tracks.
     */
    private int cellBrowseDelay = 5;
    /**
     * Zoom index 2 of 1 to 10, shown as 1.0X.
     */
    private int cellScaleIndex = 2;
    private javax.swing.JButton tbbuttonStop = null;
    private javax.swing.JButton tbbuttonFindFirstDupe = null;
    private javax.swing.JButton tbbuttonFindNextDupe = null;
    /**
     * Initial states of the matching check boxes.
     */
    private boolean autoSwitchITunes = true;
    /**
     * Starting slider value and title percentage; updated each time a new volume is sent to the
     * player.
     */
    private int currentVolume = 50;

    /**
     * Class to encapsulate checking for value changes on the volume slider
     *
     */
    class VolumeChangeListener
		implements javax.swing.event.ChangeListener

	{

       /**
        * Events from any source other than the volume slider are ignored.
        */
       public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			Object eventSource = e.getSource();

			int volume = 0;

			if (eventSource == tbbuttonVolume)
			{
                            volume = tbbuttonVolume.getValue();

                            // The player is only told when its reported volume differs from the
                            // slider, so a slider value matching the player's makes no call and
                            // leaves the title unchanged.
                            if (volume != controllerForiTunes.getSoundVolume()) {
                                controllerForiTunes.setSoundVolume(volume);
                                currentVolume = volume;
                                // The border title is rebuilt so it shows the percentage last sent
                                // to the player, e.g. "Volume (75%)".
                                tbbuttonVolume.setBorder(javax.swing.BorderFactory.createTitledBorder("Volume ("+currentVolume+"%)"));
                            }
                        }

                }
        }

    /**
     * Function for adding tbbuttons to our toolbar
     * @param tb JToolBar object we should add buttons to
     * @return true if the toolbar was built without an exception
     */
        private boolean tbAddButtons(javax.swing.JToolBar tb)
	{



            boolean status = false;

            try {

            // Paths are relative to the working directory. A missing file does not throw here; the
            // button just shows no image.
            iconSave        = new javax.swing.ImageIcon("images/save_24.png");
            iconCopy        = new javax.swing.ImageIcon("images/copy_24.png");
            iconPrint       = new javax.swing.ImageIcon("images/print_24.png");
            // Page setup reuses the print image.
            iconPageSetup   = new javax.swing.ImageIcon("images/print_24.png");
            iconEmail       = new javax.swing.ImageIcon("images/mail_24.png");
            iconFindDupes   = new javax.swing.ImageIcon("images/refresh_24.png");
            iconSearch      = new javax.swing.ImageIcon("images/search_24.png");
            iconBrowse      = new javax.swing.ImageIcon("images/browse_24.png");
            iconFind        = new javax.swing.ImageIcon("images/search_24.png");
            iconRemoveLibraryDupes  =   new javax.swing.ImageIcon("images/remove_24.png");
            iconSongDetails         =   new javax.swing.ImageIcon("images/music_24.png");
            iconLaunchiTunes        =   new javax.swing.ImageIcon("images/itunes_24.png");
            iconLaunchStore         =   new javax.swing.ImageIcon("images/store_24.png");
            iconPlay                =   new javax.swing.ImageIcon("images/play_24.png");
            iconPlay2               =   new javax.swing.ImageIcon("images/play_16.png");
            iconNext                =   new javax.swing.ImageIcon("images/next_24.png");
            iconStop                =   new javax.swing.ImageIcon("images/stop_24.png");
            iconIPod                =   new javax.swing.ImageIcon("images/ipod_24.png");
            iconShowOnlyDupes       =   new javax.swing.ImageIcon("images/dupes_24.png");
            iconShowOnlyDead        =   new javax.swing.ImageIcon("images/dead_24.png");
            iconShowAll             =   new javax.swing.ImageIcon("images/all_24.png");
            iconZoomIn              =   new javax.swing.ImageIcon("images/zoomin_24.png");
            iconZoomOut             =   new javax.swing.ImageIcon("images/zoomout_24.png");
            iconZoomRestore         =   new javax.swing.ImageIcon("images/zoomrestore_24.png");


            // Keeps the toolbar docked; users cannot drag it off the frame.
            tb.setFloatable(false);

		java.awt.Rectangle rButton = new java.awt.Rectangle();
		rButton.x 	= 2;
            	rButton.y 	= 2;
		rButton.width 	= 20;
		rButton.height 	= 20;

		// Gap used by every separator on this toolbar.
		java.awt.Dimension dim = new java.awt.Dimension(5, 5);

		// Sized from rButton, 20 by 20; the wider variant keeps the same height at 100 wide.
		java.awt.Dimension dimButtons = new java.awt.Dimension(rButton.width, rButton.height);
                java.awt.Dimension dimBigButtons = new java.awt.Dimension(100, rButton.height);

	        // One listener instance is shared by every toolbar button and by the previous and next
	        // report buttons.
	        ToolbarActionListener tbal = new ToolbarActionListener();
       		//create new
            	tbbuttonSave = new javax.swing.JButton("Save", iconSave);
                tbbuttonSave.setFont(toolBarFont);
            	tbbuttonSave.setDefaultCapable(false);
            	tbbuttonSave.setToolTipText("Click to save the visualization");
            	tbbuttonSave.setMnemonic('V');
            	tbbuttonSave.addActionListener(tbal);
            	// Only components passed to tb.add appear on the toolbar: Save, PDF, Print, Copy,
            	// Refresh, Browse, Find, iTunes and the report panel. The other buttons are still
            	// created, so their fields are non-null after a successful build.
            	tb.add(tbbuttonSave);


           	//create new
            	tbbuttonSaveAsPDF = new javax.swing.JButton("PDF", iconSave);
                tbbuttonSaveAsPDF.setFont(toolBarFont);
            	tbbuttonSaveAsPDF.setDefaultCapable(false);
            	tbbuttonSaveAsPDF.setToolTipText("Click to save the visualization in PDF format");
            	tbbuttonSaveAsPDF.setMnemonic('F');
            	tbbuttonSaveAsPDF.addActionListener(tbal);
            	tb.add(tbbuttonSaveAsPDF);


           	//create new
            	tbbuttonPrint = new javax.swing.JButton("Print", iconPrint);
                tbbuttonPrint.setFont(toolBarFont);
            	tbbuttonPrint.setDefaultCapable(false);
            	tbbuttonPrint.setToolTipText("Click to print visualization");
            	tbbuttonPrint.setMnemonic('P');
            	tbbuttonPrint.addActionListener(tbal);
            	tb.add(tbbuttonPrint);
		tb.addSeparator(dim);

           	//create new
            	tbbuttonPrintAll = new javax.swing.JButton("Print All", iconPrint);
                tbbuttonPrintAll.setFont(toolBarFont);
            	tbbuttonPrintAll.setDefaultCapable(false);
            	tbbuttonPrintAll.setToolTipText("Click to print all visualizations");
            	tbbuttonPrintAll.setMnemonic('A');
            	tbbuttonPrintAll.addActionListener(tbal);

            	//create new
            	tbbuttonCopy = new javax.swing.JButton("Copy", iconCopy);
                tbbuttonCopy.setFont(toolBarFont);
            	tbbuttonCopy.setDefaultCapable(false);
            	tbbuttonCopy.setToolTipText("Click to copy the visualization");
            	tbbuttonCopy.setMnemonic('C');
            	tbbuttonCopy.addActionListener(tbal);
            	tb.add(tbbuttonCopy);
		rButton.x += rButton.width;

            	//create new
            	tbbuttonEmail = new javax.swing.JButton("Email", iconEmail);
                tbbuttonEmail.setFont(toolBarFont);
            	tbbuttonEmail.setDefaultCapable(false);
            	tbbuttonEmail.setToolTipText("Click to email the visualization");
            	tbbuttonEmail.setMnemonic('E');
            	tbbuttonEmail.addActionListener(tbal);
                tbbuttonSelectAll = new javax.swing.JButton("Select All", iconEmail);
                tbbuttonSelectAll.setFont(toolBarFont);
            	tbbuttonSelectAll.setDefaultCapable(false);
            	tbbuttonSelectAll.setToolTipText("Click to select all the dupe entries");
            	tbbuttonSelectAll.setMnemonic('A');
            	tbbuttonSelectAll.addActionListener(tbal);
                tbbuttonSelectNone = new javax.swing.JButton("Select None", iconEmail);
                tbbuttonSelectNone.setFont(toolBarFont);
            	tbbuttonSelectNone.setDefaultCapable(false);
            	tbbuttonSelectNone.setToolTipText("Click to clear selection of the dupe entries");
            	tbbuttonSelectNone.setMnemonic('N');
            	tbbuttonSelectNone.addActionListener(tbal);

            	tbbuttonZoom = new javax.swing.JButton("Zoom", iconZoomIn);
                tbbuttonZoom.setFont(toolBarFont);
            	tbbuttonZoom.setDefaultCapable(false);
            	tbbuttonZoom.setToolTipText("Click to display zoom options zoom");
            	tbbuttonZoom.setMnemonic('Z');
            	tbbuttonZoom.addActionListener(tbal);
		rButton.x += rButton.width;

		tb.addSeparator(dim);
            	//create new
                tbbuttonShowLibrary = new javax.swing.JButton("Refresh", iconFindDupes);
                tbbuttonShowLibrary.setFont(toolBarFont);
            	tbbuttonShowLibrary.setDefaultCapable(false);
            	tbbuttonShowLibrary.setToolTipText("Click to refresh everything");
            	tbbuttonShowLibrary.setMnemonic('R');
            	tbbuttonShowLibrary.addActionListener(tbal);

                tb.add(tbbuttonShowLibrary);
		rButton.x += rButton.width;

            	tb.addSeparator(dim);
            	//create new
                tbbuttonBrowse = new javax.swing.JButton("Browse", iconBrowse);
                tbbuttonBrowse.setFont(toolBarFont);
            	tbbuttonBrowse.setDefaultCapable(false);
            	tbbuttonBrowse.setToolTipText("Click to automatically browse your library");
            	tbbuttonBrowse.setMnemonic('B');
            	tbbuttonBrowse.addActionListener(tbal);

                tb.add(tbbuttonBrowse);
		rButton.x += rButton.width;
                tbbuttonFind = new javax.swing.JButton("Find", iconFind);
                tbbuttonFind.setFont(toolBarFont);
            	tbbuttonFind.setDefaultCapable(false);
            	tbbuttonFind.setToolTipText("Click to find an artist, album or track");
            	tbbuttonFind.setMnemonic('F');
            	tbbuttonFind.addActionListener(tbal);
                tb.add(tbbuttonFind);
		rButton.x += rButton.width;

            	tb.addSeparator(dim);
                tbbuttonStop = new javax.swing.JButton("Stop", iconStop);
                tbbuttonStop.setFont(toolBarFont);
            	tbbuttonStop.setDefaultCapable(false);
            	tbbuttonStop.setToolTipText("Click to stop current browsing");
            	tbbuttonStop.setMnemonic('P');
            	tbbuttonStop.addActionListener(tbal);
                // Stop starts disabled, as do Find Dupe, Song Details, Play, Next and Play Random
                // below.
                tbbuttonStop.setEnabled(false);
		rButton.x += rButton.width;



                tbbuttonRemoveLibraryFileDupes = new javax.swing.JButton("Remove", iconRemoveLibraryDupes);
                tbbuttonRemoveLibraryFileDupes.setFont(toolBarFont);
            	tbbuttonRemoveLibraryFileDupes.setDefaultCapable(false);
            	tbbuttonRemoveLibraryFileDupes.setToolTipText("Click to remove the selected iTunes Library duplications and their associated files");
            	tbbuttonRemoveLibraryFileDupes.setMnemonic('R');
            	tbbuttonRemoveLibraryFileDupes.addActionListener(tbal);
		rButton.x += rButton.width;


                tbbuttonSelectDupes = new javax.swing.JButton("Run Visualizations", iconShowAll);
                tbbuttonSelectDupes.setFont(toolBarFont);
            	tbbuttonSelectDupes.setDefaultCapable(false);
            	tbbuttonSelectDupes.setToolTipText("Click to run your visualizations.");
            	tbbuttonSelectDupes.setMnemonic('A');
            	tbbuttonSelectDupes.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowOnlyDupes = new javax.swing.JButton("Only Dupes", iconShowOnlyDupes);
                tbbuttonShowOnlyDupes.setFont(toolBarFont);
            	tbbuttonShowOnlyDupes.setDefaultCapable(false);
            	tbbuttonShowOnlyDupes.setToolTipText("Click to show only the dupe entries.");
            	tbbuttonShowOnlyDupes.setMnemonic('D');
            	tbbuttonShowOnlyDupes.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowOnlyDead = new javax.swing.JButton("Only Dead", iconShowOnlyDead);
                tbbuttonShowOnlyDead.setFont(toolBarFont);
            	tbbuttonShowOnlyDead.setDefaultCapable(false);
            	tbbuttonShowOnlyDead.setToolTipText("Click to show only the dead link entries.");
            	tbbuttonShowOnlyDead.setMnemonic('L');
            	tbbuttonShowOnlyDead.addActionListener(tbal);
		rButton.x += rButton.width;

                //create new
                tbbuttonSearch = new javax.swing.JButton("Search", iconSearch);
                tbbuttonSearch.setFont(toolBarFont);
            	tbbuttonSearch.setDefaultCapable(false);
            	tbbuttonSearch.setToolTipText("Click to search for text");
            	tbbuttonSearch.setMnemonic('S');
            	tbbuttonSearch.addActionListener(tbal);
		rButton.x += rButton.width;




                //create new
            	tbbuttonRemoveLibraryDupes = new javax.swing.JButton("Remove Library Dupes", iconRemoveLibraryDupes);
                tbbuttonRemoveLibraryDupes.setFont(toolBarFont);
            	tbbuttonRemoveLibraryDupes.setDefaultCapable(false);
            	tbbuttonRemoveLibraryDupes.setToolTipText("Click to remove the selected iTunes Music Library dupes only");
                tbbuttonRemoveLibraryDupes.setMnemonic('L');
            	tbbuttonRemoveLibraryDupes.addActionListener(tbal);


                tbbuttonFindFirstDupe = new javax.swing.JButton("Find Dupe", iconFindDupes);
                tbbuttonFindFirstDupe.setFont(toolBarFont);
            	tbbuttonFindFirstDupe.setDefaultCapable(false);
            	tbbuttonFindFirstDupe.setToolTipText("Click to Find the first dupe");
            	tbbuttonFindFirstDupe.setMnemonic('F');
            	tbbuttonFindFirstDupe.addActionListener(tbal);
                tbbuttonFindFirstDupe.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonFindNextDupe = new javax.swing.JButton("Next Dupe", iconFindDupes);
                tbbuttonFindNextDupe.setFont(toolBarFont);
            	tbbuttonFindNextDupe.setDefaultCapable(false);
            	tbbuttonFindNextDupe.setToolTipText("Click to Find the next dupe");
            	tbbuttonFindNextDupe.setMnemonic('F');
            	tbbuttonFindNextDupe.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowSongDetails = new javax.swing.JButton("Song Details", iconSongDetails);
                tbbuttonShowSongDetails.setFont(toolBarFont);
            	tbbuttonShowSongDetails.setDefaultCapable(false);
            	tbbuttonShowSongDetails.setToolTipText("Click to show song details for the selected song");
            	tbbuttonShowSongDetails.setMnemonic('O');
            	tbbuttonShowSongDetails.addActionListener(tbal);
                tbbuttonShowSongDetails.setEnabled(false);
		rButton.x += rButton.width;


                //create new
            	tbbuttonPlaySong = new javax.swing.JButton("Play", iconPlay);
                tbbuttonPlaySong.setFont(toolBarFont);
            	tbbuttonPlaySong.setDefaultCapable(false);
            	tbbuttonPlaySong.setToolTipText("Click to Play the selected song using iTunes");
            	tbbuttonPlaySong.setMnemonic('P');
            	tbbuttonPlaySong.addActionListener(tbal);
		tbbuttonPlaySong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonPlayNextSong = new javax.swing.JButton("Next", iconNext);
                tbbuttonPlayNextSong.setFont(toolBarFont);
            	tbbuttonPlayNextSong.setDefaultCapable(false);
            	tbbuttonPlayNextSong.setToolTipText("Click to Play the next song using iTunes");
            	tbbuttonPlayNextSong.setMnemonic('N');
            	tbbuttonPlayNextSong.addActionListener(tbal);
                tbbuttonPlayNextSong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonPlayRandomSong = new javax.swing.JButton("Play Random", iconPlay);
                tbbuttonPlayRandomSong.setFont(toolBarFont);
            	tbbuttonPlayRandomSong.setDefaultCapable(false);
            	tbbuttonPlayRandomSong.setToolTipText("Click to Play Song randomly using iTunes");
            	tbbuttonPlayRandomSong.setMnemonic('P');
            	tbbuttonPlayRandomSong.addActionListener(tbal);
                tbbuttonPlayRandomSong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttoniTunesMusicStoreHomePage = new javax.swing.JButton("Store", iconLaunchStore);
                tbbuttoniTunesMusicStoreHomePage.setFont(toolBarFont);
            	tbbuttoniTunesMusicStoreHomePage.setDefaultCapable(false);
            	tbbuttoniTunesMusicStoreHomePage.setToolTipText("Click to go to iTunes Music Store Home Page");
            	tbbuttoniTunesMusicStoreHomePage.setMnemonic('T');
            	tbbuttoniTunesMusicStoreHomePage.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonLaunchiTunes = new javax.swing.JButton("iTunes", iconLaunchiTunes);
                tbbuttonLaunchiTunes.setFont(toolBarFont);
            	tbbuttonLaunchiTunes.setDefaultCapable(false);
            	tbbuttonLaunchiTunes.setToolTipText("Click to Launch iTunes");
            	tbbuttonLaunchiTunes.setMnemonic('I');
            	tbbuttonLaunchiTunes.addActionListener(tbal);
                tb.add(tbbuttonLaunchiTunes);
		rButton.x += rButton.width;


                tbbuttonSyncIPod = new javax.swing.JButton("Sync iPod", iconIPod);
                tbbuttonSyncIPod.setFont(toolBarFont);
            	tbbuttonSyncIPod.setDefaultCapable(false);
            	tbbuttonSyncIPod.setToolTipText("Click to sync iTunes Music Library with your iPod");
            	tbbuttonSyncIPod.setMnemonic('P');
            	tbbuttonSyncIPod.addActionListener(tbal);
		rButton.x += rButton.width;

                tb.addSeparator(dim);


                //create new
                tbbuttonReportSlider = new javax.swing.JSlider(1, reportTabTextShort.length, 1);
                tbbuttonReportSlider.setBorder(javax.swing.BorderFactory.createTitledBorder("Report Selector"));
                tbbuttonReportSlider.setFont(toolBarFont);
                tbbuttonReportSlider.addChangeListener(new SliderChangeListener());
                tbbuttonReportSlider.setPaintTicks(false);
                tbbuttonReportSlider.setPaintLabels(false);
                tbbuttonReportSlider.setMinorTickSpacing(5);
                tbbuttonReportSlider.setEnabled(false);
                // Grid cells fill row by row in add order: the label and the third-line panel form
                // the top row, the combo box and the fourth-line panel the bottom row.
                javax.swing.JPanel panelReport = new javax.swing.JPanel(new java.awt.GridLayout(2,2));

                // A panel not yet laid out reports 0x0, so the preferred size becomes 650 wide and
                // 0 high.
                Dimension dPR = panelReport.getSize();
                dPR.width  = 650;
                panelReport.setSize(dPR);
                panelReport.setPreferredSize(dPR);

                tbcomboBoxReport = new javax.swing.JComboBox(reportTitleShort);
                tbcomboBoxReport.setToolTipText("Select from a list of available visualizations...");
                // The selection is made before the item listener is attached, so it fires no
                // report change at build time.
                tbcomboBoxReport.setSelectedIndex(0);
                tbcomboBoxReport.addItemListener(new ReportItemListener());
                tbcomboBoxReport.setEnabled(false);
                javax.swing.JLabel jl = new javax.swing.JLabel("<html><b>Select a visualization:</b></html>");
                jl.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                panelReport.add(jl);
                // The combo box gets the same 650 width; its height comes from its size before
                // layout.
                Dimension dimension = tbcomboBoxReport.getSize();
                dimension.width  = 650;
                tbcomboBoxReport.setSize(dimension);
                tbcomboBoxReport.setPreferredSize(dimension);




                javax.swing.JPanel panelSecondLine = new javax.swing.JPanel();

                javax.swing.JPanel panelThirdLine = new javax.swing.JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));

                // Same as above: 650 wide, with the height taken from the unlaid-out size of 0.
                Dimension dSL = panelThirdLine.getSize();
                dSL.width  = 650;
                panelThirdLine.setSize(dSL);
                panelThirdLine.setPreferredSize(dSL);

                ImageIcon imageIconPrevious = new javax.swing.ImageIcon("images/previous_16.png");
                ImageIcon imageIconNext = new javax.swing.ImageIcon("images/next_16.png");

                // Both report-stepping buttons start disabled, like the slider and the combo box.
                tbbuttonPreviousReport = new javax.swing.JButton(imageIconPrevious);
                tbbuttonPreviousReport.setToolTipText("Select to use the previous visualization...");
                tbbuttonPreviousReport.setPreferredSize(new java.awt.Dimension(20,20));
                tbbuttonPreviousReport.setEnabled(false);
                tbbuttonPreviousReport.addActionListener(tbal);

                tbbuttonNextReport = new javax.swing.JButton(imageIconNext);
                tbbuttonNextReport.setToolTipText("Select to use the next visualization...");
                tbbuttonNextReport.setPreferredSize(new java.awt.Dimension(20,20));
                tbbuttonNextReport.setEnabled(false);
                tbbuttonNextReport.addActionListener(tbal);

                panelThirdLine.add(tbbuttonPreviousReport);
                panelThirdLine.add(tbbuttonNextReport);

                tbcheckboxAutoSwitch = new JCheckBox("iTunes auto switch on play", autoSwitchITunes);
                tbcheckboxAutoSwitch.setFocusPainted(false);
                tbcheckboxAutoSwitch.setToolTipText("Select to make iTunes visible when playing the track associated with the selected bar or chart...");

                tbcheckboxAutoShowSelections = new JCheckBox("Show track list", autoShowSelectionsITunes);
                tbcheckboxAutoShowSelections.setFocusPainted(false);
                tbcheckboxAutoShowSelections.setToolTipText("Select to display a list of available tracks to choose from for the selected bar or chart...");
                tbcheckboxAutoShowSelections.setVisible(false); //we only display the checkbox if needed

                tbcheckboxOrientation = new JCheckBox("Horizontal", horizontalOrientation);
                tbcheckboxOrientation.setVisible(false); //we only display the checkbox if needed
                tbcheckboxOrientation.setFocusPainted(false);
                tbcheckboxOrientation.setToolTipText("Select to display charts horizontally...");
                // A ChangeListener on a check box also fires on rollover, press and arm, not only
                // on toggling, so its handler sees events where the selected state is unchanged.
                tbcheckboxOrientation.addChangeListener(new OrientationChangeListener());

                tbcheckboxThreeDCharts = new JCheckBox("3D charts", threeDCharts);
                tbcheckboxThreeDCharts.setVisible(false); //we only display the tbcheckboxThreeDCharts if needed
                tbcheckboxThreeDCharts.setFocusPainted(false);
                tbcheckboxThreeDCharts.setToolTipText("Select to display charts in 3D...");


                // As with the orientation box, rollover and press events reach this listener too.
                tbcheckboxThreeDCharts.addChangeListener(new ThreeDChartChangeListener());

                //browse delay
                tbbuttonBrowseDelay = new javax.swing.JSlider(0, 60);
                tbbuttonBrowseDelay.setToolTipText("Use to set the browse delay (in seconds) between tracks being played.  0 plays full tracks.");
		tbbuttonBrowseDelay.setFont(toolBarFont);
		tbbuttonBrowseDelay.setPaintTicks(true);
	        tbbuttonBrowseDelay.setPaintLabels(false);
		tbbuttonBrowseDelay.setMajorTickSpacing(10);
		tbbuttonBrowseDelay.setMinorTickSpacing(5);
		tbbuttonBrowseDelay.setEnabled(true);
                // Set before the change listener is attached, so the initial value does not reach
                // BrowseCellsChangeListener.
                tbbuttonBrowseDelay.setValue(cellBrowseDelay);
                tbbuttonBrowseDelay.setPreferredSize(new Dimension(200, 30));
		tbbuttonBrowseDelay.addChangeListener(new BrowseCellsChangeListener());
                // Singular only for exactly 1: 1 gives "Browse delay (1 second)", while 0 or 5
                // give "seconds".
                String browseDelayTitle = "Browse delay ("+cellBrowseDelay+" second";
                if (cellBrowseDelay != 1) {
                    browseDelayTitle += "s";
                }
                browseDelayTitle += ")";
                tbbuttonBrowseDelay.setBorder(javax.swing.BorderFactory.createTitledBorder(browseDelayTitle));


                //artwork size
                tbbuttonArtworkSize = new javax.swing.JSlider(0, 130);
                tbbuttonArtworkSize.setToolTipText("Use to set the album artwork size (in pixels).");
		tbbuttonArtworkSize.setFont(toolBarFont);
		tbbuttonArtworkSize.setPaintTicks(true);
	        tbbuttonArtworkSize.setPaintLabels(false);
		tbbuttonArtworkSize.setMajorTickSpacing(40);
		tbbuttonArtworkSize.setMinorTickSpacing(20);
		tbbuttonArtworkSize.setSnapToTicks(true);
		tbbuttonArtworkSize.setEnabled(true);
                // Set before the change listener is attached, so the initial value does not reach
                // ArtworkSizeChangeListener. Drags snap to the 20-pixel minor ticks, and 100 lies
                // on one.
                tbbuttonArtworkSize.setValue(cellArtworkSize);
                tbbuttonArtworkSize.setPreferredSize(new Dimension(200, 30));
		tbbuttonArtworkSize.addChangeListener(new ArtworkSizeChangeListener());
                // Same pluralising rule: 100 gives "Artwork size (100 pixels)".
                String artworkSizeTitle = "Artwork size ("+cellArtworkSize+" pixel";
                if (cellArtworkSize != 1) {
                    artworkSizeTitle += "s";
                }
                artworkSizeTitle += ")";
		tbbuttonArtworkSize.setBorder(javax.swing.BorderFactory.createTitledBorder(artworkSizeTitle));

                tbbuttonScale = new javax.swing.JSlider(1, 10);
                tbbuttonScale.setToolTipText("Use to zoom in and out (1X, 2X, etc...).");
		tbbuttonScale.setFont(toolBarFont);
		tbbuttonScale.setPaintTicks(true);
	        tbbuttonScale.setPaintLabels(false);
		tbbuttonScale.setMajorTickSpacing(1);
		tbbuttonScale.setEnabled(true);
                // Set before the listener is attached; the initial 2 shows as 1.0X in the title
                // below.
                tbbuttonScale.setValue(cellScaleIndex);
                tbbuttonScale.setPreferredSize(new Dimension(80, 30));
		tbbuttonScale.addChangeListener(new ScaleChangeListener());
                // The zoom factor is the index halved: 1 gives 0.5X, 2 gives 1.0X, 10 gives 5.0X.
                String scale = String.valueOf(cellScaleIndex/2.0);
		tbbuttonScale.setBorder(javax.swing.BorderFactory.createTitledBorder("Zoom ("+scale+"X)"));

                tbbuttonVolume = new javax.swing.JSlider(0, 100);
                tbbuttonVolume.setToolTipText("Use to set the volume");
		tbbuttonVolume.setFont(toolBarFont);
		tbbuttonVolume.setPaintTicks(true);
	        tbbuttonVolume.setPaintLabels(false);
		tbbuttonVolume.setMajorTickSpacing(10);
		tbbuttonVolume.setEnabled(true);
                // The value is set before the listener is attached, so building the slider never
                // calls the player's volume setter.
                tbbuttonVolume.setValue(currentVolume);
                tbbuttonVolume.setPreferredSize(new Dimension(120, 30));
		tbbuttonVolume.addChangeListener(new VolumeChangeListener());
                // Specify title border
		tbbuttonVolume.setBorder(javax.swing.BorderFactory.createTitledBorder("Volume ("+currentVolume+"%)"));

                panelThirdLine.add(tbbuttonBrowseDelay);
                panelThirdLine.add(tbbuttonVolume);

                tbbuttonMinimize = new javax.swing.JButton(new javax.swing.ImageIcon("images/minimize_24.png"));
                tbbuttonMinimize.setDefaultCapable(false);
            	tbbuttonMinimize.setToolTipText("Click to minimize the window");
            	tbbuttonMinimize.setRequestFocusEnabled(false);
            	tbbuttonMinimize.addActionListener(tbal);

                panelReport.add(panelThirdLine);
                panelReport.add(tbcomboBoxReport);

                JPanel panelForthLine = new JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));

                panelForthLine.setBorder(Borders.etchedBorder);
                // Same as above: 650 wide, with the height taken from the unlaid-out size of 0.
                Dimension dFL = panelForthLine.getSize();
                dFL.width  = 650;
                panelForthLine.setSize(dFL);
                panelForthLine.setPreferredSize(dFL);
                panelForthLine.add(tbbuttonArtworkSize);
                panelForthLine.add(tbbuttonScale);
                panelForthLine.add(tbcheckboxAutoSwitch);
                panelForthLine.add(tbcheckboxAutoShowSelections);
                JPanel checkBoxPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
                javax.swing.JPanel innerCheckBoxPanel = new javax.swing.JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));
                innerCheckBoxPanel.add(tbcheckboxThreeDCharts);
                innerCheckBoxPanel.add(tbcheckboxOrientation);
                checkBoxPanel.add(innerCheckBoxPanel, java.awt.BorderLayout.NORTH);
                // The check box panel goes last in the third line, after previous, next, browse
                // delay and volume.
                panelThirdLine.add(checkBoxPanel);
                panelReport.add(panelForthLine);

                java.util.Hashtable labels = new java.util.Hashtable();
                for (int i=0;i<reportTabTextShort.length;++i) {
                    labels.put( new Integer(i+1), reportTabTextShort[i] );
                }
                tb.add(panelReport);

                // An empty panel can grow under the toolbar's box layout, taking the width left
                // after the report panel.
                tb.add(new JPanel());
		rButton.x += rButton.width;
                // The slider is read before any layout pass, so this is whatever size it holds at
                // this point.
                java.awt.Dimension d = tbbuttonReportSlider.getSize();
                // The titled border set when the slider was created is what makes getBorder return
                // non-null here.
                java.awt.Insets borderInsets = tbbuttonReportSlider.getBorder().getBorderInsets(tbbuttonReportSlider);

                // Compute the width available for the slider
                int w = d.width - (borderInsets.left + borderInsets.right);
                // Tick spacing is the remainder of w divided by 8, so a non-negative width gives 0
                // to 7; for example w = 300 gives 4. Ticks are not painted on this slider.
                tbbuttonReportSlider.setMajorTickSpacing(w % 8);

                // Called last, once every control field has been assigned.
                setButtonStates();

                // The checker threads start only after the whole toolbar is built and only if
                // nothing above threw. Each call to this method starts another pair.
                new VolumeCheckerThread().start();

                new TrackCheckerThread().start();

                // Reached only when every step above finished; any exception skips the threads and
                // leaves this flag false.
                status = true;
            }
            catch (Exception e) {
       		// On failure the toolbar is left partly built: fields and components assigned before
       		// the exception stay as they are.
       		e.printStackTrace();
            }

            return status;
	}



	// Create a file chooser
	private JFileChooser fileChooser = new JFileChooser();
	
	private void setButtonStates()
	{
		try
		{
			int i = tbcomboBoxReport.getSelectedIndex();
			boolean enabled = false;
			
			// The data must be non-empty. The filter checks below override this result when a
			// filtered view is on.
			if (!showingOnlyDupes && !showingOnlyDead && iTunesData.size()>0)
			{
				enabled = true;
			}
			
			if (showingOnlyDupes)
			{
				if (iTunesDupeOnlyData.size()>0)
				{
					enabled = true;
				}
				else
				{
					enabled = false;
				}
			}
			
			// This runs after the dupes check, so when both filters are on, the dead-only data
			// decides the state.
			if (showingOnlyDead)
			{
				if (iTunesDeadOnlyData.size()>0)
				{
					enabled = true;
				}
				else
				{
					enabled = false;
				}
			}
			
			tbbuttonReportSlider.setEnabled(true);
			tbbuttonSave.setEnabled(enabled);
			tbbuttonSaveAsPDF.setEnabled(enabled);
			tbbuttonPrint.setEnabled(enabled);
			tbbuttonPrintAll.setEnabled(enabled);
			tbbuttonCopy.setEnabled(enabled);
			tbbuttonEmail.setEnabled(enabled);
			tbbuttonSelectAll.setEnabled(enabled);
			tbbuttonSelectNone.setEnabled(false);
			tbbuttonRemoveLibraryDupes.setEnabled(false);
			tbbuttonRemoveLibraryFileDupes.setEnabled(false);
			tbbuttonSelectDupes.setEnabled(true);
			tbbuttonSearch.setEnabled(enabled);
			tbbuttonShowLibrary.setEnabled(enabled);
			tbbuttonBrowse.setEnabled(enabled);
			tbbuttonFind.setEnabled(enabled);
			tbbuttonPlayNextSong.setEnabled(enabled);
			tbbuttonShowSongDetails.setEnabled(enabled);
			tbbuttonZoom.setEnabled(enabled);
			saveMenu.setEnabled(enabled);
			savePDFMenu.setEnabled(enabled);
			printMenu.setEnabled(enabled);
			printAllMenu.setEnabled(enabled);
			copyMenu.setEnabled(enabled);
			
			// Index 0 is the first entry of reportTitle. For it, copy and both save actions stay
			// off whatever the data holds.
			if (i==0)
			{
				copyMenu.setEnabled(false);
				saveMenu.setEnabled(false);
				savePDFMenu.setEnabled(false);
				selectCurrentTrackMenu.setEnabled(true);
				tbbuttonSaveAsPDF.setEnabled(false);
				tbbuttonSave.setEnabled(false);
			}
			
			if (dupeCount > 0)
			{
				tbbuttonShowOnlyDupes.setEnabled(true);
				showOnlyDupesMenu.setEnabled(true);
			}
			else
			{
				tbbuttonShowOnlyDupes.setEnabled(false);
				showOnlyDupesMenu.setEnabled(false);
			}
			
			if (deadCount > 0)
			{
				tbbuttonShowOnlyDead.setEnabled(true);
				showOnlyDeadMenu.setEnabled(true);
			}
			else
			{
				tbbuttonShowOnlyDead.setEnabled(false);
				showOnlyDeadMenu.setEnabled(false);
			}			
			
			showDupesMenu.setEnabled(true);
			
			setFindDupeStates();
			
			selectAllMenu.setEnabled(enabled);
			selectNoneMenu.setEnabled(false);
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	private boolean setFindDupeStates()
	{
		boolean success = false;
		
		try
		{
			getSelectedDupeList();
			int selectedDupeCount = getSelectedDupeCount();
			
			if (selectedDupeCount > 0)
			{
				tbbuttonFindFirstDupe.setEnabled(true);
				
				if (selectedDupeCount > 1)
				{
					tbbuttonFindNextDupe.setEnabled(true);
				}				
			}
			
			else
			{
				tbbuttonFindFirstDupe.setEnabled(false);
				tbbuttonFindNextDupe.setEnabled(false);
			}
			
			// True unless updating the buttons threw.
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}


	public void rowSelected(boolean selected)
	{
		int[] selectedRowIndexes = iTunesTable.getSelectedRows();
		int count = 0;
		boolean enableButton = false;
		
		if (selectedRowIndexes != null)
		{
			count = selectedRowIndexes.length;
		}

		if (selectedRowIndexes != null)
		{
		 	if (selectedRowIndexes.length>0)
		 	{
		 		enableButton = true;
		 	}
		}

		tbbuttonRemoveLibraryDupes.setEnabled(enableButton);
		tbbuttonRemoveLibraryFileDupes.setEnabled(enableButton);
		tbbuttonSelectNone.setEnabled(enableButton);
		selectNoneMenu.setEnabled(enableButton);
	
		// Play and details act on a single track, so they need exactly one selected row.
		if (count==1)
		{
			tbbuttonPlaySong.setEnabled(true);
			tbbuttonShowSongDetails.setEnabled(true);    // allowed only on one selected row
			showSongDetailsMenu.setEnabled(true);   // allowed only on one selected row
		}	
    
		else
		{
			tbbuttonPlaySong.setEnabled(false);
			tbbuttonShowSongDetails.setEnabled(false);    // allowed only on one selected row
			showSongDetailsMenu.setEnabled(false);   // allowed only on one selected row
		}


		
		int nRows = iTunesTable.getRowCount();
		
		if (count > 0)
		{
			// Check if following row even exists
			if ((selectedRowIndexes[0] + 1) < nRows)
			{
				tbbuttonPlayNextSong.setEnabled(true);
			}
			
			else
			{
				tbbuttonPlayNextSong.setEnabled(false);
			}
		}
			
		else
		{
			tbbuttonPlayNextSong.setEnabled(false);
		}
	}	

	/**
	 * Returns false if the dialog cannot be built, so startup goes on.
	 */
	public boolean splash()
	{
		boolean exitProgram = false;

		try
		{
			SplashDialog splashDialog = new SplashDialog(this, "Welcome to Visualizer for iTunes", iconlSplash);
			exitProgram = splashDialog.isExitProgram();
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		return exitProgram;
	}	

	void windowClosing(Event e)
	{
		boolean exitProgram = true;

		try
		{
			int result = -1;
			String [] optionTitles = {"OK", "Exit but leave Visualizer for iTunes running", "Cancel"};
			StringBuffer buffer = new StringBuffer();
			buffer.append("Are you sure you want to exit ");
			buffer.append("Visualizer");
			buffer.append("?");

			result = Tools.showOptionMessage2(this, optionTitles, buffer.toString(), "Exit");

			exitProgram = false;

			// OK
			if (result==0)
			{
				exitProgram = true;
			}

			// if yes, then exit program
			if (exitProgram)
			{
				savePreferences();
				// Preferences are always saved on exit, but visualizations are not saved while
				// files are still being processed.
				if (!processingFiles)
				{
					saveVisualizations();
				}			
				setVisible(false);  // hide the Frame
				dispose();
				System.exit(0);
			}

			else
			{
				if (result==1)
				{
					Tools.minimize(this);
				}
			}
		}

		catch (Exception exitEx)
		{
		}
	}	
	
	public static void main(String args[])
	{
		try
		{
			// The skin is installed before the frame is built so its components pick it up. The
			// relative theme path resolves against the working directory. On failure the error is
			// printed and the default look and feel stays.
			com.l2fprod.gui.plaf.skin.Skin aquaSkin = SkinLookAndFeel.loadThemePack("./lnf/aquathemepack.zip");
			SkinLookAndFeel.setSkin(aquaSkin);
			UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel"); 
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		new MyReports();
	}

	
	/**
	 * Resolves against the working directory and normalizes "." and ".." parts. Returns null if
	 * the path cannot be resolved.
	 */
	public String getStartingDirectory(String embeddedDir)
	{
		String fullPathFromRelative = null;
		
		try
		{
			fullPathFromRelative = (new File(embeddedDir)).getCanonicalPath();
		}
		
		catch (Exception e)
		{
		}
		
		return fullPathFromRelative;
	}

	/**
	 * Converts "m:ss" to milliseconds, e.g. "3:25" gives 3*60000 + 25*1000 = 205000. Only the
	 * first two fields are read. A failure leaves 0, or just the minutes already added, e.g. "3"
	 * gives 180000.
	 */
	private int getTime(String time)
	{
		int timeMS = 0;
		
		try
		{
			// Change into minutes and seconds
			String minSecArray[] = getStringList(time,  ":");
			
			// Compute in ms
			timeMS = Integer.parseInt(minSecArray[0]) * 1000 * 60;
			timeMS += Integer.parseInt(minSecArray[1]) * 1000;
		}
		
		catch (Exception e)
		{
		}
		
		return timeMS;
	}	
	
	/**
	 * Splits on any of the delimiter characters, trims each token and drops empty ones, so " 3 :
	 * 25 " gives {"3", "25"}. Returns null if tokenizing throws.
	 */
	private String [] getStringList(String source, String delim)
	{
		String[] stringArray = null;
		ArrayList list = new ArrayList();
		
		try
		{
		    StringTokenizer st = new StringTokenizer(source, delim);
		    String token = null;

		    while(st.hasMoreTokens())
		    {
		        token = st.nextToken();
		        token = token.trim();
		        
		        if (token.length()==0)
		        {
		        	continue;
		        }
		        
		        list.add(token);
		    }
		
			stringArray = (String [])list.toArray(new String[0]);
		}

		catch (Exception e)
		{
		}

		return stringArray;
	}
	
	private void delay(long time)
	{
		try
		{
			// An interruption ends the wait early and is ignored.
			Thread.currentThread().sleep(time);
		}
		
		catch (Exception e)
		{
		}
	}	
	
	//	 change the layout into full screen
	public void enterFullScreen()
	{
		try
		{
			String itemName = fullScreenMenu.getText();
			// entering full screen
			Tools.maximize(this);
			fullScreenMenu.setText("Exit Full Screen");

			toolBar.setVisible(false);
			gridPanel.setVisible(false);
			padPanel.setVisible(true);
			Dimension padPanelSize = padPanel.getSize();
			// Keeps the current width but fixes the pad height at 20 pixels while the toolbar and
			// grid are hidden.
			padPanelSize.height = 20;
			padPanel.setPreferredSize(padPanelSize);
			isFullScreen = true;
		}

		catch(Exception e)
		{
		}    
	}

	//	 change the layout into NOT full screen
	public void exitFullScreen()
	{
		try
		{
			String itemName = fullScreenMenu.getText();
			Tools.restore(this);
			fullScreenMenu.setText("Full Screen");  
			toolBar.setVisible(true);
			gridPanel.setVisible(true);
			padPanel.setVisible(false);
			isFullScreen = false;
		}

		catch(Exception e)
		{
		}
	}


	public boolean toggleControlsWindow()
	{
		boolean toggleSucceeded = false;
		
		try
		{
			// The menu label carries the toggle state, so these strings must match the texts set
			// in enterFullScreen and exitFullScreen.
			String labelEntered = fullScreenMenu.getText();

			if ("Full Screen".equalsIgnoreCase(labelEntered))
			{
				 enterFullScreen();
			}
			
			else if ("Exit Full Screen".equalsIgnoreCase(labelEntered))
			{
				exitFullScreen();
			}
		}
		
		catch (Exception e)
		{
		}
		
		return toggleSucceeded;
	}	
	
	public int getSortColumn()
	{
		return sortedColumn;
	}    
	
	public void toggleSortOrder()
	{
		// Any order other than ascending or descending, such as NONE, is left as it is.
		if (sortOrder == TableHeaderRenderer.ASCENDING)   // ascending order
		{
			sortOrder = TableHeaderRenderer.DESCENDING;   // descending
		}

		else if (sortOrder == TableHeaderRenderer.DESCENDING)   // descending order
		{
			sortOrder = TableHeaderRenderer.ASCENDING;   // ascending
		}
	}     
	
	public boolean sortTable(int column)
	{
		boolean success = false;
		
		try
		{
			sortedColumn = column;

			// If ascending
			if (sortOrder == TableHeaderRenderer.ASCENDING)   // ascending order
			{
				sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, true);  // show selected rows
			}
		
			// If descending
			else
			{
				sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, false);  // show selected rows
			}
		
			// The header indicator changes only when the column has both a renderer and a sorter.
			if (headerRenderers[column] != null && columnSorters[column] != null)
			{
				if (headerRenderers[column] instanceof TableHeaderRenderer)
				{
					((TableHeaderRenderer) headerRenderers[column]).setSortingOrder(sortOrder);
				}
		
				else if (headerRenderers[column] instanceof HiddenTableHeaderRenderer)
				{
					((HiddenTableHeaderRenderer) headerRenderers[column]).setSortingOrder(sortOrder);
				}			
			
				iTunesTableHeader.repaint();
			}
			
			// The sort always reorders the full data, so the active filter is applied again
			// afterwards. The dead-links view takes precedence over the dupes view.
			if (showingOnlyDead)
			{
				showOnlyDead();
			}
			else if (showingOnlyDupes)
			{
				showOnlyDupes();
			}				
			else   // select all current dupe rows
			{
				selectAllCurrentDupes();
			}
			
			success = true;			
		}
	
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return success;
	}	
	
	public void sortAllRowsBy(ColumnSorter [] columnSorters, TableCellRenderer [] headerRenderers, Vector tableData, int colIndex, boolean ascending)
	{
		ColumnSorter columnSorter = columnSorters[colIndex];
		
		try
		{
			// With no sorter for the column, nothing is sorted and the selection is untouched.
			if (columnSorter != null)
			{
				int[] selectedRowIndexes = iTunesTable.getSelectedRows();
	
				int n_renderers = headerRenderers.length;

				for (int i = 0; i < n_renderers; i++)
				{
					// Clears the sort indicator on every other column so only the sorted one shows
					// an order.
					if (i != colIndex)
					{
						if (headerRenderers[i] instanceof TableHeaderRenderer)
						{
							((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
						}
	
						else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)
						{
							((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
						}
					}
				}
	
				columnSorter.setColIndex(colIndex);
				columnSorter.setOrder(ascending);
				Collections.sort(tableData, columnSorter);
				indicateTableDataChanged(iTunesTable);
				
				// Preserve old row selection
				int length = selectedRowIndexes.length;
				
				for (int i=0; i<length; i++)
				{
					iTunesTable.addRowSelectionInterval(selectedRowIndexes[i], selectedRowIndexes[i]);
				}
			}
		}
		
		catch (Exception e)
		{
		}
	}
	
	public void sortAllRowsBy(ColumnSorter [] columnSorters, TableCellRenderer [] headerRenderers, JTable table, DefaultTableModel model, int colIndex, boolean ascending)
	{
		// Sorts the model's own row Vector in place, so the model sees the new order without a
		// copy.
		Vector tableData = model.getDataVector();
		ColumnSorter columnSorter = columnSorters[colIndex];
		
		try
		{
			if (columnSorter != null)
			{
				int[] selectedRowIndexes = iTunesTable.getSelectedRows();
		
				int n_renderers = headerRenderers.length;

				for (int i = 0; i < n_renderers; i++)
				{
					if (i != colIndex)
					{
						if (headerRenderers[i] instanceof TableHeaderRenderer)
						{
							((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
						}

						else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)
						{
							((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
						}
					}
				}
		
				columnSorter.setColIndex(colIndex);
				columnSorter.setOrder(ascending);
				Collections.sort(tableData, columnSorter);
				indicateTableDataChanged(table);
				
				// Preserve old row selection
				int length = selectedRowIndexes.length;
				
				for (int i=0; i<length; i++)
				{
					iTunesTable.addRowSelectionInterval(selectedRowIndexes[i], selectedRowIndexes[i]);
				}
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean emailInfo(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return email(sender, senderEmail, receiverEmail, subject);
	}    

	public static boolean email(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return Emailer.sendEmail(sender, senderEmail, receiverEmail, subject);
	}

	public static boolean emailHtmlInfo(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return Emailer.sendHtmlEmail(sender, senderEmail, receiverEmail, subject);
	}
	
 	/**
 	 * Resolves the same way as getStartingDirectory, with null when it fails.
 	 */
 	public static String getFullFilename(String filename)
 	{
 		String absolutePath = null;
 		
 		try
 		{
			absolutePath = (new File(filename)).getCanonicalPath();
 		}
 		
 		catch (Exception e)
 		{
 		}
 		
 		return absolutePath;
 	}   	
	
	
	public iTunesTableModel getTableModel()
	{
		return iTunesTableModel;
	}	
	
 	public static String getCurrentDirectory()
 	{
 		String currentDirectory = null;
 		
 		try
 		{
 			currentDirectory = (new File(".")).getCanonicalPath();
 		}
 		
 		catch (Exception e)
 		{
 		}
 		
 		return currentDirectory;    	
 	}
 	
	public void indicateTableDataChanged(JTable table)
	{
		// Only a DefaultTableModel gets the event; other models are not notified.
		if (table.getModel() instanceof DefaultTableModel)
		{
			((DefaultTableModel) table.getModel()).fireTableStructureChanged();
		}
	}
	
	public void indicateTableDataCellUpdated(JTable table, int row, int col)
	{
		if (table.getModel() instanceof DefaultTableModel)
		{
			((DefaultTableModel) table.getModel()).fireTableCellUpdated(row, col);
		}
	}     	
	
	/**
	 * True means the thread started, not that the file was saved.
	 */
	private boolean saveInformationOnThread()
	{
		boolean success = false;

		try
		{
			new SaveInformationThread().start();
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}	
	
	
	/**
	 * Runs on SaveInformationThread, so rendering and writing the PNG happen off the caller's
	 * thread. A limited trial returns false before any dialog is shown.
	 */
	private boolean saveInformation()
	{
		boolean success = false;
		StatusDialog statusDialog = null;
		
		// Export the picture
		try
		{
			if (isLimitedTrial())
			{
				return success;
			}
			
			int i = tbcomboBoxReport.getSelectedIndex();

			// Default:   set default directory
			File dir = new File("./");

			// The filter only limits what the chooser lists. The chosen name is used as typed,
			// with no extension added.
			CustomFileFilter filter = new CustomFileFilter();  // for images only
			filter.addExtension("png");
			fileChooser.setFileFilter(filter);
			fileChooser.setCurrentDirectory(dir);
			if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null)
			{
				String filename = fileChooser.getSelectedFile().getAbsolutePath();

				if (filename != null)
				{
					try
					{
						statusDialog = StatusDialog.showStatusDialog(this, "Save Visualization for " + userName + ".", "One moment please.&nbsp;&nbsp;Generating image and saving to the specified file...");
						statusDialog.repaint();
						// The chart index matches reportTitle, and the image is written at the
						// chart's current on-screen size.
						Dimension d = chart[i].getSize();
						ChartUtilities.saveChartAsPNG(new File(filename), chart[i].getChartPanel().getChart(), d.width, d.height, null);
						success = true;
					}

					catch (Exception e)
					{
					}

					// The status dialog is disposed on both outcomes before the result message
					// appears.
					statusDialog.dispose();

					if (success)
					{
						Tools.displayMessage(this, "Saved " + reportTitle[i] + " to " + filename + ".", "Export " + reportTitle[i]);
					}

					else
					{
						Tools.displayErrorMessage(this, "Error saving " + reportTitle[i] + " to " + filename + ".", "Export " + reportTitle[i]);
					}
				}
			}
		}

		catch (Exception e)
		{
			statusDialog.dispose();
		}
		
		return success;
	}	
	
	private boolean saveInformationAsPDFOnThread()
	{
		boolean success = false;

		try
		{
			new SaveInformationAsPDFThread().start();
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}	

    private boolean saveInformationAsPDF() {
        boolean didSave = false;
        int savedIndex = 0;
        StatusDialog statusDlg = null;

        try {
            // A limited trial returns false before any dialog is shown.
            if (isLimitedTrial()) {
                return didSave;
            }

            savedIndex = tbcomboBoxReport.getSelectedIndex();

            // The save dialog starts in the process working directory.
            File currentDirectory = new File("./");
            CustomFileFilter fileFilter = new CustomFileFilter();
            fileFilter.addExtension("pdf");
            fileChooser.setFileFilter(fileFilter);
            fileChooser.setCurrentDirectory(currentDirectory);

            if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
                String fileName = fileChooser.getSelectedFile().getAbsolutePath();
                if (fileName != null) {
                    try {
                        statusDlg = StatusDialog.showStatusDialog(this, "Save Visualization for " + userName + ".", "One moment please.&nbsp;&nbsp;Generating PDF and saving to the specified file...");
                        statusDlg.repaint();

                        // Index 0 (Artist-Album-Tracks) is drawn by the JGraph, not a JFreeChart
                        // panel, so it exports graph. Every other index exports the ChartPanel's
                        // chart. In both cases the width and height come from the component's
                        // current on-screen size, so the PDF matches what is displayed.
                        if (savedIndex != 0) {
                            JPrintablePanel jpp = chart[savedIndex];
                            ChartPanel cp = jpp.getChartPanel();
                            JFreeChart jfc = cp.getChart();
                            Dimension dimension = cp.getSize();
                            int w = dimension.width;
                            int h = dimension.height;

                            didSave = PdfTools.saveChartAsPDF(fileName, jfc, userName, reportTitle[savedIndex], w, h);
                        } else {
                            JPrintablePanel jpp = chart[savedIndex];
                            System.out.println("[save as PDF] graph: " + jpp);
                            Dimension dimension = graph.getSize();
                            int w = dimension.width;
                            int h = dimension.height;

                            didSave = PdfTools.saveChartAsPDF(fileName, graph, userName, reportTitle[savedIndex], w, h);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This is reached whether or not the export threw, because the inner catch
                    // only logs.
                    statusDlg.dispose();
                    if (didSave) {
                        Tools.displayMessage(this, "Saved " + reportTitle[savedIndex] + " to " + fileName + ".", "Export " + reportTitle[savedIndex] + " as PDF");
                    } else {
                        Tools.displayErrorMessage(this, "Error saving " + reportTitle[savedIndex] + " to " + fileName + ".", "Export " + reportTitle[savedIndex] + " as PDF");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (statusDlg != null) {
                statusDlg.dispose();
            }
        }

        return didSave;
    }

    /**
     * This returns true as soon as the thread starts, not when printing succeeds. printInformation
     * reports the real outcome in its own dialogs. The same holds for the copy, print-all and
     * email variants.
     */
    private boolean printInformationOnThread() {
        boolean didPrint = false;

        try {
            PrintInformationThread pit = new PrintInformationThread();
            pit.start();
            didPrint = true;
        } catch (Exception e) {
        }

        return didPrint;
    }

    private boolean printInformation() {
        return printInformation(false);
    }

    /**
     * beQuiet is passed through to the panel's print and only hides the success message. The
     * failure message is always shown.
     */
    private boolean printInformation(boolean beQuiet) {
        boolean didPrint = false;
        int savedIndex = 0;
        StatusDialog statusDlg = null;

        try {
            savedIndex = tbcomboBoxReport.getSelectedIndex();
            statusDlg = StatusDialog.showStatusDialog(this, "Print Visualization for " + userName + ".", "One moment please.&nbsp;&nbsp;Printing...");
            statusDlg.repaint();
            didPrint = chart[savedIndex].print(reportTitle[savedIndex], beQuiet);

            statusDlg.dispose();
            if (didPrint) {
                if (!beQuiet) {
                    Tools.displayMessage(this, "Printed " + reportTitle[savedIndex] + ".", "Print " + reportTitle[savedIndex]);
                }
            } else {
                Tools.displayMessage(this, "Error printing " + reportTitle[savedIndex] + ".", "Print " + reportTitle[savedIndex]);
            }
        } catch (Exception e) {
            statusDlg.dispose();
        }

        return didPrint;
    }

    private boolean printAllInformationOnThread() {
        boolean didPrint = false;

        try {
            PrintAllInformationThread paith = new PrintAllInformationThread();
            paith.start();
            didPrint = true;
        } catch (Exception e) {
        }

        return didPrint;
    }

    private boolean printAllInformation() {
        boolean didPrint = false;
        // printInformation prints whatever the combo box has selected, so each report is selected
        // in turn before it is printed. beQuiet suppresses the per-report success dialog, though
        // error dialogs still appear.
        int savedIndex = tbcomboBoxReport.getSelectedIndex();

        try {
            int tempIndex = tbcomboBoxReport.getSelectedIndex();
            tbcomboBoxReport.setSelectedIndex(0);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(1);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(2);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(3);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(4);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(5);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(6);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(7);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(8);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(9);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(10);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(11);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(12);
            waitForVisualization();
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(tempIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when a print throws, so the user's original selection is always restored.
        tbcomboBoxReport.setSelectedIndex(savedIndex);
        return didPrint;
    }

    private boolean pageSetup() {
        int savedIndex = 0;
        boolean ok = false;

        try {
            savedIndex = tbcomboBoxReport.getSelectedIndex();
            // This opens page setup for the currently selected report. Any exception yields false.
            ok = chart[savedIndex].pageSetup(reportTitle[savedIndex]);
        } catch (Exception e) {
        }

        return ok;
    }

    private boolean copyInformationOnThread() {
        boolean didCopy = false;

        try {
            CopyInformationThread cit = new CopyInformationThread();
            cit.start();
            didCopy = true;
        } catch (Exception e) {
        }

        return didCopy;
    }

    private boolean copyInformation() {
        boolean didCopy = false;
        int savedIndex = 0;
        StatusDialog statusDlg = null;

        try {
            savedIndex = tbcomboBoxReport.getSelectedIndex();
            statusDlg = StatusDialog.showStatusDialog(this, "Copy Visualization for " + userName + " to the clipboard.", "One moment please.&nbsp;&nbsp;Generating image and copying to the clipboard...");
            statusDlg.repaint();
            // savedIndex is passed along so the panel knows which report it is copying.
            didCopy = chart[savedIndex].copy(reportTitle[savedIndex], savedIndex);

            statusDlg.dispose();
            if (didCopy) {
                Tools.displayMessage(this, "Copied " + reportTitle[savedIndex] + " to the clipboard.", "Copy " + reportTitle[savedIndex]);
            } else {
                Tools.displayMessage(this, "Error copying " + reportTitle[savedIndex] + " to the clipboard.", "Copy " + reportTitle[savedIndex]);
            }
        } catch (Exception e) {
            statusDlg.dispose();
        }

        return didCopy;
    }

    private boolean selectLookNFeel() {
        boolean ok = false;

        try {
            // Theme packs are looked for under ./lnf relative to the working directory.
            File currentDirectory = new File("./lnf");
            File selectedFile = new File("*");

            fileChooser.setCurrentDirectory(currentDirectory);
            fileChooser.setSelectedFile(selectedFile);
            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
                String fileName = fileChooser.getSelectedFile().getAbsolutePath();
                if (fileName != null) {
                    // Load theme
                    SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(fileName));
                    UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
                    repaint();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }

    private boolean getITunes() {
        boolean ok = false;

        try {
            // The dialog is constructed only for its effect, and the reference is not kept.
            BrowserDialog bd = new BrowserDialog(this, "Download iTunes", "http://www.apple.com/itunes");
        } catch (Exception e) {
        }

        return ok;
    }

    private boolean emailInformationOnThread() {
        boolean sent = false;

        try {
            EmailInformationThread eit = new EmailInformationThread();
            eit.start();
            sent = true;
        } catch (Exception e) {
        }

        return sent;
    }

    private boolean emailInformation() {
        boolean sent = false;

        try {
            sent = EmailDialog.emailInfo(this, iTunesTable, "Email iTunes Library Visualization", "iTunes Library Visualization");
        } catch (Exception e) {
        }

        return sent;
    }

    private void setTopStatus() {
        try {
            StringBuffer statusReport = new StringBuffer();
            int d = 0;
            int h = 0;
            int m = 0;
            int s = 0;

            statusReport.setLength(0);
            statusReport.append("<html><b>Found ");
            statusReport.append(listCount);
            statusReport.append(" files ");
            statusReport.append("-> (");
            grandTotalGB = grandTotalBytes / GB;
            grandTotalMB = grandTotalBytes / MB;
            // GB is used from 1 GiB (1,073,741,824 bytes) upward, MB from 1 MiB, and plain bytes
            // below that. Example: 3,221,225,472 bytes is shown as 3.0 GB. The int cast in the
            // bytes branch only runs when the total is under 1 MiB, so it cannot overflow.
            if ((int) (grandTotalBytes / GB) >= 1) {
                statusReport.append(formatGB(grandTotalGB));
            } else {
                if ((int) (grandTotalBytes / MB) >= 1) {
                    statusReport.append(formatMB(grandTotalMB));
                } else {
                    statusReport.append(formatB((int) grandTotalBytes));
                }
            }
            statusReport.append(")");

            // split the total playing time into days, hours, minutes and seconds
            s = (int) (grandTotalTime / 1000);
            h = s / 3600;
            s = s - h * 3600;
            d = h / 24;
            h = h - d * 24;
            m = s / 60;
            s = s - m * 60;
            // Whether the brackets appear depends on h, m and s only. An exact multiple of 24
            // hours prints the day count with no brackets around it.
            if ((h > 0) || (m > 0) || (s > 0)) {
                statusReport.append(" [");
            }
            if (d > 0) {
                statusReport.append(String.valueOf(d));
                statusReport.append("day");
                if (d > 1) {
                    statusReport.append("s");
                }
            }
            if (h > 0) {
                statusReport.append(String.valueOf(h));
                statusReport.append(":");
            }
            if (m > 0) {
                // Minutes and seconds under 10 get a leading zero. Zero-valued parts are left out
                // entirely.
                if (m < 10) {
                    statusReport.append("0");
                }
                statusReport.append(String.valueOf(m));
                statusReport.append(":");
            }
            if (s > 0) {
                if (s < 10) {
                    statusReport.append("0");
                }
                statusReport.append(String.valueOf(s));
            }
            if ((h > 0) || (m > 0) || (s > 0)) {
                statusReport.append("] ");
            }

            statusReport.append("</b></html>");
            setTopStatus(statusReport.toString());
        } catch (Exception e) {
        }
    }

    private void setTopStatusWithDupes() {
        try {
            StringBuffer statusReport = new StringBuffer();

            statusReport.setLength(0);
            statusReport.append(listCount);
            statusReport.append(" files ");
            statusReport.append("->  ");
            // This shows the selected subset's size "of" the library grand total. Both use the
            // same GB, then MB, then bytes thresholds as setTopStatus.
            totalGB = totalBytes / GB;
            totalMB = totalBytes / MB;
            statusReport.append("(");
            if (totalGB >= 1.0) {
                statusReport.append(formatGB(totalGB));
            } else {
                if (totalMB >= 1.0) {
                    statusReport.append(formatMB(totalMB));
                } else {
                    statusReport.append(formatB((int) totalBytes));
                }
            }
            statusReport.append(" of ");
            grandTotalGB = grandTotalBytes / GB;
            grandTotalMB = grandTotalBytes / MB;
            if (grandTotalGB >= 1.0) {
                statusReport.append(formatGB(grandTotalGB));
            } else {
                if (grandTotalMB >= 1.0) {
                    statusReport.append(formatMB(grandTotalMB));
                } else {
                    statusReport.append(formatB((int) grandTotalBytes));
                }
            }
            statusReport.append(")");

            setTopStatus(statusReport.toString());
        } catch (Exception e) {
        }
    }

    private void setTopStatusWithNoDupes() {
        try {
            StringBuffer statusReport = new StringBuffer();
            StringBuffer sizeReport = new StringBuffer();

            statusReport.append("iTunes Library entries found: ");
            statusReport.append(listCount);
            statusReport.append(" files ");
            statusReport.append("(");
            grandTotalGB = grandTotalBytes / GB;
            grandTotalMB = grandTotalBytes / MB;
            if (grandTotalGB > 0.0) {
                statusReport.append(formatGB(grandTotalGB));
                sizeReport.append(formatGB(grandTotalGB));
            } else {
                if (grandTotalMB >= 1.0) {
                    statusReport.append(formatMB(grandTotalMB));
                    sizeReport.append(formatMB(grandTotalMB));
                } else {
                    statusReport.append(formatB((int) grandTotalBytes));
                    sizeReport.append(formatB((int) grandTotalBytes));
                }
            }
            statusReport.append(")");

            // reports[3] is the Library Summary report. It receives the same size text as the
            // status line, without the file count. If reports has not been loaded, this throws,
            // the catch swallows it, and the status line is not updated.
            reports[3].add("Total size: ", sizeReport.toString());
            setTopStatus(statusReport.toString());
        } catch (Exception e) {
        }
    }

    private boolean showSearch() {
        boolean ok = false;

        try {
            SearchDialog sd = new SearchDialog(this, "Search");
        } catch (Exception e) {
        }

        return ok;
    }

    private boolean zoom() {
        boolean ok = false;

        try {
            // This shows the chart panel's own popup menu at the centre of the frame. If
            // chartPanel is still null, the exception is printed and nothing is shown.
            JPopupMenu jpm = chartPanel.getPopupMenu();
            Dimension dimension = getSize();
            int w = dimension.width;
            int h = dimension.height;

            jpm.show(this, w / 2, h / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ok;
    }

    private boolean showSongDetails() {
        boolean ok = false;

        try {
            int numberOfTracks = iTunesData.size();
            // Only the first selected row is used. With no selection, selRows[0] throws, the
            // exception is swallowed, and no dialog opens.
            int selRows[] = iTunesTable.getSelectedRows();
            IITTrack ittRow = getTrackForRow(selRows[0]);
            int rowNumber = selRows[0];

            SongDetailsDialog sdd = new SongDetailsDialog(this, "Song Details", rowNumber, numberOfTracks, ittRow, tracks, headings);
        } catch (Exception e) {
        }

        return ok;
    }

    private boolean areVisualizationsAvailable() {
        boolean ok = false;
        Report report = null;

        try {
            // This probes only the last report (Dead Links) using a throwaway Report, without
            // touching the shared reports array. The set counts as available if that one loads.
            Report r[] = new Report[1];

            r[0] = (new Report(reportId[12], reportType[12]));
            report = r[0].loadReport(this, controllerForiTunes);
            if (report != null) {
                ok = true;
            }
        } catch (Exception e) {
        }

        return ok;
    }

    private boolean loadVisualizations() {
        boolean ok = false;
        StatusDialog statusDlg = null;
        Report report = null;
        int count = 0;

        try {
            // This replaces the shared reports array with fresh placeholders. Each one is swapped
            // for its loaded copy only when loadReport returns non-null. A failed load keeps the
            // placeholder and leaves ok false.
            reports = new Report[REPORT_COUNT];

            reports[0] = (new Report(reportId[0], reportType[0]));
            reports[1] = (new Report(reportId[1], reportType[1]));
            reports[2] = (new Report(reportId[2], reportType[2]));
            reports[3] = (new Report(reportId[3], reportType[3]));
            reports[4] = (new Report(reportId[4], reportType[4]));
            reports[5] = (new Report(reportId[5], reportType[5]));
            reports[6] = (new Report(reportId[6], reportType[6]));
            reports[7] = (new Report(reportId[7], reportType[7]));
            reports[8] = (new Report(reportId[8], reportType[8]));
            reports[9] = (new Report(reportId[9], reportType[9]));
            reports[10] = (new Report(reportId[10], reportType[10]));
            reports[11] = (new Report(reportId[11], reportType[11]));
            reports[12] = (new Report(reportId[12], reportType[12]));

            for (int i = 0; i < REPORT_COUNT; i++) {
                report = reports[i].loadReport(this, controllerForiTunes);
                if (report != null) {
                    reports[i] = report;
                    count++;

                    // The status dialog is opened lazily on the first successful load, so nothing
                    // is shown when no report loads.
                    if (statusDlg == null) {
                        statusDlg = StatusDialog.showStatusDialog(this, "Loading Visualization for " + userName + ".", "One moment please.&nbsp;&nbsp;Loading your visualizations...");
                    }
                    statusDlg.setMessage("Loaded the visualizations: " + reports[i].getReportId());
                }
            }

            if (count == REPORT_COUNT) {
                ok = true;
            }

            // If ok is true, all REPORT_COUNT loads succeeded, so statusDlg was created in the
            // loop.
            if (ok) {
                statusDlg.setMessage("Loaded your visualizations.");
            }
        } catch (Exception e) {
            // On an exception, reports is left null. Later users of it, such as
            // setTopStatusWithNoDupes and saveVisualizations, then fail inside their own catch
            // blocks.
            reports = null;
            e.printStackTrace();
        }

        if (statusDlg != null) {
            statusDlg.dispose();
        }
        return ok;
    }

    private boolean saveVisualizations() {
        boolean ok = false;
        StatusDialog statusDlg = null;
        int count = 0;
        // This is a local constant false, so no progress dialog is created and every statusDlg
        // branch below is skipped. Failures still raise the error message box.
        boolean wantVisualizationsFeedback = false;

        try {
            if (wantVisualizationsFeedback) {
                statusDlg = StatusDialog.showStatusDialog(this, "Saving Visualizations for " + userName + ".", "One moment please.&nbsp;&nbsp;Saving your visualizations...", true);
            }

            // Every report is attempted even after one fails. ok is true only when all of them
            // save.
            for (int i = 0; i < REPORT_COUNT; i++) {
                if (Report.saveReport(reports[i])) {
                    count++;

                    if (statusDlg != null) {
                        statusDlg.setMessage("Saved the visualizations: " + reports[i].getReportId());
                    }
                }
            }

            if (count == REPORT_COUNT) {
                ok = true;
            }

            if (ok) {
                if (statusDlg != null) {
                    statusDlg.setMessage("Saved your visualizations.");
                }
            } else {
                String errMessage = "Error saving your visualizations!";
                if (statusDlg != null) {
                    statusDlg.setMessage(errMessage);
                }

                Tools.displayErrorMessage(this, errMessage, "Saving Visualizations Error");
            }
        } catch (Exception e) {
            reports = null;
            e.printStackTrace();
        }

        if (statusDlg != null) {
            statusDlg.dispose();
        }
        return ok;
    }


	private JMenuItem	selectAllMenu					= null;
	private JMenuItem	selectNoneMenu					= null;
	private JPrintableTable iTunesTable					= null;
	private iTunesTableModel	iTunesTableModel 		= null;
	private PlaySongThread playSongThread				= null;
	private boolean showingOnlyDead						= false;
	private boolean autoShowSelectionsITunes			= true;
	private boolean threeDCharts						= false;
	private boolean horizontalOrientation				= true;
	private Properties preferences						= null;
	private static MyReports parent						= null;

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

			FileOutputStream os	= new FileOutputStream(FILENAME_PREFS);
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
				IITTrack dupeTrack	= getDupeTrackForRow(i);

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
				IITTrack dupeTrack	= getDupeTrackForRow(i);

				if(dupeTrack != null) {
					rows.add(new Integer(i));
				}
			}

			Integer[] rowsArray 	= rows.toArray(new Integer[0]);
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
				IITTrack dupeTrack	= getDupeTrackForRow(i);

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
			removeActualFile	= askAboutFiles;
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
		 * The font of chart[0], the first report panel, sets the scroll steps.
		 */
		public ScrollableImagePanel(MyReports owner, String artPrefix, String[] artist, String[] artworkFiles) {
			this.owner					= owner;
			url							= null;
			// scroll increments follow the font of the first report
			FontMetrics fm				= MyReports.chart[0].getFontMetrics(MyReports.chart[0].getFont());
			int lineHeight				= fm.getHeight();
			int lineWidth				= fm.getMaxAdvance();
			int count					= artist.length;

			JPanel scrollPanel			= new JPanel(new FlowLayout());
			JScrollPane scrollPane		= this;
			JScrollBar vScroll			= new JScrollBar(Adjustable.VERTICAL);
			JScrollBar hScroll			= new JScrollBar(Adjustable.HORIZONTAL);

			vScroll.setUnitIncrement(lineHeight);
			hScroll.setUnitIncrement(lineWidth);
			scrollPane.setVerticalScrollBar(vScroll);
			scrollPane.setHorizontalScrollBar(hScroll);

			scrollPane.setViewportView(scrollPanel);
			for(int i=0; i < count; i++) {				
			    // artist and artworkFiles are parallel arrays. Only entries whose artist equals
			    // artPrefix, ignoring case, get an image.
			    if(artPrefix.equalsIgnoreCase(artist[i])) {
					scrollPanel.add(new ImagePanel2(owner, new ImageIcon(artworkFiles[i])));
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
			id	= (String)iTunesTableModel.getValueAt(row, COLUMN_TRACKID);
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
			info	= (String)iTunesTableModel.getValueAt(row, COLUMN_TRACKINFO);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	private String getTrackIDForRow(int row) {
		String id			= null;

		try {
			id	= (String)iTunesTableModel.getValueAt(row, COLUMN_TRACKID);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private String getNameForRow(int row) {
		String name			= null;

		try {
			name	= (String)iTunesTableModel.getValueAt(row, COLUMN_SONGNAME);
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
			IITTrack dupeTrack	= getDupeTrackForRow(row);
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
		IITTrack track	= null;

		try {
			// Column 10 holds the IITTrack object itself. A bad row prints the trace and returns
			// null.
			track	= (IITTrack)iTunesTableModel.getValueAt(row, COLUMN_TRACK);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return track;
	}

    private JSlider
    tbbuttonArtworkSize      = null,
    tbbuttonBrowseDelay      = null,
    tbbuttonScale            = null;
    private JButton
    topStatus                = null,
    tbbuttonSave             = null,
    tbbuttonPrint            = null,
    tbbuttonPrintAll         = null,
    tbbuttonCopy             = null,
    tbbuttonEmail            = null,
    tbbuttonSelectAll        = null,
    tbbuttonSelectNone       = null,
    tbbuttonSelectDupes      = null,
    tbbuttonShowOnlyDupes    = null,
    tbbuttonShowOnlyDead     = null,
    tbbuttonSearch           = null,
    tbbuttonBrowse           = null,
    tbbuttonFind             = null,
    tbbuttonFindDupes        = null,
    tbbuttonShowLibrary      = null,
    tbbuttonRemoveLibraryDupes  = null,
    tbbuttonRemoveLibraryFileDupes = null,
    tbbuttonLaunchiTunes     = null,
    tbbuttoniTunesMusicStoreHomePage = null,
    tbbuttonPlaySong         = null,
    tbbuttonPlayNextSong     = null,
    tbbuttonPlayRandomSong         = null,
    tbbuttonSyncIPod         = null,
    tbbuttonShowSongDetails = null,
    tbbuttonSaveAsPDF = null,
    tbbuttonPreviousReport   = null,
    tbbuttonNextReport       = null;
    private JSlider
    tbbuttonReportSlider     = null;
    private JButton
    tbbuttonZoom             = null,
    tbbuttonMinimize         = null;
    private JSlider
    tbbuttonVolume           = null;
    private JComboBox
    tbcomboBoxReport         = null;
    private JCheckBox
    tbcheckboxThreeDCharts = null,
    tbcheckboxOrientation = null;
    private boolean showingOnlyDupes  = false;

	// Applies the current cell scale to the graph while showing a status dialog
    class SetScaleThread extends Thread
    {
        public SetScaleThread()
        {
        }
        /**
         * cellScale is read when the thread runs, not when it is created. A scale change made
         * while this thread is alive starts no new thread.
         */
        public void run()
        {
            StatusDialog dialog = null;
            try
            {
                dialog = StatusDialog.showStatusDialog(MyReports.this
                                                      ,"Visualization scale changed"
                                                      ,"Updating visualization using new scale...");
                MyReports.graph.setScale(cellScale);
                // The dialog is held open for a short pause only if it was actually shown.
                if (dialog != null)
                    Tools.sleep(2000);
            }
            catch(Exception ex)
            {
            }
            // Disposed outside the try block, so the dialog closes even if setScale throws.
            if (dialog != null)
                dialog.dispose();
        }
    }
    
    /**
     * Column 11 of the table model holds the track object. Returns null if the lookup or the cast
     * fails.
     */
    private IITTrack getDupeTrackForRow(int modelRow)
    {
        IITTrack track = null;
        try
        {
            track = (IITTrack)iTunesTableModel.getValueAt(modelRow,COLUMN_DUPETRACK);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return track;
    }
    

    /**
     * Replaces every occurrence of orig with replacement and returns the new string. For example,
     * with a backslash as orig and "/" as replacement, a\b\c becomes a/b/c. A null source throws
     * NullPointerException, because the first search runs before the try block. Any exception
     * inside the loop is swallowed, and the text built so far is returned.
     */
    public static String replaceAll(String source, String orig, String replacement)
    {
        StringBuffer buffer = null;
        String result = source;
        String first = null;
        String last = null;
        String word = null;
        int startIndex = result.indexOf(orig);
        int stopIndex = 0;

        try
        {
            while(startIndex != -1)
            {
                stopIndex = startIndex+orig.length();
                first = result.substring(0,startIndex);
                last = result.substring(stopIndex,result.length());
                buffer = new StringBuffer(first.length()+last.length()+replacement.length());
                buffer.append(first).append(replacement).append(last);
                result = buffer.toString();
                // The next search starts just past the inserted replacement, so neither the text
                // before it nor the replacement itself is scanned again.
                startIndex = result.indexOf(orig,startIndex+replacement.length());
            }
        }
        catch(Exception ex)
        {
        }

        return result;
    }

    /**
     * Turns both backslashes and forward slashes into the platform separator, so mixed input such
     * as dir\a/b gives dir/a/b where the separator is "/". A null path yields null, because the
     * NullPointerException from replaceAll is caught here.
     */
    public static String normalizePath(String path)
    {
        String normalized = null;
        try
        {
            normalized = MyReports.replaceAll(path,"\\",File.separator);
            normalized = MyReports.replaceAll(normalized,"/",File.separator);
        }
        catch(Exception ex)
        {
        }
        return normalized;
    }

    private boolean removeLibraryEntry(String key)
    {
        boolean result = false;
        try
        {
            IITTrack track = (IITTrack)iTunesTrackMap.get(key);
            result = true;
        }
        catch(Exception ex)
        {
        }
        return result;
    }

    private boolean removePlayListEntry(IITTrack track, String key)
    {
        boolean result = false;
        try
        {
            result = controllerForiTunes.removeTrackItem(track);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false instead of throwing when the label is not yet created or the update fails.
     */
    private boolean setTopStatus(String text)
    {
        boolean result;
        try
        {
            topStatus.setText(text);
            result = true;
        }
        catch(Exception ex)
        {
            result = false;
        }

        return result;
    }

    /**
     * Unlike setTopStatus, this throws if topStatus is still null.
     */
    public String getTopStatus()
    {
        return topStatus.getText();
    }

    private boolean setBottomStatus(String text)
    {
        boolean result = false;

        try
        {
            setStatus(text);
            result = true;
        }
        catch(Exception ex)
        {

        }

        return result;
    }

    private boolean setSelectionCell(DefaultGraphCell cell)
    {
        boolean result = false;

        try
        {
            graph.setSelectionCell(cell);
            result = true;
        }
        catch(Exception ex)
        {
        }
        return result;
    }

    class BrowseCellsChangeListener implements ChangeListener
    {
    // This method is called whenever the slider's value is changed

        public void stateChanged(ChangeEvent event)
        {

            Object object = event.getSource();
            int value = 0;
            
            if (object == tbbuttonBrowseDelay)
            {
                value = tbbuttonBrowseDelay.getValue(); // get new value
                cellBrowseDelay = value;
                
                // The new delay goes into a running browse thread directly, so it takes effect
                // without a restart.
                if (browseCellsThread != null && browseCellsThread.isAlive())
                {
                    browseCellsThread.setBrowseDelay(cellBrowseDelay);
                }
                
                String title = "Browse delay ("+cellBrowseDelay+" second";
                
                // Singular only for exactly 1: "1 second", but "0 seconds" and "5 seconds".
                if (cellBrowseDelay != 1)
                    title += "s";
                title += ")";
                
                tbbuttonBrowseDelay.setBorder(BorderFactory.createTitledBorder(title));
                
                if (cellBrowseDelay == 0)
                {
                    String message = "Browse delay set to 0.";
                    message += "  Full tracks will be played when browsing.";
                    Tools.displayMessage(MyReports.this,message,"Browse Delay");
                }
            }
        } // end method stateChanged
    }

    class ArtworkSizeChangeListener implements ChangeListener
    {
   // This method is called whenever the slider's value is changed

        public void stateChanged(ChangeEvent event)
        {

            Object object = event.getSource();
            int value = 0;

            if (object == tbbuttonArtworkSize)
            {
                value = tbbuttonArtworkSize.getValue(); // get new value
                cellArtworkSize = value;
                String title = "Artwork size ("+cellArtworkSize+" pixel";
                // Same singular and plural rule as the browse delay label.
                if (cellArtworkSize != 1)
                    title += "s";
                title += ")";
                
                tbbuttonArtworkSize.setBorder(BorderFactory.createTitledBorder(title));
                // The rebuild starts only after a first initialization has finished and when no
                // rebuild thread is alive, so a drag sets off one rebuild, not one per step.
                if (autoChangeArtworkSize && initialized
                && (initVisualizationsThread == null || !initVisualizationsThread.isAlive()))
                {
                    initVisualizationsThread = new InitVisualizationsThread(3000);
                    initVisualizationsThread.start();
                }
            }
        } // end method stateChanged
    }

    class ScaleChangeListener implements ChangeListener
    {
   // This method is called whenever the slider's value is changed

        public void stateChanged(ChangeEvent event)
        {
            Object object = event.getSource();
            int value = 0;

            if (object == tbbuttonScale)
            {
                value = tbbuttonScale.getValue(); // get new value
                cellScaleIndex = value;
                // The slider works in half steps: index 3 gives cellScale 1.5 and the label "Zoom
                // (1.5X)". The default index 2 matches the starting cellScale of 1.
                cellScale = 100*(cellScaleIndex/(double)2);
                cellScale /= 100;
                String scaleString = String.valueOf(cellScaleIndex/(double)2);
                tbbuttonScale.setBorder(BorderFactory.createTitledBorder("Zoom ("+scaleString+"X)"));

                // A new scale thread starts only when the graph exists and no earlier scale thread
                // is still running.
                if (autoChangeScale && graph != null && (setScaleThread == null || !setScaleThread.isAlive()))
                {
                    setScaleThread = new SetScaleThread();
                    setScaleThread.start();
                }
            }
        } // end method stateChanged
    }
    
    static class LabelGenerator
        extends StandardCategoryLabelGenerator {
        private Integer category;
        private NumberFormat formatter = NumberFormat.getPercentInstance();

        public LabelGenerator() {
        }
        
        public LabelGenerator(int category) {
            this(new Integer(category));
        }
        
        public LabelGenerator(Integer category) {
            this.category = category;
        }
        
        /**
         * The label is "value (percent)". With this.category set, the percentage is taken against
         * that column's value in the same series. Otherwise it is taken against the series total:
         * values 30, 10 and 60 give "30 (30%)". A null cell gets a null label.
         */
        public String generateItemLabel(CategoryDataset dataset, int series, int category) {
            String result = null;
            double total = 0;
            if(this.category != null) {
                total = dataset.getValue(series, this.category.intValue()).doubleValue();
            } else {
                total = calculateSeriesTotal(dataset, series);
            }
            Number n = dataset.getValue(series, category);
            if(n != null) {
                double y = n.doubleValue();
                result = n.toString() +
                    " (" + formatter.format(y / total) + ")";
            }
            return result;
        }
        
        /**
         * Null cells are skipped, so they add nothing to the total.
         */
        private double calculateSeriesTotal(CategoryDataset dataset,
                                            int series) {
            double total = 0.0;
            for(int i=0; i<dataset.getColumnCount(); i++) {
                Number n = dataset.getValue(series, i);
                if(n != null) total += n.doubleValue();
            }
            return total;
        }
    }

	/**
	 * This forwards the close box to the frame's own windowClosing and passes null instead of the
	 * event.
	 */
    class DupeWindowAdapter extends WindowAdapter
    {
        MyReports adaptee;

        DupeWindowAdapter(MyReports adaptee)
        {
            this.adaptee = adaptee;
        }

        /**
         * Forwards with a null event, so windowClosing must not rely on its argument.
         */
        public void windowClosing(WindowEvent e)
        {
            adaptee.windowClosing(null);
        }
    }

    class ToolbarActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object object = e.getSource();
            int maxIndex = 0;

            if (object == tbcomboBoxReport)
            {
            }
            else if (object == tbbuttonMinimize)
            {
                // Acts as a toggle: it minimizes a normal window, and it restores and focuses a
                // minimized one.
                if (!Tools.isMinimized(MyReports.this))
                {
                    Tools.minimize(MyReports.this);
                }
                else
                {
                    Tools.restoreIfMinimized(MyReports.this);
                    MyReports.this.requestFocus();
                }
            }
            else if(object == tbbuttonPreviousReport)
            {
                // Wraps from the first report to the last. With 5 items, index 0 goes to 4. With
                // no selection (-1), it also goes to the last.
                int reportIndex = tbcomboBoxReport.getSelectedIndex();
                maxIndex = tbcomboBoxReport.getItemCount();
                
                reportIndex--;
                
                if (reportIndex < 0)
                    reportIndex = maxIndex - 1;
                
                tbcomboBoxReport.setSelectedIndex(reportIndex);
            }
            else if(object == tbbuttonNextReport)
            {
                // Wraps from the last report to the first. With 5 items, index 4 goes to 0. With
                // no selection, it goes to 0.
                int reportIndex = tbcomboBoxReport.getSelectedIndex();
                maxIndex = tbcomboBoxReport.getItemCount();
                
                reportIndex++;
                
                if (reportIndex > maxIndex - 1)
                    reportIndex = 0;
                
                tbcomboBoxReport.setSelectedIndex(reportIndex);
            }
            else if(object == tbbuttonSave)
            {
                saveInformationOnThread();
            }
            else if (object == tbbuttonSaveAsPDF)
            {
                saveInformationAsPDFOnThread();
            }
            else if(object == tbbuttonPrint)
            {
                printInformation();
            }
            else if(object == tbbuttonPrintAll)
            {
                printAllInformation();
            }
            else if(object == tbbuttonCopy)
            {
                copyInformation();
            }
            else if(object == tbbuttonEmail)
            {
                emailInformation();
            }
            else if(object == tbbuttonFind)
            {
                showSearch();
            }
            else if(object == tbbuttonBrowse)
            {
                // The button text changes only when stopping or starting browsing reports success,
                // so the label always matches the actual state.
                if (isBrowsing())
                {
                    if (stopBrowsing(true))
                    {
                        tbbuttonBrowse.setText("Browse");
                        tbbuttonBrowse.setToolTipText("Click to automatically browse your library");
                    }
                }
                else
                {
                if (browseGraph())
                {
                    tbbuttonBrowse.setText("Stop browsing");
                    tbbuttonBrowse.setToolTipText("Click to stop automatically browsing your library");
                }
            }
            }
            else if (object == tbbuttonFindDupes)
            {
                // The tooltip is set before the library view opens.
                tbbuttonRemoveLibraryFileDupes.setToolTipText("Click to remove the selected iTunes Music Library entries and the associated file");
                showLibraryWithDupesSelected();
            }
            else if (object == tbbuttonShowLibrary)
            {
                showLibraryWithDupesSelected();
            }
            else if (object == tbbuttonRemoveLibraryDupes
            || object == tbbuttonRemoveLibraryFileDupes)
            {
                removeLibraryFileDupes(object == tbbuttonRemoveLibraryFileDupes);
            }
            else if(object == tbbuttonSearch)
            {
                showSearch();
            }
            else if(object == tbbuttonSelectAll)
            {
                // Clears only the dead-only flag; showingOnlyDupes is left as it is.
                showingOnlyDead = false;
                selectAllDupes();
            }
            else if(object == tbbuttonSelectNone)
            {
                selectNoDupes();
            }
            else if(object == tbbuttonZoom)
            {
                zoom();
            }
            else if(object == tbbuttonShowOnlyDupes)
            {
                // The two show-only flags are kept mutually exclusive. The list and the map are
                // switched together, so key lookups cover the same rows as the table. The table
                // data is replaced before showOnlyDupes runs.
                showingOnlyDupes = true;
                showingOnlyDead = false;
                iTunesData = iTunesDupeOnlyData;
                iTunesTrackMap = iTunesDupeOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData,columns);
                showOnlyDupes();
            }
            else if(object == tbbuttonShowOnlyDead)
            {
                // Mirrors the dupes-only branch with the dead-only list and map.
                showingOnlyDead = true;
                showingOnlyDupes = false;
                
                iTunesData = iTunesDeadOnlyData;
                iTunesTrackMap = iTunesDeadOnlyTrackMap;
                iTunesTableModel.setDataVector(iTunesData,columns);
                showOnlyDead();
            }
            else if(object == tbbuttonSelectDupes)
            {
                showLibraryWithDupesSelected();
            }
            else if(object == tbbuttonShowSongDetails)
            {
                showSongDetails();
            }
            else if(object == tbbuttonPlaySong)
            {
                playSelectedSongOnThread(false);
            }
            else if(object == tbbuttonPlayRandomSong)
            {
                playSelectedSongOnThread(true);
            }
            else if(object == tbbuttonPlayNextSong)
            {
                playNextSongOnThread();
            }
            else if(object == tbbuttonLaunchiTunes)
            {
                launchITunesOnThread();
            }
            else if(object == tbbuttonSyncIPod)
            {
                syncIPodOnThread();
            }
            else if(object == tbbuttoniTunesMusicStoreHomePage)
            {
                gotoMusicStoreHomePageOnThread();
            }
            else if (object == topStatus)
            {
                showPreferences();
            }
        }
    }

    class SliderChangeListener implements ChangeListener
    {
   // This method is called whenever the slider's value is changed

        public void stateChanged(ChangeEvent event)
        {
            Object object = event.getSource();
            int value = 0;

            if (object == tbbuttonReportSlider)
            {
                value = tbbuttonReportSlider.getValue(); // get new value
                // The slider is 1-based and the tabs are 0-based: slider value 1 selects tab 0.
                reportTabbedPanel.setSelectedIndex(value-1);
            }
        } // end method stateChanged
    }

    class ThreeDChartChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent event)
        {
            if (event.getSource() == tbcheckboxThreeDCharts)
            {
                int reportIndex = tbcomboBoxReport.getSelectedIndex();
                createVisualizations();
            }
        } // end method stateChanged
    }
    class OrientationChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent event)
        {
            if (event.getSource() == tbcheckboxOrientation)
            {
                int reportIndex = tbcomboBoxReport.getSelectedIndex();
                createVisualizations();
            }
        } // end method stateChanged
    }

  
  class ReportItemListener implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent itemEvent)
    {
      Object source = itemEvent.getSource();

      // A change of report fires DESELECTED for the old entry and SELECTED for the new one; only
      // the second starts a build, so the same report is not built twice at once.
      if (source == tbcomboBoxReport && itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) 
      {
        int index = tbcomboBoxReport.getSelectedIndex();
        // The combo index also indexes reports, chart and scrollPanel, so all of them must keep
        // the same order.
        int type = reports[index].getReportType();
        // Type 7 is the graph, and 1 and 3 are bar charts. Any other type gets the plain note and
        // none of the graph or bar chart controls.
        if (type != 1 && type != 3)
        {
          if (type == 7)  // graph
          {
            tbcheckboxThreeDCharts  .setVisible(false);
            tbcheckboxOrientation   .setVisible(false);
            tbcheckboxAutoShowSelections   .setVisible(false);
            
            tbbuttonArtworkSize     .setVisible(true );
            tbbuttonBrowseDelay     .setVisible(true );
            tbbuttonScale           .setVisible(true );

            tbbuttonBrowse          .setVisible(true );
            tbbuttonFind            .setVisible(true );

            tbbuttonVolume          .setVisible(true );
            selectCurrentTrackMenu  .setEnabled  (true );
            
            if (allowStopTrackPlaying)
              { statusNoteLabel         .setText(NOTE_STATUS_GRAPH2); }
            else
              { statusNoteLabel         .setText(NOTE_STATUS_GRAPH1); }
          }
          else
          {
            tbcheckboxThreeDCharts  .setVisible(false);
            tbcheckboxOrientation   .setVisible(false);
            tbcheckboxAutoShowSelections   .setVisible(true);
            
            tbbuttonArtworkSize     .setVisible(false);
            tbbuttonBrowseDelay     .setVisible(false);
            tbbuttonScale           .setVisible(false);

            tbbuttonBrowse          .setVisible(false);
            tbbuttonFind            .setVisible(false);
            
            tbbuttonVolume          .setVisible(false);
            selectCurrentTrackMenu  .setEnabled  (false);
            
            statusNoteLabel         .setText(NOTE_STATUS);
          }
        }
        else  // bar charts
        {
          tbcheckboxThreeDCharts  .setVisible(true);
          // Type 3 bar charts offer no orientation choice.
          if (type == 3)
          {
            tbcheckboxOrientation   .setVisible(false);
          }
          else
          {
            tbcheckboxOrientation   .setVisible(true);
          }
          tbcheckboxAutoShowSelections   .setVisible(true);

          tbbuttonArtworkSize     .setVisible(false);
          tbbuttonBrowseDelay     .setVisible(false);
          tbbuttonScale           .setVisible(false);

          tbbuttonBrowse          .setVisible(false);
          tbbuttonFind            .setVisible(false);

          tbbuttonVolume          .setVisible(false);
          selectCurrentTrackMenu  .setEnabled  (false);

          statusNoteLabel         .setText(NOTE_STATUS_BAR);
        }
        
        // Save and PDF follow the report shown: off for the graph, on for the charts.
        setButtonStates();

        // Once built, the graph at index 0 is reattached instead of rebuilt. Every other report,
        // and the graph before initialization ends, is rebuilt by createVisualizationsOnThread.
        if (index == 0 && initialized)  // graph
        {
          chart[index].removeAll    ();
          chart[index].add          (graph, BorderLayout.CENTER);
          chart[index].removeMouseListener(graphTrackMouseListener);
          chart[index].addMouseListener   (graphTrackMouseListener);

          graph.removeMouseListener(graphTrackMouseListener);
          graph.addMouseListener    (graphTrackMouseListener);
          scrollPanel[0].removeMouseListener(graphTrackMouseListener);
          scrollPanel[0].addMouseListener (graphTrackMouseListener);
          scrollPanel[index].setViewportView  (chart[index]);
        }
        else
        {
          createVisualizationsOnThread();
        }
      }
    }
  }

  private javax.swing.JMenuItem selectCurrentTrackMenu = null;

  private javax.swing.JLabel statusNoteLabel = null;

	/**
	 * Runs the current-track search off the calling thread. Any failure is dropped silently.
	 */
  class SetSelectionCellToCurrentTrackThread extends Thread
  {
    //------------------------------------------------------------------
    public SetSelectionCellToCurrentTrackThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      // Any exception is swallowed.
      try
      {
        setSelectionCellToCurrentTrack();
      }
      catch (Exception e)
      {
      }
    }
  }
  

  class VolumeCheckerThread extends Thread
  {
    //------------------------------------------------------------------
    public VolumeCheckerThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      try
      {
        int volume = 0;
        while (true)
        {
          volume = controllerForiTunes.getSoundVolume();
          // -1 from getSoundVolume counts as no reading and is skipped.
          if (volume != -1)
          {
            if (volume != currentVolume)
            {
              if (tbbuttonVolume != null)
              {
                // Updated only while the slider is shown. currentVolume keeps the last shown
                // value, so a change made while hidden appears once the slider is visible again.
                if (tbbuttonVolume.isVisible())
                {
                  tbbuttonVolume.setValue(volume);
                  currentVolume = volume;
                  tbbuttonVolume.setBorder(javax.swing.BorderFactory.createTitledBorder("Volume (" + currentVolume + "%)"));
                }
              }
            }
          }
          // Polled once a second. Any exception ends the loop and the thread silently.
          Tools.sleep(1000L);
        }
      }
      catch (Exception e)
      {
      }
    }
  }


  class TrackCheckerThread extends Thread
  {
    //------------------------------------------------------------------
    public TrackCheckerThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      try
      {
          StringBuffer str = new StringBuffer();
          String selectCurrentTrackLabel = null;
          String info = null;
          String trackInfo = null;
          boolean enabled = false;
          IITTrack track = null;

          while (true)
          {
            // Nothing happens until the visualizations are built and the menu item exists.
            if (initialized && selectCurrentTrackMenu != null)
            {
              enabled = isCurrentTrack();
              track = getCurrentTrack();

              // The buffer is reused on every pass.
              str.setLength(0);
              str.append("iTunes track being played");
              
              if (track != null)
              {
                // A failure reading track info leaves the plain label and the isCurrentTrack
                // result.
                try
                {
                  trackInfo = getTrackInfo(track);
                  if (trackInfo != null)
                  {
                    info = trackInfo.trim();
                    if (info.length()>0)
                    {
                      str.append(" - ");
                      str.append(info);
                      // A non-empty track description enables the menu even when isCurrentTrack
                      // said otherwise. No track disables it.
                      enabled = true;
                    }
                  }
                }
                catch (Exception e) { }
              }
              else
              {
                enabled = false;
              }

              selectCurrentTrackLabel = str.toString();
              selectCurrentTrackMenu.setText(selectCurrentTrackLabel);
              selectCurrentTrackMenu.setEnabled(enabled);
            }
            // The label is refreshed every 10 seconds.
            Tools.sleep(10000L);
          }
      }
      catch (Exception e)
      {
      }
    }
  }


  class TrackChecker2Thread extends Thread
  {
    //------------------------------------------------------------------
    public TrackChecker2Thread() { }


    //------------------------------------------------------------------
    public void run()
    {
      try
      {
          DefaultGraphCell cell = null;
          DefaultGraphCell currentCell = null;
          IITTrack track = null;

          while (true)
          {
            // Acts only on a built, visible graph.
            if (initialized && graph != null && graph.isVisible())
            {
              currentCell = (DefaultGraphCell) graph.getSelectionCell();

              track = controllerForiTunes.getCurrentTrack();
              if (track != null)
              {
                cell = getTrackCell(track);
                // The selection changes only when the playing track's cell differs from the
                // current one, so an unchanged track causes no repeated scrolling or status
                // update.
                if (cell != currentCell)
                {
                  // cellJustSelecting is true only while this selection is made.
                  cellJustSelecting = true;

                  setSelectionCell(cell);

                  cellJustSelecting = false;
                  graph.scrollCellToVisible(cell);
                  setNowPlayingStatus(track);
                }
              }
            }
            // Follows iTunes every 10 seconds. An exception ends the loop.
            Tools.sleep(10000L);
          }
      }
      catch (Exception e)
      {
      }
    }
  }


  class SearchCellsThread extends Thread
  {
    private MyReports parent = null;
    private String searchText = null;
    private boolean play = false;
    private boolean next = false;
    
    //------------------------------------------------------------------
    public SearchCellsThread(MyReports parent, String searchText, boolean play, boolean next) 
    { 
      this.parent  = parent; 
      this.searchText = searchText; 
      this.play = play;
      this.next = next;
    }


    //------------------------------------------------------------------
    public void run()
    {
      StatusDialog dialog = null;
      try
      {
          dialog = StatusDialog.showStatusDialog(parent, "Searching", "One moment please.&nbsp;&nbsp;Searching for: " + searchText + "...", 100);

          String cellText=null;
          String str=null;
          String [] stringList = null;
          int foundAll = 0;
          boolean found = false;

          // Search text and cell text are both upper-cased, so matching ignores case.
          str = searchText.toUpperCase();
          stringList = getStringList(str, " ");
          
          int cellIndex=0;
          int cellCount = cells.length;
          
          int list = 0;
          int listCount = 0;
          if (stringList != null) { listCount= stringList.length; }
          
          int cellScanIndex=0;
          
          // next resumes just after the previous hit, with no wrap-around. Once the last match is
          // passed, every further next search reports not found and leaves
          // lastSearchCellFoundIndex as it was.
          if (next)
            cellScanIndex = lastSearchCellFoundIndex + 1;
          else
            lastSearchCellFoundIndex = -1;
          
          for (cellIndex=cellScanIndex;cellIndex<cellCount;cellIndex++)
          {
            // Only cells whose user object is a String are searched.
            if (cells[cellIndex].getUserObject() instanceof String)
            {
              str = (String)cells[cellIndex].getUserObject();
              cellText = str.toUpperCase();

              list = 0;
              foundAll = 0;
              
              // a cell matches when it contains every search word
              for (list=0;list<listCount;list++)
              {
                if (cellText.indexOf(stringList[list]) != -1)
                {
                  foundAll++;
                }
              }
              // Words match as substrings in any order, e.g. "beat help" matches "HELP! - THE
              // BEATLES". With no words (listCount 0), the first String cell matches.
              if (foundAll == listCount)
              {
                // cellFinding is raised only for a find without play, and only around the
                // selection.
                if (!play) { cellFinding = true; }
                setSelectionCell(cells[cellIndex]);
                graph.scrollCellToVisible(cells[cellIndex]);
                lastSearchCellFoundIndex = cellIndex;
                cellFinding = false;
                found = true;

                dialog.setMessage("Found: " + cellText);
                dialog.setProgress(100);
                // The found message stays up 3 seconds before the dialog closes.
                Tools.sleep(3000L);
                break;
              }
            }
          }

          if (dialog != null)
          {
            // Nulled so the dispose after the catch runs only when an exception skipped this one.
            dialog.dispose();
            dialog = null;
          }

          if (!found)
          {
            StringBuffer message = new StringBuffer();
            message.append("The text: ");
            message.append(searchText);
            message.append(" was not found!");
  
            Tools.displayErrorMessage(parent, message.toString(), "Find Error");
          }
      }
      catch (Exception e)
      {
        // Reset here because an exception during selection would otherwise leave it raised.
        cellFinding = false;
      }
      if (dialog != null)
      {
        dialog.dispose();
      }
    }
  }


  class BrowseCellsThread extends Thread
  {
    private MyReports parent = null;
    private int delay = 5;
    private boolean fromCurrent = false;
    private boolean wasCellBrowsingState = false;
    private boolean cancel = false;
    
    //------------------------------------------------------------------
    public BrowseCellsThread(MyReports parent, int delay, boolean fromCurrent) 
    { 
      this.parent      = parent; 
      this.delay       = delay; 
      this.fromCurrent = fromCurrent;
    }


    //------------------------------------------------------------------
    public void setBrowseDelay(int delay)
    {
      // A new positive value counts from the next cell, since the running countdown was copied
      // before. A change made while waiting for a track change ends that wait.
      this.delay = delay;
    }
    

    //------------------------------------------------------------------
    public void run()
    {
      try
      {
        IITTrack track = null;
        String name = null;
        DefaultGraphCell cell = null;
        DefaultGraphCell prevCell = null;
        DefaultGraphCell currentCell = null;
        int cellIndexCurrentCell = -1;
        int cellIndex = -1;
        int cellCount = cells.length;
        int cellIndexStart = 0;
        int trackID = 0;
        int trackIDEnd = 0;

        // wasCellBrowsingState marks that this run began, so cancel resets the status and shows
        // its message only for a browse that started. A cancel before this point just keeps the
        // loop from running.
        cellBrowsingState = true;
        wasCellBrowsingState = cellBrowsingState;
        // With fromCurrent and a selection, browsing starts at the selected cell. Otherwise it
        // starts at cell 0.
        if (fromCurrent)
        {
          currentCell = (DefaultGraphCell)graph.getSelectionCell();
          if (currentCell != null) { cellIndexStart = getCellIndex(currentCell); }
        }
        
        for (cellIndex = cellIndexStart; cellIndex<cellCount && !cancel; cellIndex++)
        {
          // The previous cell gets trackColorNotPlaying before the next cell is selected.
          if (prevCell != null)
          {
            cellJustSelecting = true;
            setVertexPlaying(prevCell, trackColorNotPlaying, false);
            cellJustSelecting = false;
          }

          cell = cells[cellIndex];

          if (cancel)
            { break; }
          // Edges are skipped, and so are cells without a track, which leave both prevCell and the
          // selection untouched.
          if (cell instanceof DefaultEdge)
            { continue; }

          trackID = 0;
          track = getCellTrack(cells[cellIndex]);
          if (track != null)
          {
            name = getCellName(track);
            
            prevCell = cell;
  
            cellBrowsing = true;
            setSelectionCell(cell);
            graph.scrollCellToVisible(cell);
            if (track != null)
            {
              setBrowsingStatus(track);
            }
            else if (name != null)
            {
              setBrowsingStatus(name);
            }
            cellBrowsing = false;
            if (cancel) 
              { break; }

            trackID = track.gettrackID();

            // A positive delay waits that many seconds, one second at a time, so cancel is noticed
            // within about a second. A zero or negative delay waits until iTunes plays a different
            // track ID. That loop re-reads delay, so setBrowseDelay with a positive value ends it
            // at once.
            if (delay > 0 && !cancel)
            {
              trackIDEnd = delay;
              while (trackIDEnd-- > 0 && !cancel)
              {
                Tools.sleep(1000L);
              }
            }
            else
            {
              // no delay: stay on this cell until iTunes moves to another track
              while (delay <= 0 && !cancel)
              {
                IITTrack currentTrack = controllerForiTunes.getCurrentTrack();
                trackIDEnd = currentTrack == null ? -1 : currentTrack.gettrackID();
                if (trackIDEnd != trackID)
                {
                  System.out.println(">>track ID: " + trackID + " ended.");
                  break;
                }
                System.out.println("[" + new Date() + "] wait for track ID: " + trackID + " to complete...");
                System.out.println(">>current track ID: " + trackIDEnd + " to complete...");

                Tools.sleep(1000L);
              }
            }

            // if another cell was selected meanwhile, continue browsing from it
            currentCell = (DefaultGraphCell)graph.getSelectionCell();
            if (currentCell != null)
            {
              if (currentCell != cell)
              {
                cellIndexCurrentCell = getCellIndex(currentCell);
                if (cellIndexCurrentCell != -1)
                {
                  // Resume from a cell the user selected during the wait. The loop's increment
                  // moves from index-1 back onto it, e.g. a selection at cell 12 sets 11, and the
                  // next pass browses cell 12.
                  cellIndex = cellIndexCurrentCell-1;
                  if (cellIndex<0)
                    { cellIndex = 0; }
                }
              }
            }
          }
        }
        
        // Both the last browsed cell and the final selection get trackColorNotPlaying, since the
        // user may have moved the selection away from the browsed cell.
        if (prevCell != null)
        {
          cellJustSelecting = true;
          setVertexPlaying(prevCell, trackColorNotPlaying, false);
          cellJustSelecting = false;
        }
        if (currentCell != null)
        {
          cellJustSelecting = true;
          setVertexPlaying(currentCell, trackColorNotPlaying, false);
          cellJustSelecting = false;
        }
        if (cancel)
        {
          // was cancelled, browsingStatus taken care of in cancel()
        }
        cellBrowsing = false;
        cellBrowsingState = false;
        // Cleared only on a normal end. After an exception the field still refers to this thread.
        browseCellsThread = null;
      }
      catch (Exception e)
      {
e.printStackTrace();
        cellBrowsing = false;
        cellBrowsingState = false;
      }
    }


    //------------------------------------------------------------------
    public void cancel()
    {
      cancel(false);
    }
    public void cancel(boolean suppressDialog)
    {
      this.cancel = true;
      if (wasCellBrowsingState)
      {
        // Cleared first so that repeated cancels reset the status and show the message at most
        // once.
        wasCellBrowsingState = false;
        setBrowsingStatus((IITTrack) null);
        // suppressDialog lets callers stop browsing without the message box.
        if (!suppressDialog)
        {
          Tools.displayMessage(MyReports.this, "Browsing mode was exited.  " + 
                               "Will continue to play current track.", "Exit Browsing");
        }
      }
    }
  }


	// Builds the visualizations in the background, optionally after a delay
  class InitVisualizationsThread extends Thread
  {
    private long delay = 0;
    //------------------------------------------------------------------
    public InitVisualizationsThread() 
    { 
      this(0);
    }
    //------------------------------------------------------------------
    public InitVisualizationsThread(long delay) 
    { 
      this.delay = delay; 
    }

    //------------------------------------------------------------------
    public void run()
    {
      try
      {
        // Optional wait before rebuilding; 0 starts at once.
        if (delay != 0)
        {
          Tools.sleep(delay);
        }
        // Cleared first so code that checks initialized leaves the graph alone while it is
        // rebuilt. If initVisualizations throws, it stays false and initVisualizationsThread keeps
        // pointing at this thread.
        initialized = false;
        initialized = initVisualizations();
        initVisualizationsThread = null;
      }
      catch (Exception e)
      {
      }
    }
  }
  

  class SaveVisualizationsThread extends Thread
  {
    //------------------------------------------------------------------
    public SaveVisualizationsThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      try
      {
        saveVisualizations();
      }
      catch (Exception e)
      {
      }
    }
  }


	/**
	 * Saves the current visualization on a separate thread
	 */
  class SaveInformationThread extends Thread
  {
    //------------------------------------------------------------------
    public SaveInformationThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      // No catch here, so an exception ends this thread through its uncaught-exception handler.
      saveInformation();
    }
  }


  class SaveInformationAsPDFThread extends Thread
  {
    //------------------------------------------------------------------
    public SaveInformationAsPDFThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      saveInformationAsPDF();
    }
  }


    /**
     * This runs printInformation on its own thread so the caller is not held up while printing.
     * The three classes below do the same for print-all, copy and email.
     */
  class PrintInformationThread extends Thread
  {
    //------------------------------------------------------------------
    public PrintInformationThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      printInformation();
    }
  }


  class PrintAllInformationThread extends Thread
  {
    //------------------------------------------------------------------
    public PrintAllInformationThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      printAllInformation();
    }
  }


  class CopyInformationThread extends Thread
  {
    //------------------------------------------------------------------
    public CopyInformationThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      copyInformation();
    }
  }


  class EmailInformationThread extends Thread
  {
    //------------------------------------------------------------------
    public EmailInformationThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      emailInformation();
    }
  }


  class GotoMusicStoreHomePageThread extends Thread
  {
    /**
     * Stays false until the call returns or if it throws, so read getResult only after the thread
     * ends.
     */
    private boolean result = false;

    //------------------------------------------------------------------
    public GotoMusicStoreHomePageThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      try
      {
        result = controllerForiTunes.gotoMusicStoreHomePage();
      }
      catch (Exception e)
      {
      }
    }
    //------------------------------------------------------------------
    public boolean getResult()
    { return result; }
    
  }



    private JController         controllerForiTunes = null;

    private long                listCount = 0;
    private long                dupeCount = 0;
    private long                deadCount = 0;
    private double              totalBytes = 0;
    private double              totalBytesDead = 0;
    private double              totalGB = 0;
    private double              totalMB = 0;
    private double              grandTotalBytes = 0;
    private double              grandTotalGB = 0;
    private double              grandTotalMB = 0;
    private long                grandTotalTime = 0;
    private boolean             shouldNormalizeName = false;
    private boolean             savingArtwork = true;
    private boolean             processingFiles = false;
    private boolean             includeArtwork = true;

    /**
     * Background scan of the whole library. It fills the row lists and the reports, then builds
     * the visualizations. A cancel takes effect at the next track.
     */
    class FindDupesThread extends Thread
    {
        private boolean         cancel = false;
    private boolean showLibrary = false;

    //------------------------------------------------------------------
    public FindDupesThread(boolean showLibrary)
    {
      this.showLibrary = showLibrary;
    }

        public void run()
        {
            StatusDialog sd = null;
            try
            {
                // Stays true through the whole scan and the visualization build. It is cleared at
                // the end of run even if an exception reached the outer catch.
                processingFiles = true;
                sd = StatusDialog.showStatusDialog(
                        MyReports.this,
                        "Building Visualizations for " + userName
                                + "'s iTunes Music Library",
                        "One moment please.&nbsp;&nbsp;Initializing access to iTunes...");

                libraryPlaylist = controllerForiTunes.getLibraryPlaylist();
                tracks = controllerForiTunes.getLibraryPlaylistTracks();

                IITArtworkCollection artworkCollection = null;
                IITArtwork artwork = null;
                StringBuffer sb = null;
                int percent = -1;
                String lastPercent = null;
                sb = new StringBuffer();
                String trackInfo = null;
                sd.setMessage("Processing your iTunes Music Library...");
                // These are instance fields that persist between scans, so each run resets them to
                // start its totals from zero.
                dupeCount = 0;
                deadCount = 0;
                totalBytes = 0;
                totalBytesDead = 0;
                totalGB = 0;
                totalMB = 0;
                grandTotalBytes = 0;
                grandTotalGB = 0;
                grandTotalMB = 0;
                grandTotalTime = 0;

                JLabel pleaseHouseKeep = new JLabel(
                        "<html><h1><b>Gathering visualization data...</b></h1></html>");
                pleaseHouseKeep.setHorizontalAlignment(SwingConstants.CENTER);
                scrollPanel[0].setViewportView(pleaseHouseKeep);

                listCount = tracks.getCount();
                // Cleared so that a second scan does not append to the rows and maps of the
                // previous one.
                iTunesAllData.clear();
                iTunesDupeOnlyData.clear();
                iTunesDeadOnlyData.clear();
                iTunesAllTrackMap.clear();
                iTunesDupeOnlyTrackMap.clear();
                iTunesDeadOnlyTrackMap.clear();
                tbbuttonReportSlider.setEnabled(false);
                tbbuttonShowLibrary.setEnabled(false);

                // Each scan starts from fresh reports, so a refresh does not add its counts to
                // those of the previous scan or of the loaded visualizations.
                {
                    reports = new Report[REPORT_COUNT];
                    reports[0] = new Report(reportId[0], reportType[0]);
                    reports[1] = new Report(reportId[1], reportType[1]);
                    reports[2] = new Report(reportId[2], reportType[2]);
                    reports[3] = new Report(reportId[3], reportType[3]);
                    reports[4] = new Report(reportId[4], reportType[4]);
                    reports[5] = new Report(reportId[5], reportType[5]);
                    reports[6] = new Report(reportId[6], reportType[6]);
                    reports[7] = new Report(reportId[7], reportType[7]);
                    reports[8] = new Report(reportId[8], reportType[8]);
                    reports[9] = new Report(reportId[9], reportType[9]);
                    reports[10] = new Report(reportId[10], reportType[10]);
                    reports[11] = new Report(reportId[11], reportType[11]);
                    reports[12] = new Report(reportId[12], reportType[12]);
                }
                indicateTableDataChanged(MyReports.this.iTunesTable);
                originals.clear();
                setTopStatus("");

                reports[3].add("Number of Songs:", (int) listCount);
                // The loop is 1-based and runs to listCount inclusive, matching the indices passed
                // to getItemByPlayOrder.
                for (int i = 1; i <= listCount; i++)
                {
                    // Any exception inside one track drops only that track, and the loop goes on
                    // with the next.
                    try
                    {
                        if (cancel)
                            break;
                        Vector aRow = new Vector();
                        Object songTime = null;
                        Object sandBox = null;
                        Object duplicate = null;
                        Object station = null;
                        Object broadcastURL = null;
                        Object show = null;
                        Object channel = null;
                        Object sites = null;
                        Object getBack = null;
                        Object xfer = null;
                        Object empty = null;
                        Object popularity = null;
                        String rating = "";
                        String path = "";
                        Object seconds = null;
                        Object minutes = null;
                        Object size = null;
                        Object bytes = null;
                        Object time = null;
                        int iTunesTime = 0;
                        int minutesInTime = 0;
                        int secondsInTime = 0;
                        long timeInSeconds = -1;
                        Object sourceA = null;
                        Object sourceB = null;
                        IITTrack track = tracks.getItemByPlayOrder(i);

                        String trackID = String.valueOf(track.gettrackID());
                        trackInfo = getTrackInfo(track);
                        String name = track.getName();

                        // Cuts at the first ".m4a" or ".mp3", so "Song.M4A" becomes "Song". A null
                        // name throws and the track is skipped.
                        if (name.toLowerCase().endsWith(".m4a"))
                            name = name.substring(0, name.toLowerCase().indexOf(
                                    ".m4a"));
                        if (name.toLowerCase().endsWith(".mp3"))
                            name = name.substring(0, name.toLowerCase().indexOf(
                                    ".mp3"));
                        if (shouldNormalizeName)
                            name = normalizeName(name);

                        String artist = track.getArtist();
                        Object arranger = null;

                        // Every artwork item of a track is written to the same file name, so with
                        // several items the last one saved remains. Artwork errors are swallowed
                        // so the track is still counted.
                        if (includeArtwork)
                        {
                            artworkCollection = track.getArtwork();
                            if (artworkCollection != null)
                            {
                                try
                                {
                                    int numArtworks = artworkCollection.getCount();
                                    if (numArtworks > 0)
                                    {
                                        for (int a = 1; a <= numArtworks; a++)
                                        {
                                            artwork = artworkCollection.getItem(a);
                                            int format = artwork.getFormat();
                                            String artworkFileName = getTrackArtworkFilename(track);
                                            if (savingArtwork
                                                    && artworkFileName != null)
                                            {
                                                Tools.deleteFile(artworkFileName);
                                                // save artwork image at
                                                // artworkFileName
                                                artwork.SaveArtworkToFile(artworkFileName);
                                            }
                                        }
                                    }
                                }
                                catch (Exception ac)
                                {
                                }
                            }
                        }

                        String album = track.getAlbum();
                        // Upper-casing comes before the lookup, so "Abba" and "ABBA" count as one
                        // artist. The lookup comes before add so that UNIQUE ARTISTS rises once
                        // per new name. Blank or null artists go to "OTHER" and never count as
                        // unique.
                        if (artist != null && artist.trim().length() > 0)
                        {
                            artist = artist.toUpperCase();
                            if (!reports[2].doesNameExist(artist))
                                reports[3].add("UNIQUE ARTISTS");
                            reports[2].add(artist);
                        }
                        else
                            reports[2].add("OTHER");
                        String composer = track.getComposer();
                        String genre = track.getGenre();
                        String kind = track.getKindAsString();
                        if (genre != null)
                        {
                            if (!reports[11].doesNameExist(genre))
                                reports[3].add("Unique Genres");
                            reports[11].add(genre);

                            // Podcast is tested first, so a podcast whose kind mentions video is
                            // counted only as a podcast.
                            if (album != null
                                    && "Podcast".equalsIgnoreCase(genre))
                                reports[4].add(album);
                            else if (album != null
                                    && kind.toLowerCase().indexOf("video") != -1)
                                reports[5].add(genre + " - " + album);
                        }
                        else
                            reports[11].add("Other");

                        if (!reports[6].doesNameExist(kind))
                            reports[3].add("Unique Song File Kinds");
                        reports[6].add(kind);

                        bytes = track.getSize();
                        time = track.getTime();
                        String discNumber = String.valueOf(track.getDiscNumber());
                        String totalDiscs = String.valueOf(track.getDiscCount());
                        String trackNumber = String.valueOf(track.getTrackNumber());
                        String year = String.valueOf(track.getYear());
                        // A year of 0 is treated as unknown: it is shown blank and kept out of
                        // both year reports.
                        if (!"0".equals(year) && year != null
                                && year.length() != 0)
                        {
                            if (!reports[9].doesNameExist(year))
                                reports[3].add("Unique Release Years");
                            reports[9].add(year);
                            reports[10].add(year);
                        }
                        else
                            year = "";
                        String totalTracks = String.valueOf(track.getTrackCount());
                        String dateAdded = track.getDateAdded().toString();
                        String bitRate = String.valueOf(track.getBitRate());
                        String sampleRate = String.valueOf(track.getSampleRate());
                        String playCount = String.valueOf(track.getPlayedCount());

                        // A later track with the same name and artist is a dupe of the first one.
                        duplicate = originals.get(name.toUpperCase() + "|" + artist);
                        if (duplicate == null)
                            originals.put(name.toUpperCase() + "|" + artist, track);
                        else
                            reports[12].add("Duplicate");

                        long fileSize = (long) bytes;
                        grandTotalBytes += fileSize;

                        // Sizes use 1024-based megabytes: under 4,194,304 bytes, then up to
                        // 10,485,760 bytes inclusive, then up to 41,943,040 bytes inclusive, then
                        // above.
                        if (fileSize < FOUR_MB)
                            reports[3].add("Songs < 4MB");
                        else if (fileSize <= TEN_MB)
                            reports[3].add("Songs 4-10MB");
                        else if (fileSize > TEN_MB
                                && fileSize <= FORTY_MB)
                            reports[3].add("Songs 11-40MB");
                        else
                            reports[3].add("Songs > 40MB");

                        // If the location cannot be read, path stays "" and the track is handled
                        // as a dead link.
                        try {
                            path = track.getLocation(); // path to file
                        }
                        catch(Exception e)
                          {
                          }

                        boolean dead = false;
                        if (!Tools.doesFileExist(path)) // Is there a file at the
                                                     // path? If no then add to
                                                     // dead list.
                        {
                            // aRow is still empty here but is the same object filled below, so the
                            // dead list ends up with the full row. If a later step throws, the
                            // dead list keeps the partly filled row.
                            iTunesDeadOnlyTrackMap.put(trackID, track);
                            iTunesDeadOnlyData.add(aRow);
                            dead = true;
                            totalBytesDead += fileSize;
                            ++deadCount;
                            reports[12].add("Dead Link");
                        }

                        // Only tracks whose file exists go into the Artist-Album-Tracks report.
                        if (!dead)
                        {
                            if (artist != null)
                            {
                                artist = artist.toUpperCase();
                                reports[0].addTrack(artist, album, track);
                                reports[0].addAlbum(artist, album);
                            }
                        }
                        // With i = 37 and listCount = 200 this gives 18. lastPercent only changes
                        // at multiples of 5, so the text steps 0, 5, 10 and so on while the bar
                        // moves every track.
                        percent = (int) (i * 100 / listCount);

                        if (i == 0 || percent % 5 == 0)
                            lastPercent = String.valueOf(percent);

                        if (i > 0)
                            sd.setProgress(percent);

                        // The size summary and top status are refreshed only for dead tracks or
                        // tracks with a location.
                        if (dead || (path != null && path.length() > 0))
                        {
                            sb.setLength(0);
                            sb.append("[");
                            sb.append(lastPercent);
                            sb.append("% done] ");
                            sb.append("Processed ");
                            sb.append(i);
                            sb.append(" of ");
                            sb.append(listCount);
                            sb.append(" iTunes Library entries.");
                            totalGB = (totalBytes / GB);
                            totalMB = (totalBytes / MB);
                            sb.append(" (");
                            if ((totalBytes / GB) > 0)
                                sb.append(formatGB(totalGB));
                            else if (totalMB >= 1)
                                sb.append(formatMB(totalMB));
                            else
                                sb.append(formatB((int) totalBytes));
                            sb.append(")");

                            sd.setAdditionalMessage(sb.toString());
                            sd.setAdditionalMessage2(trackInfo);

                            sb.setLength(0);
                            totalGB = (totalBytes / GB);
                            totalMB = (totalBytes / MB);
                            sb.append(" (");
                            if ((totalBytes / GB) > 0)
                                sb.append(formatGB(totalGB));
                            else if (totalMB >= 1)
                                sb.append(formatMB(totalMB));
                            else
                                sb.append(formatB((int) totalBytes));
                            sb.append(")");
                            setTopStatus(sb.toString());
                        }

                        iTunesAllTrackMap.put(trackID, track);
                        if (duplicate != null)
                            iTunesDupeOnlyTrackMap.put(trackID, track);

                        if (duplicate != null)
                        {
                            totalBytes += fileSize;
                            ++dupeCount;
                        }

                        // Row layout is id, name, artist, kind, size, time, album, year, genre,
                        // trackInfo, track, duplicate. Every list built from aRow shares this
                        // order.
                        if (trackID != null)
                            aRow.add(trackID);
                        else
                            aRow.add("");
                        if (name != null)
                            aRow.add(name);
                        else
                            aRow.add("");
                        if (artist != null)
                            aRow.add(artist);
                        else
                            aRow.add("");
                        if (kind != null)
                            aRow.add(kind);
                        else
                            aRow.add("");

                        // 5,767,168 bytes gives "5.5 MB".
                        String megabytes = formatMB(fileSize / MB);

                        aRow.add(megabytes);
                        reports[7].add(megabytes, (fileSize / MBI), 10, "MB");

                        if (time != null)
                        {
                            // The value is divided by 1000 and then split by 60 into m:ss, so
                            // 245000 becomes 245 and then "4:05". Seconds under 10 get a leading
                            // zero.
                            iTunesTime = getTime((String) time);

                            if (duplicate != null)
                                grandTotalTime += iTunesTime;
                        }
                        minutesInTime = (iTunesTime / 1000);
                        String timeString = (minutesInTime / 60) + ":";
                        if (minutesInTime % 60 < 10)
                            timeString += "0";
                        timeString += (minutesInTime % 60);

                        aRow.add(timeString);
                        minutes = (minutesInTime / 60);
                        reports[8].add(timeString, (int) minutes, 10, " minutes");
                        // Buckets use whole minutes, so 10:59 falls in "4-10 minutes".
                        if ((int) minutes < 4)
                            reports[3].add("Songs < 4 minutes");
                        else if ((int) minutes <= 10)
                            reports[3].add("Songs 4-10 minutes");
                        else
                            reports[3].add("Songs > 10 minutes");

                        if (album != null)
                            aRow.add(album);
                        else
                            aRow.add("");
                        if (year != null)
                            aRow.add(year);
                        else
                            aRow.add("");
                        if (genre != null)
                            aRow.add(genre);
                        else
                            aRow.add("");
                        aRow.add(trackInfo);
                        aRow.add(track);
                        aRow.add(duplicate);

                        iTunesAllData.add(aRow);
                        if (duplicate != null)
                            iTunesDupeOnlyData.add(aRow);
                        percent = (int) (i * 100 / listCount);
                        if (i == 0 || percent % 5 == 0)
                            lastPercent = String.valueOf(percent);

                        if (i > 0)
                            sd.setProgress(percent);
    
                        sb.setLength(0);
                        sb.append("[");
                        sb.append(lastPercent);
                        sb.append("% done] ");
                        sb.append("Processed ");
                        sb.append(i);
                        sb.append(" of ");
                        sb.append(listCount);
                        sb.append(" iTunes Library entries.");
                        sd.setAdditionalMessage(sb.toString());
                        sb.setLength(0);
                        sb.append(trackInfo);
                        sd.setAdditionalMessage2(sb.toString());
                        setTopStatus();
                    }
                    catch (Exception e)
                    {

                    }
                }
                // Sorting, playlists and the final status run after the loop, including when it
                // was cancelled.
                sortTable(sortedColumn);
                getPlaylists(sd);
                sd.setProgress(100);
                sb.setLength(0);
                sb.append("[100% done] ");
                sb.append("Processed ");
                sb.append(listCount);
                sb.append(" of ");
                sb.append(listCount);
                sb.append(" iTunes Library entries.");
                totalGB = (totalBytes / GB);
                totalMB = (totalBytes / MB);
                sb.append(" (");
                StringBuffer totalUnit = new StringBuffer();
                if (totalGB > 0)
                {
                    sb.append(formatGB(totalGB));
                    totalUnit.append("GB");
                }
                else if (totalMB >= 1)
                {
                    sb.append(formatMB(totalMB));
                    totalUnit.append("MB");
                }
                else
                {
                    sb.append(formatB((int) totalBytes));
                    totalUnit.append("Bytes");
                }
                sb.append(")");
                sd.setAdditionalMessage(sb.toString());
                setTopStatus();
                setButtonStates();
                // Keeps the 100% message on screen for two seconds before the dialog closes.
                Tools.sleep(2000L);
                sd.setProgress(100);
                if (sd != null)
                    sd.dispose();

                StringBuffer grandTotalUnit = new StringBuffer();
                // determines how to display totalBytes label:
                if ((int) (grandTotalBytes / GB) >= 1)
                    grandTotalUnit.append("GB");
                else if ((int) (grandTotalBytes / MB) >= 1)
                    grandTotalUnit.append("MB");
                else
                    grandTotalUnit.append("Bytes");
                // "Other" counts tracks that are neither dead nor duplicates. For example, 100
                // tracks with 3 dead and 0 duplicates gives 97.
                reports[12].add("Other", (int) (listCount - (dupeCount + deadCount)));

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The flag reads false while initVisualizations runs. This step is reached even after
            // an exception in the scan.
            initialized = false;
            initialized = initVisualizations(sd);

            processingFiles = false;
        }

        public void cancel()
        {
            // Checked at the start of each track, so the current track finishes before the loop
            // stops.
            this.cancel = true;
        }
    }

	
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
				
				String trackInfo = getTrackInfo(iITTrack);
				
				trackInfo = trackInfo.trim();
				// Reports a track as playing only when the current track's info is not blank.
				if (trackInfo != null && trackInfo.length() > 0) {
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
			String trackInfo = null;
			
			if (iITTrack != null) {
				
				buf = new StringBuffer();
				
				// Test if track information is available
				try {
					trackInfo = getTrackInfo(iITTrack);
					trackInfo = trackInfo.trim();
					if (trackInfo != null && trackInfo.length() > 0) {
						
						buf.append("Are you sure you want to stop the current track");
						if (trackInfo != null && trackInfo.trim().length() > 0) {
							buf.append(": ");
							buf.append(trackInfo);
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
					if (trackInfo != null && trackInfo.trim().length() > 0) {
						buf.append(": ");
						buf.append(trackInfo);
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

	
	
	
	static class NestedReport implements Serializable {
		
		/**
		 * nameList and valueList are parallel: index i of each belongs to the same entry. Values
		 * are Integers or Strings, depending on which add overload filled them.
		 */
		private ArrayList nameList = new ArrayList();
		private ArrayList valueList = new ArrayList();;
		
		// Default report type
		private String reportId = null;
		private int reportType = 3;
		
		
		public NestedReport(String reportId, int  reportType) {
			
			this.reportId = reportId;
			this.reportType = reportType;
		}
		
		private String getReportsFolder() {
			return FILENAME_VISUALIZATIONS_PREFIX;
		}
		
		
		
		
		public boolean saveReport() {
			
			return saveReport(this);
		}
		
		
		public boolean saveReport(NestedReport report) {
			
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
		public NestedReport loadReport() {
			
			NestedReport report = null;
			
			try {
				
				String id = reportId;
								
				String pathname = getReportsFolder()+id+".visualizer";
				
				FileInputStream fileInputStream = new FileInputStream(pathname);
				ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
				
				report = (NestedReport) objectInputStream.readObject();
								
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
				String valueText = null;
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
						valueText = st.nextToken();
						
										
						// Integers are always used as values for the sort
						integerValue = new Integer(valueText);
						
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
				Object value = null;
				
				int len = objArray.length;
				
				for (int i = 0; i < len; i++) {
					value = objArray[i];
					if (value instanceof Integer) {
						tmpList.add(String.valueOf(((Integer) value).intValue()));
					} else {
						tmpList.add(value);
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
				Object userObject = defaultGraphCell.getUserObject();
	
				int selectionType = 0;
				final int isArtist = 1;
				final int isAlbum = 2;
				final int isTrack = 3;
	
				// Identify selected cell
				if (userObject instanceof String) {
	
					name = (String) userObject; 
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
	 * Runs createVisualizations on its own thread instead of the caller's.
	 */
	class CreateReportsThread extends Thread {
		
		public CreateReportsThread() {
			
		}
		
		public void run() {
		
			createVisualizations();
		}
	}

	
	
	// The last build started by createVisualizationsOnThread; Print All waits for it.
	private CreateVisualizationsThread createVisualizationsThread = null;

	/**
	 * Waits for the build that the last report selection started and lays out what it shows, so
	 * that the visualization is printed rather than the placeholder.
	 */
	private void waitForVisualization() throws InterruptedException {
		if (createVisualizationsThread != null) {
			createVisualizationsThread.join();
		}
		scrollPanel[0].validate();
	}

	private boolean createVisualizationsOnThread() {
		
		boolean b = false; 
		
		try {
		
			createVisualizationsThread = new CreateVisualizationsThread();
			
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
	
	

    private boolean cellJustSelecting = false;  //used to keep the graph selection events from firing when programatically selecting rather than user selecting.

    /* Set while filling the datasets and used by the ChartMouseListener events (below) */
    private String id = null;

    /*
     * This method creates the visualization (chart, graph, image panel or
     * form) for the report selected in the combo box and shows it in the
     * scroll pane.
     */
    private boolean createVisualizations() {
        boolean vbRC = false;
        // vnViewIndex is 0, so every report is shown in scrollPanel[0].
        final int vnViewIndex = 0;
        /*
         * Initialiaze local variables.
         */
        ArrayList vNames = new ArrayList();
        ArrayList vValues = new ArrayList();
        String vsName = null;
        int vnValue = -1;
        TimeSeries vTimeSeries = null;
        int vnIndex = -1, vnCount = 0;
        String vsCellLabel = null;
        try {
            // The toolbar is disabled while building, so the selected index read below cannot
            // change under the build. It is re-enabled after the outer catch, even on failure.
            tbbuttonPreviousReport.setEnabled(false);
            tbbuttonNextReport.setEnabled(false);
            tbcomboBoxReport.setEnabled(false);
                // Update the display
            JLabel vCover = new JLabel("<html><h1><b>Creating visualization...</b></h1></html>");
            vCover.setHorizontalAlignment(SwingConstants.CENTER);
            // This placeholder stays visible until a visualization replaces the viewport view.
            scrollPanel[vnViewIndex].setViewportView(vCover);

                // Get the selected Report index from the combo box.
            vnIndex = tbcomboBoxReport.getSelectedIndex();
            // The previous graph's cells are discarded, so no highlighted cell from it may be
            // restored.
            lastSelectedCell = null;
                // Get information from the retrieved report.
            vnCount = reports[vnIndex].getReportCount();
            // Type 7 needs its graph and listeners ready before the fill loop. Its cells are added
            // further down, in the branch for the same type.
            if (reports[vnIndex].getReportType() == REPORT_TYPE_GRAPH) {
                    // Create a top-level graph.
                DefaultGraphModel graphModel = new DefaultGraphModel();
                graphCache = new GraphLayoutCache(graphModel,
                                                  new DefaultCellViewFactory());
                graph = new JGraph(graphModel, graphCache);

                graphTrackMouseListener = new GraphTrackMouseListenerAdapter();
                graph.addMouseListener(graphTrackMouseListener);

                    // Use a listener to detect track contained within the group.
                graph.addGraphSelectionListener(new GraphSelectionListener() {
                        public void valueChanged(GraphSelectionEvent e) {
                            IITPlaylist vPlaylist = null;
                            DefaultGraphCell vSelectedCell = null;
                            DefaultGraphCell vCurrentCell = null;
                            IITTrack vTrack = null;
                                // Ignore selections made by the program itself (cellJustSelecting is true if programatically selected)
                            if (cellFinding || cellJustSelecting) {return;}

                            if (e.getCell() instanceof DefaultGraphCell) {
                                vSelectedCell =
                                        (DefaultGraphCell)e.getCell();
                                vCurrentCell = (DefaultGraphCell)graph.
                                         getSelectionCell();
                                // This runs only when the event's cell is no longer the current
                                // selection, that is, when the selection has moved off it or been
                                // cleared.
                                if (vCurrentCell != vSelectedCell) {
                                    // getCellIndex returns -1 for a cell that is not in cells.
                                    // cellTracks is non-null only at track vertices, so artist,
                                    // album, summary and legend cells leave vTrack null.
                                    int vnI = getCellIndex(vSelectedCell);
                                    if (vnI != -1) {
                                        vTrack = cellTracks[vnI];
                                    }

                                    if (lastSelectedCell != null) {
                                        // Same guard as below: the selection events caused by
                                        // recolouring the previously selected cell are ignored.
                                        cellJustSelecting = true;
                                            // change color back to the not playing color
                                        setVertexPlaying(lastSelectedCell,
                                                         trackColorNotPlaying,
                                                         false);
                                        cellJustSelecting = false;
                                    }

                                    // The stop prompt is reached only when the selection was
                                    // cleared, the cell held a track and allowStopTrackPlaying is
                                    // true. The field starts false.
                                    if (vCurrentCell == null && vTrack != null && allowStopTrackPlaying) {
                                        if (!stopTrackPlaying()) {
                                                // Return back to this cell if the user
                                                // doesn't want to play this track.
                                            graph.setSelectionCell(vSelectedCell);
                                        }
                                    }
                                }

                                Object val = vSelectedCell.getUserObject();
                                ImageIcon icon = (ImageIcon)
                                        GraphConstants.
                                        getIcon(vSelectedCell.getAttributes());
                                if (val != null) {
                                    String name = (String)val;
                                }

                                if (vSelectedCell != null) {
                                    int vnCellIndex = getCellIndex(
                                            vSelectedCell);
                                    if (vnCellIndex != -1) {
                                        vTrack = cellTracks[vnCellIndex];
                                        // A track plays on a double-click, or on any selection
                                        // while the browse thread is stepping through cells.
                                        if ( (cellDblClick || cellBrowsing) &&
                                            vTrack != null) {
                                            // Cleared here so that a following single click does
                                            // not play again.
                                            cellDblClick = false;
                                            if (isLimitedTrial())
                                                return;
                                            try {
                                                // A play started by hand stops a running browse.
                                                // During a browse the thread itself makes the
                                                // selection, so it is left running.
                                                if (!cellBrowsing &&
                                                    browseCellsThread != null &&
                                                    browseCellsThread.isAlive()) {
                                                    browseCellsThread.cancel();
                                                }
                                                vPlaylist = (IITPlaylist)
                                                        playlistMap.get(
                                                        "Library");
                                                if (vPlaylist != null) {
                                                    controllerForiTunes.
                                                            setITunesSelectedPlaylist(
                                                            vPlaylist);
                                                }
                                                controllerForiTunes.playTrack(vTrack);
                                                    // Change the color of current cell.
                                                cellJustSelecting = true;
                                                if (lastSelectedCell != null) {
                                                        // Put back the original color.
                                                    setVertexPlaying(
                                                            lastSelectedCell,
                                                            trackColorNotPlaying, false);
                                                }
                                                setVertexPlaying(vSelectedCell,
                                                                 trackColorPlaying, true);
                                                cellJustSelecting = false;

                                                if (!cellBrowsing) {
                                                    setNowPlayingStatus(vTrack);
                                                }
                                                // The checkbox is read again on every play, so a
                                                // change takes effect without a rebuild.
                                                autoSwitchITunes = tbcheckboxAutoSwitch.
                                                        isSelected();
                                                    // Try to get iTunes to the foreground.
                                                if (autoSwitchITunes) {
                                                    // Minimising first and then maximising is the step
                                                    // used to pull iTunes to the front.
                                                    controllerForiTunes.
                                                            minimizeiTunes(true);
                                                    controllerForiTunes.
                                                            maximizeiTunes(true);
                                                }
                                            }
                                            catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        else if (!cellBrowsing &&
                                                 !cellBrowsingState) {
                                            // A new artwork dialog opens only when none is showing
                                            // and the cell carries an icon. cellArtwork has an
                                            // entry only at indices filled from a thumbnail.
                                            if ((cellImageDialog == null ||
                                                 !cellImageDialog.isShowing()) &&
                                                icon != null) {
                                                Thumbnail
                                                        vCellAlbumThumbnail = cellArtwork[
                                                        vnCellIndex];
                                                cellImageDialog = new
                                                        ImageDialog(
                                                        parent,
                                                        vCellAlbumThumbnail.
                                                        getTitle(),
                                                        vCellAlbumThumbnail,
                                                        vCellAlbumThumbnail.
                                                        getOriginal());
                                                // The dialog has just been created, so the focus
                                                // request below is not needed.
                                                return;
                                            }
                                            if (cellImageDialog != null &&
                                                cellImageDialog.
                                                isVisible()) {
                                                cellImageDialog.requestFocus();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // Make the graph not editable
                graph.setEditable(false);
                // Editing is off and cells cannot be cloned, but dragging still moves them.
                graph.setEditClickCount(2);
                graph.setDragEnabled(true);
                graph.setCloneable(false);
                graph.setInvokesStopCellEditing(false);
                graph.setJumpToDefaultPort(true);
                // For type 7 the graph itself is stored as the report's dataset.
                reportDataset[vnIndex] = graph;
            }
                // Create the pie dataset.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE ||
                     reports[vnIndex].getReportType() == REPORT_TYPE_PIE3D) {
                reportDataset[vnIndex] = new DefaultPieDataset();
            }
                // Create the category dataset.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR ||
                     reports[vnIndex].getReportType() == REPORT_TYPE_BAR3D) {
                reportDataset[vnIndex] = new DefaultCategoryDataset();
            }
                // Create the time series dataset.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_TIMESERIES) {
                reportDataset[vnIndex] = new TimeSeriesCollection();
                // Year periods give one data point per release year.
                vTimeSeries = new TimeSeries(reportSeries[vnIndex],
                                             Year.class);
                ( (TimeSeriesCollection)reportDataset[vnIndex]).addSeries(
                        vTimeSeries);
            }
                // Create the empty pie dataset.
            else {
                reportDataset[vnIndex] = new DefaultPieDataset();
            }

            /* Sort the report data for the bar charts. */
            if ( (reports[vnIndex].getReportType() == REPORT_TYPE_BAR) ||
                (reports[vnIndex].getReportType() == REPORT_TYPE_BAR3D)) {
                // Bars are drawn in the order their categories are added to a
                // DefaultCategoryDataset, so sorting has to happen before the fill loop.
                reports[vnIndex].sort();
            }

            /* Fill the dataset. */
            for (int i = 0; i < vnCount; i++) {
                // Each row has its own try, so one bad row is skipped without losing the rows
                // after it.
                try {
                    vsName = reports[vnIndex].getName(i);
                    if (vsName != null) {
                        // The id is read later by every chart click listener through the field,
                        // not from a copy. If vnCount is 0 or every name is null, it keeps the
                        // previous report's id.
                        id = reports[vnIndex].getReportId();
                        vnValue = reports[vnIndex].getValue(i);
                        // A repeated name overwrites the earlier value in both the pie and the
                        // category dataset instead of adding to it.
                        if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE ||
                            reports[vnIndex].getReportType() == REPORT_TYPE_PIE3D) {
                            ( (DefaultPieDataset)reportDataset[vnIndex]).
                                    setValue(vsName, vnValue);
                        }
                        else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR ||
                                 reports[vnIndex].getReportType() == REPORT_TYPE_BAR3D) {
                            ( (DefaultCategoryDataset)reportDataset[vnIndex]).
                                    addValue(vnValue, reportSeries[
                                             vnIndex],
                                             vsName);
                        }
                        else if (reports[vnIndex].getReportType() == REPORT_TYPE_TIMESERIES) {
                            // A name that is not a whole number throws NumberFormatException. A
                            // year already in the series makes TimeSeries.add throw. Either way
                            // the row is dropped by the empty catch and the loop goes on.
                            int vnSeriesYear = Integer.parseInt(vsName);
                            vTimeSeries.add(new Year(vnSeriesYear),
                                            new Integer(vnValue));
                        }
                    }
                }
                catch (Exception ex) {}
            }
                // Switch between the 2D and 3D chart types.
            threeDCharts = tbcheckboxThreeDCharts.isSelected();
            horizontalOrientation = tbcheckboxOrientation.isSelected();
            // The switch rewrites the type stored in the report, so later rebuilds start from the
            // toggled type. It only moves within the pie pair 3/4 and the bar pair 1/2, which
            // share a dataset class, so the dataset already filled above still matches the chart
            // built below.
            if (threeDCharts) {
                if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE) {
                    reports[vnIndex].setReportType(REPORT_TYPE_PIE3D);  //3D pie chart
                }
                else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR) {
                    reports[vnIndex].setReportType(REPORT_TYPE_BAR3D);  //3D bar chart
                }
            }
            else {
                if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE3D) {
                    reports[vnIndex].setReportType(REPORT_TYPE_PIE);  //2D pie chart
                }
                else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR3D) {
                    reports[vnIndex].setReportType(REPORT_TYPE_BAR);  //2D bar chart
                }
            }

                // Create the chart.
            if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE) {
                JFreeChart vChart = ChartFactory.createPieChart(
                        reportTitle[vnIndex],
                        (DefaultPieDataset)reportDataset[vnIndex],
                        true, true, false);
                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(chartPanel);
                chartPanel.setMouseZoomable(true, true);//Allows the user to zoom in on the chart with the mouse.
                chartPanel.addChartMouseListener(new ChartMouseListener() {
                        public void chartMouseClicked(ChartMouseEvent event) {
                            iTunesShowEntity(id, event);
                        }

                        public void chartMouseMoved(ChartMouseEvent event) {}
                    });
                // Tall pies are enlarged so the scroll pane can scroll them. Worked example with a
                // maximum draw height of 600 and 60 slices: height = 60 * (600 / 30) = 1200, and
                // width = 600 * 1.4 = 840. With a height of 1000, 1000 / 30 truncates to 33.
                if (vnCount > 30) {
                    int vnDrawWidth = chartPanel.getMaximumDrawHeight();
                    int vnDrawHeight = chartPanel.getMaximumDrawHeight();
                    Dimension vPanelSize = chart[vnIndex].getSize();
                    vPanelSize.width = (int) (vnDrawWidth * 1.4);
                    vPanelSize.height = vnCount * (vnDrawHeight / 30);
                    chartPanel.setMaximumDrawWidth(vPanelSize.width);
                    chartPanel.setMaximumDrawHeight(vPanelSize.height);
                    chartPanel.setSize(vPanelSize);
                    chartPanel.setPreferredSize(vPanelSize);
                    chart[vnIndex].setSize(vPanelSize);
                    chart[vnIndex].setPreferredSize(vPanelSize);
                }
                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_PIE3D) {
                JFreeChart vChart = ChartFactory.createPieChart3D(reportTitle[vnIndex],
                        (DefaultPieDataset)reportDataset[vnIndex],
                        true, true, false);
                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(chartPanel);
                chartPanel.setMouseZoomable(true, true);//Allows the user to zoom in on the chart with the mouse.
                chartPanel.addChartMouseListener(new ChartMouseListener() {
                    public void chartMouseClicked(ChartMouseEvent event) {
                        iTunesShowEntity(id, event);
                    }
                    public void chartMouseMoved(ChartMouseEvent event) {}
                });
                if (vnCount > 30) {
                    int vnDrawWidth = chartPanel.getMaximumDrawHeight();
                    int vnDrawHeight = chartPanel.getMaximumDrawHeight();
                    Dimension vPanelSize = chart[vnIndex].getSize();
                    vPanelSize.width = (int) (vnDrawWidth * 1.4);
                    vPanelSize.height = vnCount * (vnDrawHeight / 30);
                    chartPanel.setMaximumDrawWidth(vPanelSize.width);
                    chartPanel.setMaximumDrawHeight(vPanelSize.height);
                    chartPanel.setSize(vPanelSize);
                    chartPanel.setPreferredSize(vPanelSize);
                    chart[vnIndex].setSize(vPanelSize);
                    chart[vnIndex].setPreferredSize(vPanelSize);
                }
                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR) {
                final String TITLE=reportTitle[vnIndex];
                JFreeChart vChart = null;
                if (horizontalOrientation) {
                    vChart = ChartFactory.createBarChart(TITLE,
                    		reportY[vnIndex], reportX[vnIndex],
                            (DefaultCategoryDataset) reportDataset[vnIndex],
                            PlotOrientation.HORIZONTAL, true, true, false);
                } else {
                    vChart = ChartFactory.createBarChart(TITLE,
                    		reportY[vnIndex], reportX[vnIndex],
                            (DefaultCategoryDataset) reportDataset[vnIndex],
                            PlotOrientation.VERTICAL, true, true, false);
                }
                CategoryPlot vChartCategoryPlot = vChart.getCategoryPlot();
                CategoryItemRenderer renderer = vChartCategoryPlot.getRenderer();
                renderer.setLabelGenerator(new LabelGenerator());
                renderer.setItemLabelsVisible(true);
                NumberAxis rangeAxis = (NumberAxis)vChartCategoryPlot.getRangeAxis();
                // The values are counts, so ticks are kept to whole numbers.
                rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

                chartPanel = new ChartPanel(vChart);

                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(chartPanel);
                chartPanel.setMouseZoomable(true, true);//Allows the user to zoom in on the chart with the mouse.
                chartPanel.addChartMouseListener(new ChartMouseListener() {
                    public void chartMouseClicked(ChartMouseEvent event) {
                        iTunesShowEntity(id, event);
                    }

                    public void chartMouseMoved(ChartMouseEvent event) {
                    }
                });

                // Worked example with a maximum draw height of 600 and 120 bars: height = 120 *
                // (600 / 50) = 1440, and width = 600 * 1.6 = 960.
                if (vnCount > 50) {
                    int vnDrawWidth = chartPanel.getMaximumDrawHeight();
                    int vnDrawHeight = chartPanel.getMaximumDrawHeight();
                    Dimension vPanelSize = chart[vnIndex].getSize();
                    vPanelSize.width = (int) (vnDrawWidth * 1.6);
                    vPanelSize.height = vnCount * (vnDrawHeight / 50);
                    chartPanel.setMaximumDrawWidth(vPanelSize.width);
                    chartPanel.setMaximumDrawHeight(vPanelSize.height);
                    chartPanel.setSize(vPanelSize);
                    chartPanel.setPreferredSize(vPanelSize);
                    chart[vnIndex].setSize(vPanelSize);
                    chart[vnIndex].setPreferredSize(vPanelSize);
                }
                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_BAR3D) {
                final String TITLE=reportTitle[vnIndex];
                JFreeChart vChart = null;
                if (horizontalOrientation) {
                    vChart =
                        ChartFactory.createBarChart3D(TITLE,
                    		reportY[vnIndex], reportX[vnIndex],
                            (DefaultCategoryDataset) reportDataset[vnIndex],
                            PlotOrientation.HORIZONTAL, true, true, false);
                } else {
                    vChart =
                            ChartFactory.createBarChart3D(
                            		reportTitle[vnIndex],
                            		reportY[vnIndex], reportX[vnIndex],
                            		(DefaultCategoryDataset) reportDataset[vnIndex],
                            		PlotOrientation.VERTICAL, true, true, false);
                }
                CategoryPlot vChartCategoryPlot = vChart.getCategoryPlot();
                CategoryItemRenderer renderer = vChartCategoryPlot.getRenderer();
                renderer.setLabelGenerator(new LabelGenerator());
                renderer.setItemLabelsVisible(true);
                NumberAxis rangeAxis = (NumberAxis)vChartCategoryPlot.getRangeAxis();
                rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(chartPanel);
                chartPanel.setMouseZoomable(true, true);//Allows the user to zoom in on the chart with the mouse.
                chartPanel.addChartMouseListener(new ChartMouseListener() {
                    public void chartMouseClicked(ChartMouseEvent event) {
                        iTunesShowEntity(id, event);
                    }

                    public void chartMouseMoved(ChartMouseEvent event) {}
                });

                if (vnCount > 50) {
                    int vnDrawWidth = chartPanel.getMaximumDrawHeight();
                    int vnDrawHeight = chartPanel.getMaximumDrawHeight();
                    Dimension vPanelSize = chart[vnIndex].getSize();
                    // Worked example with a maximum draw height of 600 and 120 bars: height = 120
                    // * (600 / 50) + 400 = 1840, and width = 600 * (1840 / 600) = 600 * 3 = 1800.
                    // The divisions are integer divisions.
                    vPanelSize.height = vnCount * (vnDrawHeight / 50) + 400;
                    vPanelSize.width = vnDrawWidth * (vPanelSize.height / vnDrawHeight);
                    chartPanel.setMaximumDrawWidth(vPanelSize.width);
                    chartPanel.setMaximumDrawHeight(vPanelSize.height);

                    chartPanel.setSize(vPanelSize);
                    chartPanel.setPreferredSize(vPanelSize);
                    chart[vnIndex].setSize(vPanelSize);
                    chart[vnIndex].setPreferredSize(vPanelSize);
                }
                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_TIMESERIES) {
                final String TITLE=reportTitle[vnIndex];
                JFreeChart vChart =
                        ChartFactory.createTimeSeriesChart(
                        TITLE, reportY[vnIndex], reportX[vnIndex],
                        (XYDataset)reportDataset[vnIndex], true, true, false);

                XYPlot plot = vChart.getXYPlot();
                plot.setBackgroundPaint(Color.lightGray);
                plot.setDomainGridlinePaint(Color.white);
                plot.setRangeGridlinePaint(Color.white);
                plot.setDomainCrosshairVisible(true);
                plot.setRangeCrosshairVisible(true);
                XYItemRenderer r = plot.getRenderer();
                if (r instanceof StandardXYItemRenderer) {
                    StandardXYItemRenderer rr = (StandardXYItemRenderer) r;
                    rr.setPlotShapes(true);
                    rr.setShapesFilled(true);
                    rr.setItemLabelsVisible(true);
                }
                NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
                DateAxis axis = (DateAxis) plot.getDomainAxis();
                // The domain is a date axis, and this format keeps its labels to the year only.
                axis.setDateFormatOverride(new SimpleDateFormat("yyyy"));
                rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(chartPanel);
                chartPanel.setMouseZoomable(true, true);
                chartPanel.addChartMouseListener(new ChartMouseListener() {
                    public void chartMouseClicked(ChartMouseEvent event) {
                        iTunesShowEntity(id, event);
                    }
                    public void chartMouseMoved(ChartMouseEvent event) {}
                });
                if (vnCount > 50) {
                    int vnDrawWidth = chartPanel.getMaximumDrawHeight();
                    int vnDrawHeight = chartPanel.getMaximumDrawHeight();
                    Dimension vPanelSize = chart[vnIndex].getSize();
                    // Worked example with a maximum draw height of 600 and 120 points: height =
                    // 120 * 12 = 1440, and width = 600 * (1440 / 600) = 1200, using integer
                    // division.
                    vPanelSize.height = vnCount * (vnDrawHeight / 50);
                    vPanelSize.width = vnDrawWidth * (vPanelSize.height / vnDrawHeight);
                    chartPanel.setMaximumDrawWidth(vPanelSize.width);
                    chartPanel.setMaximumDrawHeight(vPanelSize.height);
                    chartPanel.setSize(vPanelSize);
                    chartPanel.setPreferredSize(vPanelSize);
                    chart[vnIndex].setSize(vPanelSize);
                    chart[vnIndex].setPreferredSize(vPanelSize);
                }
                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
                // Create the artist-album-track graph.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_GRAPH) {
                // The artist list comes from reports[2], the "By Artist Name" entry in
                // reportTitle, not from this report.
                IITTrack[] vTracks = reports[vnIndex].getTracks();
                String[] vArtists =
                        reports[2].getNames();
                String[] vAlbums = null;
                int vnArtistValue = 0, vnAlbums = 0, vnTrackValue = 0;
                int vnTotal = 0;
                int vnCellIndex = 0;
                DefaultGraphCell vAlbum = null;
                DefaultGraphCell vTrackCell = null;
                DefaultPort vNewPort = null;
                DefaultPort vOldPort = null;
                DefaultPort vAlbumPort = null;
                DefaultPort vTrackPort = null;
                StatusDialog vStatusDialog = StatusDialog.showStatusDialog(this,
                        "Building visualization",
                        "One moment please.&nbsp;&nbsp;" + "Building your graph visualization...",
                        false);
                reports[vnIndex].setGraph(graph);
                try {
                    if (vArtists != null) {
                        vnArtistValue = vArtists.length;
                        // A saved copy is kept so that a later rebuild can still draw the artists
                        // when reports[2] returns null.
                        reports[vnIndex].setArtistsSave(vArtists);
                    }
                    else {
                        if (reports[vnIndex].getArtistsSave() != null) {
                            vArtists = reports[vnIndex].getArtistsSave();
                        }
                    }
                    if (vTracks != null) {
                        vnTrackValue = vTracks.length;
                    }
                    else{
                    	vTracks = reports[vnIndex].getTracks();
                        if (vTracks != null) {
                            vnTrackValue = vTracks.length;
                        }
                    }

                        // Room for the artist, album and track cells with their edges, plus summary and legend.
                    vnAlbums = reports[vnIndex].getAlbumCount();
                    vnTotal = (vnArtistValue * 2) +
                              (vnAlbums * 2) +
                              (vnTrackValue * 3) + 2;
                    cells = new DefaultGraphCell[vnTotal];
                    cellTracks = new IITTrack[vnTotal];
                    cellArtwork = new Thumbnail[vnTotal];
                    getSize();

                    Color vSummaryColor = Color.YELLOW;
                    Color vArtistColor = Color.YELLOW;
                    Color vAlbumColor = Color.ORANGE;

                        // Space objects in their relative local.
                    int vnX = 20;
                    int vnY = 40;
                    StringBuffer vSB = new StringBuffer();
                    // The plural "s" is added for every count except exactly 1, so a count of 0
                    // reads "0 artists".
                    vSB.append(vnArtistValue).append(" artist");
                    if (vnArtistValue != 1) {
                        vSB.append("s");
                    }
                    vSB.append(", ").append(vnAlbums).append(" album");
                    if (vnAlbums != 1) {
                        vSB.append("s");
                    }
                    vSB.append(", ").append(vnTrackValue).append(" track");
                    if (vnTrackValue != 1) {
                        vSB.append("s");
                    }
                    // Index 0 is the summary cell and index 1 is the legend. Artist cells start at
                    // index 2.
                    cells[vnCellIndex] =
                            createVertex(userName + "'s iTunes Music Library.  " +
                                         "SUMMARY: " + vSB.toString(),
                                         vnX, vnY, 300, 80, vSummaryColor, true);
                    vnY += 20;
                    vnCellIndex++;
                    cells[vnCellIndex] =
                            createVertex("LEGEND: " +
                                    "artists - yellow, albums - orange/artwork, tracks  - green, " +
                                    "track playing - blue, (N) - # albums/tracks)",
                                         vnX, vnY, 300, 80, vSummaryColor, true);
                    DefaultGraphCell vLegendCell = cells[vnCellIndex];
                    vnCellIndex++;
                    vnX = 40;
                    vnY += 60;
                    int vnCellLabelWidth = -1;
                    int vnCellLabelWidthTrack = -1;
                    int vnCellLabelHeight = 20;
                    int vnAlbumY = -1;
                    int vnAlbumX = -1;
                    int vnRowBottomY = -1;

                    if (artworkCells == null)
                        artworkCells = new ArrayList();
                    else
                        artworkCells.clear();

                    if (vArtists != null) {
                        for (int nArtistLoop = 0; nArtistLoop < vnArtistValue;
                                        nArtistLoop++) {
                            vAlbums = reports[vnIndex].getAlbums(
                                    vArtists[nArtistLoop]);
                            if (vAlbums != null) {
                                vnAlbums = vAlbums.length;
                            }
                            else {
                                vnAlbums = 0;
                            }

                            vStatusDialog.setMessage(
                                    "Creating artist visualization...");
                            vStatusDialog.setAdditionalMessage2(vArtists[
                                    nArtistLoop]);

                                // Write out the artist label if artist has one or more albums.
                            if (vnAlbums != 0) {
                                // Draw the artist cell.
                                vNewPort = new DefaultPort();
                                // For the first artist this port on the legend starts the artist
                                // chain.
                                vLegendCell.add(vNewPort);
                                vsCellLabel = vArtists[nArtistLoop] + " (" +
                                              vnAlbums +
                                              ")";
                                // The label width is estimated at 8 pixels per character, so "Abba
                                // (3)" gets 64.
                                vnCellLabelWidth = 8 * vsCellLabel.length();
                                cells[vnCellIndex] =
                                        createVertex(vsCellLabel,
                                                     vnX, vnY,
                                                     vnCellLabelWidth,
                                                     vnCellLabelHeight,
                                                     vArtistColor, true);
                                // The first artist drawn is linked from the legend. Each later artist
                                // is linked from the previous artist's port, which makes the artists
                                // one chain.
                                if (vOldPort == null) {
                                    vOldPort = new DefaultPort();
                                    cells[vnCellIndex].add(vOldPort);
                                }
                                else {
                                        // Link this artist to the previous one.
                                    vNewPort = vOldPort;
                                    vOldPort = new DefaultPort();
                                    cells[vnCellIndex].add(vOldPort);
                                }
                                vnCellIndex++;
                                cells[vnCellIndex] =
                                        createEdge(vNewPort, vOldPort);
                                vnCellIndex++;
                                // The first album is linked from its artist. Later albums are
                                // linked from the previous album.
                                DefaultPort vAlbumLinkPort = vOldPort;
                                ImageIcon vArtwork = null;
                                // The albums start 20 pixels to the right of the artist label, on
                                // the artist's row.
                                vnAlbumX = vnX + vnCellLabelWidth + 20;
                                vnAlbumY = vnY;
                                // vnRowBottomY tracks the lowest track position in this artist's row and
                                // sets where the next artist begins.
                                vnRowBottomY = vnY;

                                /* Now write out the albums for the artist. */
                                int vnAlbumCellWidth = -1;
                                for (int nAlbumLoop = 0;
                                             nAlbumLoop < vnAlbums;
                                             nAlbumLoop++) {
                                    vStatusDialog.setMessage(
                                            "Creating album visualization...");
                                    vStatusDialog.setAdditionalMessage2(
                                            vAlbums[nAlbumLoop]);

                                        // Link this album to the previous one.
                                    if (nAlbumLoop > 0) {
                                        vAlbumLinkPort = vAlbumPort;
                                        vAlbum.add(new DefaultPort());
                                    }

                                    vTracks =
                                            reports[vnIndex].getAlbumTracks(
                                            vArtists[
                                            nArtistLoop],
                                            vAlbums[nAlbumLoop]);
                                    if (vTracks != null) {
                                        vnTrackValue = vTracks.length;
                                    }
                                    else {
                                        vnTrackValue = 0;
                                    }

                                        // Write out the album label.
                                    vsCellLabel = vAlbums[nAlbumLoop] + " (" +
                                            vnTrackValue + ")";
                                    // With artwork on, the album cell is as wide as the artwork.
                                    // Without it, the width is 7 pixels per character of the
                                    // label.
                                    if (cellUseAlbumArtwork && cellArtworkSize != 0) {
                                        vnAlbumCellWidth =  cellArtworkSize;
                                    }
                                    else {
                                        vnAlbumCellWidth = 7 * vsCellLabel.length();
                                    }

                                    /* Write out the album artwork, or a text cell when there is none. */
                                    if (cellUseAlbumArtwork && cellArtworkSize != 0) {
                                        vArtwork = getArtworkImage(
                                                vArtists[nArtistLoop],
                                                vAlbums[nAlbumLoop]);
                                        if (vArtwork != null) {
                                            vSB.setLength(0);
                                            if (vArtists[nArtistLoop] != null) {
                                                vSB.append(vArtists[nArtistLoop]);
                                            }
                                            if (vAlbums[nAlbumLoop] != null) {
                                                vSB.append(" - ").append(vAlbums[nAlbumLoop]);
                                            }
                                            Thumbnail vThumbnail = Thumbnail.getThumbnail(vSB.toString(),
                                                    vArtwork, cellArtworkSize, cellArtworkSize, true);
                                            if (vThumbnail != null) {
                                                cells[vnCellIndex] = createImageVertex(parent, vThumbnail,
                                                        vsCellLabel, vnAlbumX, vnAlbumY, cellArtworkSize,
                                                        cellArtworkSize, vAlbumColor, true);
                                                artworkCells.add(cells[vnCellIndex]);
                                                // The thumbnail is stored at the cell's own index so
                                                // that the selection listener can open it later.
                                                cellArtwork[vnCellIndex] = vThumbnail;
                                            }
                                            else {
                                                vnAlbumCellWidth = 7 * vsCellLabel.length();
                                                cells[vnCellIndex] = createVertex(vsCellLabel,
                                                        vnAlbumX, vnAlbumY, vnAlbumCellWidth,
                                                        vnCellLabelHeight, vAlbumColor, true);
                                            }
                                        }
                                        else {
                                            vnAlbumCellWidth = 7 * vsCellLabel.length();
                                            cells[vnCellIndex] = createVertex(vsCellLabel,
                                                    vnAlbumX, vnAlbumY, vnAlbumCellWidth,
                                                    vnCellLabelHeight, vAlbumColor, true);
                                        }
                                    }
                                    else {
                                        cells[vnCellIndex] = createVertex(vsCellLabel,
                                                vnAlbumX, vnAlbumY, vnAlbumCellWidth,
                                                vnCellLabelHeight, vAlbumColor, true);
                                    }

                                    vAlbumPort = new DefaultPort();
                                    cells[vnCellIndex].add(vAlbumPort);
                                    vAlbum = cells[vnCellIndex];
                                    vnCellIndex++;
                                    cells[vnCellIndex] =
                                            createEdge(vAlbumLinkPort, vAlbumPort);
                                    vnCellIndex++;

                                        // Create a new cell for each track in the artist's album.
                                    int vnMaxTrackWidth = 0;
                                    if (vTracks != null) {
                                        int vnMax = vTracks.length;
                                        DefaultPort vTrackLinkPort = vAlbumPort;
                                        int vnTrackX = vnAlbumX;
                                        // Tracks start 10 pixels below the artwork, or 20 pixels
                                        // below a text album cell.
                                        int vnTrackY = vnAlbumY;
                                        if (vArtwork != null) {
                                            vnTrackY += cellArtworkSize + 10;
                                        }
                                        else {
                                            vnTrackY += 20;
                                        }
                                        for (int j = 0; j < vnMax; j++) {
                                            vStatusDialog.setMessage("Creating track visualization...");
                                            vStatusDialog.setAdditionalMessage2(vTracks[j].getName());
                                                // Link this track to the previous one.
                                            if (j > 0) {
                                                vTrackLinkPort = vTrackPort;
                                                vTrackCell.add(new DefaultPort());
                                            }
                                            vsCellLabel = vTracks[j].getName();
                                            vnCellLabelWidthTrack = 7 * vsCellLabel.length();
                                            cells[vnCellIndex] = createVertex(vsCellLabel, vnTrackX, vnTrackY,
                                                    vnCellLabelWidthTrack, vnCellLabelHeight, trackColor, true, false);
                                            // The width is taken from the bounds the vertex
                                            // actually got, rather than from the estimate passed
                                            // in.
                                            int vnTrackCellWidth = (int) ((Rectangle2D.Double) GraphConstants.getBounds(
                                                    cells[vnCellIndex].getAttributes())).width;
                                            if (vnTrackCellWidth > vnMaxTrackWidth) {
                                                vnMaxTrackWidth = vnTrackCellWidth;
                                            }
                                            vTrackPort = new DefaultPort();
                                            cells[vnCellIndex].add(vTrackPort);
                                            vTrackCell = cells[vnCellIndex];
                                            // Only track vertices get a cellTracks entry. The
                                            // selection listener uses this to tell tracks apart
                                            // from other cells.
                                            cellTracks[vnCellIndex] = vTracks[j];
                                            vnCellIndex++;
                                            vnTrackY += 20;
                                            // The first track is linked from its album. Each later
                                            // track is linked from the track above it.
                                            cells[vnCellIndex] = createEdge(vTrackLinkPort, vTrackPort, false);
                                            vnCellIndex++;
                                        }
                                        if (vnTrackY > vnRowBottomY) {
                                            vnRowBottomY = vnTrackY;
                                        }
                                    }
                                        // Compute where to put the next album.
                                    if (vnMaxTrackWidth + 10 > vnAlbumCellWidth + 10) {
                                        vnAlbumX = vnAlbumX + vnMaxTrackWidth + 10;
                                    }
                                    else {
                                        vnAlbumX = vnAlbumX + vnAlbumCellWidth + 10;
                                    }
                                }
                                    // Compute where to put the next artist.
                                vnY = vnRowBottomY + 20;
                            }
                        }
                        // This compaction keeps every index unchanged, because the loop stops at
                        // the first null and the cells were filled from index 0 without gaps. So
                        // cellTracks and cellArtwork, which are indexed by the same positions,
                        // still line up with cells after the array is shortened.
                        ArrayList vOut = new ArrayList();
                        int vnCellsLength = cells.length;
                        for (int i = 0; (i < vnCellsLength) && cells[i] != null; i++) {
                            vOut.add(cells[i]);
                        }
                        cells = (DefaultGraphCell[])
                                vOut.toArray(new DefaultGraphCell[0]);
                        graphCache.insert(cells);
                    }
                    if (vStatusDialog != null) {
                        vStatusDialog.setProgress(100);
                    }

                    chart[vnIndex].removeAll();
                    chart[vnIndex].add(graph, BorderLayout.CENTER);
                    chart[vnIndex].addMouseListener(graphTrackMouseListener);
                    scrollPanel[vnViewIndex].addMouseListener(graphTrackMouseListener);
                    scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs whether the build succeeded or failed, so the status dialog never
                // stays open.
                if (vStatusDialog != null) {
                    vStatusDialog.dispose();
                }
            }
                // Create the image panel visualization.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_ARTWORK) {
                new JPanel(new BorderLayout());
                String[] vNamesArray = reports[vnIndex].getNames();
                String[] vValuesArray = reports[vnIndex].getValues();
                MyImagePanel pnlImage = new MyImagePanel(
                        reportTitle[vnIndex],
                        vNamesArray, vValuesArray);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(pnlImage, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(null);

                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
                // Create the form visualization.
            else if (reports[vnIndex].getReportType() == REPORT_TYPE_INFO) {
                Report[] vArray = new Report[2];
                vArray[0] = reports[vnIndex];
                // The form combines this report with the song file kind report.
                vArray[1] = reports[6];  //BY SONG FILE KIND
                new JPanel(new BorderLayout());
                MyForm pnlImage = new MyForm(vArray);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(pnlImage, BorderLayout.CENTER);
                chart[vnIndex].setChartPanel(null);

                scrollPanel[vnViewIndex].setViewportView(chart[vnIndex]);
            }
            scrollPanel[vnViewIndex].invalidate();
            // The result is true only when the whole build finished without an exception.
            vbRC = true;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        tbbuttonPreviousReport.setEnabled(true);
        tbbuttonNextReport.setEnabled(true);
        tbcomboBoxReport.setEnabled(true);
        return vbRC;
    } // createVisualizations

	private JCheckBox tbcheckboxAutoSwitch = null;           // config option:  auto switching to iTunes
	private JCheckBox tbcheckboxAutoShowSelections = null;   // config option:  auto showing selections dialog in iTunes
	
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
			if (this.type >= TYPE_PLAYLISTS && this.type <= TYPE_COMPOSERS){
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
				case TYPE_PLAYLISTS: {
					isPlayed = iTunesShowPlaylists(id, category, playDefault);
					break;
				}
				case TYPE_ARTISTS: {
					isPlayed = iTunesShowRelatedArtists(id, category, playDefault);
					break;
				}
				case TYPE_ALL: {
					isPlayed = iTunesShowRelatedAll(id, category, playDefault);
					break;
				}
				case TYPE_VISIBLE: {
					isPlayed = iTunesShowRelatedVisible(id, category, playDefault);
					break;
				}
				case TYPE_SONGNAMES: {
					isPlayed = iTunesShowRelatedSongNames(id, category, playDefault);
					break;
				}
				case TYPE_ALBUMS: {
					isPlayed = iTunesShowRelatedAlbums(id, category, playDefault);
					break;
				}
				case TYPE_COMPOSERS: {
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
		int type = TYPE_PLAYLISTS;
		try {
			if (category == null){
				return type;
			}
		
			// These indices into reportId must stay in step with the order of that array.
			if (id.equalsIgnoreCase(reportId[1])){             // "Playlists"
				type = TYPE_PLAYLISTS;
			} else if (id.equalsIgnoreCase(reportId[2])){      // "Artist Name"
				type = TYPE_ARTISTS;
			} else if (id.equalsIgnoreCase(reportId[4])){      // "Podcast"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[5])){      // "Video"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[6])){      // "Song File Kind"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[7])){      // "File Size"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[8])){      // "Playing Time"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[9])){      // "Year Released Bar"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[10])){     // "Year Released Time Series"
				type = TYPE_ALL;
			} else if (id.equalsIgnoreCase(reportId[11])){     // "Genre"
				type = TYPE_ALL;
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
				tracks = ((IITTrack[]) list.toArray(new IITTrack[0]));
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
				trackInfo = (String[]) list.toArray(new String[0]);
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
	


	/**
	 * Static, so its value is shared across all MyReports instances.
	 */
	private static boolean cellDblClick = false; // flag to indicate if the current double click action on cell should run

	/**
	 * Searches the library by artist (search field 2) and plays one match. It returns false when
	 * nothing matches or the controller throws, because the inner catch swallows the exception. It
	 * returns true after playing, or when track selection is abandoned. With forceControllerMethod
	 * set, no cursor change or dialog happens and the first match plays.
	 */
	public boolean iTunesShowRelatedArtists(String selectedValue, String selectedArtist, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: artists
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedArtist, 2);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							// The wait cursor is shown only for more than 100 matches and only
							// when UI is allowed. It is reset a few lines below, after the track
							// array and display strings are built.
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						// The first match is the default. It plays when there is a single match,
						// when auto-show is off, or when forceControllerMethod is set.
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}

						// The checkbox is read on every call, so toggling it takes effect on the
						// next search without any listener.
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							// The chooser is offered only for two or more matches. A single match
							// plays directly.
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedArtist + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								// A result of -1 returns true without playing anything. It comes
								// from a cancelled dialog, or is left at -1 when
								// useDialogTrackSelection is false. So true from this method does
								// not prove a track was played.
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}

						this.getTrackInfo(track);
						// The playlist is switched only when the shared map holds a "Library"
						// entry. Otherwise the track plays without touching the selected playlist.
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						// The auto-switch checkbox is also read fresh here. Minimize and maximize
						// run only when it is ticked.
						this.autoSwitchITunes = this.tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * Same flow as iTunesShowRelatedArtists, but searching all fields (code 0). Unlike the other
	 * variants, failures inside the inner block are printed rather than swallowed.
	 */
	public boolean iTunesShowRelatedAll(String selectedValue, String selectedText, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: all
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedText, 0);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedText + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}
	
	/**
	 * Same flow as iTunesShowRelatedArtists, searching the visible fields (code 1).
	 */
	public boolean iTunesShowRelatedVisible(String selectedValue, String selectedText, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: visible
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedText, 1);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedText + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;

								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}
	

	/**
	 * Same flow as iTunesShowRelatedArtists, searching song names (code 5).
	 */
	public boolean iTunesShowRelatedSongNames(String selectedValue, String selectedTitle, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: song names
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedTitle, 5);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedTitle + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}


	/**
	 * Same flow as iTunesShowRelatedArtists, searching albums (code 3).
	 */
	public boolean iTunesShowRelatedAlbums(String selectedValue, String selectedAlbum, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: albums
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedAlbum, 3);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedAlbum + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");
						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) {
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * Same flow as iTunesShowRelatedArtists, searching composers (code 4).
	 */
	public boolean iTunesShowRelatedComposers(String selectedValue, String selectedName, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: composers
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedName, 4);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedName + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;

								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);

						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}


	class MyXYToolTipGenerator extends org.jfree.chart.labels.StandardXYToolTipGenerator {

		public MyXYToolTipGenerator() {
			super();
		}
	}

	class MyForm extends JPanel {

		/**
		 * Flattens the names and values of all reports, in report order, into one label/value
		 * list. Each report's values must be at least as long as its names. Otherwise the index
		 * exception escapes this constructor, since this loop has no try.
		 */
		public MyForm(Report[] reports) {
			super();

			java.util.ArrayList allNames = new java.util.ArrayList();
			java.util.ArrayList allValues = new java.util.ArrayList();
			String[] names = null;
			String[] values = null;

			int nreports = reports.length;
			int nnames = 0;
			int size = 0;

			for(int reportNum = 0; reportNum < nreports; reportNum++) {
				names = reports[reportNum].getNames();
				values = reports[reportNum].getValues();
				size = names.length;
				for(int i = 0; i < size; i++) {
					allNames.add(names[i]);
					allValues.add(values[i]);
				}
			}

			initForm((String[])(allNames.toArray(new String[0])), (String[])(allValues.toArray(new String[0])));
		}

		public MyForm(String[] labels, String[] values) {
			super();
			initForm(labels, values);
		}

		private boolean initForm(String[] labels, String[] values) {
			boolean ok = false;
			try {
				JLabel l;
				int numPairs = labels.length;
				//Create and populate the panel.
				setLayout(new GridLayout(0, 2));
				Font mainFont = new Font("Helvetica", 16, 0);
				Font headerFont = new Font("Helvetica", 16, 1);
				this.setFont(mainFont);

				// Each label gets two trailing spaces as a gap before its value. If values is
				// shorter than labels, the exception is caught, the panel keeps the pairs added so
				// far, and initForm returns false.
				for(int i = 0; i < numPairs; i++) {
					l = new JLabel(labels[i] + "  ");
					l.setHorizontalAlignment(JLabel.RIGHT);
					add(l);
					l = new JLabel(values[i]);
					l.setHorizontalAlignment(JLabel.LEFT);
					add(l);
				}
				ok = true;
			}
			catch(Exception e) {

			}

			return ok;
		}
	}

	class SpringForm extends JPanel {

		/**
		 * Same flattening as MyForm, with the same precondition on each report's values length.
		 */
		public SpringForm(Report[] reports) {
			super();

			java.util.ArrayList allNames = new java.util.ArrayList();
			java.util.ArrayList allValues = new java.util.ArrayList();
			String[] names = null;
			String[] values = null;

			int nreports = reports.length;
			int nnames = 0;
			int size = 0;

			for(int reportNum = 0; reportNum < nreports; reportNum++) {
				names = reports[reportNum].getNames();
				values = reports[reportNum].getValues();
				size = names.length;
				for(int i = 0; i < size; i++) {
					allNames.add(names[i]);
					allValues.add(values[i]);
				}
			}

			initForm((String[])(allNames.toArray(new String[0])), (String[])(allValues.toArray(new String[0])));
		}

		public SpringForm(String[] labels, String[] values) {
			super();
			initForm(labels, values);
		}

		/**
		 * Lays the pairs out as a two-column SpringLayout grid.
		 */
		private boolean initForm(String[] labels, String[] values) {
			boolean ok = false;
			try {
				JLabel l;
				int numPairs = labels.length;
				//Create and populate the panel.
				setLayout(new SpringLayout());
				Font mainFont = null;
				Font headerFont = null;

				// Exactly two children per pair must be added. makeCompactGrid expects numPairs *
				// 2 components and lays them out as numPairs rows by 2 columns.
				for(int i = 0; i < numPairs; i++) {
					// TRAILING pushes the label text against its value. setLabelFor links the two
					// for accessibility and mnemonics.
					l = new JLabel(labels[i], JLabel.TRAILING);
					add(l);
					JLabel valueLabel = new JLabel(values[i]);
					l.setLabelFor(valueLabel);
					add(valueLabel);
				}

				//Lay out the panel.
				SpringUtilities.makeCompactGrid(this, numPairs, 2, 60, 60, 60, 60);
				ok = true;
			}
			catch(Exception e) {

			}

			return ok;
		}
	}

	class MyImagePanel extends javax.swing.JScrollPane {

		/**
		 * Scroll steps follow the font of chart[0]: one line height per vertical step, and the
		 * widest character advance per horizontal step.
		 */
		public MyImagePanel(String mainLabel, String[] labels, String[] filepaths) {
			super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			FontMetrics fontMetrics = chart[0].getFontMetrics(chart[0].getFont());
			int fHeight = fontMetrics.getHeight();
			int fWidth = fontMetrics.getMaxAdvance();
			int numItems = filepaths.length;

			JPanel vectored = new JPanel(new java.awt.BorderLayout());
			JPanel flow = new JPanel(new java.awt.FlowLayout());

			int maxLen = 0;

			javax.swing.JScrollBar vsb = new javax.swing.JScrollBar(Adjustable.VERTICAL);
			javax.swing.JScrollBar hsb = new javax.swing.JScrollBar(Adjustable.HORIZONTAL);

			vsb.setUnitIncrement(fHeight);
			hsb.setUnitIncrement(fWidth);

			this.setVerticalScrollBar(vsb);
			this.setHorizontalScrollBar(hsb);

			JPanel headerPanel = new JPanel(new BorderLayout());

			String title = mainLabel;
			JLabel labelMainTitle = new JLabel(title);
			labelMainTitle.setHorizontalAlignment(JLabel.CENTER);
			labelMainTitle.setFont(new Font("Helvetica", 16, 1));
			headerPanel.add(labelMainTitle, BorderLayout.CENTER);

			headerPanel.setBorder(Borders.emptyBiggestPaddedBorder);

			vectored.add(headerPanel, BorderLayout.NORTH);
			vectored.add(flow, BorderLayout.CENTER);

			this.setViewportView(vectored);
			// Images are added on a separate thread, so this constructor returns at once. The flow
			// panel starts empty and fills as the thread adds each image.
			new AddImagesThread(flow, labels, filepaths).start();
		}
	}

	/**
	 * Fills the given panel with one ImagePanel per file path, then sizes the panel so the
	 * enclosing scroll pane can scroll over all of it.
	 */
	class AddImagesThread extends Thread {

		private org.jfree.chart.ChartPanel chartPanel = null;
		private javax.swing.JPanel imageHolderPanel = null;
		private String[] names = null;
		private String[] urls = null;

		public AddImagesThread(javax.swing.JPanel imageHolderPanel, String[] labels, String[] filepaths) {
			this.chartPanel = chartPanel;
			this.imageHolderPanel = imageHolderPanel;
			this.names = labels;
			this.urls = filepaths;
		}

		public void run() {
			try {
				Font headerFont = null;
				Dimension d = null;
				ImageIcon icon = null;
				int iconWidth = 0;
				int iconHeight = 0;
				int maxLen = 0;
				Font labelFont = null;
				int size = urls.length;

				JPanel labels_icon = null;
				int maxTitle = -1;
				int idHeight = 0;
				int rwidth = 0;
				int numPics = 0;

				labelFont = new Font("Helvetica", 30, 0);
				JLabel l = null;

				// names must be at least as long as urls. Otherwise the index exception is
				// printed, and the images after that point are never added or sized.
				for(int i = 0; i < size; i++) {
					icon = new ImageIcon(urls[i]);
					iconWidth = icon.getIconWidth();
					iconHeight = icon.getIconHeight();

					labels_icon = new JPanel(new BorderLayout());
					labels_icon.add(new ImagePanel(MyReports.this, names[i], icon, ARTWORK_THUMBNAIL_WIDTH, ARTWORK_THUMBNAIL_HEIGHT, true), BorderLayout.CENTER);
					imageHolderPanel.add(labels_icon);
				}

				String title = "";
				if(size > 0)
					title = reportTabbedPanel.getTitleAt(0);

				// The width is fixed at 1024. With 210-pixel cells that gives 1024 / 210 = 4 per
				// row after integer division.
				d = imageHolderPanel.getSize();
				d.width = 1024;

				int width = 210;
				int numPerRow = d.width / width;

				// Worked example: 10 names give 3 rows, a height of 3 * 210 = 630 pixels. No names
				// give height 0.
				int rows = (names.length + numPerRow - 1) / numPerRow * width;

				d.height = rows;

				// setPreferredSize is what the scroll pane's viewport uses. validate lays out the
				// newly added panels, then repaint draws them.
				imageHolderPanel.setSize(d);
				imageHolderPanel.setPreferredSize(d);
				imageHolderPanel.validate();

				imageHolderPanel.repaint();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

  
  /**
   * Unless this is cleared, removing an entry also deletes its file from disk.
   */
  private boolean removeActualFile = true;
  
  /**
   * Removes the library entry for each selected row, optionally deletes its file, and then reports
   * the count removed or failed.
   */
  class RemoveLibraryFileDupesThread extends Thread {
    public RemoveLibraryFileDupesThread() {
    }
    public void run() {
      StatusDialog statusDialog = null;
      IITTrack track = null;
      int errorCount = 0;
      StringBuffer status = null;
      int removed = 0;
      // Any exception in this block is dropped silently, and the code goes straight to the reload
      // check.
      try {
        int selectedRows[] = iTunesTable.getSelectedRows();
        int selectedRowsLength = selectedRows.length;
        String trackID = null;
        String trackLocation = null;
        status = new StringBuffer();
        status.setLength(0);
        status.append("One moment please.  Removing ");
        status.append(selectedRowsLength);
        if (showingOnlyDead) {
          status.append(" dead link");
        } else {
          status.append(" dupe");
        }
        status.append(" entr");
        if (removed == 1) {
          status.append("y");
        } else {
          status.append("ies from iTunes Music Library...");
        }
        String title = "Remove iTunes Music Library Duplicates";
        if (showingOnlyDead) {
          title = "Remove iTunes Music Library Dead Links";
        }
        statusDialog = StatusDialog.showStatusDialog(MyReports.this, title, status.toString());
        for(int i = 0; i < selectedRowsLength; i++) {
          track = getTrackForRow(selectedRows[i]);
          trackID = getTrackIdForRow(selectedRows[i]);
          status.setLength(0);
          int percentDone = 0;
          // The last row always reports 100%, and the others report (i * 100) / n with integer
          // division. With 4 rows that gives 0, 25, 50, then 100 instead of 75.
          if (i == (selectedRowsLength - 1)) {
            percentDone = 100;
          } else {
            percentDone = (i * 100) / selectedRowsLength;
          }
          status.append('[');
          status.append(percentDone);
          status.append("% done] ");
          status.append("Removing the track: ");
          status.append(getTrackInfo(track));
          statusDialog.setAdditionalMessage(status.toString());
          // The location is read before the entry is removed, and the file delete below uses this
          // saved path.
          trackLocation = track.getLocation();
          if (removePlayListEntry(track, trackID)) {
            if (removeActualFile) {
              // A failed file delete is only printed. The entry still counts as removed, so the
              // result reflects library entries, not files on disk.
              try {
                Tools.deleteFile(trackLocation);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            removed++;
          }
        }
        // The status dialog stays up for three seconds after the last row before it is disposed.
        Tools.sleep(3000);
        String message =  null;
        statusDialog.dispose();
        // The removal and select-none controls are switched off only when every selected row was
        // removed.
        if (removed == selectedRows.length) {
          tbbuttonRemoveLibraryDupes.setEnabled(false);
          tbbuttonRemoveLibraryFileDupes.setEnabled(false);
          tbbuttonSelectNone.setEnabled(false);
          tbbuttonSelectAll.setEnabled(true);
          selectNoneMenu.setEnabled(false);
          selectAllMenu.setEnabled(true);
          status.setLength(0);
          status.append("Removed ");
          status.append(removed);
          if (showingOnlyDead) {
            status.append(" dead link");
          } else {
            status.append(" dupe");
          }
          status.append(" entr");
          if (removed == 1) {
            status.append("y");
          } else {
            status.append("ies");
          }
          status.append(".");
          message = status.toString();
          Tools.displayMessage(MyReports.this, message);
        } else {
          // The error count is the number of selected rows not removed, for example 5 selected and
          // 3 removed gives 2.
          errorCount = selectedRows.length - removed;
          status.setLength(0);
          status.append("An error was encountered removing ");
          status.append(errorCount);
          if (showingOnlyDead) {
            status.append(" dead link");
          } else {
            status.append(" dupe");
          }
          status.append(" entr");
          if (showLibrary) {
            status.append("An error was encountered removing ");
            status.append(errorCount);
            status.append(" entr");
          }
          if (errorCount == 1) {
            status.append("y");
          } else {
            status.append("ies");
          }
          status.append(".");
          message = status.toString();
          Tools.displayErrorMessage(MyReports.this, message);
        }
      } catch (Exception e) {
        if (statusDialog != null) statusDialog.dispose();
        Tools.displayErrorMessage(MyReports.this, "An error was encountered removing the selected entries.");
      }
      // This sits outside the try, so the library reloads whenever anything was removed, even if a
      // later row threw.
      if (removed != 0) {
        showLibraryWithDupesSelected();
      }
    }
  }
  
  class PlaySongThread extends Thread {
    private boolean result = false;
    private String trackID = null;
    private IITTrack track = null;
    private String trackInfo = null;
    private int trackIndex = 0;
    private boolean random = false;
    private boolean all = false;
    private boolean cancel = false;
    public PlaySongThread(String trackID, IITTrack track, String trackInfo, int trackIndex, boolean random, boolean all) {
      this.trackID = trackID;
      this.track = track;
      this.trackInfo = trackInfo;
      this.trackIndex = trackIndex;
      this.random = random;
      this.all = all;
    }
    public void cancel() {
      this.cancel = true;
    }
    public void run() {
      StatusDialog statusDialog = null;
      try {
        int selectedRow = trackIndex;
        // The row is selected before the dialog opens, so the table shows which track is being
        // played.
        selectRow(selectedRow);
        statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Play Using iTunes", "One moment please.  Using iTunes to play the file...");
        statusDialog.setAdditionalMessage2(trackInfo);
        controllerForiTunes.playTrack(track);
        if (random) {
          // wait until the track has finished playing, then pick another row at random
          while (controllerForiTunes.getCurrentTrack() == track) {
            Tools.sleep(1000);
          }
          int count = iTunesTable.getRowCount();
          Random rand = new Random();
          // Random.nextInt throws IllegalArgumentException when the table has no rows. The catch
          // below swallows it, and the dialog is still closed.
          int randomNumber = rand.nextInt(count);
          trackIndex = randomNumber;
          trackID = getTrackIDForRow(trackIndex);
          track = getTrackForRow(trackIndex);
        }
      } catch (Exception e) {
      }
      if (statusDialog != null) {
        // The dialog stays open two seconds after playback starts or fails.
        Tools.sleep(2000);
        statusDialog.dispose();
      }
    }
    public boolean getResult() {
      return result;
    }
  }
  
  public String formatB(int value) {
    return formatB(String.valueOf(value));
  }
  /**
   * Returns null if Formatter rejects the value; the exception is only printed.
   */
  public String formatB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsInteger(value));
      retVal += " bytes";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  public String formatMB(double value) {
    return formatMB(String.valueOf(value));
  }
  /**
   * Returns null on a formatting failure, as formatB does.
   */
  public String formatMB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsDouble(value));
      retVal += " MB";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  public String formatGB(double value) {
    return formatGB(String.valueOf(value));
  }
  /**
   * Returns null on a formatting failure, as formatB does.
   */
  public String formatGB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsDouble(value));
      retVal += " GB";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  
}
