/*
 * Shows a menu of tabs for one student and opens the screen for the tab the user picks. A header
 * above the menu holds the student's photo, name, class, session and scholar number. On each
 * resume, getDData reads ids from the fragment arguments, stores the student and class id on the
 * host CommonActivity and fills the header from either the logged-in user's kids or the stored
 * previous-session JSON. It then asks GetMenuController for the menu, passing this fragment. A row
 * click decodes the row's tag into a tab id, builds an argument Bundle, maps the id to a fragment,
 * a web view or the QR activity, shows it in R.id.container and records this menu on the
 * activity's stack.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.GetMenuController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.GenerateQrCodeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends Fragment implements UFControls, View.OnClickListener {
    /**
     * Menu tabs read by the clicked row position, so their order must match the rows in _uList.
     * The click handler reads entries here, and for tab id 24 it also edits one.
     */
    public ArrayList<Tab> tabs = new ArrayList<>();
    public TextView txtNotFound;
    public ListView _uList;
    public Tab cs = new Tab();
    /**
     * Set by getDData from the "key" argument, or from "api_key" when "key" gives null.
     */
    public String api_key;
    public int pid;
    public int sid;
    public int cid;
    /**
     * Both start empty and are replaced in getDData from the "sch_no" and "ay_id" arguments. They
     * are then passed to every tab screen, and schNo also goes into the QR payload.
     */
    public String schNo = "";
    public String ayId = "";
    /**
     * When true, the header is filled from the stored previous-session data instead of the current
     * user's kids. The value is also forwarded to each tab as "previousSession".
     */
    public boolean preSession = false;
    private CommonActivity act;
    private LinearLayout _nodata;
    private Button _tryAgain;
    /**
     * bundle starts as the fragment's arguments but is replaced by a fresh Bundle on every row
     * click. bundle1 keeps the original arguments and is what the stack entry carries.
     */
    private Bundle bundle;
    private Bundle bundle1;
    private CircleImageView _menuImageView;
    private TextView _menuStudentName;
    private TextView _menuClassName;
    private TextView _menuSessionName;
    private TextView _menuScholarNo;
    private TextView standartText;
    private TextView sessionText;
    private TextView scholarText;
    private LinearLayout llScholar;

    public MenuFragment() {
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_menus, container, false);
    }

    /**
     * initUI must run first, because initControls attaches listeners to the views it finds and
     * initData uses act and the label views.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initUI(view);
        this.initControls();
        this.initData();
    }

    public void initUI(@NonNull View view) {
        this.act = (CommonActivity) this.getActivity();
        this._nodata = view.findViewById(R.id.menu_nodata);
        this._tryAgain = view.findViewById(R.id.menu_tryAgain);
        this._menuImageView = view.findViewById(R.id.menuImageview);
        this._menuStudentName = view.findViewById(R.id.menuStudentName);
        this._menuClassName = view.findViewById(R.id.menuClassName);
        this._menuSessionName = view.findViewById(R.id.menuSession);
        this._menuScholarNo = view.findViewById(R.id.menuScholarNo);
        this._uList = view.findViewById(R.id.menu_listView2);
        this.standartText = view.findViewById(R.id.standartText);
        this.sessionText = view.findViewById(R.id.sessionText);
        this.scholarText = view.findViewById(R.id.scholarText);
        this.llScholar = view.findViewById(R.id.llScholar);
        this.txtNotFound = view.findViewById(R.id.txtNotFound);
    }

    public void onClick(View view) {
    }

    public void initControls() {
        // Try again reruns the whole load: arguments, header, menu and list visibility.
        this._tryAgain.setOnClickListener(v -> this.getDData());

        this._uList.setOnItemClickListener((parent, view, position, id) -> {
            // Offline clicks only show a toast below; nothing is opened.
            if (MenuFragment.this.act.isNetworkAvailable(MenuFragment.this.act)) {
                view.findViewById(R.id.menu_rel);
                TextView _menuName = view.findViewById(R.id.menu_name);
                // tag holds "tabId#@#subTabId#@#tabName"
                String[] split = _menuName.getTag().toString().split("#@#");
                // Example: a tag of "3#@#0#@#Circular" gives _id 3, _subtabid 0 and _tabname
                // "Circular". A tag with fewer than three parts, or a non-numeric id, throws here.
                int _id = Integer.parseInt(split[0]);
                int _subtabid = Integer.parseInt(split[1]);
                String _tabname = split[2];
                User user = MenuFragment.this.act.getUserObject();
                String _api_key = user.getApi_key();
                int _pid = user.getUid();
                // getDData stored these on the activity, so they match the student shown in the
                // header.
                int _sid = MenuFragment.this.act.studId;
                int _cid = MenuFragment.this.act.studClassId;
                MenuFragment.this.act.printLogE("Show", "TimeTable");
                MenuFragment.this.act.printLogE("parent_Id", "" + _pid);
                MenuFragment.this.act.printLogE("student_Id", "" + _sid);
                MenuFragment.this.act.printLogE("classId", "" + _cid);
                MenuFragment.this.act.printLogE("tab_Id", "" + _id);
                // The new Bundle holds every key getDData reads (api_key, parent_Id, student_Id,
                // classId, sch_no, ay_id, previousSession). A later resume that reads this.bundle
                // therefore still finds them, reaching the key through the "api_key" fallback.
                MenuFragment.this.bundle = new Bundle();
                MenuFragment.this.bundle.putString("api_key", _api_key);
                MenuFragment.this.bundle.putInt("parent_Id", _pid);
                MenuFragment.this.bundle.putInt("student_Id", _sid);
                MenuFragment.this.bundle.putInt("classId", _cid);
                MenuFragment.this.bundle.putInt("tab_Id", _id);
                MenuFragment.this.bundle.putString("sch_no", MenuFragment.this.schNo);
                MenuFragment.this.bundle.putString("ay_id", MenuFragment.this.ayId);
                MenuFragment.this.bundle.putInt("subtabid", _subtabid);
                MenuFragment.this.bundle.putString("name", MenuFragment.this.tabs.get(position).getName());
                MenuFragment.this.bundle.putString("webUrl", MenuFragment.this.tabs.get(position).getWebUrl());
                MenuFragment.this.bundle.putBoolean("previousSession", MenuFragment.this.preSession);
                Fragment fragment = null;
                // Ids are split across nested default switches. Any id not listed leaves fragment
                // null, so the click opens nothing unless the tab has a web URL.
                switch (_id) {
                    case 1:
                        fragment = new CurriculumFragment();
                        break;
                    case 2:
                        fragment = new TimeTableFragment();
                        break;
                    case 3:
                        fragment = new CircularFragment();
                        // Ids 3, 4 and 5 all open CircularFragment and differ only in the "key"
                        // and "tab_Id" values they receive.
                        MenuFragment.this.bundle.putInt("key", _id);
                        MenuFragment.this.bundle.putBoolean("hideTitle", false);
                        break;
                    case 4:
                        fragment = new CircularFragment();
                        MenuFragment.this.bundle.putInt("key", _id);
                        MenuFragment.this.bundle.putBoolean("hideTitle", false);
                        break;
                    case 5:
                        fragment = new CircularFragment();
                        MenuFragment.this.bundle.putInt("key", _id);
                        MenuFragment.this.bundle.putBoolean("hideTitle", false);
                        break;
                    case 6:
                        fragment = new NotificationFragment();
                        break;
                    case 7:
                        fragment = new CalendarFragment();
                        break;
                    case 8:
                        fragment = new LeaveFragment2();
                        MenuFragment.this.bundle.putInt("tab_Id", _id);
                        MenuFragment.this.bundle.putInt("subtabid", _subtabid);
                        break;
                    default:
                        switch (_id) {
                            case 10:
                                fragment = new PTCFragment2();
                                break;
                            case 11:
                                fragment = new MarksFragment();
                                break;
                            case 12:
                                fragment = new StudentFeePagerFragment();
                                break;
                            default:
                                switch (_id) {
                                    case 96:
                                        // opens the QR code screen instead of a fragment
                                        JSONObject _jsonObject = new JSONObject();
                                        try {
                                            _jsonObject.put("id", _sid);
                                            _jsonObject.put("sch_no", MenuFragment.this.schNo);

                                            Intent _intent = new Intent(MenuFragment.this.act, GenerateQrCodeActivity.class);
                                            _intent.putExtra("Response", _jsonObject.toString());
                                            _intent.putExtra("name", MenuFragment.this._menuStudentName.getText().toString());
                                            MenuFragment.this.act.startActivity(_intent);
                                            break;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    case 15:
                                        fragment = new StudentProfilePagerFragment();
                                        break;
                                    case 16:
                                        fragment = new CommunicationNewPagerFragment();
                                        break;
                                    case 17:
                                        fragment = new HomeworkFragment();
                                        break;
                                    case 19:
                                        fragment = new SchoolEssentailFragment();
                                        break;
                                    case 20:
                                        fragment = new EventFragment();
                                        break;
                                    case 22:
                                        fragment = new StudentFeeExFlexiPayFragment();
                                        break;
                                    default:
                                        switch (_id) {
                                            case 24:
                                                // Clearing the URL stops the web-view override below
                                                // from replacing LibraryFineFragment. The cleared
                                                // value stays in tabs for later clicks.
                                                MenuFragment.this.tabs.get(position).setWebUrl("");
                                                fragment = new LibraryFineFragment();
                                                break;
                                            case 25:
                                                fragment = new PositiveImproFragment();
                                                break;
                                            default:
                                                switch (_id) {
                                                    case 31:
                                                        fragment = new NutrizoneFragment();
                                                        break;
                                                    case 32:
                                                        fragment = new NewBearerCardFragment();
                                                        break;
                                                    case 33:
                                                        fragment = new AnnualFeedbackFragment();
                                                        break;
                                                    case 34:
                                                        fragment = new SofFragment();
                                                        break;
                                                    case 35:
                                                        fragment = new TicketEventFragment();
                                                        break;
                                                    case 220:
                                                        fragment = new StudentFeePagerAdFragment();
                                                        break;
                                                }
                                        }
                                }
                        }
                }
                // A non-empty web URL wins over the id mapping, so such a tab opens
                // WebViewFragment, which receives the URL as "webUrl". getWebUrl must not return
                // null here.
                if (!MenuFragment.this.tabs.get(position).getWebUrl().isEmpty()) {
                    fragment = new WebViewFragment();
                }

                if (fragment != null) {
                    // Records the opened tab id on the activity before the fragment is shown.
                    MenuFragment.this.act.currentFragid = _id;
                    fragment.setArguments(MenuFragment.this.bundle);
                    MenuFragment.this.act.showFragment(R.id.container, fragment);
                    // Records this menu on the activity's stack with id 13, the name "Kids Menu"
                    // and its original arguments from bundle1.
                    PrevScreen prVP = new PrevScreen();
                    prVP.setId(13);
                    prVP.setName("Kids Menu");
                    prVP.setBundle(MenuFragment.this.bundle1);
                    MenuFragment.this.act.addIntoStack(prVP);
                }
            } else {
                Toast.makeText(MenuFragment.this.act, "No Internet Available.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initData() {
        this.act.changeBoldTypeFace(this.standartText);
        this.act.changeBoldTypeFace(this.sessionText);
        this.act.changeBoldTypeFace(this.scholarText);
        this.standartText.setText(Html.fromHtml("<b>Standard : </b>"));
        this.sessionText.setText(Html.fromHtml("<b>Session : </b>"));
        this.scholarText.setText(Html.fromHtml("<b>Scholar No : </b>"));
        // Both fields start as the same arguments object; only bundle is later replaced, by row
        // clicks.
        this.bundle = this.getArguments();
        this.bundle1 = this.getArguments();
    }

    public void onResume() {
        super.onResume();
        // Reloads the header and menu on every resume, including returns from a tab screen.
        this.getDData();
    }

    private void getDData() {
        if (this.act.isNetworkAvailable(this.act)) {
            this.api_key = this.bundle.getString("key");
            this.pid = this.bundle.getInt("parent_Id");
            this.sid = this.bundle.getInt("student_Id");
            this.cid = this.bundle.getInt("classId");
            this.schNo = this.bundle.getString("sch_no");
            this.ayId = this.bundle.getString("ay_id");
            if (this.api_key == null) {
                this.api_key = this.bundle.getString("api_key");
            }

            // Stored on the activity so the click handler, and screens that read studId and
            // studClassId, use the same student and class.
            this.act.studId = this.sid;
            this.act.studClassId = this.cid;
            this.act.printLogE("Fragment PID", "" + this.pid);
            this.act.printLogE("Fragment SID", "" + this.sid);
            this.act.printLogE("Fragment AYID", "" + this.ayId);
            this.preSession = this.bundle.getBoolean("previousSession");
            // Any exception from the previous-session path, such as an empty or malformed stored
            // setting, is logged and leaves the header as it was. The menu request below still
            // runs.
            if (this.preSession) {
                try {
                    this.getStudentDataPre(this.sid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.getStudentData(this.sid);
            }
            // The list is made visible at once, before any menu result arrives.
            new GetMenuController(this.act).getMenus(this);
            this.showView(true);
        } else {
            // Offline, the list is hidden and the no-data panel is shown; its try-again button
            // calls back into this method.
            this.showView(false);
        }
    }

    /**
     * Scans every kid of the logged-in user and fills the header from the one whose id equals
     * studId. If none matches, the header keeps its previous text.
     */
    private void getStudentData(int studId) {
        User user = this.act.getUserObject();

        for (Kid kid : user.getKidList()) {
            if (kid.getId() != studId) {
                continue;
            }

            this.act.printLogE("Name", kid.getName());
            this.act.printLogE("PhotoUrl", kid.getPhoto());
            this.act.printLogE("name", kid.getName());
            this.act.printLogE("className", kid.getClassName());
            this.act.printLogE("sectionName", kid.getSectionName());
            this.act.printLogE("sessionName", kid.getSessionName());

            // Overwrites cid with the kid's class id, while act.studClassId keeps the value read
            // from the arguments.
            this.cid = kid.getClassid();
            PicassoTrustAll.getInstance(act)
                    .load(kid.getPhoto())
                    .placeholder(R.drawable.loader)
                    .into(this._menuImageView);
            this._menuStudentName.setText(kid.getName());
            // Example: class "V" and section "B" show as "V (B)".
            this._menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
            this._menuSessionName.setText(kid.getSessionName());
            this._menuScholarNo.setText(kid.getSchNo());
            this.act.changeBoldTypeFace(this._menuStudentName);
            this.act.changeTypeFace(this._menuClassName);
            this.act.changeTypeFace(this._menuSessionName);
            this.act.changeTypeFace(this._menuScholarNo);
            // The scholar-number row is hidden when the number is blank after trimming, for
            // example "  ".
            if (!kid.getSchNo().trim().isEmpty()) {
                this.llScholar.setVisibility(View.VISIBLE);
            } else {
                this.llScholar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds kids from the "previousSession" setting, shaped as {"previous_sessions":[...]},
     * where each entry needs id, name, classId, notificationCount, photoUrl, className,
     * sectionName and sessionName. A missing key, or the empty default, throws JSONException back
     * to getDData. The header is then filled from the entry whose id equals preId.
     */
    private void getStudentDataPre(int preId) throws JSONException {
        String preUser = this.act.getSetting("previousSession", "");
        JSONObject jsonObject = new JSONObject(preUser);
        JSONArray jsonArray = jsonObject.getJSONArray("previous_sessions");
        ArrayList<Kid> userKid = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jbkid = jsonArray.getJSONObject(i);
            int id = jbkid.getInt("id");
            String name = jbkid.getString("name");
            int classId = jbkid.getInt("classId");
            int notificationCount = jbkid.getInt("notificationCount");
            String photoUrl = jbkid.getString("photoUrl");
            String className = jbkid.getString("className");
            String sectionName = jbkid.getString("sectionName");
            String sessionName = jbkid.getString("sessionName");
            Kid kid = new Kid();
            kid.setId(id);
            kid.setName(name);
            kid.setClassid(classId);
            kid.setPhoto(photoUrl);
            kid.setClassName(className);
            kid.setSectionName(sectionName);
            kid.setSessionName(sessionName);
            kid.setUnreadnoti(notificationCount);
            userKid.add(kid);
        }

        for (Kid kid : userKid) {
            if (kid.getId() != preId) {
                continue;
            }

            this.act.printLogE("Name", kid.getName());
            this.act.printLogE("PhotoUrl", kid.getPhoto());
            this.act.printLogE("name", kid.getName());
            this.act.printLogE("className", kid.getClassName());
            this.act.printLogE("sectionName", kid.getSectionName());
            this.act.printLogE("sessionName", kid.getSessionName());

            this.cid = kid.getClassid();
            // In this path the photo is loaded through AQuery, not Picasso.
            AQuery aq = (new AQuery(this.act)).id(this._menuImageView);
            aq.image(kid.getPhoto());
            this._menuStudentName.setText(kid.getName());
            this._menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
            this._menuSessionName.setText(kid.getSessionName());
            this.act.changeBoldTypeFace(this._menuStudentName);
            this.act.changeTypeFace(this._menuClassName);
            this.act.changeTypeFace(this._menuSessionName);
            this.act.changeTypeFace(this._menuScholarNo);
            if (!kid.getSchNo().trim().isEmpty()) {
                this.llScholar.setVisibility(View.VISIBLE);
            } else {
                this.llScholar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows the menu list and hides the no-data panel; false does the reverse.
     */
    public void showView(boolean value) {
        if (value) {
            this._uList.setVisibility(View.VISIBLE);
            this._nodata.setVisibility(View.GONE);
        } else {
            this._uList.setVisibility(View.GONE);
            this._nodata.setVisibility(View.VISIBLE);
        }

    }
}
