/*
 * Sets up VM DRM on the player it is given. setNexPlayer and setContext must be called before
 * shouldStartPlay, because initVMDRM dereferences both; loadExtension does this. Every
 * shouldStartPlay call runs the full init and records the result in mIsVMdrmInitialized.
 */
package com.galvarix.megafon.tv.nexplayer;

import android.content.Context;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.utils.LogShareHelper;
import com.lanlaza.nexplayerengine.NexPlayer;

import timber.log.Timber;

public class VMDRMExtension implements DRMExtensionLoader.IDRMExtension {
    public DRMExtensionLoader.IDRMExtensionListener mListener;
    public boolean mIsVMContent = false;
    public NexPlayer mNexPlayer;
    public Context mContext;
    public int mEnableLogs = 1;

    public boolean mIsVMdrmInitialized = false;

    @Override
    public boolean shouldStartPlay(boolean bStoreCypKey, boolean bOfflinePlay) {
        return checkInitVMDRM(bStoreCypKey, bOfflinePlay);
    }

    @Override
    public void setListener(DRMExtensionLoader.IDRMExtensionListener listener) {
        mListener = listener;
    }

    @Override
    public void setNexPlayer(NexPlayer nexPlayer) {
        mNexPlayer = nexPlayer;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    public final boolean initVMDRM(boolean bStoreCypKey, boolean offlinePlay) {
        int iRet;
        String logFolder = LogShareHelper.getVMLogPath(mContext);
        // The same two flags are set again after initVMDRM, so the player holds these values once
        // init returns.
        mNexPlayer.setVMOfflineMode(offlinePlay ? 1 : 0);
        mNexPlayer.storeVMOfflineKey(bStoreCypKey ? 1 : 0);

        Timber.tag("VMDRMExtension").d("initVMDRM() start.");
        iRet = mNexPlayer.initVMDRM(mContext, Config.getVCASAddress(), Config.DRM_COMPANY_NAME, logFolder, Config.VDIS_MODIFIER_KEY);

        mNexPlayer.setVMOfflineMode(offlinePlay ? 1 : 0);
        mNexPlayer.storeVMOfflineKey(bStoreCypKey ? 1 : 0);
        mNexPlayer.setVMLogging(mContext, mEnableLogs);

        // A non-zero code is converted with fromIntegerValue and reported to the listener if one
        // is set. Without a listener, the failure shows only in the log and the false return.
        if (iRet != 0) {
            Timber.tag("VMDRMExtension").e("initVMDRM Fail(%d)", iRet);

            if (mListener != null) {
                mListener.errorStatus(NexPlayer.NexErrorCode.fromIntegerValue(iRet), "initVMDRM failed");
            }

        }

        return (iRet == 0);
    }

    /**
     * Runs the init again even if an earlier call succeeded. The field keeps only the latest
     * result.
     */
    public final boolean checkInitVMDRM(boolean bStoreCypKey, boolean offlinePlay) {
        mIsVMdrmInitialized = initVMDRM(bStoreCypKey, offlinePlay);
        return mIsVMdrmInitialized;
    }

    @Override
    public String getName() {
        return "VMDRM";
    }
}
