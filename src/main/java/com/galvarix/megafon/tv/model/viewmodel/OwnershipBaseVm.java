/*
 * Loads the ownership status of one content item and drives its purchase flow. Setting an id in
 * mOwnershipObjectId starts a fetch through a switchMap, and mResult merges those results with
 * order updates from LivePurchaseHelper into one ownership stream. dispatchDataUpdate and
 * dispatchOrderUpdate turn that stream into one-shot order-created, success and error events, with
 * mPendingEvent recording which event is still waiting. A pay-now order is polled every five
 * seconds by PayNowOrderChecker until it leaves IN_PROGRESS, and then ownership is fetched again.
 * cancelAll clears all of this whenever a new id is set and when the view model is cleared.
 */
package com.galvarix.megafon.tv.model.viewmodel;

import static com.galvarix.megafon.tv.model.datasource.BmpResource.Status.ERROR;
import static com.galvarix.megafon.tv.model.datasource.BmpResource.Status.LOADING;
import static com.galvarix.megafon.tv.model.datasource.BmpResource.Status.SUCCESS;

import android.os.Handler;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.app.payment.IPurchaseManager;
import com.galvarix.megafon.tv.app.payment.PurchaseContext;
import com.galvarix.megafon.tv.model.datasource.AbsentLiveData;
import com.galvarix.megafon.tv.model.datasource.BmpRepository;
import com.galvarix.megafon.tv.model.datasource.BmpResource;
import com.galvarix.megafon.tv.model.datasource.NetworkLiveData;
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent;
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2;
import com.galvarix.megafon.tv.model.entity.UnsubscribePackageResponse;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.AbsOrder;
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext;
import com.galvarix.megafon.tv.model.entity.purchases.Order;
import com.galvarix.megafon.tv.model.entity.purchases.Ownership;
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus;
import com.galvarix.megafon.tv.model.entity.purchases.PayNowOrder;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.utils.Log;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

public class OwnershipBaseVm extends ViewModel implements IPurchaseManager {
    public final String TAG = Log.tag(this);

    @NonNull
    public MediatorLiveData<BmpResource<OwnershipStatus>> mResult;
    public final LivePurchaseHelper mPurchaseHelper = new LivePurchaseHelper();

    /**
     * Each value set here starts a new fetch, including the same id set again, which is how
     * fetchData reloads.
     */
    public final MutableLiveData<String> mOwnershipObjectId = new MutableLiveData<>();
    /**
     * Holds the single ownership-changing call; subscriptionPayNow does nothing while it is
     * processing.
     */
    public final RequestCoordinator mOwnershipChangeRequest = new RequestCoordinator();
    public SingleLiveEvent2<UnsubscribePackageResponse> unsubscribePackageFormEvent = new SingleLiveEvent2<>();
    public SingleLiveEvent<OrderCreatedEvent> mOrderCreatedEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<PurchaseSuccessEvent> mPurchaseSuccessEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<PurchaseErrorEvent> mPurchaseErrorEvent = new SingleLiveEvent<>();

    /**
     * Set to OrderCreatedEvent by startPurchase and replaced by PurchaseSuccessEvent when an order
     * completes; cleared only by cancelAll.
     */
    public PurchaseEvent mPendingEvent;

    public PayNowOrderChecker mPayNowOrderChecker;

    public LiveData<BaseContent> mAnalyticsContent;

    /**
     * A no-op observer registered with observeForever, so the analytics content LiveData stays
     * active for getAnalyticsContent to read.
     */
    public Observer<BaseContent> analyticsContentObserverStub = content -> {};

    /**
     * Read inside the switchMap when a fetch starts, so it must be set before the object id.
     */
    public boolean isSportEvent = false;

    public final Lazy<LegacyPurchaseAnalyticsHelper> analyticsHelper = KoinJavaComponent.inject(LegacyPurchaseAnalyticsHelper.class);
    /**
     * Order id passed to checkNewCardOrder; -1 means none, and setPurchaseContext resets it.
     */
    public int newCardOrderId = -1;

