/*
 * Config reply in which the stream_url JSON key fills configUrl, which may be null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class ValvoroTvConfigResponse(@JsonProperty("stream_url") val configUrl: String?)
