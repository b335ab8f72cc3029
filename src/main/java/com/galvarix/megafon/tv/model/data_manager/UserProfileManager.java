/*
 * Keeps one process-wide user profile. It is restored from a JSON preference on first access, or
 * built fresh from two random UUIDs, and written back after each change. When a session exists it
 * is refreshed from the BMP REST API. A profile fetch goes through updateProfile, which compares
 * user types before and after and posts bus events, then chains a profile-details fetch. Each kind
 * of request has its own RequestCoordinator, and starting a request cancels the one of the same
 * kind still in flight; the bundle-based checks read only the cached profile and return false
 * until ensureProfile holds.
 */
package com.galvarix.megafon.tv.model.data_manager;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.IFeatures;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.user.BaseProfileData;
import com.galvarix.megafon.tv.model.entity.user.Device;
import com.galvarix.megafon.tv.model.entity.user.Household;
import com.galvarix.megafon.tv.model.entity.user.HouseholdAuthContext;
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData;
import com.galvarix.megafon.tv.model.entity.user.UserProfile;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient;
import com.galvarix.megafon.tv.rest.bmp.ICancelableRequestResultCallback;
import com.galvarix.megafon.tv.rest.bmp.IRequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.RequestCoordinator;
import com.galvarix.megafon.tv.rest.bmp.RequestMonitor;
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.Log;
import com.microsoft.appcenter.AppCenter;

import java.util.TimeZone;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

public class UserProfileManager {

    public static final String TAG = Log.tag(UserProfileManager.class);

    /**
     * Created lazily by get(); building it reads the saved profile and may start a profile fetch
     * at once.
     */
    public static UserProfileManager sInstance;

    /**
     * The same object is changed in place by clearUserData, setHousehold and update, so a
     * reference returned by getProfileData sees those later changes.
     */
    public final UserProfile mProfileData;
    public final RequestCoordinator mProfileRequest = new RequestCoordinator();
    public final RequestCoordinator mProfileDetailsRequest = new RequestCoordinator();
    public final RequestCoordinator mDeviceDataPatchRequest = new RequestCoordinator();
    public final RequestCoordinator mHouseholdPatchRequest = new RequestCoordinator();
    /**
     * Unlike the plain coordinators, this one also holds the flags builder of the call in flight,
     * so a later patch can be folded into it.
     */
    public final FlagsPatchRequestCoordinator mDeviceFlagsPatchRequest = new FlagsPatchRequestCoordinator();

    public boolean isLoginFromCard() {
        return isLoginFromCard;
    }

    public void setLoginFromCard(boolean loginFromCard) {
        isLoginFromCard = loginFromCard;
    }

    public boolean isLoginFromCard = false;

    /**
     * Cache for getTimeShiftTimeZone; timeShiftTimeZoneOffset holds the hour offset the zone was
     * built from, and is null while the default zone is in use.
     */
    public DateTimeZone timeShiftTimeZone = null;
    public Integer timeShiftTimeZoneOffset = null;

    public enum ProfileType {
        BLOCKED_SERVICE_GUIDE,
        TP_TO_ERROR,
        NON_MEGAFON,
        CORPORATE,
        MEGAFON_NO_SPECIAL_BUNDLE,
        MEGAFON_SML,
        YOTA,
        UNKNOWN
    }

    /**
     * The constructor treats a null result here as having no saved profile.
     */
    public static UserProfile getSavedUserProfile() {
        String raw = Settings.get().getPreference("upm_user_profile");
        return JsonUtils.fromJson(raw, UserProfile.class);
    }

    public static void saveUserProfile(UserProfile profile) {
        // Writes to the same key that getSavedUserProfile reads.
        Settings.get().setPreference("upm_user_profile", JsonUtils.toJson(profile)).commit(true);
    }

    public static UserProfileManager get() {
        if (sInstance == null) {
            sInstance = new UserProfileManager();
        }
        return sInstance;
    }

    public boolean isGuestUser() {
        return mProfileData.getHousehold().isGuestUser();
    }

    public boolean isUndefinedUser() {
        // True for a pure guest and for a local household that has no session.
        return getUserType() == UserType.PURE_GUEST || getUserType() == UserType.LOCAL_WITHOUT_SESSION;
    }

    public boolean isPureGuest() {
        return getUserType() == UserType.PURE_GUEST;
    }

    public UserType getUserType() {
        return mProfileData.getHousehold().getUserType();
    }

