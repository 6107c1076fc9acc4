package com.melraren.peace.meditations.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Abstraction for view
 * Work very similar to constructor, but there we have correct dispatching for all constructors
 */
public interface AbstractView {
    /**
     * Implementing views call attach and then init from every constructor, so both run once
     * whichever constructor is used.
     */
    void enable();

    void disable();

    /**
     * Attaching - init view by additional data.
     *
     */
    void attach(AttributeSet attrs, int defStyleAttr, int defStyleRes);

    /**
     * Init - additional data about all constructor for deep customization. Is triggered in end or constructor.
     */
    default void init(Context context,
                          AttributeSet attrs,
                          int defStyleAttr,
                          int defStyleRes) {
    }
}
