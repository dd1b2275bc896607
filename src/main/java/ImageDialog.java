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
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * <p>Provides a component/dialog for displaying big images, like enlarging
 * a thumbnail.</p>
 *
 * <p>This component is very simple.  It provides an instance of the
 * {@link ImagePanel ImagePanel} class and renders it to a dialog.</p>
 *
 * @see     ImagePanel ImagePanel
 */

public class ImageDialog extends JDialog
                         implements ActionListener {


    /** Padding for image dialog. */
 	private static final int IMAGE_PAD = 160;

 	/** Dialog stuff. */
 	private static int imageWidthMax = 700;
    /**
     * These limits are static. Every dialog opened with a parent overwrites them, so a later
     * dialog without a parent is capped by the last parent's size, or by 700x700 before any parent
     * was seen.
     */
    private static int imageHeightMax = 700;
	private JFrame parent = null;
	private Thumbnail thumbnail = null;
	private String title = null;
    private ImagePanel imagePanel = null;
    private JButton gotoButton = null;
	private JButton printButton = null;
	private JButton closeButton = null;

	/**
	 * Creates an image dialog to pop-up in its own window at its own area.
	 *
	 * @param   parent Parent frame of the dialog.
	 * @param   title Title of the image.
	 * @param   thumbnail Thumbnail of the image.
	 * @param   imageIcon Image icon for the big version of the thumbnail.
	 */
	public ImageDialog(JFrame    parent,
	                   String    title,
                       Thumbnail thumbnail,
	                   ImageIcon imageIcon) {
		// Non-modal, so the parent stays usable and the constructor returns right after showing
		// the dialog. imageIcon must not be null because its size drives the dialog size below.
		super(parent, false);
		setTitle(title);
		setResizable(true);
		getContentPane().setLayout(new BorderLayout());

		this.parent    = parent;
		this.thumbnail = thumbnail;
		this.title     = title;

        if (parent != null) {
            if (parent.getSize() != null) {
                imageWidthMax  = parent.getSize().width;
                imageHeightMax = parent.getSize().height;
            }
        }

        // Render the fullsize panel to the dialog, along with title, below.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(Borders.emptyBorder);
        imagePanel = new ImagePanel((String) null, // no title
                                    imageIcon,
                                    false); // no action listener
        imagePanel.setBorder(Borders.emptyVeryLargePaddedBorder);
        JScrollPane scrollPane = new JScrollPane(imagePanel,
                                                   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(Borders.emptyBorder);
        panel.add(scrollPane, BorderLayout.CENTER);

		// Add title below stabalized panel (containing image).
		if (title != null) {
			JLabel titleLabel = new JLabel(title);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			panel.add(titleLabel, BorderLayout.SOUTH);
		}

		getContentPane().add(panel, BorderLayout.CENTER);

		// Add buttons to close and print.
        ButtonPanel buttonPanel = new ButtonPanel();
        closeButton = buttonPanel.add("Close",
                                      'C',
                                      "Click to close this window",
                                      this);
        printButton = buttonPanel.add("Print",
                                      'P',
                                      "Click to print the item picture information",
                                      this);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Size the dialog based on the image size.
		int width = imageIcon.getIconWidth();
		int height = imageIcon.getIconHeight();
		// Example: a 500x400 image gives 660x560, which is then capped to the limits above.
		width += IMAGE_PAD;
		height += IMAGE_PAD;
		if (width > imageWidthMax) {
			width = imageWidthMax;
		}
		if (height > imageHeightMax) {
			height = imageHeightMax;
		}

		// The extra 30 pixels leave room for the title label at the bottom. Example: 660x560
		// becomes 660x590.
		setSize(new Dimension(width, height + 30));  // allow for text
        if (parent != null) {
            Tools.centerDialog(parent, this);
        }

		// Shown from the constructor, so constructing the dialog is enough to display it.
		show();
		requestFocus();
	}

	/**
	 * Catches button clicks and handles them accordingly.
	 *
	 * @param   event Java ActionEvent for a button press.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == printButton) {
            imagePanel.print(title);
		} else if (source == closeButton) {
			dispose();
		} else if (source == gotoButton) {
            if (title != null) {
                MyReports myReports = (MyReports) parent;
                if (myReports.gotoTitle(title)) {
                    Tools.displayErrorMessage(parent, "Did not find an iTunes Music Library " +
                                              "entry for: " + title);
                }
            }
		}
	}

    /**
     * Centers the dialog according to the parent frame.
     *
     * @param   dialog Dialog to center.
     */
	public void centerDialog(JDialog dialog) {
		Dimension dlgSize = dialog.getSize();
		Point dlgLoc = dialog.getLocation();
		Dimension frmSize = parent.getSize();
		Point frmLoc = parent.getLocation();
		// Example: a frame at x=100 that is 800 wide and a dialog 400 wide give dlgX = 100 + (800
		// - 400) / 2 = 300. Clamping to 0 keeps a dialog larger than its frame from starting off
		// the left or top edge. The parent must not be null.
		int dlgX = 0, dlgY = 0;

		// Center the components if necessary.
		dlgX = (int) (frmLoc.getX() + (frmSize.getWidth() - dlgSize.getWidth()) / 2);
		if (dlgX < 0) {
			dlgX = 0;
		}
		dlgY = (int) (frmLoc.getY() + (frmSize.getHeight() - dlgSize.getHeight()) / 2);
		if (dlgY < 0) {
			dlgY = 0;
		}
		dialog.setLocation(dlgX, dlgY);
	}
}  // class ImageDialog
