/*
 * A modal trial dialog that lets the user try, buy, take the free offer, decline or activate by
 * entering a name, email and key. The constructor builds the form and the button column, embeds a
 * TrialClock that is fed the given file, then loads any saved key from config/activate.key and
 * validates it. If the system property "trial" is not "true" after that, the dialog is disposed
 * without being shown. Otherwise No Thanks and Try stay disabled until ButtonsEnabledDelayThread
 * finishes its countdown or the clock reports expiry. Button clicks in actionPerformed set
 * isNoThanks, isTry and isBuy, which the static trial method reads once the modal show returns.
 * Activation state lives in static fields that all instances share.
 */
import com.renvenia.jbrowser.WebSiteDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

//==========================================================================================
/***
 *Cheap class that allows you to plug a trial runout dialog
 *into a java GUI application.</br>
 *</br>
 *************************************TO USE*****************************************</br>
 *To use, simply create an instance of this class via the static</br>
 *'trial()' method and check the 'isNoThanks()' method.<br>
 *************************************************************************************<br>
 *Note: the activation key is saved inside the 'config' folder in a '*.key' file.<br>
 *****************************public action methods*********************************<br>
 *public void noThanksProduct(String productName)<br>
 *public void buyProduct(String productName)<br>
 *public void tryProduct(String productName)<br>
 *<br>
 ***/
//==========================================================================================
public class TrialDialog extends JDialog implements ActionListener
{

	private static final String WARNING =
			"<html>Warning: this computer program is protected by copyright law and international<br>" +
			"treaties.  Unauthorized reproduction of it may result in severe civil and criminal<br>" +
			"penalties, and will be prosecuted to the maximum extent possible under the law.</html>";

	/**
	 * Opened by buyProduct after the thank-you message.
	 */
	public static final String BUY_URL = "http://www.acmeapps.example/html/product_catalog.html";

	private static final String MESSAGE_TRIAL =
			"We appreciate your trust in downloading our product and hope you enjoy your trial version of our\n" +
			"software application.  Please view the program help and visit us online for our product catalog.\n\nAfter the trial period you must buy it or remove it from your computer.\n\n" +
			"If you have paid for the product and received an activation number from ACMEAPPS.EXAMPLE, please\n" +
			"enter your name and activation number here EXACTLY as they appear in the instructions.";

	private static final String FILE_DIR = "config";
	public static final String FILE_ACTIVATE_EXTENSION = ".key";

	/**
	 * Relative to the working directory, so the key file lands in a config folder under wherever
	 * the program was launched, for example ./config/activate.key.
	 */
	public static final String FILE_ACTIVATE_DIR = "." + File.separator + FILE_DIR + File.separator;
	private static final String FILE_KEY = FILE_ACTIVATE_DIR+"activate"+FILE_ACTIVATE_EXTENSION;

	public static final String TRIALPAY_URL = "http://www.trialpay.com/stores/acmeapps/visualizer";

	/**
	 * Canonical path of the file whose modification time dates the trial; it is static, so the
	 * last constructed dialog decides its value.
	 */
	private static String filename = null;
	/**
	 * Seconds before No Thanks and Try become enabled in the normal (not activate-only) mode.
	 */
	private static int buttonDelay = 6;

	//current activation info
	private static String activateUserID = null;
	private static String activateEmail = null;
	private static String activateKey = null;
	/**
	 * Starts true when the live property is set (see the static block), and is otherwise set by
	 * activateProduct results or a successful Activate click.
	 */
	private static boolean isActivate = false;

	private JFrame parent = null;

	private JButton noThanksButton = null;
	private JButton tryButton = null;
	private JButton buyButton = null;
	private JButton activateButton = null;
	private JButton trialPayButton = null;
	private JButton pasteFromClipboardButton = null;
	private JButton tickButton= null;

	private JTextField activateUserIDTextField = null;
	private JTextField activateEmailTextField = null;
	private JTextField activateKeyTextField = null;

	private JCheckBox newsletterRequestedCheckbox = null;

	private String applicationTitle = null;

	private TrialClock trialClock = null;

