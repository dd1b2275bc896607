import com.renvenia.jcontroller.IITArtwork;
import com.renvenia.jcontroller.IITArtworkCollection;
import com.renvenia.jcontroller.IITLibraryPlaylist;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * Window that reads the iTunes library through JController and turns every track into table rows
 * and report counts.
 */
public class MyReports extends JFrame implements ChangeListener
{
    public static final String  userName = System.getProperty("user.name");

    private static int          sortedColumn = 6;
    private static HashMap      originals = new HashMap();
    /**
     * Twelve view slots; slot 0 shows the "Gathering visualization data" label while a scan runs.
     */
    private static JScrollPane[] scrollPanel = new JScrollPane[] { null,
            null, null, null, null, null, null, null, null, null, null, null };
    private static Report[]     reports = null;
    /**
     * Parallel to reportType: entry i of each builds reports[i], so both need thirteen entries in
     * the same order. The loop below refers to reports by these fixed positions (2 artist, 3
     * summary, 12 dead links, and so on).
     */
    private static String[]     reportId = new String[] { "Artist-Album-Tracks",
            "Playlists", "Artist Name", "Library Summary", "Podcast", "Video",
            "Song File Kind", "File Size", "Playing Time",
            "Year Released Bar", "Year Released Time Series", "Genre",
            "Dead Links" };
    private static int[]        reportType = new int[] {
            7, 1,
            1, 1,
            1, 1, 3,
            3, 3, 3, 5, 3,
            3 };
    /**
     * The reports array is sized by this value, and indices 0 through 12 are filled, so it has to
     * be at least 13.
     */
    private static final int    REPORT_COUNT = chart.length;

    private Vector              iTunesAllData = new Vector();
    private Vector              iTunesDupeOnlyData = new Vector();
    private Vector              iTunesDeadOnlyData = new Vector();
    private HashMap             iTunesAllTrackMap = new HashMap();
    private HashMap             iTunesDupeOnlyTrackMap = new HashMap();
    private HashMap             iTunesDeadOnlyTrackMap = new HashMap();

    private IITLibraryPlaylist  libraryPlaylist = null;
    private IITTrackCollection  tracks = null;
    private JButton             tbbuttonShowLibrary = null;
    private JSlider             tbbuttonReportSlider = null;
    private JPrintableTable     iTunesTable = null;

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

    public static boolean       initialized = false;

    /**
     * Background scan of the whole library. It fills the row lists and the reports, then builds
     * the visualizations. A cancel takes effect at the next track.
     */
    class FindDupesThread extends Thread
    {
        private boolean         cancel = false;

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

                // reports is static, so it is created once and shared by every scan and window;
                // existing counts are not reset here.
                if (reports == null)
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

                        duplicate = null;

                        long fileSize = (long) bytes;
                        grandTotalBytes += fileSize;

                        // Sizes use 1024-based megabytes: under 4,194,304 bytes, then up to
                        // 10,485,760 bytes inclusive, then up to 41,943,040 bytes inclusive, then
                        // above.
                        if (fileSize < 4 * 1024 * 1024)
                            reports[3].add("Songs < 4MB");
                        else if (fileSize <= 10 * 1024 * 1024)
                            reports[3].add("Songs 4-10MB");
                        else if (fileSize > 10 * 1024 * 1024
                                && fileSize <= 40 * 1024 * 1024)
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
                            sd.setProgress((int) percent);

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
                            totalGB = (totalBytes / 1024 / 1024 / 1024);
                            totalMB = (totalBytes / 1024 / 1024);
                            sb.append(" (");
                            if ((totalBytes / 1024 / 1024 / 1024) > 0)
                                sb.append(formatGB(totalGB));
                            else if (totalMB >= 1)
                                sb.append(formatMB(totalMB));
                            else
                                sb.append(formatB((int) totalBytes));
                            sb.append(")");

                            sd.setAdditionalMessage(sb.toString());
                            sd.setAdditionalMessage2(trackInfo);

                            sb.setLength(0);
                            totalGB = (totalBytes / 1024 / 1024 / 1024);
                            totalMB = (totalBytes / 1024 / 1024);
                            sb.append(" (");
                            if ((totalBytes / 1024 / 1024 / 1024) > 0)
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

                        // Whole megabytes, a dot, then the leftover bytes: 5,767,168 bytes gives
                        // "5.524288" before formatMB.
                        String megabytes = (fileSize / 1024 / 1024) + "."
                                + (fileSize % (1024 * 1024));
                        megabytes = formatMB(megabytes);

                        aRow.add(megabytes);
                        reports[7].add(megabytes, (fileSize / 1024 / 1024), 10, "MB");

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
                            sd.setProgress((int) percent);
    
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
                totalGB = (totalBytes / 1024 / 1024 / 1024);
                totalMB = (totalBytes / 1024 / 1024);
                sb.append(" (");
                StringBuffer sb2 = new StringBuffer();
                if (totalGB > 0)
                {
                    sb.append(formatGB(totalGB));
                    sb2.append("GB");
                }
                else if (totalMB >= 1)
                {
                    sb.append(formatMB(totalMB));
                    sb2.append("MB");
                }
                else
                {
                    sb.append(formatB((int) totalBytes));
                    sb2.append("Bytes");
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

                StringBuffer sb3 = new StringBuffer();
                // determines how to display totalBytes label:
                if ((int) (grandTotalBytes / 1024 / 1024 / 1024) >= 1)
                    sb3.append("GB");
                else if ((int) (grandTotalBytes / 1024 / 1024) >= 1)
                    sb3.append("MB");
                else
                    sb3.append("Bytes");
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
}
