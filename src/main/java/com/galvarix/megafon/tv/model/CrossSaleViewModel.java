/*
 * Decides whether a cross-sale banner should show for a host content item and supplies the
 * banner's text, image and theme. update() clears everything for ineligible users, or else finds
 * an offer through checkCrossSales() or refreshes ownership of the current one. checkCrossSales()
 * asks the provider for an offer and points OwnershipVm at the offered content's id. Ownership
 * results from OwnershipVm reach the listener set up in the constructor, which sets the visibility
 * flag or drops the offer and calls update() again. A purchase press emits the offer's
 * PurchaseButton through the checkout LiveData.
 */
package com.galvarix.megafon.tv.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.model.data_manager.ICrossSaleProvider;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2;
import com.galvarix.megafon.tv.model.datasource.StaticLiveData;
import com.galvarix.megafon.tv.model.entity.AbsCrossSaleItem;
import com.galvarix.megafon.tv.model.entity.CrossSaleItem;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.ICrossSaleItemViewModel;
import com.galvarix.megafon.tv.model.entity.PurchaseButton;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;

/**
 * Class which incapsulate cross sale logic with related requests
 *
 */
public class CrossSaleViewModel implements ICrossSaleItemViewModel, IDiffUtilsItem, Entity {
    /**
     * The content the banner is attached to; it is passed to the provider to find an offer.
     */
    public BaseContent mHostContent;
    public OwnershipVm mOwnershipVm;
    /**
     * The offer currently shown, or null; every banner getter falls back to null or a default
     * while it is null.
     */
    public CrossSaleItem mActiveCrossSale;
    public MediatorLiveData<Boolean> mBannerDisplayState = new MediatorLiveData<>();

    /**
     * Declared as MutableLiveData but built as SingleLiveEvent2; onPurchaseButtonPressed is its
     * only writer here.
     */
    public MutableLiveData<PurchaseButton> liveCheckoutButton = new SingleLiveEvent2<>();
    public ICrossSaleProvider mCrossSaleProvider;

    public CrossSaleViewModel(BaseContent hostContent, OwnershipVm ownershipVm, ICrossSaleProvider crossSaleProvider) {
        mHostContent = hostContent;
        mOwnershipVm = ownershipVm;
        mCrossSaleProvider = crossSaleProvider;
        // setValue requires the main thread, so this object must be built there. The flag starts
        // hidden, so the listener and the status callback never compare against null.
        mBannerDisplayState.setValue(false);
        mBannerDisplayState.addSource(mOwnershipVm.getOwnershipLive(), ownershipStatusResource -> {
            // While ownership is loading, the banner keeps its previous visibility.
            if (ownershipStatusResource != null && ownershipStatusResource.status == BmpResource.Status.LOADING) {
                return;
            }
            if (ownershipStatusResource != null && ownershipStatusResource.data != null) {
                if (mActiveCrossSale != null) {
                    // The offer's ownership state comes from the resource's data, which is cast to
                    // OwnershipStatus.
                    mActiveCrossSale.updateOwnershipStatus((OwnershipStatus) ownershipStatusResource.data);
                    // Visible only while the offer can be bought or its purchase is in progress;
                    // once owned, this turns false and the check below drops the offer.
                    mBannerDisplayState.setValue(mActiveCrossSale.getOwnershipState() == CrossSaleItem.OwnershipState.PurchaseAvailable
                                    || mActiveCrossSale.getOwnershipState() == CrossSaleItem.OwnershipState.PurchaseInProgress);
                }
            }

            // Any non-loading result that leaves the banner hidden, including a null resource or
            // one with no data, discards the offer and reruns update().
            if (mBannerDisplayState.getValue() != Boolean.TRUE) {
                mActiveCrossSale = null;
                update();
            }
        });
    }

    public void update() {
        UserProfileManager userProfileManager = UserProfileManager.get();
        // For a pure guest, a user for whom isNotMegafon() holds, or while parental control is
        // locked, the banner is forced hidden and the offer forgotten.
        if (userProfileManager.getUserType() == UserType.PURE_GUEST
            || userProfileManager.isNotMegafon()
            || ParentalControlManager.get().isLocked()) {
            mBannerDisplayState.setValue(false);
            mActiveCrossSale = null;
        } else {
            // Without an offer, one is looked up; with one, ownership is fetched again so its
            // state refreshes.
            if (mActiveCrossSale == null) {
                checkCrossSales();
            } else {
                mOwnershipVm.fetchData();
            }
        }
    }

    public final void checkCrossSales() {
        // An existing offer and its callback are kept as they are.
        if (mActiveCrossSale != null) {
            return;
        }
        // A null from the provider changes nothing, so the banner stays as it was.
        CrossSaleItem crossSale = mCrossSaleProvider.getCrossSaleForHost(mHostContent);
        if (crossSale != null) {
            mActiveCrossSale = crossSale;
            // Setting true again, even unchanged, makes LiveData notify observers so the shown
            // banner redraws with the new status.
            mActiveCrossSale.setStatusCallbacks(purchasedCrossSale -> {
                // if we are still displaying banner -  need to refresh it
                if (mBannerDisplayState.getValue() == Boolean.TRUE) {
                    mBannerDisplayState.setValue(true);
                }
            });
            // Ownership is tracked for the offered content, not for the host content.
            mOwnershipVm.setOwnershipObjectId(mActiveCrossSale.getContent().getId());
        }
    }

    public LiveData<Boolean> getBannerDisplayStateLive() {
        return mBannerDisplayState;
    }

    public MutableLiveData<PurchaseButton> getLiveCheckoutButton() {
        return liveCheckoutButton;
    }


    @Override
    public String getImageUrl() {
        return mActiveCrossSale != null ? mActiveCrossSale.getImageUrl() : null;
    }

    @Override
    public boolean isPurchaseInProgress() {
        return mActiveCrossSale != null && mActiveCrossSale.getOwnershipState() == CrossSaleItem.OwnershipState.PurchaseInProgress;
    }

    @Override
    public String getHeader() {
        return mActiveCrossSale != null ? mActiveCrossSale.getHeader() : null;
    }

    @Override
    public String getBody() {
        return mActiveCrossSale != null ? mActiveCrossSale.getBody() : null;
    }

    @Override
    public String getNameString() {
        return mActiveCrossSale != null ? mActiveCrossSale.getNameString() : null;
    }

    @Override
    public String getButtonText() {
        return mActiveCrossSale != null ? mActiveCrossSale.getButtonText() : null;
    }

    @Override
    public void onPurchaseButtonPressed() {
        if (mActiveCrossSale != null && mActiveCrossSale.getPurchaseButton() != null) {
            final PurchaseButton purchaseButton = mActiveCrossSale.getPurchaseButton();
            // The analytics content is set before the checkout event is emitted.
            mOwnershipVm.setAnalyticsContentLive(new StaticLiveData<>(purchaseButton.getPurchaseContent()));
            liveCheckoutButton.setValue(purchaseButton);
        }
    }

    @Override
    public AbsCrossSaleItem.Theme getTheme() {
        // Light is the theme used when there is no offer.
        return mActiveCrossSale != null ? mActiveCrossSale.getTheme() : AbsCrossSaleItem.Theme.light;
    }

    /**
     * Every object counts as the same item with contents never equal, so a diff always treats this
     * item as changed in place.
     */
    @Override
    public boolean isTheSame(Object o) {
        return true;
    }

    @Override
    public boolean isContentsTheSame(Object o) {
        return false;
    }
}
