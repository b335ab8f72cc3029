package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;

/**
 * provides interface to modify view (inflate and bind)
 */
public interface IUniversalDecorator {

    /** inflate */
    void apply(@NonNull UniversalViewHolder viewHolder);

    /** bind */
    void bind(@NonNull UniversalViewHolder viewHolder, @NonNull Entity entity);
}
