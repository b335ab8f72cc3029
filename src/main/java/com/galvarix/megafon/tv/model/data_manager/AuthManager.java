/*
 * Keeps the app's authentication session and runs every login and registration request against the
 * backend. The session ID is restored from preferences when the singleton is built, and
 * setSessionId saves it on every change and publishes it through LiveData. Each kind of request
 * has its own RequestCoordinator. Starting a request cancels a pending call of the same kind,
 * except guest registration, which refuses a second call. Success responses go through
 * AuthRequestHandler, which takes the SessionID cookie from the Set-Cookie headers, and a returned
 * household context then goes to onUserSessionChanged to update the profile. Outcomes reach the
 * caller's callback interfaces, the Otto bus (session ready, guest created) and logoutSubject.
 */
package com.galvarix.megafon.tv.model.data_manager;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.IFeatures;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.analytics.facebook.FacebookAnalytics;
import com.galvarix.megafon.tv.model.entity.user.ConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.GuestAuthContext;
import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext;
import com.galvarix.megafon.tv.model.entity.user.MobileIdCheckResult;
import com.galvarix.megafon.tv.model.entity.user.MsisdnCheckResult;
import com.galvarix.megafon.tv.model.entity.user.PasswordResetConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.PasswordSetConfirmationContext;
import com.galvarix.megafon.tv.model.entity.user.RegistrationConfirmationContext;
import com.galvarix.megafon.tv.refactored.domain.repository.SettingsRepository;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpErrorCode;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnConfirmationCredentials;
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnCredentials;
import com.galvarix.megafon.tv.rest.bmp.request_body.MsisdnLoginCredentials;
import com.galvarix.megafon.tv.settings.OneShotEvent;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.Log;
import com.squareup.otto.Bus;

import io.reactivex.subjects.PublishSubject;

import java.net.HttpCookie;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

public final class AuthManager {
    public static final String TAG = Log.tag(AuthManager.class);

    /**
     * Created on the first get(). The constructor reads preferences, so that first call does the
     * preference read.
     */
    public static AuthManager sInstance;

    /**
     * One coordinator per request kind, so a pending call of one kind can be checked or cancelled
     * without touching the others.
     */
    public final RequestCoordinator mRegisterGuestRequest = new RequestCoordinator();
    public final RequestCoordinator mRegisterMsisdnRequest = new RequestCoordinator();
    public final RequestCoordinator mConfirmMsisdnRequest = new RequestCoordinator();
    public final RequestCoordinator mCheckMsisdnRequest = new RequestCoordinator();
    public final RequestCoordinator mLoginMsisdnRequest = new RequestCoordinator();
    public final RequestCoordinator mPasswordResetRequest = new RequestCoordinator();
    public final RequestCoordinator mConfirmPasswordResetRequest = new RequestCoordinator();
    public final RequestCoordinator mPasswordChangeRequest = new RequestCoordinator();
    public final RequestCoordinator mPasswordSetRequest = new RequestCoordinator();
    public final RequestCoordinator mConfirmPasswordSetRequest = new RequestCoordinator();

    /**
     * Besides the call, this coordinator is also handed the caller's result callback in
     * performTransparentRegistration.
     */
    public final RequestCoordinator mTransparentRegistrationRequest = new RequestCoordinator();

    public Bus mBus;
    /**
     * Emits true after a guest registration succeeds, and false when it fails with an API error or
     * an exception.
     */
    public final PublishSubject<Boolean> logoutSubject = PublishSubject.create();
    /**
     * Starts with no value, so getValue() is null until the first post. postValue delivers later
     * on the main thread, so right after a post getValue() can still show the previous ID.
     */
    public final MutableLiveData<String> sessionIdLive = new MutableLiveData<>();
    /**
     * Koin lazy injection; the instance is resolved on the first getValue() call, not at
     * construction.
     */
    public final Lazy<FirebaseAnalyticsCore> firebaseAnalytics = KoinJavaComponent.inject(FirebaseAnalyticsCore.class);
    public final Lazy<SettingsRepository> settingsRepository = KoinJavaComponent.inject(SettingsRepository.class);

    /**
     * Synchronized so that two threads making the first call concurrently still build a single
     * instance.
     */
    public static synchronized AuthManager get() {
        if (sInstance == null) {
            sInstance = new AuthManager();
        }

        return sInstance;
    }

