/*
 * Holds process-wide session state behind one lazily created instance. This covers the application
 * context, the chosen area, the signed-in account, the province, city, district and department
 * picks, a flag, the device ID, screen density and a new-message count. The area, account, device
 * ID and density are loaded on their first read from preferences or the device, using the stored
 * context. Later reads return the cached value until a setter replaces it or releaseInstance drops
 * the whole instance. AreaManager and UserManager both read and reset these fields.
 */
package com.zenvonex.pavo.core;

import android.content.Context;

import com.zenvonex.pavo.entity.Account;
import com.zenvonex.pavo.entity.Area;
import com.zenvonex.pavo.utils.ActivityUtils;
import com.zenvonex.pavo.utils.DensityUtils;
import com.zenvonex.pavo.utils.LogUtils;

public class GlobalVar {
    private static volatile GlobalVar instance;

    // 上下文
    private Context context;

    // 地理位置
    private Area selectedArea;

    // 用户账户
    private Account account;

    private String province;    //省份
    private String city;        //市
    private String district;
    private String department;  //科室
    private boolean flag;

    // 客户端设备信息
    private String deviceId;
    private String screenDensity;

    private int newMessageNum;
    private GlobalVar(Context context) {
        super();
        this.context = context;
    }

    public static GlobalVar getInstance() {
        if (instance == null) {
            LogUtils.w("GlobalVar.instance is null.");
            synchronized (GlobalVar.class) {
                if (instance == null) {
                    // The instance keeps MyApplication's context, which is set only in
                    // initComponents. If this runs before that, the stored context is null and
                    // stays null for this instance.
                    instance = new GlobalVar(MyApplication.getAppContext());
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

    public Area getSelectedArea() {
        // AreaManager never returns null here. Setting the area to null makes the next read load
        // it again from preferences.
        if (selectedArea == null) {
            selectedArea = AreaManager.getInstance().getSelectedArea(context);
        }
        return selectedArea;
    }

    public void setSelectedArea(Area selectedArea) {
        this.selectedArea = selectedArea;
    }

    public Account getAccount() {
        if (account == null) {
            // Each lazy field uses the same class lock as instance creation, so these first loads
            // run one at a time.
            synchronized(GlobalVar.class) {
                if (account == null) {
                    account = UserManager.getInstance().loadAccountFromPrefs(context);
                }
            }
        }
        // Callers never see null. If loading gave null, an empty Account is returned without being
        // cached, so the next call tries to load again.
        return account == null ? new Account() : account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            synchronized(GlobalVar.class) {
                if (deviceId == null) {
                    deviceId = ActivityUtils.getDeviceId(context);
                }
            }
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getScreenDensity() {
        if (screenDensity == null) {
            synchronized(GlobalVar.class) {
                if (screenDensity == null) {
                    // The density is cached as its String.valueOf text.
                    screenDensity = String.valueOf(DensityUtils.getScreenDensity(context));
                }
            }
        }
        return screenDensity;
    }

    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }


    public int getNewMessageNum() {
        return newMessageNum;
    }
    public void setNewMessageNum(int newMessageNum) {
        this.newMessageNum = newMessageNum;
    }
}
