/*
 * Builds the server endpoint URLs as compile-time string constants: each address is the scheme,
 * host and main folder, then a module folder and an action name. Private fields hold the pieces
 * and public fields the joined results, which callers read without an instance. In each pairing
 * the slash between folder and action comes from one side only: folders ending in a slash take
 * actions without a leading one, while student_tabs_data_api, ticket_system and
 * essential_distribution_api take actions that begin with a slash.
 */
package com.welsafen.billabonghighbhopal.util;

/**
 * All values are compile-time constants, which the compiler copies into every class that reads
 * them, so a changed segment takes effect only where those callers are recompiled.
 */
public class Api {

    //server address
    private static final String HOST = "https://";

    /**
     * HOST above supplies only the scheme; this host part must keep its trailing slash because
     * MAINFOLDER has no leading one.
     */
    private static final String HOSTADDRESS2="app.school.example/";

    //common url folder
    private static final String MAINFOLDER="androidApiV3/";

    /**
     * Folder for login, logout, password, kids details, communication types and feedback; it ends
     * in a slash, so those action names must not start with one.
     */
    private static final String SUBFOLDER1 ="android_api/";
    /**
     * Bare folder with no trailing slash; every action joined to it begins with a slash, e.g.
     * "student_tabs_data_api" + "/pending_homework_of_student".
     */
    private static final String STUDENTTABDATA = "student_tabs_data_api";

    /**
     * Ticket folder, also without a trailing slash; the purchase, ticket-list and all-events
     * actions supply the slash.
     */
    private static final String SUBFOLDER2 ="ticket_system";
    /**
     * Third bare folder, used by the pickup-request and room-info actions.
     */
    private static final String ESSENTIALDISTRIBUTIONAPI = "essential_distribution_api";
    private static final String VERIFYCONTROL = "verify_control";
    /**
     * Ends in a slash, so VERIFYCONTROL is appended as is, giving
     * application_version_control/verify_control in VERSIONCHECKAPI.
     */
    private static final String APPLICATIONVERSIONCONTROL = "application_version_control/";
    private static final String ADMINTEACHER = "admin_teacher_api/";
    private static final String ANNUALFUNCTIONEVENTS = "/annual_function_events";
    private static final String ADDFEEDBACK = "/send_ptc_feedback";
    /**
     * Carries its own student_accounts_api/ folder, so its public field appends it straight to the
     * common prefix with no module constant between; CANCELBUSFEEVIAPARENTACK,
     * GETSTUFEECREDITTXNHISTORY, STUDENTACCOUNTAP and STUDENTTABSDATAREPLY embed their folders the
     * same way.
     */
    private static final String APPLYBUSFEEVIAPARENTACK = "student_accounts_api/applyBusFee_ViaParentAck";
    private static final String BOOKMEALVIAWALLET = "/book_meal_via_wallet";
    private static final String CALCULATEDAILYBOOKINGDATE = "/calculate_daily_booking_date";
    private static final String CALCULATEDATEANDPRICEBYBOOKINGID = "/calculate_date_and_price_by_booking_id";
    private static final String CALCULATEMONTHLYBOOKINGDATE = "/calculate_monthly_booking_date";
    private static final String CANCELBUSFEEVIAPARENTACK = "student_accounts_api/cancelBusFee_ViaParentAck";
    private static final String CHECKANNUALFEEDBACKSTATUS = "/checkAnnualFeedbackStatus";
    /**
     * No leading slash because it is joined after STUDENTACCOUNTAP2, which ends in one.
     */
    private static final String SAVEREGISTRATIONANDPAY = "save_registration_and_pay";
    private static final String STUDENTWALLETRECHARGE = "/studentWalletRecharge";
    private static final String CHECKSTUDENTWALLETBALANCE = "/check_student_wallet_balance";
    /**
     * Prefix of scheme, host and main folder; fields that spell out HOST+HOSTADDRESS2+MAINFOLDER
     * get the same value. It must stay below those three, since reading a static field by simple
     * name before its declaration is an illegal forward reference.
     */
    private static final String COMMONURL= HOST+HOSTADDRESS2+MAINFOLDER;

