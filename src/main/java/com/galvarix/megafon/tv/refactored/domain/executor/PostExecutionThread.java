package com.galvarix.megafon.tv.refactored.domain.executor;

import io.reactivex.Scheduler;

/**
 * Digest of desire of some execution thread
 */
public interface PostExecutionThread {
    /**
     * Return desire of current thread execution for Consumer posting
     *
     * @return current desired scheduler
     */
    Scheduler getScheduler();
}
