/*
 * Maps the eighteen supported languages to the short codes used in feedback requests and to
 * java.util.Locale objects, and sets the shared config.lang from the device's current language.
 * asString and fromString convert both ways over the same eighteen codes; Chinese is keyed by
 * script ("zh-Hans", "zh-Hant") rather than by plain "zh". The static helpers also look up a
 * string resource as it would read in a chosen Locale, taking a different path below and from API
 * 17.
 */
package vigo.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The Locale type available from feedback request(including Chinese)
 */

public enum LocaleType {
    ENGLISH,
    RUSSIAN,
    ARABIC,
    CZECH,
    GERMAN,
    SPANISH,
    FINNISH,
    FRENCH,
    ITALIAN,
    JAPANESE,
    KOREAN,
    POLISH,
    PORTUGUESE,
    THAI,
    TURKISH,
    VIETNAMESE,
    CHINESE_SIMPLIFIED,
    CHINESE_TRADITIONAL;

    /**
     * Each of the eighteen constants has a case, so the default throw is reached only by a
     * constant that has no case here.
     */
    public String asString() {
        switch (this) {
            case ENGLISH:
                return "en";

            case RUSSIAN:
                return "ru";

            case ARABIC:
                return "ar";

            case CZECH:
                return "cs";

            case GERMAN:
                return "de";

            case SPANISH:
                return "es";

            case FINNISH:
                return "fi";

            case FRENCH:
                return "fr";

            case ITALIAN:
                return "it";

            case JAPANESE:
                return "ja";

            case KOREAN:
                return "ko";

            case POLISH:
                return "pl";

            case PORTUGUESE:
                return "pt";

            case THAI:
                return "th";

            case TURKISH:
                return "tr";

            case VIETNAMESE:
                return "vi";

            case CHINESE_SIMPLIFIED:
                return "zh-Hans";

            case CHINESE_TRADITIONAL:
                return "zh-Hant";

            default:
                throw new RuntimeException("unsupported Locale Type");
        }
    }

    /**
     * Exact, case-sensitive match on the asString codes, so "zh-Hans" gives CHINESE_SIMPLIFIED
     * while "EN", "zh" or null give null rather than throwing.
     */
    public static LocaleType fromString(String s) {

        if (s == null) return null;

        switch (s) {
            case "en":
                return ENGLISH;

            case "ru":
                return RUSSIAN;

            case "ar":
                return ARABIC;

            case "cs":
                return CZECH;

            case "de":
                return GERMAN;

            case "es":
                return SPANISH;

            case "fi":
                return FINNISH;

            case "fr":
                return FRENCH;

            case "it":
                return ITALIAN;

            case "ja":
                return JAPANESE;

            case "ko":
                return KOREAN;

            case "pl":
                return POLISH;

            case "pt":
                return PORTUGUESE;

            case "th":
                return THAI;

            case "tr":
                return TURKISH;

            case "vi":
                return VIETNAMESE;

            case "zh-Hans":
                return CHINESE_SIMPLIFIED;

            case "zh-Hant":
                return CHINESE_TRADITIONAL;

            default:
                return null;
        }
    }

    /**
     * Chinese variants carry a country (CN or TW) instead of a script, so the Locale for
     * CHINESE_SIMPLIFIED prints as "zh_CN", not as the "zh-Hans" code from asString.
     */
    public Locale toLocale() {

        switch (this) {
            case ENGLISH:
                return new Locale("en");

            case RUSSIAN:
                return new Locale("ru");

            case ARABIC:
                return new Locale("ar");

            case CZECH:
                return new Locale("cs");

            case GERMAN:
                return new Locale("de");

            case SPANISH:
                return new Locale("es");

            case FINNISH:
                return new Locale("fi");

            case FRENCH:
                return new Locale("fr");

            case ITALIAN:
                return new Locale("it");

            case JAPANESE:
                return new Locale("ja");

            case KOREAN:
                return new Locale("ko");

            case POLISH:
                return new Locale("pl");

            case PORTUGUESE:
                return new Locale("pt");

            case THAI:
                return new Locale("th");

            case TURKISH:
                return new Locale("tr");

            case VIETNAMESE:
                return new Locale("vi");

            case CHINESE_SIMPLIFIED:
                return new Locale("zh", "CN");

            case CHINESE_TRADITIONAL:
                return new Locale("zh", "TW");

            default:
                return null;
        }
    }

