import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Implements debug capabilities.
 */
public class DebugDialog extends JDialog implements ActionListener, Printable
{
  private JFrame parent = null;
  private PageFormat pageFormat = null;
  private String title = null;
  private Font listFont = new Font("Courier", Font.PLAIN, 12);
  private JList debugList = null;
  private DefaultListModel debugListModel = null;
  private JButton enableDebugButton = null;
  private JButton disableDebugButton = null;
  private JButton clearButton = null;
  private JButton printButton = null;
  private JButton closeButton = null;
  private boolean debug = false;

  /**
   * Implements debug capabilities.
   * @param parent parent frame.
   * @param title window title.
   */
  public DebugDialog(JFrame parent, String title)
  {
    // setup dialog
    super(parent, false);
    setTitle(title);
    this.title = title;
    this.parent = parent;
    // The button state starts from the shared DebugTools flag rather than a local default.
    debug = DebugTools.getDebug();
    getContentPane().setLayout(new BorderLayout());
    pageFormat = new PageFormat();
    // Landscape is the default so that long log lines fit. pageSetup and print can replace it with
    // the user's choice.
    pageFormat.setOrientation(PageFormat.LANDSCAPE);
    setBackground(Color.black);
    setForeground(Color.white);

    // add list
    debugListModel = new DefaultListModel();
    debugList = new JList(debugListModel);
    debugList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    debugList.setFont(listFont);
    debugList.setBackground(Color.black);
    debugList.setForeground(Color.white);
    getContentPane().add(new JScrollPane(debugList,
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);

    // add buttons
    ButtonPanel buttonPanel = new ButtonPanel();
    enableDebugButton = buttonPanel.add("Enable Debug", 'E',
        "Click to enable debug", this);
    disableDebugButton = buttonPanel.add("Disable Debug", 'D',
        "Click to disable debug", this);
    clearButton = buttonPanel.add("Clear", 'L',
        "Click to clear the log list", this);
    printButton = buttonPanel.add("Print", 'P',
        "Click to print the log list", this);
    closeButton = buttonPanel.add("Close", 'L',
        "Click to close the log list", this);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // configure panel
    setDebugButtonStates();
    // The dialog is sized at twice its packed preferred size, e.g. 300x200 becomes 600x400.
    pack();
    Dimension size = getSize();
    size.width *= 2;
    size.height *= 2;
    setSize(size);
  }

  /**
   * Returns jlist object
   * @return jlist contained within dialog.
   */
  public JList getList() { return debugList; }

  /**
   * Adds an object to the list model for displaying
   * on the list.
   * @param text string of text to be added to the list model.
   * @return true if successful, false otherwise.
   */
  public synchronized boolean addDebug(String text)
  {
    // Returns false instead of throwing if the model rejects the entry.
    boolean success = false;
    try
    {
      debugListModel.addElement(text);
      success = true;
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Removes all entries from the list model.
   * @return true if successful, false otherwise.
   */
  public synchronized boolean clearDebug()
  {
    boolean success = false;
    try
    {
      debugListModel.clear();
      success = true;
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Requests printer information and formatting.
   * @param jobName name of the job to print.
   * @return true if successful, false otherwise.
   */
  public boolean pageSetup(String jobName)
  {
    boolean success = false;
    try
    {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      printJob.setJobName(jobName);
      printJob.setPrintable(this);
      // A null result keeps the previous format and reports false.
      PageFormat pf = printJob.pageDialog(pageFormat);
      if (pf != null)
      {
        pageFormat = pf;
        success = true;
      }
    }
    catch (Exception e) { e.printStackTrace(); }
    return success;
  }
  
  /**
   * Requests printer information then prints the list in landscape mode.
   * @param jobName name of the job to print.
   * @return true if successful, false otherwise.
   */
  public boolean print(String jobName)
  {
    boolean success = false;
    try
    {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      printJob.setJobName(jobName);
      // The job name also becomes the title, which getLines writes as the first line of saved or
      // copied text.
      title = jobName;
      printJob.setPrintable(this);
      pageFormat = printJob.pageDialog(pageFormat);
      if (pageFormat != null)
      {
        printJob.setPrintable(this, pageFormat);
        // Printing happens only if the user confirms the print dialog. Cancelling returns false.
        if (printJob.printDialog())
        {
          printJob.print();
          success = true;
        }
      }
    }
    catch (Exception e) { e.printStackTrace(); }
    return success;
  }
  
  /**
   * Prints the log list.
   * @param g graphics to render to.
   * @param pageFormat pageformat template.
   * @param pageIndex page index to print.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex)
      throws PrinterException
  {
    int result = Printable.PAGE_EXISTS;
    try
    {
      Graphics2D g2 = (Graphics2D)g;
      g2.setColor(Color.black);
      int fontHeight = g2.getFontMetrics().getHeight();
      int fontDesc = g2.getFontMetrics().getDescent();
      // One line of font height is held back from the printable height.
      double pageHeight = pageFormat.getImageableHeight() - fontHeight;
      double pageWidth = pageFormat.getImageableWidth();
      double tableWidth = pageWidth;
      double scale = 1;
      // tableWidth equals pageWidth, so scale is always 1.
      if (tableWidth >= pageWidth)
        scale = pageWidth / tableWidth;
      double headerHeightOnPage = 0;
      double tableWidthOnPage = tableWidth * scale;
      double tableHeight = pageHeight * scale;
      // Only page 0 is ever produced. Content taller than one page is clipped, not continued.
      if (pageIndex >= (1))
        return Printable.NO_SUCH_PAGE;
      g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
      g2.translate(0, headerHeightOnPage);
      g2.translate(0, -pageIndex * tableHeight);
      g2.setClip(0, (int)(pageHeight * pageIndex),
          (int)Math.ceil(tableWidthOnPage),
          (int)Math.ceil(tableHeight));
      g2.scale(scale, scale);
      // This renders the whole dialog, buttons included, not just the list.
      paintAll(g2);
    }
    catch (Exception e) { }
    return result;
  }

  /**
   * Saves the log list to a file.
   * @param fileName name of the file to save to.
   * @return true if successful, false otherwise.
   */
  public boolean save(String fileName)
  {
    boolean success = false;
    try
    {
      // Any existing file is overwritten.
      FileOutputStream out = new FileOutputStream(new File(fileName));
      String lines[] = getLines();
      for (String line : lines)
      {
        // Bytes use the platform default charset, and lines end with "\n" on every platform.
        out.write(line.getBytes());
        out.write("\n".getBytes());
      }
      out.close();
      if (lines != null) success = true;
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Copies log list to clipboard.
   * @param title window title.
   * @return true if successful, false otherwise.
   */
  public boolean copy(String title)
  {
    boolean success = false;
    try
    {
      StringBuffer cbBuf = new StringBuffer();
      // The title comes first, then each entry with HTML tags stripped, the same layout that save
      // writes.
      String lines[] = getLines();
      for (String line : lines)
      {
        cbBuf.append(line);
        cbBuf.append("\n");
      }
      success = ClipboardTools.setClipboardContents(cbBuf.toString() );
    }
    catch (Exception e) { }
    return success;
  }

  /**
   * Implements actionlistener.
   * @param event action event.
   */
  public void actionPerformed(ActionEvent event)
  {
    Object object = event.getSource();
    if (object == enableDebugButton)
    {
      debug = true;
      // The flag is written through DebugTools, and the buttons are then refreshed from DebugTools
      // rather than from this field.
      DebugTools.setDebug(parent, debug);
      setDebugButtonStates();
    }
    else if (object == disableDebugButton)
    {
      debug = false;
      DebugTools.setDebug(parent, debug);
      setDebugButtonStates();
    }
    else if (object == clearButton) clearDebug();
    else if (object == printButton) print(title);
    else if (object == closeButton) dispose();
  }

  /**
   * Toggles buttons based on current debug state.
   */
  public void setDebugButtonStates()
  {
    // Exactly one of Enable and Disable is visible at a time.
    debug = DebugTools.getDebug();
    if (debug == true)
    {
      enableDebugButton.setVisible(false);
      disableDebugButton.setVisible(true);
    }
    else
    {
      enableDebugButton.setVisible(true);
      disableDebugButton.setVisible(false);
    }
  }
  
  /**
   * Returns array of lines in the log list box.
   * @return String array of lines in the log list box.
   */
  private String[] getLines()
  {
    String lines[] = null;
    try
    {
      ArrayList<String> altLines = new ArrayList<String>();
      String line = null;
      int size = debugListModel.size();
      // The title line is added even when the list is empty.
      altLines.add(title);
      for (int x = 0; x < size; x++)
        // need to filter html tags.
        altLines.add(stripHtml((String)debugListModel.get(x)));
      lines = altLines.toArray(new String[0]);
    }
    catch (Exception e) { }
    return lines;
  }
  
  /**
   * Strip any html tags from string.
   * @param htmlIn html text to remove html tags from.
   * @return String without html tags.
   */
  private String stripHtml(String htmlIn)
  {
    String htmlOut = null;
    try
    {
      int pos = -1;
      htmlOut = htmlIn.replaceAll("<html>", "");
      htmlOut = htmlOut.replaceAll("</html>", "");
      // A line break becomes a space so that words stay apart on a single line.
      htmlOut = htmlOut.replaceAll("<br>", " ");
      htmlOut = htmlOut.replaceAll("<b>", "");
      htmlOut = htmlOut.replaceAll("</b>", "");
      htmlOut = htmlOut.replaceAll("<i>", "");
      htmlOut = htmlOut.replaceAll("</i>", "");
      // Only the first yellow and the first red font tag are removed. Any later ones stay in the
      // text.
      pos = htmlOut.indexOf("<font color=\"yellow\">");
      if (pos != -1)
        htmlOut = htmlOut.substring(0, pos) +
            htmlOut.substring(pos + "<font color=\"yellow\">".length());
      pos = htmlOut.indexOf("<font color=\"red\">");
      if (pos != -1)
        htmlOut = htmlOut.substring(0, pos) +
            htmlOut.substring(pos + "<font color=\"red\">".length());
      htmlOut = htmlOut.replaceAll("</font>", "");
      htmlOut = htmlOut.replaceAll("&nbsp;", " ");
    }
    catch (Exception e) { e.printStackTrace(); }
    return htmlOut;
  }

}
