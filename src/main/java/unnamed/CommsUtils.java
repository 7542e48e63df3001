/*
 * Static helpers for a voice chat client, plus a small holder whose constructor stores sample,
 * size, meter-level and fingerprint data by reference. Audio bytes become little-endian 16-bit
 * samples, and voice fingerprinting runs createVoiceFingerprint, then findSignalBounds with
 * averageMagnitude to trim silence, then a TarsosDSP dispatcher whose spectral peaks become the
 * fingerprint features. Network helpers send UDP probes to a server chosen by ServerSelector to
 * learn the public address and port mapping, and also gather local, site-local and MAC addresses.
 * The MAC list feeds matchesLocalMacAddress, which decides the license text in buildAboutHtml.
 * Threading helpers start daemon threads named after their caller and marshal work onto the Swing
 * event thread.
 */
package unnamed;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.SpectralPeakProcessor;
import be.tarsos.dsp.io.jvm.AudioDispatcherFactory;

import com.dordevex.preference.ApplicationPreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.commons.math.stat.descriptive.moment.StandardDeviation;
import org.apache.commons.validator.routines.InetAddressValidator;

public class CommsUtils
{
    /**
     * Public and mutable; the constructor assigns the caller's arrays directly, so later changes
     * through either reference are seen by both.
     */
    public byte[] samples;
    public int dataSize;
    public int meterLevel;
    public byte[][] fingerprints;

    /**
     * Checks run in this order and the first match wins, so a platform that passes several checks
     * gets the earliest name; a platform that matches none throws RuntimeException.
     */
    public static String getSpeexLibraryName() {
        if (Platform.isMacOs() && Platform.is32Bit()) {
            return "speexwin86";
        }
        if (Platform.isMacOs() && Platform.is64Bit()) {
            return "speexwin64";
        }
        if (Platform.isWindows()) {
            return "speexosx64";
        }
        if (Platform.isArm()) {
            return "speexarm";
        }
        if (Platform.isUnixLike() && Platform.is32Bit()) {
            return "speexlinux86";
        }
        if (Platform.isUnixLike() && Platform.is64Bit()) {
            return "speexlinux64";
        }
        throw new RuntimeException("Unsupported platform.");
    }

    public CommsUtils(final WaveStreamer creator, final byte[] samples, final int dataSize, final int meterLevel, final byte[][] fingerprints) {
        this.samples = samples;
        this.dataSize = dataSize;
        this.meterLevel = meterLevel;
        this.fingerprints = fingerprints;
    }

    /**
     * Reads four bytes as big-endian with index 0 most significant; for example {0, 0, 1, 2} gives
     * 258. Needs at least four elements, ignores any past index 3, and each byte is masked with
     * 0xFF so it is not sign-extended.
     */
    public static int bytesToInt(final byte... array) {
        return (array[3] & 0xFF) | (array[2] & 0xFF) << 8 | (array[1] & 0xFF) << 16 | (array[0] & 0xFF) << 24;
    }

    /**
     * Big-endian inverse of bytesToInt; the cast to byte keeps only the low eight bits, so >>> and
     * >> give the same result here.
     */
    public static byte[] intToBytes(final int n) {
        return new byte[] { (byte)(n >>> 24), (byte)(n >> 16), (byte)(n >> 8), (byte)n };
    }

    /**
     * Little-endian pair: low 0x34 and high 0x12 give 0x1234; the masks keep a negative low byte
     * from filling the high bits with ones.
     */
    public static short bytesToShort(final byte low, final byte high) {
        return (short)((high & 0xFF) << 8 | (low & 0xFF));
    }

    /**
     * Reads bytes as little-endian 16-bit samples; shorts must hold at least bytes.length / 2
     * entries, and an odd-length byte array overruns at its last index.
     */
    public static void bytesToShorts(final byte[] bytes, final short[] shorts) {
        for (int i = 0; i < bytes.length; i += 2) {
            shorts[i / 2] = (short)((bytes[i + 1] & 0xFF) << 8 | (bytes[i] & 0xFF));
        }
    }

    /**
     * Little-endian inverse of bytesToShorts; bytes must be at least twice as long as shorts.
     */
    public static void shortsToBytes(final short[] shorts, final byte[] bytes) {
        for (int i = 0; i < shorts.length; ++i) {
            bytes[i << 1] = (byte)shorts[i];
            bytes[(i << 1) + 1] = (byte)(shorts[i] >>> 8);
        }
    }

