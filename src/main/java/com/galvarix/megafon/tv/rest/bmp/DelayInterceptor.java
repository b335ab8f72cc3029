/*
 * Holds each request for a fixed time before sending it, blocking the calling thread; if the sleep
 * is interrupted, the exception is printed and the request still proceeds. A negative delay makes
 * Thread.sleep throw IllegalArgumentException.
 */
package com.galvarix.megafon.tv.rest.bmp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor to add a delay to simulate non-reliable network connection.
 */
public final class DelayInterceptor implements Interceptor {

    private long mDelayMs;


    public DelayInterceptor(long delayMs) {
        mDelayMs = delayMs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Thread.sleep(mDelayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return chain.proceed(chain.request());
    }



}
