import com.renvenia.jcontroller.IITTrack;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.jgraph.JGraph;

public class MyReports extends JFrame implements ChangeListener
{
	private TrialDialog trialDialog = null;
	
	/**
	 * Order must match the report combo box: the tray menu selects the combo box entry whose index
	 * equals the position of the matching text here.
	 */
	private static String [] reportTabText = 
	{
		"Artist-Album-Tracks",
		"Playlists",
		"Artist Name",
		"Library Summary",
		"Podcasts",
		"Videos",
		"Song File Kind",
		"File Size",
		"Playing Time",
		"Year Released (Pie)",
		"Year Released (Time)",
		"Genre",
        "Dead Links",
	};

	private static JScrollPane [] scrollPanel = 
	{
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
    };
	
	/**
	 * The tray loop indexes reportTabText and reportIcon with this count, so both arrays must have
	 * at least chart.length entries.
	 */
	private static final int REPORT_COUNT = chart.length; 
	
	private ImageIcon iconSplash = null;
	private ImageIcon iconlSplash = null;
	
	private static JGraph graph = null;
	private static GraphTrackMouseListenerAdapter graphTrackMouseListener = null; 
	private JProgressBar progressBar = null;
	private JToolBar toolBar = null;
	
	private JMenuItem selectCurrentTrackMenu = null;
	private JMenuItem printMenu = null;
	private JMenuItem pageSetupMenu = null;
	private JMenuItem copyMenu = null;
	private JLabel statusLabel = new JLabel(" ");
	private JButton topStatus = null;

	private JButton tbbuttonPrint = null;
	private JButton tbbuttonCopy = null;
	private JButton tbbuttonSaveAsPDF = null;
	private JComboBox tbcomboBoxReport = null;

	private JLabel statusNowPlayingLabel = null;
	
	private MyPopupMenu popupMenu = null;
	private JMenuItem playDefaultMenu = null;
	private JMenuItem playSpecificMenu = null;
	private JMenuItem cancelMenu = null;
    private JMenuItem savePDFMenu = null;
	
	private JPrintableTable iTunesTable = null;
	
	private FindDupesThread findDupesThread = null;
	
	private boolean showLibrary = false;
	
	/**
	 * Starts at 3, so the first selection of index 3 does not trigger
	 * createVisualizationsOnThread.
	 */
	private int lastSelectedIndex = 3;
	
	private MyTray trayMenu = null;
	public static boolean initialized = false;
	
	class LaunchITunesThread extends Thread
	{
		private boolean result = false;
		
		public LaunchITunesThread()
		{
			
		}
		
		/**
		 * Minimize and maximize run even when launchiTunes returns false; only an exception skips
		 * them.
		 */
		public void run()
		{
			try
		    {
				result = controllerForiTunes.launchiTunes();
				controllerForiTunes.minimizeiTunes(true);
				controllerForiTunes.maximizeiTunes(true);
		    }
			catch (Exception e)
			{
				e.printStackTrace();
		    }
		}
		
		/**
		 * Reads the value without waiting for run; it is false until run has finished and stays
		 * false on failure.
		 */
		public boolean getResult()
		{
			return result;
		}		
	}

	class GotoMusicStoreHomePageThread extends Thread
	{
		private boolean result = false;
		
		public GotoMusicStoreHomePageThread()
		{
			
		}
		
		public void run()
		{
			try
		    {
				result = controllerForiTunes.gotoMusicStoreHomePage();
		    }
			catch (Exception e)
			{
				// Be quiet
		    }
		}
		
		public boolean getResult()
		{
			return result;
		}
	}
	
	class SyncIPodThread extends Thread
	{
		private boolean result = false;
		
		public SyncIPodThread()
		{
			
		}
		
		/**
		 * The dialog stays up 4 seconds after the sync returns or fails, then is closed. result
		 * stays false if syncIPod throws.
		 */
		public void run()
		{
			StatusDialog statusDialog = null;
        	
			try
		    {
        		statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Syncing iPod", 
        				"<html>One moment please.&nbsp;&nbsp;Syncing iTunes Music Library with your iPod...</html>");

				
				result = controllerForiTunes.syncIPod();
		    }
			catch (Exception e)
			{
				// Be quiet
		    }
			
