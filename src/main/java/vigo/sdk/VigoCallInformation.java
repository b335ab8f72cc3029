/*
 * Serialises a call's header and its queued events into tagged binary records, 0x08 for the header
 * and 0x09 for the events; draining the queue advances sequenceOffset so event numbering continues
 * across builds.
 */
package vigo.sdk;

import java.util.concurrent.LinkedBlockingQueue;

import vigo.sdk.stun.NatType;

public class VigoCallInformation {
    public String sessionId;
    public long timestamp;
    public short timezone;
    public String callee;
    public NatType natType;
    public LinkedBlockingQueue<VigoCallEvent> callEvents;

    public int sequenceOffset;

    public VigoCallInformation() {
    }

    public VigoBinaryBuffer buildBinaryBuffer(){
        VigoBinaryBuffer binaryBuffer = VigoBinaryBuffer.getObject();
        binaryBuffer.setTag((short)0x08);
        // natType is only logged here; the header record carries sessionId, timestamp, timezone
        // and callee, in that order.
        Log.d("sessionId", sessionId);
        Log.d("timestamp", String.valueOf(timestamp));
        Log.d("timezone", String.valueOf(timezone));
        Log.d("callee", callee);
        Log.d("natType", String.valueOf(natType));
        binaryBuffer.addStringToBuffer(sessionId)
                .addLongToBuffer(timestamp)
                .addShortToBuffer(timezone)
                .addStringToBuffer(callee);

        binaryBuffer.updateLength().end();
        return binaryBuffer;
    }

    public VigoBinaryBuffer buildEventsBuffer(){
        VigoBinaryBuffer binaryBuffer = VigoBinaryBuffer.getObject();
        binaryBuffer.setTag((short)0x09);
        // Drains the whole queue, so callEvents must be set beforehand; an empty queue yields a
        // record with no event entries.
        while ((callEvents.size()>0)){
            sequenceOffset+=1;
            VigoCallEvent event = callEvents.poll();
            binaryBuffer.addByteToBuffer(event.eventType.getValue())
                    .addIntToBuffer(event.timeOffset)
                    .addIntToBuffer(event.gateIp)
                    .addByteToBuffer(event.natType)
                    .addIntToBuffer(event.seqId)
                    .addShortToBuffer(event.rtt);
        }
        binaryBuffer.updateLength().end();
        return binaryBuffer;
    }

    /**
     * Example: 2 events already drained (offset 2) and 3 queued gives 5; after draining those 3 it
     * still gives 5.
     */
    public int getNextEventNumber(){
        return callEvents.size() + sequenceOffset;
    }
}
