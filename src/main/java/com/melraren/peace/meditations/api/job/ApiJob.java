package com.melraren.peace.meditations.api.job;

/**
 * A job whose work is a single call returning a value.
 */
public abstract class ApiJob<T> extends Job {

    @Override
    public void run() {
        super.run();
        execute();
    }

    protected abstract T execute();
}
