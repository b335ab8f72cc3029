/*
 * Turns failed responses into BmpApiError objects and reacts to them. parseError reads the error
 * body as JSON into the requested class and falls back to a code built from the HTTP status.
 * processError either starts a new session for eligible 401-class errors or posts an
 * UnhandledApiErrorEvent on the shared bus.
 */
package com.galvarix.megafon.tv.rest.bmp;

import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.Log;
import com.galvarix.megafon.tv.utils.ToastTools;

import retrofit2.Response;

public final class BmpApiErrorHandler {
    private final static String TAG = Log.tag(BmpApiErrorHandler.class);

    public static BmpApiError getErrorFromResponse(Response response) {
        return parseError(response, BmpApiError.class);
    }

    public static BmpApiError getErrorFromAuthResponse(Response response) {
        return parseError(response, BmpAuthError.class);
    }

    /**
     * Any exception while reading or parsing, and a null parse result, yields the general error
     * instead, so a parsed or fallback error is always returned.
     */
    private static <T extends BmpApiError> BmpApiError parseError(Response response, Class<T> errorDataClass) {
        BmpApiError error = null;
        try {
            String errorStr = response.errorBody().string();
            Log.e(TAG, "Request error: " + errorStr);
            error = JsonUtils.fromJson(errorStr, errorDataClass);
            if (error == null) {
                throw new IllegalArgumentException(errorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = makeGeneralResponseError(response);
        }
        return error;
    }

    private static BmpApiError makeGeneralResponseError(Response response) {
        BmpApiError error = new BmpApiError();
        // A 503 status becomes code 503001, so getErrorClass still returns 503.
        error.setCode(response.code() * 1000 + 1);
        error.setMessage(response.message());
        return error;
    }

    public static void processError(BmpApiError error, AuthErrorHandlePolicy handlePolicy) {
        Log.e(TAG, "Processing error: " + error);
        boolean errorHandled = handleError(error, handlePolicy);
        if (!errorHandled) {
            EventBusProvider.getInstance().post(new UnhandledApiErrorEvent(error));
        }
    }

    private static boolean handleError(BmpApiError error, AuthErrorHandlePolicy handlePolicy) {
        if ((handlePolicy == AuthErrorHandlePolicy.RESTART_SESSION) && shouldStartNewSession(error)) {
            if (AuthManager.get().startNewSession()) {
                ToastTools.show("Сессия истекла, авторизуйтесь заново.");
            }
            // Counts as handled even when startNewSession returns false. The toast appears only
            // when it returns true.
            return true;
        }
        return false;
    }

    private static boolean shouldStartNewSession(BmpApiError error) {
        // Example: SESSION_EXPIRED 401040 restarts the session, while APP_UPDATE_REQUIRED 401500
        // shares class 401 but is excluded.
        return error.getErrorClass() == 401
                && error.getCode() != BmpErrorCode.APP_UPDATE_REQUIRED
                && error.getCode() != BmpErrorCode.UNAVAILABLE_FOR_GUEST
                && error.getCode() != BmpErrorCode.API_UNKNOWN_VERSION;
    }

    public enum AuthErrorHandlePolicy {
        RESTART_SESSION,
        /**
         * With DO_NOTHING no session restart happens, and every error is posted as unhandled.
         */
        DO_NOTHING
    }
}