	/**
	 * Starts true, so closing the window without pressing a button counts as declining, which
	 * trial() turns into System.exit.
	 */
	private boolean isNoThanks = true;
	private boolean isTry = false;
	private boolean isBuy = false;
	/**
	 * When true, the No Thanks and countdown buttons are not created and Try is enabled at once.
	 */
	private boolean activateOnly = false;
	/**
	 * Set by the clock thread through trialExpired and read by the delay thread to choose which
	 * buttons to enable.
	 */
	private boolean trialExpired = false;
	private boolean newsletterRequested = false;


	static
	{
        // With no live property the run is marked as a trial through the "trial" property, which
        // isTrial reads; with it, the product counts as activated from class load onward.
        if( System.getProperty("live") == null )System.setProperty("trial","true");
        else                                    isActivate = true;
    }

	//==========================================================================================
	//CONSTRUCTOR/CLASS INIT
	//==========================================================================================
	public TrialDialog()
	{
	}
	//==========================================================================================
	public TrialDialog(JFrame parent, String title, String applicationTitle, String message, String filename, ImageIcon icon, boolean activateOnly)
	{
		// Modal, so the show() call at the end of the constructor blocks the caller until the
		// dialog is disposed.
		super(parent,true);
		this.activateOnly = activateOnly;
		this.setTitle(title);

		this.parent = parent;
		this.applicationTitle = applicationTitle;
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// On an IOException the static filename keeps its previous value.
		try{ TrialDialog.filename = new File(filename).getCanonicalPath(); }catch(IOException ioe){}

		//==========================================================================================
		//INIT DIALOG
		//==========================================================================================
		JPanel panelMain = new JPanel(new BorderLayout());
		panelMain.setBorder(Borders.emptyBigPaddedBorder);
		getContentPane().add(panelMain);

		JPanel panelLeft = new JPanel(new BorderLayout());
	    JTextArea textArea = new JTextArea(message, 8, 60);
	    textArea.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    textArea.setBackground(getBackground());
	    textArea.setEditable(false);
		textArea.setLineWrap(true);

	    JScrollPane scrollPane = new JScrollPane(
	    										 textArea,
	    										 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	    										 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
	    										);
	    scrollPane.setBorder(Borders.emptyBorder);
	    panelLeft.add(scrollPane,BorderLayout.CENTER);

	    //bottom left (actvating stuff)
	    JPanel panelLeftSouth = new JPanel(new BorderLayout());

		JPanel formPanel = new JPanel( new GridLayout(2,1) );
		JPanel namePanel = new JPanel( new FlowLayout() );
			namePanel.add( new JLabel("*Name:") );
			activateUserIDTextField = new JTextField("",30);
			namePanel.add(activateUserIDTextField);

			JLabel emailLabel = new JLabel("*Email:");
			emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			namePanel.add(emailLabel);
			activateEmailTextField = new JTextField("",30);
			namePanel.add(activateEmailTextField);
		formPanel.add(namePanel);

		JPanel keyPanel = new JPanel( new FlowLayout() );
			keyPanel.add( new JLabel("*Activation #") );
			activateKeyTextField = new JTextField("",50);
			keyPanel.add(activateKeyTextField);
			pasteFromClipboardButton = new JButton("Paste from clipboard");
			pasteFromClipboardButton.addActionListener(this);
			keyPanel.add(pasteFromClipboardButton);
		formPanel.add(keyPanel);
		panelLeftSouth.add(formPanel,BorderLayout.NORTH);

		JPanel panelLeftSouthSouth = new JPanel(new FlowLayout());
			panelLeftSouthSouth.setBackground(Color.black);
			panelLeftSouthSouth.setForeground(Color.yellow);
			newsletterRequestedCheckbox = new JCheckBox("I want to receive the Visualizer for iTunes newsletter");
			newsletterRequestedCheckbox.setBackground(Color.black);
			newsletterRequestedCheckbox.setForeground(Color.yellow);
			panelLeftSouthSouth.add(newsletterRequestedCheckbox);
			newsletterRequestedCheckbox.addActionListener(this);
		panelLeftSouth.setBackground(Color.black);
		panelLeftSouth.setForeground(Color.yellow);

		// The clock starts its thread here even when allowTrial keeps it off the panel.
		trialClock = new TrialClock(parent,this,TrialDialog.filename);
		// The cast requires the parent frame to be a MyReports; any other frame throws a
		// ClassCastException out of the constructor, which trial() swallows.
		MyReports mr = (MyReports)parent;
		if( MyReports.allowTrial )
		{
			panelLeftSouth.add(trialClock,BorderLayout.WEST);
		}
		JLabel warning = new JLabel(WARNING);
		warning.setBackground(Color.black);
		warning.setForeground(Color.white);
		warning.setHorizontalAlignment(SwingConstants.CENTER);
		panelLeftSouth.add(warning,BorderLayout.SOUTH);

		panelLeft.add(panelLeftSouth,BorderLayout.SOUTH);

		panelMain.add(panelLeft,BorderLayout.SOUTH);

		ImagePanel2 imagePanel2 = new ImagePanel2(parent,icon);
		imagePanel2.setBorder(Borders.emptyBorder);
		panelMain.add(imagePanel2,BorderLayout.CENTER);


		//==========================================================================================
		//INIT BUTTON PANEL
		//==========================================================================================
		ButtonPanel buttonPanel = null;
		// Ten grid rows, of which six are filled normally and four in activate-only mode.
		JPanel panel = new JPanel( new GridLayout(10,1) );
		if( !activateOnly )
		{
			buttonPanel = new ButtonPanel();
				noThanksButton = buttonPanel.add("No Thanks",'N',"Click to say no thanks.",this);
				// Stays disabled until ButtonsEnabledDelayThread enables it.
				noThanksButton.setEnabled(false);

			panel.add(buttonPanel);

			buttonPanel = new ButtonPanel();
	            tryButton = buttonPanel.add("Try",'T',"Click to try this product.",this);
	            tryButton.setEnabled(false);

			panel.add(buttonPanel);

			//trialpay
			buttonPanel = new ButtonPanel();
	            trialPayButton = buttonPanel.add("Get for FREE!",'F',"Click to get the product for FREE!",this);

			panel.add(buttonPanel);

			buttonPanel = new ButtonPanel();
	            buyButton = buttonPanel.add("Buy",'B',"Click to buy this product.",this);

			panel.add(buttonPanel);
		}
		else
		{
			buttonPanel = new ButtonPanel();
	            tryButton = buttonPanel.add("Try",'T',"Click to try this product.",this);
	            tryButton.setEnabled(true);

			panel.add(buttonPanel);

			//trialpay
			buttonPanel = new ButtonPanel();
	            trialPayButton = buttonPanel.add("Get for FREE!",'F',"Click to get the product for FREE!",this);

			panel.add(buttonPanel);

			buttonPanel = new ButtonPanel();
	            buyButton = buttonPanel.add("Buy",'B',"Click to buy this product.",this);

			panel.add(buttonPanel);
		}

		buttonPanel = new ButtonPanel();
            activateButton = buttonPanel.add("Activate",'A',"Click to activate this product.",this);
		panel.add(buttonPanel);

		if( !activateOnly )
		{
			buttonPanel = new ButtonPanel();
				// A button with an empty label used only as the countdown display that
				// ButtonsEnabledDelayThread writes each second.
				tickButton = buttonPanel.add("",'T',"",this);
				tickButton.setBorder(Borders.emptyBorder);
				tickButton.setFocusable(true);

			panel.add(buttonPanel);
		}
		panelMain.add(panel,BorderLayout.EAST);

		//==========================================================================================
		//CHECK FOR ACTIVATION KEY ON USER SYSTEM
		//==========================================================================================
		activateKey = loadKeyFromDisk();

		if( activateKey != null )
		{
			isActivate = activateProduct(applicationTitle,null,null,activateKey);
			if( isActivate ) this.isNoThanks = false;
		}

		// Once a stored key validates, or when the run was never marked as a trial, the dialog is
		// disposed unseen and construction ends here.
		if( !isTrial() )
		{
			this.dispose();
			return;
		}

		//==========================================================================================
		//INIT GUI VISIBILITY
		//==========================================================================================
		this.pack();

		// Shrinks the packed size by 40 pixels in each direction before centering over the parent.
		Dimension d = this.getSize();
		d.width-=40;
		d.height-=40;
        this.setSize(d);
        Tools.centerDialog(parent,this);

		// In activate-only mode no countdown runs, so Activate is enabled directly.
		if( !activateOnly )
			new ButtonsEnabledDelayThread(buttonDelay).start();
		else
			activateButton.setEnabled(true);

		activateUserIDTextField.requestFocus();
        this.show();
	}

