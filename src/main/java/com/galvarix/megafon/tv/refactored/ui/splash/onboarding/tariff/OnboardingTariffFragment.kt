/*
 * Shows a full-screen dialog with a horizontal, snapping list of tariff packages and up to four
 * feature lines, all driven by OnboardingTariffViewModel. onViewCreated sets up the list and the
 * close button, then hands off to setupViewModel. setupViewModel asks for a profile check only on
 * first creation and observes three streams: preload tiles, loaded content and shimmer progress.
 * Preload tiles show only until content exists; after that, the content's packages replace them.
 * Tapping a package logs the choice, switches an IndexActivity host to the main fragment and opens
 * that package's details. Every dismissal logs a close event in onDismiss.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentOnboardingTariffBinding
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalPreloadTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.MainFragment
import com.galvarix.megafon.tv.refactored.ui.main.viewholders.collection.AnalyticReportingScrollListener
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator

import org.koin.androidx.viewmodel.ext.android.getViewModel

class OnboardingTariffFragment : BaseBindingDialogFragment<FragmentOnboardingTariffBinding>() {

    override val layoutId: Int = R.layout.fragment_onboarding_tariff

    /**
     * Created on first access without synchronization, so it must only be touched from one thread.
     */
    val viewModel: OnboardingTariffViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OnboardingTariffViewModel>()
    }
    /**
     * Holds both tile kinds, so one list can show preload placeholders and then real package
     * tiles. Only package tiles route taps to onTileClicked.
     */
    private val adapter: BaseAdapter = BaseAdapter(
        sparseArrayOf(
            OnboardingTariffPromotionDelegateAdapter(::onTileClicked),
            VerticalPreloadTileDelegateAdapter(),
        )
    )

    companion object {
        @JvmStatic
        fun newInstance() = OnboardingTariffFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the dialog gets no title and uses the
        // fullscreen style.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GAHelper.get().buildAppEventHit("Onboarding | Show Tariff").send()
        binding.recyclerPackages.also { recycler ->
            val decorator = LinearOffsetDecorator()
            recycler.addItemDecoration(decorator)
            recycler.addOnScrollListener(AnalyticReportingScrollListener(GAHelper.Action.OnboardingTariffSwipePackages))
            // Each child's width is the recycler width divided by the configured tiles per row,
            // minus the decorator's left padding and item padding. For example, width 1000, 4
            // tiles and paddings 16 and 8 give 250 - 24 = 226.
            recycler.horizontalChildWidth { it / Config.getTilesPerRow() - (decorator.leftPadding + decorator.itemsPadding) }
            recycler.adapter = this@OnboardingTariffFragment.adapter
            StartSnapHelper().attachToRecyclerView(recycler)
        }
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
        setupViewModel(savedInstanceState)
    }

    fun setupViewModel(savedInstanceState: Bundle?) {
        // Runs only on first creation. After a restore, the observers below pick up whatever the
        // view model already holds.
        if (savedInstanceState == null) {
            viewModel.checkProfile()
        }
        with(viewModel) {
            observeNotNull(livePreloadItems) {
                // Ignores preload tiles once real content exists, so a late preload emission
                // cannot overwrite the loaded packages.
                if (viewModel.liveContent.value == null) {
                    adapter.swap(it)
                }
            }
            // Content is destructured into a nullable package list and a feature list. A null
            // package list leaves the current tiles in place.
            observeNotNull(liveContent) { (packages, features) ->
                with(binding) {
                    textPackages.visible()
                    packages?.let { adapter.swap(it) }
                    // Features fill four fixed text views by index. Entries beyond the fourth are
                    // dropped, and views without an entry keep their layout state.
                    features.getOrNull(0)?.let {
                        textFeature1.text = it
                        textFeature1.visible()
                    }
                    features.getOrNull(1)?.let {
                        textFeature2.text = it
                        textFeature2.visible()
                    }
                    features.getOrNull(2)?.let {
                        textFeature3.text = it
                        textFeature3.visible()
                    }
                    features.getOrNull(3)?.let {
                        textFeature4.text = it
                        textFeature4.visible()
                    }
                }
            }
            // True starts the shimmer animation and false hides it.
            observeNotNull(liveShimmerProgress) { progress ->
                if (progress) {
                    binding.shimmerLayout.showShimmer(true)
                } else {
                    binding.shimmerLayout.hideShimmer()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the close button's call to dismiss, so the close
        // event is logged once per dismissal.
        GAHelper.get().buildAppEventHit("Onboarding | Close Tariff").send()
    }

    fun onTileClicked(model: OnboardingTariffPackageItem) {
        GAHelper.get().buildAppEventHit("Onboarding | Click package")
            .setLabel("${model.title} | ${model.packagePayment}")
            .send()
        (activity as? IndexActivity)?.showFragment(MainFragment.meta.tag)
        navigationController.openContentDetails(
            model.packageId,
            model.kind,
            ActionContext.stub()
        )
    }

}
