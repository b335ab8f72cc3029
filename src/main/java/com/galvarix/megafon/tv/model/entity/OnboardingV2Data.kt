/*
 * Serializable container of onboarding bundle entries, exposed to Jackson through the getter of
 * bundles.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OnboardingV2Data(
        @get:JsonProperty val bundles: List<OnboardingBundleInfo>) : Serializable
