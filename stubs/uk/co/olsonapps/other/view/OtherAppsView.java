// Stand-in for the uk.co.olsonapps.other library's OtherAppsView: the panel about the maker's other
// apps that the player shows or hides. There is no list of those apps here, so it shows its heading.
package uk.co.olsonapps.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.olsonapps.other.R;

public class OtherAppsView extends LinearLayout {

    public OtherAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.other_apps);
        addView(title);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
