/*
 * Builds and caches the Retrofit service for the backend API and the OkHttp client behind it, and
 * tracks the offset between the server and device clocks. getApi lazily calls recreate, which
 * reads the SSL setting from the app config and goes through createBmpApi. Every createBmpApi call
 * replaces the shared static client, including calls from getBmpApiForExecutor and setupForTests.
 * Each client gets logging, a Date-header interceptor that feeds setTimeCorrectionMinutes, and an
 * injected interceptor that by default adds the session cookie. Below API 22 it also gets a TLS
 * 1.2 socket setup.
 */
package com.galvarix.megafon.tv.rest.bmp;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.rest.bmp.mock.ApiMockInterceptor;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.DateUtils;
import com.galvarix.megafon.tv.utils.JsonObjectMapper;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import timber.log.Timber;

/**
 * Fabric for creation API service instances
 * <p/>
 */
public final class BmpRestClient {

    /**
     * The same 35-second limit applies to connecting, reading and writing; the read and write
     * constants only alias it.
     */
    private static final int CONNECT_TIMEOUT_SEC = 35;
    private static final int READ_TIMEOUT_SEC = CONNECT_TIMEOUT_SEC;
    private static final int WRITE_TIMEOUT_SEC = CONNECT_TIMEOUT_SEC;

    /**
     * Clock offsets are rounded to multiples of this many minutes, so drift under 15 minutes
     * counts as zero.
     */
    private static final int TIME_ADJUSTMENT_UNIT_MIN = 30;

    /**
     * Built lazily by getApi through recreate; recreate and setupForTests overwrite it whenever
     * they are called.
     */
    private static BmpApi sBmpApi;
    /**
     * Client from the most recent createBmpApi call, which may be one made for
     * getBmpApiForExecutor rather than the one behind sBmpApi.
     */
    private static OkHttpClient sOkHttpClient;

    /**
     * Local clock minus server clock in minutes, already rounded; DateHeaderInterceptor writes it
     * from OkHttp threads and getTimeCorrectionMinutes reads it without locking.
     */
    private static int sServerTimeDiffMinutes;

    private BmpRestClient() {
        // No instances
    }

    public static synchronized BmpApi getApi() {
        if (sBmpApi == null) {
            recreate();
        }
        return sBmpApi;
    }

    /**
     * Calls getApi first so a client exists even if no service has been built yet; it returns
     * whichever client the latest createBmpApi made.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        getApi();
        return sOkHttpClient;
    }

    public static int getTimeCorrectionMinutes() {
        return sServerTimeDiffMinutes;
    }

    /**
     * In non-release builds the debug setting can force the offset to zero; release builds always
     * store the rounded value.
     */
    private static void setTimeCorrectionMinutes(int timeCorrectionMinutes) {
        if (!AppUtils.isReleaseBuild() && Settings.get().getDisableTimeCorrection()) {
            sServerTimeDiffMinutes = 0;
            return;
        }

        sServerTimeDiffMinutes = round(timeCorrectionMinutes, TIME_ADJUSTMENT_UNIT_MIN);
    }

    /**
     * Rounds the magnitude to the nearest multiple of units and then restores the sign, so halves
     * go away from zero: 44 gives 30, 15 gives 30, 14 gives 0 and -46 gives -60.
     */
    private static int round(int value, float units) {
        int sign = (int) Math.signum(value);
        float abs = Math.abs(value);
        return (int) (sign * Math.round(abs / units) * units);
    }

    /**
     * Rebuilds the shared service and client from the current config, so later getApi calls return
     * the new instance.
     */
    public static void recreate() {
        boolean isSslEnabled = AppInstance.getConfig().getSslEnabled();
        sBmpApi = createBmpApi(isSslEnabled, createAuthInterceptor(), null);
    }

    /**
     * Uses the given interceptor in place of the cookie interceptor and forces the SSL flag on,
     * which in non-release builds selects the default-trust-manager builder.
     */
    public static void setupForTests(Interceptor testInterceptor) {
        sBmpApi = createBmpApi(true, testInterceptor, null);
    }

    /**
     * Returns a separate service whose Retrofit callbacks run on the given executor; it is not
     * cached, but its client still replaces sOkHttpClient.
     */
    public static BmpApi getBmpApiForExecutor(Executor executor) {
        boolean isSslEnabled = AppInstance.getConfig().getSslEnabled();
        return createBmpApi(isSslEnabled, createAuthInterceptor(), executor);
    }

    private static BmpApi createBmpApi(boolean isSslEnabled, Interceptor injectInterceptor, Executor executor) {
        OkHttpClient.Builder builder;
        // The SSL-branch builder is used only outside release builds; release builds and configs
        // with SSL off start from a plain builder.
        if (isSslEnabled && !AppUtils.isReleaseBuild()) {
            builder = createUnsafeHttpClientBuilder();
        } else {
            builder = new OkHttpClient.Builder();
        }

        builder.connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS);

        // Both conditions are needed: devices on old releases that are not set-top boxes, and
        // set-top boxes on newer releases, keep OkHttp's default dispatcher.
        if (AppInstance.getApp().isSTB() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Old set-top boxes: one request at a time
            Dispatcher dispatcher = new Dispatcher();
            // Calls beyond the first wait in this dispatcher's queue, including asynchronous
            // Retrofit calls from the service built on this client.
            dispatcher.setMaxRequests(1);
            dispatcher.setMaxRequestsPerHost(1);
            builder.dispatcher(dispatcher);
        }

