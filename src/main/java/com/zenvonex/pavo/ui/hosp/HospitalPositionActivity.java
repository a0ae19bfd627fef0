/*
 * Shows a hospital's location on a Baidu map. onCreate initializes the map SDK before inflating
 * the layout, then reads longitude, latitude and a title name from the intent. When both
 * coordinates arrived, it drops a marker there and centers the map at zoom 16. The map view's
 * pause, resume and destroy calls follow the activity lifecycle.
 */
package com.zenvonex.pavo.ui.hosp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.ToastUtils;

public class HospitalPositionActivity extends BaseActivity {
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String POI_NAME = "poi_name";

    private double longitude;
    private double latitude;
    private String poiName;

    private ImageButton backButton;

    private BaiduMap baiduMap = null;
    private MapView mapView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView, because the layout contains
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_hospital_position);

        initViews();
        bindListeners();

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        Intent intent = getIntent();
        // A value of -1 marks a missing extra. If either coordinate is exactly -1, the marker is
        // skipped and a toast is shown; both callers in this package only send positive values.
        longitude = intent.getDoubleExtra(LONGITUDE, -1);
        latitude = intent.getDoubleExtra(LATITUDE, -1);
        poiName = intent.getStringExtra(POI_NAME);
        ((TextView) findViewById(R.id.tv_title)).setText(poiName);
        if (longitude == -1 || latitude == -1) {
            ToastUtils.showResource(getApplicationContext(), R.string.msg_get_map_failed);
        } else {
            // LatLng takes latitude first, which is the reverse of the order in which the extras
            // are read.
            LatLng latlng = new LatLng(latitude, longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_mark);
            OverlayOptions option = new MarkerOptions().icon(bitmap).position(latlng);
            baiduMap.addOverlay(option);

            MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(16).build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
    }

    @Override
    protected void bindListeners() {
        // Back handling lives in PositionBackClickListener, which receives this activity.
        backButton.setOnClickListener(new PositionBackClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused, resumed and destroyed along with the activity, each time after
        // the super call.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
