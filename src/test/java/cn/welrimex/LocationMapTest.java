/*
 * Robolectric tests for location and the map. GPS fixes are fed through the shadow
 * LocationManager, and the coordinates the game receives are parsed back from GameNatives.calls.
 * The tests cover one-shot and interval location, starting and stopping the location service, and
 * the map screen the game opens from a JSON object of named points.
 */
package cn.welrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import cn.welrimex.bmap.BMapLocationManager;
import cn.welrimex.bmap.BMapLocationService;
import cn.welrimex.bmap.BMapMapActivity;
import cn.welrimex.bmap.BMapMapManager;

import com.baidu.location.CoordTransform;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.DotOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.hz.jp.GameNatives;
import com.hz.jp.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationMapTest {
    /**
     * The point with empty coordinates should be skipped, which leaves two markers, two dots and a
     * two-point line.
     */
    private static final String POINTS = "{\"起点\":{\"GPS_LATITUDE\":\"30.25\",\"GPS_LONGITUDE\":\"120.15\"},"
            + "\"空点\":{\"GPS_LATITUDE\":\"\",\"GPS_LONGITUDE\":\"\"},"
            + "\"终点\":{\"GPS_LATITUDE\":\"30.27\",\"GPS_LONGITUDE\":\"120.18\"}}";
    private AppActivity game;

    @Before
    public void startGame() {
        GameNatives.calls.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Fine location permission is granted after setup and before any location call.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The platform gets a GPS fix, in WGS-84. */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // Each fix first moves the main looper clock forward two seconds, so consecutive fixes are
        // two seconds apart; the interval test depends on this spacing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fix is stamped after the clock moves, so it carries the current time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The {lng, lat} pairs the game got. */
    private static List<double[]> located() {
        List<double[]> fixes = new ArrayList<double[]>();
        for (String call : GameNatives.calls) {
            // Keeps only digits, dots, commas and minus signs, then reads the first two numbers of
            // each recorded call.
            String[] values = call.replaceAll("[^0-9.,-]", "").split(",");
            fixes.add(new double[] {Double.parseDouble(values[0]), Double.parseDouble(values[1])});
        }
        return fixes;
    }

    @Test
    public void singleFixReachesTheGameInWgs84() {
        BMapLocationManager.init();
        // With false, only one fix is delivered: the second fix must not reach the game, and the
        // first comes back unchanged to within 1e-6 degrees.
        BMapLocationManager.bmap_location(false, 0);
        fix(39.9087, 116.3975);
        fix(39.95, 116.40);
        assertEquals(1, located().size());
        assertEquals(116.3975, located().get(0)[0], 1e-6);
        assertEquals(39.9087, located().get(0)[1], 1e-6);
    }

    @Test
    public void continuousLocationReportsEachFixUntilStopped() {
        BMapLocationManager.init();
        // Interval 0 starts no service. Interval 5 starts BMapLocationService with 5000 in its
        // interval extra, and repeating interval 5 starts nothing new.
        BMapLocationManager.bmap_location(true, 0);
        assertNull(shadowOf(game).getNextStartedService());
        BMapLocationManager.bmap_location(true, 5);
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(BMapLocationService.class.getName(), started.getComponent().getClassName());
        assertEquals(5000, started.getIntExtra("interval", 0));
        BMapLocationManager.bmap_location(true, 5);
        assertNull(shadowOf(game).getNextStartedService());

        ServiceController<BMapLocationService> service =
                Robolectric.buildService(BMapLocationService.class, started).create().startCommand(0, 1);
        // Fix one at t=0 is reported, and fix two at t=2 s falls inside the 5 s interval and is
        // dropped. The 4 s idle plus the 2 s that fix() adds puts fix three at t=8 s, where it is
        // reported.
        fix(22.5431, 114.0579);
        fix(22.5440, 114.0590);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        fix(22.5450, 114.0600);
        assertEquals("the fix 2 s into the 5 s interval is not reported", 2, located().size());
        assertEquals(22.5450, located().get(1)[1], 1e-6);

        // Stopping must stop the same service component; once the service is destroyed, a further
        // fix reaches the game no more.
        BMapLocationManager.bmap_stopLocation();
        assertEquals(started.getComponent(), shadowOf(game).getNextStoppedService().getComponent());
        service.destroy();
        fix(22.55, 114.06);
        assertEquals(2, located().size());
    }

    private static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** The game opens the map with these points; the screen it starts is created. */
    private BMapMapActivity openMap(String points) throws JSONException {
        BMapMapManager.init();
        BMapMapManager.bmap_initMap(points);
        // Opening the map must leave nativeOnPauseDisabled set on the renderer.
        assertTrue(Cocos2dxRenderer.nativeOnPauseDisabled);
        // The started intent is replayed, so the screen is built exactly as the game opened it.
        return Robolectric.buildActivity(BMapMapActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void mapScreenPlotsTheGamesPoints() throws Exception {
        BMapMapActivity screen = openMap(POINTS);
        BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        List<Marker> markers = markers(map);
        assertEquals(2, markers.size());
        assertEquals("起点", markers.get(0).getTitle());
        // The expected position is the WGS-84 point converted to GCJ-02 and then to BD-09.
        double[] gcj = CoordTransform.wgsToGcj(30.25, 120.15);
        double[] bd = CoordTransform.gcjToBd(gcj[0], gcj[1]);
        assertEquals(bd[0], markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(bd[1], markers.get(0).getPosition().longitude, 1e-9);
        assertEquals(markers.get(0).getPosition(), map.getMapStatus().target);
        assertEquals(15.0f, map.getMapStatus().zoom, 0);
        int dots = 0;
        PolylineOptions line = null;
        // Counts the dot overlays and keeps the last polyline, which must hold one point per valid
        // point.
        for (Overlay overlay : map.getOverlays()) {
            dots += overlay.getOptions() instanceof DotOptions ? 1 : 0;
            line = overlay.getOptions() instanceof PolylineOptions ? (PolylineOptions) overlay.getOptions() : line;
        }
        assertEquals(2, dots);
        assertEquals(2, line.getPoints().size());

        // A new fix must recentre the camera on the map's location data.
        fix(30.26, 120.16);
        assertEquals(map.getLocationData().latitude, map.getMapStatus().target.latitude, 0);

        // Annotations add markers to the open map; a point without a longitude must throw
        // JSONException to the caller.
        BMapMapManager.bmap_annotation("{\"加油站\":{\"GPS_LATITUDE\":\"30.3\",\"GPS_LONGITUDE\":\"120.2\"}}");
        assertEquals(3, markers(map).size());
        try {
            BMapMapManager.bmap_annotation("{\"缺坐标\":{\"GPS_LATITUDE\":\"30.3\"}}");
            fail("a point missing a coordinate reaches the game as JSONException");
        } catch (JSONException expected) {
        }

        Marker start = markers.get(0);
        double lat = start.getPosition().latitude;
        // Tapping a marker shows its title in an info window; tapping the window moves the marker
        // 0.005 degrees north and closes the window.
        assertTrue(map.tap(start));
        assertEquals("起点", ((TextView) map.getInfoWindow().getBitmapDescriptor().getView()).getText().toString());
        map.tapInfoWindow();
        assertEquals(lat + 0.005, start.getPosition().latitude, 1e-12);
        assertNull(map.getInfoWindow());

        screen.findViewById(R.id.common_title_return).performClick();
        assertTrue(screen.isFinishing());

        // One valid point plus one empty point gives a single marker and no line.
        screen = openMap("{\"单点\":{\"GPS_LATITUDE\":\"30.25\",\"GPS_LONGITUDE\":\"120.15\"},"
                + "\"空点\":{\"GPS_LATITUDE\":\"\",\"GPS_LONGITUDE\":\"\"}}");
        map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
        for (Overlay overlay : map.getOverlays()) {
            assertFalse("one point draws no line", overlay.getOptions() instanceof PolylineOptions);
        }
        assertEquals(1, markers(map).size());
    }
}
