/*
 * Keeps a clear icon in the end compound-drawable slot of an edit text whenever the field holds
 * text, and treats a touch-up over that icon as a request to empty the field. The icon is
 * refreshed once at construction and again on every text change. The touch handler reads that same
 * slot to tell whether the icon is showing.
 */
package com.soltebex.txutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soltebex.txutils.R;

/**
 * An EditText with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.tx_ic_clear);
        // setCompoundDrawables draws with the drawable's existing bounds, so without this line the
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Only slot 2, the end slot, is replaced. The other three drawables are carried over from
        // the current set.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from the icon's intrinsic width inside the right padding out to the
        // right edge. For example, a view 300 wide with right padding 16 and a 48-wide icon clears
        // on x ≥ 236.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Emptying the text fires onTextChanged, which removes the icon. Returning true
            // consumes the event.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
