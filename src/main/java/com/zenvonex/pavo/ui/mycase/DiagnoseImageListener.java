/*
 * Handles taps in the diagnosis image grid of the add-record screen. A delete removes the image
 * from the cache and the list and restores the empty add slot. A tap on an item opens the picture
 * panel for diagnosis images.
 */
package com.zenvonex.pavo.ui.mycase;

import android.text.TextUtils;

import com.zenvonex.pavo.adapter.AddImageAdapter;
import com.zenvonex.pavo.cache.PictrueCache;
import com.zenvonex.pavo.entity.AddImageEntity;
import com.zenvonex.pavo.utils.ImageFileUtils;

/**
 * 诊断图片删除点击监听
 */
class DiagnoseImageListener implements AddImageAdapter.OnImageActionListener {
    final AddCaseRecordActivity activity;

    DiagnoseImageListener(AddCaseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position) {
        AddImageEntity deleteEntity = activity.diagnoseImages.get(position);
        // 删除缓存图片
        activity.imageCache.removeAt(deleteEntity.img_path, PictrueCache.PictureType.DIAGNOSE, position);
        activity.diagnoseImages.remove(position);
        // 判断状态，如果可以添加则显示添加图标
        if (!TextUtils.isEmpty(activity.diagnoseImages.get(activity.diagnoseImages.size() - 1).img_path)) {
            activity.diagnoseImages.add(new AddImageEntity());
        }
        activity.diagnoseAdapter.notifyDataSetChanged();

        ImageFileUtils.deleteFiles(activity.diagnoseImageList);
    }

    @Override
    public void onItemClick(int position) {
        activity.pictureType = PictrueCache.PictureType.DIAGNOSE;
        activity.showPicturePanel();
    }
}