    private static final String COMPLETEDHOMEWORKOFSTUDENT = "/completed_homework_of_student";
    /**
     * Example: COMMONURL + "student_tabs_data_api" + "/completed_homework_of_student" yields a
     * path ending androidApiV3/student_tabs_data_api/completed_homework_of_student.
     */
    public static final String COMPLETEDHOMEWORKOFSTUDENTAPI= COMMONURL+STUDENTTABDATA+COMPLETEDHOMEWORKOFSTUDENT;

    private static final String DELETESTUDENTLEAVEAPPLICATION = "/delete_student_leave_application";

    public static final String DELETESTUDENTLEAVEAPPLICATIONAPI= COMMONURL+STUDENTTABDATA+DELETESTUDENTLEAVEAPPLICATION;


    private static final String FORGOTPASSWORD = "forgot_password";
    private static final String GENERATENUTRIZONETOKENFORPARENTS = "/generate_nutrizone_token_for_parents";
    public static final String GENERATENUTRIZONETOKENFORPARENTSAPI = COMMONURL + STUDENTTABDATA + GENERATENUTRIZONETOKENFORPARENTS;
    private static final String GETALLCOMMUNICATIONTYPE = "get_all_communication_type";
    private static final String GETALLEVENTS = "/get_all_events";
    private static final String GETEVENTREGISTRATION = "/get_event_registration";
    public static final String GETEVENTREGISTRATIONAPI= COMMONURL+STUDENTTABDATA+GETEVENTREGISTRATION;
    /**
     * Ends with a slash, so GETKIDSDETAILSAPI ends in one too, unlike the other android_api
     * addresses.
     */
    private static final String GETKIDSDETAILS = "get_kids_details/";
    private static final String GETMEALDETAILSBYCLASSCATEGORYID = "/get_meal_details_by_class_category_id";
    private static final String GETSOFLIST = "/get_sof_list";
    private static final String GETSOFPAYMENTLISTFORAPI = "/getSofPaymentListForApi";
    public static final String GETSOFPAYMENTLISTFORAPIAPI= COMMONURL+STUDENTTABDATA+GETSOFPAYMENTLISTFORAPI;
    /**
     * Library folder ends in a slash; its three history actions and issued-book action therefore
     * carry none.
     */
    private static final String LIBRARYAPI = "library_api/";
    private static final String GETSTULIBBOOKHISTORY = "get_stu_lib_book_history";
    private static final String GETSTULIBCREDITTXNHISTORY = "get_stu_lib_credit_txn_history";
    private static final String GETSTULIBFINEHISTORY = "get_stu_lib_fine_history";
    private static final String GETSTUISSUEDBOOKLIST = "get_stu_issued_book_list";
    public static final String GETSTULIBBOOKHISTORYAPI= COMMONURL+LIBRARYAPI+GETSTULIBBOOKHISTORY;
    public static final String GETSTULIBCREDITTXNHISTORYAPI= COMMONURL+LIBRARYAPI+GETSTULIBCREDITTXNHISTORY;
    public static final String GETSTULIBFINEHISTORYAPI= COMMONURL+LIBRARYAPI+GETSTULIBFINEHISTORY;
    public static final String GETSTUISSUEDBOOKLISTAPI= COMMONURL+LIBRARYAPI+GETSTUISSUEDBOOKLIST;
    private static final String PENDINGHOMEWORKOFSTUDENT = "/pending_homework_of_student";
    public static final String PENDINGHOMEWORKOFSTUDENTAPI= COMMONURL+STUDENTTABDATA+PENDINGHOMEWORKOFSTUDENT;
    private static final String GETTICKETLIST = "/get_ticket_list";
    private static final String GETTOTALBIFURCATIONOFSTUFEE = "/get_total_bifurcation_of_stu_fee";
    public static final String GETTOTALBIFURCATIONOFSTUFEEAPI= COMMONURL+STUDENTTABDATA+GETTOTALBIFURCATIONOFSTUFEE;

