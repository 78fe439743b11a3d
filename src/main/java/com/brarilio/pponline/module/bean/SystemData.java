/*
 * Collects device and app details and turns them into a JSON string with Gson. Each getter returns
 * a marker string when its field is null. getJsonData builds the JSON once and caches it in a
 * static field that every instance shares.
 */
package com.brarilio.pponline.module.bean;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.brarilio.pponline.manager.DataCenter;

public class SystemData {

    public String sysType = "android";//系统类型
    public String sysVersion = "";//系统版本号
    public String appVersion = "";
    public String phoneType = "";//手机型号
    public String ip = "";
    public String imei = "";//唯一标识符


    public String getSysType() {
        // Only sysType falls back to its default value instead of an error marker.
        return sysType == null ? "android" : sysType;
    }

    public String getSysVersion() {
        return sysVersion == null ? "sysVersion:error" : sysVersion;
    }

    public String getAppVersion() {
        return appVersion == null ? "appVersion:error" : appVersion;
    }

    public String getPhoneType() {
        return phoneType == null ? "phoneType:error" : phoneType;
    }

    public String getIp() {
        return ip == null ? "ip:error" : ip;
    }

    public String getImei() {
        return imei == null ? "imei:error" : imei;
    }


    /**
     * Shared by all instances, so once it is set, later field changes on any instance no longer
     * affect the JSON returned.
     */
    static String sExtraData;

    public String getJsonData() {
        // A null or empty cache triggers a build; after that, every call returns the same string.
        if (TextUtils.isEmpty(sExtraData)) {
            JsonObject object = new JsonObject();
            object.addProperty("sysType", getSysType());
            object.addProperty("sysVersion", getSysVersion());
            object.addProperty("appVersion", getAppVersion());
            object.addProperty("phoneType", getPhoneType());
            object.addProperty("ip", getIp());
            object.addProperty("imei", getImei());
            // Location is read from DataCenter and added only when it is non-empty at build time,
            // so the key may be missing from the cached JSON.
            if (!TextUtils.isEmpty(DataCenter.getInstance().getLocation()))
                object.addProperty("location", DataCenter.getInstance().getLocation());
            sExtraData = object.toString();
        }

        return sExtraData;

    }
}
