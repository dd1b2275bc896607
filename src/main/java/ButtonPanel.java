import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Row of centered buttons at the foot of a dialog.
 */
public class ButtonPanel extends JPanel
    {


    /**
    *   Adds a button with the given mnemonic, tool tip and action listener, and returns it.
     */
    public JButton add( String label, char mnemonic, String toolTip, ActionListener listener )
        {
        JButton button = new JButton( label );
        button.setMnemonic( mnemonic );
        button.setToolTipText( toolTip );
        button.addActionListener( listener );
        add( button );

        return button;
        }

    } // end of class ButtonPanel
