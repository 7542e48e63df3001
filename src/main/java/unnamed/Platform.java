package unnamed;

/**
 * <p>Tells which platform the application runs on.</p>
 * 
 */
public final class Platform {

	public static boolean isWindows() {
		return com.sun.jna.Platform.isWindows();
	}

	public static boolean isMacOs() {
		return com.sun.jna.Platform.isMac();
	}

	public static boolean isArm() {
		return com.sun.jna.Platform.isARM();
	}

	public static boolean is64Bit() {
		return com.sun.jna.Platform.is64Bit();
	}

	public static boolean is32Bit() {
		return !is64Bit();
	}

	public static boolean isUnixLike() {
		return !isWindows() && !isMacOs() && java.io.File.separatorChar == '/';
	}

	public static boolean isSupportedPlatform() {
		return isWindows() || isMacOs() || isUnixLike();
	}
}
