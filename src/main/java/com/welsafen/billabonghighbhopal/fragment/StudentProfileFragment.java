/*
 * Fills one profile screen from a JSON document cached in the host activity's settings, choosing
 * the section by the integer "id" argument: 1 student, 2 father, 3 mother, 4 guardian, 5 school
 * information. onCreateView inflates a fixed layout of label and value TextView pairs.
 * onViewCreated then runs initUI, which binds every view and applies the activity's bold typeface,
 * and initData, which parses the cached string and writes the values. The parent sections and the
 * school section reuse the student's rows by rewriting labels and hiding rows they do not need.
 * The school section also appends one row per sibling and per transport route through the two
 * addView overloads.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.GisTracking;
import com.welsafen.billabonghighbhopal.model.RouteDetail;
import com.welsafen.billabonghighbhopal.model.Sibling;
import com.welsafen.billabonghighbhopal.util.Parse;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onViewCreated calls the UFControls methods initUI, initControls and initData in that order. The
 * fragment keeps no data of its own beyond view references and the host activity.
 */
public class StudentProfileFragment extends Fragment implements UFControls, View.OnClickListener {

    /**
     * Host activity, assigned in initUI. Every helper used here (typeface, setting lookup, HTML
     * bolding, logging) goes through it, so it must be set before initData runs.
     */
    private CommonActivity act;
    private Bundle bundle;

    /**
     * Value views. Each holds the data for one row and is filled through Html.fromHtml, or with
     * "-" when the source string is empty.
     */
    private TextView nameTxt, emailTxt, genderTxt, gradeTxt, schNoTxt, dobTxt, nationalityTxt, categoryTxt, addressTxt, wardnoTxt,
            pincodeTxt, bloodgroupTxt, sssmidTxt, aadharnoTxt, clubTxt, birthPlaceTxt;

    /**
     * Shows the profile photo in branches 1 to 4 and the school logo in branch 5.
     */
    private CircleImageView circularImage;

    /**
     * Label views, paired by name with the *Txt value views above. Branches 2 to 5 overwrite their
     * text so one row can show a different field. route has no value partner because the route
     * list goes into routeLL, and club is paired with clubTxt only in the school section.
     */
    private TextView name, email, gender, grade, schNo, dob, nationality, category, address, wardno, pincode, bloodgroup, sssmid, aadharno, route, club, birthPlace;

    /**
     * Containers that the school section appends rows to: siblingsLL gets one TextView per
     * sibling, and routeLL gets one per route or a single message line.
     */
    private LinearLayout siblingsLL,routeLL;

