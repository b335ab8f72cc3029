/*
 * Times a single DNS query over UDP and records the result as a transport measurement. resolveDNS
 * validates both names, then on the transport executor builds a request from the fixed prefix, the
 * length-prefixed labels of the hostname and the fixed suffix. It stamps a random two-byte
 * transaction id, sends the request and waits up to two seconds for one reply. A reply with a
 * matching id is scored by elapsed milliseconds and a code chosen from the testing point and
 * isReferenceDns. Any exception, including a timeout or an id mismatch, records -1 instead, and
 * addDnsMeasurement routes each record to the API or playback measurements by test type.
 */
package vigo.sdk;

import android.os.SystemClock;

import java.io.IOException;
import java.lang.reflect.Array;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import vigo.sdk.stun.Utility;
import vigo.sdk.stun.UtilityException;

public class VigoDnsResolver {

    /**
     * Prefix and suffix placed around the encoded hostname. generateDnsTransactionId overwrites
     * the first two bytes of the built request.
     */
    public static final byte[] REQUEST_BEGINNING = {0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0};
    public static final byte[] REQUEST_ENDING = {0, 0, 1, 0, 1};
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();


    /**
     * Resolves against a non-reference server.
     */
    public static void resolveDNS(TestingPoint testingPoint, String dnsAddress, String hostname, VigoTransportTest.TestType testType) {
        resolveDNS(testingPoint, dnsAddress, hostname, testType, false);
    }


