/*
 * Binds one card per Kid in a list, showing the unread notification count, name, class and
 * section, session, scholar number, photo and a summary of bus stops and ETAs from the kid's
 * GisTracking data. Rows are recycled through a ViewHolder kept in the view tag, so every field,
 * typeface and click listener is reset on each getView call to match the current kid. The
 * bus-tracking link opens MapFragment when tracking responded, while the card and the view-more
 * link both open MenuFragment with the same bundle. Each navigation also writes state on the
 * CommonActivity and pushes a PrevScreen onto its stack so the user can come back to this list.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.fragment.MapFragment;
import com.welsafen.billabonghighbhopal.fragment.MenuFragment;
import com.welsafen.billabonghighbhopal.model.GisTracking;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.model.PrevScreen;
import com.welsafen.billabonghighbhopal.model.RouteDetail;
import com.welsafen.billabonghighbhopal.model.User;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class UnReadNotificationAdapter extends BaseAdapter {

    private CommonActivity act;
    /**
     * Held by reference; getCount and getItem read it directly, so changes from outside show up on
     * the next bind.
     */
    private ArrayList<Kid> kids;
    private AQuery aQuery;

    public UnReadNotificationAdapter(CommonActivity act, ArrayList<Kid> kids) {
        this.act = act;
        this.kids = kids;
        this.aQuery = new AQuery(this.act);
    }

    @Override
    public int getCount() {
        return kids.size();
    }

    @Override
    public Object getItem(int position) {
        return kids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE); ViewHolder holder;
        // Views are looked up only when a row is first inflated; a recycled row takes its holder
        // back from the tag that was stored here.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_welcome_list_c, null);
            holder = new ViewHolder();
            holder.cardView=(CardView)convertView.findViewById(R.id.card_view);
            holder.uploadDate = (TextView) convertView.findViewById(R.id.circular_date);
            holder.name = (TextView) convertView.findViewById(R.id.circular_text);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.circularImage);
            holder.className = (TextView) convertView.findViewById(R.id.circular_class);
            holder.sessionName = (TextView) convertView.findViewById(R.id.circular_session);
            holder.sessionText = (TextView) convertView.findViewById(R.id.sessionText);
            holder.standartText = (TextView) convertView.findViewById(R.id.standartText);
            holder.trackBus = (Button) convertView.findViewById(R.id.trackBus);
            holder.trackBusTxt = (TextView) convertView.findViewById(R.id.trackBusTxt);
            holder.viewmoreTxt = (TextView) convertView.findViewById(R.id.viewmoreTxt);
            holder.stoppage = (TextView) convertView.findViewById(R.id.stoppage);
            holder.schSchNo = (TextView) convertView.findViewById(R.id.schSchNo);
            holder.schSchNoText = (TextView) convertView.findViewById(R.id.schSchNoText);
            convertView.setTag(holder);
        }else
            holder=(ViewHolder)convertView.getTag();



            // Typefaces and label texts are applied on every bind, whether the row is new or
            // recycled.
            act.changeBoldTypeFace(holder.name);
            act.changeBoldTypeFace(holder.sessionText);
            act.changeBoldTypeFace(holder.standartText);
            act.changeBoldTypeFace(holder.schSchNoText);
            act.changeBoldTypeFace(holder.trackBusTxt);
            act.changeBoldTypeFace(holder.viewmoreTxt);
            act.changeBoldTypeFace(holder.stoppage);

            act.changeTypeFace(holder.sessionName);
            act.changeTypeFace(holder.className);
            act.changeTypeFace(holder.schSchNo);
            holder.standartText.setText(Html.fromHtml("<b>Standard : </b>"));
            holder.sessionText.setText(Html.fromHtml("<b>Session : </b>"));
            holder.schSchNoText.setText(Html.fromHtml("<b>Scholar No : </b>"));

            final Kid kid = kids.get(position);

            String name = kid.getName();
            String sessionName = kid.getSessionName();
            // Captured as finals so the click listeners below use this row's kid even after the
            // row is recycled for another position.
            final int finalId = kid.getId();
            final int cid = kid.getClassid();
            // Builds a tag string from kid id, class id and a fixed 6, for example id 12 and class
            // 3 give "12#@#3#@#6".
            final String tab = finalId + "#@#" + cid + "#@#6";
            int unreadnoti = kid.getUnreadnoti();
            // The unread count is shown in the date field, turned into text by string
            // concatenation.
            holder.uploadDate.setText(unreadnoti + "");
            float finalSize = act.getResources().getDimension(R.dimen.sp30);

            holder.name.setText(name);
            holder.name.setTag(tab);
            holder.className.setText(kid.getClassName() + " " + kid.getSectionName());
            holder.sessionName.setText(sessionName);
            String schNo = kid.getSchNo();
            // An empty scholar number is shown as "-" so the field is never blank.
            if (schNo.isEmpty()) {
                holder.schSchNo.setText("-");
            } else {
                holder.schSchNo.setText(schNo);
            }
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.round = 15;
            act.printLogE("kid.getPhoto()", kid.getPhoto());
            // Loads the kid's photo into the round image view, with the loader drawable shown
            // until it arrives.
            PicassoTrustAll.getInstance(act)
                    .load(kid.getPhoto())
                    .placeholder(R.drawable.loader).into(holder.imageView);
            holder.trackBus.bringToFront();

            GisTracking gisTrack = kid.getGisTracking();
            // A null tracking object, a false response and a route list with no entries all end up
            // showing "No Bus Allocated".
            if (gisTrack != null) {
                gisTrack = kid.getGisTracking();
                if (gisTrack.getResponse()) {
                    holder.trackBusTxt.setVisibility(View.VISIBLE);
                    String stops = "";
                    for (int i = 0; i < gisTrack.getRdList().size(); i++) {
                        RouteDetail rd = (RouteDetail) gisTrack.getRdList().get(i);
                        // The route's stop name goes under the Stop label and its bus timing under
                        // the ETA label; empty values become " - ".
                        String etatime = rd.getStopname();
                        String stopname = rd.getBustiming();
                        if (etatime.isEmpty()) {
                            etatime = " - ";
                        }
                        if (stopname.isEmpty()) {
                            stopname = " - ";
                        }
                        // The first stop starts the HTML text and each later stop is added after a
                        // double line break, so two stops give two Stop/ETA pairs separated by a
                        // blank line.
                        if (i == 0) {
                            stops = "<b><b>Stop : </b></b> " + etatime + " <br>" + "<b><b>ETA : </b></b> " + stopname;
                        } else {
                            stops = stops + "<br><br><b><b>Stop : </b></b> " + etatime + " <br>" + "<b><b>ETA : </b></b> " + stopname;
                        }
                    }
                    if (stops.isEmpty()) {
                        holder.stoppage.setText("No Bus Allocated");
                    } else {
                        // The built markup is parsed with Html.fromHtml so the bold labels and
                        // line breaks render.
                        holder.stoppage.setText(Html.fromHtml(stops));
                    }
                } else {
                    holder.trackBusTxt.setVisibility(View.VISIBLE);
                    holder.stoppage.setText("No Bus Allocated");
                }
            } else {
                holder.stoppage.setText("No Bus Allocated");
                holder.trackBusTxt.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind, replacing the one from the kid this recycled row
            // showed before.
            holder.trackBusTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    GisTracking gisTrack = kid.getGisTracking();
                    if (gisTrack != null) {
                        gisTrack = kid.getGisTracking();
                        // Tracking must have responded before the map opens; otherwise the message
                        // from the tracking object is shown in a toast.
                        if (gisTrack.getResponse()) {
                            act.setTitle(kid.getName());
                            Fragment fragment = new MapFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", finalId);
                            fragment.setArguments(bundle);
                            // Shows MapFragment with this kid's id, marks the current screen as 17
                            // and pushes a Welcome entry with id 11 so back navigation returns
                            // here.
                            act.showFragment(R.id.container, fragment);
                            act.currentFragid = 17;
                            PrevScreen prev = new PrevScreen();
                            prev.setId(11);
                            prev.setName("Welcome");
                            prev.setBundle(bundle);
                            act.addIntoStack(prev);
                        } else {
                            Toast.makeText(act, gisTrack.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        // A kid with no tracking object gets a fixed toast instead of the map.
                        Toast.makeText(act, "Service not Available", Toast.LENGTH_LONG).show();
                    }
                }
            });

            holder.viewmoreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Needs the logged-in user, whose API key and uid go into the bundle next to
                    // the kid's ids.
                    User user = act.getUserObject();
                    String key = user.getApi_key();
                    int pid = user.getUid();
                    int uid = kid.getId();
                    String schNo=kid.getSchNo();
                    Bundle bundle = new Bundle();

                    // The key is stored under both "key" and "api_key"; the tab is fixed at 6 and
                    // the subtab at 0.
                    bundle.putString("key", key);
                    bundle.putString("api_key", key);
                    bundle.putInt("parent_Id", pid);
                    bundle.putInt("student_Id", uid);
                    bundle.putInt("classId", cid);
                    bundle.putInt("tab_Id", 6);
                    bundle.putInt("subtabid", 0);
                    bundle.putString("sch_no", schNo);
                    bundle.putString("ay_id", kid.getAyId());
                    bundle.putBoolean("previousSession", false);
                    // The activity is updated with the selected student and class, and
                    // previousSession is cleared, before MenuFragment is shown.
                    act.studId=uid;
                    act.studClassId=cid;
                    act.previousSession=false;
                    Fragment fragment = new MenuFragment();
                    fragment.setArguments(bundle);
                    act.showFragment(R.id.container, fragment);
                    // Marks the current screen as 12 and pushes a Welcome entry with id 11
                    // carrying the same bundle, so the fragment can be rebuilt on return.
                    act.currentFragid = 12;
                    PrevScreen prev = new PrevScreen();
                    prev.setId(11);
                    prev.setName("Welcome");
                    prev.setBundle(bundle);
                    act.addIntoStack(prev);

                }
            });

            // Tapping anywhere on the card does the same as the view-more link; the only
            // difference is that the scholar number is read inline.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    User user = act.getUserObject();
                    String key = user.getApi_key();
                    int pid = user.getUid();
                    int uid = kid.getId();
                    Bundle bundle = new Bundle();

                    bundle.putString("key", key);
                    bundle.putString("api_key", key);
                    bundle.putInt("parent_Id", pid);
                    bundle.putInt("student_Id", uid);
                    bundle.putInt("classId", cid);
                    bundle.putInt("tab_Id", 6);
                    bundle.putInt("subtabid", 0);
                    bundle.putString("sch_no", kid.getSchNo());
                    bundle.putString("ay_id", kid.getAyId());
                    bundle.putBoolean("previousSession", false);
                    act.studId=uid;
                    act.studClassId=cid;
                    act.previousSession=false;
                    Fragment fragment = new MenuFragment();
                    fragment.setArguments(bundle);
                    act.showFragment(R.id.container, fragment);
                    act.currentFragid = 12;
                    PrevScreen prev = new PrevScreen();
                    prev.setId(11);
                    prev.setName("Welcome");
                    prev.setBundle(bundle);
                    act.addIntoStack(prev);

                }
            });


            // The same view is returned whether it was new or recycled, now bound to the kid at
            // this position.
            return convertView;


    }

    /**
     * Caches one card's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView uploadDate, name, sessionName, className, sessionText, standartText, trackBusTxt, viewmoreTxt, stoppage,schSchNo,schSchNoText;
        CircleImageView imageView;
        Button trackBus;
        CardView cardView;
    }
}
