/*
 * Prepares appointment-booking data. It flattens a chosen doctor resource into request parameters,
 * parses a hospital's list of required form fields, and builds an input row for each of those
 * fields. parseHospConfigList produces the FormInfo list that buildFormFields turns into
 * EditTexts, each tagged with its field name. The class keeps no state, and the singleton
 * accessors only share one instance.
 */
package com.zenvonex.pavo.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.FormInfo;
import com.zenvonex.pavo.response.DoctorResourceList;
import com.zenvonex.pavo.response.DoctorResourceTimeList;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReserveManager {
    private static volatile ReserveManager instance;

    private ReserveManager() {

    }

    public static ReserveManager getInstance() {
        if (null == instance) {
            synchronized (ReserveManager.class) {
                if (null == instance) {
                    instance = new ReserveManager();
                }
            }
        }

        return instance;
    }

    public static synchronized void releaseInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    /**
     * Maps each getter of the time-list result to the request key of the same name, except that
     * resourceDate is sent as diagnosisDate. Other values go in unchanged, null included, which
     * HashMap accepts. Only dutyGradeRelId is replaced by "" when StringUtils.isEmpty reports it
     * empty.
     */
    public Map<String, String> buildResourceParams(DoctorResourceTimeList.Results results) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("agentId", results.getAgentId());
        params.put("ampm", results.getAmpm());
        params.put("hospId", results.getHospId());
        params.put("departmentId", results.getDepartmentId());
        params.put("doctorId", results.getDoctorId());
        params.put("doctorName", results.getDoctorName());
        // 咨询方式代码
        params.put("resourceTpye", results.getResourceTpye());
        params.put("resourceTpyeText", results.getResourceTpyeText());
        // 日期格式为yyyy-MM-dd
        params.put("diagnosisDate", results.getResourceDate());
        // 00:00:00
        params.put("timespanStart", results.getTimespanStart());
        // 00:00:00
        params.put("timespanEnd", results.getTimespanEnd());
        // 挂号价格
        params.put("expense", results.getExpense());
        params.put("resourceId", results.getResourceId());
        // 第三方的系统id
        params.put("thirdpartyId", results.getThirdpartyId());

        // 为空时传空字符串
        params.put("dutyGradeRelId",
                StringUtils.isEmpty(results.getDutyGradeRelId()) ? "" : results.getDutyGradeRelId());

        return params;
    }

    /**
     * Builds the same keys, in the same way, as the overload above, but from a DoctorResourceList
     * result, so the two maps share one key set.
     */
    public Map<String, String> buildResourceParams(DoctorResourceList.Results results) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("agentId", results.getAgentId());
        params.put("ampm", results.getAmpm());
        params.put("hospId", results.getHospId());
        params.put("departmentId", results.getDepartmentId());
        params.put("doctorId", results.getDoctorId());
        params.put("doctorName", results.getDoctorName());
        // 咨询方式代码
        params.put("resourceTpye", results.getResourceTpye());
        params.put("resourceTpyeText", results.getResourceTpyeText());
        // 日期格式为yyyy-MM-dd
        params.put("diagnosisDate", results.getResourceDate());
        // 00:00:00
        params.put("timespanStart", results.getTimespanStart());
        // 00:00:00
        params.put("timespanEnd", results.getTimespanEnd());
        // 挂号价格
        params.put("expense", results.getExpense());
        params.put("resourceId", results.getResourceId());
        // 第三方的系统id
        params.put("thirdpartyId", results.getThirdpartyId());

        // 为空时传空字符串
        params.put("dutyGradeRelId",
                StringUtils.isEmpty(results.getDutyGradeRelId()) ? "" : results.getDutyGradeRelId());

        return params;
    }

    /**
     * description：解析NotNull数组中的表单配置
     * 
     * @param resultJson
     * @return
     */
    public List<FormInfo> parseHospConfigList(String resultJson) {
        // Returns null when the input is empty, when the NotNull array is missing or empty, or
        // when the JSON cannot be parsed. Returns an empty list when entries exist but none
        // contains "#" and has length 3 or more.
        List<FormInfo> mFormInfos = null;
        if (!StringUtils.isEmpty(resultJson)) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                if (jsonObject != null) {
                    // 获取NotNull数组的内容，分割
                    JSONArray array = jsonObject.optJSONArray("NotNull");
                    if (array != null && array.length() > 0) {
                        mFormInfos = new ArrayList<FormInfo>();
                        for (int i = 0; i < array.length(); i++) {
                            // If reading an element throws JSONException, the loop stops and the
                            // entries already collected are still returned.
                            String formKey = array.getString(i);

                            // 格式如："患者的身份ID证号#000000"，以最左边第一个“#”分割
                            if (formKey.contains("#")) {
                                if (formKey.length() >= 3) {
                                    // Splits at the first "#": "Name#Hint" gives name "Name" and
                                    // hint "Hint", and "a#b#c" gives "a" and "b#c".
                                    // substring(index) keeps the leading "#", which replaceFirst
                                    // then removes. An entry such as "#ab" passes the length check
                                    // and yields an empty name.
                                    int index = formKey.indexOf("#");
                                    FormInfo formInfo = new FormInfo();
                                    formInfo.formName = formKey.substring(0, index);
                                    formInfo.formHint = formKey.substring(index).replaceFirst("#", "");
                                    // 添加对应的数组
                                    mFormInfos.add(formInfo);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtils.error("ReserveManager.getHospConfigList. " + e.toString());
                e.printStackTrace();
            }
        }
        return mFormInfos;
    }

    /**
     * Returns null for a null or empty list or for a null layout. Otherwise it appends, for each
     * FormInfo in order, an EditText followed by a divider view, after the layout's existing
     * children. It returns the EditTexts in the same order.
     */
    public List<EditText> buildFormFields(LinearLayout linearLayout, List<FormInfo> formInfos, Context context) {
        if (null != formInfos && formInfos.size() != 0 && linearLayout != null) {
            FormInfo info = null;
            // 将控件的参数放到上面来
            int marginLeft = DensityUtils.dpToPx(context, 15);
            int marginRight = DensityUtils.dpToPx(context, 15);
            // One LayoutParams object, 45 dp high with 15 dp side margins, is shared by every
            // EditText, so changing it later changes all of them. The dividers share a separate
            // 0.5 dp object.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    DensityUtils.dpToPx(context, 45));
            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    DensityUtils.dpToPx(context, 0.5f));

            List<EditText> textFields = new ArrayList<EditText>();

            for (int i = 0; i < formInfos.size(); i++) {
                info = formInfos.get(i);

                EditText editText = new EditText(context);
                param1.leftMargin = marginLeft;
                param1.rightMargin = marginRight;
                editText.setLayoutParams(param1);
                // 左对齐
                editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                editText.setSingleLine(true);
                editText.setHint(info.formHint);
                editText.setHintTextColor(context.getResources().getColor(R.color.edit_hint_gray));
                // 以formName作为tag
                editText.setTag(info.formName);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                editText.setTextColor(context.getResources().getColor(R.color.text_black));
                editText.setBackgroundColor(context.getResources().getColor(R.color.white));

                View gap_view = new View(context);
                gap_view.setLayoutParams(param3);
                gap_view.setBackgroundColor(context.getResources().getColor(R.color.background_gray));

                linearLayout.addView(editText);
                linearLayout.addView(gap_view);
                textFields.add(editText);
            }

            return textFields;
        } else {
            return null;
        }
    }
}
