/*
 * Hosts the main screen: a toolbar, a navigation drawer and a container whose fragment is swapped
 * as the user moves between screens. onCreate sets up the toolbar, window insets and drawer, then
 * initData checks for a saved registration id and either shows the welcome fragment, recording it
 * as a PrevScreen entry on the shared stack, or clears preferences and returns to login. Back
 * presses read that stack and rebuild the earlier fragment from the entry's id and bundle, or ask
 * to exit. Each resume runs a version check whose reply can show a notice banner or an update
 * dialog, and Razorpay payment callbacks report results in dialogs and refresh the fragment held
 * in nFrag.
 */
package com.welsafen.billabonghighbhopal.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.razorpay.PaymentResultListener;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.fragment.CalendarFragment;
import com.welsafen.billabonghighbhopal.fragment.CircularFragment;
import com.welsafen.billabonghighbhopal.fragment.CurriculumFragment;
import com.welsafen.billabonghighbhopal.fragment.LeaveFragment;
import com.welsafen.billabonghighbhopal.fragment.MapFragment;
import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.fragment.NavigationDrawerFragment;
import com.welsafen.billabonghighbhopal.fragment.NotificationFragment;
import com.welsafen.billabonghighbhopal.fragment.PTCFragment;
import com.welsafen.billabonghighbhopal.fragment.StudentFeeFragment;
import com.welsafen.billabonghighbhopal.fragment.TicketEventFragment;
import com.welsafen.billabonghighbhopal.fragment.TimeTableFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomeFragment;
import com.welsafen.billabonghighbhopal.fragment.WelcomePreFragment;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.util.CheckVersion;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.NavigationDrawerCallbacks;
import com.welsafen.billabonghighbhopal.util.UIControls;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks for drawer selection, the initUI/initControl/initData setup steps,
 * version-check replies and Razorpay payment results, so this activity is the listener passed to
 * each of those sources.
 */
public class MainActivity extends CommonActivity implements NavigationDrawerCallbacks, UIControls, CheckVersion.onUpdateNeededListener, PaymentResultListener {

