import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * My Reports email dialog.
 */
public class EmailDialog extends JDialog implements ActionListener
{
  // constants
  private static final int IMAGE_PAD = (160);
  private static int imageWidthMax = 600;
  private static int imageHeightMax = 600;
  
  private static final String[] DEFAULT_QUANTITIES = {"1" };

  // variables
  private MyReports myReports = null;
  private Emailable mailer = null;
  private String userId = null;
  private JTextField fromEmailField = null;
  private JTextField emailField = null;
  private JTextArea emailMessageTextArea = null;
  private JLabel emailMessageHtmlLabel = null;
  private JProgressBar progressBar = null;
  private JButton emailButton = null;
  private JButton previewButton = null;
  private JButton closeButton = null;
  private String title = null;
  private String emailTitle = null;
  private boolean html = false;

  /**
   * Creates an empty instance of the My Reports Email Dialog.
   */
  public EmailDialog() { }

  /**
   * Creates an instance of the My Reports Email Dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable item.
   * @param title window title.
   * @param emailTitle emailed message title.
   */
  public EmailDialog(MyReports myReports, Emailable mailer, String title, String emailTitle)
  {
    this(myReports, mailer, title, emailTitle, null);
  }

  /**
   * Creates an instance of the My Reports Email Dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable item.
   * @param title window title.
   * @param emailTitle emailed message title.
   * @param emailMessage message text to email.
   */
  public EmailDialog(MyReports myReports, Emailable mailer, String title,
      String emailTitle, String emailMessage)
  {
    this(myReports, mailer, title, emailTitle, emailMessage, false, false);
  }

