/*
 * Opens a main-screen section given by its FragmentMeta, with a Bundle of arguments that
 * DeepLinkParser fills through getFragmentArgs. Registered users may open any section. Every other
 * user type is refused the favorite, history, purchased and offline watch screens.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import android.os.Bundle;

import com.galvarix.megafon.tv.app.FragmentMeta;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment;
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewFragment;

public class MenuSectionDeepLink extends DeepLink {
    public final FragmentMeta fragmentMeta;
    /**
     * The reference is final, but the bundle's contents stay mutable and are written by the parser
     * after construction.
     */
    public final Bundle arguments = new Bundle();

    public MenuSectionDeepLink(FragmentMeta fragmentMeta) {
        this.fragmentMeta = fragmentMeta;
    }

    @Override
    public DeepLinkScreenType getType() {
        return DeepLinkScreenType.MainScreenSection;
    }

    public FragmentMeta getMainScreenFragmentMeta() {
        return fragmentMeta;
    }

    public Bundle getFragmentArgs() {
        return arguments;
    }

    @Override
    public boolean availableForUserType(UserType userType) {
        if (userType == UserType.REGISTERED_USER) {
            return true;
        } else {
            // Screens are compared by tag, so any meta sharing a watch screen's tag is refused as
            // well.
            return !fragmentMeta.getTag().equals(FavoritePreviewFragment.meta.getTag())
                    && !fragmentMeta.getTag().equals(HistoryPreviewFragment.meta.getTag())
                    && !fragmentMeta.getTag().equals(PurchasedPreviewFragment.meta.getTag())
                    && !fragmentMeta.getTag().equals(OfflinePreviewFragment.meta.getTag());
        }
    }
}
