// Stands in for the native NexPlayer engine's software Widevine: accepts its setup, decrypts nothing.
package com.lanlaza.nexplayerengine;

import java.util.HashMap;

public class NexWVDRM {
    public interface IWVDrmListener {
        String onModifyKeyAttribute(String keyAttr);
    }

    public int initDRMManagerMulti(NexPlayer player, String enginePath, String filePath, String keyServerUrl, int offlineMode) { return 0; }
    public void setNexWVDrmOptionalHeaderFields(HashMap<String, String> fields) {}
    public void enableWVDRMLogs(boolean enable) {}
    public void setListener(IWVDrmListener listener) {}
    public void releaseDRMManager() {}
}
