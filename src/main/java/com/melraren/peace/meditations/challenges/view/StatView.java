/*
 * Vertical, centered layout that inflates layout_stat_view into itself and shows a title and a
 * description. Every constructor calls attachView, so both text views are found before either
 * setter can run.
 */
package com.melraren.peace.meditations.challenges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.peace.meditations.R;

public class StatView extends LinearLayout {
  private TextView title;
  private TextView description;

  public StatView(Context context) {
    super(context);
    attachView();
  }

  public StatView(Context context, AttributeSet attrs) {
    super(context, attrs);
    attachView();
  }

  public StatView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    attachView();
  }

  private void attachView() {
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);

    // attachToRoot is true, so the inflated children are added directly to this layout and the
    // findViewById calls below can locate them.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_stat_view, this, true);

    title = findViewById(R.id.stat_title);
    description = findViewById(R.id.stat_description);
  }

  public void setDescription(String description) {
    this.description.setText(description);
  }

  public void setTitle(String title) {
    this.title.setText(title);
  }
}
