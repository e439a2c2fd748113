/*
 * Shows a ticket-purchase screen for one student: it reads the event, student and session from the
 * fragment arguments, requests ticket details through PostController on every resume, and lets the
 * user pick a quantity and pay. onViewCreated runs initUI, initControls and initData in that
 * order, so the views and the activity reference exist before the arguments are read and the
 * counter is drawn. handleResponse takes a ticket-details JSON reply, sets the per-ticket price
 * and maximum count that qtyCal and displayCount use, and fills the list of bought tickets. Buying
 * goes through PostPaymentController; handleResponse3 takes the payment-parameter reply and hands
 * it to getPaymentPara2, which launches the payment SDK's PaymentOptions activity, while tapping
 * an unconsumed ticket shows its QR code.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.billdesk.sdk.PaymentOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.adapter.TicketAdapter;
import com.welsafen.billabonghighbhopal.billdesk.PaymentCallback;
import com.welsafen.billabonghighbhopal.controller.PostController;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model2.Ticket;
import com.welsafen.billabonghighbhopal.model2.TicketEvent;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.TicketQrCodeDialog;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketFragment extends Fragment implements View.OnClickListener, UFControls {
    private CircleImageView _menuImageView;
    private TextView _menuStudentName;
    private TextView _menuClassName;
    private TextView _menuSessionName;
    private TextView _menuScholarNo;
    private TextView standartText;
    private TextView sessionText;
    private TextView scholarText;
    private TextView qtyMinus;
    private TextView qtyPlus;
    private TextView qtyTxt;
    private TextView totalAmt;
    private TextView buyButton;
    private TextView txtNotFound;
    private TextView txt1;
    private TextView txt2;
    private LinearLayout llScholar;
    private TextView txtTitle;
    private ListView listView;

    private CommonActivity act;
    private Bundle bundle;

    /**
     * These ids, the api key and the session flag are filled from the arguments in setData, and
     * getStudentData or getStudentDataPre then replaces cid with the matching kid's class id.
     */
    public int pid;
    public int sid;
    public int cid;
    public int tab;
    public String apikey;
    public String ayId = "";
    public String eId = "";
    public boolean preSession = false;

    /**
     * Upper bound for qty. It starts at 1 and is replaced by max_ticket_count in handleResponse,
     * so until that reply arrives the plus button cannot go past one ticket.
     */
    private int maxCount = 1;
    /**
     * Selected quantity. qtyCal raises it only while it is below maxCount and lowers it only while
     * it is above 0, and the buy button refuses 0.
     */
    private int qty = 1;
    /**
     * Per-ticket price taken from per_ticket_amount. It stays 0 until handleResponse runs, so the
     * first total shown is 0.
     */
    private int amt = 0;
    /**
     * Tickets in the same order as the list rows. showQrCodeDialog indexes into it by the clicked
     * row position, so it must stay in step with the adapter it was given to.
     */
    private ArrayList<Ticket> tickets = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tickets, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initControls needs the views found by initUI, and initData reads the
        // arguments and styles text through act, which initUI sets.
        initUI(view);
        initControls();
        initData();
    }

    @Override
    public void initUI(View view) {
        // The host must be a CommonActivity, or this cast throws ClassCastException. Every later
        // helper reaches the activity through act.
        act = (CommonActivity) getActivity();
        _menuImageView = view.findViewById(R.id.menuImageview);
        _menuStudentName = view.findViewById(R.id.menuStudentName);
        _menuClassName = view.findViewById(R.id.menuClassName);
        _menuSessionName = view.findViewById(R.id.menuSession);
        _menuScholarNo = view.findViewById(R.id.menuScholarNo);
        standartText = view.findViewById(R.id.standartText);
        sessionText = view.findViewById(R.id.sessionText);
        scholarText = view.findViewById(R.id.scholarText);
        qtyMinus = view.findViewById(R.id.qtyMinus);
        qtyPlus = view.findViewById(R.id.qtyPlus);
        qtyTxt = view.findViewById(R.id.qtyTxt);
        totalAmt = view.findViewById(R.id.totalAmt);
        buyButton = view.findViewById(R.id.buyButton);
        txtNotFound = view.findViewById(R.id.txtNotFound);
        txtTitle = view.findViewById(R.id.txtTitle);
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        llScholar = view.findViewById(R.id.llScholar);
        listView = view.findViewById(R.id.listView);
    }

    @Override
    public void initControls() {
        qtyMinus.setOnClickListener(this);
        qtyPlus.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // A row tap passes the row position to showQrCodeDialog, which shows a QR code only for a
        // ticket that has not been consumed.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                act.printLogE("Position Selected ==> ", "" + position);
                showQrCodeDialog(position);
            }
        });
    }

    @Override
    public void initData() {
        // Draws the counter before the arguments are read. With qty 1 and amount 0 the total
        // starts at 0.
        displayCount();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Hides the host's search menu item. A failure, such as a host that is not a
            // MainActivity, is caught and logged so the data request below still runs.
            showSearchMenu(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ticket details are requested on every resume, so the list and price are fetched again
        // whenever the fragment comes back to the foreground, for example after the payment
        // activity closes.
        getData();
    }

    private void setData() {

        // The arguments are required: a null bundle, or a missing event_id string, makes the calls
        // below throw.
        bundle = this.getArguments();
        apikey = bundle.getString("api_key");
        ayId = bundle.getString("ay_id");

        pid = bundle.getInt("parent_Id");
        sid = bundle.getInt("student_Id");
        cid = bundle.getInt("classId");
        tab = bundle.getInt("tab_Id");
        eId = bundle.getString("event_id").trim();

        try {
            // event_data holds a JSON object string that Parse turns into a TicketEvent for the
            // title and description. Any failure here is only logged, and those two texts stay
            // unset.
            String eData = bundle.getString("event_data").trim();
            JSONObject jsonObject = new JSONObject(eData);
            TicketEvent event = new Parse(act).getTicketEvents(jsonObject);

            txt1.setText(event.getTitle());
            txt2.setText(event.getDesc());

            act.changeBoldTypeFace(txt1);
            act.changeTypeFace(txt2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String name = bundle.getString("name");
        act.setTitle(name);

        act.changeBoldTypeFace(standartText);
        act.changeBoldTypeFace(sessionText);
        act.changeBoldTypeFace(scholarText);
        act.changeBoldTypeFace(qtyMinus);
        act.changeBoldTypeFace(qtyPlus);
        act.changeBoldTypeFace(qtyTxt);
        act.changeBoldTypeFace(totalAmt);
        act.changeBoldTypeFace(buyButton);
        act.changeBoldTypeFace(txtNotFound);
        act.changeBoldTypeFace(txtTitle);

        standartText.setText(Html.fromHtml("<b>Standard : </b>"));
        sessionText.setText(Html.fromHtml("<b>Session : </b>"));
        scholarText.setText(Html.fromHtml("<b>Scholar No : </b>"));

        act.printLogE("Fragment PID", "" + pid);
        act.printLogE("Fragment SID", "" + sid);
        act.printLogE("Fragment AYID", "" + ayId);

        // previousSession decides where the student header comes from: the stored previous-session
        // JSON setting, or the logged-in user's kid list.
        preSession = bundle.getBoolean("previousSession");
        if (preSession) {

            try {
                getStudentDataPre(sid);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getStudentData(sid);
        }
    }

    private void showSearchMenu(boolean b) throws Exception {
        // Throws ClassCastException if the host is not a MainActivity; onResume catches it.
        MainActivity activity = (MainActivity) getActivity();
        activity.menuSearch.setVisible(b);
    }

    private void getData() {
        new PostController(act).getTicketDetails(this);
    }

    /**
     * Looks through the logged-in user's kids for the given id and fills the student header from
     * the match. If no kid matches, the header keeps its layout defaults and cid keeps the
     * argument value.
     */
    private void getStudentData(int sid) {
        for (Kid k : act.getUserObject().getKidList()) {
            if (k.getId() == sid) {
                act.printLogE("Name", k.getName());
                act.printLogE("PhotoUrl", k.getPhoto());
                act.printLogE("name", k.getName());
                act.printLogE("className", k.getClassName());
                act.printLogE("sectionName", k.getSectionName());
                act.printLogE("sessionName", k.getSessionName());

                // The kid's own class id replaces the classId argument.
                cid = k.getClassid();

                PicassoTrustAll.getInstance(act)
                        .load(k.getPhoto())
                        .placeholder(R.drawable.loader)
                        .into(_menuImageView);

                _menuStudentName.setText(k.getName());
                _menuClassName.setText(k.getClassName() + " (" + k.getSectionName() + ")");
                _menuSessionName.setText(k.getSessionName());
                _menuScholarNo.setText(k.getSchNo());

                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);

                // The scholar-number row is shown only when the kid's scholar number is not blank
                // after trimming.
                if (!k.getSchNo().trim().isEmpty())
                    llScholar.setVisibility(View.VISIBLE);
                else
                    llScholar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds Kid objects from the previous_sessions array of the stored previousSession setting
     * and fills the header the same way as getStudentData, but loads the photo with AQuery. Each
     * entry must have id, name, classId, notificationCount, photoUrl, className, sectionName and
     * sessionName; otherwise a JSONException reaches setData, which only logs it, and the header
     * stays unfilled.
     */
    private void getStudentDataPre(int sid) throws JSONException {
        // With the empty default, new JSONObject("") throws JSONException, so a missing setting
        // ends up in the catch in setData.
        String pres = act.getSetting("previousSession", "");
        JSONObject jObject = new JSONObject(pres);
        JSONArray jsonArray = jObject.getJSONArray("previous_sessions");
        ArrayList<Kid> kidList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObjectKid = jsonArray.getJSONObject(i);
            int id = jObjectKid.getInt("id");
            String name = jObjectKid.getString("name");
            int classId = jObjectKid.getInt("classId");
            int unreadnoti = jObjectKid.getInt("notificationCount");
            String photo = jObjectKid.getString("photoUrl");
            String className = jObjectKid.getString("className");
            String sectionName = jObjectKid.getString("sectionName");
            String sessionName = jObjectKid.getString("sessionName");
            Kid k = new Kid();
            k.setId(id);
            k.setName(name);
            k.setClassid(classId);
            k.setPhoto(photo);
            k.setClassName(className);
            k.setSectionName(sectionName);
            k.setSessionName(sessionName);
            k.setUnreadnoti(unreadnoti);
            kidList.add(k);
        }

        for (Kid k : kidList) {
            if (k.getId() == sid) {
                act.printLogE("Name", k.getName());
                act.printLogE("PhotoUrl", k.getPhoto());
                act.printLogE("name", k.getName());
                act.printLogE("className", k.getClassName());
                act.printLogE("sectionName", k.getSectionName());
                act.printLogE("sessionName", k.getSessionName());

                cid = k.getClassid();

                AQuery aq = new AQuery(act);
                aq.id(_menuImageView).image(k.getPhoto());
                _menuStudentName.setText(k.getName());
                _menuClassName.setText(k.getClassName() + " (" + k.getSectionName() + ")");
                _menuSessionName.setText(k.getSessionName());
                act.changeBoldTypeFace(_menuStudentName);
                act.changeTypeFace(_menuClassName);
                act.changeTypeFace(_menuSessionName);
                act.changeTypeFace(_menuScholarNo);
                if (!k.getSchNo().trim().isEmpty())
                    llScholar.setVisibility(View.VISIBLE);
                else
                    llScholar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Parses the ticket-details reply. When response is true it takes max_ticket_count and
     * per_ticket_amount and redraws the counter. The list is shown only when response_ticket is
     * also true and ticket_list has entries; otherwise the not-found text takes its place. A
     * missing key throws JSONException, which is caught and logged, so the screen stops updating
     * at that point.
     */
    public void handleResponse(final String json) throws JSONException {
        act.printLogE("bhis tic2 res ==>", json);
        try {
            JSONObject jObject = new JSONObject(json);
            boolean response = jObject.getBoolean("response");
            String message = jObject.getString("message");
            if (response) {
                maxCount = jObject.getInt("max_ticket_count");
                amt = jObject.getInt("per_ticket_amount");

                // Redrawn at once so the total uses the new price, for example qty 2 at amount 150
                // shows a total of 300.
                displayCount();

                boolean response_notice = jObject.getBoolean("response_ticket");
                if (response_notice) {
                    JSONArray ticketList = jObject.getJSONArray("ticket_list");

                    Parse parse = new Parse(act);
                    // Cleared before refilling, so repeated resumes do not add the same rows
                    // again.
                    tickets.clear();

                    for (int i = 0; i < ticketList.length(); i++) {
                        JSONObject jsonObject = ticketList.getJSONObject(i);
                        Ticket ticket = parse.getTickets(jsonObject);
                        tickets.add(ticket);
                    }

                    TicketAdapter ticketAdapter = new TicketAdapter(act, tickets);
                    listView.setAdapter(ticketAdapter);
                    if (tickets.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        txtTitle.setVisibility(View.VISIBLE);
                        txtNotFound.setVisibility(View.GONE);
                        listView.setDividerHeight(0);
                    } else {
                        listView.setVisibility(View.GONE);
                        txtTitle.setVisibility(View.GONE);
                        txtNotFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    txtTitle.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                txtNotFound.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the three views that initControls
        // registered.
        if (view == qtyMinus) {
            qtyCal(false);
        } else if (view == qtyPlus) {
            qtyCal(true);
        } else if (view == buyButton) {
            // A quantity of 0, which the minus button can reach, gets an alert instead of a
            // payment request.
            if (qty > 0)
                payment();
            else
                act.showAlertDailog("Please buy atleast one ticket.");
        }
    }

    /**
     * Plus adds one only while qty is below maxCount, and minus subtracts one only while qty is
     * above 0; otherwise qty is left as it is. For example, with maxCount 3 and qty 3, plus keeps
     * 3; with qty 0, minus keeps 0.
     */
    private void qtyCal(boolean isPlus) {
        if (isPlus)
            if (qty < maxCount)
                qty++;
            else
                qty = qty;
        else if (qty > 0)
            qty--;
        else
            qty = qty;
        // The text and total are redrawn after every tap, even when qty did not change.
        displayCount();
    }

    private void displayCount() {
        qtyTxt.setText("" + qty);
        // The total is int arithmetic on qty times the per-ticket amount, for example 3 × 250 =
        // 750, shown after a currency sign.
        int total = qty * amt;
        String html = "<b>Total : <b> \u20b9" + total;
        totalAmt.setText(Html.fromHtml(html));
    }

    private void payment() {

        // The quantity and total are sent as decimal strings, computed the same way as in
        // displayCount.
        String qtyStr = "" + qty;
        String amount = "" + (qty * amt);

        // Without a network connection no request is made, and an alert is shown instead.
        if (act.isNetworkAvailable(act)) {
            new PostPaymentController(act).getPaymentParametersSB(this, qtyStr, amount);
        } else {
            act.showAlertDailog("No Internet Available.");
        }
    }

    /**
     * Reads the payment-parameter reply. On success it passes encrypted_data, encrypted_Tokendata
     * and return_url to getPaymentPara2; otherwise it shows the server's message. A missing key
     * throws JSONException to the caller.
     */
    public final void handleResponse3(JSONObject jObject) throws JSONException {
        boolean response3 = jObject.getBoolean("response");
        if (response3) {
            String encrypted_data = jObject.getString("encrypted_data");
            String encrypted_Tokendata = jObject.getString("encrypted_Tokendata");
            String return_url = jObject.getString("return_url");
            getPaymentPara2(encrypted_data, encrypted_Tokendata, return_url);
        } else {
            String message = jObject.getString("message");
            act.showAlertDailog(message);
        }
    }

    public final void getPaymentPara2(String strPGMsg, String strTokenMsg, String returnUrl) {
        act.printLogE("strPGMsg: ", strPGMsg);
        act.printLogE("strTokenMsg: ", strTokenMsg);
        act.printLogE("returnUrl: ", returnUrl);
        // The callback carries the activity and the return URL into the payment screen as an
        // intent extra.
        PaymentCallback callback = new PaymentCallback();
        callback.setCommonActivity(act);
        callback.setReturnUrl(returnUrl);

        Intent intent = new Intent(act, PaymentOptions.class);
        intent.putExtra("msg", strPGMsg);
        // The token extra is added only when it is non-null and longer than the main message.
        if (strTokenMsg != null && strTokenMsg.length() > strPGMsg.length()) {
            intent.putExtra("token", strTokenMsg);
        }
        intent.putExtra("user-email", act.getUserObject().getEmail());
        intent.putExtra("user-mobile", act.getUserObject().getMobile());
        intent.putExtra("callback", callback);
        startActivity(intent);
    }

    private void showQrCodeDialog(final int position) {
        // Positions at or past the end of tickets are ignored, so a click on a list that has since
        // been refilled with fewer rows does nothing.
        if (position < tickets.size()) {
            Ticket ticket = tickets.get(position);
            // Only a ticket whose consume field is "0" after trimming gets a QR code dialog; any
            // other value is treated as consumed.
            if (ticket.getConsume().trim().equalsIgnoreCase("0")) {

                new TicketQrCodeDialog(act)
                        .setCommonActivity(act)
                        .setTitleText(ticket.getName().trim())
                        .setQrCode(ticket.getQrCode())
                        .setCloseClickListener(new TicketQrCodeDialog.OnClickListener() {
                            @Override
                            public void onClick(TicketQrCodeDialog dialog) {
                                dialog.dismiss();
                                // Closing the dialog requests the ticket details again, which
                                // refreshes the list and counter.
                                getData();
                            }
                        })
                        .show();
            } else {
                act.showAlertDailog("Ticket already consumed.");
            }
        }
    }
}
