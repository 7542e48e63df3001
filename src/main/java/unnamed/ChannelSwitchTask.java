package unnamed;

final class ChannelSwitchTask implements Runnable
{
	ChannelSwitchTask(final PreferencesDialog owner)
	{
		
	}
	
	// Plays the public channel effect, then the private channel effect one second later
	public final void run() 
	{
		CommsUtils.postIfNotNull(SoundEffect.publicChannel, null);
		CommsUtils.sleep(1000L);
		CommsUtils.postIfNotNull(SoundEffect.privateChannel, null);
	}
}
