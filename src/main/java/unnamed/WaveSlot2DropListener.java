/*
 * Hands dropped files to MainFrame.handleFileDrop as slot 2, with that frame's waveDropTargets[2].
 */
package unnamed;

final class WaveSlot2DropListener implements FileDropListener
{
	private final MainFrame owner;
	
	WaveSlot2DropListener(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void onFilesDropped(final java.io.File[] files)
	{
		MainFrame.handleFileDrop(this.owner, 2, this.owner.waveDropTargets[2], files);
	}
}
