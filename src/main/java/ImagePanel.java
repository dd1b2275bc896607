import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Provides a component for displaying a fullsize image or snap shot
 * in a panel, dialog or frame.</p>
 *
 */

public class ImagePanel extends JPanel
                        implements ActionListener,
                                   Printable {

    /** For debugging only. */
    private boolean debug = false;

    /** Padding for pop-up image window (makes the frame have space around the edges). */
 	private static final int IMAGE_PAD = 100;

 	/** Frame and format stuff. */
	private JFrame    parent     = null;
    private PageFormat pageFormat = null;
	private Thumbnail thumbnail  = null;
    private ImageIcon image      = null;
    private JButton   button     = null;
	private String    title      = null;

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   parent Parent frame of the image window.
	 * @param   thumbnail Thumbnail whose image is displayed.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(JFrame     parent,
                      Thumbnail  thumbnail,
                      boolean    addActionListener) {
        setLayout(new BorderLayout());
        this.parent    = parent;
        this.thumbnail = thumbnail;

        // Var stuff.
        if (pageFormat == null) {
            pageFormat       = new PageFormat();
        }

        if (thumbnail != null) {
            image = thumbnail.getOriginal();
            if (image == null) image = thumbnail.getThumbnail();
        }

        int width  = 0;
        int height = 0;

        if (image != null) {
            // Example: a 300x200 image gives a 400x300 panel.
            width         = image.getIconWidth() + IMAGE_PAD;
            height        = image.getIconHeight() + IMAGE_PAD;
        }

        // Place image inside of simple button.
        setBorder(Borders.emptyBorder);
        if (image != null) {
            // A failed image load reports a size of -1. The button is then left empty, gets no
            // listener, and clicking it does nothing.
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                button = new JButton(image);
                if (addActionListener) {
                    button.addActionListener(this);
                }
            } else {
                button = new JButton();
            }
        } else {
            button = new JButton();
        }
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                button.setBorder(Borders.raisedBorder);
                setSize(new Dimension(width, height));
                setPreferredSize(new Dimension(width, height));
            } else {
                button.setBorder(Borders.emptyBorder);
            }
        } else {
            button.setBorder(Borders.emptyBorder);
        }
        add(button, BorderLayout.CENTER);
     }

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   parent Parent frame of the image window.
	 * @param   thumbnail Thumbnail whose image is displayed.
	 * @param   width Width of image.
	 * @param   height Height of image.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(JFrame     parent,
                      Thumbnail  thumbnail,
                      int        width,
                      int        height,
                      boolean    addActionListener) {
        this.parent    = parent;
        this.thumbnail = thumbnail;

        // Var stuff.
        if (pageFormat == null) {
            pageFormat       = new PageFormat();
        }

        if (thumbnail != null) {
            image = thumbnail.getOriginal();
            if (image == null) image = thumbnail.getThumbnail();
        }

        // Place image inside of simple button.
        setBorder(Borders.emptyBorder);
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                // The icon is scaled to the requested width and height before the button shows it.
                // The scaled icon replaces the stored image, so a click opens the scaled version.
                image = Tools.resizeImage(image, width, height);
                button = new JButton(image);
                if (addActionListener) {
                    button.addActionListener(this);
                }
            } else {
                button = new JButton();
            }
        } else {
            button = new JButton();
        }
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                button.setBorder(Borders.raisedBorder);
            } else {
                button.setBorder(Borders.emptyBorder);
            }
        } else {
            button.setBorder(Borders.emptyBorder);
        }
        // Sizes come from the arguments even when there is no image, so the panel keeps its
        // requested footprint.
        button.setSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width, height));
        add(button, BorderLayout.CENTER);
     }

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   title Title of the image (currently unused).
	 * @param   imageIcon Image icon to display.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(String    title,
                      ImageIcon imageIcon,
                      boolean   addActionListener) {
        // The title argument is not passed on. The panel's title stays null, so a click opens
        // ImageDialog without a caption.
        this(null, // super frame
             null, // title
             imageIcon,
             addActionListener);
    }

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   parent Parent frame of the image window.
	 * @param   title Title of the image.
	 * @param   imageIcon Image icon to display.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(JFrame parent,
                      String title,
                      ImageIcon imageIcon,
                      boolean   addActionListener) {
        setLayout(new BorderLayout());
        this.parent = parent;
        this.title  = title;
        this.image  = imageIcon;

        int width  = 0;
        int height = 0;

        if (image != null) {
            width         = image.getIconWidth() + IMAGE_PAD;
            height        = image.getIconHeight() + IMAGE_PAD;
        }

        // Place image inside of simple button.
        setBorder(Borders.emptyBorder);
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                button = new JButton(image);
                if (addActionListener) {
                    button.addActionListener(this);
                }
            } else {
                button = new JButton();
            }
        } else {
            button = new JButton();
        }
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                button.setBorder(Borders.raisedBorder);
                button.setSize(new Dimension(width, height));
                setSize(new Dimension(width, height));
                setPreferredSize(new Dimension(width, height));
            } else {
                button.setBorder(Borders.emptyBorder);
            }
        } else {
            button.setBorder(Borders.emptyBorder);
        }
        // BorderLayout places a component added without a constraint in CENTER.
        add(button);
     }

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   parent Parent frame of the image window.
	 * @param   imageIcon Image icon to display, resized to the given size.
	 * @param   width Width of image.
	 * @param   height Height of image.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(JFrame    parent,
                      ImageIcon imageIcon,
                      int       width,
                      int       height,
                      boolean   addActionListener) {
        setLayout(new BorderLayout());
        this.parent = parent;
        this.image  = imageIcon;

        // Place image inside of simple button.
        setBorder(Borders.emptyBorder);
        if (image != null) {
            if (image.getIconWidth() > 0 && image.getIconHeight() > 0) {
                // Resize the original image to avoid stretching and skewing!
                ImageIcon i = Tools.resizeImage(imageIcon,
                                                width,
                                                height);
                button = new JButton(i);
                if (addActionListener) {
                    button.addActionListener(this);
                }
            } else {
                button = new JButton();
            }
        } else {
            button = new JButton();
        }
        // The raised border is applied even when the button holds no image.
        button.setBorder(Borders.raisedBorder);

        button.setSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width, height));
        add(button, BorderLayout.CENTER);
     }

	/**
	 * Creates an image panel to render in a frame, dialog or panel, etc.
	 *
	 * @param   parent Parent frame of the image window.
	 * @param   title Title of the image.
	 * @param   imageIcon Image icon to display, resized to the given size.
	 * @param   width Width of image.
	 * @param   height Height of image.
	 * @param   addActionListener True to add an action listener to the panel.
	 */
    public ImagePanel(JFrame    parent,
                      String    title,
                      ImageIcon imageIcon,
                      int       width,
                      int       height,
                      boolean   addActionListener) {
        // A little weird but this calls the constructor with imageIcon, width and height.
        this(parent, imageIcon, width, height, addActionListener);

        // Very simple layout places the button in the center of the panel and
        // the title below the button at the south part of the panel.
        this.title  = title;
        // The delegate constructor has already put the button in CENTER, so the title goes in
        // SOUTH beneath it.
        JLabel titleLabel = new JLabel(title);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(titleLabel, BorderLayout.SOUTH);
     }

	/**
     * Returns the title of the image.
     *
     * @return  Title of the image.
     */
    public String getTitle() {
        return title;
    }

	/**
     * Returns the button component for display.
     *
     * @return  JButton holding the image.
     */
    public JButton getButton() {
        return button;
    }

	/**
	 * Catches button presses and handles them accordingly.
	 *
	 * @param   event Java ActionEvent when a button is pressed.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
        // Only buttons built with addActionListener true reach this point. The dialog is non-modal
        // and shows the icon stored in this panel.
        if (event.getSource() == button) {
            // Pops up the image together with its title.
            ImageDialog    imageDialog = new ImageDialog(parent,
                                                         title,
                                                         null,   // not used
                                                         image); // imageIcon
        }
    }

    /**
     * Prints the image (if any) to a printer or PDF.
     *
     * @param   title Title of print job.
     *
     * @return  <code>true</code> if the printing job was successful.
     */
    public boolean print(String title) {
        // Returns false when the user cancels the print dialog or when printing throws.
        boolean result = false;

        try {
            if (debug) {
                System.out.println("printing: " + title);
            }
            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setJobName(title);
            this.title    = title;
            // The printer job calls print(Graphics, PageFormat, int) with this object, possibly
            // several times for the same page. It reads the title stored just above.
            printJob.setPrintable(this);  // pass to print(g, pageFormat, int) below...
            if (printJob.printDialog()) {
                printJob.print();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Prints this component to a print job.
     *
     * @param   g Graphics to use.
     * @param   pageFormat Page format to use.
     * @param   pageIndex Current page index.
     *
     * @return  int result of printing the page (see java.awt.print.Printable
     *          for integer values).
     *
     * @see     java.awt.print.Printable
     */
    @Override
    public int print(Graphics   g,
                     PageFormat pageFormat,
                     int        pageIndex)
                     throws PrinterException {
        try {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.black);
            // One line of font height is taken off the printable height to leave room for the
            // title.
            int fontHeight = g2d.getFontMetrics().getHeight();

            double printableHeight = pageFormat.getImageableHeight() -
                                     fontHeight;
            double printableWidth = pageFormat.getImageableWidth();
            double panelWidth = getSize().width;
            double scale = 1;

            // print the frame/dialog/panel scaled so it fits on the paper
            // Only scale down if necessary.
            if (panelWidth >= printableWidth) {
                // Example: an 800-pixel-wide panel on a 468-point printable width gives a scale of
                // 0.585. Narrower panels print at full size unless too tall.
                scale = printableWidth / panelWidth;
            }
            if (getSize().height * scale > printableHeight) {
                scale = printableHeight / getSize().height;
            }

            JLabel titleLabel = new JLabel(title);
            titleLabel.setSize(titleLabel.getPreferredSize());
            double figureHeight =
                titleLabel.getSize().height;  //take this many pixels for the title
            double figureWidth = panelWidth * scale;
            double tempPanelHeight = getSize().height;

            // Only page 0 exists. Any higher index returns NO_SUCH_PAGE, which ends the job after
            // one page.
            if (pageIndex >= 1) {
                //we know we need only 1 pages
                return Printable.NO_SUCH_PAGE;
            }
            // move origin to the top left corner of the imageable area
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.translate(0, figureHeight);
            // shift frame for this page
            g2d.translate(0, -pageIndex * tempPanelHeight);
            // set the clip bounds for this page
            g2d.setClip(0,
                        (int) (tempPanelHeight * pageIndex),
                        (int) Math.ceil(figureWidth),
                        (int) Math.ceil(tempPanelHeight));
            // The clip above is set before scaling, so it is in unscaled page units.
            g2d.scale(scale, scale);
            //paint frame
            this.paint(g2d);
            //reset to starting value
            g2d.scale(1 / scale, 1 / scale);
            // Undoes the earlier translations in reverse order, returning the origin to the
            // top-left of the imageable area before the title is drawn.
            g2d.translate(0, pageIndex * tempPanelHeight);
            g2d.translate(0, -figureHeight);
            //print the title
            g2d.setClip(0,
                        0,
                        (int) Math.ceil(figureWidth),
                        (int) Math.ceil(figureHeight));
            g2d.scale(scale, scale);
            titleLabel.paint(g2d);
        } catch (Exception e) {
            // Ignore for now...
            // We may have to check our clipping when we print...
        }

        // Exceptions during painting are swallowed and the page is still reported as existing, so
        // a partial or blank page can print.
        return Printable.PAGE_EXISTS;
    }

}  // class ImagePanel
