/*
 * Shows the user's subscriptions as a list of auto-pay rows, package rows and dividers, and lets
 * them switch auto-pay or a package off. Each resume asks the view model to load subscriptions,
 * and the liveSubscriptions observer fills the adapter. A toggle first logs an analytics event,
 * then opens a confirmation popup whose confirm action calls the view model. A finished
 * unsubscribe comes back through livePackagedUnsubscribed, which reloads the list and may open a
 * follow-up form.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentManageSubscriptionsBinding
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.ManageSubscriptionAutoPayDelegate
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.ManageSubscriptionAutoPayItem
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.UnsubscribeFormFragmentDialog
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageSubscriptionsFragment : BaseIndexFragment<FragmentManageSubscriptionsBinding>() {

    override val layoutId = R.layout.fragment_manage_subscriptions
    override val isBottomBarEnabled = false
    /**
     * Comes from the companion's meta, so every instance shares one FragmentMeta.
     */
    override val fragmentMeta = meta

    override val gAScreenName = GAHelper.ScreenName.ManageSubscriptions

    val viewModel by viewModel<ManageSubscriptionsViewModel>()
    /**
     * One adapter holds a delegate for each row kind; the auto-pay and package delegates route
     * taps back into this fragment's handlers.
     */
    private val adapter = BaseAdapter(
        sparseArrayOf(
            ManageSubscriptionAutoPayDelegate({ item ->
                onAutoPayItemToggleClick(item)
            }),
            ManageSubscriptionDelegate(this::onItemToggleClick, this::onItemClick),
            ManageSubscriptionDividerDelegate()
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved state means the fragment is being recreated, so the screen-view event is skipped
        // to avoid counting the same visit twice.
        if (savedInstanceState == null) {
            GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ManageSubscriptions)
        }

        with(binding) {
            recyclerSubscriptions.adapter = adapter

            openPackages.setOnClickListener {
                (activity as IndexActivity).navigator.pushFragment(PackagesSectionFragment())
            }

            // The payload is destructured into the unsubscribed package and the server response.
            // The list is always reloaded, but the unsubscribe form dialog opens only when the
            // response carries a popup.
            observeNotNull(viewModel.livePackagedUnsubscribed) { (cp, response) ->
                FusedAnalyticsHelper.sendPackageUnsubscribeEvent(cp)
                viewModel.loadSubscriptions()
                response.popup?.apply {
                    dialogManager.showDialog(
                        UnsubscribeFormFragmentDialog.newInstance(
                            cp.id,
                            cp.name,
                            response
                        ),
                        UnsubscribeFormFragmentDialog::class.java.simpleName
                    )
                }
            }

            observeNotNull(viewModel.liveProgress) {
                progress.visible(it)
            }

            // The empty view follows the list size. The adapter content is replaced whole, without
            // a diff, on each emission.
            observeNotNull(viewModel.liveSubscriptions) {
                emptyView.visible(it.isEmpty())
                adapter.swapWithoutDiffUtils(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list when the user returns from the packages
        // screen or from content details opened here.
        viewModel.loadSubscriptions()
    }

    fun onItemClick(item: ManageSubscriptionItem) {
        navigationController.openContentDetails(
            item.contentPackage.id,
            item.contentPackage.kind,
            ActionContext.stub()
        )
    }

    /**
     * Logs the switch-off with the item's description, then asks for confirmation. Confirming
     * disables auto-pay for item.id and passes the popup header along. Closing the popup logs a
     * separate Close Notification event.
     */
    fun onAutoPayItemToggleClick(item: ManageSubscriptionAutoPayItem) {
        val gaHelper = GAHelper.get()
        gaHelper.buildAppEventHit("Disabling autopayment | Switch off").setLabel(item.description)
            .send()

        dialogManager.showDialog(
            DialogFactory.makePopupDialog(
                context,
                item.popup
            ) {
                viewModel.disableAutoPay(item.id, item.popup?.headerText)
            },
            "packageSubscription"
        ) {
            GAHelper.get().buildAppEventHit("Close Notification").setLabel(item.popup?.headerText).send()
        }
    }

    /**
     * isChecked only decides which analytics event is sent. The action taken afterwards depends on
     * isMoveToPackage, not on the switch direction.
     */
    fun onItemToggleClick(isChecked: Boolean, item: ManageSubscriptionItem) {
        if (isChecked) {
            GAHelper.get().buildAppEventHit(GAHelper.Action.TapSubscribe).setLabel(item.name)
                .setContent(item.contentPackage).send()
        } else {
            GAHelper.get()
                .sendTapUnsubscribeEvent(item.contentPackage, item.ownership)
        }

        // Packages marked isMoveToPackage open their details screen instead of an unsubscribe
        // popup.
        if (item.isMoveToPackage) {
            navigationController.openContentDetails(
                item.contentPackage.id,
                item.contentPackage.kind,
                ActionContext.stub()
            )
        } else {
            dialogManager.showDialog(
                DialogFactory.makePopupDialog(
                    context,
                    item.ownership?.unsubscriptionPopup
                ) {
                    viewModel.unsubscribePackage(item.contentPackage)
                },
                "packageSubscription"
            ) {
                // Closing the popup calls updateSubscriptions. Confirming goes through
                // unsubscribePackage, whose result arrives via livePackagedUnsubscribed.
                viewModel.updateSubscriptions()
            }
        }
    }

    companion object {

        /**
         * JvmField and JvmStatic expose meta and newInstance to Java as plain static members.
         */
        @JvmField
        val meta = FragmentMeta(
            "subscriptions",
            R.string.profile_item_manage_subscriptions
        )

        @JvmStatic
        fun newInstance() = ManageSubscriptionsFragment()
    }
}