    private Toolbar mToolbar;
    private NavigationDrawerFragment mNavigationDrawerFragment; //Navigation Drawer
    /**
     * Public and kept after menu inflation so onOptionsItemSelected can match the search item by
     * reference; it stays hidden both on creation and after every back navigation.
     */
    public MenuItem menuSearch;
    private String title2="";
    /**
     * Banner filled or hidden by onUpdateNeeded; it is looked up in initUI, which runs in onCreate
     * before onResume triggers the version check.
     */
    private TextView notice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustFontScale(getResources().getConfiguration(), 1.0f);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar_actionbar);
        // Must come before getSupportActionBar, which only returns the toolbar-backed bar once it
        // has been set here.
        setSupportActionBar(mToolbar);


        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Lets the window lay out over the whole screen; the insets listener below then pads the
        // root view so content is not drawn under the status or navigation bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        // To change the Font Style on Action Bar Title
        for (int i = 0; i < mToolbar.getChildCount(); i++) {

            View view = mToolbar.getChildAt(i);
            // Only TextView children, such as the title, get the bold typeface; icons and other
            // toolbar children are skipped.
            if (view instanceof TextView) {
                changeBoldTypeFace((TextView) view);
            }

        }


        // Apply the system bar insets as padding to the root view
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets paddings to the view.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            // Returning the insets unconsumed lets child views still receive them after the root
            // has been padded.
            return windowInsets;
        });


        // The drawer fragment is declared in the activity layout, so it can be found only after
        // setContentView; setup then ties it to the DrawerLayout and the toolbar's toggle.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer,
                (DrawerLayout) findViewById(R.id.drawer), mToolbar);

        // Close the drawer if it is open
        if(mNavigationDrawerFragment!=null){
            // Closes a drawer left open, for example when the activity is recreated with saved
            // state.
            if(mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
            }
        }

        // Required to load UI before any server data or Not
        initUI();
        initControl();
        try {
            // Any exception from initData, such as one raised while reading the stored user's api
            // key for the welcome screen, is treated as a broken session: preferences are cleared
            // and the user is sent back to login.
            initData();

        }catch (Exception e){
            e.printStackTrace();
            removeSharedPreferences();
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            startActivity(intent);
            finish();
            Toast.makeText(MainActivity.this, "Kindly Login Again", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void initUI() {

        notice = (TextView)findViewById(R.id.notice);
    }

    @Override
    public void initControl() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Every menu item click reaches onOptionsItemSelected, which compares against this
        // reference before passing the item on to the superclass.
        menuSearch = menu.findItem(R.id.menu_search);
        menuSearch.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item == menuSearch) {
            printLogE("MenuSearch ", "Item is selected.");
            Intent intent = new Intent(MainActivity.this, SearchCommunicationActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    public void onBackPressed() {

        // A back press first closes an open drawer; only when the drawer is already closed does it
        // navigate.
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {

            Bundle bundle;
            // A null entry means there is no earlier screen recorded, so the exit prompt is shown
            // instead.
            PrevScreen prevScreen = getTopStack();
            if (prevScreen != null) {

                int frag = prevScreen.getId();
                // The stack is read a second time only when the top entry is the screen already
                // showing. The bundle comes from the entry finally read.
                if (currentFragid == frag) {
                    prevScreen = getTopStack();
                    frag = prevScreen.getId();
                }

                // To Remove Stud Id and Class Id for Others
                studId = 0;
                studClassId = 0;

                Fragment fragment = null;
                // The entry's bundle becomes the new fragment's arguments, so a restored screen
                // receives the same arguments it was first opened with.
                bundle = prevScreen.getBundle();

                // Maps stored screen ids to fragments; ids 3, 4 and 5 all rebuild
                // CircularFragment, so anything that tells them apart has to travel in the bundle.
                // An id with no case, such as 9, leaves fragment null: nothing is replaced and
                // currentFragid keeps its value, though the search item is still hidden.
                switch (frag) {
                    case 0:
                    {
                        // Id 0 marks the root of the history, so backing onto it asks to leave the
                        // app rather than showing a screen.
                        wantExit();
                        break;
                    }
                    case 1:
                    fragment = new CurriculumFragment();
                    break;

                    case 2:
                        fragment = new TimeTableFragment();
                        break;
                    case 3:
                        fragment = new CircularFragment();
                        break;
                    case 4:
                        fragment = new CircularFragment();
                        break;
                    case 5:
                        fragment = new CircularFragment();
                        break;
                    case 6:
                        fragment = new NotificationFragment();
                        break;
                    case 7:
                        fragment = new CalendarFragment();
                        break;
                    case 8:
                        fragment = new LeaveFragment();
                        break;
                    case 10:
                        fragment = new PTCFragment();
                        break;
                    case 11:
                        currentFragid = 11;
                        PrevScreen new_welcome = new PrevScreen();
                        new_welcome.setId(11);
                        new_welcome.setName("Welcome");
                        new_welcome.setBundle(bundle);
                        // Index 0 of sessionStr is used as the title for current-session screens
                        // and index 1 for previous-session screens, as cases 13 to 15 show.
                        setTitle(sessionStr[0]);
                        fragment = new WelcomeFragment();
                        break;
                    case 12:
                        fragment = new StudentFeeFragment();
                        break;
                    case 13:

                        // getBoolean returns false when the key is absent, so a menu bundle
                        // without the flag gets the current-session title.
                        if(bundle.getBoolean("previousSession")){
                            setTitle(sessionStr[1]);
                        }else{
                            setTitle(sessionStr[0]);
                        }
                        fragment = new MenuFragment();
                        break;
                    case 14:
                        currentFragid = 14;
                        PrevScreen new_welcome_pre = new PrevScreen();
                        new_welcome_pre.setId(14);
                        new_welcome_pre.setName("Previous Session");
                        new_welcome_pre.setBundle(bundle);
                        setTitle(sessionStr[1]);
                        fragment = new WelcomePreFragment();
                        break;
                    case 15:
                        currentFragid = 15;
                        PrevScreen new_welcome_pre_2 = new PrevScreen();
                        new_welcome_pre_2.setId(14);
                        new_welcome_pre_2.setName("Previous Session");
                        new_welcome_pre_2.setBundle(bundle);
                        setTitle(sessionStr[1]);
                        fragment = new TicketEventFragment();
                        break;



                }
                if (fragment != null) {
                    // currentFragid changes only when a fragment is actually shown, so the next
                    // back press compares against the screen now visible.
                    currentFragid = frag;
                    fragment.setArguments(bundle);

                    showPreviousFragment(R.id.container, fragment);
                    // The static route id shared with MapFragment is reset to an empty string
                    // whenever an earlier screen is restored, so a route picked before does not
                    // carry over.
                    if(MapFragment.setRouteId!=null){
                        MapFragment.setRouteId = "";
                    }

                }

                // The menu may not be inflated yet, in which case menuSearch is still null.
                if (menuSearch != null) {
                    menuSearch.setVisible(false);
                }
            } else {

                wantExit();
            }

        }
    }

    /**
     * Shows the welcome fragment with the user's api key and pushes a matching entry with id 11
     * onto the stack. That entry is what a later back press rebuilds; when the welcome screen
     * itself is showing, its id equals currentFragid and the stack is read again.
     */
    private void setDefaultFrag() {
        setTitle(sessionStr[0]);

        setTitleColor(android.R.color.white);
        Fragment fragment = new WelcomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("api_key", getUserObject().getApi_key());
        fragment.setArguments(bundle);
        showFragment(R.id.container, fragment);
        currentFragid = 11;
        PrevScreen prevWelcome = new PrevScreen();
        prevWelcome.setId(11);
        prevWelcome.setName("Welcome");
        prevWelcome.setBundle(bundle);
        // The pushed entry holds the same bundle instance that was given to the fragment as
        // arguments.
        stack.push(prevWelcome);
    }

    /**
     * Asks whether to leave the app; only the confirm action finishes the activity, while cancel
     * just dismisses the prompt and keeps the current screen.
     */
    private void wantExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView txtTitle = (TextView) inflater.inflate(R.layout.customtab, null);
        txtTitle.setText("Do you really want to exit?");
        changeBoldTypeFace(txtTitle);
        txtTitle.setTextColor(getResources().getColor(R.color.colorAccent3));
        txtTitle.setTextSize(25f);
        txtTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txtTitle.getLayoutParams();
        params.setMargins(10, 30, 10, 10);
        txtTitle.setLayoutParams(params);
        builder.setCustomTitle(txtTitle);

        builder.setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create();

        // Sweet Dailog
        new CustomDialog(this)
                .setTitleText("bhisbhopal")
                .setContentText("Do you really want to exit?")
                .setConfirmText("Yes", 1)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sDialog) {
                        printLogE("Custom Dialog2", "Confirm");
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finishing activity.
                        sDialog.dismiss();
                        finish();

                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sDialog) {
                        printLogE("Custom Dialog2", "Cancel");
                        sDialog.dismiss();
                    }
                })
                .setCancelBool(true)
                .setCancelText("No")
                .show();
        // Sweet Dailog Ended
    }

    @Override
    public void initData() {

        // An empty default means no registration id has been stored, which is treated as a missing
        // login.
        String regId = getSetting2("regId", "");
        printLogE("MainActivityRegId", regId);


        if (regId.length() > 0) {
            // A stored id of any non-zero length counts as logged in.
            setDefaultFrag();
        } else{
            removeSharedPreferences();
            // finish is called before the login screen starts, so back from login cannot return to
            // this activity.
            finish();
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
            Toast.makeText(MainActivity.this, "Please, Login again", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; the reply arrives through
        // onUpdateNeeded because this activity is passed as the listener.
        CheckVersion.with(this).onUpdateNeeded(this).check();

    }

    private void extraArray() {

        ArrayList<String> list = new ArrayList<>();
        list.add("False");
        list.add("True");
        list.add("True");
        list.add("True");
        list.add("True");
        list.add("True");
        list.add("True");
        list.add("True");
        list.add("True");
        int pos = 0;
        boolean isAdd = false;

        printLogE("Before ", "Adding");
        for (int i=0; i<list.size(); i++)
            printLogE("Position "+i, list.get(i));

        for (int i=0; i<list.size(); i++){
            if(list.get(i).equalsIgnoreCase("True")){
                isAdd = true;
                pos = i;
                break;
            }

        }

        printLogE("Final Position ", pos+"");

        if(isAdd){
            list.remove(pos);
            list.set(pos, "True 1");
        }

        printLogE("After", "Adding");
        for (int i=0; i<list.size(); i++)
            printLogE("Position "+i, list.get(i));

    }

    /**
     * Handles the version-check reply in two independent parts, so a missing notice key does not
     * stop the update check and the reverse.
     */
    @Override
    public void onUpdateNeeded(JSONObject jsonObject) {
        printLogE("Update M JSON: ", jsonObject.toString());

        try {
            // getBoolean throws JSONException when the key is missing or not a boolean; the catch
            // below then leaves the banner as it was.
            boolean appNotice = jsonObject.getBoolean("appNotice");
            if(appNotice){

                String appNotice_Msg = jsonObject.getString("appNotice_Message");
                notice.setText(appNotice_Msg);
                notice.setVisibility(View.VISIBLE);
                printLogE("app Notice Msg: ", appNotice_Msg);

            }else{
                printLogE("app Notice Msg: ", "Not Found");
                notice.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            boolean isSuccess = jsonObject.getBoolean("Response");
            // Both Response and logoutStatus must be present: if either is missing, getBoolean
            // throws and no update dialog is shown.
            final boolean logoutStatus = jsonObject.getBoolean("logoutStatus");
            if(isSuccess){
                final boolean updateForcefully = jsonObject.getBoolean("updateForcefully");
                final String Message = jsonObject.getString("Message");
                final String playStoreUrl = jsonObject.getString("playStoreUrl");
                // Only a forced update shows the dialog; when updateForcefully is false, a
                // successful reply does nothing further here.
                if(updateForcefully){


                    new CustomDialog(MainActivity.this)
                            .setTitleText(getResources().getString(R.string.app_name))
                            .setContentText(Message)
                            .setConfirmText("Update", 1)
                            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CustomDialog sDialog) {
                                    printLogE("Custom Dialog2 ", "Logout Confirm");
                                    sDialog.dismiss();
                                    // Without a network connection the confirm button only
                                    // dismisses the dialog; neither the logout call nor the store
                                    // link runs.
                                    if (isNetworkAvailable(MainActivity.this)){

                                        // When logoutStatus is true, the logout request is sent
                                        // with the store URL; otherwise the URL is opened directly
                                        // with an ACTION_VIEW intent.
                                        if (logoutStatus){
                                            try {
                                                // Logout is attempted only while a user object is
                                                // stored; errors from it are logged and the activity
                                                // stays as it is.
                                                if(getUserObject()!=null){
                                                    new PostController(MainActivity.this).logoutMethod(playStoreUrl);

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }else{

                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));

                                        }

                                    }

                                }
                            })
                            .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CustomDialog sDialog) {
                                    printLogE("Custom Dialog2", "Logout Cancel");
                                    sDialog.dismiss();
                                }
                            })
                            .setCancelText("No")
                            .show();

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPaymentSuccess(String s) {

        // Razorpay passes the payment id as s; it is handed to PostController together with this
        // activity for the server-side step.
        new PostController(this).paymentSucess(this, s);
    }

    @Override
    public void onPaymentError(int i, String s) {

        // The error code and description from Razorpay are not shown; the user always sees the
        // same failure message.
        new AlertDialog.Builder(this)
                .setTitle("Payment Status")
                .setMessage("Payment Failed")
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();

            // After acknowledging the failure, the order fragment's price layout, dates, views and
            // meal selections are reset in this order so it can take a new order.
            nFrag.layoutPriceVisibility();
            nFrag.setDefault();
            nFrag.callDates();
            nFrag.hideAllViews();
            nFrag.resetMeals();


        }).show();
    }


    /**
     * Parses a payment reply carrying the keys response and message. Success shows the message and
     * refreshes the order fragment once it is dismissed, and failure shows it through
     * showAlertDailog. A malformed reply or a missing key is only logged, so no dialog appears and
     * no JSONException leaves this method.
     */
    public void hanndleReasponse6(String s) throws JSONException {

        try{
            JSONObject jObj = new JSONObject(s);

            boolean response = jObj.getBoolean("response");
            String message = jObj.getString("message");
            if(response){
                new AlertDialog.Builder(this)
                        .setTitle("Payment Status")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Ok", (dialog, which) -> {
                                dialog.dismiss();
                                // The fragment may be gone by the time the dialog is dismissed, so
                                // it is checked before use.
                                if(nFrag != null){

                                    // When reloadFrag is 1 only the wallet balance is refreshed;
                                    // any other value also reloads dates and resets the price
                                    // layout, views and meals.
                                    if(nFrag.reloadFrag == 1){
                                        nFrag.checkWalletAmt();
                                    }else{
                                        nFrag.checkWalletAmt();
                                        nFrag.callDates();
                                        nFrag.layoutPriceVisibility();
                                        nFrag.hideAllViews();
                                        nFrag.resetMeals();
                                    }

                                }
                        }).show();

            }else{
                showAlertDailog(message);
            }

        }catch(JSONException e){
            e.printStackTrace();
        }

    }

}
