/*
 * Window-insets listener that hands each view and its WindowInsetsCompat, with the captured
 * HomeActivity, to a static HomeActivity method and returns that method's result.
 */
package com.melraren.peace.meditations.home;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final /* synthetic */ class HomeActivityLambda43 implements OnApplyWindowInsetsListener {
    public final /* synthetic */ HomeActivity activity;

    public /* synthetic */ HomeActivityLambda43(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The insets returned here become the outcome of this view's inset handling, so what the
     * static method returns decides what is left for the view's children.
     */
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return HomeActivity.$r8$lambda$T11CXJJp8ZGhyuctGTGKWsVboFM(this.activity, view, windowInsetsCompat);
    }
}
