// Stand-in for the Buddy Connect service, which cannot be had: a small rendezvous server that lets a host be
// reached by its server name.  It speaks the protocol of unnamed.PacketType (byte 0 = type, integers 4 bytes
// big-endian, strings UTF-8) on UDP port 44222, and answers port probes on 44222-44232.
//  - keeps registrations by server name (case-insensitive), with the host's public address taken from the
//    registration's source and its local address and port from the request;
//  - answers name checks, registrations, heartbeats and lookups from those registrations;
//  - reports the source port (port probe) and source address (public IP probe) it sees;
//  - brokers connectionRequested between a client and a host;
//  - drops a registration on disconnect, or when its heartbeats have stopped for 60 seconds.
// Every answer is computed from the requests it gets.
// Start: java stubs/buddyconnect/BuddyConnectServer.java [bind address, default 127.0.0.1]
// and run the program with -Ddordevex.buddyConnectServers=127.0.0.1

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuddyConnectServer {

	static final int MAIN_PORT = 44222;
	static final int FIRST_PROBE_PORT = 44223;
	static final int LAST_PROBE_PORT = 44232;

	static final byte HOST_NAME_EXISTS_PROBE = 0x40;
	static final byte HOST_NAME_EXISTS_PROBE_RESPONSE = 0x41;
	static final byte REGISTER = 0x42;
	static final byte REGISTER_RESPONSE = 0x43;
	static final byte HEARTBEAT = 0x44;
	static final byte CONNECTION_REQUESTED = 0x45;
	static final byte CONNECTION_REQUESTED_RESPONSE = 0x46;
	static final byte CONNECT_REQUEST = 0x47;
	static final byte CONNECT_RESPONSE = 0x48;
	static final byte PORT_PROBE = 0x49;
	static final byte PORT_PROBE_RESPONSE = 0x4A;
	static final byte PUBLIC_IP_ADDRESS_PROBE = 0x4B;
	static final byte PUBLIC_IP_ADDRESS_PROBE_RESPONSE = 0x4C;
	static final byte DISCONNECT = 0x4D;

	/** A registration without a heartbeat for this long is dropped. */
	static final long REGISTRATION_LIFETIME_MS = 60_000;
	/** A connect request the host has not answered within this time is dropped. */
	static final long CONNECT_REQUEST_LIFETIME_MS = 15_000;

	static final class Registration {
		final String name;
		final InetSocketAddress source;
		final boolean canHolePunch;
		final int port;
		final String localIp;
		long lastHeard;

		Registration(String name, InetSocketAddress source, boolean canHolePunch, int port, String localIp) {
			this.name = name;
			this.source = source;
			this.canHolePunch = canHolePunch;
			this.port = port;
			this.localIp = localIp;
			this.lastHeard = System.currentTimeMillis();
		}
	}

	static final class ConnectRequest {
		final String key;
		final String clientIp;
		final SocketAddress clientSource;
		final long time = System.currentTimeMillis();

		ConnectRequest(String key, String clientIp, SocketAddress clientSource) {
			this.key = key;
			this.clientIp = clientIp;
			this.clientSource = clientSource;
		}
	}

	private final Map<String, Registration> registrations = new HashMap<>();
	private final List<ConnectRequest> connectRequests = new ArrayList<>();
	private DatagramSocket mainSocket;

	public static void main(String[] args) throws Exception {
		InetAddress bind = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
		new BuddyConnectServer().run(bind);
	}

	void run(InetAddress bind) throws IOException {
		mainSocket = new DatagramSocket(new InetSocketAddress(bind, MAIN_PORT));
		for (int port = FIRST_PROBE_PORT; port <= LAST_PROBE_PORT; port++) {
			DatagramSocket probeSocket = new DatagramSocket(new InetSocketAddress(bind, port));
			Thread thread = new Thread(() -> serve(probeSocket), "probe " + port);
			thread.setDaemon(true);
			thread.start();
		}
		System.out.println("Buddy Connect stand-in on " + mainSocket.getLocalSocketAddress() + ", port probes on "
				+ FIRST_PROBE_PORT + "-" + LAST_PROBE_PORT);
		serve(mainSocket);
	}

	private void serve(DatagramSocket socket) {
		byte[] buffer = new byte[1400];
		while (true) {
			DatagramPacket request = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(request);
				if (request.getLength() > 0) {
					handle(socket, request);
				}
			} catch (Exception e) {
				System.out.println("failed to handle a request: " + e);
			}
		}
	}

	private synchronized void handle(DatagramSocket socket, DatagramPacket request) throws IOException {
		expire();
		byte[] data = request.getData();
		int length = request.getLength();
		InetSocketAddress source = (InetSocketAddress) request.getSocketAddress();
		String sourceIp = source.getAddress().getHostAddress();

		switch (data[0]) {
			case PORT_PROBE:
				send(socket, source, concat(new byte[] { PORT_PROBE_RESPONSE }, intBytes(source.getPort())));
				return;
			case PUBLIC_IP_ADDRESS_PROBE:
				send(socket, source, concat(new byte[] { PUBLIC_IP_ADDRESS_PROBE_RESPONSE }, utf8(sourceIp)));
				return;
			default:
				break;
		}
		if (socket != mainSocket) {
			return;
		}

		switch (data[0]) {
			case HOST_NAME_EXISTS_PROBE: {
				String name = text(data, 1, length - 1);
				Registration registration = registrations.get(key(name));
				System.out.println("name check for \"" + name + "\" from " + source + ": "
						+ (registration == null ? "unknown" : "registered"));
				if (registration == null) {
					send(socket, source, new byte[] { HOST_NAME_EXISTS_PROBE_RESPONSE, 0 });
				} else {
					String publicIp = registration.source.getAddress().getHostAddress();
					// a host that named no local address is tried locally at the address it came from
					byte[] local = utf8(registration.localIp != null ? registration.localIp : publicIp);
					send(socket, source, concat(new byte[] { HOST_NAME_EXISTS_PROBE_RESPONSE, 1,
							(byte) (registration.canHolePunch ? 1 : 0) }, intBytes(registration.port),
							new byte[] { (byte) local.length }, local, utf8(publicIp)));
				}
				return;
			}
			case REGISTER: {
				boolean canHolePunch = data[1] == 1;
				int port = readInt(data, 2);
				int localLength = data[6] & 0xFF;
				String localIp = localLength == 0 ? null : text(data, 7, localLength);
				String name = text(data, 7 + localLength, length - 7 - localLength);
				Registration existing = registrations.get(key(name));
				if (existing != null && !existing.source.equals(source)) {
					System.out.println("refused \"" + name + "\" from " + source + ": the name is taken by "
							+ existing.source);
					send(socket, source, new byte[] { REGISTER_RESPONSE, 1, 0 });
					return;
				}
				registrations.values().removeIf(r -> r.source.equals(source));
				registrations.put(key(name), new Registration(name, source, canHolePunch, port, localIp));
				System.out.println("registered \"" + name + "\" from " + source + " (local address " + localIp
						+ ", port " + port + ", can hole punch " + canHolePunch + ")");
				send(socket, source, new byte[] { REGISTER_RESPONSE, 0, 1 });
				return;
			}
			case HEARTBEAT: {
				Registration registration = registrationFrom(source);
				if (registration != null) {
					registration.lastHeard = System.currentTimeMillis();
					send(socket, source, new byte[] { HEARTBEAT });
				}
				// an unknown host gets no answer, so that it registers again
				return;
			}
			case DISCONNECT: {
				Registration registration = registrationFrom(source);
				if (registration != null) {
					registrations.remove(key(registration.name));
					System.out.println("deregistered \"" + registration.name + "\" from " + source);
				}
				return;
			}
			case CONNECT_REQUEST: {
				int clientPort = readInt(data, 1);
				String name = text(data, 5, length - 5);
				Registration registration = registrations.get(key(name));
				if (registration == null) {
					System.out.println("connect request for unknown \"" + name + "\" from " + source);
					return;
				}
				connectRequests.add(new ConnectRequest(key(name), sourceIp, source));
				System.out.println("connect request for \"" + name + "\" from " + source + ", client port "
						+ clientPort);
				send(socket, registration.source, concat(new byte[] { CONNECTION_REQUESTED }, intBytes(clientPort),
						utf8(sourceIp)));
				return;
			}
			case CONNECTION_REQUESTED_RESPONSE: {
				Registration registration = registrationFrom(source);
				if (registration == null) {
					return;
				}
				registration.lastHeard = System.currentTimeMillis();
				int hostPort = readInt(data, 1);
				String clientIp = text(data, 5, length - 5);
				for (Iterator<ConnectRequest> i = connectRequests.iterator(); i.hasNext();) {
					ConnectRequest connectRequest = i.next();
					if (connectRequest.key.equals(key(registration.name)) && connectRequest.clientIp.equals(clientIp)) {
						i.remove();
						System.out.println("\"" + registration.name + "\" answered " + connectRequest.clientSource
								+ ", host port " + hostPort);
						send(socket, connectRequest.clientSource, concat(new byte[] { CONNECT_RESPONSE },
								intBytes(hostPort), utf8(registration.source.getAddress().getHostAddress())));
						return;
					}
				}
				return;
			}
			default:
				System.out.println("ignored a message of type " + data[0] + " from " + source);
		}
	}

	private Registration registrationFrom(InetSocketAddress source) {
		for (Registration registration : registrations.values()) {
			if (registration.source.equals(source)) {
				return registration;
			}
		}
		return null;
	}

	private void expire() {
		long now = System.currentTimeMillis();
		for (Iterator<Registration> i = registrations.values().iterator(); i.hasNext();) {
			Registration registration = i.next();
			if (now - registration.lastHeard > REGISTRATION_LIFETIME_MS) {
				i.remove();
				System.out.println("dropped \"" + registration.name + "\": no heartbeat since "
						+ (now - registration.lastHeard) / 1000 + " s");
			}
		}
		connectRequests.removeIf(r -> now - r.time > CONNECT_REQUEST_LIFETIME_MS);
	}

	private static void send(DatagramSocket socket, SocketAddress target, byte[] message) throws IOException {
		socket.send(new DatagramPacket(message, message.length, target));
	}

	private static String key(String name) {
		return name.trim().toLowerCase();
	}

	private static byte[] intBytes(int n) {
		return new byte[] { (byte) (n >>> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n };
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8
				| (data[offset + 3] & 0xFF);
	}

	private static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String text(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.UTF_8);
	}

	private static byte[] concat(byte[]... parts) {
		int length = 0;
		for (byte[] part : parts) {
			length += part.length;
		}
		byte[] result = new byte[length];
		int offset = 0;
		for (byte[] part : parts) {
			System.arraycopy(part, 0, result, offset, part.length);
			offset += part.length;
		}
		return result;
	}
}
