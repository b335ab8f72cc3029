/*
 * Binds one live-schedule row for a channel: the name, logo, recorded marker and favorite button,
 * three program slots, and an open-full-schedule button. Each click is routed to the
 * ClickCallbacks supplied at construction, and every listener checks that it is non-null. The
 * favorite button is handled directly through the shared favorites and profile singletons. An
 * undefined user is sent to login instead.
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.INavigationController;
import com.galvarix.megafon.tv.databinding.TvSchedulePreviewListItemBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleProgramItem;
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class TVSchedulePreviewItemPresenter extends Presenter<LiveScheduleViewModel> {

    /**
     * May be null. Every click listener below checks it before calling, so a null value makes
     * those clicks do nothing.
     */
    public final ClickCallbacks mClickCallbacks;

    public TVSchedulePreviewItemPresenter(ClickCallbacks clickCallbacks) {
        mClickCallbacks = clickCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, R.layout.tv_schedule_preview_list_item);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder presenterViewHolder, LiveScheduleViewModel item) {
        ViewHolder viewHolder = (ViewHolder) presenterViewHolder;
        // Runs before any getProgram(i) call, so the model receives the slot count (always three
        // here) before programs are read by index.
        item.update(viewHolder.getProgramViews().size());

        viewHolder.binding.textChannelName.setText(item.getChannel().getName());
        boolean isChannelRecorded = item.getChannel().isRecorded();
        viewHolder.binding.imageRecord.setVisibility(isChannelRecorded ? View.VISIBLE : View.GONE);
        viewHolder.binding.channelSection.setOnClickListener(v -> {
            if (mClickCallbacks != null) {
                mClickCallbacks.onChannelHeaderClicked(item);
            }
        });
        Picasso.with(viewHolder.view.getContext()).load(item.getChannel().getImages().getLogoSchedule()).into(viewHolder.binding.imageChannelLogo);
        // The activated state is read once per bind. The click listener below toggles the favorite
        // but does not touch this state.
        viewHolder.binding.buttonFavorite.setActivated(FavoritesSyncHelper.get().isFavoriteContent(item.getChannel().getId()));
        viewHolder.binding.buttonFavorite.setOnClickListener(v -> {
            if (UserProfileManager.get().isUndefinedUser()) {
                INavigationController.fromContext(viewHolder.view.getContext()).openLoginInput();
            } else {
                // The current state is read before toggling, so the analytics action names the
                // change about to happen: an existing favorite gives addFavorite false and
                // therefore TapFavoritesRemove, then toggleFavorite removes it.
                boolean addFavorite = !FavoritesSyncHelper.get().isFavoriteContent(item.getChannel().getId());
                GAHelper.get().sendFavoriteContentEvent(addFavorite ? GAHelper.Action.TapFavoritesAdd : GAHelper.Action.TapFavoritesRemove, item.getChannel(), null);
                FavoritesSyncHelper.get().toggleFavorite(item.getChannel().getId());
            }
        });

        for (int i = 0; i < viewHolder.getProgramViews().size(); i++) {
            // This may be null for a slot with no program, which is why the listeners and
            // setClickable below check it.
            Program program = item.getProgram(i);
            TVScheduleProgramItem programItem = viewHolder.getProgramViews().get(i);

            // Only the first slot is marked active and the other two are reset, which matters
            // because views are rebound.
            programItem.setActive(i == 0);
            programItem.bindToData(program, item.getOwnership() != null);
            programItem.setPlayClickListener(v -> {
                if (mClickCallbacks != null) {
                    // Play goes to the callback only when there is a program and the item has
                    // ownership. Otherwise only an undefined user gets the login dialog, and any
                    // other user's tap does nothing.
                    if (program != null && item.getOwnership() != null) {
                        mClickCallbacks.onProgramPlayClicked(item, program);
                    } else {
                        if (UserProfileManager.get().isUndefinedUser()) {
                            mClickCallbacks.onOpenLoginInputDialog();
                        }
                    }
                }
            });

            programItem.setOnClickListener(v -> {
                if (mClickCallbacks != null) {
                    mClickCallbacks.onProgramClicked(item, program);
                }
            });
            // Empty slots are made non-clickable, so the onProgramClicked listener above is never
            // reached with a null program.
            programItem.setClickable(program != null);
        }

        viewHolder.binding.buttonOpenSchedule.setOnClickListener(v -> {
            if (mClickCallbacks != null) {
                mClickCallbacks.onOpenFullScheduleClicked(item);
            }
        });

    }

    /**
     * Receives every row action. Each method gets the bound item so the handler knows which
     * channel the tap came from.
     */
    public interface ClickCallbacks {
        void onChannelHeaderClicked(LiveScheduleViewModel item);

        void onProgramClicked(LiveScheduleViewModel item, Program program);

        void onProgramPlayClicked(LiveScheduleViewModel item, Program program);

        void onOpenFullScheduleClicked(LiveScheduleViewModel item);

        void onOpenLoginInputDialog();
    }

    public static class ViewHolder extends BindingViewHolder<TvSchedulePreviewListItemBinding> {
        public ViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        /**
         * Returns a new three-element list on each call, in fixed order, which the bind loop
         * indexes as slots 0 to 2.
         */
        public List<TVScheduleProgramItem> getProgramViews() {
            return Arrays.asList(binding.tvcast1, binding.tvcast2, binding.tvcast3);
        }
    }
}
