import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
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
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

public class MyReports
    extends JFrame
    implements ChangeListener {
    public static final String userName = System.getProperty("user.name");
    /**
     * Looked up by the key "Library" before a track from the graph is played.
     */
    private static HashMap playlistMap = new HashMap();
    private static JScrollPane[] scrollPanel = {null, null, null, null, null,
                                                null, null, null, null, null,
                                                null, null};
    private static String[] reportTitle = {"By Artist-Album-Tracks",
                                        "By Playlists",
                                        "By Artist Name",
                                        "Summary of iTunes Music Library",
                                        "By Podcasts",
                                        "By Videos",
                                        "By Song File Kind",
                                        "By File Size",
                                        "By Playing Time",
                                        "By Year Released (Pie)",
                                        "By Year Released (Time)",
                                        "By Genre",
                                        "By Dead Links"
    };
    /**
     * Each array here is indexed by the combo box selection. Entry i of reportTitle, reportX,
     * reportY, reportSeries and reportDataset all describe report i, and each holds 13 entries.
     */
    private static Object[] reportDataset = {null, null, null, null, null, null, null, null, null, null, null, null, null};
    private static Report[] reports = null;

    /*
     * The labels and series for the charts.
     */
    private static String[] reportX = {"Artist-Album-Tracks",
                                        "Number of Songs in the Playlist",
                                        "Number of Songs",
                                        "Count",
                                        "Number of Podcasts",
                                        "Number of Videos",
                                        "Number of Songs",
                                        "By File Size",
                                        "Playing Time",
                                        "Year Released",
                                        "Count",
                                        "Number of Each Genre",
                                        "Number of Songs"
    };
    private static String[] reportY = {"Artist-Album-Tracks",
                                            "Playlists",
                                            "Artist",
                                            "Summary",
                                            "Podcast",
                                            "Video",
                                            "",
                                            "",
                                            "",
                                            "Year",
                                            "Year Released",
                                            "",
                                            ""
    };
    private static String[] reportSeries = {"Artist-Album-Tracks",
                                            "Count",
                                            "Count",
                                            "Count",
                                            "Count",
                                            "Count",
                                            "",
                                            "",
                                            "",
                                            "Count",
                                            "Count",
                                            "",
                                            ""
    };

    private IITTrackCollection tracks = null;
    private DefaultGraphCell[] cells = null;
    private ArrayList artworkCells = null;
    private IITTrack[] cellTracks = null;
    private Thumbnail[] cellArtwork = null;
    private static JGraph graph = null;
    private static GraphLayoutCache graphCache = null;
    private static GraphTrackMouseListenerAdapter graphTrackMouseListener = null;
    private static DefaultGraphCell lastSelectedCell = null;
    private ImageDialog cellImageDialog = null;
    private int cellArtworkSize = 100;
    private boolean cellUseAlbumArtwork = true;
    private static boolean cellDblClick = false;
    private boolean cellFinding = false, cellBrowsing = false;
    private boolean cellBrowsingState = false;
    private boolean cellJustSelecting = false;  //used to keep the graph selection events from firing when programatically selecting rather than user selecting.
    private JButton tbbuttonPreviousReport = null;
    private JButton tbbuttonNextReport = null;
    private JComboBox tbcomboBoxReport = null;
    private JCheckBox tbcheckboxAutoSwitch = null;
    private JCheckBox tbcheckboxThreeDCharts = null;
    private JCheckBox tbcheckboxOrientation = null;
    private BrowseCellsThread browseCellsThread = null;
    private JController controllerForiTunes = null;
    private boolean autoSwitchITunes = true;
    private boolean threeDCharts = false;
    private boolean allowStopTrackPlaying = false;

    private boolean horizontalOrientation = true;

    /* Set while filling the datasets and used by the ChartMouseListener events (below) */
    private String id = null;

    private static ChartPanel chartPanel = null;
    private static Color trackColor = Color.GREEN;
    private static Color trackColorPlaying = Color.BLUE;
    /**
     * The not-playing colour is the same Color object as trackColor.
     */
    private static Color trackColorNotPlaying = trackColor;
    private static MyReports parent = null;

    /**
     * This listener only records whether the latest press or click was a double click. The graph
     * selection listener reads and clears the flag to decide between playing a track and showing
     * artwork.
     */
    static final class GraphTrackMouseListenerAdapter
        implements MouseListener {

        /*
         * no parameter constructor.
         */
        public GraphTrackMouseListenerAdapter() {
        }

        /*
         * Remembers whether the press was a double click.
         */
        public void mousePressed(MouseEvent e) {
            // The flag is set on press as well as on click, so it holds the current click count by
            // the time the selection listener reads it.
            if (e.getClickCount() == 2)
                cellDblClick = true;
            else
                cellDblClick = false;
        }

        /*
         * Not used.
         */
        public void mouseEntered(MouseEvent e) {
        }

        /*
         * Not used.
         */
        public void mouseExited(MouseEvent e) {
        }

        //Not used.
        public void mouseReleased(MouseEvent e) {
        }

        //Not used.
        public void mouseDragged(MouseEvent e) {
        }

        //Not used.
        public void mouseMoved(MouseEvent e) {
        }

        /*
         * This method is required by the MouseListener interface.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2)
                cellDblClick = true;
            else
                cellDblClick = false;
        }
    }

    /*
     * This method creates the visualization (chart, graph, image panel or
     * form) for the report selected in the combo box and shows it in the
     * scroll pane.
     */
    private boolean createVisualizations() {
        boolean vbRC = false;
        // nEOF is 0, so every report is shown in scrollPanel[0].
        final int nEOF = 0;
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
            scrollPanel[nEOF].setViewportView(vCover);

                // Get the selected Report index from the combo box.
            vnIndex = tbcomboBoxReport.getSelectedIndex();
            // The previous graph's cells are discarded, so no highlighted cell from it may be
            // restored.
            lastSelectedCell = null;
                // Get information from the retrieved report.
            vnCount = reports[vnIndex].getReportCount();
            // Type 7 needs its graph and listeners ready before the fill loop. Its cells are added
            // further down, in the branch for the same type.
            if (reports[vnIndex].getReportType() == 7) {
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
                            DefaultGraphCell vCell2 = null;
                            IITTrack vTrack = null;
                                // Ignore selections made by the program itself (cellJustSelecting is true if programatically selected)
                            if (cellFinding || cellJustSelecting) {return;}

                            if (e.getCell() instanceof DefaultGraphCell) {
                                vSelectedCell =
                                        (DefaultGraphCell)e.getCell();
                                vCell2 = (DefaultGraphCell)graph.
                                         getSelectionCell();
                                // This runs only when the event's cell is no longer the current
                                // selection, that is, when the selection has moved off it or been
                                // cleared.
                                if (vCell2 != vSelectedCell) {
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
                                    if (vCell2 == null && vTrack != null && allowStopTrackPlaying) {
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
            else if (reports[vnIndex].getReportType() == 3 ||
                     reports[vnIndex].getReportType() == 4) {
                reportDataset[vnIndex] = new DefaultPieDataset();
            }
                // Create the category dataset.
            else if (reports[vnIndex].getReportType() == 1 ||
                     reports[vnIndex].getReportType() == 2) {
                reportDataset[vnIndex] = new DefaultCategoryDataset();
            }
                // Create the time series dataset.
            else if (reports[vnIndex].getReportType() == 5) {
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
            if ( (reports[vnIndex].getReportType() == 1) ||
                (reports[vnIndex].getReportType() == 2)) {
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
                        if (reports[vnIndex].getReportType() == 3 ||
                            reports[vnIndex].getReportType() == 4) {
                            ( (DefaultPieDataset)reportDataset[vnIndex]).
                                    setValue(vsName, vnValue);
                        }
                        else if (reports[vnIndex].getReportType() == 1 ||
                                 reports[vnIndex].getReportType() == 2) {
                            ( (DefaultCategoryDataset)reportDataset[vnIndex]).
                                    addValue(vnValue, reportSeries[
                                             vnIndex],
                                             vsName);
                        }
                        else if (reports[vnIndex].getReportType() == 5) {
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
                if (reports[vnIndex].getReportType() == 3) {
                    reports[vnIndex].setReportType(4);  //3D pie chart
                }
                else if (reports[vnIndex].getReportType() == 1) {
                    reports[vnIndex].setReportType(2);  //3D bar chart
                }
            }
            else {
                if (reports[vnIndex].getReportType() == 4) {
                    reports[vnIndex].setReportType(3);  //2D pie chart
                }
                else if (reports[vnIndex].getReportType() == 2) {
                    reports[vnIndex].setReportType(1);  //2D bar chart
                }
            }

                // Create the chart.
            if (reports[vnIndex].getReportType() == 3) {
                JFreeChart vChart = ChartFactory.createPieChart(
                        reportTitle[vnIndex],
                        (DefaultPieDataset)reportDataset[vnIndex],
                        true, true, false);
                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                ((JPrintablePanel)chart[vnIndex]).setChartPanel(chartPanel);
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
                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == 4) {
                JFreeChart vChart = ChartFactory.createPieChart3D(reportTitle[vnIndex],
                        (DefaultPieDataset)reportDataset[vnIndex],
                        true, true, false);
                chartPanel = new ChartPanel(vChart);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(chartPanel, BorderLayout.CENTER);
                ((JPrintablePanel)chart[vnIndex]).setChartPanel(chartPanel);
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
                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == 1) {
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
                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == 2) {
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
                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
            else if (reports[vnIndex].getReportType() == 5) {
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
                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
                // Create the artist-album-track graph.
            else if (reports[vnIndex].getReportType() == 7) {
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
                    int vnY1 = -1;
                    int vnX1 = -1;
                    int vnY2 = -1;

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
                                // The first artist is linked from the legend. Each later artist is
                                // linked from the previous artist's port, which makes the artists
                                // one chain.
                                if (nArtistLoop == 0) {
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
                                vnX1 = vnX + vnCellLabelWidth + 20;
                                vnY1 = vnY;
                                // vnY2 tracks the lowest track position in this artist's row and
                                // sets where the next artist begins.
                                vnY2 = vnY;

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
                                                        vsCellLabel, vnX1, vnY1, cellArtworkSize,
                                                        cellArtworkSize, vAlbumColor, true);
                                                artworkCells.add(cells[vnCellIndex]);
                                                // The thumbnail is stored at the cell's own index so
                                                // that the selection listener can open it later.
                                                cellArtwork[vnCellIndex] = vThumbnail;
                                            }
                                            else {
                                                vnAlbumCellWidth = 7 * vsCellLabel.length();
                                                cells[vnCellIndex] = createVertex(vsCellLabel,
                                                        vnX1, vnY1, vnAlbumCellWidth,
                                                        vnCellLabelHeight, vAlbumColor, true);
                                            }
                                        }
                                        else {
                                            vnAlbumCellWidth = 7 * vsCellLabel.length();
                                            cells[vnCellIndex] = createVertex(vsCellLabel,
                                                    vnX1, vnY1, vnAlbumCellWidth,
                                                    vnCellLabelHeight, vAlbumColor, true);
                                        }
                                    }
                                    else {
                                        cells[vnCellIndex] = createVertex(vsCellLabel,
                                                vnX1, vnY1, vnAlbumCellWidth,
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
                                    int vnMaxTrackCount = 0;
                                    if (vTracks != null) {
                                        int vnMax = vTracks.length;
                                        DefaultPort vTrackLinkPort = vAlbumPort;
                                        int vnTrackX = vnX1;
                                        // Tracks start 10 pixels below the artwork, or 20 pixels
                                        // below a text album cell.
                                        int vnTrackY = vnY1;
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
                                            if (vnTrackCellWidth > vnMaxTrackCount) {
                                                vnMaxTrackCount = vnTrackCellWidth;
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
                                        if (vnTrackY > vnY2) {
                                            vnY2 = vnTrackY;
                                        }
                                    }
                                        // Compute where to put the next album.
                                    if (vnMaxTrackCount + 10 > vnAlbumCellWidth + 10) {
                                        vnX1 = vnX1 + vnMaxTrackCount + 10;
                                    }
                                    else {
                                        vnX1 = vnX1 + vnAlbumCellWidth + 10;
                                    }
                                }
                                    // Compute where to put the next artist.
                                vnY = vnY2 + 20;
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
                    scrollPanel[nEOF].addMouseListener(graphTrackMouseListener);
                    scrollPanel[nEOF].setViewportView(chart[vnIndex]);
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
            else if (reports[vnIndex].getReportType() == 6) {
                new JPanel(new BorderLayout());
                String[] vNamesArray = reports[vnIndex].getNames();
                String[] vValuesArray = reports[vnIndex].getValues();
                MyImagePanel pnlImage = new MyImagePanel(
                        reportTitle[vnIndex],
                        vNamesArray, vValuesArray);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(pnlImage, BorderLayout.CENTER);
                ((JPrintablePanel)chart[vnIndex]).setChartPanel(null);

                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
                // Create the form visualization.
            else if (reports[vnIndex].getReportType() == 0) {
                Report[] vArray = new Report[2];
                vArray[0] = reports[vnIndex];
                // The form combines this report with the song file kind report.
                vArray[1] = reports[6];  //BY SONG FILE KIND
                new JPanel(new BorderLayout());
                MyForm pnlImage = new MyForm(vArray);
                chart[vnIndex].removeAll();
                chart[vnIndex].add(pnlImage, BorderLayout.CENTER);
                ((JPrintablePanel)chart[vnIndex]).setChartPanel(null);

                scrollPanel[nEOF].setViewportView(chart[vnIndex]);
            }
            scrollPanel[nEOF].invalidate();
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
}
