/*
 * Shows a web form for adding a payment card inside the checkout flow, sharing CheckoutViewModel
 * with the host activity. After layout and web view setup, it observes the view model's new-card
 * link and asks it to start the new-card payment. When a link arrives, handleLink loads its form
 * URL with platform, device-format and environment parameters. The web view client intercepts any
 * navigation whose last path segment is card_submit. On success it passes the link's orderId to
 * the view model and pops this screen, and otherwise it shows an error toast. Back presses step
 * through web history before leaving.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentAddCardBinding
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ToastTools
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CheckoutNewCardFragment : BaseBindingFragment<FragmentAddCardBinding>() {

    override val layoutId: Int = R.layout.fragment_add_card

    val sharedViewModel: CheckoutViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // common
        setupLayout()
        // Set up before observing, so the client is in place to catch card_submit by the time
        // handleLink loads a URL.
        setupWebView()

        // data flow
        sharedViewModel.run {
            this@CheckoutNewCardFragment.observeNotNull(liveAddCardLink) { handleLink(it) }
            // Called on every onViewCreated, so recreating the view requests the payment again.
            processNewCardPayment()
        }

        // analytics
        reportPaymentMethod()
    }

    //region BackPressHandler
    override fun onBackPressed(): Boolean {
        // Returning false lets CheckoutActivity pop the back stack or finish.
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    //endregion

    //region Analytics

    fun reportPaymentMethod() {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapCheckoutClickNext)
            .setLabel("Card")
            .send()
    }

    //endregion

    //region Layout
    fun setupLayout() {
        // toolbar
        binding.toolbar.title = getString(R.string.checkout_add_card_title)
        binding.toolbar.setNavigationOnClickListener {
            // Routed through the activity so that web history is consulted first.
            requireActivity().onBackPressed()
        }
    }
    //endregion

    //region WebView

    fun handleLink(link: NewCardLinkInfo) {
        val url = Uri.parse(link.linkFormUrl)
            .buildUpon()

        // Release builds always use prod. Demo needs both a non-release build and the flag.
        val useDemo = !AppUtils.isReleaseBuild()
            && OneShotEventMobile.UseDemoCardPurchases.isOccurred()

        url.appendQueryParameter("os", "android")
            .appendQueryParameter("format", if (Config.isTablet()) "tablet" else "phone")
            .appendQueryParameter("ajax_url", if (useDemo) "demo" else "prod")

        binding.webView.loadUrl(url.build().toString())
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        // Runs before any form URL is loaded.
        AuthManager.get().authorizeWebView()

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                val path = uri.lastPathSegment
                // For example, card_submit?success=true counts as success, and a missing or other
                // value counts as failure. Returning true stops the web view from loading that
                // URL.
                return if (path == "card_submit") {
                    val success = uri.getBooleanQueryParameter("success", false)
                    if (success) {
                        // If no link is held, a successful submit does nothing and the screen
                        // stays.
                        sharedViewModel.liveAddCardLink.value?.let { link ->
                            sharedViewModel.processNewCardOrderId(link.orderId)
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    } else {
                        ToastTools.show(getString(R.string.purchase_error_card_payment_stub_message))
                    }
                    true
                } else {
                    // All other URLs load normally in the web view.
                    false
                }
            }
        }

        binding.webView.settings.javaScriptEnabled = true
        // Clears the cache, including disk files, on every setup.
        binding.webView.clearCache(true)
        // This is a static switch, so it affects every web view in the process.
        WebView.setWebContentsDebuggingEnabled(
            OneShotEventMobile.WebViewDebugEnabled.isOccurred()
        )
    }

    //endregion

    companion object {

        fun newInstance(): CheckoutNewCardFragment = CheckoutNewCardFragment()
    }
}
