/*
 * Handles an uncaught exception on an upload thread. complete() tells the peer the upload is
 * cancelled, then the error is reported and the upload is unregistered.
 */
package unnamed;

public final class UploadCrashHandler implements Thread.UncaughtExceptionHandler {
	private UploadTask upload;

	public UploadCrashHandler(UploadTask upload) {
		this.upload = upload;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		upload.complete();
		upload.listener.onError(e);
		Log.removeListener(upload);
		upload.manager.removeTransfer(upload.transferId);
	}
}
