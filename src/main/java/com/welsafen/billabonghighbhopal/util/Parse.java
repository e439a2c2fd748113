/*
 * Turns JSON objects from server responses into the app's model objects for fees, timetables, bus
 * tracking, book issues, events, cards and tickets. Each method reads fixed keys with org.json
 * getters, fills a new model through its setters and returns it, so a missing required key or a
 * wrongly typed one throws JSONException to the caller. Methods that build lists loop over a JSON
 * array and some hand each element to a smaller parser here: getGisTracking uses getRouteDetail,
 * getFeeDebit uses getQtrHead, and getPayOption uses getFlexiOption. A few optional keys sit in
 * their own try/catch, so their absence only leaves that model field unset. Apart from the
 * activity kept at construction, the class holds no state between calls, so the methods can be
 * called in any order.
 */
package com.welsafen.billabonghighbhopal.util;

import com.welsafen.billabonghighbhopal.model.AcYrData;
import com.welsafen.billabonghighbhopal.model.Account;
import com.welsafen.billabonghighbhopal.model.BusData;
import com.welsafen.billabonghighbhopal.model.CommunicationType;
import com.welsafen.billabonghighbhopal.model.Day;
import com.welsafen.billabonghighbhopal.model.FeeDebit;
import com.welsafen.billabonghighbhopal.model.Fine;
import com.welsafen.billabonghighbhopal.model.GisTracking;
import com.welsafen.billabonghighbhopal.model.History;
import com.welsafen.billabonghighbhopal.model.OtherPerson;
import com.welsafen.billabonghighbhopal.model.Period;
import com.welsafen.billabonghighbhopal.model.QtrHead;
import com.welsafen.billabonghighbhopal.model.RouteDetail;
import com.welsafen.billabonghighbhopal.model.Sibling;
import com.welsafen.billabonghighbhopal.model.Sof;
import com.welsafen.billabonghighbhopal.model.StudentFee;
import com.welsafen.billabonghighbhopal.model2.Card;
import com.welsafen.billabonghighbhopal.model2.Card2;
import com.welsafen.billabonghighbhopal.model2.Event2;
import com.welsafen.billabonghighbhopal.model2.FeeTransaction;
import com.welsafen.billabonghighbhopal.model2.FeeTransaction2;
import com.welsafen.billabonghighbhopal.model2.FlexiOption;
import com.welsafen.billabonghighbhopal.model2.PayOption;
import com.welsafen.billabonghighbhopal.model2.Ticket;
import com.welsafen.billabonghighbhopal.model2.TicketEvent;
import com.welsafen.billabonghighbhopal.model2.TransactionHistory;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {


    private CommonActivity act;

    public Parse(CommonActivity act) {
        this.act = act;

    }


    /**
     * Builds one StudentFee per element of "accounts_tab", in array order. Each element must carry
     * AcYrData, BusData, AccountsTableData, AccountsBalance and PaymentButton. If any of these is
     * missing or has the wrong type, the JSONException ends the whole call and no partial list is
     * returned. An empty "accounts_tab" gives an empty list.
     */
    public ArrayList<StudentFee> getStudentFee(JSONObject json) throws JSONException {
        ArrayList<StudentFee> stuFeeArrList = new ArrayList<>();
        JSONArray accountsTabJArr = json.getJSONArray("accounts_tab");

        for (int j = 0; j < accountsTabJArr.length(); j++) {
            JSONObject acTabJObj = accountsTabJArr.getJSONObject(j);

            /*AcYrData*/
            JSONObject acYrJObj = acTabJObj.getJSONObject("AcYrData");
            // Every academic-year field is read with getString, so the model keeps dates and
            // status flags as text and leaves any formatting to its users.
            String ayId = acYrJObj.getString("ay_id");
            String ayStartDate = acYrJObj.getString("ay_start_date");
            String ayEndDate = acYrJObj.getString("ay_end_date");
            String selStatus = acYrJObj.getString("sel_status");
            String ayStatus = acYrJObj.getString("ay_status");
            String dispName = acYrJObj.getString("disp_name");
            String promotion = acYrJObj.getString("promotion");

            AcYrData acYrData = new AcYrData();
            acYrData.setAyId(ayId);
            acYrData.setAyStartDate(ayStartDate);
            acYrData.setAyEndDate(ayEndDate);
            acYrData.setSelStatus(selStatus);
            acYrData.setAyStatus(ayStatus);
            acYrData.setDispName(dispName);
            acYrData.setPromotion(promotion);


            /*Bus_Data*/
            JSONObject busDataJObj = acTabJObj.getJSONObject("BusData");
            boolean busDataResponse = busDataJObj.getBoolean("response");
            String busDataMsg = busDataJObj.getString("message");

            BusData busData = new BusData();
            busData.setResponse(busDataResponse);
            busData.setMessage(busDataMsg);


            /*Accounts*/
            ArrayList<Account> accountArrayList = new ArrayList<>();
            // A new account list is built for each academic year, so rows from one year never show
            // up under another.
            JSONArray accountsTblDataJArr = acTabJObj.getJSONArray("AccountsTableData");
            for (int i = 0; i < accountsTblDataJArr.length(); i++) {
                JSONObject accJObj = accountsTblDataJArr.getJSONObject(i);
                int rowNo = accJObj.getInt("row_no");
                String printSlip = accJObj.getString("print_slip");
                String narration = accJObj.getString("narration");
                String debit = accJObj.getString("debit");
                String credit = accJObj.getString("credit");
                String entryBy = accJObj.getString("entry_by");
                // The key "print_slip_Response" has mixed case and must match the server's
                // spelling exactly, or getBoolean throws.
                boolean printResponse = accJObj.getBoolean("print_slip_Response");

                Account account = new Account();
                account.setRowId(rowNo);
                account.setPrintSlip(printSlip);
                account.setNarration(narration);
                account.setCredit(credit);
                account.setDebit(debit);
                account.setEntryBy(entryBy);
                account.setPrintResponse(printResponse);

                accountArrayList.add(account);
            }


            /*AccountBalance*/
            int accountsBalance = 0;
            // The balance is kept only when org.json parsed the value as an Integer. For example,
            // 1500 is kept as 1500, while "1500" (a string), 1500.5 (a Double), a value too large
            // for int (a Long) or null all leave it at 0. A missing key still throws from get().
            if (acTabJObj.get("AccountsBalance") instanceof Integer) {
                accountsBalance = acTabJObj.getInt("AccountsBalance");
            }

            /*Payment Button*/
            boolean paymentButton = acTabJObj.getBoolean("PaymentButton");


            StudentFee studentFee = new StudentFee();
            studentFee.setAcYrData(acYrData);
            studentFee.setAccounts(accountArrayList);
            studentFee.setBusData(busData);
            studentFee.setAccountsBalance(accountsBalance);
            studentFee.setPaymentButton(paymentButton);

            stuFeeArrList.add(studentFee);
        }

        return stuFeeArrList;
    }


    /**
     * Builds one Day per "timetable" entry, each holding its own Period list from the nested
     * "period" array, both in source order. The keys here are camelCase, unlike the snake_case
     * used elsewhere in this class. A missing key in any day or period throws and ends the whole
     * call.
     */
    public ArrayList<Day> getDaysArrList(JSONObject result) throws JSONException {
        JSONArray timeTable = result.getJSONArray("timetable");
        ArrayList<Day> daysArrList = new ArrayList<>();

        for (int i = 0; i < timeTable.length(); i++) {
            JSONObject timeTableObject = timeTable.getJSONObject(i);
            int dayId = timeTableObject.getInt("dayId");
            String dayName = timeTableObject.getString("dayName");
            boolean status = timeTableObject.getBoolean("status");

            Day day = new Day();
            day.setId(dayId);
            day.setName(dayName);
            day.setStatus(status);


            /*periodArrList*/
            JSONArray periodArr = timeTableObject.getJSONArray("period");
            // A fresh list for each day keeps days from sharing Period objects.
            ArrayList<Period> periodArrList = new ArrayList<>();

            for (int j = 0; j < periodArr.length(); j++) {
                JSONObject periodObj = periodArr.getJSONObject(j);
                int periodNo = periodObj.getInt("periodNo");
                int subId = periodObj.getInt("subId");
                String subject = periodObj.getString("subject");
                int teacherId = periodObj.getInt("teacherId");
                String teacherName = periodObj.getString("teacherName");
                String startTime = periodObj.getString("startTime");
                String endTime = periodObj.getString("endTime");

                Period period = new Period();
                period.setPeriodno(periodNo);
                period.setSubId(subId);
                period.setSubject(subject);
                period.setTeacherId(teacherId);
                period.setTeacherName(teacherName);
                period.setStartTime(startTime);
                period.setEndTime(endTime);
                periodArrList.add(period);

            }

            day.setPeriods(periodArrList);
            daysArrList.add(day);

        }

        return daysArrList;
    }


    /**
     * Copies the three required sibling strings. A missing one throws JSONException.
     */
    public Sibling getSiblingObject(JSONObject sibJObj) throws JSONException {
        String fullName = sibJObj.getString("full_name");
        String persSchNo = sibJObj.getString("pers_sch_no");
        String academicClass = sibJObj.getString("academic_class");
        Sibling sibling = new Sibling();
        sibling.setFullName(fullName);
        sibling.setPersSchNo(persSchNo);
        sibling.setAcademicClass(academicClass);

        return sibling;
    }


    /**
     * The "response" flag decides how much is read. When it is false, only the message is used,
     * the API key stays "" and the route list stays empty. When it is true, "routeDetails" must be
     * present and each entry goes through getRouteDetail. A missing "api_key" is caught and
     * printed, which leaves the key as "".
     */
    public GisTracking getGisTracking(JSONObject json) throws JSONException {

        boolean gtrResponse = json.getBoolean("response");
        String gtrMsg = json.getString("message");

        // Defaults to "" so the model never receives null when the key is skipped or missing.
        String gtrApiKey = "";
        try {
            if (gtrResponse) {
                gtrApiKey = json.getString("api_key");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<RouteDetail> gtrRDList = new ArrayList<>();

        if (gtrResponse) {
            // Unlike api_key, routeDetails is not guarded, so a true response without it throws.
            JSONArray rdJArr = json.getJSONArray("routeDetails");

            for (int i = 0; i < rdJArr.length(); i++) {
                JSONObject JObj = rdJArr.getJSONObject(i);
                RouteDetail routeDetail = getRouteDetail(JObj);
                gtrRDList.add(routeDetail);
            }
        }

        GisTracking gisTracking = new GisTracking();

        gisTracking.setResponse(gtrResponse);
        gisTracking.setMessage(gtrMsg);
        gisTracking.setApiKey(gtrApiKey);
        gisTracking.setRdList(gtrRDList);

        return gisTracking;
    }


    /**
     * Route id and name are required. The four stop fields are optional as a group. All four are
     * read before any is set, so if "bustiming" is missing, none of prs_id, stopid, stopname or
     * bustiming is stored, and the route is still returned.
     */
    public RouteDetail getRouteDetail(JSONObject rdJObj) throws JSONException {
        String routeId = rdJObj.getString("routeid");
        String routeName = rdJObj.getString("routename");

        RouteDetail routeDetail = new RouteDetail();
        routeDetail.setRouteId(routeId);
        routeDetail.setRouteName(routeName);

        try {
            String prs_id = rdJObj.getString("prs_id");
            String stopid = rdJObj.getString("stopid");
            String stopname = rdJObj.getString("stopname");
            String bustiming = rdJObj.getString("bustiming");

            routeDetail.setPrs_id(prs_id);
            routeDetail.setStopid(stopid);
            routeDetail.setStopname(stopname);
            routeDetail.setBustiming(bustiming);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return routeDetail;
    }


    /**
     * Copies the five communication-type fields as strings. All of them are required.
     */
    public CommunicationType getCommunicationnType(JSONObject cTypeJObj) throws JSONException {
        CommunicationType type = new CommunicationType();
        String comm_type_id = cTypeJObj.getString("comm_type_id");
        String comm_type_name = cTypeJObj.getString("comm_type_name");
        String status = cTypeJObj.getString("status");
        String eby = cTypeJObj.getString("eby");
        String eat = cTypeJObj.getString("eat");
        type.setCommTypeId(comm_type_id);
        type.setCommTypeName(comm_type_name);
        type.setStatus(status);
        type.setEby(eby);
        type.setEat(eat);

        return type;
    }


    /**
     * Copies the four person fields. All are required strings, so a numeric id would be kept as
     * its text.
     */
    public OtherPerson getOtherPerson(JSONObject opJObj) throws JSONException {
        String other_pers_id = opJObj.getString("other_pers_id");
        String person_name = opJObj.getString("person_name");
        String pers_photo = opJObj.getString("pers_photo");
        String current_status = opJObj.getString("current_status");
        OtherPerson smsOtherpers = new OtherPerson();
        smsOtherpers.setOther_pers_id(other_pers_id);
        smsOtherpers.setPerson_name(person_name);
        smsOtherpers.setPers_photo(pers_photo);
        smsOtherpers.setCurrent_status(current_status);
        return smsOtherpers;
    }


    /**
     * Reads one fee head of a quarter. is_fee_applied and is_paid must be integers, while amounts,
     * dates and color stay strings; for example, debit_amt "2500.00" is stored unchanged.
     */
    public final QtrHead getQtrHead(JSONObject qtrHeadObj) throws JSONException {
        String narration = qtrHeadObj.getString("narration");
        String debit_amt = qtrHeadObj.getString("debit_amt");
        int is_fee_applied = qtrHeadObj.getInt("is_fee_applied");
        String start_date = qtrHeadObj.getString("start_date");
        String due_date = qtrHeadObj.getString("due_date");
        int is_paid = qtrHeadObj.getInt("is_paid");
        String color_code = qtrHeadObj.getString("color_code");
        QtrHead qtrHead = new QtrHead();
        qtrHead.setNarration(narration);
        qtrHead.setDebit_amt(debit_amt);
        qtrHead.setIs_fee_applied(is_fee_applied);
        qtrHead.setStart_date(start_date);
        qtrHead.setDue_date(due_date);
        qtrHead.setIs_paid(is_paid);
        qtrHead.setColor_code(color_code);
        return qtrHead;

    }


    /**
     * Reads a quarter's header fields and then each element of "qtr_head_list" through getQtrHead,
     * in order. color_code and is_paid are optional.
     */
    public final FeeDebit getFeeDebit(JSONObject jsonObject) throws JSONException {
        String apply_qtr_id = jsonObject.getString("apply_qtr_id");
        String qtr_title = jsonObject.getString("qtr_title");
        String qtr_total_sum = jsonObject.getString("qtr_total_sum");
        JSONArray qtrHeadArr = jsonObject.getJSONArray("qtr_head_list");
        ArrayList<QtrHead> qtrHeads = new ArrayList<>();
        for (int i = 0; i < qtrHeadArr.length(); i++) {
            // The element is cast directly, so a non-object entry in the array raises
            // ClassCastException rather than JSONException.
            QtrHead qtrHead = getQtrHead((JSONObject) qtrHeadArr.get(i));
            qtrHeads.add(qtrHead);
        }


        FeeDebit feeDebit = new FeeDebit();
        feeDebit.setApply_qtr_id(apply_qtr_id);
        feeDebit.setQtr_title(qtr_title);
        feeDebit.setQtr_total_sum(qtr_total_sum);
        feeDebit.setQtr_head_list(qtrHeads);
        // Each optional field has its own try block, so a missing color_code still lets is_paid be
        // read.
        try {
            feeDebit.setColor_code(jsonObject.getString("color_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            feeDebit.setIs_paid(jsonObject.getInt("is_paid"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return feeDebit;
    }


    /**
     * All ten transaction fields are required and read as strings, including the row numbers and
     * amounts.
     */
    public final TransactionHistory getTransHistory(JSONObject object) throws JSONException {
        String row = object.getString("row");
        String payAcc = object.getString("payAcc");
        String rowID = object.getString("rowID");
        String pay_mode = object.getString("pay_mode");
        String narration = object.getString("narration");
        String debit = object.getString("debit");
        String credit = object.getString("credit");
        String eby = object.getString("eby");
        String datetime = object.getString("datetime");
        String part_payment_status = object.getString("part_payment_status");

        TransactionHistory transHist = new TransactionHistory();
        transHist.setRow(row);
        transHist.setPayAcc(payAcc);
        transHist.setRowID(rowID);
        transHist.setPay_mode(pay_mode);
        transHist.setNarration(narration);
        transHist.setDebit(debit);
        transHist.setCredit(credit);
        transHist.setEby(eby);
        transHist.setDatetime(datetime);
        transHist.setPart_payment_status(part_payment_status);
        return transHist;
    }


    /**
     * Reads one payment option. "flexi_options" is read only when is_flexi_pay is exactly 1; for
     * values such as 0 or 2 the array is neither read nor required. Each flexi entry is parsed by
     * getFlexiOption.
     */
    public final PayOption getPayOption(JSONObject object) throws JSONException {
        int option = object.getInt("option");
        String label = object.getString("label");
        int amount = object.getInt("amount");
        int is_flexi_pay = object.getInt("is_flexi_pay");
        int is_display = object.getInt("is_display");
        int default_selected = object.getInt("default_selected");
        PayOption payOption = new PayOption();
        payOption.setOption(option);
        payOption.setLabel(label);
        payOption.setAmount(amount);
        payOption.setIs_flexi_pay(is_flexi_pay);
        payOption.setIs_display(is_display);
        payOption.setDefault_selected(default_selected);
        ArrayList<FlexiOption> flexiOptions = new ArrayList<>();
        if (is_flexi_pay == 1) {
            JSONArray flexi_options = object.getJSONArray("flexi_options");
            for (int j = 0; j < flexi_options.length(); j++) {
                flexiOptions.add(getFlexiOption(flexi_options.getJSONObject(j)));
            }
        }
        // Always set, even when empty, so callers get an empty list rather than null for options
        // that are not flexi.
        payOption.setFlexi_options(flexiOptions);

        return payOption;
    }


    /**
     * Reads one flexi sub-option. option, amount, is_inputbox and is_display must be integers.
     * input_label may be absent, and in that case it is skipped without printing.
     */
    public final FlexiOption getFlexiOption(JSONObject object) throws JSONException {
        int option = object.getInt("option");
        String label = object.getString("label");
        int amount = object.getInt("amount");
        int is_inputbox = object.getInt("is_inputbox");
        int is_display = object.getInt("is_display");
        FlexiOption flexiOption = new FlexiOption();
        flexiOption.setOption(option);
        flexiOption.setLablel(label);
        flexiOption.setAmount(amount);
        flexiOption.setIs_inputbox(is_inputbox);
        flexiOption.setIs_display(is_display);
        try {
            flexiOption.setInput_label(object.getString("input_label"));
        } catch (Exception e) {
            // input_label is optional
        }
        return flexiOption;
    }


    /**
     * is_print must be an integer here, and the credit amount comes from the key "credit".
     */
    public final FeeTransaction getFeeTransaction(JSONObject object) throws JSONException {
        int sno = object.getInt("sno");
        int is_print = object.getInt("is_print");
        String app_print_url = object.getString("app_print_url");
        String narration = object.getString("narration");
        String pay_mode = object.getString("pay_mode");
        String credit = object.getString("credit");
        String credit_at = object.getString("credit_at");
        FeeTransaction feeTransaction = new FeeTransaction();
        feeTransaction.setSno(sno);
        feeTransaction.setIs_print(is_print);
        feeTransaction.setApp_print_url(app_print_url);
        feeTransaction.setNarration(narration);
        feeTransaction.setPay_mode(pay_mode);
        feeTransaction.setCredit(credit);
        feeTransaction.setCredit_at(credit_at);

        return feeTransaction;
    }

    /**
     * Same shape as getFeeTransaction, with two differences: is_print must be a boolean, and the
     * amount is read from "credit_amt" but stored through setCredit.
     */
    public final FeeTransaction2 getFeeTransaction2(JSONObject object) throws JSONException {
        int sno = object.getInt("sno");
        boolean is_print = object.getBoolean("is_print");
        String app_print_url = object.getString("app_print_url");
        String narration = object.getString("narration");
        String pay_mode = object.getString("pay_mode");
        String credit = object.getString("credit_amt");
        String credit_at = object.getString("credit_at");
        FeeTransaction2 feeTransaction = new FeeTransaction2();
        feeTransaction.setSno(sno);
        feeTransaction.setIs_print(is_print);
        feeTransaction.setApp_print_url(app_print_url);
        feeTransaction.setNarration(narration);
        feeTransaction.setPay_mode(pay_mode);
        feeTransaction.setCredit(credit);
        feeTransaction.setCredit_at(credit_at);

        return feeTransaction;
    }


    /**
     * Copies one book issue record of six required strings.
     */
    public History getHistory(JSONObject object) throws JSONException {

        String book_title = object.getString("book_title");
        String author = object.getString("author");
        String isbn_number = object.getString("isbn_number");
        String barcode = object.getString("barcode");
        String accession_number = object.getString("accession_number");
        String issue_date = object.getString("issue_date");

        History history = new History();

        history.setBook_title(book_title);
        history.setAuthor(author);
        history.setIsbn_number(isbn_number);
        history.setBarcode(barcode);
        history.setAccession_number(accession_number);
        history.setIssue_date(issue_date);

        return history;
    }


    /**
     * sno must be an integer. The amount, dates and pay mode are kept as strings.
     */
    public final Fine getFine(JSONObject object) throws JSONException {
        int sno = object.getInt("sno");
        String narration = object.getString("narration");
        String pay_mode = object.getString("pay_mode");
        String fine_amt = object.getString("fine_amt");
        String due_date = object.getString("due_date");
        String entry_time = object.getString("entry_time");
        Fine fine = new Fine();
        fine.setSno(sno);
        fine.setNarration(narration);
        fine.setPay_mode(pay_mode);
        fine.setFine_amt(fine_amt);
        fine.setDue_date(due_date);
        fine.setEntry_time(entry_time);
        return fine;
    }


    /**
     * Maps eight required event strings onto shorter setter names. student_registered stays text
     * and is not turned into a boolean.
     */
    public final Event2 getEvent2(JSONObject eventObj) throws JSONException {
        String event_id = eventObj.getString("event_id");
        String event_name = eventObj.getString("event_name");
        String event_description = eventObj.getString("event_description");
        String event_fees = eventObj.getString("event_fees");
        String event_start_date = eventObj.getString("event_start_date");
        String event_end_date = eventObj.getString("event_end_date");
        String student_registered = eventObj.getString("student_registered");
        String student_registered_text = eventObj.getString("student_registered_text");

        Event2 event = new Event2();
        event.setId(event_id);
        event.setName(event_name);
        event.setDesc(event_description);
        event.setFees(event_fees);
        event.setsDate(event_start_date);
        event.seteDate(event_end_date);
        event.setStuReg(student_registered);
        event.setStuRegTxt(student_registered_text);

        return event;

    }


    /**
     * view_type decides which keys are needed. When it is 1, only "title" is read, so the card
     * fields may be absent. For any other value, such as 2, card_type, card_amount, card_heading
     * and card_message are required, and card_type is stored as the id.
     */
    public final Card getCard(JSONObject cardJObj) throws JSONException {
        Card card = new Card();
        int view_type = cardJObj.getInt("view_type");
        card.setvType(view_type);
        if (view_type == 1) {
            String title = cardJObj.getString("title");
            card.setvTitle(title);
        } else {
            int card_type = cardJObj.getInt("card_type");
            int card_amount = cardJObj.getInt("card_amount");
            String card_heading = cardJObj.getString("card_heading");
            String card_message = cardJObj.getString("card_message");

            card.setId(card_type);
            card.setHeading(card_heading);
            card.setcMsg(card_message);
            card.setAmount(card_amount);
            // disp_message is optional. When it is missing, the stack trace is printed and the
            // card keeps the model's default.
            try {
                boolean disp_message = cardJObj.getBoolean("disp_message");
                card.setDispMsg(disp_message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return card;
    }


    /**
     * Five payment fields are required strings. "ready" is optional, and when it is missing the
     * model keeps its default.
     */
    public final Card2 getCard2(JSONObject object) throws JSONException {
        String deliver_status = object.getString("deliver_status");
        String credit_amount = object.getString("credit_amount");
        String pay_note = object.getString("pay_note");
        String pay_date = object.getString("pay_date");
        String pay_mode = object.getString("pay_mode");
        Card2 card2 = new Card2();
        card2.setDeliver_status(deliver_status);
        card2.setCredit_amount(credit_amount);
        card2.setPay_note(pay_note);
        card2.setPay_date(pay_date);
        card2.setPay_mode(pay_mode);
        try {
            String ready = object.getString("ready");
            card2.setReady(ready);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return card2;
    }


    /**
     * Copies the four sof fields. All are required strings.
     */
    public final Sof getSof(JSONObject object) throws JSONException {
        String sof_id = object.getString("sof_id");
        String sof_text = object.getString("sof_text");
        String sof_ids = object.getString("sof_ids");
        String sof_price = object.getString("sof_price");
        Sof sof = new Sof();
        sof.setId(sof_id);
        sof.setText(sof_text);
        sof.setIds(sof_ids);
        sof.setPrice(sof_price);
        return sof;
    }


    /**
     * Reuses Sof for a payment record. sof_names goes into text, pay_amount into price and
     * pay_merchant_datetime into id. Code reading id must therefore know which of getSof or
     * getSof2 built the object.
     */
    public final Sof getSof2(JSONObject object) throws JSONException {
        String sof_names = object.getString("sof_names");
        String pay_amount = object.getString("pay_amount");
        String pay_merchant_datetime = object.getString("pay_merchant_datetime");
        Sof sof = new Sof();
        sof.setText(sof_names);
        sof.setPrice(pay_amount);
        sof.setId(pay_merchant_datetime);
        return sof;
    }


    /**
     * All five ticket fields are required. The QR value is stored as the received string.
     */
    public final Ticket getTickets(JSONObject object) throws JSONException {
        String ticket_id = object.getString("ticket_id");
        String ticket_name = object.getString("ticket_name");
        String ticket_QR = object.getString("ticket_QR");
        String consume_status = object.getString("consume_status");
        String ticket_text = object.getString("ticket_text");

        Ticket ticket = new Ticket();
        ticket.setId(ticket_id);
        ticket.setName(ticket_name);
        ticket.setQrCode(ticket_QR);
        ticket.setConsume(consume_status);
        ticket.setTicketTxt(ticket_text);

        return ticket;
    }


    /**
     * All seven fields are required strings. ticket_limit_per_head goes to setMaxPerson as text.
     */
    public final TicketEvent getTicketEvents(JSONObject object) throws JSONException {
        String event_id = object.getString("event_id");
        String event_title = object.getString("event_title");
        String event_desc = object.getString("event_desc");
        String from_date = object.getString("from_date");
        String to_date = object.getString("to_date");
        String price_per_ticket = object.getString("price_per_ticket");
        String ticket_limit_per_head = object.getString("ticket_limit_per_head");

        TicketEvent tEvent = new TicketEvent();
        tEvent.setId(event_id);
        tEvent.setTitle(event_title);
        tEvent.setDesc(event_desc);
        tEvent.setfDate(from_date);
        tEvent.settDate(to_date);
        tEvent.setPrice(price_per_ticket);
        tEvent.setMaxPerson(ticket_limit_per_head);

        return tEvent;
    }

}
