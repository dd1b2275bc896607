/*
 * Exports a JFreeChart or a JGraph to a one-page PDF file: the page is sized to the given width
 * and height, a template of the same size is drawn into through a Graphics2D, and the template is
 * placed on the page at its origin. Both methods return true only when the file was written and
 * closed without an exception; otherwise they print the stack trace, close the stream if it was
 * opened and return false, which can leave a partial file behind.
 */
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jfree.chart.JFreeChart;
import org.jgraph.JGraph;

public class PdfTools 
{
	public static boolean saveChartAsPDF(String fileName, JFreeChart chart, String title, String subTitle, int width, int height) 
	{
		boolean success = false;		
		BufferedOutputStream out = null;
		
		try 
		{
			out = new BufferedOutputStream(new FileOutputStream(fileName));
			
			DefaultFontMapper mapper = new DefaultFontMapper();
			Rectangle pagesize = new Rectangle(width, height);
			// The 50-point margins affect only flowing content, not the direct content drawn here,
			// so the template still covers the full page from 0,0.
			Document document = new Document(pagesize, 50, 50, 50, 50);		
			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.addAuthor(title);
			document.addSubject(subTitle);
			document.open();
			PdfContentByte cb = writer.getDirectContent();			
			PdfTemplate tp = cb.createTemplate(width, height);
			Graphics2D g2d = tp.createGraphics(width, height, mapper);
			Rectangle2D r2d = new Rectangle2D.Double(0, 0, width, height);			
			chart.draw(g2d, r2d);			
			// Disposing finishes writing the drawing into the template; it has to come before
			// addTemplate and document.close.
			g2d.dispose();
			cb.addTemplate(tp, 0, 0);
			document.close();			
			out.close();
			success = true;
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			try
			{				
				if (out != null) out.close();				
			}
			catch (IOException ioExc) {ioExc.printStackTrace();}
			
		}
		return success;
	}	
	
	public static boolean saveChartAsPDF(String fileName, JGraph jGraph, String title, String subTitle, int width, int height) 
	{
		boolean success = false;		
		BufferedOutputStream out = null;
		
		try 
		{
			out = new BufferedOutputStream(new FileOutputStream(fileName));
			
			DefaultFontMapper mapper = new DefaultFontMapper();
			Rectangle pagesize = new Rectangle(width, height);
			Document document = new Document(pagesize, 50, 50, 50, 50);		
			PdfWriter writer = PdfWriter.getInstance(document, out);
			document.addAuthor(title);
			document.addSubject(subTitle);
			document.open();
			PdfContentByte cb = writer.getDirectContent();			
			PdfTemplate tp = cb.createTemplate(width, height);
			Graphics2D g2d = tp.createGraphics(width, height, mapper);
			jGraph.paint(g2d);

			g2d.dispose();
			cb.addTemplate(tp, 0, 0);
			document.close();			
			out.close();
			success = true;
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			try
			{				
				if (out != null) out.close();				
			}
			catch (IOException ioExc) {ioExc.printStackTrace();}
			
		}
		return success;
	}	
}
