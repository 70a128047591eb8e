/*
 * Gathers device details from Build and, when given the application, the display metrics and
 * network type. toString renders all of this, plus a user remark and a stack trace, as a
 * plain-text report. Callers fill userRemark and stackTrace directly, since no constructor sets
 * them.
 */
package com.nd.ktalk.pojo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.ktalk.Happy91CallApplication;
import com.nd.ktalk.util.NetworkUtil;

import java.io.Serializable;

/**
 * Android 设备基本信息
 * 
 */
public class EnvironmentInfo implements Serializable {
	public String project="com.nd.ktalk";
	public String version="release date:20120903; downlink: http://www.app.example/App_v1.0beta1_20120903.apk";
	public String manufacturer;
	public String model;
	public String apiLevel;
	public String displayInfo;
	public String networkType;
	
	public String userRemark;
	public String stackTrace;
	
	/**
	 * With no app, displayInfo and networkType stay null, and toString leaves their lines out.
	 */
	public EnvironmentInfo() {
		this(null);
	}
	
	public EnvironmentInfo(Happy91CallApplication app) {
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;

		apiLevel = String.valueOf(android.os.Build.VERSION.SDK_INT);
        // Only the display and network lookups need the app, so the Build fields are filled either
        // way.
        if (app != null) {
        	Display display = ((WindowManager)app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
                      	
            DisplayMetrics dm = new DisplayMetrics(); 
            display.getMetrics(dm);     
            displayInfo = dm.toString();
            networkType = String.valueOf(NetworkUtil.getNetworkType(app));
        }
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
        
        sb.append("\nEnvironment Info:\n");
        sb.append("project=").append(project).append("\n");
        sb.append("version=").append(version).append("\n");
        sb.append("MANUFACTURER=").append(manufacturer).append("\n");
        sb.append("MODEL=").append(model).append("\n");
        // Optional fields are written only when they are non-empty, so an absent value produces no
        // line at all rather than key=null.
        if(!TextUtils.isEmpty(apiLevel)){
        	sb.append("API_LEVEL=").append(apiLevel).append("\n");
        }
        if(!TextUtils.isEmpty(displayInfo)){
            sb.append("displayInfo=").append(displayInfo).append("\n");	
        }
        if(!TextUtils.isEmpty(networkType)){
            sb.append("networkType=").append(networkType).append("\n");
        }
        
        sb.append("PRODUCT=").append(Build.PRODUCT).append("\n");
        sb.append("BOARD=").append(Build.BOARD).append("\n");
        sb.append("BRAND=").append(Build.BRAND).append("\n");
        sb.append("CPU_ABI=").append(Build.CPU_ABI).append("\n");
        // CPU_ABI2 and HARDWARE exist only from API level 8, and SERIAL only from 9, so older
        // devices skip reading them.
        if(android.os.Build.VERSION.SDK_INT >= 8 ){
            sb.append("CPU_ABI2=").append(Build.CPU_ABI2).append("\n");	
        }
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("DISPLAY=").append(Build.DISPLAY).append("\n");
        sb.append("FINGERPRINT=").append(Build.FINGERPRINT).append("\n");
        if(android.os.Build.VERSION.SDK_INT >= 8 ){
        	sb.append("HARDWARE=").append(Build.HARDWARE).append("\n");
        }
        sb.append("HOST=").append(Build.HOST).append("\n");
        sb.append("ID=").append(Build.ID).append("\n");

        if(android.os.Build.VERSION.SDK_INT >= 9){
        	sb.append("SERIAL=").append(Build.SERIAL).append("\n");
        }
        
        if(!TextUtils.isEmpty(userRemark)){
            sb.append("user remark:").append(userRemark).append("\n");
        }
        
        // The separator and the StackTrace header are always written; the trace text follows only
        // when it is present, so it always ends the report.
        sb.append("================================================\n");
        sb.append("StackTrace: \n");
        if(!TextUtils.isEmpty(stackTrace)){
        	sb.append(stackTrace);
        }
		return sb.toString();
	}
}
