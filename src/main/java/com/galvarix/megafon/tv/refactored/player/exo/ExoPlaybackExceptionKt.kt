/*
 * Extension properties on ExoPlaybackException pick the nested exception by error type, hash its
 * stack trace with md5, and label the type. getErrorMessage joins label and hash, and the hash
 * reads exception, so a type outside the four handled ones gives an empty label and an empty hash.
 */
@file:JvmName("ExoPlaybackExceptionKt")

package com.galvarix.megafon.tv.refactored.player.exo

import com.google.android.exoplayer2.ExoPlaybackException
import com.galvarix.megafon.tv.refactored.extension.md5

// A remote error has no wrapped cause, so the exception itself is returned
val ExoPlaybackException.exception: Exception?
    get() = when (type) {
        ExoPlaybackException.TYPE_SOURCE -> sourceException
        ExoPlaybackException.TYPE_RENDERER -> rendererException
        ExoPlaybackException.TYPE_UNEXPECTED -> unexpectedException
        ExoPlaybackException.TYPE_REMOTE -> this
        else -> null
    }

val ExoPlaybackException.errorHash: String
    get() = exception?.stackTrace?.joinToString()?.md5().orEmpty()

val ExoPlaybackException.errorType: String
    get() = when (type) {
        ExoPlaybackException.TYPE_SOURCE -> "Source error"
        ExoPlaybackException.TYPE_RENDERER -> "Renderer error"
        ExoPlaybackException.TYPE_UNEXPECTED -> "Unexpected error"
        ExoPlaybackException.TYPE_REMOTE -> "Remote error"
        else -> ""
    }

fun ExoPlaybackException.getErrorMessage(userId: String?): String {
    // A null userId appears as the text null in the message.
    return "$errorType $errorHash $userId"
}
