/*
 * Holds where a receipt is sent, a channel and an address, and writes both into a caller's
 * parameter map.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import java.util.Map;

public class ReceiptInfo {

    private ReceiptChannel channel;
    private String address;

    public ReceiptChannel getChannel() {
        return channel;
    }

    public String getAddress() {
        return address;
    }

    public ReceiptInfo(ReceiptChannel channel, String address) {
        this.channel = channel;
        this.address = address;
    }

    public void addQueryParams(Map<String, String> params) {
        // Sends the constant's name, for example "email", and overwrites any receipt keys already
        // in the map.
        params.put("receipt_channel", channel.name());
        params.put("receipt_address", address);
    }
}
