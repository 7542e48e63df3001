package unnamed;

final class FileDropHandler3 implements FileDropListener
{
	private final MainFrame owner;
	
	FileDropHandler3(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void onFilesDropped(final java.io.File[] files)
	{
		MainFrame.handleFileDrop(this.owner, 2, this.owner.waveDropTargets[2], files);
	}
}
