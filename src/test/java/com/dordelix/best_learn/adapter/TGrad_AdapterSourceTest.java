/*
 * Checks the row that TGrad_AdapterSource builds for one lesson: a lesson whose start and end
 * times lie around the current moment has its status label set to the in-class string.
 */
package com.dordelix.best_learn.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.KnowledgePoint;
import com.dordelix.best_learn.pojo.SingleUp_OpenSubModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TGrad_AdapterSourceTest {

    @Test
    public void aClassBetweenItsStartAndEndTimeShowsInClass() {
        // Times are handed to the lesson as text in this minute-precision pattern, so the adapter
        // must parse the same form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        KnowledgePoint point = new KnowledgePoint();
        point.setKnowledgeName("Fractions");
        SingleUp_OpenSubModel lesson = new SingleUp_OpenSubModel();
        lesson.setKnowledgePoint(point);
        // Start one hour (3,600,000 ms) before now and end one hour after it, so the lesson is in
        // progress whenever the test runs.
        lesson.setStart_time(format.format(new Date(System.currentTimeMillis() - 3600000)));
        lesson.setEnd_time(format.format(new Date(System.currentTimeMillis() + 3600000)));
        TGrad_AdapterSource adapter = new TGrad_AdapterSource(RuntimeEnvironment.getApplication());
        adapter.addAdapterDate(Arrays.asList(lesson));

        // A null convertView makes the adapter inflate a fresh row; the FrameLayout only serves as
        // its parent.
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_sc_in_class),
                ((TextView) row.findViewById(R.id.includeId3)).getText().toString());
    }
}