        // Network interceptors see the request as it goes on the wire, so the log includes headers
        // OkHttp adds itself; Stetho is added only outside release builds.
        builder.addNetworkInterceptor(createLoggingInterceptor());
        if (!AppUtils.isReleaseBuild()) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        //Add "Date" header parsing interceptor to handle possible situation when server time and local time has difference
        builder.addInterceptor(new DateHeaderInterceptor());

        // Application interceptors run in the order they were added, so the Date interceptor wraps
        // this one and reads the Date header of whatever response comes back through it.
        builder.addInterceptor(injectInterceptor);

        if (AppInstance.getConfig().isApiMockEnabled()) {
            builder.addInterceptor(new ApiMockInterceptor());
        }

        // TLS setup is applied last, so on older devices its socket factory and connection specs
        // override the ones set by the SSL-branch builder.
        sOkHttpClient = enableTls12IfNeeded(builder).build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(AppInstance.getConfig().getServerAddress())
                .addConverterFactory(createConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(sOkHttpClient);

        // Without an executor, Retrofit delivers callbacks on its platform default.
        if (executor != null) {
            retrofitBuilder.callbackExecutor(executor);
        }

        return retrofitBuilder
                .build()
                .create(BmpApi.class);
    }

    private static Converter.Factory createConverterFactory() {
        return JacksonConverterFactory.create(JsonObjectMapper.getMapper());
    }

    /**
     * The level stays NONE unless debug logs are enabled in config; then set-top boxes log headers
     * and other devices log only the request and response lines.
     */
    private static Interceptor createLoggingInterceptor() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

        boolean isLoggingEnabled = AppInstance.getConfig().getEnableDebugLogs();
        if (isLoggingEnabled) {
            logLevel = AppInstance.getApp().isSTB()
                    ? HttpLoggingInterceptor.Level.HEADERS
                    : HttpLoggingInterceptor.Level.BASIC;
        }

        logging.setLevel(logLevel);

        return logging;
    }

    /**
     * Runs only below API 22. It builds a TLSv1.2 context with default key and trust managers and
     * wraps its factory in Tls12SocketFactory. It orders the specs so TLS 1.2 is tried first, then
     * OkHttp's compatible TLS set, then cleartext for plain http URLs. Any exception is logged,
     * and the builder is returned with whatever was set before the failure.
     */
    private static OkHttpClient.Builder enableTls12IfNeeded(OkHttpClient.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory call needs a single X509TrustManager; any other
                // default setup throws here and is caught below.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(new Tls12SocketFactory(sslSocketFactory), trustManager);

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                builder.connectionSpecs(specs);
            } catch (Exception exc) {
                Timber.e(exc, "Error while setting TLS 1.2");
            }
        }

        return builder;
    }

    /**
     * A new instance is made for each client. Debug builds request uncompressed bodies, which
     * stops OkHttp from adding its own gzip header. The cookie is added only when AuthManager
     * reports a session; otherwise the request goes out unchanged.
     */
    private static Interceptor createAuthInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Disable response compression in debug builds
                if (AppUtils.isDebugBuild()) {
                    request = request.newBuilder().header("Accept-Encoding", "identity").build();
                }

                if (!AuthManager.get().hasSession()) {
                    return chain.proceed(request);
                }

                // addHeader appends, so a Cookie header already on the request stays and a second
                // one is added.
                Request requestWithCookie = request.newBuilder()
                        .addHeader("Cookie", AuthManager.get().getSessionIdCookie())
                        .build();

                return chain.proceed(requestWithCookie);
            }
        };
    }

    /**
     * The same default trust manager goes to the SSL context and to OkHttp, which requires it
     * alongside the factory. Any setup exception is rethrown unchecked, so createBmpApi fails
     * instead of falling back.
     */
    private static OkHttpClient.Builder createUnsafeHttpClientBuilder() {
        try {
            // Use the platform default trust manager to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the Date header of each response after the inner chain returns and updates the shared
     * clock offset; a response without the header leaves the offset unchanged.
     */
    public static class DateHeaderInterceptor implements Interceptor {

        private DateHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            String dateStr = response.header("Date");
            // The local time is the moment OkHttp received the response, not when this code runs,
            // so time spent after arrival is not counted.
            processDateHeader(dateStr, response.receivedResponseAtMillis());
            return response;
        }

        private void processDateHeader(String dateStr, long receivedResponseAtMillis) {
            if (dateStr != null) {
                try {
                    Timber.d("[processDateHeader] " + dateStr);
                    DateTime serverDateTime = DateUtils.parseHttpHeaderDate(dateStr);
                    DateTime localDateTime = new DateTime(receivedResponseAtMillis);
                    // A duration from server time to local time equals local minus server: a
                    // device 47 minutes ahead gives 47 whole minutes, which is stored as 60 after
                    // rounding.
                    Duration timeDiff = new Duration(serverDateTime, localDateTime);
                    setTimeCorrectionMinutes((int) timeDiff.getStandardMinutes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
