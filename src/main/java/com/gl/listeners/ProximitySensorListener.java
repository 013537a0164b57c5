/*
 * Forwards proximity sensor readings to ProximityMonitor. Every sensor change is logged, and for
 * proximity events with a non-zero timestamp it stores the near flag and then notifies the
 * monitor.
 */
package com.gl.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.quadalor.base.CustomLog;

class ProximitySensorListener implements SensorEventListener {

	@Override
	public void onSensorChanged(SensorEvent event) {
		CustomLog.i("LinphoneManager", "SensorEvent.sensor.type = " + event.sensor.getType());
		if (Sensor.TYPE_PROXIMITY == event.sensor.getType() && event.timestamp != 0) {
			ProximityMonitor.setNear(ProximityMonitor.isNear(event));
			ProximityMonitor.onNearChanged();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
