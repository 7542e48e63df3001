package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ErrorLog {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("M/d H:mm:ss");

	/**
	 * Logs an error in the client log file
	 *
	 * @param error Throwable that occured
	 * @param message Comment on the error
	 */
	public static synchronized void logClient(final Throwable error, final String message) {
		writeLog(error, message, "client.txt");
	}

	/**
	 * Logs an error in the server log file
	 *
	 * @param error Throwable that occured
	 * @param message Comment on the error
	 */
	public static synchronized void logServer(final Throwable error, final String message) {
		writeLog(error, message, "server.txt");
	}

	private static void writeLog(final Throwable error, final String message, final String file) {
		if (error != null) {
			error.printStackTrace();
		}
		
		// make logs folder
		File logDir = new File(AppConstants.appDataDir + File.separator + "logs");
		if (!logDir.exists()) {
			logDir.mkdirs();
		}

		// build stream
		File log = new File(logDir.getPath() + File.separator +  file);
		FileWriter stream = null;
		try {
			StringBuilder output = new StringBuilder();
			output.append(dateFormat.format(new Date()))
				  .append(": ")
				  .append(message);
			output.append("\r\n");
			if (error != null) {
				output.append(CommsUtils.stackTraceToString(error));
				output.append("\r\n");
			}
			stream = new FileWriter(log, true);
			stream.append(output.toString());
		} catch (Throwable ex) {
		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Throwable ex) {
			}

		}
	}
}
