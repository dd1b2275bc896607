/*
 * Shows a modal splash window with an image, OK and Cancel buttons and a checkbox that turns the
 * splash off for later runs. The choice is kept on disk, where the presence of a flag file means
 * do not show. loadShowFlag only checks that the file can be opened and read. The checkbox
 * listener writes or deletes the file through saveShowFlagToDisk, and the constructor reads it to
 * decide whether to display at all. Because the dialog is modal, the constructor returns only
 * after a button disposes it, and the caller can then ask isExitProgram whether Cancel was
 * pressed.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SplashDialog extends JDialog implements ActionListener {

  /**
   * The path is relative to the process working directory; if the config directory does not exist,
   * writing fails and the splash keeps showing.
   */
  private static final String FILE_SHOWFLAG = "./config/donotshowsplash.cfg";
  private static final int IMAGE_PAD = 100;
  private static boolean debug = false;
  /**
   * Static, so a Cancel on any instance is seen by every instance, and nothing shown here sets it
   * back to false.
   */
  private static boolean exitProgram = false;
  /**
   * Kept for centerDialog and centerFrame, which read its size and location, so it must be
   * non-null whenever the dialog is centered.
   */
  private JFrame parent = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private ImageIcon iconSplash = null;
  
  public SplashDialog(JFrame aParent, String aTitle, ImageIcon aIconSplash)  {
    // The second argument makes the dialog modal, which is what makes show() block below.
    super(aParent, true);
    parent =  aParent;
    setTitle(aTitle);

    Container panel = getContentPane();
    panel.setLayout(new BorderLayout());
 
    ImagePanel imagePanel = new ImagePanel(null, aIconSplash, false);
    
    panel.add(imagePanel, BorderLayout.CENTER);

    JPanel panelSouth  = new JPanel(new BorderLayout());

    ButtonPanel buttonPanel = new ButtonPanel();
    // The returned buttons are stored so actionPerformed can match the event source against them
    // by identity.
    okButton = buttonPanel.add("OK", 'O', "Click to continue", this);
    cancelButton = buttonPanel.add("Cancel", 'C', "Click to exit the program", this);
        
    JPanel checkPanel = new JPanel(new FlowLayout());
        
    JCheckBox checkBox = new JCheckBox("Do not show this again"); 
    checkBox.setToolTipText("Check to not show the spash window again"); 
    ShowActionListener checkBoxListener = new ShowActionListener();
    
    checkBox.addActionListener(checkBoxListener);
    checkPanel.add(checkBox);

    panelSouth.add(buttonPanel, BorderLayout.CENTER);
    panelSouth.add(checkPanel, BorderLayout.SOUTH);
        
    panel.add(panelSouth, BorderLayout.SOUTH);

    // True when the flag file is absent; the checkbox is set to the opposite so it reflects what
    // is stored.
    boolean showFlag = loadShowFlag();
    if (showFlag) {
      checkBox.setSelected(false);
    }
    else {
      checkBox.setSelected(true);
    }
    
    if (debug) System.out.println("show splash? " + showFlag);
    
    if (showFlag) {
          
      // Sizes the dialog to its contents first, because centerDialog reads getSize and an unpacked
      // window has no size yet.
      pack();
        
      centerDialog(this);
      
      // Blocks until OK or Cancel disposes the dialog.
      show();
      requestFocus();
    }
    else {
      // The dialog is never shown on this path, and exitProgram keeps its current value.
      dispose();
    }
    
  }
  
  /**
   * Closes the dialog when one of the buttons is clicked. The cancel
   * button also flags that the program should exit.
   *  
   * @param evt An action event
   */
  public void actionPerformed(ActionEvent evt)  {
        
    Object obj = evt.getSource();
    
    if (obj == okButton)    {
      dispose();
    }
    else if (obj == cancelButton)    {
      // Set before dispose so the flag is ready when the blocked show() call returns to the
      // constructor's caller.
      exitProgram = true;
      dispose();
    }
  }
  
  public boolean isExitProgram() {
    return exitProgram;
  }


  class ShowActionListener implements ActionListener {
  
    /**
     * Empty constructor.
     */
    public ShowActionListener() {
    }
    
    /**
     * Called when the user selects the checkbox.
     * 
     */
    public void actionPerformed(ActionEvent evt) {
      JCheckBox cb = (JCheckBox) evt.getSource();
      // Checked means do not show, so the flag file is written; unchecked deletes it.
      boolean doNotShow = cb.isSelected();
      if (debug) System.out.println("doNotShow ?" + doNotShow);
      if (doNotShow) {
        saveShowFlagToDisk(true);
      }
      else {
        saveShowFlagToDisk(false);
      }
    }
  }
  
  public boolean saveShowFlagToDisk(boolean doNotShow) {
    FileOutputStream file_output;
    boolean saved = false;
    try {
      System.out.println("saving do not show flag to disk...");
      if (doNotShow) {
        // Creates the file or truncates an existing one; only its existence matters, not the bytes
        // written.
        file_output = new FileOutputStream (new File(FILE_SHOWFLAG));
        file_output.write("donotshowsplash".getBytes());
        file_output.close();
        if (debug) System.out.println("Saved do not show splash flag");
      }
      else {
        deleteShowFlagFromDisk();
      }
      // Reached on the delete path whether or not deleteShowFlagFromDisk removed a file, so true
      // there only means no exception was thrown.
      saved = true;
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    return saved;
  }

   public boolean loadShowFlag() {
    FileInputStream file_input;
    boolean showFlag = true;;
    try {
      // Any failure, most commonly a missing file, lands in the catch and keeps the splash on; the
      // bytes read are never examined.
      file_input = new FileInputStream (new File(FILE_SHOWFLAG));
      byte b[] = new byte[100];
      file_input.read(b);
      file_input.close();
      showFlag = false;
    }
    catch (Exception e1) {
      showFlag = true;
    } 
    return showFlag;
  }
  
  public boolean deleteShowFlagFromDisk() {
    boolean deleted = false;
    try {
      if (debug) System.out.println("deleting do not show show splash flag from disk...");
      File flagFile =  new File(FILE_SHOWFLAG);
      // Returns false when the file is already gone, for example after unchecking twice.
      deleted = flagFile.delete();
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
    return deleted;
  }

  /**
   * Center the dialog over the parent 
   * 
   * @param d to adjust
   */
  public void centerDialog(JDialog d) { 
        
    Dimension dlgSize   = d.getSize();
    Point dlgPosition = d.getLocation();
    
    Dimension parentSize = parent.getSize();
    Point parentPosition = parent.getLocation();

    int xPos = 0;  
    int yPos = 0;
        
    // Example: a parent at x 100 that is 800 wide, with a dialog 400 wide, gives 100 + (800 - 400)
    // / 2 = 300. A dialog wider than a parent at x 0 gives a negative result, which is clamped to
    // 0.
    xPos = (int) (parentPosition.getX() + ((parentSize.getWidth() - dlgSize.getWidth()) / 2));
    if (xPos < 0)  {
      xPos = 0;
    }       
    yPos = (int) (parentPosition.getY() + ((parentSize.getHeight() - dlgSize.getHeight()) / 2));
    if (yPos < 0)  {
      yPos = 0;
    }       
        
    d.setLocation(xPos, yPos);
  }

  /**
   * Center the frame over the parent 
   * 
   * @param f frame to adjust
   */
  public void centerFrame(JFrame f) { 
        
    Dimension frameSize = f.getSize();
    Point framePosition = f.getLocation();
    
    Dimension parentSize = parent.getSize();
    Point parentPosition = parent.getLocation();

    int xPos = 0;  
    int yPos = 0;
        
    // Uses the same centering arithmetic as centerDialog, applied to a frame against the stored
    // parent.
    xPos = (int) (parentPosition.getX() + ((parentSize.getWidth() - frameSize.getWidth()) / 2));
    if (xPos < 0)  {
      xPos = 0;
    }       
    yPos = (int) (parentPosition.getY() + ((parentSize.getHeight() - frameSize.getHeight()) / 2));
    if (yPos < 0)  {
      yPos = 0;
    }       
        
    f.setLocation(xPos, yPos);
  }

  /**
   * Turns debug output on or off.
   */
  public static void setDebug(boolean debugFlag) {
    // Static, so it switches the extra console output for every instance at once.
    debug = debugFlag;
  }
    
}
