/*
 * Shows the feedback already sent for a student and, outside a previous session, lets the user
 * submit new feedback. initData hides the marquee, reads the arguments (tab ids and the
 * previousSession flag, which hides the input views), then fetches the list through
 * GetFeedBackController. The add button hides the keyboard and submits trimmed, non-empty text
 * through AddFeedBackController with tab id 99. Parent, student and class ids come from the
 * activity's user object and fields, not from the arguments. Only subtabid from the arguments
 * reaches a request.
 */
package com.welsafen.billabonghighbhopal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.AddFeedBackController;
import com.welsafen.billabonghighbhopal.controller.GetFeedBackController;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.UFControls;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class FeedBackFragment extends Fragment implements UFControls, View.OnClickListener {

    // FIELD DECLARATIONS
    private CommonActivity act;
    private Bundle bundle;

    private Button _add_btn;
    private EditText _feedback;
    private ListView _list;
    private RelativeLayout _nodata;
    private TextView _nodatatxt;
    private TextView _marqueeText;


    /**
     * Both ids stay 0 when there are no arguments; Bundle.getInt also returns 0 for a missing key.
     */
    private int tabid = 0;
    private int subtabid = 0;

    public FeedBackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_feedback, container, false);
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
        act = (CommonActivity) getActivity();

        _add_btn = (Button) view.findViewById(R.id.feedback_btn_add);
        _feedback = (EditText) view.findViewById(R.id.feedback_edit);
        _list = (ListView) view.findViewById(R.id.feedback_listView);
        _nodata = (RelativeLayout) view.findViewById(R.id.feedback_nodata);
        _nodatatxt = (TextView) view.findViewById(R.id.feedback_nodatatxt);
        _marqueeText = (TextView)view.findViewById(R.id.feedbackMarqueeText);
        act.changeBoldTypeFace(_add_btn);
        act.changeBoldTypeFace(_feedback);
    }

    @Override
    public void initControls() {
        _add_btn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        _marqueeText.setVisibility(View.GONE);
        act.changeBoldTypeFace(_nodatatxt);
        _marqueeText.setSelected(true);
        getBundleData();
        getFeedBack();
    }


    private void getBundleData() {
        bundle = getArguments();
        // With no arguments the input views keep their layout visibility, and the fetch uses
        // subtabid 0.
        if (bundle != null) {
            tabid = bundle.getInt("tab_Id");
            subtabid = bundle.getInt("subtabid");

            if(bundle.getBoolean("previousSession")){
                _feedback.setVisibility(View.GONE);
                _add_btn.setVisibility(View.GONE);
            }else{
                _feedback.setVisibility(View.VISIBLE);
                _add_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClick(View v) {
        if (v == _add_btn) {
            try {
                // A failure to hide the keyboard is only printed, so submission still goes ahead.
                act.hideSoftKeyward();
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitData();
        }
    }

    private void submitData() {
        final String data = _feedback.getText().toString().trim();
        // Whitespace-only input trims to empty and gets the prompt instead of a request.
        if (data.length() > 0) {
            setData(data);
        } else {
            Toast.makeText(act, "Kindly insert feedback", Toast.LENGTH_SHORT).show();
        }
    }

    private void setData(String data) {
        User user = act.getUserObject();
        String api = user.getApi_key();
        int pid = user.getUid();
        int sid = act.studId;
        int cid = act.studClassId;

        act.printLogE("Show", "My Feedback");
        act.printLogE("api_key", "***");
        act.printLogE("parent_Id", "" + pid);
        act.printLogE("student_Id", "" + sid);
        act.printLogE("classId", "" + cid);
        act.printLogE("tab_Id", "99");
        act.printLogE("billabong", data);

        // The fixed tab id 99 matches the value logged above. The edit text and list views are
        // passed so the controller can work with them after the request.
        new AddFeedBackController(act).addFeedBack(api, pid, sid, cid, 99, _feedback, _list, _nodata, _nodatatxt);
    }


    private void getFeedBack() {
        User user = act.getUserObject();
        String api = user.getApi_key();
        int pid = user.getUid();
        int sid = act.studId;
        int cid = act.studClassId;

        // Fills the marquee text, which initData has hidden.
        act.getStudentData(act, sid, _marqueeText);

        act.printLogE("Show", "My Feedback");
        act.printLogE("api_key", "***");
        act.printLogE("parent_Id", "" + pid);
        act.printLogE("student_Id", "" + sid);
        act.printLogE("classId", "" + cid);
        act.printLogE("tab_Id", "" + subtabid);

        // The list is fetched with the sub-tab id from the arguments, while submissions always use
        // 99.
        new GetFeedBackController(act).getFeedBack(api, pid, sid, cid, subtabid, _list, _nodata, _nodatatxt);
    }

}
