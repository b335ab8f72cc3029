/*
 * Registers the app's screen and dialog view models with Koin, so activities and fragments can get
 * them through Koin's view model lookup instead of building them. The single top-level value holds
 * one viewModel definition per class. Each lambda calls a no-argument constructor, so Koin passes
 * nothing through constructors here. No instance is created when the module is built or loaded: a
 * lambda runs only when an owner first asks for that type. The module must be loaded into Koin
 * before any such request.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.app.dialogs.general_dialog.GeneralDialogViewModel
import com.galvarix.megafon.tv.app.main.fragment.tv_history.TVHistoryViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.email.EmailInputViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.login.PasswordLoginViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.registration.PasswordRegistrationViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.reset.PasswordResetViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.set.PasswordSetViewModel
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.CheckoutViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentErrorViewModel
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.AutoPaymentViewModel
import com.galvarix.megafon.tv.refactored.ui.details.BaseContentDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.channel.ChannelDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.collection.VerticalCollectionDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieOfflineQualityChooserViewModel
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.packages.list.PackageContentListViewModel
import com.galvarix.megafon.tv.refactored.ui.details.packages.mixed_est.PackageMixedEstDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.program.ProgramDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesDetailsViewModel
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesOfflineConfigViewModel
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.BaseNotificationViewModel
import com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code.PromoCodeViewModel
import com.galvarix.megafon.tv.refactored.ui.main.IndexViewModel
import com.galvarix.megafon.tv.refactored.ui.main.MainViewModel
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleDialogViewModel
import com.galvarix.megafon.tv.refactored.ui.main.filters.list.ListFilterViewModel
import com.galvarix.megafon.tv.refactored.ui.main.filters.sorting.SortingFilterViewModel
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineMoviesListViewModel
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesListViewModel
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSeriesViewModel
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.packages.PackagesSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.PersonalOfferViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.ManageSubscriptionsViewModel
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form.UnsubscribeFormViewModel
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.sport.event.SportEventViewModel
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainViewModel
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.detailed.FavoriteDetailedTypeViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.management.FavoriteManagementViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed.HistoryDetailedViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.detailed.PurchasedDetailedViewModel
import com.galvarix.megafon.tv.refactored.ui.player.PlayerViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.email.ProfileEmailViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.corporate.ProfileTypeCorporateViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.error_type.ProfileTypeTariffErrorViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_no_bundle.ProfileTypeMegafonNoBundleViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_sml.ProfileTypeSmlViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.no_megafon.ProfileTypeNonMegafonViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.yota.ProfileTypeYotaViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.list.ProfileUpgradeTariffsListViewModel
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.ProfileUpgradeTariffsSliderViewModel
import com.galvarix.megafon.tv.refactored.ui.splash.SplashActivityViewModel
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.OnboardingV2ViewModel
import com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff.OnboardingTariffViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry is keyed by the class its lambda returns, so a lookup by type alone finds
 * it with no qualifier, and every class appears only once in this block. Instances live in the
 * requesting owner's ViewModelStore. Repeated lookups from the same activity or fragment,
 * including after a configuration change, return the same object until that store is cleared,
 * while two different owners each get their own.
 */
