import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Makes a Help menu item open its page, either in a BrowserDialog inside the program or in the
 * desktop's browser through Tools.launchIE.
 */
public class HelpDialog
    {


    /**
    *   Opens the url when the item is chosen: in the desktop's browser when useIE is true,
    *   otherwise in a BrowserDialog titled with the item's text.
     */
    public static void addHelpListener( final JFrame parent, final JMenuItem item,
                                        final String url, final boolean useIE )
        {
        item.addActionListener( new ActionListener()
            {
            public void actionPerformed( ActionEvent event )
                {
                if ( useIE )
                    Tools.launchIE( url );
                else
                    BrowserDialog.showBrowser( parent, item.getText(), url );
                }
            } );
        }


    /**
    *   Opens the url in the desktop's browser when the item is chosen.
     */
    public static void addHelpListenerUsingIE( JMenuItem item, String url )
        {
        addHelpListener( null, item, url, true );
        }

    } // end of class HelpDialog
