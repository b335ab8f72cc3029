/*
 * Base type for API models, giving every implementation a pretty-printed JSON rendering of itself.
 */
package com.galvarix.megafon.tv.model.entity;

import com.galvarix.megafon.tv.utils.JsonUtils;

public interface Entity {

    default String toJsonString() {
        return JsonUtils.toPrettyJson(this);
    }
}
