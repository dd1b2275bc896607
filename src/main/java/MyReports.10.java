import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.JController;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;

// This file shows part of the MyReports class: its fields and the nested thread and listener
// classes that drive the report views, browsing, searching and the volume and track checks.
// Members declared elsewhere in the class that this part uses:
//   private static JPrintablePanel[] chart
//   private static String NOTE_STATUS_GRAPH1
//   private static String NOTE_STATUS_GRAPH2
//   private static Color trackColor
//   private boolean setNowPlayingStatus(IITTrack track)
//   private boolean setBrowsingStatus(IITTrack track)
//   private boolean setBrowsingStatus(String s)
//   private String[] getStringList(String s, String s1)
//   private boolean saveInformation()
//   private boolean saveInformationAsPDF()
//   private boolean printInformation()
//   private boolean printAllInformation()
//   private boolean copyInformation()
//   private boolean emailInformation()
//   private boolean saveVisualizations()
//   public String getTrackInfo(IITTrack track)
//   private boolean setSelectionCell(DefaultGraphCell cell)
//   class Report implements Serializable
//   private boolean createVisualizationsOnThread()
//   private boolean initVisualizations()
//   private boolean setSelectionCellToCurrentTrack()
//   private boolean isCurrentTrack()
//   private IITTrack getCurrentTrack()
//   private int getCellIndex(DefaultGraphCell cell)
//   private IITTrack getCellTrack(DefaultGraphCell cell)
//   private DefaultGraphCell getTrackCell(IITTrack track)
//   private String getCellName(IITTrack track)
//   public static boolean setVertexPlaying(DefaultGraphCell lastSelectedCell, Color color, boolean z)
//   static final class GraphTrackMouseListenerAdapter implements MouseListener
public class MyReports extends javax.swing.JFrame implements javax.swing.event.ChangeListener
{
  private static javax.swing.JScrollPane [] scrollPanel = {null,null,null,null,null,null,null,null,null,null,null,null};
  private static Report [] reports = null;
  /**
   * Thirteen codes, read the way ReportItemListener tests them: 7 the graph, 1 and 3 bar charts,
   * others plain charts.
   */
  private static int [] reportType = {7, 1, 1, 1, 1, 1, 3, 3, 3, 3, 5, 3, 3};
  
  private DefaultGraphCell [] cells = null;
  private javax.swing.JSlider tbbuttonArtworkSize = null;
  private javax.swing.JSlider tbbuttonBrowseDelay = null;
  private javax.swing.JSlider tbbuttonScale = null;

