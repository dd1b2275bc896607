/*
 * Runs as a background thread that prints the JVM's free, total and max heap in whole megabytes,
 * all three lines stamped with one timestamp, then sleeps and repeats until interrupted.
 */
import java.util.Date;

class MemoryMonitor extends Thread 
{
	private Runtime runtime = null;
	private boolean cancel = false;
	private int sleepDelay = 1000;
	private long oneMeg = (1024 * 1024);

	public MemoryMonitor(boolean useFirstDelay, int firstDelay,
			int subsequentDelay) 
	{
		// Whichever delay is picked here is used for every cycle, not only the first.
		if 	(useFirstDelay)	sleepDelay = firstDelay;
		else						sleepDelay = subsequentDelay;
		runtime = Runtime.getRuntime();
	}

	public void run() 
	{
		while (true) 
		{
			if (cancel) break;
			Date d = new Date();
			System.out.println(d + " [MemoryMonitor] free: " + (runtime.freeMemory() / oneMeg) + " MB");
			System.out.println(d + " [MemoryMonitor] total: " + (runtime.totalMemory() / oneMeg) + " MB ");
			System.out.println(d + " [MemoryMonitor] max: " + (runtime.maxMemory() / oneMeg) + " MB ");
			try {sleep(sleepDelay);} 
			catch (InterruptedException ex) {cancel = true;}
		}
	}
}
