/*
 * Jackson-mapped reply holding only an optional toast, read from the "toast" key.
 */
package com.galvarix.megafon.tv.model.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class UnsubscribePackageReasonsResponse(
    @JsonProperty("toast")
    val toastEntity: ToastEntity?
)
