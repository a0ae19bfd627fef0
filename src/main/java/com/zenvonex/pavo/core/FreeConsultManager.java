/*
 * Serves one shared instance that builds image views for the free consultation screen and turns a
 * FreeConsultAdd form into a flat JSONObject. The icon size and padding are converted from 56dp
 * and 6dp on the first createImageView call and kept in the instance. toJson copies each form
 * field under a fixed key and turns each of the four image URL collections into a single string
 * value.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.widget.ImageView;

import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.StringUtils;

import org.json.JSONObject;

public class FreeConsultManager {

    private static volatile FreeConsultManager instance;
    /**
     * Zero means not yet measured; the first createImageView call fills both values and later
     * calls reuse them.
     */
    private int iconSize = 0;
    private int iconPadding = 0;

    private FreeConsultManager() {
    }

    public static FreeConsultManager getInstance() {
        if (instance == null) {
            synchronized (FreeConsultManager.class) {
                if (instance == null)
                    instance = new FreeConsultManager();
            }
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public ImageView createImageView(Context context) {
        if (iconSize <= 0) {
            iconSize = DensityUtils.dp2px(context, 56.0F);
        }
        if (iconPadding <= 0) {
            iconPadding = DensityUtils.dp2px(context, 6.0F);
        }

        ImageView imgView = new ImageView(context);
        imgView.setPadding(0, 0, 0, 0);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        return imgView;
    }

    public JSONObject toJson(FreeConsultAdd info) {
        JSONObject jsonAddInfo = null;
        // A null info gives null, not an empty object. If a put throws, the exception is caught
        // and the partly filled object is still returned.
        if (info != null) {
            try {
                jsonAddInfo = new JSONObject();
                // org.json's put with a null object value removes the key, so a null field from
                // the form is left out of the result.
                jsonAddInfo.put("departmentId", info.getDepartmentId());
                jsonAddInfo.put("diseaseDays", info.getDiseaseDays());
                jsonAddInfo.put("isCheckUp", info.getIsCheckUp());
                jsonAddInfo.put("patientId", info.getPatientId());
                jsonAddInfo.put("disease", info.getDisease());
                jsonAddInfo.put("diagHospName", info.getDiagHospName());
                jsonAddInfo.put("diagDepartmentName", info.getDiagDepartmentName());

                jsonAddInfo.put("checkUpInfoDesc", info.getCheckUpInfoDesc());
                // StringUtils.join with a comma separator merges each URL collection into one
                // string value.
                jsonAddInfo.put("checkUpInfoImgUrls", StringUtils.join(",", info.getCheckUpInfoImgUrls()));
                jsonAddInfo.put("diseaseInfoDesc", info.getDiseaseInfoDesc());
                jsonAddInfo.put("diseaseInfoImgUrls", StringUtils.join(",", info.getDiseaseInfoImgUrls()));
                jsonAddInfo.put("drugTreatmentInfoDesc", info.getDrugTreatmentInfoDesc());
                jsonAddInfo.put("drugTreatmentInfoImgUrls", StringUtils.join(",", info.getDrugTreatmentInfoImgUrls()));
                jsonAddInfo.put("otherTreatmentInfoDesc", info.getOtherTreatmentInfoDesc());
                jsonAddInfo.put("otherTreatmentInfoImgUrls", StringUtils.join(",", info.getOtherTreatmentInfoImgUrls()));
                jsonAddInfo.put("consultationTitle", info.getConsultationTitle());
                jsonAddInfo.put("consultationSummary", info.getConsultationSummary());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonAddInfo;
    }
}
