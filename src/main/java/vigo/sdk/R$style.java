package vigo.sdk;

/**
 * Resource ids; each must equal the id in the resource table.
 */
public final class R$style {
    public static final int TransparentTheme = 2131887015;
}
