import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer used to display a thumbnail image of an associated
 * item in the table.  The thumbnail is placed in the center of a button
 * with an empty border.
 *
 * @see     ImageDialog ImageDialog
 *
 */

public class ImageCellRenderer extends JButton
                               implements TableCellRenderer {

	private ImageIcon imageIcon = null;

	public static ImageIcon iconOriginal  = null;
    public static ImageIcon iconDuplicate = null;

    public static Thumbnail thumbnailOriginal  = null;
	public static Thumbnail thumbnailDuplicate = null;

    static {
            // Loaded once at class initialization from paths relative to the working directory.
            // ImageIcon does not throw when the file is missing; the icon simply reports a size of
            // -1.
            iconOriginal  = new ImageIcon("images/original.gif");
            iconDuplicate = new ImageIcon("images/duplicate.gif");

            // Thumbnails wrapping the "tag" images.
			thumbnailOriginal  = Thumbnail.getThumbnail("", iconOriginal, false);
			thumbnailDuplicate = Thumbnail.getThumbnail("", iconDuplicate, false);
    }

	/**
	 * Gets the renderer component.
	 *
	 * @param   table Table to use.
	 * @param   value Value of the cell (a Thumbnail).
	 * @param   selected <code>true</code> if cell is selected.
	 * @param   focused <code>true</code> if cell is focused.
	 * @param   row Row number.
	 * @param   column Column number.
	 *
	 * @return  Renderer component.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable  table,
									                   Object  value,
									                   boolean selected,
									                   boolean focused,
									                   int     row,
		                                               int     column) {
        // A fresh JButton is built for every cell paint. This renderer instance is never the
        // component returned.
        JButton button = null;

		if (value != null) {
            // Throws ClassCastException if the column holds anything other than a Thumbnail.
            Thumbnail thumbnail      = (Thumbnail) value;
            ImageIcon iconThumbnail  = null;
            ImageIcon originalIcon   = null;

            if (thumbnail != null) {
                iconThumbnail = thumbnail.getThumbnail();
                originalIcon  = thumbnail.getOriginal();
            }

            // Set the correct colors.
            if (selected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            if (iconThumbnail != null) {
                button = new JButton(iconThumbnail);
            } else {
                button = new JButton();
            }

            // The tooltip appears only when a full-size original is available.
            if (originalIcon != null) {
                button.setToolTipText("Click to full size picture...");
            }

        } else {
            button = new JButton();
        }

        // Place thumbnail inside of simple button.
		button.setBorder(Borders.emptyBorder);
        // The background is white unless the cell is selected.
        button.setBackground(selected ? table.getSelectionBackground() : Color.white);

		return button;
	}
}  // class ImageCellRenderer
