/*
 * Builds one list row per kid for an Android list view, using the layout_welcome_list layout.
 * getView inflates a row only when it gets no view to reuse, and stores that row's child views in
 * a ViewHolder kept as the view's tag. Each call then sets every field again from the kid at that
 * position: fonts through the CommonActivity helpers, fixed label text, the unread count, name,
 * class and section, session, scholar number, the photo loaded by AQuery, and whether the bus
 * tracking controls show. The kid list is kept by reference, so the row count follows any change
 * the caller makes to it.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Kid;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UnReadNotificationAdapter2 extends BaseAdapter {
	private CommonActivity act;
	/**
	 * The caller's list is held directly, not copied; getCount and getItem read it, so it must not
	 * shrink below the positions the list view still asks for.
	 */
	private ArrayList<Kid> kids;
	/**
	 * A single AQuery bound to the activity, reused for every row's image load.
	 */
	private AQuery aQuery;

	public UnReadNotificationAdapter2(CommonActivity act,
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
		// Every row reports id 0, so rows can't be told apart by id, only by position.
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// A null convertView means there is no recycled row: inflate one and cache its children.
		// Otherwise reuse the holder stored earlier under the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_welcome_list, null);
			holder = new ViewHolder();
			holder.cardView = (CardView) convertView
					.findViewById(R.id.card_view);
			holder.uploadDate = (TextView) convertView
					.findViewById(R.id.circular_date);
			holder.name = (TextView) convertView
					.findViewById(R.id.circular_text);
			holder.imageView = (CircleImageView) convertView
					.findViewById(R.id.circularImage);
			holder.className = (TextView) convertView
					.findViewById(R.id.circular_class);
			holder.sessionName = (TextView) convertView
					.findViewById(R.id.circular_session);

			holder.sessionText=(TextView) convertView.findViewById(R.id.sessionText);
			holder.standartText=(TextView) convertView.findViewById(R.id.standartText);
			holder.schSchNo=(TextView) convertView.findViewById(R.id.circular_scholar);
			holder.schSchNoText=(TextView) convertView.findViewById(R.id.scholarText);
			holder.trackBus = (Button) convertView.findViewById(R.id.trackBus);
			holder.trackBusRel = (RelativeLayout) convertView.findViewById(R.id.trackBusRel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fonts and label text are applied on every bind, so fresh rows and recycled rows look the
		// same.
		act.changeBoldTypeFace(holder.name);
		act.changeBoldTypeFace(holder.sessionText);
		act.changeBoldTypeFace(holder.standartText);
		act.changeBoldTypeFace(holder.schSchNoText);
		act.changeTypeFace(holder.sessionName);
		act.changeTypeFace(holder.className);
		act.changeTypeFace(holder.schSchNo);
		holder.standartText.setText(Html.fromHtml("<b>Standard : </b>"));
		holder.sessionText.setText(Html.fromHtml("<b>Session : </b>"));
		holder.schSchNoText.setText(Html.fromHtml("<b>Scholar No : </b>"));

		Kid kid = kids.get(position);
		String name = kid.getName();
		int unreadnoti = kid.getUnreadnoti();
		// The unread count goes into the circular_date view; adding "" turns the int into text, so
		// 4 shows as "4".
		holder.uploadDate.setText(unreadnoti+"");
		float dimens = act.getResources().getDimension(R.dimen.sp30);
		holder.name.setText(name);
		// The tag joins the kid id, the class id and the literal 6 with "#@#"; id 12 and class id
		// 3 give "12#@#3#@#6". Code that reads this tag must split on that separator.
		String cde = kid.getId() + "#@#" + kid.getClassid() + "#@#" + 6;
		holder.name.setTag(cde);
		// Class and section are joined by one space, so "5" and "A" show as "5 A".
		holder.className.setText(kid.getClassName() + " "
				+ kid.getSectionName());
		holder.sessionName.setText(kid.getSessionName());
		holder.schSchNo.setText(kid.getSchNo());

		ImageOptions imageoption = new ImageOptions();
		imageoption.round = 15;
		aQuery.id(holder.imageView).image(kid.getPhoto());
		// Bus tracking is shown only when the kid's GIS tracking is enabled
		if(kid.getGisTracking()!=null){
			// The button and its container always change together. Every branch sets visibility
			// explicitly, so a recycled row that showed tracking before is hidden again when the
			// current kid has no tracking data or a false response.
			if(kid.getGisTracking().getResponse()){
				holder.trackBus.setVisibility(View.VISIBLE);
				holder.trackBusRel.setVisibility(View.VISIBLE);
			}else {
				holder.trackBus.setVisibility(View.GONE);
				holder.trackBusRel.setVisibility(View.GONE);
			}
		}else {
			holder.trackBus.setVisibility(View.GONE);
			holder.trackBusRel.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row. There is one holder per row view, attached with
	 * setTag and read back with getTag.
	 */
	private class ViewHolder {
		CardView cardView;
		TextView uploadDate;
		TextView name; 
		CircleImageView imageView;
		TextView className;
		TextView sessionName;
		TextView schSchNo;
		Button trackBus;

		TextView schSchNoText;
		TextView sessionText;
		TextView standartText;
		RelativeLayout trackBusRel;
	}

}