    public OwnershipBaseVm() {
        // switchMap drops the previous id's source each time a new id arrives.
        LiveData<BmpResource<OwnershipStatus>> analyticsOwnershipStatus = Transformations.switchMap(mOwnershipObjectId, objectId -> {
            Log.d(TAG, "Request content ownership for " + objectId);

            // A null id yields an AbsentLiveData instead of a network request.
            if (objectId == null) {
                return AbsentLiveData.create();
            } else {
                NetworkLiveData<OwnershipStatus> result;
                if (isSportEvent) {
                    result = BmpRepository.getInstance().getEventOwnershipStatus(objectId);
                } else {
                    result = BmpRepository.getInstance().getOwnershipStatus(objectId);
                }
                result.fetch(getOwnershipStatus());
                return result;
            }
        });

        mResult = new MediatorLiveData<>();
        // The two sources below feed mResult: fetched ownership goes straight to
        // dispatchDataUpdate, and order updates go through dispatchOrderUpdate.
        mResult.addSource(analyticsOwnershipStatus, this::dispatchDataUpdate);
        mResult.addSource(mPurchaseHelper.getOrderLive(), resource -> dispatchOrderUpdate(resource));
    }

    @CallSuper
    @Override
    public void onCleared() {
        super.onCleared();
        // Stops polling and drops pending events so nothing posts after the view model is gone.
        cancelAll();
    }

    @UiThread
    public void cancelAll() {
        mPurchaseHelper.reset();
        mOwnershipChangeRequest.cancelCall();
        mPendingEvent = null;
        if (mPayNowOrderChecker != null) {
            mPayNowOrderChecker.stop();
            mPayNowOrderChecker = null;
        }
        if (mAnalyticsContent != null) {
            // Only the stub observer is removed; mAnalyticsContent itself is kept.
            mAnalyticsContent.removeObserver(analyticsContentObserverStub);
        }
    }

    public void setOwnershipObjectId(String objectId) {
        // Clears the previous item's polling and pending event before fetching the new one.
        cancelAll();
        mOwnershipObjectId.setValue(objectId);
    }

    public void fetchData() {
        // Setting the same non-null value again makes the switchMap issue a fresh request; a null
        // id does nothing.
        if (mOwnershipObjectId.getValue() != null) {
            mOwnershipObjectId.setValue(mOwnershipObjectId.getValue());
        }
    }

    public final void dispatchOrderUpdate(BmpResource<Order> orderLD) {
        Log.d(TAG, "[dispatchOrderUpdate] " + orderLD);

        // Wraps the order in a new OwnershipStatus that carries only that order, so mResult
        // observers also see order progress.
        OwnershipStatus ownershipStatus = new OwnershipStatus();
        ownershipStatus.setOrder(orderLD.data);
        dispatchDataUpdate(BmpResource.map(orderLD, ownershipStatus));

        Order data = orderLD.data;
        if (orderLD.status == SUCCESS && data != null) {
            // While the pending event is OrderCreatedEvent, each successful order update with data
            // emits it again, filled with that order.
            if (mPendingEvent instanceof OrderCreatedEvent) {
                mOrderCreatedEvent.setValue(((OrderCreatedEvent) mPendingEvent).withOrder(orderLD.data));
            }

            // COMPLETED only queues a success event and reloads ownership; the event is sent from
            // dispatchDataUpdate once ownership exists. FAILED reports at once. Other statuses
            // change nothing here.
            switch (orderLD.data.getStatus()) {
                case COMPLETED:
                    mPendingEvent = new PurchaseSuccessEvent(orderLD.data);
                    reportPurchaseSuccess(orderLD.data);
                    fetchData();
                    break;
                case FAILED:
                    mPurchaseErrorEvent.setValue(new PurchaseErrorEvent(orderLD.data));
                    fetchData();
                    break;
            }
        }
        // A request error carries no order, so the event holds only the API error.
        if (orderLD.status == ERROR) {
            mPurchaseErrorEvent.setValue(new PurchaseErrorEvent(orderLD.error));
        }
    }

