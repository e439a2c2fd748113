/*
 * Base activity holding helpers that the app's screens share: fragment swapping with directional
 * animations, a back stack of PrevScreen entries, persistence in private SharedPreferences files,
 * and formatting, font, dialog, QR and calendar utilities. User and Communication objects are
 * stored in the "billabong" file by Java serialization followed by Base64, so they must be read
 * back through the same decoding. getStudentData, generateJSONKid and getVD depend on data saved
 * earlier: a User under "userkey" and JSON strings kept as settings. Navigation state lives in the
 * public fields stack and currentFragid, which getTopStack reads together.
 */
package com.welsafen.billabonghighbhopal.view;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.MyLeaveAdapter;
import com.welsafen.billabonghighbhopal.fragment.ApplyLeaveFragment;
import com.welsafen.billabonghighbhopal.fragment.NutrizoneFragment;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.Leave;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.CalendarWeek;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonActivity extends AppCompatActivity {
    /**
     * Back history of screens; addIntoStack pushes entries, getTopStack takes them off and
     * removeAll empties it.
     */
    public Stack<PrevScreen> stack = new Stack<PrevScreen>();
    /**
     * Id of the selected student; getStudentData(ctx, frag) matches kids against it.
     */
    public int studId = 0;
    public int studClassId = 0;
    /**
     * Id of the screen now displayed; getTopStack compares the top entry with it so the current
     * screen is not returned as the previous one.
     */
    public int currentFragid = 0;
    public boolean previousSession = true;
    private CalendarWeek cw = new CalendarWeek();
    public MyLeaveAdapter adapter;
    public ArrayList<Leave> leaves=new ArrayList<Leave>();
    /**
     * Constant key strings for settings and JSON fields; within this class ID, SCHNO and VD name
     * the kid fields read and written by generateJSONKid and getVD.
     */
    public final String TIMETABLESP="timeTableSp";
    public final String STUDENTPROFILESP="studentProfileSP",COMMUNICATIONSSP="communicationSSP",COMMUNICATIONTYPESSP="COMMUNICATIONTYPESSP",STUDENTPROFILE="student_profile",FATHERPROFILE="father_profile",MOTHERPROFILE="mother_profile",GUARDIANPROFILE="guardian_profile";
    public final String FULLNAME="full_name",GENDER="gender",GRADE="grade",SCHNO="sch_no",KEY="key",DOB="dob",BIRTHPLACE="birthplace",NATIONALITY="nationality",CATEGORY="category",ADDRESS="address",WARDNO="wardno",PINCODE="pincode",BLOODGROUP="blood_group",SSSMID="sssmid",AADHARNO="aadhar_no";
    public final String QUALIFICATION="qualification",OCCUPATION="occupation",MOBILENO="mobile_no",OFFICEADDRESS="office_address",IDTYPE="id_type",IDNO="id_no",SIBLINGS="siblings",PERSSCHNO="pers_sch_no",ACADEMICCLASS="academic_class",SCHOOLINFORMATION="school_information",DATEOFADMISSION="date_of_admission";
    public final String HOUSENAME="house_name",SMSALERT="sms_alert",EMAILUPDATE="email_update",BEARERCARDDATE="bearer_card_date",TCFROM="tc_from",SPAOPT="spa_opt",CLUBOPT="club_opt",COMMIDD="commIDD",TRANSPORTTYPE="transport_type",COMMUNICATIONTYPELIST="communication_type_list",COMMTYPEID="comm_type_id",COMMTYPENAME="comm_type_name";
    public final String STATUS="status",EBY="eby",EAT="eat",GISTRACKING="gisTracking",ROUTEDETAILS="routeDetails",ROUTEIDSML="routeid",ROUTENAMESML="routename",TRANSPORTINFORMATION="transport_information",DISTANCEFROMSCHOOL="distance_from_school",TYPE="type",VEHICLEMIL="vehicle_mil",ROUTEID="route_id",ROUTEID2="routeId",STOPID="stop_id",FEEDBACKSUBJECT="feedback_subject",FEEDBACKCONTENT="feedback_content",PRSID="prs_id",STOPID2="stopid",STOPNAME="stopname";
    public final String BUSTIMING="bustiming",NOBUSALLOCATED="No Bus Allocated",SUBJECTNAME="subject_name",TEACHERNAME="teacher_name",TOPICSNAME="topics_name",PRTCINCLS="prt_c_in_cls",COVEREDDATE="covered_date",HWDUEDATE="hw_due_date",HOMEASSIGN="home_assign",PARAM="param",ALLRECORD="all_record",ID="id",VD="vd";
    public String[] sessionStr={"Current Session","Previous Session"};
    public String[] listValue = { "DashBroad", "Show All Categories", "Order History", "Store Services", "About Us", "Logout" };

    public int[] catId={2};
    public String razorpayreturnurl="";
    public String payurl="";

    /**
     * Replaces the fragment in the container fragId with frag, sliding in from the right for
     * forward navigation; commit schedules the change rather than applying it at once.
     */
    public void showFragment(int fragId, Fragment frag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        fragmentTransaction.replace(fragId,frag);
        fragmentTransaction.commit();
    }
    /**
     * Same replace as showFragment but with mirrored animations, for moving back to an earlier
     * screen.
     */
    public void showPreviousFragment(int fragId, Fragment frag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(fragId,frag);
        fragmentTransaction.commit();
    }
    public NutrizoneFragment nFrag=null;
    public void addIntoStack(PrevScreen prevScreen){
        stack.push(prevScreen);
    }

    /**
     * Returns the screen to go back to. If the top entry is the current screen, it is dropped and
     * the entry beneath it is returned while staying on the stack; otherwise the top entry is
     * popped and returned. Example: stack [A=1, B=2] with currentFragid 2 pops B, pops A and
     * pushes A back, returning A and leaving [A]. An empty stack yields a new PrevScreen with id
     * 0.
     */
    public PrevScreen getTopStack(){
        if (stack.size()>0){
            PrevScreen ps=stack.pop();
            // Skip the entry for the screen currently shown and keep the one below it on the stack
            if (ps.getId()==currentFragid){
                // With only the current screen on the stack, that entry itself is returned and the
                // stack ends empty.
                if (stack.size()>0) {
                    ps = stack.pop();
                    addIntoStack(ps);
                }
            }
            return ps;
        }else{
            PrevScreen ps=new PrevScreen();
            ps.setId(0);
            return ps;
        }
    }

    /**
     * Serializes obj with Java serialization, Base64-encodes the bytes and stores the text under
     * key in the "billabong" file. If User cannot be serialized, the resulting IOException is
     * printed and nothing is stored.
     */
    public void saveUserObjectInMemory(String key, User obj) {
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        SharedPreferences.Editor editor = prefs.edit();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutput out = null;
        byte[] yourBytes = null;
        try {
            out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(obj);
            yourBytes = byteArrayOutputStream.toByteArray();
            out.close();
            byteArrayOutputStream.close();
            // A fresh buffer receives the Base64 text; closing base64OutputStream writes out the
            // final padded block, so toByteArray is read only after that close.
            byteArrayOutputStream = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);
            base64OutputStream.write(yourBytes);
            base64OutputStream.close();
            byteArrayOutputStream.close();
            // Base64 output is ASCII, so converting it with the platform charset keeps the text
            // intact.
            editor.putString(key, new String(byteArrayOutputStream.toByteArray()));
            editor.apply();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveUserObjectInMemory: the stored text is Base64-decoded as it streams into
     * ObjectInputStream and the result is cast to User. With no entry for key, the default "{}" is
     * not Base64, so opening the stream fails and s stays null. The NullPointerException from
     * readObject is then caught, so any failure yields null instead of an exception.
     */
    private User getUserObjectFromMemory(String key) {
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        String yourString = prefs.getString(key,
                "{}");

        byte[] bytes2 = yourString.getBytes();
        // Only an empty stored string reaches this early return; the default value is two
        // characters long.
        if (bytes2.length == 0) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes2);
        Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);
        ObjectInputStream s = null;
        try {
            s = new ObjectInputStream(base64InputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        User obj = null;
        try {
            obj = (User) s.readObject();
        } catch ( ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Same encoding as saveUserObjectInMemory, but always under the fixed key
     * "communication_data", so only one Communication is kept and each save replaces the last.
     */
    public void saveCommunicationObject(Communication obj){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        SharedPreferences.Editor editor = prefs.edit();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutput out = null;
        byte[] yourBytes = null;
        try {
            out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(obj);
            yourBytes = byteArrayOutputStream.toByteArray();
            out.close();
            byteArrayOutputStream.close();
            byteArrayOutputStream = new ByteArrayOutputStream();
            Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT);
            base64OutputStream.write(yourBytes);
            base64OutputStream.close();
            byteArrayOutputStream.close();
            editor.putString("communication_data", new String(byteArrayOutputStream.toByteArray()));
            editor.apply();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the single object written by saveCommunicationObject; missing or undecodable data
     * gives null through the same caught exceptions as getUserObjectFromMemory.
     */
    public Communication getCoummunicationObject(){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        String yourString = prefs.getString("communication_data","{}");
        byte[] bytes2 = yourString.getBytes();
        if (bytes2.length == 0) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes2);
        Base64InputStream base64InputStream = new Base64InputStream(byteArrayInputStream, Base64.DEFAULT);
        ObjectInputStream s = null;
        try {
            s = new ObjectInputStream(base64InputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Communication obj = null;
        try {
            obj = (Communication) s.readObject();
        } catch ( ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }catch ( NullPointerException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Reads the user stored under "userkey"; any runtime error is printed and turned into null.
     */
    public User getUserObject(){
        try{
            return getUserObjectFromMemory("userkey");
        }catch (Exception err){
            err.printStackTrace();
            return null;
        }
    }

    public final String WELCOMESTRING="bbhWelcomString";
    public final String STUDENTFEESP="studentFeeSPP";



    /**
     * True only when an active network exists and reports itself connected; ctx supplies the
     * ConnectivityManager.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Does nothing when no view has focus, because getCurrentFocus returns null then.
     */
    public void hideSoftKeyward(){
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Settings live in three private files: "billabong" for the setSetting/getSetting pairs and
     * the serialized objects, "billabong2" read by getSetting2, and "billabong3" for
     * setSetting3/getSetting3. apply writes to disk asynchronously, but later reads in this
     * process see the new value at once.
     */
    public void setSetting(String key, String val){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public void setSetting(String key,boolean val){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    /**
     * Uses the separate "billabong3" file, so these flags survive removeSharedPreferences, which
     * clears only "billabong".
     */
    public void setSetting3(String key,boolean val){
        SharedPreferences prefs = getSharedPreferences("billabong3", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }

    public boolean getSetting3(String key, boolean defVal){
        SharedPreferences prefs = getSharedPreferences("billabong3", 0);
        boolean temp=prefs.getBoolean(key, defVal);
        return temp;
    }

    public String getSetting(String key, String defVal){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        String temp=prefs.getString(key, defVal);
        return temp;
    }

    /**
     * Reads from "billabong2", so values written by setSetting are not visible here.
     */
    public String getSetting2(String key, String defVal){
        SharedPreferences prefs = getSharedPreferences("billabong2", 0);
        String temp=prefs.getString(key, defVal);
        return temp;
    }

    public boolean getSetting(String key, boolean defVal){
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        boolean temp=prefs.getBoolean(key, defVal);
        return temp;
    }

    /**
     * Builds the text "You already in <msg> section." from msg; ctx supplies the context for both
     * the builder and the toast.
     */
    public void showAlertDailog(CommonActivity ctx, String msg) {
        String errmsg = "You already in " + msg + " section.";
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ctx);
        builder.setTitle(errmsg);
        builder.setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        // The dialog is built but not shown; the message is shown as a toast instead
        AlertDialog alert = builder.create();
        Toast.makeText(ctx, errmsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows a modal message with the app name as title and one OK button; setCancelable(false)
     * means back or an outside tap cannot dismiss it, only OK.
     */
    public void showAlertDailog(String errmsg){
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(errmsg);
        builder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Empties the back stack, so the next getTopStack call returns the id-0 placeholder.
     */
    public void removeAll(){
        if (stack.size()>0) {
            stack.removeAllElements();
        }

    }

    /**
     * Looks up the kid with this id in the stored user's kid list and writes name, class, section
     * and session into tv as styled HTML, then applies the bold asset font. If no kid matches, tv
     * keeps its text; if several match, the last one wins. A user must already be saved under
     * "userkey" for the kid list to be read.
     */
    public void getStudentData(CommonActivity ctx, int id, TextView tv){
        ArrayList<Kid> kidList=ctx.getUserObject().getKidList();
        for (Kid val: kidList){
            if(val.getId()==id){
                tv.setText(Html.fromHtml("<b><font color=#646464>" + val.getName() + "</font>  </b> | <b><font color=#646464>" + val.getClassName() + "</font> <font color=#646464>(" + val.getSectionName() + ")" + "</font><font color=#070707></b>  | <b></font><font color=#646464>" + val.getSessionName() + "</font></b>"));
                changeBoldTypeFace(tv);
            }
        }
    }

    /**
     * Same display as getStudentData, but the kid list is rebuilt from the JSON in the
     * "previousSession" setting, under the array "previous_sessions". Every field read must be
     * present, or getInt/getString throws JSONException to the caller; an unset setting gives "",
     * which JSONObject also rejects with that exception.
     */
    public void getStudentDataPre(CommonActivity ctx, int id, TextView tv) throws JSONException {
        String resp=ctx.getSetting("previousSession","");
        JSONObject jsonObj=new JSONObject(resp);
        JSONArray jArr=jsonObj.getJSONArray("previous_sessions");
        ArrayList<Kid> kidList =new ArrayList<Kid>();
        // Each array element becomes a Kid so the matching loop below works the same way as the
        // current-session version.
        for (int i = 0; i <jArr.length(); i++) {
            JSONObject jsonObject = jArr.getJSONObject(i);
            int id1 = jsonObject.getInt(ID);
            String name = jsonObject.getString("name");
            int class_id = jsonObject.getInt("classId");
            int notificationCount = jsonObject.getInt("notificationCount");
            String photoUrl = jsonObject.getString("photoUrl");
            String className = jsonObject.getString("className");
            String sectionName = jsonObject.getString("sectionName");
            String sessionName = jsonObject.getString("sessionName");
            Kid kidObj = new Kid();
            kidObj.setId(id1);
            kidObj.setName(name);
            kidObj.setClassid(class_id);
            kidObj.setPhoto(photoUrl);
            kidObj.setClassName(className);
            kidObj.setSectionName(sectionName);
            kidObj.setSessionName(sessionName);
            kidObj.setUnreadnoti(notificationCount);
            kidList.add(kidObj);
        }
        for (Kid val: kidList){
            if(val.getId()==id){
                tv.setText(Html.fromHtml("<b><font color=#646464>" + val.getName() + "</font>  </b> | <b><font color=#646464>" + val.getClassName() + "</font> <font color=#646464>(" + val.getSectionName() + ")" + "</font><font color=#070707></b>  | <b></font><font color=#646464>" + val.getSessionName() + "</font></b>"));
                changeBoldTypeFace(tv);
            }
        }
    }

    public void getStudentData(CommonActivity ctx, ApplyLeaveFragment frag){
        ArrayList<Kid> kidList=ctx.getUserObject().getKidList();
        for (Kid val: kidList){
            if(val.getId()==ctx.studId){
                String name=val.getName();
                String class_name=val.getClassName();
                String sec_name=val.getSectionName();
                String session_name=val.getSessionName();
            }
        }
    }


    /**
     * Hands url to whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    public void openUrl(String url){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Clears every key in "billabong", including the saved user, the communication object and all
     * setSetting values; "billabong2" and "billabong3" are left untouched.
     */
    public void removeSharedPreferences() {
        SharedPreferences prefs = getSharedPreferences("billabong", 0);
        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.clear();
        editor2.apply();
    }

    /**
     * Fonts are looked up by file name in the app's assets; createFromAsset throws if the file is
     * not there.
     */
    public void changeTypeFace(TextView tv){
        Typeface font = Typeface.createFromAsset(getAssets(), "AlightyNesia.ttf");
        tv.setTypeface(font);
    }

    public void changeBoldTypeFace(TextView tv){
        Typeface font = Typeface.createFromAsset(getAssets(), "AlightyNesiaBold.ttf");
        tv.setTypeface(font);
    }
    public void changeBoldTypeFace(Button btn){
        Typeface font = Typeface.createFromAsset(getAssets(), "AlightyNesiaBold.ttf");
        btn.setTypeface(font);
    }

    public Typeface getTypeFace(){
        return Typeface.createFromAsset(getAssets(), "AlightyNesiaBold.ttf");
    }

    /**
     * Example: "Fees" becomes "<html><body><b>Fees</b></body></html>"; createHTMLBOLD2 adds a line
     * break before the bold text.
     */
    public String createHTMLBOLD(String str){
        return "<html><body><b>"+str+"</b></body></html>";
    }
    public String createHTMLBOLD2(String str){
        return "<html><body><br/><b>"+str+"</b></body></html>";
    }

    /**
     * Returns versionName for this app from the package manager; the fixed fallback string is used
     * only if the app's own package cannot be found.
     */
    public String getVersionName(){
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "3.1";
    }

    /**
     * Puts text on the system clipboard as plain text labeled "Copied Text", replacing whatever
     * was there.
     */
    public void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so index 0 is
     * never read. Each value counts the days before the 1st in a week that starts on Monday:
     * Monday gives 0, Tuesday 1, Sunday 6.
     */
    private final int[] EXTRA_DAYS = new int[]{0, 6, 0, 1, 2, 3, 4, 5};

    public final void printLogI(String title, String dt){
    }

    public final void printLogE(String title, String dt){
    }

    public void logout() {
    }
    /**
     * month is Calendar-style (0 = January) because it goes straight to GregorianCalendar. For a
     * 31-day month starting on Wednesday, extra is 2 and (31 + 2 + 6) / 7 = 5, since the division
     * rounds up to count the partial last week.
     */
    public int getWeekCount(int year,int month){
        Calendar c=new GregorianCalendar(year,
                month, 1);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int extra = EXTRA_DAYS[dow];
        int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int requiredWeeks = (maxDays + extra + 6) / 7;
        return requiredWeeks;
    }
    /**
     * Returns a precomputed week count from CalendarWeek for the years 2021 to 2030, with month
     * 1-based (1 = January), unlike getWeekCount. Any other year shows a toast and returns 0; a
     * month outside 1 to 12 throws ArrayIndexOutOfBoundsException.
     */
    public int getWeeks(int year,int month){
        printLogE("Get Weeks : ", year+" // "+month);
        if (year==2021) {
            return cw.week2021[month - 1];
        }else if (year==2022){
            return cw.week2022[month-1];
        }else if (year==2023){
            return cw.week2023[month-1];
        }else if (year==2024){
            return cw.week2024[month-1];
        }else if (year==2025){
            return cw.week2025[month-1];
        }else if (year==2026){
            return cw.week2026[month-1];
        }else if (year==2027){
            return cw.week2027[month-1];
        }else if (year==2028){
            return cw.week2028[month-1];
        }else if (year==2029){
            return cw.week2029[month-1];
        }else if (year==2030){
            return cw.week2030[month-1];
        }
        else{
            Toast.makeText(this,"No data found",Toast.LENGTH_LONG).show();
            return 0;
        }
    }

    /**
     * Fixes text scaling at scale regardless of the system font setting by recomputing
     * scaledDensity from density; for example, scale 1.0 on density 2.0 gives 2.0, so sp units
     * match dp. The Configuration passed in is changed in place and pushed into the base context's
     * resources.
     */
    public void adjustFontScale(Configuration configuration,float scale) {
        configuration.fontScale = scale;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /**
     * Compresses to JPEG at quality 100, then Base64 with DEFAULT flags, which inserts line breaks
     * every 76 characters and pads the end.
     */
    public final String convertBase64String(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Parses curr as a double and formats it with grouping and exactly two decimals; for example,
     * "1234.5" becomes "1,234.50". Non-numeric input throws NumberFormatException, and separators
     * follow the default locale.
     */
    public String currencyFormatInt(String curr){
        DecimalFormat formatter = new DecimalFormat("###,###,###.00");
        return formatter.format(Double.parseDouble(curr));
    }
    /**
     * Same grouping but with zero to two decimals: "1234.5" gives "1,234.5" and "1234" gives
     * "1,234", with extra digits rounded half-even.
     */
    public String currencyFormatDouble(String curr){
        DecimalFormat formatter = new DecimalFormat("###,###,###.##");
        return formatter.format(Double.parseDouble(curr));
    }

    /**
     * Takes a kid JSON string with an id field and adds vd, the kid's validity date from getVD,
     * when the id matches a kid of the stored user. Example: {"id":"12"} with kid 12 present
     * returns that object plus a vd entry. An unmatched id, unparsable input or a failure before
     * the match returns str unchanged.
     */
    public String generateJSONKid(String str){
        Kid kidObj=null;
        ArrayList<Kid> kidList=getUserObject().getKidList();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String id =jsonObject.getString(ID);
            Kid matchedKid=null;
            // Ids are compared as strings, so the JSON id must be written exactly as the kid's
            // integer id in decimal.
            for (int i=0;i<kidList.size();i++){
                Kid kid=kidList.get(i);
                printLogE("Kid Id == ",kid.getId()+"");
                printLogE("Kid Sc == ",kid.getSchNo());
                // getVD runs here for every kid visited; if the welcome setting is unset or
                // malformed, it throws JSONException before any match is found, and str comes back
                // unchanged.
                printLogE("Kid VD == ",getVD(kid.getId()+""));
                if (id.equalsIgnoreCase(kid.getId()+"")){
                    matchedKid=kid;
                    break;
                }
            }
            // No kid with this id: the input is returned unchanged
            if (matchedKid==null){
                jsonObject.getString(SCHNO);
                return str;
            }
            // kidObj is set before getVD runs, so if getVD throws, the catch below builds a
            // replacement object.
            kidObj=matchedKid;
            jsonObject.put(VD,getVD(kidObj.getId()+""));
            str = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback after a match: a fresh object holding the kid's id and sch_no. Its vd put
            // calls getVD again; if that throws too, the exception is caught and vd is left out.
            if (kidObj!=null){
                JSONObject jObj=new JSONObject();
                try {
                    jObj.put(ID,kidObj.getId()+"");
                    jObj.put(SCHNO,kidObj.getSchNo()+"");
                    jObj.put(VD,getVD(kidObj.getId()+""));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                str=jObj.toString();
            }
        }
        return str;
    }

    /**
     * Searches the "kid" array of the JSON stored under WELCOMESTRING for an element whose integer
     * id, as a string, equals id, and returns its validity_date. A matching element without
     * validity_date is skipped by the empty catch and the search continues; no match gives "". An
     * unset or malformed welcome setting throws JSONException to the caller.
     */
    public final String getVD(String id) throws JSONException {
        String resp=getSetting(WELCOMESTRING,"");
        JSONObject jsonObj=new JSONObject(resp);
        JSONArray jArr=jsonObj.getJSONArray("kid");
        ArrayList<Kid> kidList =new ArrayList<Kid>();
        for (int i = 0; i <jArr.length(); i++){
            JSONObject jsonObject = jArr.getJSONObject(i);
            String id2=jsonObject.getInt(ID)+"";
            if (id2.equalsIgnoreCase(id)){
                try{
                    return jsonObject.getString("validity_date");
                }catch (Exception err){}
            }
        }
        return "";
    }

    /**
     * Encodes str as a QR code with ZXing using UTF-8 and paints it into an ARGB_8888 bitmap,
     * black for set modules and white for the rest. The bitmap takes the matrix's own size, which
     * ZXing makes at least w by h. Returns null if encoding fails, for example when str is too
     * long for a QR code.
     */
    public Bitmap generateQRCode(String str,int w,int h){
        Bitmap iv_qr_code=null;
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix bitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, w, h, hints);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            iv_qr_code = bitmap;

        }catch (WriterException e) {
            e.printStackTrace();
        }
        return iv_qr_code;
    }
}
