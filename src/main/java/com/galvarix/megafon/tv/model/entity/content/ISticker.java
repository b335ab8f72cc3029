/*
 * Implemented by content that may carry a sticker; Channel and Episode return null when their
 * metadata is absent.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.galvarix.megafon.tv.model.entity.Sticker;

public interface ISticker {

    Sticker getSticker();
}
