/*
 * Launches the dashboard and checks its grid of four sections, the icons that IconLoader delivers
 * asynchronously, what each click starts, and the column count for each screen width. launch runs
 * the main looper's queued tasks before returning the grid.
 */
package com.mivorio.dev25188.app24854;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static GridView launch() {
        MivorioDashboardActivity activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so the grid's cells exist when it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) activity.findViewById(R.id.gridview);
    }

    @Test
    public void showsSectionsWithIconsFromTheLoaderAndOpensEach() throws Exception {
        GridView grid = launch();
        String[] titles = { "News", "Map", "About", "Email" };
        String[] subtitles = { "Latest entries", "Where to find us", "About this app", "Write to us" };
        assertEquals(titles.length, grid.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.dashboard_title)).getText().toString());
            assertEquals(subtitles[i], ((TextView) cell.findViewById(R.id.dashboard_subtitle)).getText().toString());
            // The cell's tag is its position until IconLoader's worker delivers the icon.
            ImageView icon = (ImageView) cell.findViewById(R.id.dashboard_thumbnail);
            // Polls up to 200 times at 10 ms, about 2 seconds, and idles the main looper each
            // time, because the icon is applied on the main thread.
            for (int wait = 0; icon.getTag() != null && wait < 200; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(icon.getTag());
            assertNotNull(icon.getDrawable());
        }
        // The default configuration gives 2 columns, while the wide qualifier in
        // takesThreeColumnsWhenWide gives 3.
        assertEquals(2, grid.getNumColumns());

        // Only the first three cells start activities. The fourth, Email, is checked separately
        // because it starts an ACTION_SENDTO intent.
        Class<?>[] sections = { RssListActivity.class, Map16517.class, About18851.class };
        for (int i = 0; i < sections.length; i++) {
            // The position and the id are both i.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent started = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
            assertEquals(sections[i].getName(), started.getComponent().getClassName());
            if (i == 0)
                assertEquals("https://www.example.com/feed.xml", started.getStringExtra(RssService.EXTRA_FEED_URL));
        }
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent email = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
    }

    @Test
    public void iconsStillLoadAfterAGarbageCollection() throws Exception {
        // Collects garbage between creating the loader and its first load, to check that loading
        // still works after unreferenced objects are gone.
        IconLoader loader = IconLoader.create(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 5; i++)
            System.gc();
        Drawable[] loaded = new Drawable[1];
        loader.loadIcon(0, drawable -> loaded[0] = drawable);
        for (int wait = 0; loaded[0] == null && wait < 200; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded[0]);
    }

    @Test
    @Config(qualifiers = "w1100dp-h800dp")
    public void takesThreeColumnsWhenWide() {
        assertEquals(3, launch().getNumColumns());
    }
}
