import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Static helpers for the system clipboard. The clipboard is fetched once, when the class loads.
 */
public class ClipboardTools
    {
    private static final String DATE_ONLY = "MMM-dd";
    private static final String TIME_ONLY = "hh:mm:ss a";

    private static Clipboard clipboard = null;

    /**
    *   Static initialization block.
     */
    static  {
    clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            }



    /**
    *   Set the contents of the system clipboard to the string.
     */
    public static final boolean setClipboardContents(
                    String aString )
        {
        boolean copied = false;

        try
            {
            StringSelection stringSelection = new StringSelection( aString );
            // The selection is also passed as its own owner, so no separate owner object is
            // needed.
            clipboard.setContents( stringSelection, stringSelection );
            copied = true;
            }
        catch ( Exception ignore ) {}

        return copied;
        }


    /**
    *   Set the contents of the system clipboard to the image.
     */
    public static final boolean setClipboardContents( ImageIcon icon )
        {
        // A null icon throws here, outside the try in the Image overload.
        return setClipboardContents( icon.getImage() );
        }


    /**
    *   Set the contents of the system clipboard to the image.
     */
    public static final boolean setClipboardContents(
                    Image image )
        {
        boolean copied = false;

        try
            {
            ImageSelection imageSelection = new ImageSelection( image );
            // No owner is given, so nothing is notified when another application replaces the
            // image.
            clipboard.setContents( imageSelection, null );
            copied = true;
            }
        catch ( Exception ignore ) {}

        return copied;
        }


    /**
    *   Use the system clipboard to get the contents of the system clipboard.
     */
    public static final String getClipboardContents()
        {
        String contents = null;

        try
            {
            // Yields null when the clipboard is empty, has no text flavor, or cannot be read,
            // because every exception is swallowed.
            contents = (String) clipboard.getContents( clipboard ).getTransferData( DataFlavor.stringFlavor );
            }
        catch (Exception ignore)  {}

        return contents;
        }






    /**
    *   This class is used to hold an image while on the clipboard.
     */
    public static class ImageSelection implements Transferable
        {
        /**
         * Holds one image and offers only imageFlavor. A request for any other flavor throws
         * UnsupportedFlavorException.
         */
        private Image image;


        public ImageSelection(Image image)
            {
            this.image = image;
            }


        // Returns supported flavors
        public DataFlavor[] getTransferDataFlavors()
            {
            return new DataFlavor[]{DataFlavor.imageFlavor};
            }


        // Returns true if flavor is supported
        public boolean isDataFlavorSupported( DataFlavor flavor )
            {
            return DataFlavor.imageFlavor.equals( flavor );
            }


        // Returns image
        public Object getTransferData( DataFlavor flavor )
                throws UnsupportedFlavorException, IOException
            {
            if ( !DataFlavor.imageFlavor.equals( flavor ) )
                {
                throw new UnsupportedFlavorException( flavor );
                }

            return image;
            }

        } // end of class ImageSelection

    }
