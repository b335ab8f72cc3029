/*
 * Registers the app's screen ViewModels with Koin so that Android components can get them through
 * Koin's viewModel delegates. The inline lambdas call a ViewModel's constructor and fill each
 * argument with get(), which looks up a binding by that parameter's type in the loaded Koin graph.
 * The later entries pass prebuilt definition values instead. Declaring the module builds nothing:
 * each definition runs only when a ViewModel is requested, so the module must be loaded into Koin
 * before any screen asks for one.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.login.PasswordLoginViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.registration.PasswordRegistrationViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.reset.PasswordResetViewModel
import com.galvarix.megafon.tv.refactored.ui.auth.password.set.PasswordSetViewModel
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseViewModel
import com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code.PromoCodeViewModel
import com.galvarix.megafon.tv.refactored.ui.main.IndexViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.detailed.FavoriteDetailedTypeViewModel
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.management.FavoriteManagementViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// DI
val presentationModule: Module = module {
    // VIEW MODEL
    viewModel { MobileBaseViewModel(get(), get()) }
    // Each get() resolves one constructor argument by its declared type, so adding a constructor
    // parameter means adding a get() here; a missing binding shows up only when this screen first
    // requests the ViewModel.
    viewModel { PasswordLoginViewModel(get()) }
    viewModel { PasswordResetViewModel(get()) }
    viewModel { PasswordRegistrationViewModel(get()) }
    viewModel { PasswordSetViewModel(get()) }
    viewModel { PromoCodeViewModel(get(), get()) }
    viewModel { MobileIdCheckViewModel(get(), get()) }
    // The seven arguments are resolved by type in constructor order; if two parameters share a
    // type, both resolve to the same definition, so get() alone cannot tell them apart.
    viewModel { WatchingViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { IndexViewModel(get(), get(), get(), get(), get()) }
    // The destructured lambda parameter is read from the parameters the caller passes, so this
    // ViewModel must be requested with parametersOf and a ContentKind; a request without one
    // fails, while the three get() arguments are still resolved by type.
    viewModel { (contentKind: ContentKind) -> FavoriteDetailedTypeViewModel(get(), get(), get(), contentKind) }
    // This follows the same pattern as the detailed favorites entry: the caller supplies the
    // ContentKind, so one definition serves a separate screen for each kind.
    viewModel { (contentKind: ContentKind) -> FavoriteManagementViewModel(get(), get(), get(), contentKind) }
    viewModel { FavoritePreviewViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // From here on each definition is passed as a value rather than written inline; Koin registers
    // it the same way, keyed by the ViewModel type the definition returns.
    viewModel(definition = SplashActivityViewModelDefinition)
    viewModel(definition = OnboardingV2ViewModelDefinition)
    viewModel(definition = OnboardingTariffDefinition)
    viewModel(definition = ConfirmCodeViewModelFactory)
    viewModel(definition = EmailInputViewModelDefinition)
    viewModel(definition = LoginInputViewModelFactory)
    viewModel(definition = MobileIdAuthViewModelFactory)
    viewModel(definition = HistoryPreviewViewModelFactory)
    viewModel(definition = HistoryDetailedViewModelFactory)
    viewModel(definition = KidsSectionViewModelFactory)
    viewModel(definition = OfflinePreviewViewModelFactory)
    viewModel(definition = OfflineMoviesListViewModelFactory)
    viewModel(definition = OfflineSeriesListViewModelFactory)
    viewModel(definition = OfflineSeriesViewModelFactory)
    viewModel(definition = ProfileSectionViewModelFactory)
    viewModel(definition = MainViewModelFactory)
    viewModel(definition = MoviesSectionViewModelDefinition)
    viewModel(definition = NewAndBestSectionViewModelDefinition)
    viewModel(definition = PackagesSectionViewModelDefinition)
    viewModel(definition = TVSectionViewModelDefinition)
    viewModel(definition = PersonalOfferViewModelDefinition)
    viewModel(definition = PurchasedPreviewViewModelDefinition)
    viewModel(definition = PurchasedDetailedViewModelDefinition)
    viewModel(definition = SeriesSectionViewModelDefinition)
    viewModel(definition = SportEventViewModelDefinition)
    viewModel(definition = SportMainViewModelDefinition)
    viewModel(definition = SearchSectionViewModelDefinition)
    viewModel(definition = BaseContentDetailsViewModelDefinition)
    viewModel(definition = ChannelDetailsViewModelDefinition)
    viewModel(definition = MovieDetailsViewModelDefinition)
    viewModel(definition = PackageDetailsViewModelDefinition)
    viewModel(definition = PackageContentListDefinition)
    viewModel(definition = PackageMixedEstDetailsDefinition)
    viewModel(definition = UnsubscribeFormDefinition)
    viewModel(definition = ProgramDetailsDefinition)
    viewModel(definition = SeriesDetailsDefinition)
    viewModel(definition = MovieOfflineQualityChooserDefinition)
    viewModel(definition = SeriesOfflineConfigDefinition)
    viewModel(definition = TVHistoryViewModelFactory)
    viewModel(definition = VerticalCollectionDetailsViewModelFactory)
    viewModel(definition = SortingFilterViewModelFactory)
    viewModel(definition = ListFilterViewModelFactory)
    // Like every entry in this module, this is a viewModel definition, so each requesting owner
    // gets its own instance held in that owner's ViewModelStore rather than a shared singleton.
    viewModel(definition = PlayerViewModelFactory)
    viewModel(definition = ProfileLoaderViewModelFactory)
    viewModel(definition = ProfileTypeMegafonNoBundleViewModelFactory)
    viewModel(definition = ProfileTypeTariffErrorViewModelFactory)
    viewModel(definition = ProfileTypeSmlViewModelFactory)
    viewModel(definition = ProfileTypeNonMegafonViewModelFactory)
    viewModel(definition = ProfileTypeYotaViewModelFactory)
    viewModel(definition = ProfileTypeCorporateViewModelFactory)
    viewModel(definition = ProfileUpgradeTariffsSliderViewModelDefinition)
    viewModel(definition = ProfileUpgradeTariffsListViewModelDefinition)
    viewModel(definition = ProfileEmailViewModelDefinition)
    viewModel(definition = AutoPaymentViewModelDefinition)
    viewModel(definition = AutoPaymentErrorViewModelDefinition)
    viewModel(definition = CheckoutViewModelDefinition)
    viewModel(definition = GeneralDialogViewModelDefinition)
    viewModel(definition = ManageSubscriptionsViewModelDefinition)
    viewModel(definition = ManageNotificationsViewModelDefinition)
    viewModel(definition = SearchPreviewViewModelDefinition)
    viewModel(definition = ScheduleDialogViewModelDefinition)
    // Adding a screen means adding its definition here; order within the module does not matter
    // because lookups happen by type at request time.
    viewModel(definition = BaseNotificationViewModelDefinition)
}
