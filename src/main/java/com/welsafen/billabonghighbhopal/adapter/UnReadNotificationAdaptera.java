/*
 * Builds one list row per kid from layout_welcome_list, filling fewer fields than
 * UnReadNotificationAdapter2: the unread count in red, the name, class with section, session and
 * photo. The first getView call for a row inflates it and caches its children in a ViewHolder kept
 * as the view's tag. Later calls reuse that holder and set every field again from the kid at that
 * position. The kid list is kept by reference, so the row count follows any change the caller
 * makes to it.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.util.RoundImageView;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class UnReadNotificationAdaptera extends BaseAdapter {
	private CommonActivity act;
	private ArrayList<Kid> kids;
	private AQuery aQuery;

	public UnReadNotificationAdaptera(CommonActivity act,
			ArrayList<Kid> kids) {
		this.act = act;
		this.kids = kids;
		aQuery = new AQuery(this.act);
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
		// All rows report id 0, so position is the only key.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Inflate and cache only when no recycled row is given; otherwise take the cached holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_welcome_list, null);
			holder = new ViewHolder();
			holder.uploadDate = (TextView) convertView
					.findViewById(R.id.circular_date);
			holder.name = (TextView) convertView
					.findViewById(R.id.circular_text);
			holder.imageView = (RoundImageView) convertView
					.findViewById(R.id.circularImage);
			holder.className = (TextView) convertView
					.findViewById(R.id.circular_class);
			holder.sessionName = (TextView) convertView
					.findViewById(R.id.circular_session);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Kid kid = kids.get(position);
		String name = kid.getName();
		int unreadnoti = kid.getUnreadnoti();
		holder.uploadDate.setText(unreadnoti+"");
		float dimens = act.getResources().getDimension(R.dimen.sp30);
		// getDimension returns pixels, while setTextSize(float) reads its argument as sp. At a
		// scale of 2, a 30sp dimension gives 60, and 15 is passed here.
		holder.uploadDate.setTextSize(dimens / 4);
		holder.uploadDate.setTextColor(act.getResources().getColor(R.color.red));
		holder.name.setText(name);
		// Same tag format as the other adapter: id 12 with class id 3 gives "12#@#3#@#6".
		String cde = kid.getId() + "#@#" + kid.getClassid() + "#@#" + 6;
		holder.name.setTag(cde);
		// Section is put in parentheses, so "5" and "A" show as "5 (A)".
		holder.className.setText(kid.getClassName() + " ("
				+ kid.getSectionName() + ")");
		holder.sessionName.setText(kid.getSessionName());
		ImageOptions imageoption = new ImageOptions();
		imageoption.round = 15;
		aQuery.id(holder.imageView).image(kid.getPhoto());
		return convertView;
	}

	/**
	 * Cached child views of one row, kept on the row through setTag.
	 */
	private class ViewHolder {
		TextView uploadDate;
		TextView name;
		RoundImageView imageView;
		TextView className;
		TextView sessionName;
	}

}