val presentationModule = module {
    // The constructor call shows this base class is not abstract. Asking for this type returns a
    // plain MobileBaseViewModel built here, since Koin matches the lambda's declared return type.
    viewModel { MobileBaseViewModel() }

    viewModel { IndexViewModel() }

    // Splash and onboarding screens. Like every entry, each owner gets its own instance, so state
    // held in one is not seen by another screen unless both resolve it from the same owner.
    viewModel { SplashActivityViewModel() }

    viewModel { OnboardingV2ViewModel() }

    viewModel { OnboardingTariffViewModel() }

    // Sign-in and registration steps: code confirmation, email, login, mobile ID and the password
    // screens. Each step has its own view model, and because the constructors take no arguments,
    // no data can be handed from one step to the next through these definitions.
    viewModel { ConfirmCodeViewModel() }

    viewModel { EmailInputViewModel() }

    viewModel { LoginInputViewModel() }

    viewModel { MobileIdAuthViewModel() }

    viewModel { MobileIdCheckViewModel() }

    viewModel { PasswordLoginViewModel() }

    viewModel { PasswordRegistrationViewModel() }

    viewModel { PasswordResetViewModel() }

    viewModel { PasswordSetViewModel() }

    viewModel { PromoCodeViewModel() }

    // Watch tab entries: favourites, history, offline downloads and purchases, mostly as a preview
    // screen paired with a detailed one.
    viewModel { WatchingViewModel() }

    viewModel { FavoritePreviewViewModel() }

    viewModel { FavoriteDetailedTypeViewModel() }

    viewModel { FavoriteManagementViewModel() }

    viewModel { HistoryPreviewViewModel() }

    viewModel { HistoryDetailedViewModel() }

    // Entry order has no effect on resolution, because lookup is by type; this kids section sits
    // among the watch tab entries without changing anything.
    viewModel { KidsSectionViewModel() }

    viewModel { OfflinePreviewViewModel() }

    viewModel { OfflineMoviesListViewModel() }

    viewModel { OfflineSeriesListViewModel() }

    viewModel { OfflineSeriesViewModel() }

    viewModel { ProfileSectionViewModel() }

    // Main shell and the top-level content sections.
    viewModel { MainViewModel() }

    viewModel { MoviesSectionViewModel() }

    viewModel { NewAndBestSectionViewModel() }

    viewModel { PackagesSectionViewModel() }

    viewModel { TVSectionViewModel() }

    // Personal offer screen, resolved per owner like the others.
    viewModel { PersonalOfferViewModel() }

    viewModel { PurchasedPreviewViewModel() }

    viewModel { PurchasedDetailedViewModel() }

    viewModel { SeriesSectionViewModel() }

    viewModel { SportEventViewModel() }

    viewModel { SportMainViewModel() }

    viewModel { SearchSectionViewModel() }

    // BaseContentDetailsViewModel is registered as its own type next to the channel, movie,
    // package, program and series detail view models. Requesting the base type returns an instance
    // of exactly that class, built by this lambda.
    viewModel { BaseContentDetailsViewModel() }

    viewModel { ChannelDetailsViewModel() }

    viewModel { MovieDetailsViewModel() }

    viewModel { PackageDetailsViewModel() }

    viewModel { PackageContentListViewModel() }

    viewModel { PackageMixedEstDetailsViewModel() }

    // This unsubscribe form belongs to the subscription management package, yet sits among the
    // detail screens; as with every entry, its place in the block does not matter.
    viewModel { UnsubscribeFormViewModel() }

    viewModel { ProgramDetailsViewModel() }

    viewModel { SeriesDetailsViewModel() }

    viewModel { MovieOfflineQualityChooserViewModel() }

    viewModel { SeriesOfflineConfigViewModel() }

    // TVHistoryViewModel, and GeneralDialogViewModel further down, are imported from the
    // com.galvarix.megafon.tv.app package rather than the refactored one. They are still resolved
    // through this same module.
    viewModel { TVHistoryViewModel() }

    viewModel { VerticalCollectionDetailsViewModel() }

    viewModel { SortingFilterViewModel() }

    viewModel { ListFilterViewModel() }

    // Player screen; one instance per owner store, kept across configuration changes of that
    // owner.
    viewModel { PlayerViewModel() }

    // Profile loading, then one view model per profile type. This module holds no logic for
    // choosing among them; it only supplies each by type on request.
    viewModel { ProfileLoaderViewModel() }

    viewModel { ProfileTypeMegafonNoBundleViewModel() }

    viewModel { ProfileTypeTariffErrorViewModel() }

    viewModel { ProfileTypeSmlViewModel() }

    viewModel { ProfileTypeNonMegafonViewModel() }

    viewModel { ProfileTypeYotaViewModel() }

    viewModel { ProfileTypeCorporateViewModel() }

    // Tariff upgrade screens, shown as a slider and as a list, each with its own view model.
    viewModel { ProfileUpgradeTariffsSliderViewModel() }

    viewModel { ProfileUpgradeTariffsListViewModel() }

    viewModel { ProfileEmailViewModel() }

    // Checkout and auto-payment screens, including the auto-payment error screen.
    viewModel { AutoPaymentViewModel() }

    viewModel { AutoPaymentErrorViewModel() }

    viewModel { CheckoutViewModel() }

    // Dialog-level view models. A dialog and its host get the same instance only when both request
    // it from the same owner, since each owner's store keeps its own copy.
    viewModel { GeneralDialogViewModel() }

    viewModel { ManageSubscriptionsViewModel() }

    viewModel { ManageNotificationsViewModel() }

    viewModel { SearchPreviewViewModel() }

    viewModel { ScheduleDialogViewModel() }

    // A new screen is added with one more line of this shape. Registering the same class a second
    // time in a loaded module would collide with the definition here under Koin's override rules.
    viewModel { BaseNotificationViewModel() }
}
