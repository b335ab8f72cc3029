/*
 * Lazily builds one process-wide Retrofit instance on top of a shared OkHttpClient, with Gson
 * conversion, caller-set timeouts, an optional disk cache and HTTP/1.1 plus HTTP/2. getClient
 * creates the OkHttpClient first if it is absent, then wires it and the Gson converter into
 * Retrofit.
 */
package ru.welsavia.channelone.tv1player.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitOkHttpClient {

    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;

    public static Retrofit getClient(Context context, long connectTimeoutMs, long readTimeoutMs) {
        // The context and timeouts matter only on the first call that finds retrofit null; later
        // calls return the cached instance whatever arguments they pass.
        if (retrofit == null) {
            if(okHttpClient == null){
                okHttpClient = createOkHttpClient(context, connectTimeoutMs, readTimeoutMs);
            }
            retrofit = new Retrofit
                        .Builder()
                        .baseUrl("https://example.com/")
                        .client(okHttpClient)
                        .addConverterFactory(createConverterFactory())
                        .build();
        }
        return retrofit;
    }

    public static Converter.Factory createConverterFactory() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();
        return GsonConverterFactory.create(gson);
    }

    public static OkHttpClient createOkHttpClient(Context context, long connectTimeoutMs, long readTimeoutMs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);

        // With a null context the client works without a response cache.
        builder.cache(context != null ? createCache(context) : null);

        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        builder.protocols(protocols);

        return builder.build();
    }

    public static Cache createCache(Context context) {
        // 15 * 1024 * 1024 = 15,728,640 bytes, stored under the app's cache directory.
        int cacheSize = 15 * 1024 * 1024;
        return new Cache(context.getCacheDir(), cacheSize);
    }

}
