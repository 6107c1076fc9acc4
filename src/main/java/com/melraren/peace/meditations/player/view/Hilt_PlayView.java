/*
 * Fills PlayView's injected fields from inside every constructor, right after the FrameLayout
 * constructor and before any PlayView constructor body runs, so those fields are ready there.
 * inject() lazily creates a ViewComponentManager, takes its component and passes this view to
 * PlayView_GeneratedInjector.
 */
package com.melraren.peace.meditations.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects PlayView's fields from the activity's view component as it is constructed.
 */
public abstract class Hilt_PlayView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_PlayView(Context context) {
    super(context);
    inject();
  }

  Hilt_PlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // The false flag asks for no fragment bindings, so the component comes from the view's
    // activity alone.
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
      // Set before injecting, so any later inject() call returns at once.
      injected = true;
      ((PlayView_GeneratedInjector) this.generatedComponent()).injectPlayView(UnsafeCasts.<PlayView>unsafeCast(this));
    }
  }
}
