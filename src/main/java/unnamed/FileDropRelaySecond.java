package unnamed;

import java.io.File;

final class FileDropRelaySecond implements FileDropListener {
	private AppContext host;

	FileDropRelaySecond(AppContext appContext) {
		this.host = appContext;
	}

	@Override
	public final void onFilesDropped(File[] file) {
		AppContext.dropFiles(this.host, 7, this.host.db, file);
	}

}
