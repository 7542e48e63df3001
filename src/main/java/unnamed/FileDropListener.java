package unnamed;

import java.io.File;

/**
 * Receives the files dropped on a component hooked up by {@link FileDrop}.
 */
interface FileDropListener {
	void onFilesDropped(File[] files);
}
