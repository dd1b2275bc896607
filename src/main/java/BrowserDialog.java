import com.renvenia.jbrowser.JBrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Modeless dialog that hosts a JBrowser at a fixed 800x800, centered on the screen. It shows
 * itself from the constructor.
 */
public class BrowserDialog extends JDialog implements ActionListener
    {
    private static boolean      debug       = false;

    private JFrame    parent    = null;

    private JBrowser  browser   = null;


    public BrowserDialog( JFrame parent, String url )
        {
        this( parent, "", url );
        }


    public BrowserDialog( JFrame parent, String title, String url )
        {
        super( parent, false );

        this.parent = parent;


        // Closing the window disposes it, so each BrowserDialog is used for one showing only.
        setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
        setTitle( title );

        getContentPane().setLayout( new BorderLayout( 10, 10 ) );


        browser = new JBrowser( url, false, false, false );

        JPanel browserPanel = new JPanel( new BorderLayout() );
        getContentPane().add( browserPanel, BorderLayout.CENTER );

        browserPanel.add( browser, BorderLayout.CENTER );


        // The size must be set before centering, because centering reads the current size.
        setSize( new Dimension( 800, 800 ) );
        centerDialogOnScreen( this );
        show();

        return;
        }


    /**
    *   Handles all action events for this window.
     */
    public void actionPerformed( ActionEvent event )
        {
        Object source = event.getSource();

        return;
        }


    /**
    *   Centers this window on the screen.
     */
    public void centerDialogOnScreen( BrowserDialog dialog )
        {
        /**
        *   Get the size of the window and its current location.
         */
        Dimension  windowSize     = dialog.getSize();
        Point locationOnScreen = dialog.getLocation();


        /**
        *   Get the size of the screen the window will be centered on.
         */
        Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
        Point screenPoint = new Point( 0, 0 );


        /*
        *   Determine the upper left hand corner point to place this window.
         */
        int x = 0, y = 0;
        // Unlike AboutDialog's centering, nothing is clamped here. A dialog larger than the screen
        // gets negative coordinates. Example: a 1280x1024 screen with an 800x800 dialog gives
        // (240,112).
        x = (int) ( screenPoint.getX() +(screenSize.getWidth()-windowSize.getWidth() )/2 );
        y = (int) ( screenPoint.getY() +(screenSize.getHeight()-windowSize.getHeight() )/2 );

        dialog.setLocation( x, y );

        return;
        }


    /**
    *   Return the full filename for a partial filename.
     */
    public static String getFullFilename( String filename )
        {
        // Returns null when the canonical path cannot be resolved, for example on an I/O error.
        String canonicalPath = null;

        try
            {
            canonicalPath = new File( filename ).getCanonicalPath();
            }
        catch (Exception ignore) {}

        return canonicalPath;
        }


    /**
    *   Shows the given URL in a browser dialog or returns false.
     */
    public static boolean showBrowser( JFrame frame, String title, String url )
        {
        // Returns true once the dialog was built and shown. Any exception during construction
        // yields false, and the caller gets no dialog.
        boolean shown = false;

        try
            {
            new BrowserDialog( frame, title, url );
            shown = true;
            }
        catch ( Exception e )  {  }

        return shown;
        }


    /**
    *   Handles all window events for this window.
     */
    class BrowserWindowAdapter extends WindowAdapter
        {
        private BrowserDialog browserDialog = null;


        public BrowserWindowAdapter( BrowserDialog browserDialog )
            {
            this.browserDialog = browserDialog;

            return;
            }

        public void windowClosing( WindowEvent event )
            {
            // Only logs, and only when debug is set. It does not itself close or dispose the
            // window.
            if ( debug )
                System.out.println( "browser window closing..." );

            return;
            }

        } // end of class BrowserWindowAdapter

    } // end of class BrowserDialog
