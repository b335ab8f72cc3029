/*
 * Handles incoming links for the app. It records the app open, asks Firebase Dynamic Links to
 * resolve the launching intent, and passes the resulting URI to processDeepLink. When no dynamic
 * link is found or the lookup fails, the intent's plain data is passed instead. processDeepLink
 * drops unsupported links on Yota builds and substitutes a fallback link from resources when there
 * is none. It then forwards the link to DeepLinkHandlerActivity and finishes.
 */
package com.galvarix.megafon.tv.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.utils.ResHelper;

import timber.log.Timber;

public class DeepLinkEntryPointActivity extends BaseActivity {

    /**
     * Parsed once, when the class loads, from a string resource; it is used whenever no link
     * arrives at all.
     */
    public static final Uri FALLBACK_DEEP_LINK = Uri.parse(ResHelper.getString(R.string.deeplink));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reported only on a fresh creation, not when the activity is recreated from saved state;
        // reuse through a new intent is reported in onNewIntent.
        if (savedInstanceState == null) {
            YmetricaHelper.get().reportAppOpen(this);
        }

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    Uri deepLink;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                        Timber.d("[getDynamicLink] found deep link: " + deepLink);
                    } else {
                        Timber.d("[getDynamicLink] no deep link found.");
                        deepLink = getIntent().getData();
                    }

                    processDeepLink(deepLink);
                })
                .addOnFailureListener(this, e -> {
                    // deep links won't work without Google Play services, do a fallback:
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    int googlePlayServicesAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);

                    // The plain intent URI is processed on failure, whether or not Play services
                    // are available.
                    if (googlePlayServicesAvailable != ConnectionResult.SUCCESS) {
                        processDeepLink(getIntent().getData());
                    } else {
                        // Only this branch logs the lookup exception; the chosen URI is the same
                        // in both branches.
                        Timber.d(e, "[getDynamicLink] lookup failed, using intent data");
                        processDeepLink(getIntent().getData());
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YmetricaHelper.get().reportAppOpen(this);
    }

    public final void processDeepLink(Uri deepLink) {
        // On Yota a null link, or any scheme containing "http", finishes without navigating. For
        // example an https link is dropped, while a custom-scheme link passes. The fallback link
        // is therefore only reached on other builds.
        if (AppInstance.getFeatures().isYota()) {
            String scheme = deepLink != null ? deepLink.getScheme() : null;
            boolean isHttpCase = scheme != null && scheme.contains("http");
            if (deepLink == null || isHttpCase) {
                Timber.d("[processDeepLink] Unknown and http(s) deep links are not supported for Yota");
                finish();
                return;
            }
        }
        Timber.d("[processDeepLink] %s", deepLink);
        if (deepLink == null) {
            deepLink = FALLBACK_DEEP_LINK;
        }
        Timber.d("[processDeepLink] opening link: %s", deepLink);
        Intent intent = DeepLinkHandlerActivity.buildIntent(this, deepLink);
        if (!isTaskRoot()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Finishing right after the start keeps this entry activity out of the back stack.
        finish();
    }
}
