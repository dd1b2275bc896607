import java.awt.Color;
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

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that paints one image over a black fill and can print itself on a single page.
 */
public class BackgroundImagePanel extends JPanel implements Printable
    {
    private java.awt.Image image = null;

    private int           imageWidth      = 0;
    private int           imageHeight     = 0;
    private Color         imageBackground = null;

    public BackgroundImagePanel( String filename )
        {
        // getImage loads asynchronously. The MediaTracker wait blocks until loading ends, so the
        // image's width and height can be read afterwards.
        image = Toolkit.getDefaultToolkit().getImage( filename );

        MediaTracker tracker = new MediaTracker( this );
        tracker.addImage( image, 0 );
        try
            {
            tracker.waitForID( 0 );
            // If the wait is interrupted, these lines are skipped and the panel size is left
            // unchanged.
            imageWidth  = image.getWidth( null );
            imageHeight = image.getHeight( null );
            setSize( imageWidth, imageHeight );
            }
        catch ( InterruptedException ignore )
            {}

        return;
        }


    public void paint( Graphics g )
        {
        if ( image != null )
            {
            Rectangle rect = g.getClipBounds();
            int w = rect.width;
            int h = rect.height;
            int x = 0;
            int y = 0;

            g.setColor( Color.black );
            g.fillRect( rect.x, rect.y, rect.width, rect.height );

            // The offset is half the spare space, and only when the image is smaller than the
            // clip. Example: a clip 500 wide with imageWidth 300 gives x = 100.
            if ( imageWidth  < w ) x = ( w - imageWidth )  / 2;
            if ( imageHeight < h ) y = ( h - imageHeight ) / 2;

            g.drawImage( image, x, y, this );
            }

        return;
        }


    /**
     * Shows the print dialog. Returns true only if the user confirms and print() does not throw; a
     * cancelled dialog returns false.
     */
    public boolean print( String title )
        {
        boolean rc = false;
        try
            {
            PrinterJob pj = PrinterJob.getPrinterJob(  );
            pj.setJobName( "Background Image" );

            pj.setPrintable( this );

            if ( pj.printDialog() )
                {
                pj.print(  );
                rc = true;
                }
            }
        catch ( Exception e )
            {
            e.printStackTrace();
            }

        return rc;
        }


    /**
     * Prints the panel scaled to fit the page, followed by a
     * "Background Image" note.  Only a single page is printed.
     *
     * @param g the context into which the page is drawn.
     * @param pageFormat the size and orientation of the page.
     * @param page the zero based index of the page to be drawn.
     * @return PAGE_EXISTS for the first page, NO_SUCH_PAGE otherwise.
     */
    public int print(   Graphics g,
                        PageFormat pageFormat,
                        int page )
        throws PrinterException
        {
        try
            {
            //    Make Java2D calls possible.
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor( Color.black );

            //    Space needed for header information.
            int FontHeight = g2d.getFontMetrics().getHeight();
            double headerHgt = FontHeight;

            //    Determine how much is left on the page after the header.
            double pageHeight = pageFormat.getImageableHeight() -headerHgt;
            double pageWidth  = pageFormat.getImageableWidth();


            //    Get description of the area printed.
            double sx = 1;
            double panWidth  = getSize().width;
            double panHeight = getSize().height;
            // The scale only ever shrinks. A panel 1200 wide on a 600-wide imageable area gives sx
            // = 0.5, and a narrower panel that fits the page height prints at full size.
            if (panWidth >= pageWidth)
                sx = pageWidth / panWidth;
            else
                sx = 1;
            if (panHeight * sx > pageHeight)
                sx = pageHeight / panHeight;

            JLabel explainNote = new JLabel( "Background Image" );
            explainNote.setSize( explainNote.getPreferredSize() );
            double noteHeight = explainNote.getSize().height;
            panWidth *= sx;


            //    Only a single page is printed.
            if ( page >= 1 ) return NO_SUCH_PAGE;


            //    Move to the imageable area of the printing paper.
            g2d.translate( pageFormat.getImageableX(),
                            pageFormat.getImageableY() );

            //    Shift the graphics down so additional header information
            //    can be placed on the page.
            g2d.translate( 0, noteHeight );

            // page is always 0 here because of the check above, so this translate and the clip's
            // vertical offset are both zero.
            g2d.translate( 0, -panHeight*page );

            //    Only allow those portions of the image to be printed that
            //    are on the correct page.
            g2d.setClip( 0, (int) (panHeight*page), (int) java.lang.Math.ceil(panWidth),
                                             (int) java.lang.Math.ceil(panHeight) );


            //    Scale the graphics so the image fits the page width.
            g2d.scale( sx, sx );

            //    Print the image on the page.
            paint( g2d );

            //    Undo any scaling.
            g2d.scale( 1.0/sx, 1.0/sx );

            //    Undo any translations.
            g2d.translate( 0, panHeight*page );


            //    Restrict the clip to the header area.
            g2d.translate( 0, -noteHeight );
            // The scale was undone before this point, so the header clip is in unscaled page
            // units.
            g2d.setClip( 0, 0,
                         (int) java.lang.Math.ceil( panWidth ),
                         (int) java.lang.Math.ceil( noteHeight ) );

            g2d.scale( sx, sx );

            explainNote.paint( g2d );
            }
        catch ( Exception e )
            {}

        // Reached for page 0, and also when drawing throws, because that exception is swallowed.
        return PAGE_EXISTS;
        }
    }
