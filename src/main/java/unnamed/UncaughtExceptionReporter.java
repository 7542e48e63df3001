package unnamed;

import com.dordevex.main.DordeVex;

/**
 * <p>This class prints uncaught exceptions and reports
 * them to the error log.</p>
 * 
 */
public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

	/**
	 * Constructs an uncaught exception reporter.
	 * 
	 * @param comms The application instance (unused).
	 */
	public UncaughtExceptionReporter(DordeVex comms) {
	}

	/**
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	public final void uncaughtException(Thread thread, Throwable t) {
		t.printStackTrace();
		Log.error(t.toString(), t);
	}
}