    /**
     * Saving before updateUserProfile stores a freshly built profile even if the fetch that
     * follows fails or never starts.
     */
    public UserProfileManager() {
        UserProfile savedProfile = getSavedUserProfile();
        mProfileData = savedProfile == null ? new UserProfile(BaseProfileData.make(UUID.randomUUID(), UUID.randomUUID())) : savedProfile;
        save();
        updateUserProfile();
    }

    public Household getHousehold() {
        return mProfileData.getHousehold();
    }

    public UserProfile getProfileData() {
        return mProfileData;
    }

    public final void save() {
        saveUserProfile(mProfileData);
    }

    /**
     * Only the profile fetch is cancelled here; the details, device, household and flags
     * coordinators keep their calls.
     */
    public final void clearUserData() {
        if (mProfileRequest.hasProcessingCall()) {
            mProfileRequest.cancelCall();
        }
        mUserProfileDetails = null;
        mProfileData.clearUserData();
    }

    /**
     * A new household gets a random id and no traffic check URL, and goes through the same path as
     * any other household switch.
     */
    public void createNewHousehold() {
        HouseholdAuthContext context = new HouseholdAuthContext(UUID.randomUUID().toString());
        updateHousehold(context, null);
    }

    /**
     * The user type is compared right after the new context is installed, before any server reply.
     * For example, going from PURE_GUEST to REGISTERED_USER starts a fetch and posts
     * UserTypeChangedEvent and then UserProfileUpdatedEvent. If the new type is
     * LOCAL_WITHOUT_SESSION, no fetch starts and no event is posted, even though the type changed.
     */
    public void updateHousehold(HouseholdAuthContext householdAuthContext, String trafficCheckUrl) {
        UserType originalType = getUserType();

        clearUserData();
        mProfileData.setHousehold(householdAuthContext);
        mProfileData.setTrafficCheckUrl(trafficCheckUrl);
        save();

        // Both analytics services get the household id as the user id.
        AppCenter.setUserId(householdAuthContext.getId());
        YmetricaHelper.get().updateUserId(householdAuthContext.getId());
        // A household without a session is not loaded from the server
        if (getUserType() != UserType.LOCAL_WITHOUT_SESSION) {
            updateUserProfile();
            if (getUserType() != originalType) {
                getUserType();

                EventBusProvider.getInstance().post(new UserTypeChangedEvent(householdAuthContext));
                EventBusProvider.getInstance().post(new UserProfileUpdatedEvent());
            }
        }
    }

    /**
     * Used at most once: the next updateProfile that sees a type change sends it inside a new
     * context and clears it. Until a type change happens, it stays set.
     */
    public String redirectUri;

    /**
     * Merges the fetched profile into the existing object without saving; retrieveUserProfile
     * saves right after. ProfileDataChangedEvent is posted on every call, whether or not the type
     * changed.
     */
    public void updateProfile(UserProfile profile) {
        UserType originalType = getUserType();

        mProfileData.update(profile);

        if (getUserType() != originalType) {
            //userType changed!
            getUserType();
            if (redirectUri != null) {
                HouseholdAuthContext context = new HouseholdAuthContext();
                context.setRedirectLink(redirectUri);
                redirectUri = null;
                EventBusProvider.getInstance().post(new UserTypeChangedEvent(context));
            } else {
                EventBusProvider.getInstance().post(new UserTypeChangedEvent(null));
            }
        }
        EventBusProvider.getInstance().post(new ProfileDataChangedEvent());
    }

    /**
     * Guests are refreshed only when transparent auth is enabled; retrieveUserProfile then also
     * requires a session.
     */
    public void updateUserProfile() {
        if (AppInstance.getFeatures().getTransparentAuthStatus() == IFeatures.TransparentAuthStatus.Enabled || !isGuestUser()) {
            retrieveUserProfile();
        }
    }

    public void retrieveUserProfile() {
        retrieveUserProfile(null, null);
    }

