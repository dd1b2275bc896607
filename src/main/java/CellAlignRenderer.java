/*
 * Supplies one panel holding a label as the renderer for JTable cells, returned again for every
 * cell. Each call resets the font and colors from the table, recolors the text red when the
 * MyReports listener reports the row's track as dupe or dead, reports the selection state to it,
 * sets the text and, when stripped is true, applies alternating row backgrounds. The listener must
 * be given through setListener before the dupe and dead checks, the selection callback and the
 * IITTrack text take effect; without it only String values show any text.
 */
import com.renvenia.jcontroller.IITTrack;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
*   Renders the cell for the JTable with the given alignment and marks
*   dupe and dead tracks.
 */
public class CellAlignRenderer extends JPanel implements TableCellRenderer
    {
    private MyReports      myReports      = null;

    private Font        selectedTableFont = new Font( "Arial", Font.BOLD, 13 );
    private JLabel      label             = new JLabel();
    private Color       dupeColor         = Color.red;
    private Color       deadColor         = Color.red;
    private Color   STRIPPED_BACKGROUND1  = new Color( 158, 238, 255 );
    private Color   STRIPPED_BACKGROUND2  = new Color( 255, 255, 255 );


    private int         alignment         = SwingConstants.CENTER;
    private int         valignment        = SwingConstants.CENTER;
    private boolean     stripped          = false;


    public CellAlignRenderer()
        {
        this( SwingConstants.CENTER );

        return;
        }


    public CellAlignRenderer( int alignment )
        {
        // The single-argument form passes the same value as both the horizontal and the vertical
        // alignment.
        this( alignment, alignment );

        return;
        }


    public CellAlignRenderer( int alignment, int valignment )
        {
        this.setLayout( new BorderLayout() );
        this.add( label, BorderLayout.CENTER );

        this.alignment = alignment;
        this.valignment= valignment;

        return;
        }


    public void setListener( MyReports reports )
        {
        myReports = reports;

        return;
        }


    /**
    *   Set the colors based on selection and on whether the row's track
    *   is a dupe or dead.
     */
    public Component getTableCellRendererComponent(
                        JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column )
        {
        if ( isSelected )
            {
            setFont( table.getFont() );
            label.setForeground( table.getSelectionForeground() );
            setBackground( table.getSelectionBackground() );
            }
        else
            {
            setFont( table.getFont() );
            label.setForeground( table.getForeground() );
            setBackground( table.getBackground() );
            }

        // The dupe check is made first, so a row that is both dupe and dead gets dupeColor; both
        // colors default to red.
        if ( myReports != null && myReports.isTrackForRowDupe(row) )   { label.setForeground( dupeColor ); }
        else
        if ( myReports != null && myReports.isTrackForRowDead(row) )   { label.setForeground( deadColor ); }

        if ( myReports != null )
            myReports.rowSelected( isSelected );


        // Any other value, such as null, an Integer, or an IITTrack when no listener is set,
        // leaves the label text empty.
        String text = "";
        if ( value instanceof String )
            text = (String) value;
        else
        if ( value instanceof IITTrack && myReports != null )
            {
            text = myReports.getTrackInfo( (IITTrack) value );
            }


        // The stripe colors replace the selection background, so even rows (0, 2, ...) are light
        // blue and odd rows are white whether or not they are selected.
        if ( stripped )
            {
            if ( row%2 == 0 )   { setBackground( STRIPPED_BACKGROUND1 ); }
            else                { setBackground( STRIPPED_BACKGROUND2 ); }
            }


        label.setText( text );
        label.setHorizontalAlignment( alignment );

        // Because the same panel is painted for every cell, each property has to be set again on
        // every call, as above, or the previous cell's values would carry over.
        return this;
        }
    }
