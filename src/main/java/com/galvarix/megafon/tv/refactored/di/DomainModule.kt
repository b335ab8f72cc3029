/*
 * Registers the domain layer's use cases, interactors, managers and helpers as Koin singletons,
 * each built from a named definition value passed as the `definition` argument. The registrations
 * are kept in a standalone declaration lambda, and a separate value at the end wraps that lambda
 * into a module. Each instance is built on first lookup, except the one flagged createdAtStart,
 * and is then reused for the lifetime of the Koin container that loaded the module.
 */
package com.galvarix.megafon.tv.refactored.di

import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * A ModuleDeclaration is a lambda with a Module receiver, so none of these `single` calls run
 * until a Module invokes it. Each call registers one definition under the type its definition
 * value returns. The repository flagged createdAtStart = true is built eagerly when the module is
 * loaded with eager creation, as startKoin does. Its own dependencies must therefore resolve at
 * that point, and a missing one fails at startup instead of on first use.
 */
val domainModuleDefinition: ModuleDeclaration = {
    // Each definition resolves its constructor's parameters by type from the scope. A parameter
    // type with no definition in any loaded module fails only at runtime, when this instance is
    // first created.
    single(definition = CheckMsisdnUseCaseDefinition)
    single(definition = CreateEmailUseCaseDefinition)
    single(definition = DeclinePersonalOfferUseCaseDefinition)
    single(definition = DeleteHistoryUseCaseDefinition)
    single(definition = GetChannelDetailsUseCaseFactory)
    single(definition = GetMovieDetailsUseCaseFactory)
    single(definition = GetNotificationsUseCaseFactory)
    single(definition = GetOwnershipStatusUseCaseFactory)
    single(definition = GetPersonalOfferUseCaseFactory)
    single(definition = GetProgramDetailsUseCaseDefinition)
    single(definition = GetSeriesDetailsUseCaseDefinition)
    single(definition = GetSimilarContentUseCaseDefinition)
    single(definition = GetTVHistoryCollectionUseCaseDefinition)
    single(definition = LoadBannersUseCaseDefinition)
    single(definition = LoadCollectionDetailsUseCaseDefinition)
    single(definition = LoadCollectionsUseCaseDefinition)
    single(definition = LoadContentDetailsUseCaseDefinition)
    single(definition = LoadFavoriteContentUseCaseDefinition)
    single(definition = RemoveFavoriteContentUseCaseDefinition)
    single(definition = LoadHistoryCollectionsUseCaseDefinition)
    single(definition = LoadMoviesUseCaseDefinition)
    single(definition = LoadPlaylistUseCaseDefinition)
    single(definition = LoadPopupUseCaseDefinition)
    single(definition = LoadProfileUseCaseDefinition)
    single(definition = LoadPurchasedContentUseCaseDefinition)
    single(definition = LoadRecommendationsUseCaseDefinition)
    single(definition = LoadSeriesUseCaseDefinition)
    single(definition = LoadStreamsUseCaseDefinition)
    single(definition = LoginInputInteractorDefinition)
    single(definition = MobileIdAuthUseCaseDefinition)
    single(definition = PasswordLoginUseCaseDefinition)
    single(definition = PasswordRegistrationUseCaseDefinition)
    single(definition = PasswordResetUseCaseDefinition)
    single(definition = PasswordSetUseCaseDefinition)
    single(definition = PatchProfileUseCaseDefinition)
    single(definition = PersonalOffersInteractorDefinition)
    single(definition = PromoCodeInteractorDefinition)
    single(definition = RegisterByOnlyMsisdnUseCaseDefinition)
    single(definition = ResendConfirmationCodeUseCaseDefinition)
    single(definition = RetrieveUserProfileWithDetailsUseCaseDefinition)
    single(definition = SendConfirmationCodeUseCaseDefinition)
    single(definition = StoriesInteractorFactory)
    single(definition = TrafficCheckUseCaseFactory)
    single(definition = TransparentAuthEnabledUseCaseFactory)
    single(definition = TransparentAuthorizeUseCaseFactory)
    single(definition = UpdateContentRatingUseCaseFactory)
    single(definition = UpdateUnreadPersonalOffersCountUseCaseFactory)
    single(definition = CheckoutUseCaseFactory)

    // The managers are declared after the use cases that may inject them. This is allowed because
    // a definition resolves lazily when an instance is built.
    single(definition = UserProfileManagerFactory)
    single(definition = ParentalControlManagerFactory)
    single(definition = AuthManagerFactory)
    single(definition = PromotionsManagerFactory)
    single(definition = LaunchApplicationManagerFactory)
    single(definition = DeviceTrafficCheckerFactory)
    single(definition = GAHelperFactory)

    single(createdAtStart = true, definition = UnreadPersonalOffersCountRepositoryFactory)
    single(definition = LegacyPurchaseAnalyticsHelperFactory)
}

/**
 * `module` creates a Module and runs the declaration above against it, producing the Koin module.
 * No instance exists until a Koin application loads this module and a lookup, or the eager start,
 * triggers the matching definition.
 */
val domainModule = module(moduleDeclaration = domainModuleDefinition)
