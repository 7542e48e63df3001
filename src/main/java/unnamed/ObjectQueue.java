/*
 * First-in, first-out queue of objects whose methods synchronize on the instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedList;

public final class ObjectQueue {
	private LinkedList items = new LinkedList();
	
	public ObjectQueue(Object... objects) {
		items.addAll(Arrays.asList(objects));
	}
	
	public final synchronized Object pop() {
		// LinkedList.remove throws NoSuchElementException when the queue is empty.
		return items.remove();
	}
	
	public final synchronized void push(Object o) {
		items.add(o);
	}
	
	public final synchronized boolean isEmpty() {
		return items.isEmpty();
	}
}