    private static final String GETSTUFEECREDITTXNHISTORY = "student_accounts_api/get_stu_fee_credit_txn_history";
    public static final String GETSTUFEECREDITTXNHISTORYAPI= COMMONURL+GETSTUFEECREDITTXNHISTORY;

    private static final String INITIATEDUEPAYMENTRAZORPAY = "/initiateDuePaymentRazorpay";
    public static final String INITIATEDUEPAYMENTRAZORPAYAPI= COMMONURL+STUDENTTABDATA+INITIATEDUEPAYMENTRAZORPAY;
    /**
     * Full save-and-pay path with the folder included; STUDENTACCOUNTAP2 below is the folder
     * alone.
     */
    private static final String STUDENTACCOUNTAP = "student_accounts_api/saveNpay";
    private static final String STUDENTACCOUNTAP2 = "student_accounts_api/";
    /**
     * Stops at the student_accounts_api/ folder with its trailing slash, so any action added to it
     * must not begin with a slash.
     */
    public static final String PAYMENTPARAAPI2= COMMONURL+STUDENTACCOUNTAP2;
    public static final String PAYMENTPARAAPI= COMMONURL+STUDENTACCOUNTAP;
    private static final String LOGINPAGE = "validate_login";
    /**
     * Spelled out in full but equal to COMMONURL+SUBFOLDER1+LOGINPAGE.
     */
    public static final String LOGINPAGEAPI= HOST+HOSTADDRESS2+MAINFOLDER+SUBFOLDER1+LOGINPAGE;
    private static final String LOGOUTUSER = "logout_user";
    public static final String LOGOUTAPI= HOST+HOSTADDRESS2+MAINFOLDER+SUBFOLDER1+LOGOUTUSER;
    private static final String MAKESOFPAYMENTBILLDESK="/make_sof_payment_BillDesk";
    public static final String MAKESOFPAYMENTBILLDESKAPI= COMMONURL+STUDENTTABDATA+MAKESOFPAYMENTBILLDESK;
    private static final String MANAGEBREARERCARDTABSTATUS = "/manageBrearerCardTabStatus";
    public static final String MANAGEBREARERCARDTABSTATUSAPI= COMMONURL+STUDENTTABDATA+MANAGEBREARERCARDTABSTATUS;
    private static final String PAYBREARERCARDAMOUNT = "/payBrearerCardAmount";
    public static final String PAYBREARERCARDAMOUNTAPI= COMMONURL+STUDENTTABDATA+PAYBREARERCARDAMOUNT;
    private static final String PAYPREVIOUSAMOUNTVIAWALLET = "/pay_previous_amount_via_wallet";
    public static final String PAYPREVIOUSAMOUNTVIAWALLETAPI= COMMONURL+STUDENTTABDATA+PAYPREVIOUSAMOUNTVIAWALLET;
    private static final String PURCHASETICKET = "/purchaseTicket";
    public static final String PURCHASETICKETAPI= COMMONURL+SUBFOLDER2+PURCHASETICKET;
    /**
     * GETTICKETLIST is declared well above, as the forward-reference rule needs; a segment may sit
     * anywhere earlier but never below its use.
     */
    public static final String GETTICKETLISTAPI= COMMONURL+SUBFOLDER2+GETTICKETLIST;
    public static final String GETALLEVENTSAPI= COMMONURL+SUBFOLDER2+GETALLEVENTS;

