/*
 * Drives the lock pattern screen under Robolectric by sending touches onto its 3x3 grid, then
 * checks the prompt text, the result code and the result extras. Each test first logs in a user,
 * so the verify screen has a nickname to show. The create tests launch through
 * LockPatternLauncher.newPattern and draw twice. The verify tests store the L-shaped pattern
 * through utils.c.a and then launch verifyPattern with a "forgot" PendingIntent. Both draw and
 * sha1 read the same cell numbers, so the shape a test draws and the value it asserts always
 * match.
 */
package com.fendafen.android.base.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.base.Application;
import com.fendafen.android.person.account.model.LoginResp;
import com.google.gson.Gson;

import haibison.android.lockpattern.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class LockPatternTest extends AppTestCase {

	/**
	 * Cells are numbered row * 3 + column, so 0, 3, 6, 7 runs down the left column and ends one
	 * step right on the bottom row.
	 */
	private static final int[] L_SHAPE = {0, 3, 6, 7};

	@Before
	public void login() {
		Application.getInstance().getSessionStore();
		// Logs in as a user whose nickName the verify screen later displays.
		Application.getInstance().onLogin(new Gson().fromJson(
				"{userId:'u1',userName:'13800000000',nickName:'小明'}", LoginResp.class));
	}

	/** Draws the cells (row * 3 + column) on the grid with touches. */
	private static void draw(FendafenUpdateLockPatternActivity activity, int... cells) throws Exception {
		// Idles first so the view has its size; with a width and height of zero every touch would
		// land at the origin.
		idle();
		LockPatternView v = activity.patternView;
		float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
		long t = SystemClock.uptimeMillis();
		// Runs one step past the last cell. With four cells, i = 0 sends DOWN on cell 0, i = 1 to
		// 3 send MOVE, and i = 4 is clamped to the last cell and sends UP there. At least one cell
		// is needed, or cells[-1] throws.
		for (int i = 0; i <= cells.length; i++) {
			int c = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Touches the cell's centre: cell 7 is column 1 and row 2, so x = 1.5 * w and y = 2.5
			// * h. All events share one timestamp.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (c % 3 + 0.5f) * w, (c / 3 + 0.5f) * h, 0));
		}
	}

	/**
	 * Builds Cell objects as (row, column) from the numbering that draw uses and passes them to
	 * a.b, giving the text the screen must save and return.
	 */
	private static char[] sha1(int... cells) {
		List<LockPatternView.Cell> list = new ArrayList<>();
		for (int c : cells) {
			list.add(new LockPatternView.Cell(c / 3, c % 3));
		}
		return haibison.android.lockpattern.widget.a.b(list).toCharArray();
	}

	private static String info(FendafenUpdateLockPatternActivity a) {
		return a.infoView.getText().toString();
	}

	@Test
	public void createDrawsTwiceAndSavesTheSha1OfThePattern() throws Exception {
		haibison.android.lockpattern.utils.c.a(RuntimeEnvironment.getApplication(), true);
		Intent intent = LockPatternLauncher.newPattern(RuntimeEnvironment.getApplication()).getIntent();
		FendafenUpdateLockPatternActivity a = Robolectric.buildActivity(FendafenLockPatternActivity.class, intent).setup().get();
		// A three-cell stroke is refused with the prompt for at least four points, and the flow
		// stays at the first draw.
		draw(a, 0, 1, 2);
		assertEquals("最少连接4个点,请重新绘制", info(a));
		draw(a, L_SHAPE);
		waitFor(() -> info(a).equals("再次绘制解锁图案"));
		// A second draw that differs from the first is refused, and the next matching draw
		// completes the flow.
		draw(a, 0, 1, 2, 5);
		waitFor(() -> info(a).equals("与上次绘制不一致,请重新绘制"));
		draw(a, L_SHAPE);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The value read back through utils.c.b and the EXTRA_PATTERN extra must both equal the
		// converted cells of the L shape.
		assertEquals(new String(sha1(L_SHAPE)), new String(haibison.android.lockpattern.utils.c.b(a)));
		assertEquals(new String(sha1(L_SHAPE)), new String(shadowOf(a).getResultIntent()
				.getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN)));
	}

	@Test
	public void resetAfterTheFirstDrawStartsTheCreateFlowAgain() throws Exception {
		Intent intent = LockPatternLauncher.newPattern(RuntimeEnvironment.getApplication()).getIntent();
		FendafenUpdateLockPatternActivity a = Robolectric.buildActivity(FendafenLockPatternActivity.class, intent).setup().get();
		draw(a, L_SHAPE);
		waitFor(() -> info(a).equals("再次绘制解锁图案"));
		// The title bar's right view restarts the flow and brings back the first-draw prompt, so
		// the next two draws may use a different shape.
		a.getTitleBar().getRightView().performClick();
		assertEquals("绘制解锁图案", info(a));
		draw(a, 0, 1, 2, 5);
		waitFor(() -> info(a).equals("再次绘制解锁图案"));
		draw(a, 0, 1, 2, 5);
		waitFor(a::isFinishing);
		assertEquals(new String(sha1(0, 1, 2, 5)), new String(shadowOf(a).getResultIntent()
				.getCharArrayExtra(FendafenUpdateLockPatternActivity.EXTRA_PATTERN)));
	}

	private FendafenUpdateLockPatternActivity startVerify() {
		// Saves the L shape as the current pattern before launch, so verify mode has something to
		// compare draws against.
		haibison.android.lockpattern.utils.c.a(RuntimeEnvironment.getApplication(), sha1(L_SHAPE));
		// The forgot link fires this PendingIntent, which is how its "forgot" broadcast can be
		// found later.
		PendingIntent forgot = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("forgot"), 0);
		Intent intent = LockPatternLauncher.verifyPattern(RuntimeEnvironment.getApplication()).withPendingIntent(forgot).getIntent();
		return Robolectric.buildActivity(FendafenLockPatternActivity.class, intent).setup().get();
	}

	@Test
	public void compareAcceptsTheSavedPatternAndCountsTheRetries() throws Exception {
		FendafenUpdateLockPatternActivity a = startVerify();
		assertEquals("小明", ((android.widget.TextView) a.findViewById(com.fendafen.android.R.id.tv_nick_name)).getText().toString());
		draw(a, 0, 1, 2, 5);
		waitFor(() -> info(a).equals("密码错误,请重新绘制"));
		draw(a, L_SHAPE);
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The retry count includes the successful draw: one wrong try plus the right one makes 2.
		assertEquals(2, shadowOf(a).getResultIntent().getIntExtra(FendafenUpdateLockPatternActivity.EXTRA_RETRY_COUNT, 0));
	}

	@Test
	public void compareFailsWithResult2AfterMaxRetries() throws Exception {
		FendafenUpdateLockPatternActivity a = startVerify();
		// Each wrong draw must show up in retryCount before the next one is sent, so attempts are
		// counted one at a time. After maxRetries misses the screen ends with result code 2.
		for (int i = 0; i < a.maxRetries; i++) {
			int tries = i;
			draw(a, 0, 1, 2, 5);
			waitFor(() -> a.retryCount == tries + 1);
		}
		assertTrue(a.isFinishing());
		assertEquals(2, shadowOf(a).getResultCode());
	}

	@Test
	public void forgotUpdateAndBackLinksFinishWithTheirResults() throws Exception {
		FendafenUpdateLockPatternActivity a = startVerify();
		// Forgot ends with result 3 and sends the PendingIntent's broadcast, update ends with 4,
		// and the back key cancels. Each case needs a fresh activity because each one ends its
		// screen.
		a.findViewById(com.fendafen.android.R.id.tv_forget).performClick();
		assertEquals(3, shadowOf(a).getResultCode());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "forgot".equals(i.getAction())));
		FendafenUpdateLockPatternActivity b = startVerify();
		b.findViewById(com.fendafen.android.R.id.tv_update).performClick();
		assertEquals(4, shadowOf(b).getResultCode());
		FendafenUpdateLockPatternActivity c = startVerify();
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
	}
}
