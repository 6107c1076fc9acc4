/*
 * Turns the one-letter codes U and L, in either case, into lock states, with NONE for anything
 * else.
 */
package com.melraren.peace.meditations.database.asset.type;

import java.io.Serializable;

public enum Lock implements Serializable {

    UNLOCKED("U"),
    LOCKED("L"),
    NONE("?");

    private final String item;

    Lock(String item) {
        this.item=item;
    }

    public String getItem() {
        return item;
    }

    /**
     * For example, " l " gives LOCKED, while "x" or "?" gives NONE.
     */
    public static Lock define(String data){
        for(Lock lock: Lock.values()){
            if (lock.item.equalsIgnoreCase(data.trim())){
                return lock;
            }
        }

        return NONE;
    }
}
