/*
 * Resolves a data binding object for an inflated layout in two steps. A static table turns the
 * layout resource id into an internal id from 1 to 333, then the view's tag, a folder-qualified
 * string, picks the concrete binding class among that layout's variants. The single-view entry
 * point sends each id to one of seven dispatch methods holding up to fifty ids apiece, and the
 * view-array entry point covers the bindings built from several root views. Unknown layout ids
 * yield null, a null tag raises a RuntimeException and an unmatched tag an
 * IllegalArgumentException. Reflection helpers map tags back to layout ids and variable ids to
 * names.
 */
package com.galvarix.megafon.tv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.databinding.ActivityCheckoutBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityInternalSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityInternalSettingsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ActivityPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivitySplashBindingImpl;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DebugOptionsMc2OnlyChecksBindingImpl;
import com.galvarix.megafon.tv.databinding.DecorViewTileSelectedBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthConfirmationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthEmailInputBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthLoginInputBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogBundleNotificationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogContentFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogFavoritesPopoverBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogFavoritesPopoverBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogMobileIdAuthBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogMobileIdCheckBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogMovieOfflineQualityChooserBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogOptionsStatusBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogOptionsStatusBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogPagingContentBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileDeclineEmailSubscriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileEmailSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyDisabledBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyEnabledBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogPurchaseOptionsBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogRateApplicationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogRateApplicationBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogReceiptContactBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogTvFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogUniversalNotificationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogUnsubscribeFormBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogWebViewBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementCommonToolbarBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementListSectionHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMixedPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDataItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDetailsMetaDataBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDetailsMetaDataBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileExternalSubBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromoItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementSeriesDetailsMetaDataBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementSeriesDetailsMetaDataBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBindingImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewTvBindingImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewTvBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentAddCardBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentAddCardBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentErrorBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentSuccessBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentBackgroundPlaybackSettingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentCheckoutBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContainerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsChannelBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsChannelBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageMixedEstBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageMixedEstBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordLoginBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordRegistrationBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordResetBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordSetBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoriteBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoritesDetailedTypeBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoritesManagementBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentGridContentDefaultBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentHistoryDetailedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvChannelsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentLinkSmartTvBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentMainBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentManageNotificationsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentManageSubscriptionsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentMetaInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentNewCardFormBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentNewPhoneNumberBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentAllListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingCustomBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingDefaultBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingDefaultBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingTariffBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingV2BindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingV2BindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPagingContentIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlConfigBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPcLockBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPcLockBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPayConfirmMegafonBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListManagementBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListSelectionBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPersonalOfferBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingLandImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingSw600dpPortImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileAddSmartTvCompletedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileAddSmartTvCompletedBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileLoadingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfilePaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfilePromoDisclaimerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeCorporateBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeMegafonNoBundleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeNonMegafonBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeSmlBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeTariffErrorBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeYotaBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPromocodeInputBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPromocodeInputBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPurchasedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPurchasedDetailedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentQuestionaryDialogBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSearchPreviewBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSearchResultsPreviewBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionHistoryContentBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionKidsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionMoviesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionNewAndBestBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionPackagesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionProfileBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionSearchBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionWatchingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSeriesOfflineConfigBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSportEventBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSportMainBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentStoriesPagerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentUpcomingProgramsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentVerticalCollectionDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentWebViewBindingImpl;
import com.galvarix.megafon.tv.databinding.IndeterminateProgressPopupBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemCheckoutPackageTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemDialogOfferGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemFilterParamInlineListBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemHorizontalDividerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemListFilterSortingBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemListFilterValueLightBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAutopayAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionDividerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPaymentTypeLabelBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPlayerChannelAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPlayerSettingsAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPlayerVoteBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileManageSubscriptionsAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileStubBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileTrailerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPurchaseOptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSchedulePageBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchEmptyHeaderAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchEmptyMenuBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchShowAllSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSportEventDescriptionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSportEventMetaLabelAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemStoriesTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemStoriesTilePreloadStubBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvBooleanFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvFilterButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvFilterViewModeBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvScreenChannelHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingSw600dpH640dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainTabsBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainTabsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ListItemPaymentMethodNewCardBindingImpl;
import com.galvarix.megafon.tv.databinding.NotificationItemDialogOfferGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.RangeSeekBarBindingImpl;
import com.galvarix.megafon.tv.databinding.SeriesSeasonSelectorItemBindingImpl;
import com.galvarix.megafon.tv.databinding.TileOfflineEpisodeConfigSmallBindingImpl;
import com.galvarix.megafon.tv.databinding.TileOfflineProgressBindingImpl;
import com.galvarix.megafon.tv.databinding.TileSelectAllEpisodesBindingImpl;
import com.galvarix.megafon.tv.databinding.TileSeriesDetailsEpisodeBindingImpl;
import com.galvarix.megafon.tv.databinding.TileTvBindingImpl;
import com.galvarix.megafon.tv.databinding.TileTvBindingSw600dpV21Impl;
import com.galvarix.megafon.tv.databinding.TvSchedulePreviewListItemBindingImpl;
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.TvUpcomingProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.TvUpcomingProgramBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewBundleFeaturesNotificationPageBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPriceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCollectionHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewContentDetailsPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewFilterViewmodeSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewGeneralCrossSaleBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewGeneralCrossSaleBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewInfoDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemAwardBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemBannerPosterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionLoaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCrossaleBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCrossaleBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFavoriteBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFilterResetBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFullInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemGenreFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemLoaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemLoadingTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemMetaBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemMovieOfflineQualityBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemNotificationOptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOfflineSeasonHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingFeatureBindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingFeatureBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingTariffPromotionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPackageDividerDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPaymentMethodBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPersonalOfferPosterDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPosterDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreloadCollectionNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewSearchBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewSearchTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPromoPersonalOfferNewAndBestBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPromoPersonalOfferNewAndBestBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupDelegateBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkTvBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileLinkAutoFilteredCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMoviePurchaseBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageMixedestBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramOldBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileTvLiveBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalChannelTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalCollectionGroupTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEventTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalLoadingTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineConfigEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalPackageTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalPreloadTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalProgramTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalVodTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemWayOutPromoBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemWayOutPromoBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewMoviePosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNestedChoiceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNewBannerSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypesListBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferAccessControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOffersSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerChannelSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerChromecastControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerContentDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerLockScreenBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressControlBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressbarBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSeriesSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingLandImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSubtitlesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSwipeHintBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVolumeBrightnessControlBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBadgeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPosterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPosterBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewProfileNotificationGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProfileToggleButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgramDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgressButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPeriodStepsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferLargeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferSmallBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewStatusBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStickerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesBannerMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesBannerMainContentBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTabBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTrailerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTvScheduleProgramItemBindingImpl;
import com.galvarix.megafon.tv.databinding.WidgetCheckboxDebugSettingBindingImpl;
import com.galvarix.megafon.tv.databinding.AuthInputLayoutBindingImpl;
import com.galvarix.megafon.tv.databinding.ButtonTimerLayoutBindingImpl;
import com.galvarix.megafon.tv.databinding.CodeInputViewBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPurchaseBindingImpl;
import com.galvarix.megafon.tv.databinding.SettingsHistoryItemBindingImpl;
import com.galvarix.megafon.tv.databinding.TvScheduleHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemAvailableFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFilterSortBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTvTileBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Data binder mapper of the app. It holds the shared lookup table that maps each layout resource
 * id to its internal binding id, filled once in a static block.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the internal ids that the dispatch switches use as
   * case labels. The constructor argument is only a starting capacity: the static block stores 333
   * entries, and SparseIntArray grows its storage as needed. Within this class the table is
   * written only in the static initializer and only read afterwards, so every lookup sees the same
   * fixed mapping once the class is initialized.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(324);

  static {
    // The first run of puts assigns 1 to 324 in alphabetical order of layout name. Only the stored
    // value matters for dispatch, not the position of the put. The value decides the dispatch
    // method through (id - 1) / 50, so activity_checkout with id 1 lands in group 0. Each number
    // here must equal the case label that builds its binding, or the switch finds no case and
    // returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.activity_checkout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.activity_index, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.activity_internal_settings, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.activity_player, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.activity_splash, 5);
    // Id 6 is one of the layouts whose binding class is constructed from a View array. The same
    // value appears in internalGetViewDataBinding0 and in the switch of the array-based
    // getDataBinder, so renumbering it means editing both switches to keep them in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.content_filters_show_button, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.debug_options_mc2_only_checks, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.decor_view_tile_selected, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_auth_confirmation, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_auth_email_input, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_auth_login_input, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_bundle_notification, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_content_filter, 13);
    // This layout has a layout-sw600dp variant but still has a single table entry, because
    // R.layout holds one id per layout name whatever folder the file sits in. The variant is told
    // apart later from the folder prefix of the view tag, not from this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_favorites_popover, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_mobile_id_auth, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_mobile_id_check, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_movie_offline_quality_chooser, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_options_status, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_package_content_list, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_paging_content, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_profile_decline_email_subscription, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_profile_email_settings, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_profile_tariff_change_telephony_disabled, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_profile_tariff_change_telephony_enabled, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_purchase_options_bottom_sheet, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_rate_application, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_receipt_contact_bottom_sheet, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_schedule, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_tv_filter, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_universal_notification, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_unsubscribe_form, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.dialog_web_view_bottom_sheet, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_common_toolbar, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_list_section_header, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_mixed_package_content_list, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_movie_data_item, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_movie_description, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_movie_details_meta_data, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_blocked_content, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_external_sub, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_promo_item, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_promo_section, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_profile_tariff_upgrade_link, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.element_series_details_meta_data, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.empty_view_favorites_tv_live, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.empty_view_tv, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_add_card, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_auto_payment, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_auto_payment_add_card, 50);
    // Id 51 opens the second group: (51 - 1) / 50 = 1, so getDataBinder forwards it to
    // internalGetViewDataBinding1. Id 50, one row above, gives 49 / 50 = 0 and stays with
    // internalGetViewDataBinding0. Changing a number across such a boundary moves the case to a
    // different method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_auto_payment_error, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_auto_payment_methods, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_auto_payment_success, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_background_playback_setting, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_checkout, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_container, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_channel, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_movie, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_package, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_package_mixed_est, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_program, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_content_details_series, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_dialog_auth_password_login, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_dialog_auth_password_registration, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_dialog_auth_password_reset, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_dialog_auth_password_set, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_favorite, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_favorites_detailed_type, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_favorites_management, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_grid_content_default, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_history_detailed, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_index_tv, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_index_tv_channels, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_index_tv_schedule, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_link_smart_tv, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_main, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_manage_notifications, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_manage_subscriptions, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_meta_info, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_new_card_form, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_new_phone_number, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_offline, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_offline_content_all_list, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_offline_content_list, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_onboarding_custom, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_onboarding_default, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_onboarding_tariff, 87);
    // This layout's extra variant lives in a layout-h640dp folder, a minimum available height
    // qualifier, rather than layout-sw600dp. The table entry does not change with the variant;
    // case 88 chooses between the plain class and the H640dp class by reading the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_onboarding_v2, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_package_content_list, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_package_content_list_index, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_paging_content_index, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_parental_control_config, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_parental_control_description, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_parental_control_lock_status, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_password_confirmation_pc_lock, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_pay_confirm_megafon, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_payment_methods, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_payment_methods_list_management, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_payment_methods_list_selection, 99);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_personal_offer, 100);
    // Id 101 starts the third group: (101 - 1) / 50 = 2, so ids 101 to 150 go to
    // internalGetViewDataBinding2, while 100 gives 99 / 50 = 1 and ends the previous group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_player, 101);
    // A single internal id stands for four folders of this layout: default, layout-land,
    // layout-sw600dp and layout-sw600dp-port. Case 102 tries all four tag strings and builds a
    // different class for each one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_player_overlay, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_add_smart_tv_completed, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_loading, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_payment_methods, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_promo_disclaimer, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_tariff_upgrade_list, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_tariff_upgrade_slider, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_corporate, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_megafon_no_bundle, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_non_megafon, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_sml, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_tariff_error, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_profile_type_yota, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_promocode_input, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_purchased, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_purchased_detailed, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_questionary_dialog, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_search_preview, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_search_results_preview, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_history_content, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_kids, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_movies, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_new_and_best, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_packages, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_profile, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_search, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_series, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_section_watching, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_series_offline_config, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_sport_event, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_sport_main, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_stories_pager, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_tv_schedule, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_tv_schedule_details, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_upcoming_programs, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_vertical_collection_details, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_web_view, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.indeterminate_progress_popup, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_checkout_package_tile, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_dialog_offer_group, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_filter_param_inline_list, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_horizontal_divider_adapter, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_list_filter_sorting, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_list_filter_value_light, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_manage_subscription_adapter, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_manage_subscription_autopay_adapter, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_manage_subscription_divider_adapter, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_payment_type_label, 149);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_player_channel_adapter, 150);
    // Id 151 starts the fourth group: (151 - 1) / 50 = 3, so ids 151 to 200 are handled by
    // internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_player_settings_adapter, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_player_vote, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_profile_manage_subscriptions_adapter, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_profile_section_adapter, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_profile_stub, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_profile_trailer_adapter, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_purchase_option, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_schedule, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_schedule_page, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_search_empty_header_adapter, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_search_empty_menu, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_search_history, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_search_section_adapter, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_search_show_all_section_adapter, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_sport_event_description_adapter, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_sport_event_meta_label_adapter, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_stories_tile, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_stories_tile_preload_stub, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_tv_boolean_filter, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_tv_filter_button, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_tv_filter_view_mode, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.item_tv_screen_channel_history, 172);
    // This layout has four folder variants, as many as fragment_player_overlay: default,
    // layout-h640dp, layout-sw600dp and the combined layout-sw600dp-h640dp. All four share id 173,
    // and case 173 picks the class from the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.layout_main_banner, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.layout_main_tabs, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.list_item_payment_method_new_card, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.notification_item_dialog_offer_group, 176);
    // Id 177 belongs to the set built from a View array, alongside 6 and most of the 188 to 323
    // view ids. The array-based getDataBinder has a case 177 as well, so both entry points can
    // construct RangeSeekBarBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.range_seek_bar, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.series_season_selector_item, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tile_offline_episode_config_small, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tile_offline_progress, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tile_select_all_episodes, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tile_series_details_episode, 182);
    // The wide variant of tile_tv sits in layout-sw600dp-v21, so its tag carries that full
    // qualifier string. Case 183 compares against it exactly, so a tag that said only
    // layout-sw600dp would not match and would end in the IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tile_tv, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tv_schedule_preview_list_item, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tv_schedule_program, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tv_upcoming_program, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_bundle_features_notification_page, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_channel_details_controls, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_channel_poster_overlay, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_checkout_package_advantages, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_checkout_price, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_collection_header, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_content_details_poster_overlay, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_details_button, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_details_controls, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_empty_package_filter, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_filter_viewmode_selector, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_general_cross_sale_banner, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_info_details, 199);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_award, 200);
    // Id 201 starts the fifth group: (201 - 1) / 50 = 4, so ids 201 to 250 are resolved by
    // internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_banner, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_banner_poster, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_collection, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_collection_loader, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_collection_new, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_crossale_banner, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_description, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_favorite, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_filter, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_filter_reset, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_full_info, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_genre_filter, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_info, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_loader, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_loading_tile_delegate, 215);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_meta, 216);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_movie_offline_quality, 217);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_notification_option, 218);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_offline_season_header, 219);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_onboarding_feature, 220);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_onboarding_tariff_promotion, 221);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_package_divider_delegate, 222);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_payment_method, 223);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_personal_offer_poster_details, 224);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_poster_details, 225);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_preload_collection_new, 226);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_preview_collection, 227);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_preview_search, 228);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_preview_search_tile, 229);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_promo_personal_offer_new_and_best, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_channel, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_channel_delegate, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_channel_history, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_channel_history_main, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_collection_group, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_collection_group_delegate, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_delegate, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_episode_in_collection, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_episode_in_player, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_history_link, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_history_link_main, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_history_link_tv, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_link_auto_filtered_collection, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie_history, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie_history_main, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie_history_section, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie_offline, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_movie_purchase, 249);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_package, 250);
    // Id 251 starts the sixth group: (251 - 1) / 50 = 5, so internalGetViewDataBinding5 handles
    // 251 to 300.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_package_mixedest, 251);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_program, 252);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_program_history, 253);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_program_history_main, 254);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_program_history_section, 255);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_program_old, 256);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_series, 257);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_series_history, 258);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_series_history_main, 259);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_series_history_section, 260);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_series_offline, 261);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_tile_tv_live, 262);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_channel_tile_delegate, 263);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_collection_group_tile_delegate, 264);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_episode_tile_delegate, 265);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_event_tile_delegate, 266);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_loading_tile_delegate, 267);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_offline_config_episode_tile_delegate, 268);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_offline_tile, 269);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_package_tile_delegate, 270);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_preload_tile_delegate, 271);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_program_tile_delegate, 272);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_series_details_episode_tile_delegate, 273);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_tile_link, 274);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_tile_movie, 275);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_tile_series, 276);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_vertical_vod_tile_delegate, 277);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_way_out_promo_banner, 278);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_movie_poster_overlay, 279);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_nested_choice, 280);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_new_banner_slider, 281);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_payment_type, 282);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_payment_types_list, 283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_personal_offer_access_controls, 284);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_personal_offer_slider, 285);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_personal_offers_slider, 286);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_play_button, 287);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_channel_selector, 288);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_chromecast_controls, 289);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_content_description, 290);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_controls, 291);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_lock_screen, 292);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_progress_control, 293);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_progressbar, 294);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_series_selector, 295);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_settings, 296);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_settings_controls, 297);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_subtitles, 298);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_swipe_hint, 299);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_volume_brightness_control, 300);
    // Id 301 starts the last group: (301 - 1) / 50 = 6. internalGetViewDataBinding6 holds 301 to
    // 333, which is 33 ids, so the arithmetic leaves room for ids up to 350 before a new group
    // would be needed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_vote, 301);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_player_vote_badge, 302);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_poster, 303);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_profile_notification_group, 304);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_profile_toggle_button, 305);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_program_details_controls, 306);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_progress_button, 307);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_promo_period_steps, 308);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_promo_personal_offer_large, 309);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_promo_personal_offer_new, 310);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_promo_personal_offer_small, 311);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_schedule, 312);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_schedule_selector, 313);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_section_welcome, 314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_series_poster_overlay, 315);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_status_banner, 316);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_sticker, 317);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_stories_banner_main, 318);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_stories_banner_main_content, 319);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_stories_item, 320);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_tab, 321);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_trailer, 322);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_tv_schedule_program_item, 323);
    // This is the last entry of the alphabetical run. The entries below continue the numbering
    // from 325 and are not slotted in by name, so from here on the id order and the alphabetical
    // order of layout names no longer agree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.widget_checkbox_debug_setting, 324);
    // Binding layouts whose classes carry their own names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.layout_auth_input, 325);
    // The binding class paired with layout_button_timer is ButtonTimerLayoutBindingImpl, so its
    // class name and layout name differ in word order. Case 326 ties the two together through the
    // tag string and the constructor, so renaming either side means updating that case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.layout_button_timer, 326);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_code_input, 327);
    // Although its name sorts among the fragment layouts near id 95, this layout gets 328. It is
    // therefore dispatched by internalGetViewDataBinding6 ((328 - 1) / 50 = 6), not by
    // internalGetViewDataBinding1 with its alphabetical neighbours.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.fragment_password_confirmation_purchase, 328);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.settings_history_item, 329);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.tv_schedule_header, 330);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_available_filter, 331);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_item_filter_sort, 332);
    // This is the highest internal id. A new layout would take 334, and (334 - 1) / 50 = 6 still
    // routes it to internalGetViewDataBinding6. From 351 on, the quotient becomes 7, which
    // getDataBinder's switch has no case for, so such a layout would get null until a matching
    // case and method exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvarix.megafon.tv.R.layout.view_tv_tile, 333);
  }

  /*
   * Layout-tag dispatch for layout ids 1 to 50: checks the tag of the inflated
   * root and builds the matching generated binding, or returns null for other ids.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is the value read from INTERNAL_LAYOUT_ID_LOOKUP, not the resource id.
    // getDataBinder calls this method only for ids 1 to 50. Any other value finds no case and
    // reaches the final return null.
    switch (internalId) {
      case 1: {
        // The literal is compared with equals against the tag object, so a non-String tag never
        // matches and ends in the throw below. For example, a root view tagged
        // "layout/activity_checkout_0" gets a new ActivityCheckoutBindingImpl wrapping that view
        // and the given component.
        if ("layout/activity_checkout_0".equals(tag)) {
          return new ActivityCheckoutBindingImpl(component, view);
        }
        // This throw means the layout id was recognised but the tag names a folder or layout this
        // case does not list. The message appends the received tag so the mismatching value shows
        // up in the stack trace.
        throw new IllegalArgumentException("The tag for activity_checkout is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_index_0".equals(tag)) {
          return new ActivityIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_internal_settings_0".equals(tag)) {
          return new ActivityInternalSettingsBindingImpl(component, view);
        }
        // This is a second class for the same internal id, selected when the tag's folder is
        // layout-sw600dp. Each check is an exact string comparison, so at most one branch can
        // succeed, and the order of the checks does not change which class is built.
        if ("layout-sw600dp/activity_internal_settings_0".equals(tag)) {
          return new ActivityInternalSettingsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_internal_settings is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_player_0".equals(tag)) {
          return new ActivityPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/content_filters_show_button_0".equals(tag)) {
          // This binding's constructor takes an array of root views, so the single root given here
          // is wrapped in a one-element array. The array-based getDataBinder builds the same two
          // classes under id 6 from the caller's full array.
          return new ContentFiltersShowButtonBindingImpl(component, new View[]{view});
        }
        if ("layout-sw600dp/content_filters_show_button_0".equals(tag)) {
          return new ContentFiltersShowButtonBindingSw600dpImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for content_filters_show_button is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/debug_options_mc2_only_checks_0".equals(tag)) {
          return new DebugOptionsMc2OnlyChecksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug_options_mc2_only_checks is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/decor_view_tile_selected_0".equals(tag)) {
          return new DecorViewTileSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for decor_view_tile_selected is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/dialog_auth_confirmation_0".equals(tag)) {
          return new DialogAuthConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_confirmation is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/dialog_auth_email_input_0".equals(tag)) {
          return new DialogAuthEmailInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_email_input is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/dialog_auth_login_input_0".equals(tag)) {
          return new DialogAuthLoginInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_login_input is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dialog_bundle_notification_0".equals(tag)) {
          return new DialogBundleNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bundle_notification is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_content_filter_0".equals(tag)) {
          return new DialogContentFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_content_filter is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_favorites_popover_0".equals(tag)) {
          return new DialogFavoritesPopoverBindingImpl(component, view);
        }
        if ("layout-sw600dp/dialog_favorites_popover_0".equals(tag)) {
          return new DialogFavoritesPopoverBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_favorites_popover is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/dialog_mobile_id_auth_0".equals(tag)) {
          return new DialogMobileIdAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_id_auth is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/dialog_mobile_id_check_0".equals(tag)) {
          return new DialogMobileIdCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_id_check is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/dialog_movie_offline_quality_chooser_0".equals(tag)) {
          return new DialogMovieOfflineQualityChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_movie_offline_quality_chooser is invalid. Received: " + tag);
      }
      case 18: {
        // Here the sw600dp tag is tested before the default one, the reverse of case 3. The
        // literals differ in their folder prefix, so the result is the same in either order, and a
        // new variant check can be added in any position.
        if ("layout-sw600dp/dialog_options_status_0".equals(tag)) {
          return new DialogOptionsStatusBindingSw600dpImpl(component, view);
        }
        if ("layout/dialog_options_status_0".equals(tag)) {
          return new DialogOptionsStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_options_status is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/dialog_package_content_list_0".equals(tag)) {
          return new DialogPackageContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_package_content_list is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/dialog_paging_content_0".equals(tag)) {
          return new DialogPagingContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_paging_content is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_profile_decline_email_subscription_0".equals(tag)) {
          return new DialogProfileDeclineEmailSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_decline_email_subscription is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/dialog_profile_email_settings_0".equals(tag)) {
          return new DialogProfileEmailSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_email_settings is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/dialog_profile_tariff_change_telephony_disabled_0".equals(tag)) {
          return new DialogProfileTariffChangeTelephonyDisabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_tariff_change_telephony_disabled is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/dialog_profile_tariff_change_telephony_enabled_0".equals(tag)) {
          return new DialogProfileTariffChangeTelephonyEnabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_tariff_change_telephony_enabled is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/dialog_purchase_options_bottom_sheet_0".equals(tag)) {
          return new DialogPurchaseOptionsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_purchase_options_bottom_sheet is invalid. Received: " + tag);
      }
      case 26: {
        // Same two-way split as case 18, with the sw600dp tag first. Both classes are built from
        // the single root view, not from an array.
        if ("layout-sw600dp/dialog_rate_application_0".equals(tag)) {
          return new DialogRateApplicationBindingSw600dpImpl(component, view);
        }
        if ("layout/dialog_rate_application_0".equals(tag)) {
          return new DialogRateApplicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_application is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/dialog_receipt_contact_bottom_sheet_0".equals(tag)) {
          return new DialogReceiptContactBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receipt_contact_bottom_sheet is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/dialog_schedule_0".equals(tag)) {
          return new DialogScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_schedule is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/dialog_tv_filter_0".equals(tag)) {
          return new DialogTvFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tv_filter is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/dialog_universal_notification_0".equals(tag)) {
          return new DialogUniversalNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_universal_notification is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/dialog_unsubscribe_form_0".equals(tag)) {
          return new DialogUnsubscribeFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unsubscribe_form is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_web_view_bottom_sheet_0".equals(tag)) {
          return new DialogWebViewBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_view_bottom_sheet is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/element_common_toolbar_0".equals(tag)) {
          return new ElementCommonToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_common_toolbar is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/element_list_section_header_0".equals(tag)) {
          return new ElementListSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_list_section_header is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/element_mixed_package_content_list_0".equals(tag)) {
          return new ElementMixedPackageContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_mixed_package_content_list is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/element_movie_data_item_0".equals(tag)) {
          return new ElementMovieDataItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_data_item is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/element_movie_description_0".equals(tag)) {
          return new ElementMovieDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_description is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout-sw600dp/element_movie_details_meta_data_0".equals(tag)) {
          return new ElementMovieDetailsMetaDataBindingSw600dpImpl(component, view);
        }
        if ("layout/element_movie_details_meta_data_0".equals(tag)) {
          return new ElementMovieDetailsMetaDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_details_meta_data is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/element_profile_blocked_content_0".equals(tag)) {
          return new ElementProfileBlockedContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_blocked_content is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/element_profile_external_sub_0".equals(tag)) {
          return new ElementProfileExternalSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_external_sub is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/element_profile_promo_item_0".equals(tag)) {
          return new ElementProfilePromoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promo_item is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/element_profile_promo_section_0".equals(tag)) {
          return new ElementProfilePromoSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promo_section is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/element_profile_promocodes_section_0".equals(tag)) {
          return new ElementProfilePromocodesSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promocodes_section is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/element_profile_tariff_upgrade_link_0".equals(tag)) {
          return new ElementProfileTariffUpgradeLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_tariff_upgrade_link is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/element_series_details_meta_data_0".equals(tag)) {
          return new ElementSeriesDetailsMetaDataBindingImpl(component, view);
        }
        if ("layout-sw600dp/element_series_details_meta_data_0".equals(tag)) {
          return new ElementSeriesDetailsMetaDataBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_series_details_meta_data is invalid. Received: " + tag);
      }
      case 46: {
        // Case 46 tests the sw600dp tag first and case 47 tests it second. Both give the same
        // outcome for any given tag, because only the literal that equals the tag can succeed.
        if ("layout-sw600dp/empty_view_favorites_tv_live_0".equals(tag)) {
          return new EmptyViewFavoritesTvLiveBindingSw600dpImpl(component, view);
        }
        if ("layout/empty_view_favorites_tv_live_0".equals(tag)) {
          return new EmptyViewFavoritesTvLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_favorites_tv_live is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/empty_view_tv_0".equals(tag)) {
          return new EmptyViewTvBindingImpl(component, view);
        }
        if ("layout-sw600dp/empty_view_tv_0".equals(tag)) {
          return new EmptyViewTvBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_tv is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_add_card_0".equals(tag)) {
          return new FragmentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_auto_payment_0".equals(tag)) {
          return new FragmentAutoPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_payment is invalid. Received: " + tag);
      }
      // Id 50 is the last in this method. Id 51 has no case here, so if it reached this method the
      // switch would fall through to null; getDataBinder never sends it here, because (51 - 1) /
      // 50 = 1.
      case 50: {
        if ("layout/fragment_auto_payment_add_card_0".equals(tag)) {
          return new FragmentAutoPaymentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_payment_add_card is invalid. Received: " + tag);
      }
    }
    // This line is reached only for ids without a case in this method, because every listed case
    // either returns a binding or throws. Null here means the id belongs to another group.
    return null;
  }

  /**
   * Maps layout ids to data binding implementations.
   */
  /**
   * Checks the layout tag for each fragment layout and creates the matching binding object.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // This method receives ids 51 to 100, the ones for which (id - 1) / 50 equals 1. Each case
    // follows the same shape as in group 0: compare the tag, construct the binding, or throw.
    switch(internalId) {
          case  51: {
            // Worked example: the table maps fragment_auto_payment_error to 51, getDataBinder
            // computes 50 / 50 = 1 and calls this method, and the tag
            // "layout/fragment_auto_payment_error_0" produces FragmentAutoPaymentErrorBindingImpl.
            if ("layout/fragment_auto_payment_error_0".equals(tag)) {
              return new FragmentAutoPaymentErrorBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_payment_error is invalid. Received: " + tag);
          }
          case  52: {
            if ("layout/fragment_auto_payment_methods_0".equals(tag)) {
              return new FragmentAutoPaymentMethodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_payment_methods is invalid. Received: " + tag);
          }
          case  53: {
            if ("layout/fragment_auto_payment_success_0".equals(tag)) {
              return new FragmentAutoPaymentSuccessBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_payment_success is invalid. Received: " + tag);
          }
          case  54: {
            if ("layout/fragment_background_playback_setting_0".equals(tag)) {
              return new FragmentBackgroundPlaybackSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_background_playback_setting is invalid. Received: " + tag);
          }
          case  55: {
            if ("layout/fragment_checkout_0".equals(tag)) {
              return new FragmentCheckoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_checkout is invalid. Received: " + tag);
          }
          case  56: {
            // fragment_container has only a default-folder variant, so any tag from another
            // folder, for example one with layout-sw600dp, falls to the throw below.
            if ("layout/fragment_container_0".equals(tag)) {
              return new FragmentContainerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
          }
          case  57: {
            if ("layout/fragment_content_details_channel_0".equals(tag)) {
              return new FragmentContentDetailsChannelBindingImpl(component, view);
            }
            // For fragment_content_details_channel, the sw600dp check comes after the default one.
            // A layout-sw600dp tag fails the first equals and succeeds here, giving the
            // Sw600dpImpl class.
            if ("layout-sw600dp/fragment_content_details_channel_0".equals(tag)) {
              return new FragmentContentDetailsChannelBindingSw600dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_channel is invalid. Received: " + tag);
          }
          case  58: {
            if ("layout/fragment_content_details_movie_0".equals(tag)) {
              return new FragmentContentDetailsMovieBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_movie is invalid. Received: " + tag);
          }
          case  59: {
            // In case 59 the sw600dp tag is checked first. Either order resolves the same tag to
            // the same class, since the two literals never both equal one tag.
            if ("layout-sw600dp/fragment_content_details_package_0".equals(tag)) {
              return new FragmentContentDetailsPackageBindingSw600dpImpl(component, view);
            }
            if ("layout/fragment_content_details_package_0".equals(tag)) {
              return new FragmentContentDetailsPackageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_package is invalid. Received: " + tag);
          }
          case  60: {
            // Both package-detail layouts, 59 and 60, have sw600dp twins. The mixed variant lists
            // its default tag first, but as in the other cases the order has no effect on which
            // class is built.
            if ("layout/fragment_content_details_package_mixed_est_0".equals(tag)) {
              return new FragmentContentDetailsPackageMixedEstBindingImpl(component, view);
            }
            if ("layout-sw600dp/fragment_content_details_package_mixed_est_0".equals(tag)) {
              return new FragmentContentDetailsPackageMixedEstBindingSw600dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_package_mixed_est is invalid. Received: " + tag);
          }
          case  61: {
            if ("layout/fragment_content_details_program_0".equals(tag)) {
              return new FragmentContentDetailsProgramBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_program is invalid. Received: " + tag);
          }
          case  62: {
            if ("layout/fragment_content_details_series_0".equals(tag)) {
              return new FragmentContentDetailsSeriesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_series is invalid. Received: " + tag);
          }
          case  63: {
            if ("layout/fragment_dialog_auth_password_login_0".equals(tag)) {
              return new FragmentDialogAuthPasswordLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_login is invalid. Received: " + tag);
          }
          case  64: {
            if ("layout/fragment_dialog_auth_password_registration_0".equals(tag)) {
              return new FragmentDialogAuthPasswordRegistrationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_registration is invalid. Received: " + tag);
          }
          case  65: {
            if ("layout/fragment_dialog_auth_password_reset_0".equals(tag)) {
              return new FragmentDialogAuthPasswordResetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_reset is invalid. Received: " + tag);
          }
          case  66: {
            if ("layout/fragment_dialog_auth_password_set_0".equals(tag)) {
              return new FragmentDialogAuthPasswordSetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_set is invalid. Received: " + tag);
          }
          case  67: {
            if ("layout/fragment_favorite_0".equals(tag)) {
              return new FragmentFavoriteBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
          }
          case  68: {
            if ("layout/fragment_favorites_detailed_type_0".equals(tag)) {
              return new FragmentFavoritesDetailedTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorites_detailed_type is invalid. Received: " + tag);
          }
          case  69: {
            if ("layout/fragment_favorites_management_0".equals(tag)) {
              return new FragmentFavoritesManagementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorites_management is invalid. Received: " + tag);
          }
          case  70: {
            if ("layout/fragment_grid_content_default_0".equals(tag)) {
              return new FragmentGridContentDefaultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_grid_content_default is invalid. Received: " + tag);
          }
          case  71: {
            if ("layout/fragment_history_detailed_0".equals(tag)) {
              return new FragmentHistoryDetailedBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_history_detailed is invalid. Received: " + tag);
          }
          case  72: {
            if ("layout/fragment_index_tv_0".equals(tag)) {
              return new FragmentIndexTvBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv is invalid. Received: " + tag);
          }
          case  73: {
            if ("layout/fragment_index_tv_channels_0".equals(tag)) {
              return new FragmentIndexTvChannelsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv_channels is invalid. Received: " + tag);
          }
          case  74: {
            if ("layout/fragment_index_tv_schedule_0".equals(tag)) {
              return new FragmentIndexTvScheduleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv_schedule is invalid. Received: " + tag);
          }
          case  75: {
            if ("layout/fragment_link_smart_tv_0".equals(tag)) {
              return new FragmentLinkSmartTvBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_link_smart_tv is invalid. Received: " + tag);
          }
          case  76: {
            if ("layout/fragment_main_0".equals(tag)) {
              return new FragmentMainBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
          }
          case  77: {
            if ("layout/fragment_manage_notifications_0".equals(tag)) {
              return new FragmentManageNotificationsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_manage_notifications is invalid. Received: " + tag);
          }
          case  78: {
            if ("layout/fragment_manage_subscriptions_0".equals(tag)) {
              return new FragmentManageSubscriptionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_manage_subscriptions is invalid. Received: " + tag);
          }
          case  79: {
            if ("layout/fragment_meta_info_0".equals(tag)) {
              return new FragmentMetaInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_meta_info is invalid. Received: " + tag);
          }
          case  80: {
            if ("layout/fragment_new_card_form_0".equals(tag)) {
              return new FragmentNewCardFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_card_form is invalid. Received: " + tag);
          }
          case  81: {
            if ("layout/fragment_new_phone_number_0".equals(tag)) {
              return new FragmentNewPhoneNumberBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_phone_number is invalid. Received: " + tag);
          }
          case  82: {
            if ("layout/fragment_offline_0".equals(tag)) {
              return new FragmentOfflineBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline is invalid. Received: " + tag);
          }
          case  83: {
            if ("layout/fragment_offline_content_all_list_0".equals(tag)) {
              return new FragmentOfflineContentAllListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline_content_all_list is invalid. Received: " + tag);
          }
          case  84: {
            if ("layout/fragment_offline_content_list_0".equals(tag)) {
              return new FragmentOfflineContentListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline_content_list is invalid. Received: " + tag);
          }
          case  85: {
            if ("layout/fragment_onboarding_custom_0".equals(tag)) {
              return new FragmentOnboardingCustomBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_custom is invalid. Received: " + tag);
          }
          case  86: {
            if ("layout-sw600dp/fragment_onboarding_default_0".equals(tag)) {
              return new FragmentOnboardingDefaultBindingSw600dpImpl(component, view);
            }
            // The onboarding layout has the same two folders as case 59. A tag such as
            // "layout-land/fragment_onboarding_default_0" is not listed and would throw, even
            // though the layout name part is correct.
            if ("layout/fragment_onboarding_default_0".equals(tag)) {
              return new FragmentOnboardingDefaultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_default is invalid. Received: " + tag);
          }
          case  87: {
            if ("layout/fragment_onboarding_tariff_0".equals(tag)) {
              return new FragmentOnboardingTariffBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_tariff is invalid. Received: " + tag);
          }
          case  88: {
            if ("layout/fragment_onboarding_v2_0".equals(tag)) {
              return new FragmentOnboardingV2BindingImpl(component, view);
            }
            // The h640dp variant is keyed by a layout-h640dp tag. The tag names the folder of the
            // file that was actually inflated, so this code never measures the screen itself; it
            // trusts the folder chosen when the view was inflated.
            if ("layout-h640dp/fragment_onboarding_v2_0".equals(tag)) {
              return new FragmentOnboardingV2BindingH640dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_v2 is invalid. Received: " + tag);
          }
          case  89: {
            if ("layout/fragment_package_content_list_0".equals(tag)) {
              return new FragmentPackageContentListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_package_content_list is invalid. Received: " + tag);
          }
          case  90: {
            if ("layout/fragment_package_content_list_index_0".equals(tag)) {
              return new FragmentPackageContentListIndexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_package_content_list_index is invalid. Received: " + tag);
          }
          case  91: {
            if ("layout/fragment_paging_content_index_0".equals(tag)) {
              return new FragmentPagingContentIndexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_paging_content_index is invalid. Received: " + tag);
          }
          case  92: {
            if ("layout/fragment_parental_control_config_0".equals(tag)) {
              return new FragmentParentalControlConfigBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_config is invalid. Received: " + tag);
          }
          case  93: {
            if ("layout/fragment_parental_control_description_0".equals(tag)) {
              return new FragmentParentalControlDescriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_description is invalid. Received: " + tag);
          }
          case  94: {
            if ("layout/fragment_parental_control_lock_status_0".equals(tag)) {
              return new FragmentParentalControlLockStatusBindingImpl(component, view);
            }
            // This is the same two-folder pattern, with the default tag checked first. Both
            // classes receive the single root view.
            if ("layout-sw600dp/fragment_parental_control_lock_status_0".equals(tag)) {
              return new FragmentParentalControlLockStatusBindingSw600dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_lock_status is invalid. Received: " + tag);
          }
          case  95: {
            // The sw600dp check comes first here. Ids 94 and 95 are adjacent and both have sw600dp
            // twins, but they use opposite check orders, which makes no difference to the outcome.
            if ("layout-sw600dp/fragment_password_confirmation_pc_lock_0".equals(tag)) {
              return new FragmentPasswordConfirmationPcLockBindingSw600dpImpl(component, view);
            }
            if ("layout/fragment_password_confirmation_pc_lock_0".equals(tag)) {
              return new FragmentPasswordConfirmationPcLockBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_password_confirmation_pc_lock is invalid. Received: " + tag);
          }
          case  96: {
            if ("layout/fragment_pay_confirm_megafon_0".equals(tag)) {
              return new FragmentPayConfirmMegafonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay_confirm_megafon is invalid. Received: " + tag);
          }
          case  97: {
            if ("layout/fragment_payment_methods_0".equals(tag)) {
              return new FragmentPaymentMethodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods is invalid. Received: " + tag);
          }
          case  98: {
            if ("layout/fragment_payment_methods_list_management_0".equals(tag)) {
              return new FragmentPaymentMethodsListManagementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods_list_management is invalid. Received: " + tag);
          }
          case  99: {
            if ("layout/fragment_payment_methods_list_selection_0".equals(tag)) {
              return new FragmentPaymentMethodsListSelectionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods_list_selection is invalid. Received: " + tag);
          }
          // Id 100 is the last of this group. 101 belongs to internalGetViewDataBinding2, because
          // (101 - 1) / 50 = 2.
          case  100: {
            if ("layout/fragment_personal_offer_0".equals(tag)) {
              return new FragmentPersonalOfferBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_personal_offer is invalid. Received: " + tag);
          }
      }
    // This return is reached only when internalId is outside 51 to 100, because each case returns
    // or throws.
    return null;
  }

  /**
   * Builds the view binding for layout ids 101 to 150, checking the view's tag
   * and returning the matching generated binding implementation, or null for
   * unknown ids.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // This method covers ids 101 to 150. Case 102 is the only one here with more than two folder
    // variants.
    switch(internalId) {
      case  101: {
        if ("layout/fragment_player_0".equals(tag)) {
          return new FragmentPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
      case  102: {
        // Each comparison uses the whole string, so "layout-sw600dp/fragment_player_overlay_0"
        // does not match a "layout-sw600dp-port/..." tag despite the shared prefix. Each of the
        // four folders maps to its own class.
        if ("layout-sw600dp/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-port/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingSw600dpPortImpl(component, view);
        }
        // This is the default-folder variant. It is checked third, but because the match is exact,
        // its position among the four checks does not matter.
        if ("layout/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingImpl(component, view);
        }
        // The landscape folder, layout-land, gives its own class.
        if ("layout-land/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingLandImpl(component, view);
        }
        // A tag from a folder not listed above, for example a combined land and sw600dp one, ends
        // here.
        throw new IllegalArgumentException("The tag for fragment_player_overlay is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/fragment_profile_add_smart_tv_completed_0".equals(tag)) {
          return new FragmentProfileAddSmartTvCompletedBindingImpl(component, view);
        }
        // The sw600dp variant of the smart-TV-completed layout comes second. The outcome is the
        // same as if it came first.
        if ("layout-sw600dp/fragment_profile_add_smart_tv_completed_0".equals(tag)) {
          return new FragmentProfileAddSmartTvCompletedBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_add_smart_tv_completed is invalid. Received: " + tag);
      }
      case  104: {
        // Profile screens 104 to 114 each have one folder only, so each case has one tag literal
        // and one class.
        if ("layout/fragment_profile_loading_0".equals(tag)) {
          return new FragmentProfileLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loading is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_profile_payment_methods_0".equals(tag)) {
          return new FragmentProfilePaymentMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_payment_methods is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_profile_promo_disclaimer_0".equals(tag)) {
          return new FragmentProfilePromoDisclaimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_promo_disclaimer is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_profile_tariff_upgrade_list_0".equals(tag)) {
          return new FragmentProfileTariffUpgradeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_tariff_upgrade_list is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_profile_tariff_upgrade_slider_0".equals(tag)) {
          return new FragmentProfileTariffUpgradeSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_tariff_upgrade_slider is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_profile_type_corporate_0".equals(tag)) {
          return new FragmentProfileTypeCorporateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_corporate is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_profile_type_megafon_no_bundle_0".equals(tag)) {
          return new FragmentProfileTypeMegafonNoBundleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_megafon_no_bundle is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/fragment_profile_type_non_megafon_0".equals(tag)) {
          return new FragmentProfileTypeNonMegafonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_non_megafon is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/fragment_profile_type_sml_0".equals(tag)) {
          return new FragmentProfileTypeSmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_sml is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_profile_type_tariff_error_0".equals(tag)) {
          return new FragmentProfileTypeTariffErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_tariff_error is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/fragment_profile_type_yota_0".equals(tag)) {
          return new FragmentProfileTypeYotaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_yota is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/fragment_promocode_input_0".equals(tag)) {
          return new FragmentPromocodeInputBindingImpl(component, view);
        }
        // Promocode input has a default and an sw600dp class. Any other folder string in the tag
        // throws.
        if ("layout-sw600dp/fragment_promocode_input_0".equals(tag)) {
          return new FragmentPromocodeInputBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promocode_input is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/fragment_purchased_0".equals(tag)) {
          return new FragmentPurchasedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchased is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_purchased_detailed_0".equals(tag)) {
          return new FragmentPurchasedDetailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchased_detailed is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/fragment_questionary_dialog_0".equals(tag)) {
          return new FragmentQuestionaryDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_questionary_dialog is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_search_preview_0".equals(tag)) {
          return new FragmentSearchPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_preview is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_search_results_preview_0".equals(tag)) {
          return new FragmentSearchResultsPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_results_preview is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_section_history_content_0".equals(tag)) {
          return new FragmentSectionHistoryContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_history_content is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_section_kids_0".equals(tag)) {
          return new FragmentSectionKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_kids is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_section_movies_0".equals(tag)) {
          return new FragmentSectionMoviesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_movies is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/fragment_section_new_and_best_0".equals(tag)) {
          return new FragmentSectionNewAndBestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_new_and_best is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/fragment_section_packages_0".equals(tag)) {
          return new FragmentSectionPackagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_packages is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_section_profile_0".equals(tag)) {
          return new FragmentSectionProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_profile is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/fragment_section_search_0".equals(tag)) {
          return new FragmentSectionSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_search is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/fragment_section_series_0".equals(tag)) {
          return new FragmentSectionSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_series is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/fragment_section_watching_0".equals(tag)) {
          return new FragmentSectionWatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_watching is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/fragment_series_offline_config_0".equals(tag)) {
          return new FragmentSeriesOfflineConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_series_offline_config is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/fragment_sport_event_0".equals(tag)) {
          return new FragmentSportEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sport_event is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/fragment_sport_main_0".equals(tag)) {
          return new FragmentSportMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sport_main is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/fragment_stories_pager_0".equals(tag)) {
          return new FragmentStoriesPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stories_pager is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/fragment_tv_schedule_0".equals(tag)) {
          return new FragmentTvScheduleBindingImpl(component, view);
        }
        // The TV schedule layout's wide variant comes from layout-sw600dp. Its neighbour,
        // fragment_tv_schedule_details at 135, has no such variant.
        if ("layout-sw600dp/fragment_tv_schedule_0".equals(tag)) {
          return new FragmentTvScheduleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_schedule is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/fragment_tv_schedule_details_0".equals(tag)) {
          return new FragmentTvScheduleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_schedule_details is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/fragment_upcoming_programs_0".equals(tag)) {
          return new FragmentUpcomingProgramsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upcoming_programs is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/fragment_vertical_collection_details_0".equals(tag)) {
          return new FragmentVerticalCollectionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vertical_collection_details is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/indeterminate_progress_popup_0".equals(tag)) {
          return new IndeterminateProgressPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for indeterminate_progress_popup is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/item_checkout_package_tile_0".equals(tag)) {
          return new ItemCheckoutPackageTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checkout_package_tile is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/item_dialog_offer_group_0".equals(tag)) {
          return new ItemDialogOfferGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_offer_group is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/item_filter_param_inline_list_0".equals(tag)) {
          return new ItemFilterParamInlineListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_param_inline_list is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/item_horizontal_divider_adapter_0".equals(tag)) {
          return new ItemHorizontalDividerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_divider_adapter is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/item_list_filter_sorting_0".equals(tag)) {
          return new ItemListFilterSortingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_filter_sorting is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/item_list_filter_value_light_0".equals(tag)) {
          return new ItemListFilterValueLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_filter_value_light is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/item_manage_subscription_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_adapter is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/item_manage_subscription_autopay_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionAutopayAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_autopay_adapter is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/item_manage_subscription_divider_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionDividerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_divider_adapter is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/item_payment_type_label_0".equals(tag)) {
          return new ItemPaymentTypeLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_type_label is invalid. Received: " + tag);
      }
      // Id 150 closes this group; 151 goes to internalGetViewDataBinding3.
      case  150: {
        if ("layout/item_player_channel_adapter_0".equals(tag)) {
          return new ItemPlayerChannelAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_channel_adapter is invalid. Received: " + tag);
      }
    }
    // Null is returned only for ids outside 101 to 150, since every case above either returns a
    // binding or throws.
    return null;
  }

  /**
   * Maps layout ids to their generated binding implementations, checking the
   * layout tag for each one and returning null for unknown ids.
   */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // This method handles ids 151 to 200. It holds the widest spread of variants, including the
    // four-folder main banner, the v21-qualified tile_tv, and several bindings built from View
    // arrays.
    switch(internalId) {
      case 151: {
        if ("layout/item_player_settings_adapter_0".equals(tag)) {
          return new ItemPlayerSettingsAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_settings_adapter is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/item_player_vote_0".equals(tag)) {
          return new ItemPlayerVoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_vote is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_profile_manage_subscriptions_adapter_0".equals(tag)) {
          return new ItemProfileManageSubscriptionsAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_manage_subscriptions_adapter is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_profile_section_adapter_0".equals(tag)) {
          return new ItemProfileSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_section_adapter is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/item_profile_stub_0".equals(tag)) {
          return new ItemProfileStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_stub is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/item_profile_trailer_adapter_0".equals(tag)) {
          return new ItemProfileTrailerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_trailer_adapter is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/item_purchase_option_0".equals(tag)) {
          return new ItemPurchaseOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_option is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/item_schedule_0".equals(tag)) {
          return new ItemScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/item_schedule_page_0".equals(tag)) {
          return new ItemSchedulePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_page is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/item_search_empty_header_adapter_0".equals(tag)) {
          return new ItemSearchEmptyHeaderAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_empty_header_adapter is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/item_search_empty_menu_0".equals(tag)) {
          return new ItemSearchEmptyMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_empty_menu is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/item_search_history_0".equals(tag)) {
          return new ItemSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/item_search_section_adapter_0".equals(tag)) {
          return new ItemSearchSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_section_adapter is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/item_search_show_all_section_adapter_0".equals(tag)) {
          return new ItemSearchShowAllSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_show_all_section_adapter is invalid. Received: " + tag);
      }
      case 165: {
        if ("layout/item_sport_event_description_adapter_0".equals(tag)) {
          return new ItemSportEventDescriptionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_event_description_adapter is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/item_sport_event_meta_label_adapter_0".equals(tag)) {
          return new ItemSportEventMetaLabelAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_event_meta_label_adapter is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/item_stories_tile_0".equals(tag)) {
          return new ItemStoriesTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stories_tile is invalid. Received: " + tag);
      }
      case 168: {
        if ("layout/item_stories_tile_preload_stub_0".equals(tag)) {
          return new ItemStoriesTilePreloadStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stories_tile_preload_stub is invalid. Received: " + tag);
      }
      case 169: {
        if ("layout/item_tv_boolean_filter_0".equals(tag)) {
          return new ItemTvBooleanFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_boolean_filter is invalid. Received: " + tag);
      }
      case 170: {
        if ("layout/item_tv_filter_button_0".equals(tag)) {
          return new ItemTvFilterButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_filter_button is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/item_tv_filter_view_mode_0".equals(tag)) {
          return new ItemTvFilterViewModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_filter_view_mode is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/item_tv_screen_channel_history_0".equals(tag)) {
          return new ItemTvScreenChannelHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_screen_channel_history is invalid. Received: " + tag);
      }
      case 173: {
        // The combined qualifier tag is tested first, then sw600dp, then h640dp, then default.
        // Because each test is exact, the order is not what separates them;
        // "layout-sw600dp-h640dp/..." differs textually from "layout-sw600dp/..." and cannot match
        // it.
        if ("layout-sw600dp-h640dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingSw600dpH640dpImpl(component, view);
        }
        // Second of the four banner variants: smallest-width folder only.
        if ("layout-sw600dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingSw600dpImpl(component, view);
        }
        // Third variant: the folder qualified only by available height.
        if ("layout-h640dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingH640dpImpl(component, view);
        }
        // The default-folder banner is checked last. Any banner tag that reaches this point and
        // fails it ends in the throw.
        if ("layout/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_banner is invalid. Received: " + tag);
      }
      case 174: {
        if ("layout/layout_main_tabs_0".equals(tag)) {
          return new LayoutMainTabsBindingImpl(component, view);
        }
        // Main tabs has two variants, with the default tag checked first.
        if ("layout-sw600dp/layout_main_tabs_0".equals(tag)) {
          return new LayoutMainTabsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_tabs is invalid. Received: " + tag);
      }
      case 175: {
        if ("layout/list_item_payment_method_new_card_0".equals(tag)) {
          return new ListItemPaymentMethodNewCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_payment_method_new_card is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/notification_item_dialog_offer_group_0".equals(tag)) {
          return new NotificationItemDialogOfferGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_item_dialog_offer_group is invalid. Received: " + tag);
      }
      case 177: {
        if ("layout/range_seek_bar_0".equals(tag)) {
          // This single root is wrapped into a one-element array because RangeSeekBarBindingImpl
          // takes roots as an array. The array-based getDataBinder passes the caller's array
          // straight through for the same id.
          return new RangeSeekBarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for range_seek_bar is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/series_season_selector_item_0".equals(tag)) {
          return new SeriesSeasonSelectorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for series_season_selector_item is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/tile_offline_episode_config_small_0".equals(tag)) {
          return new TileOfflineEpisodeConfigSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_offline_episode_config_small is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/tile_offline_progress_0".equals(tag)) {
          return new TileOfflineProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_offline_progress is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/tile_select_all_episodes_0".equals(tag)) {
          return new TileSelectAllEpisodesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_select_all_episodes is invalid. Received: " + tag);
      }
      case 182: {
        if ("layout/tile_series_details_episode_0".equals(tag)) {
          return new TileSeriesDetailsEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_series_details_episode is invalid. Received: " + tag);
      }
      case 183: {
        // The wide-screen tile variant is matched only with the sw600dp-v21 qualifier in its tag.
        // The default-folder check follows and takes every plain layout tag.
        if ("layout-sw600dp-v21/tile_tv_0".equals(tag)) {
          return new TileTvBindingSw600dpV21Impl(component, view);
        }
        if ("layout/tile_tv_0".equals(tag)) {
          return new TileTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_tv is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/tv_schedule_preview_list_item_0".equals(tag)) {
          return new TvSchedulePreviewListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_preview_list_item is invalid. Received: " + tag);
      }
      case 185: {
        // Two TV program layouts, 185 and 186, list their sw600dp tag first. Both build from the
        // single root view.
        if ("layout-sw600dp/tv_schedule_program_0".equals(tag)) {
          return new TvScheduleProgramBindingSw600dpImpl(component, view);
        }
        if ("layout/tv_schedule_program_0".equals(tag)) {
          return new TvScheduleProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_program is invalid. Received: " + tag);
      }
      case 186: {
        // Same two-way split as the case above.
        if ("layout-sw600dp/tv_upcoming_program_0".equals(tag)) {
          return new TvUpcomingProgramBindingSw600dpImpl(component, view);
        }
        if ("layout/tv_upcoming_program_0".equals(tag)) {
          return new TvUpcomingProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_upcoming_program is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/view_bundle_features_notification_page_0".equals(tag)) {
          return new ViewBundleFeaturesNotificationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bundle_features_notification_page is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/view_channel_details_controls_0".equals(tag)) {
          // Ids 188 and 189 construct their bindings from a View array. Both also appear in the
          // array-based getDataBinder switch, so both entry points build these classes.
          return new ViewChannelDetailsControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_channel_details_controls is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/view_channel_poster_overlay_0".equals(tag)) {
          return new ViewChannelPosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_channel_poster_overlay is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/view_checkout_package_advantages_0".equals(tag)) {
          return new ViewCheckoutPackageAdvantagesBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_checkout_package_advantages_0".equals(tag)) {
          return new ViewCheckoutPackageAdvantagesBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_checkout_package_advantages is invalid. Received: " + tag);
      }
      case 191: {
        if ("layout/view_checkout_price_0".equals(tag)) {
          // 191 is array-built too. 190, just above, takes a single View even though it also has
          // an sw600dp twin, so the variant count does not decide the constructor shape.
          return new ViewCheckoutPriceBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_checkout_price is invalid. Received: " + tag);
      }
      case 192: {
        if ("layout/view_collection_header_0".equals(tag)) {
          return new ViewCollectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_collection_header is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/view_content_details_poster_overlay_0".equals(tag)) {
          return new ViewContentDetailsPosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_content_details_poster_overlay is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/view_details_button_0".equals(tag)) {
          // Ids 193 to 195 form a run of array-built bindings. Each wraps this single root in a
          // one-element array.
          return new ViewDetailsButtonBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_details_button is invalid. Received: " + tag);
      }
      case 195: {
        if ("layout/view_details_controls_0".equals(tag)) {
          return new ViewDetailsControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_details_controls is invalid. Received: " + tag);
      }
      case 196: {
        if ("layout/view_empty_package_filter_0".equals(tag)) {
          return new ViewEmptyPackageFilterBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_empty_package_filter_0".equals(tag)) {
          return new ViewEmptyPackageFilterBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty_package_filter is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/view_filter_viewmode_selector_0".equals(tag)) {
          return new ViewFilterViewmodeSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_viewmode_selector is invalid. Received: " + tag);
      }
      case 198: {
        // The cross-sale banner tests the sw600dp tag first. Its two classes take the single root
        // view.
        if ("layout-sw600dp/view_general_cross_sale_banner_0".equals(tag)) {
          return new ViewGeneralCrossSaleBannerBindingSw600dpImpl(component, view);
        }
        if ("layout/view_general_cross_sale_banner_0".equals(tag)) {
          return new ViewGeneralCrossSaleBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_general_cross_sale_banner is invalid. Received: " + tag);
      }
      case 199: {
        if ("layout/view_info_details_0".equals(tag)) {
          return new ViewInfoDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_info_details is invalid. Received: " + tag);
      }
      case 200: {
        if ("layout/view_item_award_0".equals(tag)) {
          return new ViewItemAwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_award is invalid. Received: " + tag);
      }
    }
    // This line is reached only for ids outside 151 to 200.
    return null;
  }

  /**
   * Handles ids 201 to 250, those with (id - 1) / 50 == 4, using the same tag test as the other
   * groups. Every case either returns a binding or throws IllegalArgumentException, so null comes
   * back only for ids outside this range. Apart from 224, which wraps its root in an array, every
   * binding here is built from the single view.
   */
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view, int internalId, Object tag) {
    // The internal id, not the resource id, is switched on here; getDataBinder has already turned
    // the resource id into this value.
    switch(internalId) {
      case  201: {
        if ("layout/view_item_banner_0".equals(tag)) {
          return new ViewItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_banner is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/view_item_banner_poster_0".equals(tag)) {
          return new ViewItemBannerPosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_banner_poster is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/view_item_collection_0".equals(tag)) {
          return new ViewItemCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/view_item_collection_loader_0".equals(tag)) {
          return new ViewItemCollectionLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection_loader is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/view_item_collection_new_0".equals(tag)) {
          return new ViewItemCollectionNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection_new is invalid. Received: " + tag);
      }
      case  206: {
        // The cross-sale banner item has a default and an sw600dp class. Its default tag is
        // checked first, unlike view_general_cross_sale_banner at 198.
        if ("layout/view_item_crossale_banner_0".equals(tag)) {
          return new ViewItemCrossaleBannerBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_item_crossale_banner_0".equals(tag)) {
          return new ViewItemCrossaleBannerBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_crossale_banner is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/view_item_description_0".equals(tag)) {
          return new ViewItemDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_description is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/view_item_favorite_0".equals(tag)) {
          return new ViewItemFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_favorite is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/view_item_filter_0".equals(tag)) {
          return new ViewItemFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_filter is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/view_item_filter_reset_0".equals(tag)) {
          return new ViewItemFilterResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_filter_reset is invalid. Received: " + tag);
      }
      case  211: {
        if ("layout/view_item_full_info_0".equals(tag)) {
          return new ViewItemFullInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_full_info is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/view_item_genre_filter_0".equals(tag)) {
          return new ViewItemGenreFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_genre_filter is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/view_item_info_0".equals(tag)) {
          return new ViewItemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_info is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/view_item_loader_0".equals(tag)) {
          return new ViewItemLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_loader is invalid. Received: " + tag);
      }
      case  215: {
        if ("layout/view_item_loading_tile_delegate_0".equals(tag)) {
          return new ViewItemLoadingTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_loading_tile_delegate is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/view_item_meta_0".equals(tag)) {
          return new ViewItemMetaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_meta is invalid. Received: " + tag);
      }
      case  217: {
        if ("layout/view_item_movie_offline_quality_0".equals(tag)) {
          return new ViewItemMovieOfflineQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_movie_offline_quality is invalid. Received: " + tag);
      }
      case  218: {
        if ("layout/view_item_notification_option_0".equals(tag)) {
          return new ViewItemNotificationOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_notification_option is invalid. Received: " + tag);
      }
      case  219: {
        if ("layout/view_item_offline_season_header_0".equals(tag)) {
          return new ViewItemOfflineSeasonHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_offline_season_header is invalid. Received: " + tag);
      }
      case  220: {
        if ("layout/view_item_onboarding_feature_0".equals(tag)) {
          return new ViewItemOnboardingFeatureBindingImpl(component, view);
        }
        // The onboarding feature item shares the h640dp split used by fragment_onboarding_v2 at
        // 88, so the same screen conditions pick the matching pair of classes.
        if ("layout-h640dp/view_item_onboarding_feature_0".equals(tag)) {
          return new ViewItemOnboardingFeatureBindingH640dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_onboarding_feature is invalid. Received: " + tag);
      }
      case  221: {
        if ("layout/view_item_onboarding_tariff_promotion_0".equals(tag)) {
          return new ViewItemOnboardingTariffPromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_onboarding_tariff_promotion is invalid. Received: " + tag);
      }
      case  222: {
        if ("layout/view_item_package_divider_delegate_0".equals(tag)) {
          return new ViewItemPackageDividerDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_package_divider_delegate is invalid. Received: " + tag);
      }
      case  223: {
        if ("layout/view_item_payment_method_0".equals(tag)) {
          return new ViewItemPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_payment_method is invalid. Received: " + tag);
      }
      case  224: {
        if ("layout/view_item_personal_offer_poster_details_0".equals(tag)) {
          // 224 is the only array-built binding in this group. Its case in the array-based
          // getDataBinder passes the caller's array unchanged.
          return new ViewItemPersonalOfferPosterDetailsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_item_personal_offer_poster_details is invalid. Received: " + tag);
      }
      case  225: {
        if ("layout/view_item_poster_details_0".equals(tag)) {
          return new ViewItemPosterDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_poster_details is invalid. Received: " + tag);
      }
      case  226: {
        if ("layout/view_item_preload_collection_new_0".equals(tag)) {
          return new ViewItemPreloadCollectionNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preload_collection_new is invalid. Received: " + tag);
      }
      case  227: {
        if ("layout/view_item_preview_collection_0".equals(tag)) {
          return new ViewItemPreviewCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_collection is invalid. Received: " + tag);
      }
      case  228: {
        if ("layout/view_item_preview_search_0".equals(tag)) {
          return new ViewItemPreviewSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_search is invalid. Received: " + tag);
      }
      case  229: {
        if ("layout/view_item_preview_search_tile_0".equals(tag)) {
          return new ViewItemPreviewSearchTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_search_tile is invalid. Received: " + tag);
      }
      case  230: {
        // The new-and-best promo item tests its default tag first and its sw600dp tag second.
        if ("layout/view_item_promo_personal_offer_new_and_best_0".equals(tag)) {
          return new ViewItemPromoPersonalOfferNewAndBestBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_item_promo_personal_offer_new_and_best_0".equals(tag)) {
          return new ViewItemPromoPersonalOfferNewAndBestBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_promo_personal_offer_new_and_best is invalid. Received: " + tag);
      }
      case  231: {
        if ("layout/view_item_tile_channel_0".equals(tag)) {
          return new ViewItemTileChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel is invalid. Received: " + tag);
      }
      case  232: {
        if ("layout/view_item_tile_channel_delegate_0".equals(tag)) {
          return new ViewItemTileChannelDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_delegate is invalid. Received: " + tag);
      }
      case  233: {
        if ("layout/view_item_tile_channel_history_0".equals(tag)) {
          return new ViewItemTileChannelHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_history is invalid. Received: " + tag);
      }
      case  234: {
        if ("layout/view_item_tile_channel_history_main_0".equals(tag)) {
          return new ViewItemTileChannelHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_history_main is invalid. Received: " + tag);
      }
      case  235: {
        // Collection group tiles at 235 and 236 both test sw600dp first. They are separate
        // layouts, each with its own internal id and pair of classes.
        if ("layout-sw600dp/view_item_tile_collection_group_0".equals(tag)) {
          return new ViewItemTileCollectionGroupBindingSw600dpImpl(component, view);
        }
        if ("layout/view_item_tile_collection_group_0".equals(tag)) {
          return new ViewItemTileCollectionGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_collection_group is invalid. Received: " + tag);
      }
      case  236: {
        // This is the delegate variant of the collection group tile, with the same two folders.
        if ("layout-sw600dp/view_item_tile_collection_group_delegate_0".equals(tag)) {
          return new ViewItemTileCollectionGroupDelegateBindingSw600dpImpl(component, view);
        }
        if ("layout/view_item_tile_collection_group_delegate_0".equals(tag)) {
          return new ViewItemTileCollectionGroupDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_collection_group_delegate is invalid. Received: " + tag);
      }
      case  237: {
        if ("layout/view_item_tile_delegate_0".equals(tag)) {
          return new ViewItemTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_delegate is invalid. Received: " + tag);
      }
      case  238: {
        if ("layout/view_item_tile_episode_in_collection_0".equals(tag)) {
          return new ViewItemTileEpisodeInCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_episode_in_collection is invalid. Received: " + tag);
      }
      case  239: {
        if ("layout/view_item_tile_episode_in_player_0".equals(tag)) {
          return new ViewItemTileEpisodeInPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_episode_in_player is invalid. Received: " + tag);
      }
      case  240: {
        if ("layout/view_item_tile_history_link_0".equals(tag)) {
          return new ViewItemTileHistoryLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link is invalid. Received: " + tag);
      }
      case  241: {
        if ("layout/view_item_tile_history_link_main_0".equals(tag)) {
          return new ViewItemTileHistoryLinkMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link_main is invalid. Received: " + tag);
      }
      case  242: {
        if ("layout/view_item_tile_history_link_tv_0".equals(tag)) {
          return new ViewItemTileHistoryLinkTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link_tv is invalid. Received: " + tag);
      }
      case  243: {
        if ("layout/view_item_tile_link_auto_filtered_collection_0".equals(tag)) {
          return new ViewItemTileLinkAutoFilteredCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_link_auto_filtered_collection is invalid. Received: " + tag);
      }
      case  244: {
        if ("layout/view_item_tile_movie_0".equals(tag)) {
          return new ViewItemTileMovieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie is invalid. Received: " + tag);
      }
      case  245: {
        if ("layout/view_item_tile_movie_history_0".equals(tag)) {
          return new ViewItemTileMovieHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history is invalid. Received: " + tag);
      }
      case  246: {
        if ("layout/view_item_tile_movie_history_main_0".equals(tag)) {
          return new ViewItemTileMovieHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history_main is invalid. Received: " + tag);
      }
      case  247: {
        if ("layout/view_item_tile_movie_history_section_0".equals(tag)) {
          return new ViewItemTileMovieHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history_section is invalid. Received: " + tag);
      }
      case  248: {
        if ("layout/view_item_tile_movie_offline_0".equals(tag)) {
          return new ViewItemTileMovieOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_offline is invalid. Received: " + tag);
      }
      case  249: {
        if ("layout/view_item_tile_movie_purchase_0".equals(tag)) {
          return new ViewItemTileMoviePurchaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_purchase is invalid. Received: " + tag);
      }
      // Id 250 ends this group; internalGetViewDataBinding5 starts at 251.
      case  250: {
        if ("layout/view_item_tile_package_0".equals(tag)) {
          return new ViewItemTilePackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_package is invalid. Received: " + tag);
      }
    }
    // This line is reached only when internalId is outside 201 to 250.
    return null;
  }

  /**
   * Maps the internal layout ids 251 to 300 and the view tag to the matching
   * generated view data binding implementation, throwing when the tag does not
   * match the expected layout. Returns null for ids outside this range.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The ids dispatched here are 251 to 300. From 279 on, most cases build their binding from a
    // View array; 284 to 287, 289 and 298 take a single view.
    switch(internalId) {
      case  251: {
        if ("layout/view_item_tile_package_mixedest_0".equals(tag)) {
          return new ViewItemTilePackageMixedestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_package_mixedest is invalid. Received: " + tag);
      }
      case  252: {
        if ("layout/view_item_tile_program_0".equals(tag)) {
          return new ViewItemTileProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program is invalid. Received: " + tag);
      }
      case  253: {
        if ("layout/view_item_tile_program_history_0".equals(tag)) {
          return new ViewItemTileProgramHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history is invalid. Received: " + tag);
      }
      case  254: {
        if ("layout/view_item_tile_program_history_main_0".equals(tag)) {
          return new ViewItemTileProgramHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history_main is invalid. Received: " + tag);
      }
      case  255: {
        if ("layout/view_item_tile_program_history_section_0".equals(tag)) {
          return new ViewItemTileProgramHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history_section is invalid. Received: " + tag);
      }
      case  256: {
        if ("layout/view_item_tile_program_old_0".equals(tag)) {
          return new ViewItemTileProgramOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_old is invalid. Received: " + tag);
      }
      case  257: {
        if ("layout/view_item_tile_series_0".equals(tag)) {
          return new ViewItemTileSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series is invalid. Received: " + tag);
      }
      case  258: {
        if ("layout/view_item_tile_series_history_0".equals(tag)) {
          return new ViewItemTileSeriesHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history is invalid. Received: " + tag);
      }
      case  259: {
        if ("layout/view_item_tile_series_history_main_0".equals(tag)) {
          return new ViewItemTileSeriesHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history_main is invalid. Received: " + tag);
      }
      case  260: {
        if ("layout/view_item_tile_series_history_section_0".equals(tag)) {
          return new ViewItemTileSeriesHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history_section is invalid. Received: " + tag);
      }
      case  261: {
        if ("layout/view_item_tile_series_offline_0".equals(tag)) {
          return new ViewItemTileSeriesOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_offline is invalid. Received: " + tag);
      }
      case  262: {
        if ("layout/view_item_tile_tv_live_0".equals(tag)) {
          return new ViewItemTileTvLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_tv_live is invalid. Received: " + tag);
      }
      case  263: {
        if ("layout/view_item_vertical_channel_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalChannelTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_channel_tile_delegate is invalid. Received: " + tag);
      }
      case  264: {
        if ("layout/view_item_vertical_collection_group_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalCollectionGroupTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_collection_group_tile_delegate is invalid. Received: " + tag);
      }
      case  265: {
        if ("layout/view_item_vertical_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  266: {
        if ("layout/view_item_vertical_event_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalEventTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_event_tile_delegate is invalid. Received: " + tag);
      }
      case  267: {
        if ("layout/view_item_vertical_loading_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalLoadingTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_loading_tile_delegate is invalid. Received: " + tag);
      }
      case  268: {
        if ("layout/view_item_vertical_offline_config_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalOfflineConfigEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_offline_config_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  269: {
        if ("layout/view_item_vertical_offline_tile_0".equals(tag)) {
          return new ViewItemVerticalOfflineTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_offline_tile is invalid. Received: " + tag);
      }
      case  270: {
        if ("layout/view_item_vertical_package_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalPackageTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_package_tile_delegate is invalid. Received: " + tag);
      }
      case  271: {
        if ("layout/view_item_vertical_preload_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalPreloadTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_preload_tile_delegate is invalid. Received: " + tag);
      }
      case  272: {
        if ("layout/view_item_vertical_program_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalProgramTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_program_tile_delegate is invalid. Received: " + tag);
      }
      case  273: {
        if ("layout/view_item_vertical_series_details_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_series_details_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  274: {
        if ("layout/view_item_vertical_tile_link_0".equals(tag)) {
          return new ViewItemVerticalTileLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_link is invalid. Received: " + tag);
      }
      case  275: {
        if ("layout/view_item_vertical_tile_movie_0".equals(tag)) {
          return new ViewItemVerticalTileMovieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_movie is invalid. Received: " + tag);
      }
      case  276: {
        if ("layout/view_item_vertical_tile_series_0".equals(tag)) {
          return new ViewItemVerticalTileSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_series is invalid. Received: " + tag);
      }
      case  277: {
        if ("layout/view_item_vertical_vod_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalVodTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_vod_tile_delegate is invalid. Received: " + tag);
      }
      case  278: {
        // The way-out promo banner lists its sw600dp tag first. Both classes take the single root
        // view.
        if ("layout-sw600dp/view_item_way_out_promo_banner_0".equals(tag)) {
          return new ViewItemWayOutPromoBannerBindingSw600dpImpl(component, view);
        }
        if ("layout/view_item_way_out_promo_banner_0".equals(tag)) {
          return new ViewItemWayOutPromoBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_way_out_promo_banner is invalid. Received: " + tag);
      }
      case  279: {
        if ("layout/view_movie_poster_overlay_0".equals(tag)) {
          // 279 to 283 form a run of array-built bindings. Each wraps the single root in a
          // one-element array, and each also appears in the array-based getDataBinder.
          return new ViewMoviePosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_movie_poster_overlay is invalid. Received: " + tag);
      }
      case  280: {
        if ("layout/view_nested_choice_0".equals(tag)) {
          return new ViewNestedChoiceBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_nested_choice is invalid. Received: " + tag);
      }
      case  281: {
        if ("layout/view_new_banner_slider_0".equals(tag)) {
          return new ViewNewBannerSliderBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_new_banner_slider is invalid. Received: " + tag);
      }
      case  282: {
        if ("layout/view_payment_type_0".equals(tag)) {
          return new ViewPaymentTypeBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
      }
      case  283: {
        if ("layout/view_payment_types_list_0".equals(tag)) {
          return new ViewPaymentTypesListBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_payment_types_list is invalid. Received: " + tag);
      }
      case  284: {
        if ("layout/view_personal_offer_access_controls_0".equals(tag)) {
          // From 284 to 287 the bindings take a single View again, and none of these ids has a
          // case in the array-based getDataBinder.
          return new ViewPersonalOfferAccessControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offer_access_controls is invalid. Received: " + tag);
      }
      case  285: {
        if ("layout/view_personal_offer_slider_0".equals(tag)) {
          return new ViewPersonalOfferSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offer_slider is invalid. Received: " + tag);
      }
      case  286: {
        if ("layout/view_personal_offers_slider_0".equals(tag)) {
          return new ViewPersonalOffersSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offers_slider is invalid. Received: " + tag);
      }
      case  287: {
        if ("layout/view_play_button_0".equals(tag)) {
          return new ViewPlayButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_button is invalid. Received: " + tag);
      }
      case  288: {
        if ("layout/view_player_channel_selector_0".equals(tag)) {
          // 288 is array-built and has a matching case in the array-based switch.
          return new ViewPlayerChannelSelectorBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_channel_selector is invalid. Received: " + tag);
      }
      case  289: {
        if ("layout/view_player_chromecast_controls_0".equals(tag)) {
          // 289 takes a single view, so it has no entry in the array-based getDataBinder; calling
          // that overload with this layout returns null there.
          return new ViewPlayerChromecastControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_chromecast_controls is invalid. Received: " + tag);
      }
      case  290: {
        if ("layout/view_player_content_description_0".equals(tag)) {
          return new ViewPlayerContentDescriptionBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_content_description is invalid. Received: " + tag);
      }
      case  291: {
        if ("layout/view_player_controls_0".equals(tag)) {
          return new ViewPlayerControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_controls is invalid. Received: " + tag);
      }
      case  292: {
        if ("layout/view_player_lock_screen_0".equals(tag)) {
          return new ViewPlayerLockScreenBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_lock_screen is invalid. Received: " + tag);
      }
      case  293: {
        if ("layout/view_player_progress_control_0".equals(tag)) {
          return new ViewPlayerProgressControlBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_progress_control is invalid. Received: " + tag);
      }
      case  294: {
        if ("layout/view_player_progressbar_0".equals(tag)) {
          return new ViewPlayerProgressbarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_progressbar is invalid. Received: " + tag);
      }
      case  295: {
        if ("layout/view_player_series_selector_0".equals(tag)) {
          return new ViewPlayerSeriesSelectorBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_series_selector is invalid. Received: " + tag);
      }
      case  296: {
        if ("layout/view_player_settings_0".equals(tag)) {
          return new ViewPlayerSettingsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_settings is invalid. Received: " + tag);
      }
      case  297: {
        // Three folders for this layout: default, layout-land and layout-sw600dp. All three
        // classes take a View array, and the array-based getDataBinder repeats the same three
        // checks for id 297.
        if ("layout/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingImpl(component, new View[]{view});
        }
        if ("layout-land/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingLandImpl(component, new View[]{view});
        }
        if ("layout-sw600dp/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingSw600dpImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_settings_controls is invalid. Received: " + tag);
      }
      case  298: {
        if ("layout/view_player_subtitles_0".equals(tag)) {
          // 298 is built from a single view, which is why the array-based switch skips from 297 to
          // 299.
          return new ViewPlayerSubtitlesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_subtitles is invalid. Received: " + tag);
      }
      case  299: {
        if ("layout/view_player_swipe_hint_0".equals(tag)) {
          return new ViewPlayerSwipeHintBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_swipe_hint is invalid. Received: " + tag);
      }
      case  300: {
        if ("layout/view_player_volume_brightness_control_0".equals(tag)) {
          return new ViewPlayerVolumeBrightnessControlBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_volume_brightness_control is invalid. Received: " + tag);
      }
    }
    // This line is reached only for ids outside 251 to 300.
    return null;
  }

  /**
   * Handles the last group, ids 301 to 333, with the same tag-then-construct scheme. Ids 301 to
   * 324 follow the alphabetical run of the lookup table, and 325 to 333 are the later entries
   * whose class names do not follow their layout names directly. Null is returned only for ids
   * outside this range.
   */
  public final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is on the internal id passed down by getDataBinder, which sends only values with
    // (id - 1) / 50 == 6 here.
    switch(internalId) {
        case  301: {
          if ("layout/view_player_vote_0".equals(tag)) {
            return new ViewPlayerVoteBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_player_vote is invalid. Received: " + tag);
        }
        case  302: {
          if ("layout/view_player_vote_badge_0".equals(tag)) {
            return new ViewPlayerVoteBadgeBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_player_vote_badge is invalid. Received: " + tag);
        }
        case  303: {
          // view_poster has sw600dp and default classes, both taking the single root view. The
          // sw600dp tag is tested first.
          if ("layout-sw600dp/view_poster_0".equals(tag)) {
            return new ViewPosterBindingSw600dpImpl(component, view);
          }
          if ("layout/view_poster_0".equals(tag)) {
            return new ViewPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_poster is invalid. Received: " + tag);
        }
        case  304: {
          if ("layout/view_profile_notification_group_0".equals(tag)) {
            return new ViewProfileNotificationGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_notification_group is invalid. Received: " + tag);
        }
        case  305: {
          if ("layout/view_profile_toggle_button_0".equals(tag)) {
            return new ViewProfileToggleButtonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_profile_toggle_button is invalid. Received: " + tag);
        }
        case  306: {
          if ("layout/view_program_details_controls_0".equals(tag)) {
            return new ViewProgramDetailsControlsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_program_details_controls is invalid. Received: " + tag);
        }
        case  307: {
          if ("layout/view_progress_button_0".equals(tag)) {
            return new ViewProgressButtonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
        case  308: {
          if ("layout/view_promo_period_steps_0".equals(tag)) {
            return new ViewPromoPeriodStepsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_promo_period_steps is invalid. Received: " + tag);
        }
        case  309: {
          if ("layout/view_promo_personal_offer_large_0".equals(tag)) {
            return new ViewPromoPersonalOfferLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_large is invalid. Received: " + tag);
        }
        case  310: {
          if ("layout/view_promo_personal_offer_new_0".equals(tag)) {
            return new ViewPromoPersonalOfferNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_new is invalid. Received: " + tag);
        }
        case  311: {
          if ("layout/view_promo_personal_offer_small_0".equals(tag)) {
            return new ViewPromoPersonalOfferSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_small is invalid. Received: " + tag);
        }
        case  312: {
          if ("layout/view_schedule_0".equals(tag)) {
            return new ViewScheduleBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_schedule is invalid. Received: " + tag);
        }
        case  313: {
          if ("layout/view_schedule_selector_0".equals(tag)) {
            return new ViewScheduleSelectorBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_schedule_selector is invalid. Received: " + tag);
        }
        case  314: {
          if ("layout/view_section_welcome_0".equals(tag)) {
            return new ViewSectionWelcomeBindingImpl(component, view);
          }
          if ("layout-sw600dp/view_section_welcome_0".equals(tag)) {
            return new ViewSectionWelcomeBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_section_welcome is invalid. Received: " + tag);
        }
        case  315: {
          if ("layout/view_series_poster_overlay_0".equals(tag)) {
            // Both series-poster-overlay classes take View arrays. The array-based getDataBinder
            // holds the same two checks under case 315, in the same order.
            return new ViewSeriesPosterOverlayBindingImpl(component, new View[]{view});
          }
          if ("layout-sw600dp/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingSw600dpImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_series_poster_overlay is invalid. Received: " + tag);
        }
        case  316: {
          if ("layout/view_status_banner_0".equals(tag)) {
            return new ViewStatusBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_status_banner is invalid. Received: " + tag);
        }
        case  317: {
          if ("layout/view_sticker_0".equals(tag)) {
            return new ViewStickerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_sticker is invalid. Received: " + tag);
        }
        case  318: {
          if ("layout/view_stories_banner_main_0".equals(tag)) {
            return new ViewStoriesBannerMainBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main is invalid. Received: " + tag);
        }
        case  319: {
          if ("layout/view_stories_banner_main_content_0".equals(tag)) {
            return new ViewStoriesBannerMainContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main_content is invalid. Received: " + tag);
        }
        case  320: {
          if ("layout/view_stories_item_0".equals(tag)) {
            return new ViewStoriesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stories_item is invalid. Received: " + tag);
        }
        case  321: {
          if ("layout/view_tab_0".equals(tag)) {
            return new ViewTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tab is invalid. Received: " + tag);
        }
        case  322: {
          if ("layout/view_trailer_0".equals(tag)) {
            return new ViewTrailerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_trailer is invalid. Received: " + tag);
        }
        case  323: {
          if ("layout/view_tv_schedule_program_item_0".equals(tag)) {
            return new ViewTvScheduleProgramItemBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_tv_schedule_program_item is invalid. Received: " + tag);
        }
        case  324: {
          // 324 is the last layout of the alphabetical block.
          if ("layout/widget_checkbox_debug_setting_0".equals(tag)) {
            return new WidgetCheckboxDebugSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_checkbox_debug_setting is invalid. Received: " + tag);
        }
        case  325: {
          if ("layout/layout_auth_input_0".equals(tag)) {
            // The tag names layout_auth_input while the class is AuthInputLayoutBindingImpl. The
            // pairing lives only in this case, so the tag literal must be kept in step with the
            // layout file name.
            return new AuthInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_auth_input is invalid. Received: " + tag);
        }
        case  326: {
          if ("layout/layout_button_timer_0".equals(tag)) {
            return new ButtonTimerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_button_timer is invalid. Received: " + tag);
        }
        case  327: {
          if ("layout/view_code_input_0".equals(tag)) {
            // view_code_input is paired with CodeInputViewBindingImpl, a name ordered differently
            // from the layout. The tag comparison uses the layout name.
            return new CodeInputViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_code_input is invalid. Received: " + tag);
        }
        case  328: {
          if ("layout/fragment_password_confirmation_purchase_0".equals(tag)) {
            return new FragmentPasswordConfirmationPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_confirmation_purchase is invalid. Received: " + tag);
        }
        case  329: {
          if ("layout/settings_history_item_0".equals(tag)) {
            return new SettingsHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_history_item is invalid. Received: " + tag);
        }
        case  330: {
          if ("layout/tv_schedule_header_0".equals(tag)) {
            return new TvScheduleHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tv_schedule_header is invalid. Received: " + tag);
        }
        case  331: {
          if ("layout/view_item_available_filter_0".equals(tag)) {
            return new ViewItemAvailableFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_available_filter is invalid. Received: " + tag);
        }
        case  332: {
          if ("layout/view_item_filter_sort_0".equals(tag)) {
            return new ViewItemFilterSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_filter_sort is invalid. Received: " + tag);
        }
        case  333: {
          if ("layout/view_tv_tile_0".equals(tag)) {
            // 333 is the highest id any case handles. A larger internal id in this group would
            // fall through to null.
            return new ViewTvTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tv_tile is invalid. Received: " + tag);
        }
    }
    // This line is reached only for internal ids outside 301 to 333.
    return null;
  }

  /**
   * Entry point for a single inflated root. A null return means this mapper does not handle the
   * layout. A known layout with a null tag raises a RuntimeException, and a known layout with an
   * unlisted tag raises the IllegalArgumentException from the matching group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This is the lookup from resource id to internal id. A resource id missing from the table
    // returns SparseIntArray's default 0, for example any layout that is not among the 333
    // entries.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids are dispatched. Because every stored value is 1 or more, 0
    // reliably means the layout is unknown here, and the method falls through to null without
    // touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout this mapper owns must carry its folder/name tag on the root. Without it, the
        // group methods could not pick a variant, so the call fails early here instead of throwing
        // inside a case.
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids per method
      switch((localizedLayoutId - 1) / 50) {
        // Worked routing: internal id 50 gives (50 - 1) / 50 = 0, so group 0 handles it; id 51
        // gives 50 / 50 = 1, so group 1 handles it.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200; id 173, for example, gives 172 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 250.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        // Ids 251 to 300.
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
        // Ids 301 to 350 map here, though only 301 to 333 have cases. Internal id 333 gives 332 /
        // 50 = 6.
        case 6: {
          return internalGetViewDataBinding6(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This line is reached when the layout id is not in the table. A known id always returns or
    // throws inside a group method, since every stored value from 1 to 333 has a case.
    return null;
  }

  /**
   * Maps a layout id to the matching generated binding for the given views, validating the
   * view tag, and lists the mappers this one depends on.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so callers get the same result as for
    // an unknown layout rather than an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view overload, so resource ids resolve to the same internal ids
    // in both entry points.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag decides the variant; the other views in the array are passed on
      // without being inspected here. views[0] must be non-null, or getTag fails before the tag
      // check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // case values are the internal layout indexes stored in INTERNAL_LAYOUT_ID_LOOKUP
      switch(localizedLayoutId) {
        // The switch lists exactly the ids whose bindings are built from View arrays, 38 in all.
        // The single-view methods wrap the root in a one-element array for the same ids. Case
        // order in this switch is not numeric and has no effect, since Java dispatches on the
        // value.
        case 6: {
          if ("layout/content_filters_show_button_0".equals(tag)) {
            return new ContentFiltersShowButtonBindingImpl(component, views);
          }
          if ("layout-sw600dp/content_filters_show_button_0".equals(tag)) {
            return new ContentFiltersShowButtonBindingSw600dpImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for content_filters_show_button is invalid. Received: " + tag);
        }
        // For id 177 the caller's whole array goes to the constructor unchanged, whereas the
        // single-view path would pass a new one-element array.
        case 177: {
          if ("layout/range_seek_bar_0".equals(tag)) {
            return new RangeSeekBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for range_seek_bar is invalid. Received: " + tag);
        }
        case 191: {
          if ("layout/view_checkout_price_0".equals(tag)) {
            return new ViewCheckoutPriceBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_checkout_price is invalid. Received: " + tag);
        }
        case 224: {
          if ("layout/view_item_personal_offer_poster_details_0".equals(tag)) {
            return new ViewItemPersonalOfferPosterDetailsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_item_personal_offer_poster_details is invalid. Received: " + tag);
        }
        case 288: {
          if ("layout/view_player_channel_selector_0".equals(tag)) {
            return new ViewPlayerChannelSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_channel_selector is invalid. Received: " + tag);
        }
        // The two variants are checked in the same order as in internalGetViewDataBinding6. Either
        // order would give the same result.
        case 315: {
          if ("layout/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingImpl(component, views);
          }
          if ("layout-sw600dp/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingSw600dpImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_series_poster_overlay is invalid. Received: " + tag);
        }
        // 188 appears after 315 in this switch. The listing order does not affect dispatch, so new
        // cases can be added anywhere.
        case 188: {
          if ("layout/view_channel_details_controls_0".equals(tag)) {
            return new ViewChannelDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_channel_details_controls is invalid. Received: " + tag);
        }
        case 189: {
          if ("layout/view_channel_poster_overlay_0".equals(tag)) {
            return new ViewChannelPosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_channel_poster_overlay is invalid. Received: " + tag);
        }
        case 312: {
          if ("layout/view_schedule_0".equals(tag)) {
            return new ViewScheduleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_schedule is invalid. Received: " + tag);
        }
        case 313: {
          if ("layout/view_schedule_selector_0".equals(tag)) {
            return new ViewScheduleSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_schedule_selector is invalid. Received: " + tag);
        }
        case 317: {
          if ("layout/view_sticker_0".equals(tag)) {
            return new ViewStickerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_sticker is invalid. Received: " + tag);
        }
        case 318: {
          if ("layout/view_stories_banner_main_0".equals(tag)) {
            return new ViewStoriesBannerMainBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main is invalid. Received: " + tag);
        }
        case 322: {
          if ("layout/view_trailer_0".equals(tag)) {
            return new ViewTrailerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_trailer is invalid. Received: " + tag);
        }
        case 323: {
          if ("layout/view_tv_schedule_program_item_0".equals(tag)) {
            return new ViewTvScheduleProgramItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_tv_schedule_program_item is invalid. Received: " + tag);
        }
        case 193: {
          if ("layout/view_content_details_poster_overlay_0".equals(tag)) {
            return new ViewContentDetailsPosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_content_details_poster_overlay is invalid. Received: " + tag);
        }
        case 194: {
          if ("layout/view_details_button_0".equals(tag)) {
            return new ViewDetailsButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_details_button is invalid. Received: " + tag);
        }
        case 195: {
          if ("layout/view_details_controls_0".equals(tag)) {
            return new ViewDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_details_controls is invalid. Received: " + tag);
        }
        case 279: {
          if ("layout/view_movie_poster_overlay_0".equals(tag)) {
            return new ViewMoviePosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_movie_poster_overlay is invalid. Received: " + tag);
        }
        case 280: {
          if ("layout/view_nested_choice_0".equals(tag)) {
            return new ViewNestedChoiceBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_nested_choice is invalid. Received: " + tag);
        }
        case 281: {
          if ("layout/view_new_banner_slider_0".equals(tag)) {
            return new ViewNewBannerSliderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_new_banner_slider is invalid. Received: " + tag);
        }
        case 282: {
          if ("layout/view_payment_type_0".equals(tag)) {
            return new ViewPaymentTypeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
        }
        case 283: {
          if ("layout/view_payment_types_list_0".equals(tag)) {
            return new ViewPaymentTypesListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_payment_types_list is invalid. Received: " + tag);
        }
        case 290: {
          if ("layout/view_player_content_description_0".equals(tag)) {
            return new ViewPlayerContentDescriptionBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_content_description is invalid. Received: " + tag);
        }
        case 291: {
          if ("layout/view_player_controls_0".equals(tag)) {
            return new ViewPlayerControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_controls is invalid. Received: " + tag);
        }
        case 292: {
          if ("layout/view_player_lock_screen_0".equals(tag)) {
            return new ViewPlayerLockScreenBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_lock_screen is invalid. Received: " + tag);
        }
        case 293: {
          if ("layout/view_player_progress_control_0".equals(tag)) {
            return new ViewPlayerProgressControlBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_progress_control is invalid. Received: " + tag);
        }
        case 294: {
          if ("layout/view_player_progressbar_0".equals(tag)) {
            return new ViewPlayerProgressbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_progressbar is invalid. Received: " + tag);
        }
        case 295: {
          if ("layout/view_player_series_selector_0".equals(tag)) {
            return new ViewPlayerSeriesSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_series_selector is invalid. Received: " + tag);
        }
        case 296: {
          if ("layout/view_player_settings_0".equals(tag)) {
            return new ViewPlayerSettingsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_settings is invalid. Received: " + tag);
        }
        // Three-way variant choice, matching the single-view path for id 297 case by case.
        case 297: {
          if ("layout/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingImpl(component, views);
          }
          if ("layout-land/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingLandImpl(component, views);
          }
          if ("layout-sw600dp/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingSw600dpImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_settings_controls is invalid. Received: " + tag);
        }
        // 298 is skipped because its binding takes a single View. Passing its layout id with an
        // array falls through to null.
        case 299: {
          if ("layout/view_player_swipe_hint_0".equals(tag)) {
            return new ViewPlayerSwipeHintBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_swipe_hint is invalid. Received: " + tag);
        }
        case 300: {
          if ("layout/view_player_volume_brightness_control_0".equals(tag)) {
            return new ViewPlayerVolumeBrightnessControlBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_volume_brightness_control is invalid. Received: " + tag);
        }
        case 301: {
          if ("layout/view_player_vote_0".equals(tag)) {
            return new ViewPlayerVoteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_vote is invalid. Received: " + tag);
        }
        case 302: {
          if ("layout/view_player_vote_badge_0".equals(tag)) {
            return new ViewPlayerVoteBadgeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_vote_badge is invalid. Received: " + tag);
        }
        case 305: {
          if ("layout/view_profile_toggle_button_0".equals(tag)) {
            return new ViewProfileToggleButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_profile_toggle_button is invalid. Received: " + tag);
        }
        case 306: {
          if ("layout/view_program_details_controls_0".equals(tag)) {
            return new ViewProgramDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_program_details_controls is invalid. Received: " + tag);
        }
        case 307: {
          if ("layout/view_progress_button_0".equals(tag)) {
            return new ViewProgressButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
        // 308 is the highest array-built id. Ids 309 to 311, 314, 316 and 319 to 321 take a single
        // view and have no case here.
        case 308: {
          if ("layout/view_promo_period_steps_0".equals(tag)) {
            return new ViewPromoPeriodStepsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_promo_period_steps is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached for unknown layout ids and for known ids whose binding is not built
    // from an array, for example 1 or 298.
    return null;
  }

  /**
   * Reverses the table's key side from a tag string: it yields the R.layout id named inside the
   * tag, or 0 when the tag is malformed or names no layout. It returns the id of any layout
   * R.layout declares, not only those in the lookup table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A root tag reads "<folder>/<layout name>_0"; the layout id is found by that name.
    if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
      // This rejects null, slashless and wrongly suffixed tags before any reflection, for example
      // "view_poster" or "layout/view_poster".
      return 0;
    }
    try {
      // Worked example: for "layout-sw600dp/view_poster_0" the slash is at index 14, so the
      // substring runs from 15 to length 28 minus 2, giving "view_poster". That name is looked up
      // as a public static field of the same R class whose ids key the lookup table.
      return R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
    } catch (ReflectiveOperationException e) {
      // A name with no matching field, such as the empty name from "layout/_0", raises
      // NoSuchFieldException, a ReflectiveOperationException, and returns 0 like the other
      // malformed cases.
      return 0;
    }
  }

  /**
   * Turns a binding-variable id back into its field name in BR by reflection. It returns null when
   * no field holds that value or when a field cannot be read.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The scan is linear over BR's public fields on each call, so its cost grows with the number
    // of variables. getFields returns fields in no particular order, so if two fields held the
    // same value, which name wins would depend on that order.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // getInt(null) works because the fields are read as statics. The first field whose value
        // equals localId decides the result.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field stops the whole scan and returns null, even if a later field would
        // have matched.
        return null;
      }
    }
    // No field held localId, so there is no name to report.
    return null;
  }

  /**
   * Lists the mappers this one works alongside; each call builds fresh instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the androidx base adapters mapper, whose bindings this mapper does not construct
    // itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper of the market.lib subpackage, which handles that module's layouts; none
    // of them are in this table.
    result.add(new com.galvarix.megafon.tv.market.lib.DataBinderMapperImpl());
    // The returned list is a new ArrayList on every call, so a caller may modify it without
    // affecting later calls.
    return result;
  }
}
