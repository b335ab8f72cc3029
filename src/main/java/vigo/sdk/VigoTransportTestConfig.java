/*
 * Transport-test settings held in final fields; each construction publishes the new instance
 * through the static latest, which runTransportTestConfig reads at the start of every run, so the
 * most recently built config wins.
 */
package vigo.sdk;

public class VigoTransportTestConfig {
    /**
     * Volatile, so a config built on one thread is seen by test runs on other threads.
     */
    public static volatile VigoTransportTestConfig latest;
    public final byte test;
    public final long timeout;
    public final int testAmount;
    public final String referenceIpTp;
    public final String referenceHostTp;
    public final String referenceDnsIp;
    public static final Object lock = new Object();

    public VigoTransportTestConfig(byte test,
                                   long timeout,
                                   int testAmount,
                                   String referenceIpTp,
                                   String referenceHostTp,
                                   String referenceDnsIp) {

        this.test = test;
        this.timeout = timeout;
        this.testAmount = testAmount;
        this.referenceIpTp = referenceIpTp;
        this.referenceHostTp = referenceHostTp;
        this.referenceDnsIp = referenceDnsIp;


        latest = this;
    }
}
