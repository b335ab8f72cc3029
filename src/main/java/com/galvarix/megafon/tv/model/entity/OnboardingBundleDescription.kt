/*
 * Serializable description line for an onboarding bundle. It has an icon type, a required title
 * and a subtitle that may be null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OnboardingBundleDescription(
        @param:JsonProperty val iconType: OnboardingIconType,
        @param:JsonProperty val title: String,
        @param:JsonProperty val subtitle: String?) : Serializable
