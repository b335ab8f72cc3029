/*
 * Exception that carries an optional BmpApiError. LoadPlaylistUseCase raises it without one when
 * the server answers with a status other than 200.
 */
package com.galvarix.megafon.tv.refactored.domain.exception

import com.galvarix.megafon.tv.rest.bmp.BmpApiError

class BmpApiException(val bmpApiError: BmpApiError? = null) : Exception()
