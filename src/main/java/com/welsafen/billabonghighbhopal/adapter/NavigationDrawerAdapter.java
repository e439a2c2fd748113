/*
 * A RecyclerView adapter for a navigation drawer that shows one row per NavigationItem and turns a
 * row click into navigation inside the host CommonActivity. Touch events and selectPosition record
 * the pressed and selected rows in two fields, and onBindViewHolder reads both to pick each row's
 * background. A click first reports the position to the optional callbacks, then requires a
 * network connection, then picks a branch by the row's label text. The branches open a welcome
 * screen, the change password screen, the logout confirmation, or a child's menu. They read and
 * write state kept on the activity: studId, studClassId, previousSession, currentFragid and its
 * screen stack (addIntoStack/removeAll).
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.fragment.ChangePasswordFragment;
import com.welsafen.billabonghighbhopal.fragment.MapFragment;
import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomeFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomePreFragment;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.NavigationItem;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.NavigationDrawerCallbacks;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.LoginActivity;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    /**
     * The row data; it may be null, in which case getItemCount reports zero rows.
     */
    private List<NavigationItem> mData;
    /**
     * Starts at 0, so the first row is drawn highlighted until selectPosition is called with
     * another index.
     */
    private int mSelectedPosition;
    /**
     * -1 means no row is currently pressed; touchPosition skips the redraw for any negative value.
     */
    private int mTouchedPosition = -1;
    /**
     * Optional listener; the click handler checks it for null, so selections go unreported until
     * setNavigationDrawerCallbacks is called.
     */
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * Host activity supplying the user, the network check, the fragment container and the shared
     * navigation state that the click handler changes.
     */
    private CommonActivity act;

    public NavigationDrawerAdapter(CommonActivity act, List<NavigationItem> mData) {
        this.mData = mData;
        this.act=act;
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return mNavigationDrawerCallbacks;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    /**
     * Both listeners are attached once per holder and read getAdapterPosition when the event
     * fires, so a recycled holder always reports the row it currently shows.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false);
        final ViewHolder viewholder = new ViewHolder(view);

        // Tracks the pressed row so it is drawn highlighted
        viewholder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN, MOVE, UP and CANCEL return false so the event is not consumed and the
                // click listener below still fires. Any other action returns true and is consumed
                // here.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing marks the row as touched; UP and CANCEL reset it to -1, so the
                        // highlight lasts only while the finger is down.
                        touchPosition(viewholder.getAdapterPosition());
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        touchPosition(-1);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_UP:
                        touchPosition(-1);
                        return false;
                }
                return true;
            }
        });

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before the network check, so the selection is reported even
                // when the offline toast is shown and nothing else happens.
                if (mNavigationDrawerCallbacks != null)
                    mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(viewholder.getAdapterPosition());
                if(act.isNetworkAvailable(act)){
                    // A non-null route id held statically on MapFragment is reset to an empty
                    // string before any navigation.
                    if(MapFragment.setRouteId != null)
                        MapFragment.setRouteId = "";

                    // Dispatch is by the row's visible label, trimmed and compared
                    // case-insensitively, in this order: "Home", the two session labels, "Change
                    // Password", "Logout", then anything else as a child's name. A child named
                    // like one of the earlier labels would never reach the child branch.
                    String menuName=viewholder.textView.getText().toString().trim();
                    User u=act.getUserObject();

                    // Home shows WelcomeFragment with the user's api_key and clears the activity's
                    // screen stack with removeAll. It also resets the selected student to 0, so
                    // the next child click opens that child's menu.
                    if(menuName.equalsIgnoreCase("Home")) {
                        Fragment mFragment = new WelcomeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("api_key", u.getApi_key());
                        mFragment.setArguments(bundle);
                        act.showFragment( R.id.container, mFragment);
                        act.currentFragid = 12;
                        PrevScreen p =new PrevScreen();
                        p.setId(11);
                        p.setName("Welcome");
                        p.setBundle(bundle);
                        act.removeAll();
                        act.studId=0;
                        act.studClassId=0;
                    }else if(menuName.equalsIgnoreCase(act.sessionStr[0])) {
                        act.setTitle(act.sessionStr[0]);
                        Fragment mFragment = new WelcomeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("api_key", u.getApi_key());
                        mFragment.setArguments(bundle);
                        act.showFragment( R.id.container, mFragment);
                        act.currentFragid = 12;
                        PrevScreen p =new PrevScreen();
                        p.setId(11);
                        p.setName("Welcome");
                        p.setBundle(bundle);
                        act.addIntoStack(p);
                        act.studId=0;
                        act.studClassId=0;
                    }else if(menuName.equalsIgnoreCase(act.sessionStr[1])) {
                        act.setTitle(act.sessionStr[1]);
                        Fragment mFragment = new WelcomePreFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("api_key", u.getApi_key());
                        mFragment.setArguments(bundle);
                        act.showFragment(R.id.container, mFragment);
                        act.currentFragid = 14;
                        PrevScreen p = new PrevScreen();
                        p.setId(14);
                        p.setName("Welcome Pre");
                        p.setBundle(bundle);
                        act.addIntoStack(p);
                        act.studId = 0;
                        act.studClassId = 0;
                    }else if(menuName.equalsIgnoreCase("Change Password")){
                        act.setTitle("Change Password");
                        Fragment mFragment =new ChangePasswordFragment();
                        Bundle bundle =new Bundle();
                        String api_key=u.getApi_key();
                        int gapid=u.getUid();
                        bundle.putString("api_key", api_key);
                        bundle.putInt("gapid", gapid);
                        mFragment.setArguments(bundle);
                        act.showFragment( R.id.container,mFragment);
                        act.currentFragid = 16;
                    }else if(menuName.equalsIgnoreCase("Logout")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(act);
                        builder.setTitle("Do you really want to Logout?");
                        builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                act.removeAll();
                                act.studId = 0;
                                act.studClassId = 0;
                                act.removeSharedPreferences();
                                Intent logoutIntent = new Intent(act, LoginActivity.class);
                                act.startActivity(logoutIntent);
                                act.finish();

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        // The logout choice is confirmed through CustomDialog; the confirm
                        // listener below performs the logout and the cancel listener only
                        // dismisses.
                        new CustomDialog(act)
                                .setTitleText("bhisbhopal")
                                .setContentText("Do you really want to Logout?")
                                .setConfirmText("Yes",1)
                                .setCancelBool(true)
                                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        act.printLogE("Custom Dialog2 ", "Logout Confirm");
                                        dialog.dismiss();
                                        User user = act.getUserObject();
                                        try {
                                            // A positive token id means the logout goes through
                                            // PostController.logoutMethod, and only when online;
                                            // offline, a toast is shown and the user stays logged
                                            // in. A token id of zero or less logs out locally at
                                            // once.
                                            if (user.getTokenId()>0) {
                                                if(act.isNetworkAvailable(act)) {
                                                    PostController pc = new PostController(act);
                                                    pc.logoutMethod();
                                                }else{
                                                    Toast.makeText(act, "No Internet Available.", Toast.LENGTH_LONG).show();
                                                }
                                            }else{
                                                // Local logout clears the stack and the selected
                                                // student, removes stored preferences, and opens
                                                // LoginActivity. Finishing this activity keeps back
                                                // navigation from returning to it.
                                                act.removeAll();
                                                act.studId = 0;
                                                act.studClassId = 0;
                                                act.removeSharedPreferences();
                                                Intent intent = new Intent(act, LoginActivity.class);
                                                act.startActivity(intent);
                                                act.finish();
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            act.removeAll();
                                            act.studId = 0;
                                            act.studClassId = 0;
                                            act.removeSharedPreferences();
                                            Intent intent = new Intent(act, LoginActivity.class);
                                            act.startActivity(intent);
                                            act.finish();
                                        }
                                    }
                                })
                                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        act.printLogE("Custom Dialog2", "Logout Cancel");
                                        dialog.dismiss();
                                    }
                                }).setCancelText("No").show();
                    }else{
                        // If no child's name matches the label, these defaults stay in place: a
                        // student id of 0 and empty strings.
                        int studId=0, studClassId=0;
                        String studname="", schNo="", ayId="";
                        // The first child whose name matches case-insensitively wins; the loop
                        // stops there.
                        for (Kid k : u.getKidList()) {
                            if (k.getName().equalsIgnoreCase(menuName)) {
                                studId = k.getId();
                                studClassId = k.getClassid();
                                studname=k.getName();
                                schNo=k.getSchNo();
                                ayId=k.getAyId();
                                k.isPreviousSession();
                                break;
                            }
                        }
                        act.setTitle(act.sessionStr[0]);
                        // previousSession is a one-shot flag kept on the activity. While it is
                        // set, the child's MenuFragment opens unconditionally, even for the
                        // already selected child or when no child matched.
                        if(act.previousSession){
                            act.printLogE("PreviousSession","true");
                            act.studId=studId;
                            act.studClassId=studClassId;
                            Fragment mFragment = new MenuFragment();
                            Bundle bundle = new Bundle();
                            // The api key is stored under both "key" and "api_key". Together with
                            // parent, student, class, school number and academic year, it is what
                            // MenuFragment receives.
                            bundle.putString("key", u.getApi_key());
                            bundle.putString("api_key", u.getApi_key());
                            bundle.putInt("parent_Id", u.getUid());
                            bundle.putInt("student_Id", studId);
                            bundle.putInt("classId", studClassId);
                            bundle.putString("sch_no", schNo);
                            bundle.putString("ay_id", ayId);
                            mFragment.setArguments(bundle);
                            act.showFragment( R.id.container,mFragment);
                            act.currentFragid=12;
                            PrevScreen p =new PrevScreen();
                            p.setId(11);
                            p.setName(studname);
                            p.setBundle(bundle);
                            // removeAll runs before addIntoStack, so the child's menu becomes the
                            // only entry on the screen stack.
                            act.removeAll();
                            act.addIntoStack(p);
                        }else{
                            act.printLogE("PreviousSession","false");
                            // studId remains 0 only when no child matched. That case, and
                            // re-selecting the current child, shows the activity's alert instead
                            // of navigating. Example: with act.studId 5, clicking the child with
                            // id 5 shows the alert, while the child with id 7 opens a new menu.
                            if(studId>0){
                                if(act.studId!=studId){
                                    act.studId=studId;
                                    act.studClassId=studClassId;
                                    Fragment mFragment = new MenuFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", u.getApi_key());
                                    bundle.putString("api_key", u.getApi_key());
                                    bundle.putInt("parent_Id", u.getUid());
                                    bundle.putInt("student_Id", studId);
                                    bundle.putInt("classId", studClassId);
                                    bundle.putString("sch_no", schNo);
                                    bundle.putString("ay_id", ayId);
                                    mFragment.setArguments(bundle);
                                    act.showFragment( R.id.container,mFragment);
                                    act.currentFragid=12;
                                    PrevScreen p =new PrevScreen();
                                    p.setId(11);
                                    p.setName(studname);
                                    p.setBundle(bundle);
                                    act.removeAll();
                                    act.addIntoStack(p);
                                }else{
                                    act.showAlertDailog(act, studname);
                                }
                            }else{
                                act.showAlertDailog(act, studname);
                            }
                        }
                        // The flag is cleared after every child-branch click, so it affects only
                        // one selection.
                        act.previousSession=false;
                    }
                }else{
                    Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return viewholder;
    }

    /**
     * A row is highlighted when it is either the selected row or the pressed row; otherwise its
     * background is transparent. Every branch sets a background, so a recycled view never keeps a
     * stale highlight.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.textView.setText(mData.get(position).getText());
        act.changeTypeFace(viewHolder.textView);
        viewHolder.imageView.setImageDrawable(mData.get(position).getDrawable());
        if (mSelectedPosition == position || mTouchedPosition == position)
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.navigationbg));
        else
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Both the old and the new touched rows are redrawn. Example: pressing row 3 sets 3 and
     * redraws it; releasing sets -1 and redraws only row 3.
     */
    private void touchPosition(int position) {
        int lastPosition = mTouchedPosition;
        mTouchedPosition = position;
        if (lastPosition >= 0)
            notifyItemChanged(lastPosition);
        if (position >= 0)
            notifyItemChanged(position);
    }

    /**
     * Unlike touchPosition, neither index is range-checked; both are passed to notifyItemChanged
     * even when they are equal.
     */
    public void selectPosition(int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holds the label and icon views of a drawer_row. The click handler reads the label text from
     * here to decide where to navigate.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_name);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }
}
