import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;
import org.junit.Test;

/**
 * The dialogs built on their own, over a frame that skips the program's start and whose track
 * table holds the sample library's first two tracks. Uses MyReportsTest's window helpers.
 */
public class DialogsTest
{
  /** Song Details keeps its Details tab and adds the three web tabs, also after Next Song. */
  @Test
  public void songDetailsShowsTheDetailsAndWebTabs() throws Exception
  {
    TracksDialog d = songDetails("Track ID", "Song Name", "Artist");
    for (int n = 0; n < 2; n++, next(d))
    {
      List<String> titles = new ArrayList<>();
      JTabbedPane tabs = MyReportsTest.all(d, JTabbedPane.class).get(0);
      for (int i = 0; i < tabs.getTabCount(); i++)
        titles.add(tabs.getTitleAt(i));
      assertEquals(List.of("Tracks", "Details", "CDDB", "All Music", "Lyrics"), titles);
    }
    d.dispose();
  }

  /** After Next Song, Copy holds the shown song only. */
  @Test
  public void copyAfterNextHoldsTheShownSong() throws Exception
  {
    TracksDialog d = songDetails("Track ID", "Song Name", "Artist");
    next(d);
    String copied = copy(d);
    assertEquals(copied, 1, copied.split("Song Details:", -1).length - 1);
    assertTrue(copied, copied.contains("Song Name:\t" + track(2).getName() + "\n"));
    d.dispose();
  }

  /** A used column after an empty heading is still shown. */
  @Test
  public void columnsAfterAnEmptyHeadingAreShown() throws Exception
  {
    TracksDialog d = songDetails("", "Song Name", "Artist");
    assertTrue(copy(d).contains("Artist:\t" + track(1).getArtist() + "\n"));
    d.dispose();
  }

  /** A box toggled and then cancelled leaves the program's settings as they were. */
  @Test
  public void cancelledPreferencesChangeNothing() throws Exception
  {
    MyReports mr = frame();
    ReportSetting[] settings = {new ReportSetting("Playlists", "Playlist", "Songs", 1, true)};
    SwingUtilities.invokeAndWait(() -> new PreferencesDialog(mr, "Preferences", settings));
    PreferencesDialog d = (PreferencesDialog) MyReportsTest.await(PreferencesDialog.class);
    SwingUtilities.invokeAndWait(MyReportsTest.all(d, JCheckBox.class).get(0)::doClick);
    MyReportsTest.click(d, "Cancel");
    MyReportsTest.until(() -> !d.isShowing());
    assertTrue(settings[0].isSelected());
  }

  /** A mailer that throws while sending: the user is told that the email failed. */
  @Test
  public void anEmailThatThrowsIsReported() throws Exception
  {
    MyReports mr = frame();
    Emailable mailer = (from, to, title) -> { throw new IllegalStateException("no connection"); };
    SwingUtilities.invokeAndWait(() -> EmailDialog.emailInfo(mr, mailer, "Email", "Report"));
    EmailDialog d = (EmailDialog) MyReportsTest.await(EmailDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      MyReportsTest.all(d, JTextField.class).get(0).setText("me@example.com");
      MyReportsTest.all(d, JTextField.class).get(1).setText("you@example.com");
    });
    MyReportsTest.click(d, "Email");
    assertEquals("Error sending email to: you@example.com", MyReportsTest.answer("OK"));
    d.dispose();
  }

  // ---------------------------------------------------------------- helpers

  /** Song Details opened at the first of two rows, with these column headings. */
  static TracksDialog songDetails(String... headings) throws Exception
  {
    MyReports mr = frame();
    IITTrack track = track(1);
    TracksDialog[] d = {null};
    SwingUtilities.invokeAndWait(() -> d[0] = new SongDetailsDialog(mr, "Song Details", 0, 2, track, null, headings));
    return d[0];
  }

  /** A MyReports frame built without the program's start; only its table model is set. */
  static MyReports frame() throws Exception
  {
    MyReports mr = (MyReports) sun.reflect.ReflectionFactory.getReflectionFactory()
        .newConstructorForSerialization(MyReports.class, JFrame.class.getDeclaredConstructor()).newInstance();
    Vector<Vector<Object>> rows = new Vector<>();
    for (int i = 1; i <= 2; i++)
    {
      Object[] row = new Object[11];
      Arrays.fill(row, "");
      row[1] = track(i).getName();
      row[2] = track(i).getArtist();
      row[10] = track(i);
      rows.add(new Vector<>(Arrays.asList(row)));
    }
    MyReportsTest.field(MyReports.class, "iTunesTableModel").set(mr,
        new iTunesTableModel(rows, new Vector<>(Collections.nCopies(11, ""))));
    return mr;
  }

  static IITTrack track(int i) throws Exception
  {
    IITTrackCollection tracks = new JController("itunes").getLibraryPlaylistTracks();
    return tracks.getItem(i);
  }

  static void next(TracksDialog d) throws Exception
  {
    for (AbstractButton b : MyReportsTest.all(d, AbstractButton.class))
      if ("Next Song".equals(b.getText())) SwingUtilities.invokeAndWait(b::doClick);
  }

  static String copy(TracksDialog d) throws Exception
  {
    assertTrue(d.copy("Song Details"));
    return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }
}
