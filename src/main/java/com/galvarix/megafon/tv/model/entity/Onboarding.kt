/*
 * Serializable onboarding item built by Jackson from its named constructor parameters. Every field
 * is nullable, so absent keys leave nulls. The derived image property reads from the images
 * object.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class Onboarding(
        @param:JsonProperty("id")
        val id: String?,
        @param:JsonProperty("name")
        val name: String?,
        @param:JsonProperty("title")
        val title: String?,
        @param:JsonProperty("description")
        val description: String?,
        @param:JsonProperty("images")
        val images: Images?,
        @param:JsonProperty("meta")
        val meta: Meta?): Serializable
{
    // Gets the "tile_onboarding" entry from images. It is null when images is null, and otherwise
    // it is whatever getImage returns.
    val onboardingImage: String?
        get() = images?.getImage("tile_onboarding")
}