    public void dispatchDataUpdate(BmpResource<OwnershipStatus> data) {
        Log.d(TAG, "[dispatchDataUpdate] " + data);

        // Marks stale data as loading so observers can show the old status with a progress state.
        if (data.status == LOADING && data.data != null) {
            data.data.setLoading(true);
        }
        mResult.setValue(data);

        OwnershipStatus ownership = data.data;
        if (data.status == SUCCESS && ownership != null) {
            if (ownership.hasActiveOrder()) {
                // An unfinished order found in the ownership status goes back to the purchase
                // helper.
                mPurchaseHelper.processActiveOrder(ownership.getOrder());
            }
            if (ownership.hasOwnership()) {
                // Sends the queued success event with its ownership; mPendingEvent is kept, so a
                // later successful load with ownership sends it again.
                if (mPendingEvent instanceof PurchaseSuccessEvent) {
                    mPurchaseSuccessEvent.setValue(((PurchaseSuccessEvent) mPendingEvent).withOwnership(ownership.getOwnership()));
                }
            }

            if (ownership.hasOwnership() && ownership.getOwnership().hasActivePayNowOrder()) {
                // Starts a checker only if none is running, so repeated loads do not restart the
                // five-second wait.
                if (mPayNowOrderChecker == null || !mPayNowOrderChecker.isActive()) {
                    startPayNowOrderChecker(ownership.getOwnership().getPayNowOrder().getId());
                }
            }
        }
    }

    public final void startPayNowOrderChecker(int orderId) {
        // Stops a running checker first so its handler callbacks and observer do not keep running
        // next to the new one.
        if (mPayNowOrderChecker != null && mPayNowOrderChecker.isActive()) {
            mPayNowOrderChecker.stop();
        }
        mPayNowOrderChecker = new PayNowOrderChecker(orderId);
        mPayNowOrderChecker.start();
    }

    public boolean hasActiveOwnershipRequest() {
        return mOwnershipChangeRequest.hasProcessingCall();
    }

    @Override
    public LiveData<BmpResource<OwnershipStatus>> getOwnershipLive() {
        return mResult;
    }

    public LiveData<UnsubscribePackageResponse> getUnsubscribePackageFormEventLive() {
        return unsubscribePackageFormEvent;
    }

    @Override
    public LiveData<OrderCreatedEvent> getOrderCreatedEventLive() {
        return mOrderCreatedEvent.getAsLiveData();
    }

    @Override
    public LiveData<PurchaseSuccessEvent> getPurchaseSuccessEventLive() {
        return mPurchaseSuccessEvent.getAsLiveData();
    }

    @Override
    public LiveData<PurchaseErrorEvent> getPurchaseErrorEventLive() {
        return mPurchaseErrorEvent.getAsLiveData();
    }

    @Override
    @Nullable
    public PurchaseContext getPurchaseContext() {
        return mPurchaseHelper.getPurchaseContext();
    }

    @UiThread
    @Override
    public void setPurchaseContext(PurchaseContext context) {
        // A null price only skips this log line.
        if (context.mPrice != null) {
            Log.d(TAG, "[setPurchaseContext] " + context.mContent.getId() + " -> " + context.mPrice.getOwnershipType());
        }
        // Resets the card order id so the card-success event fires only for an order checked after
        // this context was set.
        newCardOrderId = -1;
        reportPurchaseInit(context.getAnalyticsContext());
        mPurchaseHelper.preparePurchase(context);
    }