    /**
     * A null string also lands in the catch, because Integer.parseInt reports null as
     * NumberFormatException, so callers get null for both null and non-numeric text.
     */
    public static Integer parseIntOrNull(final String s) {
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException n) {
            return null;
        }
    }

    /**
     * Same contract as parseIntOrNull: null, empty or out-of-range text yields null instead of an
     * exception.
     */
    public static Long parseLongOrNull(final String s) {
        try {
            return Long.parseLong(s);
        }
        catch (NumberFormatException n) {
            return null;
        }
    }

    /**
     * Returns null for an empty list; the sum is built in a double so large totals do not overflow
     * int.
     */
    public static Integer averageOfIntegers(final List<Integer> list) {
        if (list.isEmpty()) {
            return null;
        }
        double n = 0.0;
        final Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            n += iterator.next();
        }
        // The cast truncates toward zero: [1, 2] averages 1.5 and gives 1, and [-1, -2] gives -1.
        return (int)(n / list.size());
    }

    /**
     * Widens each value to double and defers to standardDeviation, so an empty list yields null.
     */
    public static Double stdDevOfIntegers(final List<Integer> list) {
        final ArrayList<Double> values = new ArrayList<Double>();
        final Iterator<Integer> iterator = list.iterator();
        while (iterator.hasNext()) {
            values.add((double)iterator.next());
        }
        return standardDeviation(values);
    }

    /**
     * Copies the list into a primitive array for commons-math; null means empty input.
     */
    public static Double standardDeviation(final List<Double> list) {
        if (list.isEmpty()) {
            return null;
        }
        final double[] values = new double[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            values[i] = list.get(i);
        }
        if (values.length == 0) {
            return null;
        }
        // Commons-math StandardDeviation is bias-corrected by default (divides by n - 1): [2, 4]
        // gives sqrt(2), about 1.414, and a single value gives 0.0.
        return new StandardDeviation().evaluate(values);
    }

    /**
     * Returns null for an empty list; otherwise returns the middle value, or the truncated mean of
     * the two middle values when the size is even.
     */
    public static Integer medianOf(final List<Integer> list) {
        if (list.isEmpty()) {
            return null;
        }
        // Sorts the caller's list in place, so its order changes as a side effect.
        Collections.sort(list);
        // Even size: [1, 2, 3, 4] averages indexes 1 and 2, (2 + 3) / 2 = 2 under integer
        // division.
        if (list.size() % 2 == 0) {
            return (list.get(list.size() / 2 - 1) + list.get(list.size() / 2)) / 2;
        }
        return list.get(list.size() / 2);
    }

    /**
     * Builds the exception's toString, then one CRLF-terminated line per stack frame; a null trace
     * gives just the first line.
     */
    public static String stackTraceToString(final Throwable t) {
        final StackTraceElement[] stackTrace = t.getStackTrace();
        final StringBuilder sb = new StringBuilder();
        if (stackTrace != null) {
            final StackTraceElement[] array = stackTrace;
            for (int length = stackTrace.length, i = 0; i < length; ++i) {
                sb.append(array[i].toString()).append("\r\n");
            }
        }
        return t.toString() + "\r\n" + sb.toString();
    }

    /**
     * Uses stack element 1, the method that called the one which created the Throwable; the result
     * is "Class: method(...) line" followed by the line number, or null when the trace has fewer
     * than two frames.
     */
    public static String callerLocation(final Throwable t, final int n) {
        final StackTraceElement[] stackTrace;
        if ((stackTrace = t.getStackTrace()) != null && stackTrace.length >= 2) {
            return stackTrace[1].getClassName() + ": " + stackTrace[1].getMethodName() + "(...) line " + stackTrace[1].getLineNumber();
        }
        return null;
    }

    /**
     * Turns InterruptedException into an unchecked RuntimeException; Thread.sleep clears the
     * interrupt flag when it throws.
     */
    public static void sleep(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The Throwable is created here, so frame 1 is whoever called startDaemonThread, and the
     * thread is named after that caller for easier debugging.
     */
    public static Thread startDaemonThread(final Runnable target) {
        final String callerLocation = callerLocation(new Throwable(), 1);
        final Thread thread = new Thread(target);
        if (callerLocation != null) {
            thread.setName(callerLocation);
        }
        // As a daemon, the thread never keeps the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Same naming and daemon rules as startDaemonThread, with the target wrapped in DelayedTask
     * together with delayMillis.
     */
    public static Thread startDelayedDaemonThread(final int delayMillis, final Runnable target) {
        final String callerLocation = callerLocation(new Throwable(), 1);
        final Thread thread = new Thread(new DelayedTask(delayMillis, target));
        if (callerLocation != null) {
            thread.setName(callerLocation);
        }
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public static void runOnEventThreadAndWait(final Runnable runnable) {
        // invokeAndWait cannot be called from the event dispatch thread, so in that case the
        // runnable runs directly on the current thread.
        if (EventQueue.isDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            // Blocks until the runnable finishes; interruption or an exception thrown by the
            // runnable comes back wrapped in RuntimeException.
            SwingUtilities.invokeAndWait(runnable);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Queues the runnable on the Swing event thread and returns at once; only unchecked exceptions
     * from queuing can reach the catch.
     */
    public static void runLater(final Runnable runnable) {
        try {
            SwingUtilities.invokeLater(runnable);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Plays on a new daemon thread only when both the sound and its samples are non-null;
     * otherwise nothing happens.
     */
    public static void postIfNotNull(final AudioTestSound audioTestSound, final PlaybackListener playbackListener) {
        if (audioTestSound != null && audioTestSound.samples != null) {
            startDaemonThread(new SoundPlayer(audioTestSound, playbackListener));
        }
    }

    /**
     * Collects ApplicationPreferences.am() byte arrays through ApplicationPreferences.g and asks
     * EncryptedListMatcher whether any of them matches a MAC address of this machine.
     */
    public static boolean matchesLocalMacAddress() throws SocketException {
        final int am;
        // A count of zero or below means nothing is stored, so no match is possible.
        if ((am = ApplicationPreferences.am()) <= 0) {
            return false;
        }
        final ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < am; ++i) {
            list.add(ApplicationPreferences.g(i));
        }
        return EncryptedListMatcher.containsEncryptedMatch(list, getMacAddresses());
    }

    /**
     * Depth-first walk that appends each component before its children; only the listed Swing
     * container types are descended, and other components are added as leaves.
     */
    public static void collectComponents(final List<Component> list, final Component component) {
        Container viewport = null;
        if (component == null) {
            return;
        }
        // For frames, dialogs, internal frames and scroll panes the children live in the content
        // pane or viewport, not in the outer component.
        if (component instanceof JFrame) {
            viewport = ((JFrame)component).getContentPane();
        }
        else if (component instanceof JDialog) {
            viewport = ((JDialog)component).getContentPane();
        }
        else if (component instanceof JPanel) {
            viewport = (Container)component;
        }
        else if (component instanceof JScrollPane) {
            viewport = ((JScrollPane)component).getViewport();
        }
        else if (component instanceof JDesktopPane) {
            viewport = (Container)component;
        }
        else if (component instanceof JInternalFrame) {
            viewport = ((JInternalFrame)component).getContentPane();
        }
        else if (component instanceof JFileChooser) {
            viewport = (Container)component;
        }
        else if (component instanceof JMenuBar) {
            viewport = (Container)component;
        }
        // Added before the null check on viewport, so leaf components still appear in the list.
        list.add(component);
        if (viewport != null) {
            list.add((Component)viewport);
            // The frame's menu bar sits outside the content pane, so it is walked separately
            // before the content children; a null menu bar returns at once.
            if (component instanceof JFrame) {
                collectComponents(list, ((JFrame)component).getJMenuBar());
            }
            for (int i = 0; i < viewport.getComponentCount(); ++i) {
                collectComponents(list, viewport.getComponent(i));
            }
        }
        else if (component instanceof JMenu) {
            // A JMenu is not in the container list above, so its items are reached through
            // getMenuComponents.
            final Component[] menuComponents;
            for (int length = (menuComponents = ((JMenu)component).getMenuComponents()).length, j = 0; j < length; ++j) {
                collectComponents(list, menuComponents[j]);
            }
        }
    }

    /**
     * Builds the HTML for the about panel; the closing text depends on matchesLocalMacAddress.
     */
    public static String buildAboutHtml() {
        boolean matchesLocalMacAddress = false;
        try {
            // A SocketException while reading network interfaces is treated the same as no match,
            // so the unlicensed text is shown.
            matchesLocalMacAddress = matchesLocalMacAddress();
        }
        catch (SocketException ex) {}
        final StringBuilder sb = new StringBuilder();
        sb.append("<div style='font-size:10px'>");
        sb.append("Buddy Comms is a light-weight communication tool built by a gamer, for gamers.  It was designed to get you and your buddies connected and communicating as quickly as possible without the pain and frustration of traditional tools.");
        sb.append("<br/>");
        sb.append("<ul style='margin-left:20px;font-size:8px'>");
        sb.append("<li>Runs on Windows, Mac, Linux and Linux on ARM (e.g. <a style='color:white;font-style:italic' href='https://www.raspberrypi.org'>Raspberry Pi</a>).</li>");
        sb.append("<li>Clean, simple interface</li>");
        sb.append("<li>Crystal clear, low latency, low bandwidth audio</li>");
        sb.append("<li>Join local and Internet hosts with ease</li>");
        sb.append("<li>Easily host your own server with zero router configuration</li>");
        sb.append("<li>Password and encryption secured</li>");
        sb.append("<li>Powerful blacklist and feature restrictions</li>");
        sb.append("<li>Up to 60 users per server instance</li>");
        sb.append("<li>Easily transfer files and share your screen</li>");
        sb.append("<li>Private channel makes it easy to split into teams</li>");
        sb.append("<li>Public and private text chat</li>");
        sb.append("<li>Stream pre-recorded Wave audio (wav & mp3 files)</li>");
        sb.append("<li>Voice and keyboard triggers for Wave streaming</li>");
        sb.append("<li>Affordable licensing and a truly unlimited evaluation</li>");
        sb.append("</ul>");
        sb.append("<a style='color:white;font-style:italic' href='introduction'>View the quick-start guide</a>");
        sb.append("<br/><a style='color:white;font-style:italic' href='http://www.voicechat.example/manual.html'>Read the online software manual</a>");
        sb.append("<br/><a style='color:white;font-style:italic' href='http://www.voicechat.example'>Visit Buddy Comms online</a>");
        // A match shows the name from ApplicationPreferences.an(); otherwise the purchase and
        // activation links are shown.
        if (matchesLocalMacAddress) {
            sb.append("<br/><br/>Licensed to <i>").append(ApplicationPreferences.an()).append("</i>");
        }
        else {
            sb.append("<br/><br/>You have not yet licensed Buddy Comms.  When you are ready,  <a style='color:white;font-style:italic' href='http://www.voicechat.example/license.html'>purchase a license</a> and <a style='color:white;font-style:italic' href='activateLicense'>activate it</a>.");
        }
        sb.append("<br/><br/><span style='font-size:8px'>Buddy Comms, build ").append("3").append("</span>");
        sb.append("</div>");
        return sb.toString();
    }

    /**
     * Parses the newline-separated list stored as the blacklist preference; null or empty storage
     * gives an empty list, never null.
     */
    public static List<String> loadSavedAddresses() {
        final ArrayList<String> list = new ArrayList<String>();
        final String saved;
        if ((saved = ApplicationPreferences.getBlacklist()) != null && !saved.isEmpty()) {
            final String[] split;
            for (int length = (split = saved.split("\n")).length, i = 0; i < length; ++i) {
                final String s;
                // Empty lines and strings that are not valid IP addresses are silently dropped, so
                // bad entries vanish on the next load.
                if (!(s = split[i]).isEmpty() && isValidIpAddress(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Null, empty and whitespace-only strings are rejected before the commons-validator check.
     */
    public static boolean isValidIpAddress(final String s) {
        return s != null && !s.trim().isEmpty() && InetAddressValidator.getInstance().isValid(s);
    }

    /**
     * Each entry ends with a newline, leaving a trailing one; loadSavedAddresses ignores the empty
     * piece it would produce.
     */
    public static void saveAddressList(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next()).append("\n");
        }
        ApplicationPreferences.setBlacklist(sb.toString());
    }

    /**
     * Returns the lower-cased text after the last dot, or null for a null file or name.
     */
    public static String getFileExtension(final File file) {
        if (file == null) {
            return null;
        }
        final String name;
        if ((name = file.getName()) == null) {
            return null;
        }
        String substring = null;
        final int lastIndex;
        // Character code 46 is '.'; ".bashrc" (dot at index 0) and "file." (dot last) give null,
        // while "a.tar.GZ" gives "gz".
        if ((lastIndex = name.lastIndexOf(46)) > 0 && lastIndex < name.length() - 1) {
            substring = name.substring(lastIndex + 1).toLowerCase();
        }
        return substring;
    }

    /**
     * Cuts at the last dot only: "a.tar.gz" gives "a.tar" and ".x" gives ""; a string without a
     * dot is returned unchanged.
     */
    public static String removeExtension(final String s) {
        if (s == null) {
            return null;
        }
        final int lastIndex;
        if ((lastIndex = s.lastIndexOf(46)) == -1) {
            return s;
        }
        return s.substring(0, lastIndex);
    }

    /**
     * A plain file is not deleted and yields false; for a directory, contents go first because
     * File.delete fails on a non-empty directory.
     */
    public static boolean deleteRecursively(final File file) {
        if (!file.isDirectory()) {
            return false;
        }
        // Stops at the first failed deletion and returns false, leaving the rest of the tree in
        // place.
        for (final File file2 : file.listFiles()) {
            if (file2.isDirectory()) {
                if (!deleteRecursively(file2)) {
                    return false;
                }
            }
            else {
                if (!file2.delete()) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Appends only regular files, depth-first; directories are walked but never added, and a
     * non-directory argument adds nothing.
     */
    public static void collectFiles(final List<File> list, final File file) {
        if (!file.isDirectory()) {
            return;
        }
        for (final File file2 : file.listFiles()) {
            if (file2.isDirectory()) {
                collectFiles(list, file2);
            }
            else {
                list.add(file2);
            }
        }
    }

    /**
     * getCanonicalPath throws IOException when the path cannot be resolved, which is taken as
     * invalid.
     */
    public static boolean isValidPath(final File file) {
        try {
            file.getCanonicalPath();
            return true;
        }
        catch (IOException ex) {
            return false;
        }
    }

    /**
     * Asks a server picked by ServerSelector for this host's public address; any failure,
     * including a timeout, is logged and returns null.
     */
    public static String getPublicIpAddress() {
        try (final DatagramSocket datagramSocket = new DatagramSocket()) {
            // Bounds the wait in receive below to 2.5 seconds; a timeout throws and reaches the
            // catch.
            datagramSocket.setSoTimeout(2500);
            final byte[] publicIpAddressProbeMessage = PacketType.publicIpAddressProbeMessage();
            final Connection<SocketAddress> serverAddress = new Connection<SocketAddress>();
            final String randomServer;
            if ((randomServer = ServerSelector.randomServer()) != null) {
                // Name resolution runs on a daemon thread so a slow lookup cannot block longer
                // than the 3-second join; a late result is ignored.
                final Thread daemonThread = startDaemonThread(new ResolveAddressTask(serverAddress, randomServer));
                try {
                    daemonThread.join(3000L);
                }
                catch (InterruptedException ex) {}
            }
            // An empty result means either no server was chosen or resolution did not finish in
            // time.
            if (serverAddress.result == null) {
                Log.write("Cannot resolve Buddy Connect" + ((randomServer == null) ? " (Buddy Connect server count is unknown)" : ""), null, true);
                throw new IOException("Cannot resolve Buddy Connect" + ((randomServer == null) ? " (Buddy Connect server count is unknown)" : ""));
            }
            // Length 1 means only the first byte of the probe message is sent.
            final DatagramPacket datagramPacket = new DatagramPacket(publicIpAddressProbeMessage, 1, serverAddress.result);
            datagramSocket.send(datagramPacket);
            // setData also resets the packet length to the new 1024-byte buffer, so receive can
            // fill all of it.
            datagramPacket.setData(new byte[1024]);
            datagramSocket.receive(datagramPacket);
            // Only the received length is passed, so unused buffer bytes are not parsed.
            return PacketType.parsePublicIpAddressProbeResponse(datagramPacket.getData(), datagramPacket.getLength());
        }
        catch (Throwable t) {
            Log.write("Failed to obtain public IP address", t, true);
            return null;
        }
    }

    /**
     * Returns the site-local addresses of interfaces that are up, or null when the interface list
     * cannot be read.
     */
    public static List<String> getSiteLocalAddresses() {
        final ArrayList<String> list = new ArrayList<String>();
        Enumeration<NetworkInterface> networkInterfaces;
        try {
            if ((networkInterfaces = NetworkInterface.getNetworkInterfaces()) == null) {
                return null;
            }
        }
        catch (SocketException ex) {
            return null;
        }
        while (networkInterfaces.hasMoreElements()) {
            final NetworkInterface networkInterface;
            final Enumeration<InetAddress> inetAddresses = (networkInterface = networkInterfaces.nextElement()).getInetAddresses();
            try {
                // An interface whose state cannot be read is still scanned, because the exception
                // skips the continue.
                if (!networkInterface.isUp()) {
                    continue;
                }
            }
            catch (SocketException ex) {}
            while (inetAddresses.hasMoreElements()) {
                final InetAddress inetAddress;
                // Site-local covers the private IPv4 ranges 10/8, 172.16/12 and 192.168/16.
                if ((inetAddress = inetAddresses.nextElement()).isSiteLocalAddress()) {
                    list.add(inetAddress.getHostAddress());
                }
            }
        }
        return list;
    }

    /**
     * Returns null on IOException from socket setup; otherwise returns the address list and an
     * optional host name.
     */
    public static IpAddressAndHostName getLocalAddressInfo() {
        try (final DatagramSocket datagramSocket = new DatagramSocket()) {
            List<String> list = new ArrayList<String>();
            // The flag starts as failed, so if NetworkCheckTask does not clear it within the
            // 3-second join, the local address is treated as unknown.
            final ClientSettings failed = new ClientSettings(true);
            final Thread daemonThread = startDaemonThread(new NetworkCheckTask(datagramSocket, failed));
            try {
                daemonThread.join(3000L);
            }
            catch (InterruptedException ex) {}
            // getLocalAddress is read after the join, once the task has had its chance to run.
            final String localAddress = failed.value ? null : datagramSocket.getLocalAddress().getHostAddress();
            String hostName = datagramSocket.getLocalAddress().getHostName();
            if (localAddress != null && !localAddress.equals("0.0.0.0")) {
                list.add(localAddress);
            }
            else {
                list = getSiteLocalAddresses();
            }
            // the host name is only reported when it differs from every collected address
            if (!datagramSocket.getLocalAddress().isAnyLocalAddress()) {
                final Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (hostName.equals(iterator.next())) {
                        hostName = null;
                        break;
                    }
                }
            }
            else {
                // A socket bound to the wildcard address has no meaningful host name.
                hostName = null;
            }
            return new IpAddressAndHostName(list, hostName);
        }
        catch (IOException ex) {
            return null;
        }
    }

    /**
     * Splits on runs of whitespace and keeps tokens that java.net.URL accepts, which needs a known
     * protocol; leading whitespace makes an empty first token, which is dropped.
     */
    public static List<String> parseUrls(final String s) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final String str : s.split("\\s+")) {
            try {
                new URL(str);
                list.add(str);
            }
            catch (MalformedURLException ex) {}
        }
        return list;
    }

    /**
     * If the desktop cannot browse or the string is not a valid URI, a dialog shows the address so
     * the user can open it by hand.
     */
    public static void openInBrowser(final String s) {
        try {
            Desktop.getDesktop().browse(new URI(s));
        }
        catch (URISyntaxException | IOException | UnsupportedOperationException ex2) {
            ConfirmDialog.showOk(MainFrame.instance, "Failed to open your browser.  To visit Buddy Comms online, open " + s + " in a browser.");
        }
    }

    /**
     * Throws SocketException when the interfaces cannot be listed, which matchesLocalMacAddress
     * passes on to its caller.
     */
    public static List<String> getMacAddresses() throws SocketException {
        final ArrayList<String> list = new ArrayList<String>();
        for (final NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            final NetworkInterface networkInterface2;
            // Loopback, virtual, point-to-point and address-less interfaces are skipped, so only
            // physical-style adapters are listed.
            if ((networkInterface2 = networkInterface).isLoopback() || networkInterface2.isVirtual() || networkInterface2.isPointToPoint() || networkInterface2.getHardwareAddress() == null) {
                continue;
            }
            final byte[] hardwareAddress = networkInterface2.getHardwareAddress();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; ++i) {
                // %02X on a byte prints two upper-case hex digits, with negative bytes shown
                // unsigned (-1 becomes FF); bytes are joined by dashes, for example 00-1A-FF-...
                sb.append(String.format("%02X%s", hardwareAddress[i], (i < hardwareAddress.length - 1) ? "-" : ""));
            }
            list.add(sb.toString());
        }
        return list;
    }

    /**
     * Joins all MAC addresses with commas and no trailing comma; no addresses gives "".
     */
    public static String getMacAddressString() throws SocketException {
        final StringBuilder sb = new StringBuilder();
        final List<String> macAddresses = getMacAddresses();
        for (int i = 0; i < macAddresses.size(); ++i) {
            sb.append(macAddresses.get(i));
            if (i != macAddresses.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Tries up to five port pairs and returns the first profile that can hole-punch; if none can,
     * the last profile built is returned.
     */
    public static PortMappingProfile probePortMapping(final String serverName) throws BuddyConnectUnavailableException {
        // The name is normalized once, before the loop, so each query uses the same key.
        final String name = serverName.trim().toLowerCase(Locale.ROOT);
        PortMappingProfile portMappingProfile = null;
        try {
            // ports are probed in pairs: each even entry and the port right after it
            final int[] probePorts = { 44223, 44224, 44225, 44226, 44227, 44228, 44229, 44230, 44231, 44232 };
            int i = 0;
            // i << 1 picks entries 0, 2, 4, 6, 8; the second query adds 1 to reach the following
            // entry.
            while (i < 5) {
                final int firstPort = queryBuddyConnectPort(name, probePorts[i << 1]);
                final int secondPort = queryBuddyConnectPort(name, probePorts[i << 1] + 1);
                // The profile is built from the two ports the server reported back for the pair.
                portMappingProfile = new PortMappingProfile(firstPort, secondPort);
                if (portMappingProfile.canHolePunch) {
                    return portMappingProfile;
                }
                ++i;
            }
        }
        catch (IOException ex) {
            throw new BuddyConnectUnavailableException(ex);
        }
        return portMappingProfile;
    }

    /**
     * Each call opens its own socket, so consecutive probes leave from different local ports.
     */
    public static int queryBuddyConnectPort(final String serverName, final int port) throws IOException {
        try (final DatagramSocket datagramSocket = new DatagramSocket()) {
            datagramSocket.setSoTimeout(5000);
            final byte[] portProbeMessage = PacketType.portProbeMessage();
            final String server;
            if ((server = ServerSelector.selectServer(serverName)) == null) {
                throw new IOException("The Buddy Connect URL is unknown.");
            }
            // Only the first byte of the probe message is sent, to the selected server on the
            // given port.
            final DatagramPacket datagramPacket = new DatagramPacket(portProbeMessage, 1, new InetSocketAddress(server, port));
            datagramSocket.send(datagramPacket);
            // The reply is read into a fixed 5-byte buffer, and parsing sees the whole buffer
            // whatever length arrived.
            datagramPacket.setData(new byte[5]);
            datagramSocket.receive(datagramPacket);
            return PacketType.parsePortProbeResponse(datagramPacket.getData());
        }
    }

    /**
     * Returns null for empty audio, for audio where no window reaches the threshold, or when the
     * audio format is rejected.
     */
    public static VoiceCommandFingerprint createVoiceFingerprint(final String category, final int index, final byte[] samples, final int threshold) {
        if (samples == null || samples.length == 0) {
            return null;
        }
        // Samples are little-endian 16-bit pairs; Math.abs runs on the promoted int, so -32768
        // becomes 32768 without wrapping.
        final int[] amplitudes = new int[samples.length / 2];
        for (int j = 0; j < samples.length; j += 2) {
            amplitudes[j / 2] = Math.abs(bytesToShort(samples[j], samples[j + 1]));
        }
        final SignalBounds bounds;
        // Start and end are sample indexes, not byte indexes; fewer than 1280 samples leaves both
        // at -1.
        final int start = (bounds = findSignalBounds(amplitudes, threshold)).start;
        final int end = bounds.end;
        if (start == -1 || end == -1 || end - start == 0) {
            return null;
        }
        // Bytes are twice the samples; the copy covers samples start up to, but not including,
        // end.
        final byte[] dest = new byte[end - start << 1];
        System.arraycopy(samples, start << 1, dest, 0, dest.length);
        try {
            // 2048-sample buffers with no overlap, in AudioUtils.voiceFormat; the spectral
            // processor must be added first so its results exist when FrequencyPeakProcessor runs.
            final AudioDispatcher audioDispatcher = AudioDispatcherFactory.fromByteArray(dest, AudioUtils.voiceFormat, 2048, 0);
            final SpectralPeakProcessor spectralPeakProcessor = new SpectralPeakProcessor(2048, 0, (int)AudioUtils.voiceFormat.getSampleRate());
            audioDispatcher.addAudioProcessor(spectralPeakProcessor);
            final List<Float> peaks = new ArrayList<Float>();
            // FrequencyPeakProcessor appends into peaks during run(), which processes the whole
            // byte array before returning.
            audioDispatcher.addAudioProcessor(new FrequencyPeakProcessor(spectralPeakProcessor, peaks));
            audioDispatcher.run();
            final ArrayList<Float> features = new ArrayList<Float>();
            float feature = 0.0f;
            int i = 0;
            // feature is reset after every add, so each feature is exactly one peak value and the
            // feature count equals the peak count.
            while (i < peaks.size()) {
                feature += peaks.get(i);
                features.add(feature);
                feature = 0.0f;
                ++i;
            }
            return new VoiceCommandFingerprint(category, index, features.toArray(new Float[features.size()]));
        }
        catch (UnsupportedAudioFileException ex) {
            Log.error("Failed to create voice command fingerprint.", ex);
            return null;
        }
    }

    /**
     * Averages only the first 1280 entries, so the array must hold at least that many; the sum
     * cannot overflow, since 1280 × 32768 fits in an int.
     */
    public static int averageMagnitude(final int[] array) {
        int n = 0;
        for (int i = 0; i < 1280; ++i) {
            n += array[i];
        }
        // Integer division truncates: a sum of 1279 gives 0.
        return n / 1280;
    }

    // Finds where the signal first and last reaches the threshold, using 1280-sample windows
    // and a 2560-sample margin on each side; -1 marks a side that was not found.
    public static SignalBounds findSignalBounds(final int[] amplitudes, final int threshold) {
        int start = -1;
        int end = -1;
        final int[] window = new int[1280];
        int filled = 0;
        // Windows do not overlap: samples 0..1279 are tested, then 1280..2559, and so on, so a
        // loud burst split across two windows may not be found.
        for (int i = 0; i < amplitudes.length; ++i) {
            window[filled++] = amplitudes[i];
            if (filled == 1280) {
                filled = 0;
                if (averageMagnitude(window) >= threshold) {
                    // A hit in window 5120..6399 gives start 5120, then 2560 after the margin; a
                    // hit in the first or second window clamps to 0.
                    start = i - 1280 + 1;
                    if ((start -= 2560) < 0) {
                        start = 0;
                    }
                    break;
                }
            }
        }
        // The window array is reused, but it is refilled completely before any average, so values
        // left from the forward scan never count.
        int filledFromEnd = 0;
        for (int j = amplitudes.length - 1; j >= 0; --j) {
            // Backward filling stores samples in reverse order, which does not change the average.
            window[filledFromEnd++] = amplitudes[j];
            if (filledFromEnd == 1280) {
                filledFromEnd = 0;
                if (averageMagnitude(window) >= threshold) {
                    // j is the lowest index of the matching window; with 10000 samples and a hit
                    // in the last window, j is 8720 and 8720 + 2560 clamps to 9999.
                    if ((end = j + 2560) >= amplitudes.length) {
                        end = amplitudes.length - 1;
                    }
                    break;
                }
            }
        }
        // Either side can still be -1 when no window reaches the threshold; callers must check
        // before slicing.
        return new SignalBounds(start, end);
    }
}
