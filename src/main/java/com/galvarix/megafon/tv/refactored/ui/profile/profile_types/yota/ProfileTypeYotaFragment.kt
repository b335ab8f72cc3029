/*
 * Shows one profile type by handing the shared profile base fragment its views from the generated
 * binding and its profile details from a Koin-injected view model. After the base onViewCreated
 * has run, setupViewModel subscribes to the unread personal-offers count and pushes each value
 * into the offers slider. It then asks the view model to mark and refresh that count, so the order
 * of these calls matters.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.yota

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment
import com.galvarix.megafon.tv.ui.view.CustomToolbar
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeYotaBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileTypeYotaFragment : ProfileTypeBaseFragment<FragmentProfileTypeYotaBinding>() {

    val viewModel: ProfileTypeYotaViewModel by viewModel()

    override val layoutId = R.layout.fragment_profile_type_yota

    override fun getPromotionsSection(): View = binding.promoSection.layoutSectionPromotions

    override fun getPromoCodesSection(): View = binding.promocodesSection.layoutSectionPromoCodes

    override fun getPersonalOffersSection(): PersonalOffersSliderView = binding.sliderPersonalOffers

    override fun getToolbar(): CustomToolbar = binding.toolbarView

    override fun getPromotionsContainer(): ViewGroup = binding.promoSection.layoutPromoItemsContainer

    override fun getPromoCodesContainer(): ViewGroup = binding.promocodesSection.layoutPromoCodeItemsContainer

    /**
     * Read from the view model's UserProfileManager on each call and not kept in the fragment.
     */
    override fun getProfileDetails(): UserProfileDetails = viewModel.userProfileManager.userProfileDetails

    override fun getExternalSubscriptionContainer(): ViewGroup = binding.layoutSectionExternalSub

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so any setup the base class does there comes first.
        setupViewModel()
    }

    fun setupViewModel() {
        viewModel.run {
            // The observer is attached before the two calls below, so a count they produce can
            // reach the slider.
            observeNotNull(unreadCountPersonalOffersLive) { binding.sliderPersonalOffers.setUnreadPersonalOffers(it) }
            unreadCountPersonalOffersWasUpdated()
            updateUnreadCountPersonalOffers()
        }
    }

    companion object {
        @JvmStatic fun newInstance() = ProfileTypeYotaFragment()
    }
}
