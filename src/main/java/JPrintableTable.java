/*
 * Shows a TableModel as a table that can print itself across pages with a repeated column header
 * and a footer, and can export its model as tab-separated text, HTML, a file, the clipboard or an
 * email. Printing goes through print(String), optionally on a background PrintThread, which shows
 * the print dialog with a stored PageFormat and lets print(Graphics, PageFormat, int) paint one
 * band of rows per page. save, copy and email build their text from getLines, which converts each
 * cell to a string by its type and strips or keeps markup. The MyReports object given at
 * construction supplies the status line and track text.
 */
import com.renvenia.jcontroller.IITTrack;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

//
// Similar to JTable but with printing capability.
//
public class JPrintableTable extends JTable implements Emailable, Printable {
	private MyReports myReports = null;
	/**
	 * Created lazily and reused, so page setup and later prints share one job.
	 */
	private PrinterJob printJob = null;
	private PageFormat pageFormat = null;
	private Image backgroundImage = null;
	/**
	 * The export methods read cells from this model by model index, so view sorting or column
	 * moves do not change exported text.
	 */
	private TableModel model = null;
	/**
	 * Set by print(String) and appended to each page's footer.
	 */
	private String title = null;

	//------------------------------------------
	public JPrintableTable(MyReports myReports, TableModel model) {
		this(myReports, model, null);
	}

	//------------------------------------------
	public JPrintableTable(MyReports myReports, TableModel model, ImageIcon icon) {
		super(model);
		this.myReports = myReports;
		this.model = model;
		if (icon != null) {
			// With an icon, a greyed copy is kept and the table made non-opaque.
			backgroundImage = GrayFilter.createDisabledImage(icon.getImage());
			this.setOpaque(false);
		}

		pageFormat = new PageFormat();
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
	}

