/*
 * Binds a list of Notification objects into layout_noti2 rows for a list view, and keeps a
 * ViewHolder in each row's tag so recycled rows skip the view lookups. Each row shows the
 * notification text with its keyword turned into a line break, the entry time and author, and a
 * background from the notification's colour code. The attachment action opens the attachment path,
 * but only while a network is available. The mark-as-read action appears only for rows with a
 * non-empty method name, and passes that name, the fragment's views and this adapter's list to
 * MarkNotificationController. See more opens a dialog with the full text.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.controller.MarkNotificationController;
import com.welsafen.billabonghighbhopal.fragment.NotificationFragment;
import com.welsafen.billabonghighbhopal.model.Notification;
import com.welsafen.billabonghighbhopal.util.DisplayNotiDialog;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class NotificationAdapter2 extends BaseAdapter {
    private ArrayList<Notification> notifications;
    private CommonActivity act;
    /**
     * The fragment whose bundle, list views and no-data views are passed to
     * MarkNotificationController when a row is marked as read.
     */
    private NotificationFragment fragment;

    public NotificationAdapter2(CommonActivity act, ArrayList<Notification> notifications, NotificationFragment fragment) {
        this.fragment = fragment;
        this.act = act;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_noti2, null);
            holder = new ViewHolder();
            holder.relcardView = view.findViewById(R.id.relcardView);
            holder.text = view.findViewById(R.id.noti_text);
            holder.attach = view.findViewById(R.id.noti_attachment);
            holder.entryat = view.findViewById(R.id.noti_entry_at);
            holder.entryby = view.findViewById(R.id.noti_entry_by);
            holder.markAsRead = view.findViewById(R.id.markAsRead);
            holder.seeMore = view.findViewById(R.id.seeMore);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        act.changeBoldTypeFace(holder.text);
        act.changeBoldTypeFace(holder.attach);
        act.changeBoldTypeFace(holder.markAsRead);
        act.changeBoldTypeFace(holder.entryat);
        act.changeBoldTypeFace(holder.entryby);
        act.changeBoldTypeFace(holder.seeMore);

        final Notification notification = notifications.get(position);
        int id = notification.getId();
        String title = notification.getKeyword();
        // Each occurrence of the keyword becomes a line break. For example, "Holiday: school
        // closed" with keyword "Holiday:" gives "\n school closed".
        String description = notification.getNotDesc().replace(title, "\n");
        String entryAt = notification.getEntryAt();
        String entryBy = notification.getEntryBy();
        String bgCode = notification.getColor_code();
        String url = notification.getMethodName();


        holder.text.setText(Html.fromHtml(act.createHTMLBOLD(description)));
        holder.text.setTag(url);
        holder.entryat.setText(entryAt);
        holder.entryat.setTag(id);
        holder.entryby.setText(entryBy);

        // holder is assigned in both branches above, so it is not effectively final and the
        // Runnable needs this copy.
        ViewHolder finalHolder = holder;
        // Show "see more" only once the text is laid out and exceeds two lines
        holder.text.post(new Runnable() {
            @Override
            public void run() {
                int noOfLines = finalHolder.text.getLineCount();
                act.printLogE("No number: " + position, ", Line Count: " + noOfLines);
                // This runs on every bind, so a recycled row that showed see more for a long text
                // hides it again for a short one. A three-line text gives VISIBLE and a two-line
                // text gives GONE.
                if (noOfLines > 2) {
                    finalHolder.seeMore.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.seeMore.setVisibility(View.GONE);
                }
            }
        });
        // bgCode must be a string Color.parseColor accepts, such as "#FFEEDD". No catch surrounds
        // this call.
        holder.relcardView.setBackgroundColor(Color.parseColor(bgCode));


        // The network check happens at click time, not at bind time, so the link stays visible
        // while offline and shows a toast instead.
        if (notification.isAttachmentStatus()) {
            holder.attach.setVisibility(View.VISIBLE);
            holder.attach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.printLogE("attachmentPath", notification.getAttachmentPath());
                    if (act.isNetworkAvailable(act)) {
                        act.openUrl(notification.getAttachmentPath());

                    } else {
                        Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Only visibility changes here. A listener from an earlier bind of this recycled view
            // stays attached, but a GONE view receives no clicks.
            holder.attach.setVisibility(View.GONE);
        }

        // An empty method name hides mark-as-read, because there is nothing to pass to the
        // controller.
        if (url.length() > 0) {
            holder.markAsRead.setVisibility(View.VISIBLE);
            holder.markAsRead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (act.isNetworkAvailable(act)) {
                        new MarkNotificationController(act).markNotification(url, fragment.bundle, fragment._list, fragment._dataList, fragment._nodata, fragment._nodatatext, notifications, fragment);
                    } else {
                        Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.markAsRead.setVisibility(View.GONE);
        }

        // The listener is set on every bind even when see more is hidden. The dialog gets the
        // untouched description with its keyword, unlike the row text.
        holder.seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayNotiDialog dialog = new DisplayNotiDialog(act);
                dialog.setTitleText(notification.getNotDesc())
                        .setTeacherText(notification.getEntryBy())
                        .setDateText(notification.getEntryAt())
                        .setCancelClickListener(new DisplayNotiDialog.OnDisplayClickListener() {
                            @Override
                            public void onClick(DisplayNotiDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row view is first inflated.
     */
    private class ViewHolder {
        RelativeLayout relcardView;
        TextView text, attach, entryby, entryat, markAsRead, seeMore;
    }
}
