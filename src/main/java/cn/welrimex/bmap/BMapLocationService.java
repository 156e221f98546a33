/*
 * Runs continuous location as a foreground Android service, apart from the manager's one-shot
 * client. Each start command builds its own LocationClient, whose scan span is the millisecond
 * interval taken from the intent. Its listener reports every valid fix through
 * BMapLocationManager.locationCallback on the GL thread without stopping the client, so reports
 * keep coming until the service is destroyed.
 */
package cn.welrimex.bmap;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.cocos2dx.cpp.AppActivity;

public class BMapLocationService extends Service {
	private static final String TAG = "blank.BMapLocationServ";
	private LocationClient mLocationClient = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Started, not bound: returning null refuses binding.
		return null;
	}
	
	 // 启动 Service 服务
	 @Override
	 @SuppressLint("NewApi")
	 public int onStartCommand(Intent intent, int flags, int startId) {
		 // The client is created before entering the foreground; the scan span is the interval
		 // BMapLocationManager put on the intent, in milliseconds.
		 startLocationService(intent.getIntExtra("interval", 1000));
		 Notification notification = new Notification();
		 // Entering the foreground keeps the service running while the game is in the background;
		 // startId doubles as the notification id.
		 startForeground(startId, notification);
		 return super.onStartCommand(intent, flags, startId);
	 }
	 
	 @Override
	 public void onDestroy() {
		 // A null client means no start command has run, so there is nothing to stop or leave the
		 // foreground for.
		 if (mLocationClient != null) {
			 Log.i(TAG, "...结束定位...");
			 mLocationClient.stop();
			 stopForeground(true);
		 }
		 super.onDestroy();
	 }
	 
	private void startLocationService(int interval) {
		BDLocationListener locationListener = new BMapLocationServiceListener();
		// Each call replaces mLocationClient; BMapLocationManager starts the service only while it
		// holds no intent, so one client normally exists per start and stop cycle.
		mLocationClient = new LocationClient(AppActivity.mainActivity);
		mLocationClient.registerLocationListener(locationListener);
		mLocationClient.setLocOption(getDefaultLocationClientOption(interval));
		mLocationClient.start();
	}
	
	public LocationClientOption getDefaultLocationClientOption(int interval) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("gcj02"); //设置坐标类型
        option.setScanSpan(interval); // 设置发起定位请求的间隔 >=1000, 如设置1000则表示每隔1秒钟发起一次定位请求
        option.setIsNeedAddress(true); // 设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
        option.setNeedDeviceDirect(false); // 设置是否需要返回方向
        option.setLocationNotify(false); // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true); // 设置stop时是否结束定位服务
        option.setIsNeedLocationDescribe(false); // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(false); // 设置是否需要POI结果,可以在BDLocation.getPoiList()获取
        option.SetIgnoreCacheException(false); // 设置是否收集CRASH信息，默认收集
        return option;
	}
	
	public class BMapLocationServiceListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			 if (location == null) {
				 return;
			 }
			 
			 if (location.getLocType() == BDLocation.TypeServerError) {
				 return;
			 }
			
			// Passed through the same BMapLocationTool.GCJ02_to_WGS84 step as the one-shot
			// listener, so both modes report the same kind of coordinates.
			BDLocation bd = BMapLocationTool.GCJ02_to_WGS84(location);
			final double lng = bd.getLongitude();
			final double lat = bd.getLatitude();
			AppActivity.mainActivity.runOnGLThread(new Runnable() {
				public void run() {
					BMapLocationManager.locationCallback(lng, lat);
				}
			});
		}		
	}
}
