/*
 * Opens the postil content screen through NavigationUtils, with no mock server and no login. It
 * checks that the title is set and that the content view starts empty, since the navigation call
 * passes nothing for it.
 */
package com.dordelix.best_learn.course_market;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostilContentActivityTest extends CmSupport {

	@Test
	public void opensWithItsTitleAndBlankContent() throws Exception {
		NavigationUtils.toPostilContentActivity(RuntimeEnvironment.getApplication());
		PostilContentActivity screen = openStarted(PostilContentActivity.class);
		assertEquals("批注内容", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("", ((TextView) screen.findViewById(R.id.tv_potil_content)).getText().toString());
	}
}
