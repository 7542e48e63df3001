/*
 * Defines the one-byte type codes of a client/server chat, voice, file-transfer and screen-share
 * protocol, and static helpers that build and parse each packet as a byte array. Every builder
 * writes the type code at byte 0 and then fixed-offset fields, and the matching parser reads the
 * same offsets back. A receiver finds the type with fromCode, which looks up the first byte in the
 * byCode table. Multi-byte integers go through CommsUtils.intToBytes and bytesToInt in four-byte
 * slots. Large payloads are split into 1300-byte chunks that carry packet-number and packet-count
 * headers. Audio reassembly, chat-log compression and chat timestamps use static scratch buffers,
 * a compressor and date formats that are shared by all callers.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Packet types, with static utility methods to aid both the client and server with building and parsing packets.
 */
@SuppressWarnings("unchecked")
public enum HostPacketType {

    // Start client packets (highest bit set)
    clientHostNameProbe((byte) 0x80),
    clientEncryptionStatusRequest((byte) 0x81),
    clientConnect((byte) 0x82),
    clientDisconnect((byte) 0x83),
    clientHeartbeat((byte) 0x84),
    clientAudio((byte) 0x85),
    clientChat((byte) 0x86),
    clientPrivateChat((byte) 0x87),
    clientSendFileRequest((byte) 0x88),
    clientSendFileResponse((byte) 0x89),
    clientAddPrivateChannelRecipient((byte) 0x8A),
    clientRemovePrivateChannelRecipient((byte) 0x8B),
    clientIdleStatus((byte) 0x8C),
    clientScreenShare((byte) 0x8D),
    clientScreenShareAck((byte) 0x8E),
    clientScreenShareMouseLocation((byte) 0x8F),
    clientScreenShareMouseEvent((byte) 0x90),
    clientScreenShareKeyEvent((byte) 0x91),
    clientScreenShareCancel((byte) 0x92),
    clientUsersProbe((byte) 0x93),
    // End client packets

    // Start server packets (highest bit clear)
    serverHostNameProbe((byte) 0x00),
    serverEncryptionStatusResponse((byte) 0x01),
    serverInvalidBuildNumber((byte) 0x02),
    serverBlacklisted((byte) 0x03),
    serverInvalidPassword((byte) 0x04),
    serverInvalidUserName((byte) 0x05),
    serverTooManyClients((byte) 0x06),
    serverTooManyAttempts((byte) 0x07),
    serverConnectionSuccessful((byte) 0x08),
    serverWelcomeMessage((byte) 0x09),
    serverClientDisconnected((byte) 0x0A),
    serverNewClientConnected((byte) 0x0B),
    serverStopped((byte) 0x0C),
    serverHeartbeat((byte) 0x0D),
    serverAudio((byte) 0x0E),
    serverChat((byte) 0x0F),
    serverPrivateChat((byte) 0x10),
    serverSendFileRequest((byte) 0x11),
    serverSendFileResponse((byte) 0x12),
    serverDecryptionFailure((byte) 0x13),
    serverPrivateChannelRecipientAdded((byte) 0x14),
    serverPrivateChannelRecipientRemoved((byte) 0x15),
    serverIdleStatus((byte) 0x16),
    serverChatLog((byte) 0x17),
    serverScreenShare((byte) 0x18),
    serverScreenShareAck((byte) 0x19),
    serverScreenShareMouseLocation((byte) 0x1A),
    serverScreenShareMouseEvent((byte) 0x1B),
    serverScreenShareKeyEvent((byte) 0x1C),
    serverScreenShareCancel((byte) 0x1D),
    serverUsersProbe((byte) 0x1E),
    // End server packets

    // Start combined packets (highest bit clear)
    filePacket((byte) 0x64),
    filePacketAck((byte) 0x65),
    fileTransferComplete((byte) 0x66),
    fileTransferCanceled((byte) 0x67),
    fileTransferAllDataReceived((byte) 0x68);
    // End combined packets

    public final byte code;

    /**
     * Lookup table indexed by code + 128, which shifts the signed byte range -128..127 onto
     * 0..255. Slots for bytes that match no constant stay null.
     */
    private static final HostPacketType[] byCode = new HostPacketType[256];

    // Separates the encoded audio frames inside an audio packet
    private static final byte[] marker = new byte[]{-128, 127, -128, 127};

    static {
        for (HostPacketType t : HostPacketType.copyValues()) {
            // Client codes 0x80 and up are negative as Java bytes, so clientHostNameProbe (-128)
            // lands at index 0, serverHostNameProbe (0) at 128 and filePacket (100) at 228. If two
            // constants shared a code, only the later one would stay in the table.
            byCode[t.code+128] = t;
        }
    }

    public static HostPacketType[] copyValues() {
        // Returns an array the caller may reorder or overwrite without affecting the enum. The
        // static initializer walks it to fill byCode.
        return HostPacketType.values().clone();
    }

    HostPacketType(byte code) {
        this.code = code;
    }

    public static HostPacketType fromCode(byte[] data) {
        // Only the first byte is read. Null or empty input returns null instead of failing on an
        // index.
        if (data == null || data.length == 0)
            return null;

        // A first byte whose slot was never filled by the static initializer also yields null, so
        // callers must handle null for unknown types.
        return byCode[data[0]+128];
    }

    // Start of client packet building

    public static byte[] buildClientHostNameProbe() {
        return new byte[]{HostPacketType.clientHostNameProbe.code};
    }

    public static byte[] buildClientEncryptionStatusRequest() {
        return new byte[]{HostPacketType.clientEncryptionStatusRequest.code};
    }