    public static void resolveDNS(final TestingPoint testingPoint, final String dnsAddress, final String hostname, final VigoTransportTest.TestType testType, final boolean isReferenceDns) {

        // Invalid names return without recording anything.
        if (!(VigoTransportTest.isValidHostname(hostname) && VigoTransportTest.isValidHostname(dnsAddress))) {
            Log.d("vigo.TransportTest.dns", "Invalid hostname or dns");
            return;
        }

        VigoTransportTest.transportExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // begin is taken before the request is built, so the reported time covers
                // building, sending and waiting.
                long begin = SystemClock.elapsedRealtime();
                byte[] request = concatenateByteArrays(REQUEST_BEGINNING, hostnameToByteArray(hostname));
                request = concatenateByteArrays(request, REQUEST_ENDING);

                Log.d("vigo.TransportTest.dns", "DNS resolving for: " + hostname + " (DNS server: " + dnsAddress + ")");
                try {
                    generateDnsTransactionId(request);

                    DatagramPacket sentPacket = new DatagramPacket(request, request.length, InetAddress.getByName(dnsAddress), 53);

                    int responseBufLen;
                    byte[] responseBuf;
                    responseBuf = new byte[1024];
                    responseBufLen = 1024;
                    DatagramPacket receivedPacket = new DatagramPacket(responseBuf, responseBufLen);

                    // The socket is closed in finally whether send or receive fails. A receive
                    // timeout surfaces as an exception handled by the outer catch.
                    DatagramSocket socket = new DatagramSocket();
                    try {
                        socket.send(sentPacket);

                        socket.setSoTimeout(2000);
                        socket.receive(receivedPacket);
                    } finally {
                        socket.close();
                    }

                    byte[] receivedBuf = receivedPacket.getData();

                    // A reply to a different query goes through the catch block as a failed
                    // measurement.
                    if (!equalTransactionId(request, receivedBuf)) {
                        throw new IOException("Different transaction ids");
                    }

                    // A nonzero byte at index 7 of the reply counts as success. A zero there is
                    // still a timed measurement, only with a failure code.
                    boolean success = receivedBuf[7] != 0;
                    int dns_id;
                    int size = (int) (SystemClock.elapsedRealtime() - begin);
                    if (success) {
                        Log.d("vigo.TransportTest.dns", "DNS success: " + testingPoint + " " + size + " " + hostname + " " + testType + " (DNS server: " + dnsAddress + ")");

                        // Codes depend on the testing point and on whether the server is the
                        // reference one. The DNS and REFERENCE_DNS testing points get 119 in both
                        // branches.
                        switch (testingPoint) {
                            case HOST:
                                if (isReferenceDns) {
                                    dns_id = 121;
                                } else {
                                    dns_id = 125;
                                }
                                break;
                            case REFERENCE:
                                if (isReferenceDns) {
                                    dns_id = 123;
                                } else {
                                    dns_id = 127;
                                }
                                break;
                            default:
                                dns_id = 119;
                                break;
                        }
                    } else {
                        Log.d("vigo.TransportTest.dns", "DNS failed: " + testingPoint + " " + size + " " + hostname + " " + testType + " (DNS server: " + dnsAddress + ")");
                        switch (testingPoint) {
                            case HOST:
                                if (isReferenceDns) {
                                    dns_id = 120;
                                } else {
                                    dns_id = 124;
                                }
                                break;
                            case REFERENCE:
                                if (isReferenceDns) {
                                    dns_id = 122;
                                } else {
                                    dns_id = 126;
                                }
                                break;
                            default:
                                dns_id = 119;
                                break;
                        }
                    }
                    // Replies record the hostname, while the catch below records dnsAddress with
                    // size -1.
                    addDnsMeasurement((byte) dns_id, testType, size, hostname);
                } catch (Exception e) {
                    Log.e("vigo.TransportTest.dns", "DNS Resolve error: " + e.getMessage());

                    if (isReferenceDns) {
                        addDnsMeasurement((byte) 118, testType, -1, dnsAddress);
                    } else {

                        addDnsMeasurement((byte) 119, testType, -1, dnsAddress);
                    }
                }
            }
        });
    }

    /**
     * Test types other than API_TEST and PLAYBACK_TEST are ignored.
     */
    public static void addDnsMeasurement(byte command, VigoTransportTest.TestType testType, int size, String host) {
        switch (testType) {
            case API_TEST:
                config.vigo.addApiTransportMeasurement(command, size, host);
                break;
            case PLAYBACK_TEST:
                config.vigo.addPbTransportMeasurement(command, size, host);
                break;
            default:
                break;
        }
    }

    public static void generateDnsTransactionId(byte[] request) throws UtilityException {
        // A random id in 0..65535 is written into the first two request bytes.
        int transactionId = (int) (Math.random() * 65536);
        byte[] idByteArray = Utility.integerToTwoBytes(transactionId);
        System.arraycopy(idByteArray, 0, request, 0, 2);
    }

    /**
     * Compares only the first two bytes of each buffer.
     */
    public static boolean equalTransactionId(byte[] requestBuf, byte[] receivedBuf) {
        return (requestBuf[0] == receivedBuf[0]) && (requestBuf[1] == receivedBuf[1]);
    }

    /**
     * Returns a new array sized for both inputs, with a's bytes first; neither input is changed.
     */
    public static byte[] concatenateByteArrays(byte[] a, byte[] b) {
        int aLen = a.length;
        int bLen = b.length;
        byte[] c = (byte[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Encodes each dot-separated label as a length byte followed by its bytes, with nothing
     * appended at the end: "a.bc" gives 1, 'a', 2, 'b', 'c'.
     */
    public static byte[] hostnameToByteArray(String hostname) {
        String[] splits = hostname.split("\\.");
        byte[] bytes = {};

        for (String split : splits) {
            byte[] lenHeader = {(byte) split.length()};
            byte[] w = concatenateByteArrays(lenHeader, split.getBytes());
            bytes = concatenateByteArrays(bytes, w);
        }

        return bytes;
    }

    /**
     * resolveDNS gives HOST and REFERENCE their own codes; DNS and REFERENCE_DNS fall to the
     * default.
     */
    public enum TestingPoint {
        DNS(4), HOST(2), REFERENCE(1), REFERENCE_DNS(8);

        public final int id;

        TestingPoint(int id) {
            this.id = id;
        }
    }
}