    private static final String REQOTHERSPERSONTOPICKSET = "/req_others_person_to_pick_set";
    public static final String REQOTHERSPERSONTOPICKSETAPI= COMMONURL+ESSENTIALDISTRIBUTIONAPI+REQOTHERSPERSONTOPICKSET;
    private static final String SAVEEVENTDETAILSBYPERSID = "/register_event_details_by_pers_id";
    public static final String SAVEEVENTDETAILSBYPERSIDAPI= COMMONURL+STUDENTTABDATA+SAVEEVENTDETAILSBYPERSID;
    private static final String WEBVIEWAPI = "webview_api/";
    private static final String SHOWTRACKSTUDENTBUSWEBVIEW = "show_track_student_bus_webview";
    /**
     * Webview folder ends in a slash, giving webview_api/show_track_student_bus_webview.
     */
    public static final String SHOWTRACKSTUDENTBUSWEBVIEWAPI= HOST+HOSTADDRESS2+MAINFOLDER+WEBVIEWAPI+SHOWTRACKSTUDENTBUSWEBVIEW;
    private static final String STARTPARENTCOMMUNICATION = "/start_parent_communication";
    public static final String STARTPARENTCOMMUNICATIONAPI= COMMONURL+STUDENTTABDATA+STARTPARENTCOMMUNICATION;
    /**
     * Same value as STUDENTTABDATAAPI: the bare student_tabs_data_api folder with no trailing
     * slash, so an appended action needs its own leading slash.
     */
    public static final String STUDENTLEAVEAPPLICATIONAPI2= HOST+HOSTADDRESS2+MAINFOLDER+STUDENTTABDATA;
    private static final String STUDENTMENU = "android_api_students";
    /**
     * Ends at android_api_students with no action or trailing slash.
     */
    public static final String STUDENTMENUAPI= HOST+HOSTADDRESS2+MAINFOLDER+STUDENTMENU;

    private static final String STUDENTTABSDATAREPLY = "student_tabs_data_api/send_reply";
    /**
     * Not to be confused with STUDENTTABDATAAPI: this one includes the send_reply action.
     */
    public static final String STUDENTTABSDATAAPI= HOST+HOSTADDRESS2+MAINFOLDER+STUDENTTABSDATAREPLY;

    private static final String STUROOMINFO = "/stu_room_info";
    public static final String STUROOMINFOAPI= COMMONURL+ESSENTIALDISTRIBUTIONAPI+STUROOMINFO;
    private static final String UPDATEPASSWORD = "update_password";
    /**
     * UPDATEPASSWORDAPI, GETKIDSDETAILSAPI, FORGOTPASSWORDAPI, GETALLCOMMUNICATIONTYPEAPI and
     * SENDFEEDBACKAPI start from COMMONURL, while LOGINPAGEAPI and LOGOUTAPI spell the prefix out;
     * the result is identical.
     */
    public static final String UPDATEPASSWORDAPI= COMMONURL+SUBFOLDER1+UPDATEPASSWORD;
    public static final String VERSIONCHECKAPI= HOST+HOSTADDRESS2+MAINFOLDER+APPLICATIONVERSIONCONTROL+VERIFYCONTROL;
    public static final String STUDENTTABDATAAPI= HOST+HOSTADDRESS2+MAINFOLDER+STUDENTTABDATA;
    public static final String GETKIDSDETAILSAPI= COMMONURL+SUBFOLDER1+GETKIDSDETAILS;
    public static final String FORGOTPASSWORDAPI= COMMONURL+SUBFOLDER1+FORGOTPASSWORD;
    public static final String GETALLCOMMUNICATIONTYPEAPI= COMMONURL+SUBFOLDER1+GETALLCOMMUNICATIONTYPE;
    private static final String SENDFEEDBACK = "send_feedback";
    public static final String SENDFEEDBACKAPI= COMMONURL+SUBFOLDER1+SENDFEEDBACK;

    private static final String GETFULLSTUDENTMEALTRANSACTIONLIST = "/get_full_student_meal_transaction_list";
    private static final String GETSTUDENTMEALTOKENLIST = "/get_student_meal_token_list";
    private static final String SUBMITANNUALFEEDBACK = "/submitAnnualFeedback";
    private static final String GETPTCFEEDBACKCOMMENT = "/get_ptc_feedback_comment";
    private static final String STUDENTPARENTCOMMUNICATIONTRAIL = "/student_parent_communication_trail";
    private static final String GETSTUDENTBEARERCARDPAYMENTSLIST = "/get_student_bearer_card_payments_list";

