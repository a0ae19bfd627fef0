package com.zenvonex.pavo.ui.main;

import android.view.View;
import android.widget.ImageView;

import com.zenvonex.pavo.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the user centre avatar. A failed load falls back to the default head, also when the
 * first loadAvatar runs before the fragment's display options exist.
 */
class AvatarLoadListener extends SimpleImageLoadingListener {
    final MyCenterFragment fragment;

    AvatarLoadListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.head_default);
        }
    }
}
