/*
 * Builds the side menu from the user object held by the host CommonActivity and ties it to a
 * DrawerLayout and a toolbar toggle. onViewCreated runs initUI, initControls and initData in that
 * order because each step uses what the one before it set: first the activity and views, then the
 * layout manager, then the adapter. The host must call setup after the view exists, and
 * isDrawerOpen and closeDrawer work only after setup.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.NavigationDrawerAdapter;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.NavigationItem;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.NavigationDrawerCallbacks;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer with the signed-in user's name, e-mail and photo over the menu rows. The adapter opens
 * the screen of a tapped row by its label; this fragment closes the drawer, marks the row and
 * tells the host activity.
 */
public class NavigationDrawerFragment extends Fragment implements UFControls, NavigationDrawerCallbacks {

    private CommonActivity act;
    private RecyclerView mDrawerList;
    private TextView mUserName;
    private TextView mUserEmail;
    private ImageView mAvatar;
    private NavigationDrawerAdapter mAdapter;
    private View mFragmentContainerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The host must be a CommonActivity or this cast throws ClassCastException; setup also
        // uses act, so it can't run before the view is created.
        act = (CommonActivity) getActivity();
        mDrawerList = view.findViewById(R.id.drawerList);
        mUserName = view.findViewById(R.id.txtUsername);
        mUserEmail = view.findViewById(R.id.txtUserEmail);
        mAvatar = view.findViewById(R.id.imgAvatar);
    }

    @Override
    public void initControls() {
        mDrawerList.setLayoutManager(new LinearLayoutManager(act));
    }

    /**
     * Rows: Home, Current Session, Previous Session (only when the login reply had previous
     * sessions), one row per kid, Change Password and Logout.
     */
    @Override
    public void initData() {
        User u = act.getUserObject();
        mUserName.setText(u.getFname() + " " + u.getLname());
        mUserEmail.setText(u.getEmail());
        new AQuery(act).id(mAvatar).image(u.getImgUrl());

        List<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem("Home", null));
        items.add(new NavigationItem(act.sessionStr[0], null));
        // Any non-empty stored value adds this row and shifts every later position. With a
        // previous session and two kids the positions are Home 0, current 1, previous 2, kids 3
        // and 4, Change Password 5 and Logout 6; without it each later row moves up by one.
        if (!act.getSetting("previousSession", "").isEmpty()) {
            items.add(new NavigationItem(act.sessionStr[1], null));
        }
        for (Kid k : u.getKidList()) {
            items.add(new NavigationItem(k.getName(), null));
        }
        items.add(new NavigationItem("Change Password", null));
        items.add(new NavigationItem("Logout", null));

        mAdapter = new NavigationDrawerAdapter(act, items);
        mAdapter.setNavigationDrawerCallbacks(this);
        mDrawerList.setAdapter(mAdapter);
    }

    /**
     * fragmentId is the id of this fragment's view in the activity layout; the toolbar gets the
     * drawer toggle.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = act.findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // As a drawer listener, the toggle shows the drawer icon on the toolbar and animates it
        // while the drawer slides.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(act, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // syncState is posted so it runs after the current layout pass, when the drawer's restored
        // open or closed state is known, and the icon then matches that state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
    }

    public boolean isDrawerOpen() {
        // This method and closeDrawer both use the view found in setup, so they throw
        // NullPointerException if setup hasn't run.
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * The host is cast to NavigationDrawerCallbacks, so a host without that interface throws
     * ClassCastException on the first tap. The position is the row index built in initData.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        closeDrawer();
        mAdapter.selectPosition(position);
        ((NavigationDrawerCallbacks) act).onNavigationDrawerItemSelected(position);
    }
}
