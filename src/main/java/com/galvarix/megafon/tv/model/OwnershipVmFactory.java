/*
 * Gets the OwnershipVm stored in a ViewModelProvider under the content key plus "_ownership", so
 * one key gives one shared instance.
 */
package com.galvarix.megafon.tv.model;

import androidx.lifecycle.ViewModelProvider;

public class OwnershipVmFactory {

    public static OwnershipVm getForContent(String contentModelKey, ViewModelProvider provider) {
        return provider.get(contentModelKey + "_ownership", OwnershipVm.class);
    }

}
