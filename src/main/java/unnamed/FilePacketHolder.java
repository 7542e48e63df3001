package unnamed;

/**
 * One received file chunk, filled in by {@link HostPacketType#readFilePacket(byte[], int, FilePacketHolder)}:
 * the chunk number and its compressed bytes (a file packet carries at most 1400).
 */
public final class FilePacketHolder {
	public int sequence;
	public final byte[] data = new byte[1400];
	public int length;
}
