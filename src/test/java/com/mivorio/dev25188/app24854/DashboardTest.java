package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void showsSections() {
        ActivityController<MivorioDashboardActivity> controller = Robolectric.buildActivity(MivorioDashboardActivity.class).setup();
        MivorioDashboardActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount());
        System.out.println("children " + grid.getChildCount() + " width " + grid.getWidth() + " cols " + grid.getNumColumns());
        TextView title = (TextView) grid.getChildAt(0).findViewById(R.id.dashboard_title);
        assertEquals("News", title.getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println(next);
    }
}
