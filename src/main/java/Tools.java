import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Static helpers for dialogs, window handling, files, base64 and
 * running system commands.
 */
public class Tools {

	public static final String TAG_DRIVE = "<drive>";
	public static final String TAG_WINDIR = "<windir>";
	public static final String DEFAULT_WINDIR = "c:/windows/system32"; // default if not found
	public static final String DEFAULT_IEDIR = 
		"c:/Program Files/Internet Explorer"; // default if not found
	private static final String REGSVR32 = "regsvr32.exe";
	private static final String IE = "iexplore.exe";

	private static String TEMPLATE_FIND_WINDIR =
		TAG_DRIVE + "/windows/system32/" + REGSVR32;
	private static String TEMPLATE_FIND_WINDIR2 =
		TAG_DRIVE + "/windows/system32/"; // just the dir
	private static String TEMPLATE_FIND_IEDIR =
		TAG_DRIVE + "/Program Files/Internet Explorer/" + IE;
	private static String TEMPLATE_FIND_IEDIR2 =
		TAG_DRIVE + "/Program Files/Internet Explorer/"; // just the dir
	private static final String[] drives = 
		new String[]{ "c:", "d:", "e:", "f:" }; //1st one first

	/**
	 * Static and shared by all list dialogs; the selection listeners write it and the dialog
	 * methods return it.
	 */
	private static int theselection=-1; // used by dialog stuff

	// simple base64 encoding and decoding.  String in, String out:
	public static String b64Encode(String str) {
		String ret=null;
		try {
			// Uses the platform default charset; returns null on any failure.
			byte[] strAry = str.getBytes();
			ret=Base64.getEncoder().encodeToString(strAry);
		} catch (Exception e) {
		}
		return ret;
	}
	public static String b64Decode(String str) {
		String ret=null;
		try {
			byte [] aryA= Base64.getDecoder().decode(str.replaceAll("[\r\n]", ""));						
			// The decoded bytes are read with the platform default charset; returns null on any
			// failure.
			ret=new String(aryA);
		} catch (Exception e) {
		}

		return ret;
	}

	
	
	// eliminates that error JOption does. returns null if cancelled
	// returns a String, the text entered, if successful. 
	// doesn't allow null string, must get something.
	public static String showInputDialog(JFrame f, String title) {
		String ret = null;
		try {
			// loop until successful
			while (true) {
				// The title is shown as the prompt and the dialog has no parent; f is only used
				// for the blank-input message.
				ret= JOptionPane.showInputDialog(title);
				if (ret == null) break; // cancelled
				if (ret!=null && ret.trim().length() > 0) {
					break; // data entered
				}
				// Blank input always gets this fixed text, whatever the title.
				displayMessage(f, "Please enter an email address", title);
			}
		} catch(Exception e) {
		}
		return ret;
	}

	// same as showInputDialog but with a caller-supplied message for blank input
	//doesn't allow null string, must get something.
		public static String showFindInputDialog(JFrame f, String title, String text) {
		String ret = null;
		try {
			// loop until successful
			while (true) {
				ret= JOptionPane.showInputDialog(title);
				if (ret == null) break; // cancelled
				if (ret!=null && ret.trim().length() > 0) {
					break; // data entered
				}
				displayMessage(f, text, title);
			}
		} catch(Exception e) {
		}
		return ret;
	}

