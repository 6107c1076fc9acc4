/*
 * Launches the home screen at 360 by 640 dp with native graphics, waits until the masters list has
 * at least one row, then saves a screenshot through AppRule and prints its path.
 */
package com.melraren.peace.meditations;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Test
    public void homeListsTheCatalogueMasters() throws Exception {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity activity = controller.get();
            // The list or its adapter may not exist yet, so each is checked for null before the
            // rows are counted.
            AppRule.waitFor("the masters list", () -> {
                RecyclerView list = activity.findViewById(R.id.packs_recycle);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            });
            // NATIVE graphics mode makes Robolectric render real pixels, which the screenshot
            // needs.
            System.out.println("Home screen: " + AppRule.screenshot(activity, "home").getAbsolutePath());
        }
    }
}
