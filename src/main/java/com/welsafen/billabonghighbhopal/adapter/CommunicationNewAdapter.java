/*
 * Binds CommunicationN items into card rows showing the sender name, the time, HTML message text,
 * the type name and the sender photo. Each row also has an unseen-count badge and an attachment
 * icon that appear only when they apply. Rows are recycled through a ViewHolder tag, so getView
 * only rebinds values. Sender photos load through PicassoTrustAll, with a loader drawable shown
 * until the image arrives.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.androidquery.AQuery;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model2.CommunicationN;
import com.welsafen.billabonghighbhopal.util.PicassoTrustAll;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommunicationNewAdapter extends BaseAdapter {

	private ArrayList<CommunicationN> communications ;
	private AQuery aQuery;
	private CommonActivity act;
	private int tabNo = 0;
	private String imgUrl2 = "https://image.ibb.co/iMkm9y/avatar_contact_large.png";
	private String imgUrl = "https://image.ibb.co/kba6bd/attach_contact.png";


	public CommunicationNewAdapter(CommonActivity act, ArrayList<CommunicationN> communications, int tabNo) {
		this.act = act;
		this.communications = communications;
		this.aQuery = new AQuery(this.act);
		this.tabNo = tabNo;
	}

	@Override
	public int getCount() {
		return communications.size();
	}

	@Override
	public Object getItem(int position) {
		return communications.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// A null convertView means a new row: it is inflated and its views are cached in a holder
		// set as its tag. Later calls reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_comm_list, null);
			holder = new ViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.commText);
			holder.commTitle = (TextView)convertView.findViewById(R.id.commTitle);
			holder.count = (TextView)convertView.findViewById(R.id.count);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.review = (TextView)convertView.findViewById(R.id.review);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.card_view = (CardView)convertView.findViewById(R.id.card_view);
			holder.attachment = (ImageView)convertView.findViewById(R.id.attachment);
			holder.circularImage = (CircleImageView)convertView.findViewById(R.id.circularImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommunicationN communication = communications.get(position);
		holder.commTitle.setText(communication.getAddedByName());
		holder.time.setText(communication.getEat());
		// The text is trimmed before it is parsed as HTML, so surrounding whitespace from the data
		// is dropped before rendering.
		holder.textView.setText(Html.fromHtml(communication.getCommunicationText().trim()));
		holder.review.setText(communication.getCommTypeName());

		// This field is overwritten on every bind, so after scrolling it holds the photo URL of
		// whichever row was bound last.
		imgUrl = communication.getAddedByPhotoUrl();
		act.printLogE("ImgUrl: ",imgUrl);
		// The load targets the recycled image view, so the placeholder covers it until this item's
		// photo loads.
		PicassoTrustAll.getInstance(act).load(imgUrl).placeholder(R.drawable.loader).into(holder.circularImage);
		// The count text is always set, but the badge is visible only when the count is above
		// zero. For example, 0 hides it and 4 shows "4".
		holder.count.setText(""+communication.getNotseenCount());

		if(communication.getNotseenCount()>0){
			holder.count.setVisibility(View.VISIBLE);
		}else {
			holder.count.setVisibility(View.GONE);
		}
		// Uses GONE, so rows without a file leave no gap where the icon would be.
		if(communication.getFilePathStatus()){
			holder.attachment.setVisibility(View.VISIBLE);
		}else {
			holder.attachment.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView textView;
		TextView commTitle;
		CircleImageView circularImage;
		TextView count;
		TextView time;
		CardView card_view;
		TextView review;
		ImageView attachment;


	}



}