    /**
     * Posted after guest registration completes, whether or not transparent auth succeeded.
     */
    public static class GuestSessionCreatedEvent {};

    /**
     * Only mSessionId is restored here; sessionIdLive is not seeded, so observers see nothing
     * until setSessionId posts a value.
     */
    public AuthManager() {
        mSessionId = loadSessionId();
        mBus = EventBusProvider.getInstance();
    }

    /**
     * Current session ID. Null or empty counts as no session (see hasSession). Outside the
     * constructor it is written only through setSessionId.
     */
    public String mSessionId;
    /**
     * One-shot redirect link. When it is non-null, the next onUserSessionChanged copies it into
     * the household context and resets it to null.
     */
    public String mRedirectUri;

    /**
     * Prefers the stored plain ID. If that is null, it parses the stored cookie string with
     * HttpCookie.parse and takes the first cookie's value, so "SessionID=abc" yields "abc".
     * HttpCookie.parse throws IllegalArgumentException on a malformed header string.
     */
    public String loadSessionId(){
        String sessionId = Settings.get().getPreference("auth_session_id");
        if (sessionId == null){
            String sessionIdCookie = Settings.get().getPreference("auth_session_id_cookie");
            if (sessionIdCookie != null){
                List<HttpCookie> cookieList = HttpCookie.parse(sessionIdCookie);
                if (cookieList != null && cookieList.size() > 0){
                    sessionId = cookieList.get(0).getValue();
                }
            }
        }
        return sessionId;
    }

    public void saveSessionId(String sessionId) {
        Settings.get().setPreference("auth_session_id", sessionId).commit(false);
    }

    public String getSessionId() {
        return mSessionId;
    }

    public LiveData<String> getSessionIdLive() {
        return sessionIdLive;
    }

    /**
     * The field is assigned first, so getSessionIdCookie and hasSession see the new ID at once.
     * LiveData is posted only on a real change, but the value is persisted every time, even when
     * unchanged.
     */
    public void setSessionId(final String sessionId) {
        mSessionId = sessionId;
        if (isSessionCookieChanged(sessionId)) {
            sessionIdLive.postValue(sessionId);
        }
        saveSessionId(mSessionId);
    }

    /**
     * ObjectsCompat.equals treats two nulls as equal. For example, clearing the session while the
     * live value is still null posts nothing.
     */
    public boolean isSessionCookieChanged(final String newSessionId) {
        return !ObjectsCompat.equals(newSessionId, sessionIdLive.getValue());
    }

    /**
     * An empty string counts as no session, the same as null.
     */
    public boolean hasSession(){
        return !TextUtils.isEmpty(mSessionId);
    }

    /**
     * Uses the same cookie name that onAuthResponseSuccess looks for in Set-Cookie headers;
     * authorizeWebView installs this string for the server host.
     */
    public String getSessionIdCookie() {
        return "SessionID=" + mSessionId;
    }

    /**
     * Three outcomes. An existing session posts SessionReadyEvent(false) and returns true. A
     * legacy ID from Settings is migrated, posts SessionReadyEvent(true) and returns true.
     * Otherwise a new guest session is started and false is returned, because that session is not
     * ready until GuestSessionCreatedEvent arrives.
     */
    public boolean verifySession(){
        if (hasSession()) {
            mBus.post(new SessionReadyEvent(false));
            GAHelper.get().startNewAnalyticSession();
            return true;
        } else {
            final String migrateSessionId = Settings.get().getUserSessionId();
            if (!TextUtils.isEmpty(migrateSessionId)){
                migrateBepSession(migrateSessionId);
                mBus.post(new SessionReadyEvent(true));
                GAHelper.get().startNewAnalyticSession();
                // The legacy ID is cleared after use, so a later call takes the hasSession branch
                // instead of migrating again.
                Settings.get().saveUserSessionId(null);
                return true;
            } else {
                // Guest registration is asynchronous, so there is no session yet at this point.
                startNewSession();
                return false;
            }
        }
    }

    /**
     * The new ID is the old one with AppUtils.getPlayerVDIS() appended. The profile is then
     * fetched under that new ID.
     */
    public void migrateBepSession(final String oldSessionId){
        setSessionId(oldSessionId + AppUtils.getPlayerVDIS());
        UserProfileManager.get().retrieveUserProfile();
    }

