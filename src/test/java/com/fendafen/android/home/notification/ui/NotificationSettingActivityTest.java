/*
 * Checks the notification settings screen and the emergency contact editor against canned account
 * replies. setUp logs in as g1 and serves a user who has an emergency contact. open() starts the
 * screen and waits for three things: the setting rows built from the local database, the user-info
 * request and the parsed contact. Toggle tests then inspect the updateUserInfo body. The contact
 * tests pass an EmergencyContact between the two screens through an intent and a result.
 */
package com.fendafen.android.home.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.home.AreaDLogin;
import com.fendafen.android.home.notification.model.EmergencyContact;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class NotificationSettingActivityTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
		AreaDLogin.login("g1", 1);
		Map<String, String> user = new HashMap<>();
		user.put("emergencyName", "张三");
		user.put("emergencyMobile", "13900000000");
		backend.answer("/client/account/getUserInfo", user);
	}

	/**
	 * The screen is only treated as loaded once row 103 exists, user info has been requested and
	 * emergencyContact has been set.
	 */
	private NotificationSettingActivity open() throws Exception {
		NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		LinearLayout main = activity.findViewById(R.id.ll_main);
		waitFor(() -> activity.findViewById(103) != null && backend.last("/client/account/getUserInfo") != null
				&& activity.emergencyContact != null);
		return activity;
	}

	@Test
	public void listsSettingsFromTheDbAndTogglesTheBitOnTheServer() throws Exception {
		backend.answer("/client/account/updateUserInfo", "ok");
		NotificationSettingActivity activity = open();
		TextView contact = activity.findViewById(R.id.tv_emergencycontact);
		assertEquals(View.VISIBLE, contact.getVisibility());
		assertTrue(contact.getText().toString().contains("13900000000"));
		// Row 101 starts checked and row 103 unchecked.
		assertTrue(((CheckBox) activity.findViewById(101)).isChecked());
		CheckBox lowVoltage = activity.findViewById(103);
		assertFalse(lowVoltage.isChecked());
		assertTrue(activity.findViewById(104) == null); // state 0 rows are left out

		// The click flips the box at once. Once the server accepts the change, the posted
		// appConfigure value is 5 and the box stays checked.
		lowVoltage.performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String body = backend.last("/client/account/updateUserInfo").body;
		assertTrue(body, body.contains("\"name\":\"appConfigure\"") && body.contains("\"value\":\"5\""));
		assertTrue(lowVoltage.isChecked());
	}

	@Test
	public void noSettingsInTheDbStillClosesTheLoadingDialog() throws Exception {
		Application app = Application.getInstance();
		// Waits for isDebugMode before touching the database. It then sets every
		// notification_config row's state to 0, so the screen has no rows to build.
		waitFor(() -> app.isDebugMode());
		SQLiteDatabase db = LocalDataSource.getInstance(app).openDatabase(app);
		db.execSQL("update notification_config set state = 0");
		db.close();
		NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		waitFor(() -> activity.emergencyContact != null);
		// Even with no rows, the loading dialog must be dismissed once the contact has loaded.
		waitFor(() -> !activity.getLoadingDialog().isShowing());
	}

	@Test
	public void aRejectedToggleRevertsTheBox() throws Exception {
		// The update reply has status 0 and a failure message, so the change is refused.
		backend.answer("/client/account/updateUserInfo", 0, "修改失败", null);
		NotificationSettingActivity activity = open();
		CheckBox collision = activity.findViewById(101);
		collision.performClick();
		waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		// Row 101 began checked and the click unchecked it; the refused update puts it back to
		// checked.
		assertTrue(collision.isChecked());
	}

	@Test
	public void contactRowOpensTheEditorAndItsResultUpdatesTheLine() throws Exception {
		NotificationSettingActivity activity = open();
		activity.findViewById(R.id.ll_emergencycontact).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The contact travels in the intent with the EmergencyContact class name as its key.
		EmergencyContact passed = started.getParcelableExtra(EmergencyContact.class.getName());
		assertEquals("张三", passed.getName());

		EmergencyContactActivity editor = Robolectric.buildActivity(EmergencyContactActivity.class, started).setup().get();
		assertEquals("13900000000", ((EditText) editor.findViewById(R.id.et_phone)).getText().toString());
		((EditText) editor.findViewById(R.id.et_name)).setText(" 李四 ");
		backend.answer("/client/account/updateEmergencyInfo", "ok");
		editor.findViewById(R.id.layout_action).performClick();
		waitFor(() -> editor.isFinishing());
		String body = backend.last("/client/account/updateEmergencyInfo").body;
		assertTrue(body, body.contains("\"name\":\"李四\"") && body.contains("\"phone\":\"13900000000\""));
		assertEquals("更新紧急联系人成功", ShadowToast.getTextOfLatestToast());

		Intent result = shadowOf(editor).getResultIntent();
		// Operation 1 in the result marks an update; the delete test below expects operation 2.
		assertEquals(1, result.getIntExtra("operation", 0));
		// Handing the editor's result to the settings screen refreshes its contact line with the
		// new name.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
		assertTrue(((TextView) activity.findViewById(R.id.tv_emergencycontact)).getText().toString().contains("李四"));
	}

	@Test
	public void editorRejectsAShortPhoneAndDeleteSendsAnEmptyContact() throws Exception {
		EmergencyContact contact = new EmergencyContact();
		contact.setName("张三");
		contact.setPhone("13900000000");
		EmergencyContactActivity editor = Robolectric.buildActivity(EmergencyContactActivity.class,
				new Intent().putExtra(EmergencyContact.class.getName(), contact)).setup().get();
		((EditText) editor.findViewById(R.id.et_phone)).setText("1390000");
		editor.findViewById(R.id.layout_action).performClick();
		assertEquals("请输入联系人11位手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, backend.last("/client/account/updateEmergencyInfo"));

		backend.answer("/client/account/updateEmergencyInfo", "ok");
		// Deleting posts a contact without the old name and finishes with operation 2.
		editor.findViewById(R.id.tv_delete).performClick();
		waitFor(() -> editor.isFinishing());
		assertEquals(2, shadowOf(editor).getResultIntent().getIntExtra("operation", 0));
		assertFalse(backend.last("/client/account/updateEmergencyInfo").body.contains("张三"));
	}
}
