/*
 * Maps Yes or No text to YES or NO, ignoring case and surrounding spaces, and any other text to
 * NONE.
 */
package com.melraren.peace.meditations.database.asset.type;

import java.io.Serializable;

public enum Sequential  implements Serializable {

    YES("Yes"),
    NO("No"),
    NONE("?");

    private final String item;

    Sequential(String item) {
        this.item=item;
    }

    public String getItem() {
        return item;
    }

    /**
     * For example, " YES " gives YES, while "maybe" gives NONE; a null argument throws at trim.
     */
    public static Sequential define(String data){
        for(Sequential l: Sequential.values()){
            if (l.item.equalsIgnoreCase(data.trim())){
                return l;
            }
        }

        return NONE;
    }
}
