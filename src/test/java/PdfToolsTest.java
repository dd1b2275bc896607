/*
 * Saving a chart as a PDF is tested end to end. A one-bar chart is built with JFreeChart and
 * written to a temporary file. The file is then read back with PdfReader to check the page count,
 * the page width and the document info. A second save into an impossible path checks the failure
 * result.
 */
import static org.junit.Assert.*;

import java.io.File;

import com.lowagie.text.pdf.PdfReader;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Test;

/** Save As PDF: a chart becomes one PDF page of exactly the asked size. */
public class PdfToolsTest
{
  @Test
  public void savesChartAsOnePageOfTheAskedSize() throws Exception
  {
    DefaultCategoryDataset data = new DefaultCategoryDataset();
    data.addValue(3, "Songs", "Rock");
    JFreeChart chart = ChartFactory.createBarChart("Genres", "Genre", "Songs", data,
        PlotOrientation.VERTICAL, false, false, false);
    File file = File.createTempFile("chart", ".pdf");
    assertTrue(PdfTools.saveChartAsPDF(file.getPath(), chart, "Genres", "sub", 400, 300));
    PdfReader reader = new PdfReader(file.getPath());
    assertEquals(1, reader.getNumberOfPages());
    // PDF page sizes are in points, so a 400-wide request must give a page 400 points wide.
    assertEquals(400, reader.getPageSize(1).getWidth(), 0.1);
    // The fourth argument is stored as the Subject entry of the document info.
    assertEquals("sub", reader.getInfo().get("Subject"));
    // The parent of this path is a regular file, so nothing can be created there and the save
    // reports false.
    assertFalse(PdfTools.saveChartAsPDF(new File(file, "x.pdf").getPath(), chart, "t", "s", 10, 10));
  }
}
