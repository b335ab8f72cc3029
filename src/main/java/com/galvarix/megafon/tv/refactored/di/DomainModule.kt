package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.PromotionsManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.viewmodel.LegacyPurchaseAnalyticsHelper
import com.galvarix.megafon.tv.refactored.data.repository.UnreadPersonalOffersCountRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckoutUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.CreateEmailUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.DeclinePersonalOfferUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.DeleteHistoryUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetChannelDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetMovieDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetNotificationsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetOwnershipStatusUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetPersonalOfferUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetProgramDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSeriesDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSimilarContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.GetTVHistoryCollectionUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadBannersUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadCollectionDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadCollectionsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadHistoryCollectionsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadMoviesUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPopupUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadProfileUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPurchasedContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadRecommendationsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadSeriesUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.MobileIdAuthUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordLoginUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordRegistrationUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordResetUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordSetUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PatchProfileUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.PromoCodeInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.RegisterByOnlyMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.RemoveFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.ResendConfirmationCodeUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.RetrieveUserProfileWithDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.StoriesInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.TrafficCheckUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthEnabledUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthorizeUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.UpdateContentRatingUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.UpdateUnreadPersonalOffersCountUseCase

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every entry is a single, so each type has one shared instance per Koin container, created on
 * first request unless marked createdAtStart. Resolution happens at request time, so the order of
 * entries in this block does not matter.
 */
val domainModule = module {
    // Each get() is resolved by the type of the constructor parameter in that position. The
    // compiler checks the argument count, but a parameter type with no definition in any loaded
    // module fails only at runtime, when this instance is first created.
    single { CheckMsisdnUseCase(get(), get(), get()) }
    single { CreateEmailUseCase(get(), get()) }
    single { DeclinePersonalOfferUseCase(get(), get()) }
    single { DeleteHistoryUseCase(get(), get(), get()) }
    single { GetChannelDetailsUseCase(get(), get(), get(), get()) }
    single { GetMovieDetailsUseCase(get(), get(), get(), get()) }
    single { GetNotificationsUseCase(get(), get()) }
    single { GetOwnershipStatusUseCase(get(), get()) }
    // Sixteen get() calls, one per constructor parameter. Changing the constructor's arity
    // requires changing this count to match.
    single { GetPersonalOfferUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { GetProgramDetailsUseCase(get(), get(), get(), get(), get()) }
    single { GetSeriesDetailsUseCase(get(), get(), get(), get()) }
    single { GetSimilarContentUseCase(get(), get(), get()) }
    single { GetTVHistoryCollectionUseCase(get(), get(), get(), get()) }
    single { LoadBannersUseCase(get(), get()) }
    single { LoadCollectionDetailsUseCase(get(), get(), get()) }
    single { LoadCollectionsUseCase(get(), get()) }
    single { LoadContentDetailsUseCase(get(), get(), get(), get(), get()) }
    single { LoadFavoriteContentUseCase(get(), get()) }
    single { RemoveFavoriteContentUseCase(get(), get(), get()) }
    single { LoadHistoryCollectionsUseCase(get(), get(), get()) }
    single { LoadMoviesUseCase(get(), get()) }
    single { LoadPlaylistUseCase(get(), get()) }
    single { LoadPopupUseCase(get(), get()) }
    single { LoadProfileUseCase(get(), get()) }
    single { LoadPurchasedContentUseCase(get(), get()) }
    single { LoadRecommendationsUseCase(get(), get()) }
    single { LoadSeriesUseCase(get(), get()) }
    single { LoadStreamsUseCase(get(), get()) }
    single { LoginInputInteractor(get(), get(), get(), get()) }
    single { MobileIdAuthUseCase(get(), get()) }
    single { PasswordLoginUseCase(get(), get()) }
    single { PasswordRegistrationUseCase(get(), get()) }
    single { PasswordResetUseCase(get(), get(), get()) }
    single { PasswordSetUseCase(get(), get()) }
    single { PatchProfileUseCase(get(), get()) }
    // Eighteen get() calls, one per constructor parameter. Adding or removing a parameter means
    // adjusting this list to the same length.
    single { PersonalOffersInteractor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { PromoCodeInteractor(get(), get()) }
    single { RegisterByOnlyMsisdnUseCase(get(), get()) }
    single { ResendConfirmationCodeUseCase(get(), get(), get()) }
    single { RetrieveUserProfileWithDetailsUseCase(get(), get(), get(), get()) }
    single { SendConfirmationCodeUseCase(get(), get(), get()) }
    single { StoriesInteractor(get(), get(), get(), get(), get()) }
    single { TrafficCheckUseCase(get()) }
    single { TransparentAuthEnabledUseCase(get()) }
    single { TransparentAuthorizeUseCase(get(), get(), get(), get(), get()) }
    single { UpdateContentRatingUseCase(get(), get(), get(), get(), get(), get()) }
    single { UpdateUnreadPersonalOffersCountUseCase(get(), get(), get()) }
    single { CheckoutUseCase(get(), get(), get(), get(), get()) }

    // The managers are declared after the use cases that may inject them. This is allowed because
    // get() resolves lazily when an instance is built.
    single { UserProfileManager(get()) }
    single { ParentalControlManager(get()) }
    single { AuthManager(get(), get(), get(), get(), get(), get()) }
    // androidContext() returns whatever Context was registered with Koin at startup, without the
    // Application cast used for GAHelper.
    single { PromotionsManager(androidContext(), get(), get(), get(), get()) }
    single { LaunchApplicationManager(get(), get()) }
    single { DeviceTrafficChecker(get(), get(), get(), get()) }
    // androidApplication() casts the context handed to Koin at startup to Application and throws
    // if that context is not an Application, so this entry and the repository below require it to
    // be one.
    single { GAHelper(androidApplication()) }

    // createdAtStart makes Koin build this instance as soon as the container starts, not on first
    // injection. Its get() must therefore already resolve then, and any failure surfaces at app
    // startup instead of on the screen that first uses it. Dropping the flag makes it lazy like
    // every other entry here.
    single(createdAtStart = true) { UnreadPersonalOffersCountRepository(androidApplication(), get()) }
    single { LegacyPurchaseAnalyticsHelper(get(), get(), get()) }
}
