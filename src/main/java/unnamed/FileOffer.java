package unnamed;

/**
 * A file transfer request: on the host (0x88) userName is the recipient, on a client (0x11) it is the sender.
 */
public final class FileOffer {
	public final int id;
	public final String userName;
	public final String fileName;
	public final long fileSize;

	public FileOffer(int id, String userName, String fileName, long fileSize) {
		this.id = id;
		this.userName = userName;
		this.fileName = fileName;
		this.fileSize = fileSize;
	}

	@Override
	public final String toString() {
		return "FileOffer{id=" + id + ", userName=" + userName + ", fileName=" + fileName + ", fileSize=" + fileSize + '}';
	}
}
