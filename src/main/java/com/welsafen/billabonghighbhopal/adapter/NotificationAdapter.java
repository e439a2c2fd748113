/*
 * A ListView adapter that draws each Notification as a colored card with bold HTML text. getView
 * inflates view_notification once per convert view and caches its child views in a holder stored
 * as the view's tag. On later calls it reuses that holder and only rebinds the values. The method
 * name and id are kept as tags on two of the text views.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Notification;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    private CommonActivity act;
    private ArrayList<Notification> notifications;

    public NotificationAdapter(CommonActivity act, ArrayList<Notification> listNotification){
        this.act=act;
        this.notifications=listNotification;
    }
    @Override
    public int getCount() {
        // The list must be non-null; unlike the drawer adapter, a null list is not guarded
        // against.
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)act.getSystemService(act.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder=null;
        if(convertView==null){
            // Inflated without a parent, so root layout attributes that need a parent are not
            // applied.
            convertView=inflater.inflate(R.layout.view_notification,null);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.noti_ll);
            holder.text =   (TextView) convertView.findViewById(R.id.noti_text);
            holder.attach=  (TextView) convertView.findViewById(R.id.noti_attachment);
            holder.entryat= (TextView) convertView.findViewById(R.id.noti_entry_at);
            holder.entryby= (TextView) convertView.findViewById(R.id.noti_entry_by);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder) convertView.getTag();
        }
        // Typefaces are reapplied on every bind because a recycled view arrives already set up.
        act.changeBoldTypeFace(holder.text);
        act.changeBoldTypeFace(holder.attach);
        act.changeBoldTypeFace(holder.entryat);
        act.changeBoldTypeFace(holder.entryby);
        Notification not = notifications.get(position);

        int id = not.getId();
        String keyword=not.getKeyword();
        // Each occurrence of the keyword in the description is replaced by a line break. For
        // example, "A##B" with keyword "##" becomes "A\nB".
        String text = not.getNotDesc().replace(keyword, "\n");
        String entryat = not.getEntryAt();
        String entryby = not.getEntryBy();
        String color_code=not.getColor_code();
        String methodName=not.getMethodName();
        boolean attachment=not.isAttachmentStatus();
        holder.text.setText(Html.fromHtml(act.createHTMLBOLD(text)));
        // The method name and the notification id are stored as view tags so later code can read
        // them back from the row.
        holder.text.setTag(methodName);
        holder.entryat.setText(Html.fromHtml(act.createHTMLBOLD(entryat)));
        holder.entryat.setTag(id);
        holder.entryby.setText(Html.fromHtml(act.createHTMLBOLD(entryby)));
        // parseColor needs a color string such as "#RRGGBB"; anything it cannot parse throws
        // IllegalArgumentException.
        holder.linearLayout.setBackgroundColor(Color.parseColor(color_code));
        // The attachment flag only changes the label and its color; both paths return the same
        // view.
        if(attachment){
            holder.attach.setText(Html.fromHtml(act.createHTMLBOLD("See Attachment")));

            holder.attach.setTextColor(act.getResources().getColor(R.color.xls));
            return convertView;
        }else{
            holder.attach.setText(Html.fromHtml(act.createHTMLBOLD("No Attachment Found")));

            holder.attach.setTextColor(act.getResources().getColor(R.color.pdf));
        }
        return convertView;
    }

    private class ViewHolder{
        LinearLayout linearLayout;
        TextView text;
        TextView attach;
        TextView entryat;
        TextView entryby;
    }
}