	//==========================================================================================
	//STATIC
	//==========================================================================================
	static public TrialDialog trial(JFrame frame, String applicationTitle, String fullPathFilename, ImageIcon icon, boolean b)
	{
		// Any exception during construction is swallowed, and null is returned.
		TrialDialog td = null;
		try
		{
			td = new TrialDialog(
							   frame,
							   "Trial for "+applicationTitle,
							   applicationTitle,
							   MESSAGE_TRIAL,
							   fullPathFilename,
							   icon,
							   b
							   );
			// Reached only after the modal dialog closes; the JVM ends with code -1 when the user
			// declined or closed the window without choosing.
			if( td.isNoThanks() ) System.exit(-1);
		}
		catch(Exception e){}
		return td;
	}

	//==========================================================================================
	public void trialExpired(TrialDialog td)
	{
		// Only records the flag; the delay thread reacts to it when its countdown loop ends.
		trialExpired = true;
	}
	//==========================================================================================
	public TrialClock getTrialClock()
	{
		return trialClock;
	}

	//==========================================================================================
	//ACCESSORS
	//==========================================================================================
	public boolean isNoThanks()
	{
		return this.isNoThanks;
	}
	//==========================================================================================
	public boolean isTry()
	{
		return this.isTry;
	}
	//==========================================================================================
	public boolean isBuy()
	{
		return this.isBuy;
	}

