/*
 * Reads build flags from the registered application into static fields once, when the class loads,
 * along with server addresses, DRM identifiers and other resource strings. It then picks stage or
 * production endpoints at call time. The static initialisers call AppInstance.getApp(), so
 * AppInstance.register must run before this class is first touched. Otherwise class initialisation
 * fails with a NullPointerException.
 */
package com.galvarix.megafon.tv;

import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.ResHelper;

public class Config {
    /**
     * Evaluated once at class load, so later changes in the application are not seen here.
     */
    public static final boolean DEBUG_MODE = AppInstance.getApp().isDebug();
    public static final boolean LOG_SHARING_MODE = AppInstance.getApp().isLogBuild();

    /**
     * Not final and starts false; other code may reassign it.
     */
    public static boolean IS_TEST_RUN = false;

    /**
     * Each resource string is resolved once through ResHelper during static initialisation.
     */
    public static final String API_ADDRESS_PROD = ResHelper.getString(R.string.api_address_prod);

    public static final String API_ADDRESS_PREPROD_1 = ResHelper.getString(R.string.api_address_preprod_1);
    public static final String API_ADDRESS_PREPROD_2 = ResHelper.getString(R.string.api_address_preprod_2);
    public static final String API_ADDRESS_PREPROD_3 = ResHelper.getString(R.string.api_address_preprod_3);
    public static final String API_ADDRESS_PREPROD_4 = ResHelper.getString(R.string.api_address_preprod_4);
    public static final String API_ADDRESS_PREPROD_5 = ResHelper.getString(R.string.api_address_preprod_5);
    public static final String API_ADDRESS_PREPROD_6 = ResHelper.getString(R.string.api_address_preprod_6);
    public static final String API_ADDRESS_PREPROD_7 = ResHelper.getString(R.string.api_address_preprod_7);
    public static final String API_ADDRESS_PREPROD_8 = ResHelper.getString(R.string.api_address_preprod_8);

    public static final String API_ADDRESS_STAGE = ResHelper.getString(R.string.api_address_stage);
    public static final String DRM_COMPANY_NAME = ResHelper.getString(R.string.vm_company_name);
    public static final String VDIS_MODIFIER_KEY = ResHelper.getString(R.string.vm_vdis_modifier_key);
    public static final String NEX_PLAYER_APP_CODE = ResHelper.getString(R.string.nex_player_application_code);

    /**
     * Release builds log only when they are log-sharing builds, and every non-release build logs.
     */
    public static final boolean ENABLE_DEBUG_LOGS = AppUtils.isReleaseBuild() ? LOG_SHARING_MODE : true;
    /**
     * API logging follows the same flag as debug logging.
     */
    public static final boolean LOG_API = ENABLE_DEBUG_LOGS;

    public static final String EULA_URL = ResHelper.getString(R.string.megatv_service_offer_url);

    // confirmation code resend period in seconds
    public static final int CONFIRMATION_CODE_RESEND_PERIOD_SEC = DEBUG_MODE ? 60 : 15 * 60;

    public static final String YOUBORA_ACCOUNT_CODE = ResHelper.getString(R.string.youbora_account_code);

    public static final String LOMO_ADDRESS_PROD = ResHelper.getString(R.string.lomo_address_prod);
    public static final String LOMO_ADDRESS_STAGE = ResHelper.getString(R.string.lomo_address_stage);

    public static final String VCAS_ADDRESS_PROD = ResHelper.getString(R.string.vm_vcas_address_prod);
    public static final String VCAS_ADDRESS_STAGE = ResHelper.getString(R.string.vm_vcas_address_stage);

    public static final String NEX_MEDIA_DRM_KEY_SERVER_PROD = ResHelper.getString(R.string.nex_media_drm_key_server_prod);
    public static final String NEX_MEDIA_DRM_KEY_SERVER_STAGE = ResHelper.getString(R.string.nex_media_drm_key_server_stage);

    public static boolean isTablet() {
        return AppUtils.isTablet();
    }

    public static int getTilesPerRow() {
        // Gives 2 tiles per row on phones and 4 on tablets, going by AppUtils.isTablet.
        return isTablet() ? 4 : 2;
    }

    /**
     * Release builds return the production address whatever the stage setting is. Other builds ask
     * the registered application's IConfig.isStageServer.
     */
    public static String getVCASAddress() {
        if (AppUtils.isReleaseBuild()) {
            return VCAS_ADDRESS_PROD;
        } else {
            return AppInstance.getConfig().isStageServer() ? VCAS_ADDRESS_STAGE : VCAS_ADDRESS_PROD;
        }
    }

    /**
     * Uses the same release-versus-stage rule as getVCASAddress.
     */
    public static String getNexMediaDrmKeyServer() {
        if (AppUtils.isReleaseBuild()) {
            return NEX_MEDIA_DRM_KEY_SERVER_PROD;
        } else {
            return AppInstance.getConfig().isStageServer() ? NEX_MEDIA_DRM_KEY_SERVER_STAGE : NEX_MEDIA_DRM_KEY_SERVER_PROD;
        }
    }

    /**
     * These switches are mutable and can be changed at run time, and nothing in this class reads
     * them.
     */
    public static boolean API_SSL_ENABLED = true;
    public static boolean API_MOCK_ENABLED = false;
    public static boolean FORCE_DEBUG_LOGS = false;
    public static boolean AUTO_CHANGE_DRM_ENABLE = true;
}
