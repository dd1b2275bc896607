/*
 * These tests check the base64, file, command and dialog helpers in Tools and the number parsing
 * in Formatter. The file tests work in temporary directories and confirm that a failed save leaves
 * the old content in place. Commands run without blocking, so the test polls until their files
 * appear. The list dialogs block, so they run on their own thread while MyReportsTest.answer
 * presses OK.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Test;

/** Tools' base64, file, command and dialog helpers, and Formatter, which turns sizes into text. */
public class ToolsTest
{
  @Test
  public void base64RoundTripsAndIgnoresLineBreaks()
  {
    String text = "Grüße, Welt\n";
    // Non-ASCII letters and a newline must survive the round trip.
    assertEquals(text, Tools.b64Decode(Tools.b64Encode(text)));
    // A CRLF inside the encoded text is skipped rather than making the input invalid.
    assertEquals("hello", Tools.b64Decode("aGVs\r\nbG8="));
    // Input that is not base64 gives null instead of throwing.
    assertNull(Tools.b64Decode("%%junk%%"));
    assertNull(Tools.b64Decode(null));
    assertNull(Tools.b64Encode(null));
    assertArrayEquals(text.toCharArray(), Tools.getCharArray(text));
  }

  @Test
  public void resolvesPathsAndReplacesFiles() throws Exception
  {
    String cwd = new File(".").getCanonicalPath();
    // The "config/.." step is removed, and the relative path is resolved against the working
    // directory.
    assertEquals(cwd + File.separator + "artwork" + File.separator + "A - B.gif",
        Tools.getFullFilename("." + File.separator + "config" + File.separator + ".." + File.separator + "artwork" + File.separator + "A - B.gif"));
    // A NUL character makes the path invalid, so null is returned.
    assertNull(Tools.getFullFilename("bad\0name"));
    assertFalse(Tools.doesFileExist(null));
    File f = new File(Files.createTempDirectory("tools").toFile(), "visualizer.xml");
    assertTrue(Tools.saveFile(f.getPath(), new String[] {"<a>", "</a>"}));
    // The lines of the array are written back to back, with no separator added.
    assertEquals("<a></a>", new String(Files.readAllBytes(f.toPath())));
    assertTrue(Tools.saveFile(f.getPath(), "b"));
    assertEquals("b", new String(Files.readAllBytes(f.toPath())));
    assertFalse(Tools.saveFile(f.getPath(), (byte[]) null));
    // A failed save leaves the earlier content untouched.
    assertEquals("b", new String(Files.readAllBytes(f.toPath())));
    assertTrue(Tools.deleteFile(f.getPath()));
    assertFalse(Tools.doesFileExist(f.getPath()));
    // The parent here is a regular file, so the save fails.
    assertFalse(Tools.saveFile(new File(f, "x").getPath(), "c"));
  }

  @Test
  public void runsCommandsWithoutWaitingAndReadsLongOutput() throws Exception
  {
    File dir = Files.createTempDirectory("cmd").toFile(), a = new File(dir, "a"), b = new File(dir, "b");
    assertTrue(Tools.saveFile(new File(dir, "cmd").getPath(), "touch " + a));
    assertTrue(Tools.executeCommand(new File(dir, "cmd").getPath()));
    assertTrue(Tools.executeCommandStr("touch " + b, false));
    // Both commands return before they finish, so the test polls until both files exist.
    MyReportsTest.until(() -> a.exists() && b.exists());
    Tools.CommandThread ct = new Tools.CommandThread("seq 30000");
    ct.start();
    ct.join(20000);
    // The 30000 lines check that getStdout keeps the whole output to its end; the join is capped
    // at 20 seconds.
    assertTrue(Tools.CommandThread.getStdout().endsWith("29999\n30000\n"));
  }

  @Test
  public void listDialogReturnsTheSelectionShownWhenAccepted() throws Exception
  {
    // The -2 values show when a dialog never returned.
    int[] chosen = {-2, -2};
    Thread t = new Thread(() -> {
      chosen[0] = Tools.displayLongMessage(null, new String[] {"a", "b", "c"}, "Pick", 5);
      // Accepting without changes returns index 0 by default, and 1 when 1 is passed before the
      // line count.
      chosen[1] = Tools.displayLongMessage(null, new String[] {"a", "b", "c"}, "Pick", 1, 5);
    });
    t.start();
    MyReportsTest.answer("OK");
    MyReportsTest.answer("OK");
    t.join();
    assertArrayEquals(new int[] {0, 1}, chosen);
  }

  @Test
  public void formatterRoundsToTwoDecimalsOrFallsBack()
  {
    // Formatter's format is made at its first use, here under a locale with a decimal comma.
    Locale locale = Locale.getDefault();
    Locale.setDefault(Locale.GERMANY);
    try
    {
      // Under the decimal-comma locale the result must still be 5.52, rounded to two places.
      assertEquals(5.52, Formatter.formatAsDouble("5.524288"), 0);
    }
    finally
    {
      Locale.setDefault(locale);
    }
    // Text that is not a number gives -1.0.
    assertEquals(-1.0, Formatter.formatAsDouble("5 MB"), 0);
    assertEquals(12, Formatter.formatAsInteger("12"));
    // A value beyond the int range gives 0.
    assertEquals(0, Formatter.formatAsInteger("99999999999"));
  }
}
