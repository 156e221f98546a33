/*
 * Static entry points for the map feature. init initializes the Baidu map SDK with the application
 * context, ahead of any MapView; bmap_initMap opens BMapMapActivity with the JSON points, and
 * bmap_annotation plots further points onto the already open map.
 */
package cn.welrimex.bmap;

import com.baidu.mapapi.SDKInitializer;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;

public class BMapMapManager {
	private static final String TAG = "blank.BMapMapManager";
	
	private static BMapMapManager s_sharedBMapMapManager = null;

	// 获取实例
	public static synchronized BMapMapManager ins() {
		if (s_sharedBMapMapManager == null) {
			s_sharedBMapMapManager = new BMapMapManager();
		}
		return s_sharedBMapMapManager;
	}
	
	public static void init() {
		SDKInitializer.initialize(AppActivity.mainActivity.getApplicationContext());
	}
	
	public static void bmap_initMap(String result) throws JSONException {
		BMapMapActivity.initMap(result);
	}
	
	public static void bmap_annotation(String result) throws JSONException {
		BMapMapActivity.annotation(result);
	}
	
}
