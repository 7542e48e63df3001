package unnamed;

import com.dordevex.main.DordeVex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * <p>This class handles every proxied call by queueing
 * a frame action for the current frame.</p>
 * 
 */
public final class ProxyInvocationHandler implements InvocationHandler {
	/**
	 * Constructs a proxy invocation handler.
	 * 
	 * @param comms The application instance (unused).
	 */
	public ProxyInvocationHandler(DordeVex comms) {
	}
	
	/**
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public final Object invoke(Object proxy, Method method, Object[] arguments) {
		if (MainFrame.instance != null) {
			CommsUtils.runLater(new FrameActionTask(MainFrame.instance, 5));
		}
		
		return null;
	}
}
