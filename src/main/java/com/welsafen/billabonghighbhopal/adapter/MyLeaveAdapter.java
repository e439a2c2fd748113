/*
 * Binds each Leave in a list to a row showing its reason, dates and a colour-coded status, and
 * lets the user delete a request that is still pending. When a row is bound, the ids needed for
 * deletion are packed into a delimited string. That string, the api key and the list position are
 * stored as tags on the row's text views. The delete button's listener reads those tags back at
 * click time and asks for confirmation in a CustomDialog. On confirm it hands everything,
 * including the two container layouts, to DeleteLeaveController.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.DeleteLeaveController;
import com.welsafen.billabonghighbhopal.model.Leave;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MyLeaveAdapter extends BaseAdapter {

    private CommonActivity act;
    private ArrayList<Leave> leaveList;
    /**
     * Both layouts are only forwarded to DeleteLeaveController; this adapter never changes them
     * itself.
     */
    private LinearLayout dataList;
    private RelativeLayout noDataList;

    public MyLeaveAdapter(CommonActivity act,
                          ArrayList<Leave> leavelist, LinearLayout dataList, RelativeLayout noDataList) {
        this.act = act;
        this.leaveList = leavelist;
        this.dataList = dataList;
        this.noDataList = noDataList;
    }

    @Override
    public int getCount() {
        return leaveList.size();
    }

    @Override
    public Object getItem(int i) {
        return leaveList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are told apart only by position, which is also what the
        // delete path passes on.
        return 0;
    }

    private class ViewHolder {

        TextView reason, status, date, dateTo, delete2, statusTxt, toTxt, fromTxt;
        ImageView delete;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LayoutInflater mInflater = (LayoutInflater) act
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        String api_key, details;
        // A row is inflated and its views looked up only when no recycled view is given; otherwise
        // the holder stored in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.view_application_leave, null);
            holder = new ViewHolder();
            holder.reason = (TextView) convertView
                    .findViewById(R.id.myl_v_reason);
            holder.status = (TextView) convertView
                    .findViewById(R.id.myl_v_status);
            holder.date = (TextView) convertView.findViewById(R.id.myl_v_date);
            holder.dateTo = (TextView) convertView.findViewById(R.id.myl_v_date2);
            holder.delete = (ImageView) convertView.findViewById(R.id.myl_v_delete);
            holder.delete2 = (TextView) convertView.findViewById(R.id.delete2);
            holder.fromTxt = (TextView) convertView.findViewById(R.id.fromTxt);
            holder.toTxt = (TextView) convertView.findViewById(R.id.toTxt);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.statusTxt);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Leave leave = leaveList.get(i);
        String reason = leave.getReasonForLeave();
        String status = leave.getStatus();
        String status_color = leave.getStatusColorCode();
        String date_from = leave.getFromDate();
        String date_To = leave.getToDate();

        act.changeBoldTypeFace(holder.reason);
        act.changeTypeFace(holder.status);
        act.changeTypeFace(holder.date);
        act.changeTypeFace(holder.dateTo);
        act.changeTypeFace(holder.statusTxt);
        act.changeTypeFace(holder.toTxt);
        act.changeTypeFace(holder.fromTxt);
        act.changeTypeFace(holder.delete2);

        holder.reason.setText(Html.fromHtml(act
                .createHTMLBOLD(reason)));
        holder.status.setText(Html.fromHtml(act
                .createHTMLBOLD(status)));
        holder.date.setText(Html.fromHtml(act
                .createHTMLBOLD(leave.getFromDate())));
        holder.dateTo.setText(Html.fromHtml(act
                .createHTMLBOLD(leave.getToDate())));
        // These labels come from the layout itself; toString drops any styling left by an earlier
        // bind of a recycled view, so createHTMLBOLD receives the same plain label each time.
        holder.fromTxt.setText(Html.fromHtml(act
                .createHTMLBOLD(holder.fromTxt.getText().toString())));
        holder.toTxt.setText(Html.fromHtml(act
                .createHTMLBOLD(holder.toTxt.getText().toString())));
        holder.statusTxt.setText(Html.fromHtml(act
                .createHTMLBOLD(holder.statusTxt.getText().toString())));
        // getUserObject must not return null here, since its api key and uid are read straight
        // away.
        User user = act.getUserObject();

        api_key = user.getApi_key();
        int parent_id = user.getUid();

        // The student and class are read from the activity at bind time, so a row carries
        // whichever student was current when it was last bound.
        int student_id = act.studId;
        int classid = act.studClassId;
        int tab_id = 98;
        int leave_id_ = leave.getId();

        // Five ids are joined with "#@#" in a fixed order that the click handler splits back by
        // index; for example parent 12, student 34, class 5, tab 98 and leave 7 give
        // "12#@#34#@#5#@#98#@#7".
        details = parent_id + "#@#" + student_id + "#@#" + classid + "#@#"
                + tab_id + "#@#" + leave_id_;

        // These tags are rewritten on every bind, so a recycled row's button reads the values of
        // the leave now shown in it, not those of the row it first held.
        holder.reason.setTag(details);
        holder.status.setTag(api_key);
        holder.date.setTag(i);

        // Color.parseColor throws IllegalArgumentException for a string it cannot read as a
        // colour, so getStatusColorCode must return a form such as "#RRGGBB".
        holder.status.setTextColor(Color.parseColor(status_color));
        // Only a status equal to "Pending", ignoring case, shows the delete text; status must not
        // be null or this call throws.
        if (status.equalsIgnoreCase("Pending")) {
            holder.delete2.setVisibility(View.VISIBLE);
        } else {
            holder.delete2.setVisibility(View.GONE);
        }
        final ViewHolder fholder = holder;
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row.
        holder.delete2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String details2 = fholder.reason.getTag().toString();
                String[] parts = details2.split("#@#");
                String api_key;
                api_key = fholder.status.getTag().toString();

                // Indexes 0 to 4 follow the order used to build details; a part that isn't numeric
                // makes parseInt throw NumberFormatException.
                final int parent_Id = Integer.parseInt(parts[0]);
                final int student_Id = Integer.parseInt(parts[1]);
                final int classId_ = Integer.parseInt(parts[2]);
                final int tab_Id = Integer.parseInt(parts[3]);
                final int leave_id_ = Integer.parseInt(parts[4]);
                // The position stored at bind time is passed on with the ids to
                // DeleteLeaveController.
                final int position = Integer.parseInt(fholder.date.getTag()
                        .toString());

                act.printLogE("Deleted from", details2);
                act.printLogE("parent_Id", parent_Id + "");
                act.printLogE("student_Id", student_Id + "");
                act.printLogE("classId", classId_ + "");
                act.printLogE("tab_Id", tab_Id + "");
                act.printLogE("leave_id", leave_id_ + "");
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setMessage("You want to Delete Leave Request");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                new DeleteLeaveController(act).deleteLeave(
                                        api_key, parent_Id, student_Id,
                                        classId_, tab_Id, leave_id_, position, dataList, noDataList);
                                dialog.cancel();
                            }
                        }
                );
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }
                );

                builder.create();
                // Yes in this dialog starts the delete and then dismisses it; No only dismisses
                // it, leaving the leave untouched.
                CustomDialog sweetAlertDialog = new CustomDialog(act);
                sweetAlertDialog.setTitleText("BILLABONG");
                sweetAlertDialog.setContentText("You want to Delete Leave Request");
                sweetAlertDialog.setConfirmText("Yes", 1);
                sweetAlertDialog.setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sDialog) {
                        act.printLogE("Custom Dialog2", "Confirm");
                        // A fresh controller is made for each confirmation and receives the parsed
                        // ids, the api key, the position and the two layouts held by this adapter.
                        new DeleteLeaveController(act).deleteLeave(
                                api_key, parent_Id, student_Id,
                                classId_, tab_Id, leave_id_, position, dataList, noDataList);
                        sDialog.dismiss();
                    }
                });
                sweetAlertDialog.setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CustomDialog sDialog) {
                        act.printLogE("Custom Dialog2", "Cancel");
                        sDialog.dismiss();
                    }
                });
                sweetAlertDialog.setCancelText("No");
                sweetAlertDialog.show();
            }
        });

        return convertView;
    }
}
