package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.util.SparseIntArray;

import java.util.ArrayList;

abstract class NexCaptionExtractor implements CaptionExtractorCommonInterface {
	public static final String LOG_TAG = "NexCaptionExtractor";
	
	public static final float DEFAULT_VERTICAL_CELL = 15.0f;
	public static final float DEFAULT_HORIZONTAL_CELL = 32.0f;
	public static final float DEFAULT_FONT_SIZE_DIP = 19.0f;
	private static final float FONT_SIZE_RATE_CELL = 0.85f ;
	
	/**
	 * This value is a mapping of font colors(key is the original color, value is the affected color).
	 */
	private SparseIntArray mappedFontColors;
	
	/**
	 * Get a default font size (DIP)
	 *
	 * @param rect is rendering area
	 * @return a font size considered a cell
	 */
	public static float getFontSize(Rect rect) {
		// A null area yields 0.
		float fontSize = 0f;
		if (rect != null) {
			// Splits the height into 15 rows and uses 85% of one row, e.g. height 600 gives 600 /
			// 15 * 0.85 = 34.
			fontSize = rect.height() / DEFAULT_VERTICAL_CELL * FONT_SIZE_RATE_CELL;
			// Using a cell of 85% size
			NexLog.d(LOG_TAG, "get font size by default as a cell : " + fontSize);
		}
		return fontSize;
	}

	/**
	 * Get a default relative font size
	 *
	 * @param rect is rendering area
	 * @param dipFontSize dip font size
	 * @return a relative font size
	 */
	public static float getRelativeFontSize(Rect rect, float dipFontSize) {
		float relativeFontSize = 0f;
		if (rect != null) {
			// Float division, so height 600 with 19 dip gives 15 / 600 * 19 = 0.475; a zero height
			// gives Infinity.
			relativeFontSize = DEFAULT_VERTICAL_CELL / rect.height() * dipFontSize ;
			NexLog.d(LOG_TAG, "get relative font size by default : " + relativeFontSize + " , fontSize : " + dipFontSize);
		}
		return relativeFontSize;
	}
	
	/**
	 * Set the mapping of font colors, this needs to replace font color.
	 */
	@Override
	public void setMappedFontColors(SparseIntArray mapFontColors) {
		// Null turns replacement off; the array is kept by reference, so later edits to it take
		// effect.
		this.mappedFontColors = mapFontColors;
	}
	
	/**
	 * Replace font color to the set value
	 *
	 * @param fontColor original font color
	 * @return the affected font color.
	 */
	public int replaceMappedFontColors(int fontColor) {
		if (this.mappedFontColors != null) {
			// Colors absent from the map come back unchanged.
			return this.mappedFontColors.get(fontColor, fontColor);
		}
		return fontColor;
	}


	/**
	 * Set closed caption rendering area and adjust relative font size
	 *
	 * @param rect is rendering area
	 * @param relativeFontSize is a relative font size
	 */
	public abstract void setRenderingArea(Rect rect, float relativeFontSize);

	/**
	 * Extract rendering attributes from a closed caption
	 *
	 * @param closedCaption is the closed caption to extract from
	 */
	@Override
	public abstract  ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption closedCaption);
}
