/*
 * Exercises the whole program by starting MyReports.main on a daemon thread and driving it through
 * its own windows. The tests share the static frame mr and a second controller, itunes, which
 * checks what the player is doing. The program builds and rescans on other threads, so most steps
 * post a click with invokeLater and then poll with until or await, or run a change with
 * invokeAndWait. Private state is read and written by reflection through get, set, field and call.
 * The preferences file and the saved visualization files are deleted before the first start and
 * after the last job.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.renvenia.jbrowser.JBrowser;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.JController;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The running program, job by job: started once through the trial and driven as a user does, then
 * started again on the saved visualizations (j09). Job 7 runs before job 6 so that the trial's
 * three free tries run out in job 6.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyReportsTest
{
  /**
   * The per-user preferences file: clean deletes it, j08 reads it back and j12 swaps it for a
   * folder.
   */
  static final File PREFS = new File("config/" + MyReports.userName + "_preferences.cfg");
  static MyReports mr;
  /**
   * Used only to check the player's current track and volume.
   */
  static JController itunes;
  static boolean trialShown, activatedAtStart;

  @BeforeClass
  public static void start() throws Exception
  {
    // With no saved visualizations, the first start asks no refresh question, which launch(false)
    // relies on.
    clean();
    mr = launch(false);
    itunes = new JController("itunes");
  }

  @AfterClass
  public static void stop()
  {
    clean();
  }

  /** Job 1. */
  @Test
  public void j01_startsInTheTrial() throws Exception
  {
    assertTrue(trialShown);
    assertFalse(activatedAtStart);
    assertTrue(TrialDialog.isTrial());
    assertTrue(mr.isShowing());
    assertNotNull(item("Activate..."));
  }

  /** Job 2: the sample library has 14 tracks, one a dead link. */
  @Test
  public void j02_refreshScansTheLibraryIntoTheReports() throws Exception
  {
    // Each Refresh replaces the scan thread, so waiting for a different object shows that the new
    // scan has started; idle then joins it.
    Object scan = get(mr, "findDupesThread");
    click(mr, "Refresh");
    until(() -> get(mr, "findDupesThread") != scan);
    idle();
    Report[] r = (Report[]) get(MyReports.class, "reports");
    // Each entry holds a report index, a name and an expected value; "3|Number of Songs:|14"
    // checks that reports[3].getValue("Number of Songs:") returns "14".
    for (String e : ("3|Number of Songs:|14;3|UNIQUE ARTISTS|6;3|Unique Genres|7;3|Unique Song File Kinds|3;"
        + "3|Unique Release Years|6;3|Songs < 4MB|4;3|Songs 4-10MB|6;3|Songs 11-40MB|3;3|Songs > 40MB|1;"
        + "3|Songs < 4 minutes|6;3|Songs 4-10 minutes|6;3|Songs > 10 minutes|2;12|Dead Link|1;12|Duplicate|1;12|Other|12;"
        + "1|Favourites|4;2|THE PAPER LANTERNS|4;4|Studio Talk|2;5|Music Video - Live at the Pier|1;"
        + "6|AAC audio file|6;7|40 - 50MB|1;8|20 - 30 minutes|2;9|1987|2;11|Jazz|3").split(";"))
    {
      // The pipe is escaped because split takes a regular expression, in which a bare pipe means
      // alternation.
      String[] f = e.split("\\|");
      assertEquals(e, f[2], r[Integer.parseInt(f[0])].getValue(f[1]));
    }
    // Twelve of the entries above belong to report 3, which matches its count.
    assertEquals(12, r[3].getReportCount());
    // The counts are boxed longs, so the expected values are long literals for
    // assertEquals(Object, Object) to match.
    assertEquals(1L, get(mr, "dupeCount"));
    assertEquals(1L, get(mr, "deadCount"));
  }

  /** Job 3. */
  @Test
  public void j03_showsEachVisualizationFromTheButtonsAndTheBox() throws Exception
  {
    Object[] data = (Object[]) get(MyReports.class, "reportDataset");
    // Entry i is "label=count" for visualization i; entry 0, the graph, is never checked.
    String[] expect = {"", "Favourites=4", "THE PAPER LANTERNS=4", "UNIQUE ARTISTS=6", "Studio Talk=2",
        "Music Video - Live at the Pier=1", "MPEG audio file=7", "0 - 10MB=10", "0 - 10 minutes=11", "2004=3",
        "2004=3", "Rock=3", "Other=12"};
    // The twelve Next clicks must land on 1 to 12 in turn, so the loop starts from visualization
    // 0.
    for (int i = 1; i < 13; i++)
    {
      click((AbstractButton) get(mr, "tbbuttonNextReport"));
      shown(i);
      String[] e = expect[i].split("=");
      Object d = data[i];
      // The lookup follows the dataset's type: a pie by key, a category dataset by the "Count" row
      // and the label's column, anything else as the first time series at the year. For example,
      // "2004=3" expects 3 for Year(2004).
      Number n = d instanceof PieDataset ? ((PieDataset) d).getValue(e[0])
          : d instanceof CategoryDataset ? ((CategoryDataset) d).getValue("Count", e[0])
          : ((TimeSeriesCollection) d).getSeries(0).getValue(new Year(Integer.parseInt(e[0])));
      assertEquals(expect[i], Integer.parseInt(e[1]), n.intValue());
    }
    // Next from 12 wraps round to 0, and Previous from 0 wraps back to 12.
    click((AbstractButton) get(mr, "tbbuttonNextReport"));
    shown(0);
    click((AbstractButton) get(mr, "tbbuttonPreviousReport"));
    shown(12);
    show(0);
    // Leaving the graph and returning to it must not add mouse listeners to the graph, the first
    // chart panel or the first scroll panel; their total is compared before and after.
    Component[] on = {graph(), ((JPanel[]) get(MyReports.class, "chart"))[0], ((JScrollPane[]) get(MyReports.class, "scrollPanel"))[0]};
    int listeners = Arrays.stream(on).mapToInt(c -> c.getMouseListeners().length).sum();
    show(1);
    show(0);
    assertEquals(listeners, Arrays.stream(on).mapToInt(c -> c.getMouseListeners().length).sum());
    List<String> names = new ArrayList<>();
    for (DefaultGraphCell c : (DefaultGraphCell[]) get(mr, "cells"))
      names.add(name(c));
    // Graph cells are labelled by their user object, some with a count in brackets, and
    // "Lighthouse" must have no cell.
    assertTrue(names.containsAll(List.of("THE PAPER LANTERNS (2)", "Harbour Songs (2)", "Tidewater", "Untitled Demo")));
    assertFalse(names.contains("Lighthouse"));
  }

  /** Job 4, with the empty Find text refused. Browsing uses one free try. */
  @Test
  public void j04_graphFindsBrowsesAndRescales() throws Exception
  {
    JGraph g = graph();
    click(mr, "Find");
    SearchDialog sd = (SearchDialog) await(SearchDialog.class);
    // This first Search has no text and must be answered with a message only.
    click(sd, "Search");
    assertEquals("Please enter your search text.", answer("OK"));
    // The search text is lowercase while the cell is "Tidewater", so a match shows that the search
    // ignores case.
    SwingUtilities.invokeAndWait(() -> all(sd, JTextField.class).get(0).setText("tidewater"));
    click(sd, "Search");
    until(() -> "Tidewater".equals(name(g.getSelectionCell())));
    click(sd, "Cancel");
    click(mr, "Browse");
    // Browse first names the selected track and asks where to start. The chosen answer starts from
    // the beginning, so the selection moves to "Morning Light" and the status shows browsing.
    assertTrue(answer("NO, browse from the start").startsWith("The track: Tidewater"));
    until(() -> "Morning Light".equals(name(g.getSelectionCell()))
        && ((JLabel) get(mr, "statusNowPlayingLabel")).getText().contains("BROWSING:"));
    click(mr, "Stop browsing");
    assertEquals("Browsing mode was exited.  Will continue to play current track.", answer("OK"));
    assertFalse(mr.isBrowsing());
    slide("tbbuttonScale", 4);
    // A slider value of 4 must give a graph scale of exactly 2.0.
    until(() -> g.getScale() == 2.0);
    // the graph is rebuilt with an artist of no albums first: the next artist is linked from the legend
    Report artists = ((Report[]) get(MyReports.class, "reports"))[2];
    ((List) get(artists, "nameList")).add(0, "A NOBODY");
    ((List) get(artists, "valueList")).add(0, 1);
    slide("tbbuttonArtworkSize", 60);
    // Changing the artwork size rebuilds the graph as a new JGraph, so the wait compares identity
    // and also waits for initialization.
    until(() -> graph() != g && MyReports.initialized);
    ((List) get(artists, "nameList")).remove(0);
    ((List) get(artists, "valueList")).remove(0);
    // Every edge must have a source; other cells pass through the first half of the condition.
    for (Object c : (Object[]) get(mr, "cells"))
      assertTrue(!(c instanceof DefaultEdge) || ((DefaultEdge) c).getSource() != null);
    assertNotNull(cell("Tidewater"));
  }

  /** Job 5. */
  @Test
  public void j05_chartOptionsRebuildTheCharts() throws Exception
  {
    show(2);
    // The 3D box must swap chart 2's renderer, and the orientation box must make its plot
    // vertical.
    click((AbstractButton) get(mr, "tbcheckboxThreeDCharts"));
    until(() -> chart(2).getChart().getCategoryPlot().getRenderer() instanceof BarRenderer3D);
    click((AbstractButton) get(mr, "tbcheckboxOrientation"));
    until(() -> chart(2).getChart().getCategoryPlot().getOrientation() == PlotOrientation.VERTICAL);
    show(6);
    // Chart 6 is checked only after it is shown, and it must be a 3D pie too.
    assertTrue(chart(6).getChart().getPlot() instanceof PiePlot3D);
  }

  /** Job 7: uses one free try. */
  @Test
  public void j06_doubleClickOnATrackPlaysIt() throws Exception
  {
    show(0);
    JGraph g = graph();
    DefaultGraphCell cell = cell("Copper Fields");
    // Cell bounds are in graph coordinates, and toScreen maps them through the graph's current
    // scale; the 5-pixel offset lands inside the cell.
    Rectangle r = g.toScreen(g.getCellBounds(cell)).getBounds();
    mouse(g, r.x + 5, r.y + 5);
    until(() -> "Copper Fields".equals(itunes.getCurrentTrack().getName()));
    // The status label is HTML, so the check matches the markup around the track name.
    assertTrue(((JLabel) get(mr, "statusNowPlayingLabel")).getText()
        .contains("NOW PLAYING:</b>&nbsp;&nbsp;<b><i><font color=\"green\">Copper Fields"));
    // Clearing the selection first shows that the menu item, not the double-click, selects the
    // playing track's cell.
    SwingUtilities.invokeAndWait(g::clearSelection);
    click(item("iTunes track being played"));
    until(() -> g.getSelectionCell() == cell);
    slide("tbbuttonVolume", 30);
    assertEquals(30, itunes.getSoundVolume());
  }

  /** Job 6: the last free try lists a playlist's tracks; the next double-click is refused. */
  @Test
  public void j07_chartClickListsTracksUntilTheTriesRunOut() throws Exception
  {
    show(1);
    Rectangle[] bar = {null};
    // Chart entities are recorded only when the chart is drawn, so the search repeats until the
    // Favourites bar appears.
    until(() -> {
      for (Object e : chart(1).getChartRenderingInfo().getEntityCollection().getEntities())
        if (e.toString().endsWith("category=Favourites")) bar[0] = ((ChartEntity) e).getArea().getBounds();
      return bar[0] != null;
    });
    mouse(chart(1), (int) bar[0].getCenterX(), (int) bar[0].getCenterY());
    JPopupMenu menu = (JPopupMenu) get(mr, "popupMenu");
    until(menu::isShowing);
    click(menu, "Play a specific track...");
    // The track list dialog is found by its JList; index 2 is the third of five entries.
    Window dialog = await(w -> !all(w, JList.class).isEmpty());
    JList tracks = all(dialog, JList.class).get(0);
    assertEquals(5, tracks.getModel().getSize());
    assertEquals("Mira Castell - Blue Avenue - Night Streets", tracks.getModel().getElementAt(2));
    SwingUtilities.invokeAndWait(() -> tracks.setSelectedIndex(2));
    click(dialog, "OK");
    until(() -> "Blue Avenue".equals(itunes.getCurrentTrack().getName()));
    // The same double-click again, now past the free tries, is refused with a message and opens no
    // menu.
    mouse(chart(1), (int) bar[0].getCenterX(), (int) bar[0].getCenterY());
    assertTrue(answer("OK").startsWith("You have exceeded your limited trial free tries!"));
    assertFalse(menu.isShowing());
  }

  /** Job 10: the dialog's changes are applied and saved with the toolbar's settings (read back in j09). */
  @Test
  public void j08_preferencesAreAppliedAndSaved() throws Exception
  {
    Object scan = get(mr, "findDupesThread");
    click(item("Preferences..."));
    PreferencesDialog pd = (PreferencesDialog) await(PreferencesDialog.class);
    // The fourth text field is the title of report setting 1 and the second box its selection, as
    // the assertions below confirm.
    JTextField title = all(pd, JTextField.class).get(3);
    assertTrue(title.isShowing());
    SwingUtilities.invokeAndWait(() -> title.setText("My Playlists"));
    click(all(pd, JCheckBox.class).get(1));
    click(pd, "OK");
    // OK applies the changes by starting a new scan, seen as a new thread object.
    until(() -> get(mr, "findDupesThread") != scan);
    idle();
    assertEquals("My Playlists", mr.getReportSettings()[1].getTitle());
    assertFalse(mr.getReportSettings()[1].isSelected());
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(PREFS))
    {
      p.load(in);
    }
    // The saved values come from earlier jobs: the artwork slider set to 60 in j04 and the 3D box
    // in j05.
    assertEquals("60", p.getProperty("artworkSize"));
    assertEquals("true", p.getProperty("threeDCharts"));
  }

  /** Job 9. OK would end the JVM, so the test runs what Exit does before System.exit. */
  @Test
  public void j09_exitSavesAndTheNextStartLoadsInsteadOfScanning() throws Exception
  {
    click(item("Exit"));
    assertEquals("Are you sure you want to exit Visualizer?", answer("Cancel"));
    assertTrue(mr.isShowing());
    // Both private methods run directly and must report success.
    assertEquals(true, call("savePreferences"));
    assertEquals(true, call("saveVisualizations"));
    SwingUtilities.invokeAndWait(mr::dispose);
    // There is one saved file per visualization, 13 in all, as Print All later counts 13 pages.
    assertEquals(13, new File("visualizations").list((d, n) -> n.endsWith(".visualizer")).length);
    set("accessCounter", 0); // a new process starts with its free tries
    // This start finds saved files and loads them, so no scan thread is created.
    mr = launch(true);
    assertNull(get(mr, "findDupesThread"));
    assertEquals("14", ((Report[]) get(MyReports.class, "reports"))[3].getValue("Number of Songs:"));
    assertNotNull(cell("Tidewater"));
    assertNull(cell("Lighthouse"));
    assertEquals(60, ((JSlider) get(mr, "tbbuttonArtworkSize")).getValue());
    assertTrue(((JCheckBox) get(mr, "tbcheckboxThreeDCharts")).isSelected());
  }

  /**
   * Job 8. Under Xvfb there is no printer: Print reaches the print job, which fails. Print All then
   * prints to a print service of the test's, which draws each page as the printer would.
   */
  @Test
  public void j10_savesPdfCopiesAndPrints() throws Exception
  {
    show(2);
    for (String kind : new String[] {"Save", "PDF"})
    {
      // The suffix matches the kind, and the file is removed when the JVM exits.
      File f = File.createTempFile("chart", "." + (kind.equals("PDF") ? "pdf" : "png"));
      f.deleteOnExit();
      click(mr, kind);
      JFileChooser fc = all(await(w -> !all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
      SwingUtilities.invokeAndWait(() -> {
        fc.setSelectedFile(f);
        fc.approveSelection();
      });
      assertEquals("Saved By Artist Name to " + f + ".", answer("OK"));
      // Reading the bytes as ISO-8859-1 maps each byte to one char, so the first four give the PDF
      // or PNG signature.
      assertEquals(kind.equals("PDF") ? "%PDF" : "\u0089PNG", new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").substring(0, 4));
    }
    // The PDF just saved is deleted, then PDF is chosen again and cancelled. The program must
    // leave no save thread running and must not write the file again.
    File last = ((JFileChooser) get(mr, "fileChooser")).getSelectedFile();
    assertTrue(last.delete());
    click(mr, "PDF");
    JFileChooser fc = all(await(w -> !all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
    SwingUtilities.invokeAndWait(fc::cancelSelection);
    until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof MyReports.SaveInformationAsPDFThread));
    assertFalse(last.exists());
    click(mr, "Copy");
    assertEquals("Copied By Artist Name to the clipboard.", answer("OK"));
    assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));
    click(mr, "Print");
    // Without a printer, Print shows this message twice and then reports the error.
    for (int i = 0; i < 2; i++)
      assertEquals("No print service found.", answer("OK"));
    assertEquals("Error printing By Artist Name.", answer("OK"));
    List<String> pages = new ArrayList<>();
    // From here on the proxy service is found, so Print All's jobs reach it.
    PrintServiceLookup.registerService(printer(pages));
    click(item("Print All..."));
    // There are 13 pages, one per visualization; shown(2) then checks that the view returns to the
    // one shown before.
    until(() -> pages.size() == 13);
    shown(2);
    String[] titles = (String[]) get(MyReports.class, "reportTitle");
    // Each page must be named after its visualization's title and hold more than 20 colours, so
    // something was drawn.
    for (int i = 0; i < 13; i++)
      assertTrue(pages.get(i), pages.get(i).startsWith(titles[i] + ": ") && Integer.parseInt(pages.get(i).split(": ")[1]) > 20);
  }

  /** Job 12. */
  @Test
  public void j11_helpOpensItsPagesAndTheStatusBarTheDebugPanel() throws Exception
  {
    for (String h : ("Visualizer Help...=http://help.softvendor.example/?t=anon&t=anon;"
        + "Submit a comment...=http://www.softvendor.example/html/visualizer_comments.html;"
        + "Submit a problem report...=http://www.softvendor.example/html/visualzier_problem_report.html;"
        + "Check for updates...=http://www.softvendor.example/html/visualizer_check_for_updates.html?version=3.0").split(";"))
    {
      // The split is at the first "=" only, because the addresses contain "=" themselves.
      String[] e = h.split("=", 2);
      click(item(e[0]));
      // The help dialog is matched by its title, which is the item's text, and its browser's url
      // field is compared.
      Window b = await(w -> w instanceof BrowserDialog && e[0].equals(((BrowserDialog) w).getTitle()));
      assertEquals(e[1], get(all(b, JBrowser.class).get(0), "url"));
      b.dispose();
    }
    click(item("About Visualizer for iTunes..."));
    await(AboutDialog.class).dispose();
    // The click is posted to the event thread so that this thread stays free to wait for the debug
    // panel.
    for (JPanel p : all(mr, JPanel.class))
      if (Arrays.stream(p.getMouseListeners()).anyMatch(l -> l instanceof StatusPanelMouseListener))
        SwingUtilities.invokeLater(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
    await(DebugDialog.class).dispose();
  }

  /** An unreadable user preferences file: the shared defaults are read instead. */
  @Test
  public void j12_unreadablePreferencesFallBackToTheDefaults() throws Exception
  {
    // A folder at the file's path cannot be read as a file, yet loading must still succeed with
    // the shared defaults: artwork size 100 and flat charts.
    assertTrue(PREFS.delete() && PREFS.mkdir());
    assertEquals(true, call("loadPreferences"));
    assertEquals(100, get(mr, "cellArtworkSize"));
    assertEquals(false, get(mr, "threeDCharts"));
    // a save that fails leaves the file as it was
    assertTrue(PREFS.delete());
    Files.write(PREFS.toPath(), "artworkSize=70\n".getBytes());
    // With the preferences object cleared, the save must return false and leave the file's bytes
    // unchanged.
    field(MyReports.class, "preferences").set(mr, null);
    assertEquals(false, call("savePreferences"));
    assertEquals("artworkSize=70\n", new String(Files.readAllBytes(PREFS.toPath())));
  }

  /** Removing the selected dupes: Remove Library Dupes keeps the file. */
  @Test
  public void j13_removeLibraryDupesKeepsTheFiles() throws Exception
  {
    JTable table = (JTable) get(mr, "iTunesTable");
    Object scan = get(mr, "findDupesThread");
    click(mr, "Refresh");
    until(() -> get(mr, "findDupesThread") != scan);
    idle();
    // Selects the current dupes in the track table; column 10 of the model holds the IITTrack.
    assertEquals(true, call("selectAllCurrentDupes"));
    File file = new File(((IITTrack) table.getModel().getValueAt(table.getSelectedRow(), 10)).getLocation());
    // The file's bytes are kept so the finally block can write them back whatever the outcome.
    byte[] kept = Files.readAllBytes(file.toPath());
    try
    {
      click((AbstractButton) get(mr, "tbbuttonRemoveLibraryDupes"));
      answer("Yes");
      // After the confirmation, the count of removed entries is reported, and the file must still
      // exist.
      assertEquals("Removed 1 dupe entry.", answer("OK"));
      assertTrue(file.exists());
    }
    finally
    {
      Files.write(file.toPath(), kept);
    }
  }

  @Test
  public void replaceAllReplacesAdjacentOccurrences()
  {
    // The two adjacent occurrences in "----" must both be removed, leaving "ab".
    assertEquals("ab", MyReports.replaceAll("a----b", "--", ""));
  }

  // ---------------------------------------------------------------- helpers

  /** Starts the program as main does, answers its questions as a user would and waits until it is idle. */
  static MyReports launch(boolean loadSaved) throws Exception
  {
    // main blocks in the program's modal dialogs, so it runs on its own daemon thread, which
    // cannot keep the JVM alive if it never returns.
    Thread main = new Thread(() -> MyReports.main(new String[0]));
    main.setDaemon(true);
    main.start();
    // A start with saved visualizations first asks whether to re-scan, and "No" loads the saved
    // ones.
    if (loadSaved)
      assertTrue(answer("No").startsWith("Do you want to refresh all visualizations by re-scanning"));
    TrialDialog td = (TrialDialog) await(TrialDialog.class);
    trialShown = true;
    activatedAtStart = TrialDialog.isActivated();
    // Try opens a message from within the trial dialog's own modal loop, so wait for that loop
    until(() -> main.getState() == Thread.State.WAITING
        && Arrays.stream(main.getStackTrace()).anyMatch(e -> e.getClassName().equals("java.awt.WaitDispatchSupport")));
    click(td, "Try");
    // Try shows a message, and then the splash dialog waits for OK before main can return.
    answer("OK");
    click(await(SplashDialog.class), "OK");
    main.join(60000);
    mr = (MyReports) get(MyReports.class, "parent");
    idle();
    return mr;
  }

  /** Waits for the library scan, if any, and for the visualizations. */
  static void idle() throws Exception
  {
    Thread scan = (Thread) get(mr, "findDupesThread");
    // No scan thread means nothing to join, as after a start that loads saved files.
    if (scan != null) scan.join(60000);
    until(() -> MyReports.initialized);
  }

  /** Selects visualization i in the report box and waits for it. */
  static void show(int i) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> ((JComboBox) get(mr, "tbcomboBoxReport")).setSelectedIndex(i));
    shown(i);
  }

  /** Waits until visualization i is built and shown. */
  static void shown(int i) throws Exception
  {
    // Built means the box is enabled again and the first scroll panel's view is chart i itself.
    until(() -> ((JComboBox) get(mr, "tbcomboBoxReport")).isEnabled()
        && ((JScrollPane[]) get(MyReports.class, "scrollPanel"))[0].getViewport().getView()
            == ((Object[]) get(MyReports.class, "chart"))[i]);
    assertEquals(i, ((JComboBox) get(mr, "tbcomboBoxReport")).getSelectedIndex());
  }

  /** A print service that draws each page it is sent and keeps its job name and how many colours the page has. */
  static PrintService printer(List<String> pages)
  {
    ClassLoader loader = MyReportsTest.class.getClassLoader();
    // The job proxy handles only print; every other method returns null.
    DocPrintJob job = (DocPrintJob) Proxy.newProxyInstance(loader, new Class<?>[] {DocPrintJob.class}, (p, m, a) -> {
      if (m.getName().equals("print"))
      {
        Pageable doc = (Pageable) ((Doc) a[0]).getPrintData();
        BufferedImage page = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        // Page 0 of the Pageable is drawn onto an 800 by 800 image and its distinct RGB values are
        // counted; a page with nothing drawn gives 1.
        doc.getPrintable(0).print(page.createGraphics(), doc.getPageFormat(0), 0);
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < 800; x++)
          for (int y = 0; y < 800; y++)
            colours.add(page.getRGB(x, y));
        pages.add(((PrintRequestAttributeSet) a[1]).get(JobName.class) + ": " + colours.size());
      }
      return null;
    });
    // The service hands out the job proxy, calls itself "Test", answers true to every boolean
    // query and returns null for anything else.
    return (PrintService) Proxy.newProxyInstance(loader, new Class<?>[] {PrintService.class}, (p, m, a) ->
        m.getName().equals("createPrintJob") ? job : m.getName().equals("getName") ? "Test" : m.getReturnType() == boolean.class ? true : null);
  }

  static ChartPanel chart(int i)
  {
    // The chart array holds JPrintablePanel objects, each wrapping a ChartPanel.
    return ((JPrintablePanel[]) get(MyReports.class, "chart"))[i].getChartPanel();
  }

  static JGraph graph()
  {
    return (JGraph) get(MyReports.class, "graph");
  }

  static DefaultGraphCell cell(String name)
  {
    for (DefaultGraphCell c : (DefaultGraphCell[]) get(mr, "cells"))
      if (name.equals(name(c))) return c;
    return null;
  }

  static String name(Object cell)
  {
    return cell == null ? null : String.valueOf(((DefaultGraphCell) cell).getUserObject());
  }

  static void slide(String slider, int value) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> ((JSlider) get(mr, slider)).setValue(value));
  }

  /** Double-clicks at x, y: press, release and click, once and then as the second click. */
  static void mouse(Component c, int x, int y)
  {
    SwingUtilities.invokeLater(() -> {
      // The first pass sends a click count of 1 and the second a count of 2, as a real
      // double-click does.
      for (int n = 1; n <= 2; n++)
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
          c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, n, false, MouseEvent.BUTTON1));
    });
  }

  static JMenuItem item(String text)
  {
    // Searches the items directly inside each top-level menu and matches by prefix; the first
    // match wins.
    for (Component m : mr.getJMenuBar().getComponents())
      for (Component c : ((JMenu) m).getMenuComponents())
        if (c instanceof JMenuItem && ((JMenuItem) c).getText().startsWith(text)) return (JMenuItem) c;
    throw new AssertionError("no menu item " + text);
  }

  static void clean()
  {
    PREFS.delete();
    // The visualizations folder must exist, because listFiles gives null otherwise.
    for (File f : new File("visualizations").listFiles((d, n) -> n.endsWith(".visualizer")))
      f.delete();
  }

  /** The showing window the test waits for up to 20 seconds. */
  static Window await(Predicate<Window> type) throws Exception
  {
    // It polls 200 times, 100 ms apart; on timeout the error lists the windows that were showing.
    for (int i = 0; i < 200; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && type.test(w)) return w;
    List<Window> showing = new ArrayList<>(Arrays.asList(Window.getWindows()));
    showing.removeIf(w -> !w.isShowing());
    throw new AssertionError("no such window among " + showing);
  }

  static Window await(Class<?> type) throws Exception
  {
    return await(type::isInstance);
  }

  /** Presses a button of the showing message or question and returns its message. */
  static String answer(String button) throws Exception
  {
    // Any dialog holding a JOptionPane counts, and its message is read before the click closes it.
    Window w = await(d -> d instanceof JDialog && !all(d, JOptionPane.class).isEmpty());
    String message = String.valueOf(all(w, JOptionPane.class).get(0).getMessage());
    click(w, button);
    until(() -> !w.isShowing());
    return message;
  }

  static void click(Container c, String text) throws Exception
  {
    // Polls for 20 seconds for an enabled button with exactly this text and clicks the first one
    // found.
    for (int i = 0; i < 200; i++, Thread.sleep(100))
      for (AbstractButton b : all(c, AbstractButton.class))
        if (text.equals(b.getText()) && b.isEnabled())
        {
          click(b);
          return;
        }
    throw new AssertionError("no button " + text);
  }

  static void click(AbstractButton b) throws Exception
  {
    until(b::isEnabled);
    // The click is posted with invokeLater, because invokeAndWait would not return while a modal
    // dialog opened by the click waits for the answer this thread must give.
    SwingUtilities.invokeLater(b::doClick);
  }

  static <T> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents())
    {
      // The search goes depth first through nested containers, so components inside panels are
      // found in layout order.
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container) k, type));
    }
    return found;
  }

  /** Waits up to 60 seconds; a condition that throws counts as not yet met. */
  static void until(BooleanSupplier condition) throws Exception
  {
    // It polls 600 times, 100 ms apart, 60 seconds in all.
    for (int i = 0; i < 600; i++, Thread.sleep(100))
      try
      {
        if (condition.getAsBoolean()) return;
      }
      catch (RuntimeException notYet)
      {
      }
    fail("timed out");
  }

  /** A field of the object, or a static field when o is a class. */
  static Object get(Object o, String name)
  {
    try
    {
      // Field.get ignores the object passed for a static field, so the class itself can be passed.
      return field(o instanceof Class ? (Class<?>) o : o.getClass(), name).get(o);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  /** Runs a method of the program that takes no arguments. */
  static Object call(String method) throws Exception
  {
    // getDeclaredMethod sees only methods declared in MyReports itself, private ones included.
    java.lang.reflect.Method m = MyReports.class.getDeclaredMethod(method);
    m.setAccessible(true);
    return m.invoke(mr);
  }

  static void set(String name, Object value) throws Exception
  {
    field(MyReports.class, name).set(null, value);
  }

  static Field field(Class<?> c, String name) throws ReflectiveOperationException
  {
    // getDeclaredField looks only in that class, not its superclasses, and setAccessible opens
    // private fields.
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }
}
