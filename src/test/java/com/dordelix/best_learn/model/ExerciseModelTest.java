/*
 * Checks how ExerciseModel reports a class-time request to its response listeners. With the server
 * up, getClassPoint(7) reaches a listener that is still added, passing the CLASSTIME url, a list
 * of two lessons and a true flag. A listener that was added and then removed hears nothing. With
 * the server stopped, the same call still reaches the listener, but with a false flag.
 */
package com.dordelix.best_learn.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.UrlConstant;
import com.dordelix.best_learn.pojo.ClassTimeMode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ExerciseModel's request to its api.studyhub.example address, answered from the test's data file, dispatched by BaseModel. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseModelTest extends ServerTestSupport {

	@BeforeClass
	public static void data() throws Exception {
		// Also called directly by the failure test to restart the server after stopping it.
		startServer("start-exercise.json");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theUnitsLessonsReachTheListenersStillAdded() throws Exception {
		final List<Object[]> heard = new ArrayList<>();
		final List<Object[]> removed = new ArrayList<>();
		// Adding and then removing the second listener before the request checks that the removal
		// takes effect.
		BusinessResponse gone = (url, json, ok) -> removed.add(new Object[] {url, json, ok});
		ExerciseModel model = new ExerciseModel(RuntimeEnvironment.getApplication());
		model.addResponseListener((url, json, ok) -> heard.add(new Object[] {url, json, ok}));
		model.addResponseListener(gone);
		model.removeResponseListener(gone);

		model.getClassPoint(7);
		waitFor(() -> !heard.isEmpty());

		assertEquals(UrlConstant.CLASSTIME, heard.get(0)[0]);
		assertEquals(true, heard.get(0)[2]);
		// The payload arrives as an Object and is cast to the parsed lesson list; the second
		// lesson's name comes from the data file.
		List<ClassTimeMode> lessons = (List<ClassTimeMode>) heard.get(0)[1];
		assertEquals(2, lessons.size());
		assertEquals("Taking away", lessons.get(1).getLessonName());
		assertTrue(removed.isEmpty());
	}

	@Test
	public void aRequestThatGetsNoAnswerReachesTheListenersAsFailed() throws Exception {
		final List<Object[]> heard = new ArrayList<>();
		ExerciseModel model = new ExerciseModel(RuntimeEnvironment.getApplication());
		model.addResponseListener((url, json, ok) -> heard.add(new Object[] {url, json, ok}));
		// The finally block restarts the server with the class data even if the wait fails, so any
		// later test in the class still has it.
		stopServer();
		try {
			model.getClassPoint(7);
			waitFor(() -> !heard.isEmpty());
		} finally {
			data();
		}
		assertEquals(UrlConstant.CLASSTIME, heard.get(0)[0]);
		// The same url with a false flag is how a request without an answer is told apart from an
		// answered one.
		assertEquals(false, heard.get(0)[2]);
	}
}
