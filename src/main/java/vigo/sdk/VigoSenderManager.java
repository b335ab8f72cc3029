/*
 * Pairs a sender type with its sender instance; both public fields can be reassigned.
 */
package vigo.sdk;

import vigo.sdk.utils.AbstractSender;
import vigo.sdk.utils.SenderType;

public class VigoSenderManager {
    public SenderType senderType;
    public AbstractSender sender;

    public VigoSenderManager(SenderType senderType, AbstractSender sender) {
        this.senderType = senderType;
        this.sender = sender;
    }
}
