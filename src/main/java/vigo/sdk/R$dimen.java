package vigo.sdk;

/**
 * Resource ids; each must equal the id in the resource table.
 */
public final class R$dimen {
    public static final int fragmentHolderWeightLandscape = 2131165525;
    public static final int starsHeaderWeightLandscape = 2131165888;
}
