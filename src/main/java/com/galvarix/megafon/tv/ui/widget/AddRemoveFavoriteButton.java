/*
 * Image button that toggles whether the bound content id is a favourite. A click flips the
 * activated state at once, disables the view and asks FavoritesSyncHelper to add or remove the id.
 * The helper's status event, received over the event bus only while the view is attached, re-reads
 * the stored state and enables the view again. mContentId is the shared state: while it is null,
 * clicks do nothing.
 */
package com.galvarix.megafon.tv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.IFavorite;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper;
import com.squareup.otto.Subscribe;

public class AddRemoveFavoriteButton extends AppCompatImageView implements View.OnClickListener {

    /**
     * addToFavorites and removeFromFavorites return without acting while this coordinator reports
     * a call in progress.
     */
    public final RequestCoordinator mFavoritesRequest = new RequestCoordinator();

    public String mContentId;
    public AnalyticsContext mAnalyticsContext;

    public AddRemoveFavoriteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddRemoveFavoriteButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        setCollapsedStyle(true);
        setOnClickListener(this);
        updateState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistration on detach, so status events reach only
        // buttons that are on screen.
        EventBusProvider.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusProvider.getInstance().unregister(this);
    }

    public void setCollapsedStyle(boolean isCollapsed) {
        if (isCollapsed) {
            setImageResource(R.drawable.ic_favorite);
        } else {
            setImageResource(R.drawable.sel_btn_add_remove_favorite_white);
        }
    }

    public void setContent(IFavorite content) {
        // Null content clears the id, which turns later clicks into no-ops.
        mContentId = content != null ? content.getId() : null;
        updateState();
    }

    public final void updateState() {
        final boolean isAdded = FavoritesSyncHelper.get().isFavoriteContent(mContentId);
        setActivated(isAdded);
    }

    @Override
    public void onClick(View view) {
        if (mContentId == null) {
            return;
        }
        if (UserProfileManager.get().isGuestUser()) {
            return;
        }

        // This is the wanted new state, the opposite of the stored one. For example, content that
        // is already a favourite gives false, so the button deactivates and removeFromFavorites
        // runs.
        final boolean isFavorite = !FavoritesSyncHelper.get().isFavoriteContent(mContentId);
        // The activated state is set before the request, and onFavoriteStatusUpdated later
        // replaces it with the helper's stored state.
        setActivated(isFavorite);

        if (isFavorite) {
            addToFavorites();
        } else {
            removeFromFavorites();
        }

        // Analytics are sent only after setAnalyticsContext has been called. mProgramChannel stays
        // null unless someone sets it directly on the context.
        if (mAnalyticsContext != null) {
            GAHelper.get().sendFavoriteContentEvent(isFavorite ? GAHelper.Action.TapFavoritesAdd : GAHelper.Action.TapFavoritesRemove, mAnalyticsContext.mContent, mAnalyticsContext.mProgramChannel);
        }
    }

    @Subscribe
    public void onFavoriteStatusUpdated(FavoritesSyncHelper.OnFavoriteStatusUpdatedEvent event) {
        // Events for other ids are ignored. A null mContentId never matches, because equals(null)
        // is false.
        if (event.getContentId().equals(mContentId)) {
            updateState();
            this.setEnabled(true);
        }
    }

    public final void addToFavorites() {
        if (mFavoritesRequest.hasProcessingCall()) {
            return;
        }
        // A disabled view does not deliver clicks, so repeated taps are blocked until the matching
        // status event enables the view again.
        this.setEnabled(false);
        FavoritesSyncHelper.get().addFavorite(mContentId);
    }

    public final void removeFromFavorites() {
        if (mFavoritesRequest.hasProcessingCall()) {
            return;
        }
        this.setEnabled(false);
        FavoritesSyncHelper.get().removeFavorite(mContentId);
    }

    public void setAnalyticsContext(BaseContent content) {
        mAnalyticsContext = new AnalyticsContext(content);
    }


    public static class AnalyticsContext {
        public BaseContent mContent;
        public Channel mProgramChannel;

        /**
         * The private constructor means outside code can create a context only through
         * setAnalyticsContext.
         */
        private AnalyticsContext(BaseContent content) {
            this.mContent = content;
        }
    }
}
