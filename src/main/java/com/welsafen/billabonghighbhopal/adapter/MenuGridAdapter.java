/*
 * Builds the grid of menu tiles from a list of tabs. Each tile gets the tab's name, an icon and a
 * background colour chosen by tab id, and a notification badge that pulses with an animation when
 * its count is above zero. The list given to the constructor is read directly. Each tile's name
 * view is tagged with the id and sub-tab id joined by "#@#", so other code can read them back from
 * the view. Tiles are recycled through a ViewHolder in the view tag, so each bind sets the
 * background and badge state afresh.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Tab;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter {

	private CommonActivity act;
	private ArrayList<Tab> tabList;

	private AQuery aQuery;
	public MenuGridAdapter(CommonActivity act, ArrayList<Tab> tabList){
		this.act=act;
		this.tabList=tabList;
	}

	@Override
	public int getCount() {
		return tabList.size();
	}

	@Override
	public long getItemId(int arg0) {
		// Every tile reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int arg0) {
		return tabList.get(arg0);
	}

	/**
	 * notiRel is the badge container that gets shown, hidden and animated; notiCount is only the
	 * number inside it.
	 */
	private class ViewHolder{
		RelativeLayout relView, notiRel;
		LinearLayout menuLL;
		TextView tabView, notiCount;
		ImageView image;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View v, ViewGroup arg2) {

		ViewHolder viewHolder;
		LayoutInflater li = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(v == null) {
			v = li.inflate(R.layout.view_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.relView= v.findViewById(R.id.menu_rel);
			viewHolder.tabView = v.findViewById(R.id.menu_name);
			viewHolder.notiCount = v.findViewById(R.id.menu_notiCount);
			viewHolder.image = v.findViewById(R.id.menuImg);
			viewHolder.menuLL = v.findViewById(R.id.menuLL);
			viewHolder.notiRel = v.findViewById(R.id.menu_notirel);
			v.setTag(viewHolder);

		}
		else
			viewHolder = (ViewHolder) v.getTag();

		// Clears any background on the tile's root each bind; the tile's colour is applied to
		// menuLL below.
		v.setBackgroundColor(Color.TRANSPARENT);

		Tab tab = tabList.get(pos);
		String title=tab.getName();
		// With status on, the badge container is shown even for a count of zero, but it pulses
		// only when the count is above zero. For example, count 2 shows "2" and starts the
		// fadeinfadeout animation; count 0 shows "0" without it.
		if(tab.isStatus()){
			int count = tab.getNotiCount();
			viewHolder.notiCount.setText(count +"");
			viewHolder.notiRel.setVisibility(View.VISIBLE);
			if(count > 0) {
				Animation aniFadeIn = AnimationUtils.loadAnimation(act, R.anim.fadeinfadeout);
				viewHolder.notiRel.startAnimation(aniFadeIn);
			}
		} else {
			// Stops any animation a recycled tile carried before hiding the badge, so a hidden
			// badge does not keep running an animation from an earlier tab.
			viewHolder.notiRel.clearAnimation();
			viewHolder.notiRel.setVisibility(View.GONE);
		}

		// Only the id and sub-tab id are joined here, unlike the list menu's three-part tag; e.g.
		// id 3 and sub-tab 7 give "3#@#7".
		String tabIds = tab.getId() + "#@#" +tab.getSubtabid();
		viewHolder.tabView.setText(title);
		viewHolder.tabView.setTag(tabIds);
		aQuery = new AQuery(act);
		// Logs the tab's image URL under the tag "photoUrl"; the icon itself is still chosen from
		// bundled drawables below.
		act.printLogE("photoUrl", tab.getImageUrl());

		// Ids 1 to 8 and 10 to 13 each get their own drawable and colour; any other id, 9
		// included, gets the same look as id 6.
		switch (tab.getId()){

			case 1:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu1));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu1));
				break;
			case 2:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu2));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu2));
				break;
			case 3:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu3));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu3));
				break;
			case 4:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu4));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu4));
				break;
			case 5:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu5));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu5));
				break;
			case 6:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu6));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu6));
				break;
			case 7:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu7));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu7));
				break;
			case 8:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu8));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu8));
				break;
			case 10:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu10));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu10));
				break;
			case 11:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu11));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu11));
				break;
			case 12:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu12));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu12));
				break;
			case 13:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu13));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu13));
				break;
			default:
				viewHolder.image.setImageDrawable(act.getResources().getDrawable(R.drawable.menu6));
				viewHolder.menuLL.setBackgroundColor(act.getResources().getColor(R.color.menu6));
				break;
		}
		return v;
	}

}
