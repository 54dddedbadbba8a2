/*
 * Shows a map from a node either as a set of given points or as a tracker of the device position.
 * Create builds the MapView and starts a location client whose listener follows the device and
 * stores "longitude,latitude" as the control value; once the map loads it either stops tracking
 * and draws the "points" attribute as markers, optionally numbered and linked, or restarts
 * tracking. Marker clicks record the marker and fire the onmarkerclick event, and exec's
 * "showtitle" pops that marker's title above it. Save stores the last position with type "gps".
 */
package com.albenex.Analytical.Control;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.pmcloud.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class YootMap extends BaseControl {
    private MapView mMapView;
    private String locationValue;
    /**
     * Last clicked marker, set by the marker-click listener and read by showtitle; null until a
     * marker is clicked.
     */
    private Marker CurrMarker = null;
    LocationClient mLocationClient;
    private String mName;

    public YootMap(IAnalyzer _analyzer, Node _parser) {
        parser = _parser;
        analyzer = _analyzer;
        super.init();
    }

    @Override
    public void addEvent(YootEvent event) {
        String eventName = event.EventName;
        if (eventName == null || eventName.equals("")) return;
        // Names are stored lower-cased, so "onMarkerClick" and "ONMARKERCLICK" reach the same
        // listener and lookup.
        Events.put(eventName.toLowerCase(), event);

        if (eventName.toLowerCase().equals("onmarkerclick")) {
            mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    YootEvent event = Events.get("onmarkerclick");
                    // Set before the trigger so a showtitle call made by the event sees the
                    // clicked marker.
                    CurrMarker = marker;
                    event.trigger(mMapView, (ViewGroup) mMapView.getParent());
                    return true;
                }
            });
        }
    }

    @Override
    public void exec(final YootSelfCall call, final IFuncCallback callback) {
        String target = call.Attributes.get("target");
        String funcName = getFuncName(target);
        boolean ok = true;

        switch (funcName.toLowerCase()) {
            case "showtitle":
                // With no clicked marker showtitle does nothing but still counts as success.
                if (CurrMarker != null) {
                    LatLng position = CurrMarker.getPosition();
                    TextView popupText = new TextView(analyzer.getContext());
                    LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    popupText.setLayoutParams(LL_WW);
                    popupText.setPadding(15, 15, 15, 15);
                    popupText.setBackgroundResource(R.drawable.map_popup);
                    popupText.setGravity(Gravity.CENTER);
                    popupText.setTextColor(Color.BLACK);
                    popupText.setText(CurrMarker.getTitle());

                    // The popup is lifted by converting the marker to screen coordinates, moving
                    // 50 pixels up and converting back: a marker at screen y 400 anchors its popup
                    // at y 350.
                    Point point = mMapView.getMap().getProjection().toScreenLocation(position);
                    point.y -= 50;
                    LatLng positionInfo = mMapView.getMap().getProjection().fromScreenLocation(point);
                    mMapView.getMap().showInfoWindow(new InfoWindow(popupText, positionInfo, 0));
                }
                break;
            default:
                // Any other function name is reported as an error, so YootObjCall stores no
                // variable and builds nothing further.
                ok = false;
                break;
        }

        // 通知调用方函数执行完成及其结果
        if (callback != null) {
            // The error flag is the inverse of ok, and the message is always empty.
            callback.eventCallback(!ok, "");
        }
    }

    @Override
    public View create() {

        mMapView = new MapView(analyzer.getContext());
        // Index 2 goes before index 1 so the second removal still hits the view that sat at index
        // 1; in the other order the later child would shift down and be removed instead.
        mMapView.removeViewAt(2);
        mMapView.removeViewAt(1);
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mMapView.setLayoutParams(LP_WW);
        initControl(mMapView);

        mLocationClient = new LocationClient(analyzer.getContext().getApplicationContext());
        BDLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Options ask for GPS, "bd09ll" coordinates and a 1000 ms scan span, i.e. a fix about once
        // a second; they are applied after start.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);

        try {
            mLocationClient.start();
        } catch (Exception ex) {
            Log.e("map", ex.getMessage());
        }
        mLocationClient.setLocOption(option);
        stopOnClose(mMapView, mLocationClient);

        // Deciding only after the map loads lets addPoint fit the bounds to the view's laid-out
        // width and height.
        mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                String points = Attributes.get("points");
                if (points != null && !points.equals("")) {
                    // A point set stops tracking because each fix re-zooms and re-centers the map
                    // on the device, which would move it away from the points.
                    mLocationClient.stop();

                    boolean order = false;
                    boolean link = false;

                    String orders = Attributes.get("order");
                    // Only the exact lowercase "true" enables numbering or linking; "True" leaves
                    // them off.
                    if (orders != null && orders.equals("true")) {
                        order = true;
                    }


                    String links = Attributes.get("link");
                    if (links != null && links.equals("true")) {
                        link = true;
                    }

                    addPoint(points, order, link);
                } else {
                    try {
                        mLocationClient.start();
                    } catch (Exception ex) {
                        Log.e("map", ex.getMessage());
                    }
                }
            }
        });

        return mMapView;
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                BaiduMap bMap = mMapView.getMap();
                bMap.setMyLocationEnabled(true);
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                                // 方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                bMap.setMyLocationData(locationData);
                // Every fix resets zoom to 19, and FOLLOWING mode keeps the map centered on the
                // device.
                MapStatusUpdate ms = MapStatusUpdateFactory.zoomTo(19.0f);
                bMap.setMapStatus(ms);

                MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
                bMap.setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, null));

                // Stored as "longitude,latitude", the same order addPoint reads, e.g.
                // "116.40,39.91".
                YootMap.this.setValue(location.getLongitude() + "," + location.getLatitude());
            }
        }
    }

    private void addPoint(String points, boolean order, boolean line) {
        // Entries are split on ";" and each is "longitude,latitude": "116.40,39.91;121.47,31.23"
        // gives two markers; entries with fewer than two parts are skipped and extra parts
        // ignored.
        String[] pointList = points.split(";");
        List<LatLng> pts = new ArrayList<LatLng>();

        String[] titlesList = new String[0];
        String titles = Attributes.get("titles");
        if (titles != null && !titles.equals("")) {
            titlesList = titles.split(",");
        }

        for (int i = 0; i < pointList.length; i++) {
            String p = pointList[i];
            String[] ps = p.split(",");
            if (ps.length < 2) continue;

            LatLng point = new LatLng(Double.parseDouble(ps[1]), Double.parseDouble(ps[0]));

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(order ? getDrawable("location_0" + (i + 1)) : R.drawable.map_marke);
            MarkerOptions option = new MarkerOptions()
                    .position(point).icon(bitmap);
            // Titles are used only when there are at least as many as point entries, and are
            // picked by entry index, so a skipped entry still takes up its title.
            if (titlesList.length >= pointList.length) {
                option.title(titlesList[i]);
            }
            mMapView.getMap().addOverlay(option);
            pts.add(point);
        }

        // Bounds cover only the parsed points, and the map animates to fit them in the current
        // view size.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : pts) {
            builder = builder.include(p);
        }
        LatLngBounds latlngBounds = builder.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, mMapView.getWidth(), mMapView.getHeight());
        mMapView.getMap().animateMapStatus(u);

        if (line) {
            // The line joins the points in the order they were listed.
            PolylineOptions polyline = new PolylineOptions().color(0xAAFF0000).points(pts);
            mMapView.getMap().addOverlay(polyline);
        }
    }

    private int getDrawable(String filename) {
        int resid = R.drawable.map_marke;
        try {
            // Reflection finds the drawable by field name; the field is static, so the instance
            // passed to getInt is ignored, and any failure keeps the default marker.
            Field field = R.drawable.class.getField(filename);
            resid = field.getInt(new R.drawable());
        } catch (Exception e) {
            resid = R.drawable.map_marke;
        }
        return resid;
    }

    @Override
    public void Save() {
        // Saves the last received position under the control name with type "gps"; before any fix
        // the value is null.
        analyzer.saveValue(getName(), getValue(), "gps");
    }

    @Override
    public String getValue() {
        return locationValue;
    }

    @Override
    public void setValue(String value) {
        locationValue = value;
    }

}
