/*
 * Models one server notification shown as a dialog, with header, body, buttons, close button and
 * optional offer data. The body key takes either an old-style plain string, kept in bodyText, or a
 * structured object parsed into NotificationBody. The node-typed accessors switch between the two
 * forms and write back whichever one is present. Null type values become unknown, and the icon
 * follows the type unless it is hidden.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.galvarix.megafon.tv.lib.R;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.Images;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.utils.JsonObjectMapper;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Entity {
    @JsonProperty("id")
    private int id;

    @JsonProperty("code")
    private String codeString;

    /**
     * Starts as unknown, and the setter below also maps an explicit null to unknown, so getType
     * and getIcon never see null after deserialization.
     */
    @JsonProperty("type")
    private GeneralDialogType type = GeneralDialogType.unknown;

    @JsonProperty("no_pictogram")
    @Deprecated
    private boolean iconHidden;

    @JsonProperty("header")
    private String header;

    @JsonProperty("images")
    @Deprecated
    private Images images;

    @JsonProperty("body")
    private NotificationBody body;

    @JsonProperty("additional_body")
    @Deprecated
    private String extraBody;

    @JsonProperty("buttons")
    private List<DialogButton> buttons;

    @JsonProperty("close_button_type")
    private GeneralButton.Type closeButtonType = GeneralButton.Type.unknown;

    /**
     * Resolved from resources when the object is created; a close_button_text key replaces it, and
     * without one the localized default stays.
     */
    @JsonProperty("close_button_text")
    private String closeButtonText = ResHelper.getString(R.string.close);

    @JsonProperty("path")
    private String targetScreenPath;

    @JsonProperty("meta")
    private NotificationMeta meta;

    @JsonProperty("offer_url")
    private String offerUrl;

    @JsonProperty("show_offer")
    private boolean withOffer;

    /** Old-style dialog body text */
    @Deprecated
    private String bodyText;

    public int getId() {
        return id;
    }

    /**
     * Resolved on each call from the raw string, so an unrecognized or missing code yields
     * NotificationCode.Unknown while getCodeString keeps the raw text.
     */
    public NotificationCode getCode() {
        return NotificationCode.getByStringValue(codeString);
    }

    public String getCodeString() {
        return codeString;
    }

    @JsonProperty("code")
    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public GeneralDialogType getType() {
        return type;
    }

    @JsonProperty("type")
    private void setType(GeneralDialogType type) {
        this.type = type == null ? GeneralDialogType.unknown : type;
    }

    public GeneralDialogIcon getIcon() {
        // Example: type warning with the icon not hidden gives warning; text_inverted gives
        // no_icon either way, because the switch has no icon for it.
        return hasIcon() ? GeneralDialogIcon.getFromDialogType(type) : GeneralDialogIcon.no_icon;
    }

    private boolean hasIcon() {
        // The new-style body's flag wins whenever a body object was parsed; the top-level
        // no_pictogram only counts for old-style text bodies.
        return body != null ? !body.isIconHidden() : !iconHidden;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @JsonProperty("body")
    private JsonNode getBodyNode() {
        // We need custom JSON node representation to distinguish between new and deprecated styles of body
        if (body != null) {
            // Serializes the structured body back into an object node; otherwise bodyText is
            // wrapped as a text node.
            return JsonUtils.toJsonNode(body);
        }

        return TextNode.valueOf(bodyText);
    }

    @JsonProperty("body")
    private void setBodyFromNode(JsonNode node) {
        // Other node kinds, such as numbers or arrays, leave both body fields untouched.
        if (node.isTextual()) {
            // old API body just text view
            bodyText = node.textValue();
        } else if (node.isObject()) {
            // new API body is a structured block
            try {
                // On a parse failure the stack trace is printed and body stays null, so hasIcon
                // falls back to the top-level flag and getBody returns null.
                body = JsonObjectMapper.getMapper().treeToValue(node, NotificationBody.class);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    public NotificationBody getBody() {
        return body;
    }

    @Deprecated
    public String getBodyText() {
        return bodyText;
    }

    @Deprecated
    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    @Deprecated
    public String getExtraBody() {
        return extraBody;
    }

    public List<DialogButton> getButtons() {
        return buttons;
    }

    public GeneralButton.Type getCloseButtonType() {
        return closeButtonType;
    }

    @JsonProperty("close_button_type")
    private void setCloseButtonType(GeneralButton.Type closeButtonType) {
        this.closeButtonType = closeButtonType == null ? GeneralButton.Type.unknown : closeButtonType;
    }

    public String getCloseButtonText() {
        return closeButtonText;
    }

    public String getTargetScreenPath() {
        return targetScreenPath;
    }

    public void setTargetScreenPath(String targetScreenPath) {
        this.targetScreenPath = targetScreenPath;
    }

    @Deprecated
    public String getImage() {
        // Takes the "tile_notification" variant; null when no images were sent.
        if (images != null) return images.getImage("tile_notification");
        return null;
    }

    public boolean isWithOffer() {
        return withOffer;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public NotificationMeta getMeta() {
        return meta;
    }

    /**
     * Extra data attached to an offer notification: the bundle, its channel count, the package
     * content and its price, each null or zero when absent.
     */
    public static class NotificationMeta implements Entity {
        @JsonProperty("bundle")
        private ContentBundle mBundle;
        @JsonProperty("channels_count")
        private int mChannelsCount;
        @JsonProperty("package")
        private BaseContent mPackage;
        @JsonProperty(value = "price")
        private Price mPrice;

        public BaseContent getPackage() {
            return mPackage;
        }

        public int getChannelsCount() {
            return mChannelsCount;
        }

        public ContentBundle getBundle() {
            return mBundle;
        }

        public Price getPrice() {
            return mPrice;
        }
    }
}
