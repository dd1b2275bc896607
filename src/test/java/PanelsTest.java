/*
 * These tests draw solid-colour pictures with image(), paint a component into a 100x100 white
 * picture with paint() and check single pixels. The printing tests render one page into a 612x792
 * picture with a default PageFormat and read the result back. The last test registers a proxy
 * print service that records the page format of each job. It also swaps JPrintableTable's private
 * printJob for a stub PrinterJob, so the orientation each class asks for can be checked without a
 * real printer.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.awt.print.*;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;
import javax.print.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import org.junit.Test;

/** The image panels, the table's cell renderer and the printing of panels and tables. */
public class PanelsTest
{
  static BufferedImage image(int w, int h, Color c)
  {
    BufferedImage i = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = i.createGraphics();
    g.setColor(c);
    g.fillRect(0, 0, w, h);
    return i;
  }

  /** Paints p as Swing does, into a 100x100 clip, and returns the picture. */
  static BufferedImage paint(JComponent p)
  {
    BufferedImage i = image(100, 100, Color.white);
    Graphics g = i.getGraphics();
    g.setClip(0, 0, 100, 100);
    p.paint(g);
    return i;
  }

  @Test
  public void panelsCentreTheirImageOnTheirBackground() throws Exception
  {
    File f = File.createTempFile("panel", ".png");
    f.deleteOnExit();
    ImageIO.write(image(20, 20, Color.red), "png", f);
    // A 20x20 image centred in the 100x100 clip covers pixels 40 to 59 each way, so (41, 41) falls
    // inside it.
    assertEquals(Color.red.getRGB(), paint(new BackgroundImagePanel(f.getPath())).getRGB(41, 41));
    ImagePanel2 p = new ImagePanel2(null, f.getPath(), Color.blue);
    // The preferred size comes from the loaded image, not from the panel's background or layout.
    assertEquals(new Dimension(20, 20), p.getPreferredSize());
    assertEquals(Color.red.getRGB(), paint(p).getRGB(41, 41));
    // The corner lies outside the centred image, so it shows the blue background colour passed to
    // the constructor.
    assertEquals(Color.blue.getRGB(), paint(p).getRGB(0, 0));
  }

  @Test
  public void imagePanelShowsTheOriginalOfAThumbnail()
  {
    ImageIcon original = new ImageIcon(image(40, 40, Color.red));
    Thumbnail t = new Thumbnail("t", original, new ImageIcon(image(4, 4, Color.red)));
    // The button must carry the 40x40 original icon, not the 4x4 one, so the check is by identity.
    assertSame(original, new ImagePanel(null, t, false).getButton().getIcon());
  }

  @Test
  public void cellRendererColoursTheCellText()
  {
    JTable table = new JTable(1, 1);
    table.setSelectionForeground(Color.red);
    table.setForeground(Color.green);
    CellAlignRenderer r = new CellAlignRenderer(SwingConstants.LEFT, 0);
    // The renderer returns a JPanel whose first child is the label holding the cell text.
    JLabel label = (JLabel) ((JPanel) r.getTableCellRendererComponent(table, "x", true, false, 0, 0)).getComponent(0);
    assertEquals(Color.red, label.getForeground());
    // The label read from the first call is checked again, so this passes only if the renderer
    // reuses it and resets its colour for an unselected cell.
    r.getTableCellRendererComponent(table, "x", false, false, 0, 0);
    assertEquals(Color.green, label.getForeground());
  }

