/*
 * Turns the transport-test JSON object into a VigoTransportTestConfig, which the constructor
 * publishes as latest. The method returns null on every path, so callers read the result from
 * VigoTransportTestConfig.latest. A null object clears latest. A value of the wrong type resets
 * the fields to defaults and still publishes a config.
 */
package vigo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class VigoTransportTestConfigParser {

    public static VigoTransportTestConfig parseTransportTestJson(JSONObject jsonObjectTransportTest) throws JSONException {
        byte testType = 0;
        long timeout = 0;
        int amount = 5;
        String referenceIpTp = null, referenceHostTp = null, referenceDnsIp = null;

        try {

            // The int is narrowed to a byte, keeping only its low 8 bits, so 257 becomes 1.
            testType = jsonObjectTransportTest.has("test") ? (byte) jsonObjectTransportTest.getInt("test") : (byte) 0;
            timeout = jsonObjectTransportTest.has("timeout") ? jsonObjectTransportTest.getLong("timeout") : 0;
            amount = jsonObjectTransportTest.has("amount") ? jsonObjectTransportTest.getInt("amount") : amount;
            referenceIpTp = jsonObjectTransportTest.has("reference_ip_tp") ? jsonObjectTransportTest.getString("reference_ip_tp") : null;
            referenceHostTp = jsonObjectTransportTest.has("reference_host_tp") ? jsonObjectTransportTest.getString("reference_host_tp") : null;
            referenceDnsIp = jsonObjectTransportTest.has("reference_dns_ip") ? jsonObjectTransportTest.getString("reference_dns_ip") : null;


        } catch (NullPointerException e) {
            // Only a null jsonObjectTransportTest reaches here; latest is cleared and no config is
            // built.
            Log.d("vigo.TransportTest.update", "parseTransportTest: no transport test config");
            VigoTransportTestConfig.latest = null;
            return null;
        } catch (JSONException e) {
            Log.d("vigo.TransportTest.update", "parseTransportTest: Invalid config");
            // amount is not reset: it keeps whatever was read before the failure, or 5 if nothing
            // was.
            testType = 0;
            timeout = 0;
            referenceIpTp = null;
            referenceHostTp = null;
            referenceDnsIp = null;
        }

        // the constructor publishes the new config as VigoTransportTestConfig.latest
        new VigoTransportTestConfig(testType, timeout, amount, referenceIpTp, referenceHostTp, referenceDnsIp);
        return null;
    }
}
