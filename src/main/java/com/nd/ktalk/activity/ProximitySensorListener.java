/*
 * Maps proximity readings to touch blocking on SipCallingActivity: a positive distance unblocks
 * touch, and zero or less blocks it. Accuracy changes are only logged.
 */
package com.nd.ktalk.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.nd.ktalk.util.DebugLog;

/**
 * 距离感应器监听器
 */
class ProximitySensorListener implements SensorEventListener
{
    final SipCallingActivity activity;

    ProximitySensorListener(SipCallingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        DebugLog.error("SipCallingActivity", "onAccuracyChanged accuracy=" + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        Sensor sensor = event.sensor;
        float[] values;
        
        // Events from sensors of other types, and events with no values, are ignored.
        if (Sensor.TYPE_PROXIMITY == sensor.getType())
        {
            values = event.values;
            
            if (values != null && values.length > 0)
            {
                // Only the first value is read; it is a distance, so any positive reading, however
                // small, counts as not near.
                if (values[0] > 0)
                {
                    // 距离感应器反馈数值大于0时点亮屏幕
                    DebugLog.error("SipCallingActivity", "turnOnScreen");
                    activity.unblockTouch();
                }
                else
                {
                    // 距离感应器反馈数值为0时关闭屏幕
                    DebugLog.error("SipCallingActivity", "turnOffScreen");
                    activity.blockTouch();
                }
            }
        }
    }
}
