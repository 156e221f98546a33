/*
 * Shows a Baidu map in a separate Cocos2dx activity that plots a JSON set of points and follows
 * the device's own position. initMap launches it with the JSON on the intent. onCreate sets up the
 * map, starts one-second bd09ll location updates for the my-location layer, installs the marker
 * popup, then calls annotation with that JSON. annotation and its data are static, so
 * bmap_annotation can add points to the open map, but only after onCreate has set mBaiduMap and
 * latLngPolygon. nativeOnPauseDisabled stays true from launch until onDestroy.
 */
package cn.welrimex.bmap;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.hz.jp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class BMapMapActivity extends Cocos2dxActivity {
	public static final String TAG = "blank.BMapActivity";
	//MapView
	static BaiduMap mBaiduMap = null;
	MapView mMapView = null;	
		
	// Location
	LocationClient mLocClient;	
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;
	
	ImageButton returnBtn = null;

	// marker
	static BitmapDescriptor markerIcon = null;
	/**
	 * One slot per JSON key of the latest annotation call; slots past the plotted count stay null
	 * when entries are skipped.
	 */
	static Marker[] marks = null;
	/**
	 * Reset in onCreate and appended to by each annotation call, so a later call's polyline also
	 * runs through earlier points.
	 */
	static List<LatLng> latLngPolygon = null;
	
	BitmapDescriptor mCurrentMarker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_barchart);

        returnBtn = (ImageButton) findViewById(R.id.common_title_return);
        
        mMapView = (MapView) findViewById(R.id.bmapView);
 		if (mMapView == null) {
 			Log.d("JS", "create mMapView is null");
 		}

 		latLngPolygon = new ArrayList<LatLng>();
 		mMapView.removeViewAt(1);
 		mBaiduMap = mMapView.getMap();
 		
 		location();
 		setPopClick();
 		try {
 			annotation(getIntent().getStringExtra("result"));
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}
	  
	    //events  
	    returnBtn.setOnClickListener(new View.OnClickListener() {  
	        @Override  
	        public void onClick(View v) {          	
	        	finish();
	        }  
	    });  
	}
	
	private void location() {
		// FOLLOWING keeps the map centred on each position passed to setMyLocationData; true
		// enables direction display, and null keeps the default icon.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
		mBaiduMap.setMyLocationEnabled(true);           	        	
 		mLocClient = new LocationClient(getApplicationContext()); 					
 		mLocClient.registerLocationListener(myListener); 	
 		LocationClientOption option = new LocationClientOption();
 		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);	//设置发起定位请求的间隔时间为1000ms  
        mLocClient.setLocOption(option); 	     
        mLocClient.start();				
	}
	
	/**
	 * The points go with the intent: onCreate plots them once it has set mBaiduMap and
	 * latLngPolygon.
	 */
	public static void initMap(String result) throws JSONException {		
		Intent intent = new Intent(AppActivity.mainActivity, BMapMapActivity.class);
		intent.putExtra("result", result);
		AppActivity.mainActivity.startActivity(intent);
		// Set after startActivity; onDestroy clears it again.
		Cocos2dxRenderer.nativeOnPauseDisabled = true;
	}
	
	public static void annotation(String result) throws JSONException {	
		Log.i(TAG, "...地图坐标集合..." + result);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);		
		try {			
			Thread.sleep(500);
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}
		
		Log.d("**JS", "call java annotation " + result);      
        // Expects an object keyed by marker title, each value holding GPS_LATITUDE and
        // GPS_LONGITUDE as strings; a missing field throws JSONException and a non-numeric value
        // throws NumberFormatException.
        JSONObject dict = new JSONObject(result);        
        int length = dict.length();        
        // Sized to every key, including the ones skipped below.
        marks = new Marker[length];
        Iterator<?> iter = dict.keys();        
        int index = 0;
        CoordinateConverter converter = new CoordinateConverter();
        // Input points are GPS coordinates and are converted to the map's coordinate system before
        // drawing.
        converter.from(CoordinateConverter.CoordType.GPS);
        while (iter.hasNext()) {
        	String key = iter.next().toString(); 
        	JSONObject sub_dict = dict.getJSONObject(key);        	
        	//坐标点
        	String latitude = sub_dict.getString("GPS_LATITUDE");
        	String longitude = sub_dict.getString("GPS_LONGITUDE");               	
            // Example: if keys() yields A (30.1, 120.2), B (empty latitude), C (30.2, 120.3),
            // length is 3; A goes to marks[0], B is skipped, C to marks[1], index ends at 2 and
            // the polyline is drawn, leaving marks[2] null.
            if (longitude.isEmpty() || latitude.isEmpty()) {	            
                continue;
            }  
            
            LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            latLng = converter.coord(latLng).convert();
            latLngPolygon.add(latLng);
            
            OverlayOptions dotOverlay = new DotOptions().center(latLng).radius(6).color(0xAAFF0000); 
			mBaiduMap.addOverlay(dotOverlay);
            
            // Draggable markers carry the JSON key as title, which the click popup shows.
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(9).draggable(true);         
            if (markerOptions != null) {
            	marks[index] = (Marker) mBaiduMap.addOverlay(markerOptions);            	
            	marks[index].setTitle(key);  
           	}
            
            // Only the first plotted point of this call moves the camera, to zoom 15.
            if (index == 0) {
        		//MapState
            	MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(15.0f);
        		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            index++;
        }
	  
        // Only when this call plotted two points or more: skipped entries do not count.
        if (index >= 2) {	        	
        	//添加折线        	
        	OverlayOptions ooPolyline = new PolylineOptions().width(4).color(0xAAFF0000).points(latLngPolygon);				
			mBaiduMap.addOverlay(ooPolyline);		        	
        }
	}	
	
	/**
	 * 事件点击
	 */
	private void setPopClick () {	
		// Returning true consumes the marker click; the popup is a button bitmap showing the
		// marker's title, anchored at the marker's position.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {				
				//创建InfoWindow展示的view
		          Button button = new Button(getApplicationContext());
		          button.setBackgroundResource(R.drawable.popup);
		          button.setText(marker.getTitle());		            
		               
		          //创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		          InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
		            public void onInfoWindowClick() {
		            	LatLng ll = marker.getPosition();
		                // Clicking the popup shifts the marker 0.005 degrees north and east, then
		                // closes it.
		                LatLng llNew = new LatLng(ll.latitude + 0.005, ll.longitude + 0.005);
		                marker.setPosition(llNew);
		                mBaiduMap.hideInfoWindow();					               
		            }
		          };
		          LatLng ll = marker.getPosition();
		          // mInfoWindow holds the popup most recently shown.
		          mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), ll, -47, listener);
		              
		          //显示InfoWindow  
		          mBaiduMap.showInfoWindow(mInfoWindow);
		          return true;  
			}
		}); 
		

	}
	//InfoWindow
    private InfoWindow mInfoWindow; 
    
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Detaching the listener, stopping the client and nulling mMapView keep late fixes from
		// reaching a destroyed map; the listener returns early once mMapView is null.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);	
		mMapView.onDestroy();
		mMapView = null;
		Cocos2dxRenderer.nativeOnPauseDisabled = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume and pause forwarded to it.
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
					
			// Direction is fixed at 100 rather than read from the fix; accuracy radius and
			// coordinates come from the location, which is bd09ll as requested in location().
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
