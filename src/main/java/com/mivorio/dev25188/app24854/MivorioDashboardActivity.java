/*
 * Launcher screen showing a grid of section icons. The position of a tap picks the section: 0
 * news, 1 map, 2 about and 3 email, so the SECTION_ constants must follow the order of the grid
 * adapter's items. News opens the entry list with the feed url from resources, map and about open
 * their screens, and email runs Email5719's intent; any other position does nothing.
 */
package com.mivorio.dev25188.app24854;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The launcher: a grid of the app's sections, in the order of the activity_* arrays.
 */
public final class MivorioDashboardActivity extends SherlockActivity implements AdapterView.OnItemClickListener {
    private static final int SECTION_NEWS = 0;
    private static final int SECTION_MAP = 1;
    private static final int SECTION_ABOUT = 2;
    private static final int SECTION_EMAIL = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivorio_dashboard);
        // Applies the stored analytics opt-in before onStart tracks the Dashboard screen view.
        AnalyticsTracker.init(this);

        GridView grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(new IconGridAdapter(this));
        grid.setOnItemClickListener(this);
        // Picks 2 or 3 columns once the grid's width is known.
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.onActivityStart(this, "Dashboard");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.onActivityStop(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case SECTION_NEWS:
                startActivity(new Intent(this, RssListActivity.class)
                        .putExtra(RssService.EXTRA_FEED_URL, getString(R.string.feed_url)));
                break;
            case SECTION_MAP:
                startActivity(new Intent(this, Map16517.class));
                break;
            case SECTION_ABOUT:
                startActivity(new Intent(this, About18851.class));
                break;
            case SECTION_EMAIL:
                // Email has no screen of its own here; Email5719 starts its intent from this
                // activity.
                new Email5719().runIntent(this);
                break;
            default:
                break;
        }
    }
}
