/*
 * Shows a non-modal dialog with the details of one song row from the owner's table: Tracks and
 * Details tabs, an artwork thumbnail, and three JBrowser tabs pointed at search URLs built from
 * the row's artist and song name. The constructor builds the frame, then calls setDetails.
 * setDetails reads the track and table row for the current row, fills the details grid and the
 * linesList text, and rebuilds the browser tabs; Previous and Next move the row and call it again.
 * Copy joins linesList, while print renders the dialog itself onto one page. stateChanged
 * initializes browser tabs lazily, guarded by flags that setDetails resets.
 */
import com.renvenia.jbrowser.JBrowser;
import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TracksDialog extends JDialog 
								implements ActionListener, ChangeListener, Printable 
{
	
	/**
	 * Owner window and the source of the track for a row, its artwork file name and the table
	 * model whose cells fill the Details grid.
	 */
	private MyReports myReports = null;
	
	private ArrayList advancedNamesList = new ArrayList();
	private ArrayList advancedValuesList = new ArrayList();
	
	private JTabbedPane tabbedPane = null;
	
	private JBrowser cddbPanel = null;
	
	private JBrowser allMusicPanel = null;
	
	private JBrowser lyricsPanel = null;
	
	private JPanel mainPanel = null;
	
	private JPanel tracksPanel = null;
	
	private JPanel detailsPanel = null;
	
	/**
	 * Artist, album and song name are copied from the matching table cells by setDetails and feed
	 * the URL builders; they keep their old value when a later row has no String in that column.
	 */
	private String artist = null;
	
	private JPanel notePanel = null;
	
	private String album = null;

	private String songName = null;
	
	private String title = null;

	/**
	 * Replaced by setDetails with the track for the current row, so the track passed to the
	 * constructor is only kept until then.
	 */
	private IITTrack track = null;
	
	private IITTrackCollection tracks = null;
	
	/**
	 * Plain-text form of the current details, one "Name:\tValue" entry per row after a heading
	 * line, rebuilt by each setDetails call and read by copy.
	 */
	private ArrayList linesList = new ArrayList();
	
	/**
	 * Column headings, index-aligned with the table model's columns; an empty heading hides that
	 * column from the details.
	 */
	private String[] headings = null;
	
	private String[] trackInfo = null;
	
	private String selectTitle = null;
	
	private String selectMessage = null;
	
	/**
	 * Current table row, moved by one by Previous and Next; -1 is the value showTracks passes.
	 */
	private int row = -1;
	
	private int rowCount = 0;

	private int selection = 0;
	
	/**
	 * Page format kept between print calls so the page dialog opens with the last chosen settings.
	 */
	private PageFormat pageFormat = null;
	
	private JButton previousButton = null;
	
	private JButton nextButton = null;
	
	private JButton allMusicDetailsButton = null;
	
	private JButton cddbDetailsButton = null;
	
	private JButton printButton = null;
	
	private JButton copyButton = null;
	
	private JButton closeButton = null;
	
	/**
	 * Shared with ImagePanelActionListener, which compares event sources against it; each
	 * setDetails call points it at the newly built thumbnail button.
	 */
	private JButton imagePanelButton = null;
	
	/**
	 * Bold is used for field names, italic for the Artist, Song Name and Album values, plain for
	 * all other values.
	 */
	private Font font14Bold = new Font("Arial", Font.BOLD, 14);
	private Font font14Italic = new Font("Arial", Font.ITALIC, 14);
	private Font font14Plain = new Font("Arial", Font.PLAIN, 14);

	private int advancedCount = 0;
	
	private int usedHeadingCount = 0;
	
	private int headingCount = 0;
	
	/**
	 * True means the matching browser was rebuilt and has not yet had initialize() called;
	 * stateChanged clears the flag on first selection of the tab.
	 */
	private boolean cddbNeedsInit = true;
	
	private boolean allMusicNeedsInit = true;
	
	private boolean lyricsNeedsInit = true;
	
	private boolean debug = false;
	
	public TracksDialog(MyReports myReports, String title, 
	   String selectTitle, String selectMessage,
	   String[] trackInfo, IITTrack track, IITTrackCollection tracks,
	   String[] headings, int row, int rowCount) 
	{
		// False makes the dialog non-modal, so show() at the end of this constructor returns
		// without waiting for the user to close it.
		super(myReports, false);

		setTitle(title);
		
		this.myReports = myReports;
		this.title = title;
		this.selectTitle = selectTitle;
		this.selectMessage = selectMessage;
		this.trackInfo = trackInfo;
		this.track = track;
		this.tracks = tracks;
		this.headings = headings;
		this.row = row;
		this.rowCount = rowCount;

		pageFormat = new PageFormat();
		// Landscape is the starting format handed to the page dialog on the first print.
		pageFormat.setOrientation(PageFormat.LANDSCAPE);

		getContentPane().setLayout(new BorderLayout());
		
		try {
			//--- main panel
			mainPanel = new JPanel(new BorderLayout());
			mainPanel.setBorder(Borders.emptyBigPaddedBorder);

			tracksPanel = new JPanel(new BorderLayout());
			tracksPanel.setBorder(Borders.noBorder);

			// usedHeadingCount is still 0 here, and a GridLayout with 0 rows takes its row count
			// from the number of components; setDetails replaces this layout once the real counts
			// are known.
			detailsPanel = new JPanel(new GridLayout(usedHeadingCount, 2));
			detailsPanel.setBorder(Borders.noBorder);
			JScrollPane trackScrollPane = 
			  new JScrollPane(tracksPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			trackScrollPane.setBorder(Borders.noBorder);
			JScrollPane detailsScrollPane = 
			  new JScrollPane(detailsPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			detailsScrollPane.setBorder(Borders.noBorder);

			notePanel = new JPanel(new BorderLayout());
			
			// The north area holds the artwork thumbnail and its note, both rebuilt by setDetails.
			mainPanel.add(notePanel, BorderLayout.NORTH);

			//--- create a tabbed pane
			tabbedPane = new JTabbedPane();
			
			//--- add the panels
			tabbedPane.add("Tracks", tracksPanel);
			tabbedPane.add("Details", detailsScrollPane);

			tabbedPane.addChangeListener(this);

			//--- add tabbed pane
			mainPanel.add(tabbedPane, BorderLayout.CENTER);
			
			//--- create buttons panel
			ButtonPanel buttonPanel = new ButtonPanel();
			
			//--- add previous button
			previousButton = buttonPanel.add("Previous Song", 'P', 
																			 "Click to view song details for the previous song", 
																			 this);
			//--- add next button
			nextButton = buttonPanel.add("Next Song", 'N', 
																		 "Click to view song details for the next song", 
																		 this);
			// Runs after Previous and Next exist, because setStates inside setDetails enables or
			// disables them; notePanel, detailsPanel and tabbedPane must also already be built.
			setDetails();
			
			//--- add Print button
			printButton = buttonPanel.add("Print", 'R', 
																	 "Click to print the song details", 
																	 this);
			
			//--- add Copy button
			copyButton = buttonPanel.add("Copy", 'C', 
																	 "Click to copy the song details to the clipboard", 
																	 this);
			
			//--- add Close button
			closeButton = buttonPanel.add("Close", 'L', 
																	 "Click to close this window", 
																	 this);
			
			//--- add the button panel
			mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			
			//--- add this panel
			getContentPane().add(mainPanel, BorderLayout.CENTER);
		} catch (Exception x) {
			// Any failure is only printed, and the dialog is still packed and shown with whatever
			// parts were built.
			x.printStackTrace();
		}

		// pack() sizes the dialog to its content, then the width grows by half; for example a
		// packed width of 601 becomes 901, since the compound assignment casts 901.5 back to int.
		pack();
		
		//--- get the dialog dimensions
		Dimension dimension = getSize();
		
		//--- set the new width to 150%
		dimension.width *= 1.5;
		
		//--- set the dimension with the new width (a bit wider)
		setSize(dimension);
		
		Tools.centerDialog(myReports, this);

		detailsPanel.requestFocus();
		
		show();
		
	} //--- constructor
	
	public int getSelection() { return selection; }
	
	/**
	 * Opens the dialog with row -1 and rowCount 0, so setStates disables both Previous and Next.
	 * Because the dialog is non-modal the selection is read right after construction; -1 is
	 * returned only when construction throws.
	 */
	public static int showTracks(MyReports myReports, String title, 
	                             String selectTitle, String selectMessage,
	                             String[] trackInfo, IITTrack track, 
	                             IITTrackCollection tracks,
	                             String[] headings) 
	{
		int selection = -1;
		try {
			selection = new TracksDialog(myReports, title, selectTitle, 
			                             selectMessage, trackInfo, track,
			                             tracks, headings, -1, 0).getSelection();
		} catch (Exception x) {}
		
		return selection;
	} //--- showTracks


	/**
	 * Previous is enabled only for row > 0. Next is enabled while a row follows this one.
	 */
	private void setStates() 
	{
		if (row > 0) 
			previousButton.setEnabled(true);
		else
			previousButton.setEnabled(false);
		
		// With rowCount 5, Next is enabled for rows 0 to 3 and disabled on row 4; with row -1 and
		// rowCount 0, -1 < -1 fails, so it is disabled.
		if (row < rowCount - 1) 
			nextButton.setEnabled(true);
		else
			nextButton.setEnabled(false);
			
	} //--- setStates
	
	private boolean setDetails() 
	{
		boolean success = false;
		
		try {
			System.out.println("Song Details row: " + row);
			
			//--- get the track
			track = myReports.getTrackForRow(row);

			// Cleared first so navigating rows does not stack old thumbnails and notes in the
			// panel.
			notePanel.removeAll();
			
			String artworkFilename = myReports.getTrackArtworkFilename(track);
			
			// The default note is a blank HTML line, which keeps the same vertical space when
			// there is no artwork or the thumbnail fails.
			JLabel note = new JLabel("<html><br></html>");
			if (artworkFilename != null) {
				System.out.println("artworkFilename: " + artworkFilename);
				// Any failure while building the thumbnail is ignored, leaving the default blank
				// note and no image button.
				try {
					Thumbnail thumbnail = Thumbnail.getThumbnail("", new ImageIcon(artworkFilename), 150, 150, true);
					System.out.println("thumbnail: " + thumbnail);
					if (thumbnail != null) {
						String message = "<html><b>Note:&nbsp; </b><i>Click the thumbnail to view the full size image...</i><br></html>";
						note = new JLabel(message);
						note.setHorizontalAlignment(SwingConstants.CENTER);
						
						ImagePanel imagePanel = new ImagePanel(myReports, "", thumbnail.getThumbnail(), true);
						notePanel.add(imagePanel, BorderLayout.CENTER);
						
						// A new listener is attached to each new button, holding this row's
						// thumbnail.
						imagePanelButton = imagePanel.getButton();
						imagePanelButton.setToolTipText("click to view full size image");
						
						//--- add an ActionListener for the imagePanel
						ImagePanelActionListener actionListener 
	 						= new ImagePanelActionListener(thumbnail);
						imagePanelButton.addActionListener(actionListener);
					}
				} catch (Exception x) {}
			}
			
			notePanel.add(note, BorderLayout.SOUTH);
			setStates();
			
			detailsPanel.removeAll();

			advancedCount = 0;
			usedHeadingCount = 0;
			// Counts non-empty headings; for example {"Artist", "", "Album"} gives
			// usedHeadingCount 2.
			headingCount = headings.length;
			for (int i=0; i<headingCount; i++) {
				if (headings[i].length() > 0)
					usedHeadingCount++;
			} //--- for i
			
			//--- create lists for advanced details
			ArrayList advancedNamesList = new ArrayList();
			ArrayList advancedValuesList = new ArrayList();
			
			iTunesTableModel tableModel = myReports.getTableModel();
			Object cellValue = null;
			String str = null;
			String name = null;
			
			//--- get the song details
			advancedNamesList.clear();
			advancedValuesList.clear();
			
			// Each field name is added before its try, and both the try and the catch add exactly
			// one value, so the names and values lists stay the same length and index-aligned.
			advancedNamesList.add("Location");
			try {
				str = track.getLocation();
				if (str == null)
					str = "";
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			name = null;
			str = null;
			// The playlist lookup is done outside the list code, so a failure or a null name both
			// end up as an empty value.
			try {
				name = track.getPlaylist().getName();
			} catch (Exception x) {
				name =  "";
			}

			if (name == null)
				name = "";
			advancedNamesList.add("Playlist Name");
			try {
				advancedValuesList.add(name);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Playlist ID");
			try {
				advancedValuesList.add(String.valueOf(track.getplaylistID()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Database ID");
			try {
				advancedValuesList.add(String.valueOf(track.getTrackDatabaseID()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Bit Rate");
			try {
				advancedValuesList.add(String.valueOf(track.getBitRate()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Beats Per Minute");
			try {
				// A BPM of zero or less is shown blank instead of as a number.
				if (track.getBPM() > 0)
					advancedValuesList.add(String.valueOf(track.getBPM()));
				else
					advancedValuesList.add("");
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Comment");
			try {
				str = track.getComment();
				if (str == null)
					str = "";
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Compilation");
			try {
				if (track.getCompilation())
					advancedValuesList.add("yes");
				else
					advancedValuesList.add("no");
			} catch (Exception x) {
				// Unlike the other fields, a failed compilation lookup shows "no" rather than a
				// blank.
				advancedValuesList.add("no");
			}

			advancedNamesList.add("Composer");
			try {
				str = track.getComposer();
				if (str == null)
					str = "";
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Date Added");
			try {
				Date date = track.getDateAdded();
				str = "";
				if (date != null)
					str = date.toString();
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Disc Count");
			try {
				advancedValuesList.add(String.valueOf(track.getDiscCount()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Disc Number");
			try {
				advancedValuesList.add(String.valueOf(track.getDiscNumber()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("EQ");
			try {
				str = track.getEQ();
				if (str == null)
					str = "";
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Grouping");
			try {
				str = track.getGrouping();
				if (str == null)
					str = "";
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Played Count");
			try {
				advancedValuesList.add(String.valueOf(track.getPlayedCount()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Play Order Index");
			try {
				advancedValuesList.add(String.valueOf(track.getPlayOrderIndex()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Played Date");
			try {
				Date date = track.getPlayedDate();
				str = "";
				if (date != null)
					str = date.toString();
				advancedValuesList.add(str);
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Rating");
			try {
				advancedValuesList.add(String.valueOf(track.getRating()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Sample Rate");
			try {
				advancedValuesList.add(String.valueOf(track.getSampleRate()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Track Count");
			try {
				advancedValuesList.add(String.valueOf(track.getTrackCount()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Track Number");
			try {
				advancedValuesList.add(String.valueOf(track.getTrackNumber()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			advancedNamesList.add("Volume Adjustment");
			try {
				advancedValuesList.add(String.valueOf(track.getVolumeAdjustment()));
			} catch (Exception x) {
				advancedValuesList.add("");
			}

			// advancedCount is 22 here, one per field added above, and the grid gets one row per
			// used heading plus one per field.
			advancedCount = advancedNamesList.size();
			detailsPanel.setLayout(new GridLayout(usedHeadingCount+advancedCount, 2));
			
			//--- add the details
			linesList.clear();
			linesList.add("Song Details:");
			// Every column is visited. A column gets a row only when its heading is non-empty and
			// its cell value is a String, so numeric cells are not shown.
			for (int i=0; i<headingCount; i++) {
				
				// The cell at this row and column i is paired with headings[i]; a row is added
				// only for a non-empty heading whose cell holds a String.
				cellValue = tableModel.getValueAt(row, i);
				//--- only string data
				if (headings[i].length() > 0 && cellValue instanceof String) {
					JLabel nameLabel = new JLabel(headings[i] + ":  ");
					nameLabel.setFont(font14Bold);
					nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
					detailsPanel.add(nameLabel);
					JLabel valueLabel = new JLabel((String) cellValue);
					if ("Artist".equalsIgnoreCase(headings[i]) ||
					    "Song Name".equalsIgnoreCase(headings[i]) ||
							"Album".equalsIgnoreCase(headings[i])) 
					{
						valueLabel.setFont(font14Italic);
						valueLabel.setForeground(Color.blue);
					} else
						valueLabel.setFont(font14Plain);

					// These three values are also stored in fields so the CDDB, All Music and
					// lyrics URLs follow the row being shown.
					if ("Artist".equalsIgnoreCase(headings[i])) 
						artist = (String) cellValue;
					else if ("Song Name".equalsIgnoreCase(headings[i])) 
						songName = (String) cellValue;
					else if ("Album".equalsIgnoreCase(headings[i])) 
						album = (String) cellValue;
					valueLabel.setHorizontalAlignment(SwingConstants.LEFT);
					detailsPanel.add(valueLabel);
					linesList.add(headings[i] + ":" + "\t" + cellValue);
				}
			} //--- for i
			
			//--- process the advanced names and values
			String[] advancedNames = (String[]) advancedNamesList.toArray(new String[0]);
			String[] advancedValues = (String[]) advancedValuesList.toArray(new String[0]);
			for (int i=0; i<advancedCount; i++) {
				JLabel nameLabel = new JLabel(advancedNames[i] + ":  ");
				nameLabel.setFont(font14Bold);
				nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				detailsPanel.add(nameLabel);
				if (advancedValues[i] == null) 
					advancedValues[i] = "";
				// Values longer than 30 characters go into a 30-column text field, with the full
				// text as tooltip on both the field and its name label; shorter values use a plain
				// label.
				if (advancedValues[i].length() > 30) {					
					JTextField valueTextField = new JTextField(advancedValues[i], 30);
					valueTextField.setBorder(Borders.noBorder);
					valueTextField.setFont(font14Plain);
					valueTextField.setToolTipText(advancedValues[i]);
					nameLabel.setToolTipText(advancedValues[i]);
					detailsPanel.add(valueTextField);
				} else {
					JLabel valueLabel = new JLabel(advancedValues[i]);
					valueLabel.setFont(font14Plain);
					valueLabel.setHorizontalAlignment(SwingConstants.LEFT);
					detailsPanel.add(valueLabel);
				}
				linesList.add(advancedNames[i] + ":" + "\t" + advancedValues[i]);
			} //--- for i
			
			repaint();
		} catch (Exception x) {}

		// Browsers are rebuilt from the fresh artist and song name on every call; if the CDDB tab
		// was already initialized, its existing panel is first pointed at the new URL.
		try {
			if (!cddbNeedsInit)
				cddbPanel.setPage(getCDDBUrl());
			
			cddbPanel = new JBrowser(getCDDBUrl(), false, false, false, false);
			JScrollPane cddbScrollPane = 
			  new JScrollPane(cddbPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			cddbScrollPane.setBorder(Borders.noBorder);
			
			allMusicPanel = new JBrowser(getAllMusicUrl(), false, false, false, false);
			JScrollPane allMusicScrollPane = 
			  new JScrollPane(allMusicPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			allMusicScrollPane.setBorder(Borders.noBorder);

			lyricsPanel = new JBrowser(getLyricsUrl(), false, false, false, false);
			JScrollPane lyricsScrollPane = 
			  new JScrollPane(lyricsPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			lyricsPanel.setBorder(Borders.noBorder);

			try {
				// Later tabs shift down after each removal, so three removals at index 2 drop
				// CDDB, All Music and Lyrics. On the first call only two tabs exist, the first
				// removal throws, and the catch leaves the tabs unchanged.
				tabbedPane.removeTabAt(2);
				tabbedPane.removeTabAt(2);
				tabbedPane.removeTabAt(2);
			} catch (Exception x) {}
			tabbedPane.add("CDDB", cddbScrollPane);
			tabbedPane.add("All Music", allMusicScrollPane);
			tabbedPane.add("Lyrics", lyricsScrollPane);
			
			// Reset so the next selection of each tab calls initialize() on the new browser.
			cddbNeedsInit = true;
			allMusicNeedsInit = true;
			lyricsNeedsInit = true;
		} catch (Exception x) {}
		
		return success;
	} //--- setDetails


	public void actionPerformed(ActionEvent ev) 
	{
		Object obj = ev.getSource();
		
		// setStates disables Previous at row 0 and Next at the last row, which keeps row within 0
		// to rowCount - 1 after these steps.
		if (obj == previousButton) {
			row--;
			setDetails();
		} else if (obj == nextButton) {
			row++;
			setDetails();
		} else if (obj == allMusicDetailsButton) {
			allMusicDetails(title);
		} else if (obj == cddbDetailsButton) {
			cddbDetails(title);
		} else if (obj == printButton) {
			// print(String) returns false whenever nothing was printed, and that case shows this
			// error message.
			if (!print(title))
				Tools.displayErrorMessage(myReports, "Error printing Song Details", 
				                          "Print Song Details");
		} else if (obj == copyButton) {
			// A message is shown only on success; a failed copy is silent.
			if (copy(title)) {
				String message = "Copied Song Details to the clipboard";
				Tools.displayMessage(myReports, message, "Copy Song Details");
			}
		} else if (obj == closeButton) {
			this.dispose();
		}
		
	} //--- actionPerformed
	
	public String getAllMusicUrl() 
	{
		StringBuffer buffer = new StringBuffer();
		
		try {
			// The URL is the fixed search base plus the artist passed through Tools.encodeURL and
			// a trailing space; with a null or blank artist only the base is returned.
			buffer.append("http://www.allmusic.com/cg/amg.dll?p=amg&opt1=1&sql=");
				if (artist != null && artist.trim().length() > 0) {
					buffer.append(Tools.encodeURL(artist));
					buffer.append(" ");
				}
		} catch (Exception x) {}
		
		return buffer.toString();
	} //--- getAllMusicUrl

	public boolean allMusicDetails(String title) 
	{
		boolean success = false;
		
		try {
			String url = getAllMusicUrl();
			success = BrowserDialog.showBrowser(myReports, title, url);
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		return success;
	} //--- allMusicDetails

	public String getCDDBUrl() 
	{
		StringBuffer buffer = new StringBuffer();
		
		try {
			// The query starts with an empty q= and then adds &qartist= and &qtrack= only for
			// non-blank values, ending with a fixed suffix. With an artist and no song the result
			// is base + "q=&qartist=" + encoded artist + "&n=10&x=0&y=0".
			buffer.append("http://www.gracenote.com/music/search-adv.html?");
			
			buffer.append("q=");
			if (artist != null && artist.trim().length() > 0) {
				buffer.append("&qartist=");
				buffer.append(Tools.encodeURL(artist));
			}
			
			if (songName != null && songName.trim().length() > 0) {
				buffer.append("&qtrack=");
				buffer.append(Tools.encodeURL(songName));
			}

			buffer.append("&n=10&x=0&y=0");
		} catch (Exception x) {}
		
		return buffer.toString();
	} //--- getCDDBUrl

	public boolean cddbDetails(String title) 
	{
		boolean success = false;
		
		try {
			String url = getCDDBUrl();
			success = BrowserDialog.showBrowser(myReports, title, url);
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		return success;
	} //--- cddbDetails

	public String getLyricsUrl() 
	{
		StringBuffer buffer = new StringBuffer();
		
		try {
			// The song name is appended as is, followed by " lyrics" and the fixed kw flag.
			buffer.append("http://seek.sing365.com/cgi-bin/s.cgi?q=");
				buffer.append(songName);
				buffer.append(" lyrics");
			buffer.append("&kw=on");
		} catch (Exception x) {}
		
		return buffer.toString();
	} //--- getLyricsUrl

	public boolean copy(String title) 
	{
		boolean success = false;
		
		try {
			// Every line, including the last, is followed by a newline; any exception during the
			// join or the clipboard call leaves the result false.
			StringBuffer buffer = new StringBuffer();
			String[] lines = getLines();
			for (String line : lines) {
				buffer.append(line);
				buffer.append("\n");
			}
			
			success = ClipboardTools.setClipboardContents(buffer.toString());
		} catch (Exception x) {}
		
		return success;
	} //--- copy
	
	private String[] getLines() 
	{
		String[] lines = null;
		
		try {
			lines = (String[]) linesList.toArray(new String[0]);
		} catch (Exception x) {}
		
		return lines;
	} //--- getLines

	/**
	 * Shows only the page dialog; the returned format is kept only when it is non-null, and it
	 * becomes the start format for later print calls.
	 */
	public boolean pageSetup(String job) 
	{
		boolean success = false;
		
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setJobName(job);
			printJob.setPrintable(this);

			PageFormat pf = printJob.pageDialog(pageFormat);

			if (pf != null) {
				pageFormat = pf;
				success = true;
			}
			
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		return success;
	} //--- pageSetup

	public boolean print(String job)
	{
		boolean success = false;
		
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			printJob.setJobName(job);
			// The job name also becomes the title used by the other button actions.
			title = job;
			printJob.setPrintable(this);

			// The page dialog result replaces the stored format; when it is null nothing is
			// printed and the method returns false.
			pageFormat = printJob.pageDialog(pageFormat);
			if (pageFormat != null) {
				// Registered again with the chosen format so the Printable callback below receives
				// it.
				printJob.setPrintable(this, pageFormat);
				if (printJob.printDialog()) {
					printJob.print();
					success = true;
				}
			}
			
		} catch (Exception x) {
			x.printStackTrace();
		}
		
		return success;
	} //--- print

	public int print(Graphics g, PageFormat pf, int pageIndex) 
	  throws PrinterException 
	{
		try {
					
			Graphics2D g2 = (Graphics2D) g;

			g2.setColor(Color.black);
			int fontHeight = g2.getFontMetrics().getHeight();
			int fontDesent = g2.getFontMetrics().getDescent();

			//--- leave room for one line of text at the bottom
			double pageHeight = pf.getImageableHeight() - fontHeight;

			double pageWidth = pf.getImageableWidth();

			double componentWidth = getSize().width;

			double scale = 1.0;
			double printWidth = pageWidth;
			// printWidth was just set to pageWidth, so this branch always runs and scale comes out
			// as exactly 1.0.
			if (printWidth >= pageWidth) {
				scale = pageWidth / printWidth;
			}

			double headerHeightOnPage = 0.0;
			double scaledWidth = printWidth * scale;
			double scaledHeight = pageHeight * scale;

			//--- only a single page is printed
			if (pageIndex >= 1) {
				return(NO_SUCH_PAGE);
			}

			//--- move to the imageable area of the page
			g2.translate(pf.getImageableX(), pf.getImageableY());
			// headerHeightOnPage is 0 and pageIndex is 0 by this point, so these two translations
			// move nothing.
			g2.translate(0f, headerHeightOnPage);
			g2.translate(0f, -pageIndex * scaledHeight);

			// With pageIndex 0 the clip starts at the top of the imageable area, sized
			// ceil(pageWidth) by ceil(pageHeight); parts of the dialog beyond it are cut off.
			g2.setClip(0, (int) ((pageHeight) * (pageIndex)),
							 (int) Math.ceil  (scaledWidth), (int) Math.ceil(scaledHeight));

			g2.scale(scale, scale);

			//--- render the dialog into the page
			paintAll( g2 );

		} catch (Exception e) {}
		// Any exception while drawing is ignored and the page is still reported as existing.
		return(PAGE_EXISTS);
	} //--- print


	/**
	 * Index 0 matches no branch, so the buttons keep their current state. Index 1 (Details) enables
	 * Copy and Print, and indices 2 to 4 (CDDB, All Music, Lyrics) disable them. Each panel's
	 * initialize() runs only on the first selection after it was rebuilt.
	 */
	public void stateChanged(ChangeEvent event) 
	{
		// Indexes follow the add order: Tracks and Details from the constructor, then CDDB, All
		// Music and Lyrics appended by setDetails, so reordering those adds would shift these
		// branches.
		int index = tabbedPane.getSelectedIndex();
		
		if (index == 1) {
			copyButton.setEnabled(true);
			printButton.setEnabled(true);
		} else if (index == 2) {
			copyButton.setEnabled(false);
			printButton.setEnabled(false);
			if (cddbNeedsInit) {
				cddbPanel.initialize();
				cddbNeedsInit = false;
			}
		} else if (index == 3) {
			copyButton.setEnabled(false);
			printButton.setEnabled(false);
			if (allMusicNeedsInit) {
				allMusicPanel.initialize();
				allMusicNeedsInit = false;
			}
		} else if (index == 4) {
			copyButton.setEnabled(false);
			printButton.setEnabled(false);
			if (lyricsNeedsInit) {
				lyricsPanel.initialize();
				lyricsNeedsInit = false;
			}
		}
		
	} //--- stateChanged

	//--------------------------------------- inner class -------------------------------------------
	class ImagePanelActionListener implements ActionListener 
	{
		/**
		 * The thumbnail of the row that was shown when this listener was attached.
		 */
		private Thumbnail thumbnail = null;
		
		public ImagePanelActionListener(Thumbnail thumbnail) 
		{
			this.thumbnail = thumbnail;
		} //--- constructor

		public void actionPerformed(ActionEvent ev) 
		{
			Object obj = ev.getSource();
			
			// The source is checked against the shared field, which always holds the button built
			// by the latest setDetails call.
			if (obj == imagePanelButton) {
				// Opens an artwork dialog with the thumbnail and its original image.
				new ImageDialog(myReports, "Song Artwork", thumbnail, 
				                thumbnail.getOriginal());
			}

		} //--- actionPerformed

	} //--- inner class ImagePanelActionListener


} //--- class TracksDialog
