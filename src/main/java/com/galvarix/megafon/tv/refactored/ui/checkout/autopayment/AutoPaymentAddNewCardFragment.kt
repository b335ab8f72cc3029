/*
 * Shows a bottom-sheet dialog whose WebView loads the card-binding form described by
 * NewCardLinkInfo and watches the redirects it makes. onViewCreated sets up the WebView before it
 * loads the URL, so the client and the JavaScript setting are already in place for the first page.
 * When a redirect path contains "/3ds/end" with no error and with an autopayment_id, the id is
 * published as a fragment result and the dialog closes. Any other outcome on that path shows a
 * toast. The analytics events for Show, Success and Error all share the titleDialog prefix.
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

class AutoPaymentAddNewCardFragment : BaseBindingBottomSheetDialogFragment<FragmentAutoPaymentAddCardBinding>() {

    override val layoutId = R.layout.fragment_auto_payment_add_card

    /**
     * Both lazy values read the arguments that newInstance fills. If either is missing, the first
     * access throws, either from the non-null assertion or from the cast.
     */
    val newCardInfo by lazy { arguments!![ARG_NEW_CARD_LINK_INFO] as NewCardLinkInfo }
    val titleDialog by lazy { arguments!![ARG_TITLE_DIALOG] as String }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Resizing the window when the keyboard opens keeps the form fields in the WebView
            // within reach.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event is sent only on first creation, so a state restore does not count a second
        // Show.
        if (savedInstanceState == null) {
            GAHelper.get().buildAppEventHit("$titleDialog | New card").setLabel("Show").send()
        }
        setupWebView()
        newCardInfo.let(::handleLink)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        AuthManager.get().authorizeWebView()

        binding.webView.let { webView ->
            webView.webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // A page can finish loading after the fragment is detached, so the binding is
                    // touched only while the fragment is added.
                    if (isAdded) {
                        binding.progress.gone()
                        webView.visible()
                    }
                }

                // The card form redirects to "/3ds/end" once the card binding is completed
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val parsedUri = Uri.parse(url)
                    val path = parsedUri.path
                    // A path ending in /3ds/end?autopayment_id=42 succeeds with the id "42". The
                    // same path with error=x, or with no id at all, shows the error toast instead.
                    if (path?.contains("/3ds/end") == true) {
                        if (parsedUri.getQueryParameter("error") == null) {
                            val autoPaymentId = parsedUri.getQueryParameter("autopayment_id")
                            if (autoPaymentId != null) {
                                GAHelper.get().buildAppEventHit("$titleDialog | New card").setLabel("Success").send()
                                setFragmentResult(REQUEST_KEY_DATA_AUTOPAYMENT_CREATED, bundleOf(
                                    ARG_AUTOPAYMENT_ID to autoPaymentId
                                ))
                                dismiss()
                                // Returning true stops the WebView from loading the final page,
                                // because the dialog is already closing.
                                return true
                            } else {
                                showError()
                            }
                        } else {
                            showError()
                        }
                    }
                    // Returning false lets the WebView load the URL itself, including /3ds/end
                    // URLs that carried an error.
                    return false
                }
            }

            webView.settings.javaScriptEnabled = true
            // Clearing the cache makes the form load fresh from the network rather than from
            // cached copies.
            webView.clearCache(true)
            WebView.setWebContentsDebuggingEnabled(OneShotEventMobile.WebViewDebugEnabled.isOccurred())
        }
    }

    fun showError() {
        GAHelper.get().buildAppEventHit("$titleDialog | New card").setLabel("Error").send()
        ToastTools.show(getString(R.string.purchase_error_card_payment_stub_message))
    }

    fun handleLink(link: NewCardLinkInfo) {
        val uriBuilder = Uri.parse(link.linkFormUrl).buildUpon()

        // Demo purchases need both a non-release build and the flag to be set. A release build
        // always sends "prod".
        val isUseDemoPurchases: Boolean = !AppUtils.isReleaseBuild() && OneShotEventMobile.UseDemoCardPurchases.isOccurred()

        uriBuilder
            .appendQueryParameter("os", "android")
            .appendQueryParameter("format", if (Config.isTablet()) "tablet" else "phone")
            .appendQueryParameter("ajax_url", if (isUseDemoPurchases) "demo" else "prod")

        // On a phone release build, the form URL's query gains
        // os=android&format=phone&ajax_url=prod.
        binding.webView.loadUrl(uriBuilder.build().toString())
    }

    companion object {

        private const val ARG_NEW_CARD_LINK_INFO = "arg_new_card_link_info"
        private const val ARG_TITLE_DIALOG = "arg_title_dialog"
        private const val ARG_AUTOPAYMENT_ID = "arg_autopayment_id"
        private const val REQUEST_KEY_DATA_AUTOPAYMENT_CREATED = "data_autopayment_created"

        /**
         * Fills in both arguments that the lazy properties newCardInfo and titleDialog require.
         */
        fun newInstance(info: NewCardLinkInfo, titleDialog: String): AutoPaymentAddNewCardFragment {
            return AutoPaymentAddNewCardFragment().apply {
                arguments = bundleOf(
                    ARG_NEW_CARD_LINK_INFO to info,
                    ARG_TITLE_DIALOG to titleDialog
                )
            }
        }
    }
}
