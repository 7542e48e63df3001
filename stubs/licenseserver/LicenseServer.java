// Stand-in for the Buddy Comms licence server, which cannot be had: it reads activation
// requests (byte 0xCE, then UTF-8 "key,MAC,...") on UDP port 44220 and always refuses them
// as an invalid licence key (0xCD). It never activates.
// Start: java stubs/licenseserver/LicenseServer.java [bind address, default 127.0.0.1]

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenseServer {

	private static final byte ACTIVATE_LICENSE = (byte) 0xCE;
	private static final byte INVALID_LICENSE_KEY = (byte) 0xCD;

	public static void main(String[] args) throws Exception {
		InetAddress bind = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(bind, 44220))) {
			System.out.println("licence server stand-in on " + socket.getLocalSocketAddress());
			byte[] buffer = new byte[1024];
			while (true) {
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				socket.receive(request);
				if (request.getLength() == 0 || buffer[0] != ACTIVATE_LICENSE) {
					continue;
				}
				String body = new String(buffer, 1, request.getLength() - 1, StandardCharsets.UTF_8);
				System.out.println("refused activation request " + body);
				socket.send(new DatagramPacket(new byte[] { INVALID_LICENSE_KEY }, 1, request.getSocketAddress()));
			}
		}
	}
}
