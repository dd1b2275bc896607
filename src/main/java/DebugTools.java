import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;

/**
 * Shared debug flag, the debug panel (a DebugDialog) and the current call stack as text.
 */
public class DebugTools
{
  private static boolean debug = false;
  private static DebugDialog debugDialog = null;

  /**
   * Sets the debug flag.
   * @param parent parent frame.
   * @param debugFlag true to enable debug.
   */
  public static void setDebug(JFrame parent, boolean debugFlag)
  {
    debug = debugFlag;
  }

  /**
   * Returns the debug flag.
   * @return true if debug is enabled.
   */
  public static boolean getDebug() { return debug; }

  /**
   * Returns the current call stack, one frame per line.
   * @return String with the stack trace of the caller.
   */
  public static String getStackTrace()
  {
    StringWriter stackTrace = new StringWriter();
    new Throwable().printStackTrace(new PrintWriter(stackTrace));
    return stackTrace.toString();
  }

  /**
   * Shows or hides the debug panel, creating it on first use.
   * @param parent parent frame.
   * @param show true to show the panel.
   */
  public static void showDebugPanel(JFrame parent, boolean show)
  {
    if (debugDialog == null) debugDialog = new DebugDialog(parent, "Debug");
    debugDialog.setVisible(show);
  }
}
