/*
 * Maps each service id to exactly one ContentType and rejects any second registration of an id;
 * lookups of unknown ids return null.
 */
package vigo.sdk.content;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class ServiceToContentTypeBinding {

    public Map<String, ContentType> binding;

    public ServiceToContentTypeBinding() {
        this.binding = new HashMap<>();
    }

    public void register(String svcid, ContentType contentType) {
        // A duplicate throws even when the type is the same, so an existing mapping is never
        // replaced.
        if (binding.containsKey(svcid)) {
            throw new RuntimeException("svcid: " + svcid + " is already registered");
        } else {
            binding.put(svcid, contentType);
        }
    }

    public ContentType determineType(String svcid) {
        return binding.get(svcid);
    }

    /**
     * Returns the first key in HashMap iteration order, which is not fixed; an empty map gives
     * null through the caught exception.
     */
    public String getAnySvcid() {
        try {
            return binding.keySet()
                    .iterator()
                    .next();
        } catch (NoSuchElementException ex) {
            return null;
        }
    }

    /**
     * Returns the live key view, so later registrations appear in it.
     */
    public Set<String> getSvcidSet() {
        return binding.keySet();
    }
}
