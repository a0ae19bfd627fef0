/*
 * Ends the user guide on a click: it starts MainActivity from the guide adapter's activity and
 * then finishes that activity, so the guide is removed from the back stack.
 */
package com.zenvonex.pavo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.ui.main.MainActivity;

/**
 * 用户引导界面开始点击事件监听
 *
 */
class GuideEndClickListener implements View.OnClickListener {
    
    final GuideViewPagerAdapter guideAdapter;
    
    GuideEndClickListener(GuideViewPagerAdapter guideViewPagerAdapter) {
        super();
        guideAdapter = guideViewPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(guideAdapter.activity, MainActivity.class);
        // 跳转界面
        guideAdapter.activity.startActivity(intent);
        // 关闭当前引导界面
        guideAdapter.activity.finish();
    }
}
