/*
 * Shows a Google map: onCreate inflates the layout, initUI asks the map fragment for its map
 * asynchronously, and onMapReady stores the map and animates the camera to a wide view.
 * initControl and initData do nothing.
 */
package com.welsafen.billabonghighbhopal.view;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.util.UIControls;

public class MapActivity extends CommonActivity implements OnMapReadyCallback, UIControls {

    /**
     * Stays null until onMapReady runs, so it is not available during onCreate.
     */
    GoogleMap mMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        initUI();
        initControl();
        initData();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Move the camera to the centre of India.
        LatLng india = new LatLng(20.5937, 78.9629);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(india, 4F));
    }

    @Override
    public void initUI() {

        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapview);
        // The map arrives later through onMapReady, because this activity is passed as the
        // callback.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {

    }
}
