package vigo.sdk;

/**
 * Resource ids; each must equal the id in the resource table.
 */
public final class R$drawable {
    public static final int checkbox_selector_good = 2131230980;
    public static final int ic_tick_checked = 2131231499;
}
