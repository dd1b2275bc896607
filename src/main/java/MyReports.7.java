import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;
import java.awt.Dimension;
import java.io.File;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jgraph.JGraph;

/**
 * handles the GUI tasks for the iTunes library visualizations (reports, printing, export, etc.).
 */
public class MyReports extends JFrame implements ChangeListener {
    public static final String userName = System.getProperty("user.name");
    /**
     * These are the column labels handed to SongDetailsDialog together with the selected track.
     */
    private static final String[] headings = {"Track ID", "Song Name", "Artist", "Kind", "Size", "Time", "Album",
            "Year", "Genre", "", "", ""};
    private static String[] reportTitle = {"By Artist-Album-Tracks", "By Playlists", "By Artist Name",
            "Summary of iTunes Music Library", "By Podcasts", "By Videos", "By Song File Kind", "By File Size",
            "By Playing Time", "By Year Released (Pie)", "By Year Released (Time)", "By Genre", "By Dead Links"};
    private static Report[] reports = null;
    private static String[] reportId = {"Artist-Album-Tracks", "Playlists", "Artist Name", "Library Summary", "Podcast",
            "Video", "Song File Kind", "File Size", "Playing Time", "Year Released Bar", "Year Released Time Series",
            "Genre", "Dead Links"};
    /**
     * There is one entry per report, in the same order as reportId, and each is passed to the
     * Report constructor.
     */
    private static int[] reportType = {7, 1, 1, 1, 1, 1, 3, 3, 3, 3, 5, 3, 3};
    /**
     * The parallel arrays reportTitle, reportId and reportType, and chart, share one index, the
     * same one the report combo box uses. Each array holds 13 entries, and loadVisualizations and
     * printAllInformation hard-code indexes 0 to 12. A new report needs an entry in every array
     * and in both of those methods.
     */
    private static final int REPORT_COUNT = MyReports.chart.length;
    private Vector iTunesData = iTunesAllData;
    private IITTrackCollection tracks = null;
    private static JGraph graph = null;

    private JFileChooser fileChooser = new JFileChooser();

    private JComboBox tbcomboBoxReport = null;
    private MyPopupMenu popupMenu = null;
    private JPrintableTable iTunesTable = null;

    private JController controllerForiTunes = null;
    private long listCount = 0;
    private double totalBytes = 0.0;
    private double totalGB = 0.0;
    private double totalMB = 0.0;
    private double grandTotalBytes = 0.0;
    private double grandTotalGB = 0.0;
    private double grandTotalMB = 0.0;
    private long grandTotalTime = 0;
    private static ChartPanel chartPanel = null;

    /**
     * This runs printInformation on its own thread so the caller is not held up while printing.
     * The three classes below do the same for print-all, copy and email.
     */
    class PrintInformationThread extends Thread {
        public PrintInformationThread() {
        }

        public void run() {
            printInformation();
        }
    }

    class PrintAllInformationThread extends Thread {
        public PrintAllInformationThread() {
        }

        public void run() {
            printAllInformation();
        }
    }

    class CopyInformationThread extends Thread {
        public CopyInformationThread() {
        }

        public void run() {
            copyInformation();
        }
    }

    class EmailInformationThread extends Thread {
        public EmailInformationThread() {
        }

        public void run() {
            emailInformation();
        }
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

            fileChooser.showSaveDialog(this);

            if (fileChooser.getSelectedFile() != null) {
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
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(1);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(2);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(3);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(4);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(5);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(6);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(7);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(8);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(9);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(10);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(11);
            printInformation(true);

            tbcomboBoxReport.setSelectedIndex(12);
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
            fileChooser.showOpenDialog(this);

            if (fileChooser.getSelectedFile() != null) {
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
            grandTotalGB = (double) grandTotalBytes / (double) (1024 * 1024 * 1024);
            grandTotalMB = (double) grandTotalBytes / (double) (1024 * 1024);
            // GB is used from 1 GiB (1,073,741,824 bytes) upward, MB from 1 MiB, and plain bytes
            // below that. Example: 3,221,225,472 bytes is shown as 3.0 GB. The int cast in the
            // bytes branch only runs when the total is under 1 MiB, so it cannot overflow.
            if ((int) ((double) grandTotalBytes / (double) (1024 * 1024 * 1024)) >= 1) {
                statusReport.append(formatGB(grandTotalGB));
            } else {
                if ((int) ((double) grandTotalBytes / (double) (1024 * 1024)) >= 1) {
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
            totalGB = (double) totalBytes / (double) (1024 * 1024 * 1024);
            totalMB = (double) totalBytes / (double) (1024 * 1024);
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
            grandTotalGB = (double) grandTotalBytes / (double) (1024 * 1024 * 1024);
            grandTotalMB = (double) grandTotalBytes / (double) (1024 * 1024);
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
            grandTotalGB = (double) grandTotalBytes / (double) (1024 * 1024 * 1024);
            grandTotalMB = (double) grandTotalBytes / (double) (1024 * 1024);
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

}
