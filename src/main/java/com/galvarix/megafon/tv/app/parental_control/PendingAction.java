/*
 * Serializable, Jackson-mapped record of an action awaiting parent approval; its name is fixed at
 * creation. isLocked combines the global lock state with the confirmation flag, so a confirmed
 * action counts as unlocked even while parental control stays locked.
 */
package com.galvarix.megafon.tv.app.parental_control;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;

import java.io.Serializable;

public class PendingAction implements Serializable {

    @JsonProperty("name")
    public final String mName;

    @JsonProperty("parentConfirmed")
    public boolean mParentConfirmed;

    @JsonCreator
    public PendingAction(@JsonProperty("name") String name) {
        mName = name;
    }

    public boolean isLocked() {
        return ParentalControlManager.get().isLocked() && !mParentConfirmed;
    }

    public void setParentConfirmed(boolean parentConfirmed) {
        mParentConfirmed = parentConfirmed;
    }

    public String getName() {
        return mName;
    }
}
