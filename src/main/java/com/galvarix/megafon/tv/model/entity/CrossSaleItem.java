/*
 * A cross-sale offer that loads its poster image on request and derives a purchase state and
 * display texts from an ownership status. loadImageForUsage runs one image request at a time and
 * notifies the optional StatusCallbacks on success. updateOwnershipStatus moves the item between
 * OwnershipState values, and when it finds a suitable purchase button it stores it and formats the
 * button and name texts from the button's first price. The nested Deserializer reads a JSON
 * subtree and binds it to CrossSaleItem through the @JsonCreator constructor.
 */
package com.galvarix.megafon.tv.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CrossSaleItem extends AbsCrossSaleItem {
    private String mNameString;
    private String mButtonText;

    private PurchaseButton mPurchaseButton;
    /**
     * Stays Unknown until updateOwnershipStatus receives a non-null status.
     */
    private OwnershipState mOwnershipState = OwnershipState.Unknown;

    public enum OwnershipState {
        Unknown,
        PurchaseAvailable,
        PurchaseForbidden,
        PurchaseInProgress,
        Granted
    }

    /**
     * One coordinator per item, so a newer image request can cancel the pending one.
     */
    private RequestCoordinator mImageUrlRequest = new RequestCoordinator();
    private StatusCallbacks mStatusCallbacks;

    public CrossSaleItem(BaseContent parentContent) {
        super(parentContent);
    }

    @JsonCreator
    public CrossSaleItem(@JsonProperty("id") String id, @JsonProperty("name") String name) {
        super(id, name);
    }

    public void setStatusCallbacks(StatusCallbacks statusCallbacks) {
        mStatusCallbacks = statusCallbacks;
    }

    @Override
    public void loadImageForUsage(String usage) {
        // Cancelling first means only the response for the latest usage can set the image.
        if (mImageUrlRequest.hasProcessingCall()) {
            mImageUrlRequest.cancelCall();
        }
        // A null or empty usage still cancels any pending request but starts none, so the current
        // image stays.
        if (!TextUtils.isEmpty(usage)) {
            mImageUrlRequest.launchCall(BmpRestClient.getApi().getImagesByUsage(usage),
                    new BaseResultHandler<Images>() {
                        @Override
                        public void onSuccess(Call<Images> call, Response<Images> response) {
                            // response.body() is passed straight in, and setPosterImageUrl needs
                            // it to be non-null.
                            setPosterImageUrl(response.body());
                            if (mStatusCallbacks != null) {
                                mStatusCallbacks.onImageReady(CrossSaleItem.this);
                            }
                        }

                        // Errors are ignored: the image is left unchanged and no callback fires.
                        @Override
                        public void onError(Call<Images> call, BmpApiError error) {}
                    });
        }
    }

    public void setPosterImageUrl(Images posterImages) {
        setImageUrl(posterImages.getGeneralCrossSalePoster());
    }

    public String getNameString() {
        return mNameString;
    }

    private void setNameString(String nameString) {
        mNameString = nameString;
    }

    public String getButtonText() {
        return mButtonText;
    }

    private void setButtonText(String buttonText) {
        mButtonText = buttonText;
    }

    public PurchaseButton getPurchaseButton() {
        return mPurchaseButton;
    }

    public OwnershipState getOwnershipState() {
        return mOwnershipState;
    }

    /**
     * Checks run in order: ownership gives Granted. An existing order, or loading while a button
     * is already chosen, gives PurchaseInProgress. Otherwise the button is picked again. In the
     * first two cases any earlier button and texts are kept.
     */
    public void updateOwnershipStatus(OwnershipStatus ownershipStatus) {
        if(ownershipStatus == null) return;

        if (ownershipStatus.hasOwnership()) {
            mOwnershipState = OwnershipState.Granted;
        } else if (ownershipStatus.getOrder() != null || (mPurchaseButton != null && ownershipStatus.isLoading())) {
            mOwnershipState = OwnershipState.PurchaseInProgress;
        } else {
            mPurchaseButton = extractCrossSaleButton(ownershipStatus.getPurchaseButtons());
            if (mPurchaseButton != null) {
                mOwnershipState = OwnershipState.PurchaseAvailable;
                setupTexts(mPurchaseButton);
            } else {
                mOwnershipState = OwnershipState.PurchaseForbidden;
            }
        }
    }

    /**
     * Only the first purchase button with a non-empty price list decides the result. It is
     * returned if its first price is a daily-charge or promo subscription. Otherwise the loop
     * breaks and later buttons are never checked. Example: [purchase with rental price, purchase
     * with daily subscription] returns null.
     */
    private PurchaseButton extractCrossSaleButton(List<PurchaseButton> buttons) {
        if (buttons == null) {
            return null;
        }
        List<Price> purchasePrices;
        for (PurchaseButton button : buttons) {
            if (button.isPurchaseButton()) {
                purchasePrices = button.getPurchasePrices();
                if (purchasePrices != null && purchasePrices.size() > 0) {
                    OwnershipType ownershipType = purchasePrices.get(0).getOwnershipType();
                    if (ownershipType == OwnershipType.SUBSCRIPTION_DAILY_CHARGE ||
                            ownershipType == OwnershipType.PROMO_SUBSCRIPTION) {
                        return button;
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Both texts use the first price's ruble amount. With no prices, the earlier texts stay. The
     * button's purchase content must be non-null.
     */
    public void setupTexts(PurchaseButton button) {
        List<Price> prices = button.getPurchasePrices();
        if (prices != null && prices.size() > 0) {
            int amountRub = prices.get(0).getAmountRub();
            String buttonText = ResHelper.getString(R.string.cross_sale_button_text, amountRub);
            setButtonText(buttonText);
            String nameString = ResHelper.getString(R.string.cross_sale_name_format, button.getPurchaseContent().getName(), amountRub);
            setNameString(nameString);
        }
    }

    /**
     * False when no hosts were set.
     */
    public boolean isEnabledForContent(BaseContent content) {
        return getHosts() != null && getHosts().isHostContent(content);
    }

    /**
     * Reads the whole subtree and binds it as CrossSaleItem, so properties typed as
     * AbsCrossSaleItem receive this concrete class.
     */
    public static class Deserializer extends JsonDeserializer<AbsCrossSaleItem> {

        @Override
        public AbsCrossSaleItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            JsonNode node = jp.getCodec().readTree(jp);
            return jp.getCodec().treeToValue(node, CrossSaleItem.class);
        }
    }

    /**
     * onImageReady is called after a successful image load has set the poster URL.
     */
    public interface StatusCallbacks {
        void onImageReady(CrossSaleItem crossSaleItem);
    }
}
