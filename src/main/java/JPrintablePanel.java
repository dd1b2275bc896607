/*
 * Prints a panel as one page scaled to fit, landscape unless changed, and copies the panel's chart
 * to the clipboard as an image. A PageFormat kept across calls carries the user's page setup:
 * pageSetup and the interactive print path replace it with the dialog result, while the quiet path
 * prints with it directly. The Printable callback scales the panel like an image and paints it at
 * the top-left of the imageable area. copy renders the chart set through setChartPanel to PNG
 * bytes and hands them to the clipboard helper.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;

/**
 * Panel printed as a single page scaled to fit the page; the chart panel, when set, is the
 * source for clipboard copies.
 */
public class JPrintablePanel extends JPanel implements Printable {
	
	private static final boolean debug = false;
	
	private PageFormat pageFormat = null;
	private ChartPanel chartPanel = null;

	//------------------ CONSTRUCTOR --------------------------
	public JPrintablePanel() {
        this.setLayout(new BorderLayout());
        // Landscape until a page dialog replaces the format.
        pageFormat = new PageFormat();
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
	}

	//------------------ PUBLIC METHODS --------------------------
	public void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}

	//----------------------------
	public ChartPanel getChartPanel() {
		return this.chartPanel;
	}

	//----------------------------
	public boolean pageSetup(String title) {
		boolean result = false;
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setJobName(title);
			printJob.setPrintable(this);
			// Only a non-null dialog result replaces the stored format and counts as success.
			PageFormat placeHolder = printJob.pageDialog(pageFormat); // bring up pageSetup dialog
			if(placeHolder !=null){
				pageFormat = placeHolder;
				result = true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//----------------------------
	public boolean print(String title) {
		return this.print(title, false);
	}

	//----------------------------
	public boolean print(String title, boolean quiet) {
		boolean result = false;
		try{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setJobName(title);
			printJob.setPrintable(this);
			if (!quiet) {
				// The dialog's result becomes the stored format, so later quiet prints reuse the
				// user's choice.
				pageFormat = printJob.pageDialog(pageFormat);
				printJob.setPrintable(this, pageFormat);
				// Returns false if the user cancels the print dialog.
				if (printJob.printDialog()) {
					printJob.print();
					result = true;
				}
			} else {
				// A Book, unlike setPrintable(this, pageFormat), leaves the job's attributes unset,
				// so a print service still receives the job name.
				Book book = new Book();
				book.append(this, pageFormat);
				printJob.setPageable(book);
				// No dialogs here: the job prints at once with the stored format.
				printJob.print();
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//----------------------------
	// anyone who wants a custom print you have to implement
	// this or use the default one in JPrintableTable.
	public int print(Graphics graphics, PageFormat format, int index) throws PrinterException{
		try {
			// Scale is 1 unless the panel is at least as wide as the page, then
			// pageWidth/panelWidth, reduced again if the scaled height exceeds the imageable
			// height less one font height; e.g. 1200x600 on a 720x540 page with 15-point lines
			// gives 0.6, and 600*0.6 = 360 fits under 525.
			Graphics2D g2d = (Graphics2D) graphics;
			g2d.setColor(Color.black);
			int fontHeight = g2d.getFontMetrics().getHeight();

			double pageHeight = format.getImageableHeight()-fontHeight;
			double pageWidth = format.getImageableWidth();

			double panelWidth = this.getSize().width;
			double scale = 1;
			if (panelWidth >= pageWidth) {
				scale = pageWidth/panelWidth;
			}
			if (this.getSize().height * scale > pageHeight) {
				scale = pageHeight/this.getSize().height;
			}

			// A label that is never sized has zero height, so the heading band is empty and the
			// translations around it cancel out.
			JLabel heading = new JLabel("");
			double headingHeight = heading.getSize().height;
	        
			double scaledWidth = panelWidth * scale;
			double panelHeight = this.getSize().height;
	        
			// Only one page is produced.
			if (index >= 1) {
				return Printable.NO_SUCH_PAGE;
			}
	        
			g2d.translate(format.getImageableX(), format.getImageableY());
			g2d.translate(0, headingHeight);
			g2d.translate(0, -index * panelHeight);
			// Clip is set in page units before scaling, limiting drawing to the scaled panel
			// width.
			g2d.setClip(0, (int) (index * panelHeight), (int) Math.ceil(scaledWidth), (int) Math.ceil(panelHeight));
			g2d.scale(scale, scale);
			this.paint(g2d);
			g2d.scale(1 / scale, 1 / scale);
			g2d.translate(0, index * panelHeight);
			g2d.translate(0, -headingHeight);
			g2d.setClip(0, 0, (int) Math.ceil(scaledWidth), (int) Math.ceil(headingHeight));
			g2d.scale(scale, scale);
			heading.paint(g2d);
		} catch (Exception e) {
		}
		return Printable.PAGE_EXISTS;
	}

	//----------------------------
	public boolean copy(String title) {
		return copy(title, -1);
	}

	//----------------------------
	public boolean copy(String title, int options) {

		boolean result = false;

        try {
            System.out.println("copy "+title+" to the clipboard");
			// Requires setChartPanel first; with no chart panel this throws and the call returns
			// false after printing the stack trace. The PNG is rendered at the panel's current
			// on-screen size.
			Dimension d = this.chartPanel.getSize();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ChartUtilities.writeChartAsPNG(
					out, 
					this.chartPanel.getChart(),
					d.width,
					d.height);
			// The clipboard helper receives an ImageIcon decoded from the PNG bytes, not the bytes
			// themselves.
			ImageIcon image = new ImageIcon(out.toByteArray());
            System.out.println("-->image: "+image);
			ClipboardTools.setClipboardContents(image);
			out.close();
            result = true;
        } catch (Exception e) {
        	e.printStackTrace();
        }
    	return result;
	}
}
