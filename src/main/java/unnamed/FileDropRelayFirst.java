package unnamed;

import java.io.File;

final class FileDropRelayFirst implements FileDropListener {
	private AppContext host;

	FileDropRelayFirst(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void onFilesDropped(File[] file) {
		AppContext.dropFiles(this.host, 6, this.host.dropTargetSix, file);
	}

}
