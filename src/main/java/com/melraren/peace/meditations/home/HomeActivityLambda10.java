/*
 * Navigation bar listener that forwards each selected MenuItem, with the captured HomeActivity, to
 * a static HomeActivity method.
 */
package com.melraren.peace.meditations.home;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

public final /* synthetic */ class HomeActivityLambda10 implements NavigationBarView.OnItemSelectedListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda10(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The navigation bar marks the item as selected only when this returns true. A false result
     * leaves the current selection in place.
     */
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return HomeActivity.$r8$lambda$DMFUpfh_S6XVp4ZjQlm6igwuJYg(this.activity, menuItem);
    }
}
