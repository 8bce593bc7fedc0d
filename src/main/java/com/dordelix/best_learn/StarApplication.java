package com.dordelix.best_learn;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.location.service.LocationService;
import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.dordelix.best_learn.pojo.ClassingSetting;
import com.dordelix.best_learn.pojo.OrgClasses;
import com.dordelix.best_learn.pojo.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the singleton that screens reach through getApplication(), the user of the
 * current session (in memory; the stored copy is DataUtils' business), the chosen and the located
 * position, and the list of open activities that exitClient closes.
 */
public class StarApplication extends Application implements Application.ActivityLifecycleCallbacks {

	/**
	 * Set in onCreate; getApplication returns null before that.
	 */
	private static StarApplication mApplication;
	/**
	 * Static, so the list lives as long as the process, not one activity.
	 */
	private static final List<Activity> mActivities = new ArrayList<Activity>();
	private static SpeechSynthesizer mSpeechSynthesizer;

	/** Handed from OrgDetailActivity to the screens it opens. */
	public static OrgClasses mOrgClasses;
	/** The class setting last pushed by the server. */
	public static ClassingSetting mClassingSetting;

	public LocationService locationService;

	/** The position the lists are filtered by: located, or picked in the city list. */
	public double latitude;
	public double longitude;
	/**
	 * Start as empty strings so they are never null before a position is set.
	 */
	public String province = "";
	public String city = "";
	public String area = "";
	public String address = "";
	/** The position last located, kept when another city is picked. */
	public double myLatitude;
	public double myLongitude;
	public String mprovince = "";
	public String mcity = "";
	public String marea = "";

	private User mCurrentUser;
	private User mLoginUser;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so that getApplication works for everything created below.
		mApplication = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		locationService = new LocationService(getApplicationContext());
		// One synthesizer for the whole process, reached through getSpeechSynthesizer.
		mSpeechSynthesizer = new SpeechSynthesizer(this, "holder", null);
	}

	public static StarApplication getApplication() {
		return mApplication;
	}

	public static SpeechSynthesizer getSpeechSynthesizer() {
		return mSpeechSynthesizer;
	}

	/** The user of this session; null when nobody is logged in or after logout. */
	public User getCurrentUser() {
		return mCurrentUser;
	}

	public void setCurrentUser(User user) {
		mCurrentUser = user;
	}

	/** The user as returned by the login request. */
	public User getLoginUser() {
		return mLoginUser;
	}

	public void setLoginUser(User user) {
		mLoginUser = user;
	}

	public boolean isUserLogin() {
		// Only the current user counts; a login user alone does not make this true.
		return mCurrentUser != null;
	}

	public static void addActivity(Activity activity) {
		// Keeps each activity in the list at most once.
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	/** Finishes every activity added and not yet destroyed. */
	public static void exitClient() {
		// A copy is walked, so removal from mActivities by onActivityDestroyed cannot disturb the
		// loop.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			// Activities already finishing are not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivities.clear();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Keeps the list to activities not yet destroyed; an activity never added is ignored.
		mActivities.remove(activity);
	}
}
