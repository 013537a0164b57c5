package com.gl.listeners;

import android.content.res.Resources;

import com.quadalor.KcApplication;

public class AppConstants {
    public static boolean cpcSwitch = false;
    public static Resources resources = KcApplication.getContext().getResources();
    public static String networkErrorMessage = "当前网络不可以用，请检查网络!";
    public static String key = "k";
    public static String phoneNumberQueryUrl = "http://wap.lookup.example/location/PhoneNumberQuery.dat";
    public static String typeCode = "2";
}
