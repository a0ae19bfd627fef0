/*
 * Final step of the area picker: records the tapped city, fills AreaActivity's selectedArea for
 * the current province and city, returns it with RESULT_OK and closes the picker.
 */
package com.zenvonex.pavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {

    final AreaActivity activity;
    
    CityClickListener(AreaActivity areaActivity){
        activity = areaActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes the city adapter's list, which holds the sub-areas of selectedProvince, so
        // the pair passed to applySelection matches.
        activity.selectedCity = pos;
        activity.applySelection(activity.selectedProvince, activity.selectedCity);

        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(AreaActivity.EXTRA_AREA_MODEL,
                activity.selectedArea);
        intent.putExtras(b);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
