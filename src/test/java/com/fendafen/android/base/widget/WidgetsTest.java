/*
 * Exercises the app's custom widgets inside Robolectric activities by driving them with synthetic
 * touch and key events, then checking what they expose. The static helpers build a fully set-up
 * Activity and turn a coordinate into MotionEvents dispatched straight to a view, so the widget's
 * own touch handling runs. Tests that depend on measured sizes, animations or posted work call
 * idle() or idle the main looper before reading state. Without that, widths and selections may
 * still be unsettled.
 */
package com.fendafen.android.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bruce.pickerview.LoopView;
import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.base.widget.datepicker.DatePickerPopup;
import com.fendafen.android.base.widget.edittext.ClearableEditText;
import com.fendafen.android.base.widget.edittext.OnDrawableClickListener;
import com.fendafen.android.base.widget.guide.DialogBuilder;
import com.fendafen.android.base.widget.serialnumber.SerialNumberCompletionCallback;
import com.fendafen.android.base.widget.serialnumber.SerialNumberView;
import com.fendafen.android.base.widget.sortIndexListview.SideBar;
import com.fendafen.android.base.widget.sortIndexListview.SortAdapter;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;
import com.fendafen.android.base.widget.sortIndexListview.SortModelComparator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WidgetsTest extends AppTestCase {

	/**
	 * Builds, creates, starts and resumes a plain Activity, so widgets attached with
	 * setContentView get a window and can be measured.
	 */
	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Down time and event time are both the current uptime, and the meta state is 0. Going through
	 * dispatchTouchEvent lets the view's normal touch and click handling run.
	 */
	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * A tap is a DOWN followed by an UP at the same point, with no MOVE between them.
	 */
	private static void tap(View v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void clearableEditTextShowsItsClearIconWhileFocusedWithTextAndClearsOnATapOnIt() {
		Activity a = activity();
		// drawableRight supplies the icon used as the clear button. The upper-case attribute makes
		// entered text read back in capitals, as the "yue" to "YUE" check shows.
		ClearableEditText edit = new ClearableEditText(a, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.drawableRight, "@drawable/ic_arrow_left")
				.addAttribute(R.attr.clearableEditTextUpperCaseOnly, "true").build());
		a.setContentView(edit);
		edit.requestFocus();
		// Index 2 of getCompoundDrawables is the right drawable. It stays null while the field is
		// empty, even though the field has focus.
		assertNull(edit.getCompoundDrawables()[2]);
		edit.setText("yue");
		assertEquals("YUE", edit.getText().toString());
		assertNotNull(edit.getCompoundDrawables()[2]);
		// Lets layout run so getWidth and getHeight are non-zero before the tap coordinates are
		// computed from them.
		idle();
		// Two pixels in from the right edge at mid-height lands on the right drawable, so the text
		// is cleared and the icon is removed again.
		tap(edit, edit.getWidth() - 2, edit.getHeight() / 2f);
		assertEquals("", edit.getText().toString());
		assertNull(edit.getCompoundDrawables()[2]);

		// with the icon hidden, a tap at the right edge clears nothing
		edit.setPadding(0, 0, 40, 0);
		// A disabled field keeps the icon hidden even with text in it. The tap below must
		// therefore neither clear the text nor reach the drawable listener.
		edit.setEnabled(false);
		edit.setText("yue");
		assertNull(edit.getCompoundDrawables()[2]);
		List<String> clicks = new ArrayList<>();
		edit.setOnDrawableClickListener(new OnDrawableClickListener() {
			public void onRightDrawableClick() {
				clicks.add("right");
			}

			public void onLeftDrawableClick() {
			}
		});
		tap(edit, edit.getWidth() - 2, edit.getHeight() / 2f);
		assertEquals("YUE", edit.getText().toString());
		assertTrue(clicks.isEmpty());

		// password mode keeps to letters and digits
		ClearableEditText password = new ClearableEditText(a, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.clearableEditTextPasswordMode, "true").build());
		a.setContentView(password);
		password.requestFocus();
		// Only ACTION_DOWN events are sent; the letter is kept and the pound key is dropped.
		// Lower-casing the result makes the check independent of the case the field stores.
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
		assertEquals("a", password.getText().toString().toLowerCase());
	}

	@Test
	public void serialNumberViewMovesToTheNextCellAndReportsCompletion() {
		Activity a = activity();
		// An input count of 4 gives four cells. The loop below always types into the focused cell,
		// so it only works if each setText moves focus on.
		SerialNumberView serial = new SerialNumberView(a, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.serialNumberInputCount, "4").build());
		final List<String> events = new ArrayList<>();
		serial.setCompletionInputCallback(new SerialNumberCompletionCallback() {
			public void onCompletion() {
				events.add("complete");
			}

			public void onIncomplete() {
				events.add("incomplete");
			}
		});
		a.setContentView(serial);
		serial.getEditTextList().get(0).requestFocus();
		for (String digit : new String[]{"3", "1", "4"}) {
			((EditText) serial.findFocus()).setText(digit);
		}
		assertEquals("314", serial.getResult());
		// After three digits, focus sits on the fourth cell, whose id is 3, so cell ids count from
		// 0.
		assertEquals(3, serial.findFocus().getId());
		// Only the latest event is checked, because the callback may fire on every change.
		assertEquals("incomplete", events.get(events.size() - 1));
		((EditText) serial.findFocus()).setText("1");
		assertEquals("3141", serial.getResult());
		assertEquals("complete", events.get(events.size() - 1));
	}

	private static SortModel model(String id, String name, String letter) {
		SortModel m = new SortModel();
		m.setId(id);
		m.setName(name);
		m.setSortLetters(letter);
		return m;
	}

	@Test
	public void sortIndexGroupsByLetterMarksTheSelectionAndJumpsFromTheLetterBar() {
		Activity a = activity();
		// Sort letters are given directly. The comparator must put both A entries first and the #
		// entry last for the header checks below to hold.
		List<SortModel> models = new ArrayList<>(Arrays.asList(model("9", "其他", "#"), model("2", "宝马", "B"),
				model("1", "奥迪", "A"), model("3", "阿尔法", "A")));
		Collections.sort(models, new SortModelComparator());
		// The third argument is the selected id. After sorting, id "2" (the B entry) sits at
		// position 2, the only row expected to show the check mark.
		SortAdapter adapter = new SortAdapter(a, models, "2");
		String[] headers = new String[4];
		for (int i = 0; i < 4; i++) {
			View row = adapter.getView(i, null, null);
			TextView catalog = row.findViewById(R.id.catalog);
			// A header shows only on the first row of each letter, so the second A row records an
			// empty string.
			headers[i] = catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : "";
			assertEquals(i == 2, row.findViewById(R.id.iv_isselected).getVisibility() == View.VISIBLE);
		}
		assertEquals(Arrays.asList("A", "", "B", "#"), Arrays.asList(headers));

		SideBar bar = new SideBar(a);
		// Laying the bar out at 30 by 540 gives it a size without a parent, so the touch y values
		// can map onto letters.
		bar.layout(0, 0, 30, 540);
		final List<Integer> jumps = new ArrayList<>();
		// Each reported letter is turned into the adapter position of its first row. The expected
		// 2 and 3 are the first rows of the B and # groups.
		bar.setOnTouchingLetterChangedListener(letter -> jumps.add(adapter.getPositionForSection(letter.charAt(0))));
		touch(bar, MotionEvent.ACTION_DOWN, 15, 30);
		touch(bar, MotionEvent.ACTION_MOVE, 15, 535);
		touch(bar, MotionEvent.ACTION_UP, 15, 535);
		assertEquals(Arrays.asList(2, 3), jumps);
	}

	@Test
	public void datePickerReportsTheDateOfTheWheelsAndFollowsTheMonthLength() {
		Activity a = activity();
		final String[] picked = new String[1];
		// The popup spans the years 2000 to 2030 and opens on 2016-01-15. The listener keeps only
		// the formatted date string, its fourth argument.
		DatePickerPopup popup = new DatePickerPopup(a, 2000, 2030, "2016-01-15", (y, m, d, date) -> picked[0] = date);
		popup.showWithAnimation(a);
		idle();
		assertTrue(popup.isShowing());
		LoopView month = popup.monthPicker;
		// Dividing by 7 treats the wheel as seven rows tall, so a tap one row below the centre
		// selects the next month.
		float rowHeight = month.getHeight() / 7f;
		tap(month, month.getWidth() / 2f, month.getHeight() / 2f + rowHeight);
		// Idling a second lets the wheel's scroll settle before the selection is read. Item 0 is
		// January here, so item 1 gives 2016-02-15 on confirm.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, month.getSelectedItem());
		popup.confirmButton.performClick();
		assertEquals("2016-02-15", picked[0]);
		// The popup is still showing right after confirm, so the looper is idled again before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(popup.isShowing());
	}

	@Test
	public void loadingDialogStaysUpUntilEveryCountedTaskHasFinished() {
		LoadingDialog dialog = LoadingDialog.create(activity());
		final int[] refreshed = {0};
		dialog.setRefreshListener(() -> refreshed[0]++);
		// A count of 2 shows the dialog. It only closes, and the refresh listener only fires once,
		// when the second finishTask arrives.
		dialog.setTaskCount(2);
		assertTrue(dialog.isShowing());
		dialog.finishTask();
		assertTrue(dialog.isShowing());
		assertEquals(0, refreshed[0]);
		dialog.finishTask();
		assertFalse(dialog.isShowing());
		assertEquals(1, refreshed[0]);
	}

	@Test
	public void guideOverlayPlacesTheTipByItsCallbackAndATapDismissesIt() {
		Activity a = activity();
		LinearLayout root = new LinearLayout(a);
		View anchor = new View(a);
		root.addView(anchor, new LinearLayout.LayoutParams(100, 50));
		a.setContentView(root);
		idle();
		final RectF[] anchorSeen = new RectF[1];
		final boolean[] dismissed = {false};
		DialogBuilder guide = new DialogBuilder(a);
		// The callback receives the anchor's rectangle and fills the out point with the tip's
		// position. Here the tip sits 10 pixels below the anchor's bottom of 50, giving the top
		// margin of 60 checked below.
		guide.addGuide(anchor, R.layout.intro_insurance_scan, (right, bottom, rect, out) -> {
			anchorSeen[0] = rect;
			out.x = rect.left;
			out.y = rect.bottom + 10;
		});
		guide.setDismissCallback(() -> dismissed[0] = true);
		guide.show();
		assertEquals(new RectF(0, 0, 100, 50), anchorSeen[0]);
		FrameLayout content = a.findViewById(android.R.id.content);
		// The overlay is taken as the last child of the content frame, so show() must add it above
		// the activity's root.
		FrameLayout overlay = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		assertEquals(60, ((FrameLayout.LayoutParams) overlay.getChildAt(0).getLayoutParams()).topMargin);
		// A click on the overlay itself dismisses the guide and fires the dismiss callback.
		overlay.performClick();
		assertFalse(guide.isShowing());
		assertTrue(dismissed[0]);
	}
}