    /**
     * Returns nothing; its effect is to overwrite config.lang. A null context leaves config.lang
     * as it was, and a language with no constant, such as "nl", sets it to null.
     */
    public static void getSystemLocale(Context paramContext) {

        if (paramContext == null) return;

        Locale locale;

        // From API 24 the configuration holds a ranked locale list and index 0 is the user's first
        // choice; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = paramContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = paramContext.getResources().getConfiguration().locale;
        }

        Log.d("vigo.locale", "System language: " + locale + " " + locale.getLanguage() + " " + locale.getCountry());

        // Chinese is told apart by its script (Hans / Hant), not by the country
        if (locale.getLanguage().equals("zh")) { // There are multiple locales beginning with "zh", like zh-CN, zh-TW.

            // Locale.toString appends a set script after "#", as in "zh_CN_#Hans"; a Chinese
            // locale with no script, such as plain "zh_TW", matches neither test and leaves
            // config.lang unchanged.
            if (locale.toString().contains("#Hans"))
                config.lang = LocaleType.CHINESE_SIMPLIFIED;
            else if (locale.toString().contains("#Hant"))
                config.lang = LocaleType.CHINESE_TRADITIONAL;
            else
                Log.d("vigo.locale", "unknown system chinese");

        } else {

            // Only the language part is matched, so a device set to "pt_BR" gives PORTUGUESE;
            // lowering case suits the all-lowercase keys of fromString.
            config.lang = fromString(locale.getLanguage().toLowerCase());
        }

        Log.d("vigo.locale", "config.lang after system lang check: " + config.lang);
    }

    /**
     * API 17 is where Context.createConfigurationContext became available, so the check picks
     * between that route and building a Resources object by hand.
     */
    public static String getStringByLocale(Context context, int resourceId, Locale locale) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //API 17

            return getStringByLocalPlus17(context, resourceId, locale);

        } else {

            return getStringByLocalBefore17(context, resourceId, locale);
        }
    }

    /**
     * Builds a separate Resources over the same assets and display metrics but with the requested
     * locale, so the lookup leaves the app's own Resources alone. The process-wide default Locale
     * is switched only for the getString call and put back in the finally block, even when the
     * resource id is missing and getString throws.
     */
    public static String getStringByLocalBefore17(Context context, int resId, Locale locale) {

        Resources res = context.getResources();
        AssetManager am = res.getAssets();

        DisplayMetrics dm = res.getDisplayMetrics();

        // Copied so that replacing the locale below does not change the live configuration that
        // res holds.
        Configuration configCurrent = new Configuration(res.getConfiguration());
        Locale previousDefault = Locale.getDefault();
        Locale.setDefault(locale);
        configCurrent.locale = locale;//语言

        Resources specificResources = new Resources(am, dm, configCurrent);

        String stringByLocal;
        try {
            stringByLocal = specificResources.getString(resId);
        } finally {
            Locale.setDefault(previousDefault);
        }
        Resources resources = new Resources(am, dm, res.getConfiguration());

        return stringByLocal;

    }


    /**
     * Reads the string through a context derived for the changed configuration, which needs
     * neither a change to the caller's context nor to the default Locale.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getStringByLocalPlus17(Context context, int resId, Locale locale) {

        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(locale);
        Context localizedContext = context.createConfigurationContext(conf);
        String stringByLocal = localizedContext.getResources().getString(resId);

        return stringByLocal;

    }


}
