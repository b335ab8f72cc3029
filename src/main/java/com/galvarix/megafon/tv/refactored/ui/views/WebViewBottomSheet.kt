/*
 * Shows a bottom sheet at least as tall as the screen that hosts a WebView opening startUrl with
 * JavaScript and DOM storage enabled; back presses step back through the page history before they
 * close the sheet.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogWebViewBottomSheetBinding

class WebViewBottomSheet(
        context: Context, private val startUrl: String
) : BaseBottomSheet(context) {

    val binding: DialogWebViewBottomSheetBinding = DataBindingUtil
            .inflate(LayoutInflater.from(context), R.layout.dialog_web_view_bottom_sheet, null, false)

    init {
        setContentView(binding.root)
        binding.sheetContainer.minimumHeight = context.resources.displayMetrics.heightPixels

        with (binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps links loading inside this WebView instead of handing
            // them to another app.
            webViewClient = WebViewClient()
            // The first load is queued on the view's message queue rather than run during
            // construction.
            post { loadUrl(startUrl) }
        }

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
