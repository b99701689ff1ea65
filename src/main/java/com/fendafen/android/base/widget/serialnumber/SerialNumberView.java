/*
 * Builds a row of one-character numeric EditTexts, with box count, text size and colour read from
 * styled attributes, and wires four listeners to each box. The listeners share this view's
 * package-private state: currentIndex and currentEditText track the active box, while
 * suppressFocus and autoAdvance are one-shot flags that let one listener make the next focus or
 * text event be skipped. Each box's view id equals its index, so findViewById(i) returns box i. A
 * completion callback must be set before editing starts, and getResult joins the boxes' text in
 * order.
 */
package com.fendafen.android.base.widget.serialnumber;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendafen.android.R;
import com.fendafen.android.Styleables;

import java.util.ArrayList;
import java.util.List;

public class SerialNumberView extends LinearLayout {

    /**
     * Kept for the listeners, which fetch the input method service from it.
     */
    Context context;
    /**
     * The box a listener last chose as active; isLastFilled reads it.
     */
    EditText currentEditText;
    SerialNumberCompletionCallback completionCallback;

    /**
     * While false, the focus listener ignores its next event and sets this back to true.
     */
    boolean suppressFocus = true;
    /**
     * While false, the text watcher ignores its next change and sets this back to true.
     */
    boolean autoAdvance = true;

    int currentIndex = 0;
    /**
     * Replaced in init by the styled attribute, which defaults to 1.
     */
    int inputCount = 2;

    public SerialNumberView(Context context) {
        // With null attributes, obtainStyledAttributes yields each attribute's default.
        this(context, null);
    }

    public SerialNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init(context, attrs);
    }

    public SerialNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {

        // Attributes are read by index into Styleables.SerialNumberView: 0 is the colour, 1 the
        // text size and 2 the box count.
        final TypedArray array = context.obtainStyledAttributes(attrs, Styleables.SerialNumberView);
        // Defaults to 15 when unset and is applied below as raw pixels.
        int textSize = array.getDimensionPixelSize(1, 15);
        int textColor = array.getColor(0, getResources().getColor(R.color.base_theme_color_orange));
        inputCount = array.getInt(2, 1);

        for (int i = 0; i < inputCount; i++) {

            EditText textView = new EditText(context);

            // Each box is square, 50 dp a side; for example, 100 px at density 2.
            int width = dpToPx(50);
            LayoutParams params = new LayoutParams(width, width);

            // The backgrounds give the row rounded ends; with a single box, i == 0 is checked
            // first, so that box gets the left shape.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.shape_round_button_serialnumber_left);
            } else if (i == inputCount - 1) {
                textView.setBackgroundResource(R.drawable.shape_round_button_serialnumber_right);
            } else {
                textView.setBackgroundResource(R.drawable.shape_round_button_serialnumber_center);
            }

            // the view id doubles as the input's index
            textView.setId(i);
            textView.setLayoutParams(params);
            textView.setTextAppearance(context, R.style.SerialNumberView_TextAppearance);
            textView.setGravity(Gravity.CENTER);
            textView.setInputType(InputType.TYPE_CLASS_NUMBER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setSingleLine();
            // LengthFilter(1) keeps each box to at most one character.
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            textView.setCursorVisible(false);

            // Each box gets its own listener instances, but all of them read and write this view's
            // fields.
            textView.setOnFocusChangeListener(new SerialNumberFocusListener(this));
            textView.setOnKeyListener(new SerialNumberKeyListener(this));
            textView.addTextChangedListener(new SerialNumberTextWatcher(this));
            textView.setOnEditorActionListener(new SerialNumberEditorListener(this));

            addView(textView);
        }

        this.setOnClickListener(new SerialNumberClickListener(this));

        // Recycled only after every attribute has been read.
        array.recycle();
    }

    /**
     * Works because each box's id equals its index.
     */
    public List<EditText> getEditTextList() {
        List<EditText> list = new ArrayList<EditText>();
        for (int i = 0; i < inputCount; i++) {
            list.add((EditText) findViewById(i));
        }
        return list;
    }

    public String getResult() {
        List<EditText> editTextList = getEditTextList();
        StringBuilder resultBuilder = new StringBuilder();
        for (EditText editText : editTextList) {
            resultBuilder.append(editText.getText().toString());
        }
        return resultBuilder.toString();
    }

    /**
     * True only when the active box is the last one and holds a character; for example, with 4
     * boxes, currentEditText id 3 and text "7".
     */
    public boolean isLastFilled() {
        if (currentEditText != null && currentEditText.getId() == inputCount - 1 &&
                !currentEditText.getText().toString().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void setCompletionInputCallback(SerialNumberCompletionCallback callback) {
        this.completionCallback = callback;
    }

    /**
     * Truncates toward zero; for example, 50 dp at density 1.5 gives 75 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
}
