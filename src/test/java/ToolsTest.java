import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** Tools' base64 and file helpers, and Formatter, which turns the scan's sizes into text. */
public class ToolsTest
{
  @Test
  public void base64RoundTripsAndIgnoresLineBreaks()
  {
    String text = "Grüße, Welt\n";
    assertEquals(text, Tools.b64Decode(Tools.b64Encode(text)));
    assertEquals("hello", Tools.b64Decode("aGVs\r\nbG8="));
    assertNull(Tools.b64Decode("%%junk%%"));
    assertNull(Tools.b64Decode(null));
    assertNull(Tools.b64Encode(null));
  }

  @Test
  public void resolvesPathsAndReplacesFiles() throws Exception
  {
    String cwd = new File(".").getCanonicalPath();
    assertEquals(cwd + File.separator + "artwork" + File.separator + "A - B.gif",
        Tools.getFullFilename("." + File.separator + "config" + File.separator + ".." + File.separator + "artwork" + File.separator + "A - B.gif"));
    assertNull(Tools.getFullFilename("bad\0name"));
    assertFalse(Tools.doesFileExist(null));
    File f = new File(Files.createTempDirectory("tools").toFile(), "visualizer.xml");
    assertTrue(Tools.saveFile(f.getPath(), new String[] {"<a>", "</a>"}));
    assertEquals("<a></a>", new String(Files.readAllBytes(f.toPath())));
    assertTrue(Tools.saveFile(f.getPath(), "b"));
    assertEquals("b", new String(Files.readAllBytes(f.toPath())));
    assertTrue(Tools.deleteFile(f.getPath()));
    assertFalse(Tools.doesFileExist(f.getPath()));
    assertFalse(Tools.saveFile(new File(f, "x").getPath(), "c"));
  }

  @Test
  public void formatterRoundsToTwoDecimalsOrFallsBack()
  {
    assertEquals(5.52, Formatter.formatAsDouble("5.524288"), 0);
    assertEquals(-1.0, Formatter.formatAsDouble("5 MB"), 0);
    assertEquals(12, Formatter.formatAsInteger("12"));
    assertEquals(0, Formatter.formatAsInteger("99999999999"));
  }
}
