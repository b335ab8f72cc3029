package vigo.sdk;

/**
 * Resource ids; each must equal the id in the resource table.
 */
public final class R$string {
    public static final int askPermission = 2131820618;
    public static final int askPermissionAgree = 2131820619;
    public static final int close = 2131820832;
    public static final int end_rate_phrase = 2131820979;
    public static final int send = 2131821634;
}
