/*
 * Request body pairing a household with a device, for sending to the server as JSON and reading
 * back. Whether the household is built in make or bound by Jackson, it passes through
 * setHousehold. That setter stamps the household's has_session flag from AuthManager's current
 * state. As a result, the flag reflects the session at the moment the household was attached.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseProfileData implements Entity {
    @JsonProperty("device") private Device device;
    @JsonProperty("household") private Household household;

    public BaseProfileData() {}

    private BaseProfileData(String householdId, String deviceId) {
        this.setHousehold(new Household(householdId));
        this.setDevice(new Device(deviceId));
    }

    /**
     * Both UUIDs must be non-null, since toString is called on each before being passed to the
     * private constructor.
     */
    public static BaseProfileData make(UUID householdId, UUID deviceId) {
        return new BaseProfileData(householdId.toString(), deviceId.toString());
    }

    @JsonProperty("household")
    public Household getHousehold() {
        return household;
    }

    @JsonProperty("household")
    public void setHousehold(Household household) {
        this.household = household;
        // A null household is stored as is; only a non-null one gets the session flag overwritten,
        // replacing any has_session value that came with it.
        if (household != null) {
            household.setHasSession(AuthManager.get().hasSession());
        }
    }

    @JsonProperty("device")
    public Device getDevice() {
        return device;
    }

    @JsonProperty("device")
    public void setDevice(Device device) {
        this.device = device;
    }
}
