/*
 * Fills CaseRecordDetail from the visit-record reply. The body is mapped into an entity and also
 * read as raw JSON. Basic info, symptoms and symptom images are bound, and the diagnosis and
 * effect sections are bound or hidden according to a flag. The loading layout is hidden after any
 * reply that parses, while a JSON error or an empty failure message turns it into an error view
 * with a reload action.
 */
package com.zenvonex.pavo.ui.mycase;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.pavo.cache.PictrueCache;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.VisitRecordById;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class VisitRecordCallback implements HttpManager.ResponseCallback {
    final CaseRecordDetail detail;

    VisitRecordCallback(CaseRecordDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onSuccess(String json) {
        try {
            // 转换为结果实体
            detail.visitRecord = JsonUtils.fromJson(json, VisitRecordById.class);
            JSONObject jsonObj = new JSONObject(json);
            JSONObject results = null;
            // getInt throws when code is missing, which sends control to the error view. Codes
            // other than 1 bind nothing but still hide the loading layout.
            switch (jsonObj.getInt("code")) {
                case 1:
                    results = jsonObj.getJSONObject("results");
                    // This key is also required: if it is missing, getInt throws and the error
                    // view is shown.
                    int isExist = results.getInt("isExsitSymptomResult"); // 是否已有诊疗结果

                    // 基本信息的绑定
                    String baseInfo = StringUtils.concat("就诊机构: ", results.optString("hospital"), "\n科室名称: ",
                            results.optString("department"), "\n就诊日期: ", results.optString("visitDateStr"), "\n就诊医生: ",
                            results.optString("doctor"));
                    detail.basicInfoText.setText(baseInfo);

                    // 症状的绑定
                    detail.symptomsText.setText(results.optString("symptomDesc"));
                    // bindImages receives the image field and its matching description field as
                    // strings, along with the symptom list and its picture type.
                    detail.bindImages(detail.symptomImages, PictrueCache.PictureType.SYMPTOM, results.optString("symptomImg"),
                            results.optString("symptomImgDesc"));

                    // A value of 0 hides the results block, 1 binds it, and any other value leaves
                    // it as it is laid out.
                    switch (isExist) {
                        case 0: // 没有诊疗结果，不显示诊疗结果和效果模块
                            detail.resultsLayout.setVisibility(View.GONE);
                            break;
                        case 1: // 已有诊疗结果，显示诊疗结果和效果模块
                            // 诊断信息的绑定
                            detail.diagnosisText.setText(results.optString("diagnoseResult"));
                            // 效果信息的绑定
                            detail.effectText.setText(results.optString("visitEffect"));

                            // 诊断图片的绑定
                            detail.bindImages(detail.diagnosisImages, PictrueCache.PictureType.DIAGNOSE,
                                    results.optString("diagnoseImg"), results.optString("diagnoseImgDesc"));
                            // 效果图片的绑定
                            detail.bindImages(detail.effectImages, PictrueCache.PictureType.EFFECT, results.optString("effectImg"),
                                    results.optString("effectImgDesc"));

                            // 诊疗建议的绑定
                            detail.symptomsTips.setText(results.optString("symptomDoc"));
                            detail.diagnosisTips.setText(results.optString("diagnoseDoc"));
                            detail.effectTips.setText(results.optString("effectDoc"));
                            break;
                    }
                    break;

                default:
                    break;
            }

            // Reached for every parsed code, so the content is shown even when nothing was bound.
            detail.loadingLayout.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            detail.loadingLayout.showError(detail.reloadListener);
        }
    }

    @Override
    public void onFailure(String message) {
        // An empty failure message shows the error view with reload; a non-empty one only hides
        // the loading layout.
        if (TextUtils.isEmpty(message)) {
            detail.loadingLayout.showError(detail.reloadListener);
        } else {
            detail.loadingLayout.setVisibility(View.GONE);
        }
    }
}
