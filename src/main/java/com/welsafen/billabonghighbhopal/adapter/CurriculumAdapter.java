/*
 * Backs an expandable list of timetable periods. Each group row is a Curriculum entry, and its
 * children come from that entry's getChild() list, which also holds Curriculum objects.
 * getGroupView and getChildView both inflate a fresh layout on every call and never reuse
 * convertView, so no state carries over between rows. The period number pNo picks the styling: 98
 * and 99 get a plain colored header with no arrow and a hidden child body, 1000 drops the number
 * prefix and some child fields, and any other value shows "pNo. subject". The two rotate
 * animations are loaded once in the constructor and shared by every group arrow through
 * animateFAB.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Curriculum;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class CurriculumAdapter extends BaseExpandableListAdapter {
    private CommonActivity act;
    private ArrayList<Curriculum> curriculs;
    private AQuery aQuery;

   private Animation rotate_forward, rotate_backward;

    public CurriculumAdapter(CommonActivity act, ArrayList<Curriculum> curriculs) {
        this.act = act;
        this.curriculs = curriculs;
        aQuery = new AQuery(act);
        rotate_forward = AnimationUtils.loadAnimation(act, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(act, R.anim.rotate_backward);
    }

    @Override
    public int getGroupCount() {
        return this.curriculs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's own child list; a group whose getChild()
        // holds 3 entries expands into 3 rows.
        return curriculs.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return curriculs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return curriculs.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Child ids restart at 0 in every group, so they are not unique
        // across groups, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolderGroup holder = new ViewHolderGroup();
        // A new view is built on every call, whether or not convertView is given. Because the
        // parent passed is null, the root layout params of view_ptc_groupview are not resolved
        // against the list.
        convertView = inflater.inflate(R.layout.view_ptc_groupview, null);
        holder.rel = (RelativeLayout) convertView.findViewById(R.id.ptc_rel);
        holder.subject = (TextView) convertView.findViewById(R.id.ptc_gv);
        holder.arrow = (ImageView) convertView.findViewById(R.id.ptc_arrow);
        convertView.setTag(holder);

        final Curriculum Curriculum = curriculs.get(groupPosition);
        String subject = Curriculum.getSubject();
        int pNo = Curriculum.getpNo();
        // The default text is "pNo. subject"; pNo 3 and subject "Science" give "3. Science". The
        // 98/99 and 1000 branches below overwrite it with the bare subject.
        holder.subject.setText(pNo + ". " + subject);

        // The arrow's tag starts as the group position (an Integer) on every bind; animateFAB
        // later compares the tag's string form against "e".
        holder.arrow.setTag(groupPosition);

        if (pNo == 98 || pNo == 99) {// break and snacks periods
            holder.rel.setBackgroundColor(act.getResources().getColor(R.color.snacksBG));
            holder.arrow.setVisibility(View.GONE);
            holder.subject.setText(subject);
        } else if (pNo == 1000) {
            holder.subject.setText(subject);
            holder.rel.setBackgroundColor(act.getResources().getColor(R.color.colorAccent3));
            animateFAB(holder, isExpanded);
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.rel.setBackgroundColor(act.getResources().getColor(R.color.colorAccent3));
            animateFAB(holder, isExpanded);
            holder.arrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolderChild holder = new ViewHolderChild();
        convertView = inflater.inflate(R.layout.view_curriculum_childview, null);

        holder.teachername = (TextView) convertView.findViewById(R.id.view_curriculum_teacherName);
        holder.topicname = (TextView) convertView.findViewById(R.id.view_curriculum_topic);
        holder.partno = (TextView) convertView.findViewById(R.id.view_curriculum_partno);
        holder.homeassign = (TextView) convertView.findViewById(R.id.view_curriculum_home_assign);
        holder.homework = (TextView) convertView.findViewById(R.id.view_curriculum_hw);
        holder.remarks = (TextView) convertView.findViewById(R.id.view_curriculum_remarks);
        holder.child = (LinearLayout) convertView.findViewById(R.id.view_curriculum_childView);

        // The cast assumes every element of getChild() is a Curriculum. The child row reads all
        // its fields from that child, not from the group.
        final Curriculum Curriculum = (Curriculum) curriculs.get(groupPosition).getChild().get(childPosition);

        int pNo = Curriculum.getpNo();
        String tname = Curriculum.getTeacher();
        String topicName = Curriculum.getTopicsname();
        String pNumber = Curriculum.getPartNo();
        String homeAssign = Curriculum.getHomeassign();
        String hwDue = Curriculum.getHwDueDate();
        String remarks = Curriculum.getRemarks();

        // Each optional field follows the same rule: a non-empty string fills its TextView, and an
        // empty one hides the view (GONE) so it takes no space. The strings are dereferenced
        // directly, so the getters must return non-null values.
        if (tname.length() > 0) {
            holder.teachername.setText("Teacher: " + tname);
        } else {
            holder.teachername.setVisibility(View.GONE);
        }
        if (topicName.length() > 0) {
            // For pNo 1000 the topic is hidden even when it is present.
            if (pNo == 1000) {
                holder.topicname.setVisibility(View.GONE);
            } else {
                holder.topicname.setVisibility(View.VISIBLE);
                holder.topicname.setText(topicName);
            }
        } else {
            holder.topicname.setVisibility(View.GONE);
        }
        if (pNumber.length() > 0) {
            holder.partno.setText(pNumber);
        } else {
            holder.partno.setVisibility(View.GONE);
        }
        if (homeAssign.length() > 0) {
            holder.homeassign.setText(homeAssign);
        } else {
            holder.homeassign.setVisibility(View.GONE);
        }

        if (hwDue.length() > 0) {
            holder.homework.setText(hwDue);
        } else {
            holder.homework.setVisibility(View.GONE);
        }
        // Unlike the other fields, an empty remarks string leaves the view visible with whatever
        // text the layout gives it; only pNo 1000 hides remarks.
        if (remarks.length() > 0) {
            holder.remarks.setText("Remarks: " + remarks);
        }
        if (pNo == 1000) {
            holder.remarks.setVisibility(View.GONE);
        }
        pNo = Curriculum.getpNo();
        // Break and snack children hide the whole child container, so none of the fields set above
        // are shown for them.
        if (pNo == 98 || pNo == 99) {// break and snacks periods
             holder.child.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * When the group is expanded, this starts the forward rotation and tags the arrow "e". When
     * collapsed, it starts the backward rotation and retags the arrow "c" only if the tag
     * currently reads "e" (ignoring case). It runs from getGroupView after the tag has been set to
     * the group position.
     */
    public void animateFAB(ViewHolderGroup holder, boolean isExpanded) {

        if (isExpanded) {
            holder.arrow.startAnimation(rotate_forward);
            holder.arrow.setTag("e");
        } else {
            if (holder.arrow.getTag().toString().equalsIgnoreCase("e")) {
                holder.arrow.setTag("c");
                holder.arrow.startAnimation(rotate_backward);
            }

        }
    }

    /**
     * Holds the group row's views. getGroupView stores it as the view's tag but always builds a
     * new one rather than reading it back.
     */
    public class ViewHolderGroup {
        RelativeLayout rel;
        TextView subject;
        ImageView arrow;


    }

    /**
     * Holds the child row's views and is filled once per getChildView call.
     */
    public class ViewHolderChild {
        TextView teachername, topicname, partno, remarks, homeassign, homework;
        LinearLayout child;

    }
}
