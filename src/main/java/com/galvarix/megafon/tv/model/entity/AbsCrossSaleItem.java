/*
 * Cross-sale item read from and written to JSON through Jackson. The id and name are kept in a
 * BaseContent of kind CrossSale, and private getters write them back out from that content. The
 * theme is kept as raw text and parsed on every read, falling back to light. Setting images_id
 * stores the value and then calls loadImageForUsage, an empty hook that subclasses can override to
 * resolve an image URL.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;

public class AbsCrossSaleItem {

    public enum Theme {
        light, dark;

        /**
         * valueOf throws for null and for unknown names, and both cases are caught, so an
         * unmatched theme such as "blue" gives light.
         */
        public static Theme getByName(String name) {
            try {
                return valueOf(name);

            } catch (Exception e) {
                return light;
            }
        }
    }

    private BaseContent mContent;

    @JsonCreator
    public AbsCrossSaleItem(@JsonProperty("id") String contentId, @JsonProperty("name") String contentName) {
        // The content is created first through the other constructor, and only then is the name
        // set on it, since mContent is null until setContent runs.
        this(new BaseContent(ContentKind.CrossSale, contentId));
        mContent.setName(contentName);
    }

    public AbsCrossSaleItem(BaseContent content) {
        setContent(content);
    }

    public BaseContent getContent() {
        return mContent;
    }

    public void setContent(BaseContent content) {
        mContent = content;
    }

    /**
     * Private getters annotated for Jackson so id and name are written from mContent; they fail if
     * the content was set to null.
     */
    @JsonProperty("id")
    private String getContentId() {
        return mContent.getId();
    }

    @JsonProperty("name")
    private String getContentName() {
        return mContent.getName();
    }

    /**
     * Raw theme string from JSON, parsed by getTheme on every call.
     */
    @JsonProperty("theme")
    private String mTheme;

    @JsonProperty("images_id")
    private String mImageUsage;

    /**
     * Not bound to JSON; set only through setImageUrl.
     */
    private String mImageUrl;

    @JsonProperty("header")
    private String mHeader;

    @JsonProperty("body")
    private String mBody;

    @JsonProperty("items")
    private CrossSaleHosts mHosts;

    /**
     * Annotated so Jackson goes through this setter during parsing and triggers the image hook for
     * each images_id value.
     */
    @JsonProperty("images_id")
    public void setImageUsage(String imageUsage) {
        mImageUsage = imageUsage;
        loadImageForUsage(imageUsage);
    }

    public String getImageUsage() {
        return mImageUsage;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setHeader(String header) {
        mHeader = header;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public String getBody() {
        return mBody;
    }

    public Theme getTheme() {
        return Theme.getByName(mTheme);
    }

    public CrossSaleHosts getHosts() {
        return mHosts;
    }

    /**
     * Empty here; has effect only in a subclass that overrides it.
     */
    public void loadImageForUsage(String imageUsage) {}
}
