/*
 * Banner entry that bundles the banner with an optional package, channel or event and with payment
 * texts. getSticker chooses the sticker to show: a sticker built from the payment fields when both
 * are present, otherwise the banner's own sticker. A built payment sticker is cached on first use
 * and returned on every later call.
 */
package com.galvarix.megafon.tv.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.model.entity.content.ISticker;

public class BannerItem implements Entity, ISticker {
    @JsonProperty
    private Banner banner;
    @JsonProperty("package")
    private BaseContent content;
    @JsonProperty("channel")
    private Channel channel;
    @JsonProperty("event")
    private Event event;

    /**
     * In case if <i>payment_</i>xxx fields are available - they override the banner sticker.
     */
    @JsonProperty("payment_label")
    private String paymentLabel;
    @JsonProperty("payment_text")
    private String paymentText;

    /**
     * Lazily built payment sticker; once set it is never rebuilt, even if the payment fields
     * change.
     */
    private Sticker stickerPayment;

    public BannerItem() {}

    public Banner getBanner() {
        return banner;
    }

    public BaseContent getContent() {
        return content;
    }

    public Event getEvent() {
        return event;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public String getPaymentLabel() {
        return paymentLabel;
    }

    @Override
    public Sticker getSticker() {
        // Returns the cached payment sticker, if one was built by an earlier call.
        if (stickerPayment != null) {
            return stickerPayment;
        }
        // Requires a non-null label and a non-empty text; for example a null label with text
        // present skips this branch and falls back to the banner sticker.
        if (paymentLabel != null && !TextUtils.isEmpty(paymentText)) {
            stickerPayment = Sticker.makePaymentLabelSticker(paymentText, paymentLabel);
            return stickerPayment;
        }
        // Dereferences banner, so a banner must be present whenever no payment sticker applies.
        return banner.getSticker();
    }
}
