/*
 * Covers the account screen and the editors it opens: showing the user's details, validating and
 * posting text fields, picking sex, uploading a cropped photo and logging out. setUp logs in with
 * no bound car, serves a fixed user and answers every update with ok. open() waits until
 * userDetail is filled. Each editor is built from the Intent the account screen started, and its
 * result is handed back with receiveResult so the account row can be checked.
 */
package com.fendafen.android.person.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.FreshAppTestCase;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class AccountManageActivityTest extends FreshAppTestCase {

	@Before
	public void setUp() {
		backend.clear();
		AreaDLogin.login(null, 0);
		Map<String, String> user = new HashMap<>();
		user.put("nickName", "老王");
		user.put("sex", "1");
		user.put("qq", "12345");
		user.put("address", "深圳");
		backend.answer("/client/account/getUserInfo", user);
		backend.answer("/client/account/updateUserInfo", "ok");
	}

	/**
	 * The user details arrive asynchronously, so the screen is only returned once userDetail is
	 * set.
	 */
	private AccountManageActivity open() throws Exception {
		AccountManageActivity activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		waitFor(() -> activity.userDetail != null);
		return activity;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAccountAndTheUnboundCar() throws Exception {
		AccountManageActivity activity = open();
		assertEquals("13800000000", text(activity, R.id.tv_phone));
		assertEquals("老王", text(activity, R.id.tv_nickname));
		// The served sex "1" is shown as the male label.
		assertEquals("男", text(activity, R.id.tv_sex));
		assertEquals("深圳", text(activity, R.id.tv_address));
		// With a null guid at login, the car row shows the unbound text.
		assertEquals("未绑定车辆", text(activity, R.id.tv_carinfo));
	}

	@Test
	public void aFailedDetailFetchIsToasted() throws Exception {
		// A status-0 reply makes the screen toast the fetch error instead of filling the rows.
		backend.answer("/client/account/getUserInfo", 0, "err", null);
		Robolectric.buildActivity(AccountManageActivity.class).setup();
		waitFor(() -> "获取用户信息异常！请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachTextEditorChecksItsRulePostsAndTheRowShowsTheNewValue() throws Exception {
		AccountManageActivity activity = open();
		// Each row lists the row to click, the text view it updates, the posted field name, an
		// input the rule rejects, the toast expected for it, and an accepted input.
		Object[][] cases = { { R.id.ll_nickname, R.id.tv_nickname, "nickName", "a", "请输入符合规则的昵称", "小李_1" },
				{ R.id.ll_qq, R.id.tv_qq, "qq", "123", "请输入4-20位QQ号", "888888" },
				{ R.id.ll_wechat, R.id.tv_wechat, "weixin", "ab", "请输入3-30位微信号", "wx_abc" },
				{ R.id.ll_email, R.id.tv_email, "email", "a@b", "请输入合法的邮箱", "Li.Si@Mail.com" } };
		for (Object[] c : cases) {
			activity.findViewById((Integer) c[0]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			BaseInfoModifyActivity editor = Robolectric.buildActivity(BaseInfoModifyActivity.class, started).setup().get();
			EditText input = editor.findViewById(R.id.property);
			input.setText((String) c[3]);
			editor.findViewById(R.id.layout_action).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// A rejected value only toasts and leaves the editor open.
			assertFalse(editor.isFinishing());

			input.setText((String) c[5]);
			editor.findViewById(R.id.layout_action).performClick();
			// Once the accepted value is posted, the editor finishes. Its result is then fed back
			// to the account screen to check the row text.
			waitFor(() -> editor.isFinishing());
			String body = backend.last("/client/account/updateUserInfo").body;
			assertTrue(body, body.contains("\"name\":\"" + c[2] + "\"") && body.contains("\"value\":\"" + c[5] + "\""));
			shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
			assertEquals(c[5], text(activity, (Integer) c[1]));
		}
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The last edit leaves the success toast, and the nickname change is also stored in the
		// application's user info.
		assertEquals("小李_1", Application.getInstance().getUserInfo().getNickName());
	}

	@Test
	public void sexPickIsPostedAndShown() throws Exception {
		AccountManageActivity activity = open();
		activity.findViewById(R.id.ll_sex).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The current sex "1" is passed to the picker under value; choosing item 1 posts 2, which
		// is shown as the female label.
		assertEquals("1", started.getStringExtra("value"));
		SexModifyActivity editor = Robolectric.buildActivity(SexModifyActivity.class, started).setup().get();
		ListView list = editor.findViewById(R.id.list);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		waitFor(() -> editor.isFinishing());
		assertTrue(backend.last("/client/account/updateUserInfo").body.contains("\"value\":\"2\""));
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		assertEquals("女", text(activity, R.id.tv_sex));

		backend.answer("/client/account/updateUserInfo", 0, "失败", null);
		SexModifyActivity failed = Robolectric.buildActivity(SexModifyActivity.class, started).setup().get();
		shadowOf((ListView) failed.findViewById(R.id.list)).populateItems();
		shadowOf((ListView) failed.findViewById(R.id.list)).performItemClick(1);
		// The result is RESULT_OK right after the click. It only changes to RESULT_CANCELED once
		// the refusal arrives, and the picker stays open.
		assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
		waitFor(() -> shadowOf(failed).getResultCode() == Activity.RESULT_CANCELED);
		assertFalse(failed.isFinishing());
	}

	@Test
	public void aCroppedPhotoIsUploadedAndStored() throws Exception {
		backend.answer("/client/account/uploadHeadImg", "http://127.0.0.1:18089/p.png");
		AccountManageActivity activity = open();
		activity.findViewById(R.id.rl_photo).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectPhotoPopupWindow.class.getName(), started.getComponent().getClassName());
		// A 30 by 30 bitmap under data is delivered as the crop result for the photo picker's
		// request.
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, crop);
		waitFor(() -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		String body = backend.last("/client/account/uploadHeadImg").body;
		// The upload carries a file named person-photo.png together with the login token field.
		assertTrue(body.contains("person-photo.png") && body.contains("tokenInfo.loginData"));
		// The URL returned by the upload reply becomes the stored user's photo.
		assertEquals("http://127.0.0.1:18089/p.png", Application.getInstance().getUserInfo().getPhoto());
	}

	@Test
	public void logoutEndsTheSessionAndClosesTheAccountScreen() throws Exception {
		backend.answer("/client/account/logout", "ok");
		AccountManageActivity activity = open();
		activity.findViewById(R.id.ll_loginout).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		LogoutPopupWindow sheet = Robolectric.buildActivity(LogoutPopupWindow.class, started).setup().get();
		// Logout clears the login state at once and opens the login screen, before the logout
		// request has been seen.
		sheet.findViewById(R.id.btn_logout).performClick();
		assertFalse(Application.getInstance().checkLoggedIn());
		assertEquals(LoginActivity.class.getName(), shadowOf(sheet).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> backend.last("/client/account/logout") != null);
		// Passing the sheet's own result code back to the account screen makes it finish.
		shadowOf(activity).receiveResult(started, shadowOf(sheet).getResultCode(), null);
		assertTrue(activity.isFinishing());
	}
}