    /**
     * The null ID is persisted through setSessionId, and the one-shot events and repository
     * settings are reset to their unauthenticated state.
     */
    public void clearSession(){
        setSessionId(null);
        OneShotEvent.resetEventsOnLogout();
        settingsRepository.getValue().resetByUnAuth();
    }

    /**
     * Cancels the pending auth calls held by the coordinators listed below, then clears the
     * session. Unlike startNewSession, it does not create a household or a guest session.
     */
    public void recreate(){
        mRegisterGuestRequest.cancelCall();
        mRegisterMsisdnRequest.cancelCall();
        mConfirmMsisdnRequest.cancelCall();
        mCheckMsisdnRequest.cancelCall();
        mLoginMsisdnRequest.cancelCall();
        mPasswordResetRequest.cancelCall();
        mConfirmPasswordResetRequest.cancelCall();
        mPasswordSetRequest.cancelCall();
        mConfirmPasswordSetRequest.cancelCall();

        mTransparentRegistrationRequest.cancelCall();

        clearSession();
    }

    /**
     * Clears the session and creates a fresh household before registering the guest, so the
     * registration sends the new household's profile data. Returns false if a guest registration
     * is already pending.
     */
    public boolean startNewSession(){
        clearSession();
        UserProfileManager.get().createNewHousehold();
        return createGuestSession();
    }

    /**
     * Unlike the other requests, a pending guest registration is not cancelled: the second call is
     * rejected and returns false. True only means a call was launched, not that a session exists
     * yet.
     */
    public boolean createGuestSession(){
        if (mRegisterGuestRequest.hasProcessingCall()){
            return false;
        }

        mRegisterGuestRequest.launchCall(
                BmpRestClient.getApi().registerGuest(UserProfileManager.get().getProfileData()),
                new AuthRequestHandler<GuestAuthContext>(){
                    @Override
                    public void onSuccess(Call<GuestAuthContext> call, Response<GuestAuthContext> response) {
                        // The superclass stores the SessionID cookie from this response before
                        // anything below relies on the session.
                        super.onSuccess(call, response);
                        logoutSubject.onNext(true);
                        final GuestAuthContext result = response.body();
                        // With transparent auth enabled, the household is updated immediately and
                        // then a traffic check runs. If the check completes, onUserSessionChanged
                        // is skipped. If it fails, onUserSessionChanged updates the household
                        // again and starts one more traffic check with no callback.
                        if (AppInstance.getFeatures().getTransparentAuthStatus() == IFeatures.TransparentAuthStatus.Enabled) {
                            UserProfileManager.get().updateHousehold(result, result.getTrafficCheckUrl());
                            performTransparentAuth(completed -> {
                                if (!completed) {
                                    onUserSessionChanged(result, result.getTrafficCheckUrl());
                                }
                                // Posted after either outcome of the traffic check. A cancelled
                                // check never invokes this callback (see performTransparentAuth),
                                // so no event is posted in that case.
                                mBus.post(new GuestSessionCreatedEvent());
                            });
                        } else {
                            onUserSessionChanged(result, result.getTrafficCheckUrl());
                            mBus.post(new GuestSessionCreatedEvent());
                        }
                    }

                    @Override
                    public void onError(Call<GuestAuthContext> call, BmpApiError error) {
                        // The default handler runs with the DO_NOTHING policy before the logout
                        // signal and the error report.
                        super.onError(call, error);
                        logoutSubject.onNext(false);
                        GAHelper.get().reportApiRequestError(call, GAHelper.ErrorCodes.GuestRegistrationError, error);
                        // on error code 400011 start over with a fresh session
                        if (error.getCode() == BmpErrorCode.AUTH_ALREADY_REGISTERED_GUEST) {
                            startNewSession();
                        }
                    }

                    @Override
                    public void onException(Call<GuestAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        logoutSubject.onNext(false);
                    }
                }
        );

        return true;
    }

    public interface ITransparentAuthCallback {
        void onTransparentAuthCompleted(boolean successful);
    }

