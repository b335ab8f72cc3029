/*
 * Maps an integer caption format code to a new extractor instance for it, or null when the code is
 * unrecognized.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionExtractorFactory{

	public static NexCaptionExtractor create(int format) {
		if (1342177282 == format) {
			return new NexTTMLExtractor();
		} else if (1342177281 == format) {
			return new NexWebVTTExtractor();
		} else if (1342177296 == format || 1342177297 == format ) {
			return new NexCEA608CaptionExtractor();
		} else if (1342177298 == format) {
			return new NexCEA708CaptionExtractor();
		} else if (2 == format || 3 == format || 4 == format) {
			return new NexSubtitleExtractor();
		}
		// Any other code reaches here, so callers must check for null.
		return null;
	}
}
