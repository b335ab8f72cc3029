/*
 * Plain record of one call event: an enum gives each event type a one-byte code from 1 to 8, and
 * public fields hold the values serialised for the event.
 */
package vigo.sdk;

public class VigoCallEvent {

    public enum EventType {
        START_AUDIO_CALL(1),
        START_VIDEO_CALL(2),
        START_VIDEO_UPLOAD(3),
        STOP_VIDEO_UPLOAD(4),
        START_VIDEO_DOWNLOAD(5),
        STOP_VIDEO_DOWNLOAD(6),
        HEARTBEAT(7),
        STOP(8);
        public final byte value;

        EventType(byte b) {
            value = b;
        }

        /**
         * Lets the constants above be declared with int literals, narrowed to byte.
         */
        EventType(int val) {
            this((byte) val);
        }

        public byte getValue() {
            return this.value;
        }
    }


    public EventType eventType;
    public int timeOffset;
    public int gateIp;
    public byte natType;
    public int seqId;
    public short rtt;

}
