/*
 * Forwards each mouse press on the component it is attached to, with its owning MainFrame, to
 * MainFrame.onAudioEffectsPressed.
 */
package unnamed;

final class AudioEffectsLinkListener extends java.awt.event.MouseAdapter
{
	private MainFrame owner;
	
	AudioEffectsLinkListener(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void mousePressed(final java.awt.event.MouseEvent e)
	{
		MainFrame.onAudioEffectsPressed(this.owner, e);
	}
}
