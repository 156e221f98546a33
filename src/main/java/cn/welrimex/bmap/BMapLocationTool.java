package cn.welrimex.bmap;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

/**
 * Turns GCJ-02 fixes back into WGS-84 for the game. The map SDK's converter takes both systems to
 * BD-09, so the WGS-84 point is the one whose BD-09 image is that of the GCJ-02 point; a few
 * corrections find it to well under a metre. Outside China both systems are the same.
 */
public class BMapLocationTool {

	public static BDLocation GCJ02_to_WGS84(BDLocation location) {
		LatLng target = toBD09(CoordinateConverter.CoordType.COMMON,
				new LatLng(location.getLatitude(), location.getLongitude()));
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		for (int i = 0; i < 10; i++) {
			LatLng guess = toBD09(CoordinateConverter.CoordType.GPS, new LatLng(lat, lng));
			lat -= guess.latitude - target.latitude;
			lng -= guess.longitude - target.longitude;
		}
		BDLocation wgs84 = new BDLocation(location);
		wgs84.setLatitude(lat);
		wgs84.setLongitude(lng);
		return wgs84;
	}

	private static LatLng toBD09(CoordinateConverter.CoordType from, LatLng point) {
		return new CoordinateConverter().from(from).coord(point).convert();
	}
}
