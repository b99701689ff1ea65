/*
 * Drives FendaFenScoreBoardView's animated score under Robolectric. The view is measured and laid
 * out at 300 by 300 first. setScore(80, true, callback) must leave the text at 0, and after one
 * simulated second on the main looper the text, the ring's progress and the completion flag must
 * show 80 and done.
 */
package com.fendafen.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.FreshAppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class FendaFenScoreBoardViewTest extends FreshAppTestCase {

	@Test
	public void anAnimatedScoreCountsUpToTheScoreThenReportsCompletion() {
		FendaFenScoreBoardView board = new FendaFenScoreBoardView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		board.measure(size, size);
		board.layout(0, 0, 300, 300);
		// A one-element array lets the lambda set a flag, since captured locals must be
		// effectively final.
		final boolean[] done = new boolean[1];
		board.setScore(80, true, () -> done[0] = true);
		TextView score = (TextView) board.findViewById(R.id.tv_score);
		FendafenCircleProgressbar ring = (FendafenCircleProgressbar) board.findViewById(R.id.circleProgressBar);
		assertEquals("0", score.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(done[0]);
		assertEquals("80", score.getText().toString());
		assertEquals(80, ring.getProgress());
		// Drawing into a bitmap-backed canvas only checks that the finished state draws without
		// throwing.
		board.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
	}
}
