/*
 * Calls the owning dialog's updateCharCount each time the document it listens to reports a change.
 */
package unnamed;

final class WelcomeMessageCallbackAdapter implements DocumentChangeListener
{
	private WelcomeMessageDialog owner;

	WelcomeMessageCallbackAdapter(WelcomeMessageDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final void changed()
	{
		owner.updateCharCount();
	}
}
