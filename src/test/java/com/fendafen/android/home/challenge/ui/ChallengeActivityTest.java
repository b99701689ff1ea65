/*
 * Drives ChallengeActivity and ChallengeSetGoalWindow under Robolectric against canned backend
 * replies. The tests check how challenge records are split into the current month, its outcome and
 * the next goal. setUp logs in and stubs the monthly history and the description that every test
 * shares. Each test then stubs getChallengeInfo before calling open, because the activity reads it
 * while it starts. The last test chains the two screens: the intent the activity starts is fed to
 * the window, and the window's result intent is handed back to the activity.
 */
package com.fendafen.android.home.challenge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendafen.android.AppTestCase;
import com.fendafen.android.R;
import com.fendafen.android.home.AreaDLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChallengeActivityTest extends AppTestCase {

	/**
	 * Builds one challenge record as the server sends it. challengeLevel is goal / 5 in integer
	 * division, so a 15-day goal gives level 3 and a 10-day goal gives level 2, which matches the
	 * levels stubbed in the last test.
	 */
	private static Map<String, Object> challenge(String from, int goal, int layoff, String set) {
		Map<String, Object> c = new HashMap<>();
		c.put("fromDate", from);
		c.put("challengeDays", goal);
		c.put("layoffDays", layoff);
		c.put("challengeAmount", 30.0);
		c.put("isSettingChallenge", set);
		c.put("challengeLevel", goal / 5);
		return c;
	}

	private static Map<String, Object> level(int level, int days, double reward) {
		Map<String, Object> l = new HashMap<>();
		l.put("level", level);
		l.put("challengeDays", days);
		l.put("rewardAmount", reward);
		return l;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Before
	public void setUp() {
		AreaDLogin.login("g1", 0);
		backend.clear();
		backend.answer("/client/challenge/1/getMonthlyChallengeInfo",
				Arrays.asList(challenge("2016-04-01", 10, 12, "Y"), challenge("2016-05-01", 10, 4, "Y")));
		backend.answer("/client/challenge/1/getDescInfo", Collections.singletonMap("desc", "每月设定戒驾目标"));
	}

	private ChallengeActivity open() throws Exception {
		ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
		// The next-challenge line is filled only after the replies are rendered, so a non-empty
		// text is taken as the sign that loading has finished.
		waitFor(() -> text(activity, R.id.tv_nextchallenge).length() > 0);
		return activity;
	}

	@Test
	public void showsTheChallengeInProgressTheHistoryAndTheNextGoal() throws Exception {
		backend.answer("/client/challenge/1/getChallengeInfo",
				Arrays.asList(challenge("2016-06-01", 15, 0, "Y"), challenge("2016-05-01", 10, 4, "Y")));
		ChallengeActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.unfinish_rl).getVisibility());
		assertTrue(text(activity, R.id.tv_realday).contains("4"));
		assertTrue(text(activity, R.id.tv_goaldays).contains("10"));
		assertTrue(text(activity, R.id.unfinish_desc).contains("05"));
		assertTrue(text(activity, R.id.tv_nextchallenge), text(activity, R.id.tv_nextchallenge).contains("06"));
		assertTrue(text(activity, R.id.tv_nextchallenge).contains("15"));
		// 16 equals the layoff days of the two monthly records stubbed in setUp, 12 + 4.
		assertTrue(text(activity, R.id.tv_totaldays).contains("16"));
		assertTrue(backend.last("/client/challenge/1/getDescInfo").body.contains("challenge.activity1.desc"));
	}

	@Test
	public void aReachedGoalShowsTheRewardAndNoChallengeShowsTheDescription() throws Exception {
		// Here the layoff days equal the goal, 10 of 10, so the finished panel is expected, with
		// the 30.0 challenge amount as the reward.
		backend.answer("/client/challenge/1/getChallengeInfo", Collections.singletonList(challenge("2016-05-01", 10, 10, "Y")));
		ChallengeActivity reached = open();
		assertEquals(View.VISIBLE, reached.findViewById(R.id.finish_rl).getVisibility());
		assertTrue(text(reached, R.id.tv_rewardmoney).contains("30"));
		assertTrue(text(reached, R.id.tv_realday).contains("10"));
		// With no record after May, the next-challenge line must fall back to the description text
		// stubbed in setUp.
		assertEquals("每月设定戒驾目标", text(reached, R.id.tv_nextchallenge));

		// Re-stubbing the same path with an empty list gives a second activity, which must show
		// the not-set panel and hide the unfinished one.
		backend.answer("/client/challenge/1/getChallengeInfo", Collections.emptyList());
		ChallengeActivity none = open();
		waitFor(() -> none.findViewById(R.id.unsetting_rl).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.unfinish_rl).getVisibility());
	}

	@Test
	public void settingTheNextGoalSavesTheChosenLevelForNextMonth() throws Exception {
		backend.answer("/client/challenge/1/getChallengeInfo", Collections.singletonList(challenge("2016-05-01", 10, 4, "Y")));
		ChallengeActivity activity = open();
		activity.findViewById(R.id.btn_set).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("2016-05-01", started.getStringExtra("currentMonth"));

		backend.answer("/client/challenge/1/getChallengeLevels",
				Arrays.asList(level(3, 15, 30), level(1, 5, 10), level(2, 10, 20)));
		// The window asks for the record of the following month, 05 + 1 = 06. With an empty reply,
		// view 101 is expected to start selected.
		backend.answer("/client/challenge/1/getChallengeInfo", Collections.emptyList());
		ChallengeSetGoalWindow window = Robolectric.buildActivity(ChallengeSetGoalWindow.class, started).setup().get();
		waitFor(() -> window.findViewById(103) != null);
		assertEquals("06", text(window, R.id.tv_month));
		assertTrue(backend.last("/client/challenge/1/getChallengeInfo").body.contains("\"theDate\":\"06\""));
		assertTrue(window.findViewById(101).isSelected());

		SeekBar seekBar = window.findViewById(R.id.seekbar);
		assertEquals(150, seekBar.getMax());
		// The listener is called by hand because setProgress alone does not fire
		// onStopTrackingTouch. The release is expected to move progress from 60 to 75 and select
		// view 102.
		seekBar.setProgress(60);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertTrue(window.findViewById(102).isSelected());
		assertEquals(75, seekBar.getProgress());

		// View 103 stands for the stubbed level 3 with 15 days and a reward of 30. Its reward must
		// show in the money text, and its level must appear in the saved body.
		window.findViewById(103).performClick();
		assertTrue(text(window, R.id.tv_money).contains("30"));
		backend.answer("/client/challenge/1/saveChallengeInfo", "ok");
		window.findViewById(R.id.btn_save).performClick();
		waitFor(() -> window.isFinishing());
		String body = backend.last("/client/challenge/1/saveChallengeInfo").body;
		assertTrue(body, body.contains("\"challengeLevel\":3") && body.contains("\"theDate\":\"06\""));
		assertEquals("设定成功", ShadowToast.getTextOfLatestToast());

		// The window's result intent is delivered back as if the window had returned, and the
		// activity must then show the 15-day goal.
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(window).getResultIntent());
		assertTrue(text(activity, R.id.tv_nextchallenge).contains("15"));
	}
}
