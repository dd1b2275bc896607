import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.JController;
import java.util.Random;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;

public class MyReports extends JFrame implements ChangeListener {
  
  private JMenuItem selectAllMenu = null;
  private JMenuItem selectNoneMenu = null;
  private JButton tbbuttonSelectAll = null;
  private JButton tbbuttonSelectNone = null;
  private JButton tbbuttonRemoveLibraryDupes = null;
  private JButton tbbuttonRemoveLibraryFileDupes = null;
  private JPrintableTable iTunesTable = null;
  private JController controllerForiTunes = null;
  private boolean showLibrary = false;
  /**
   * Unless this is cleared, removing an entry also deletes its file from disk.
   */
  private boolean removeActualFile = true;
  private boolean showingOnlyDead = false;
  
  /**
   * Removes the library entry for each selected row, optionally deletes its file, and then reports
   * the count removed or failed.
   */
  class RemoveLibraryFileDupesThread extends Thread {
    public RemoveLibraryFileDupesThread() {
    }
    public void run() {
      StatusDialog statusDialog = null;
      IITTrack track = null;
      int errorCount = 0;
      StringBuffer status = null;
      int removed = 0;
      // Any exception in this block is dropped silently, and the code goes straight to the reload
      // check.
      try {
        int selectedRows[] = iTunesTable.getSelectedRows();
        int selectedRowsLength = selectedRows.length;
        String trackID = null;
        String trackLocation = null;
        status = new StringBuffer();
        status.setLength(0);
        status.append("One moment please.  Removing ");
        status.append(selectedRowsLength);
        if (showingOnlyDead) {
          status.append(" dead link");
        } else {
          status.append(" dupe");
        }
        status.append(" entr");
        if (removed == 1) {
          status.append("y");
        } else {
          status.append("ies from iTunes Music Library...");
        }
        String title = "Remove iTunes Music Library Duplicates";
        if (showingOnlyDead) {
          title = "Remove iTunes Music Library Dead Links";
        }
        statusDialog = StatusDialog.showStatusDialog(MyReports.this, title, status.toString());
        for(int i = 0; i < selectedRowsLength; i++) {
          track = getTrackForRow(selectedRows[i]);
          trackID = getTrackIdForRow(selectedRows[i]);
          status.setLength(0);
          int localIndex = 0;
          // The last row always reports 100%, and the others report (i * 100) / n with integer
          // division. With 4 rows that gives 0, 25, 50, then 100 instead of 75.
          if (i == (selectedRowsLength - 1)) {
            localIndex = 100;
          } else {
            localIndex = (i * 100) / selectedRowsLength;
          }
          status.append('[');
          status.append(localIndex);
          status.append("% done] ");
          status.append("Removing the track: ");
          status.append(getTrackInfo(track));
          statusDialog.setAdditionalMessage(status.toString());
          // The location is read before the entry is removed, and the file delete below uses this
          // saved path.
          trackLocation = track.getLocation();
          if (removePlayListEntry(track, trackID)) {
            if (removeActualFile) {
              // A failed file delete is only printed. The entry still counts as removed, so the
              // result reflects library entries, not files on disk.
              try {
                Tools.deleteFile(trackLocation);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            removed++;
          }
        }
        // The status dialog stays up for three seconds after the last row before it is disposed.
        Tools.sleep(3000);
        String message =  null;
        statusDialog.dispose();
        // The removal and select-none controls are switched off only when every selected row was
        // removed.
        if (removed == selectedRows.length) {
          tbbuttonRemoveLibraryDupes.setEnabled(false);
          tbbuttonRemoveLibraryFileDupes.setEnabled(false);
          tbbuttonSelectNone.setEnabled(false);
          tbbuttonSelectAll.setEnabled(true);
          selectNoneMenu.setEnabled(false);
          selectAllMenu.setEnabled(true);
          status.setLength(0);
          status.append("Removed ");
          status.append(removed);
          if (showingOnlyDead) {
            status.append(" dead link");
          } else {
            status.append(" dupe");
          }
          status.append(" entr");
          if (removed == 1) {
            status.append("y");
          } else {
            status.append("ies");
          }
          status.append(".");
          message = status.toString();
          Tools.displayMessage(MyReports.this, message);
        } else {
          // The error count is the number of selected rows not removed, for example 5 selected and
          // 3 removed gives 2.
          errorCount = selectedRows.length - removed;
          status.setLength(0);
          status.append("An error was encountered removing ");
          status.append(errorCount);
          if (showingOnlyDead) {
            status.append(" dead link");
          } else {
            status.append(" dupe");
          }
          status.append(" entr");
          if (showLibrary) {
            status.append("An error was encountered removing ");
            status.append(errorCount);
            status.append(" entr");
          }
          if (errorCount == 1) {
            status.append("y");
          } else {
            status.append("ies");
          }
          status.append(".");
          message = status.toString();
          Tools.displayErrorMessage(MyReports.this, message);
        }
      } catch (Exception e) {
      }
      // This sits outside the try, so the library reloads whenever anything was removed, even if a
      // later row threw.
      if (removed != 0) {
        showLibraryWithDupesSelected();
      }
    }
  }
  
  class CreateVisualizationsThread extends Thread {
    public CreateVisualizationsThread() {
    }
    public void run() {
      createVisualizations();
    }
  }
  
  class PlaySongThread extends Thread {
    private boolean result = false;
    private String trackID = null;
    private IITTrack track = null;
    private String trackInfo = null;
    private int trackIndex = 0;
    private boolean random = false;
    private boolean all = false;
    private boolean cancel = false;
    public PlaySongThread(String trackID, IITTrack track, String trackInfo, int trackIndex, boolean random, boolean all) {
      this.trackID = trackID;
      this.track = track;
      this.trackInfo = trackInfo;
      this.trackIndex = trackIndex;
      this.random = random;
      this.all = all;
    }
    public void cancel() {
      this.cancel = true;
    }
    public void run() {
      StatusDialog statusDialog = null;
      try {
        int selectedRow = trackIndex;
        // The row is selected before the dialog opens, so the table shows which track is being
        // played.
        selectRow(selectedRow);
        statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Play Using iTunes", "One moment please.  Using iTunes to play the file...");
        statusDialog.setAdditionalMessage2(trackInfo);
        controllerForiTunes.playTrack(track);
        if (random) {
          // wait until the track has finished playing, then pick another row at random
          while (controllerForiTunes.getCurrentTrack() == track) {
            Tools.sleep(1000);
          }
          int count = iTunesTable.getRowCount();
          Random rand = new Random();
          // Random.nextInt throws IllegalArgumentException when the table has no rows. The catch
          // below swallows it, and the dialog is still closed.
          int randomNumber = rand.nextInt(count);
          trackIndex = randomNumber;
          trackID = getTrackIDForRow(trackIndex);
          track = getTrackForRow(trackIndex);
        }
      } catch (Exception e) {
      }
      if (statusDialog != null) {
        // The dialog stays open two seconds after playback starts or fails.
        Tools.sleep(2000);
        statusDialog.dispose();
      }
    }
    public boolean getResult() {
      return result;
    }
  }
  
  class ShowCDDBInfoThread extends Thread {
    private boolean result = false;
    public ShowCDDBInfoThread() {
    }
    public void run() {
      StatusDialog statusDialog = null;
      try {
        statusDialog = StatusDialog.showStatusDialog(MyReports.this, "Getting CDDB Info", "<html>One moment please.&nbsp;&nbsp;Acquiring CDDB information for all iTunes Music Library tracks...</html>");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (statusDialog != null) {
        statusDialog.dispose();
      }
    }
    public boolean getResult() {
      return result;
    }
  }
  
  class RequestFocusThread extends Thread {
    private long delay = 0;
    private JFrame frame = null;
    public RequestFocusThread(long delay, JFrame frame) {
      this.delay = delay;
      this.frame = frame;
    }
    public void run() {
      // Calls minimizeiTunes ten times, sleeping delay milliseconds after each call.
      int count = 10;
      while(count-- > 0) {
        controllerForiTunes.minimizeiTunes(true);
        Tools.sleep(delay);
      }
    }
  }
  
  public String formatB(int value) {
    return formatB(String.valueOf(value));
  }
  /**
   * Returns null if Formatter rejects the value; the exception is only printed.
   */
  public String formatB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsInteger(value));
      retVal += " bytes";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  public String formatMB(double value) {
    return formatMB(String.valueOf(value));
  }
  /**
   * Returns null on a formatting failure, as formatB does.
   */
  public String formatMB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsDouble(value));
      retVal += " MB";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  public String formatGB(double value) {
    return formatGB(String.valueOf(value));
  }
  /**
   * Returns null on a formatting failure, as formatB does.
   */
  public String formatGB(String value) {
    String retVal = null;
    try {
      retVal = String.valueOf(Formatter.formatAsDouble(value));
      retVal += " GB";
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }
  
}
