/*
 * Management variant of the payment-method list: it fetches every method with the unfiltered
 * getPaymentMethods request, draws phones and cards with the non-swipe item layout, and never
 * offers a new-card row. Deletes go through the base class, with this fragment as the presenters'
 * delete listener.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListManagementBinding;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;

import retrofit2.Call;

public class PaymentMethodsManagementListFragment extends PaymentMethodsListFragment<FragmentPaymentMethodsListManagementBinding> {

	public static PaymentMethodsManagementListFragment newInstance() {
		return new PaymentMethodsManagementListFragment();
	}

	@Override public Call buildMethodsFetchRequest() {
		return BmpRestClient.getApi().getPaymentMethods();
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered after super.onCreate, next to the base presenters for titles and separators;
		// passing this routes delete taps to onDeleteMethod.
		addContentPresenter(MsisdnPaymentMethod.class, new MsisdnPresenter(this));
		addContentPresenter(CardPaymentMethod.class, new CardPresenter(this));
	}

	/**
	 * Always false, so a response without cards shows no card section and no new-card row.
	 */
	@Override public boolean canAddCard(PaymentMethodsInfo newPaymentMethodsInfo) {
		return false;
	}

	@Override public int getLayoutId() {
		return R.layout.fragment_payment_methods_list_management;
	}

	public static class MsisdnPresenter extends BaseMsisdnPresenter {

		public MsisdnPresenter(OnMethodDeleteListener deleteListener) {
			super(deleteListener);
		}

		@Override public int getLayoutId() {
			return R.layout.list_item_payment_method_no_swipe;
		}

	}

	public static class CardPresenter extends BaseCardPresenter {

		public CardPresenter(OnMethodDeleteListener deleteListener) {
			super(deleteListener);
		}

		@Override public int getLayoutId() {
			return R.layout.list_item_payment_method_no_swipe;
		}

	}

}
