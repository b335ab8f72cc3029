/*
 * Shows a single page in a WebView, with an optional toolbar titled from the arguments.
 * newInstance stores title and url in the arguments; onViewCreated sets up the toolbar, configures
 * the WebView through setupWebView and then loads the url. Back navigation first steps back
 * through the WebView history and only falls through to the host's back listener when there is
 * none. Progress updates and the SSL prompt are only acted on while the fragment is added to its
 * host.
 */
package com.galvarix.megafon.tv.app;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentWebViewBinding;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.settings.OneShotEventMobile;
import com.galvarix.megafon.tv.utils.AppUtils;

import kotlin.Unit;

import timber.log.Timber;

public class SimpleWebViewFragment extends EmbeddedFunctionFragment<FragmentWebViewBinding> {

    /**
     * Arguments use the keys "title" and "url", and onViewCreated reads the same keys, so both
     * places must stay in step.
     */
    public static SimpleWebViewFragment newInstance(String title, String link) {
        SimpleWebViewFragment fragment = new SimpleWebViewFragment();
        fragment.requireArgumentsNonNull().putString("title", title);
        fragment.requireArgumentsNonNull().putString("url", link);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or missing title hides the whole toolbar, including its back arrow.
        if (!TextUtils.isEmpty(requireArgumentsNonNull().getString("title"))) {
            getBinding().toolbar.setNavigationIcon(R.drawable.back_black);
            getBinding().toolbar.setNavigationContentDescription(R.string.home_action_content_description);
            getBinding().toolbar.setNavigationOnClickListener(v -> {
                // processBackButton returns false when the page has no history, and only then is
                // the host's listener told.
                if (!processBackButton()) {
                    getBackButtonClickListener().onClick(v);
                }
            });
            getBinding().toolbar.setTitle(requireArgumentsNonNull().getString("title"));
        } else {
            getBinding().toolbar.setVisibility(View.GONE);
        }
        // Setup must come before loadUrl so the clients, JavaScript and authorization are in place
        // for the first page.
        setupWebView(getBinding().webView);
        loadUrl(requireArgumentsNonNull().getString("url"));
    }

    @Override
    public boolean processBackButton() {
        // Returning true consumes the back press, e.g. after following two links, two presses go
        // back through the pages before the fragment's own back handling runs.
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            return true;
        }
        return false;
    }

    public final void loadUrl(String url) {
        Timber.d("[loadUrl] %s", url);
        getBinding().webView.loadUrl(url);
    }

    public final void setupWebView(WebView webView) {
        // Runs the auth manager's WebView authorization before the clients are set and before any
        // page loads.
        AuthManager.get().authorizeWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, and the spinner stays visible until it reaches 100.
                setShowProgress(newProgress < 100);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("[shouldOverrideUrlLoading] %s", url);
                // URLs ending in .pdf go to AppUtils.openUrl, and returning true keeps the WebView
                // from loading them; e.g. a URL ending in doc.pdf?x=1 does not match and loads in
                // the WebView.
                if (url.endsWith(".pdf")) {
                    AppUtils.openUrl(getContext(), url);
                    return true;
                }
                return false;
            }
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Timber.e("[onReceivedSslError] %s", error);
                // The load waits for the user's answer: the confirm button calls proceed and the
                // cancel button calls cancel; the prompt is only built while attached, since
                // getString and the dialog manager need the host.
                if (isAdded()) {
                    SimpleAlertDialog alertDialog =
                            SimpleAlertDialog.newInstance(
                                    getString(R.string.alert_web_view_ssl_error_title),
                                    getString(R.string.alert_web_view_ssl_error_message),
                                    new SimpleAlertDialog.Button.Positive(R.string.btn_caption_confirm, () -> {
                                            handler.proceed();
                                        return Unit.INSTANCE;
                                    }),
                                    new SimpleAlertDialog.Button.Negative(R.string.btn_caption_cancel, () -> {
                                        handler.cancel();
                                        return Unit.INSTANCE;
                                    })
                            );
                    getDialogManager().showDialog(alertDialog, "ssl_error");
                }
            }
        });
        // JavaScript and DOM storage are enabled for every page this WebView shows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Remote debugging of WebView contents is a process-wide static setting, turned on only
        // when the debug event flag has occurred.
        WebView.setWebContentsDebuggingEnabled(OneShotEventMobile.WebViewDebugEnabled.isOccurred());
    }

    public void setShowProgress(boolean isShow) {
        // Skipped when the fragment is not added to its host, since progress callbacks come from
        // the WebView on its own schedule.
        if (isAdded()) {
            getBinding().progress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }
}
