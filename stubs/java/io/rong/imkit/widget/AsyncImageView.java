/* Stand-in for RongCloud's image view (see RongIM): loads a picture from its address with Glide. */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at url, or the default while it loads, fails or when there is none. */
    public void setAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
