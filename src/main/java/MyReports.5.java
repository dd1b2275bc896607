import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class MyReports extends javax.swing.JFrame   implements javax.swing.event.ChangeListener{
    /**
     * Short tab texts; their count sets the report slider's maximum, one slider position per
     * entry.
     */
    private static String[] reportTabTextShort ={"AAT","PLY","ART","LS","POD","VID","KND","SFK","TS","YRP","YRT","GRE","DL","AWK",};
    /**
     * Full report titles, shown in the report combo box in this order; entry 0 is selected at
     * build time.
     */
    private static String[] reportTitleShort ={"By Artist-Album-Tracks","By Playlists","By Artist Name","Summary of iTunes Music Library","By Podcasts","By Videos","By Song File Kind","By File Size","By Playing Time","By Year Released (Pie)","By Year Released (Time)","By Genre","By Dead Links",};
    private javax.swing.ImageIcon iconPrint = null;
    private javax.swing.ImageIcon iconPageSetup = null;
    private javax.swing.ImageIcon iconSave = null;
    private javax.swing.ImageIcon iconCopy = null;
    private javax.swing.ImageIcon iconEmail = null;
    private javax.swing.ImageIcon iconFindDupes = null;
    private javax.swing.ImageIcon iconBrowse = null;
    private javax.swing.ImageIcon iconFind = null;
    private javax.swing.ImageIcon iconSearch = null;
    private javax.swing.ImageIcon iconRemoveLibraryDupes = null;
    private javax.swing.ImageIcon iconLaunchiTunes = null;
    private javax.swing.ImageIcon iconLaunchStore = null;
    private javax.swing.ImageIcon iconSongDetails = null;
    /**
     * Static, so every build of a toolbar replaces the play icons for all instances.
     */
    private static javax.swing.ImageIcon iconPlay = null;
    private static javax.swing.ImageIcon iconPlay2 = null;
    private javax.swing.ImageIcon iconNext = null;
    private javax.swing.ImageIcon iconIPod = null;
    private javax.swing.ImageIcon iconShowOnlyDupes = null;
    private javax.swing.ImageIcon iconShowOnlyDead = null;
    private javax.swing.ImageIcon iconShowAll = null;
    private javax.swing.ImageIcon iconZoomIn = null;
    private javax.swing.ImageIcon iconZoomOut = null;
    private javax.swing.ImageIcon iconZoomRestore = null;
    private javax.swing.ImageIcon iconStop = null;
    private javax.swing.JSlider tbbuttonArtworkSize = null;
    private javax.swing.JSlider tbbuttonBrowseDelay = null;
    private javax.swing.JSlider tbbuttonScale = null;
    /**
     * Defaults copied into the sliders at build time: artwork size 100 of 0 to 130 pixels.
     */
    private int cellArtworkSize = 100;
    /**
     * Browse delay 5 of 0 to 60 seconds; per the slider tooltip, 0 plays full tracks.
     */
    private int cellBrowseDelay = 5;
    /**
     * Zoom index 2 of 1 to 10, shown as 1.0X.
     */
    private int cellScaleIndex = 2;
    private javax.swing.JButton tbbuttonSave = null;
    private javax.swing.JButton tbbuttonPrint = null;
    private javax.swing.JButton tbbuttonPrintAll = null;
    private javax.swing.JButton tbbuttonCopy = null;
    private javax.swing.JButton tbbuttonEmail = null;
    private javax.swing.JButton tbbuttonSelectAll = null;
    private javax.swing.JButton tbbuttonSelectNone = null;
    private javax.swing.JButton tbbuttonSelectDupes = null;
    private javax.swing.JButton tbbuttonShowOnlyDupes = null;
    private javax.swing.JButton tbbuttonShowOnlyDead = null;
    private javax.swing.JButton tbbuttonSearch = null;
    private javax.swing.JButton tbbuttonBrowse = null;
    private javax.swing.JButton tbbuttonStop = null;
    private javax.swing.JButton tbbuttonFind = null;
    private javax.swing.JButton tbbuttonShowLibrary = null;
    private javax.swing.JButton tbbuttonRemoveLibraryDupes = null;
    private javax.swing.JButton tbbuttonRemoveLibraryFileDupes = null;
    private javax.swing.JButton tbbuttonLaunchiTunes = null;
    private javax.swing.JButton tbbuttoniTunesMusicStoreHomePage = null;
    private javax.swing.JButton tbbuttonPlaySong = null;
    private javax.swing.JButton tbbuttonPlayNextSong = null;
    private javax.swing.JButton tbbuttonPlayRandomSong = null;
    private javax.swing.JButton tbbuttonFindFirstDupe = null;
    private javax.swing.JButton tbbuttonFindNextDupe = null;
    private javax.swing.JButton tbbuttonSyncIPod = null;
    private javax.swing.JButton tbbuttonShowSongDetails = null;
    private javax.swing.JButton tbbuttonSaveAsPDF = null;
    private javax.swing.JButton tbbuttonPreviousReport = null;
    private javax.swing.JButton tbbuttonNextReport = null;
    private javax.swing.JSlider tbbuttonReportSlider = null;
    private javax.swing.JButton tbbuttonZoom = null;
    private javax.swing.JButton tbbuttonMinimize = null;
    private javax.swing.JSlider tbbuttonVolume = null;
    /**
     * Shared by every toolbar button and slider that sets a font.
     */
    private static Font toolBarFont = new Font("Arial", Font.PLAIN, 10);
    private javax.swing.JComboBox tbcomboBoxReport = null;
    private javax.swing.JCheckBox tbcheckboxAutoSwitch = null;
    private javax.swing.JCheckBox tbcheckboxAutoShowSelections = null;
    private javax.swing.JCheckBox tbcheckboxThreeDCharts = null;
    private javax.swing.JCheckBox tbcheckboxOrientation = null;
    /**
     * Initial states of the matching check boxes.
     */
    private boolean autoSwitchITunes = true;
    private boolean autoShowSelectionsITunes = true;
    private boolean horizontalOrientation = true;
    /**
     * Starting slider value and title percentage; updated each time a new volume is sent to the
     * player.
     */
    private int currentVolume = 50;
    private boolean threeDCharts = false;

    /**
     * Class to encapsulate checking for value changes on the volume slider
     *
     */
    class VolumeChangeListener
		implements javax.swing.event.ChangeListener

	{

       /**
        * Events from any source other than the volume slider are ignored.
        */
       public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			Object eventSource = e.getSource();

			int volume = 0;

			if (eventSource == tbbuttonVolume)
			{
                            volume = (int) tbbuttonVolume.getValue();

                            // The player is only told when its reported volume differs from the
                            // slider, so a slider value matching the player's makes no call and
                            // leaves the title unchanged.
                            if (volume != controllerForiTunes.getSoundVolume()) {
                                controllerForiTunes.setSoundVolume(volume);
                                currentVolume = volume;
                                // The border title is rebuilt so it shows the percentage last sent
                                // to the player, e.g. "Volume (75%)".
                                tbbuttonVolume.setBorder(javax.swing.BorderFactory.createTitledBorder("Volume ("+currentVolume+"%)"));
                            }
                        }

                }
        }

    /**
     * Function for adding tbbuttons to our toolbar
     * @param tb JToolBar object we should add buttons to
     * @return true if the toolbar was built without an exception
     */
        private boolean tbAddButtons(javax.swing.JToolBar tb)
	{



            boolean status = false;

            try {

            // Paths are relative to the working directory. A missing file does not throw here; the
            // button just shows no image.
            iconSave        = new javax.swing.ImageIcon("images/save_24.png");
            iconCopy        = new javax.swing.ImageIcon("images/copy_24.png");
            iconPrint       = new javax.swing.ImageIcon("images/print_24.png");
            // Page setup reuses the print image.
            iconPageSetup   = new javax.swing.ImageIcon("images/print_24.png");
            iconEmail       = new javax.swing.ImageIcon("images/mail_24.png");
            iconFindDupes   = new javax.swing.ImageIcon("images/refresh_24.png");
            iconSearch      = new javax.swing.ImageIcon("images/search_24.png");
            iconBrowse      = new javax.swing.ImageIcon("images/browse_24.png");
            iconFind        = new javax.swing.ImageIcon("images/search_24.png");
            iconRemoveLibraryDupes  =   new javax.swing.ImageIcon("images/remove_24.png");
            iconSongDetails         =   new javax.swing.ImageIcon("images/music_24.png");
            iconLaunchiTunes        =   new javax.swing.ImageIcon("images/itunes_24.png");
            iconLaunchStore         =   new javax.swing.ImageIcon("images/store_24.png");
            iconPlay                =   new javax.swing.ImageIcon("images/play_24.png");
            iconPlay2               =   new javax.swing.ImageIcon("images/play_16.png");
            iconNext                =   new javax.swing.ImageIcon("images/next_24.png");
            iconStop                =   new javax.swing.ImageIcon("images/stop_24.png");
            iconIPod                =   new javax.swing.ImageIcon("images/ipod_24.png");
            iconShowOnlyDupes       =   new javax.swing.ImageIcon("images/dupes_24.png");
            iconShowOnlyDead        =   new javax.swing.ImageIcon("images/dead_24.png");
            iconShowAll             =   new javax.swing.ImageIcon("images/all_24.png");
            iconZoomIn              =   new javax.swing.ImageIcon("images/zoomin_24.png");
            iconZoomOut             =   new javax.swing.ImageIcon("images/zoomout_24.png");
            iconZoomRestore         =   new javax.swing.ImageIcon("images/zoomrestore_24.png");


            // Keeps the toolbar docked; users cannot drag it off the frame.
            tb.setFloatable(false);

		java.awt.Rectangle rButton = new java.awt.Rectangle();
		rButton.x 	= 2;
            	rButton.y 	= 2;
		rButton.width 	= 20;
		rButton.height 	= 20;

		// Gap used by every separator on this toolbar.
		java.awt.Dimension dim = new java.awt.Dimension(5, 5);

		// Sized from rButton, 20 by 20; the wider variant keeps the same height at 100 wide.
		java.awt.Dimension dimButtons = new java.awt.Dimension(rButton.width, rButton.height);
                java.awt.Dimension dimBigButtons = new java.awt.Dimension(100, rButton.height);

	        // One listener instance is shared by every toolbar button and by the previous and next
	        // report buttons.
	        ToolbarActionListener tbal = new ToolbarActionListener();
       		//create new
            	tbbuttonSave = new javax.swing.JButton("Save", iconSave);
                tbbuttonSave.setFont(toolBarFont);
            	tbbuttonSave.setDefaultCapable(false);
            	tbbuttonSave.setToolTipText("Click to save the visualization");
            	tbbuttonSave.setMnemonic('V');
            	tbbuttonSave.addActionListener(tbal);
            	// Only components passed to tb.add appear on the toolbar: Save, PDF, Print, Copy,
            	// Refresh, Browse, Find, iTunes and the report panel. The other buttons are still
            	// created, so their fields are non-null after a successful build.
            	tb.add(tbbuttonSave);


           	//create new
            	tbbuttonSaveAsPDF = new javax.swing.JButton("PDF", iconSave);
                tbbuttonSaveAsPDF.setFont(toolBarFont);
            	tbbuttonSaveAsPDF.setDefaultCapable(false);
            	tbbuttonSaveAsPDF.setToolTipText("Click to save the visualization in PDF format");
            	tbbuttonSaveAsPDF.setMnemonic('F');
            	tbbuttonSaveAsPDF.addActionListener(tbal);
            	tb.add(tbbuttonSaveAsPDF);


           	//create new
            	tbbuttonPrint = new javax.swing.JButton("Print", iconPrint);
                tbbuttonPrint.setFont(toolBarFont);
            	tbbuttonPrint.setDefaultCapable(false);
            	tbbuttonPrint.setToolTipText("Click to print visualization");
            	tbbuttonPrint.setMnemonic('P');
            	tbbuttonPrint.addActionListener(tbal);
            	tb.add(tbbuttonPrint);
		tb.addSeparator(dim);

           	//create new
            	tbbuttonPrintAll = new javax.swing.JButton("Print All", iconPrint);
                tbbuttonPrintAll.setFont(toolBarFont);
            	tbbuttonPrintAll.setDefaultCapable(false);
            	tbbuttonPrintAll.setToolTipText("Click to print all visualizations");
            	tbbuttonPrintAll.setMnemonic('A');
            	tbbuttonPrintAll.addActionListener(tbal);

            	//create new
            	tbbuttonCopy = new javax.swing.JButton("Copy", iconCopy);
                tbbuttonCopy.setFont(toolBarFont);
            	tbbuttonCopy.setDefaultCapable(false);
            	tbbuttonCopy.setToolTipText("Click to copy the visualization");
            	tbbuttonCopy.setMnemonic('C');
            	tbbuttonCopy.addActionListener(tbal);
            	tb.add(tbbuttonCopy);
		rButton.x += rButton.width;

            	//create new
            	tbbuttonEmail = new javax.swing.JButton("Email", iconEmail);
                tbbuttonEmail.setFont(toolBarFont);
            	tbbuttonEmail.setDefaultCapable(false);
            	tbbuttonEmail.setToolTipText("Click to email the visualization");
            	tbbuttonEmail.setMnemonic('E');
            	tbbuttonEmail.addActionListener(tbal);
                tbbuttonSelectAll = new javax.swing.JButton("Select All", iconEmail);
                tbbuttonSelectAll.setFont(toolBarFont);
            	tbbuttonSelectAll.setDefaultCapable(false);
            	tbbuttonSelectAll.setToolTipText("Click to select all the dupe entries");
            	tbbuttonSelectAll.setMnemonic('A');
            	tbbuttonSelectAll.addActionListener(tbal);
                tbbuttonSelectNone = new javax.swing.JButton("Select None", iconEmail);
                tbbuttonSelectNone.setFont(toolBarFont);
            	tbbuttonSelectNone.setDefaultCapable(false);
            	tbbuttonSelectNone.setToolTipText("Click to clear selection of the dupe entries");
            	tbbuttonSelectNone.setMnemonic('N');
            	tbbuttonSelectNone.addActionListener(tbal);

            	tbbuttonZoom = new javax.swing.JButton("Zoom", iconZoomIn);
                tbbuttonZoom.setFont(toolBarFont);
            	tbbuttonZoom.setDefaultCapable(false);
            	tbbuttonZoom.setToolTipText("Click to display zoom options zoom");
            	tbbuttonZoom.setMnemonic('Z');
            	tbbuttonZoom.addActionListener(tbal);
		rButton.x += rButton.width;

		tb.addSeparator(dim);
            	//create new
                tbbuttonShowLibrary = new javax.swing.JButton("Refresh", iconFindDupes);
                tbbuttonShowLibrary.setFont(toolBarFont);
            	tbbuttonShowLibrary.setDefaultCapable(false);
            	tbbuttonShowLibrary.setToolTipText("Click to refresh everything");
            	tbbuttonShowLibrary.setMnemonic('R');
            	tbbuttonShowLibrary.addActionListener(tbal);

                tb.add(tbbuttonShowLibrary);
		rButton.x += rButton.width;

            	tb.addSeparator(dim);
            	//create new
                tbbuttonBrowse = new javax.swing.JButton("Browse", iconBrowse);
                tbbuttonBrowse.setFont(toolBarFont);
            	tbbuttonBrowse.setDefaultCapable(false);
            	tbbuttonBrowse.setToolTipText("Click to automatically browse your library");
            	tbbuttonBrowse.setMnemonic('B');
            	tbbuttonBrowse.addActionListener(tbal);

                tb.add(tbbuttonBrowse);
		rButton.x += rButton.width;
                tbbuttonFind = new javax.swing.JButton("Find", iconFind);
                tbbuttonFind.setFont(toolBarFont);
            	tbbuttonFind.setDefaultCapable(false);
            	tbbuttonFind.setToolTipText("Click to find an artist, album or track");
            	tbbuttonFind.setMnemonic('F');
            	tbbuttonFind.addActionListener(tbal);
                tb.add(tbbuttonFind);
		rButton.x += rButton.width;

            	tb.addSeparator(dim);
                tbbuttonStop = new javax.swing.JButton("Stop", iconStop);
                tbbuttonStop.setFont(toolBarFont);
            	tbbuttonStop.setDefaultCapable(false);
            	tbbuttonStop.setToolTipText("Click to stop current browsing");
            	tbbuttonStop.setMnemonic('P');
            	tbbuttonStop.addActionListener(tbal);
                // Stop starts disabled, as do Find Dupe, Song Details, Play, Next and Play Random
                // below.
                tbbuttonStop.setEnabled(false);
		rButton.x += rButton.width;



                tbbuttonRemoveLibraryFileDupes = new javax.swing.JButton("Remove", iconRemoveLibraryDupes);
                tbbuttonRemoveLibraryFileDupes.setFont(toolBarFont);
            	tbbuttonRemoveLibraryFileDupes.setDefaultCapable(false);
            	tbbuttonRemoveLibraryFileDupes.setToolTipText("Click to remove the selected iTunes Library duplications and their associated files");
            	tbbuttonRemoveLibraryFileDupes.setMnemonic('R');
            	tbbuttonRemoveLibraryFileDupes.addActionListener(tbal);
		rButton.x += rButton.width;


                tbbuttonSelectDupes = new javax.swing.JButton("Run Visualizations", iconShowAll);
                tbbuttonSelectDupes.setFont(toolBarFont);
            	tbbuttonSelectDupes.setDefaultCapable(false);
            	tbbuttonSelectDupes.setToolTipText("Click to run your visualizations.");
            	tbbuttonSelectDupes.setMnemonic('A');
            	tbbuttonSelectDupes.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowOnlyDupes = new javax.swing.JButton("Only Dupes", iconShowOnlyDupes);
                tbbuttonShowOnlyDupes.setFont(toolBarFont);
            	tbbuttonShowOnlyDupes.setDefaultCapable(false);
            	tbbuttonShowOnlyDupes.setToolTipText("Click to show only the dupe entries.");
            	tbbuttonShowOnlyDupes.setMnemonic('D');
            	tbbuttonShowOnlyDupes.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowOnlyDead = new javax.swing.JButton("Only Dead", iconShowOnlyDead);
                tbbuttonShowOnlyDead.setFont(toolBarFont);
            	tbbuttonShowOnlyDead.setDefaultCapable(false);
            	tbbuttonShowOnlyDead.setToolTipText("Click to show only the dead link entries.");
            	tbbuttonShowOnlyDead.setMnemonic('L');
            	tbbuttonShowOnlyDead.addActionListener(tbal);
		rButton.x += rButton.width;

                //create new
                tbbuttonSearch = new javax.swing.JButton("Search", iconSearch);
                tbbuttonSearch.setFont(toolBarFont);
            	tbbuttonSearch.setDefaultCapable(false);
            	tbbuttonSearch.setToolTipText("Click to search for text");
            	tbbuttonSearch.setMnemonic('S');
            	tbbuttonSearch.addActionListener(tbal);
		rButton.x += rButton.width;




                //create new
            	tbbuttonRemoveLibraryDupes = new javax.swing.JButton("Remove Library Dupes", iconRemoveLibraryDupes);
                tbbuttonRemoveLibraryDupes.setFont(toolBarFont);
            	tbbuttonRemoveLibraryDupes.setDefaultCapable(false);
            	tbbuttonRemoveLibraryDupes.setToolTipText("Click to remove the selected iTunes Music Library dupes only");
                tbbuttonRemoveLibraryDupes.setMnemonic('L');
            	tbbuttonRemoveLibraryDupes.addActionListener(tbal);


                tbbuttonFindFirstDupe = new javax.swing.JButton("Find Dupe", iconFindDupes);
                tbbuttonFindFirstDupe.setFont(toolBarFont);
            	tbbuttonFindFirstDupe.setDefaultCapable(false);
            	tbbuttonFindFirstDupe.setToolTipText("Click to Find the first dupe");
            	tbbuttonFindFirstDupe.setMnemonic('F');
            	tbbuttonFindFirstDupe.addActionListener(tbal);
                tbbuttonFindFirstDupe.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonFindNextDupe = new javax.swing.JButton("Next Dupe", iconFindDupes);
                tbbuttonFindNextDupe.setFont(toolBarFont);
            	tbbuttonFindNextDupe.setDefaultCapable(false);
            	tbbuttonFindNextDupe.setToolTipText("Click to Find the next dupe");
            	tbbuttonFindNextDupe.setMnemonic('F');
            	tbbuttonFindNextDupe.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonShowSongDetails = new javax.swing.JButton("Song Details", iconSongDetails);
                tbbuttonShowSongDetails.setFont(toolBarFont);
            	tbbuttonShowSongDetails.setDefaultCapable(false);
            	tbbuttonShowSongDetails.setToolTipText("Click to show song details for the selected song");
            	tbbuttonShowSongDetails.setMnemonic('O');
            	tbbuttonShowSongDetails.addActionListener(tbal);
                tbbuttonShowSongDetails.setEnabled(false);
		rButton.x += rButton.width;


                //create new
            	tbbuttonPlaySong = new javax.swing.JButton("Play", iconPlay);
                tbbuttonPlaySong.setFont(toolBarFont);
            	tbbuttonPlaySong.setDefaultCapable(false);
            	tbbuttonPlaySong.setToolTipText("Click to Play the selected song using iTunes");
            	tbbuttonPlaySong.setMnemonic('P');
            	tbbuttonPlaySong.addActionListener(tbal);
		tbbuttonPlaySong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonPlayNextSong = new javax.swing.JButton("Next", iconNext);
                tbbuttonPlayNextSong.setFont(toolBarFont);
            	tbbuttonPlayNextSong.setDefaultCapable(false);
            	tbbuttonPlayNextSong.setToolTipText("Click to Play the next song using iTunes");
            	tbbuttonPlayNextSong.setMnemonic('N');
            	tbbuttonPlayNextSong.addActionListener(tbal);
                tbbuttonPlayNextSong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttonPlayRandomSong = new javax.swing.JButton("Play Random", iconPlay);
                tbbuttonPlayRandomSong.setFont(toolBarFont);
            	tbbuttonPlayRandomSong.setDefaultCapable(false);
            	tbbuttonPlayRandomSong.setToolTipText("Click to Play Song randomly using iTunes");
            	tbbuttonPlayRandomSong.setMnemonic('P');
            	tbbuttonPlayRandomSong.addActionListener(tbal);
                tbbuttonPlayRandomSong.setEnabled(false);
		rButton.x += rButton.width;

                tbbuttoniTunesMusicStoreHomePage = new javax.swing.JButton("Store", iconLaunchStore);
                tbbuttoniTunesMusicStoreHomePage.setFont(toolBarFont);
            	tbbuttoniTunesMusicStoreHomePage.setDefaultCapable(false);
            	tbbuttoniTunesMusicStoreHomePage.setToolTipText("Click to go to iTunes Music Store Home Page");
            	tbbuttoniTunesMusicStoreHomePage.setMnemonic('T');
            	tbbuttoniTunesMusicStoreHomePage.addActionListener(tbal);
		rButton.x += rButton.width;

                tbbuttonLaunchiTunes = new javax.swing.JButton("iTunes", iconLaunchiTunes);
                tbbuttonLaunchiTunes.setFont(toolBarFont);
            	tbbuttonLaunchiTunes.setDefaultCapable(false);
            	tbbuttonLaunchiTunes.setToolTipText("Click to Launch iTunes");
            	tbbuttonLaunchiTunes.setMnemonic('I');
            	tbbuttonLaunchiTunes.addActionListener(tbal);
                tb.add(tbbuttonLaunchiTunes);
		rButton.x += rButton.width;


                tbbuttonSyncIPod = new javax.swing.JButton("Sync iPod", iconIPod);
                tbbuttonSyncIPod.setFont(toolBarFont);
            	tbbuttonSyncIPod.setDefaultCapable(false);
            	tbbuttonSyncIPod.setToolTipText("Click to sync iTunes Music Library with your iPod");
            	tbbuttonSyncIPod.setMnemonic('P');
            	tbbuttonSyncIPod.addActionListener(tbal);
		rButton.x += rButton.width;

                tb.addSeparator(dim);


                //create new
                tbbuttonReportSlider = new javax.swing.JSlider(1, reportTabTextShort.length, 1);
                tbbuttonReportSlider.setBorder(javax.swing.BorderFactory.createTitledBorder("Report Selector"));
                tbbuttonReportSlider.setFont(toolBarFont);
                tbbuttonReportSlider.addChangeListener(new SliderChangeListener());
                tbbuttonReportSlider.setPaintTicks(false);
                tbbuttonReportSlider.setPaintLabels(false);
                tbbuttonReportSlider.setMinorTickSpacing(5);
                tbbuttonReportSlider.setEnabled(false);
                // Grid cells fill row by row in add order: the label and the third-line panel form
                // the top row, the combo box and the fourth-line panel the bottom row.
                javax.swing.JPanel panelReport = new javax.swing.JPanel(new java.awt.GridLayout(2,2));

                // A panel not yet laid out reports 0x0, so the preferred size becomes 650 wide and
                // 0 high.
                Dimension dPR = panelReport.getSize();
                dPR.width  = 650;
                panelReport.setSize(dPR);
                panelReport.setPreferredSize(dPR);

                tbcomboBoxReport = new javax.swing.JComboBox(reportTitleShort);
                tbcomboBoxReport.setToolTipText("Select from a list of available visualizations...");
                // The selection is made before the item listener is attached, so it fires no
                // report change at build time.
                tbcomboBoxReport.setSelectedIndex(0);
                tbcomboBoxReport.addItemListener(new ReportItemListener());
                tbcomboBoxReport.setEnabled(false);
                javax.swing.JLabel jl = new javax.swing.JLabel("<html><b>Select a visualization:</b></html>");
                jl.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                panelReport.add(jl);
                // The combo box gets the same 650 width; its height comes from its size before
                // layout.
                Dimension dimension = tbcomboBoxReport.getSize();
                dimension.width  = 650;
                tbcomboBoxReport.setSize(dimension);
                tbcomboBoxReport.setPreferredSize(dimension);




                javax.swing.JPanel panelSecondLine = new javax.swing.JPanel();

                javax.swing.JPanel panelThirdLine = new javax.swing.JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));

                // Same as above: 650 wide, with the height taken from the unlaid-out size of 0.
                Dimension dSL = panelThirdLine.getSize();
                dSL.width  = 650;
                panelThirdLine.setSize(dSL);
                panelThirdLine.setPreferredSize(dSL);

                ImageIcon imageIconPrevious = new javax.swing.ImageIcon("images/previous_16.png");
                ImageIcon imageIconNext = new javax.swing.ImageIcon("images/next_16.png");

                // Both report-stepping buttons start disabled, like the slider and the combo box.
                tbbuttonPreviousReport = new javax.swing.JButton(imageIconPrevious);
                tbbuttonPreviousReport.setToolTipText("Select to use the previous visualization...");
                tbbuttonPreviousReport.setPreferredSize(new java.awt.Dimension(20,20));
                tbbuttonPreviousReport.setEnabled(false);
                tbbuttonPreviousReport.addActionListener(tbal);

                tbbuttonNextReport = new javax.swing.JButton(imageIconNext);
                tbbuttonNextReport.setToolTipText("Select to use the next visualization...");
                tbbuttonNextReport.setPreferredSize(new java.awt.Dimension(20,20));
                tbbuttonNextReport.setEnabled(false);
                tbbuttonNextReport.addActionListener(tbal);

                panelThirdLine.add(tbbuttonPreviousReport);
                panelThirdLine.add(tbbuttonNextReport);

                tbcheckboxAutoSwitch = new JCheckBox("iTunes auto switch on play", autoSwitchITunes);
                tbcheckboxAutoSwitch.setFocusPainted(false);
                tbcheckboxAutoSwitch.setToolTipText("Select to make iTunes visible when playing the track associated with the selected bar or chart...");

                tbcheckboxAutoShowSelections = new JCheckBox("Show track list", autoShowSelectionsITunes);
                tbcheckboxAutoShowSelections.setFocusPainted(false);
                tbcheckboxAutoShowSelections.setToolTipText("Select to display a list of available tracks to choose from for the selected bar or chart...");
                tbcheckboxAutoShowSelections.setVisible(false); //we only display the checkbox if needed

                tbcheckboxOrientation = new JCheckBox("Horizontal", horizontalOrientation);
                tbcheckboxOrientation.setVisible(false); //we only display the checkbox if needed
                tbcheckboxOrientation.setFocusPainted(false);
                tbcheckboxOrientation.setToolTipText("Select to display charts horizontally...");
                // A ChangeListener on a check box also fires on rollover, press and arm, not only
                // on toggling, so its handler sees events where the selected state is unchanged.
                tbcheckboxOrientation.addChangeListener(new OrientationChangeListener());

                tbcheckboxThreeDCharts = new JCheckBox("3D charts", threeDCharts);
                tbcheckboxThreeDCharts.setVisible(false); //we only display the tbcheckboxThreeDCharts if needed
                tbcheckboxThreeDCharts.setFocusPainted(false);
                tbcheckboxThreeDCharts.setToolTipText("Select to display charts in 3D...");


                // As with the orientation box, rollover and press events reach this listener too.
                tbcheckboxThreeDCharts.addChangeListener(new ThreeDChartChangeListener());

                //browse delay
                tbbuttonBrowseDelay = new javax.swing.JSlider(0, 60);
                tbbuttonBrowseDelay.setToolTipText("Use to set the browse delay (in seconds) between tracks being played.  0 plays full tracks.");
		tbbuttonBrowseDelay.setFont(toolBarFont);
		tbbuttonBrowseDelay.setPaintTicks(true);
	        tbbuttonBrowseDelay.setPaintLabels(false);
		tbbuttonBrowseDelay.setMajorTickSpacing(10);
		tbbuttonBrowseDelay.setMinorTickSpacing(5);
		tbbuttonBrowseDelay.setEnabled(true);
                // Set before the change listener is attached, so the initial value does not reach
                // BrowseCellsChangeListener.
                tbbuttonBrowseDelay.setValue(cellBrowseDelay);
                tbbuttonBrowseDelay.setPreferredSize(new Dimension(200, 30));
		tbbuttonBrowseDelay.addChangeListener(new BrowseCellsChangeListener());
                // Singular only for exactly 1: 1 gives "Browse delay (1 second)", while 0 or 5
                // give "seconds".
                String browseDelayTitle = "Browse delay ("+cellBrowseDelay+" second";
                if (cellBrowseDelay != 1) {
                    browseDelayTitle += "s";
                }
                browseDelayTitle += ")";
                tbbuttonBrowseDelay.setBorder(javax.swing.BorderFactory.createTitledBorder(browseDelayTitle));


                //artwork size
                tbbuttonArtworkSize = new javax.swing.JSlider(0, 130);
                tbbuttonArtworkSize.setToolTipText("Use to set the album artwork size (in pixels).");
		tbbuttonArtworkSize.setFont(toolBarFont);
		tbbuttonArtworkSize.setPaintTicks(true);
	        tbbuttonArtworkSize.setPaintLabels(false);
		tbbuttonArtworkSize.setMajorTickSpacing(40);
		tbbuttonArtworkSize.setMinorTickSpacing(20);
		tbbuttonArtworkSize.setSnapToTicks(true);
		tbbuttonArtworkSize.setEnabled(true);
                // Set before the change listener is attached, so the initial value does not reach
                // ArtworkSizeChangeListener. Drags snap to the 20-pixel minor ticks, and 100 lies
                // on one.
                tbbuttonArtworkSize.setValue(cellArtworkSize);
                tbbuttonArtworkSize.setPreferredSize(new Dimension(200, 30));
		tbbuttonArtworkSize.addChangeListener(new ArtworkSizeChangeListener());
                // Same pluralising rule: 100 gives "Artwork size (100 pixels)".
                String artworkSizeTitle = "Artwork size ("+cellArtworkSize+" pixel";
                if (cellArtworkSize != 1) {
                    artworkSizeTitle += "s";
                }
                artworkSizeTitle += ")";
		tbbuttonArtworkSize.setBorder(javax.swing.BorderFactory.createTitledBorder(artworkSizeTitle));

                tbbuttonScale = new javax.swing.JSlider(1, 10);
                tbbuttonScale.setToolTipText("Use to zoom in and out (1X, 2X, etc...).");
		tbbuttonScale.setFont(toolBarFont);
		tbbuttonScale.setPaintTicks(true);
	        tbbuttonScale.setPaintLabels(false);
		tbbuttonScale.setMajorTickSpacing(1);
		tbbuttonScale.setEnabled(true);
                // Set before the listener is attached; the initial 2 shows as 1.0X in the title
                // below.
                tbbuttonScale.setValue(cellScaleIndex);
                tbbuttonScale.setPreferredSize(new Dimension(80, 30));
		tbbuttonScale.addChangeListener(new ScaleChangeListener());
                // The zoom factor is the index halved: 1 gives 0.5X, 2 gives 1.0X, 10 gives 5.0X.
                String scale = String.valueOf(cellScaleIndex/2.0);
		tbbuttonScale.setBorder(javax.swing.BorderFactory.createTitledBorder("Zoom ("+scale+"X)"));

                tbbuttonVolume = new javax.swing.JSlider(0, 100);
                tbbuttonVolume.setToolTipText("Use to set the volume");
		tbbuttonVolume.setFont(toolBarFont);
		tbbuttonVolume.setPaintTicks(true);
	        tbbuttonVolume.setPaintLabels(false);
		tbbuttonVolume.setMajorTickSpacing(10);
		tbbuttonVolume.setEnabled(true);
                // The value is set before the listener is attached, so building the slider never
                // calls the player's volume setter.
                tbbuttonVolume.setValue(currentVolume);
                tbbuttonVolume.setPreferredSize(new Dimension(120, 30));
		tbbuttonVolume.addChangeListener(new VolumeChangeListener());
                // Specify title border
		tbbuttonVolume.setBorder(javax.swing.BorderFactory.createTitledBorder("Volume ("+currentVolume+"%)"));

                panelThirdLine.add(tbbuttonBrowseDelay);
                panelThirdLine.add(tbbuttonVolume);

                tbbuttonMinimize = new javax.swing.JButton(new javax.swing.ImageIcon("images/minimize_24.png"));
                tbbuttonMinimize.setDefaultCapable(false);
            	tbbuttonMinimize.setToolTipText("Click to minimize the window");
            	tbbuttonMinimize.setRequestFocusEnabled(false);
            	tbbuttonMinimize.addActionListener(tbal);

                panelReport.add(panelThirdLine);
                panelReport.add(tbcomboBoxReport);

                JPanel panelForthLine = new JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));

                panelForthLine.setBorder(Borders.etchedBorder);
                // Same as above: 650 wide, with the height taken from the unlaid-out size of 0.
                Dimension dFL = panelForthLine.getSize();
                dFL.width  = 650;
                panelForthLine.setSize(dFL);
                panelForthLine.setPreferredSize(dFL);
                panelForthLine.add(tbbuttonArtworkSize);
                panelForthLine.add(tbbuttonScale);
                panelForthLine.add(tbcheckboxAutoSwitch);
                panelForthLine.add(tbcheckboxAutoShowSelections);
                JPanel checkBoxPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
                javax.swing.JPanel innerCheckBoxPanel = new javax.swing.JPanel(new java.awt.FlowLayout(FlowLayout.LEFT));
                innerCheckBoxPanel.add(tbcheckboxThreeDCharts);
                innerCheckBoxPanel.add(tbcheckboxOrientation);
                checkBoxPanel.add(innerCheckBoxPanel, java.awt.BorderLayout.NORTH);
                // The check box panel goes last in the third line, after previous, next, browse
                // delay and volume.
                panelThirdLine.add(checkBoxPanel);
                panelReport.add(panelForthLine);

                java.util.Hashtable labels = new java.util.Hashtable();
                for (int i=0;i<reportTabTextShort.length;++i) {
                    labels.put( new Integer(i+1), reportTabTextShort[i] );
                }
                tb.add(panelReport);

                // An empty panel can grow under the toolbar's box layout, taking the width left
                // after the report panel.
                tb.add(new JPanel());
		rButton.x += rButton.width;
                // The slider is read before any layout pass, so this is whatever size it holds at
                // this point.
                java.awt.Dimension d = tbbuttonReportSlider.getSize();
                // The titled border set when the slider was created is what makes getBorder return
                // non-null here.
                java.awt.Insets borderInsets = tbbuttonReportSlider.getBorder().getBorderInsets(tbbuttonReportSlider);

                // Compute the width available for the slider
                int w = d.width - (borderInsets.left + borderInsets.right);
                // Tick spacing is the remainder of w divided by 8, so a non-negative width gives 0
                // to 7; for example w = 300 gives 4. Ticks are not painted on this slider.
                tbbuttonReportSlider.setMajorTickSpacing(w % 8);

                // Called last, once every control field has been assigned.
                setButtonStates();

                // The checker threads start only after the whole toolbar is built and only if
                // nothing above threw. Each call to this method starts another pair.
                new VolumeCheckerThread().start();

                new TrackCheckerThread().start();

                // Reached only when every step above finished; any exception skips the threads and
                // leaves this flag false.
                status = true;
            }
            catch (Exception e) {
       		// On failure the toolbar is left partly built: fields and components assigned before
       		// the exception stay as they are.
       		e.printStackTrace();
            }

            return status;
	}


}
