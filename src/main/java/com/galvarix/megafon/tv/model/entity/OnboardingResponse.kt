/*
 * Response wrapper whose "onboarding" key holds one Onboarding, which may be null.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class OnboardingResponse(
        @param:JsonProperty("onboarding")
        val onboarding: Onboarding?)
