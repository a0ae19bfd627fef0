/*
 * Handles taps in the symptom image grid of the add-record screen. A delete removes the image from
 * the cache and the list and restores the empty add slot. A tap on an item opens the picture panel
 * for symptom images.
 */
package com.zenvonex.pavo.ui.mycase;

import android.text.TextUtils;

import com.zenvonex.pavo.adapter.AddImageAdapter;
import com.zenvonex.pavo.cache.PictrueCache;
import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.utils.ImageFileUtils;

/**
 * 症状图片删除点击监听
 */
class SymptomImageListener implements AddImageAdapter.OnImageActionListener {
    final AddCaseRecordActivity activity;

    SymptomImageListener(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position) {
        AddImageEntity deleteEntity = activity.symptomImages.get(position);
        // 删除缓存图片
        activity.imageCache.removeAt(deleteEntity.img_path, PictrueCache.PictureType.SYMPTOM, position);
        activity.symptomImages.remove(position);
        // 判断状态，如果可以添加则显示添加图标
        if (!TextUtils.isEmpty(activity.symptomImages.get(activity.symptomImages.size() - 1).img_path)) {
            activity.symptomImages.add(new AddImageEntity());
        }
        activity.symptomAdapter.notifyDataSetChanged();

        ImageFileUtils.deleteFiles(activity.describeImageList);
    }

    @Override
    public void onItemClick(int position) {
        activity.pictureType = PictrueCache.PictureType.SYMPTOM;
        activity.showPicturePanel();
    }
}
