/*
 * Runs a meal-booking screen for one student. It shows the student's header and lets the parent
 * pick daily or monthly booking, a date or months, and meal types. It then fetches a price and
 * pays either from a wallet balance or through Razorpay Checkout. Lifecycle calls initUI,
 * initControls and initData in that order, after which the spinner, date picker, month list and
 * buttons start PostController requests that are handed this fragment. The public handle methods
 * parse each JSON reply by its boolean response flag and message, and update shared public state
 * such as meals, months, mealId, monthId, startDate, wallet and dailyAmt along with view
 * visibility. A dues reply shows a dues dialog instead of the meal list, and successful bookings
 * or payments end in reloadFrag, which clears selections and fetches everything again.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.razorpay.Checkout;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.BookingAdapter;
import com.welsafen.billabonghighbhopal.adapter.MealsAdapter;
import com.welsafen.billabonghighbhopal.adapter.MonthAdapter;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.model.Booking;
import com.welsafen.billabonghighbhopal.model.Event;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.Meal;
import com.welsafen.billabonghighbhopal.model.Month;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.Razor;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.util.WalletRechargeDialog;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;
import com.welsafen.billabonghighbhopal.view.MealTokenActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NutrizoneFragment extends Fragment implements UFControls, View.OnClickListener {
    private TextView textView;
    private CircleImageView _menuImageView;
    private TextView _menuStudentName;
    private TextView _menuClassName;
    private TextView _menuScholarNo;
    private TextView _menuSessionName;
    private Spinner spinnerBooking;

    private ListView listViewMonth;
    private CommonActivity act;
    private Bundle bundle;
    /**
     * Filled from the fragment arguments in getDData, and only when the network check passes
     * there; otherwise api_key stays null and the other two keep their empty defaults.
     */
    public String api_key, schNo = "", ayId = "";
    /**
     * Class, parent and student ids from the arguments; cid is overwritten by the matching
     * student's class id in getStudentData or getStudentDataPre.
     */
    public int cid, pid, sid;

    /**
     * Chooses whether the header comes from the logged-in user's kid list or from the stored
     * previousSession JSON.
     */
    public boolean preSession = false;

    public ArrayList<String> arrayList = new ArrayList<>();

    /**
     * All three hold ISO yyyy-MM-dd text. firstDate stays at the server's first bookable day and
     * is the picker's lower bound, while startDate follows the date picked by the user.
     */
    public String startDate = "", endDate = "", firstDate = "";
    /**
     * 1 means daily booking and 2 means monthly; callDates and getDatePrice branch on it, and
     * bookingId mirrors it as the string "1" or "2".
     */
    public int SELECTEDITEMCODE = 1;

    public ArrayList<Meal> meals = new ArrayList<>();
    public ArrayList<Month> months = new ArrayList<>();
    private ArrayList<Event> events;
    public ArrayList<Booking> bookings = new ArrayList<>();
    /**
     * mealId and monthId are comma-joined ids of the selected items, rebuilt from the selection
     * flags each time, for example meals 3 and 5 selected give "3,5".
     */
    public String mealId = "", bookingId = "", monthId = "";

    private AppCompatButton buttonPayment, buttonTransactionHistory;
    private TextView textViewDate;
    private TextView textViewMessage;
    private TextView textViewBookingDate;
    private TextView textViewAcademicDays, standartText;
    private TextView textViewTotalDays;
    private TextView textViewTotalPrice;
    private LinearLayout layoutDatePrice, layoutDate;
    private RecyclerView recyclerMeal, recyclerView;
    private ListView listViewMeal;
    private MealsAdapter mealsAdapter;
    private MonthAdapter monthAdapter;
    private MenuFragment menuFragment;
    private TextView bookingDate, txtDate, sessionText, scholarText, txtPrice;
    private LinearLayout llScholar;
    /**
     * Starts true and is set false the first time a dues reply is shown, so the dues dialog
     * appears at most once for this fragment instance.
     */
    private boolean flagDue = true;
    /**
     * Placeholder note for the recharge dialog; handleResponse7 replaces it with the server's
     * displayMessage.
     */
    private String amountNote = "Note : You can only....";
    /**
     * Both kept as strings and parsed to double only where they are compared or tested, so an
     * unparsable value falls back to 0 in generateTokenForPayment and throws in displaycbWallet.
     */
    private String wallet = "0", dailyAmt = "0";

    private Button buttonRecharge;
    private TextView txt1, txt2;
    private CardView cardViewWallet;

    public CheckBox checkBox2;

    /**
     * Set to 1 by walletRecharge just before the recharge request is sent.
     */
    public int reloadFrag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_nutrizone, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initControls attaches listeners to views that initUI looks up, and
        // initData reads arguments and starts requests that use those views.
        initUI(view);
        initControls();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The cast to MainActivity throws if the host is another activity; the exception is
            // caught here so resuming the screen does not crash.
            showSearchMenu(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSearchMenu( boolean show) throws Exception{
        // show or hide the search menu
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.menuSearch.setVisible(show);
    }

    @Override
    public void initUI(View view) {
        // The host must be a CommonActivity; every network check, dialog and typeface call in this
        // class goes through act.
        act = (CommonActivity) getActivity();
        _menuImageView = view.findViewById(R.id.menuImageview);
        _menuStudentName = view.findViewById(R.id.menuStudentName);
        _menuClassName = view.findViewById(R.id.menuClassName);
        _menuSessionName = view.findViewById(R.id.menuSession);
        _menuScholarNo = view.findViewById(R.id.menuScholarNo);
        standartText = view.findViewById(R.id.standartText);
        sessionText = view.findViewById(R.id.sessionText);
        scholarText = view.findViewById(R.id.scholarText);
        llScholar = view.findViewById(R.id.llScholar);
        bookingDate = view.findViewById(R.id.textViewBookingDate);
        buttonPayment = view.findViewById(R.id.buttonPayment);
        spinnerBooking = view.findViewById(R.id.spinner);
        events = new ArrayList<>();
        textViewDate = view.findViewById(R.id.date_text);
        layoutDate = view.findViewById(R.id.layoutDate);
        listViewMonth = view.findViewById(R.id.listViewMonth);
        listViewMeal = view.findViewById(R.id.listViewMeal);
        textViewMessage = view.findViewById(R.id.textViewMessage);
        textViewBookingDate = view.findViewById(R.id.textViewBookingDate);
        layoutDatePrice = view.findViewById(R.id.layoutDatePrice);
        textViewTotalPrice = view.findViewById(R.id.textViewTotalPrice);
        buttonTransactionHistory = view.findViewById(R.id.buttonTransactionHistory);
        txtPrice = view.findViewById(R.id.txtPrice);

        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);

        buttonRecharge = view.findViewById(R.id.buttonRecharge);
        cardViewWallet = view.findViewById(R.id.card_view_wallet);
        checkBox2 = view.findViewById(R.id.checkBox2);
    }

    @Override
    public void initControls() {
        textViewDate.setOnClickListener(this);
        buttonPayment.setOnClickListener(this);
        buttonTransactionHistory.setOnClickListener(this);
        buttonTransactionHistory.setOnClickListener(this);
        buttonRecharge.setOnClickListener(this);

        // The spinner offers exactly these two entries, built once here; BookingAdapter is given
        // the fragment rather than this list.
        bookings.add(new Booking("0", "Daily Booking"));
        bookings.add(new Booking("1", "Monthly Booking"));

        BookingAdapter bookingAdapter = new BookingAdapter(act, this);

        spinnerBooking.setAdapter(bookingAdapter);
        // A Spinner normally reports its initial selection after layout, so this also runs once on
        // first display and starts the first date fetch.
        spinnerBooking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item id 0 selects daily booking (code 1, bookingId "1"); any other id selects
                // monthly booking (code 2, bookingId "2"), which hides the meal list until months
                // are chosen.
                int itemCode = (int) bookingAdapter.getItemId(position);
                if (itemCode == 0) {
                    SELECTEDITEMCODE = 1;
                    bookingId = "1";

                    listViewMonth.setVisibility(View.GONE);
                } else {
                    SELECTEDITEMCODE = 2;
                    bookingId = "2";
                    listViewMonth.setVisibility(View.VISIBLE);
                    listViewMonth.setVisibility(View.VISIBLE);
                    listViewMeal.setVisibility(View.GONE);
                }

                // After a mode switch, hides the old result views, fetches dates or months for the
                // new mode, fetches meal types again and clears meal selections so no price from
                // the other mode remains.
                hideAllViews();
                callDates();
                setDefault();
                resetMeals();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listViewMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds monthId from scratch from the months' selection flags at click time,
                // for example months with ids 4 and 6 selected give "4,6", and none gives an empty
                // string.
                monthId = "";
                for (int i = 0; i < months.size(); i++) {
                    Month month = months.get(i);
                    if (month.isSelected()) {
                        if (monthId.isEmpty()) {
                            monthId += month.getId();
                        } else {
                            monthId += ("," + month.getId());
                        }
                    }
                }
            }
        });
    }

    /**
     * If any month is selected, shows the meal list with all meal picks cleared so a price is
     * requested afresh; with no month selected, hides the meal list, price row, pay button and
     * wallet card.
     */
    public void visibleMonthsView(){
        boolean selected = false;
        for (int i = 0; i < months.size(); i++) {
            Month month = months.get(i);
            if (month.isSelected()) {
                selected = true;
            }
        }
        if (selected) {
            listViewMeal.setVisibility(View.VISIBLE);
            resetMeals();
        } else {
            listViewMeal.setVisibility(View.GONE);
            layoutDatePrice.setVisibility(View.GONE);
            buttonPayment.setVisibility(View.GONE);
            cardViewWallet.setVisibility(View.GONE);

        }
    }


    /**
     * Daily mode asks for the bookable date range and monthly mode asks for the month list;
     * without a network only an alert is shown and no state changes.
     */
    public final void callDates() {
        PostController controller = new PostController(act);
        if (SELECTEDITEMCODE == 1) {
            if (act.isNetworkAvailable(act)) {
                controller.getDates(this);
            } else {
                act.showAlertDailog("No Internet Available.");
            }
        } else {
            if (act.isNetworkAvailable(act)) {
                controller.getMonths(this);
            } else {
                act.showAlertDailog("No Internet Available.");
            }
        }
    }

    /**
     * Applies fonts and header labels, then needs non-null arguments: the bundle is stored here
     * and read again by getDData.
     */
    @Override
    public void initData() {
        act.changeBoldTypeFace(standartText);
        act.changeBoldTypeFace(sessionText);
        act.changeBoldTypeFace(scholarText);
        act.changeBoldTypeFace(buttonTransactionHistory);
        act.changeTypeFace(txtPrice);
        act.changeBoldTypeFace(textViewTotalPrice);
        act.changeTypeFace(textViewBookingDate);
        act.changeBoldTypeFace(textViewDate);
        act.changeBoldTypeFace(buttonPayment);
        act.changeBoldTypeFace(checkBox2);
        buttonTransactionHistory.setBackgroundColor(act.getResources().getColor(R.color.white));
        buttonTransactionHistory.setTextColor(act.getResources().getColor(R.color.black));
        buttonTransactionHistory.setTypeface(act.getTypeFace());
        buttonTransactionHistory.setText(act.getResources().getString(R.string.transHistory));
        standartText.setText(Html.fromHtml("<b>Standard : </b>"));
        sessionText.setText(Html.fromHtml("<b>Session : </b>"));
        scholarText.setText(Html.fromHtml("<b>Scholar No : </b>"));

        bundle = getArguments();
        String name = bundle.getString("name");
        act.setTitle(name);

        // getDData runs before the wallet and meal requests so the public id fields are set before
        // those requests receive this fragment.
        hideAllViews();

        getDData();
        checkWalletAmt();
        setDefault();
    }

    /**
     * Requests the meal-type list for the current booking; when offline it shows a dialog whose Ok
     * button backs out of the screen.
     */
    public void setDefault() {
        if (act.isNetworkAvailable(act)) {
            PostController controller = new PostController(act);
            controller.getMealDetails(this);
        } else {
            showNoInternet("No Internet Available.");
        }
    }

    /**
     * Searches the logged-in user's kids for stuId and fills the header from the match; if no kid
     * matches, the header and cid stay unchanged.
     */
    private void getStudentData(int stuId) {
        ArrayList<Kid> childDetail = act.getUserObject().getKidList();

        for (Kid kid : childDetail) {
            if (kid.getId() == stuId) {
                act.printLogE("Name", kid.getName());
                act.printLogE("PhotoUrl", kid.getPhoto());
                act.printLogE("name", kid.getName());
                act.printLogE("className", kid.getClassName());
                act.printLogE("sectionName", kid.getSectionName());
                act.printLogE("sessionName", kid.getSessionName());

                cid =  kid.getClassid();

                PicassoTrustAll.getInstance(act)
                        .load(kid.getPhoto())
                        .placeholder(R.drawable.loader)
                        .into(_menuImageView);

                _menuStudentName.setText(kid.getName());
                _menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
                _menuSessionName.setText(kid.getSessionName());
                _menuScholarNo.setText(kid.getSchNo());

                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);

                // The scholar-number row is shown only when the number is non-blank after
                // trimming.
                if (!kid.getSchNo().trim().isEmpty()){
                    llScholar.setVisibility(View.VISIBLE);
                }else{
                    llScholar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds Kid objects from the stored previousSession setting, which must hold a
     * previous_sessions array. Each entry needs every key read here, since getInt and getString
     * throw JSONException on a missing key and getDData catches it, leaving the header empty.
     */
    private void getStudentDataPre(int stuId) throws JSONException {
        String previousSessionData = act.getSetting("previousSession", "");

        JSONObject jsonObject = new JSONObject(previousSessionData);

        JSONArray previousSessionsArray = jsonObject.getJSONArray("previous_sessions");

        ArrayList<Kid> kids = new ArrayList<>();

        for (int i = 0; i < previousSessionsArray.length(); i++) {
            JSONObject sessionObject = previousSessionsArray.getJSONObject(i);

            int id = sessionObject.getInt("id");
            String name = sessionObject.getString("name");
            int classId = sessionObject.getInt("classId");
            int notificationCount = sessionObject.getInt("notificationCount");
            String photoUrl = sessionObject.getString("photoUrl");
            String className = sessionObject.getString("className");
            String sectionName = sessionObject.getString("sectionName");
            String sessionName = sessionObject.getString("sessionName");

            Kid kid = new Kid();

            kid.setId(id);
            kid.setName (name);
            kid.setClassid (classId);
            kid.setPhoto (photoUrl);
            kid.setClassName (className);
            kid.setSectionName (sectionName);
            kid.setSessionName (sessionName);
            kid.setUnreadnoti (notificationCount);

            kids.add (kid);
        }

        for (Kid kid : kids) {
            if (kid.getId() == stuId) {
                act.printLogE("Name", kid.getName());
                act.printLogE("PhotoUrl", kid.getPhoto());
                act.printLogE("name", kid.getName());
                act.printLogE("className", kid.getClassName());
                act.printLogE("sectionName", kid.getSectionName());
                act.printLogE("sessionName", kid.getSessionName());

                cid =  kid.getClassid();

                // Loads the photo with AQuery here, while the current-session path uses
                // PicassoTrustAll.
                new AQuery(act).id(_menuImageView).image(kid.getPhoto());

                _menuStudentName.setText(kid.getName());
                _menuClassName.setText(kid.getClassName() + " (" + kid.getSectionName() + ")");
                _menuSessionName.setText(kid.getSessionName());

                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);

                if (!kid.getSchNo().trim().isEmpty()){
                    llScholar.setVisibility(View.VISIBLE);
                }else{
                    llScholar.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Copies ids from the arguments into public fields and the activity's studId and studClassId,
     * then fills the header from the current or previous session source according to the
     * previousSession flag.
     */
    private void getDData() {
        if (act.isNetworkAvailable(act)) {
            api_key = bundle.getString("api_key");
            pid = bundle.getInt("parent_Id");
            sid = bundle.getInt("student_Id");
            cid = bundle.getInt("classId");
            schNo = bundle.getString("sch_no");
            ayId = bundle.getString("ay_id");

            act.studId = sid;
            act.studClassId = cid;

            act.printLogE("Fragment PID", pid + "");
            act.printLogE("Fragment SID", sid + "");

            preSession = bundle.getBoolean("previousSession");

            if (preSession){
                try{
                    getStudentDataPre(sid);
                }catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                getStudentData(sid);
            }

        }
    }

    /**
     * Converts server text in yyyy-MM-dd form to the dd-MM-yyyy display form, for example day 5 of
     * month 7 shows as 05-07 followed by the year; other input makes LocalDate.parse throw
     * DateTimeParseException.
     */
    public void setCurrentDate(String date) {
        LocalDate parsedDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH));
        String formattedDate = parsedDate.format(DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH));
        textViewDate.setText(formattedDate);
    }

    /**
     * Opens Razorpay Checkout on the host activity with the key, order id, description, amount and
     * prefill values from a server reply; any exception while building or opening is only logged.
     */
    public void startPayment(Razor razor) {

        final Checkout co = new Checkout();

        co.setKeyID(razor.getKey());

        co.setImage(R.drawable.logonew);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));

            options.put("description", razor.getDescription());

            options.put("order_id", razor.getOrder_id());


            // Masks off the alpha byte and pads to six hex digits, so a colour int 0xFF00A0FF
            // becomes "#00A0FF".
            options.put("theme.color", String.format("#%06X", 0xFFFFFF & act.getResources().getColor(R.color.colorPrimary)));

            options.put("currency", "INR");


            // The amount comes from amount_in_paise in the server reply, so it is already in the
            // currency subunits the checkout expects.
            options.put("amount", razor.getAmount());//pass amount in currency subunits


            options.put("prefill.email", razor.getPrefillemail());

            options.put("prefill.contact", razor.getPrefillcontact());

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            // Lets the checkout retry a failed payment up to 4 times before giving up.
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);


            co.open(act, options);

        } catch (Exception e) {
            Log.e("payment", Objects.requireNonNull(e.getMessage()));
        }

    }

    public void startPayment2() {

        final Checkout co = new Checkout();

        co.setKeyID(getString(R.string.key_id));

        co.setImage(R.drawable.logonew);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", R.string.app_name);

            options.put("description", "Reference No. #123456");

            options.put("image", R.drawable.logonew);

            options.put("order_id", "");


            options.put("theme.color", R.color.colorPrimary);

            options.put("currency", "INR");


            options.put("amount", "500");//pass amount in currency subunits


            options.put("prefill.email", "parent@mail.example");

            options.put("prefill.contact", "9999999999");

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 4);
            options.put("retry", retryObj);


            co.open(act, options);

        } catch (Exception e) {
            Log.e("payment", Objects.requireNonNull(e.getMessage()));
        }

    }


    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Parses the daily date range: on success stores start_date in both startDate and firstDate
     * and end_date in endDate, then shows the date row and meal list. On failure shows the server
     * message and hides them. A reply missing response or message throws inside the try, and the
     * exception is only printed.
     */
    public void handleResonpse1(String str) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");

            if (response) {
                // firstDate is kept separately because the date picker overwrites startDate, while
                // the picker's lower bound must stay at the first bookable day.
                startDate = firstDate = jsonObject.get("start_date").toString();
                endDate = jsonObject.get("end_date").toString();

                setCurrentDate(startDate);
                textViewBookingDate.setVisibility(View.VISIBLE);
                textViewDate.setVisibility(View.VISIBLE);
                listViewMeal.setVisibility(View.VISIBLE);

            } else {
                textViewMessage.setVisibility(View.VISIBLE);
                textViewMessage.setText(message);
                textViewMessage.setTypeface(act.getTypeFace());

                textViewBookingDate.setVisibility(View.GONE);
                textViewDate.setVisibility(View.GONE);
                listViewMeal.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the meal-type reply. When due_status is true, it shows the dues dialog and leaves the
     * meal list as it was; otherwise it replaces meals and rebinds the list. A false response flag
     * shows a dialog that backs out of the screen on OK.
     */
    public void handleResonpse2(String str) throws JSONException {
        act.printLogE("school dues ==> ",str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");
            if (response) {
                boolean due_status = jsonObject.getBoolean("due_status");
                if (due_status) {
                    showDuePayment(jsonObject);
                } else {
                    // Clearing first keeps meal types from an earlier reply out of the new list.
                    meals.clear();     // clear meal List before updating new Serve
                    JSONArray meal_type_details = jsonObject.getJSONArray("meal_type_details");
                    for (int i = 0; i < meal_type_details.length(); i++) {
                        JSONObject meal = meal_type_details.getJSONObject(i);
                        String id = meal.getString("mealtype_id");
                        String name = meal.getString("meal_name");
                        meals.add(new Meal(id, name));
                    }

                    MealsAdapter mealsAdapter = new MealsAdapter(act, this);
                    listViewMeal.setAdapter(mealsAdapter);
                    mealsAdapter.notifyDataSetChanged();
                }

            } else {
                showPaymentFail(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the month list for monthly booking. On success it replaces months, clears meals and
     * rebinds both lists, so meal types must be fetched again; on failure it only hides the month
     * list.
     */
    public void handleResonpse3(String str) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");


            if (response) {

                months.clear();     // clear Month List before updating new Serve
                JSONArray month_list = jsonObject.getJSONArray("month_list");
                for (int i = 0; i < month_list.length(); i++) {
                    JSONObject month = month_list.getJSONObject(i);
                    String id = month.getString("month_no");
                    String name = month.getString("month_name");
                    months.add(new Month(id, name));
                }
                textViewMessage.setVisibility(View.GONE);
                // Monthly booking is chosen by months, so the single-date row is hidden.
                textViewDate.setVisibility(View.GONE);

                meals.clear();     //  clear meal List before updating new Serve
                MonthAdapter adapter = new MonthAdapter(act, this);
                listViewMonth.setAdapter(adapter);
                listViewMonth.setVisibility(View.VISIBLE);
                resetMeals();


            } else {
                listViewMonth.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the price reply: total_meal_price is kept as text in dailyAmt, shown with a rupee
     * sign, and later compared with the wallet balance when paying.
     */
    public void handleResonpse4(String str) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");

            if (response) {

                dailyAmt = jsonObject.getString("total_meal_price");
                textViewTotalPrice.setText("₹" + (dailyAmt));


                layoutDatePrice.setVisibility(View.VISIBLE);
                buttonPayment.setVisibility(View.VISIBLE);
                try {
                    // The wallet card is shown only when the stored balance is above zero; a
                    // balance that does not parse throws here and is caught, leaving the card's
                    // visibility unchanged.
                    displaycbWallet();
                }catch (Exception e){
                    e.printStackTrace();
                }
                layoutDatePrice.setVisibility(View.VISIBLE);

            } else {
                act.showAlertDailog(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the wallet balance; the reply is read by handleResponse7, and until it arrives
     * wallet keeps its previous value, initially "0".
     */
    public void checkWalletAmt(){
        PostController controller = new PostController(act);
        controller.checkWalletAmt(this);
    }

    /**
     * Takes wallet_balance and displayMessage whatever the response flag is, then refreshes the
     * wallet labels; a missing key stops parsing and the old values stay.
     */
    public void handleResponse7(String response) throws JSONException {

        act.printLogE("school check Amt ==> ",response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean resp = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");

            wallet = jsonObject.getString("wallet_balance");
            amountNote = jsonObject.getString("displayMessage");
            displayWallet();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void getMeal() {
        PostController controller = new PostController(act);
        controller.getMealDetails(this);
    }

    /**
     * Builds the comma-joined selection ids and requests the price. Monthly mode also rebuilds
     * monthId, and both modes rebuild mealId, so with meals 2 and 7 ticked mealId becomes "2,7".
     */
    public void getDatePrice() {
        if (SELECTEDITEMCODE == 2) {
            monthId = "";
            for (int i = 0; i < months.size(); i++) {
                Month month = months.get(i);
                if (month.isSelected()) {
                    if (monthId.isEmpty()) {
                        monthId += month.getId();
                    } else {
                        monthId += ("," + month.getId());
                    }
                }
            }

            mealId = "";
            for (int i = 0; i < meals.size(); i++) {
                Meal meal = meals.get(i);
                if (meal.isSelected()) {
                    if (mealId.isEmpty()) {
                        mealId += meal.getId();
                    } else {
                        mealId += ("," + meal.getId());
                    }
                }
            }

            if (act.isNetworkAvailable(act)) {
                PostController controller = new PostController(act);
                controller.getPrice(this);
            } else {
                act.showAlertDailog("No Internet Available.");
            }

        } else {
            mealId = "";
            for (int i = 0; i < meals.size(); i++) {
                Meal meal = meals.get(i);
                if (meal.isSelected()) {
                    if (mealId.isEmpty()) {
                        mealId += meal.getId();
                    } else {
                        mealId += ("," + meal.getId());
                    }
                }
            }

            if (act.isNetworkAvailable(act)) {
                PostController controller = new PostController(act);
                controller.getPrice(this);
            } else {
                act.showAlertDailog("No Internet Available.");
            }
        }
    }

////////////////////// Get Response Razorpay 1 Start //////////////////////

    public void handleResonpse5(String str) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");

            if (response) {
                act.razorpayreturnurl = jsonObject.getString("return_url");
                JSONObject rp_data  = jsonObject.getJSONObject("rp_data");
                Razor razor = new Razor();

                razor.setDescription(rp_data.getString("description"));
                razor.setOrder_id(rp_data.getString("order_id"));
                razor.setKey(rp_data.getString("key"));
                razor.setAmount(rp_data.getString("amount_in_paise"));

                JSONObject prefill  = rp_data.getJSONObject("prefill");
                razor.setName(prefill.getString("name"));
                razor.setPrefillemail(prefill.getString("email"));
                razor.setPrefillcontact(prefill.getString("contact"));

                act.printLogE("razorpay234444 ",razor.toString());
                // The activity keeps a reference to this fragment before checkout opens.
                act.nFrag = this;
                startPayment(razor);

            } else {
                act.showAlertDailog(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Same parsing as handleResonpse5, except that the URL stored on the activity is read from
     * pay_url.
     */
    public void handleResonpse6(String str) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject(str);
            boolean response = jsonObject.getBoolean("response");
            String message = jsonObject.getString("message");

            if (response) {
                act.razorpayreturnurl = jsonObject.getString("pay_url");
                JSONObject rp_data  = jsonObject.getJSONObject("rp_data");
                Razor razor = new Razor();

                razor.setDescription(rp_data.getString("description"));
                razor.setOrder_id(rp_data.getString("order_id"));
                razor.setKey(rp_data.getString("key"));
                razor.setAmount(rp_data.getString("amount_in_paise"));

                JSONObject prefill  = rp_data.getJSONObject("prefill");
                razor.setName(prefill.getString("name"));
                razor.setPrefillemail(prefill.getString("email"));
                razor.setPrefillcontact(prefill.getString("contact"));

                act.printLogE("razorpay234444 ",razor.toString());
                act.nFrag = this;
                startPayment(razor);
            } else {
                act.showAlertDailog(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    ////////////////////// Get Response Razorpay 1 End //////////////////////



    public void hideAllViews() {
        textViewMessage.setVisibility(View.GONE);
        layoutDatePrice.setVisibility(View.GONE);
        textViewBookingDate.setVisibility(View.GONE);
        buttonPayment.setVisibility(View.GONE);
        cardViewWallet.setVisibility(View.GONE);
        listViewMonth.setVisibility(View.GONE);
    }

    /**
     * Clears every meal's selection and binds a new MealsAdapter, which also keeps it in the
     * mealsAdapter field that unCheckMeals notifies later.
     */
    public void resetMeals() {
        for (int i = 0; i < meals.size(); i++) {
            Meal meal = meals.get(i);
            meal.setSelected(false);
            meals.set(i, meal);
        }

        mealsAdapter = new MealsAdapter(act, this);
        listViewMeal.setAdapter(mealsAdapter);
        mealsAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every month's selection and binds a new MonthAdapter to the month list.
     */
    public void resetMonth() {
        for (int i = 0; i < months.size(); i++) {
            Month month = months.get(i);
            month.setSelected(false);
            months.set(i, month);
        }

        monthAdapter = new MonthAdapter(act, this);
        listViewMonth.setAdapter(monthAdapter);
        monthAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the price row, pay button and, when the balance is positive, the wallet card only
     * while at least one meal is selected; with none selected all three are hidden.
     */
    public void visibleDaysPrice() {
        boolean selected = false;
        for (int i = 0; i < meals.size(); i++) {
            Meal meal = meals.get(i);
            if (meal.isSelected()) {
                selected = true;
            }
        }
        if (selected) {
            layoutDatePrice.setVisibility(View.VISIBLE);
            buttonPayment.setVisibility(View.VISIBLE);
            try {
                displaycbWallet();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            layoutDatePrice.setVisibility(View.GONE);
            buttonPayment.setVisibility(View.GONE);
            cardViewWallet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == textViewDate) {
            selectDateFromCalender();
        } else if (v == buttonPayment) {
            generateTokenForPayment();
        } else if (v == buttonTransactionHistory) {
            goToActivity();
        }else if (v == buttonRecharge) {
            addWalletAmount();
        }
    }

    /**
     * Opens a date picker limited to the range from firstDate to endDate. It starts on the date
     * shown in the text view when that splits into three dash-separated numbers, otherwise on
     * firstDate. A non-numeric part would make Integer.parseInt throw.
     */
    private void selectDateFromCalender() {

        if (startDate.isEmpty()) {
            Toast.makeText(act, "Daily Booking Dates Not Found", Toast.LENGTH_SHORT).show();
        } else {
            // LocalDate.parse with no formatter expects ISO yyyy-MM-dd. This holds for firstDate
            // and endDate because they come straight from the server, not from the display text.
            LocalDate date = LocalDate.parse(firstDate);
            LocalDate date2 = LocalDate.parse(endDate);

            int year = date.getYear();
            int month = date.getMonthValue() - 1;
            int day = date.getDayOfMonth();

            // The bounds are the start of each day in the device's time zone, in epoch
            // milliseconds, as DatePicker expects.
            long minDate = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long maxDate = date2.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

            if (this.textViewDate != null) {
                String strScheduleDate = this.textViewDate.getText().toString();
                String[] array = strScheduleDate.split("-");
                if (array.length > 2) {
                    year = Integer.parseInt(array[2]);
                    month = Integer.parseInt(array[1]) - 1;
                    day = Integer.parseInt(array[0]);
                }
            }

            DatePickerDialog dialog = new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
                                                               public void onDateSet(DatePicker view, int iyear, int month, int day) {
                                                                   // DatePicker months are zero-based, so index 6
                                                                   // becomes 7 and is padded to "07"; a day of 5
                                                                   // becomes "05". The text view gets dd-MM-yyyy, while
                                                                   // startDate gets yyyy-MM-dd for the requests.
                                                                   ++month;
                                                                   String sMonth = month > 9 ? month + "" : "0" + month;
                                                                   String sDay = day > 9 ? day + "" : "0" + day;
                                                                   textViewDate.setText(sDay + "-" + sMonth + "-" + iyear);
                                                                   startDate = iyear + "-" + sMonth + "-" + sDay;
                                                               }
                                                           },
                    year, month, day);

            dialog.getDatePicker().setMinDate(minDate);
            dialog.getDatePicker().setMaxDate(maxDate);
            // Meal selections and the price row are cleared before the picker opens, so a price
            // from the previous date is not shown for the new one.
            resetMeals();
            layoutDatePrice.setVisibility(View.GONE);
            dialog.show();
        }
    }

    /**
     * In daily mode it compares the wallet balance with the last fetched price: if the balance
     * covers it, the user confirms a wallet booking; otherwise, and always in monthly mode, an
     * online payment token is requested. Text that fails to parse counts as 0, so with both values
     * still "0" the wallet path is taken.
     */
    private void generateTokenForPayment() {

        PostController controller = new PostController(act);

        if(act.isNetworkAvailable(act)){

            if(bookingId.equalsIgnoreCase("1")){

                if(wallet.isEmpty()){
                    wallet = "0";
                }

                double wal = 0,daiAmt = 0;


                try{
                    wal = Double.parseDouble(wallet);
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    daiAmt = Double.parseDouble(String.valueOf(dailyAmt));
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(wal >= daiAmt){

                    new CustomDialog(act)
                            .setTitleText(act.getResources().getString(R.string.app_name))
                            .setContentText("Amount will be deducted from wallet")
                            .setConfirmText("OK")
                            .setCancelBool(false)
                            .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CustomDialog sweetDialog) {
                                    sweetDialog.dismiss();
                                    payDBViaWallet();
                                }
                            })
                            .show();
                }else{
                    controller.generateToken(this);
                }

            }else{
                controller.generateToken(this);
            }

        }else{
            act.showAlertDailog("No Internet Available.");
        }

    }

    private void payRazorPay() {
        if (act.isNetworkAvailable(act)) {
            PostController controller = new PostController(act);
            controller.generateToken(this);
        } else {
            act.showAlertDailog("No Internet Available.");
        }

    }


    private void payDBViaWallet() {
        if (act.isNetworkAvailable(act)) {
            PostController controller = new PostController(act);
            controller.bookMealviawallet(this);
        } else {
            act.showAlertDailog("No Internet Available.");
        }

    }

    /**
     * Shows the booking reply's message whatever the response flag is, and reloads the screen when
     * OK is pressed; unlike most handlers here, a malformed reply throws JSONException to the
     * caller.
     */
    public void handleResponse9(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        boolean response = jsonObject.getBoolean("response");
        String message = jsonObject.getString("message");

        new CustomDialog(act)
                .setTitleText(act.getResources().getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("OK")
                .setCancelBool(false)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetDialog) {
                        sweetDialog.dismiss();
                        reloadFrag();
                    }
                })
                .show();
    }


    /**
     * Opens the token history screen with the api key and the three ids, using the key name "key"
     * rather than "api_key".
     */
    private void goToActivity() {
        if (act.isNetworkAvailable(act)) {

            Intent intent = new Intent(act, MealTokenActivity.class);

            intent.putExtra("key", api_key);
            intent.putExtra("classId", cid);
            intent.putExtra("parent_Id", pid);
            intent.putExtra("student_Id", sid);

            startActivity(intent);

        } else {
            act.showAlertDailog("No Internet Available.");
        }
    }

    public void layoutPriceVisibility() {
        layoutDatePrice.setVisibility(View.GONE);
    }

    /**
     * Forces daily mode and fetches meal types and dates again without changing the spinner's
     * selected item.
     */
    public void selectBooking(){
        SELECTEDITEMCODE = 1;
        bookingId = "1";
        listViewMonth.setVisibility(View.GONE);
        setDefault();
        callDates();
    }

    /**
     * Clears meal selections in place and notifies the adapter already bound, if any, without
     * creating a new one.
     */
    public void unCheckMeals() {
        for (int i = 0; i < meals.size(); i++) {
            Meal meal = meals.get(i);
            meal.setSelected(false);
            meals.set(i, meal);
        }
        if(mealsAdapter != null){

            mealsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shows the outstanding-dues dialog once. If the wallet balance covers tot_previous_amt, the
     * confirm button pays from the wallet; otherwise it starts an online payment. Later goes back.
     * With a wallet of 500 and dues of 300 the button reads "Pay via wallet"; with dues of 800 it
     * reads "Pay Now".
     */
    private void showDuePayment(JSONObject jsonObject1) throws JSONException {

        if(wallet.isEmpty()){
            wallet = "0";
        }

        double walDouble = 0;
        try{
            walDouble = Double.parseDouble(wallet);
        }catch (Exception e){
            e.printStackTrace();
        }

        String message = jsonObject1.getString("message");
        int totalpreviousamt = jsonObject1.getInt("tot_previous_amt");


        double finalTPAmt = 0;

        try{
            finalTPAmt = Double.parseDouble(String.valueOf(totalpreviousamt));
        }catch (Exception e){
            e.printStackTrace();
        }

        if (flagDue) {
            flagDue = false;

            // Copies into local variables so the listener below captures fixed values; the choice
            // uses the balance at the moment the dialog was built.
            double finalWalDouble = walDouble;
            double finalTPAmt1 = finalTPAmt;
            double finalTPAmt2 = finalTPAmt;

            new CustomDialog(act)
                    .setTitleText("SchoolPortal")
                    .setContentText(message)
                    .setConfirmText(walDouble >= finalTPAmt1 ? "Pay via wallet" : "Pay Now", 1)
                    .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sweetDialog) {
                            // pay the outstanding dues from the wallet when it covers them
                            if(finalWalDouble >= finalTPAmt2){
                                try {
                                    payViaWallet(jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                initiatePayment();
                            }
                            sweetDialog.dismiss();
                        }
                    })
                    .setCancelBool(true)
                    .setCancelText("Later")
                    .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sweetDialog) {
                            if (act != null) {
                                act.onBackPressed();
                            }
                            sweetDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Joins the t_id of each entry in previous_amount_arr with commas, for example entries 11 and
     * 12 give "11,12", and sends them with the total dues for wallet payment.
     */
    private void payViaWallet(JSONObject jsonObject) throws JSONException {
        String tot_previous_amt = jsonObject.getString("tot_previous_amt");
        JSONArray arr = jsonObject.getJSONArray("previous_amount_arr");

        String t_id = "";
        for(int i = 0; i < arr.length(); i++){
            JSONObject jsonObject2 = arr.getJSONObject(i);
            String tId = jsonObject2.getString("t_id");
            if(t_id.isEmpty()){
                t_id = tId;
            }else{
                t_id = t_id + "," + tId;
            }
        }

        if (act.isNetworkAvailable(act)) {
            PostController controller = new PostController(act);
            controller.payViaWallet(this, tot_previous_amt + "",t_id);
        } else {
            act.showAlertDailog("No Internet Available.");
        }
    }

    /**
     * On success shows the message and reloads the screen after OK; otherwise shows the message as
     * a plain alert.
     */
    public void handleResponse8(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        boolean status = jsonObject.getBoolean("response");
        String message = jsonObject.getString("message");

        if (status) {
            new CustomDialog(act)
                    .setTitleText(act.getResources().getString(R.string.app_name))
                    .setContentText(message)
                    .setConfirmText("OK")
                    .setCancelBool(false)
                    .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CustomDialog sweetDialog) {
                            sweetDialog.dismiss();
                            reloadFrag();
                        }
                    })
                    .show();

        } else {
            act.showAlertDailog(message);
        }

    }

    /**
     * Brings the screen back to its start state for the current mode: new wallet balance, dates or
     * months again, result views hidden, meal types fetched again and meal selections cleared.
     */
    private void reloadFrag() {
        checkWalletAmt();
        callDates();
        layoutPriceVisibility();
        hideAllViews();
        setDefault();
        resetMeals();
    }

    private void showDuePayment2(String message) {
        new CustomDialog(act)
                .setTitleText("SchoolPortal")
                .setContentText(message)
                .setConfirmText("Pay Now", 1)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetDialog) {

                        initiatePayment();

                        sweetDialog.dismiss();
                    }
                })
                .setCancelBool(true)
                .setCancelText("Later")
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetDialog) {
                        if (act != null) {

                            act.onBackPressed();
                        }
                        sweetDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Used for network failures where the screen cannot continue: Ok backs out of the screen and
     * the dialog cannot be cancelled.
     */
    private void showNoInternet(String message) {
        new CustomDialog(act)
                .setTitleText("SchoolPortal")
                .setContentText(message)
                .setConfirmText("Ok")
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetDialog) {
                        if (act != null) {
                            act.onBackPressed();
                        }
                        sweetDialog.dismiss();
                    }
                })
                .setCancelBool(false)
                .show();
    }
    /**
     * Shows the server message in a non-cancellable dialog whose OK backs out of the screen.
     */
    private void showPaymentFail(String message){

        CustomDialog dialog = new CustomDialog(act)
                .setTitleText("SchoolPortal")
                .setContentText(message)
                .setConfirmText("OK", 1)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sweetDialog) {
                        if (act != null) {
                            act.onBackPressed();
                            sweetDialog.dismiss();
                        }

                    }
                })
                .setCancelBool(false);

        dialog.show();
    }

    /**
     * Starts the online payment of outstanding dues through PostController; offline it shows the
     * back-out dialog.
     */
    private void initiatePayment(){
        if (act.isNetworkAvailable(act)) {
            PostController controller = new PostController(act);
            controller.initiatePayment(this);
        } else {
            showNoInternet("No Internet Available.");
        }
    }

    /**
     * Replaces the content with a WelcomeFragment built from the user's api key and pushes a
     * matching PrevScreen onto the activity's stack, storing the same id 11 as currentFragid.
     */
    public void setDefaultFrag(){
        act.setTitle(act.sessionStr[0]);
        act.setTitleColor(android.R.color.white);

        Fragment fragment = null;
        fragment = new WelcomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("api_key", act.getUserObject().getApi_key());
        fragment.setArguments(bundle);

        act.showFragment(R.id.container, fragment);
        act.currentFragid = 11;
        PrevScreen screen = new PrevScreen();
        screen.setId(11);
        screen.setName("Welcome");
        screen.setBundle(bundle);
        act.stack.push(screen);
    }

    /**
     * Shows the recharge dialog with the server's note and sends the typed amount after the dialog
     * is closed; the amount is checked only for emptiness in walletRecharge.
     */
    private void addWalletAmount() {
        new WalletRechargeDialog(act)
                .setTitleText("Add Wallet Amount")
                .setNoteText("<b>Note :</b>" + amountNote)
                .setSendText("Recharge")
                .setCancelText("Cancel")
                .setSendClickListener(new WalletRechargeDialog.OnForgotPassClickListener() {
                    @Override
                    public void onClick(WalletRechargeDialog dialog) {
                        dialog.dismiss();
                        String amnt = dialog.mEditText.getText().toString();
                        walletRecharge(amnt);
                    }
                })
                .show();
    }

    private void displayWallet(){
        txt2.setText("₹ " + wallet);
        txt1.setTypeface(act.getTypeFace());
        txt2.setTypeface(act.getTypeFace());
        buttonRecharge.setTypeface(act.getTypeFace());
    }

    /**
     * An empty amount only shows an alert; any other text, including zero or non-numeric text, is
     * sent to the server as typed.
     */
    private void walletRecharge(String rechargeAmnt){
        if(!rechargeAmnt.isEmpty()){
            if (act.isNetworkAvailable(act)) {
                reloadFrag = 1;
                PostController controller = new PostController(act);
                controller.walletRecharge(this,rechargeAmnt);
            } else {
                act.showAlertDailog("No Internet Available.");
            }
        }else{
            act.showAlertDailog("Wallet recharge amount must be greater than zero.");
        }
    }

    /**
     * Throws NumberFormatException when wallet is empty or not numeric, which is why both callers
     * wrap it in try and catch.
     */
    private void displaycbWallet() throws Exception {
        if(Double.parseDouble(wallet) > 0){
            cardViewWallet.setVisibility(View.VISIBLE);
        }else{
            cardViewWallet.setVisibility(View.GONE);
        }
        act.printLogE("Value of Check box Wallet ==> ", checkBox2.isChecked() + "");
    }
}
