/*
 * Unsubscribe result with a non-null household package id and non-null ab_tests and answers lists,
 * each bound to a snake_case JSON key.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class UnsubscribePackageResult(@get:JsonProperty("household_package_id")
                                    val householdPackageId: Int,
                                    @get:JsonProperty("ab_tests")
                                    val abTests: List<ABTestEntity>,
                                    @get:JsonProperty("answers")
                                    val answers: List<AnswerEntity>)