  /** A tall panel prints whole on a letter page (imageable area 72..720 down), under its title. */
  @Test
  public void imagePanelPrintsItsTitleAndFitsThePage() throws Exception
  {
    ImagePanel p = new ImagePanel(null, "Title", new ImageIcon(image(40, 40, Color.red)), 400, 2000, false);
    BufferedImage page = image(612, 792, Color.white);
    // The default PageFormat is a portrait letter page with one-inch margins, which is where the
    // 72 and 720 bounds come from.
    assertEquals(Printable.PAGE_EXISTS, p.print(page.createGraphics(), new PageFormat(), 0));
    // At y 750 the pixel is below the 720 bottom margin, so white there means the 2000-high panel
    // was scaled down to fit.
    assertEquals(Color.white.getRGB(), page.getRGB(100, 750));
    boolean title = false;
    // The title should sit in the 14-pixel band at the top of the imageable area; a pixel counts
    // as dark when its masked RGB is below 0x404040.
    for (int x = 72; x < 200; x++)
      for (int y = 72; y < 86; y++)
        title |= (page.getRGB(x, y) & 0xffffff) < 0x404040;
    assertTrue(title);
  }

  @Test
  public void tablePagesStartOnARow() throws Exception
  {
    List<Integer> tops = new ArrayList<>();
    // paint is overridden to record the clip's top edge instead of drawing, so the test sees where
    // each printed page begins.
    JPrintableTable t = new JPrintableTable(null, new DefaultTableModel(100, 2))
    {
      public void paint(Graphics g)
      {
        tops.add(g.getClipBounds().y);
      }
    };
    // Page index 1 is the second page, the first one that can start partway down the table.
    t.print(image(612, 792, Color.white).createGraphics(), new PageFormat(), 1);
    // A clip top that is a whole multiple of the row height means the page begins on a row
    // boundary.
    assertEquals(0, tops.get(0) % t.getRowHeight());
  }

  /** Both default to landscape, which the page setup dialog may change. */
  @Test
  public void printJobsGetThePageSetup() throws Exception
  {
    List<PageFormat> formats = new ArrayList<>();
    ClassLoader loader = PanelsTest.class.getClassLoader();
    // When print is called, the proxy job treats the Doc's print data as a Pageable and records
    // the format of page 0; every other method returns null.
    DocPrintJob job = (DocPrintJob) Proxy.newProxyInstance(loader, new Class<?>[] {DocPrintJob.class}, (p, m, a) -> {
      if (m.getName().equals("print"))
        formats.add(((Pageable) ((Doc) a[0]).getPrintData()).getPageFormat(0));
      return null;
    });
    // The service returns the job for createPrintJob, "Test" as its name and true for any boolean
    // query, so every support check passes.
    PrintServiceLookup.registerService((PrintService) Proxy.newProxyInstance(loader, new Class<?>[] {PrintService.class}, (p, m, a) ->
        m.getName().equals("createPrintJob") ? job : m.getName().equals("getName") ? "Test" : m.getReturnType() == boolean.class ? true : null));
    assertTrue(new JPrintablePanel().print("Chart", true));
    assertEquals(PageFormat.LANDSCAPE, formats.get(0).getOrientation());

    JPrintableTable t = new JPrintableTable(null, new DefaultTableModel(1, 1));
    // printJob is private, so reflection is the only way to put the stub in its place.
    java.lang.reflect.Field f = JPrintableTable.class.getDeclaredField("printJob");
    f.setAccessible(true);
    f.set(t, new PrinterJob()
    {
      public void setPrintable(Printable p) {}
      // Only this overload records anything, and pageDialog returns its argument unchanged, so the
      // recorded format is the table's own default.
      public void setPrintable(Printable p, PageFormat pf) { formats.add(pf); }
      public void setPageable(Pageable d) {}
      public boolean printDialog() { return false; }
      public PageFormat pageDialog(PageFormat pf) { return pf; }
      public PageFormat defaultPage(PageFormat pf) { return pf; }
      public PageFormat validatePage(PageFormat pf) { return pf; }
      public void print() {}
      public void setCopies(int n) {}
      public int getCopies() { return 1; }
      public String getUserName() { return null; }
      public void setJobName(String n) {}
      public String getJobName() { return null; }
      public void cancel() {}
      public boolean isCancelled() { return false; }
    });
    t.print("Tracks");
    assertEquals(PageFormat.LANDSCAPE, formats.get(1).getOrientation());
  }
}
