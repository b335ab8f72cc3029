/*
 * Shows two external ratings and an expandable summary of awards. The constructor inflates the
 * layout returned by getLayoutId, which subclasses may override, and starts with ratings and
 * awards hidden and details collapsed. Callers then supply data through setSiteRatings and
 * setAwards. The expandedDetails flag is flipped by tapping the awards block, and
 * setExpandedDetails keeps the arrow rotation and the visibility of the details in step with it.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.Award;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Map;

public class RatingsAndAwardsView extends FrameLayout {

    public boolean isAwardsPopupAbove;
    public boolean expandedDetails;

    public RatingsAndAwardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingsAndAwardsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getLayoutId runs from this constructor, before any subclass fields are set. An override
        // must therefore return a constant and must not depend on subclass state.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        // In the layout editor, data setup is skipped, so the inflated layout shows its default
        // content.
        if (!isInEditMode()) {
            isAwardsPopupAbove = Config.isTablet();
            setSiteRatings(null, null);
            setAwards(null);
        }
        // Runs even in edit mode, so the details always start collapsed.
        setExpandedDetails(false);
    }

    private void setExpandedDetails(boolean expandedDetails) {
        this.expandedDetails = expandedDetails;
        // The arrow is rotated 270 degrees when expanded and 90 degrees when collapsed. The
        // details panel and its pointer triangle appear and disappear together.
        findViewById(R.id.awardsArrow).setRotation(expandedDetails ? 270 : 90);
        findViewById(R.id.awardsDetails).setVisibility(expandedDetails ? VISIBLE : GONE);
        findViewById(R.id.awardsDetailsTriangle).setVisibility(expandedDetails ? VISIBLE : GONE);
    }

    public void setSiteRatings(Map<String, Float> externalSiteRating, Map<String, Float> externalSiteRatingSecondary) {
        // the secondary map is used when the primary one has no value
        Float imdbRating = externalSiteRating != null ? externalSiteRating.get("imdb") : null;
        Float imdbRatingSecondary = externalSiteRatingSecondary != null ? externalSiteRatingSecondary.get("imdb") : null;
        // Each source is taken from the primary map and falls back to the secondary map. Example:
        // primary {imdb: 7.8} with secondary {imdb: 8.1} gives 7.8; a null primary gives 8.1; a
        // value missing from both gives null, and that rating is hidden.
        setRating(findViewById(R.id.imdbRating),
                imdbRating != null ? imdbRating : imdbRatingSecondary, R.string.imdb);
        Float kinopoiskRating = externalSiteRating != null ? externalSiteRating.get("kinopoisk") : null;
        Float kinopoiskRatingSecondary = externalSiteRatingSecondary != null ? externalSiteRatingSecondary.get("kinopoisk") : null;
        setRating(findViewById(R.id.kinopoiskRating),
                kinopoiskRating != null ? kinopoiskRating : kinopoiskRatingSecondary, R.string.kinopoisk);
    }

    public final void setRating(View view, Float rating, int sourceId) {
        // A null, zero or negative rating hides the whole rating block.
        if (rating != null && rating > 0) {
            DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance();
            otherSymbols.setDecimalSeparator('.');

            // Keeps at most one decimal digit and always uses '.' as the separator, whatever the
            // locale. For example, 8.0 is shown as "8" and 7.56 as "7.6".
            DecimalFormat df = new DecimalFormat("#.#", otherSymbols);
            String ratingString = df.format(rating);

            TextView ratingValueView = view.findViewById(R.id.ratingValue);
            TextView ratingSourceView = view.findViewById(R.id.ratingSource);

            // Both texts are posted to the view's message queue, so they appear after this call
            // returns, while the visibility change below takes effect at once.
            ratingValueView.post(() -> ratingValueView.setText(ratingString));
            ratingSourceView.post(() -> ratingSourceView.setText(sourceId));

            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setAwards(final List<Award> awardsWon) {
        View awards = findViewById(R.id.awards);
        // A null list hides the awards block and collapses its details.
        if (awardsWon == null) {
            awards.setVisibility(GONE);
            setExpandedDetails(false);
        } else {
            //noinspection ConstantConditions
            if (Config.DEBUG_MODE && awardsWon.isEmpty()) {
                // In debug mode an empty list gets a placeholder award added in place. This
                // changes the caller's list, so the list must be mutable.
                awardsWon.add(Award.makeFakeAward());
            }

            StringBuilder sbAllAwards = new StringBuilder();
            int awardsCount = 0;
            for (Award award : awardsWon) {
                // Entries with a count of zero or less, or with no name, are skipped. Example: [A
                // x2, B x0, C x1] gives a total of 3 and the text "A - 2" and "C - 1" on two
                // lines.
                if (award.getNumber() > 0 && award.getName() != null) {
                    awardsCount += award.getNumber();
                    if (sbAllAwards.length() > 0) {
                        sbAllAwards.append("\n");
                    }
                    sbAllAwards.append(award.getName()).append(" - ").append(award.getNumber());
                }
            }

            // If every entry was skipped, the block is hidden just as it is for a null list.
            if (awardsCount == 0) {
                awards.setVisibility(GONE);
                setExpandedDetails(false);
            } else {
                awards.setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.awardsCount)).setText(String.valueOf(awardsCount));
                ((TextView) findViewById(R.id.textAwardsList)).setText(sbAllAwards.toString());
                awards.setEnabled(true);
                // Each call replaces the previous listener. Each tap toggles the details between
                // expanded and collapsed.
                awards.setOnClickListener(v -> setExpandedDetails(!expandedDetails));
            }
        }
    }

    /**
     * Subclasses override this to supply another layout. That layout must contain every view id
     * this class looks up.
     */
    public int getLayoutId() {
        return R.layout.element_content_card_vod_awards_new;
    }
}
