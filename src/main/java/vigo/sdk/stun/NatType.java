/*
 * NAT classifications, each with a byte code from 0 to 5; the int constructor narrows its argument
 * to a byte and delegates to the byte constructor.
 */
package vigo.sdk.stun;

public enum NatType {
    NAT_UNDEFINED((byte) 0), NAT_NO((byte) 1), NAT_SYMETRIC((byte) 2), NAT_FULL_CONE((byte) 3), NAT_PORT_RESTRICTED((byte) 4), NAT_IP_RESTRICTED((byte) 5);

    public final byte value;

    NatType(int value) {
        this((byte) value);
    }

    NatType(byte value) {
        this.value = value;
    }
}
