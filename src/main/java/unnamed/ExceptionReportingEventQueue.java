package unnamed;

import com.dordevex.main.DordeVex;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * <p>This event queue reports exceptions thrown
 * while dispatching events.</p>
 */
public final class ExceptionReportingEventQueue extends EventQueue {
	/**
	 * Constructs the event queue.
	 * 
	 * @param comms The DordeVex instance.
	 */
	public ExceptionReportingEventQueue(DordeVex comms) {
		super();
	}

	/**
	 * @see java.awt.EventQueue#dispatchEvent(java.awt.AWTEvent)
	 */
	protected final void dispatchEvent(AWTEvent event) {
		try {
			super.dispatchEvent(event);
		} catch (Throwable t) {
			System.out.println("source object: " + event.getSource());
			t.printStackTrace();
			Log.error(t.toString(), t);
		}
	}
}
