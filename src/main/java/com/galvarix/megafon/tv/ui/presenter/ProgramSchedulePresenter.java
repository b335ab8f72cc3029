/*
 * Renders one program row of a channel schedule from a data-bound layout. It picks a font style
 * from selection, recording and state, and shows a play button with either a play or a paid icon.
 * Selection depends on the device: on tablets the row matching mSelectedProgramId, set through
 * setSelectedProgram, is selected, while on phones the live row is selected and its id is written
 * to mSelectedProgramId during binding. mOnPlayListener decides whether a live row's play button
 * is enabled and which icon appears.
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.utils.CustomTypefaceSpan;
import com.galvarix.megafon.tv.utils.ResHelper;

public class ProgramSchedulePresenter extends Presenter<Program> {
    public OnPlayListener mOnPlayListener;
    /**
     * This value is shared by every row of the presenter: tablets compare each row against it, and
     * on phones a live row overwrites it.
     */
    public String mSelectedProgramId;

    public interface OnPlayListener {
        void onPlayStart(Program program);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProgramHolder(parent, R.layout.tv_schedule_program);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final Program item) {
        final ProgramHolder holder = (ProgramHolder) viewHolder;

        final boolean isLive = item.getState() == Program.ProgramState.LIVE;

        boolean isSelected; 
        if (Config.isTablet()) {
            // The item id must be non-null here; a null mSelectedProgramId only leaves the row
            // unselected.
            isSelected = item.getId().equals(mSelectedProgramId);
        } else {
            if (isLive) {
                // On phones binding order matters, because the last live row bound becomes the
                // stored selection.
                mSelectedProgramId = item.getId();
                isSelected = true;
            } else {
                isSelected = false;
            }
        }

        FontStyle fontStyle = getFontStyle(item, isSelected);

        setTitle(holder.binding.programNameTxt, item.getName(), fontStyle);
        // The start time is formatted as 24-hour hours and minutes, for example 21:05.
        setTitle(holder.binding.startTimeTxt, item.getStartsAt().toString("HH:mm"), fontStyle);

        String parentalRating = item.getParentalRatingString();
        // A null rating hides the badge with GONE so it takes no space; any non-null string, even
        // an empty one, shows it.
        if (parentalRating == null) {
            holder.binding.programParentalRating.setVisibility(View.GONE);
        } else {
            holder.binding.programParentalRating.setVisibility(View.VISIBLE);
            setTitle(holder.binding.programParentalRating, parentalRating, fontStyle);
        }

        // Only live or recorded programs get a play button; INVISIBLE keeps the button's space in
        // the layout, unlike GONE.
        if (!isLive && !item.isRecorded()) {
            holder.binding.playBtn.setVisibility(View.INVISIBLE);
        } else {
            boolean hasPlayListener = mOnPlayListener != null;
            holder.binding.playBtn.setVisibility(View.VISIBLE);
            holder.binding.progress.setProgress(item.getProgress());
            if (isLive) {
                // The listener is read again at click time, but the clickable and enabled state
                // below reflects the listener present at bind time.
                holder.binding.playBtn.setOnClickListener(v -> {
                    if (mOnPlayListener != null)
                        mOnPlayListener.onPlayStart(item);
                });
                holder.binding.playBtn.setClickable(hasPlayListener);
                holder.binding.playBtn.setEnabled(hasPlayListener);
            } else {
                // A recorded program that is not live gets no click handler and is not clickable,
                // yet stays enabled.
                holder.binding.playBtn.setOnClickListener(null);
                holder.binding.playBtn.setClickable(false);
                holder.binding.playBtn.setEnabled(true);
            }

            // A pure guest sees the play icon even without a listener, while other users with no
            // listener see the paid icon.
            boolean isGuest = UserProfileManager.get().getUserType() == UserType.PURE_GUEST;

            if (isGuest || hasPlayListener) {
                holder.binding.playIcon.setVisibility(View.VISIBLE);
                holder.binding.paidIcon.setVisibility(View.GONE);
            } else {
                holder.binding.playIcon.setVisibility(View.GONE);
                holder.binding.paidIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final FontStyle getFontStyle(Program item, boolean isSelected) {
        FontStyle fontStyle;
        // The checks run in order, so selection beats recording and recording beats the finished
        // state. For example, a selected finished recording gets MEDIUM, an unselected recording
        // REGULAR, an unselected finished program VERY_LIGHT, and any other program LIGHT.
        if (isSelected) {
            fontStyle = FontStyle.MEDIUM;
        } else if (item.isRecorded()) {
           fontStyle = FontStyle.REGULAR;
        } else if (item.getState() == Program.ProgramState.FINISHED) {
            fontStyle = FontStyle.VERY_LIGHT;
        } else {
            fontStyle = FontStyle.LIGHT;
        }
        return fontStyle;
    }

    public enum FontStyle {
        REGULAR, MEDIUM, LIGHT, VERY_LIGHT
    }

    public final void setTitle(TextView view, String title, FontStyle style) {
        // Each style puts a typeface span over the whole title, and the font resource chosen
        // depends on a feature check from AppInstance.
        Spannable titleStr = new SpannableString(title);
        switch (style) {
            case MEDIUM: {
                titleStr.setSpan(
                        new CustomTypefaceSpan(view.getContext(), AppInstance.getFeatures().isYota() ? R.font.yota_digit_bold : R.font.megafon_app_medium),
                        0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
            case REGULAR: {
                titleStr.setSpan(
                        new CustomTypefaceSpan(view.getContext(), AppInstance.getFeatures().isYota() ? R.font.yota_digit_regular : R.font.megafon_app_regular),
                        0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
            case LIGHT: {
                titleStr.setSpan(
                        new CustomTypefaceSpan(view.getContext(), AppInstance.getFeatures().isYota() ? R.font.yota_digit_regular : R.font.megafon_app_light),
                        0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
            case VERY_LIGHT: {
                // Only VERY_LIGHT also greys the text, using an INCLUSIVE_INCLUSIVE colour span so
                // that text inserted at either end would also be grey.
                titleStr.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color.textGrayLight)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleStr.setSpan(new CustomTypefaceSpan(view.getContext(), AppInstance.getFeatures().isYota() ? R.font.yota_digit_regular : R.font.megafon_app_light),
                        0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        // Every view gets setSelected(true), whatever the row's own selection state.
        view.setSelected(true);
        view.setText(titleStr);
    }

    public void setSelectedProgram(Program program) {
        // A null program clears the selection, so no row matches on tablets.
        mSelectedProgramId = program != null ? program.getId() : null;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.mOnPlayListener = listener;
    }

    public static class ProgramHolder extends BindingViewHolder<TvScheduleProgramBinding> {
        public ProgramHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }
    }
}
