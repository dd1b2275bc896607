/*
 * Holds shared Swing border constants that are built once when the class loads and can be reused
 * by any component; the class has no instance state. The empty borders only reserve space, and the
 * others draw an etched, bevelled or red line edge.
 */
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class Borders
    {

    /**
     * Empty-border arguments are top, left, bottom and right in pixels, so
     * emptyVeryLargePaddedBorder reserves 10 pixels above and below and 60 on each side.
     */
    public static final Border noPaddedBorder      = BorderFactory.createEmptyBorder(  0,  0,  0,  0 );
    public static final Border emptyPaddedBorder   = BorderFactory.createEmptyBorder(  2,  2,  2,  2 );
    public static final Border emptyBigPaddedBorder= BorderFactory.createEmptyBorder( 10, 10, 10, 10 );
    public static final Border emptyBiggestPaddedBorder = BorderFactory.createEmptyBorder( 20, 20, 20, 20 );
    public static final Border emptyBiggestSidePaddedBorder = BorderFactory.createEmptyBorder(  0, 20,  0, 20 );
    public static final Border emptyVeryLargePaddedBorder= BorderFactory.createEmptyBorder( 10, 60, 10, 60 );

    public static final Border emptyBorder  = BorderFactory.createEmptyBorder();
    public static final Border etchedBorder = BorderFactory.createEtchedBorder();
    public static final Border loweredBorder= BorderFactory.createLoweredBevelBorder();
    /**
     * noBorder is the same instance as emptyBorder, so the two can be used interchangeably.
     */
    public static final Border noBorder     = emptyBorder;
    public static final Border raisedBorder = BorderFactory.createRaisedBevelBorder();
    /**
     * Both the highlight and the shadow of this raised bevel are painted red.
     */
    public static final Border raisedRedBorder = BorderFactory.createBevelBorder( BevelBorder.RAISED, Color.RED, Color.RED );

    public static final Border lineBorder6 = BorderFactory.createLineBorder( Color.RED, 6 );
    }
