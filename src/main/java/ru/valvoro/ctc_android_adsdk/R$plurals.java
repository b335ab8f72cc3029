package ru.valvoro.ctc_android_adsdk;

/**
 * Plural resource id, resolved by count with Resources.getQuantityString.
 */
public final class R$plurals {
    public static final int seconds = 2131755031;
}
