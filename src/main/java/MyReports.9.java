import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.JController;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.jfree.chart.labels.StandardCategoryLabelGenerator;
import org.jfree.data.category.CategoryDataset;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;

public class MyReports extends JFrame implements ChangeListener
{
    private JTabbedPane reportTabbedPanel = null;

    private static int reportType[] = {7
                                      ,1
                                      ,1
                                      ,1
                                      ,1
                                      ,1
                                      ,3
                                      ,3
                                      ,3
                                      ,3
                                      ,5
                                      ,3
                                      ,3
                                      };

    /**
     * These start out pointing at the full-library collections. The show-only buttons later swap
     * both the list and the map to the matching subset.
     */
    private Vector iTunesData = iTunesAllData;
    private Vector iTunesDupeOnlyData = new Vector();
    private Vector iTunesDeadOnlyData = new Vector();
    private HashMap iTunesTrackMap = iTunesAllTrackMap;
    private HashMap iTunesDupeOnlyTrackMap = new HashMap();
    private HashMap iTunesDeadOnlyTrackMap = new HashMap();
    
    private Vector columns = new Vector();
    
    private JSlider
    tbbuttonArtworkSize      = null,
    tbbuttonBrowseDelay      = null,
    tbbuttonScale            = null;
    /**
     * Static, so every instance shares one graph; SetScaleThread reaches it through the class
     * name.
     */
    private static JGraph
    graph                    = null;
    private int
    cellArtworkSize          = 100,
    cellBrowseDelay          = 5,
    cellScaleIndex           = 2,
    currentVolume            = 50;
    private double
    cellScale                = 1;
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
    private iTunesTableModel iTunesTableModel = null;
    private InitVisualizationsThread initVisualizationsThread = null;
    private SetScaleThread setScaleThread = null;
    private BrowseCellsThread browseCellsThread = null;
    private JController controllerForiTunes = null;
    private boolean showingOnlyDupes  = false;
    private boolean showingOnlyDead  = false;
    private String category = null;
    public static boolean initialized = false;
    private static boolean autoChangeArtworkSize = true;
    private static boolean autoChangeScale = true;

    class InitVisualizationsThread extends Thread
    {
        private long delay = 0;
        
        public InitVisualizationsThread()
        {
            this(0);
        }
        public InitVisualizationsThread(long delay)
        {
            this.delay = delay;
        }
        /**
         * Sets initialized to false before the rebuild, so the artwork-size listener starts no
         * second rebuild meanwhile. The thread reference is cleared only on success; after an
         * exception it still points at the dead thread, which the listener's isAlive check then
         * ignores.
         */
        public void run()
        {
            try
            {
                // The listener passes 3000 here, so further slider moves during the wait start no
                // new thread. The rebuild reads cellArtworkSize after the wait, so it uses the
                // latest value.
                if (delay != 0)
                    Tools.sleep(delay);
                initialized = false;
                initialized = initVisualizations();
                initVisualizationsThread = null;
            }
            catch(Exception ex)
            {
            }
        }
    }
    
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
            track = (IITTrack)iTunesTableModel.getValueAt(modelRow,11);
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
                // The next search starts one character past the last match rather than at 0, so
                // text before it is not scanned again. When replacement equals orig, as when a
                // separator is mapped to itself, this step is what moves the loop forward so it
                // can end.
                startIndex = result.indexOf(orig,startIndex+1);
            }
        }
        catch(Exception ex)
        {
        }

        return result;
    }

    class ReportSetting
    {
        private String
        title = null,
        xLabel = null,
        yLabel = null;
        private int reportType = 1;

        public ReportSetting(String title, String xLabel, String yLabel, int reportType)
        {
            this.title = title;
            this.xLabel = xLabel;
            this.yLabel = yLabel;
            this.reportType = reportType;
        }

        public String getTitle()
        {
            return title;
        }

        public String getXLabel()
        {
            return xLabel;
        }

        public String getYLabel()
        {
            return yLabel;
        }

        public int getReportType()
        {
            return reportType;
        }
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
        catch(Exception ex1)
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
        catch(Exception ex1)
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
                if (!Tools.isMinimized((JFrame)MyReports.this))
                {
                    Tools.minimize((JFrame)MyReports.this);
                }
                else
                {
                    Tools.restoreIfMinimized((JFrame)MyReports.this);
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
                removeLibraryFileDupes(true);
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

    class VolumeChangeListener implements ChangeListener
    {
   // This method is called whenever the slider's value is changed

        public void stateChanged(ChangeEvent event)
        {
            Object object = event.getSource();
            int volume = 0;

            if (object == tbbuttonVolume)
            {
                volume = tbbuttonVolume.getValue(); // get new value
                // The controller and the label are updated only when the slider value differs from
                // the current volume, so currentVolume changes only on a real change.
                if (volume != controllerForiTunes.getSoundVolume())
                {
                    controllerForiTunes.setSoundVolume(volume);
                    currentVolume = volume;
                    tbbuttonVolume.setBorder(BorderFactory.createTitledBorder("Volume ("+currentVolume+"%)"));
                }
            }
        } // end method stateChanged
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
}