	//------------------------------------------
	public boolean pageSetup(String title) {
		boolean result = false;
		try {
			if (printJob == null) {
				printJob = PrinterJob.getPrinterJob();
			}
			printJob.setJobName(title);
			// Whatever the page dialog returns becomes the format for later print calls.
			pageFormat = printJob.pageDialog(pageFormat); // bring up pageSetup dialog
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//----------------------------
	public boolean printOnThread(String title) {
		return printOnThread(title, null);
	}

	//----------------------------
	public boolean printOnThread(String title, Object caller) {
		boolean result = false;
		try {
			// Returns true once the thread starts; the print outcome is available only from the
			// thread itself.
			new PrintThread(title, caller).start();
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Runs print(String) off the calling thread and reports progress through caller, which must be
	 * a MyReports when non-null.
	 */
	class PrintThread extends Thread {
		private boolean result = false;
		private String title = null;
		private Object caller = null;
		public PrintThread(String title, Object caller) {
			this.title = title;
			this.caller = caller;
		}
		public void run() {
			try {
				if (caller != null) {
					((MyReports)caller).setStatus("Printing "+title+"...");
				}
				result = print(title);
				if (caller != null) {
					((MyReports)caller).setStatus("Printed "+title+".");
				}
			} catch (Exception e) {
				if (caller != null) {
					((MyReports)caller).setStatus("Error printing "+title+".");
				}
			}
		}
		public boolean getResult() {
			return this.result;
		}
	}

	//----------------------------
	public boolean print(String title) {
		boolean result = false;
		try {
			this.title = title;
			if (printJob == null) {
				printJob = PrinterJob.getPrinterJob();
			}
			printJob.setJobName(title);
			// Uses the stored format, from the constructor or the last page setup.
			printJob.setPrintable(this, pageFormat);
			if (printJob.printDialog()) {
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
	// Don't forget the translations to get the header to show up
	// as well.
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{
		try {
			Graphics2D g2d = (Graphics2D) graphics;
			g2d.setColor(Color.black);
			int fontHeight = g2d.getFontMetrics().getHeight();
			int fontDescent = g2d.getFontMetrics().getDescent();

			// leave room for page number
			double tableWidth = this.getColumnModel().getTotalColumnWidth();
			double pageWidth = pageFormat.getImageableWidth();
			double pageHeight = pageFormat.getImageableHeight()-fontHeight;
			
			double scale = 1;
			// Only shrinks, never enlarges: the table is scaled to the page width when at least as
			// wide.
			if (tableWidth >= pageWidth) {
				scale =  pageWidth / tableWidth;
			}
			
			double headerHeightOnPage = this.getTableHeader().getHeight() * scale;
			double headerWidthOnPage = tableWidth * scale;

			double tableRowHeight	= this.getRowHeight();
			double totalRowHeight	= tableRowHeight * scale;

			// Rows per page is the space under the scaled header divided by one scaled row,
			// rounded down; e.g. width 1000 on a 500-wide page gives scale 0.5, a 20-pixel header
			// becomes 10, 16-pixel rows become 8, and with 600 imageable height and 12-pixel text
			// (588-10)/8 gives 72 rows, so 150 rows need 3 pages, the last holding 6.
			int numRowsPerPage		= (int) ((pageHeight - headerHeightOnPage) / totalRowHeight);
			double heightPerPage	= numRowsPerPage * totalRowHeight;
			int numPages			= (int) Math.ceil((((double) this.getRowCount()) / ((double) numRowsPerPage)));

			// With an empty model numPages is 0, so even page 0 is reported missing and nothing
			// prints.
			if (pageIndex >= numPages) {
				return Printable.NO_SUCH_PAGE;
			}

			// move the origin to be the upper left of the printable area
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

			StringBuffer s = new StringBuffer();
			s.append("Page: ");
			s.append(String.valueOf(pageIndex + 1));
			s.append(" of ");
			s.append(String.valueOf(numPages));
			if (this.title != null) {
				s.append(" for ");
				s.append(this.title);
			}
			s.append(" printed at ");
			s.append(new Date());
			
			// The footer baseline sits in the reserved bottom strip, one font height below the
			// table area less the descent, so descenders stay on the page.
			g2d.drawString(s.toString(), 0, (int)(pageHeight+fontHeight-fontDescent));

			//put the header in it's appropriate spot
			g2d.translate(0, headerHeightOnPage);
			//	get ready to actually print the table
			g2d.translate(0, -pageIndex * heightPerPage);

			// After shifting up by earlier pages' bands, this page's rows sit under the header;
			// the clip, still in page units, starts at that band and on the last page covers only
			// the remaining rows, e.g. 6 rows of 8 give 48.
			if (pageIndex + 1 == numPages) {
				int lastPageRowCount	= this.getRowCount() - numRowsPerPage * pageIndex;

				g2d.setClip(0, (int)(heightPerPage * pageIndex), (int)Math.ceil(headerWidthOnPage), (int)Math.ceil(totalRowHeight * lastPageRowCount));
			} else {
				g2d.setClip(0, (int)(heightPerPage * pageIndex), (int)Math.ceil(headerWidthOnPage), (int)Math.ceil(heightPerPage));
			}

			// Scaling after clipping keeps the clip in page units while the table paints in its
			// own pixels.
			g2d.scale(scale, scale);
			this.paint(g2d);
			
			//now move back and print headers
			g2d.scale(1 / scale, 1 / scale);
			// Undo the scale and offsets, then step up by the header height so the header is
			// painted in the strip reserved above the rows.
			g2d.translate(0, pageIndex * heightPerPage);
			g2d.translate(0, -headerHeightOnPage);
			g2d.setClip(0, 0, (int)Math.ceil(headerWidthOnPage), (int)Math.ceil(headerHeightOnPage));
			g2d.scale(scale, scale);
			this.getTableHeader().paint(g2d);
			System.out.println("-processed page.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any index below numPages is reported as existing even if drawing threw.
		return Printable.PAGE_EXISTS;
	}

	//----------------------------
	// save the 'printable' view as a text file
	// (not as a complete printed page).
	public boolean save(String fileName) {

		boolean result = false;

		try {
			// Writes with the platform's default encoding, the column names first and then one
			// model row per line; true only when lines were produced and written.
			FileOutputStream out = new FileOutputStream(new File(fileName));
			String[] lines = this.getLines(false, null, this.myReports.getTopStatus());
			if (lines != null) {
				for (String s : lines) {
					out.write(s.getBytes());
					out.write("\n".getBytes());
				}
				out.close();
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}

	//----------------------------
	// copy the 'printable' view as tab delimited text
	public boolean copy(String title) {

		boolean result = false;

        try {
			StringBuffer buffer = new StringBuffer();
			String[] lines = this.getLines(false, null, this.myReports.getTopStatus());

			// If getLines returns null this loop throws and the method returns false.
			for (String s : lines) {
				buffer.append(s);
				buffer.append("\n");
			}
			result = ClipboardTools.setClipboardContents(buffer.toString());
        } catch (Exception e) {
        }

    	return result;
	}

	//-------------------------------------
	public boolean email(String client, String title) {
		return this.email("", client, title);
	}

	//-------------------------------------
	public boolean email(String from, String client, String title) {

		boolean result = false;

		try {
			StringBuffer buffer = new StringBuffer();
			// HTML lines are joined without separators; the title becomes the page title and the
			// top status a heading row.
			String[] lines = this.getLines(true, title, this.myReports.getTopStatus());
			for (String s : lines) {
				buffer.append(s);
			}
			result = this.myReports.emailHtmlInfo(from, client, title, buffer.toString());
		} catch (Exception e) {
		}

		return result;
	}

	//-------------------------------------
	private String[] getLines() {
		return getLines(false, null);
	}

	//-------------------------------------
	public String[] getLines(boolean html, String title) {
		return getLines(html, title, null);
	}

	//-------------------------------------
	public String[] getLines(boolean html, String title, String details) {

		// The first element holds the column names (in HTML also the document opening, the table
		// start and an optional details row spanning every column); one element per model row
		// follows, and in HTML three closing lines end the array. Plain cells end with a tab, so
		// each plain line has a trailing tab. Any failure returns null rather than a partial
		// array.
		String[] result = null;

		try {
			ArrayList<String> lines = new ArrayList<String>();
			StringBuffer buffer = new StringBuffer();
			int columnCount = this.model.getColumnCount();
			int rowCount = this.model.getRowCount();
			int cols = this.model.getColumnCount();
			int row = -1;
			int c = -1;

			Object oValue = null;
			String s = null;

			if (html) {
				buffer.append("<html>");
				buffer.append("<header>");
				buffer.append("<title>");
				buffer.append(title);
				buffer.append("</title>");
				buffer.append("</header>");
				buffer.append("<body>");
				buffer.append("<table cellpadding=\"0\" cellspacing=\"0\">");
				if (details != null) {
					buffer.append("<tr>");
					//to see the details in a row by themselves
					buffer.append("<td colspan=\"");
					buffer.append(cols);
					buffer.append("\">");
					buffer.append("<h2>");
					buffer.append(details);
					buffer.append("</h2>");
					buffer.append("</td>");
					buffer.append("</tr>");
				}
				buffer.append("<tr>");
			}

			for (c = 0; c < columnCount; c++) {

				if (html) {
					buffer.append("<td bgcolor=\"#fff6e6\">");
				}
				buffer.append(this.model.getColumnName(c));
				if (html) {
					buffer.append("&nbsp;&nbsp;");
					buffer.append("</td>");
				} else {
					buffer.append("\t");
				}
			}
			if (html) {
				buffer.append("</tr>");
			}
			lines.add(buffer.toString());

			for (row = 0; row < rowCount; row++) {
				buffer.setLength(0);
				if (html) {
					buffer.append("<tr>");
				}
				for (c = 0; c < cols; c++) {

					oValue = this.model.getValueAt(row, c);
					try {
						// Cells become text by type: null becomes empty, the two shared
						// ImageCellRenderer thumbnails, matched by identity, become orig and dupe,
						// other thumbnails their URL or none, tracks the getTrackInfo text; any
						// other type fails the String cast and becomes empty.
						if (oValue == null) oValue = "";

						if (oValue instanceof Thumbnail) {
							s = (oValue == ImageCellRenderer.thumbnailOriginal) ? "orig" : (oValue == ImageCellRenderer.thumbnailDuplicate) ? "dupe" : ((Thumbnail)oValue).getUrl();
							if (s == null) s = "none";
						} else if (oValue instanceof IITTrack) {
							s = this.myReports.getTrackInfo((IITTrack)oValue);
						} else {
							// everything else must be a string
							s = (String)oValue;
						}
					} catch (Exception e) {
						s = "";
					}

					if (html) {
						// HTML output keeps bold, italic, line breaks and spaces; plain output
						// turns them into plain text.
						s = stripHtmlPartial(s);
					} else {
						s = stripHtml(s);
					}

					if (html) {
						buffer.append("<td>");
						if (s.toLowerCase().startsWith("http://") || s.toLowerCase().startsWith("file://")) {
							buffer.append("<a href=\"");
						}
					}
					buffer.append(s);
					if (html && (s.toLowerCase().startsWith("http://") || s.toLowerCase().startsWith("file://"))) {
						buffer.append("\" target=\"_blank\"");
						buffer.append(">");
						buffer.append(s.substring(7));
						buffer.append("</a>");
					}
					if (html) {
						buffer.append("&nbsp;&nbsp;");
						buffer.append("</td>");
					} else {
						buffer.append("\t");
					}
				}
				if (html) {
					buffer.append("</tr>");
				}
				lines.add(buffer.toString());
			}
			if (html) {
				lines.add("</table>");
				lines.add("</body>");
				lines.add("</html>");
			}
			result = lines.toArray(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same cell conversion as getLines, but with no column-name line, no HTML and no markup
	 * stripping; each line keeps its trailing tab.
	 */
	public String[] getLinesNoHeader() {
		String[] result = null;

		try {
			ArrayList<String> lines = new ArrayList<String>();
			StringBuffer buffer = new StringBuffer();
			int rowCount = this.model.getRowCount();
			int cols = this.model.getColumnCount();
			int row = -1;
			int c = -1;

			Object oValue = null;
			String s = null;

			for (row = 0; row < rowCount; row++) {
				buffer.setLength(0);
				for (c = 0; c < cols; c++) {

					oValue = this.model.getValueAt(row, c);
					try {
						if (oValue == null) oValue = "";

						if (oValue instanceof Thumbnail) {
							s = (oValue == ImageCellRenderer.thumbnailOriginal) ? "orig" : (oValue == ImageCellRenderer.thumbnailDuplicate) ? "dupe" : ((Thumbnail)oValue).getUrl();
							if (s == null) s = "none";
						} else if (oValue instanceof IITTrack) {
							s = this.myReports.getTrackInfo((IITTrack)oValue);
						} else {
							// everything else must be a string
							s = (String)oValue;
						}
					} catch (Exception e) {
						s = "";
					}

					buffer.append(s);
					buffer.append("\t");
				}
				lines.add(buffer.toString());
			}
			result = lines.toArray(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	//-------------------------------------
	public String getLine(int row) {

		// One model row as tab-terminated text, converted like getLinesNoHeader; returns null if
		// anything outside the per-cell handling throws.
		String result = null;

		try {
			StringBuffer buffer = new StringBuffer();
			int cols = this.model.getColumnCount();
			int c = -1;

			Object oValue = null;
			String s = null;

			for (c = 0; c < cols; c++) {

				oValue = this.model.getValueAt(row, c);
				try {
					if (oValue == null) oValue = "";

					if (oValue instanceof Thumbnail) {
						s = (oValue == ImageCellRenderer.thumbnailOriginal) ? "orig" : (oValue == ImageCellRenderer.thumbnailDuplicate) ? "dupe" : ((Thumbnail)oValue).getUrl();
						if (s == null) s = "none";
					} else if (oValue instanceof IITTrack) {
						s = this.myReports.getTrackInfo((IITTrack)oValue);
					} else {
						// everything else must be a string
						s = (String)oValue;
					}
				} catch (Exception e) {
					s = "";
				}

				buffer.append(s);
				buffer.append("\t");
			}
			result = buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	//-------------------------------------
	public static String stripHtml(String s) {
		// Each pattern is a regular expression without special characters; line breaks,
		// non-breaking spaces and closing anchors become spaces, and the javascript placeholder
		// anchor is removed only at the very start. E.g. <html><b>A</b><br>B</html> gives A B.
		// Null input returns null.
		String result = null;
		try {
			result = s.replaceAll("<html>", "");
			result = result.replaceAll("</html>", "");
			result = result.replaceAll("<br>", " ");
			result = result.replaceAll("<b>", "");
			result = result.replaceAll("</b>", "");
			result = result.replaceAll("<i>", "");
			result = result.replaceAll("</i>", "");
			result = result.replaceAll("&nbsp;", " ");
			result = result.replaceAll("</a>", " ");
			if (result.startsWith("<a href=\"javascript:void()\">"))
				result = result.substring("<a href=\"javascript:void()\">".length());
		} catch (Exception e) {
		}
		return result;
	}

	//-------------------------------------
	public static String stripHtmlPartial(String s) {
		// Removes only the html wrapper, closing anchors and that placeholder anchor, keeping
		// other markup for HTML output; the same example gives <b>A</b><br>B.
		String result = null;
		try {
			result = s.replaceAll("<html>", "");
			result = result.replaceAll("</html>", "");
			result = result.replaceAll("</a>", " ");
			if (result.startsWith("<a href=\"javascript:void()\">"))
				result = result.substring("<a href=\"javascript:void()\">".length());
		} catch (Exception e) {
		}
		return result;
	}
}
