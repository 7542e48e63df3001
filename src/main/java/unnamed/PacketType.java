package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * <p>The Buddy Connect rendezvous protocol: the messages a host and a client exchange with a Buddy Connect
 * server (UDP 44222 and the port-probe ports 44223-44232), plus the one byte hello a host and a client send each
 * other to punch a hole through their routers.</p>
 *
 * <p>Byte 0 of every message is the type.  Integers are 4 bytes, big-endian; strings are UTF-8.  The codes lie in
 * 0x40-0x4F so that they never collide with {@link HostPacketType}'s, which travel on the same host sockets.</p>
 *
 * <pre>
 * hostNameExistsProbe            [0x40][name]
 * hostNameExistsProbeResponse    [0x41][exists][canHolePunch][port:4][local ip length][local ip][public ip]
 * register                       [0x42][canHolePunch][port:4][local ip length][local ip][name]
 * registerResponse               [0x43][hostNameTaken][success]
 * heartbeat                      [0x44]
 * connectionRequested            [0x45][client port:4][client ip]
 * connectionRequestedResponse    [0x46][host port:4][client ip]
 * connectRequest                 [0x47][client port:4][name]
 * connectResponse                [0x48][host port:4][host ip]
 * portProbe                      [0x49]
 * portProbeResponse              [0x4A][source port:4]
 * publicIpAddressProbe           [0x4B]
 * publicIpAddressProbeResponse   [0x4C][source ip]
 * disconnect                     [0x4D]
 * tooManyAttempts                [0x4E]
 * hello                          [0x4F]
 * </pre>
 */
public enum PacketType {
    hostNameExistsProbe((byte) 0x40),
    hostNameExistsProbeResponse((byte) 0x41),
    register((byte) 0x42),
    registerResponse((byte) 0x43),
    heartbeat((byte) 0x44),
    connectionRequested((byte) 0x45),
    connectionRequestedResponse((byte) 0x46),
    connectRequest((byte) 0x47),
    connectResponse((byte) 0x48),
    portProbe((byte) 0x49),
    portProbeResponse((byte) 0x4A),
    publicIpAddressProbe((byte) 0x4B),
    publicIpAddressProbeResponse((byte) 0x4C),
    disconnect((byte) 0x4D),
    tooManyAttempts((byte) 0x4E),
    hello((byte) 0x4F);

    public final byte code;

    private static final PacketType[] byCode = new PacketType[256];

    static {
        for (PacketType t : PacketType.values()) {
            byCode[t.code + 128] = t;
        }
    }

    PacketType(byte code) {
        this.code = code;
    }

    /** The type of a message, read from byte 0; null when the byte is no Buddy Connect type. */
    public static PacketType fromWire(byte[] data) {
        if (data == null || data.length == 0)
            return null;

        return byCode[data[0] + 128];
    }

    // Host -> Buddy Connect

    public static byte[] hostNameExistsProbeMessage(String name) {
        return typeAndText(hostNameExistsProbe, name);
    }

    public static byte[] registerMessage(boolean canHolePunch, String name, int port, String localIp) {
        byte[] local = utf8(localIp == null ? "" : localIp);
        byte[] nameBytes = utf8(name);
        byte[] result = new byte[7 + local.length + nameBytes.length];
        result[0] = register.code;
        result[1] = canHolePunch ? (byte) 1 : 0;
        System.arraycopy(CommsUtils.intToBytes(port), 0, result, 2, 4);
        result[6] = (byte) local.length;
        System.arraycopy(local, 0, result, 7, local.length);
        System.arraycopy(nameBytes, 0, result, 7 + local.length, nameBytes.length);
        return result;
    }

    public static byte[] heartbeatMessage() {
        return new byte[]{heartbeat.code};
    }

    public static byte[] disconnectMessage() {
        return new byte[]{disconnect.code};
    }

    public static byte[] connectionRequestedResponseMessage(int hostNextPort, String clientIp) {
        return typePortAndText(connectionRequestedResponse, hostNextPort, clientIp);
    }

    // Client -> Buddy Connect

    public static byte[] buildConnectRequest(int clientNextPort, String name) {
        return typePortAndText(connectRequest, clientNextPort, name);
    }

    // Anyone -> Buddy Connect

    public static byte[] portProbeMessage() {
        return new byte[]{portProbe.code};
    }

    public static byte[] publicIpAddressProbeMessage() {
        return new byte[]{publicIpAddressProbe.code};
    }

    // Host <-> client

    public static byte[] helloMessage() {
        return new byte[]{hello.code};
    }

    // Buddy Connect -> host or client

    public static ExistsIpAddressesPort parseHostNameExistsProbeResponse(byte[] data, int length) {
        if (data[1] != 1) {
            return new ExistsIpAddressesPort(false, false, null, null, 0);
        }
        int port = CommsUtils.bytesToInt(data[3], data[4], data[5], data[6]);
        int localLength = data[7] & 0xFF;
        String localIp = localLength == 0 ? null : text(data, 8, localLength);
        String publicIp = text(data, 8 + localLength, length - 8 - localLength);
        return new ExistsIpAddressesPort(true, data[2] == 1, localIp, publicIp, port);
    }

    public static RegisterResponse parseRegisterResponse(byte[] data) {
        return new RegisterResponse(data[1] == 1, data[2] == 1);
    }

    public static HostNamePort parseConnectionRequested(byte[] data, int length) {
        return portAndText(data, length);
    }

    public static HostNamePort parseConnectResponse(byte[] data, int length) {
        return portAndText(data, length);
    }

    /** The source port that Buddy Connect saw, from a port probe response. */
    public static int parsePortProbeResponse(byte[] data) {
        return CommsUtils.bytesToInt(data[1], data[2], data[3], data[4]);
    }

    /** The source IP address that Buddy Connect saw, from a public IP address probe response. */
    public static String parsePublicIpAddressProbeResponse(byte[] data, int length) {
        return text(data, 1, length - 1);
    }

    // Encoding helpers

    private static byte[] typeAndText(PacketType type, String text) {
        byte[] textBytes = utf8(text);
        byte[] result = new byte[1 + textBytes.length];
        result[0] = type.code;
        System.arraycopy(textBytes, 0, result, 1, textBytes.length);
        return result;
    }

    private static byte[] typePortAndText(PacketType type, int port, String text) {
        byte[] textBytes = utf8(text);
        byte[] result = new byte[5 + textBytes.length];
        result[0] = type.code;
        System.arraycopy(CommsUtils.intToBytes(port), 0, result, 1, 4);
        System.arraycopy(textBytes, 0, result, 5, textBytes.length);
        return result;
    }

    private static HostNamePort portAndText(byte[] data, int length) {
        return new HostNamePort(CommsUtils.bytesToInt(data[1], data[2], data[3], data[4]), text(data, 5, length - 5));
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(byte[] data, int offset, int length) {
        try {
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
