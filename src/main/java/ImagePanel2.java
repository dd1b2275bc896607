/*
 * Shows one image, loaded from a file name or taken from an ImageIcon, on a panel sized to that
 * image, and can print it on one page with a title above it. Each constructor that loads an image
 * blocks on a MediaTracker until loading ends, then sets the panel's size and preferred size to
 * the image's pixel size. paint fills the clipped area with a background colour and centres the
 * image in it. print(String) stores the title and runs a print job whose callback, print(Graphics,
 * PageFormat, int), scales the panel to the page and reuses paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
// Displays a single image (or thumbnail).
//
public class ImagePanel2 extends JPanel implements Printable {
	/**
	 * paint reads this frame's background whenever imageBackground is null, so it must be set in
	 * that case.
	 */
	private JFrame parent = null;
	/**
	 * Kept only by the thumbnail constructors; the displayed image comes from the thumbnail's
	 * getThumbnail().
	 */
	private Thumbnail thumbnail = null;
    private ImageIcon imageIcon = null;
    private Image image = null;
    private String title = null;
    /**
     * Pixel size read after loading; it stays 0 if the wait is interrupted, and it drives both the
     * panel size and the centring in paint.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Null means paint falls back to the parent frame's background.
     */
    private Color imageBackground = null;

    //----------------------------
    public ImagePanel2() {
    }

    //----------------------------
    public ImagePanel2(JFrame parent, String filename) {
    	// Defaults the fill colour to the frame's background, so parent must not be null here.
    	this(parent, filename, parent.getBackground());
    }

    //----------------------------
    public ImagePanel2(JFrame parent, String filename, Color imageBackground) {
    	this.parent = parent;
    	this.imageBackground = imageBackground;
        // getImage only starts an asynchronous load; the MediaTracker wait below is what makes the
        // width and height readable.
        this.image = Toolkit.getDefaultToolkit().getImage(filename);
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(image, 0);
        try {
        	// Blocks the calling thread until the load finishes; on interruption no size fields or
        	// panel sizes are set.
        	mediaTracker.waitForID(0);
        	this.imageWidth = image.getWidth(null);
        	this.imageHeight = image.getHeight(null);
        	this.setSize(this.imageWidth, this.imageHeight);
        	this.setPreferredSize(new Dimension(this.imageWidth, this.imageHeight));
        } catch (InterruptedException e) {
        }
    }

    //----------------------------
    public ImagePanel2(JFrame parent, Thumbnail thumb) {
    	this(parent, thumb, null);
    }

    //----------------------------
    public ImagePanel2(JFrame parent, Thumbnail thumb, Color imageBackground) {
    	// Delegates with whatever the thumbnail supplies as its image, then remembers the
    	// thumbnail; a null background leaves paint using the parent's colour.
    	this(parent, thumb.getThumbnail(), imageBackground);
    	this.thumbnail = thumb;
    }

    //----------------------------
    public ImagePanel2(JFrame parent, ImageIcon image) {
    	this(parent, image, (Color)null);
    }

    //----------------------------
    public ImagePanel2(JFrame parent, ImageIcon image, String tooltip) {
    	this(parent, image, (Color)null);
    	this.setToolTipText(tooltip);
    }

    //----------------------------
    public ImagePanel2(JFrame parent, ImageIcon image, Color imageBackground) {
    	this.parent = parent;
    	this.imageBackground = imageBackground;
    	setImage(image);
    }

    //----------------------------
    public Image getImage() {
    	return this.image;
    }

    //----------------------------
    public boolean setImage(ImageIcon image) {
    	// Returns true only when every step completes; any exception leaves false, though the icon
    	// and image fields may already point at the new image.
    	boolean result = false;
    	try {
    		this.imageIcon = image;
        	this.image = image.getImage();
        	MediaTracker mediaTracker = new MediaTracker(this);
        	mediaTracker.addImage(this.image, 0);
        	// Waits for loading so the sizes read next are real pixel sizes.
        	mediaTracker.waitForID(0);
        	this.imageWidth = this.image.getWidth(null);
        	this.imageHeight = this.image.getHeight(null);
        	Dimension dim = new Dimension(this.imageWidth, this.imageHeight);
        	this.setSize(this.imageWidth, this.imageHeight);
        	this.setPreferredSize(dim);
        	result = true;
    	} catch (Exception e) {
    	}
    	return result;
    }

    //----------------------------
    public void paint(Graphics g) {
    	if (this.image != null) {
    		// Works within the current clip rather than the whole panel: the fill covers only the
    		// clip, and the centring offsets come from the clip's width and height.
    		Rectangle r = g.getClipBounds();
    		int width = r.width;
    		int height = r.height;
        	int x = 0;
        	int y = 0;
        	if (this.imageBackground != null) {
        		g.setColor(this.imageBackground);
        	} else {
        		g.setColor(this.parent.getBackground());
        	}
    		g.fillRect(r.x, r.y, r.width, r.height);
        	// Centres only along an axis where the image is smaller than the clip; e.g. a
        	// 300-pixel-wide clip and a 200-pixel image give x = 50, while a wider image starts at
        	// 0 and is cropped.
        	if (this.imageWidth < width) {
	        	x = (width - this.imageWidth) / 2;
        	}
        	if (this.imageHeight < height) {
	        	y = (height - this.imageHeight) / 2;
        	}
	        // Passing this panel as observer lets it repaint when more image data arrives.
	        g.drawImage(this.image, x, y, this);
    	}
    }

    //----------------------------
	public boolean print(String title) {
		boolean result = false;
		try{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setJobName(title);
			// The title is kept in a field because the Printable callback reads it for the header;
			// the method returns false when the user cancels the dialog or the job throws.
			this.title = title;
			printJob.setPrintable(this);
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
			// The scale shrinks to the page width when the panel is at least as wide, then shrinks
			// further if the scaled height exceeds the imageable height less one text line; e.g. a
			// 400x1000 panel on a 500x700 page with 12-point lines keeps 1 for width, then 1000 >
			// 688 gives 0.688.
			Graphics2D g2d = (Graphics2D) graphics;
			g2d.setColor(Color.black);
			int fontHeight = g2d.getFontMetrics().getHeight();
			
			double pageHeight = pageFormat.getImageableHeight()-fontHeight;
			double pageWidth = pageFormat.getImageableWidth();

			// The label is never laid out, so it is sized by hand; its height is the band reserved
			// for the title.
			JLabel titleLabel = new JLabel(this.title);
			titleLabel.setSize(titleLabel.getPreferredSize());
			double titleLabelHeight = titleLabel.getSize().height;
			double panelWidth = this.getSize().width;
			double scale = 1;
			if (panelWidth >= pageWidth) {
				scale = pageWidth/panelWidth;
			}
			if (this.getSize().height * scale > pageHeight) {
				scale = pageHeight/this.getSize().height;
			}

			double scaledWidth = panelWidth * scale;
			double panelHeight = this.getSize().height;
	        
			// Only page 0 exists, so every pageIndex term in the translations and clips below is
			// zero.
			if (pageIndex >= 1) {
				//we only want to print one page.
				return Printable.NO_SUCH_PAGE;
			}

			//move the origin to be the upper left of the printable area
			g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

			//put the header in it's appropriate spot
			g2d.translate(0, titleLabelHeight);
			//	get ready to actually print the image
			g2d.translate(0, -pageIndex * panelHeight);
			// Set before scaling, so the clip is in page units: the scaled width by the panel's
			// unscaled height.
			g2d.setClip(0,(int)(pageIndex*panelHeight), (int)Math.ceil(scaledWidth), (int)Math.ceil(panelHeight));
			g2d.scale(scale,scale);
			//print everything but headers
			this.paint(g2d);
			
			//now move back and print headers
			g2d.scale(1 / scale, 1 / scale);
			g2d.translate(0, pageIndex * panelHeight);
			g2d.translate(0, -titleLabelHeight);
			g2d.setClip(0,0, (int)Math.ceil(scaledWidth), (int)Math.ceil(titleLabelHeight));
			g2d.scale(scale, scale);
			titleLabel.paint(g2d);
		} catch (Exception e) {
		}
		// Page 0 is reported as existing even when drawing threw, since exceptions are swallowed.
		return Printable.PAGE_EXISTS;
	}
}
