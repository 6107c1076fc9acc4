/*
 * Holds one option for ChoiceGroupView: its title, whether its chip starts checked, and the data
 * handed back to the callback.
 */
package com.melraren.peace.meditations.view.choice;

public class ChoiceModel<T> {
    boolean selected;
    String title;
    T data;

    public ChoiceModel(boolean selected, String title, T data) {
        this.selected = selected;
        this.title = title;
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public T getData() {
        return data;
    }
}
