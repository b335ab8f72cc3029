package com.galvarix.megafon.tv.rest.bmp

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class represents BMP auth error, carrying the "time_out" value of the response.
 **/
data class BmpAuthError(
    @JsonProperty(value = "time_out")
    val timeout: Int?
) : BmpApiError()
