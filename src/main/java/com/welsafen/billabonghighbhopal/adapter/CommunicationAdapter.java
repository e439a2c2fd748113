/*
 * Lists Communication items as rows showing the author, the time, bold HTML text, a reply count
 * and an attachment label. Rows are recycled through a ViewHolder tag, and click listeners are
 * rebound on every getView. Tapping the time, author, text or reviews label saves the item on the
 * activity through saveCommunicationObject. It then starts MessageActivity with ayId, pid and sid
 * read from the owning CommunicationFragment. Tapping the attachment label shows a CustomDialog
 * confirmation, and if the user confirms with the network up, the item's file path opens through
 * ACTION_VIEW.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.CommunicationFragment;
import com.welsafen.billabonghighbhopal.model.Communication;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.CommonActivity;
import com.welsafen.billabonghighbhopal.view.MessageActivity;

import java.util.ArrayList;

public class CommunicationAdapter extends BaseAdapter {
    private ArrayList<Communication> comms;
    private CommonActivity act;
    /**
     * Its ayId, pid and sid fields are read when a row is clicked, not at construction. Values
     * changed on the fragment later are therefore the ones sent to MessageActivity.
     */
    private CommunicationFragment fragment;

    public CommunicationAdapter(CommonActivity act, ArrayList<Communication> comms, CommunicationFragment fragment) {
        this.act = act;
        this.comms = comms;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return comms.size();
    }

    @Override
    public Object getItem(int position) {
        return comms.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // Inflates and caches the child views only when no recycled row is supplied. Otherwise the
        // holder is taken back from the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_comm, null);
            holder = new ViewHolder();
            holder.addedby = (TextView) convertView.findViewById(R.id.addedBy);
            holder.addedat = (TextView) convertView.findViewById(R.id.addedAt);
            holder.commText = (TextView) convertView.findViewById(R.id.commText);
            holder.reviewCount = (TextView) convertView.findViewById(R.id.reviewCount);
            holder.reviews = (TextView) convertView.findViewById(R.id.reviews);
            holder.attchment = (TextView) convertView.findViewById(R.id.attachTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous listeners below can capture it. Because they are
        // re-registered on every bind, a recycled row always acts on its current item.
        final Communication com = comms.get(position);

        act.changeBoldTypeFace(holder.addedat);
        act.changeBoldTypeFace(holder.addedby);
        act.changeBoldTypeFace(holder.commText);
        act.changeBoldTypeFace(holder.reviewCount);
        act.changeBoldTypeFace(holder.reviews);
        act.changeBoldTypeFace(holder.attchment);

        holder.addedat.setText(com.getCommAddedAt());
        holder.addedby.setText(com.getCommAddedBy());
        holder.commText.setText(Html.fromHtml(act.createHTMLBOLD(com.getCommText())));
        // Appending "" turns the child-list size into text; for example, three replies show "3".
        // Passing the int straight to setText would instead treat it as a string resource id.
        holder.reviewCount.setText(com.getChildComm().size() + "");
        // GONE rather than INVISIBLE, so rows without a file take up no space for the label.
        if (com.isFile_path_status()) {
            holder.attchment.setVisibility(View.VISIBLE);
        } else {
            holder.attchment.setVisibility(View.GONE);
        }

        holder.addedat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callMessageActivity(com);
            }
        });

        holder.addedby.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callMessageActivity(com);
            }
        });

        holder.commText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callMessageActivity(com);
            }
        });

        holder.reviews.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callMessageActivity(com);
            }
        });

        holder.attchment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                createOpenUrlAlertDialog(com);
            }
        });

        return convertView;
    }

    /**
     * Only the ids and the Response flag go into the intent as extras. The Communication object
     * itself is handed over through the activity's saveCommunicationObject, which runs before the
     * launch.
     */
    private void callMessageActivity(Communication com) {
        Intent intent = new Intent(act, MessageActivity.class);
        intent.putExtra("ay_id", fragment.ayId);
        intent.putExtra("parent_Id", fragment.pid);
        intent.putExtra("student_Id", fragment.sid);
        intent.putExtra("Response", true);

        act.saveCommunicationObject(com);

        act.startActivity(intent);
    }

    private class ViewHolder {
        TextView addedby;
        TextView addedat;
        TextView commText;
        TextView reviewCount;
        TextView reviews;
        ImageView fileImg;
        TextView attchment;
    }


    /**
     * Both buttons dismiss the dialog first. On confirm, the network is checked, the file path is
     * logged and then opened with ACTION_VIEW. With no network, a long toast is shown instead.
     */
    private void createOpenUrlAlertDialog(final Communication comm) {
        new CustomDialog(act)
                .setTitleText(act.getResources().getString(R.string.app_name))
                .setContentText("open attachment!!")
                .setConfirmText("Yes", 1)
                .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(CustomDialog sDialog) {
                        sDialog.dismiss();

                        if (act.isNetworkAvailable(act)) {
                            act.printLogE("Url", comm.getFile_path());

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(comm.getFile_path()));
                            act.startActivity(browserIntent);

                        } else {
                            Toast.makeText(act, "No Internet Available.",Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setCancelClickListener(new CustomDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(CustomDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).setCancelText("No")
                .show();

    }

}
