/*
 * Lazily creates one shared DefaultServiceLocator the first time get() is called and returns that
 * same object afterwards. The default instance fetches the metadata and promotions managers
 * through their own get() methods. It also builds a new SocketServer, and all of this happens
 * once, in its constructor.
 */
package com.galvarix.megafon.tv;

import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.data_manager.PromotionsManager;
import com.galvarix.megafon.tv.rest.bmp.SocketServer;

public abstract class ServiceLocator {
    public final static InstanceHolder INSTANCE_HOLDER = new InstanceHolder();
    public static class InstanceHolder {
        public final static Object LOCK = new Object();
        /**
         * This field is public and mutable, so other code can replace or clear it. getInstance
         * creates a fresh instance only when it finds null.
         */
        public ServiceLocator instance;

        private InstanceHolder() {}

        /**
         * The null check and the creation both run under LOCK, so concurrent first callers end up
         * sharing one instance. The field is read for the return after the lock is released.
         */
        public ServiceLocator getInstance() {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DefaultServiceLocator();
                }
            }
            return instance;
        }
    }

    public static ServiceLocator get() {
        return INSTANCE_HOLDER.getInstance();
    }

    public abstract MetadataManager getMetadataManager();
    public abstract SocketServer getSocketServer();



    public final static class DefaultServiceLocator extends ServiceLocator {
        public final MetadataManager metadataManager;
        public final PromotionsManager promotionsManager;
        public final SocketServer socketServer;

        /**
         * Private, so instances come only through InstanceHolder.getInstance.
         */
        private DefaultServiceLocator() {
            metadataManager = MetadataManager.get();
            promotionsManager = PromotionsManager.get();
            socketServer = new SocketServer();
        }

        public MetadataManager getMetadataManager() { return metadataManager; }

        public SocketServer getSocketServer() { return socketServer; }
    }
}
