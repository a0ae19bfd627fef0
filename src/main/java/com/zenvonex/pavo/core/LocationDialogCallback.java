/*
 * Acts on the user's answer to the switch-area dialog: confirming stores the located city as the
 * selected area and refreshes the fragment, while any other button only closes the dialog.
 */
package com.zenvonex.pavo.core;

import android.content.DialogInterface;

import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.ui.main.RegisterFragment;
import com.zenvonex.pavo.view.DialogUtils;

class LocationDialogCallback implements DialogUtils.OnButtonClickCallback {
    final LocationManager locationManager;
    private final String cityId;
    private final String cityName;
    private final String latitude;
    private final String longitude;
    private final RegisterFragment fragment;

    LocationDialogCallback(LocationManager locationManager,
            String cityId, String cityName,
            String latitude, String longitude,
            RegisterFragment fragment) {
        this.locationManager = locationManager;
        this.cityId = cityId;
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For the positive button, an Area is built with fixed province values and with the
        // located city's ID, name and coordinate strings. It is saved through AreaManager with the
        // application context, not the fragment's, before the fragment is told to re-read its
        // selection.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Area area = new Area();
            area.setProvincesID("-1");
            area.setProvinces("热门地区");
            area.setCityID(cityId);
            area.setCity(cityName);
            area.setLatitude(latitude);
            area.setLontitude(longitude);

            AreaManager.getInstance().saveSelectedArea(
                    MyApplication.getAppContext(), area);

            // 这里重新刷新数据
            fragment.updateSelection();

        } else {
            // 不切换地址
            dialog.dismiss();
        }
    }
}
