// Stand-in for LikeButton (com.like): a star icon that a click toggles between liked and not liked,
// telling the OnLikeListener.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike the library's LikeButton, no animation plays on a like and XML attributes are ignored;
 * the icon is always the platform star.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(boolean status) {
        liked = status;
        icon.setImageResource(status ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        setLiked(!liked);
        if (likeListener == null) return;
        if (liked) likeListener.liked(this);
        else likeListener.unLiked(this);
    }
}
