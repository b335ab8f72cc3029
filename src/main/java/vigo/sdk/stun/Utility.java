package vigo.sdk.stun;

public class Utility {
    /** Big-endian two bytes of a value from 0 to 65535. */
    public static byte[] integerToTwoBytes(int value) throws UtilityException {
        if (value < 0 || value > 0xFFFF) {
            throw new UtilityException("Integer value " + value + " is larger than 2^16");
        }
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }
}
