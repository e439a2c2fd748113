/*
 * Builds menu rows from a list of tabs, each with a name, an optional notification badge and an
 * icon picked by the tab's numeric id. The list passed to the constructor is kept and read
 * directly, so the caller's edits to it show after notifyDataSetChanged. Each bind also tags the
 * name view with a string joining id, sub-tab id and name, so other code can read them back from
 * the view. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

	/**
	 * Holds the row's child views, found once when the row is inflated.
	 */
	private class ViewHolder{
		RelativeLayout relView;
		TextView tabView, notiCount;
		ImageView image;
	}
	private CommonActivity act;
	private ArrayList<Tab> tabList;


	public MenuAdapter(CommonActivity act,ArrayList<Tab> tabList){
		this.act=act;
		this.tabList=tabList;
	}

	@Override
	public int getCount() {
		return tabList.size();
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the Tab itself, so the whole model can be reached by position.
		return tabList.get(arg0);
	}



	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View v, ViewGroup arg2) {

		ViewHolder viewHolder;
		LayoutInflater li = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(v == null) {
			v = li.inflate(R.layout.layout_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.relView= v.findViewById(R.id.menu_rel);
			viewHolder.tabView = v.findViewById(R.id.menu_name);
			viewHolder.notiCount = v.findViewById(R.id.menu_notiCount);
			viewHolder.image = v.findViewById(R.id.menu_img);
			v.setTag(viewHolder);

		}
		else
			viewHolder = (ViewHolder) v.getTag();

		Tab tab = tabList.get(pos);
		String title=tab.getName();
		// The badge shows only when the tab's status is on and its count is positive. For example,
		// status true with count 3 shows "3"; status true with count 0 sets the text to "0" and
		// then hides it.
		if(tab.isStatus()){
			int count = tab.getNotiCount();
			viewHolder.notiCount.setText(count +"");
			viewHolder.notiCount.setVisibility(View.VISIBLE);
			// Hiding again after the view was made visible means a recycled row never keeps a
			// badge from an earlier tab.
			if(count <= 0){
				viewHolder.notiCount.setVisibility(View.GONE);
			}
		}else
			viewHolder.notiCount.setVisibility(View.GONE);

		// Joins the fields with the "#@#" separator, e.g. id 6, sub-tab 0 and name Notice give
		// "6#@#0#@#Notice"; a reader must split on the same separator and expect three parts.
		String tabIds = tab.getId() + "#@#" +tab.getSubtabid()+"#@#"+tab.getName();
		viewHolder.tabView.setText(title);
		viewHolder.tabView.setTag(tabIds);
		// Both text views get the activity's bold typeface on each bind.
		act.changeBoldTypeFace(viewHolder.notiCount);
		act.changeBoldTypeFace(viewHolder.tabView);

		// Icons are picked by tab id, and each case ends in break; an id not listed falls to the
		// default icon.
		switch (tab.getId()){
			case 1:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.curriculum));
				break;
			case 2:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.timetableimg));
				break;
			case 3:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.circularimg));
				break;
			case 4:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.manualimg));
				break;
			case 5:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menuu5));
				break;
			case 6:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.notificationimg));
				break;
			case 7:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.calendarimg));
				break;
			case 8:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menuu8));
				break;
			case 15:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.studentg24));
				break;
			case 10:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.ptcimg));
				break;
			case 22:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menuu10));
				break;
			case 11:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menuu11));
				break;
			case 31:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.food_and_drink1));
				break;
			case 16:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.communicationimg));
				break;
			case 96:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.qrcode));
				break;
			case 32:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.card));
				break;
			case 33:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.apply));
				break;
			case 34:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.victory));
				break;
			case 35:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.ticket));
				break;
			case 18:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.event));
				break;
			case 19:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.deliverybox));
				break;
			case 20:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.registration));
				break;
			// For id 13 the view keeps whatever drawable it already holds: the layout's image on a
			// new row, or the previous tab's icon on a recycled one.
			case 13:
				// the image is left unchanged for this tab
				break;
			default:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menuu1));
				break;
		}
		return v;
	}

}
