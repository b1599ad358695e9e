/*
 * Wraps the Baidu location SDK. The constructor registers a broadcast receiver for SDK key and
 * network errors, then builds and starts a LocationClient. Each fix that reaches
 * mBDLocationListener is copied into both the chosen and the located geo info of LocalGlobalData,
 * marks latitude as ready, stops the client and is passed on to the optional
 * OnLocationDataReceivedListener. Since every fix stops the client, callers use
 * startLocalDataReceive to get another one.
 */
package com.ralberex.wtz.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralberex.wtz.util.Util;

public class AppBaiduMap {
	
    // 百度map SDK广播监听
    private SDKReceiver s_sdkReceiver;
    // 定位相关
    private LocationClient mLocClient;
    private OnLocationDataReceivedListener locationDataReceivedListener;
    
	public AppBaiduMap(Context ctx) {
		//<baidu map sdk
        initEngineManager(ctx);
        
        // 定位初始化
    	initLocal(ctx);		
		//>baidu map sdk
	}

    /**
     * Only one listener is kept: a new call replaces the previous one, and null turns the callback
     * off.
     */
    public void setOnLocationDataReceivedListener(OnLocationDataReceivedListener l) {
    	locationDataReceivedListener = l;
    }
    
	/**
	 * 初始化百度平台
	 */
	public void initEngineManager(Context ctx) {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        s_sdkReceiver = new SDKReceiver();
        // SDKReceiver unregisters itself from whichever context delivers the first matching
        // broadcast.
        ctx.registerReceiver(s_sdkReceiver, iFilter);
	}
	
	public void initLocal(Context ctx) {
	    mLocClient = new LocationClient(ctx);
	    mLocClient.registerLocationListener(mBDLocationListener);
	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(true);// 打开gps
	    option.setCoorType("bd09ll"); // 设置坐标类型
	    // Asks for a fix every 1000 ms, but the listener stops the client after the first fix it
	    // receives.
	    option.setScanSpan(1000);
	    mLocClient.setLocOption(option);
	    mLocClient.start();
	}
	
	/**
	 * Restarts the client, which the listener stopped after its last fix, and asks for a fresh
	 * location at once.
	 */
	public void startLocalDataReceive(){
		mLocClient.start();
		mLocClient.requestLocation();
	}
	
	public void stopLocalDataReceive(){
		mLocClient.stop();
	}
	
	boolean mIsFirstLoc = true; // 是否首次定位
	boolean mIsRequest = false;// 是否手动触发请求定位

	public BDLocationListener mBDLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// Writes into objects that LocalGlobalData.value_default creates, so value_default
			// must have run before any fix arrives.
			WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().setLongitude(location.getLongitude());
			WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_chosed().setLatitude(location.getLatitude());
			
			WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc().setLatitude(location.getLatitude());
			WTApp.GetInstance().GetLocalGlobalData().getM_geoinfo_loc().setLongitude(location.getLongitude());
			WTApp.GetInstance().GetLocalGlobalData().isLatitudeOk=true;
			
			// Stopping here means each start delivers a single fix to the listener.
			stopLocalDataReceive();
			if(locationDataReceivedListener!=null)locationDataReceivedListener.OnLocationDataReceived(location.getLongitude(), location.getLatitude());

			if (mIsFirstLoc) {
				mIsFirstLoc = false;
			} else if (mIsRequest) {
				mIsRequest = false;
			}
		}
	};

    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
            	Util.Log("ltf", "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("network error")) {
            	Util.Log("ltf", "网络出错");
            }
            
            // Unregisters after the first error broadcast, so later errors of either kind are not
            // logged.
            context.unregisterReceiver(s_sdkReceiver);
        }
    }
    
    public interface OnLocationDataReceivedListener {
        public void OnLocationDataReceived(double lng, double lat);
     }
}
