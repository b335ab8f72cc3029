/*
 * Reads the DNS server addresses of the active network through ConnectivityManager and returns
 * them as host address strings.
 */
package vigo.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The DNS servers of the active network. */
public class DnsServersDetector {
    public final Context context;

    public DnsServersDetector(Context context) {
        this.context = context;
    }

    public String[] getServers() {
        List<String> servers = new ArrayList<>();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            // No active network, or no link properties for it, gives an empty array.
            LinkProperties properties = network != null ? cm.getLinkProperties(network) : null;
            if (properties != null) {
                for (InetAddress address : properties.getDnsServers()) {
                    servers.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the addresses gathered so far are returned.
            Log.d("vigo.DnsServersDetector", "getServers: " + e);
        }
        // The result is an empty array, not null, when nothing was found.
        return servers.toArray(new String[0]);
    }
}