			if (statusDialog != null)
			{
				Tools.sleep(4 * 1000);
				statusDialog.dispose();
			}            	
		}
		
		public boolean getResult()
		{
			return result;
		}
	}
	
	class ShowCDDBInfoThread extends Thread
	{
		private boolean result = false;
		
		public ShowCDDBInfoThread()
		{
			
		}
		
		public void run()
		{
			StatusDialog statusDialog = null;
        	
			try
		    {
        		statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Getting CDDB Info", 
        				"<html>One moment please.&nbsp;&nbsp;Acquiring CDDB information for all iTunes Music Library tracks...</html>");
		    }
			catch (Exception e)
			{
				e.printStackTrace();
		    }
			
			if (statusDialog != null)
			{
				statusDialog.dispose();
			}            	
		}
		
		public boolean getResult()
		{
			return result;
		}
	}
	
	static final class GraphTrackMouseListenerAdapter implements MouseListener 
	{
		public GraphTrackMouseListenerAdapter()
		{
			
		}

		/**
		 * Both press and click set the flag. Press comes first, so it is already current when
		 * press handlers run; any single press or click clears it.
		 */
		public void mouseClicked(MouseEvent mouseEvent)
		{
			if (mouseEvent.getClickCount() == 2)
			{
				cellDblClick = true;
			}
			else
			{
				cellDblClick = false;
			} 
		}
		
		public void mouseEntered(MouseEvent mouseEvent)
		{
			
		}
		
		public void mouseExited(MouseEvent mouseEvent)
		{
			
		}
		
		public void mousePressed(MouseEvent mouseEvent)
		{
			if (mouseEvent.getClickCount() == 2)
			{
				cellDblClick = true;
			}
			else
			{
				cellDblClick = false;
			} 
		}
		
		public void mouseReleased(MouseEvent mouseEvent)
		{
			
		}
    	
		public void mouseDragged(MouseEvent mouseEvent)
		{
		}
		
		public void mouseMoved(MouseEvent mouseEvent)
		{
		}
	}
	
	private boolean initPopupMenu()
	{
		boolean result = false;
		
		try
		{
			popupMenu = new MyPopupMenu();

			playDefaultMenu = popupMenu.addMenu("Play first track...");
			playSpecificMenu = popupMenu.addMenu("Play a specific track...");
			popupMenu.addSeparator();
			cancelMenu = popupMenu.addMenu("Cancel");
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	/**
	 * Returns true only when every tray item was built. An exception leaves the tray partly built
	 * and returns false.
	 */
	private boolean initSystemTray()
	{
		boolean result = false;
		
		try
		{
			final String hide = "Hide";
			final String show = "Show";
			
			ImageIcon iconHide = new javax.swing.ImageIcon("images/hide_24.png");
			ImageIcon iconShow = new javax.swing.ImageIcon("images/restore_24.png");
			ImageIcon iconRefresh = new javax.swing.ImageIcon("images/refresh_24.png");
			ImageIcon iconMusicStore = new javax.swing.ImageIcon("images/store_24.png");
			ImageIcon iconITunes = new javax.swing.ImageIcon("images/itunes_24.png");
			ImageIcon iconIPod = new javax.swing.ImageIcon("images/ipod_24.png");
			ImageIcon iconAbout = new javax.swing.ImageIcon("images/about_24.png");
			ImageIcon iconHelp = new javax.swing.ImageIcon("images/help_24.png");
			ImageIcon iconExit = new javax.swing.ImageIcon("images/exit_24.png");

        	trayMenu = new MyTray(iconSplash, "Visualizer for iTunes", "Visualizer for iTunes");

			final JMenuItem menuItemTrayHide = trayMenu.addMenu
			(
					hide,
					null,
					iconHide,
					KeyEvent.VK_H
			);
			
			menuItemTrayHide.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						// The item text decides the action, so it must stay "Hide" or "Show" (any
						// case); other text makes the click do nothing.
						if (hide.equalsIgnoreCase(menuItemTrayHide.getText()))
						{
							Tools.minimize(MyReports.this);
						}
						else if (show.equalsIgnoreCase(menuItemTrayHide.getText()))
						{
							Tools.restore(MyReports.this);
							MyReports.this.requestFocus();
						}
					}
				}
			);

			//Separator
			trayMenu.addSeparator();
			
			trayMenu.addMenu
			(
				"Refresh", 
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						MyReports.this.showLibraryWithDupesSelected();
						Tools.restoreIfMinimized(MyReports.this);
						MyReports.this.requestFocus();
					}
				},
				iconRefresh,
				KeyEvent.VK_R
			);
			
			//Separator
			trayMenu.addSeparator();

			JMenu menu = null;
			
			menu = trayMenu.addMainMenu
			(
				"Visualizations", 
				MyReports.reportIcon[0]
			);
			
			JMenuItem item = null;
			
			for (int i = 0; i < REPORT_COUNT; i++)
			{
				item = trayMenu.addMenu
				(
					menu, // Parent menu
					reportTabText[i], // Menu Text
					new ActionListener()// Action Listener
					{
						public void actionPerformed(ActionEvent actionEvent)
						{
							// The action command is the tab text set below. The first equal entry
							// wins, so duplicate texts always select the lower index; unknown text
							// selects nothing.
							String menuText = actionEvent.getActionCommand();
							
							int index = -1;
							
							for (int i = 0; i < REPORT_COUNT; i++)
							{
								if (menuText.equals(MyReports.reportTabText[i]))
								{
									index = i;
									tbcomboBoxReport.setSelectedIndex(index);
									Tools.restoreIfMinimized(MyReports.this);
									MyReports.this.requestFocus();
									break;
								}
							}
						}
					},
					MyReports.reportIcon[i] // Icon
				);
				
				item.setActionCommand(reportTabText[i]);
			}
			
			JMenuItem menuHelp = trayMenu.addMenu
			(
				"Help",
				null,
				iconHelp,
				KeyEvent.VK_H
			);			
			
			HelpDialog.addHelpListener(this, menuHelp, "http://visualizer-help.example/?t=anon&t=anon", false);

			trayMenu.addMenu
			(
				"About...",
				null,
				iconAbout,
				KeyEvent.VK_A
			)
			.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						showAboutInfo();
					}
				}
			);

			trayMenu.addSeparator();

            final JMenuItem exitMenu = trayMenu.addMenu
			(
				"Exit",
				null,
				iconExit
			);
			      			
			exitMenu.addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent actionEvent)
					{
						// The event passed is null, so windowClosing must not rely on its
						// argument.
						windowClosing(null);
					}
				}
			);

			// Start the Minimize Monitor thread
			new MinimizeMonitor(this, menuItemTrayHide, 1000, iconHide, iconShow).start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}

		return result;
	}

	private void showAboutInfo()
	{
		new AboutDialog(MyReports.this, "About", "Visualizer for iTunes", "Example Vendor, Inc.", "Version Version 3.0", "Visualize your iTunes Music Library contents.", iconlSplash);		
	}

	/**
	 * Defaults are applied first and index 0 then overrides them, so a new report that needs other
	 * buttons must be handled after this block. Only a change away from lastSelectedIndex rebuilds
	 * the visualizations; re-selecting the same report does nothing.
	 */
	public void stateChanged(ChangeEvent changeEvent)
    {
		int index = tbcomboBoxReport.getSelectedIndex();
		
		try
		{
			tbbuttonPrint.setEnabled(true);
            tbbuttonCopy.setEnabled(true);
			printMenu.setEnabled(true);
			pageSetupMenu.setEnabled(true);
			copyMenu.setEnabled(true);
            tbbuttonSaveAsPDF.setEnabled(true);
            tbbuttonCopy.setEnabled(true);
            savePDFMenu.setEnabled(true);
            selectCurrentTrackMenu.setEnabled(false);

			if (index == 0)
			{
				copyMenu.setEnabled(false);
                tbbuttonSaveAsPDF.setEnabled(false);
				tbbuttonCopy.setEnabled(false);
                savePDFMenu.setEnabled(false);
				selectCurrentTrackMenu.setEnabled(true);
			}

			if (index == 0 && initialized)
			{
				chart[index].removeAll();
				chart[index].add(graph, BorderLayout.CENTER);

	            // Add a Mouse Listener to the Graph displayed
	            // in it's own JPanel so we can listen for
	            // when the user double clicks a track.
	            chart[index].addMouseListener(graphTrackMouseListener);
	            graphTrackMouseListener = new GraphTrackMouseListenerAdapter();
	            graph.addMouseListener(graphTrackMouseListener);
	            scrollPanel[0].addMouseListener(graphTrackMouseListener);
				scrollPanel[0].setViewportView(chart[index]);
			}
			else if 
			(
				index != lastSelectedIndex
			)
			{
				createVisualizationsOnThread();

				lastSelectedIndex = index;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }		

	private boolean showLibraryWithDupesSelected()
	{
		boolean result = false;
		
		try
		{
			findDupesOnThread(true);
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}

	/**
	 * Writes visualizer.xml to the working directory and opens it through a relative file URL, so
	 * both depend on the current directory. Any failure is silent.
	 */
	public void showReport()
	{
		try
		{
				String statusViewFind = topStatus.getText();
				String statusShow = getTopStatus();
				
			    Tools.saveFile("visualizer.xml", iTunesTable.getLines(true, statusViewFind, statusShow));
			    new BrowserDialog(this, "Visualizer Report", "file://./visualizer.xml");
		}
		catch (Exception e)
		{
			
		}
	}
	
	public void doubleClick(MouseEvent mouseEvent)
	{
		playSelectedSongOnThread(false);
	}
	
	public boolean refresh()
	{
		return showLibraryWithDupesSelected();
	}
	
	/**
	 * Returns true once the thread has started, not when iTunes has launched.
	 */
	private boolean launchITunesOnThread()
	{
		boolean result = false;
		
		try
		{
			new LaunchITunesThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean syncIPodOnThread()
	{
		boolean result = false;
		
		try
		{
			new SyncIPodThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}

	private boolean gotoMusicStoreHomePageOnThread()
	{
		boolean result = false;
		
		try
		{
			new GotoMusicStoreHomePageThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	/**
	 * The old search is cancelled and given up to 5 seconds to end, but the new one starts either
	 * way, so two searches can run at once if the old one ignores cancel().
	 */
	private boolean findDupesOnThread(boolean b)
	{
		boolean result = false;
		
		try
		{
			showLibrary = b;
			
			if (findDupesThread != null)
			{
				if (findDupesThread.isAlive())
				{
					try
					{
						findDupesThread.cancel();
						// Wait for 5 seconds for the thread
						// to die
						findDupesThread.join(5 *1000);
					}
					catch (Exception e)
					{
						// Be quiet
					}
				}
			}
			
			findDupesThread = new FindDupesThread(showLibrary);
			findDupesThread.start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean showCDDBInfoOnThread()
	{
		boolean result = false;
		
		try
		{
			new ShowCDDBInfoThread().start();
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
    public boolean showTrialPay()
    {
    	boolean result = false;
    	
    	try
    	{
    		Tools.launchIE("http://www.trialpay.com/stores/examplevendor/visualizer");
    		result = true;
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	return result;
    }
	
	public void trial()
	{
		trial(false);
	}
	
	/**
	 * The clock is added only when not executing and still in trial, and removed once the trial
	 * has ended. When executing during a trial the toolbar is left as it is.
	 */
	public void trial(boolean execute)
	{
		trialDialog = TrialDialog.trial(MyReports.this, "Visualizer for iTunes", "myreports.jar", iconlSplash, execute);
		
		if 
		(
			!execute && TrialDialog.isTrial()
		)
		{
			toolBar.add(trialDialog.getTrialClock());
		}
		else if (!TrialDialog.isTrial())
		{
			toolBar.remove(trialDialog.getTrialClock());
		}
	}

	/**
	 * Safe to call before the toolbar or trial dialog exist; it then does nothing.
	 */
	public void removeTrial()
	{
		if (toolBar != null)
		{
			if (trialDialog != null)
			{
				toolBar.remove(trialDialog.getTrialClock());
			}
		}
	}
	
	public void setDebug(boolean b)
	{
		DebugTools.setDebug(this, b);
	}
	
	public void statusPanelClicked(MouseEvent mouseEvent)
	{
		DebugTools.showDebugPanel(this, true);
	}
	
	private String getStatus()
	{
		String result = "";
		
		try
		{
			result = statusLabel.getText();
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	public void setStatus(String status)
	{
		setStatus(status, -1);
	}
	
	/**
	 * Null or empty text becomes a single space so the label keeps its line height. A percentDone
	 * of -1 leaves the progress bar untouched. Each call blocks the calling thread for 200 ms.
	 */
	private void setStatus(String status, int percentDone)
	{
		if (status == null || status.length() == 0)
		{
			status = " ";
		}
		
		statusLabel.setText(status);
		
		if (percentDone != -1)
		{
			setProgress(percentDone);
		}
		
		Tools.sleep(200);
	}

	/**
	 * A null track clears the label. Names go into the HTML unescaped, so markup characters in
	 * them are rendered as markup. A null song name is appended as the text "null".
	 */
	private boolean setNowPlayingStatus(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>NOW PLAYING:</b>&nbsp;&nbsp;");

				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}

				if (albumName != null)
				{
					buffer.append(" from <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());

			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	private boolean setNowPlayingStatusStopped(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>STOPPED PLAYING:</b>&nbsp;&nbsp;");

				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}

				if (albumName != null)
				{
					buffer.append(" from <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());

			result = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * Same layout as now playing, but the album is worded "from the album", and exceptions are not
	 * printed.
	 */
	private boolean setBrowsingStatus(IITTrack iTunesTrack)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (iTunesTrack != null)
			{
				buffer.append("<html><b>BROWSING:</b>&nbsp;&nbsp;");
				
				String artistName = iTunesTrack.getArtist();
				String songName = iTunesTrack.getName();
				String albumName = iTunesTrack.getAlbum();
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(songName);
				buffer.append("</font>");
				buffer.append("</i></b>");

				if (artistName != null)
				{
					buffer.append(" by <b>"); 
					buffer.append(artistName);
					buffer.append("</b>.");
				}
				
				if (albumName != null)
				{
					buffer.append(" from the album <b>"); 
					buffer.append(albumName);
					buffer.append("</b>.");
				}
				
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	private boolean setBrowsingStatus(String text)
	{
		boolean result = false;
		
		try
		{
			StringBuffer buffer = new StringBuffer();
			
			if (text != null)
			{
				buffer.append("<html><b>BROWSING:</b>&nbsp;&nbsp;");
				
				buffer.append("<b><i>");
				buffer.append("<font color=\"green\">");
				buffer.append(text);
				buffer.append("</font>");
				buffer.append("</i></b>");
				buffer.append("</html>");
			}
			
			statusNowPlayingLabel.setText(buffer.toString());
			
			result = true;
		}
		catch (Exception e)
		{
			
		}
		
		return result;
	}
	
	public void setProgress(int progress)
	{
		setProgress(progress, false);
	}
	
	/**
	 * Progress is shown only for 1 to 99. At 0 or 100 the bar is hidden and made determinate even
	 * when bError is true, so setProgress(100, true) shows no error state.
	 */
	public void setProgress(int progress, boolean bError)
	{
		this.progressBar.setIndeterminate(bError);
		
		if (progress > 0 && progress < 100)
		{
			progressBar.setVisible(true);
		}
		else // progress <= 0 || progress >= 100
		{
			progressBar.setIndeterminate(false);
			progressBar.setVisible(false);
		}
		
		progressBar.setValue(progress);		
	}
	
    /**
     * Only an explicit Yes returns true; No, closing the dialog or an exception give false.
     */
    public boolean showConfirmMessage(String text, String title)
    {
    	boolean result = false;
    	
    	try
    	{
    		if 
    		(
    			JOptionPane.showConfirmDialog
    			(
    				this, 
    				text, 
    				title, 
    				JOptionPane.YES_NO_OPTION, 
    				JOptionPane.QUESTION_MESSAGE
    			)
    			 == 
    			 JOptionPane.YES_OPTION 
    		)
    		{
    			result = true;
    		}
     	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	return result;
    }
	
	/**
	 * Interruption is swallowed, and the interrupt status is cleared by the throw, so callers
	 * cannot see it.
	 */
	public void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException interruptedException)
		{
			// Be quiet
		}
	}
	
}
