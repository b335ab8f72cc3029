/*
 * Holds the promotion list, starting from a JSON copy saved in preferences under "promotions" and
 * replacing it each time MetadataManager's live list emits. After each update the list is saved,
 * then readiness is signalled through both LiveData and a PromotionsReadyEvent. If there is an
 * intro-style promotion with an image and the intro has not been shown yet, that signal waits
 * until Picasso has finished prefetching the image, whether it succeeds or fails.
 */
package com.galvarix.megafon.tv.model.data_manager;

import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.entity.user.Promotion;
import com.galvarix.megafon.tv.model.entity.user.Promotions;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class PromotionsManager {
    public static PromotionsManager sInstance = null;

    public Promotions mPromotions;
    /**
     * Starts false and is set to true after each completed load. No shown code sets it back to
     * false.
     */
    public MutableLiveData<Boolean> mPromotionsReady = new MutableLiveData<>();

    public PromotionsManager() {
        Promotions offlinePromotions = getSavedPromotions();
        // Falls back to an empty list when nothing usable is stored.
        mPromotions = offlinePromotions != null ? offlinePromotions : new Promotions();
        mPromotionsReady.setValue(false);
        // observeForever has no lifecycle owner, so the observer stays attached for the life of
        // the singleton. LiveData also delivers the current value at once if one is already set.
        MetadataManager.get().getGlobalPromotionsLive()
                .observeForever(this::onPromotionsLoaded);
    }

    public static Promotions getSavedPromotions() {
        String promotionsJson = Settings.get().getPreference("promotions");
        return JsonUtils.fromJson(promotionsJson, Promotions.class);
    }

    public static void savePromotions(Promotions promotions) {
        Settings.get().setPreference("promotions", JsonUtils.toJson(promotions))
                .commit(true);
    }

    public static synchronized PromotionsManager get() {
        if (sInstance == null) {
            sInstance = new PromotionsManager();
        }
        return sInstance;
    }

    public void save() {
        savePromotions(mPromotions);
    }

    public void onPromotionsLoaded(List<Promotion> promotions) {
        // The list is cleared and refilled in place rather than replaced. A null list leaves it
        // empty, and that empty state is saved.
        mPromotions.clear();
        if (promotions != null) {
            mPromotions.addAll(promotions);
        }
        save();

        Promotion introPromotion = getIntroStylePromotion();
        Settings settings = Settings.get();
        boolean introWasShown = settings.isIntroWasShown();

        // Readiness is signalled at once when there is nothing to prefetch, when the promotion has
        // no image, or when the intro was already shown.
        if (introPromotion == null ||
                introPromotion.getImageUrl() == null ||
                introWasShown) {
            onPromotionsReady();
            return;
        }

        // fetch loads the image into Picasso's cache without showing it. Both callbacks signal
        // readiness, so a failed download does not hold up startup.
        Picasso.with(AppInstance.getAppContext()).load(introPromotion.getImageUrl())
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        onPromotionsReady();
                    }

                    @Override
                    public void onError() {
                        onPromotionsReady();
                    }
                });
    }

    public void onPromotionsReady() {
        mPromotionsReady.setValue(true);
        EventBusProvider.getInstance().post(new PromotionsReadyEvent());
    }

    /**
     * Returns the first match in list order, or null if there is none.
     */
    public Promotion getIntroStylePromotion() {
        for (Promotion promotion : mPromotions) {
            if (promotion.hasSpecialIntroStyle()) {
                return promotion;
            }
        }

        return null;
    }

    public static class PromotionsReadyEvent {}
}