    /**
     * Wraps the caller's callback in a DeviceTrafficChecker callback and returns the checker's
     * monitor so the caller can cancel the check. A null callback is allowed and simply receives
     * nothing.
     */
    public IRequestMonitor performTransparentAuth(ITransparentAuthCallback callback) {
        AppInstance.getFeatures().getTransparentAuthStatus();

        return DeviceTrafficChecker.getInstance().performTrafficCheck(new DeviceTrafficChecker.ITrafficCheckCallback() {
            @Override
            public void onCheckCompleted(boolean completed) {
                if (callback != null) {
                    callback.onTransparentAuthCompleted(completed);
                }
            }

            @Override
            public void onRequestCancelled() {

            }
        });
    }

    /**
     * Replaces any pending check. The credentials carry a null password. onSuccess does not call
     * super, so no session cookie is taken from a check response. Status 204 means registered, 205
     * registered without a password, and 200 lets the body's isPasswordSet decide. Any other
     * success code reports not registered with false.
     */
    public IRequestMonitor checkMsisdn(String msisdn, final CheckLoginCallbacks callbacks){
        if (mCheckMsisdnRequest.hasProcessingCall()){
            mCheckMsisdnRequest.cancelCall();
        }
        mCheckMsisdnRequest.launchCall(
                BmpRestClient.getApi().checkMsisdn(new MsisdnLoginCredentials(msisdn, null), 1),
                new AuthRequestHandler<MsisdnCheckResult>(){

                    @Override
                    public void onSuccess(Call<MsisdnCheckResult> call, Response<MsisdnCheckResult> response)
                    {
                        if (response.code() == 204) {
                            callbacks.onRegistered();
                        } else if (response.code() == 205) {
                            callbacks.onRegisteredWithoutPassword();
                        } else if (response.code() == 200) {
                            // Only the 200 branch reads the body, since 204 and 205 responses come
                            // without one.
                            if (response.body().isPasswordSet()) {
                                callbacks.onRegistered();
                            } else {
                                callbacks.onRegisteredWithoutPassword();
                            }
                        } else {
                            callbacks.onNotRegistered(false);
                        }
                    }

                    @Override
                    public void onError(Call<MsisdnCheckResult> call, BmpApiError error) {
                        // A 404 error class means the number is unknown. The error's isMegafon
                        // flag goes to the callback, and the default handler is skipped.
                        if (error != null && error.getErrorClass() == 404){
                            callbacks.onNotRegistered(error.isMegafon());
                        } else {
                            // The callback returns true when it handled the error itself; only
                            // false lets the default handler process it.
                            if (!callbacks.processCheckError(error)) {
                                super.onError(call, error);
                            }
                        }
                    }

                    @Override
                    public void onException(Call<MsisdnCheckResult> call, Throwable t) {
                        // Exceptions reach the callback as a null error, so processCheckError must
                        // accept null; its return value is ignored here.
                        super.onException(call, t);
                        callbacks.processCheckError(null);
                    }
                }
        );

        return mCheckMsisdnRequest;
    }

    public IRequestMonitor startMsisdnRegistration(String msisdn, String password, final SetPasswordCallbacks callbacks){
        return requestMsisdnRegistration(msisdn, password, callbacks, false);
    }

    /**
     * A resend reuses the number and password kept in the ConfirmationContext, which the success
     * path filled through withPassword.
     */
    public IRequestMonitor requestNewRegistrationConfirmationCode(ConfirmationContext confirmationContext, final SetPasswordCallbacks callbacks){
        return requestMsisdnRegistration(confirmationContext.getMsisdn(), confirmationContext.getPassword(), callbacks, true);
    }

