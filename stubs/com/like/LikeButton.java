/*
 * Stand-in for the LikeButton library's view, which the registry does not serve. The app only
 * names the type (ProductRepository.removeFromWishList takes one), so this is a plain view.
 */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LikeButton extends FrameLayout {

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
