/*
 * Models a hypothesis: a nullable enum name that Jackson reads from its JSON string, plus an
 * optional group string.
 */
package com.galvarix.megafon.tv.model.entity.user

import com.fasterxml.jackson.annotation.JsonProperty

data class Hypothesis(
    val name: HypothesisType?,
    val hypothesisGroup: String?
) {
    enum class HypothesisType {
        @JsonProperty(value = "personal_mainpage_collection_scoring") PersonalMainScoring;
    }
}