	//  enter y/n type constack, returns true if yes
	public static boolean showConfirmMessage(JFrame f,
			String message, String title) {
		boolean ret = false;
		try {
			int iok = JOptionPane.showConfirmDialog(f,
					message,
					title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (iok == JOptionPane.YES_OPTION) ret=true;
		}
		catch(Exception e) {
		}
		return ret;
	}

	// same as showConfirmMessage
	public static boolean showConfirmMessage2(JFrame f,
			String message, String title) {
		boolean ret = false;
		try {
			int iok = JOptionPane.showConfirmDialog(f,
					message,
					title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (iok == JOptionPane.YES_OPTION) ret=true;
		}
		catch(Exception e) {
		}
		return ret;
	}


	// displays bunch of items. returns index selected.
	// first one selected always for this one
	public static int showOptionMessage(JFrame f, String options[],
			String msg, String title) {

		int iselected=-1; //none selected
		try {
			// options must have at least one entry, since options[0] is the default; an empty
			// array throws here and -1 is returned. Closing the dialog also returns -1.
			iselected = JOptionPane.showOptionDialog(f,
					msg,
					title,
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null, // no custom icon
					options,
					options[0]);
		} catch (Exception e) {
		}
		return iselected;
	}

	// same as showOptionMessage but shown as a warning
	public static int showOptionMessage2(JFrame f, String options[],
			String msg, String title) {

		int iselected=-1; //none selected
		try {
			iselected = JOptionPane.showOptionDialog(f,
					msg,
					title,
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null, // no custom icon
					options,
					options[0]);
		} catch (Exception e) {
		}
		return iselected;
	}

	
	// display a longer scrollable list
	public static int displayLongMessage(JFrame f, String items[], String msg,
			int maxRows) {

		theselection=-1;
		try {
			final JList list=new JList(items);
			// The listener is added after this, so the starting value is set directly.
			list.setSelectedIndex(0);
			theselection = list.getSelectedIndex();
			list.addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent ev) {
							theselection = list.getSelectedIndex();
						}
					});
			JScrollPane sp=new JScrollPane(list,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			int numItems = items.length;
			if (numItems < maxRows) maxRows = numItems;
			list.setVisibleRowCount(maxRows);
			JOptionPane.showMessageDialog(f, sp, msg, JOptionPane.INFORMATION_MESSAGE);
			
		} catch (Exception e) {

		}

		return theselection;

	}

	// same as previous but allows default selection 

