/*
 * Shows a trial countdown in a black panel with yellow text and tells its owning TrialDialog when
 * the trial has run out. The constructor takes the install date from the given file's
 * last-modified time and fills the static start, now and end calendars, where the end is the
 * install date plus the static day count. It then starts a background thread. Every second that
 * thread refreshes the current time and calls trialExpired on the dialog once the end has passed,
 * then stops. Otherwise it recomputes the days left through getDaysLeft and updates the label only
 * when the number changes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//==========================================================================================
/***
 *A standalone class that you can plug into a Trial dialog.
 *Calculates and displays remaining days for a trial.
 *Should be used within the context of the 'TrialDialog' class.
 *Public methods are as follows:<br>
 *<br>
 *1) public static getDays()/setDays(): gets/sets the trial period in days (default=30)<br>
 *2) public int getDaysLeft(): calculates remaining days until trial expires<br>
 ***/
//==========================================================================================
public class TrialClock extends JPanel
{

	/**
	 * The calendars are static, so every instance shares them; the running thread overwrites
	 * nowCalendar each second, and a later constructor call resets all three.
	 */
	private static Calendar nowCalendar = null;
	private static Calendar startCalendar = null;
	private static Calendar endCalendar = null;
	/**
	 * Trial length in days, read when the end date is computed and again as the upper cap in
	 * getDaysLeft, so setDays must run before construction to move the end date.
	 */
	private static int days = 30;

	private JFrame parent = null;
	private TrialDialog trialDialog = null;
	private JLabel daysLeftLabel = null;

	//==========================================================================================
	public TrialClock()
	{
	}

	//==========================================================================================
	public TrialClock(JFrame parent, TrialDialog trialDialog, String filename)
	{
		this.parent = parent;
		this.trialDialog = trialDialog;

		//==========================================================================================
		//INIT CLOCK PANEL LAYOUT
		//==========================================================================================

		setLayout( new BorderLayout() );
		setBackground(Color.black);
		setForeground(Color.yellow);

		daysLeftLabel = new JLabel("");
		daysLeftLabel.setBackground(Color.black);
		daysLeftLabel.setForeground(Color.yellow);
		add(daysLeftLabel,BorderLayout.CENTER);

		// File.lastModified returns 0 for a file that does not exist, which puts the install date
		// at the epoch and the end date long past.
		long milliseconds = new File(filename).lastModified();
		Date installDate = new Date(milliseconds);

		startCalendar = Calendar.getInstance();
		startCalendar.setTime(installDate);

		nowCalendar = Calendar.getInstance();
		nowCalendar.setTime(new Date());

		endCalendar = Calendar.getInstance();
		endCalendar.setTime(installDate);
		// Example: an install on 10 March with days = 30 gives an end of 9 April, because Calendar
		// carries the overflow into the next month.
		endCalendar.add(Calendar.DAY_OF_MONTH,days);

		DaysLeftThread daysLeftThread = new DaysLeftThread();
		daysLeftThread.start();
	}

	//==========================================================================================
	public static int getDays()
	{
		return days;
	}
	public static void setDays(int days)
	{
		TrialClock.days = days;
	}

	//==========================================================================================
	//CALC AMOUNT OF DAYS LEFT IN TRIAL
	//==========================================================================================
    public int getDaysLeft()
    {
		// Counts days as the day-of-year difference between now and the end; month and dayOfMonth
		// only matter when the end falls in a later year than now.
		int month = nowCalendar.get(Calendar.MONTH);
		int dayOfMonth = nowCalendar.get(Calendar.DAY_OF_MONTH);
		int nowDayCount = 0;
		int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
		int endDayOfYear = endCalendar.get(Calendar.DAY_OF_YEAR);

		int nowYear = nowCalendar.get(Calendar.YEAR);
		int endYear = endCalendar.get(Calendar.YEAR);

			// Month lengths indexed by Calendar.MONTH, where 0 is January; February is always
			// taken as 28 here.
			if( month==0 )		nowDayCount=31;
		else if( month==1 )		nowDayCount=28;
		else if( month==2 )		nowDayCount=31;
		else if( month==3 )		nowDayCount=30;
		else if( month==4 )		nowDayCount=31;
		else if( month==5 )		nowDayCount=30;
		else if( month==6 )		nowDayCount=31;
		else if( month==7 )		nowDayCount=31;
		else if( month==8 )		nowDayCount=30;
		else if( month==9 )		nowDayCount=31;
		else if( month==10 )	nowDayCount=30;
		else if( month==11 )	nowDayCount=31;

		// Example: now is 20 December (day 354, month 11, so 31) and the end is 19 January of the
		// next year (day 19): 19 + 31 - 20 + 354 + 1 = 385, and 385 - 354 gives 31 before the cap
		// below.
		if(endDayOfYear < nowDayOfYear && endYear > nowYear )
		{
			endDayOfYear += nowDayCount - dayOfMonth + nowDayOfYear + 1;
		}
		int daysLeft = (endDayOfYear-nowDayOfYear);

		// The cap keeps the displayed count at most days, so the example above shows 30.
		if( daysLeft > days ) daysLeft = days;
		return daysLeft;
    }

	//==========================================================================================
	//BACKGROUND THREAD TO let user know how many days are left in the trial
	//==========================================================================================
	class DaysLeftThread extends Thread
	{
		public DaysLeftThread()
		{
		}
		//==========================================================================================
    	public void run()
    	{
			// Loops once per second until the end date passes; an InterruptedException is
			// swallowed, so an interrupt only cuts one sleep short.
			StringBuffer sb = new StringBuffer();
			int daysLeft = 0;
			// Starts at -1 so that the first computed count, even 0, is always written to the
			// label.
			int prevDaysLeft = -1;

			while(true)
			{
				try
				{
					nowCalendar.setTime(new Date());

					// after means strictly later, so at the exact end instant the loop still runs
					// one more time.
					if( nowCalendar.after(endCalendar) )
					{
						// The break ends this thread for good; the dialog only records an expiry
						// flag.
						trialDialog.trialExpired(trialDialog);
						break;
					}

					daysLeft = getDaysLeft();

					sb.setLength(0);
					sb.append("<html>&nbsp;&nbsp;<b>TRIAL COPY&nbsp;&nbsp;You have ");
					sb.append(daysLeft);
					sb.append(" day");
					if( daysLeft > 1 ) sb.append("s");
					sb.append(" left.</b></html>");

					// The label text is set only when the count changes, not on every one-second
					// pass.
					if( daysLeft != prevDaysLeft )
					{
						prevDaysLeft = daysLeft;
						daysLeftLabel.setText( sb.toString() );
					}

					Thread.sleep(1000);
				}
				catch(InterruptedException ie)
				{
				}
			}
    	}
	}
}