    public static byte[] buildClientConnect(String userName, String password) {
        try {
            byte[] unPass;

            // A null or empty password sends the user name alone with no ':' separator, so
            // parseClientConnect sees one field and reports a null password.
            if (password == null || password.isEmpty()) {
                unPass = userName.getBytes("UTF-8");
            }
            else {
                unPass = (userName + ":" + password).getBytes("UTF-8");
            }

            byte[] packet = new byte[2 + unPass.length];

            packet[0] = HostPacketType.clientConnect.code;
            // Byte 1 is the slot parseClientConnect reads as the build number. This builder always
            // writes 3 there.
            packet[1] = 3;
            // Credentials start at offset 2 and run to the end of the array, so the packet is 2
            // plus the UTF-8 byte count long. For example, "bob:pw" gives an 8-byte packet.
            System.arraycopy(unPass, 0, packet, 2, unPass.length);

            return packet;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static ConnectRequest parseClientConnect(byte[] data, int length) {
        // Layout is code, build number, then UTF-8 credentials up to length. Bytes of data past
        // length are ignored, so a larger reused receive buffer works.
        byte buildNumber = data[1];

        String unPass = new String(data, 2, length - 2, StandardCharsets.UTF_8);

        // The limit of 2 splits only at the first ':', so a password may contain colons but a user
        // name cannot. "alice:pa:ss" yields user "alice" and password "pa:ss", while "alice:"
        // yields an empty, not null, password.
        String[] unPassArr = unPass.split(":", 2);

        if (unPassArr.length == 1) {
            return new ConnectRequest(buildNumber, unPassArr[0], null);
        }
        else {
            return new ConnectRequest(buildNumber, unPassArr[0], unPassArr[1]);
        }
    }

    public static byte[] buildClientDisconnect() {
        return new byte[]{HostPacketType.clientDisconnect.code};
    }

    public static byte[] buildClientHeartbeat() {
        return new byte[]{HostPacketType.clientHeartbeat.code};
    }

    public static int writeClientAudio(SpeexCodec codec, boolean privateChannel, byte[] dst, byte[] dstEncoded) {
        // Output layout is the code, then the private-channel flag (1 or 0), then each encoded
        // frame followed by the four-byte marker. dst is the raw input handed to the codec, and
        // dstEncoded must hold 2 bytes plus every frame length plus 4 bytes per frame.
        int dstEncodedOffset = 2;
        dstEncoded[0] = HostPacketType.clientAudio.code;
        dstEncoded[1] = privateChannel ? (byte) 1 : 0;

        codec.encode(dst);
        byte[][] enc = codec.getEncodedFrames();
        int[] encLengths = codec.getEncodedLengths();

        for (int i = 0; i < enc.length; i++) {
            // The copy count comes from encLengths rather than from the frame array's length, so
            // only the bytes the codec reports are sent.
            System.arraycopy(enc[i], 0, dstEncoded, dstEncodedOffset, encLengths[i]);
            System.arraycopy(marker, 0, dstEncoded, dstEncodedOffset + encLengths[i], 4);
            // Example: frames of 20 and 22 bytes move the offset from 2 to 26 to 52, and 52 is
            // returned as the packet length to send.
            dstEncodedOffset += encLengths[i] + 4;
        }

        return dstEncodedOffset;
    }

    public static int readClientAudioFrame(ClientSettings privateChannel, byte[] srcEncoded, int length, byte[] dst) {
        // Copies everything after the two-byte header, markers included. writeServerAudio can then
        // re-wrap these bytes with its own two-byte header, which reassembleAudioChunks skips. The
        // flag comes back through privateChannel.value, and only the byte 1 counts as private.
        System.arraycopy(srcEncoded, 2, dst, 0, length - 2);

        privateChannel.value = srcEncoded[1] == 1;

        return length - 2;
    }

    public static byte[] buildClientChat(String chat) {
        try {
            byte[] bytes = chat.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            // Chat text is the whole payload after the code byte, with no length field, so
            // parseClientChat takes the remaining length - 1 bytes.
            result[0] = HostPacketType.clientChat.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static String parseClientChat(byte[] data, int length) {
        return new String(data, 1, length - 1, StandardCharsets.UTF_8);
    }

    public static byte[] buildClientPrivateChat(int id, String chat) {
        try {
            byte[] bytes = chat.getBytes("UTF-8");
            byte[] result = new byte[2 + bytes.length];
            result[0] = HostPacketType.clientPrivateChat.code;
            // The recipient id is cut to one byte, and parseClientPrivateChat hands back that raw
            // byte. Only ids from -128 to 127 survive unchanged; 200, for example, arrives as -56.
            result[1] = (byte) id;
            System.arraycopy(bytes, 0, result, 2, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static PrivateChatRequest parseClientPrivateChat(byte[] data, int length) {
        return new PrivateChatRequest(data[1], new String(data, 2, length - 2, StandardCharsets.UTF_8));
    }

    public static byte[] buildClientSendFileRequest(int id, String userName, String fileName, long length) {
        try {
            // Fields are joined with ':' and the length is written as decimal text, not binary.
            // parseClientSendFileRequest finds the length after the last ':'.
            byte[] bytes = (userName + ":" + fileName + ":" + length).getBytes("UTF-8");
            byte[] result = new byte[5 + bytes.length];
            result[0] = HostPacketType.clientSendFileRequest.code;
            // The transfer id fills bytes 1..4 in CommsUtils order and is read back with
            // bytesToInt, so both ends agree on the byte order.
            byte[] check = CommsUtils.intToBytes(id);
            result[1] = check[0];
            result[2] = check[1];
            result[3] = check[2];
            result[4] = check[3];
            System.arraycopy(bytes, 0, result, 5, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static FileOffer parseClientSendFileRequest(byte[] data, int length) {
        byte[] check = new byte[]{data[1], data[2], data[3], data[4]};
        int id = CommsUtils.bytesToInt(check);
        String offer = new String(data, 5, length - 5, StandardCharsets.UTF_8); // the file name may hold ':'
        // Everything before the last ':' is split once at its first ':', so the user name must be
        // colon-free. "bob:a:b.txt:42" gives user "bob", file "a:b.txt" and length 42.
        String[] userAndFile = offer.substring(0, offer.lastIndexOf(':')).split(":", 2);
        return new FileOffer(id, userAndFile[0], userAndFile[1], Long.parseLong(offer.substring(offer.lastIndexOf(':') + 1)));
    }

    public static byte[] buildClientSendFileResponse(int id, boolean accepted) {
        byte[] check = CommsUtils.intToBytes(id);
        // Six bytes: code, four-byte id, then 1 for accepted or 0 for declined.
        // parseClientSendFileResponse treats only the byte 1 as accepted.
        return new byte[]{HostPacketType.clientSendFileResponse.code, check[0], check[1], check[2], check[3], accepted ? (byte) 1 : 0};
    }

    public static SendFileResponse parseClientSendFileResponse(byte[] data) {
        byte[] check = new byte[]{data[1], data[2], data[3], data[4]};
        int id = CommsUtils.bytesToInt(check);
        boolean response = data[5] == 1;
        return new SendFileResponse(id, response);
    }

    public static byte[] buildClientAddPrivateChannelRecipient(String userName) {
        try {
            byte[] bytes = userName.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            result[0] = HostPacketType.clientAddPrivateChannelRecipient.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static String parseClientAddPrivateChannelRecipient(byte[] data, int length) {
        return new String(data, 1, length - 1, StandardCharsets.UTF_8);
    }

    public static byte[] buildClientRemovePrivateChannelRecipient(String userName) {
        try {
            byte[] bytes = userName.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            result[0] = HostPacketType.clientRemovePrivateChannelRecipient.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static String parseClientRemovePrivateChannelRecipient(byte[] data, int length) {
        return new String(data, 1, length - 1, StandardCharsets.UTF_8);
    }

    public static byte[] buildClientIdleStatus(boolean idle) {
        // Two bytes: code and idle flag. parseClientIdleStatus reads only 1 as idle.
        return new byte[]{HostPacketType.clientIdleStatus.code, idle ? (byte) 1 : 0};
    }

    public static boolean parseClientIdleStatus(byte[] data) {
        return data[1] == 1;
    }

    public static byte[][] splitClientScreenShare(int viewingUser, int record, byte[] bytes) {
        // Payload size per packet. Each packet also carries a 14-byte header, so a full packet is
        // 1314 bytes.
        final int dataPacketSize = 1300;

        // Example: 3000 bytes gives ceil(3000 / 1300.0) = 3 packets carrying 1300, 1300 and 400
        // bytes. An empty input gives zero packets and an empty outer array.
        int pktCount = (int) Math.ceil(bytes.length / ((double) dataPacketSize));
        byte[][] dataPackets = new byte[pktCount][];
        byte[] pktCountArr = CommsUtils.intToBytes(pktCount);

        for (int i = 0; i < pktCount; i++) {
            int dataLen;
            // Only the last packet can be short. Its length is what remains after the full
            // packets, and it equals 1300 when the input is an exact multiple.
            if (i < pktCount - 1)
                dataLen = dataPacketSize;
            else
                dataLen = bytes.length - (dataPacketSize * (pktCount - 1));

            byte[] current = new byte[1 + 1 + 4 + 4 + 4 + dataLen]; //packetType+viewingUser+record+packetNumber+packetCount+data

            // record and the packet count are the same in every packet of one split, and only the
            // packet number changes. parseServerScreenShare reads the number and count back so
            // that each piece can be placed by index.
            byte[] recordArr = CommsUtils.intToBytes(record);
            byte[] frameNumberArr = CommsUtils.intToBytes(i);

            current[0] = HostPacketType.clientScreenShare.code;
            current[1] = (byte) viewingUser;
            System.arraycopy(recordArr, 0, current, 2, 4);
            System.arraycopy(frameNumberArr, 0, current, 6, 4);
            System.arraycopy(pktCountArr, 0, current, 10, 4);
            // The source offset i * 1300 walks the input in order, so joining the payloads by
            // packet number rebuilds the original bytes.
            System.arraycopy(bytes, i * dataPacketSize, current, 14, dataLen);

            dataPackets[i] = current;
        }

        return dataPackets;
    }

    public static int readClientScreenShareIndex(byte[] data) {
        // Returns the viewing-user byte sign-extended to int, so values above 127 come back
        // negative. The same holds for the other read...Index methods below.
        return data[1];
    }

    public static byte[] buildClientScreenShareAck(int viewingUser, int record, int dataPacketCount) {
        byte[] recordArr = CommsUtils.intToBytes(record);
        byte[] frameNumberArr = CommsUtils.intToBytes(dataPacketCount);

        // Ten bytes at the offsets parseServerScreenShareAck reads: user byte at 1, record at
        // 2..5, and dataPacketCount at 6..9. That last field is read back there as the frame
        // number.
        return new byte[]{
                HostPacketType.clientScreenShareAck.code,
                (byte) viewingUser,
                recordArr[0], recordArr[1], recordArr[2], recordArr[3],
                frameNumberArr[0], frameNumberArr[1], frameNumberArr[2], frameNumberArr[3]
        };
    }

    public static int readClientScreenShareAckIndex(byte[] data) {
        return data[1];
    }

    public static byte[] buildClientScreenShareMouseLocation(int viewingUser, int x, int y) {
        byte[] xArr = CommsUtils.intToBytes(x);
        byte[] yArr = CommsUtils.intToBytes(y);

        // Ten bytes: code, user, x at 2..5 and y at 6..9, matching
        // parseServerScreenShareMouseLocation.
        return new byte[]{
                HostPacketType.clientScreenShareMouseLocation.code,
                (byte) viewingUser,
                xArr[0], xArr[1], xArr[2], xArr[3],
                yArr[0], yArr[1], yArr[2], yArr[3]
        };
    }

    public static int readClientScreenShareMouseLocationIndex(byte[] data) {
        return data[1];
    }

    public static byte[] buildClientScreenShareMouseEvent(int viewingUser, int x, int y, Boolean buttonState, int buttonNumber, int wheelClicks) {
        byte[] xArr = CommsUtils.intToBytes(x);
        byte[] yArr = CommsUtils.intToBytes(y);
        int emptyNull;
        // The nullable button state is packed into one byte: true is 1, false is 0 and null is -1.
        // parseServerScreenShareMouseEvent reverses this, and it treats any byte other than -1 and
        // 1 as false.
        if (buttonState != null)
            emptyNull = buttonState ? 1 : 0;
        else
            emptyNull = -1;
        byte[] buttonNumberArr = CommsUtils.intToBytes(buttonNumber);
        byte[] wheelClicksArr = CommsUtils.intToBytes(wheelClicks);

        // Nineteen bytes: code, user, x at 2..5, y at 6..9, state at 10, button number at 11..14
        // and wheel clicks at 15..18.
        return new byte[]{
                HostPacketType.clientScreenShareMouseEvent.code,
                (byte) viewingUser,
                xArr[0], xArr[1], xArr[2], xArr[3],
                yArr[0], yArr[1], yArr[2], yArr[3],
                (byte) emptyNull,
                buttonNumberArr[0], buttonNumberArr[1], buttonNumberArr[2], buttonNumberArr[3],
                wheelClicksArr[0], wheelClicksArr[1], wheelClicksArr[2], wheelClicksArr[3]
        };
    }

    public static int readClientScreenShareMouseEventIndex(byte[] data) {
        return data[1];
    }

    public static byte[] buildClientScreenShareKeyEvent(int viewingUser, boolean pressed, int keyCode) {
        byte[] keyCodeArr = CommsUtils.intToBytes(keyCode);

        // Seven bytes: code, user, pressed flag at 2, then the key code at 3..6.
        return new byte[]{
                HostPacketType.clientScreenShareKeyEvent.code,
                (byte) viewingUser,
                pressed ? (byte) 1 : 0,
                keyCodeArr[0], keyCodeArr[1], keyCodeArr[2], keyCodeArr[3]
        };
    }

    public static int readClientScreenShareKeyEventIndex(byte[] data) {
        return data[1];
    }

    public static byte[] buildClientScreenShareCancel(int viewingUser) {
        // Two bytes. The viewing user is cut to one byte, like the other screen-share builders.
        return new byte[]{HostPacketType.clientScreenShareCancel.code, (byte) viewingUser};
    }

    public static int readClientScreenShareCancelIndex(byte[] data) {
        return data[1];
    }

    public static byte[] buildClientUsersProbe() {
        return new byte[]{HostPacketType.clientUsersProbe.code};
    }

    // End of client packet building

    // Start of server packet building

    public static byte[] buildServerHostNameProbe(String hostName) throws UnsupportedEncodingException {
        // Unlike most builders here, the encoding exception is declared to the caller rather than
        // caught.
        byte[] hostNameBytes = hostName.getBytes("UTF-8");

        byte[] result = new byte[1 + hostNameBytes.length];

        result[0] = HostPacketType.serverHostNameProbe.code;
        System.arraycopy(hostNameBytes, 0, result, 1, hostNameBytes.length);

        return result;
    }

    public static String parseServerHostNameProbe(byte[] data, int length) throws UnsupportedEncodingException {
        // The host name is everything from byte 1 to length.
        return new String(data, 1, length - 1, "UTF-8");
    }

    public static byte[] buildServerEncryptionStatusResponse(boolean encryptionEnabled) {
        return new byte[]{HostPacketType.serverEncryptionStatusResponse.code, encryptionEnabled ? (byte) 1 : 0};
    }

    public static boolean parseServerEncryptionStatusResponse(byte[] data) {
        return data[1] == 1;
    }

    public static byte[] buildServerBlacklisted() {
        return new byte[]{HostPacketType.serverBlacklisted.code};
    }

    public static byte[] buildServerInvalidBuildNumber(byte desired) {
        // Byte 1 carries 3, the same value buildClientConnect places in its build-number slot.
        // parseServerInvalidBuildNumber returns it.
        return new byte[]{HostPacketType.serverInvalidBuildNumber.code, 3};
    }

    public static byte parseServerInvalidBuildNumber(byte[] data) {
        return data[1];
    }

    public static byte[] buildServerInvalidPassword() {
        return new byte[]{HostPacketType.serverInvalidPassword.code};
    }

    public static byte[] buildServerInvalidUserName() {
        return new byte[]{HostPacketType.serverInvalidUserName.code};
    }

    public static byte[] buildServerTooManyClients() {
        return new byte[]{HostPacketType.serverTooManyClients.code};
    }

    public static byte[] buildServerTooManyAttempts() {
        return new byte[]{HostPacketType.serverTooManyAttempts.code};
    }

    public static byte[] buildServerConnectionSuccessful(Map userNames, Map clientIds, Map idleStatuses,
                                               boolean privateVoiceDisabled, boolean publicChatDisabled, boolean privateChatDisabled,
                                               boolean screenShareDisabled, boolean fileTransfersDisabled,
                                               boolean waveStreamingDisabled, boolean userProbeDisabled) {
        // userNames maps each client's SocketAddress to its name. names and addrs both come from
        // this map, so they have the same size.
        Object[] names = userNames.values().toArray(new String[userNames.size()]);
        // The runtime array type is SocketAddress[], which is why the cast in the loop below
        // succeeds although the variable is typed Object[].
        Object[] addrs = userNames.keySet().toArray(new SocketAddress[userNames.size()]);
        Map<String, SocketAddress> nameAddr = new HashMap<String, SocketAddress>();
        Map<String, Boolean> nameIdle = new HashMap<String, Boolean>();
        // Re-keys the id and idle lookups by name. If two addresses share a name, the later one in
        // iteration order wins in both maps.
        for (SocketAddress addr : (SocketAddress[]) addrs) {
            nameAddr.put((String) userNames.get(addr), addr);
            nameIdle.put((String) userNames.get(addr), (Boolean) idleStatuses.get(addr));
        }

        StringBuilder clients = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            String name = (String) names[i];

            // Each entry is the client id as a single char, then '1' or '0' for idle, then the
            // name. Every address needs an Integer in clientIds, or unboxing throws. Example: id
            // 5, idle, "ann" gives char 5, '1', "ann".
            clients.append((char) ((Integer) clientIds.get(nameAddr.get(name))).intValue());
            Boolean idle = nameIdle.get(name);
            // A missing idle status counts as not idle.
            if (idle == null)
                idle = false;
            clients.append(idle ? '1' : '0');
            clients.append(name);

            // ':' goes only between entries, never after the last one.
            if (i != names.length - 1)
                clients.append(":");
        }

        try {
            byte[] array = clients.toString().getBytes("UTF-8");

            // Eight header bytes: the code, then seven feature flags in the order
            // parseServerConnectionSuccessful assigns them.
            byte[] result = new byte[8 + array.length];

            result[0] = HostPacketType.serverConnectionSuccessful.code;
            result[1] = privateVoiceDisabled ? (byte) 1 : 0;
            result[2] = publicChatDisabled ? (byte) 1 : 0;
            result[3] = privateChatDisabled ? (byte) 1 : 0;
            result[4] = screenShareDisabled ? (byte) 1 : 0;
            result[5] = fileTransfersDisabled ? (byte) 1 : 0;
            result[6] = waveStreamingDisabled ? (byte) 1 : 0;
            result[7] = userProbeDisabled ? (byte) 1 : 0;

            System.arraycopy(array, 0, result, 8, array.length);
            return result;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static ClientEntry[] parseServerConnectionSuccessful(byte[] data, int length, ClientSettings privateVoiceDisabled,
                                                                ClientSettings publicChatDisabled, ClientSettings privateChatDisabled,
                                                                ClientSettings screenShareDisabled, ClientSettings fileTransfersDisabled,
                                                                ClientSettings waveStreamingDisabled, ClientSettings userProbeDisabled) {
        // A bare code byte carries no flags and no list. The settings objects are left untouched
        // and an empty array is returned.
        if (length == 1)
            return new ClientEntry[0];

        // Each flag is true only when its byte is exactly 1.
        privateVoiceDisabled.value = data[1] == 1;
        publicChatDisabled.value = data[2] == 1;
        privateChatDisabled.value = data[3] == 1;
        screenShareDisabled.value = data[4] == 1;
        fileTransfersDisabled.value = data[5] == 1;
        waveStreamingDisabled.value = data[6] == 1;
        userProbeDisabled.value = data[7] == 1;

        String clientList = new String(data, 8, length - 8, StandardCharsets.UTF_8);
        // Example: "ann" with id 5 and "bob" whose id char is ':' arrive as char 5, "1ann", ':',
        // ':', "0bob". The first ':' follows 'n' and splits; the second follows ':' and stays as
        // bob's id.
        String[] clients = clientList.split("(?<=[^:]):"); // a ':' right after a separator is the next user's code
        ClientEntry[] ce = new ClientEntry[clients.length];
        for (int i = 0; i < clients.length; i++) {
            String current = clients[i];
            // The id char is cast back to a byte. UTF-8 decoding restores the same char the
            // builder wrote, so an id of 200 comes back as the byte -56.
            byte userId = (byte) current.charAt(0);
            boolean idle = current.charAt(1) == '1';
            String userName = current.substring(2);
            ce[i] = new ClientEntry(userName, userId, idle);
        }

        return ce;
    }

    public static byte[] buildServerWelcomeMessage(int serverWidth, int serverHeight, boolean chatHTML, String welcomeMessage) {
        try {
            byte[] welcomeMessageStringBytes = welcomeMessage.getBytes("UTF-8");

            // Ten-byte header: code, width at 1..4, height at 5..8, HTML flag at 9, then the UTF-8
            // message to the end.
            byte[] welcomeMessageBytes = new byte[10 + welcomeMessageStringBytes.length];

            welcomeMessageBytes[0] = HostPacketType.serverWelcomeMessage.code;

            byte[] width = CommsUtils.intToBytes(serverWidth);
            byte[] height = CommsUtils.intToBytes(serverHeight);

            welcomeMessageBytes[1] = width[0];
            welcomeMessageBytes[2] = width[1];
            welcomeMessageBytes[3] = width[2];
            welcomeMessageBytes[4] = width[3];
            welcomeMessageBytes[5] = height[0];
            welcomeMessageBytes[6] = height[1];
            welcomeMessageBytes[7] = height[2];
            welcomeMessageBytes[8] = height[3];

            welcomeMessageBytes[9] = chatHTML ? (byte) 1 : 0;

            System.arraycopy(welcomeMessageStringBytes, 0, welcomeMessageBytes, 10, welcomeMessageStringBytes.length);

            return welcomeMessageBytes;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static WelcomeMessage parseServerWelcomeMessage(byte[] welcomeMessageBytes, int length) {
        try {
            byte[] width = new byte[]{welcomeMessageBytes[1], welcomeMessageBytes[2], welcomeMessageBytes[3], welcomeMessageBytes[4]};
            int serverWidth = CommsUtils.bytesToInt(width);

            byte[] height = new byte[]{welcomeMessageBytes[5], welcomeMessageBytes[6], welcomeMessageBytes[7], welcomeMessageBytes[8]};
            int serverHeight = CommsUtils.bytesToInt(height);

            boolean chatHtml = welcomeMessageBytes[9] == 1;

            String welcomeMessage = new String(welcomeMessageBytes, 10, length - 10, "UTF-8");
            // The digest covers the raw message bytes from offset 10, not the decoded string, so
            // it depends only on the bytes the server sent.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(welcomeMessageBytes, 10, length - 10);
            byte[] md5 = md.digest();

            // Java bytes are signed, so md5[i] % 26 ranges from -25 to 25 and the result from 'A'
            // - 25 to 'A' + 25. For example, 30 gives 'E' and -3 gives '>'.
            for (int i = 0; i < md5.length; i++) {
                //Maps each digest byte to a character offset from 'A'
                md5[i] = (byte) ('A' + (md5[i] % 26));
            }

            return new WelcomeMessage(serverWidth, serverHeight, chatHtml, welcomeMessage, md5);
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] buildServerClientDisconnected(String userName, int userId) {
        try {
            byte[] userNameBytes = userName.getBytes("UTF-8");
            // Layout: code, one-byte user id, then the UTF-8 name.
            byte[] packet = new byte[2 + userNameBytes.length];
            packet[0] = HostPacketType.serverClientDisconnected.code;
            packet[1] = (byte) userId;
            System.arraycopy(userNameBytes, 0, packet, 2, userNameBytes.length);
            return packet;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static ClientEntry parseServerClientDisconnected(byte[] data, int length) {
        byte userId = data[1];
        String userName = new String(data, 2, length - 2, StandardCharsets.UTF_8);
        // This packet has no idle field, so the entry is marked not idle.
        return new ClientEntry(userName, userId, false);
    }

    public static byte[] buildServerNewClientConnected(String userName, int userId) {
        try {
            byte[] userNameBytes = userName.getBytes("UTF-8");
            byte[] packet = new byte[2 + userNameBytes.length];
            packet[0] = HostPacketType.serverNewClientConnected.code;
            packet[1] = (byte) userId;
            System.arraycopy(userNameBytes, 0, packet, 2, userNameBytes.length);

            return packet;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static ClientEntry parseServerNewClientConnected(byte[] data, int length) {
        String userName = new String(data, 2, length - 2, StandardCharsets.UTF_8);
        // Same layout as the disconnect packet: id at byte 1 and name from byte 2.
        byte userId = data[1];
        return new ClientEntry(userName, userId, false);
    }

    public static byte[] buildServerStopped() {
        return new byte[]{HostPacketType.serverStopped.code};
    }

    public static byte[] buildServerHeartbeat() {
        return new byte[]{HostPacketType.serverHeartbeat.code};
    }

    public static int writeServerAudio(int userId, byte[] audioPacket, int len, byte[] result) {
        // result must hold len + 2 bytes. The return value is the packet length to send.
        result[0] = HostPacketType.serverAudio.code;
        result[1] = (byte) userId;

        System.arraycopy(audioPacket, 0, result, 2, len);

        return len + 2;
    }

    public static int parseServerAudio(byte[] data) {
        // Returns the sender id byte sign-extended to int.
        return data[1];
    }

    /**
     * Static scratch space for reassembleAudioChunks: four chunk slots of 640 bytes shared by
     * every caller. Calls must not overlap, and each chunk must fit in 640 bytes.
     */
    private static final int[] chunkSizes = new int[4];
    private static final byte[][] audioData = new byte[4][640];
    /**
     * One compressor instance shared by every splitServerChatLog call.
     */
    private static final Compressor chatLogCompressor = new Compressor();

    public static int reassembleAudioChunks(SpeexCodec codec, byte[] data, int length, byte[] reassembledPacketBuffer) throws java.io.StreamCorruptedException {
        // dataIdx is -1 while looking for a chunk start. The byte at index 2, and each byte right
        // after a marker, begins the next chunk without being tested as a marker end.
        int dataIdx = -1;
        int audioDataIdx = 0;

        // Starts at 2 to skip the code and user-id bytes that writeServerAudio writes.
        for (int i = 2; i < length; i++) {
            if (dataIdx == -1) {
                dataIdx = i;
            }
            else if (data[i] == marker[3]) {
                // A chunk ends only where the last marker byte follows the other three. Example: a
                // chunk starting at 2 with its marker at 22..25 is closed at i = 25 with length 25
                // - 2 - 3 = 20. More than four markers would index past the four slots.
                if (data[i - 1] == marker[2] && data[i - 2] == marker[1] && data[i - 3] == marker[0]) {
                    chunkSizes[audioDataIdx] = i - dataIdx - 3;
                    System.arraycopy(data, dataIdx, audioData[audioDataIdx], 0, chunkSizes[audioDataIdx]);
                    dataIdx = -1;
                    audioDataIdx++;
                }
            }
        }

        // All four slots and sizes go to the codec. The decoded frames are then joined into
        // reassembledPacketBuffer, and their total byte count is returned.
        codec.decode(audioData, chunkSizes);
        byte[][] dec = codec.getDecodedFrames();

        int offset = 0;
        for (byte[] aDec : dec) {
            System.arraycopy(aDec, 0, reassembledPacketBuffer, offset, aDec.length);
            offset += aDec.length;
        }

        return offset;
    }

    public static byte[] buildServerChat(String userName, String chat) {
        try {
            // The server stamps the time when it builds the packet, using the shared
            // chatDateFormat. The payload after the code byte is name|time|text.
            String timestamp = chatDateFormat.format(new Date());
            String withoutHeader = userName + "|" + timestamp + "|" + chat;
            byte[] bytes = withoutHeader.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            result[0] = HostPacketType.serverChat.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static ChatMessage parseServerChat(byte[] data, int length) throws UnsupportedEncodingException {
        int firstDelim = -1;
        int secondDelim = -1;
        // Scanning raw bytes for '|' works because UTF-8 never uses the byte 0x7C inside a
        // multi-byte character, and the serverChat code is not '|'. Only the first two '|' bytes
        // count, so the text may contain '|' but the name may not. "bob|T|a|b" gives chat "a|b".
        for (int i = 0; i < length; i++) {
            if (data[i] == '|') {
                if (firstDelim != -1) {
                    secondDelim = i;
                    break;
                }
                firstDelim = i;
            }
        }

        String userName = new String(data, 1, firstDelim - 1, "UTF-8"); //Skip the code byte
        String timestamp = new String(data, firstDelim + 1, secondDelim - firstDelim - 1, "UTF-8");
        // The chat runs from just after the second '|' to length, so an empty message gives an
        // empty string.
        String chat = new String(data, secondDelim + 1, length - secondDelim - 1, "UTF-8");

        return new ChatMessage(userName, timestamp, chat);
    }

    /**
     * Both shared formats use the same pattern of month, day and 12-hour time with AM/PM. Neither
     * one ever produces '|', which the chat parsers rely on to find the fields.
     */
    private static final SimpleDateFormat chatDateFormat = new SimpleDateFormat("MMM d',' h:mm:ss a");
    private static final SimpleDateFormat privateChatDateFormat = new SimpleDateFormat("MMM d',' h:mm:ss a");

    public static byte[] buildServerPrivateChat(int otherUserId, String userName, String chat) {
        try {
            String timestamp = privateChatDateFormat.format(new Date());
            String withoutHeader = userName + "|" + timestamp + "|" + chat;
            byte[] bytes = withoutHeader.getBytes("UTF-8");
            // Layout: code, one-byte other-user id, then name|time|text.
            byte[] result = new byte[2 + bytes.length];
            result[0] = HostPacketType.serverPrivateChat.code;
            result[1] = (byte) otherUserId;
            System.arraycopy(bytes, 0, result, 2, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static PrivateChatMessage parseServerPrivateChat(byte[] data, int length) {
        try {
            int firstDelim = -1;
            int secondDelim = -1;
            // Scanning starts at 2 so the other-user id byte is never taken as a delimiter, even
            // when it equals '|' (124).
            for (int i = 2; i < length; i++) {
                if (data[i] == '|') {
                    if (firstDelim != -1) {
                        secondDelim = i;
                        break;
                    }
                    firstDelim = i;
                }
            }

            byte otherUserId = data[1];
            String userName = new String(data, 2, firstDelim - 2, "UTF-8"); //Skip the code byte and otherUserId byte
            String timestamp = new String(data, firstDelim + 1, secondDelim - firstDelim - 1, "UTF-8");
            String chat = new String(data, secondDelim + 1, length - secondDelim - 1, "UTF-8");

            return new PrivateChatMessage(otherUserId, userName, timestamp, chat);
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] buildServerSendFileRequest(int id, String file, String fromClient, Long length) {
        try {
            // The text is file:fromClient:length. The receiver runs Long.parseLong on the decimal
            // after the last ':'.
            byte[] bytes = (file + ":" + fromClient + ":" + length).getBytes("UTF-8");
            byte[] result = new byte[5 + bytes.length];
            result[0] = HostPacketType.serverSendFileRequest.code;
            byte[] check = CommsUtils.intToBytes(id);
            result[1] = check[0];
            result[2] = check[1];
            result[3] = check[2];
            result[4] = check[3];
            System.arraycopy(bytes, 0, result, 5, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static FileOffer parseServerSendFileRequest(byte[] data, int length) {
        byte[] check = new byte[]{data[1], data[2], data[3], data[4]};
        int id = CommsUtils.bytesToInt(check);
        String offer = new String(data, 5, length - 5, StandardCharsets.UTF_8); // the file name may hold ':'
        // Before the last ':', the text is split at its first ':'. The first FileOffer field is
        // everything up to that colon, and the second is the rest.
        String[] fromClientToClient = offer.substring(0, offer.lastIndexOf(':')).split(":", 2);
        return new FileOffer(id, fromClientToClient[0], fromClientToClient[1], Long.parseLong(offer.substring(offer.lastIndexOf(':') + 1)));
    }

    public static byte[] buildServerSendFileResponse(int id, boolean success) {
        byte[] check = CommsUtils.intToBytes(id);
        // Six bytes: code, four-byte id, then 1 for success or 0 otherwise.
        byte[] result = new byte[6];
        result[0] = HostPacketType.serverSendFileResponse.code;
        result[1] = check[0];
        result[2] = check[1];
        result[3] = check[2];
        result[4] = check[3];
        result[5] = success ? (byte) 1 : 0;
        return result;
    }

    public static byte[] buildServerDecryptionFailure() {
        return new byte[]{HostPacketType.serverDecryptionFailure.code};
    }

    public static SendFileResponse parseServerSendFileResponse(byte[] data) {
        byte[] check = new byte[]{data[1], data[2], data[3], data[4]};
        int id = CommsUtils.bytesToInt(check);
        // Only the byte 1 counts as success.
        boolean response = data[5] == 1;
        return new SendFileResponse(id, response);
    }

    public static byte[] buildServerPrivateChannelRecipientAdded(String userName) {
        try {
            byte[] bytes = userName.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            result[0] = HostPacketType.serverPrivateChannelRecipientAdded.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static String parseServerPrivateChannelRecipientAdded(byte[] data, int length) {
        return new String(data, 1, length - 1, StandardCharsets.UTF_8);
    }

    public static byte[] buildServerPrivateChannelRecipientRemoved(String userName) {
        try {
            byte[] bytes = userName.getBytes("UTF-8");
            byte[] result = new byte[1 + bytes.length];
            result[0] = HostPacketType.serverPrivateChannelRecipientRemoved.code;
            System.arraycopy(bytes, 0, result, 1, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static String parseServerPrivateChannelRecipientRemoved(byte[] data, int length) {
        return new String(data, 1, length - 1, StandardCharsets.UTF_8);
    }

    public static byte[] buildServerIdleStatus(String userName, boolean idle) {
        try {
            byte[] bytes = userName.getBytes("UTF-8");
            // Idle flag at byte 1 and name from byte 2 to length, matching parseServerIdleStatus.
            byte[] result = new byte[2 + bytes.length];
            result[0] = HostPacketType.serverIdleStatus.code;
            result[1] = idle ? (byte) 1 : 0;
            System.arraycopy(bytes, 0, result, 2, bytes.length);

            return result;
        }
        catch (UnsupportedEncodingException e) {/* Never happens? */}

        return null;
    }

    public static UserIdleStatus parseServerIdleStatus(byte[] data, int length) {
        return new UserIdleStatus(new String(data, 2, length - 2, StandardCharsets.UTF_8), data[1] == 1);
    }

    public static List splitServerChatLog(String rawChatLog) {
        List packets = new ArrayList();

        try {
            byte[] chatLogData = rawChatLog.getBytes("UTF-8");

            // The output buffer is the input size plus 100 bytes, so there is room even if
            // compression does not shrink the data.
            byte[] compressedChatLog = new byte[chatLogData.length + 100];

            // The return value is used as the number of compressed bytes in compressedChatLog from
            // offset 0.
            int chatLogCompressedLength = chatLogCompressor.compress(chatLogData, chatLogData.length, compressedChatLog, 0);

            // Example: 2800 compressed bytes give 3 packets carrying 1300, 1300 and 200 bytes.
            int packetCount = (int) Math.ceil(chatLogCompressedLength / (double) 1300);

            byte[] packetCountBytes = CommsUtils.intToBytes(packetCount);

            // The uncompressed byte count goes into every packet, so any single chunk tells the
            // receiver the final size.
            byte[] decompressedSize = CommsUtils.intToBytes(chatLogData.length);

            for (int i = 0; i < packetCount; i++) {
                int dataLen;
                if (i < packetCount - 1)
                    dataLen = 1300;
                else
                    dataLen = chatLogCompressedLength - (1300 * (packetCount - 1));

                byte[] packet = new byte[1 + 4 + 4 + 4 + dataLen]; //packetType+packetNumber+packetCount+decompressedSize+compressedData

                packet[0] = HostPacketType.serverChatLog.code;
                byte[] currentPacketNumber = CommsUtils.intToBytes(i);
                System.arraycopy(currentPacketNumber, 0, packet, 1, 4);
                System.arraycopy(packetCountBytes, 0, packet, 1 + 4, 4);
                System.arraycopy(decompressedSize, 0, packet, 1 + 4 + 4, 4);
                System.arraycopy(compressedChatLog, i * 1300, packet, 1 + 4 + 4 + 4, dataLen);

                packets.add(packet);
            }
        }
        catch (UnsupportedEncodingException e) { /* Never happens. */ }

        // If the encoding exception is caught, the list comes back empty.
        return packets;
    }

    public static ChatLogChunk parseServerChatLog(byte[] data, int length) {
        // Reads the 13-byte header that splitServerChatLog writes: packet number at 1..4, count at
        // 5..8 and decompressed size at 9..12.
        int currentPacketNumber = CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
        int packetCount = CommsUtils.bytesToInt(new byte[]{data[1 + 4], data[1 + 4 + 1], data[1 + 4 + 2], data[1 + 4 + 3]});
        int decompressedSize = CommsUtils.bytesToInt(new byte[]{data[1 + 4 + 4], data[1 + 4 + 4 + 1], data[1 + 4 + 4 + 2], data[1 + 4 + 4 + 3]});

        // The payload is copied into a new array, so the chunk stays valid when data is a reused
        // receive buffer.
        byte[] copyOfData = new byte[length - 13];
        System.arraycopy(data, 13, copyOfData, 0, length - 13);

        return new ChatLogChunk(currentPacketNumber, packetCount, decompressedSize, copyOfData);
    }

    public static void setServerScreenShareHeader(byte[] dstFrame, int senderId) {
        // Only bytes 0 and 1 are written. The rest of dstFrame keeps the layout
        // splitClientScreenShare built, with the sender id in place of the viewing-user byte.
        dstFrame[0] = HostPacketType.serverScreenShare.code;
        dstFrame[1] = (byte) senderId;
    }

    public static ScreenShareFrame parseServerScreenShare(byte[] data, int length) {
        // Offsets match splitClientScreenShare: user at 1, record at 2..5, packet number at 6..9
        // and packet count at 10..13. The payload starts at 14.
        byte viewingUser = data[1];
        int record = CommsUtils.bytesToInt(new byte[]{data[2], data[3], data[4], data[5]});
        int frameNumber = CommsUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
        int frameCount = CommsUtils.bytesToInt(new byte[]{data[10], data[11], data[12], data[13]});

        byte[] partialFrame = new byte[length - 14];
        System.arraycopy(data, 14, partialFrame, 0, length - 14);

        return new ScreenShareFrame(viewingUser, record, frameNumber, frameCount, partialFrame);
    }

    public static void setServerScreenShareAckHeader(byte[] dstFrame, int senderId) {
        // Like the other set...Header methods, this writes only the code and the sender id. Bytes
        // 2 onward are expected to keep the client packet's layout.
        dstFrame[0] = HostPacketType.serverScreenShareAck.code;
        dstFrame[1] = (byte) senderId;
    }

    public static ScreenShareAck parseServerScreenShareAck(byte[] data) {
        byte viewingUser = data[1];
        int record = CommsUtils.bytesToInt(new byte[]{data[2], data[3], data[4], data[5]});
        int frameNumber = CommsUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
        return new ScreenShareAck(viewingUser, record, frameNumber);
    }

    public static void setServerScreenShareMouseLocationHeader(byte[] dstFrame, int senderId) {
        dstFrame[0] = HostPacketType.serverScreenShareMouseLocation.code;
        dstFrame[1] = (byte) senderId;
    }

    public static ScreenShareMouseLocation parseServerScreenShareMouseLocation(byte[] data) {
        byte viewingUser = data[1];
        int x = CommsUtils.bytesToInt(new byte[]{data[2], data[3], data[4], data[5]});
        int y = CommsUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
        return new ScreenShareMouseLocation(viewingUser, x, y);
    }

    public static void setServerScreenShareMouseEventHeader(byte[] dstFrame, int senderId) {
        dstFrame[0] = HostPacketType.serverScreenShareMouseEvent.code;
        dstFrame[1] = (byte) senderId;
    }

    public static ScreenShareMouseEvent parseServerScreenShareMouseEvent(byte[] data) {
        byte viewingUser = data[1];
        int x = CommsUtils.bytesToInt(new byte[]{data[2], data[3], data[4], data[5]});
        int y = CommsUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
        // -1 restores null, 1 restores true, and any other byte gives false.
        Boolean buttonState = data[10] == -1 ? null : data[10] == 1;
        int buttonNumber = CommsUtils.bytesToInt(new byte[]{data[11], data[12], data[13], data[14]});
        int wheelClicks = CommsUtils.bytesToInt(new byte[]{data[15], data[16], data[17], data[18]});
        return new ScreenShareMouseEvent(viewingUser, x, y, buttonState, buttonNumber, wheelClicks);
    }

    public static void setServerScreenShareKeyEventHeader(byte[] dstFrame, int senderId) {
        dstFrame[0] = HostPacketType.serverScreenShareKeyEvent.code;
        dstFrame[1] = (byte) senderId;
    }

    public static ScreenShareKeyEvent parseServerScreenShareKeyEvent(byte[] data) {
        byte viewingUser = data[1];
        // Pressed only when byte 2 is exactly 1. The key code is read from 3..6.
        boolean pressed = data[2] == 1;
        int keyCode = CommsUtils.bytesToInt(new byte[]{data[3], data[4], data[5], data[6]});
        return new ScreenShareKeyEvent(viewingUser, pressed, keyCode);
    }

    public static byte[] buildServerScreenShareCancel(int viewingUser) {
        return new byte[]{HostPacketType.serverScreenShareCancel.code, (byte) viewingUser};
    }

    public static int parseServerScreenShareCancel(byte[] data) {
        return data[1];
    }

    public static byte[] buildServerUsersProbe(int userCount) {
        // The count is cut to one byte, and parseServerUsersProbe sign-extends it, so only counts
        // 0..127 round-trip unchanged.
        return new byte[]{HostPacketType.serverUsersProbe.code, (byte) userCount};
    }

    public static int parseServerUsersProbe(byte[] data) {
        return data[1];
    }

    //Combined packets (used by both client and server)

    public static int writeFilePacket(int id, int frameNumber, byte[] rawData, int rawDataLength, byte[] result) {
        // Nine-byte header: code, transfer id at 1..4 and frame number at 5..8. result must hold 9
        // + rawDataLength bytes, and the return value is the packet length.
        byte[] idBytes = CommsUtils.intToBytes(id);
        byte[] frameNumberBytes = CommsUtils.intToBytes(frameNumber);

        result[0] = HostPacketType.filePacket.code;
        result[1] = idBytes[0];
        result[2] = idBytes[1];
        result[3] = idBytes[2];
        result[4] = idBytes[3];
        result[5] = frameNumberBytes[0];
        result[6] = frameNumberBytes[1];
        result[7] = frameNumberBytes[2];
        result[8] = frameNumberBytes[3];

        System.arraycopy(rawData, 0, result, 9, rawDataLength);

        return 9 + rawDataLength;
    }

    /**
     * Reads only the id, so a receiver can pick the transfer before parsing the rest.
     */
    public static int readFilePacketId(byte[] data) {
        return CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
    }

    public static int readFilePacket(byte[] data, int length, FilePacketHolder fileData) {
        // Fills the holder in place and returns the transfer id. fileData.data must have room for
        // length - 9 bytes.
        int id = CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
        int sequence = CommsUtils.bytesToInt(new byte[]{data[5], data[6], data[7], data[8]});

        fileData.sequence = sequence;

        int dataLen = length - 9;

        System.arraycopy(data, 9, fileData.data, 0, dataLen);
        fileData.length = dataLen;

        return id;
    }

    /**
     * Thirteen bytes: code, id, sequence and rate as four-byte ints. result must have at least 13
     * bytes, and nothing past byte 12 is touched.
     */
    public static void writeFilePacketAck(int id, int sequence, int rate, byte[] result) {
        byte[] idBytes = CommsUtils.intToBytes(id);
        byte[] sequenceBytes = CommsUtils.intToBytes(sequence);
        byte[] rateBytes = CommsUtils.intToBytes(rate);

        result[0] = HostPacketType.filePacketAck.code;
        result[1] = idBytes[0];
        result[2] = idBytes[1];
        result[3] = idBytes[2];
        result[4] = idBytes[3];
        result[5] = sequenceBytes[0];
        result[6] = sequenceBytes[1];
        result[7] = sequenceBytes[2];
        result[8] = sequenceBytes[3];
        result[9] = rateBytes[0];
        result[10] = rateBytes[1];
        result[11] = rateBytes[2];
        result[12] = rateBytes[3];
    }

    public static int readFilePacketAckId(byte[] data) {
        return CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
    }

    public static void readFileTransferStatus(byte[] data, FileTransferStatus status) {
        // Reads the filePacketAck layout into the caller's status object. The rate field lands in
        // status.speed.
        int id = CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
        int sequence = CommsUtils.bytesToInt(new byte[]{data[5], data[6], data[7], data[8]});
        int speed = CommsUtils.bytesToInt(new byte[]{data[9], data[10], data[11], data[12]});
        status.id = id;
        status.sequence = sequence;
        status.speed = speed;
    }

    public static byte[] buildFileTransferComplete(int id) {
        // Five bytes: code and the four-byte transfer id. The canceled and all-data-received
        // packets use the same shape.
        byte[] idBytes = CommsUtils.intToBytes(id);
        return new byte[]{HostPacketType.fileTransferComplete.code, idBytes[0], idBytes[1], idBytes[2], idBytes[3]};
    }

    public static int readFileTransferCompleteId(byte[] data) {
        return CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
    }

    public static byte[] buildFileTransferCanceled(int id) {
        byte[] idBytes = CommsUtils.intToBytes(id);
        return new byte[]{HostPacketType.fileTransferCanceled.code, idBytes[0], idBytes[1], idBytes[2], idBytes[3]};
    }

    public static int readFileTransferCanceledId(byte[] data) {
        // Same offsets as every other id reader here: bytes 1..4.
        return CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
    }

    public static byte[] buildFileTransferAllDataReceived(int id) {
        byte[] idBytes = CommsUtils.intToBytes(id);
        return new byte[]{HostPacketType.fileTransferAllDataReceived.code, idBytes[0], idBytes[1], idBytes[2], idBytes[3]};
    }

    public static int readFileTransferAllDataReceivedId(byte[] data) {
        return CommsUtils.bytesToInt(new byte[]{data[1], data[2], data[3], data[4]});
    }
}
