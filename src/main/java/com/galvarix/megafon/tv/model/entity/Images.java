/*
 * A string map from image-kind keys to urls, with named keys for tiles, posters, logos and
 * backgrounds. Every getter goes through getImage, which turns a missing or empty url into null,
 * so callers only need to test for null. Several getters fall back to a second key when the first
 * is absent. The diff methods treat any two maps as the same item and compare their contents entry
 * by entry.
 */
package com.galvarix.megafon.tv.model.entity;

import android.text.TextUtils;

import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;
import com.galvarix.megafon.tv.refactored.domain.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class Images extends HashMap<String, String> implements IDiffUtilsItem {
	public static final String TILE_TV = "tile_tv";
	public static final String LOGO_SCHEDULE = "logo_schedule";
	public static final String LOGO_ON_AIR = "logo_on_air";
	public static final String LOGO_TILE = "logo_tile";
	public static final String LOGO_TRP_TV = "logo_trp_tv";
	public static final String LOGO_TRP_PLEER = "logo_trp_pleer";
	public static final String LOGO_PROGRAM = "logo_program";
	public static final String TILE = "tile";
	public static final String TILE_VERTICAL = "tile_vertical";
	public static final String POSTER = "poster";
	public static final String POSTER_SPORT = "poster_sport";
	public static final String POSTER_2018 = "poster_2018";
	public static final String POSTER_2020 = "poster_2020";
	public static final String SECONDARY_POSTER = "secondary_poster";
	public static final String LOGO_POSTER = "logo_poster";
	public static final String TILE_COLLECTION_GROUP = "tile_collection_group";
	public static final String TILE_COLLECTION_GROUP_VERTICAL = "tile_collection_group_vertical";
    public static final String TILE_HISTORY = "tile_history";
    public static final String CROSSALE_KIDS_POSTER = "crossale_poster";
	public static final String PERSONAL_OFFER_POSTER = "personal_offer_poster";
	public static final String PERSONAL_OFFER_TILE = "personal_offer_tile";
	public static final String CROSS_SALE_POSTER = "cross-sale_poster";
	public static final String ONBOARDING_BACKGROUND = "tile_onboarding";
	public static final String NOTIFICATION_PAGE_BACKGROUND = "tile_carousel_notification";
	public static final String NOTIFICATION_TV_BACKGROUND = "tile_carousel_notification_smrtv";
    public static final String NOTIFICATION_HEADER = "tile_notification";
    /**
     * Private unlike the other keys, so outside code reaches this image only through
     * getTileWideCollection.
     */
    private static final String TILE_WIDE_COLLECTION = "tile_wide_collection";
	public static final String BUNDLE_ICON = "bundle_icon";
	public static final String BUNDLE_CATEGORY_ICON = "bundle_category_icon";
	public static final String TILE_SPORT = "tile_sport";
	public static final String POSTER_NAB = "poster_nab";
	public static final String TILE_LARGE = "tile_abtest";

	public Images() {
	}

    /**
     * Gets images url mapped to named key
     * @param pImageKey kind of image needed (poster, tile, etc.)
     * @return actual image url  or {@code null} if key is unknown or empty value assigned
     */
    public String getImage(String pImageKey) {
		// HashMap accepts a null key, so a null pImageKey looks up the entry stored under null
		// instead of throwing.
		String url = get(pImageKey);

		if (TextUtils.isEmpty(url)) {
			return null;
		}

		return url;
	}

    /**
     * Stores the url as given, even an empty one; getImage will later report an empty url as null.
     */
    public void setImage(String key, String url) {
        put(key, url);
    }

    public String getTileImage() {
        return getImage(TILE);
    }

    /**
     * Falls back to the plain tile. With only "tile" set, this returns that url; with neither key
     * set, it returns null.
     */
    public String getVerticalTile() {
		String image = getImage(TILE_VERTICAL);

		if (image == null) {
			image = getTileImage();
		}

		return image;
	}

	/**
	 * Checks only the vertical key, so it can be false while getVerticalTile still returns the
	 * plain tile.
	 */
	public boolean hasVerticalTile() {
		return getImage(TILE_VERTICAL) != null;
	}

	/**
	 * Same fallback as getVerticalTile, but from TILE_LARGE to the plain tile.
	 */
	public String getLargeTileImage() {
		String image = getImage(TILE_LARGE);

		if (image == null) {
			image = getTileImage();
		}

		return image;
	}

	public String getTVTileImage() {
		return getImage(TILE_TV);
	}

	public String getPosterImage() {
        return getImage(POSTER);
    }

	public String getPoster2020() {
		return getImage(POSTER_2020);
	}

    public String getPoster2018() {
        return getImage(POSTER_2018);
    }

	public String getSecondaryPoster() {
		return getImage(SECONDARY_POSTER);
	}

	public String getLogoPoster() {
		return getImage(LOGO_POSTER);
	}

	public String getLogoSchedule() {
		return getImage(LOGO_SCHEDULE);
	}

	/**
	 * Prefers the vertical tile; the logo tile is used only when no vertical tile is set.
	 */
	public String getLogoTile() {
		String pImageUrl = getImage(TILE_VERTICAL);

		if (pImageUrl == null) {
			pImageUrl = getImage(LOGO_TILE);
		}

		return pImageUrl;
	}

	public String getLogoTransparentTV() {
		return getImage(LOGO_TRP_TV);
	}

	public String getLogoTransparentPlayer() {
		return getImage(LOGO_TRP_PLEER);
	}

	public String getLogoLiveTile() {
		return getImage(LOGO_ON_AIR);
	}

	public String getLogoProgramPoster() {
		return getImage(LOGO_PROGRAM);
	}

	public String getTileCollectionGroup() {
		return getImage(TILE_COLLECTION_GROUP);
	}

	public String getTileCollectionGroupVertical() {
		return getImage(TILE_COLLECTION_GROUP_VERTICAL);
	}

	public String getTileHistory() {
        return getImage(TILE_HISTORY);
    }

    public String getTileWideCollection() {
        return getImage(TILE_WIDE_COLLECTION);
    }

    public String getCrossSalePoster() {
        return getImage(CROSSALE_KIDS_POSTER);
    }

	public String getGeneralCrossSalePoster() {
		return getImage(CROSS_SALE_POSTER);
	}

	public String getSportPoster() {
		return getImage(POSTER_SPORT);
	}

	/**
	 * Vertical tile first, then the sport tile. Unlike getVerticalTile, it never falls back to the
	 * plain tile.
	 */
	public String getSportTile() {
		String image = getImage(TILE_VERTICAL);

		if (image == null) {
			image = getImage(TILE_SPORT);
		}

		return image;
	}

	/**
	 * Any two image maps count as the same item, so a diff always goes on to compare their
	 * contents.
	 */
	@Override
	public boolean isTheSame(Object o) {
		return true;
	}

	@Override
	public boolean isContentsTheSame(Object o) {
		// The cast runs before the null check. Casting null succeeds, so null reaches the check
		// below, while an argument of another type throws ClassCastException.
		Images another = (Images) o;

		if (o == null) {
			return false;
		}

		// Values are compared through getImage, so an empty url and a missing key compare equal.
		// For example, {tile:""} and {poster:""} have the same size and pass the loop.
		if (this.size() != another.size()) {
			return false;
		}

		for (Map.Entry<String, String> it : another.entrySet()) {
			if (!CommonUtils.equals(this.getImage(it.getKey()), another.getImage(it.getKey()))) {
				return false;
			}
		}

		return true;
	}
}
