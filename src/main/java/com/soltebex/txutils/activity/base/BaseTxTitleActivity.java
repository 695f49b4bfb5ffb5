package com.soltebex.txutils.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.txutils.R;

/**
 * Puts the screen's layout under a title bar: a back arrow that closes the screen, the title
 * from getTitleString(), and an image button on the right, hidden until a screen uses it.
 */
public abstract class BaseTxTitleActivity extends BaseTxActivity {

    private TextView titleView;
    private ImageView titleImageView;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.tx_activity_title);
        ViewGroup content = findViewById(R.id.tx_title_content);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        titleView = findViewById(R.id.tx_title_text);
        titleImageView = findViewById(R.id.tx_title_image);
        titleView.setText(getTitleString());
        findViewById(R.id.tx_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String getTitleString();

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }
}