	public static int displayLongMessage(JFrame f, String items[], String msg,
			int defaultSelect, int maxRows) {

		theselection=-1;
		try {
			final JList list=new JList(items);
			list.setSelectedIndex(defaultSelect);
			theselection = list.getSelectedIndex();
			list.addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent ev) {
							theselection = list.getSelectedIndex();
						}
					});
			JScrollPane sp=new JScrollPane(list,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			int numItems = items.length;
			if (numItems < maxRows) maxRows = numItems;
			list.setVisibleRowCount(maxRows);
			JOptionPane.showMessageDialog(f, sp, msg, JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {

		}

		return theselection;

	}

	// same as previous dialog but gives you a single possible selection

	public static int displaySelectionsMessage(JFrame f, String items[], String msg, 
			String errMsg, String errMsgBox, int defaultSelect, int maxRows) {

		theselection=-1;
		try {
			JPanel p = new JPanel(new BorderLayout());
			
			final JList list=new JList(items);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (defaultSelect != -1) {
				// The listener is added afterwards and does not see this call, so the starting
				// value is set directly.
				list.setSelectedIndex(defaultSelect); //initial selection
				theselection = defaultSelect;
			}
			// listener
			list.addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent ev) {
							theselection = list.getSelectedIndex();
						}
					});

			JLabel l1 = // heading for items
				new JLabel("<html><b>" + errMsg + "</b></html>");
			l1.setHorizontalAlignment(JLabel.LEFT);

			JScrollPane sp=new JScrollPane(list,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);


			p.add(l1, BorderLayout.NORTH);
			p.add(sp, BorderLayout.CENTER);

			int numItems = items.length;
			if (numItems < maxRows) maxRows = numItems;
			list.setVisibleRowCount(maxRows);
			// must get something.
			while (true) {
				int iok = JOptionPane.showConfirmDialog(f, p, msg,
						JOptionPane.OK_CANCEL_OPTION, 
						JOptionPane.QUESTION_MESSAGE);
				// Closing the window returns CLOSED_OPTION, not CANCEL_OPTION: with a selection it
				// returns that index, otherwise it shows errMsg and asks again.
				if (iok == JOptionPane.CANCEL_OPTION) {
					theselection=-1;
					break;
				}
				if (theselection != -1) break; // selected sth
				// otherwise, display another msg about this.
				displayMessage(f, errMsg, errMsgBox);
			}
		} catch (Exception e) {
		}
		return theselection;

	}

	// similar to before but a single screen display
	public static void displayMessage(JFrame f, String msg) {
		displayMessage(f, msg, "");
	}

	public static void displayMessage(JFrame f, String msg, String title) {
		try {
			JOptionPane.showMessageDialog(f, msg, title,
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
		}
	}

	// error type of messages
	public static void displayErrorMessage(JFrame f, String msg) {
		displayErrorMessage(f, msg, "");
	}

	public static void displayErrorMessage(JFrame f, String msg, String title) {

		try {
			JOptionPane.showMessageDialog(f, msg, title,
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
		}
	}


	// center a dialog in a frame
	public static void centerDialog(JFrame f, JDialog d) {

		Dimension dSize = d.getSize();
		Point loc = d.getLocation();
		// The values read from the dialog above are replaced here; the offsets use the frame's
		// size and position.
		dSize=f.getSize();
		loc = f.getLocation();
		int x=0,y=0;

		// Example: frame at x=100 and 800 wide, dialog 300 wide gives x = 100 + (800-300)/2 = 350.
		// Negative results are clamped to 0.
		x = (int)(loc.getX() + (dSize.getWidth() - d.getSize().getWidth())/2);
		if (x < 0) x=0; // can't be less
		y = (int)(loc.getY() + (dSize.getHeight() - d.getSize().getHeight())/2);
		if (y < 0) y=0; // can't be less
		d.setLocation(x,y);

	}

	// so one frame is centered in another
	public static void centerFrame(JFrame mid, JFrame f) {

		Dimension dSize = f.getSize();
		Point loc = f.getLocation();
		dSize=mid.getSize();
		loc = mid.getLocation();
		int x=0,y=0;

		x = (int)(loc.getX() + (dSize.getWidth() - f.getSize().getWidth())/2);
		if (x < 0) x=0; // can't be less
		y = (int)(loc.getY() + (dSize.getHeight() - f.getSize().getHeight())/2);
		if (y < 0) y=0; // can't be less
		f.setLocation(x,y);

	}

	// center a dialog in the screen
	public static void centerDialogOnScreen(JDialog d) {

		Dimension dSize = d.getSize();
		Point loc = d.getLocation();
		dSize=getScreenSize();
		loc = new Point(0,0);

		// Not clamped: a 1200-pixel-wide dialog on a 1024-pixel screen gets x = -88.
		int x = (int)(loc.getX() + (dSize.getWidth() - d.getSize().getWidth()) / 2);

		int y = (int)(loc.getY() + (dSize.getHeight() - d.getSize().getHeight())/2);
		d.setLocation(x,y);

	}


	// returns pixels as Dimension
	// see also JFrame.getExtendedState() for min/max details
	public static Dimension getScreenSize() {
		return  Toolkit.getDefaultToolkit().getScreenSize();
	}

	// if success, returns true.
	public static boolean print(String title, Printable p) {

		boolean ret=false;

		try{

			PrinterJob myJob = PrinterJob.getPrinterJob();
			myJob.setJobName(title);

			myJob.setPrintable(p);
				myJob.print();
				// true only when print returns without throwing.
				ret=true;
		} catch (Exception e) {
		}
		

		return ret;
	}

	// frame, dialog is anything that is in a frame. 
	
	public static void iconify(JFrame f) {
		f.setState(Frame.ICONIFIED);
	}

	public static void deiconify(JFrame f) {
		// Clears only the ICONIFIED bit and keeps any MAXIMIZED bits, so a window minimized while
		// maximized comes back maximized.
		f.setExtendedState(f.getExtendedState() & ~Frame.ICONIFIED);
	}

	public static boolean isMinimized(JFrame f) {
		boolean ret=false;
		if (f.getState() == Frame.ICONIFIED) ret=true;
		return ret;
	}
	
	public static boolean isMaximized(JFrame f) {
		boolean ret=false;
		// Exact equality: a maximized window that is also iconified gives false here.
		if (f.getExtendedState() == Frame.MAXIMIZED_BOTH) ret=true;
		return ret;
	}
	
	public static void minimize(JFrame frame) {
		iconify(frame);
	}
	public static void maximize(JFrame frame) {
		frame.setExtendedState(Frame.MAXIMIZED_BOTH);
	}

	// if minimized, restore
	public static void restoreIfMinimized(JFrame f) {
		if (isMinimized(f)) {
			restore(f);
		}
	}

	public static void restore(JFrame f) {
		f.setState(Frame.NORMAL);;
	}

	
	public static String encodeURL(String s) {
		// The one-argument forms use the platform default encoding.
		return URLEncoder.encode(s);
	}

	public static String decodeURL(String s) {
		return URLDecoder.decode(s);
	}
	
	
	
	//========================================================
	public static ImageIcon resizeImage(ImageIcon icon, int width, int height) {
		ImageIcon ret=null;
		try {
			Image img = icon.getImage();
			// TYPE_INT_RGB has no alpha, so transparent pixels of the source end up over the black
			// starting fill of the new image.
			BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = (Graphics2D)bi.getGraphics();

			// can set hints
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// this doesn't have transparency so use this.
			
			g2d.drawImage(img, 0, 0, width, height, null);
			ret=new ImageIcon(bi);
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		// null if drawing failed.
		return ret;

	}

	//===========================================================
	
	//new saving utility: save write into files
	public static boolean saveFile(String filename, String[] txtss) {
		StringBuffer sb = new StringBuffer();
		// Lines are joined with no separator added.
		for (String ln : txtss) {
			sb.append(ln); // good enough - check file contains this if necessary
		}
		return saveFile(filename, sb.toString().getBytes());
	}

	
	// newer version of these files:
	public static boolean saveFile(String filename, String txts) {
		return saveFile(filename, txts.getBytes());
	}

	public static boolean saveFile(String filename, byte[] bytes) {
		boolean ret=false;
		try {
			// The bytes go to a file beside the old one, which is replaced only once they are
			// written, so a failed write keeps its previous contents.
			File tmp = new File(filename + ".tmp");
			OutputStream ostr = null;
			try {
			ostr = new FileOutputStream(tmp);
			ostr.write(bytes);
			ostr.close();
			Files.move(tmp.toPath(), new File(filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
			ret=true;
			} catch(IOException e) {
				// ignore
			} finally {
				try {
					if (ostr != null) ostr.close();
				} catch(IOException e) {
					// ignore any errors in closing
				}
				tmp.delete(); // left only by a failed write
			}
		} catch(Exception e) {
			//ignore
		}

		return ret;
	}
	
	public static boolean deleteFile(String filename) {
		boolean ret=false;
		try {
			ret=deleteFile(new File(filename));
		} catch (Exception e) {}
		return ret;
	}
	public static boolean deleteFile(File file) {
		boolean ret=false;
		try {
			// The result of File.delete is ignored, so this returns true whenever no exception is
			// thrown, also for a missing file.
			file.delete();
			ret=true;
		} catch (Exception e) {};
		return ret;
	}
	
	// convert filename to fullpath. 
	
	public static String getFullFilename(String filename) {
		String ret=null;
		try {
			ret=new File(filename).getCanonicalPath();
		} catch (Exception e) {}
		return ret;
	}

	
	// beep a screen beep once.
	public static void beep() {
		beep(1);
	}

	// beep n times
	public static void beep(int n) {
		beep(n, 100); // default one tenth of a second (very short)
	}


	public static void beep(int n, int sleepTime) {
		// Sleeps after every beep, the last one too, so beep(3) takes about 300 ms with the
		// default pause.
		for (int i = 0; i < n; i++) {
			Toolkit.getDefaultToolkit().beep();
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
			}
			;
		}
	}

	public static void sleep(long sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
		}
	}
	
	
	public final static boolean launchIE(String urlStr) {
	    boolean ret=false;
	    try {
				Desktop.getDesktop().browse(new URI(urlStr));
				ret=true;
		} catch (Exception e) {
			//ignore the error if any.
			e.printStackTrace();
		} 

		// false on any error, which is only printed.
		return ret;
	}


	
	
	public static synchronized boolean executeCommand(String filename) {
		return executeCommand(filename, false, false);
	}
	public static synchronized boolean executeCommandOneTime(String filename) {
		return executeCommand(filename, true, false, true); // one timer
	}
	public static synchronized boolean executeCommand(String filename, boolean doClean, 
			boolean doSuccessClean) {
		return executeCommand(filename, doClean, doSuccessClean, false);
	}
	
	
	// starts the cmd defined in the file. returns true if no errors, 
	// false for errors. the file is deleted on success only if both
	// doClean and doSuccessClean are true.
	// waits for the command to exit if doWait is true

	public static synchronized boolean executeCommand(String filename, boolean doClean, 
			boolean doSuccessClean, boolean doWait) {
		boolean ret=false;

		try {
			// the file holds the command line as plain text
			if (Tools.doesFileExist(filename)) {

				File f = new File(filename);
				FileInputStream fr = new FileInputStream(f);
				byte barr[] = new byte[30000];
				// Only one read is made, so at most 30000 bytes of the file become the command
				// line.
				fr.read(barr);
				fr.close();
				// trim also strips the unused zero bytes at the end of the buffer, because
				// String.trim removes every char up to U+0020.
				String cmdline = new String(barr).trim();

				// make a relative command path absolute
				if (cmdline.startsWith(".")) {
					// Example: "./run.bat" becomes the absolute path of run.bat under the current
					// directory.
					cmdline = new File(cmdline).getCanonicalPath();
				}
				CommandThread ct = new CommandThread(cmdline);
				int exitV=0;
				ct.start();
				if (doWait) {
					// join gives up after 200000 ms even if the command is still running; the exit
					// value read next is then whatever the shared static field last held, or -1 if
					// no command has finished yet.
					ct.join(200000); // should end in 200 secs
					exitV=CommandThread.getExitValue();
				} // doesn't wait: the command is started and not waited for

				// When doWait is false, exitV stays 0, so this branch always runs and the method
				// returns true once the command is started.
				if (exitV == 0) {

					if (doSuccessClean && doClean) {
						deleteFile(f); 
					}
					ret=true;
				}		
			}
		}	catch (Exception e) {		
				e.printStackTrace();	
		}

		return ret;
	}
	
	
	public static synchronized boolean executeCommandStr(String cmdline) {
		return executeCommandStr(cmdline, true);
	}
	
	public static synchronized boolean executeCommandStr(String cmdline, boolean doWait) {
		boolean ret=false;

		try {

			CommandThread ct = new CommandThread(cmdline);
			int exitV=0;
			ct.start();
			if (doWait) {
				ct.join(200000); // should end in 200 secs
				exitV=CommandThread.getExitValue();
				System.out.println("-back from wait for commandThread. exitValue: " + 
						exitV);
			} // doesn't wait: the command is started and not waited for

			if (exitV == 0) {
				ret=true; 
			} 
		} catch (Exception e) {		
			e.printStackTrace();	
		}		

		return ret;
	}
    
    public static String findWindowsDir() {
    	String ret=null;
		try {
			int ndrives = drives.length;
			// Drives are tried in array order; the first one holding regsvr32.exe wins. Returns
			// null if none does.
			for (int i = 0; i < ndrives; i++) {		
				String path = Template.getFromTemplate(TEMPLATE_FIND_WINDIR, TAG_DRIVE, drives[i]);

				File f = new File(path);
				if (f.exists()) {
					// The returned path ends with a slash, unlike DEFAULT_WINDIR.
					ret=Template.getFromTemplate(TEMPLATE_FIND_WINDIR2, TAG_DRIVE, drives[i]);
					break; // found it
				}
			}
    	} catch (Exception e) {
    	}  
    	
    	return ret;
		 	
    }
    
	public static String findIEDir() {
    	String ret=null;
		try {
			int ndrives = drives.length;
			for (int i = 0; i < ndrives; i++) {		
				String path = Template.getFromTemplate(TEMPLATE_FIND_IEDIR, TAG_DRIVE, drives[i]);

				File f = new File(path);
				if (f.exists()) {
					ret=Template.getFromTemplate(TEMPLATE_FIND_IEDIR2, TAG_DRIVE, drives[i]);
					break; // found it
				}
			}
    	} catch (Exception e) {
    	}  
    	
    	return ret;
		 	
    }

	// returns false if an error occurs
	public static boolean doesFileExist(String filename) {
		
		boolean ret = false;
		try {
			File f = new File(filename);
			if (f.exists()) ret=true;
		} catch (Exception e) {}
		return ret;
	}
	
	/////////////////////////////////////////////////////////////////////
	public static void showWaitCursor(JFrame cmp) {
		cmp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	public static void showNormalCursor(JFrame cmp) {
		cmp.setCursor(null);
	}

	//------ convert string to char array
	public static char[] getCharArray(String s) {
		
		char ret[] = null;
		
		try {
			char b[] = s.toCharArray();
			int len=b.length;
			ret = new char[len];
			for (int i = 0; i < len; i++) {
				ret[i] = b[i];
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}

	
	
	//===================================================================
	// thread for the system commands. stores exit value and stdout statically.
	
	static class CommandThread extends Thread {
		private String commandLine=null;
		private static String stdoutStr=null;
		private static int exitValue=-1;

		public CommandThread(String cmdLine) {
			this.commandLine=cmdLine;
		}
		public static int getExitValue() { return exitValue; }
		public static String getStdout() { return stdoutStr; }
		public void run() {
			try {
				StringBuffer fileBuf = new StringBuffer();
                // read buffer for stdout
                byte fileByteArr[] = new byte[30000]; 
 
				Process proc=Runtime.getRuntime().exec(commandLine);
				int n=-1;

				if (proc != null) {
					InputStream istr=proc.getInputStream();

					// istr.available() is too un-reliable to wait for now.
					// stdout is read to its end first, so a full pipe cannot block the command.
					int len;
					while ((len = istr.read(fileByteArr)) > 0) {
						// keep appending until end
						fileBuf.append(new String(fileByteArr, 0, len));
					}

					istr.close();
					proc.waitFor(); // wait for exit 
					exitValue=proc.exitValue();
				}

				stdoutStr=fileBuf.toString();
			}  catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	

	// waits until the component is visible, then
	// makes parent go back to the normal cursor.
	static class DisableWaitWhenComponentShown extends Thread {
		private JFrame parent=null;
		private Component component=null;
		private long sleepInterval = 1000; // 1 sec default
		
		public DisableWaitWhenComponentShown(JFrame p, Component c) {
			this(p, c, 1000);
		}
		
		public DisableWaitWhenComponentShown(JFrame p, Component c, long interval) {
			this.parent=p;
			this.component=c;
			this.sleepInterval=interval;
		}
		
		public void run() {

			try {

				// check the 1st time the component gets shown and change parent back
				// to normal state.  only parent *gets* busy cursor, no children
				while (true) {
					// Polls every sleepInterval milliseconds; only the first time the component is
					// seen visible is acted on.
					if (component.isVisible()) { //1st time
						System.out.println(new Date() + " changed parent frame cursor back.");
						showNormalCursor(parent);
						break;
					}
					// Inside a Thread subclass this is Thread.sleep, so an interrupt ends the loop
					// through the catch and leaves the parent's cursor unchanged.
					sleep(sleepInterval);
				}

			} catch (Exception e ) {
			}
		}

	}

}
