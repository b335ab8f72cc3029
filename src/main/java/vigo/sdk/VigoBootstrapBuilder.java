/*
 * Sets up a session in steps: the constructor resets shared state in config (a new
 * service-to-content-type binding, storage for the context, and the observer registered on the
 * process lifecycle), the with methods adjust that state, and build makes a VigoSession and passes
 * the builder's values to VigoSession.init.
 */
package vigo.sdk;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;

import vigo.sdk.content.ContentType;
import vigo.sdk.content.ServiceToContentTypeBinding;

public class VigoBootstrapBuilder {

    public final WeakReference<Context> context;
    public String cid;

    public VigoBootstrapBuilder(Context context, String cid) {
        // Held weakly, so build passes null to VigoSession.init if the context has since been
        // collected.
        this.context = new WeakReference<>(context);
        this.cid = cid;

        config.svcidContentTypes = new ServiceToContentTypeBinding();
        config.storage = new Storage(context);
        config.observer.registerLifecycle(ProcessLifecycleOwner.get().getLifecycle());
    }

    public VigoBootstrapBuilder withStars() {
        config.addStars = true;
        return this;
    }

    public VigoBootstrapBuilder withVideoSvcid(String svcid) {
        config.svcidContentTypes.register(svcid, ContentType.VIDEO);
        return this;
    }

    public VigoSession build(String sid) {
        VigoSession session = new VigoSession(sid);
        VigoSession.init(
                context.get(),
                cid,
                sid,
                config.addStars
        );
        return session;
    }

}
