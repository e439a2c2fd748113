/*
 * Shows live positions for a child's transport routes on a Google map, with one tab per route and
 * a repeating poll for the selected route. When the map is ready, initData reads the kid id from
 * the arguments, and setRoute builds the route tabs and starts a 4.5-second polling loop for the
 * first route. Tapping a tab changes the static setRouteId and starts a loop for that route, and
 * each loop ends itself once setRouteId moves away from its route. Each poll hands this fragment
 * to PlotMapPointsController, and setMarkerInMap draws the points in latlng that belong to the
 * selected route. Lifecycle callbacks flip callApi to pause or resume requests without stopping
 * the loops, and onDestroyView drops every pending loop callback.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PlotMapPointsController;
import com.welsafen.billabonghighbhopal.model.GisTracking;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PlotMapPoints;
import com.welsafen.billabonghighbhopal.model.RouteDetail;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.FeedbackActivity;

import java.util.ArrayList;
import java.util.Objects;

public class MapFragment extends Fragment implements UFControls, OnMapReadyCallback, View.OnClickListener {

    private CommonActivity act;
    /**
     * Points read by setMarkerInMap; only entries whose route id equals setRouteId, ignoring case,
     * are drawn.
     */
    public ArrayList<PlotMapPoints> latlng = new ArrayList<>();
    public GoogleMap mMap = null;
    private LinearLayout tabs;
    public TextView dayT, poiT, poi_col, speed, speedT, date_col, stopName;
    /**
     * Cleared in onPause and onStop and set again in onResume. While it is false the polling loops
     * keep rescheduling but send no request.
     */
    public boolean callApi = true;
    /**
     * Static, so it is shared by every MapFragment instance; each polling runnable checks it on
     * every run to decide whether to continue.
     */
    public static String setRouteId = "";
    public int kidId = 0;
    public FloatingActionButton fabBtn;
    /**
     * Counts polls made by the first route's loop so only its first call uses the progress
     * variant; lval2 does the same for all loops started from tab clicks, so across all tabs only
     * the first tab-started poll shows progress.
     */
    public int lval = 0;
    public int lval2 = 0;
    /**
     * Index of the route being added, read by addViewOfOrderDetails to style the tab for index 0
     * as selected.
     */
    public int iVal = 0;
    /**
     * Tab currently drawn as selected; a tab click restyles it as unselected before the clicked
     * tab takes its place.
     */
    public Button firstBtn = null;
    /**
     * Starts at 16; setMarkerInMap overwrites it with the camera's zoom, so later updates keep
     * whatever zoom the map is at.
     */
    public float zoom = 16;
    /** Runs the polling loops; whatever it still holds is dropped when the view goes. */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mapfrag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
    }

    @Override
    public void initUI(View v) {
        // The host must be a CommonActivity or this cast throws; every later step calls into act.
        act = (CommonActivity) getActivity();

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapview);
        // onMapReady runs later and is what calls initData, so no route tabs or polling exist
        // until the map is available.
        mapFragment.getMapAsync(this);
        tabs = (LinearLayout) v.findViewById(R.id.mapViewTabs);
        poi_col = (TextView) v.findViewById(R.id.poi_collapse);
        speed = (TextView) v.findViewById(R.id.speed);
        speedT = (TextView) v.findViewById(R.id.speedT);
        date_col = (TextView) v.findViewById(R.id.date_collapse);
        dayT = (TextView) v.findViewById(R.id.dayT);
        poiT = (TextView) v.findViewById(R.id.poiT);
        stopName = (TextView) v.findViewById(R.id.stopName);
        fabBtn = (FloatingActionButton) v.findViewById(R.id.fabBtn);

        act.changeBoldTypeFace(poi_col);
        act.changeBoldTypeFace(speed);
        act.changeBoldTypeFace(date_col);
        act.changeBoldTypeFace(speedT);
        act.changeBoldTypeFace(dayT);
        act.changeBoldTypeFace(poiT);
        act.changeBoldTypeFace(stopName);
    }

    @Override
    public void initControls() {
        fabBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Needs an arguments bundle; a missing "id" reads as 0 and then only matches a kid whose
        // id is 0.
        kidId = getArguments().getInt("id");
        setRoute();
    }

    @Override
    public void onPause() {
        super.onPause();
        callApi = false;
        act.printLogE("Function", "Pause Function Called");
    }

    @Override
    public void onStop() {
        super.onStop();
        callApi = false;
        act.printLogE("Function", "Stop Function Called");
    }

    @Override
    public void onDestroyView() {
        // Removes every pending runnable on this handler, which ends all polling loops because
        // each one continues only by reposting itself.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        callApi = true;
        act.printLogE("Function", "Resume Function Called");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // initial wide view before any route points arrive
        LatLng defaultLatLng = new LatLng(20.5937, 78.9629);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 3));

        initData();
    }

    /**
     * For the kid whose id equals kidId, adds one tab per route in list order and schedules
     * polling only for the route at index 0, first run after 4500 ms; three routes give three tabs
     * and one loop.
     */
    public void setRoute() {
        for (Kid k : act.getUserObject().getKidList()) {
            if (k.getId() == kidId) {
                act.printLogE("Kid id: ", "" + kidId);
                act.printLogE("Kid Na: ", "" + k.getName());
                final GisTracking gt = k.getGisTracking();
                ArrayList<RouteDetail> rdList = gt.getRdList();
                for (int i = 0; i < rdList.size(); i++)
                {
                    final RouteDetail rd = rdList.get(i);
                    // Set before the tab is built so addViewOfOrderDetails knows whether this is
                    // the first route.
                    iVal = i;
                    addViewOfOrderDetails(rd.getRouteName(), k.getName(), rd.getRouteId(), gt);

                    if (i == 0)
                    {
                        setStoppageName(rd);

                        // Marks route 0 as selected; the runnable below compares against this on
                        // every run.
                        setRouteId = rd.getRouteId();

                        final MapFragment fragment = this;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // repeat the handler while this route stays selected
                                try {
                                    // Once a tab click has assigned another route id, this branch
                                    // does not repost, so the loop ends, and the map is cleared of
                                    // this route's markers.
                                    if (setRouteId != rd.getRouteId()) {
                                        handler.removeCallbacks(this);
                                        firstBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                                        firstBtn.setTextColor(getResources().getColor(R.color.yellow2));
                                        if (mMap != null) {
                                            mMap.clear();
                                        }
                                        act.printLogE("Comes", rd.getRouteId() + " 1st  MapFragment STOP STOP STOP");
                                    } else {
                                        act.printLogE("Comes", "MapFragment");
                                        if (callApi) {
                                            try {
                                                PlotMapPointsController ctrl = new PlotMapPointsController(act);
                                                if (lval == 0) {
                                                    ctrl.plotMapPointsWithProgress(act.getUserObject(), rd.getRouteId(), gt.getApiKey(), k.getName(), rd.getRouteName(), fragment);
                                                    lval++;
                                                } else {
                                                    ctrl.plotMapPoints(act.getUserObject(), rd.getRouteId(), gt.getApiKey(), k.getName(), rd.getRouteName(), fragment);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                handler.removeCallbacks(this);
                                            }
                                        } else {
                                            act.printLogE("Api ", "Called Stop");
                                        }
                                        // Reposts every 4500 ms even while callApi is false, so
                                        // requests resume after onResume without a new post.
                                        handler.postDelayed(this, 4500);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 4500);
                    }
                }
            }
        }
    }

    /**
     * Inflates one tab button for a route, styles it as selected when iVal is 0 and records it in
     * firstBtn, and attaches a click handler that selects this route and starts its own polling
     * loop. The tab is appended full-width to the tabs row.
     */
    public void addViewOfOrderDetails(final String title, final String childname, final String routeId, GisTracking gt) {
        final GisTracking temp = gt;
        View v = LayoutInflater.from(act).inflate(R.layout.tabs, null, false);
        final Button routeTab = v.findViewById(R.id.routeTab);
        routeTab.setText(title);
        if (iVal == 0) {
            firstBtn = routeTab;
            routeTab.setBackgroundColor(getResources().getColor(R.color.yellow2));
            routeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            routeTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            routeTab.setTextColor(getResources().getColor(R.color.yellow2));
        }


        act.changeBoldTypeFace(routeTab);
        final MapFragment fragment = this;
        routeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the shared id is what makes the previously selected route's loop stop
                // on its next run.
                setRouteId = routeId;
                firstBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                firstBtn.setTextColor(getResources().getColor(R.color.yellow2));
                firstBtn = null;
                firstBtn = routeTab;
                routeTab.setBackgroundColor(getResources().getColor(R.color.yellow2));
                routeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

                // Like the first route's loop, this one first runs after 4500 ms and then reposts
                // itself at the same interval.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // repeat the handler while this route stays selected
                        try {
                            if (setRouteId != routeId) {
                                handler.removeCallbacks(this);
                                if (mMap != null) {
                                    mMap.clear();
                                }
                                act.printLogE("Comes", routeId + " 2nd MapFragment STOP STOP STOP");
                            } else {
                                try {
                                    // Finds the route detail whose id matches setRouteId, ignoring
                                    // case, to refresh the stop and ETA text on every poll.
                                    for (RouteDetail data : temp.getRdList()) {
                                        if (data.getRouteId().equalsIgnoreCase(setRouteId)) {
                                            setStoppageName(data);
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                act.printLogE("Comes", "MapFragment");
                                // Reapplies the selected style on every poll.
                                routeTab.setBackgroundColor(getResources().getColor(R.color.yellow2));
                                routeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                try {
                                    if (callApi) {
                                        PlotMapPointsController ctrl = new PlotMapPointsController(act);

                                        if (lval2 == 0) {
                                            ctrl.plotMapPointsWithProgress(act.getUserObject(), routeId, temp.getApiKey(), childname, title, fragment);
                                            lval2++;
                                        } else {
                                            ctrl.plotMapPoints(act.getUserObject(), routeId, temp.getApiKey(), childname, title, fragment);
                                        }
                                    } else {
                                        act.printLogE("Api ", "Called Stop");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.removeCallbacks(this);
                                }
                                handler.postDelayed(this, 4500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 4500);
            }
        });
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tabs.addView(v);
    }

    /**
     * Adds a marker for each point in latlng on the selected route, moving the camera to each in
     * turn and filling the date, speed and stop texts, so the last matching point ends up centred
     * and shown. Does nothing until onMapReady has set mMap, and does not remove earlier markers
     * itself.
     */
    public void setMarkerInMap() {
        if (mMap != null) {
            for (int i = 0; i < latlng.size(); i++) {
                PlotMapPoints obj = latlng.get(i);
                if (setRouteId.equalsIgnoreCase(obj.getRouteId())) {

                    LatLng tempLatLng = new LatLng(obj.getLatitude(), obj.getLongitude());
                    MarkerOptions mrkOpt1 = new MarkerOptions();
                    mrkOpt1.position(tempLatLng);
                    mrkOpt1.title(obj.getTitle());

                    // Headings 0 to 7 pick one of eight direction pins; any other value keeps the
                    // map's default marker icon.
                    switch (obj.getHeading()) {
                        case 0:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h0));
                            break;
                        case 1:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h1));
                            break;
                        case 2:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h2));
                            break;
                        case 3:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h3));
                            break;
                        case 4:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h4));
                            break;
                        case 5:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h5));
                            break;
                        case 6:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h6));
                            break;
                        case 7:
                            mrkOpt1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin30_green_h7));
                            break;
                        default:
                            break;
                    }

                    mMap.addMarker(mrkOpt1);

                    // At the first marker zoom is still 16, so the camera is sent to 16 and zoom
                    // takes whatever the camera reports right after the animation starts. Later
                    // markers reuse the camera's current zoom, so a zoom the user set is kept; the
                    // first branch runs again whenever the read zoom is exactly 16.
                    if (zoom == 16) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng, zoom));
                        zoom = mMap.getCameraPosition().zoom;
                        act.printLogE("Zoom Zero", "" + zoom);
                    } else {
                        zoom = mMap.getCameraPosition().zoom;
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempLatLng, zoom));
                        act.printLogE("Zoom NonZero", "" + zoom);
                    }
                    if (date_col != null) {
                        date_col.setText(obj.getDatetime());
                    }
                    if (speed != null) {
                        speed.setText(obj.getSpeed() + "\n" + "kmph");
                    }
                    if (poi_col != null) {
                        String poiText = obj.getPoi().trim();
                        // Text of 32 or more characters is shown as is. Shorter text gets a
                        // trailing line break, so "Main Gate" (9 characters) is shown with an
                        // empty second line.
                        if (!(poiText.length() < 32)) {
                            poi_col.setText(poiText);
                        } else {
                            poi_col.setText(poiText + "\n");
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the feedback screen with kidId under the "id_no" extra.
        if (v == fabBtn) {
            Intent myIntent = new Intent(act, FeedbackActivity.class);
            Objects.requireNonNull(act);
            //just give id no of student
            myIntent.putExtra("id_no", kidId);
            act.startActivity(myIntent);
        }
    }

    /**
     * Shows route name, stop and ETA with "-" for an empty stop or timing; route "R1" with stop ""
     * and timing "7:30" gives "R1 Stop : -" with "ETA: 7:30" on the next line. Both values must be
     * non-null for isEmpty.
     */
    private void setStoppageName(RouteDetail data) {
        String busTiming = data.getBustiming();
        String stopName = data.getStopname();
        if (busTiming.isEmpty()) {
            busTiming = "-";
        }
        if (stopName.isEmpty()) {
            stopName = "-";
        }
        String name = "<b>" + data.getRouteName() + " Stop : " + stopName + " <br>ETA: " + busTiming;
        this.stopName.setText(Html.fromHtml(name));
    }

}
