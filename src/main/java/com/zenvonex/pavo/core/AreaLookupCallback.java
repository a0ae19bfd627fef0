/*
 * Handles the server reply that maps a located city code to an area, and asks the user whether to
 * switch when that area differs from the saved selection. LocationManager creates it with the
 * fragment and the location fix that started the lookup. It hands the new area and the fix
 * coordinates back to LocationManager.showLocationDialog.
 */
package com.zenvonex.pavo.core;

import com.baidu.location.BDLocation;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.main.RegisterFragment;
import com.zenvonex.pavo.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AreaLookupCallback implements HttpManager.ResponseCallback {
    /**
     * Kept so the reply can call back into the manager that sent the request.
     */
    final LocationManager locationManager;
    private final RegisterFragment fragment;
    /**
     * The fix whose latitude and longitude are passed on as decimal strings if the dialog is
     * shown.
     */
    private final BDLocation location;

    AreaLookupCallback(LocationManager locationManager,
            RegisterFragment fragment, BDLocation location) {
        this.locationManager = locationManager;
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public void onSuccess(String responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo);
            if (json != null) {
                // The reply is acted on only when code is 1 and areaId is not empty. Anything else
                // ends silently without a dialog, including a body that is not JSON and throws
                // JSONException.
                if (json.optInt("code") == 1) {
                    JSONObject result = json.optJSONObject("results");
                    if (result != null
                            && !StringUtils
                                    .isEmpty(result.optString("areaId"))) {
                        String currentAreaId = result.optString("areaId");
                        String currentAreaName = result
                                .optString("areaName");
                        // 如果两次记录的不同，提示用户是否计划切换，不然不需要提示
                        String lastProvinceID = GlobalVar
                                .getInstance()
                                .getSelectedArea()
                                .getProvincesID();
                        // The dialog appears only when the new areaId matches neither the saved
                        // city ID nor the saved province ID. For example, with a saved city of
                        // "101", a reply of "101" shows nothing while "202" prompts.
                        if (!currentAreaId
                                .equals(GlobalVar
                                        .getInstance()
                                        .getSelectedArea()
                                        .getCityID())
                                && !currentAreaId
                                        .equals(lastProvinceID)) {
                            locationManager.showLocationDialog(fragment,
                                    currentAreaId, currentAreaName,
                                    Double.toString(location.getLatitude()),
                                    Double.toString(location.getLongitude()));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed lookup is ignored, so the user is simply not prompted.
     */
    @Override
    public void onFailure(String errorInfo) {
    }
}
