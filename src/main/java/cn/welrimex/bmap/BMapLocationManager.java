/*
 * Gets device positions from the Baidu location SDK and hands each longitude/latitude pair to
 * native code through locationCallback. init must run first, because it creates the shared
 * LocationClient that single-shot requests start. Continuous requests instead launch
 * BMapLocationService with the interval, and bmap_stopLocation stops that service. Both paths pass
 * each fix through BMapLocationTool.GCJ02_to_WGS84 and deliver it on the GL thread.
 */
package cn.welrimex.bmap;

import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.cocos2dx.cpp.AppActivity;

public class BMapLocationManager {
	private static final String TAG = "blank.BMapLocationMng";
	
	private static BMapLocationManager s_sharedBMapLocationManager = null;	
	private LocationClient mLocationClient = null;
	private BDLocationListener mLocationListener = null;	
	//LocationService
	private Intent mLocationIntent = null;

	// 获取实例
	public static synchronized BMapLocationManager ins() {
		// Synchronized lazy creation, so every static entry point works on the same instance and
		// the same client.
		if (s_sharedBMapLocationManager == null) {
			s_sharedBMapLocationManager = new BMapLocationManager();
		}
		return s_sharedBMapLocationManager;
	}
	
	/**
	 * 定位
	 * @param isKeep 是否持续定位
	 * @param interval 持续定位间隔
	 */
	public static void bmap_location(boolean isKeep, int interval) {
		ins().location(isKeep, interval);
	}
	
	/**
	 * 停止定位
	 */
	public static void bmap_stopLocation() {
		ins().stopLocation();
	}

	public static void init() {
		ins().initLocation();
	}
	
	private void initLocation() {
		mLocationListener = new BMapLocationListener();
		mLocationClient = new LocationClient(AppActivity.mainActivity.getApplicationContext()); 					 	
	 	mLocationClient.registerLocationListener(mLocationListener); 	 	
	 	mLocationClient.setLocOption(getLocationOpation());	
	}
	
	private void location(boolean isKeep, int interval) {
		if (!isKeep) { // 单次定位
			Log.i(TAG, "...单次定位...");
			mLocationClient.start();
		} else { // 持续定位
			// Only a positive interval starts the service, and only while no service intent is
			// held, so repeated continuous requests are ignored until bmap_stopLocation clears it;
			// a zero or negative interval does nothing.
			if (interval > 0 && mLocationIntent == null) {
				Log.i(TAG, "...开始持续定位...interval..." + interval);
				 mLocationIntent = new Intent(AppActivity.mainActivity, BMapLocationService.class);
				 // Seconds become milliseconds for the service's scan span: an interval of 5
				 // becomes 5000.
				 mLocationIntent.putExtra("interval", interval * 1000);				 
				 AppActivity.mainActivity.startService(mLocationIntent);		 			 
			}		
		}
	}
	
	private void stopLocation() {
		// Only continuous mode is stopped here; a single-shot request ends itself in the listener
		// after its first usable fix.
		if (mLocationIntent != null) {
			Log.i(TAG, "...停止定位...");
			AppActivity.mainActivity.stopService(mLocationIntent);
		 	mLocationIntent = null;
		}
	 	
	}
	
	private LocationClientOption getLocationOpation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("gcj02"); //设置坐标类型
        option.setScanSpan(0); // 设置发起定位请求的间隔，值为0，单次定位
        option.setIsNeedAddress(true); // 设置是否需要地址信息，默认不需要
        option.setOpenGps(true); // 设置是否使用gps
        option.setLocationNotify(true); // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果,可以在BDLocation.getPoiList()获取
        option.setIgnoreKillProcess(false);	// 设置stop时是否结束定位服务
        option.SetIgnoreCacheException(false); // 设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); // 设置是否需要过滤GPS仿真结果，默认需要
        return option;
	}
	
	public class BMapLocationListener implements BDLocationListener {	
		@Override
		public void onReceiveLocation(BDLocation location) {			
			if (location == null || location.getLocType() == BDLocation.TypeServerError) {
				return;
			}
			BDLocation bd = BMapLocationTool.GCJ02_to_WGS84(location);			
			final double lng = bd.getLongitude();
			final double lat = bd.getLatitude();
			// Stopping after the first usable fix makes the scan-span-0 client a one-shot request;
			// the next bmap_location(false, ...) starts it again.
			mLocationClient.stop();
			// The native callback runs on the GL thread, not the SDK listener's thread; lng and
			// lat are final copies captured for the Runnable.
			AppActivity.mainActivity.runOnGLThread(new Runnable() {
				public void run() {
					locationCallback(lng, lat);
				}
			});
		}
	}
	
	public static native void locationCallback(double lng, double lat);
}
