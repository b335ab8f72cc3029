/*
 * Menu item kinds, where the JSON values deep_link and alias map to DEEPLINK and ALIAS.
 */
package com.galvarix.megafon.tv.model.entity.meta

import com.fasterxml.jackson.annotation.JsonProperty

enum class MenuItemType {
    @JsonProperty("deep_link") DEEPLINK,
    @JsonProperty("alias") ALIAS
}
