/*
 * Adds a bank card by showing a web form. Once the activity is created, it posts a new-card
 * request built from the purchase context's price and optional personal offer. It then adds os,
 * format, ajax_url and an optional subsn_price to the returned form URL and loads it in the
 * WebView. The WebView client catches navigation to a "card_submit" path. On success it asks the
 * purchase manager to check the card order; on failure it shows a popup or a fallback error. In
 * both cases the screen then closes. Back first moves through the WebView's history, and progress
 * follows both the request and page loading.
 */
package com.galvarix.megafon.tv.app.payment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.databinding.FragmentNewCardFormBinding;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.settings.OneShotEventMobile;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class NewCardFormFragment extends PaymentBaseFragment<FragmentNewCardFormBinding> {

    /**
     * Shows progress when the new-card call starts and hides it when the call finishes.
     */
    public final RequestCoordinator mNewCardRequest;
    /**
     * Null until the new-card request succeeds. onCardSubmitSuccess reads its order id.
     */
    public NewCardLinkInfo mNewCardOrder;

    public final String TEST_URL = "https://staging.tv-service.example/static/card-form.html?api_key=API_KEY_PLACEHOLDER&order_id=20967&os=android&format=phone&ajax_url=demo&label=%D0%9D%D0%B0%D0%BF%D1%80%D0%BE%D0%BA%D0%B0%D1%82%20%D0%BD%D0%B0%2048%20%D1%87%D0%B0%D1%81%D0%BE%D0%B2%20%D0%B7%D0%B0%2069%20%E2%82%BD";

    public NewCardFormFragment() {
        mNewCardRequest = new RequestCoordinator() {
            @Override
            public void onCallStarted() {
                super.onCallStarted();
                setShowProgress(true);
            }

            @Override
            public void onCallFinished() {
                super.onCallFinished();
                setShowProgress(false);
            }
        };
    }

    public static NewCardFormFragment newInstance(String modelKey) {
        NewCardFormFragment fragment = new NewCardFormFragment();
        fragment.setContentModelKey(modelKey);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_card_form;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's back arrow first tries to go back in the WebView's history and falls back
        // to the default back handler only when there is no history.
        getBinding().toolbar.setNavigationOnClickListener(v -> {
            if (!processBackButton()) {
                getBackButtonClickListener().onClick(v);
            }
        });
        setupWebView(getBinding().webView);
    }

    @Override
    public boolean processBackButton() {
        // Returns true when the back press was used for WebView history, so the caller does not
        // also close the screen.
        if (getBinding().webView.canGoBack()) {
            getBinding().webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PurchaseContext purchaseContext = getOwnershipVm().getPurchaseContext();
        // Without a purchase context, no request is sent and the WebView stays empty.
        if (purchaseContext != null) {
            // The query starts from the price's purchase parameters; personal_offer_id is added
            // only when the context has one.
            Map<String, String> params = purchaseContext.mPrice.makePurchaseQueryParams();
            if (purchaseContext.personalOfferId != null) {
                params.put("personal_offer_id", purchaseContext.personalOfferId);
            }
            mNewCardRequest.launchCall(BmpRestClient.getApi().postNewCardRequest(purchaseContext.mContent.getId(), params),
                    new BaseResultHandler<NewCardLinkInfo>() {

                        @Override
                        public void onSuccess(Call<NewCardLinkInfo> call, Response<NewCardLinkInfo> response) {
                            // The body is stored before use; onNewCardOrderCreated ignores a null
                            // body.
                            mNewCardOrder = response.body();
                            onNewCardOrderCreated(mNewCardOrder);
                        }
                    });
        }
    }

    public final void onNewCardOrderCreated(NewCardLinkInfo newCard) {
        // The form loads only when there is a card order, a form URL and a selected purchase
        // button; otherwise nothing happens.
        if (newCard != null && newCard.getLinkFormUrl() != null && getOwnershipVm().getSelectedPurchaseButton() != null) {
            // Demo mode applies only in non-release builds with the demo flag set, and it switches
            // ajax_url from "prod" to "demo".
            boolean isDemoMode = !AppUtils.isReleaseBuild() && OneShotEventMobile.UseDemoCardPurchases.isOccurred();
            Uri.Builder builder = Uri.parse(newCard.getLinkFormUrl()).buildUpon();
            builder.appendQueryParameter("os", "android");
            builder.appendQueryParameter("format", Config.isTablet() ? "tablet" : "phone");
            builder.appendQueryParameter("ajax_url", isDemoMode ? "demo": "prod");

            String bottomText = getOwnershipVm().getNewCardFormButtonBottomText();
            // subsn_price is added only when the view model supplies bottom text for the button.
            if (bottomText != null) {
                builder.appendQueryParameter("subsn_price", bottomText);
            }
            loadUrl(builder.build().toString());
        }
    }

    public final void loadUrl(final String url) {
        Timber.d("[loadUrl] %s", url);
        // The callback can arrive after the fragment is detached, when there is no binding to load
        // into. An empty URL is skipped too.
        if (isAdded()) {
            if (!url.isEmpty()) {
                getBinding().webView.loadUrl(url);
            }
        }
    }

    public final void onCardSubmitSuccess() {
        FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.NewCardSubmitSuccess);
        // mNewCardOrder is set here, because the form URL is only ever loaded from that order's
        // link.
        getPurchaseManager().checkNewCardOrder(mNewCardOrder.getOrderId());
        finish();
    }

    public final void onCardSubmitFailure(String message, String popupJson) {
        FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.NewCardSubmitError);
        // popupJson comes from the query string and may be missing. If it parses, the popup
        // carries the message as debug info and goes to the view model; otherwise a fallback error
        // dialog is shown.
        Popup popup = JsonUtils.fromJson(popupJson, Popup.class);
        if (popup != null) {
            popup.addDebugInfo(message);
            getOwnershipVm().setPurchaseErrorPopup(popup);
        } else {
            String msg = getString(R.string.purchase_error_card_payment_stub_message);
            // Non-release builds add the raw failure message to the dialog text.
            if (!AppUtils.isReleaseBuild()) {
                msg += "\n\n[DEBUG]\n" + message;
            }
            getDialogManager().showError(getContext(), getString(R.string.purchase_error_card_payment_stub_title), msg);
        }
        finish();
    }

    public final void setupWebView(WebView webView) {
        AuthManager.get().authorizeWebView();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress stays visible until the page reports 100 percent.
                setShowProgress(newProgress < 100);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv, String url) {
                Timber.d("[shouldOverrideUrlLoading] %s", url);

                Uri uri = Uri.parse(url);
                // For example, ".../card_submit?success=true" counts as success, while
                // "success=false", a missing parameter, or "0" counts as failure and passes on
                // message and popup. Returning true keeps the WebView from loading that URL.
                if ("card_submit".equals(uri.getLastPathSegment())) {
                    if (uri.getBooleanQueryParameter("success", false)) {
                        onCardSubmitSuccess();
                    } else {
                        onCardSubmitFailure(uri.getQueryParameter("message"), uri.getQueryParameter("popup"));
                    }
                    return true;
                }

                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Clears the cache, including disk files, each time it is set up, so the form is not
        // served from an old copy.
        webView.clearCache(true);
        // Remote debugging of web contents follows the debug flag. This setting is process-wide
        // and not tied to this WebView.
        WebView.setWebContentsDebuggingEnabled(OneShotEventMobile.WebViewDebugEnabled.isOccurred());
    }
}
