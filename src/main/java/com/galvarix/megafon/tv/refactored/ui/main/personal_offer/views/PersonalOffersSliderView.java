package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferSliderBinding;
import com.galvarix.megafon.tv.databinding.ViewPersonalOffersSliderBinding;
import com.galvarix.megafon.tv.model.entity.user.PersonalOffer;
import com.galvarix.megafon.tv.refactored.domain.base.Consumer1;
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.UIUtils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Hosts a pager of personal offer pages with a dot indicator and an unread counter.
 */
public class PersonalOffersSliderView extends FrameLayout {

    public PersonalOffersSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalOffersSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the slider layout becomes this view's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_personal_offers_slider, this, true);

        indicator = binding.pageIndicator;
        // A stroke of 0 draws the indicator dots without outlines.
        indicator.setStrokeWidth(0.0F);
        // Adds a 6dp gap between pages, converted to pixels for this display.
        binding.pager.setPageMargin(UIUtils.dipToPixels(getContext(), 6));
    }

    public final ViewPersonalOffersSliderBinding binding;

    public CirclePageIndicator indicator;

    /**
     * The adapter and page listener read offerList and clickAction from these fields, so
     * setupOffers must set them before the pager asks for pages.
     */
    public List<PersonalOffer> offerList;
    public Consumer1<PersonalOffer> clickAction;

    public void setUnreadPersonalOffers(int unreadCount) {
        // The counter is hidden for zero or negative counts, but the count is still written.
        binding.viewCounter.setVisibility(unreadCount > 0 ? VISIBLE : GONE);
        binding.viewCounter.setCount(unreadCount);
    }

    public void setupOffers(FragmentManager fragmentManager, final List<PersonalOffer> offerList, @NonNull Consumer1<PersonalOffer> clickAction) {
        this.offerList = offerList;
        this.clickAction = clickAction;
        PersonalOffersPagerAdapter adapter = new PersonalOffersPagerAdapter(fragmentManager);
        binding.pager.setAdapter(adapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Reports the name of the offer at the newly selected position.
                FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfilePersonalOfferSwipe.getName(), offerList.get(position).getName());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        indicator.setViewPager(binding.pager);
        // With a single offer the indicator is INVISIBLE rather than GONE, so its space stays
        // reserved and the layout does not shift.
        indicator.setVisibility(offerList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Being a state adapter, it destroys fragments for distant pages and rebuilds them through
     * getItem. getItem must therefore always create a new fragment.
     */
    public class PersonalOffersPagerAdapter extends FragmentStatePagerAdapter {

        public PersonalOffersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return offerList.size();
        }

        @Override
        public Fragment getItem(int index) {
            // The method reference adapts clickAction to PageClickListener.
            return OfferFragment.newInstance(offerList.get(index), clickAction::call);
        }
    }

    public interface PageClickListener {
        void OnClick(PersonalOffer offer);
    }

    public static class OfferFragment extends BaseBindingFragment<ViewPersonalOfferSliderBinding> {

        /**
         * This field is static, so one listener serves every OfferFragment. Each newInstance call
         * replaces it for all existing pages.
         */
        public static PageClickListener clickListener;

        public static OfferFragment newInstance(final PersonalOffer offer, PageClickListener pageClickListener) {
            clickListener = pageClickListener;
            OfferFragment fragment = new OfferFragment();
            // The offer travels in the fragment arguments under "offer", which onViewCreated reads
            // back. The key must match in both places, and PersonalOffer must be Serializable.
            Bundle bundle = fragment.requireArgumentsNonNull();
            bundle.putSerializable("offer", offer);
            return fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_personal_offer_slider;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final PersonalOffer personalOffer = (PersonalOffer) requireArgumentsNonNull().getSerializable("offer");
            // Rounds all corners of the poster image.
            Picasso.with(getActivity()).load(personalOffer.getSliderImageUrl())
                    .transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(getBinding().imagePoster);
            // Tints the gradient overlay with the offer's own colour.
            ImageViewCompat.setImageTintList(getBinding().viewGradient, ColorStateList.valueOf(personalOffer.getColor()));
            getBinding().textviewTitle.setText(personalOffer.getName());

            // When isYota() is true the sticker always uses dark_sky_blue. Otherwise it uses the
            // offer's sticker colour.
            int stickerColor = AppInstance.getFeatures().isYota() ? ResHelper.getColor(R.color.dark_sky_blue) : personalOffer.getStickerColor();
            getBinding().statusBanner.setStatus(personalOffer.getStickerText(), stickerColor);

            // Clicks go through the static listener, i.e. whichever one the latest newInstance
            // call set.
            getBinding().layout.setOnClickListener(v -> clickListener.OnClick(personalOffer));
        }
    }

}
