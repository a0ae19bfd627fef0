/*
 * Gets a one-shot device location and uses its city code to offer a switch of the app's selected
 * area. startLocation must run first to create and configure the client held in locationClient.
 * requestLocation then starts that client if needed and asks for a fix. onLocationReceived takes a
 * fix, stores the current time and sends the city code to the server. AreaLookupCallback compares
 * the reply with the saved area and may call showLocationDialog, whose LocationDialogCallback
 * saves the user's choice. stopLocation stops the client and removes the listener.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.main.RegisterFragment;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.DialogUtils;

import java.util.Calendar;

/**
 * 地理位置管理策略
 * 
 * <pre>
 * 1、可多次调用startLocation、requestLocation、stopLocation方法，如果中间地理位置变了，此时requestLocation
 * 会获取到最新的位置.
 * 2、可以多次调用stopLocation方法,但是记得在页面摧毁onDestroy的时候也要调用此方法以免内存泄露.
 * 3、请LocationManager的时候最好用applicationContext防止内存泄露
 * </pre>
 */
public class LocationManager {
    // 12个小时毫秒数
    public static final long HALF_DAY_MILLIS = 1000 * 60 * 60 * 12;
    private static volatile LocationManager instance;

    /**
     * Null until startLocation runs, and every later method uses this one client. stopLocation
     * keeps the object, so a later requestLocation can start it again.
     */
    private LocationClient locationClient = null;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        if (null == instance) {
            synchronized (LocationManager.class) {
                if (null == instance) {
                    instance = new LocationManager();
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
     * Each call creates a new client, registers the listener on it and replaces the previous field
     * value. stopLocation therefore acts on the client from the latest call, with the listener
     * registered on it.
     */
    public void startLocation(Context context, BDLocationListener listener) {
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(listener); // 注册监听函数
        // 设置定位参数,配置定位SDK的各种参数，通过LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式 高精度
        option.setCoorType("bd09ll"); // 百度加密经纬度坐标
        option.setScanSpan(0); // 扫描间隔/毫秒，设为0只定位一次，此时请求地理位置之前需要先startLocation
        option.setIsNeedAddress(true); // 返回包含详细地址信息
        option.setOpenGps(true); // 打开GPS
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(false); // 是否需要返回地址描述
        option.setIsNeedLocationPoiList(false); // 是否需要周边poi信息
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false); // 是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); // 是否允许模拟GPS定位
        locationClient.setLocOption(option); // 设置定位参数
    }

    /**
     * 开始请求地址位置
     */
    public void requestLocation() {
        // A client is started only if it is not already running, so requestLocation can be called
        // repeatedly. When locationClient is still null this start is skipped, which makes
        // startLocation a precondition for the request below.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

        locationClient.requestLocation(); // 该接口调用一次执行一次新的定位请求
    }

    public void onLocationReceived(final RegisterFragment fragment, BDLocation location) {
        // 定位信息描述：时间，状态码，经度，纬度，精度
        String timeStr = location.getTime();
        int locErrCode = location.getLocType();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        float accuracy = location.getRadius();
        String cityCode = ", CityCode:" + location.getCityCode();
        String address = ", city:" + location.getCity();
        LogUtils.debug("LocationManager.doOnReceiveLocation. "
                + new StringBuilder().append(timeStr).append(", error code : ").append(locErrCode)
                        .append(", latitude : ").append(latitude).append(", lontitude : ").append(longitude)
                        .append(", radius : ").append(accuracy).append(cityCode).append(address).toString());
        // 检查城市code是否为空，进行后续的处理
        if (!StringUtils.isEmpty(location.getCityCode())) {
            // The time is written to "locationLastTime" before the server lookup, so it is
            // recorded even when that lookup fails. A fix with an empty city code saves nothing
            // and sends no request.
            try {
                if (StringUtils.isEmpty(location.getCityCode())) {
                    LogUtils.error("LocationManager.doOnReceiveLocation. cityCode is empty.");
                } else {
                    long curTime = Calendar.getInstance().getTimeInMillis();
                    LogUtils.error("LocationManager.doOnReceiveLocation. save time " + curTime);
                    // 保存下当前的系统时间
                    PreferenceUtils.putLong(MyApplication.getAppContext(), "locationLastTime", curTime);
                    requestAreaByCityCode(fragment, location);
                }
            } catch (NumberFormatException e) {
                LogUtils.error("LocationManager.doOnReceiveLocation. " + e.toString());
            }
        }
    }

    /**
     * description：根据百度返回的cityCode获取服务器的areaId，然后根据对应的areaId来对比
     * 
     * @param location
     */
    private void requestAreaByCityCode(final RegisterFragment fragment, BDLocation location) {
        // The city code is appended to the lookup path as it is. The reply goes to
        // AreaLookupCallback together with the fragment and the fix.
        String url = "http://api.clinic.example/api/v1/base/area/getByBaiduCityCode/" + location.getCityCode();
        HttpManager.doStringRequest(false, 0, url, null, null, new AreaLookupCallback(this,fragment,location));
    }

    /**
     * The dialog is shown only while the fragment is non-null and still added. A late server
     * reply after removal shows nothing.
     */
    final void showLocationDialog(RegisterFragment fragment, String areaId, String areaName, String latitude, String longitude) {
        String content = MyApplication.getAppContext().getResources().getString(R.string.baidumap_content);

        // 判断界面存活与否
        if (null != fragment && fragment.isAdded() && null != fragment.getActivity()) {
            // Both button presses go to LocationDialogCallback, which keeps the area and
            // coordinates from the reply, and cancelling goes to LocationDialogCancelCallback.
            DialogUtils.showAlertDialogByRes(fragment.getActivity(), null,content,R.string.yes, 0, R.string.no, new LocationDialogCallback(this,areaId,areaName,latitude,longitude,fragment),
                    true, new LocationDialogCancelCallback(this));
        }
    }


    /*
     * 关闭定位 @param listener
     */
    public void stopLocation(BDLocationListener listener) {
        LogUtils.debug("LocationManager.closeLocation. ");
        // Does nothing if startLocation never ran, and repeated calls just stop the same client
        // again.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(listener);
        }
    }

}
