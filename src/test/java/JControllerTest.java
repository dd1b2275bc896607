/*
 * Runs against the sample library. It plays a track by object and by file URL, checks the current
 * track after each, checks that a volume it sets is read back, and expects an unsupported
 * controller type to be refused.
 */
import static org.junit.Assert.*;

import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.InvalidControllerType;
import com.renvenia.jcontroller.JController;
import org.junit.Test;

/** The iTunes controller reads the sample library's tracks and plays one. */
public class JControllerTest
{
  @Test
  public void readsTracksAndPlaysOne() throws Exception
  {
    JController itunes = new JController("itunes");
    IITTrackCollection tracks = itunes.getLibraryPlaylistTracks();
    assertEquals(14, tracks.getCount());
    IITTrack track = tracks.getItem(3);
    assertTrue(itunes.playTrack(track));
    assertEquals(track.getName(), itunes.getCurrentTrack().getName());
    IITTrack first = tracks.getItem(1);
    // toURI().getRawPath() gives the percent-encoded path, so names with spaces still form a valid
    // URL.
    assertTrue(itunes.playFile("file://localhost/" + new java.io.File(first.getLocation()).toURI().getRawPath()));
    assertEquals(first.getName(), itunes.getCurrentTrack().getName());
    assertTrue(itunes.setSoundVolume(40));
    assertEquals(40, itunes.getSoundVolume());
    try
    {
      new JController("winamp");
      fail();
    }
    catch (InvalidControllerType expected)
    {
    }
  }
}
