/*
 * Validates a deep-link string before it is opened and reports the result through callbacks. A
 * caller builds a Configuration with withContext, then checkLink stores the link and callbacks and
 * runs start at once. start parses the link; if the parsed link supplies a backend request it
 * waits for that response, otherwise it answers immediately. The activity and the callbacks are
 * held only through weak references, so nothing is reported if either is gone.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import android.content.Context;

import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.PackageDetails;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

public class DeepLinkChecker {

    public static Configuration withContext(BaseActivity activityContext) {
        return new Configuration(activityContext);
    }

    public final Configuration mConfig;

    private DeepLinkChecker(Configuration config) {
        this.mConfig = config;
    }

    /**
     * Returns without any callback if the activity is gone or finishing or the callbacks were
     * collected. A link that fails to parse is reported as failed, and one with no validation
     * request passes without a network round trip.
     */
    public final void start() {
        final Context context = getContext();
        // Taking a strong local reference here keeps the callbacks alive inside the anonymous
        // handler below until the response arrives.
        final CheckResultCallbacks callbacks = mConfig.mCallbacksRef.get();
        if (context == null || callbacks == null) {
            return;
        }
        DeepLink deepLink = DeepLinkParser.parseLink(mConfig.mLink);
        if (deepLink != null) {
            Call validationCall = deepLink.makeValidationCall();
            if (validationCall != null) {
                validationCall.enqueue(new BaseResultHandler() {
                    @Override
                    public void onSuccess(Call call, Response response) {
                        // When the backend reports a package of MixedEst kind, every "MixedGroup"
                        // occurrence in the link text is replaced with "MixedEst", and the
                        // callback receives the rewritten link.
                        if (response.body() instanceof PackageDetails) {
                            final ContentKind packageKind = ((PackageDetails) response.body()).getPackageKind();
                            if (packageKind == ContentKind.MixedEst) {
                                mConfig.mLink = mConfig.mLink.replace("MixedGroup", ContentKind.MixedEst.name());
                            }
                        }
                        callbacks.onCheckPassed(mConfig.mLink);
                    }

                    @Override
                    public void onError(Call call, BmpApiError error) {
                        callbacks.onCheckFailed(mConfig.mLink);
                    }

                    @Override
                    public void onException(Call call, Throwable t) {
                        callbacks.onCheckFailed(mConfig.mLink);
                    }
                });
            } else {
                callbacks.onCheckPassed(mConfig.mLink);
            }
        } else {
            callbacks.onCheckFailed(mConfig.mLink);
        }
    }

    public final boolean isValidContext() {
        BaseActivity activity = mConfig.mActivityContextRef.get();
        return activity != null && !activity.isFinishing();
    }

    public final Context getContext() {
        if (!isValidContext()) {
            return null;
        } else {
            return mConfig.mActivityContextRef.get();
        }
    }

    public static class Configuration {
        public final WeakReference<BaseActivity> mActivityContextRef;
        public String mLink;
        /**
         * Held weakly, so the caller must keep its own reference to the callbacks until start has
         * read it.
         */
        public WeakReference<CheckResultCallbacks> mCallbacksRef;

        public Configuration(BaseActivity activityContext) {
            mActivityContextRef = new WeakReference<>(activityContext);
        }

        /**
         * Runs the check synchronously up to any network request, so onCheckPassed or
         * onCheckFailed may already have fired before the checker is returned.
         */
        public DeepLinkChecker checkLink(String link, CheckResultCallbacks callbacks) {
            mLink = link;
            mCallbacksRef = new WeakReference<>(callbacks);
            DeepLinkChecker checker = new DeepLinkChecker(this);
            checker.start();
            return checker;
        }
    }

    public interface CheckResultCallbacks {
        void onCheckPassed(String deepLink);

        void onCheckFailed(String deepLink);
    }
}
