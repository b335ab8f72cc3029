/*
 * Maps one trailer JSON entry: the package it belongs to, its position and its stream info.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class TrailersResponse(
    @JsonProperty("package_id")
    val packageId: String,
    @JsonProperty("position")
    val position: Int,
    @JsonProperty("trailer")
    val stream: VideoStreamInfo
)