	//==========================================================================================
	//STATIC
	//==========================================================================================
	public static void checkActivation()
	{
	    // A static recheck from the saved key that needs no dialog; it validates against a fixed
	    // title instead of a parameter.
	    try
	    {
            activateKey = loadKeyFromDisk();
            if( activateKey != null )
            {
                isActivate = activateProduct("Visualizer for iTunes",null,null,activateKey);
            }
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	//==========================================================================================
	public static boolean isActivated()
	{
	    return isActivate;
	}

	//==========================================================================================
	//STATIC
	//==========================================================================================
	public static String getActivateUserID()
	{
		return activateUserID;
	}
	//==========================================================================================
	public static void setActivateUserID(String s)
	{
		TrialDialog.activateUserID = s;
	}
	//==========================================================================================
	public static String getActivateKey()
	{
		return activateKey;
	}

	//==========================================================================================
	//PUBLIC ACTION METHODS
	//==========================================================================================
	public void noThanksProduct(String productTitle)
	{
		Tools.displayMessage(parent,"Thanks for looking at "+productTitle);
	}
	//==========================================================================================
	public void buyProduct(String productTitle)
	{
		Tools.displayMessage(parent,"Thanks for being interested in buying "+productTitle+".  Sending you to our web site...");
		WebSiteDialog.showWebSiteUsingIE(BUY_URL);
	}
	//==========================================================================================
	public void tryProduct(String productTitle)
	{
		Tools.displayMessage(parent,"Thanks for choosing to try "+productTitle);
	}

	//==========================================================================================
	//ACTIVATION METHODS
	//==========================================================================================
	public static boolean activateProduct(
										  String applicationTitle,
										  String activateUserID,
										  String email,
										  String activateKey
										  )
	{
		// The key is accepted when Tools.b64Decode of it equals applicationTitle, ignoring case;
		// on success the trial property is set to false and the key is written to disk.
		boolean b = false;

		try
		{
			String s = Tools.b64Decode( activateKey );
			Tools.b64Encode( applicationTitle );

			if( s.equalsIgnoreCase(applicationTitle) )
			{
				//if we get a good activation key, save it to the config dir
				System.setProperty("trial","false");
				// saveKeyToDisk also writes the static activateUserID, so that field should be set
				// before this call.
				saveKeyToDisk(activateKey);

		        // An email goes out only for an interactive activation, where the email is passed
		        // in; sending failures are ignored.
		        if ( email != null )
				{
				    try{ Emailer.sendRegistrationEmail(activateUserID,email,applicationTitle); } catch(Exception e){}
				}
				b = true;
			}
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}
		return b;
	}//activateProduct
	//==========================================================================================
	public static boolean isTrial()
	{
		// True only when the property "trial" equals "true", ignoring case; an absent property or
		// any other value gives false.
		boolean b = false;
		String trial = System.getProperty("trial");
		if( trial != null && "TRUE".equalsIgnoreCase(trial) )
		{
			b = true;
		}
		return b;
	}

	//==========================================================================================
	//ACTION LISTENER FUNCTIONALITY
	//==========================================================================================
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();

		if ( o==this.noThanksButton )
		{
			isNoThanks = true;
			noThanksProduct(applicationTitle);
			this.dispose();
		}

		else if( o==trialPayButton )
		{
            ((MyReports)parent).showTrialPay();
		}

		else if ( o==tryButton )
		{
		    try
		    {

				String userID = activateUserIDTextField.getText();
				String email = activateEmailTextField.getText();

				// With an email, the address must be valid before the trying email is sent;
				// without one, the local host address and MyReports.userName identify the tester
				// instead.
				if ( email.trim().length() > 0 )
				{
			        if ( !Emailer.isValidEmailAddress(email) )
			        {
                        Tools.displayErrorMessage( parent, "Please enter your email address." );
                        activateEmailTextField.requestFocus();
                        return;
			        }
		            // A blank name is sent as "?".
		            if ( userID.trim().length() == 0 ) userID = "?";
		            Emailer.sendTryingEmail(userID,email,applicationTitle);
				}
				else
				{
				    Emailer.sendTryingEmail(InetAddress.getLocalHost().getHostAddress() + " ["+MyReports.userName+"]","?",applicationTitle);
				}
		    }
		    catch(Exception e2){e2.printStackTrace();}
			// Reached even when sending failed, because the catch only prints; the only early exit
			// is an invalid email.
			isNoThanks = false;
			isTry = true;
			tryProduct(applicationTitle);
			this.dispose();
		}

		else if ( o==buyButton )
		{
			isNoThanks = false;
			isBuy = true;
			buyProduct(applicationTitle);
			this.dispose();
			activateButton.setEnabled(true);
		}

		else if ( o==activateButton )
		{
			// Kept in the static field because saveKeyToDisk writes it alongside the key.
			activateUserID = activateUserIDTextField.getText().trim();
            if ( activateUserID.length() == 0 )
            {
                Tools.displayErrorMessage( parent, "Please enter a your name..." );
                activateUserIDTextField.requestFocus();
                return;
            }

			activateEmail = activateEmailTextField.getText().trim();
            if ( activateEmail.length() == 0 || !Emailer.isValidEmailAddress(activateEmail) )
            {
                Tools.displayErrorMessage( parent, "Please enter your email address..." );
                activateEmailTextField.requestFocus();
                return;
            }

			activateKey = activateKeyTextField.getText().trim();
			if ( activateKey.length() == 0 )
			{
			    Tools.displayErrorMessage( parent, "Please enter your activation key or paste it from the clipboard..." );
				activateKeyTextField.requestFocus();
		        return;
			}

			//activate the product's full working version
            if( activateProduct( applicationTitle, activateUserID, activateEmail, activateKey ) )
            {
                //if trial then remove
                ((MyReports)parent).removeTrial();
                // removeTrial on the parent has already run when this message appears.
                Tools.displayMessage(parent,"Thanks for buying and activating "+applicationTitle);

                isNoThanks = false;
                isActivate = true;
                // Disposing returns control to trial(), which now sees isNoThanks as false.
                this.dispose();
            }
			else
			{
				Tools.displayErrorMessage( parent, "Your activation key is incorrect.  Please reenter..." );
				activateKeyTextField.requestFocus();
			}
		}

		else if( o == pasteFromClipboardButton )
		{
			// The clipboard text replaces the whole key field.
			String keyFromClipboard = ClipboardTools.getClipboardContents();
			activateKeyTextField.setText(keyFromClipboard);
		}
	}//actionPerformed


    //==========================================================================================
    //PUT ACTIVATION STUFF INTO FILESYSTEM
    //==========================================================================================
    public static boolean saveKeyToDisk(String activateKey)
    {
		// Writes two lines, the user ID and then the key, which loadKeyFromDisk reads back in that
		// order; any exception, such as a missing config folder or a null activateUserID, makes it
		// return false.
		boolean b = false;

		try
		{
			File file = new File(FILE_KEY);

			FileOutputStream fos = new FileOutputStream(file);

			fos.write( activateUserID.getBytes() );
			fos.write( "\n".getBytes() );
			fos.write( activateKey.getBytes() );
			fos.write( "\n".getBytes() );

			fos.close();

			b = true;
		}
		catch(Exception e)
		{
		}
		return b;
	}//saveKey
	//==========================================================================================
	public static String loadKeyFromDisk()
	{
		// Reads at most 30000 bytes in one read, decodes them with the platform charset, splits on
		// newlines and sets activateUserID from the first line; a missing file gives null.
		String s = null;
		try
		{
			File file = new File(FILE_KEY);
			FileInputStream fis = new FileInputStream(file);

			byte[] bytes = new byte[30000];
			fis.read(bytes);

			fis.close();

			// The unused buffer bytes become zero characters after the last newline; trim empties
			// that token, so getStringList drops it.
			String buf =new String(bytes);
			String strs[] = getStringList(buf,"\n");

			activateUserID = strs[0];
			// With only one line, strs[1] throws and the catch returns null, although
			// activateUserID has already been set from the first line.
			s = strs[1];
		}
		catch(Exception e)
		{
			s = null;
		}
		return s;
	}

	//==========================================================================================
	public static String[] getStringList(String s, String tokens)
	{
		// Splits on any of the delimiter characters, trims each token and drops empty ones, so
		// "a\n \nb" gives [a, b]; it returns null if tokenizing throws, as it does for null input.
		String[] strs = null;
		ArrayList al = new ArrayList();
		try
		{
			StringTokenizer st = new StringTokenizer(s,tokens);
			String token = null;
			while( st.hasMoreTokens() )
			{
				token = st.nextToken().trim();
				if( token.length()==0 ) continue;
				al.add(token);
			}
			strs = (String[])al.toArray(new String[0]);
		}
		catch(Exception e)
		{
		}
		return strs;
	}//getStringList


	//==========================================================================================
	private boolean validateKey()
	{
		// Rechecks the static key and user fields and enables the key field only when they
		// validate.
		boolean b = false;
		try
		{
			activateKeyTextField.getText();
			b = activateProduct(applicationTitle, activateUserID, activateEmail, activateKey);
		}
		catch(Exception e)
		{
		}
		activateKeyTextField.setEnabled(b);
		return b;
	}


	//==========================================================================================
	//BACKGROUND THREAD TO KEEP TRACK OF DELAY TIME BEFORE ENABLING BUTTONS
	//==========================================================================================
	class ButtonsEnabledDelayThread extends Thread
	{
		/**
		 * Remaining seconds, decremented in the loop condition.
		 */
		private int seconds = 0;
		public ButtonsEnabledDelayThread(int seconds)
		{
			this.seconds = seconds;
		}
		//==========================================================================================
    	public void run()
    	{
			StringBuffer sb = new StringBuffer();
			// Post-decrement: starting at 6, the body runs six times and sees the values 5 down to
			// 0; expiry stops the countdown early.
			while( !trialExpired && this.seconds-- > 0 )
			{
				try
				{
					Thread.sleep(1000);
					sb.setLength(0);
					// At 0 the text is cleared, leaving the countdown button blank.
					if(this.seconds>0)
					{
						sb.append("(");
						sb.append(this.seconds);
						sb.append(" second");
						if(this.seconds>1) sb.append("s");
						sb.append(")");
					}
					tickButton.setText( sb.toString() );
				}
				catch(InterruptedException ie)
				{
				}
			}

			// On expiry, declining becomes the default, the key field shows the expiry notice, and
			// Try stays disabled while No Thanks is enabled.
			if( trialExpired )
			{
                isNoThanks = true;

		        activateKeyTextField.setText( "TRIAL EXPIRED!" );
                if( !activateOnly )
                {
		            noThanksButton.setEnabled(true);
		            tryButton.setEnabled(false);
	            }
			}
			else if( !activateOnly )
			{
			    noThanksButton.setEnabled(true);
				tryButton.setEnabled(true);
			}
			// Buy and Activate are enabled in every branch.
			buyButton.setEnabled(true);
			activateButton.setEnabled(true);
    	}
	}
}
