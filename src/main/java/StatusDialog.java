/*
 * Builds and immediately shows a status window owned by a MyReports instance. It has a bold main
 * message, two plain lines above and below it, and a progress bar that starts indeterminate. The
 * static showStatusDialog methods always create a non-modal dialog and return null instead of
 * throwing if construction fails. Callers then update the window through setProgress and the
 * message setters while their work runs.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
* Shows a status message dialog with additional labels and a progress bar.
*/
public class StatusDialog extends JDialog {

  private static final int PROGRESS_UPDATE_DELAY = 500;
  private static final int IMAGE_PAD = 160;
  private static int imageWidthMax = 600;
  private static int imageHeightMax = 600;
  private static final String[] DEFAULT_QUANTITIES = {"1"};
  private MyReports myReports = null;
  private JProgressBar progressBar = null;
  private  JLabel messageLabel = null;
  private  JLabel messageLabelAdditional = null;
  private  JLabel messageLabelAdditional2 = null;

  /**
   * Creates an empty dialog  
   */
  public StatusDialog() {
    super();
  }
  
  /**
   * Constructor.
   */
  public StatusDialog(MyReports aReports, String title, String message, boolean modal, boolean compact) {
    // -1 is the sentinel for no vertical offset.
    this(aReports, title, message, modal, compact, -1);
  }

  /**
   * Constructor.
   */
  public StatusDialog(MyReports aReports, String title, String message, boolean modal, boolean compact, int messageOffset) {
    super(aReports, modal);
    setTitle(title);
    setResizable(true);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    myReports = aReports;
    setFont(new Font("MS Sans Serif",Font.BOLD, 14));
    
    Container container = new JPanel(new BorderLayout());
    setContentPane(container);


    JPanel panelLabels = new JPanel(new BorderLayout());
    // The message is embedded in HTML, so any markup it contains is rendered rather than shown
    // literally.
    messageLabel =  new JLabel("<html><b>" + message + "</b></html>");
    messageLabel.setHorizontalAlignment(JLabel.CENTER);
    panelLabels.add(messageLabel, BorderLayout.CENTER);
    messageLabelAdditional =  new JLabel("");
    messageLabelAdditional.setHorizontalAlignment(JLabel.CENTER);
    // The main message sits in the center, the first additional line above it and the second below
    // it; both additional lines start empty.
    panelLabels.add(messageLabelAdditional, BorderLayout.NORTH);
    messageLabelAdditional2 =  new JLabel("");
    messageLabelAdditional2.setHorizontalAlignment(JLabel.CENTER);
    panelLabels.add(messageLabelAdditional2, BorderLayout.SOUTH);
    container.add(panelLabels, BorderLayout.CENTER);

    progressBar = new JProgressBar(0, 100);
    progressBar.setVisible(true);
    // Stays indeterminate until the first setProgress call supplies a value.
    progressBar.setIndeterminate(true);
    container.add(progressBar, BorderLayout.SOUTH);

    // Packs, then overrides the packed size with a fixed one: 570 by 20 when compact, 570 by 100
    // otherwise.
    pack();
    int width;
    int height;
    
    if (compact) {
      width = 570;
      height = 20;
    }
    else {
      width = 570;
      height = 100;
    }
    
    setSize(new Dimension(width, height));

    // The position is always computed for the full dialog height
    if (myReports.isVisible()) {
      Dimension dimension = Tools.getScreenSize();
      int x = (dimension.width - width) / 2;    
      // Example: on a 1920 by 1080 screen, x = (1920 - 570) / 2 = 675 and y = (1080 - 100) / 2 -
      // 40 = 450; when the reports window is hidden, y stays 490.
      int y = ((dimension.height - 100) / 2) - 40;    
      // Any value other than -1 moves the dialog up by that many pixels, and a negative value
      // moves it down.
      if (messageOffset != -1) {
        y = y - messageOffset;
      }
      setLocation(new Point(x, y));
    }
    else {
      Dimension dimension = Tools.getScreenSize();
      int x = (dimension.width - width) / 2;    
      int y = (dimension.height - 100) / 2;    
      if (messageOffset != -1) {
        y = y - messageOffset;
      }
      setLocation(new Point(x, y));
    }
      
    // Through the factories the dialog is non-modal, so this returns at once and the caller keeps
    // working while it is visible.
    show();
  }
  
  public static StatusDialog showStatusDialog(MyReports aReports, String title, String message) { 
    return showStatusDialog(aReports, title, message, false, -1);
  }

  public static StatusDialog showStatusDialog(MyReports aReports, String title, String message, int messageOffset) { 
    return showStatusDialog(aReports, title, message, false, messageOffset);
  }

  public static StatusDialog showStatusDialog(MyReports aReports, String title, String message, boolean compact) { 
    return showStatusDialog(aReports, title, message, compact, -1);
  }

  public static StatusDialog showStatusDialog(MyReports aReports, String title, String message, boolean compact, int messageOffset) { 
    StatusDialog statusDialog = null;
    try {
      // Exceptions, including a null aReports reaching isVisible, are swallowed, so callers must
      // check for a null result.
      statusDialog = new StatusDialog(aReports, title, message, false, compact, messageOffset);
    } 
    catch (Exception e) {
      // Do nothing
    }
    return statusDialog;
  }


  /**
   * Sets the value to show in the progress bar.
   * 
   * @param aValue Must be 0 to 100.
   */
  public void setProgress(int aValue) {
    setProgress(aValue, false);
  }


  /**
   * Sets the value to show in the progress bar.
   * 
   * @param aValue Must be 0 to 100.
   */
  public void setProgress(int aValue, boolean indeterminate) {
    // The argument only takes effect while the value is strictly between 0 and 100. At 0, at 100
    // or outside that range, the bar is hidden and forced determinate; for example,
    // setProgress(100, true) hides it.
    progressBar.setIndeterminate(indeterminate);
    
    if ((aValue > 0) && (aValue < 100)) {
      progressBar.setVisible(true);
    }
    else {
      progressBar.setIndeterminate(false);
      progressBar.setVisible(false);
    }
    progressBar.setValue(aValue);
  }
     

  /**
   * Sets the message to show in the dialog.
   * 
   * @param aMessage for the status.
   */
  public void setMessage(String aMessage) {
    messageLabel.setText("<html><b>" + aMessage + "</b></html>");
  }


  /**
   * Sets an additional message.
   * 
   * @param aMessage for the status. 
   */
  public void setAdditionalMessage(String aMessage) {
    // Shown as plain text, unlike the main message, which is wrapped in bold HTML.
    messageLabelAdditional.setText(aMessage);
  }

  /**
   * Sets an additional message 2.
   * 
   * @param aMessage for the status. 
   */
  public void setAdditionalMessage2(String aMessage) {
    messageLabelAdditional2.setText(aMessage);
  }


}
