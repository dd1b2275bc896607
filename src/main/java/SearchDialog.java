/*
 * A non-modal dialog that sends search text to MyReports.searchGraph. The Search button's label
 * doubles as the search state: "Search" starts a new search, while "Next" or "Next & Play"
 * continue from the last match, with true as the third argument. searchAndPlay persists between
 * clicks, and pressing Enter in the field acts like a click on the current Search button. Top and
 * a failed continuation restore the starting labels.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchDialog extends JDialog implements ActionListener {

	private MyReports myReports = null;
	private String title = null;

	private JTextField searchField = null;
	private JButton topButton = null;
	private JButton searchButton = null;
	private JButton searchPlayButton = null;
	private JButton closeButton = null;

	private Font font14Bold = new Font("Arial", Font.BOLD, 14);
	private Font font14Plain = new Font("Arial", Font.PLAIN, 14);

	private String dupeSelectionText = "Name/Artist/Album";

	private int searchIndex = -1;
	private boolean debug = false;
	private boolean searchAndPlay = false;

	/**
	 * Builds the layout, centers the dialog over its owner and shows it, so callers need not
	 * display it themselves.
	 */
	public SearchDialog(MyReports owner, String title) {
		super(owner, false);		// false means not modal

		setTitle(title);

		myReports = owner;
		this.title = title;
		
		Container contentPane = getContentPane();
		
		contentPane.setLayout(new BorderLayout());
		
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(Borders.emptyBigPaddedBorder);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		
		JPanel searchPanel = new JPanel(new FlowLayout());
		JLabel label = new JLabel("Search for:");
		
		searchPanel.add(label);
		
		searchField = new JTextField("", 40);
		searchField.addActionListener(this);
		searchPanel.add(searchField);
		
		mainPanel.add(searchPanel, BorderLayout.CENTER);
		
		ButtonPanel buttonPanel = new ButtonPanel();
		searchButton = buttonPanel.add ("Search", 'S', "Click to search for the specified text", this);
		searchPlayButton = buttonPanel.add ("Search & Play", 'P', "Click to search for the specified text and play if found", this);
		topButton = buttonPanel.add ("Top", 'T', "Click to restart search at the top", this);
		closeButton = buttonPanel.add ("Cancel", 'C', "Click to close this window", this);
			
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		pack();
		Tools.centerDialog(myReports, this);
		
		searchField.requestFocus();
		
		show();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = null;
		String value = null;

		o = e.getSource();
		
		// Top resets the labels and then falls through as a Search click, so non-empty text
		// restarts the search from the beginning. Empty text only resets the labels.
		if (o == topButton) {
			value = searchField.getText();
			value = value.trim();
			searchButton.setText("Search");
			searchPlayButton.setVisible(true);
			if (value.length() <= 0) {
				return;
			}

			o = searchButton;
		}
		
		if (o == searchButton || o == searchPlayButton || o == searchField) {
			String buttonText = searchButton.getText();
			value = searchField.getText();
			value = value.trim();

			// Search & Play turns playing on. A plain Search turns it off unless the label is
			// "Next & Play", so stepping through matches keeps playing. Enter in the field leaves
			// the flag as it is.
			if (o == searchPlayButton) {
				searchAndPlay = true;
			}
			else if (o == searchButton) {
				if (!"Next & Play".equals(buttonText)) {
					searchAndPlay = false;
				}
			}
			
			if (value == null || value.length() == 0) {
				Tools.displayErrorMessage(myReports, "Please enter your search text.");
				searchField.requestFocus();
				return;
			}

			// Search the graph for the text...
			if ("Search".equals(buttonText)) {
				if (!myReports.searchGraph(value, searchAndPlay, false)) {
					Tools.displayErrorMessage(myReports, "The search text was not found!");

					searchField.requestFocus();
					return;
				}
				else {
					if (!searchAndPlay) {
						searchButton.setText("Next");
					}
					else {
						searchButton.setText("Next & Play");
					}
				}

				searchPlayButton.setVisible(false);
			}
			else {
				// A failed continuation restores "Search" and shows Search & Play again, so the
				// next attempt starts a fresh search.
				if (!myReports.searchGraph(value, searchAndPlay, true)) {
					searchButton.setText("Search");
					searchPlayButton.setVisible(true);
					Tools.displayErrorMessage(myReports, "The search text was not found!");

					searchField.requestFocus();
					return;
				}
			}
		}
		else if (o == closeButton) {
			dispose();
		}
	}

}
