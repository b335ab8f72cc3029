/*
 * Drives a content purchase order through REST calls and publishes each state as a
 * BmpResource<Order> in a LiveData. The current order is always read back from that LiveData's
 * last value. The PurchaseContext comes from preparePurchase or is rebuilt from an active order in
 * processActiveOrder. Start, confirm, resend and status requests all go through one
 * RequestCoordinator and are skipped while a call is in flight. All their results go to a shared
 * PurchaseResultHandler. In-progress orders are polled again after five seconds on a main-thread
 * Handler, and cancel or reset drops pending polls and calls. setValue is used throughout, so
 * callers must be on the main thread.
 */
package com.galvarix.megafon.tv.model.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.app.payment.PurchaseContext;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.purchases.AbsOrder;
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.Price;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.Log;

import java.util.Map;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class LivePurchaseHelper {

    public final String TAG = Log.tag(this);

    /**
     * Source of truth for the current order, via the data of its last value. Publishing
     * loading(null) therefore makes getCurrentOrder return null.
     */
    public final MutableLiveData<BmpResource<Order>> mOrderLive = new MutableLiveData<>();
    /**
     * Bound to the main looper, so the poll task runs on the main thread, where setValue is
     * allowed.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final RequestCoordinator mPurchaseRequest = new RequestCoordinator();
    public final BaseResultHandler<Order> mPurchaseResultHandler = new PurchaseResultHandler();

    public final Runnable mOrderStatusUpdateTask = this::requestOrderStatusUpdate;

    public PurchaseContext mPurchaseContext;

    @Nullable
    public PurchaseContext getPurchaseContext() {
        return mPurchaseContext;
    }

    /**
     * Cancels any pending poll and in-flight call before the context is replaced. The LiveData
     * keeps its last value.
     */
    public void preparePurchase(PurchaseContext purchaseContext) {
        reset();
        mPurchaseContext = purchaseContext;
    }

    /**
     * Publishes a locally built IN_PROGRESS order, so getCurrentOrder works before any server
     * reply. Returns false when Order.fromPurchaseContext yields null. It schedules no poll
     * itself.
     */
    public boolean startOrderPolling(int orderId) {
        Order order = Order.fromPurchaseContext(orderId, OrderStatus.IN_PROGRESS, getPurchaseContext());
        if (order != null) {
            mOrderLive.setValue(BmpResource.success(order));
            return true;
        }
        return false;
    }

    /**
     * Acts only on IN_PROGRESS or AWAITING_CONFIRMATION orders. Suppose the current order is 7 and
     * order 9 arrives: reset clears the context, which is rebuilt and published. If order 7
     * arrives again with a context already set and IN_PROGRESS, only a poll is scheduled and the
     * LiveData is unchanged.
     */
    public void processActiveOrder(Order order) {
        if (order != null &&
                (order.getStatus() == OrderStatus.IN_PROGRESS || order.getStatus() == OrderStatus.AWAITING_CONFIRMATION)) {
            AbsOrder current = getCurrentOrder();
            if (current == null || current.getId() != order.getId()) {
                reset();
            }

            if (mPurchaseContext == null) {
                // Subscription ownership maps to Mixed content, anything else to Film. Only the
                // content id comes from the order.
                ContentKind kind = order.getOwnershipType().isSubscription() ? ContentKind.Mixed : ContentKind.Film;
                BaseContent purchasedContent = new BaseContent(kind, order.getPurchasingContentId());
                Price price = Price.fromOrder(order);
                mPurchaseContext = new PurchaseContext(purchasedContent, price,
                        CheckoutAnalyticsContext.Companion.from(purchasedContent, price));
                // Restores the phone payment method from the order so that a later resend or
                // purchase uses the same MSISDN.
                if(price.isPhonePayment()) {
                    setPaymentMethod(new MsisdnPaymentMethod(order.getMsisdn(), order.getPaymentType()));
                }
                mOrderLive.setValue(BmpResource.success(order));
            } else if (order.getStatus() == OrderStatus.IN_PROGRESS) {
                scheduleOrderStatusUpdate();
            }
        }
    }

    /**
     * Ignored when no context is set.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        if (mPurchaseContext != null) {
            mPurchaseContext.setPaymentMethod(paymentMethod);
        }
    }

    public void startPurchase() {
        if (mPurchaseContext != null && mPurchaseContext.isValid()) {
            // At most one call runs at a time. Repeated taps while a call is pending do nothing.
            if (mPurchaseRequest.hasProcessingCall()) {
                return;
            }
            AppUtils.isDebugBuild();
            // Runs before the query map is built in the launch arguments below.
            mPurchaseContext.checkForSpecialPaymentMethods();
            // Clears the current order, so confirmPurchase and requestOrderStatusUpdate do nothing
            // until the response publishes the new order.
            mOrderLive.setValue(BmpResource.loading(null));
            mPurchaseRequest.launchCall(
                    BmpRestClient.getApi().postContentPurchaseRequest(mPurchaseContext.mContent.getId(), buildQueryMap()),
                    mPurchaseResultHandler
            );
        } else {
            Log.tag(this);
        }
    }

    /**
     * Needs only a current order, not a valid context, unlike requestNewConfirmationCode.
     */
    public void confirmPurchase(String confirmationCode) {
        AbsOrder order = getCurrentOrder();
        if (order == null) {
            return;
        }
        if (mPurchaseRequest.hasProcessingCall()) {
            return;
        }
        mPurchaseRequest.launchCall(
                BmpRestClient.getApi().postOrderConfirmation(order.getId(), confirmationCode),
                mPurchaseResultHandler
        );
    }

    public void requestNewConfirmationCode() {
        Order order = getCurrentOrder();
        if (order == null || mPurchaseContext == null || !mPurchaseContext.isValid()) {
            Log.tag(this);
            return;
        }
        if (mPurchaseRequest.hasProcessingCall()) {
            return;
        }
        // If the code has not yet expired, the server is asked to resend it for the same order.
        // Otherwise the whole purchase restarts and creates a new order.
        if (DateTime.now().isBefore(order.getCodeExpirationTime())) {
            // Keeps the order as data while the resend is in flight, unlike startPurchase, so the
            // current order stays available.
            mOrderLive.setValue(BmpResource.loading(order));
            mPurchaseRequest.launchCall(
                    BmpRestClient.getApi().postOrderConfirmationCodeResendRequest(order.getId()),
                    mPurchaseResultHandler
            );
        } else {
            startPurchase();
        }
    }

    public void cancel() {
        // Passing null removes every pending post on this handler, including a scheduled poll.
        mHandler.removeCallbacksAndMessages(null);
        mPurchaseRequest.cancelCall();
    }

    public void reset() {
        cancel();
        // Only the context is dropped. Observers still see the last published order.
        mPurchaseContext = null;
    }

    @NonNull
    public final Map<String, String> buildQueryMap() {
        return mPurchaseContext.buildQueryMap();
    }

    public final void scheduleOrderStatusUpdate() {
        // Clearing first keeps at most one poll pending. The next status request fires 5000 ms
        // later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mOrderStatusUpdateTask, 5000L);
    }

    /**
     * Does not reschedule itself. The next poll happens only when scheduleOrderStatusUpdate is
     * called again, as processActiveOrder does for IN_PROGRESS orders.
     */
    public final void requestOrderStatusUpdate() {
        AbsOrder order = getCurrentOrder();
        if (order == null) {
            return;
        }
        if (mPurchaseRequest.hasProcessingCall()) {
            return;
        }
        mPurchaseRequest.launchCall(
                BmpRestClient.getApi().getOrderStatus(order.getId()),
                mPurchaseResultHandler
        );
    }

    @Nullable
    public final Order getCurrentOrder() {
        BmpResource<Order> current = mOrderLive.getValue();
        return current != null ? current.data : null;
    }

    public LiveData<BmpResource<Order>> getOrderLive() {
        return mOrderLive;
    }

    /**
     * The private constructor means only the helper's own field creates it. It writes every
     * outcome back into mOrderLive.
     */
    public final class PurchaseResultHandler extends BaseResultHandler<Order> {
        private PurchaseResultHandler() {
        }

        @Override
        public void onSuccess(@NonNull Call<Order> call, @NonNull Response<Order> response) {
            Order order = response.body();
            if (order != null) {
                mOrderLive.setValue(BmpResource.success(order));
            } else {
                // An empty body publishes an error with null data, which drops the current order.
                mOrderLive.setValue(BmpResource.error(null, null));
            }
        }

        @Override
        public void onError(@NonNull Call<Order> call, @NonNull BmpApiError error) {
            // Keeps the current order as data, so getCurrentOrder and a retry still work after an
            // API error.
            mOrderLive.setValue(BmpResource.error(error, getCurrentOrder()));
        }

        @Override
        public void onException(@NonNull Call<Order> call, @NonNull Throwable t) {
            // Lets the base handler process the throwable before the failure is published with the
            // current order kept.
            super.onException(call, t);
            mOrderLive.setValue(BmpResource.exception(t, getCurrentOrder()));
        }
    }
}
