/*
 * Serializable onboarding entry for one bundle, binding its id, name and list of description lines
 * from constructor parameters.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class OnboardingBundleInfo(
        @param:JsonProperty val bundleId: Int,
        @param:JsonProperty val bundleName: String,
        @param:JsonProperty val descriptions: List<OnboardingBundleDescription>) : Serializable
