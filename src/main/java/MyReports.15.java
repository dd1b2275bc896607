import com.renvenia.jcontroller.IITPlaylist;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;
import com.renvenia.jcontroller.JController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.event.ChangeListener;

public class MyReports extends JFrame implements ChangeListener {

	/**
	 * Static, so every MyReports frame shares one map. The raw HashMap needs the cast on each get.
	 */
	private static java.util.HashMap playlistMap = new java.util.HashMap();
	private JTabbedPane reportTabbedPanel = null;
	private static boolean cellDblClick = false; // flag to indicate if the current double click action on cell should run

	private JCheckBox tbcheckboxAutoSwitch = null;
	private JCheckBox tbcheckboxAutoShowSelections = null;

	private JController controllerForiTunes = null;

	private boolean autoSwitchITunes = true;
	private boolean autoShowSelectionsITunes = true;
	private boolean useDialogTrackSelection = true;	

	/**
	 * Searches the library by artist (search field 2) and plays one match. It returns false when
	 * nothing matches or the controller throws, because the inner catch swallows the exception. It
	 * returns true after playing, or when track selection is abandoned. With forceControllerMethod
	 * set, no cursor change or dialog happens and the first match plays.
	 */
	public boolean iTunesShowRelatedArtists(String selectedValue, String selectedArtist, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: artists
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedArtist, 2);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							// The wait cursor is shown only for more than 100 matches and only
							// when UI is allowed. It is reset a few lines below, after the track
							// array and display strings are built.
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						// The first match is the default. It plays when there is a single match,
						// when auto-show is off, or when forceControllerMethod is set.
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}

						// The checkbox is read on every call, so toggling it takes effect on the
						// next search without any listener.
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							// The chooser is offered only for two or more matches. A single match
							// plays directly.
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedArtist + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								// A result of -1 returns true without playing anything. It comes
								// from a cancelled dialog, or is left at -1 when
								// useDialogTrackSelection is false. So true from this method does
								// not prove a track was played.
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}

						this.getTrackInfo(track);
						// The playlist is switched only when the shared map holds a "Library"
						// entry. Otherwise the track plays without touching the selected playlist.
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						// The auto-switch checkbox is also read fresh here. Minimize and maximize
						// run only when it is ticked.
						this.autoSwitchITunes = this.tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * Same flow as iTunesShowRelatedArtists, but searching all fields (code 0). Unlike the other
	 * variants, failures inside the inner block are printed rather than swallowed.
	 */
	public boolean iTunesShowRelatedAll(String selectedValue, String announceOnly, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: all
			tracks = controllerForiTunes.getLibraryPlaylist().Search(announceOnly, 0);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + announceOnly + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}
	
	/**
	 * Same flow as iTunesShowRelatedArtists, searching the visible fields (code 1).
	 */
	public boolean iTunesShowRelatedVisible(String selectedValue, String announceOnly, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: visible
			tracks = controllerForiTunes.getLibraryPlaylist().Search(announceOnly, 1);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + announceOnly + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;

								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}
	

	/**
	 * Same flow as iTunesShowRelatedArtists, searching song names (code 5).
	 */
	public boolean iTunesShowRelatedSongNames(String selectedValue, String selectedTitle, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: song names
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedTitle, 5);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedTitle + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}


	/**
	 * Same flow as iTunesShowRelatedArtists, searching albums (code 3).
	 */
	public boolean iTunesShowRelatedAlbums(String selectedValue, String selectedAlbum, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: albums
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedAlbum, 3);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedAlbum + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;
								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");
						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);
						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) {
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}

	/**
	 * Same flow as iTunesShowRelatedArtists, searching composers (code 4).
	 */
	public boolean iTunesShowRelatedComposers(String selectedValue, String selectedName, boolean forceControllerMethod) {
		boolean loaded = false;
		try {

			IITTrackCollection tracks = null;
			// search field: composers
			tracks = controllerForiTunes.getLibraryPlaylist().Search(selectedName, 4);
			IITTrack track = null;
			int noTracks = 0;
			if(tracks != null) {
				try {
					noTracks = tracks.getCount();
					if(noTracks > 0) {
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showWaitCursor(this);
						}
						IITTrack[] allTracks = getCollectionTracks(tracks);
						String[] tracksToShow = getTrackInfo(allTracks);
						track = allTracks[0];
						String autoShow = null;
						if(!forceControllerMethod) {
							if(noTracks > 100)
								Tools.showNormalCursor(this);
						}
						autoShowSelectionsITunes = this.tbcheckboxAutoShowSelections.isSelected();
						if(autoShowSelectionsITunes) {
							if(noTracks > 1 && !forceControllerMethod) {
								int chose = -1;
								if(useDialogTrackSelection)
									chose = Tools.displaySelectionsMessage(this, tracksToShow, "Select a track to play (" + selectedName + ")", "Select a track (" + noTracks + " tracks)", "Please select a track to play", 0, 10);
								if(chose == -1)
									return true;

								else
									track = allTracks[chose];
							}
						}
						this.getTrackInfo(track);
						IITPlaylist playlist = (IITPlaylist)this.playlistMap.get("Library");

						if(playlist != null)
							controllerForiTunes.setITunesSelectedPlaylist(playlist);

						controllerForiTunes.playTrack(track);
						this.autoSwitchITunes = tbcheckboxAutoSwitch.isSelected();
						if(this.autoSwitchITunes) {
							controllerForiTunes.minimizeiTunes(true);
							controllerForiTunes.maximizeiTunes(true);
						}
						loaded = true;
					}
				}
				catch(Exception e) { }

			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return loaded;
	}


	class MyXYToolTipGenerator extends org.jfree.chart.labels.StandardXYToolTipGenerator {

		public MyXYToolTipGenerator() {
			super();
		}
	}

	/**
	 * Static nested listener that writes the static cellDblClick flag. Both press and click events
	 * overwrite it, so it reflects only the latest event: 2 clicks sets it, any other count clears
	 * it.
	 */
	static final class GraphTrackMouseListenerAdapter implements java.awt.event.MouseListener {

		public GraphTrackMouseListenerAdapter() {
			super();
		}

		public void mousePressed(java.awt.event.MouseEvent e) {
			if(e.getClickCount() == 2)
				cellDblClick = true;
			else
				cellDblClick = false;
		}

		public void mouseEntered(java.awt.event.MouseEvent e) {

		}

		public void mouseExited(java.awt.event.MouseEvent e) {

		}

		public void mouseReleased(java.awt.event.MouseEvent e) {

		}

		public void mouseDragged(java.awt.event.MouseEvent e) {

		}

		public void mouseMoved(java.awt.event.MouseEvent e) {

		}

		public void mouseClicked(java.awt.event.MouseEvent e) {
			if(e.getClickCount() == 2)
				cellDblClick = true;
			else
				cellDblClick = false;
		}
	}

	class MyForm extends JPanel {

		/**
		 * Flattens the names and values of all reports, in report order, into one label/value
		 * list. Each report's values must be at least as long as its names. Otherwise the index
		 * exception escapes this constructor, since this loop has no try.
		 */
		public MyForm(Report[] reports) {
			super();

			java.util.ArrayList allNames = new java.util.ArrayList();
			java.util.ArrayList allValues = new java.util.ArrayList();
			String[] names = null;
			String[] values = null;

			int nreports = reports.length;
			int nnames = 0;
			int size = 0;

			for(int reportNum = 0; reportNum < nreports; reportNum++) {
				names = reports[reportNum].getNames();
				values = reports[reportNum].getValues();
				size = names.length;
				for(int i = 0; i < size; i++) {
					allNames.add(names[i]);
					allValues.add(values[i]);
				}
			}

			initForm((String[])(allNames.toArray(new String[0])), (String[])(allValues.toArray(new String[0])));
		}

		public MyForm(String[] labels, String[] values) {
			super();
			initForm(labels, values);
		}

		private boolean initForm(String[] labels, String[] values) {
			boolean ok = false;
			try {
				JLabel l;
				int numPairs = labels.length;
				//Create and populate the panel.
				setLayout(new GridLayout(100, 2));
				Font mainFont = new Font("Helvetica", 16, 0);
				Font headerFont = new Font("Helvetica", 16, 1);
				this.setFont(mainFont);

				// Each label gets two trailing spaces as a gap before its value. If values is
				// shorter than labels, the exception is caught, the panel keeps the pairs added so
				// far, and initForm returns false.
				for(int i = 0; i < numPairs; i++) {
					l = new JLabel(labels[i] + "  ");
					l.setHorizontalAlignment(JLabel.RIGHT);
					add(l);
					l = new JLabel(values[i]);
					l.setHorizontalAlignment(JLabel.LEFT);
					add(l);
				}
				ok = true;
			}
			catch(Exception e) {

			}

			return ok;
		}
	}

	class SpringForm extends JPanel {

		/**
		 * Same flattening as MyForm, with the same precondition on each report's values length.
		 */
		public SpringForm(Report[] reports) {
			super();

			java.util.ArrayList allNames = new java.util.ArrayList();
			java.util.ArrayList allValues = new java.util.ArrayList();
			String[] names = null;
			String[] values = null;

			int nreports = reports.length;
			int nnames = 0;
			int size = 0;

			for(int reportNum = 0; reportNum < nreports; reportNum++) {
				names = reports[reportNum].getNames();
				values = reports[reportNum].getValues();
				size = names.length;
				for(int i = 0; i < size; i++) {
					allNames.add(names[i]);
					allValues.add(values[i]);
				}
			}

			initForm((String[])(allNames.toArray(new String[0])), (String[])(allValues.toArray(new String[0])));
		}

		public SpringForm(String[] labels, String[] values) {
			super();
			initForm(labels, values);
		}

		/**
		 * Lays the pairs out as a two-column SpringLayout grid.
		 */
		private boolean initForm(String[] labels, String[] values) {
			boolean ok = false;
			try {
				JLabel l;
				int numPairs = labels.length;
				//Create and populate the panel.
				setLayout(new SpringLayout());
				Font mainFont = null;
				Font headerFont = null;

				// Exactly two children per pair must be added. makeCompactGrid expects numPairs *
				// 2 components and lays them out as numPairs rows by 2 columns.
				for(int i = 0; i < numPairs; i++) {
					// TRAILING pushes the label text against its value. setLabelFor links the two
					// for accessibility and mnemonics.
					l = new JLabel(labels[i], JLabel.TRAILING);
					add(l);
					JLabel valueLabel = new JLabel(values[i]);
					l.setLabelFor(valueLabel);
					add(valueLabel);
				}

				//Lay out the panel.
				SpringUtilities.makeCompactGrid(this, numPairs, 2, 60, 60, 60, 60);
				ok = true;
			}
			catch(Exception e) {

			}

			return ok;
		}
	}

	class MyImagePanel extends javax.swing.JScrollPane {

		/**
		 * Scroll steps follow the font of chart[0]: one line height per vertical step, and the
		 * widest character advance per horizontal step.
		 */
		public MyImagePanel(String mainLabel, String[] labels, String[] filepaths) {
			super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			FontMetrics fontMetrics = chart[0].getFontMetrics(chart[0].getFont());
			int fHeight = fontMetrics.getHeight();
			int fWidth = fontMetrics.getMaxAdvance();
			int numItems = filepaths.length;

			JPanel vectored = new JPanel(new java.awt.BorderLayout());
			JPanel flow = new JPanel(new java.awt.FlowLayout());

			int maxLen = 0;

			// 1 and 0 are the Adjustable VERTICAL and HORIZONTAL orientation values.
			javax.swing.JScrollBar vsb = new javax.swing.JScrollBar(1);
			javax.swing.JScrollBar hsb = new javax.swing.JScrollBar(0);

			vsb.setUnitIncrement(fHeight);
			hsb.setUnitIncrement(fWidth);

			this.setVerticalScrollBar(vsb);
			this.setHorizontalScrollBar(hsb);

			JPanel headerPanel = new JPanel(new BorderLayout());

			String title = mainLabel;
			JLabel labelMainTitle = new JLabel(title);
			labelMainTitle.setHorizontalAlignment(JLabel.CENTER);
			labelMainTitle.setFont(new Font("Helvetica", 16, 1));
			headerPanel.add(labelMainTitle, BorderLayout.CENTER);

			headerPanel.setBorder(Borders.emptyBiggestPaddedBorder);

			vectored.add(headerPanel, BorderLayout.NORTH);
			vectored.add(flow, BorderLayout.CENTER);

			this.setViewportView(vectored);
			// Images are added on a separate thread, so this constructor returns at once. The flow
			// panel starts empty and fills as the thread adds each image.
			new AddImagesThread(flow, labels, filepaths).start();
		}
	}

	/**
	 * Fills the given panel with one ImagePanel per file path, then sizes the panel so the
	 * enclosing scroll pane can scroll over all of it.
	 */
	class AddImagesThread extends Thread {

		private org.jfree.chart.ChartPanel chartPanel = null;
		private javax.swing.JPanel imageHolderPanel = null;
		private String[] names = null;
		private String[] urls = null;

		public AddImagesThread(javax.swing.JPanel imageHolderPanel, String[] labels, String[] filepaths) {
			this.chartPanel = chartPanel;
			this.imageHolderPanel = imageHolderPanel;
			this.names = labels;
			this.urls = filepaths;
		}

		public void run() {
			try {
				Font headerFont = null;
				Dimension d = null;
				ImageIcon tmpIcon = null;
				int iconWidth = 0;
				int iconHeight = 0;
				int maxLen = 0;
				Font labelFont = null;
				int size = urls.length;

				JPanel labels_icon = null;
				int maxTitle = -1;
				int idHeight = 0;
				int rwidth = 0;
				int numPics = 0;

				labelFont = new Font("Helvetica", 30, 0);
				JLabel l = null;

				// names must be at least as long as urls. Otherwise the index exception is
				// printed, and the images after that point are never added or sized.
				for(int i = 0; i < size; i++) {
					tmpIcon = new ImageIcon(urls[i]);
					iconWidth = tmpIcon.getIconWidth();
					iconHeight = tmpIcon.getIconHeight();

					labels_icon = new JPanel(new BorderLayout());
					labels_icon.add(new ImagePanel(MyReports.this, names[i], tmpIcon, 200, 200, true), BorderLayout.CENTER);
					imageHolderPanel.add(labels_icon);
				}

				String title = "";
				if(size > 0)
					title = reportTabbedPanel.getTitleAt(0);

				// The width is fixed at 1024. With 210-pixel cells that gives 1024 / 210 = 4 per
				// row after integer division.
				d = imageHolderPanel.getSize();
				d.width = 1024;

				int width = 210;
				int numPerRow = d.width / width;

				// Worked example: 10 names give a height of 10 * 210 / 4 = 525 pixels. No names
				// give height 0.
				int rows = names.length * width / numPerRow;

				d.height = rows;

				// setPreferredSize is what the scroll pane's viewport uses. validate lays out the
				// newly added panels, then repaint draws them.
				imageHolderPanel.setSize(d);
				imageHolderPanel.setPreferredSize(d);
				imageHolderPanel.validate();

				imageHolderPanel.repaint();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
