/*
 * Rating data in which rating and expected_rate are nullable and mutable, since both are var.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class UserRateData(@get:JsonProperty("rating")
                        var rating: Int?,
                        @get:JsonProperty("expected_rate")
                        var expectedRating: Float?,
                        @get:JsonProperty("likes")
                        val likes: Rate,
                        @get:JsonProperty("dislikes")
                        val dislikes: Rate)
