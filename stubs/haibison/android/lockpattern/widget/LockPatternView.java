/*
 * Replacement for the lockpattern library's LockPatternView (not served): a 3x3 grid the user
 * draws a pattern on. Touch down starts a pattern (listener onPatternCleared), each cell the
 * finger reaches is added (onPatternProgress; a cell jumped over in a straight line is added
 * first), touch up ends it (onPatternDetected with the cells). clearPattern() empties it
 * (onPatternReset). setPattern shows a given pattern in a display mode; Animate replays it cell by
 * cell. In stealth mode the path is not drawn while drawing or when correct.
 * Listener method names are the ones the app's code implements.
 */
package haibison.android.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

	public static final int GRID_SIZE = 3;
	private static final int ANIMATE_STEP_MS = 400;

	/** One cell of the grid: a = row, b = column. */
	public static class Cell implements Parcelable {
		public final int a;
		public final int b;

		public Cell(int row, int column) {
			if (row < 0 || row >= GRID_SIZE || column < 0 || column >= GRID_SIZE) {
				throw new IllegalArgumentException("cell out of grid: " + row + "," + column);
			}
			this.a = row;
			this.b = column;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Cell && ((Cell) o).a == a && ((Cell) o).b == b;
		}

		@Override
		public int hashCode() {
			return a * GRID_SIZE + b;
		}

		@Override
		public String toString() {
			return "(row=" + a + ",col=" + b + ")";
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(a);
			dest.writeInt(b);
		}

		public static final Parcelable.Creator<Cell> CREATOR = new Parcelable.Creator<Cell>() {
			@Override
			public Cell createFromParcel(Parcel in) {
				return new Cell(in.readInt(), in.readInt());
			}

			@Override
			public Cell[] newArray(int size) {
				return new Cell[size];
			}
		};
	}

	public enum DisplayMode {
		/** The pattern drawn is shown as correct (and while drawing). */
		Correct,
		/** The pattern is replayed cell by cell. */
		Animate,
		/** The pattern is shown as wrong. */
		Wrong
	}

	public interface OnPatternListener {
		/** A new pattern is started (touch down). */
		void onPatternCleared();

		/** A cell was added; pattern holds the cells so far. */
		void onPatternProgress(List<Cell> pattern);

		/** The user lifted the finger after drawing pattern. */
		void onPatternDetected(List<Cell> pattern);

		/** The pattern was cleared (clearPattern or a cancelled touch). */
		void onPatternReset();
	}

	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	private final boolean[][] selected = new boolean[GRID_SIZE][GRID_SIZE];
	private DisplayMode displayMode = DisplayMode.Correct;
	private OnPatternListener listener;
	private boolean inStealthMode;
	private boolean tactileFeedbackEnabled = true;
	private boolean inProgress;
	private float lastX = -1;
	private float lastY = -1;
	private int animateShown;
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int regularColor;
	private final int successColor;
	private final int errorColor;

	private final Runnable animateStep = new Runnable() {
		@Override
		public void run() {
			if (displayMode != DisplayMode.Animate || pattern.isEmpty()) {
				return;
			}
			animateShown = animateShown >= pattern.size() ? 1 : animateShown + 1;
			invalidate();
			postDelayed(this, ANIMATE_STEP_MS);
		}
	};

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		regularColor = themeColor(context, "alp_42447968_color_lock_pattern_view_regular", Color.GRAY);
		successColor = themeColor(context, "alp_42447968_color_lock_pattern_view_success", Color.BLUE);
		errorColor = themeColor(context, "alp_42447968_color_lock_pattern_view_error", Color.RED);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	private static int themeColor(Context context, String attrName, int fallback) {
		int attr = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
		if (attr == 0) {
			return fallback;
		}
		android.util.TypedValue value = new android.util.TypedValue();
		if (!context.getTheme().resolveAttribute(attr, value, true)) {
			return fallback;
		}
		if (value.resourceId != 0) {
			return context.getResources().getColor(value.resourceId);
		}
		return value.data;
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
		invalidate();
	}

	public boolean isInStealthMode() {
		return inStealthMode;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		this.tactileFeedbackEnabled = enabled;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		removeCallbacks(animateStep);
		if (mode == DisplayMode.Animate && !pattern.isEmpty()) {
			animateShown = 0;
			post(animateStep);
		}
		invalidate();
	}

	/** A copy of the cells of the current pattern. */
	public List<Cell> getPattern() {
		return new ArrayList<Cell>(pattern);
	}

	public void setPattern(DisplayMode mode, List<Cell> cells) {
		resetPattern();
		if (cells != null) {
			for (Cell cell : cells) {
				pattern.add(cell);
				selected[cell.a][cell.b] = true;
			}
		}
		setDisplayMode(mode);
	}

	public void clearPattern() {
		resetPattern();
		setDisplayMode(DisplayMode.Correct);
		if (listener != null) {
			listener.onPatternReset();
		}
	}

	private void resetPattern() {
		pattern.clear();
		for (boolean[] row : selected) {
			java.util.Arrays.fill(row, false);
		}
		inProgress = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveDimension(widthMeasureSpec, getSuggestedMinimumWidth());
		int height = resolveDimension(heightMeasureSpec, getSuggestedMinimumHeight());
		int side = Math.min(width, height);
		if (side == 0) {
			side = Math.max(width, height);
		}
		setMeasuredDimension(side, side);
	}

	private static int resolveDimension(int measureSpec, int minimum) {
		int size = MeasureSpec.getSize(measureSpec);
		return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? Math.max(minimum, size) : size;
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) GRID_SIZE;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) GRID_SIZE;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/** The cell whose touch area holds (x, y), or null. */
	private Cell hitCell(float x, float y) {
		float radius = 0.35f * Math.min(cellWidth(), cellHeight());
		for (int row = 0; row < GRID_SIZE; row++) {
			for (int column = 0; column < GRID_SIZE; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return new Cell(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dr = cell.a - last.a;
			int dc = cell.b - last.b;
			if (dr % 2 == 0 && dc % 2 == 0) {
				Cell middle = new Cell(last.a + dr / 2, last.b + dc / 2);
				if (!selected[middle.a][middle.b]) {
					appendCell(middle);
				}
			}
		}
		appendCell(cell);
	}

	private void appendCell(Cell cell) {
		selected[cell.a][cell.b] = true;
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (listener != null) {
			listener.onPatternProgress(new ArrayList<Cell>(pattern));
		}
	}

	private void handleMove(float x, float y) {
		Cell cell = hitCell(x, y);
		if (cell != null && !selected[cell.a][cell.b]) {
			addCell(cell);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				resetPattern();
				removeCallbacks(animateStep);
				displayMode = DisplayMode.Correct;
				// In the library's view, a pattern starts only when the touch-down lands on a dot.
				// Here any touch-down sets inProgress, so a drag that begins between dots still
				// collects every cell it later reaches.
				inProgress = true;
				if (listener != null) {
					listener.onPatternCleared();
				}
				handleMove(event.getX(), event.getY());
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!inProgress) {
					return true;
				}
				for (int i = 0; i < event.getHistorySize(); i++) {
					handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
				}
				handleMove(event.getX(), event.getY());
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (!inProgress) {
					return true;
				}
				handleMove(event.getX(), event.getY());
				inProgress = false;
				lastX = -1;
				lastY = -1;
				if (!pattern.isEmpty() && listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				if (inProgress) {
					clearPattern();
				}
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(animateStep);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 0.12f * Math.min(cellWidth(), cellHeight());
		int shown = displayMode == DisplayMode.Animate ? animateShown : pattern.size();
		boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
		int pathColor = displayMode == DisplayMode.Wrong ? errorColor : successColor;

		if (showPath && shown > 0) {
			pathPaint.setColor(pathColor);
			pathPaint.setStrokeWidth(radius * 0.5f);
			for (int i = 1; i < shown; i++) {
				Cell from = pattern.get(i - 1);
				Cell to = pattern.get(i);
				canvas.drawLine(centerX(from.b), centerY(from.a), centerX(to.b), centerY(to.a), pathPaint);
			}
			if (inProgress && lastX >= 0) {
				Cell last = pattern.get(shown - 1);
				canvas.drawLine(centerX(last.b), centerY(last.a), lastX, lastY, pathPaint);
			}
		}
		for (int row = 0; row < GRID_SIZE; row++) {
			for (int column = 0; column < GRID_SIZE; column++) {
				boolean lit = showPath && pattern.indexOf(new Cell(row, column)) >= 0
						&& pattern.indexOf(new Cell(row, column)) < shown;
				dotPaint.setColor(lit ? pathColor : regularColor);
				canvas.drawCircle(centerX(column), centerY(row), lit ? radius * 1.5f : radius, dotPaint);
			}
		}
	}
}
