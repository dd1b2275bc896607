/*
 * These tests fill a Report the way the library scan does and read back its names and values as
 * parallel arrays. The first tests cover counting repeated names, grouping numbers into ranges of
 * a given step, and sorting. The last test covers the artist maps, which store tracks per artist
 * and album and keep a separate list of album names per artist.
 */
import static org.junit.Assert.*;

import com.renvenia.jcontroller.IITTrack;
import org.junit.Test;

/** Report: the counts, buckets, ordering and artist maps the library scan fills. */
public class ReportTest
{
  @Test
  public void countsRepeatsOfAName()
  {
    Report r = new Report("Artists", MyReports.REPORT_TYPE_BAR);
    r.add("ROCK");
    r.add("POP");
    r.add("ROCK");
    assertArrayEquals(new String[] {"ROCK", "POP"}, r.getNames());
    // Values come back as strings holding each name's count, in the order the names first
    // appeared.
    assertArrayEquals(new String[] {"2", "1"}, r.getValues());
    assertEquals(2, r.getValue(0));
    assertTrue(r.doesNameExist("POP"));
    assertFalse(r.doesNameExist("JAZZ"));
  }

  @Test
  public void bucketsValuesByStep()
  {
    Report r = new Report("Times", MyReports.REPORT_TYPE_PIE);
    // Each value falls in a "low - high" range of width step, with the unit appended as given.
    r.add("4:05", 4, 10, " minutes");
    r.add("12:00", 12, 10, " minutes");
    r.add("9:59", 9, 10, " minutes");
    r.add("?", -7, 10, " minutes");
    r.add("?", 5, 0, " minutes");
    r.add("123.4 MB", 123L, 10, "MB");
    // The -7 also lands in "0 - 10 minutes", which gives that range its count of 3, while the
    // step-0 call adds no row at all.
    assertArrayEquals(new String[] {"0 - 10 minutes", "10 - 20 minutes", "120 - 130MB"}, r.getNames());
    assertArrayEquals(new String[] {"3", "1", "1"}, r.getValues());
  }

  @Test
  public void sortOrdersByNameAndDropsBlankAndTextRows()
  {
    Report r = new Report("Summary", MyReports.REPORT_TYPE_BAR);
    r.add("b");
    r.add("a");
    r.add("a");
    // Sorting drops the blank name and the text-valued row, and it keeps both "c" rows, placing 10
    // before 9.
    r.add(" ", 4);
    r.add("Total size: ", "5.0 MB");
    r.add("c", 9);
    r.add("c", 10);
    r.sort();
    assertArrayEquals(new String[] {"a", "b", "c", "c"}, r.getNames());
    assertArrayEquals(new String[] {"2", "1", "10", "9"}, r.getValues());
    assertEquals(10, r.getValue(2));
  }

  @Test
  public void mapsTracksAndAlbumsByArtist()
  {
    Report r = new Report("Artist-Album-Tracks", MyReports.REPORT_TYPE_INFO);
    IITTrack t1 = new IITTrack(null), t2 = new IITTrack(null);
    assertTrue(r.addTrack("ABBA", "Gold", t1));
    // A null album is refused, yet getTracks() returns two tracks, so the track is still stored
    // under the artist.
    assertFalse(r.addTrack("ABBA", null, t2));
    assertArrayEquals(new IITTrack[] {t1}, r.getTracks("ABBA", "Gold"));
    assertNull(r.getTracks("ABBA", "Arrival"));
    assertEquals(2, r.getTracks().length);
    assertTrue(r.addAlbum("ABBA", "Gold"));
    assertFalse(r.addAlbum("ABBA", "Gold"));
    // Album names are compared with case, so "GOLD" counts as a new album.
    assertTrue(r.addAlbum("ABBA", "GOLD"));
    assertArrayEquals(new String[] {"Gold", "GOLD"}, r.getAlbums("ABBA"));
    assertEquals(2, r.getAlbumCount());
  }
}