    /**
     * Without a session it reports failure with a null error and returns null; the details
     * callback is not called in that case. On success the order is beforeProfileUpdate with the
     * raw body, merge, save, UserProfileUpdatedEvent, start of the details load, then
     * onProfileUpdated. An exception is reported as an empty BmpApiError, so only the no-session
     * path passes null.
     */
    public IRequestMonitor retrieveUserProfile(final IProfileUpdateResult profileUpdateCallback, final IProfileDetailsUpdateResult profileDetailsUpdateCallback) {
        if (!AuthManager.get().hasSession()) {
            if (profileUpdateCallback != null) {
                profileUpdateCallback.onUpdateFailed(null);
            }

            return null;
        }
        if (mProfileRequest.hasProcessingCall()) {
            mProfileRequest.cancelCall();
        }

        mProfileRequest.launchCall(BmpRestClient.getApi().getProfile(), new BaseResultHandler<UserProfile>() {
            @Override
            public void onSuccess(Call<UserProfile> call, Response<UserProfile> response) {
                if (profileUpdateCallback != null) {
                    profileUpdateCallback.beforeProfileUpdate(response.body());
                }
                UserProfileManager.this.updateProfile(response.body());
                UserProfileManager.this.save();

                EventBusProvider.getInstance().post(new UserProfileUpdatedEvent());
                loadProfileDetails(profileDetailsUpdateCallback);
                if (profileUpdateCallback != null) {
                    profileUpdateCallback.onProfileUpdated(response.body());
                }
            }

            @Override
            public void onError(Call<UserProfile> call, BmpApiError error) {
                super.onError(call, error);
                if (profileUpdateCallback != null) {
                    profileUpdateCallback.onUpdateFailed(error);
                }
            }

            @Override
            public void onException(Call<UserProfile> call, Throwable t) {
                super.onException(call, t);
                if (profileUpdateCallback != null) {
                    profileUpdateCallback.onUpdateFailed(new BmpApiError());
                }
            }
        });

        // The returned monitor wraps the profile coordinator and has the caller's profile callback
        // attached.
        return RequestMonitor.forCoordinator(mProfileRequest)
                .withResultCallback(profileUpdateCallback);
    }

    public static class ProfileDataChangedEvent {
    }

    public void loadProfileDetails(final IProfileDetailsUpdateResult profileDetailsUpdateCallback) {
        if (mProfileDetailsRequest.hasProcessingCall()) {
            mProfileDetailsRequest.cancelCall();
        }
        // Cleared first so ensureProfileDetailsReady stays false until the new body arrives. After
        // an error or exception it remains null.
        mUserProfileDetails = null;
        mProfileDetailsRequest.launchCall(BmpRestClient.getApi().getProfileDetails(), new BaseResultHandler<UserProfileDetails>() {
            @Override
            public void onSuccess(Call<UserProfileDetails> call, Response<UserProfileDetails> response) {
                mUserProfileDetails = response.body();
                EventBusProvider.getInstance().post(new UserProfileDetailsLoadedEvent());
                if (profileDetailsUpdateCallback != null) {
                    profileDetailsUpdateCallback.onProfileDetailsUpdated(mUserProfileDetails);
                }
            }

            @Override
            public void onError(Call<UserProfileDetails> call, BmpApiError error) {
                super.onError(call, error);
                if (profileDetailsUpdateCallback != null) {
                    profileDetailsUpdateCallback.onUpdateFailed(error);
                }
            }

            @Override
            public void onException(Call<UserProfileDetails> call, Throwable t) {
                super.onException(call, t);
                if (profileDetailsUpdateCallback != null) {
                    profileDetailsUpdateCallback.onUpdateFailed(new BmpApiError());
                }
            }
        });
    }

    public void patchDeviceData() {
        if (mDeviceDataPatchRequest.hasProcessingCall()) {
            mDeviceDataPatchRequest.cancelCall();
        }
        // TimeZone.getOffset returns milliseconds that include daylight saving, and dividing by
        // 1000 gives seconds. For example, UTC+3 gives 10800000 / 1000 = 10800.
        mProfileData.getDevice().setLocalTimezone(TimeZone.getDefault().getOffset(DateTime.now().getMillis()) / 1000);
        mDeviceDataPatchRequest.launchCall(BmpRestClient.getApi().patchDeviceData(mProfileData.getDevice()), new BaseResultHandler<Device>() {
            @Override
            public void onSuccess(Call<Device> call, Response<Device> response) {
                // The device returned by the server replaces the local copy and only then is
                // saved.
                mProfileData.setDevice(response.body());
                save();

                EventBusProvider.getInstance().post(new DeviceDataPatchedEvent());
            }
        });
    }

    /**
     * The caller's handler gets the result directly. The household is not changed or saved here,
     * and the coordinator itself is returned as the monitor.
     */
    public IRequestMonitor patchHouseholdRequest(HouseholdPatchData data, BaseResultHandler<HouseholdAuthContext> callback) {
        if (mHouseholdPatchRequest.hasProcessingCall()) {
            mHouseholdPatchRequest.cancelCall();
        }

        mHouseholdPatchRequest.launchCall(BmpRestClient.getApi().patchHousehold(data), callback);
        return mHouseholdPatchRequest;
    }