  /**
   * Creates an instance of the My Reports Email Dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable item.
   * @param title window title.
   * @param emailTitle emailed message title.
   * @param emailMessage message text to email.
   * @param html true if using html sytle coding, false if plain text.
   * @param modal true stops users from interfacing with other windows until
   *    dialog is closed.
   */
  public EmailDialog(MyReports myReports, Emailable mailer, String title, String emailTitle,
      String emailMessage, boolean html, boolean modal)
  {
    super(myReports, modal);
    setTitle(title);
    this.myReports = myReports;
    this.mailer = mailer;
    this.emailTitle = emailTitle;
    this.html = html;
    setResizable(true);

    // setup JPanel & add to dialog
    JPanel myPanel = new JPanel(new BorderLayout());
    myPanel.setBorder(Borders.emptyBorder);
    getContentPane().add(myPanel);

    // setup panels
    JPanel centerPanel = new JPanel(new BorderLayout());
    // north panel
    myPanel.add(new JPanel(), BorderLayout.NORTH);
    JPanel northPanel = new JPanel(new FlowLayout());
    northPanel.setBorder(Borders.emptyPaddedBorder);
    JLabel fromLabel = new JLabel("<html>&nbsp;From:</html>");
    fromLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    northPanel.add(fromLabel);
    fromEmailField = new JTextField("", 20);
    // Pressing Enter in either address field takes the same send path as the Email button.
    fromEmailField.addActionListener(this);
    northPanel.add(fromEmailField);
    JLabel toLabel = new JLabel("<html>&nbsp;To:</html>");
    toLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    northPanel.add(toLabel);
    emailField = new JTextField("", 20);
    northPanel.add(emailField);
    emailField.addActionListener(this);
    centerPanel.add(northPanel, BorderLayout.NORTH);

    // center panel
    JPanel squeezePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // The message area is built only for a non-null message. Without one, the send passes a null
    // message and the Emailable composes the body itself.
    if (emailMessage != null)
    {
      northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      JLabel emailMessageLabel = new JLabel("<html>&nbsp;Message:</html>");
      emailMessageLabel.setHorizontalAlignment(SwingConstants.LEFT);
      emailMessageLabel.setVerticalAlignment(SwingConstants.TOP);
      squeezePanel.add(emailMessageLabel);
      // if not html, use text area
      if (html == false)
      {
        // Plain text messages are editable, 10 rows by 40 columns, and wrap at line ends.
        emailMessageTextArea = new JTextArea(emailMessage, 10, 40);
        emailMessageTextArea.setLineWrap(true);
        squeezePanel.add(new JScrollPane(emailMessageTextArea,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
        centerPanel.add(squeezePanel, BorderLayout.CENTER);
      }
      // otherwise, use JLabel with html
      else
      {
        JPanel messagePanel = new JPanel(new BorderLayout());
        messagePanel.setBorder(Borders.loweredBorder);
        // HTML messages are shown read-only in a label, and the label's text is what gets sent.
        emailMessageHtmlLabel = new JLabel(emailMessage);
        emailMessageHtmlLabel.setHorizontalAlignment(SwingConstants.LEFT);
        emailMessageHtmlLabel.setVerticalAlignment(SwingConstants.TOP);
        messagePanel.add(emailMessageHtmlLabel, BorderLayout.CENTER);
        squeezePanel.add(messagePanel);
        centerPanel.add(squeezePanel, BorderLayout.CENTER);
      }
    }
    myPanel.add(centerPanel, BorderLayout.CENTER);

    // add email & close buttons
    ButtonPanel buttonPanel = new ButtonPanel();
    emailButton = buttonPanel.add("Email", 'E', "Click to email information.", this);
    closeButton = buttonPanel.add("Close", 'C', "Click to close this window.", this);

    JPanel southMasterPanel = new JPanel(new BorderLayout());
    progressBar = new JProgressBar(0, 100);
    progressBar.setVisible(false);
    // The bar stays indeterminate, so the values set later never show as a fill level.
    progressBar.setIndeterminate(true);
    southMasterPanel.add(new JPanel(), BorderLayout.CENTER);
    southMasterPanel.add(progressBar, BorderLayout.SOUTH);
    JPanel bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.add(buttonPanel, BorderLayout.CENTER);
    bottomPanel.add(southMasterPanel, BorderLayout.SOUTH);
    myPanel.add(bottomPanel, BorderLayout.SOUTH);
    pack();
    Dimension size = getSize();
    // Multiplying an int by a double truncates the result, e.g. 500x300 becomes 600x360.
    size.height *= 1.2;
    size.width *= 1.2;
    setSize(size);
    Tools.centerDialog(myReports, this);
    fromEmailField.requestFocus();
    // When the dialog is modal, show blocks here, so the constructor and the static helpers return
    // only after the dialog closes. Otherwise they return at once.
    show();
  }

  /**
   * Static public method to "pop-up" this dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable object to send emails from.
   * @param title window title.
   * @param emailTitle emailed message title.
   * @return boolean true if the dialog was shown, false otherwise.
   */
  public static boolean emailInfo(MyReports myReports, Emailable mailer,
      String title, String emailTitle)
  {
    boolean success = false;
    try
    {
      new EmailDialog(myReports, mailer, title, emailTitle);
      // True means only that construction did not throw, not that an email was sent.
      success = true;
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Static public method to "pop-up" this dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable object to send emails from.
   * @param title window title.
   * @param emailTitle emailed message title.
   * @param emailMessage message text to email.
   * @return boolean true if the dialog was shown, false otherwise.
   */
  public static boolean emailMessage(MyReports myReports, Emailable mailer,
      String title, String emailTitle, String emailMessage)
  {
    boolean success = false;
    try
    {
      new EmailDialog(myReports, mailer, title, emailTitle, emailMessage);
      success = true;
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Static public method to "pop-up" this dialog as a modal dialog.
   * @param myReports parent My Reports.
   * @param mailer emailable object to send emails from.
   * @param title window title.
   * @param emailTitle emailed message title.
   * @param emailMessage html formatted email message.
   * @return boolean true if the dialog was shown, false otherwise.
   */
  public static boolean emailHtmlMessage(MyReports myReports, Emailable mailer,
      String title, String emailTitle, String emailMessage)
  {
    boolean success = false;
    try
    {
      new EmailDialog(myReports, mailer, title, emailTitle, emailMessage, true, true);
      success = true;
    }
    catch (Exception e) { }
    return success;
  }


  /**
   * Sets progress bar for the dialog
   * @param progress progress in percentage.
   */
  public void setProgress(int progress)
  {
    // The bar is visible only for values 1 to 99. At 100 or above, the calling thread first pauses
    // 500 ms, then the bar is hidden.
    progressBar.setIndeterminate(true);
    progressBar.setValue(progress);
    if (progress >= 100)
    {
      try { Thread.sleep(500); }
      catch (InterruptedException e) { }
    }
    if ((progress > 0) && (progress < 100))
    {
      progressBar.setVisible(true);
    }
    else
    {
      progressBar.setVisible(false);
    }
  }

  /**
   * Implements actionlistener.
   * @param event action event.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object object = event.getSource();
    if (object == emailButton || object == fromEmailField || object == emailField)
    {
      // The checks run in this order: From blank, To blank, From format, To format, then message.
      // The first failure focuses its field and stops the send. The checks use trimmed text, but
      // the untrimmed text is what gets sent.
      String emailFromAddr = fromEmailField.getText();
      String emailToAddr = emailField.getText();
      String message = null;

      // validate fields
      // from address blank
      if (emailFromAddr.trim().length() == 0)
      {
        Tools.displayErrorMessage(myReports, "Please enter From: email address.");
        fromEmailField.requestFocus();
        return;
      }
      // to address blank
      if (emailToAddr.trim().length() == 0)
      {
        Tools.displayErrorMessage(myReports, "Please enter To: email address..");
        emailField.requestFocus();
        return;
      }
      // email address not properly formatted
      if (Emailer.isValidEmailAddress(emailFromAddr.trim()) == false)
      {
        Tools.displayErrorMessage(myReports, "Please enter a valid From: email address.  e.g. me@you.com");
        fromEmailField.requestFocus();
        return;
      }
      if (Emailer.isValidEmailAddress(emailToAddr.trim()) == false)
      {
        Tools.displayErrorMessage(myReports, "Please enter a valid To: email address.  e.g. me@you.com");
        emailField.requestFocus();
        return;
      }
      // message not entered
      if (emailMessageTextArea != null)
      {
        // A plain text message must not be blank. An HTML message is sent without this check.
        message = emailMessageTextArea.getText();
        if (message.trim().length() == 0)
        {
          Tools.displayErrorMessage(myReports, "Please enter an email message.");
          emailMessageTextArea.requestFocus();
          return;
        }
      }
      else if (emailMessageHtmlLabel != null)
      {
        message = emailMessageHtmlLabel.getText();
      }
      
      // email
      emailOnThread(mailer, emailFromAddr, emailToAddr, emailTitle, message, html);
    }
    else if (object == closeButton) dispose();
  }
  
  /**
   * Sends the email on a separate thread.
   * @param mailer Emailable emailer object to distribute email messages.
   * @param emailFromAddr sender email address.
   * @param emailToAddr recipient email address.
   * @param emailTitle emailed message title.
   * @param emailMessage body of message to send.
   * @param html true to format as html.
   * @return true if the thread was started successfully.
   */
  protected boolean emailOnThread(Emailable mailer,
      String emailFromAddr, String emailToAddr, String emailTitle,
      String emailMessage, boolean html)
  {
    boolean success = false;
    // Each accepted click starts its own sending thread.
    try { (new EmailOnThread(mailer, emailFromAddr, emailToAddr, emailTitle,
        emailMessage, html)).start(); success = true; }
    catch (Exception e) { }
    return success;
  }

  /**
   * Inner class to support sending mail on a separate thread.
   */
  class EmailOnThread extends Thread
  {
    private Emailable mailer = null;
    private String fromEmailAddress = null;
    private String toEmailAddress = null;
    private String emailTitle = null;
    private String emailMessage = null;
    private boolean html = false;

    public EmailOnThread(Emailable mailer, String fromEmailAddress,
        String toEmailAddress, String emailTitle, String emailMessage, boolean html)
    {
      this.mailer = mailer;
      this.fromEmailAddress = fromEmailAddress;
      this.toEmailAddress = toEmailAddress;
      this.emailTitle = emailTitle;
      this.emailMessage = emailMessage;
      this.html = html;
    }

    public void run()
    {
      try
      {
        // A value of 1 makes the bar visible while sending.
        setProgress(1);
        boolean success = false;
        // A plain message goes through myReports, and a send without a message goes through the
        // Emailable.
        if (html == false)
        {
          // plain text email
          if (emailMessage != null)
            success = myReports.email(
              fromEmailAddress, toEmailAddress, emailTitle, emailMessage);
          else
            success = mailer.email(fromEmailAddress, toEmailAddress, emailTitle);
        }
        else
        {
          // replace newline with break character
          emailMessage = Template.getFromTemplate(emailMessage, "\n", "<br>");
          // Newlines were converted to <br> above, so the HTML body keeps its line breaks.
          success = myReports.emailHtmlInfo(fromEmailAddress, toEmailAddress, emailTitle,
            emailMessage);
        }
        // On success the dialog closes. On failure it is shown again and the bar is hidden before
        // the error appears.
        if (success == true) dispose();
        else
        {
          System.out.println("error sending email to " + toEmailAddress);
          setVisible(true);
          setProgress(100);
          Tools.displayErrorMessage(myReports, "Error sending email to: "
              + toEmailAddress);
        }
      }
      catch (Exception e)
      {
        Tools.displayErrorMessage(myReports, "Error sending email to: " + toEmailAddress);
      }
      // This runs after every path, including an exception, so the bar is always hidden at the end.
      setProgress(100);
    }
  }

}
