/*
 * Invisible control that keeps the device location as a value string. create applies the value and
 * name attributes, starts a location client with GPS enabled and a scan span of 1000, and returns
 * an empty View, which it passes together with the client to stopOnClose. Each location update
 * overwrites locationValue with longitude and latitude, so getValue and Save report the latest
 * fix, or the value attribute until the first fix arrives.
 */
package com.albenex.Analytical.Control;

import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;

import org.w3c.dom.Node;

public class YootGPS extends BaseControl {
    private String locationValue;
    private String mName;

    public YootGPS(IAnalyzer _analyzer, Node _parser)
    {
        parser=_parser;
        analyzer=_analyzer;
        this.init();
    }

    @Override
    public void exec(YootSelfCall call,IFuncCallback callback) {

    }

    @Override
    public void addEvent(YootEvent event){
    }

    @Override
    public void Save() {
        analyzer.saveValue(this.getName(),this.getValue(),"gps");
    }

    @Override
    public String getValue(){
        return locationValue;
    }

    @Override
    public void setValue(String value){
        locationValue=value;
    }

    public View create()
    {
        // Gives getValue a result before any location is received.
        this.setValue(this.Attributes.get("value"));
        String nm=this.Attributes.get("name") ;
        if(nm!=null&&!nm.equals("")) {
            this.setName(nm);
        }
        // The client is built on the application context.
        LocationClient mLocationClient = new LocationClient(analyzer.getContext().getApplicationContext());
        BDLocationListener myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);

        // A failure to start is only logged; the view is still returned and the value keeps its
        // last setting.
        try {
            mLocationClient.start();
        }catch (Exception ex){
            Log.e("map",ex.getMessage());
        }

        View view=new View(analyzer.getContext());
        stopOnClose(view,mLocationClient);
        return view;
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location!=null){
                // Longitude comes first, then latitude, joined by a comma, for example
                // "12.5,34.25".
                setValue(location.getLongitude()+","+location.getLatitude());
            }
        }
    }
}