    public IRequestMonitor patchDeviceFlags(DeviceFlagsBuilder patch, IDeviceFlagsPatchCallback callback) {
        return patchDeviceFlags(patch, callback, null);
    }

    /**
     * If a flags call is in flight, it is cancelled and the new patch is passed to updateFlags on
     * that call's builder, which is then sent. Otherwise the new builder becomes the current one.
     * Success goes to callback; an API error or exception goes only to errorHandler.
     */
    public IRequestMonitor patchDeviceFlags(DeviceFlagsBuilder patch, IDeviceFlagsPatchCallback callback, final IDeviceFlagsPatchErrorHandler errorHandler) {
        if (mDeviceFlagsPatchRequest.hasProcessingCall()) {
            mDeviceFlagsPatchRequest.cancelCall();
            mDeviceFlagsPatchRequest.getCurrentPatchConfig().updateFlags(patch);
        } else {
            mDeviceFlagsPatchRequest.setCurrentPatchConfig(patch);
        }

        mDeviceFlagsPatchRequest.launchCall(BmpRestClient.getApi().setFlags(mDeviceFlagsPatchRequest.getCurrentPatchConfig().build()), new BaseResultHandler<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback != null) {
                    callback.onDeviceFlagsPatched();
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, BmpApiError error) {
                super.onError(call, error);
                if (errorHandler != null) {
                    errorHandler.onDeviceFlagsPatchFailed();
                }
            }

            @Override
            public void onException(Call<ResponseBody> call, Throwable t) {
                super.onException(call, t);
                if (errorHandler != null) {
                    errorHandler.onDeviceFlagsPatchFailed();
                }
            }
        });
        return mDeviceFlagsPatchRequest;
    }

    /**
     * The token is set on the local device and sent with the whole device. The profile is saved
     * only when the server's device comes back.
     */
    public void setPushToken(String token) {
        mProfileData.getDevice().setPushToken(token);
        patchDeviceData();
    }

    public static class UserProfileUpdatedEvent {
    }

    public static class UserProfileDetailsLoadedEvent {
    }

    public static class DeviceDataPatchedEvent {
    }

    public interface IProfileDetailsUpdateResult extends ICancelableRequestResultCallback {
        void onProfileDetailsUpdated(UserProfileDetails details);

        void onUpdateFailed(BmpApiError error);
    }

    /**
     * onUpdateFailed receives null when there is no session, and an empty BmpApiError after a
     * network exception.
     */
    public interface IProfileUpdateResult extends ICancelableRequestResultCallback {
        void beforeProfileUpdate(UserProfile profile);

        void onProfileUpdated(UserProfile profile);

        void onUpdateFailed(BmpApiError error);
    }

    /**
     * Null until a details load succeeds; it is cleared by clearUserData and at the start of every
     * loadProfileDetails.
     */
    public UserProfileDetails mUserProfileDetails;

    public UserProfileDetails getUserProfileDetails() {
        return mUserProfileDetails;
    }

    /**
     * Guard for the bundle checks below: a pure guest, or a profile without bundle info, counts as
     * not loaded.
     */
    public boolean ensureProfile() {
        return getUserType() != UserType.PURE_GUEST && mProfileData.hasBundleInfo();
    }

    /**
     * True only for a loaded, fin-blocked profile whose household MSISDN equals the given number.
     */
    public boolean isBlockedPaymentNumber(String msisdn) {
        return ensureProfile()
                && mProfileData.isFinBlock()
                && mProfileData.getHousehold().getMsisdn().equals(msisdn);
    }

    public boolean isCorporateUser() {
        return ensureProfile() && mProfileData.getCorporateBundle() != null;
    }

    public boolean isSmlUser() {
        return ensureProfile() && mProfileData.getBundleByKind(ContentBundle.BundleKind.tp_to) != null;
    }

    public boolean isTpToErrorUser() {
        return ensureProfile() && mProfileData.getBundleByKind(ContentBundle.BundleKind.tp_to_error) != null;
    }

    public boolean isBlockedServiceGuide() {
        return ensureProfile() && mProfileData.isBlockedServiceGuide();
    }

    /**
     * A time shift is reported only for an FMC household; for any other household this is null.
     */
    public Integer getTimeShift() {
        if (mProfileData != null && getHousehold().getFmc()) {
            return mProfileData.getTimeShift();
        }

        return null;
    }

    /**
     * Reads the shift through the singleton, not this instance. With a shift of 3, the first call
     * builds a +03:00 zone and later calls with 3 reuse it. Once the shift becomes null, the
     * default zone taken at that moment is kept for later calls until a shift returns.
     */
    public DateTimeZone getTimeShiftTimeZone() {
        Integer timeShift = get().getTimeShift();
        if (timeShift != null) {
            if (!timeShift.equals(timeShiftTimeZoneOffset)) {
                // Offset changed
                timeShiftTimeZone = DateTimeZone.forOffsetHours(timeShift);
                timeShiftTimeZoneOffset = timeShift;
            }
        } else if (timeShiftTimeZoneOffset != null || timeShiftTimeZone == null) {
            // User changed from FMC to non-FMC or first call
            timeShiftTimeZone = DateTimeZone.getDefault();
            timeShiftTimeZoneOffset = null;
        }

        return timeShiftTimeZone;
    }

    public boolean isNotMegafon() {
        return ensureProfile() && !mProfileData.isMegafonNumber();
    }

    public boolean isMegafon() {
        return ensureProfile() && mProfileData.isMegafonNumber();
    }

    public boolean hasBundleWithMovies() {
        return ensureProfile() && mProfileData.hasBundleWithMovies();
    }

    public boolean ensureProfileDetailsReady() {
        return ensureProfile() && mUserProfileDetails != null;
    }

    /**
     * The first match wins, so the order decides: the Yota feature overrides everything, and
     * non-Megafon is checked before the blocked and bundle checks. For example, a profile with
     * both a corporate bundle and a tp_to bundle is CORPORATE. Without a loaded profile, and when
     * not on Yota, the result is UNKNOWN.
     */
    public ProfileType getProfileType() {
        ProfileType result = ProfileType.UNKNOWN;
        if (AppInstance.getFeatures().isYota()) {
            result = ProfileType.YOTA;
        } else if (isNotMegafon()) {
            result = ProfileType.NON_MEGAFON;
        } else if (isBlockedServiceGuide()) {
            result = ProfileType.BLOCKED_SERVICE_GUIDE;
        } else if (isTpToErrorUser()) {
            result = ProfileType.TP_TO_ERROR;
        } else if (isCorporateUser()) {
            result = ProfileType.CORPORATE;
        } else if (isSmlUser()) {
            result = ProfileType.MEGAFON_SML;
        } else if (ensureProfile()) {
            result = ProfileType.MEGAFON_NO_SPECIAL_BUNDLE;
        }
        return result;
    }

    /**
     * Only the CORPORATE, MEGAFON_SML and TP_TO_ERROR types map to a bundle; every other type
     * gives null.
     */
    public ContentBundleInfo getMainBundle() {
        ContentBundleInfo result = null;
        switch (getProfileType()) {
            case CORPORATE:
                result = mProfileData.getCorporateBundle();
                break;
            case MEGAFON_SML:
                result = mProfileData.getBundleByKind(ContentBundle.BundleKind.tp_to);
                break;
            case TP_TO_ERROR:
                result = mProfileData.getBundleByKind(ContentBundle.BundleKind.tp_to_error);
                break;
        }

        return result;
    }

    /**
     * All three must hold: a main bundle exists, it is marked free-traffic, and the device is
     * marked traffic-free.
     */
    public boolean isFreeTraffic() {
        ContentBundleInfo mainBundle = getMainBundle();
        return mainBundle != null &&
                mainBundle.isFreeTraffic() &&
                getProfileData().getDevice().isDeviceTrafficFree();
    }

    public interface IDeviceFlagsPatchCallback {
        void onDeviceFlagsPatched();
    }

    public interface IDeviceFlagsPatchErrorHandler {
        void onDeviceFlagsPatchFailed();
    }

    /**
     * The constructor is private, so only the enclosing manager creates it. mCurrentPatchConfig is
     * replaced when no call is in flight, and is changed in place when a call is merged into it.
     */
    public static class FlagsPatchRequestCoordinator extends RequestCoordinator {

        public DeviceFlagsBuilder mCurrentPatchConfig;

        private FlagsPatchRequestCoordinator() {
        }

        public DeviceFlagsBuilder getCurrentPatchConfig() {
            return mCurrentPatchConfig;
        }

        public void setCurrentPatchConfig(DeviceFlagsBuilder currentPatchConfig) {
            this.mCurrentPatchConfig = currentPatchConfig;
        }
    }
}
