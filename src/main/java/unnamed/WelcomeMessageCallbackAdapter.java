package unnamed;

final class WelcomeMessageCallbackAdapter implements ChangeListener2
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
