import com.renvenia.jcontroller.InvalidControllerType;
import com.renvenia.jcontroller.JController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is the main frame. It builds the menus, track table and status bar, runs the activation and
 * splash steps, then either rescans the library or shows saved visualizations.
 */
public class MyReports extends JFrame implements ChangeListener {

	private static int cellHeight = 20;
	/**
	 * This is the column index sorted at startup; 6 is "Album". Only that column's header gets the
	 * sort arrow.
	 */
	private static int sortedColumn = 6;
	private static int sortOrder = TableHeaderRenderer.ASCENDING;
	public static final String userName = System.getProperty("user.name");
	 
	private static Font tableFont = new Font("Arial", Font.PLAIN, 12);
	private static Font statusFont = new Font("Arial", Font.PLAIN, 12);
	private static Font nowPlayingFont = new Font("Arial", Font.PLAIN, 12);

	private JTabbedPane reportTabbedPanel = null;
	private static final CellAlignRenderer cellLeftAlignRenderer = new CellAlignRenderer(DefaultTableCellRenderer.LEFT, 0);
	private static final CellAlignRenderer cellRightAlignRenderer = new CellAlignRenderer(DefaultTableCellRenderer.RIGHT, 0);

	/**
	 * The last three headings are blank and their widths are 0. Those columns stay in the model
	 * but are pinned to zero width in the column loop.
	 */
	private static final String[] headings = { "Track ID", "Song Name", "Artist", "Kind", "Size", "Time", "Album",
			"Year", "Genre", "", "", "" };
	private static final int[] widths = { 80, 300, 200, 140, 80, 80, 200, 80, 120, 0, 0, 0 };

	/**
	 * There are twelve slots, and this constructor fills only slot 0.
	 */
	private static JScrollPane[] scrollPanel = { null, null, null, null, null, null, null, null,

	null, null, null, null };

	private ImageIcon iconSplash = null;
	private ImageIcon iconlSplash = null;
	private ImageIcon iconPageSetup = null;
	private ImageIcon iconSave = null;

	private ImageIcon iconCopy = null;
	private ImageIcon iconEmail = null;
	private ImageIcon iconSelectAll = null;
	private ImageIcon iconSelectNone = null;
	private ImageIcon iconFindDupes = null;
	
	/**
	 * iTunesData and iTunesTrackMap always point at one matching vector/map pair: all, dupes only
	 * or dead only. The View actions switch both together, so change them as a unit.
	 */
	private Vector iTunesAllData = new Vector();		
	private Vector iTunesData = iTunesAllData;
	private Vector iTunesDupeOnlyData = new Vector();		
	private Vector iTunesDeadOnlyData = new Vector();		
	private HashMap iTunesAllTrackMap = new HashMap();
	private HashMap iTunesTrackMap = iTunesAllTrackMap;
	private HashMap iTunesDupeOnlyTrackMap = new HashMap();
	private HashMap iTunesDeadOnlyTrackMap = new HashMap();
	private Vector columns = new Vector();
	
	private JProgressBar progressBar = null;
	private JToolBar toolBar = null;

	private JMenuItem showOnlyDupesMenu = null;
	private JMenuItem showOnlyDeadMenu = null;
	private JMenuItem showDupesMenu = null;
	private JMenuItem showSongDetailsMenu = null;
	private JMenuItem selectAllMenu = null;
	private JMenuItem selectNoneMenu = null;
	private JMenuItem lookNFeelMenu = null;
	private JMenuItem selectCurrentTrackMenu = null;
	private JMenuItem printMenu = null;
	private JMenuItem printAllMenu = null;
	private JMenuItem pageSetupMenu = null;

	private JMenuItem copyMenu = null;
	
	private JLabel statusLabel = new JLabel(" ");
	private JButton topStatus = null;

	private JButton tbbuttonShowLibrary = null;
	private JButton tbbuttonMinimize = null;
	
	private JLabel statusNoteLabel = null;
	private JLabel statusNowPlayingLabel = null;

	private JScrollBar verticalScrollbar = null;
	
	private JMenuItem saveMenu = null;
	private JMenuItem savePDFMenu = null;
	private JMenuItem saveAllPDFMenu = null;

	private JPrintableTable iTunesTable = null;
	private iTunesTableModel iTunesTableModel = null;
	private JTableHeader iTunesTableHeader = null;
	private JController controllerForiTunes = null;
	
