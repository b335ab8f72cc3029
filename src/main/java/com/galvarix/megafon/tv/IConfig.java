/*
 * Declares what the application object reports about server choice, SSL, mocking, logging, DRM and
 * analytics keys. AppInstance.getConfig casts the registered application to this type, and Config
 * uses isStageServer to choose endpoints.
 */
package com.galvarix.megafon.tv;

import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode;

import java.util.Map;

public interface IConfig {
    String PROD = "Prod";

    boolean isStageServer();

    boolean getSslEnabled();

    boolean isApiMockEnabled();

    String getServerAddress();

    String getServerAlias();

    String getCustomServerAlias();

    Map<String, String> getServersMap();

    void setCustomServerAddress(String serverName);

    boolean getEnableDebugLogs();

    DrmMode getDrm();

    String getWidevineDrmServer();

    String getYouboraAccount();

    String getYandexMetricaApiKey();

    String[] getGaTrackers();
}
