/*
 * Selection variant of the payment-method list, used to choose how to pay for one content item.
 * The fetch request is built from the ownership view model for the content id stored in the
 * arguments. Each load stores the info and shows or hides the floating add-phone and add-card
 * buttons. Taps on methods, on those buttons and on the new-card row are forwarded to an
 * OnMethodSelectedListener set from outside, and nothing is forwarded while that listener or the
 * loaded info is null.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListSelectionBinding;
import com.galvarix.megafon.tv.databinding.ListItemPaymentMethodNewCardBinding;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.NewPaymentMethodsInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.ui.presenter.Presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import timber.log.Timber;

public class PaymentMethodsSelectionListFragment extends PaymentMethodsListFragment<FragmentPaymentMethodsListSelectionBinding>
		implements PaymentMethodPresenter.OnMethodSelectedListener {

	/**
	 * The id is stored under "content_id" and read back each time buildMethodsFetchRequest runs.
	 */
	public static PaymentMethodsSelectionListFragment newInstance(String contentId) {
		PaymentMethodsSelectionListFragment result = new PaymentMethodsSelectionListFragment();

		result.requireArgumentsNonNull().putString("content_id", contentId);

		return result;
	}

	public interface OnMethodSelectedListener {

		void onAddNewMsisdn(List<MsisdnPaymentMethod> existingMsisdnPaymentMethods,
		                    NewPaymentMethodsInfo newPaymentMethodsInfo);

		void onAddNewCard(Popup cardsSyncPopup, Popup newCardConfirmationPopup);

		/***
		 * the user wants to purchase content with the selected {@param paymentMethod}
		 */
		void onMethodSelected(PaymentMethod paymentMethod);

	}

	/**
	 * Reassigned on every fetch-request build.
	 */
	public OwnershipVm ownershipVm;

	public OnMethodSelectedListener mMethodSelectedListener;

	/**
	 * Null until the first successful load; addCard and onAddMsisdnClick do nothing until then.
	 */
	public PaymentMethodsInfo mPaymentMethodsInfo;

	public void setMethodSelectedListener(OnMethodSelectedListener methodSelectedListener) {
		mMethodSelectedListener = methodSelectedListener;
	}

	@Override public Call buildMethodsFetchRequest() {
		// The view model comes from providers scoped to the host activity, so getActivity must be
		// non-null here.
		ownershipVm = OwnershipVmFactory.getForContent(requireArgumentsNonNull().getString("content_id"), ViewModelProviders.of(getActivity()));
		PurchaseContext purchaseContext = ownershipVm.getPurchaseContext();
		// A request is built only for a valid purchase context: ownership_type is always sent, and
		// personal_offer_id only for a personal-offer purchase. Otherwise the method returns null.
		if (purchaseContext != null && purchaseContext.isValid()) {
			Map<String, String> map = new HashMap<>();
			map.put("ownership_type", purchaseContext.mPrice.getOwnershipType().getApiValue());
			if (purchaseContext.isPersonalOfferPurchase()) {
				map.put("personal_offer_id", purchaseContext.personalOfferId);
			}
			return BmpRestClient.getApi().getPaymentMethods(purchaseContext.mContent.getId(), map);
		}
		return null;
	}

	@Override public void onPaymentMethodsInfoLoaded(PaymentMethodsInfo newPaymentMethodsInfo) {
		super.onPaymentMethodsInfoLoaded(newPaymentMethodsInfo);

		mPaymentMethodsInfo = newPaymentMethodsInfo;

		// The menu shows when either option is allowed; for example, with cards disallowed and
		// phones allowed, the card button is gone while the phone button and the menu stay
		// visible.
		boolean canAddCard = canAddCard(newPaymentMethodsInfo);
		boolean canAddMsisdn = canAddMsisdn(newPaymentMethodsInfo);

		getBinding().addMsisdn.setVisibility(canAddMsisdn ? View.VISIBLE : View.GONE);
		getBinding().addCard.setVisibility(canAddCard ? View.VISIBLE : View.GONE);
		getBinding().addPaymentMethodMenu.setVisibility(canAddCard || canAddMsisdn ? View.VISIBLE : View.GONE);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentPresenter(MsisdnPaymentMethod.class, new MsisdnPresenter(this, this));
		addContentPresenter(CardPaymentMethod.class, new CardPresenter(this, this));
		// A tap on the new-card row calls addCard directly and sends no TapAddNewCard event,
		// unlike the menu button.
		addContentPresenter(NewCardItem.class, new NewCardItemPresenter(v -> addCard()));
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getBinding().addMsisdn.setOnClickListener(v -> onAddMsisdnClick());
		getBinding().addCard.setOnClickListener(v -> onAddCardClick());
		// The shadow layer swallows touches while the menu is expanded; the menu listener below
		// shows and hides it.
		getBinding().shadowLayer.setOnTouchListener((v, event) -> true);
		getBinding().addPaymentMethodMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override public void onMenuExpanded() {
				getBinding().shadowLayer.setVisibility(View.VISIBLE);
			}

			@Override public void onMenuCollapsed() {
				getBinding().shadowLayer.setVisibility(View.GONE);
			}
		});

		// Stays hidden until the first load decides which options exist.
		getBinding().addPaymentMethodMenu.setVisibility(View.GONE);
	}

	public void onAddMsisdnClick() {
		Timber.d("[onAddMsisdnClick]");
		// Collapsing first also hides the shadow layer through the menu listener.
		getBinding().addPaymentMethodMenu.collapse();

		if (mMethodSelectedListener != null && mPaymentMethodsInfo != null) {
			// Passes the base field itself, the list that each load clears and refills.
			mMethodSelectedListener.onAddNewMsisdn(mExistingMsisdnMethods, mPaymentMethodsInfo.getNewPaymentMethodsInfo());
		}
	}

	public void onAddCardClick() {
		Timber.d("[onAddCardClick]");
		FusedAnalyticsHelper.sendNewCardEvent(FusedAnalyticsHelper.Action.TapAddNewCard);
		getBinding().addPaymentMethodMenu.collapse();
		addCard();
	}

	public final void addCard() {
		if (mMethodSelectedListener != null && mPaymentMethodsInfo != null) {
			Popup syncPopup = mPaymentMethodsInfo.getCardsSyncPopup();
			// Both popups come from the last loaded info and are handed on as-is for the listener
			// to use.
			Popup newCardConfirmationPopup = mPaymentMethodsInfo.getNewMethodConfirmationPopup(PaymentType.CARD);

			mMethodSelectedListener.onAddNewCard(syncPopup, newCardConfirmationPopup);
		}
	}

	/**
	 * Called by the method presenters; does nothing when no listener is set.
	 */
	@Override public void onMethodSelected(PaymentMethod method) {
		if (mMethodSelectedListener != null) {
			mMethodSelectedListener.onMethodSelected(method);
		}
	}

	@Override public boolean canAddCard(PaymentMethodsInfo newPaymentMethodsInfo) {
		// Needs server permission and the isGooglePlay feature off; this also decides whether the
		// base list adds a NewCardItem row when there are no cards.
		return newPaymentMethodsInfo.canAddCard() && !AppInstance.getFeatures().isGooglePlay();
	}

	public boolean canAddMsisdn(PaymentMethodsInfo newPaymentMethodInfo) {
		return newPaymentMethodInfo.canAddMsisdn();
	}

	@Override public int getLayoutId() {
		return R.layout.fragment_payment_methods_list_selection;
	}

	/**
	 * Uses the swipe layout and, unlike the management variant, registers a selection listener so
	 * taps on a phone reach onMethodSelected.
	 */
	public static class MsisdnPresenter extends BaseMsisdnPresenter {

		public MsisdnPresenter(OnMethodDeleteListener deleteListener, OnMethodSelectedListener methodSelectedListener) {
			super(deleteListener);

			setOnMethodSelectedListener(methodSelectedListener);
		}

		@Override public int getLayoutId() {
			return R.layout.list_item_payment_method_swipe;
		}

	}

	/**
	 * Like the phone presenter, forwards card taps to onMethodSelected and uses the swipe layout.
	 */
	public static class CardPresenter extends BaseCardPresenter {

		public CardPresenter(OnMethodDeleteListener deleteListener, OnMethodSelectedListener methodSelectedListener) {
			super(deleteListener);

			setOnMethodSelectedListener(methodSelectedListener);
		}

		@Override public int getLayoutId() {
			return R.layout.list_item_payment_method_swipe;
		}

	}

	/**
	 * Draws the NewCardItem row; the click listener is attached once per view holder, so there is
	 * nothing to bind per item.
	 */
	public static class NewCardItemPresenter extends Presenter<NewCardItem> {

		public final View.OnClickListener mButtonClickListener;

		public NewCardItemPresenter(View.OnClickListener buttonClickListener) {
			mButtonClickListener = buttonClickListener;
		}

		@Override public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
			return new ViewHolder(parent, mButtonClickListener);
		}

		@Override public void onBindViewHolder(Presenter.ViewHolder viewHolder, NewCardItem item) {}

		public static class ViewHolder extends BindingViewHolder<ListItemPaymentMethodNewCardBinding> {

			public ViewHolder(ViewGroup parent, View.OnClickListener buttonClickListener) {
				super(parent, R.layout.list_item_payment_method_new_card);

				// btnAddCard visibility may be changed dependent on build
				ViewKt.visible(binding.btnAddCard, !AppInstance.getFeatures().isGooglePlay());
				binding.btnAddCard.setOnClickListener(buttonClickListener);
			}

		}

	}

}
