/*
 * Lazily reads the device brand and manufacturer from android.os.Build, caches each in a static
 * field shared by all callers, and logs every read.
 */
package com.valtarex.device;

import android.os.Build;

import com.zalrabex.bl.log.Logger;

public final class BuildInfo {
    private static String brand = "";

    private static String manufacturer = "";

    public static String getBrand(){
        // The outer check skips the lock once a non-empty value is cached. The inner check, made
        // under the class lock, keeps two threads from both reading and logging. If Build itself
        // reports an empty value, every call reads and logs again.
        if(brand == null || brand.isEmpty()){
            synchronized (BuildInfo.class){
                if(brand == null || brand.isEmpty()){
                    brand = Build.BRAND;
                    Logger.log("TUIBuild", "get BRAND by Build.BRAND :" + brand);
                }
            }
        }

        return brand;
    }

    public static String getManufacturer(){
        if(manufacturer == null || manufacturer.isEmpty()){
            synchronized (BuildInfo.class){
                if(manufacturer == null || manufacturer.isEmpty()){
                    manufacturer = Build.MANUFACTURER;
                    Logger.log("TUIBuild", "get MANUFACTURER by Build.MANUFACTURER :" + manufacturer);
                }
            }
        }

        return manufacturer;
    }
}
