package unnamed;

/**
 * <p>Holds a result that another thread fills in.</p>
 * 
 * @param <T> The type of the result.
 */
public final class Connection<T> {
	public T result;
}
