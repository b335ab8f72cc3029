package com.galvarix.megafon.tv.refactored.domain.executor;

import io.reactivex.Scheduler;

/**
 * Digest of desire of some execution thread
 */
public interface ExecutionThread {
    /**
     * Return desire of current thread execution for Producer job
     *
     * @return current desired scheduler for Producer processing
     */
    Scheduler getScheduler();
}
