package com.galvarix.megafon.tv.lib;

/**
 * These are resource IDs, not ARGB values. Resolve them before using them as colors.
 */
public final class R$color {
    public static final int black_primary = 2131099714;
    public static final int blue = 2131099717;
    public static final int white = 2131100187;
    public static final int white_op_70 = 2131100201;
}
