/*
 * Builds a single-column list of the user's payment methods from a server response and handles
 * deleting them. The data loader turns a PaymentMethodsInfo body into a flat list of section
 * titles (plain Strings), phone methods, cards and separator markers, and each item is drawn by
 * the presenter registered for its class. Subclasses supply the fetch request, decide whether a
 * new-card row may appear and register presenters for the method types. A delete goes from
 * onDeleteMethod, through an optional confirmation popup, to deleteMethod, which shows a progress
 * overlay through mDeleteRequest while the call runs and reloads the list on success.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.model.data_manager.InsertContentLoader;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.EmptyResponse;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.model.entity.dialogs.PopupAction;
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethodsInfo;
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.ui.GridContentFragment;
import com.galvarix.megafon.tv.ui.presenter.SimplePresenter;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public abstract class PaymentMethodsListFragment<T extends ViewDataBinding> extends GridContentFragment<T> implements PaymentMethodPresenter.OnMethodDeleteListener {

	/**
	 * Cleared and refilled on each load whose body is a PaymentMethodsInfo, in list order: the
	 * primary phone method first, then the extras; cards are never added.
	 */
	public final List<MsisdnPaymentMethod> mExistingMsisdnMethods = new ArrayList<>();

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setColumnCnt(1);

		// Content items of different classes share one list, so each class gets its own presenter;
		// a String item is always drawn as a section title.
		addContentPresenter(String.class, new SimplePresenter<>(R.layout.list_item_payment_method_section_header));
		addContentPresenter(SectionSeparator.class, new SimplePresenter<>(R.layout.list_separator_payment_methods_section));
		addContentPresenter(InnerSeparator.class, new SimplePresenter<>(R.layout.list_separator_payment_methods_inner));

		setDataSource(new InsertContentLoader() {
			@Override public Call buildContentFetchRequest(LoadParams params) {
				return PaymentMethodsListFragment.this.buildMethodsFetchRequest();
			}

			// Returns an empty list when the body is not a PaymentMethodsInfo, including a null
			// body, and then the hook and mExistingMsisdnMethods are left untouched.
			@Override public List processResponse(Response response) {
				List content = new ArrayList();
				if (response.body() instanceof PaymentMethodsInfo) {
					PaymentMethodsInfo paymentMethodsInfo = (PaymentMethodsInfo)response.body();

					// The hook runs before the list is built, so subclasses can store the info and
					// update their own views first.
					onPaymentMethodsInfoLoaded(paymentMethodsInfo);

					// Without this clear, every reload would append the same phone methods again.
					mExistingMsisdnMethods.clear();

					if (paymentMethodsInfo.getPrimaryMsisdnPaymentMethod() != null) {
						content.add(getString(R.string.payment_method_title_phone));
						content.add(paymentMethodsInfo.getPrimaryMsisdnPaymentMethod());
						content.add(new SectionSeparator());
						mExistingMsisdnMethods.add(paymentMethodsInfo.getPrimaryMsisdnPaymentMethod());
					}

					// Any non-null extras list adds the title and a closing separator, so an empty
					// list yields a title directly followed by a separator.
					if (paymentMethodsInfo.getExtraMsisdnPaymentMethods() != null) {
						content.add(getString(R.string.payment_method_title_phone_additional));

						for (int i = 0, n = paymentMethodsInfo.getExtraMsisdnPaymentMethods().size(); i < n; ++i) {
							// Inner separators go only between items: three extras give item,
							// separator, item, separator, item, then one section separator.
							if (i > 0) {
								content.add(new InnerSeparator());
							}
							MsisdnPaymentMethod method = paymentMethodsInfo.getExtraMsisdnPaymentMethods().get(i);
							content.add(method);
							mExistingMsisdnMethods.add(method);
						}

						content.add(new SectionSeparator());
					}

					// The card section needs at least one card; with none, a bare NewCardItem row
					// with no title or separator appears instead, and only if canAddCard allows
					// it.
					if (paymentMethodsInfo.getCardPaymentMethods() != null && !paymentMethodsInfo.getCardPaymentMethods().isEmpty()) {
						content.add(getString(R.string.payment_method_title_card));

						for (int i = 0, n = paymentMethodsInfo.getCardPaymentMethods().size(); i < n; ++i) {
							if (i > 0) {
								content.add(new InnerSeparator());
							}
							content.add(paymentMethodsInfo.getCardPaymentMethods().get(i));
						}

						content.add(new SectionSeparator());
					} else if (canAddCard(paymentMethodsInfo)) {
						content.add(new NewCardItem());
					}
				}

				return content;
			}
		});
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		View deleteProgress = view.findViewById(R.id.deleteProgress);
		if (deleteProgress != null) {
			// Consuming every touch keeps taps from reaching the list under the overlay while a
			// delete runs.
			deleteProgress.setOnTouchListener((v, event) -> true);
		}
		setShowDeleteProgress(false);
	}

	@Override public void onStop() {
		super.onStop();

		// A pending delete is cancelled when the fragment stops, so its result never reloads a
		// stopped screen.
		if (mDeleteRequest.hasProcessingCall()) {
			mDeleteRequest.cancelCall();
		}
	}

	/**
	 * Shows the overlay when a call starts and hides it when the call finishes, whatever the
	 * outcome.
	 */
	public final RequestCoordinator mDeleteRequest = new RequestCoordinator() {

		@Override public void onCallStarted() {
			super.onCallStarted();

			setShowDeleteProgress(true);
		}

		@Override public void onCallFinished() {
			super.onCallFinished();

			setShowDeleteProgress(false);
		}

	};

	public abstract Call buildMethodsFetchRequest();

	public void onPaymentMethodsInfoLoaded(PaymentMethodsInfo newPaymentMethodsInfo) { }

	public abstract boolean canAddCard(PaymentMethodsInfo newPaymentMethodsInfo);

	/**
	 * Reports the intent first, then deletes at once if the method has no delete popup; otherwise
	 * the delete runs only when the user confirms the popup.
	 */
	@Override public void onDeleteMethod(final PaymentMethod method) {
		FusedAnalyticsHelper.reportPaymentMethodDeleteIntent(method);

		final Popup newCardConfirmationPopup = method.getPopupForAction(PopupAction.delete);
		if (newCardConfirmationPopup == null) {
			deleteMethod(method);
		} else {
			getDialogManager().showDialog(DialogFactory.makePopupDialog(getContext(), newCardConfirmationPopup, () -> deleteMethod(method)), "delete_confirmation");
		}
	}

	/**
	 * The endpoint is chosen by concrete type, a phone by its msisdn and a card by its link id;
	 * any other type builds no request and sends no analytics. Success reloads the whole list, so
	 * the removed method vanishes only after the new response arrives.
	 */
	public final void deleteMethod(PaymentMethod method) {
		Call request = null;
		if (method instanceof MsisdnPaymentMethod) {
			request = BmpRestClient.getApi().deletePaymentMsisdn(((MsisdnPaymentMethod)method).getMsisdn());
		} else if (method instanceof CardPaymentMethod) {
			request = BmpRestClient.getApi().deletePaymentCard(((CardPaymentMethod)method).getLinkId());
		}

		if (request != null) {
			FusedAnalyticsHelper.reportPaymentMethodDeleteAction(method);

			mDeleteRequest.launchCall(request, new BaseResultHandler<EmptyResponse>() {

				@Override public void onSuccess(Call<EmptyResponse> call, Response<EmptyResponse> response) {
					reloadContent();
				}

			});
		}
	}

	public final void setShowDeleteProgress(boolean show) {
		// Touches the view only while the fragment is added.
		if (isAdded()) {
			requireView().findViewById(R.id.deleteProgress).setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Shared phone presenter: the formatted number is the name, the icon depends on the payment
	 * type, and deleting and enabling depend on the user profile.
	 */
	public static abstract class BaseMsisdnPresenter extends PaymentMethodPresenter<MsisdnPaymentMethod> {

		public BaseMsisdnPresenter(OnMethodDeleteListener deleteListener) {
			super(deleteListener);
		}

		@Override public CharSequence getMethodName(MsisdnPaymentMethod method) {
			return MsisdnFormatter.format(method.getMsisdn());
		}

		@Override public int getMethodIcon(MsisdnPaymentMethod method) {
			return method.getPaymentType() == PaymentType.MEGAFON
					? R.drawable.ico_mf_logo
					: R.drawable.ico_sim_violet;
		}

		@Override public boolean canDeleteMethod(MsisdnPaymentMethod method) {
			// The number equal to the household's own msisdn can never be deleted.
			return !method.getMsisdn().equals(UserProfileManager.get().getHousehold().getMsisdn());
		}

		@Override public boolean isMethodEnabled(MsisdnPaymentMethod method) {
			// A number the profile marks as blocked is shown disabled.
			return !UserProfileManager.get().isBlockedPaymentNumber(method.getMsisdn());
		}

	}

	public static abstract class BaseCardPresenter extends PaymentMethodPresenter<CardPaymentMethod> {

		/**
		 * Keys are matched case-insensitively by getCardTypeIcon, not by a direct map lookup.
		 */
		public static Map<String, Integer> sCardTypeIcons = new HashMap<>();

		static {
			sCardTypeIcons.put("Visa", R.drawable.ico_visa_24);
			sCardTypeIcons.put("MasterCard", R.drawable.ico_mastercard_24);
			sCardTypeIcons.put("Maestro", R.drawable.ico_maestro_24);
			sCardTypeIcons.put("Мир", R.drawable.ico_mir_24);
		}

		public BaseCardPresenter(OnMethodDeleteListener deleteListener) {
			super(deleteListener);
		}

		@Override public CharSequence getMethodName(CardPaymentMethod method) {
			// A null type becomes an empty string, so the name starts with a space; type "Visa"
			// and pan "1234" give "Visa 1234".
			return String.format("%s %s", method.getType() != null ? method.getType() : "", method.getPan());
		}

		@Override public int getMethodIcon(CardPaymentMethod method) {
			// An expired card shows the warning icon whatever its brand.
			return method.isExpired() ? R.drawable.ico_dl_warning : getCardTypeIcon(method.getType());
		}

		/**
		 * Scans every key with equalsIgnoreCase, so "VISA" matches "Visa"; a null or unknown type
		 * matches nothing and gets the default icon.
		 */
		public final int getCardTypeIcon(String cardType) {
			for (String key : sCardTypeIcons.keySet()) {
				if (key.equalsIgnoreCase(cardType)) {
					return sCardTypeIcons.get(key);
				}
			}

			return R.drawable.ico_scan_2_purple;
		}

		@Override public boolean canDeleteMethod(CardPaymentMethod method) {
			return true;
		}

		@Override public boolean isMethodEnabled(CardPaymentMethod method) {
			return true;
		}

	}

	/**
	 * Data-less marker whose class selects the section-separator layout; the private constructor
	 * limits creation to the enclosing class.
	 */
	public static class SectionSeparator {

		private SectionSeparator() { }

	}

	/**
	 * Marker between two items of the same section, drawn with the inner-separator layout.
	 */
	public static class InnerSeparator {

		private InnerSeparator() { }

	}

	/**
	 * Placeholder row for adding a card; the base class registers no presenter for it, so a
	 * subclass that can return true from canAddCard must register one.
	 */
	public static class NewCardItem { }

}
