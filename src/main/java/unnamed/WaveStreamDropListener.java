package unnamed;

import java.io.File;

// Drop target of wave slots 0 and 1 (slots 2-9 have their own relays); the same handler as the others.
final class WaveStreamDropListener implements FileDropListener {
	private MainFrame owner;
	private int slot;

	WaveStreamDropListener(MainFrame owner, int slot) {
		this.owner = owner;
		this.slot = slot;
	}

	@Override
	public final void onFilesDropped(File[] files) {
		MainFrame.handleFileDrop(owner, slot, owner.waveDropTargets[slot], files);
	}
}
