/*
 * Turns a list of FeedBack records into list rows, each showing the parent's name in bold, the
 * message and the entry date. getView inflates a row only when no recycled view is given, keeping
 * its text views in a ViewHolder stored as the view's tag so later binds skip the lookups. The
 * list given to the constructor is kept by reference, not copied.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.FeedBack;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MyFeedBackAdapter extends BaseAdapter {

	private CommonActivity act;
	private ArrayList<FeedBack> feedBacks;

	public MyFeedBackAdapter(CommonActivity act, ArrayList<FeedBack> data) {
		this.act = act;
		this.feedBacks = data;
	}

	@Override
	public int getCount() {
		return feedBacks.size();
	}

	@Override
	public Object getItem(int i) {
		return feedBacks.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so rows differ only by their position.
		return 0;
	}

	private class ViewHolder {

		TextView parent, msg, date;
		ImageView delete;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		LayoutInflater mInflater = (LayoutInflater) act
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// A recycled view already carries its holder in the tag, which is set just below when the
		// row is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_feedback, null);
			holder = new ViewHolder();
			holder.parent = (TextView) convertView
					.findViewById(R.id.feedbackParentName);
			holder.msg = (TextView) convertView.findViewById(R.id.feedbackTxt);
			holder.date = (TextView) convertView
					.findViewById(R.id.feedbackDate);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FeedBack feedback = feedBacks.get(i);

		String msg = feedback.getMsg();
		String parent = feedback.getParentName();
		String date = feedback.getEntry();

		act.changeBoldTypeFace(holder.parent);
		act.changeTypeFace(holder.msg);
		act.changeTypeFace(holder.date);

		holder.msg.setText(msg);
		// Appending an empty string turns a null name into the text "null" before it is passed to
		// createHTMLBOLD.
		holder.parent.setText(Html.fromHtml(act.createHTMLBOLD(parent + "")));
		holder.date.setText(date);

		return convertView;
	}

}
