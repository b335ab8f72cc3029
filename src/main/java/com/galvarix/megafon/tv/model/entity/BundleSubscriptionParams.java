package com.galvarix.megafon.tv.model.entity;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.utils.Log;

/**
 * Utility model to store info for bundle subscription
 */
public class BundleSubscriptionParams {
    public String ussdDisplayText;
    public String ussdNumber;
    public String smsDestination;
    public String smsBody;

    /**
     * Web URL to be opened within third party browser.
     */
    public String url;

    private BundleSubscriptionParams(String ussdDisplayText, String ussdNumber, String smsDestination, String smsBody, String url) {
        this.ussdDisplayText = ussdDisplayText;
        this.ussdNumber = ussdNumber;
        this.smsDestination = smsDestination;
        this.smsBody = smsBody;
        this.url = url;
    }

    /**
     * Returns null for a null bundle. The normal path leaves url null and uses the SMS code as the
     * message body.
     */
    public static BundleSubscriptionParams getSubscriptionParams(ContentBundle bundle) {
        if (bundle == null) {
            return null;
        }

        // This branch needs a loaded household profile for the SMS destination.
        if (isMockUssdSms()) {
            return new BundleSubscriptionParams(
                    "* 100 #",
                    "*100",
                    UserProfileManager.get().getHousehold().getMsisdn(),
                    "Тестовая SMS для подключения бандла " + bundle.getName(),
                    "https://www.mobile-operator.example/"
            );
        }

        // The raw USSD is kept for dialing; only the display copy is reformatted.
        String ussdDisplay = getUssdDisplayString(bundle.getSwitchUssd());
        String ussdNumber = bundle.getSwitchUssd();
        String smsNumber = bundle.getSwitchSmsNumber();
        String smsCode = bundle.getSwitchSmsCode();

        Log.d(BundleSubscriptionParams.class, "BundleSubscriptionParams: ussd=" + ussdNumber);
        return new BundleSubscriptionParams(ussdDisplay, ussdNumber, smsNumber, smsCode, null);
    }

    /**
     * Make probably optimal string with ussd - for letting user read the actual ussd code before calling it.
     * Replace correctly all bad characters ( asterisk and hash ) for future readability.
     */
    private static String getUssdDisplayString(String originalUssd) {
        // A null code shows as the literal text "<null>".
        if (originalUssd == null) {
            return "<null>";
        }

        String spacePadding = " ";
        String asterix = spacePadding + "\u2217" + spacePadding;
        String hash = spacePadding + "#" + spacePadding;

        // Example: "*100#" becomes " ∗ 100 # " before trim, giving "∗ 100 #".
        return originalUssd.replace("*", asterix).replace("#", hash).trim();
    }

    /**
     * @return true if need to substitute original Ussd or Sms for mock
     */
    public static boolean isMockUssdSms() {
        // Always false here, so getSubscriptionParams takes the values from the bundle.
        return false;
    }
}
