/*
 * Shows a bottom sheet with a WebView that loads a card-binding form and sends the new autopayment
 * id back to the caller through the fragment result API. newInstance stores the link info in the
 * arguments. onViewCreated sets up the WebView client and then loads the form URL with platform,
 * format and backend query parameters added. The client watches each navigation for a path
 * containing "/3ds/end". When that URL has no error parameter and does carry autopayment_id, it
 * publishes "data_autopayment_created" and dismisses; any other end URL shows an error toast.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.setFragmentResult
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentAddCardBinding
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingBottomSheetDialogFragment
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ToastTools

class AutoPaymentAddNewCard : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentAddCardBinding>() {

    companion object {
        fun newInstance(info: NewCardLinkInfo) = AutoPaymentAddNewCard().apply {
            arguments = bundleOf(
                "arg_new_card_link_info" to info
            )
        }
    }

    override val layoutId: Int = R.layout.fragment_auto_payment_add_card

    /**
     * Read lazily from the arguments set by newInstance, and throws if the fragment was created
     * without them.
     */
    private val newCardInfo: NewCardLinkInfo by lazy {
        arguments!!["arg_new_card_link_info"] as NewCardLinkInfo
    }

    /**
     * SOFT_INPUT_ADJUST_RESIZE resizes the dialog window to make room for the on-screen keyboard
     * while the user types card details.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is null only on first creation, so recreating the sheet, for example
        // after rotation, does not send the "Show" event again.
        if (savedInstanceState == null) {
            GAHelper.get().buildAppEventHit("Enabling autopayment | New card").setLabel("Show").send()
        }
        // The client has to be in place before handleLink starts loading, or the first
        // onPageFinished would be missed and the progress indicator would stay visible.
        setupWebView()
        handleLink(newCardInfo)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        AuthManager.get().authorizeWebView()
        binding.webView.apply {
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Page callbacks can arrive after the fragment has been removed, so view
                    // updates are skipped once it is no longer added.
                    if (!isAdded) {
                        return
                    }
                    binding.progress.gone()
                    // visible() applies to the WebView, the apply receiver, so the page is shown
                    // only after a load finishes.
                    visible()
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    // The card form redirects to /3ds/end once the card binding is finished
                    val isEndUrl = uri.path?.contains("/3ds/end") ?: false
                    // For example, an end URL with autopayment_id=42 publishes "42" and returns
                    // true, so the WebView does not load it. An end URL with error=1, or one with
                    // no autopayment_id, calls showError and falls through to false.
                    if (isEndUrl) {
                        if (uri.getQueryParameter("error") == null) {
                            val cardId = uri.getQueryParameter("autopayment_id")
                            if (cardId != null) {
                                GAHelper.get().buildAppEventHit("Enabling autopayment | New card")
                                    .setLabel("Success").send()
                                setFragmentResult(
                                    "data_autopayment_created",
                                    bundleOf(
                                        "arg_autopayment_id" to cardId
                                    )
                                )
                                dismiss()
                                return true
                            }
                        }
                        showError()
                    }
                    // Returning false lets the WebView load every other URL itself, including the
                    // intermediate 3-D Secure pages.
                    return false
                }
            }
            settings.javaScriptEnabled = true
            // Passing true also clears the cached disk files, so the form is not served from a
            // previous session's cache.
            clearCache(true)
            WebView.setWebContentsDebuggingEnabled(OneShotEventMobile.WebViewDebugEnabled.isOccurred())
        }
    }

    private fun showError() {
        GAHelper.get().buildAppEventHit("Enabling autopayment | New card").setLabel("Error").send()
        ToastTools.show(getString(R.string.purchase_error_card_payment_stub_message))
    }

    private fun handleLink(link: NewCardLinkInfo) {
        val uri = Uri.parse(link.linkFormUrl).buildUpon()
        // The demo backend is used only on non-release builds that also have the demo flag set; a
        // release build always sends "prod".
        val isUsingStubs = !AppUtils.isReleaseBuild() && OneShotEventMobile.UseDemoCardPurchases.isOccurred()
        // Query parameters already in linkFormUrl are kept and these three are appended, for
        // example os=android&format=phone&ajax_url=prod on a phone release build.
        uri
            .appendQueryParameter("os", "android")
            .appendQueryParameter("format", if (Config.isTablet()) "tablet" else "phone")
            .appendQueryParameter("ajax_url", if (isUsingStubs) "demo" else "prod")
        binding.webView.loadUrl(uri.build().toString())
    }
}
