// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder: the row of a group. A click on it
// toggles the group, and expand() or collapse() is then called on it.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