	private int totalColumnWidth = 0;	
	private boolean isFullScreen = false;

	private boolean needITunes = false; 
	private boolean showingOnlyDupes = false; 
	private boolean showingOnlyDead = false; 
	private boolean refreshVisualizations = true;
	private boolean allowStopTrackPlaying = false;
	private int type = -1;
	
	private static MyReports parent = null;

	public static boolean initialized = false;

	public MyReports() {
		super("Visualizer for iTunes [User is " + userName + "]");

		// Closing does nothing by default, so the close box goes through windowClosing(null) via
		// DupeWindowAdapter. This is the same path the Exit item uses.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new DupeWindowAdapter(this));
	 
		// This static reference points to the most recently constructed frame.
		parent = this;
		
		iconlSplash = new ImageIcon("images/visualizer_256.png");
		iconSplash = new ImageIcon("images/visualizer_32.png");
		setIconImage(iconSplash.getImage());
		
		// If the controller type is rejected, the stack trace is printed and controllerForiTunes
		// stays null.
		try {
			controllerForiTunes = new JController("itunes");
		} catch (InvalidControllerType ex) {
			ex.printStackTrace();
		}

		boolean areVisualizationsAvailable = areVisualizationsAvailable();

		loadPreferences();
		
		StringBuffer sb = new StringBuffer();
		sb.append("Do you want to refresh all visualizations by re-scanning your iTunes Music Library?\n\n");
		sb.append("Select YES to re-scan your iTunes Music Library.\n");
		sb.append("Select NO to use your saved visualizations.");
		
		// Saved visualizations let the user choose. NO loads them and turns refresh off. YES, or
		// having nothing saved, forces a rescan.
		if (areVisualizationsAvailable) {
			if (!showConfirmMessage(sb.toString(), "Refresh Visualizations")) {	
				loadVisualizations();
				refreshVisualizations = false;
			} else {
				refreshVisualizations = true;
			}
		} else {
			refreshVisualizations = true;
		}

		initPopupMenu();

		// listeners
		cellLeftAlignRenderer.setListener(this);
		cellRightAlignRenderer.setListener(this);

		// Only existing CellEditor instances are replaced with ones bound to this frame. Null
		// slots and other editor types are left as they are.
		for (int i = 0; i < cellEditors.length; i++) {
			if (cellEditors[i] instanceof CellEditor) {
				cellEditors[i] = new CellEditor(this);
			}
		}

		// minimize iTunes so it is not in focus
		try {
			// Any exception here is swallowed so that startup continues.
			controllerForiTunes.minimizeiTunes(true);
		} catch (Exception ex) {
		}

		JMenuBar mainMenu = new JMenuBar();
		JMenu fileMenu = new JMenu("File");

		saveMenu = new JMenuItem("Save As...");
		saveMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		saveMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveInformationOnThread();
			}
		});
		saveMenu.setIcon(iconSave);
		// The save, PDF, print and copy items start disabled.
		saveMenu.setEnabled(false);
		fileMenu.add(saveMenu);

		savePDFMenu = new JMenuItem("Save As PDF...");
		savePDFMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		savePDFMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveInformationAsPDFOnThread();
			}
		});
		savePDFMenu.setEnabled(false);
		savePDFMenu.setIcon(iconSave);
		fileMenu.add(savePDFMenu);
		
		saveAllPDFMenu = new JMenuItem("Save All As PDF...");
		saveAllPDFMenu.setEnabled(false);
		saveAllPDFMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		saveAllPDFMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		saveAllPDFMenu.setIcon(iconSave);

		fileMenu.addSeparator();

		printMenu = new JMenuItem("Print...");
		printMenu.setEnabled(false);
		printMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printInformation();
			}
		});
		fileMenu.add(printMenu);

		printAllMenu = new JMenuItem("Print All...");
		printAllMenu.setEnabled(false);
		printAllMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printAllInformation();
			}
		});
		fileMenu.add(printAllMenu);

		pageSetupMenu = new JMenuItem("Page Setup...");
		pageSetupMenu.setIcon(iconPageSetup);
		pageSetupMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pageSetup();
			}
		});
		fileMenu.add(pageSetupMenu);

		fileMenu.addSeparator();

		JMenuItem emailMenu = new JMenuItem("Email...");
		emailMenu.setIcon(iconEmail);
		emailMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				emailInformation();
			}
		});

		JMenuItem exitMenu = new JMenuItem("Exit");
		exitMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit shares the close-box path, so both run the same shutdown logic.
				windowClosing(null);
			}
		});
		fileMenu.add(exitMenu);

		mainMenu.add(fileMenu);

	 	// edit menu
		JMenu editMenu = new JMenu("Edit");

		copyMenu = new JMenuItem("Copy...");
		copyMenu.setEnabled(false);
		copyMenu.setIcon(iconCopy);
		copyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copyInformation();
			}
		});
		editMenu.add(copyMenu);

		JMenuItem menuSearch = new JMenuItem("Search...");
		menuSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSearch();
			}
		});

		JMenuItem prefs = new JMenuItem("Preferences...");
		prefs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPreferences();
			}
		});

		JMenuItem menuViewXML = new JMenuItem("View Library XML...");
		menuViewXML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		selectAllMenu = new JMenuItem("Select All");
		selectAllMenu.setIcon(iconSelectAll);
		selectAllMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAllDupes();
			}
		});
		
		
		selectNoneMenu = new JMenuItem("Select None");
		selectNoneMenu.setIcon(iconSelectNone);
		selectNoneMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectNoDupes();
			}
		});

		mainMenu.add(editMenu);

	 	// view menu
		JMenu viewMenu = new JMenu("View");

		selectCurrentTrackMenu = new JMenuItem("iTunes track being played");
		selectCurrentTrackMenu.setEnabled(false);
		selectCurrentTrackMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectionCellToCurrentTrackOnThread();
			}
		});
		
	 	// Each view action sets both flags, swaps the data/map pair and reloads the model with the
	 	// shared columns vector. Only then does it apply its selection.
	 	showDupesMenu = new JMenuItem("All");
		showDupesMenu.setIcon(iconFindDupes);
		showDupesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDupes = false;
				showingOnlyDead = false;
				iTunesData = iTunesAllData;
				iTunesTrackMap = iTunesAllTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				selectAllCurrentDupes();
			}
		});
		
	 	showOnlyDupesMenu = new JMenuItem("Only Dupes");
		showOnlyDupesMenu.setIcon(iconFindDupes);
		showOnlyDupesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDupes = true;
				showingOnlyDead = false;
				iTunesData = iTunesDupeOnlyData;
				iTunesTrackMap = iTunesDupeOnlyTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDupes();
			}
		});
		
	 	showOnlyDeadMenu = new JMenuItem("Only Dead");
		showOnlyDeadMenu.setIcon(iconFindDupes);
		showOnlyDeadMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showingOnlyDead = true;
				showingOnlyDupes = false;
				iTunesData = iTunesDeadOnlyData;
				iTunesTrackMap = iTunesDeadOnlyTrackMap;
				iTunesTableModel.setDataVector(iTunesData, columns);
				showOnlyDead();
			}
		});

		showSongDetailsMenu = new JMenuItem("Song Details...");
		showSongDetailsMenu.setIcon(iconFindDupes);
		showSongDetailsMenu.setEnabled(false);
		showSongDetailsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSongDetails();
			}
		});
		viewMenu.addSeparator();
		
		lookNFeelMenu = new JMenuItem("Look N' Feel...");
		lookNFeelMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectLookNFeel();
			}
		});

 		viewMenu.add(selectCurrentTrackMenu);

		mainMenu.add(viewMenu);

		JMenu helpMenu = new JMenu("Help");
		helpMenu.setBackground(Color.white);
		
		JMenuItem commentsMenu = new JMenuItem("Submit a comment...");
		String a = "http://www.softvendor.example/html/visualizer_comments.html";
		HelpDialog.addHelpListener(this, 
								commentsMenu, 
								a, 
								false);
		
  		JMenuItem problemsMenu = new JMenuItem("Submit a problem report...");
		a = "http://www.softvendor.example/html/visualzier_problem_report.html";
		HelpDialog.addHelpListener(this,
								problemsMenu,
								a,
								false);
		
		a = "http://www.softvendor.example/html/visualizer_check_for_updates.html?version=3.0";
		JMenuItem updatesMenuItem = new JMenuItem("Check for updates...");
		HelpDialog.addHelpListener(this, updatesMenuItem, a, false);

		a = "http://help.softvendor.example/?t=anon&t=anon";
		JMenuItem qaMenu = new JMenuItem("Visualizer Help...");
		HelpDialog.addHelpListener(this, qaMenu, a, false);

		a = "http://www.softvendor.example";
		JMenuItem webMenu = new JMenuItem("Web Site...");
		HelpDialog.addHelpListener(this, webMenu, a, true);

		a = "http://www.apple.com/itunes";
		JMenuItem downloadMenu = new JMenuItem("Download iTunes...");
		HelpDialog.addHelpListener(this, downloadMenu, a, true);

		JMenuItem buyMenuItem = new JMenuItem("Buy Visualizer for iTunes...");
		buyMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showBuy();
			}
		});
		a = "http://www.softvendor.example/html/product_catalog.html";
		HelpDialog.addHelpListenerUsingIE(buyMenuItem, a);

		JMenuItem aboutMenu = new JMenuItem("About Visualizer for iTunes...");
		aboutMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAboutInfo();
			}
		});
		
		JMenuItem activateMenuItem = new JMenuItem("Activate...");
		activateMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trial(true);
			}
		});

		JMenuItem freeMenu = new JMenuItem("Get Visualizer for FREE!");
		freeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showTrialPay();
			}
		});

		helpMenu.add(qaMenu);
		helpMenu.addSeparator();
		helpMenu.add(commentsMenu);
		helpMenu.add(problemsMenu);
		helpMenu.addSeparator();
		helpMenu.add(updatesMenuItem);
		helpMenu.addSeparator();
		helpMenu.add(downloadMenu);
		helpMenu.addSeparator();
		helpMenu.add(webMenu);
		helpMenu.add(aboutMenu);

		mainMenu.add(helpMenu);
		
		setJMenuBar(mainMenu);
		
		for(int i = 0; i < headings.length; i++) {
			 columns.add(headings[i]);
		}	
		iTunesTableModel = new iTunesTableModel(iTunesData, columns);
		iTunesTable = new JPrintableTable(this, iTunesTableModel);

		// set general table properties
		iTunesTable.setRowHeight(cellHeight);
		iTunesTable.setBorder(Borders.etchedBorder);
		iTunesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		iTunesTable.setFont(tableFont);
		iTunesTable.setSelectionBackground(Color.black);
		iTunesTable.setSelectionForeground(Color.blue);
		iTunesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		iTunesTable.setRowSelectionAllowed(true);

		// This sets 8 pixels of horizontal spacing between cells; the vertical spacing keeps its
		// default.
		Dimension tableSpacing = iTunesTable.getIntercellSpacing();
		tableSpacing.width = 8;
		iTunesTable.setIntercellSpacing(tableSpacing);
		
		iTunesTable.addMouseListener(new TableMouseListener(this));
		iTunesTable.addMouseMotionListener(new TableMouseListener(this));
 
		// Column auto-creation is off so that the setDataVector calls in the View actions keep the
		// renderers, editors and widths set below; with it on, JTable would rebuild the columns
		// from the model and lose them.
		iTunesTable.setAutoCreateColumnsFromModel(false);
		iTunesTableHeader = iTunesTable.getTableHeader();
		iTunesTableHeader.addMouseListener(new iTunesColumnListener(this, iTunesTable));
		iTunesTableHeader.setResizingAllowed(true);
		iTunesTableHeader.setReorderingAllowed(true);

		// customize columns
		TableColumnModel columnModel = iTunesTable.getColumnModel();
		TableColumn column = null;
		
		Object o = null;
		int x = 0;

		int numColumns = columnModel.getColumnCount();
		int exceptionCount = 0;
		totalColumnWidth = 0;
		
		columnModel.setColumnMargin(4);
		// headerRenderers, toolTips, columnSorters, cellRenderers, cellEditors and widths are all
		// indexed by model column position here. Each needs at least as many entries as headings,
		// which is twelve.
		for (int i = 0; i < numColumns; i++) {
			column = columnModel.getColumn(i);

			// The slot keeps only its class. A fresh renderer of the same type replaces it, and
			// its tooltip comes from toolTips at the same index.
			if (headerRenderers[i] != null) {
				if (headerRenderers[i] instanceof TableHeaderRenderer) {
					headerRenderers[i] = new TableHeaderRenderer();
					((TableHeaderRenderer) headerRenderers[i]).setToolTipText(toolTips[i]);
					((TableHeaderRenderer) headerRenderers[i]).setSelected(false);
				} else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
					headerRenderers[i] = new HiddenTableHeaderRenderer();
					((HiddenTableHeaderRenderer) headerRenderers[i]).setToolTipText(toolTips[i]);
				}
				
				column.setHeaderRenderer(headerRenderers[i]);

				if (columnSorters[i] != null) {
 					if (i == sortedColumn) {
							if (headerRenderers[i] instanceof TableHeaderRenderer) {
								((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(sortOrder);
							} else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer) {
								((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(sortOrder);
							}
					}
				}
			}

			if (cellRenderers[i] != null) {
				column.setCellRenderer(cellRenderers[i]);
			}

			if (cellEditors[i] != null) {
				column.setCellEditor(cellEditors[i]);
			}

			// A width of -1 keeps the default column width and adds nothing to totalColumnWidth.
			if (widths[i] != -1) {
				// leave room for the sort order icon
				if (headerRenderers[i] instanceof TableHeaderRenderer) {
					// This leaves room for the sort arrow. A 200-pixel column becomes 200 plus the
					// descending icon width. Because widths is static, the array itself is
					// changed.
					widths[i] += TableHeaderRenderer.ICON_DESCENDING_ORDER.getIconWidth();
				}
				
				// A zero-width column gets width 0 and max width 0, so it stays hidden and cannot
				// be dragged open. Min width 0 lets any column shrink to nothing.
				if (widths[i] == 0) {
					column.setWidth(widths[i]);
				}
				column.setMinWidth(0);
				column.setPreferredWidth(widths[i]);

				if (widths[i] == 0) {
					column.setMaxWidth(widths[i]);
				}

				// The sum uses the adjusted widths, including the icon allowance.
				totalColumnWidth += widths[i];
			}
		}

		JPanel mainPanel = new JPanel(new BorderLayout());
		FontMetrics fm = mainPanel.getFontMetrics(mainPanel.getFont());
		x = fm.getHeight() + fm.getMaxAdvance();

 		JScrollPane tableScrollPane = new JScrollPane(iTunesTable,
													ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
													ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// A unit increment of 50 scrolls 50 pixels per arrow click or wheel step.
		verticalScrollbar = new JScrollBar(JScrollBar.VERTICAL);
		verticalScrollbar.setUnitIncrement(50);

		JScrollBar horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		horizontalScrollBar.setUnitIncrement(50);

		tableScrollPane.setVerticalScrollBar(verticalScrollbar);
		tableScrollPane.setHorizontalScrollBar(horizontalScrollBar);

		JPanel toolPanel = new JPanel(new BorderLayout());
		toolPanel.setBorder(Borders.loweredBorder);

		// toolbars
		JPanel northToolPanel = new JPanel(new BorderLayout());
		northToolPanel.setPreferredSize(new Dimension(800, 70));

		toolBar = new JToolBar();
		tbAddButtons(toolBar); 
		northToolPanel.add(toolBar, BorderLayout.CENTER);

		JPanel topStatusPanel = new JPanel(new BorderLayout());
		topStatus = new JButton();
		topStatus.addActionListener(new ToolbarActionListener());
		topStatus.setFont(statusFont);

		northToolPanel.add(topStatusPanel, BorderLayout.SOUTH);
	
		mainPanel.add(northToolPanel, BorderLayout.NORTH);

		JPanel middleBarPanel = new JPanel(new BorderLayout());
		o = null;
		reportTabbedPanel = new JTabbedPane();

		scrollPanel[0] = new JScrollPane(chart[0],
										ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
										ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// From here on, the verticalScrollbar field refers to the chart pane's bar, not the
		// table's.
		verticalScrollbar = scrollPanel[0].getVerticalScrollBar();
		verticalScrollbar.setUnitIncrement(50);

		horizontalScrollBar = scrollPanel[0].getHorizontalScrollBar();
		horizontalScrollBar.setUnitIncrement(50);
		reportTabbedPanel.add("Visualization Details", scrollPanel[0]);

		reportTabbedPanel.setIconAt(0, reportIcon[0]);

		middleBarPanel.add(scrollPanel[0], BorderLayout.CENTER);

		mainPanel.add(middleBarPanel, BorderLayout.CENTER);

		JPanel statusBarPanel = new JPanel(new BorderLayout());
		statusBarPanel.addMouseListener(new StatusPanelMouseListener(this));
		
		statusBarPanel.setBorder(Borders.raisedBorder);

		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		 
		statusNowPlayingLabel = new JLabel();
		statusNowPlayingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusNowPlayingLabel.setFont(nowPlayingFont);
		statusBarPanel.add(statusNowPlayingLabel, BorderLayout.NORTH);

		// This picks one of two note texts depending on allowStopTrackPlaying.
		if (allowStopTrackPlaying) {
			statusNoteLabel = new JLabel(NOTE_STATUS_GRAPH2);
		} else {
			statusNoteLabel = new JLabel(NOTE_STATUS_GRAPH1);
		}
		statusNoteLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		statusBarPanel.add(statusNoteLabel, BorderLayout.WEST);
		
		statusBarPanel.add(statusLabel, BorderLayout.CENTER);

		// Progress runs from 0 to 100, and the bar stays hidden until it is made visible.
		progressBar = new JProgressBar(0, 100);
		progressBar.setVisible(false);

		statusBarPanel.add(progressBar, BorderLayout.SOUTH);

		// tbAddButtons runs earlier in this constructor. Keep that order, since tbbuttonMinimize
		// is placed here and tbbuttonShowLibrary is used below.
		statusBarPanel.add(tbbuttonMinimize, BorderLayout.EAST);
		
		mainPanel.add(statusBarPanel, BorderLayout.SOUTH);
		
		setContentPane(mainPanel);
		setSize(900, 700);

		// check trial
		TrialClock.setDays(Integer.MAX_VALUE);
		
		TrialDialog.checkActivation();

		// Activation is checked again after the trial dialog. The free, activate and buy items are
		// added only if it is still not activated.
		boolean checked = TrialDialog.isActivated();
		if (!checked) {
			TrialDialog.trial(this, "Visualizer for iTunes", "myreports.jar", iconlSplash, true);
		}

		if (!TrialDialog.isActivated()) {
			helpMenu.addSeparator();
			helpMenu.add(freeMenu);
			helpMenu.addSeparator();
			helpMenu.add(activateMenuItem);
			helpMenu.add(buyMenuItem);
		}

 		// A true result from splash ends the process before the window is ever shown.
 		boolean exitApplication = splash();

		if (exitApplication) {
			System.exit(0);
		}

		if (isFullScreen) {
			enterFullScreen();
		}

		initSystemTray();
 		Tools.maximize(this);

		setVisible(true);

		// This goes down one of three paths: fetch the library, rescan and select duplicates, or
		// show the saved visualizations.
		if (needITunes){
			getITunes();
		} else {

			if (refreshVisualizations) {
				// The 1000 ms delay is the pause between each of the thread's ten minimize calls.
				RequestFocusThread thread = new RequestFocusThread(1000, this);
				thread.start();

				showLibraryWithDupesSelected();
			} else {
				tbbuttonShowLibrary.setEnabled(true);

				getPlaylists(false);
				// The static flag is false while initVisualizations runs and then holds its
				// result.
				initialized = false;
		
				initialized = initVisualizations();
						
				Vector rowData = new Vector();
					
				iTunesAllData.add(rowData);
	
				setButtonStates();
	
	 			repaint();
			}
		}
	}

	/**
	 * This forwards the close box to the frame's own windowClosing and passes null instead of the
	 * event.
	 */
	class DupeWindowAdapter extends WindowAdapter {
		MyReports adaptee;

		DupeWindowAdapter(MyReports adaptee) {
			this.adaptee = adaptee;
		}

		public void windowClosing(WindowEvent e) {
			adaptee.windowClosing(null);
		}
	}

	// keeps iTunes minimized for a while after startup
	class RequestFocusThread extends Thread {
		private long delay = 0;
		private JFrame frame = null;

		public RequestFocusThread(long delay, JFrame frame) {
			this.delay = delay;
			this.frame = frame;
		}

		/**
		 * The loop runs exactly ten times. With the 1000 ms delay passed in, it keeps
		 * re-minimizing for about ten seconds.
		 */
		public void run() {
			int i = 10;
			while (i-- > 0) {
				controllerForiTunes.minimizeiTunes(true);
				Tools.sleep(delay);
			}
		}
	}
}
