/*
 * Binds the single row of a JLAdapter that holds one history record, and checks that the row shows
 * the record's creation time exactly as given while its title view is GONE.
 */
package com.dordelix.best_learn.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.MyFruitHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JLAdapterTest {

    @Test
    public void rowShowsTheCreationTimeAndHidesTheTitle() {
        MyFruitHistory history = new MyFruitHistory();
        history.setCreate_time("2026-12-01 08:30");
        JLAdapter adapter = new JLAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(history));

        // A plain FrameLayout is enough as the parent, so no ListView is needed, and the null
        // convertView makes the adapter build a new row.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals("2026-12-01 08:30", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_title).getVisibility());
    }
}
