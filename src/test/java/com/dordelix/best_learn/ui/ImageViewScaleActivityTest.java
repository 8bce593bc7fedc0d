/*
 * Has a bare host activity ask NavigationUtils to open the picture viewer for a picture address,
 * then builds the viewer from the started intent. It then waits until the image view has a
 * drawable, which shows the picture was fetched and set.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ImageView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.util.NavigationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageViewScaleActivityTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("ui-misc.json");
	}

	@Test
	public void downloadsAndShowsThePicture() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		NavigationUtils.toImageViewScaleActivity(host, "http://res.studyhub.example/ui-picture.png");
		ImageViewScaleActivity screen = Robolectric.buildActivity(ImageViewScaleActivity.class, UiSupport.nextStarted()).setup().get();
		final ImageView image = (ImageView) screen.findViewById(R.id.imageView);

		// The picture arrives asynchronously, so the drawable is polled rather than checked
		// straight after setup.
		waitFor(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
	}
}