    /**
     * The addresses from here on follow the bare-folder-plus-slash pattern, except
     * APPLYBUSFEEVIAPARENTACKAPI, CANCELBUSFEEVIAPARENTACKAPI and SAVEREGISTRATIONANDPAYAPI, which
     * go through student_accounts_api.
     */
    public static final String ANNUALFUNCTIONEVENTSAPI= COMMONURL+STUDENTTABDATA+ANNUALFUNCTIONEVENTS;
    public static final String ADDFEEDBACKAPI= COMMONURL+STUDENTTABDATA+ADDFEEDBACK;
    public static final String APPLYBUSFEEVIAPARENTACKAPI= COMMONURL+APPLYBUSFEEVIAPARENTACK;
    public static final String BOOKMEALVIAWALLETAPI= COMMONURL+STUDENTTABDATA+BOOKMEALVIAWALLET;
    public static final String CALCULATEDAILYBOOKINGDATEAPI= COMMONURL+STUDENTTABDATA+CALCULATEDAILYBOOKINGDATE;
    public static final String CALCULATEDATEANDPRICEBYBOOKINGIDAPI= COMMONURL+STUDENTTABDATA+CALCULATEDATEANDPRICEBYBOOKINGID;
    public static final String CALCULATEMONTHLYBOOKINGDATEAPI= COMMONURL+STUDENTTABDATA+CALCULATEMONTHLYBOOKINGDATE;
    public static final String CANCELBUSFEEVIAPARENTACKAPI= COMMONURL+CANCELBUSFEEVIAPARENTACK;
    public static final String CHECKANNUALFEEDBACKSTATUSAPI= COMMONURL+STUDENTTABDATA+CHECKANNUALFEEDBACKSTATUS;
    public static final String SAVEREGISTRATIONANDPAYAPI= COMMONURL+STUDENTACCOUNTAP2+SAVEREGISTRATIONANDPAY;
    public static final String STUDENTWALLETRECHARGEAPI= COMMONURL+STUDENTTABDATA+STUDENTWALLETRECHARGE;
    public static final String CHECKSTUDENTWALLETBALANCEAPI= COMMONURL+STUDENTTABDATA+CHECKSTUDENTWALLETBALANCE;
    public static final String GETSTUDENTMEALTOKENLISTAPI= COMMONURL+STUDENTTABDATA+GETSTUDENTMEALTOKENLIST;
    public static final String GETFULLSTUDENTMEALTRANSACTIONLISTAPI= COMMONURL+STUDENTTABDATA+GETFULLSTUDENTMEALTRANSACTIONLIST;
    public static final String SUBMITANNUALFEEDBACKAPI= COMMONURL+STUDENTTABDATA+SUBMITANNUALFEEDBACK;
    public static final String GETPTCFEEDBACKCOMMENTAPI= COMMONURL+STUDENTTABDATA+GETPTCFEEDBACKCOMMENT;
    public static final String STUDENTPARENTCOMMUNICATIONTRAILAPI= COMMONURL+STUDENTTABDATA+STUDENTPARENTCOMMUNICATIONTRAIL;
    /**
     * The field name drops the GET prefix that its segment GETMEALDETAILSBYCLASSCATEGORYID
     * carries.
     */
    public static final String MEALDETAILSBYCLASSCATEGORYIDAPI= COMMONURL+STUDENTTABDATA+GETMEALDETAILSBYCLASSCATEGORYID;
    public static final String GETSOFLISTAPI= COMMONURL+STUDENTTABDATA+GETSOFLIST;
    public static final String GETSTUDENTBEARERCARDPAYMENTSLISTAPI= COMMONURL+STUDENTTABDATA+GETSTUDENTBEARERCARDPAYMENTSLIST;

    private static final String APPLYSTUDENTLEAVEAPPLICATION = "/apply_student_leave_application";
    /**
     * Joined like the other student_tabs_data_api actions: bare folder plus an action that begins
     * with a slash.
     */
    public static final String APPLYSTUDENTLEAVEAPPLICATIONAPI= COMMONURL+STUDENTTABDATA+APPLYSTUDENTLEAVEAPPLICATION;


}
