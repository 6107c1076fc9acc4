/*
 * Runs Hilt injection for MaterialCalendarView from inside its constructor, with the view
 * component manager created on first use without locking.
 */
package com.melraren.peace.meditations.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects MaterialCalendarView's fields from the activity's view component as it is constructed.
 */
public abstract class Hilt_MaterialCalendarView extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MaterialCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs in the super constructor, so the injected fields are already set when
    // MaterialCalendarView's own constructor body starts.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false builds the view's component from the activity's component, with no fragment bindings.
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call. unsafeCast is an unchecked cast to MaterialCalendarView.
      injected = true;
      ((MaterialCalendarView_GeneratedInjector) this.generatedComponent()).injectMaterialCalendarView(UnsafeCasts.<MaterialCalendarView>unsafeCast(this));
    }
  }
}
