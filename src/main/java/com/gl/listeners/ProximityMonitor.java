package com.gl.listeners;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;

/**
 * 通话中的距离感应：贴近耳朵时隐藏通话界面并调暗屏幕，离开时恢复
 */
public class ProximityMonitor {
	private static boolean near = false;
	private static Activity activity;
	private static ProximitySensorListener listener;

	public static void start(Activity callActivity) {
		activity = callActivity;
		SensorManager sm = (SensorManager) callActivity.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// The null check on listener stops a second start from registering twice. With no
		// proximity sensor, nothing registers, but the activity is still kept, so stop can restore
		// the screen.
		if (sensor != null && listener == null) {
			listener = new ProximitySensorListener();
			sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public static void stop() {
		if (activity == null) {
			return;
		}
		if (listener != null) {
			((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
			listener = null;
		}
		// Restores brightness and content visibility before the activity reference is dropped.
		setNear(false);
		onNearChanged();
		activity = null;
	}

	/** 距离小于传感器最大量程即为贴近 */
	static boolean isNear(SensorEvent event) {
		return event.values[0] < event.sensor.getMaximumRange();
	}

	static void setNear(boolean isNear) {
		near = isNear;
	}

	static void onNearChanged() {
		if (activity == null) {
			return;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// 0.01 dims the screen almost to off. BRIGHTNESS_OVERRIDE_NONE returns control to the
		// system brightness setting.
		lp.screenBrightness = near ? 0.01f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(lp);
		// INVISIBLE hides the content but keeps its layout space.
		activity.findViewById(android.R.id.content).setVisibility(near ? View.INVISIBLE : View.VISIBLE);
	}
}
