package unnamed;

/**
 * <p>Selects a section of the main window.</p>
 * 
 */
final class FrameActionTask implements Runnable {
	private MainFrame frame;
	private int section;

	FrameActionTask(MainFrame frame, int section) {
		this.frame = frame;
		this.section = section;
	}

	@Override
	public final void run() {
		frame.selectSection(section);
	}
}
