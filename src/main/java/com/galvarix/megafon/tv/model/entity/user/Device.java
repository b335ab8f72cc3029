/*
 * Describes the running device to the server as JSON. Most properties are computed from Android
 * Build, app-wide configuration and screen metrics at the moment they are read, not stored. Only
 * id, xmsisdn, free_traffic, local timezone and push token are held in fields. getDeviceType and
 * getDisplayType both branch on television and STB checks, but in a different order. Density turns
 * the screen dpi into a bucket name used for handset and tablet display types.
 */
package com.galvarix.megafon.tv.model.entity.user;

import android.os.Build;
import android.util.DisplayMetrics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.Locale;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements Entity {
    /**
     * These strings are the exact values sent as device_type and display_type.
     */
    private static final String DEVICE_TYPE_TABLET = "tablet";
    private static final String DEVICE_TYPE_PHONE = "phone";
    private static final String DEVICE_TYPE_TV = "tv";
    private static final String DEVICE_TYPE_STB = "stb";
    private static final String DISPLAY_TYPE_LEANBACK = "tv-fullhd-wp";
    private static final String DISPLAY_TYPE_STB_HACK = "stb-fmc";

    @JsonProperty("id")         private String id;
    @JsonProperty("xmsisdn")    private String deviceMsisdn;
    /**
     * Stays null when the server omits free_traffic; isDeviceTrafficFree then treats the device as
     * free.
     */
    @JsonProperty("free_traffic") private Boolean deviceTrafficFree;
    @JsonProperty("local_tz") private int localTimezone;
    @JsonProperty("push_token") private String pushToken;

    public Device() {}

    public Device(String uuid) {
        id = uuid;
    }

    @JsonProperty("id") public String getId() { return id; }

    @JsonProperty("os_type")     public String getOsType() { return "android"; }
    /**
     * Television is checked first, so a television-sized STB build reports stb and a television
     * never reports tablet. Tablet beats phone, and phone is the fallback.
     */
    @JsonProperty("device_type") public String getDeviceType() {
        if (AppUtils.isTelevision()) {
            return AppInstance.getApp().isSTB() ? DEVICE_TYPE_STB : DEVICE_TYPE_TV;
        } else if (AppUtils.isTablet()) {
            return DEVICE_TYPE_TABLET;
        }
        return DEVICE_TYPE_PHONE;
    }

    /**
     * The STB check comes before the television check here, so an STB build reports stb-fmc even
     * when AppUtils does not report a television. Other televisions get the leanback value.
     * Handsets and tablets get a density-based name such as aphone-xhdpi.
     */
    @JsonProperty("display_type") public String getDisplayType() {
        if (AppInstance.getApp().isSTB()) {
            return DISPLAY_TYPE_STB_HACK;
        }
        return AppUtils.isTelevision()
               ? DISPLAY_TYPE_LEANBACK
               : Density.getForDisplayMetrics(ResHelper.getResources().getDisplayMetrics()).toDisplayType();
    }

    @JsonProperty("manufacturer") public String getManufacturer() { return Build.MANUFACTURER; }
    @JsonProperty("model")        public String getModel() { return Build.MODEL; }
    @JsonProperty("os_version")   public String getOsVersion() { return Build.VERSION.RELEASE; }
    @JsonProperty("client_version") public String getClientVersion() { return AppInstance.getApp().getVersionName(); }
    @JsonProperty("drm")          public String getDrmType() { return AppInstance.getConfig().getDrm().getApiName(); }
    @JsonProperty("vdis")         public String getVDIS() { return AppUtils.getPlayerVDIS(); }

    @JsonProperty("push_token") public String getPushToken() { return pushToken; }
    @JsonProperty("push_token") public void setPushToken(String pushToken) { this.pushToken = pushToken; }
    @JsonProperty("local_tz") public int getLocalTimezone() { return localTimezone; }
    @JsonProperty("local_tz") public void setLocalTimezone(int localTimezone) { this.localTimezone = localTimezone; }
    /**
     * Rebuilt from the current feature set on every call, so the serialized flags reflect the
     * features at that moment.
     */
    @JsonProperty("flags") public Map<String, Boolean> getFlags() {
        return DeviceFlagsBuilder.makeFeatureFlags(AppInstance.getFeatures()).build();
    }

    /**
     * A missing value counts as free; only an explicit false from the server returns false.
     */
    public boolean isDeviceTrafficFree() {
        return deviceTrafficFree == null || deviceTrafficFree;
    }

    public String getMsisdn() { return deviceMsisdn; }

    public enum Density {
        MDPI,
        HDPI,
        XHDPI,
        XXHDPI;

        /**
         * Upper bounds are inclusive: 160 dpi is MDPI and 240 is HDPI. A 280 dpi screen falls in
         * XHDPI, and anything above 320 is XXHDPI.
         */
        public static Density getForDisplayMetrics(DisplayMetrics dm) {
            if (dm.densityDpi <= 160) {
                return MDPI;
            } else if (dm.densityDpi <= 240) {
                return HDPI;
            } else if (dm.densityDpi <= 320) {
                return XHDPI;
            }
            return XXHDPI;
        }

        public String toDisplayType() {
            // The prefix follows AppUtils.isTablet at call time, so XHDPI on a phone yields
            // aphone-xhdpi. Locale.ROOT keeps the lowercasing independent of the device locale.
            return (AppUtils.isTablet() ? "atablet-" : "aphone-") + name().toLowerCase(Locale.ROOT);
        }
    }
}
