/*
 * Runs ping-based transport tests on a shared thread pool and hands the results to config.vigo.
 * runTransportTestConfig reads VigoTransportTestConfig.latest and, for each TestingPoint bit set
 * in its test mask, submits pingTask jobs. Each job checks the target with isValidHostname, runs
 * the system ping binary, parses the summary with parseMeasurements and reports average round-trip
 * time and packet loss through addPingMeasurement, which picks the API or playback sink by
 * TestType. Nothing runs until a config has been published.
 */
package vigo.sdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VigoTransportTest {

    /**
     * Because the work queue is unbounded, the executor stays at its 10 core threads and queues
     * further pings instead of growing toward 20.
     */
    public static ThreadPoolExecutor transportExecutor =
            new ThreadPoolExecutor(10,
                    20, 10,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());

    static public void runTransportTestConfig(String host, Context context, TestType testType) {
        VigoTransportTestConfig config = VigoTransportTestConfig.latest;

        // With no published config this call runs no tests at all.
        if (config == null) {
            return;
        }

        // test is a bit mask in which each TestingPoint id selects one group, so several groups
        // can run in a single call.
        if ((config.test & VigoDnsResolver.TestingPoint.DNS.id) != 0) {
            Log.d("vigo.TransportTest", "PING DNS TEST");
            String[] dnsServers = getServers(context);
            for (String server : dnsServers) {
                // Entries containing a colon, such as IPv6 literals, are skipped.
                if (!server.contains(":"))
                    pingTask(testType, VigoDnsResolver.TestingPoint.DNS, server, config.testAmount);
            }
            String referenceDnsIp = config.referenceDnsIp;
            if (referenceDnsIp != null) {
                pingTask(testType, VigoDnsResolver.TestingPoint.REFERENCE_DNS, referenceDnsIp, config.testAmount);
            }
        }

        // Host and reference pings are for playback only; an API_TEST call runs just the DNS
        // group.
        if (((config.test & VigoDnsResolver.TestingPoint.HOST.id) != 0) && host != null && testType != TestType.API_TEST) {
            Log.d("vigo.TransportTest", "PING HOST TEST");
            try {
                if (isValidHostname(host)) {
                    // The name lookup runs on the calling thread before any task is submitted, and
                    // a lookup failure ends in the catch below.
                    InetAddress[] inetAddresses = InetAddress.getAllByName(host);

                    //Runs only one ping from parsed IP4 addresses
                    for (InetAddress inetAddress : inetAddresses) {
                        if (inetAddress instanceof Inet4Address) {
                            pingTask(testType, VigoDnsResolver.TestingPoint.HOST, inetAddress.getHostAddress(), config.testAmount);
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                Log.d("vigo.TransportTest", "Host ping exception:", e);
            }
        }

        if (((config.test & VigoDnsResolver.TestingPoint.REFERENCE.id) != 0) && testType != TestType.API_TEST) {
            Log.d("vigo.TransportTest", "PING REFERENCE_IP TEST");
            // referenceIpTp is null when the JSON lacked reference_ip_tp; isValidHostname then
            // throws inside the task, and the task's own catch only logs it.
            pingTask(testType, VigoDnsResolver.TestingPoint.REFERENCE, config.referenceIpTp, config.testAmount);
        }
    }

    static public void addPingMeasurement(TestType transportTestType, byte feature, int value, String host) {
        switch (transportTestType) {
            // Both branches pass the same feature code, value and host; only the receiving method
            // differs.
            case API_TEST:
                config.vigo.addApiTransportMeasurement(feature, value, host);
                break;
            case PLAYBACK_TEST:
                config.vigo.addPbTransportMeasurement(feature, value, host);
                break;
            default:
                break;
        }
    }


    /**
     * Each call queues one job and returns at once, so results arrive later and in no fixed order
     * relative to other pings.
     */
    public static void pingTask(TestType testType, VigoDnsResolver.TestingPoint point, final String url, final int testAmount) {
        transportExecutor.submit(new Runnable() {
            @Override
            public void run() {

                String host = url;

                try {
                    if (!isValidHostname(host)) {
                        Log.d("vigo.TransportTest", "Invalid hostname");
                        return;
                    }

                    // If ping returns null, parseMeasurements still yields 100% loss and rtt -1,
                    // and those values are recorded below.
                    String rawResult = ping(host, testAmount);
                    ParsedTransportMeasurement packetLoss = parseMeasurements(rawResult);

                    // Each point reports two features, average rtt first and packet loss second,
                    // under its own pair of feature codes.
                    switch (point) {
                        case HOST:
                            addPingMeasurement(testType, (byte) 114, packetLoss.rttAvg, host);
                            addPingMeasurement(testType, (byte) 110, packetLoss.packetLoss, host);
                            break;
                        case REFERENCE:
                            addPingMeasurement(testType, (byte) 115, packetLoss.rttAvg, host);
                            addPingMeasurement(testType, (byte) 111, packetLoss.packetLoss, host);
                            break;
                        case DNS:
                            addPingMeasurement(testType, (byte) 117, packetLoss.rttAvg, host);
                            addPingMeasurement(testType, (byte) 112, packetLoss.packetLoss, host);
                            break;
                        case REFERENCE_DNS:
                            addPingMeasurement(testType, (byte) 116, packetLoss.rttAvg, host);
                            addPingMeasurement(testType, (byte) 113, packetLoss.packetLoss, host);
                            break;
                    }
                } catch (Exception e) {
                    Log.e("vigo.TransportTest", "Ping exception: ", e);
                }
            }
        });
    }

    public static String ping(String url, int testAmount) {
        String str = null;
        Process process = null;
        try {
            // -W 1 limits the wait for each reply to one second and -c sets the number of echo
            // requests; url is appended unquoted, and pingTask only passes names that
            // isValidHostname accepted.
            process = Runtime.getRuntime().exec("/system/bin/ping -W 1 -c " + testAmount + " " + url);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int i;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            // Only standard output is collected; the loop stops when read returns -1 at end of
            // stream.
            while ((i = reader.read(buffer)) > 0)
                output.append(buffer, 0, i);
            reader.close();
            str = output.toString();
        } catch (IOException e) {
            // On a failed start or read, str stays null and null is returned.
            Log.e("vigo.TransportTest", "Ping Exception: ", e);
        } finally {
            // Streams are closed and the process destroyed even after an exception, so the child
            // process does not outlive this call.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }

        return str;
    }

    public static String[] getServers(Context context) {
        DnsServersDetector mDetector = new DnsServersDetector(context);
        return mDetector.getServers();
    }

    public static class ParsedTransportMeasurement {
        public String hostIp;
        public int packetLoss;
        public int rttAvg;

        public ParsedTransportMeasurement(String hostIp, int packetLoss, int rttAvg) {
            this.hostIp = hostIp;
            this.packetLoss = packetLoss;
            this.rttAvg = rttAvg;
        }
    }

    public static ParsedTransportMeasurement parseMeasurements(String ping) {
        // These defaults (total loss, no rtt, empty address) are what the caller gets when the
        // output does not match.
        int packetLoss = 100;
        int rttAvg = -1;
        String hostIp = "";
        try {
            Pattern patt = Pattern.compile("^PING\\b[^(]*\\(([^)]*)\\).*?(\\d+%)\\spacket\\sloss.*?=\\s[^\\/]*\\/([^\\/]*)\\/[^\\/]*\\/", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            Matcher match = patt.matcher(ping);
            // When find fails, group throws IllegalStateException before anything is assigned, and
            // a null input makes matcher throw NullPointerException; both leave the defaults in
            // place.
            match.find();
            hostIp = match.group(1);
            packetLoss = Integer.parseInt(match.group(2).replace("%", ""));
            // The cast truncates toward zero, so an average of 3.8 ms is stored as 3.
            rttAvg = (int) Float.parseFloat(match.group(3));

        } catch (IllegalStateException | NullPointerException e) {
            // no usable ping output: rtt avg stays -1
            rttAvg = -1;
        }

        Log.d("vigo.TransportTest", String.format("IP address is: %s  Packet loss is: %s  rtt avg is:  %s", hostIp, packetLoss, rttAvg));

        return new ParsedTransportMeasurement(hostIp, packetLoss, rttAvg);
    }

    public static boolean isValidHostname(String hostname) {
        // A null hostname throws NullPointerException here rather than returning false.
        if (hostname.length() > 255) {
            return false;
        }
        // Names without a dot are rejected outright, so a single label such as localhost never
        // passes.
        if (hostname.contains(".")) {
            return Pattern
                    .compile("^([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])(\\.([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9]))*$")
                    .matcher(hostname).find();
        }
        return false;
    }

    public enum TestType {
        PLAYBACK_TEST, API_TEST
    }
}