    /**
     * The framework re-creates fragments through this no-argument constructor. For that reason the
     * section choice travels in the arguments Bundle and not as a constructor parameter.
     */
    public StudentProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates with attachToRoot false so the container attaches the view itself. Each call builds
     * a fresh view tree, so sibling and route rows appended by a previous view never carry over
     * after the view is re-created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_profile1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first because it assigns act and every view field that initData
        // dereferences. If initData ran earlier, it would throw NullPointerException.
        initUI(view);
        initControls();
        initData();
    }

    /**
     * Looks up every row view by id and applies the activity's bold typeface to labels and values
     * alike. The fields stay bound to this view tree until the next onViewCreated.
     */
    @Override
    public void initUI(View view) {
        // The cast throws ClassCastException if the fragment is hosted by an activity that is not
        // a CommonActivity. By onViewCreated the fragment is attached, so getActivity() returns
        // the host here.
        act = (CommonActivity) getActivity();
        circularImage = view.findViewById(R.id.circularImage);
        name = (TextView) view.findViewById(R.id.name);
        email = view.findViewById(R.id.email);
        gender = (TextView) view.findViewById(R.id.gender);
        grade = (TextView) view.findViewById(R.id.grade);
        schNo = (TextView) view.findViewById(R.id.schNo);
        dob = (TextView) view.findViewById(R.id.dob);
        nationality = (TextView) view.findViewById(R.id.nationality);
        category = (TextView) view.findViewById(R.id.category);
        address = (TextView) view.findViewById(R.id.address);
        birthPlace = (TextView) view.findViewById(R.id.birthPlace);
        wardno = (TextView) view.findViewById(R.id.wardno);
        pincode = (TextView) view.findViewById(R.id.pincode);
        bloodgroup = (TextView) view.findViewById(R.id.bloodgroup);
        sssmid = (TextView) view.findViewById(R.id.sssmid);
        aadharno = (TextView) view.findViewById(R.id.aadharno);
        route = (TextView) view.findViewById(R.id.route);

        // Value views are looked up in a separate block from their labels, but the ids pair one to
        // one, for example gender with genderTxt.
        nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        emailTxt = (TextView) view.findViewById(R.id.emailTxt);
        genderTxt = (TextView) view.findViewById(R.id.genderTxt);
        gradeTxt = (TextView) view.findViewById(R.id.gradeTxt);
        schNoTxt = (TextView) view.findViewById(R.id.schNoTxt);
        dobTxt = (TextView) view.findViewById(R.id.dobTxt);
        birthPlaceTxt = (TextView) view.findViewById(R.id.birthPlaceTxt);
        nationalityTxt = (TextView) view.findViewById(R.id.nationalityTxt);
        categoryTxt = (TextView) view.findViewById(R.id.categoryTxt);
        addressTxt = (TextView) view.findViewById(R.id.addressTxt);
        wardnoTxt = (TextView) view.findViewById(R.id.wardnoTxt);
        pincodeTxt = (TextView) view.findViewById(R.id.pincodeTxt);
        bloodgroupTxt = (TextView) view.findViewById(R.id.bloodgroupTxt);
        sssmidTxt = (TextView) view.findViewById(R.id.sssmidTxt);
        aadharnoTxt = (TextView) view.findViewById(R.id.aadharnoTxt);
        club = (TextView) view.findViewById(R.id.club);
        clubTxt = (TextView) view.findViewById(R.id.clubTxt);

        // Both containers are bound for every section but filled only by the id 5 branch of
        // initData.
        siblingsLL = (LinearLayout) view.findViewById(R.id.siblingsLL);
        routeLL = (LinearLayout) view.findViewById(R.id.routeLL);

        // route gets the typeface here, and the sibling and route rows created later get it
        // separately inside addView.
        act.changeBoldTypeFace(name);
        act.changeBoldTypeFace(nameTxt);
        act.changeBoldTypeFace(email);
        act.changeBoldTypeFace(emailTxt);
        act.changeBoldTypeFace(gender);
        act.changeBoldTypeFace(genderTxt);
        act.changeBoldTypeFace(schNo);
        act.changeBoldTypeFace(schNoTxt);
        act.changeBoldTypeFace(dob);
        act.changeBoldTypeFace(dobTxt);
        act.changeBoldTypeFace(grade);
        act.changeBoldTypeFace(gradeTxt);
        act.changeBoldTypeFace(birthPlace);
        act.changeBoldTypeFace(birthPlaceTxt);
        act.changeBoldTypeFace(nationality);
        act.changeBoldTypeFace(nationalityTxt);
        act.changeBoldTypeFace(category);
        act.changeBoldTypeFace(categoryTxt);
        act.changeBoldTypeFace(address);
        act.changeBoldTypeFace(addressTxt);
        act.changeBoldTypeFace(wardno);
        act.changeBoldTypeFace(wardnoTxt);
        act.changeBoldTypeFace(pincode);
        act.changeBoldTypeFace(pincodeTxt);
        act.changeBoldTypeFace(bloodgroup);
        act.changeBoldTypeFace(bloodgroupTxt);
        act.changeBoldTypeFace(sssmid);
        act.changeBoldTypeFace(sssmidTxt);
        act.changeBoldTypeFace(aadharno);
        act.changeBoldTypeFace(aadharnoTxt);
        act.changeBoldTypeFace(route);
        act.changeBoldTypeFace(club);
        act.changeBoldTypeFace(clubTxt);
    }

    /**
     * No listeners are wired; the method exists only because the interface requires it.
     */
    @Override
    public void initControls() {

    }

    /**
     * Picks one top-level object from the cached document by the "id" argument and writes its
     * fields into the shared rows. In branches 1 to 4 every field is read before any view is
     * touched, so a missing key leaves the whole section at its layout defaults and never half
     * filled. Any id other than 1 to 5 matches no branch and leaves the screen as inflated.
     */
    @Override
    public void initData() {
        String DataStr = "";
        // getArguments() must be non-null, so a fragment created without setArguments throws
        // NullPointerException here. Bundle.getInt returns 0 for a missing key, and 0 falls
        // through every branch.
        int id = getArguments().getInt("id");
        // All five sections read this same cached string, each taking its own top-level key:
        // student_profile, father_profile, mother_profile, guardian_profile or school_information.
        DataStr = act.getSetting("studentProfileSP", "");
        if (id == 1) {
            try {

                act.printLogE("DataStr SP ", DataStr);
                // If the stored text is not valid JSON, this constructor throws JSONException and
                // the catch below leaves every row with its layout text.
                JSONObject object = new JSONObject(DataStr);
                JSONObject json_studentArr = object.getJSONObject("student_profile");

                // Every getString here runs before the photo load and before any setText. If one
                // of these keys is absent, the exception skips the photo and all rows together.
                String full_name = json_studentArr.getString("full_name");
                String email = json_studentArr.getString("email");
                String gender = json_studentArr.getString("gender");
                String grade = json_studentArr.getString("grade");
                String sch_no = json_studentArr.getString("sch_no");
                String dob = json_studentArr.getString("dob");
                String birthplace = json_studentArr.getString("birthplace");
                String nationality = json_studentArr.getString("nationality");
                String category1 = json_studentArr.getString("category");
                String address1 = json_studentArr.getString("address");
                String ward_no = json_studentArr.getString("wardno");
                String Pincode = json_studentArr.getString("pincode");
                String blood_group = json_studentArr.getString("blood_group");
                String sssm_id = json_studentArr.getString("sssmid");
                String aadhar_no = json_studentArr.getString("aadhar_no");
                String photo = json_studentArr.getString("photo");

                AQuery myQuery = new AQuery(act);
                // The loader drawable shows in the circular view until the image from the photo
                // URL has been loaded into it.
                PicassoTrustAll.getInstance(act)
                        .load(photo)
                        .placeholder(R.drawable.loader)
                        .into(circularImage);

                // Each row uses the same rule: a non-empty value is passed through
                // act.createHTMLBOLD and Html.fromHtml, and an empty one shows a bold "-". No
                // trimming is done, so an email of "" shows "-", while " " has length 1 and shows
                // a single space.
                if (full_name.length() > 0) {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                } else {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (email.length() > 0) {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));
                } else {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (gender.length() > 0) {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD(gender)));
                } else {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (grade.length() > 0) {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD(grade)));
                } else {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (sch_no.length() > 0) {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD(sch_no)));
                } else {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (dob.length() > 0) {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD(dob)));
                } else {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (birthplace.length() > 0) {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD(birthplace)));
                } else {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (nationality.length() > 0) {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD(nationality)));
                } else {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (category1.length() > 0) {
                    categoryTxt.setText(Html.fromHtml(act.createHTMLBOLD(category1)));
                } else {
                    categoryTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (address1.length() > 0) {
                    addressTxt.setText(Html.fromHtml(act.createHTMLBOLD(address1)));
                } else {
                    addressTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (ward_no.length() > 0) {
                    wardnoTxt.setText(Html.fromHtml(act.createHTMLBOLD(ward_no)));
                } else {
                    wardnoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (Pincode.length() > 0) {
                    pincodeTxt.setText(Html.fromHtml(act.createHTMLBOLD(Pincode)));
                } else {
                    pincodeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (sssm_id.length() > 0) {
                    sssmidTxt.setText(Html.fromHtml(act.createHTMLBOLD(sssm_id)));
                }else {
                    sssmidTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (aadhar_no.length() > 0) {
                    aadharnoTxt.setText(Html.fromHtml(act.createHTMLBOLD(aadhar_no)));
                } else {
                    aadharnoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (blood_group.length() > 0) {
                    bloodgroupTxt.setText(Html.fromHtml(act.createHTMLBOLD(blood_group)));
                } else {
                    bloodgroupTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

            }catch (JSONException ex) {
                // A parse failure is only printed. The user sees whatever the layout held and gets
                // no message.
                ex.printStackTrace();
            }
        }else if(id == 2){
            try {

                JSONObject object = new JSONObject(DataStr);
                // The father, mother and guardian branches read the same nine keys from their own
                // object and fill the rows identically.
                JSONObject json_studentArr = object.getJSONObject("father_profile");

                String full_name = json_studentArr.getString("full_name");
                String email = json_studentArr.getString("email");
                String qualification = json_studentArr.getString("qualification");
                String occupation = json_studentArr.getString("occupation");
                String mobile_no = json_studentArr.getString("mobile_no");
                String office_address = json_studentArr.getString("office_address");
                String id_type = json_studentArr.getString("id_type");
                String id_no = json_studentArr.getString("id_no");
                String photo = json_studentArr.getString("photo");

                PicassoTrustAll.getInstance(act)
                        .load(photo)
                        .placeholder(R.drawable.loader)
                        .into(circularImage);

                nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));

                // Same empty-string rule as the student branch. An empty name still ends as "-"
                // because this check rewrites the value just set above.
                if (full_name.length() > 0) {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                } else {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (email.length() > 0) {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));
                } else {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                // Rows are repurposed rather than added. The student's gender, grade, sch no, dob,
                // birth place and nationality rows become qualification, occupation, mobile no,
                // office address, ID type and ID no, while the name and email labels keep their
                // layout text.
                gender.setText("Qualification");
                if (qualification.length() > 0) {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD(qualification)));
                } else {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                grade.setText("Occupation");
                if (occupation.length() > 0) {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD(occupation)));
                } else {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                schNo.setText("Mobile No.");
                if (mobile_no.length() > 0) {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD(mobile_no)));
                } else {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                dob.setText("Office Address");
                if (office_address.length() > 0) {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD(office_address)));
                } else {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                birthPlace.setText("ID Type");
                if (id_type.length() > 0) {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_type)));
                } else {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                nationality.setText("ID No.");
                if (id_no.length() > 0) {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_no)));
                } else {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                // The remaining student-only rows are set to GONE, not INVISIBLE, so they take no
                // space and the six repurposed rows close up beneath name and email.
                category.setVisibility(View.GONE);
                categoryTxt.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                addressTxt.setVisibility(View.GONE);
                wardno.setVisibility(View.GONE);
                wardnoTxt.setVisibility(View.GONE);
                pincode.setVisibility(View.GONE);
                pincodeTxt.setVisibility(View.GONE);
                bloodgroup.setVisibility(View.GONE);
                bloodgroupTxt.setVisibility(View.GONE);
                sssmid.setVisibility(View.GONE);
                sssmidTxt.setVisibility(View.GONE);
                aadharno.setVisibility(View.GONE);
                aadharnoTxt.setVisibility(View.GONE);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }



        }else if(id == 3){

            try {

                JSONObject object = new JSONObject(DataStr);
                // Same mapping and hidden rows as the father branch, reading mother_profile.
                JSONObject json_studentArr = object.getJSONObject("mother_profile");

                String full_name = json_studentArr.getString("full_name");
                String email = json_studentArr.getString("email");
                String qualification = json_studentArr.getString("qualification");
                String occupation = json_studentArr.getString("occupation");
                String mobile_no = json_studentArr.getString("mobile_no");
                String office_address = json_studentArr.getString("office_address");
                String id_type = json_studentArr.getString("id_type");
                String id_no = json_studentArr.getString("id_no");
                String photo = json_studentArr.getString("photo");

                PicassoTrustAll.getInstance(act)
                        .load(photo)
                        .placeholder(R.drawable.loader)
                        .into(circularImage);

                nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));

                if (full_name.length() > 0) {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                } else {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (email.length() > 0) {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));
                } else {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                gender.setText("Qualification");
                if (qualification.length() > 0) {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD(qualification)));
                } else {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                grade.setText("Occupation");
                if (occupation.length() > 0) {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD(occupation)));
                } else {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                schNo.setText("Mobile No.");
                if (mobile_no.length() > 0) {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD(mobile_no)));
                } else {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                dob.setText("Office Address");
                if (office_address.length() > 0) {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD(office_address)));
                } else {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                birthPlace.setText("ID Type");
                if (id_type.length() > 0) {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_type)));
                } else {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                nationality.setText("ID No.");
                if (id_no.length() > 0) {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_no)));
                } else {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                category.setVisibility(View.GONE);
                categoryTxt.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                addressTxt.setVisibility(View.GONE);
                wardno.setVisibility(View.GONE);
                wardnoTxt.setVisibility(View.GONE);
                pincode.setVisibility(View.GONE);
                pincodeTxt.setVisibility(View.GONE);
                bloodgroup.setVisibility(View.GONE);
                bloodgroupTxt.setVisibility(View.GONE);
                sssmid.setVisibility(View.GONE);
                sssmidTxt.setVisibility(View.GONE);
                aadharno.setVisibility(View.GONE);
                aadharnoTxt.setVisibility(View.GONE);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }


        }else if(id == 4){

            try {

                JSONObject object = new JSONObject(DataStr);
                // Same mapping and hidden rows as the father branch, reading guardian_profile.
                JSONObject json_studentArr = object.getJSONObject("guardian_profile");

                String full_name = json_studentArr.getString("full_name");
                String email = json_studentArr.getString("email");
                String qualification = json_studentArr.getString("qualification");
                String occupation = json_studentArr.getString("occupation");
                String mobile_no = json_studentArr.getString("mobile_no");
                String office_address = json_studentArr.getString("office_address");
                String id_type = json_studentArr.getString("id_type");
                String id_no = json_studentArr.getString("id_no");
                String photo = json_studentArr.getString("photo");

                PicassoTrustAll.getInstance(act)
                        .load(photo)
                        .placeholder(R.drawable.loader)
                        .into(circularImage);

                nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));

                if (full_name.length() > 0) {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(full_name)));
                } else {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                if (email.length() > 0) {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(email)));
                } else {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                gender.setText("Qualification");
                if (qualification.length() > 0) {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD(qualification)));
                } else {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                grade.setText("Occupation");
                if (occupation.length() > 0) {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD(occupation)));
                } else {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                schNo.setText("Mobile No.");
                if (mobile_no.length() > 0) {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD(mobile_no)));
                } else {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                dob.setText("Office Address");
                if (office_address.length() > 0) {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD(office_address)));
                } else {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                birthPlace.setText("ID Type");
                if (id_type.length() > 0) {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_type)));
                } else {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                nationality.setText("ID No.");
                if (id_no.length() > 0) {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD(id_no)));
                } else {
                    nationalityTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                category.setVisibility(View.GONE);
                categoryTxt.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                addressTxt.setVisibility(View.GONE);
                wardno.setVisibility(View.GONE);
                wardnoTxt.setVisibility(View.GONE);
                pincode.setVisibility(View.GONE);
                pincodeTxt.setVisibility(View.GONE);
                bloodgroup.setVisibility(View.GONE);
                bloodgroupTxt.setVisibility(View.GONE);
                sssmid.setVisibility(View.GONE);
                sssmidTxt.setVisibility(View.GONE);
                aadharno.setVisibility(View.GONE);
                aadharnoTxt.setVisibility(View.GONE);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }


        }else if(id == 5){

            // School information branch. Unlike the parent branches, it also rewrites the name and
            // email labels, shows the club and transport rows, and fills the sibling and route
            // containers.
            AQuery aq = null;

            try {

                // Parse turns the nested sibling objects and the gisTracking object into the
                // Sibling and GisTracking models used below.
                Parse parse = new Parse(act);

                JSONObject object = new JSONObject(DataStr);
                JSONObject json_studentArr = object.getJSONObject("school_information");

                aq = new AQuery(act);
                // The logo is set before any field is read, so it stays in place even if a later
                // key is missing and the branch aborts.
                aq.id(circularImage).image(R.drawable.logonew);

                String date_of_admission = json_studentArr.getString("date_of_admission");
                String house_name = json_studentArr.getString("house_name");
                String sms_alert = json_studentArr.getString("sms_alert");
                String email_update = json_studentArr.getString("email_update");
                String bearer_card_date = json_studentArr.getString("bearer_card_date");
                String tc_from = json_studentArr.getString("tc_from");
                String spa_opt = json_studentArr.getString("spa_opt");
                String club_opt = json_studentArr.getString("club_opt");
                String transport_type = json_studentArr.getString("transport_type");
                // siblings must be a JSON array and gisTracking a JSON object. A missing or
                // differently typed value throws JSONException before any label or value is
                // written.
                JSONArray jsonArraySibling = json_studentArr.getJSONArray("siblings");
                GisTracking gisTracking = parse.getGisTracking(json_studentArr.getJSONObject("gisTracking"));

                // Even the name and email labels are rewritten here, so the seven upper rows all
                // show school fields.
                name.setText("Date Of Admission");
                if (date_of_admission.length() > 0) {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD(date_of_admission)));
                } else {
                    nameTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                email.setText("House Name");
                if (house_name.length() > 0) {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD(house_name)));
                } else {
                    emailTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                gender.setText("SMS Alert");
                if (sms_alert.length() > 0) {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD(sms_alert)));
                } else {
                    genderTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                grade.setText("Email Update");
                if (email_update.length() > 0) {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD(email_update)));
                } else {
                    gradeTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                schNo.setText("Bearer Card Date");
                if (bearer_card_date.length() > 0) {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD(bearer_card_date)));
                } else {
                    schNoTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                dob.setText("TC From");
                if (tc_from.length() > 0) {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD(tc_from)));
                } else {
                    dobTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                birthPlace.setText("SPA Opted");
                if (spa_opt.length() > 0) {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD(spa_opt)));
                } else {
                    birthPlaceTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                // The club row is shown only in this branch, and it is made visible explicitly
                // right after its text is set.
                club.setText("Club Opted");
                if (club_opt.length() > 0) {
                    clubTxt.setText(Html.fromHtml(act.createHTMLBOLD(club_opt)));
                } else {
                    clubTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }
                club.setVisibility(View.VISIBLE);
                clubTxt.setVisibility(View.VISIBLE);

                // Appends one numbered row per sibling to siblingsLL, counting from 1. An empty
                // array appends nothing, which leaves the "Connected Sibling(s)" header with
                // nothing beneath it.
                for (int i = 0; i < jsonArraySibling.length(); i++) {
                    Sibling sibling = parse.getSiblingObject(jsonArraySibling.getJSONObject(i));
                    addView(i + 1, sibling);
                }

                // The nationality label is turned into the header above the sibling list. Its
                // value view is hidden further down, so the header stands alone above the appended
                // rows.
                nationality.setVisibility(View.VISIBLE);
                nationality.setText("Connected Sibling(s)");
                route.setVisibility(View.VISIBLE);
                routeLL.setVisibility(View.VISIBLE);
                category.setVisibility(View.VISIBLE);
                categoryTxt.setVisibility(View.VISIBLE);

                // The category row is reused for the transport type and made visible above,
                // because the parent branches hide it.
                category.setText("Transport");
                if (transport_type.length() > 0) {
                    categoryTxt.setText(Html.fromHtml(act.createHTMLBOLD(transport_type)));
                } else {
                    categoryTxt.setText(Html.fromHtml(act.createHTMLBOLD("-")));
                }

                // When getResponse() is true, each route is listed with a 1-based number. For
                // example, two routes give "1. " plus the first route name and "2. " plus the
                // second. Otherwise, the single message from gisTracking is added to routeLL
                // instead.
                if(gisTracking.getResponse()){
                    for (int i = 0; i < gisTracking.getRdList().size(); i++) {
                        RouteDetail routeDetail = (RouteDetail) gisTracking.getRdList().get(i);
                        addView((i + 1) + ". " + routeDetail.getRouteName());

                    }

                }else{
                    addView(gisTracking.getMessage());

                }

                // The student rows that the school section does not reuse are set to GONE so the
                // visible rows stay contiguous.
                nationalityTxt.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                addressTxt.setVisibility(View.GONE);
                wardno.setVisibility(View.GONE);
                wardnoTxt.setVisibility(View.GONE);
                pincode.setVisibility(View.GONE);
                pincodeTxt.setVisibility(View.GONE);
                bloodgroup.setVisibility(View.GONE);
                bloodgroupTxt.setVisibility(View.GONE);
                sssmid.setVisibility(View.GONE);
                sssmidTxt.setVisibility(View.GONE);
                aadharno.setVisibility(View.GONE);
                aadharnoTxt.setVisibility(View.GONE);

            } catch (JSONException ex) {
                // On failure, rows written before the exception keep their new text and rows not
                // yet reached keep the layout text.
                ex.printStackTrace();
            }


        }

    }

    /**
     * Builds "count. fullName | persSchNo | academicClass" and appends it as a new TextView at the
     * end of siblingsLL. With count 2, the row begins "2. " followed by the sibling's name, school
     * number and class, separated by " | ".
     */
    private void addView(int count, Sibling sibling) {

        String connectedSibling = count + ". " + sibling.getFullName() + " | " + sibling.getPersSchNo() + " | " + sibling.getAcademicClass();

        View rowView = LayoutInflater.from(act).inflate(R.layout.view_siblings, siblingsLL, false);
        TextView textCell = rowView.findViewById(R.id.siblingsTxt);
        textCell.setText(connectedSibling);
        act.changeBoldTypeFace(textCell);

        // WRAP_CONTENT on both axes sizes each row to its own text, so long sibling strings wrap
        // only at the container's edge.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView textview = new TextView(act);
        textview.setLayoutParams(params);
        textview.setText(Html.fromHtml(act.createHTMLBOLD(connectedSibling)));
        act.changeBoldTypeFace(textview);
        // Rows are only appended, never cleared, so their order follows the order of the siblings
        // array.
        siblingsLL.addView(textview);

    }

    /**
     * Appends one bold TextView to routeLL. It is used both for numbered route names and for the
     * tracking message when no routes are returned.
     */
    private void addView(String routeStr) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView textview = new TextView(act);
        textview.setLayoutParams(params);
        textview.setText(Html.fromHtml(act.createHTMLBOLD(routeStr)));
        act.changeBoldTypeFace(textview);
        // Each call adds a new row below the previous one, so routes appear in the order of
        // getRdList().
        routeLL.addView(textview);

    }

    @Override
    public void onClick(View v) {
    }
}
