/*
 * Unwraps the body of a Retrofit Response inside an RxJava Single, turning an unsuccessful
 * response into an error.
 */
package com.galvarix.megafon.tv.refactored.extension

import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler
import io.reactivex.Single
import retrofit2.Response

fun <T> Single<Response<T>>.mapBody(): Single<T> {
    return map { response ->
        if (response.isSuccessful) {
            response.body() as T
        } else {
            // Throwing inside map ends the Single with onError, carrying the error built by
            // BmpApiErrorHandler.
            throw BmpApiException(BmpApiErrorHandler.getErrorFromResponse(response))
        }
    }
}
