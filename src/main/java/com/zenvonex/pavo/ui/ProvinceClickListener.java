/*
 * Handles a province tap in AreaActivity. It resets selectedArea to that province with no city,
 * moves the highlight, and points the existing city adapter at the province's sub-areas. It
 * restores the saved city's highlight only when this is the previously saved province.
 */
package com.zenvonex.pavo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.pavo.entity.AreaList;

class ProvinceClickListener implements AdapterView.OnItemClickListener {

    final AreaActivity activity;
    
    ProvinceClickListener(AreaActivity areaActivity) {
        activity = areaActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // func 1 : set cityList' data (set second level data)
        activity.selectedProvince = pos;
        activity.applySelection(activity.selectedProvince, -1);

        AreaList.Result p = activity.areaList.results.get(pos);

        activity.provinceAdapter.setSelectedAreaId(p.areaId);
        // The list is swapped inside the adapter from bindAreaData rather than replaced, so both
        // notifyDataSetChanged calls are needed to redraw.
        activity.cityAdapter.areaList = p.subAreas;

        if (activity.savedProvinceId != null
                && activity.savedProvinceId.equals(p.areaId)) {
            activity.cityAdapter.setSelectedAreaId(activity.savedCityId);
        } else {
            activity.cityAdapter.setSelectedAreaId(null);
        }
        activity.provinceAdapter.notifyDataSetChanged();
        activity.cityAdapter.notifyDataSetChanged();
    }
}