  class ReportItemListener implements java.awt.event.ItemListener
  {
    public void itemStateChanged(java.awt.event.ItemEvent itemEvent)
    {
      Object source = itemEvent.getSource();

      if (source == tbcomboBoxReport) 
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
              { statusNoteLabel         = new javax.swing.JLabel      (NOTE_STATUS_GRAPH2); }
            else
              { statusNoteLabel         = new javax.swing.JLabel      (NOTE_STATUS_GRAPH1); }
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
        
        // Once built, the graph at index 0 is reattached instead of rebuilt. Every other report,
        // and the graph before initialization ends, is rebuilt by createVisualizationsOnThread.
        if (index == 0 && initialized)  // graph
        {
          chart[index].removeAll    ();
          chart[index].add          (graph, BorderLayout.CENTER);
          chart[index].addMouseListener   (graphTrackMouseListener);

          graph.addMouseListener    (graphTrackMouseListener);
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

  private static JGraph graph = null;
  private static GraphTrackMouseListenerAdapter graphTrackMouseListener = null;
  /**
   * -1 means no previous hit, so a next search then starts at cell 0.
   */
  private int lastSearchCellFoundIndex = -1;
  private double cellScale = 1.0;
  private boolean cellFinding = false;
  private boolean cellBrowsing = false;
  private boolean cellBrowsingState = false;
  private boolean cellJustSelecting = false;
  private int currentVolume = 50;
  private javax.swing.JMenuItem selectCurrentTrackMenu = null;
  private javax.swing.JButton tbbuttonBrowse = null;
  private javax.swing.JButton tbbuttonFind = null;
  private javax.swing.JSlider tbbuttonVolume = null;
  private javax.swing.JComboBox tbcomboBoxReport = null;
  private javax.swing.JCheckBox tbcheckboxAutoShowSelections = null;
  private javax.swing.JCheckBox tbcheckboxThreeDCharts = null;
  private javax.swing.JCheckBox tbcheckboxOrientation = null;

  private static String NOTE_STATUS = "<html><b>NOTE:&nbsp;&nbsp;Double-click chart to play in iTunes.&nbsp;&nbsp;Right-mouse button displays chart actions (Save, Print...) and settings.</b></html>";
  private static String NOTE_STATUS_BAR = "<html><b>NOTE:&nbsp;&nbsp;Double-click bar chart to play in iTunes.&nbsp;&nbsp;Drag left-mouse button for bar chart selection to zoom.&nbsp;&nbsp;Right-mouse button displays bar chart actions (Save, Print...) and settings.</b></html>";
  private javax.swing.JLabel statusNoteLabel = null;

  private InitVisualizationsThread initVisualizationsThread = null;
  private BrowseCellsThread browseCellsThread = null;

  private JController controllerForiTunes = null;
  private boolean showLibrary = false;
  private boolean allowStopTrackPlaying = false;

  private static Color trackColorNotPlaying = MyReports.trackColor;
  private static MyReports parent = null;
  public static boolean initialized = false;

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

          String sti=null;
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
              sti = str.toUpperCase();

              list = 0;
              foundAll = 0;
              
              // a cell matches when it contains every search word
              for (list=0;list<listCount;list++)
              {
                if (sti.indexOf(stringList[list]) != -1)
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

                dialog.setMessage("Found: " + sti);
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
            StringBuffer str2 = new StringBuffer();
            str2.append("The text: ");
            str2.append(searchText);
            str2.append(" was not found!");
  
            Tools.displayErrorMessage(parent, str2.toString(), "Find Error");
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
                trackIDEnd = controllerForiTunes.getCurrentTrack().gettrackID();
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
  

  class SetScaleThread extends Thread
  {
    //------------------------------------------------------------------
    public SetScaleThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      StatusDialog dialog = null;
      try
      {
          dialog = StatusDialog.showStatusDialog(MyReports.this, "Visualization scale changed", 
                                                 "Updating visualization using new scale...");
          graph.setScale(cellScale);
          // The dialog stays 2 seconds after the new scale is applied.
          if (dialog != null) 
          {
            // keep the status dialog up briefly
            Tools.sleep(2000L);
          }
      }
      catch (Exception e)
      {
      }
      if (dialog != null)
        { dialog.dispose(); }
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


  class LaunchITunesThread extends Thread
  {
    /**
     * Stays false until launchiTunes returns, so read getResult only after the thread ends.
     */
    private boolean result = false;

    //------------------------------------------------------------------
    public LaunchITunesThread() { }


    //------------------------------------------------------------------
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
    
    //------------------------------------------------------------------
    public boolean getResult()
    { return result; }
  }


  class SyncIPodThread extends Thread
  {
    private boolean result = false;

    //------------------------------------------------------------------
    public SyncIPodThread() { }


    //------------------------------------------------------------------
    public void run()
    {
      StatusDialog dialog = null;
      try
      {
          dialog = StatusDialog.showStatusDialog(MyReports.this, "Syncing iPod", "<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");
          result = controllerForiTunes.syncIPod();
      }
      catch (Exception e)
      {
      }
      // The dialog stays 4 seconds after the sync returns, also when it threw.
      if (dialog != null)
      {
        Tools.sleep(4000L);
        dialog.dispose();
      }
    }

    //------------------------------------------------------------------
    public boolean getResult()
    { return result; }
    
  }


  class FindDupesThread extends Thread
  {
    private boolean cancel = false;
    private boolean showLibrary = false;

    //------------------------------------------------------------------
    public FindDupesThread(boolean showLibrary)
    {
      this.showLibrary = showLibrary;
    }
  }
}
