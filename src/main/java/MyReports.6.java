import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import java.awt.Dimension;
import java.awt.Event;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import org.jfree.chart.ChartUtilities;

public class MyReports extends JFrame implements ChangeListener
{
	public static final String userName = System.getProperty("user.name");
	
	/**
	 * These are static, so the sort column and order are shared by every instance. The defaults
	 * are column 6, ascending.
	 */
	private static int sortedColumn = 6;
	private static int sortOrder = TableHeaderRenderer.ASCENDING;
	
	// Titles of all reports
	private static String [] reportTitle = {
											"By Artist-Album-Tracks",
											"By Playlists",
											"By Artist Name",
											"Summary of iTunes Music Library",
											"By Podcasts",
											"By Videos",
											"By Song File Kind",
											"By File Size",
											"By Playing Time",
											"By Year Released (Pie)",
											"By Year Released (Time)",
											"By Genre",
											"By Dead Links"
										   };
	private ImageIcon iconlSplash = null;
	/**
	 * This holds the same Vector object as iTunesAllData, not a copy, so sorting it in sortTable
	 * reorders that data as well.
	 */
	private Vector iTunesData = iTunesAllData;
	private Vector iTunesDupeOnlyData = new Vector();
	private Vector iTunesDeadOnlyData = new Vector();
	
	// Create a file chooser
	private JFileChooser fileChooser = new JFileChooser();
	
	private JToolBar toolBar = null;
	private JMenuItem showOnlyDupesMenu = null;
	private JMenuItem showOnlyDeadMenu = null;
	private JMenuItem showDupesMenu = null;
	private JMenuItem showSongDetailsMenu = null;
	private JMenuItem selectAllMenu = null;
	private JMenuItem selectNoneMenu = null;
	private JMenuItem selectCurrentTrackMenu = null;
	private JMenuItem printMenu = null;
	private JMenuItem printAllMenu = null;
	private JMenuItem copyMenu = null;

	private JPanel gridPanel = null;
	private JPanel padPanel = null;

	private JButton tbbuttonSave = null;
	private JButton tbbuttonPrint = null;
	private JButton tbbuttonPrintAll = null;
	private JButton tbbuttonCopy = null;
	private JButton tbbuttonEmail = null;
	private JButton tbbuttonSelectAll = null;
	private JButton tbbuttonSelectNone = null;
	private JButton tbbuttonSelectDupes = null;
	private JButton tbbuttonShowOnlyDupes = null;
	private JButton tbbuttonShowOnlyDead = null;
	private JButton tbbuttonSearch = null;
	private JButton tbbuttonBrowse = null;
	private JButton tbbuttonFind = null;
	private JButton tbbuttonShowLibrary = null;
	private JButton tbbuttonRemoveLibraryDupes = null;
	private JButton tbbuttonRemoveLibraryFileDupes = null;
	private JButton tbbuttonPlaySong = null;
	private JButton tbbuttonPlayNextSong = null;
	private JButton tbbuttonFindFirstDupe = null;
	private JButton tbbuttonFindNextDupe = null;
	private JButton tbbuttonShowSongDetails = null;
	private JButton tbbuttonSaveAsPDF = null;
	
	private JSlider tbbuttonReportSlider = null;
	private JButton tbbuttonZoom = null;
	private JComboBox tbcomboBoxReport = null;
	private JMenuItem fullScreenMenu = null;
	private JMenuItem saveMenu = null;
	private JMenuItem savePDFMenu = null;
	
	private JPrintableTable iTunesTable = null;
	private iTunesTableModel iTunesTableModel = null;
	private JTableHeader iTunesTableHeader = null;
	private long dupeCount = 0;
	private long deadCount = 0;
	private boolean isFullScreen = false;
	private boolean showingOnlyDupes = false;
	private boolean showingOnlyDead = false;
	
	private boolean processingFiles = false;
	/**
	 * Saves the current visualization on a separate thread
	 */
	class SaveInformationThread extends Thread
	{
		public SaveInformationThread()
		{
		}

		public void run()
		{
			saveInformation();
		}
	}	
	
	class SaveInformationAsPDFThread extends Thread
	{
		public SaveInformationAsPDFThread()
		{
		}

