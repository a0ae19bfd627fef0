/*
 * Handles taps in the effect image grid of the add-record screen. A delete removes the image from
 * the cache and the list and restores the empty add slot. A tap on an item opens the picture panel
 * for effect images.
 */
package com.zenvonex.pavo.ui.mycase;

import android.text.TextUtils;

import com.zenvonex.pavo.adapter.AddImageAdapter;
import com.zenvonex.pavo.cache.PictrueCache;
import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.utils.ImageFileUtils;

/**
 * 效果图片删除点击监听
 */
class EffectImageListener implements AddImageAdapter.OnImageActionListener {
    final AddCaseRecordActivity activity;

    EffectImageListener(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position) {
        AddImageEntity deleteEntity = activity.effectImages.get(position);
        // 删除缓存图片
        activity.imageCache.removeAt(deleteEntity.img_path, PictrueCache.PictureType.EFFECT, position);
        activity.effectImages.remove(position);
        // 判断状态，如果可以添加则显示添加图标
        if (!TextUtils.isEmpty(activity.effectImages.get(activity.effectImages.size() - 1).img_path)) {
            activity.effectImages.add(new AddImageEntity());
        }
        activity.effectAdapter.notifyDataSetChanged();

        ImageFileUtils.deleteFiles(activity.effectImageList);
    }

    @Override
    public void onItemClick(int position) {
        activity.pictureType = PictrueCache.PictureType.EFFECT;
        activity.showPicturePanel();
    }
}
