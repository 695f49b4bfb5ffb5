/*
 * Draws the 27 letters in equal cells down the view and maps the touch height to a cell index.
 * chosen holds the highlighted index; the listener and the bubble text view change only when the
 * finger enters a new cell.
 */
package com.soltebex.dtrmyy_hospital.chat.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;

/**
 * A column of the letters A to Z and #. Touching or sliding over it reports the letter under the
 * finger and shows it in the given text view until the finger lifts.
 */
public class SideBar extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no cell is highlighted.
     */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp in pixels via scaledDensity, so the letters follow the user's font size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. a 540 px view gives cells of 20 px.
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == chosen ? R.color.colorPrimary : R.color.hinttext));
            // The baseline sits three quarters down its cell: letter 0 at y 15 of 20.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y 250 on a 540 px view: 250/540*27 = 12.5, truncated to 12, which is M.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length()) {
            chosen = index;
            String letter = LETTERS.substring(index, index + 1);
            if (listener != null) {
                listener.onLetterChanged(letter);
            }
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
