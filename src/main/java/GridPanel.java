import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel that lays out centered labels in a grid of the given rows and columns.
 */
public class GridPanel extends JPanel
    {


    public GridPanel( int rows, int columns )
        {
        super( new GridLayout( rows, columns ) );
        }


    public void addLabel( String text )
        {
        JLabel label = new JLabel( text );
        label.setHorizontalAlignment( SwingConstants.CENTER );
        add( label );
        }

    } // end of class GridPanel
