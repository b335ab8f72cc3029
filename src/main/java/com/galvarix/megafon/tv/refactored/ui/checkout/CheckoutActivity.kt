/*
 * Runs the checkout flow for a CheckoutPayload taken from the launching intent and handed to the
 * shared CheckoutViewModel. Depending on the payload action, it shows either the checkout fragment
 * or a purchase confirmation popup. It then observes the view model's payment order and progress.
 * Any order that has a value and is not FAILED is returned to the caller as a CheckoutResult with
 * RESULT_OK, and the activity finishes. Back presses go to the inner fragment first, then pop the
 * back stack, and close the screen once one entry or fewer remains.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.ActivityCheckoutBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.refactored.domain.base.Data
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckoutActivity : AppCompatActivity() {

    val sharedViewModel: CheckoutViewModel by viewModel()
    /**
     * Read lazily from the extra that getIntent writes. It throws if the activity is started
     * without extras or with another type under this key.
     */
    val argPayload: CheckoutPayload by lazy {
        intent.extras!!.get("PAYLOAD_CHECKOUT") as CheckoutPayload
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityCheckoutBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_checkout
        )

        // payload
        val payload = argPayload
        // Assigned on every onCreate, including after recreation, before the first screen or the
        // popup's purchase_start action can call into the view model.
        sharedViewModel.payload = payload

        // setup first screen
        when (payload.action) {
            GeneralButton.Action.show_checkout -> {
                // Only on a fresh start, because after recreation the fragment manager restores
                // the checkout fragment itself and adding it again would stack a duplicate.
                if (savedInstanceState == null) navigateCheckout()
            }
            GeneralButton.Action.show_popup -> {
                // Uses only the first price. If prices is empty, no popup is shown and the
                // container stays empty until back is pressed.
                payload.prices.firstOrNull()?.let {
                    val fragment = DialogFactory.buildPurchasePopup(
                        it.confirmationPopup,
                        null,
                        { onBackPressed() },
                        mapOf(
                            GeneralButton.Action.purchase_cancel to Runnable { onBackPressed() },
                            GeneralButton.Action.purchase_start to Runnable { sharedViewModel.processPayment() },
                        )
                    )
                    // The popup gets no back stack entry, so with it showing the count is 0 and a
                    // back press finishes the activity.
                    navigatePopup(fragment)
                }
            }
            else -> Unit
        }

        // data flow
        observeNotNull(sharedViewModel.livePaymentOrder) {
            handlePaymentOrder(it)
        }
        observeNotNull(sharedViewModel.liveProgress) {
            binding.progress.visible(it)
        }
    }

    override fun onBackPressed() {
        val fragmentInner = supportFragmentManager.findFragmentById(R.id.container)
        // Only a BaseFragment that returns true consumes the press, for example the new-card web
        // view stepping back a page.
        val handled = (fragmentInner as? BaseFragment)?.onBackPressed() == true
        if (handled) {
            return
        }
        // The checkout fragment is entry 1, so popping it would leave an empty container. Instead
        // the close is reported and the flow ends.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            reportCloseScreen()
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    //region Navigation
    fun navigateCheckout() {
        val tx = supportFragmentManager.beginTransaction()
        tx.add(R.id.container, CheckoutFragment.newInstance())
        // Makes the checkout fragment count as one entry, which onBackPressed treats as the last
        // screen.
        tx.addToBackStack(null)
        tx.commit()
    }

    fun navigatePopup(dialog: DialogFragment) {
        val tx = supportFragmentManager.beginTransaction()
        tx.add(R.id.container, dialog)
        tx.commit()
    }
    //endregion

    //region Handlers

    fun reportCloseScreen() {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapCheckoutClose).send()
    }

    fun handlePaymentOrder(data: Data<CheckoutResult>) {
        // A Data without a value is ignored.
        val result = data.value
            ?: return

        // A FAILED order keeps the screen open, and any other status ends checkout.
        if (result.orderStatus == OrderStatus.FAILED) {
            return
        }

        val intent = Intent()
        // The whole CheckoutResult is stored under this key, not just the order id.
        intent.putExtra("RESULT_ORDER_ID", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
        // Zero resources turn off the closing animation.
        overridePendingTransition(0, 0)
    }
    //endregion

    companion object {

        @JvmStatic
        fun getIntent(context: Context, payload: CheckoutPayload): Intent {
            val intent = Intent(context, CheckoutActivity::class.java)
            intent.putExtra("PAYLOAD_CHECKOUT", payload)
            return intent
        }
    }
}