		public void run()
		{
			saveInformationAsPDF();
		}
	}			
	
	private void setButtonStates()
	{
		try
		{
			int i = tbcomboBoxReport.getSelectedIndex();
			boolean enabled = false;
			
			// The data must be non-empty. The filter checks below override this result when a
			// filtered view is on.
			if (!showingOnlyDupes && !showingOnlyDead && iTunesData.size()>0)
			{
				enabled = true;
			}
			
			if (showingOnlyDupes)
			{
				if (iTunesDupeOnlyData.size()>0)
				{
					enabled = true;
				}
				else
				{
					enabled = false;
				}
			}
			
			// This runs after the dupes check, so when both filters are on, the dead-only data
			// decides the state.
			if (showingOnlyDead)
			{
				if (iTunesDeadOnlyData.size()>0)
				{
					enabled = true;
				}
				else
				{
					enabled = false;
				}
			}
			
			tbbuttonReportSlider.setEnabled(true);
			tbbuttonSave.setEnabled(enabled);
			tbbuttonSaveAsPDF.setEnabled(enabled);
			tbbuttonPrint.setEnabled(enabled);
			tbbuttonPrintAll.setEnabled(enabled);
			tbbuttonCopy.setEnabled(enabled);
			tbbuttonEmail.setEnabled(enabled);
			tbbuttonSelectAll.setEnabled(enabled);
			tbbuttonSelectNone.setEnabled(false);
			tbbuttonRemoveLibraryDupes.setEnabled(false);
			tbbuttonRemoveLibraryFileDupes.setEnabled(false);
			tbbuttonSelectDupes.setEnabled(true);
			tbbuttonSearch.setEnabled(enabled);
			tbbuttonShowLibrary.setEnabled(enabled);
			tbbuttonBrowse.setEnabled(enabled);
			tbbuttonFind.setEnabled(enabled);
			tbbuttonPlayNextSong.setEnabled(enabled);
			tbbuttonShowSongDetails.setEnabled(enabled);
			tbbuttonZoom.setEnabled(enabled);
			saveMenu.setEnabled(enabled);
			savePDFMenu.setEnabled(enabled);
			printMenu.setEnabled(enabled);
			printAllMenu.setEnabled(enabled);
			copyMenu.setEnabled(enabled);
			
			// Index 0 is the first entry of reportTitle. For it, copy and both save actions stay
			// off whatever the data holds.
			if (i==0)
			{
				copyMenu.setEnabled(false);
				saveMenu.setEnabled(false);
				savePDFMenu.setEnabled(false);
				selectCurrentTrackMenu.setEnabled(true);
				tbbuttonSaveAsPDF.setEnabled(false);
				tbbuttonSave.setEnabled(false);
			}
			
			if (dupeCount > 0)
			{
				tbbuttonShowOnlyDupes.setEnabled(true);
				showOnlyDupesMenu.setEnabled(true);
			}
			else
			{
				tbbuttonShowOnlyDupes.setEnabled(false);
				showOnlyDupesMenu.setEnabled(false);
			}
			
			if (deadCount > 0)
			{
				tbbuttonShowOnlyDead.setEnabled(true);
				showOnlyDeadMenu.setEnabled(true);
			}
			else
			{
				tbbuttonShowOnlyDead.setEnabled(false);
				showOnlyDeadMenu.setEnabled(false);
			}			
			
			showDupesMenu.setEnabled(true);
			
			setFindDupeStates();
			
			selectAllMenu.setEnabled(enabled);
			selectNoneMenu.setEnabled(false);
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}	
	
	private boolean setFindDupeStates()
	{
		boolean success = false;
		
		try
		{
			getSelectedDupeList();
			int selectedDupeCount = getSelectedDupeCount();
			
			if (selectedDupeCount > 0)
			{
				tbbuttonFindFirstDupe.setEnabled(true);
				
				if (selectedDupeCount > 1)
				{
					tbbuttonFindNextDupe.setEnabled(true);
				}				
			}
			
			else
			{
				tbbuttonFindFirstDupe.setEnabled(false);
				tbbuttonFindNextDupe.setEnabled(false);
			}
			
			// True unless updating the buttons threw.
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}


	public void rowSelected(boolean selected)
	{
		int[] selectedRowIndexes = iTunesTable.getSelectedRows();
		int count = 0;
		boolean enableButton = false;
		
		if (selectedRowIndexes != null)
		{
			count = selectedRowIndexes.length;
		}

		if (selectedRowIndexes != null)
		{
		 	if (selectedRowIndexes.length>0)
		 	{
		 		enableButton = true;
		 	}
		}

		tbbuttonRemoveLibraryDupes.setEnabled(enableButton);
		tbbuttonRemoveLibraryFileDupes.setEnabled(enableButton);
		tbbuttonSelectNone.setEnabled(enableButton);
		selectNoneMenu.setEnabled(enableButton);
	
		// Play and details act on a single track, so they need exactly one selected row.
		if (count==1)
		{
			tbbuttonPlaySong.setEnabled(true);
			tbbuttonShowSongDetails.setEnabled(true);    // allowed only on one selected row
			showSongDetailsMenu.setEnabled(true);   // allowed only on one selected row
		}	
    
		else
		{
			tbbuttonPlaySong.setEnabled(false);
			tbbuttonShowSongDetails.setEnabled(false);    // allowed only on one selected row
			showSongDetailsMenu.setEnabled(false);   // allowed only on one selected row
		}


		
		int nRows = iTunesTable.getRowCount();
		
		if (count > 0)
		{
			// Check if following row even exists
			if ((selectedRowIndexes[0] + 1) < nRows)
			{
				tbbuttonPlayNextSong.setEnabled(true);
			}
			
			else
			{
				tbbuttonPlayNextSong.setEnabled(false);
			}
		}
			
		else
		{
			tbbuttonPlayNextSong.setEnabled(false);
		}
	}	

	/**
	 * Returns false if the dialog cannot be built, so startup goes on.
	 */
	public boolean splash()
	{
		boolean exitProgram = false;

		try
		{
			SplashDialog splashDialog = new SplashDialog(this, "Welcome to Visualizer for iTunes", iconlSplash);
			exitProgram = splashDialog.isExitProgram();
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		return exitProgram;
	}	

	void windowClosing(Event e)
	{
		boolean exitProgram = true;

		try
		{
			int result = -1;
			String [] optionTitles = {"OK", "Exit but leave Visualizer for iTunes running", "Cancel"};
			StringBuffer buffer = new StringBuffer();
			buffer.append("Are you sure you want to exit ");
			buffer.append("Visualizer");
			buffer.append("?");

			result = Tools.showOptionMessage2(this, optionTitles, buffer.toString(), "Exit");

			exitProgram = false;

			// OK
			if (result==0)
			{
				exitProgram = true;
			}

			// if yes, then exit program
			if (exitProgram)
			{
				savePreferences();
				// Preferences are always saved on exit, but visualizations are not saved while
				// files are still being processed.
				if (!processingFiles)
				{
					saveVisualizations();
				}			
				setVisible(false);  // hide the Frame
				dispose();
				System.exit(0);
			}

			else
			{
				if (result==1)
				{
					Tools.minimize(this);
				}
			}
		}

		catch (Exception exitEx)
		{
		}
	}	
	
	public static void main(String args[])
	{
		try
		{
			// The skin is installed before the frame is built so its components pick it up. The
			// relative theme path resolves against the working directory. On failure the error is
			// printed and the default look and feel stays.
			com.l2fprod.gui.plaf.skin.Skin aquaSkin = SkinLookAndFeel.loadThemePack("./lnf/aquathemepack.zip");
			SkinLookAndFeel.setSkin(aquaSkin);
			UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel"); 
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		new MyReports();
	}

	
	/**
	 * Resolves against the working directory and normalizes "." and ".." parts. Returns null if
	 * the path cannot be resolved.
	 */
	public String getStartingDirectory(String embeddedDir)
	{
		String fullPathFromRelative = null;
		
		try
		{
			fullPathFromRelative = (new File(embeddedDir)).getCanonicalPath();
		}
		
		catch (Exception e)
		{
		}
		
		return fullPathFromRelative;
	}

	/**
	 * Converts "m:ss" to milliseconds, e.g. "3:25" gives 3*60000 + 25*1000 = 205000. Only the
	 * first two fields are read. A failure leaves 0, or just the minutes already added, e.g. "3"
	 * gives 180000.
	 */
	private int getTime(String time)
	{
		int timeMS = 0;
		
		try
		{
			// Change into minutes and seconds
			String minSecArray[] = getStringList(time,  ":");
			
			// Compute in ms
			timeMS = Integer.parseInt(minSecArray[0]) * 1000 * 60;
			timeMS += Integer.parseInt(minSecArray[1]) * 1000;
		}
		
		catch (Exception e)
		{
		}
		
		return timeMS;
	}	
	
	/**
	 * Splits on any of the delimiter characters, trims each token and drops empty ones, so " 3 :
	 * 25 " gives {"3", "25"}. Returns null if tokenizing throws.
	 */
	private String [] getStringList(String source, String delim)
	{
		String[] stringArray = null;
		ArrayList list = new ArrayList();
		
		try
		{
		    StringTokenizer st = new StringTokenizer(source, delim);
		    String token = null;

		    while(st.hasMoreTokens())
		    {
		        token = st.nextToken();
		        token = token.trim();
		        
		        if (token.length()==0)
		        {
		        	continue;
		        }
		        
		        list.add(token);
		    }
		
			stringArray = (String [])list.toArray(new String[0]);
		}

		catch (Exception e)
		{
		}

		return stringArray;
	}
	
	private void delay(long time)
	{
		try
		{
			// An interruption ends the wait early and is ignored.
			Thread.currentThread().sleep(time);
		}
		
		catch (Exception e)
		{
		}
	}	
	
	//	 change the layout into full screen
	public void enterFullScreen()
	{
		try
		{
			String itemName = fullScreenMenu.getText();
			// entering full screen
			Tools.maximize(this);
			fullScreenMenu.setText("Exit Full Screen");

			toolBar.setVisible(false);
			gridPanel.setVisible(false);
			padPanel.setVisible(true);
			Dimension padPanelSize = padPanel.getSize();
			// Keeps the current width but fixes the pad height at 20 pixels while the toolbar and
			// grid are hidden.
			padPanelSize.height = 20;
			padPanel.setPreferredSize(padPanelSize);
			isFullScreen = true;
		}

		catch(Exception e)
		{
		}    
	}

	//	 change the layout into NOT full screen
	public void exitFullScreen()
	{
		try
		{
			String itemName = fullScreenMenu.getText();
			Tools.restore(this);
			fullScreenMenu.setText("Full Screen");  
			toolBar.setVisible(true);
			gridPanel.setVisible(true);
			padPanel.setVisible(false);
			isFullScreen = false;
		}

		catch(Exception e)
		{
		}
	}


	public boolean toggleControlsWindow()
	{
		boolean toggleSucceeded = false;
		
		try
		{
			// The menu label carries the toggle state, so these strings must match the texts set
			// in enterFullScreen and exitFullScreen.
			String labelEntered = fullScreenMenu.getText();

			if ("Full Screen".equalsIgnoreCase(labelEntered))
			{
				 enterFullScreen();
			}
			
			else if ("Exit Full Screen".equalsIgnoreCase(labelEntered))
			{
				exitFullScreen();
			}
		}
		
		catch (Exception e)
		{
		}
		
		return toggleSucceeded;
	}	
	
	public int getSortColumn()
	{
		return sortedColumn;
	}    
	
	public void toggleSortOrder()
	{
		// Any order other than ascending or descending, such as NONE, is left as it is.
		if (sortOrder == TableHeaderRenderer.ASCENDING)   // ascending order
		{
			sortOrder = TableHeaderRenderer.DESCENDING;   // descending
		}

		else if (sortOrder == TableHeaderRenderer.DESCENDING)   // descending order
		{
			sortOrder = TableHeaderRenderer.ASCENDING;   // ascending
		}
	}     
	
	public boolean sortTable(int column)
	{
		boolean success = false;
		
		try
		{
			sortedColumn = column;

			// If ascending
			if (sortOrder == TableHeaderRenderer.ASCENDING)   // ascending order
			{
				sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, true);  // show selected rows
			}
		
			// If descending
			else
			{
				sortAllRowsBy(columnSorters, headerRenderers, iTunesData, sortedColumn, false);  // show selected rows
			}
		
			// The header indicator changes only when the column has both a renderer and a sorter.
			if (headerRenderers[column] != null && columnSorters[column] != null)
			{
				if (headerRenderers[column] instanceof TableHeaderRenderer)
				{
					((TableHeaderRenderer) headerRenderers[column]).setSortingOrder(sortOrder);
				}
		
				else if (headerRenderers[column] instanceof HiddenTableHeaderRenderer)
				{
					((HiddenTableHeaderRenderer) headerRenderers[column]).setSortingOrder(sortOrder);
				}			
			
				iTunesTableHeader.repaint();
			}
			
			// The sort always reorders the full data, so the active filter is applied again
			// afterwards. The dead-links view takes precedence over the dupes view.
			if (showingOnlyDead)
			{
				showOnlyDead();
			}
			else if (showingOnlyDupes)
			{
				showOnlyDupes();
			}				
			else   // select all current dupe rows
			{
				selectAllCurrentDupes();
			}
			
			success = true;			
		}
	
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return success;
	}	
	
	public void sortAllRowsBy(ColumnSorter [] columnSorters, TableCellRenderer [] headerRenderers, Vector tableData, int colIndex, boolean ascending)
	{
		ColumnSorter columnSorter = columnSorters[colIndex];
		
		try
		{
			// With no sorter for the column, nothing is sorted and the selection is untouched.
			if (columnSorter != null)
			{
				int[] selectedRowIndexes = iTunesTable.getSelectedRows();
	
				int n_renderers = headerRenderers.length;

				for (int i = 0; i < n_renderers; i++)
				{
					// Clears the sort indicator on every other column so only the sorted one shows
					// an order.
					if (i != colIndex)
					{
						if (headerRenderers[i] instanceof TableHeaderRenderer)
						{
							((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
						}
	
						else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)
						{
							((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
						}
					}
				}
	
				columnSorter.setColIndex(colIndex);
				columnSorter.setOrder(ascending);
				Collections.sort(tableData, columnSorter);
				indicateTableDataChanged(iTunesTable);
				
				// Preserve old row selection
				int length = selectedRowIndexes.length;
				
				for (int i=0; i<length; i++)
				{
					iTunesTable.addRowSelectionInterval(selectedRowIndexes[i], selectedRowIndexes[i]);
				}
			}
		}
		
		catch (Exception e)
		{
		}
	}
	
	public void sortAllRowsBy(ColumnSorter [] columnSorters, TableCellRenderer [] headerRenderers, JTable table, DefaultTableModel model, int colIndex, boolean ascending)
	{
		// Sorts the model's own row Vector in place, so the model sees the new order without a
		// copy.
		Vector tableData = model.getDataVector();
		ColumnSorter columnSorter = columnSorters[colIndex];
		
		try
		{
			if (columnSorter != null)
			{
				int[] selectedRowIndexes = iTunesTable.getSelectedRows();
		
				int n_renderers = headerRenderers.length;

				for (int i = 0; i < n_renderers; i++)
				{
					if (i != colIndex)
					{
						if (headerRenderers[i] instanceof TableHeaderRenderer)
						{
							((TableHeaderRenderer) headerRenderers[i]).setSortingOrder(TableHeaderRenderer.NONE);
						}

						else if (headerRenderers[i] instanceof HiddenTableHeaderRenderer)
						{
							((HiddenTableHeaderRenderer) headerRenderers[i]).setSortingOrder(HiddenTableHeaderRenderer.NONE);
						}
					}
				}
		
				columnSorter.setColIndex(colIndex);
				columnSorter.setOrder(ascending);
				Collections.sort(tableData, columnSorter);
				indicateTableDataChanged(table);
				
				// Preserve old row selection
				int length = selectedRowIndexes.length;
				
				for (int i=0; i<length; i++)
				{
					iTunesTable.addRowSelectionInterval(selectedRowIndexes[i], selectedRowIndexes[i]);
				}
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean emailInfo(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return email(sender, senderEmail, receiverEmail, subject);
	}    

	public static boolean email(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return Emailer.sendEmail(sender, senderEmail, receiverEmail, subject);
	}

	public static boolean emailHtmlInfo(String sender, String senderEmail, String receiverEmail, String subject)
	{
		return Emailer.sendHtmlEmail(sender, senderEmail, receiverEmail, subject);
	}
	
 	/**
 	 * Resolves the same way as getStartingDirectory, with null when it fails.
 	 */
 	public static String getFullFilename(String filename)
 	{
 		String absolutePath = null;
 		
 		try
 		{
			absolutePath = (new File(filename)).getCanonicalPath();
 		}
 		
 		catch (Exception e)
 		{
 		}
 		
 		return absolutePath;
 	}   	
	
	
	public iTunesTableModel getTableModel()
	{
		return iTunesTableModel;
	}	
	
 	public static String getCurrentDirectory()
 	{
 		String currentDirectory = null;
 		
 		try
 		{
 			currentDirectory = (new File(".")).getCanonicalPath();
 		}
 		
 		catch (Exception e)
 		{
 		}
 		
 		return currentDirectory;    	
 	}
 	
	public void indicateTableDataChanged(JTable table)
	{
		// Only a DefaultTableModel gets the event; other models are not notified.
		if (table.getModel() instanceof DefaultTableModel)
		{
			((DefaultTableModel) table.getModel()).fireTableStructureChanged();
		}
	}
	
	public void indicateTableDataCellUpdated(JTable table, int row, int col)
	{
		if (table.getModel() instanceof DefaultTableModel)
		{
			((DefaultTableModel) table.getModel()).fireTableCellUpdated(row, col);
		}
	}     	
	
	/**
	 * True means the thread started, not that the file was saved.
	 */
	private boolean saveInformationOnThread()
	{
		boolean success = false;

		try
		{
			new SaveInformationThread().start();
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}	
	
	
	/**
	 * Runs on SaveInformationThread, so rendering and writing the PNG happen off the caller's
	 * thread. A limited trial returns false before any dialog is shown.
	 */
	private boolean saveInformation()
	{
		boolean success = false;
		StatusDialog statusDialog = null;
		
		// Export the picture
		try
		{
			if (isLimitedTrial())
			{
				return success;
			}
			
			int i = tbcomboBoxReport.getSelectedIndex();

			// Default:   set default directory
			File dir = new File("./");

			// The filter only limits what the chooser lists. The chosen name is used as typed,
			// with no extension added.
			CustomFileFilter filter = new CustomFileFilter();  // for images only
			filter.addExtension("png");
			fileChooser.setFileFilter(filter);
			fileChooser.setCurrentDirectory(dir);
			fileChooser.showSaveDialog(this);
			
			if (fileChooser.getSelectedFile() != null)
			{
				String filename = fileChooser.getSelectedFile().getAbsolutePath();

				if (filename != null)
				{
					try
					{
						statusDialog = StatusDialog.showStatusDialog(this, "Save Visualization for " + userName + ".", "One moment please.&nbsp;&nbsp;Generating image and saving to the specified file...");
						statusDialog.repaint();
						// The chart index matches reportTitle, and the image is written at the
						// chart's current on-screen size.
						Dimension d = chart[i].getSize();
						ChartUtilities.saveChartAsPNG(new File(filename), chart[i].getChartPanel().getChart(), d.width, d.height, null);
						success = true;
					}

					catch (Exception e)
					{
					}

					// The status dialog is disposed on both outcomes before the result message
					// appears.
					statusDialog.dispose();

					if (success)
					{
						Tools.displayMessage(this, "Saved " + reportTitle[i] + " to " + filename + ".", "Export " + reportTitle[i]);
					}

					else
					{
						Tools.displayErrorMessage(this, "Error saving " + reportTitle[i] + " to " + filename + ".", "Export " + reportTitle[i]);
					}
				}
			}
		}

		catch (Exception e)
		{
			statusDialog.dispose();
		}
		
		return success;
	}	
	
	private boolean saveInformationAsPDFOnThread()
	{
		boolean success = false;

		try
		{
			new SaveInformationAsPDFThread().start();
			success = true;
		}
		
		catch (Exception e)
		{
		}
		
		return success;
	}	
}
