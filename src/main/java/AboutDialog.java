import com.renvenia.jbrowser.WebSiteDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modeless about box that shows product details, the activation state and, when not activated, buy
 * and activate buttons. It sizes, centers and shows itself from the constructor.
 */
public class AboutDialog extends JDialog implements ActionListener
    {
    private static final int IMAGE_PAD = 100;
    private static final String BUY_URL = "http://www.vendor.example/html/product_catalog.html#dupeeliminator";
    private static final String WARNING = "<html>Warning: this computer program is protected by copyright law and international<br>treaties.  Unauthorized reproduction of it may result in severe civil and criminal<br>penalties, and will be prosecuted to the maximum extent possible under the law.</html>";

    private JFrame    parent        = null;

    private JButton   buyButton     = null;
    private JButton   activateButton= null;
    private JButton   closeButton   = null;


    public AboutDialog( JFrame parent, String title,
                        String productName, String version,
                        String company, String smallDescription,
                        ImageIcon imageIcon )
        {
        // Passing false makes the dialog modeless, so the constructor returns right after show()
        // instead of blocking until the window closes.
        super( parent, false );

        // Kept for centering and for actionPerformed, which casts it to MyReports. The parent must
        // be a MyReports whenever the activate button can appear.
        this.parent = parent;

        setTitle( title );

        getContentPane().setLayout( new BorderLayout() );

        JPanel imagePanel = new JPanel( new BorderLayout() );
        ImagePanel image = new ImagePanel( null, imageIcon, false );
        imagePanel.add( new JPanel(), BorderLayout.WEST );
        imagePanel.add( image, BorderLayout.CENTER );
        imagePanel.add( new JPanel(), BorderLayout.EAST );
        getContentPane().add( imagePanel, BorderLayout.CENTER );


        JPanel infoPanel = new JPanel( new BorderLayout() );

        GridPanel labelPanel = new GridPanel( 4, 1 );
        labelPanel.addLabel( "<html><b>" + productName + "</b></html>" );
        labelPanel.addLabel( version );
        labelPanel.addLabel( company );
        labelPanel.addLabel( "<html><i>" + smallDescription + "</i></html>" );
        infoPanel.add( labelPanel, BorderLayout.NORTH );


        // The activation state is read once, here. The labels and buttons do not change if
        // activation changes while the dialog is open.
        boolean registered = TrialDialog.isActivated();
        String userID = TrialDialog.getActivateUserID();
        String key = TrialDialog.getActivateKey();
        {
        JPanel regpan = new JPanel( new BorderLayout() );
        JLabel reglab = new JLabel( "<html><b>Registered to " + userID + " </b></html>" );
        reglab = ( registered  )
                ? new JLabel( "<html><b>Registered to " + userID + " </b></html>" )
                : new JLabel( "<html><b>Unregistered</b></html>" );

        reglab.setHorizontalAlignment( SwingConstants.CENTER );
        regpan.add( reglab, BorderLayout.NORTH );

        // Buy and activate buttons are created only when unregistered. Otherwise buyButton and
        // activateButton stay null, and actionPerformed never matches them.
        if ( !registered )
            {
            ButtonPanel buyPanel = new ButtonPanel();
            buyButton = buyPanel.add( "<html><b>Buy " + productName + "</b></html>", 'B', "Click to buy this product.", this );
            // The buy button gets a second listener that opens BUY_URL. This dialog's own handler
            // for it only disposes the window.
            WebSiteDialog.addWebSiteListenerUsingIE( buyButton, BUY_URL );

            activateButton = buyPanel.add( "<html><b>Activate " + productName + "</b></html>", 'A', "Click to activate this product.", this );

            regpan.add( buyPanel, BorderLayout.CENTER );
            }

        JLabel copyright = new JLabel( WARNING );
        copyright.setHorizontalAlignment( SwingConstants.CENTER );
        regpan.add( copyright, BorderLayout.SOUTH );

        infoPanel.add( regpan, BorderLayout.CENTER );
        }



        ButtonPanel buttonPanel = new ButtonPanel();
        closeButton = buttonPanel.add( "Close", 'C', "Click to close this window", this );
        infoPanel.add( buttonPanel, BorderLayout.SOUTH );

        getContentPane().add( infoPanel, BorderLayout.SOUTH );


        // pack must come before centerDialog, because centering reads the current size, which is
        // zero for a dialog that has not been packed.
        pack();

        centerDialog( this );

        show();

        requestFocus();

        return;
        }


    /**
    *   Handles all action events for this window.
     */
    public void actionPerformed( ActionEvent e )
        {
        /**
        *   Determine who fired the event.
         */
        Object source = e.getSource();
        // Activate disposes this dialog first, so it is gone before the trial flow on the parent
        // begins.
        if ( source == activateButton )
            {
            dispose();

            MyReports mreports = (MyReports) parent;
            mreports.trial( true );
            }
        else if ( source == buyButton )
            {
            dispose();
            }
        else if ( source == closeButton )
            {
            dispose();
            }

        return;
        }


    /**
     * Centers the dialog over the parent and clamps x and y at 0. Example: parent at (100,50)
     * sized 800x600 with a 400x300 dialog gives (300,200). Parent at (0,0), 300 wide, with a
     * 400-wide dialog gives x = -50, clamped to 0.
     */
    public void centerDialog( JDialog dialog )
        {
        /**
        *   Get the size of the window and its current location.
         */
        Dimension windowSize = dialog.getSize();
        Point locationOnScreen = dialog.getLocation();

        /**
        *   Get the size and location of the parent frame the window
        *   will be centered in.
         */
        Dimension parentSize = parent.getSize();
        Point parentPoint = parent.getLocation();

        /**
        *   Determine the upper left hand corner point to place this window.
        *   We do not want it off the left nor top edge of the screen so if
        *   it is, then adjust it equal to 0.
         */
        int x, y;
        x = (int) ( parentPoint.getX() +(parentSize.getWidth()-windowSize.getWidth() )/2 );
        if (x < 0)
            x = 0;
        y = (int) ( parentPoint.getY() +(parentSize.getHeight()-windowSize.getHeight() )/2 );
        if (y < 0)
            y = 0;
        dialog.setLocation( x, y );

        return;
        }


    /**
     * Same centering and clamping as centerDialog, applied to a frame and still relative to this
     * dialog's parent.
     */
    public void centerFrame( JFrame frame )
        {
        /**
        *   Get the size of the window and its current location.
         */
        Dimension windowSize = frame.getSize();
        Point locationOnScreen = frame.getLocation();

        /**
        *   Get the size and location of the parent frame the window
        *   will be centered in.
         */
        Dimension parentSize = parent.getSize();
        Point parentPoint = parent.getLocation();

        /**
        *   Determine the upper left hand corner point to place this window.
        *   We do not want it off the left nor top edge of the screen so if
        *   it is, then adjust it equal to 0.
         */
        int x, y;
        x = (int) ( parentPoint.getX() +(parentSize.getWidth()-windowSize.getWidth() )/2 );
        if (x < 0)
            x = 0;
        y = (int) ( parentPoint.getY() +(parentSize.getHeight()-windowSize.getHeight() )/2 );
        if (y < 0)
            y = 0;
        frame.setLocation( x, y );

        return;
        }

    }
