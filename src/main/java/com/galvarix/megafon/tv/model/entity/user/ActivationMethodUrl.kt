/*
 * Holds the texts, URL and expiring code for activation through a link.
 */
package com.galvarix.megafon.tv.model.entity.user

data class ActivationMethodUrl(
    val caption: String,
    val header: String,
    val url: String,
    val codeHeader: String,
    val code: Code
)
