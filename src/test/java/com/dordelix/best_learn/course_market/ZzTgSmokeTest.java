package com.dordelix.best_learn.course_market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordelix.best_learn.ServerTestSupport;
import com.dordelix.best_learn.StarApplication;
import com.dordelix.best_learn.pojo.*;
import com.dordelix.best_learn.util.NavigationUtils;
import com.dordelix.best_learn.util.DataUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZzTgSmokeTest extends ServerTestSupport {
	@BeforeClass
	public static void data() throws Exception { startServer("tg-smoke.json"); }

	@Test
	public void smoke() throws Exception {
		User u = new User(); u.setUid(1); u.setUsername("ann"); u.setPhone("13800000000");
		StarApplication.getApplication().setCurrentUser(u);
		DataUtils.saveUser(u, RuntimeEnvironment.getApplication());
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, Consumer<Activity>> m = new LinkedHashMap<>();
		final CoursePackage cp = new CoursePackage(); cp.setId(3);
		final BookSecret bs = new BookSecret();
		final Book book = new Book();
		final ArrayList<ProductCategory> pcs = new ArrayList<>(); ProductCategory pc = new ProductCategory(); pcs.add(pc);
		m.put("MyPackage", a -> NavigationUtils.toMyThreeGoodPackageActivity(a));
		m.put("MySecret", a -> NavigationUtils.toMyThreeGoodSecretActivity(a));
		m.put("Course", a -> NavigationUtils.toThreeGoodCourseUI(a));
		m.put("CourseChoose", a -> NavigationUtils.toThreeGoodCourseChooseUI(a, cp));
		m.put("CourseDetail", a -> NavigationUtils.toGoodCourseDetailUI(a, cp));
		m.put("Evaluate", a -> NavigationUtils.toElementsHaveEvaluateActivity(a));
		m.put("FamilyActive", a -> NavigationUtils.toThreeGoodFamilyActiveActiviy(a));
		m.put("FamilySearch", a -> NavigationUtils.toThreeGoodFamilySearchActiviy(a, 1));
		m.put("FamilyTripActiveDetail", a -> NavigationUtils.toThreeGoodFamilyTripActiveDetailActivity(a, 5, 7));
		m.put("FamilyTrip", a -> NavigationUtils.toThreeGoodFamilyTripActivity(a, 7));
		m.put("FamilyTripClassify", a -> NavigationUtils.toThreeGoodFamilyTripClassifyActivity(a, pcs, 0));
		m.put("HeadLine", a -> NavigationUtils.toThreeGoodHeadLineActivity(a));
		m.put("HeadLineSearch", a -> NavigationUtils.toThreeGoodHeadLineSearchActivity(a));
		m.put("LittleMan", a -> NavigationUtils.toThreeGoodLittleManActivity(a));
		m.put("LittleManNew", a -> NavigationUtils.toThreeGoodLittleManNewActivity(a));
		m.put("LittleXxxxMan", a -> NavigationUtils.toThreeGoodLittleXxxxManActivity(a, 1));
		m.put("MyCourse", a -> NavigationUtils.toThreeGoodMyCourseUI(a));
		m.put("MySecretPkgOrderDetail", a -> NavigationUtils.toThreeGoodMySecretPacakageOrderDetailActivity(a, bs, 1));
		m.put("MySlabOrder", a -> NavigationUtils.toThreeGoodMySlabOrderUI(a));
		m.put("MyTripEvaluate", a -> NavigationUtils.toThreeGoodMyTripEvaluateActivity(a, "Trip", "4", "9"));
		m.put("NearbyFamily", a -> NavigationUtils.toThreeGoodNearbyFamilyTripActiviy(a));
		m.put("NearbySlab", a -> NavigationUtils.toThreeGoodNearbyStudySlabActiviy(a));
		m.put("NewGrowingSearch", a -> NavigationUtils.toThreeGoodgGrowingSearchActivity(a, 1));
		m.put("OrgDetail", a -> NavigationUtils.toOrgDetailUI(a, new OrganizationInfo(), 4));
		m.put("PackageCourseDetail", a -> NavigationUtils.toThreeGoodCoursePacakageDetailUI(a, cp));
		m.put("SecretDetail", a -> NavigationUtils.toThreeGoodSecretDetailUI(a, book, 1));
		m.put("SecretPackage", a -> NavigationUtils.toThreeGoodSecretPackageUI(a, 2));
		m.put("SecretPackageChoose", a -> NavigationUtils.toThreeGoodSecretPackageChooseUI(a, cp, 2));
		m.put("SecretPackageCourseDetail", a -> NavigationUtils.toThreeGoodSecretPackageCourseDetailActivity(a, bs));
		m.put("SlabActive", a -> NavigationUtils.toThreeGoodStudySlabActiveActiviy(a));
		m.put("SlabActiveDetail", a -> NavigationUtils.toThreeGoodStudySlabActiveDetailActivity(a, 5, 7));
		m.put("Slab", a -> NavigationUtils.toThreeGoodStudySlabActivity(a, 7));
		m.put("SlabClassify", a -> NavigationUtils.toThreeGoodStudySlabClassifyActivity(a, pcs, 0));
		m.put("SlabSearch", a -> NavigationUtils.toThreeGoodStudySlabSearchActiviy(a, 1));
		m.put("gGrowing", a -> NavigationUtils.toThreeGoodgGrowingCourseActivity(a, 1));
		m.put("BillDetails", a -> NavigationUtils.toThreegoodBillDatailsActivity(a));
		m.put("NewGrowing", a -> NavigationUtils.toThreegoodNewGrowingCourseActivity(a, 1));
		m.put("BigClassify", a -> NavigationUtils.toThreegoodNewGrowingCourseBigClassifyActivity(a, 1, pc, pcs));
		m.put("Bank", a -> NavigationUtils.toThreeGoodBankNewActivity(a));
		m.put("Bill", a -> NavigationUtils.toCourseThreeGoodBillActivity(a));
		m.put("ActivityDetail", a -> NavigationUtils.toActivityDetailUI(a));
		m.put("D:StrengthenNew", a -> a.startActivity(new Intent(a, StrengthenClassActivityNew.class)));
		m.put("D:Choose2", a -> a.startActivity(new Intent(a, ThreeGoodCourseChoose2Activity.class)));
		m.put("D:MyCourseClassify", a -> a.startActivity(new Intent(a, ThreeGoodMyCourseClassifyActivity.class)));
		m.put("D:MyFamilyTrip", a -> a.startActivity(new Intent(a, ThreeGoodMyFamilyTripActivity.class)));
		m.put("D:MySecretAct", a -> a.startActivity(new Intent(a, ThreeGoodMySecretActivity.class)));
		m.put("D:OrgChoose", a -> a.startActivity(new Intent(a, ThreeGoodOrgChooseActivity.class)));
		m.put("D:NewGrowingFragment", a -> a.startActivity(new Intent(a, ThreegoodNewGrowingCourseFragmentActivity.class)));
		m.put("D:LittleManXxx", a -> a.startActivity(new Intent(a, ThreeGoodLittleManXxxActivity.class)));
		m.put("D:NewGrowingList", a -> a.startActivity(new Intent(a, ThreeGoodNewGrowingCourseListAcitivity.class)));
		for (Map.Entry<String, Consumer<Activity>> e : m.entrySet()) {
			try {
				e.getValue().accept(host);
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				while (next != null && next.getComponent() == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				Activity act = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
				long end = System.currentTimeMillis() + 1500;
				while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20); }
				System.out.println("SMOKE OK " + e.getKey());
			} catch (Throwable t) {
				System.out.println("SMOKE FAIL " + e.getKey() + " " + t);
				StackTraceElement[] st = t.getStackTrace();
				Throwable c = t; while (c.getCause() != null) c = c.getCause();
				if (c != t) System.out.println("   cause " + c);
				for (StackTraceElement s : c.getStackTrace()) if (s.getClassName().startsWith("com.dordelix")) { System.out.println("   at " + s); break; }
			}
			while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {}
		}
	}
}
