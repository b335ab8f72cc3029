/*
 * Holds build, variant, backend URL and custom-font settings in public static fields that any code
 * can change; each static getter returns the field's current value.
 */
package vigo.sdk.configs;

public class ServiceConfig {
    // VERSIONS
    public static String sdkBuild = "20210221";
    public static short sdkBuildSeconds = 417;
    public static short sdkVariant = 31;
    // MANAGEMENT BACKEND
    public static String url = "https://api.metrics-backend.example";
    // CUSTOM FONT
    public static boolean customFont = true;


    public static String getExitNode() {
        return url;
    }

    public static boolean hasCustomFont() {
        return customFont;
    }

    public static short getSdkVariant() {
        return sdkVariant;
    }

    /**
     * Returns the sdkBuildSeconds field as stored; nothing is computed here.
     */
    public static short getDaysSince2020() {
        return sdkBuildSeconds;
    }

    public static String getSdkBuild() {
        return sdkBuild;
    }
}
