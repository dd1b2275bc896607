/*
 * Shows a modeless grid of report settings, one row per setting with a selection check box and
 * editable title, X label and Y label fields, and returns the edits to MyReports through
 * applyPreferences. Typed text is read from the fields only when OK is pressed, so text edits live
 * in the fields until then. The working settings and the snapshot restored by "Use defaults" are
 * held in static fields, so they are shared by all instances and replaced whenever a dialog is
 * built.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreferencesDialog extends JDialog implements ActionListener, ChangeListener
{
	private static String HEADER_PREFS = "# Preferences\n\n";
		
	private MyReports  myReports		= null;
	private String title					= null;
	/**
	 * Snapshot of the settings passed in at construction, so "Use defaults" restores the state the
	 * dialog opened with rather than any fixed default.
	 */
	private static ReportSetting [] defaultReportSettings = null;
	/**
	 * Stays null until the first dialog is built; afterwards getReportSettings returns whatever
	 * toggles the latest dialog has made, applied or not.
	 */
	private static ReportSetting [] reportSettings = null;
	
	private JCheckBox[] checkBox 			= null;
	private JTextField[] titleField 		= null;	
	private JTextField[] xLabelField 	= null;
	private JTextField[] yLabelField 	= null;

	private JButton okButton				= null;
	private JButton defaultsButton 		= null;	
	private JButton closeButton			= null;	
	private Font font14Bold = new Font("Arial", Font.BOLD,  14);
	private Font font14Plain = new Font("Arial", Font.PLAIN, 14);
	private boolean debug = false;
	
	public PreferencesDialog(MyReports  myReports, String title, ReportSetting[] reportSettings)	
	{	
		// false makes the dialog modeless, so show at the end returns at once and the constructor
		// does not wait for the user.
		super(myReports, false);		
		setTitle(title);		
		this.myReports = myReports; 
		this.title = title;
		// Check box toggles go to a copy, which only OK hands to myReports, so Cancel keeps the
		// caller's settings.
		PreferencesDialog.reportSettings = ReportSetting.copy(reportSettings);
		defaultReportSettings = ReportSetting.copy(reportSettings);
				
		getContentPane().setLayout(new BorderLayout());
		JPanel totalPanel = new JPanel(new BorderLayout());		
		totalPanel.setBorder(Borders.emptyBigPaddedBorder);
		ImageIcon imageIcon = new ImageIcon("images/all_24.png");
		getContentPane().add(totalPanel, BorderLayout.CENTER);
				
		JLabel headerLabel = new JLabel("Settings:");
		headerLabel.setFont(font14Bold);
		totalPanel.add(headerLabel, BorderLayout.NORTH);
		JPanel panel = null;
		int reportSettingsCount = reportSettings.length;
		int rowCounter = 0;
		// Grid holds a header row followed by one row per setting, filled left to right in the
		// order components are added below.
		panel = new JPanel(new GridLayout(reportSettingsCount + 2, 4));
		JLabel selectedColumnLabel = new JLabel("");
		selectedColumnLabel.setFont(font14Bold);
		JLabel titleColumnLabel = new JLabel("title");
		titleColumnLabel.setFont(font14Bold);
		JLabel xLabelColumnLabel = new JLabel("X Label");
		xLabelColumnLabel.setFont(font14Bold);
		JLabel yLabelColumnLabel = new JLabel("Y Label");
		yLabelColumnLabel.setFont(font14Bold);
				
		panel.add(selectedColumnLabel);
		panel.add(titleColumnLabel);
		panel.add(xLabelColumnLabel);
		panel.add(yLabelColumnLabel);

		checkBox = new JCheckBox[reportSettingsCount];
		titleField = new JTextField[reportSettingsCount];
		xLabelField = new JTextField[reportSettingsCount];
		yLabelField = new JTextField[reportSettingsCount];

		for (int rowCount = 0; rowCount < reportSettingsCount; rowCount++)
		{
			// 1st column has the selection check box
			checkBox[rowCount] = new JCheckBox("", false);
			checkBox[rowCount].setFont(font14Plain);
			checkBox[rowCount].addChangeListener(this);
			panel.add(checkBox[rowCount]);			
			
			// Index rowCount links a row's box and fields to the same setting; stateChanged and
			// the OK handler rely on that shared order.
			titleField[rowCount] = new JTextField(reportSettings[rowCount].getTitle());
			titleField[rowCount].addActionListener(this);
			xLabelField[rowCount] = new JTextField(reportSettings[rowCount].getXLabel());
			xLabelField[rowCount].addActionListener(this);			
			yLabelField[rowCount] = new JTextField(reportSettings[rowCount].getYLabel());
			yLabelField[rowCount].addActionListener(this);			
			panel.add(titleField[rowCount]);
			panel.add(xLabelField[rowCount]);
			panel.add(yLabelField[rowCount]);
		}
		// Done after all listeners are attached, so setting the boxes fires stateChanged, which
		// only writes the same values back into the copy.
		setSelections();
		totalPanel.add(panel, BorderLayout.CENTER);
		
		// build the bottom panel
		ButtonPanel buttonPanel = new ButtonPanel();		
		okButton					= buttonPanel.add("OK",  'O', "Click to accept the preferences"	, this);
		defaultsButton			= buttonPanel.add("Use defaults", 'D', "Click to use defaults"	, this);			
		closeButton				= buttonPanel.add("Cancel", 'C', "Click to close this window", this);						
		totalPanel.add(buttonPanel, BorderLayout.SOUTH);
		pack();
		Tools.centerDialog(myReports, this);	
		show();
	}
	
	/**
	 * Assumes checkBox and reportSettings have the same length, which holds while the settings
	 * come from this dialog's copy or its snapshot.
	 */
	private void setSelections()
	{
		for (int rowCount = 0; rowCount < checkBox.length; rowCount++)
		{
			checkBox[rowCount].setSelected(reportSettings[rowCount].isSelected());
		}	
	}
	
	/**
	 * Returns the file header
	 */
	public static String getHeader()
	{
		return HEADER_PREFS;
	}
	
	public static ReportSetting[] getReportSettings()
	{
		return reportSettings;
	}
	
	/**
	 * Copies a toggled box into the matching setting of the dialog's copy at once.
	 */
	public void stateChanged(ChangeEvent event)
	{
		// stateChanged also fires for press and rollover changes of a box's model; that is
		// harmless because the handler only copies isSelected.
		Object object = event.getSource();
		boolean found = false;
		
		for (int rowCounter = 0; rowCounter < checkBox.length; rowCounter++)
		{
			if (object == checkBox[rowCounter])
			{
				found = true;
				if 	(checkBox[rowCounter].isSelected())
				{
					reportSettings[rowCounter].setSelected(true);
				}
				else 
					reportSettings[rowCounter].setSelected(false);
			}
		}
		if 	(found)
		{
		}		
	}
	
	public void actionPerformed (ActionEvent e)
	{
		Object object = e.getSource(); 
		if  (object == okButton) 
		{
			// Rows are written by index, so row i's fields overwrite the title and labels of
			// setting i, including settings whose box is cleared.
			for (int rowCount = 0; rowCount < titleField.length; rowCount++) 
				reportSettings[rowCount].setTitle(titleField[rowCount].getText());
			
			for (int rowCount = 0; rowCount < xLabelField.length; rowCount++) 
				reportSettings[rowCount].setXLabel(xLabelField[rowCount].getText());

			for (int rowCount = 0; rowCount < yLabelField.length; rowCount++) 
				reportSettings[rowCount].setYLabel(yLabelField[rowCount].getText());
			
			// The working array itself is passed, not a copy, so MyReports and getReportSettings
			// then see the same objects.
			myReports.applyPreferences(reportSettings);
			dispose();
		}
		else if (object == defaultsButton)
		{
			// After this, check box changes go to a fresh copy of the defaults. Only
			// the boxes are refreshed; typed text stays and OK will apply it.
			reportSettings = ReportSetting.copy(defaultReportSettings);
			setSelections();
		}
		else if (object == closeButton) dispose();
		else
		{
			// preferences text field handling
			for (int row = 0; row < titleField.length; row++)
			{
				if (object == titleField[row])
				{
					
				}					
			}				
			for (int row = 0; row < xLabelField.length; row++)
			{
				if (object == xLabelField[row])
				{
					
				}					
			}	
			for (int row = 0; row < yLabelField.length; row++)
			{
				if (object == yLabelField[row])
				{
					
				}					
			}								
		}
	}
}
