/*
 * Pooled playback events that hold per-key transport time measurements and an info buffer. Callers
 * take instances with getObject and give them back with returnObject. The inPool flag lets each
 * instance enter the shared pool only once per use.
 */
package vigo.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VigoPlaybackEvent {

    public static final VigoPool<VigoPlaybackEvent> pool = new VigoPool<>(
            new VigoPool.ObjectFactory<VigoPlaybackEvent>() {
                @Override
                public VigoPlaybackEvent newInstance() {
                    return new VigoPlaybackEvent();
                }
            });

    public static VigoPlaybackEvent getObject() {
        VigoPlaybackEvent object = pool.getObject();
        object.inPool.set(false);
        return object;
    }

    public void returnObject() {
        // Only the first return after getObject passes; a second call finds true and does nothing,
        // so one instance is never pushed twice.
        if (inPool.compareAndSet(false, true)) {
            reset();
            pool.setFree(this);
        }
    }

    public final AtomicBoolean inPool = new AtomicBoolean();

    public final Map<VigoGenericMeasurementKey, VigoTimeMeasurement> transportMeasurements = new HashMap<>();

    public VigoBinaryBuffer info;

    public VigoPlaybackEvent() {
        // Starts marked as pooled; getObject clears the flag before handing the object out.
        inPool.set(true);
    }

    public void reset() {
        // Each measurement goes back to its own pool before the map is cleared.
        for (VigoTimeMeasurement timeMeasurement : transportMeasurements.values()) {
            timeMeasurement.returnObject();
        }

        transportMeasurements.clear();
    }
}
