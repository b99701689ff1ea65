/*
 * Drives the main screen's slide menu in a logged-in session and checks that it both reflects and
 * changes app state. Login, city and the car-info answer are set up before MainActivity is built,
 * because the menu reads them when it is created. The test then opens the menu, checks the user,
 * city and car plate, picks a city through the picker's result, changes the city directly, and
 * opens notification settings. Singletons are reset before the class and after each test, so no
 * login or city carries over between test classes.
 */
package com.fendafen.android.home.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.home.base.TestLogin;
import com.fendafen.android.home.notification.ui.NotificationSettingActivity;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.ui.SelectCtiyActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class HomeSlideMenuFragmentTest extends AppTestCase {

	@BeforeClass
	public static void freshStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@After
	public void dropStatics() throws Exception {
		TestLogin.resetSingletons();
	}

	@Test
	public void menuShowsTheUserCarAndCityAndOpensTheCityPickerAndSettings() throws Exception {
		// The login and data-source calls below depend on the Application having started in debug
		// mode, so the test waits for that flag first.
		waitFor(() -> Application.getInstance().isDebugMode());
		TestLogin.login("GUID-0001", 1);
		Application.getInstance().getDataSource().selectCityByName("深圳");
		Map<String, String> car = new HashMap<>();
		car.put("guid", "GUID-0001");
		car.put("carId", "C1");
		car.put("carNo", "粤B12345");
		backend.answer("/client/carBrand/getCarInfoByCarId", car);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View menu = main.getFragmentManager().findFragmentById(R.id.fragment_slidemenu).getView();
		main.findViewById(R.id.ib_slidemenu).performClick();

		assertEquals("nick", ((TextView) menu.findViewById(R.id.tv_username)).getText().toString());
		assertEquals("深圳", ((TextView) menu.findViewById(R.id.tv_currentcity)).getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_share).getVisibility());
		// The plate comes from the stubbed car-info answer, which arrives after the menu is shown,
		// so it is polled rather than asserted at once.
		waitFor(() -> "粤B12345".equals(((TextView) menu.findViewById(R.id.tv_carname)).getText().toString()));

		// Drops activities started during setup, so the next started activity read below is the
		// one the city row opens.
		shadowOf(main).clearNextStartedActivities();
		menu.findViewById(R.id.ll_currentcity).performClick();
		// Lets delayed work posted to the main looper run before the started activity is read; the
		// notification click below needs the same wait.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SelectCtiyActivity.class.getName(), picker.getComponent().getClassName());
		City guangzhou = Application.getInstance().getDataSource().findCity("广州");
		// The picker's result carries the chosen City under cityInfo, and the label updates from
		// that result alone.
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("cityInfo", guangzhou));
		assertEquals("广州", ((TextView) menu.findViewById(R.id.tv_currentcity)).getText().toString());

		Application.getInstance().getDataSource().selectCityByName("杭州"); // chosen elsewhere: the label follows
		assertEquals("杭州", ((TextView) menu.findViewById(R.id.tv_currentcity)).getText().toString());

		menu.findViewById(R.id.ll_notification).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(NotificationSettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
