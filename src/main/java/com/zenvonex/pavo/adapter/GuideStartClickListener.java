/*
 * Handles the guide's start button: a click opens MainActivity from the guide adapter's activity
 * and finishes that activity, so pressing back afterwards does not return to the guide.
 */
package com.zenvonex.pavo.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.pavo.ui.main.MainActivity;

/**
 * 用户引导界面开始点击事件监听
 * 
 */
class GuideStartClickListener implements View.OnClickListener {
    
    final GuideViewPagerAdapter guideAdapter;
    
    GuideStartClickListener(GuideViewPagerAdapter guideViewPagerAdapter){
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