    /**
     * Shared by the first request and the resend. The only difference is which send-code analytics
     * event is fired.
     */
    public IRequestMonitor requestMsisdnRegistration(final String msisdn, final String password, final SetPasswordCallbacks callbacks, final boolean codeResendRequest){
        if (mRegisterMsisdnRequest.hasProcessingCall()){
            mRegisterMsisdnRequest.cancelCall();
        }

        mRegisterMsisdnRequest.launchCall(
                BmpRestClient.getApi().registerMsisdn(new MsisdnCredentials(msisdn, password)),
                new AuthRequestHandler<RegistrationConfirmationContext>(){
                    @Override
                    public void onSuccess(Call<RegistrationConfirmationContext> call, Response<RegistrationConfirmationContext> response) {
                        super.onSuccess(call, response);
                        if (codeResendRequest){
                            GAHelper.get().sendReSendCodeEvent();
                        } else {
                            GAHelper.get().sendSendCodeEvent();
                        }
                        // The password is attached to the returned context so that a later
                        // requestNewRegistrationConfirmationCode can send it again.
                        callbacks.onConfirmationCodeSent(response.body().withPassword(password));
                    }

                    @Override
                    public void onError(Call<RegistrationConfirmationContext> call, BmpApiError error) {
                        if (!callbacks.processSetPasswordError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<RegistrationConfirmationContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processSetPasswordError(null);
                    }
                }
        );

        return mRegisterMsisdnRequest;
    }

    /**
     * Only the code is sent; the number and password come into play only through the earlier
     * registration request. On success the household is updated before onConfirmed, so the
     * callback sees the new profile.
     */
    public IRequestMonitor confirmMsisdnRegistration(String confirmationCode, final ConfirmationCallbacks callbacks){
        if (mConfirmMsisdnRequest.hasProcessingCall()){
            mConfirmMsisdnRequest.cancelCall();
        }
        mConfirmMsisdnRequest.launchCall(
                BmpRestClient.getApi().confirmMsisdn(new MsisdnConfirmationCredentials(confirmationCode)),
                new AuthRequestHandler<HouseholdAuthContext>(){
                    @Override
                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response) {
                        super.onSuccess(call, response);
                        GAHelper.get().sendRegistrationEvent(false);
                        firebaseAnalytics.getValue().sendRegistrationEvent(false);
                        // Besides updating the household, this may start a background traffic
                        // check, depending on the feature status.
                        onUserSessionChanged(response.body());
                        callbacks.onConfirmed();
                        YmetricaHelper.get().sendRegistrationEvent(false);
                    }

                    @Override
                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                        if(!callbacks.processConfirmationError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processConfirmationError(null);
                    }
                }
        );

        return mConfirmMsisdnRequest;
    }

    /**
     * Same flow as confirmation: cookie, analytics, household update, then the callback. The last
     * analytics event fires after the callback has returned.
     */
    public IRequestMonitor loginMsisdn(String msisdn, String password, final LoginCallbacks callbacks){
        if (mLoginMsisdnRequest.hasProcessingCall()){
            mLoginMsisdnRequest.cancelCall();
        }
        mLoginMsisdnRequest.launchCall(
                BmpRestClient.getApi().loginMsisdn(new MsisdnLoginCredentials(msisdn, password)),
                new AuthRequestHandler<HouseholdAuthContext>(){

                    @Override
                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response){
                        super.onSuccess(call, response);
                        GAHelper.get().sendLoginEvent(false);
                        firebaseAnalytics.getValue().sendLoginEvent(false);
                        onUserSessionChanged(response.body());
                        callbacks.onLoggedIn();
                        YmetricaHelper.get().sendLoginEvent(false);
                    }

                    @Override
                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                        if (!callbacks.processLoginError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processLoginError(null);
                    }
                }
        );

