package unnamed;

final class FileDropHandler3 implements FileDropListener
{
	private final MainFrame owner;
	
	FileDropHandler3(final MainFrame owner)
	{
		this.owner = owner;
	}
	
	public final void filesDropped(final java.io.File[] files)
	{
		MainFrame.onFilesDropped(this.owner, 2, this.owner.fileDropTarget, files);
	}
}
