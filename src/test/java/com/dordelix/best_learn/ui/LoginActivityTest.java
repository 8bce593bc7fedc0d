/*
 * Tests of LoginActivity as opened through NavigationUtils.toLoginUI with type 2, against the
 * support server loaded from "start-app.json". The open helper starts a fresh login screen, fills
 * the name and password fields, and clicks login. Tests that swap in another data file or a
 * capturing server restore "start-app.json" in finally. Results are read from toasts, the started
 * intent, the application's login state and the saved user. The shared HTTP client's headers are
 * read by reflection.
 */
package com.dordelix.best_learn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CitisModel;
import com.dordelix.best_learn.pojo.QuXianModel;
import com.dordelix.best_learn.util.Authcode;
import com.dordelix.best_learn.util.DataUtils;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.XUtilsDBManager;
import com.lidroid.xutils.DbUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** LoginActivity as the Mine tab's gate opens it (type 2): the field checks, a wrong and a right password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StartSupport {

	@BeforeClass
	public static void data() throws Exception {
		startServer("start-app.json");
	}

	/**
	 * Each call opens a new login screen, so one test can try several inputs in a row.
	 */
	private static LoginActivity open(String name, String password) {
		NavigationUtils.toLoginUI(host(), 2);
		LoginActivity login = openStarted(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_user)).setText(name);
		((EditText) login.findViewById(R.id.login_pass)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void fieldChecksRefuseBeforeAnyRequest() {
		// The local checks run in this order: empty name, then phone format ("128..." is refused),
		// then digits-only password, then a length of 6-16 ("123" has 3).
		open("", "123456");
		assertEquals("Login name不能为空", ShadowToast.getTextOfLatestToast());
		open("12800138000", "123456");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		open("13800138000", "12a456");
		assertEquals("Password只能是数字", ShadowToast.getTextOfLatestToast());
		open("13800138000", "123");
		assertEquals("密码长度须为6-16位", ShadowToast.getTextOfLatestToast());
		// None of the refused inputs went on to start another screen.
		assertNull(nextStarted());
	}

	@Test
	public void aWrongPasswordIsRefusedByTheServer() throws Exception {
		final LoginActivity login = open("13800138000", "654321");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
		assertFalse(StarApplication.getApplication().isUserLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void theRightPasswordStoresTheUserAndShowsTheDisplayPage() throws Exception {
		final LoginActivity login = open("13800138000", "123456");
		// A successful login finishes the login screen, so the test waits on isFinishing.
		waitFor(login::isFinishing);

		Intent next = nextStarted();
		assertEquals(DisplayPageActivity2.class.getName(), next.getComponent().getClassName());
		// The uid 1 comes from the server's login answer.
		assertEquals(1L, next.getLongExtra("uid", 0));
		assertTrue(StarApplication.getApplication().isUserLogin());
		assertEquals("Li Ming", StarApplication.getApplication().getLoginUser().getPetName());
		assertEquals("13800138000", DataUtils.getUser(login).getUsername());
		assertEquals("123456", DataUtils.getUser(login).getPassword());
		// Requests from now on carry the saved login in their auth header.
		new UserModel(login);
		assertEquals(Authcode.authcodeEncode("13800138000:123456", (String) field(UserModel.class, "KEY").get(null)), headers().get("auth"));
	}

	@Test
	public void thePasswordTravelsInTheRequestBodyAndNotInTheAddress() throws Exception {
		stopServer();
		final List<String> requests = new CopyOnWriteArrayList<>();
		// The capture server binds to port 80 on the backend address, which is where the app sends
		// its requests. It records each raw query and body as "query | body".
		HttpServer capture = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 80), 0);
		capture.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getRawQuery() + " | " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// It answers 500 with no body (a length of -1), so the login fails after its request
			// has been recorded.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		capture.start();
		try {
			open("13800138000", "123456");
			waitFor(() -> requests.stream().anyMatch(r -> r.startsWith("action=login2")));
		} finally {
			capture.stop(0);
			// The normal server is restarted even if the wait fails.
			startServer("start-app.json");
		}
		for (String request : requests) {
			if (request.startsWith("action=login2")) {
				// The text before " | " is the raw query, which must be exactly "action=login2"
				// with no password in it.
				assertEquals("action=login2", request.substring(0, request.indexOf(" | ")));
				assertTrue(request, request.contains("password=123456"));
			}
		}
	}

	@Test
	public void aDisabledAccountIsNotLoggedIn() throws Exception {
		// This data file answers the number 13900000005 as a disabled account.
		startServer("login-cities.json");
		try {
			final LoginActivity login = open("13900000005", "123456");
			waitFor(() -> login.getString(R.string.tip_account_is_disabled).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(StarApplication.getApplication().isUserLogin());
		} finally {
			startServer("start-app.json");
		}
	}

	@Test
	public void theServersCitiesReplaceTheStoredOnesAndKeepTheDistricts() throws Exception {
		startServer("login-cities.json");
		try {
			NavigationUtils.toLoginUI(host(), 2);
			openStarted(LoginActivity.class);
			final DbUtils db = XUtilsDBManager.createDBUtils(RuntimeEnvironment.getApplication());
			// The stored cities are replaced with the server's two; districts are not cleared
			// along with them.
			waitFor(() -> db.findAll(CitisModel.class).size() == 2);
			assertEquals("天津市", db.findAll(CitisModel.class).get(1).getCityname());
			assertFalse(db.findAll(QuXianModel.class).isEmpty());
		} finally {
			startServer("start-app.json");
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> headers() throws Exception {
		AsyncHttpClient client = (AsyncHttpClient) field(UserModel.class, "client").get(null);
		return (Map<String, String>) field(AsyncHttpClient.class, "clientHeaderMap").get(client);
	}

	/**
	 * getDeclaredField finds only fields declared on the given class itself; setAccessible lets
	 * private fields be read. Static fields are read with get(null).
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
