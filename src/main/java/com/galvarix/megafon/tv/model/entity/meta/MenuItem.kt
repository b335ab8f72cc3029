/*
 * Serializable menu entry with a required title, type and data, each exposed to Jackson under its
 * own property name through getter annotations.
 */
package com.galvarix.megafon.tv.model.entity.meta

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class MenuItem(
    @get:JsonProperty val title: String,
    @get:JsonProperty val type: MenuItemType,
    @get:JsonProperty val data: String
) : Serializable