    @UiThread
    @Override
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        Log.d(TAG, "[setPaymentMethod] " + paymentMethod);
        mPurchaseHelper.setPaymentMethod(paymentMethod);
    }

    @UiThread
    @Override
    public void startPurchase() {
        // Set before the helper starts, so the first successful order update can emit
        // OrderCreatedEvent.
        mPendingEvent = new OrderCreatedEvent();
        mPurchaseHelper.startPurchase();
    }

    @UiThread
    @Override
    public void confirmContentPurchase(String confirmationCode) {
        Log.d(TAG, "[confirmContentPurchase]");
        mPurchaseHelper.confirmPurchase(confirmationCode);
    }

    /**
     * Resend confirmation code
     */
    @UiThread
    @Override
    public void requestNewConfirmationCode() {
        mPurchaseHelper.requestNewConfirmationCode();
    }

    @UiThread
    @Override
    public void subscriptionPayNow() {
        if (mOwnershipChangeRequest.hasProcessingCall()) {
            return;
        }
        // Without a current ownership there is no content id, and no request is made.
        if (getOwnershipStatus() != null && getOwnershipStatus().hasOwnership()) {
            String contentId = getOwnershipStatus().getOwnership().getContentId();
            Log.d(TAG, "[subscriptionPayNow] " + contentId);

            mOwnershipChangeRequest.launchCall(BmpRestClient.getApi().subscriptionPayNow(contentId), new BaseResultHandler<PayNowOrder>() {
                @Override
                public void onSuccess(Call<PayNowOrder> call, Response<PayNowOrder> response) {
                    PayNowOrder payNowOrder = response.body();
                    // IN_PROGRESS starts polling and FAILED reports an error; every outcome,
                    // including errors and exceptions, ends with fetchData.
                    switch (payNowOrder.getStatus()) {
                        case IN_PROGRESS:
                            startPayNowOrderChecker(payNowOrder.getId());
                            break;
                        case FAILED:
                            mPurchaseErrorEvent.setValue(new PurchaseErrorEvent(payNowOrder));
                            break;
                    }
                    fetchData();
                }

                @Override
                public void onError(Call<PayNowOrder> call, BmpApiError error) {
                    fetchData();
                }

                @Override
                public void onException(Call<PayNowOrder> call, Throwable t) {
                    super.onException(call, t);
                    fetchData();
                }
            });
        }
    }

    @Nullable
    @Override
    public OwnershipStatus getOwnershipStatus() {
        // Null until mResult receives its first value.
        BmpResource<OwnershipStatus> ownership = mResult.getValue();
        return ownership != null ? ownership.data : null;
    }

    @Override
    @UiThread
    public void checkNewCardOrder(int orderId) {
        this.newCardOrderId = orderId;
        // If the helper does not start polling this order, ownership is reloaded instead.
        if (!mPurchaseHelper.startOrderPolling(orderId)) {
            fetchData();
        }
    }

    @NonNull
    public BaseContent getAnalyticsContent() {
        // Throws rather than returning null when setAnalyticsContentLive has not been called.
        if (mAnalyticsContent == null) {
            throw new IllegalStateException("Analytics content wasn't set. You should call setAnalyticsContentLive() first. Ownership content id: " + mOwnershipObjectId.getValue());
        }
        return mAnalyticsContent.getValue();
    }

    /**
     * Set LiveData for observing current analytics content.
     */
    public void setAnalyticsContentLive(LiveData<BaseContent> contentLive) {
        // Detaches the stub from the old source before switching, so the old LiveData is not held
        // active.
        if (mAnalyticsContent != null) {
            mAnalyticsContent.removeObserver(analyticsContentObserverStub);
        }
        mAnalyticsContent = contentLive;
        mAnalyticsContent.observeForever(analyticsContentObserverStub);
    }

    public final void reportPurchaseInit(@NonNull CheckoutAnalyticsContext analyticsContext) {
        analyticsHelper.getValue().reportPurchaseInit(analyticsContext);
    }

    public final void reportPurchaseSuccess(@NonNull Order order) {
        // Reporting needs a purchase context; e.g. after checkNewCardOrder(42), a completed CARD
        // order with id 42 also sends CardPaymentSuccess.
        if (mPurchaseHelper.getPurchaseContext() != null) {
            analyticsHelper.getValue().reportPurchaseSuccess(order, mPurchaseHelper.getPurchaseContext().getAnalyticsContext());
            if (order.getPaymentType() == PaymentType.CARD && order.getId() == newCardOrderId) {
                FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.CardPaymentSuccess);
            }
        }
    }

    public static class PurchaseEvent {
        //base class for purchase results
    }

    public static class OrderCreatedEvent extends PurchaseEvent {
        public Order order;

        /**
         * Changes this instance and returns it, so the pending event object itself is what gets
         * emitted.
         */
        public OrderCreatedEvent withOrder(Order order) {
            this.order = order;
            return this;
        }
    }

    public static class PurchaseSuccessEvent extends PurchaseEvent {
        public Order order;
        public Ownership ownership;

        public PurchaseSuccessEvent(Order order) {
            this.order = order;
        }

        public PurchaseSuccessEvent withOwnership(Ownership ownership) {
            this.ownership = ownership;
            return this;
        }
    }

    /**
     * Exactly one of failedOrder and error is set by the one-argument constructors; the other
     * stays null.
     */
    public static class PurchaseErrorEvent extends PurchaseEvent {
        public final AbsOrder failedOrder;
        public final BmpApiError error;

        public PurchaseErrorEvent(AbsOrder order) {
            this(order, null);
        }

        public PurchaseErrorEvent(BmpApiError error) {
            this(null, error);
        }

        public PurchaseErrorEvent(AbsOrder order, BmpApiError error) {
            this.failedOrder = order;
            this.error = error;
        }
    }

    /**
     * Polling loop: start observes the source and schedules a fetch; after five seconds the task
     * sets payNowOrderId, the switchMap loads that order's status, and onChanged either schedules
     * again or stops.
     */
    public class PayNowOrderChecker implements Observer<PayNowOrder> {

        public final MutableLiveData<Integer> payNowOrderId = new MutableLiveData<>();
        public final LiveData<PayNowOrder> payNowOrderSource;
        /**
         * Created with no looper argument, so it posts to the looper of the thread that builds the
         * checker.
         */
        public final Handler payNowOrderFetchHandler = new Handler();
        public final Runnable payNowOrderFetchTask = () -> payNowOrderId.setValue(this.pendingOrderId);
        public int pendingOrderId;

        private PayNowOrderChecker(int orderId) {
            pendingOrderId = orderId;
            payNowOrderSource = Transformations.switchMap(payNowOrderId, id -> BmpRepository.getInstance().getPayNowOrderStatus(id));
        }

        public void start() {
            payNowOrderSource.observeForever(this);

            scheduleNextFetch(pendingOrderId);
        }

        public boolean isActive() {
            // True only while this checker observes the source; stop removes it, so the checker
            // then counts as inactive.
            return payNowOrderSource.hasActiveObservers();
        }

        public void stop() {
            payNowOrderFetchHandler.removeCallbacksAndMessages(null);
            payNowOrderSource.removeObserver(this);
        }

        public void scheduleNextFetch(int orderId) {
            pendingOrderId = orderId;
            // Removes any queued task first, so at most one fetch is waiting.
            payNowOrderFetchHandler.removeCallbacksAndMessages(null);
            payNowOrderFetchHandler.postDelayed(payNowOrderFetchTask, 5 * 1000);
        }

        @Override
        public void onChanged(PayNowOrder payNowOrder) {
            // A null value neither stops the checker nor schedules another fetch.
            if (payNowOrder != null) {
                switch (payNowOrder.getStatus()) {
                    case COMPLETED:
                        stop();
                        fetchData();
                        break;
                    case IN_PROGRESS:
                        scheduleNextFetch(payNowOrder.getId());
                        break;
                    case FAILED:
                        mPurchaseErrorEvent.setValue(new PurchaseErrorEvent(payNowOrder));
                        stop();
                        fetchData();
                        break;
                    // Any status other than IN_PROGRESS ends polling and reloads ownership.
                    default:
                        stop();
                        fetchData();
                }
            }
        }
    }

    public IPurchaseManager getPurchaseManager() {
        return this;
    }
}
