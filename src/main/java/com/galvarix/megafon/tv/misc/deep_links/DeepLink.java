package com.galvarix.megafon.tv.misc.deep_links;

import com.galvarix.megafon.tv.model.data_manager.UserType;

import retrofit2.Call;

/**
 * A parsed deep link. Subclasses give the target screen type, and may restrict user types or add a
 * backend check.
 */
public abstract class DeepLink {

    public String mQueryParams;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DeepLink withQueryParams(String queryParams) {
        mQueryParams = queryParams;
        return this;
    }

    public String getQueryParams() {
        return mQueryParams;
    }

    public boolean availableForUserType(UserType userType) {
        // Available for all by default
        return true;
    }

    public abstract DeepLinkScreenType getType();

    public Call makeValidationCall() {
        // override this method to delegate content check to backend
        return null;
    }

}
