/*
 * Keeps the user's chosen area. It reads the area as JSON from preferences under "area_def", falls
 * back to a fixed nationwide default, and writes a changed choice back while resetting the
 * province, city, district and department fields held in GlobalVar. GlobalVar caches the area in
 * memory and calls getSelectedArea only while that cache is empty; saveSelectedArea updates the
 * cache first and then the preference. setProvinceAndCity and setCityNames fill the finer fields
 * step by step, and a new province clears the two lower levels so their old values do not linger.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.utils.JsonUtils;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.PreferenceUtils;
import com.zenvonex.pavo.utils.StringUtils;

public class AreaManager {
    private static volatile AreaManager instance;

    private AreaManager() {
    }

    public static AreaManager getInstance() {
        if (instance == null) {
            synchronized (AreaManager.class) {
                if (instance == null) {
                    instance = new AreaManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * The default has province ID "-1", city ID "0" and no coordinates. saveSelectedArea compares
     * areas only by these two IDs, so a saved default matches any later default.
     */
    public Area getDefaultArea() {
        LogUtils.w("AreaManager.getDefaultArea.");

        Area area = new Area();
        area.setProvincesID("-1");
        area.setProvinces("热门地区");
        area.setCityID("0");
        area.setCity("全国");
        area.setLontitude(null);
        area.setLatitude(null);
        return area;
    }

    public Area getSelectedArea(Context context) {
        boolean retrieved = false;
        Area area = null;

        // A null context is only logged; the preference read below still goes ahead with it.
        if (context == null) {
            LogUtils.w("AreaManager.getSelectedArea. context==null");
        }
        String areaJson = PreferenceUtils.getString(context, "area_def", null);
        if (!StringUtils.isEmpty(areaJson)) {
            area = JsonUtils.fromJson(areaJson, Area.class);
            // A parsed area with no city name is treated like a missing one and replaced by the
            // default, so this method never returns null.
            if (area != null && !StringUtils.isEmpty(area.getCity())) {
                retrieved = true;
            }
        }
        if (!retrieved) {
            area = getDefaultArea();
        }

        return area;
    }

    public void saveSelectedArea(Context context, Area area) {
        // Both IDs are compared with equals below, so they must be non-null; an incomplete area is
        // ignored without any message.
        if (area == null
                || area.getProvincesID() == null
                || area.getCityID() == null) {
            return;
        }

        // if area not changed
        Area selectedArea = GlobalVar.getInstance().getSelectedArea();
        // An area with the same province ID and city ID as the cached one is neither cached nor
        // saved, even if its names or coordinates differ.
        if (selectedArea != null
                && area.getProvincesID().equals(selectedArea.getProvincesID())
                && area.getCityID().equals(selectedArea.getCityID())) {
            return;
        }

        // if area changed
        GlobalVar.getInstance().setSelectedArea(area);

        // save preference
        PreferenceUtils.putString(context, "area_def", JsonUtils.toJson(area));

        // clear for next using
        GlobalVar.getInstance().setProvince(null);
        GlobalVar.getInstance().setCity(null);
        GlobalVar.getInstance().setDistrict(null);
        GlobalVar.getInstance().setDepartment(null);
    }

    public void setProvinceAndCity(String province, String city) {
        // Passing the current province again does nothing, so a new city under the same province
        // is not applied here. A new province resets district and department to null.
        if (province == null
                || city == null
                || province.equals(GlobalVar.getInstance().getProvince())) {
            return;
        }
        GlobalVar.getInstance().setProvince(province);
        GlobalVar.getInstance().setCity(city);
        GlobalVar.getInstance().setDistrict(null);
        GlobalVar.getInstance().setDepartment(null);
    }

    public void setCityNames(String district, String department) {
        if (district == null || department == null) {
            return;
        }

        GlobalVar.getInstance().setDistrict(district);
        GlobalVar.getInstance().setDepartment(department);
    }
}
