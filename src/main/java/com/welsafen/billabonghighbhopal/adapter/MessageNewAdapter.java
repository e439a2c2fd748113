/*
 * Shows a conversation thread as chat-style rows, placing each message on the parent side or the
 * teacher side depending on who started it. Message text is parsed as HTML, and any web addresses
 * in it become clickable. A "Posted" line under each bubble shows the time the message was added.
 * The list passed in is read directly, and rows are recycled through a ViewHolder in the view tag.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model2.CommunicationN;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MessageNewAdapter extends BaseAdapter {

	/**
	 * Holds both the parent-side and the teacher-side views of one row, because a recycled row may
	 * switch sides between binds.
	 */
	private class ViewHolder {
		RelativeLayout teacherRel, parentRel;
		TextView teacherTxt, parentTxt,childName, childTime, approveBy, approveAt, parentSeen, teacherSeen , teacherStatus;
	}

	private CommonActivity act;
	private ArrayList<CommunicationN> communications;

	private AQuery aQuery;
	public MessageNewAdapter(CommonActivity act, ArrayList<CommunicationN> communications) {
		this.act = act;
		this.communications = communications;
		aQuery = new AQuery(this.act);
	}

	@Override
	public int getCount() {
		return communications.size();
	}

	@Override
	public long getItemId(int arg0) {
		// Every message reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return communications.get(arg0);
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getView(int pos, View v, ViewGroup arg2) {

		ViewHolder viewHolder;
		LayoutInflater li = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (v == null) {
			v = li.inflate(R.layout.new_mes, null);
			viewHolder = new ViewHolder();
			viewHolder.teacherRel= v.findViewById(R.id.teacherRel);
			viewHolder.parentRel= v.findViewById(R.id.parentRel);
			viewHolder.teacherTxt = v.findViewById(R.id.teacherTxt);
			viewHolder.parentTxt = v.findViewById(R.id.parentTxt);
			viewHolder.childName = v.findViewById(R.id.childName);
			viewHolder.childTime = v.findViewById(R.id.childTime);
			viewHolder.approveBy = v.findViewById(R.id.approveBy);
			viewHolder.approveAt = v.findViewById(R.id.approveAt);
			viewHolder.parentSeen = v.findViewById(R.id.childSeen);
			viewHolder.teacherSeen = v.findViewById(R.id.teacherSeen);
			viewHolder.teacherStatus = v.findViewById(R.id.status);
			v.setTag(viewHolder);

		} else
			viewHolder = (ViewHolder) v.getTag();

		final CommunicationN communication = communications.get(pos);
		// Both sides are hidden first, so a recycled row that last showed the other side never
		// shows both.
		viewHolder.teacherRel.setVisibility(View.GONE);
		viewHolder.parentRel.setVisibility(View.GONE);

		// Only a start-by value equal to "Parent", ignoring case, goes to the parent side; every
		// other value goes to the teacher side. A null value throws a NullPointerException here.
		if(communication.getCommStartBy().equalsIgnoreCase("Parent")){
			viewHolder.parentRel.setVisibility(View.VISIBLE);

			// trim runs before HTML parsing, so leading or trailing whitespace in the raw text
			// does not reach the bubble.
			viewHolder.parentTxt.setText(Html.fromHtml(communication.getCommunicationText().trim()));
			viewHolder.parentSeen.setText(communication.getAddedAt());
			viewHolder.childName.setText(communication.getAddedByName());
			// The line starts with just the time, e.g. "Posted At: 10:30"; the check below swaps
			// in a line that also names the author.
			String parentSeen = "Posted At: " + communication.getAddedAt();
			if(!viewHolder.childName.getText().toString().equalsIgnoreCase(communication.getAddedByName())) {
				parentSeen = "Posted by: "+communication.getAddedByName()+" At: " + communication.getAddedAt();
			}
			viewHolder.parentSeen.setText(parentSeen);
			// Linkify runs after setText because it scans the text already in the view and adds
			// URL spans to it.
			Linkify.addLinks(viewHolder.parentTxt, Linkify.WEB_URLS);
		}else{
			viewHolder.teacherRel.setVisibility(View.VISIBLE);
			viewHolder.teacherTxt.setText(Html.fromHtml(communication.getCommunicationText().trim()));
			viewHolder.approveBy.setText(communication.getAddedByName());
			viewHolder.teacherSeen.setText(communication.getAddedAt());
			// approveAt is hidden on every teacher-side bind.
			viewHolder.approveAt.setVisibility(View.GONE);
			String teacherSeen = "Posted At: " + communication.getAddedAt();
			if(!viewHolder.approveBy.getText().toString().equalsIgnoreCase(communication.getAddedByName())) {
				teacherSeen = "Posted by: "+communication.getAddedByName()+" At: " + communication.getAddedAt();
			}
			viewHolder.teacherSeen.setText(teacherSeen);
			Linkify.addLinks(viewHolder.teacherTxt, Linkify.WEB_URLS);
		}
		return v;
	}

}