        return mLoginMsisdnRequest;
    }

    public IRequestMonitor startPasswordReset(String msisdn, String password, final SetPasswordCallbacks callbacks){
        return requestPasswordReset(msisdn, password, callbacks, false);
    }

    public IRequestMonitor requestNewPassResetConfirmationCode(ConfirmationContext confirmationContext, final SetPasswordCallbacks callbacks){
        return requestPasswordReset(confirmationContext.getMsisdn(), confirmationContext.getPassword(), callbacks, true);
    }

    /**
     * Same request shape as registration, but it goes to the password-reset endpoint and is
     * tracked by its own coordinator.
     */
    public IRequestMonitor requestPasswordReset(final String msisdn, final String password, final SetPasswordCallbacks callbacks, final boolean codeResendRequest){
        if (mPasswordResetRequest.hasProcessingCall()){
            mPasswordResetRequest.cancelCall();
        }

        mPasswordResetRequest.launchCall(
                BmpRestClient.getApi().resetPassword(new MsisdnCredentials(msisdn, password)),
                new AuthRequestHandler<PasswordResetConfirmationContext>(){
                    @Override
                    public void onSuccess(Call<PasswordResetConfirmationContext> call, Response<PasswordResetConfirmationContext> response) {
                        super.onSuccess(call, response);

                        if (codeResendRequest){
                            GAHelper.get().sendReSendCodeEvent();
                        } else {
                            GAHelper.get().sendSendCodeEvent();
                        }
                        // The password is kept on the context so
                        // requestNewPassResetConfirmationCode can resend it.
                        callbacks.onConfirmationCodeSent(response.body().withPassword(password));
                    }

                    @Override
                    public void onError(Call<PasswordResetConfirmationContext> call, BmpApiError error) {
                        if (!callbacks.processSetPasswordError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<PasswordResetConfirmationContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processSetPasswordError(null);
                    }
                }
        );

        return mPasswordResetRequest;
    }

    public IRequestMonitor confirmPasswordReset(String confirmationCode, final ConfirmationCallbacks callbacks){
        if (mConfirmPasswordResetRequest.hasProcessingCall()){
            mConfirmPasswordResetRequest.cancelCall();
        }
        mConfirmPasswordResetRequest.launchCall(
                BmpRestClient.getApi().confirmPasswordReset(new MsisdnConfirmationCredentials(confirmationCode)),
                new AuthRequestHandler<HouseholdAuthContext>(){
                    @Override
                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response) {
                        super.onSuccess(call, response);
                        // The user type is read before onUserSessionChanged changes it. A user who
                        // was not yet registered counts as a login, while a registered user
                        // resetting a password sends no login analytics.
                        final boolean isLogin = UserProfileManager.get().getUserType() == UserType.REGISTERED_USER;
                        if (!isLogin){
                            GAHelper.get().sendLoginEvent(false);
                            firebaseAnalytics.getValue().sendLoginEvent(false);
                        }
                        onUserSessionChanged(response.body());
                        callbacks.onConfirmed();
                        if (!isLogin) {
                            YmetricaHelper.get().sendLoginEvent(false);
                        }
                    }

                    @Override
                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                        if(!callbacks.processConfirmationError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processConfirmationError(null);
                    }
                }
        );

        return mConfirmPasswordResetRequest;
    }

    public IRequestMonitor startPasswordSet(String msisdn, String password, final SetPasswordCallbacks callbacks){
        return requestPasswordSet(msisdn, password, callbacks, false);
    }

    public IRequestMonitor requestNewPassSetConfirmationCode(ConfirmationContext confirmationContext, final SetPasswordCallbacks callbacks){
        return requestPasswordSet(confirmationContext.getMsisdn(), confirmationContext.getPassword(), callbacks, true);
    }

    /**
     * Same pattern as requestPasswordReset, aimed at the set-password endpoint.
     */
    public IRequestMonitor requestPasswordSet(final String msisdn, final String password, final SetPasswordCallbacks callbacks, final boolean codeResendRequest){
        if (mPasswordSetRequest.hasProcessingCall()){
            mPasswordSetRequest.cancelCall();
        }

        mPasswordSetRequest.launchCall(
                BmpRestClient.getApi().setPassword(new MsisdnCredentials(msisdn, password)),
                new AuthRequestHandler<PasswordSetConfirmationContext>(){
                    @Override
                    public void onSuccess(Call<PasswordSetConfirmationContext> call, Response<PasswordSetConfirmationContext> response) {
                        super.onSuccess(call, response);

                        if (codeResendRequest){
                            GAHelper.get().sendReSendCodeEvent();
                        } else {
                            GAHelper.get().sendSendCodeEvent();
                        }
                        callbacks.onConfirmationCodeSent(response.body().withPassword(password));
                    }

                    @Override
                    public void onError(Call<PasswordSetConfirmationContext> call, BmpApiError error) {
                        if (!callbacks.processSetPasswordError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<PasswordSetConfirmationContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processSetPasswordError(null);
                    }
                }
        );

        return mPasswordSetRequest;
    }

    public IRequestMonitor confirmPasswordSet(String confirmationCode, final ConfirmationCallbacks callbacks){
        if (mConfirmPasswordSetRequest.hasProcessingCall()){
            mConfirmPasswordSetRequest.cancelCall();
        }
        mConfirmPasswordSetRequest.launchCall(
                BmpRestClient.getApi().confirmPasswordSet(new MsisdnConfirmationCredentials(confirmationCode)),
                new AuthRequestHandler<HouseholdAuthContext>(){
                    @Override
                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response) {
                        super.onSuccess(call, response);
                        // The user type is captured before the update, as in confirmPasswordReset,
                        // so only a user who was not yet registered produces login analytics.
                        final boolean isLogin = UserProfileManager.get().getUserType() == UserType.REGISTERED_USER;
                        if (!isLogin) {
                            GAHelper.get().sendLoginEvent(false);
                            firebaseAnalytics.getValue().sendLoginEvent(false);
                        }
                        onUserSessionChanged(response.body());
                        callbacks.onConfirmed();
                        if (!isLogin) {
                            YmetricaHelper.get().sendLoginEvent(false);
                        }
                    }

                    @Override
                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                        if(!callbacks.processConfirmationError(error)){
                            super.onError(call, error);
                        }
                    }

                    @Override
                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processConfirmationError(null);
                    }
                }
        );

        return mConfirmPasswordSetRequest;
    }

    /**
     * Replaces any pending transparent registration. No number or password is sent. The callbacks
     * are also registered on the coordinator through withResultCallback.
     */
    public IRequestMonitor performTransparentRegistration(TransparentRegistrationCallbacks callbacks){
        if (mTransparentRegistrationRequest.hasProcessingCall()) {
            mTransparentRegistrationRequest.cancelCall();
        }

        mTransparentRegistrationRequest.withResultCallback(callbacks);
        mTransparentRegistrationRequest.launchCall(
                BmpRestClient.getApi().registerAuto(),
                new AuthRequestHandler<HouseholdAuthContext>() {
                    @Override
                    public void onSuccess(Call<HouseholdAuthContext> call, Response<HouseholdAuthContext> response) {
                        super.onSuccess(call, response);

                        GAHelper.get().sendRegistrationEvent(true);
                        firebaseAnalytics.getValue().sendRegistrationEvent(true);
                        FacebookAnalytics.logRegistrationEvent(true);

                        // The returned context is marked as coming from transparent registration
                        // before it updates the household.
                        onUserSessionChanged(response.body().fromTransparentRegistration(true));

                        callbacks.onRegistered();
                        YmetricaHelper.get().sendRegistrationEvent(true);
                    }

                    @Override
                    public void onError(Call<HouseholdAuthContext> call, BmpApiError error) {
                        // error code 400010 is treated as already registered
                        if (error.getCode() == BmpErrorCode.AUTH_ALREADY_REGISTERED) {
                            // This path skips the analytics and onUserSessionChanged, so the
                            // session and household stay as they were.
                            callbacks.onRegistered();
                        } else {
                            if (!callbacks.processRegistrationError(error)) {
                                super.onError(call, error);
                            }
                        }
                    }

                    @Override
                    public void onException(Call<HouseholdAuthContext> call, Throwable t) {
                        super.onException(call, t);
                        callbacks.processRegistrationError(null);
                    }
                }
        );

        return mTransparentRegistrationRequest;
    }

    /**
     * The cookie is stored first. If the body is missing, requireNonNull throws after the session
     * ID has already been saved.
     */
    public void onMobileIdAuthSuccess(final Response<MobileIdCheckResult> response){
        onAuthResponseSuccess(response);
        onUserSessionChanged(Objects.requireNonNull(response.body()).getHouseholdContext());
    }

    /**
     * Same order as onMobileIdAuthSuccess, but the body itself is the household context.
     */
    public void onMobileIdEmailAuthSuccess(final Response<HouseholdAuthContext> response){
        onAuthResponseSuccess(response);
        onUserSessionChanged(Objects.requireNonNull(response.body()));
    }

    /**
     * Sends the logout analytics, then replaces the session with a new guest session rather than
     * just clearing it.
     */
    public void logout() {
        GAHelper.get().sendLogoutEvent();
        startNewSession();
    }

    /**
     * Every WebView cookie is removed, not only this host's, before the SessionID cookie is set
     * for the configured server host.
     */
    public void authorizeWebView() {
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        final Uri serverAddress = Uri.parse(AppInstance.getConfig().getServerAddress());
        cookieManager.setCookie(serverAddress.getHost(), AuthManager.get().getSessionIdCookie());
    }

    /**
     * Passes no redirect URL, so only a pending mRedirectUri can set a redirect link.
     */
    public void onUserSessionChanged(HouseholdAuthContext context){
        onUserSessionChanged(context, null);
    }

    /**
     * The context is dereferenced only when mRedirectUri is pending. Every status other than
     * NotSupported starts a traffic check with a null callback, so its result reaches no caller
     * here.
     */
    public void onUserSessionChanged(HouseholdAuthContext context, final String redirectUrl){
        if (mRedirectUri != null){
            context.setRedirectLink(mRedirectUri);
            mRedirectUri = null;
        }

        UserProfileManager.get().updateHousehold(context, redirectUrl);

        if (AppInstance.getFeatures().getTransparentAuthStatus() != IFeatures.TransparentAuthStatus.NotSupported) {
            DeviceTrafficChecker.getInstance().performTrafficCheck(null);
        }
    }

    /**
     * Scans every Set-Cookie header. The break ends only the inner loop, so a later header that
     * also carries SessionID wins. For example, "SessionID=a" followed by "SessionID=b" leaves
     * "b". Without a SessionID cookie the session stays unchanged.
     */
    public void onAuthResponseSuccess(final Response<?> response){
        final List<String> cookies = response.headers().values("Set-Cookie");
        for (String cookie : cookies){
            for (HttpCookie httpCookie : HttpCookie.parse(cookie)){
                if (httpCookie.getName().equals("SessionID")){
                    setSessionId(httpCookie.getValue());
                    break;
                }
            }
        }
    }

    /**
     * An inner class, so the default onSuccess can reach the enclosing onAuthResponseSuccess. The
     * private constructor still lets the anonymous subclasses in AuthManager extend it. Subclasses
     * that skip super.onSuccess, such as the check request, store no cookie.
     */
    public class AuthRequestHandler<T> extends BaseResultHandler<T> {
        private AuthRequestHandler() {}

        @Override
        public void onSuccess(Call<T> call, Response<T> response) {
            onAuthResponseSuccess(response);
        }

        @Override
        public void onError(Call<T> call, BmpApiError error) {
            // With the DO_NOTHING policy the auth error is passed to
            // BmpApiErrorHandler.processError; the handlers above call this only when their
            // callbacks return false.
            BmpApiErrorHandler.processError(error, BmpApiErrorHandler.AuthErrorHandlePolicy.DO_NOTHING);
        }

        @Override
        public BmpApiError getErrorFromResponse(Response<T> response) {
            // Errors are parsed with the auth-specific extraction, so the codes compared above
            // come from getErrorFromAuthResponse.
            return BmpApiErrorHandler.getErrorFromAuthResponse(response);
        }
    }

    /**
     * processRegistrationError returns true when the caller handled the error. It receives null
     * when the request failed with an exception.
     */
    public interface TransparentRegistrationCallbacks {
        void onRegistered();
        boolean processRegistrationError(BmpApiError e);
    }

    /**
     * onNotRegistered receives the isMegafon flag from a 404 error, and false for an unexpected
     * success code.
     */
    public interface CheckLoginCallbacks {
        void onRegistered();
        void onRegisteredWithoutPassword();
        void onNotRegistered(boolean isMegafon);
        boolean processCheckError(BmpApiError e);
    }

    /**
     * Shared by registration, password reset and password set. The context passed to
     * onConfirmationCodeSent already carries the password for a resend.
     */
    public interface SetPasswordCallbacks {
        void onConfirmationCodeSent(ConfirmationContext confirmationContext);
        boolean processSetPasswordError(BmpApiError e);
    }

    /**
     * Called after the household has been updated. A null error in processConfirmationError stands
     * for an exception.
     */
    public interface ConfirmationCallbacks {
        void onConfirmed();
        boolean processConfirmationError(BmpApiError e);
    }

    /**
     * onLoggedIn runs after the session cookie and the household are updated.
     */
    public interface LoginCallbacks {
        void onLoggedIn();
        boolean processLoginError(BmpApiError e);
    }

    /**
     * migratedSession is true only on the legacy-ID branch of verifySession.
     */
    public static class SessionReadyEvent{
        public boolean migratedSession;
        public SessionReadyEvent(boolean migratedSession){
            this.migratedSession = migratedSession;
        }
    }

}
