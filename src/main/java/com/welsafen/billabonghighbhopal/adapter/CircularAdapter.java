/*
 * Feeds a list with one row per Circular from the supplied list. Each row shows the circular's
 * date as bold HTML, its name, and an icon chosen from its file extension. Rows are recycled
 * through a ViewHolder stored as the row's tag, so each getView call only rebinds data and the
 * click listener. Tapping a row with the network up first asks for the document URL to be opened
 * through a googlechrome navigate URI. If no activity handles that URI, it falls back to a plain
 * ACTION_VIEW on the URL. The CommonActivity passed in supplies typefaces, the HTML helper, the
 * network check and resources.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Circular;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class CircularAdapter extends BaseAdapter {

	/**
	 * Assigned straight from the constructor argument, so getCount and getView read whatever the
	 * caller's list holds at the time they run.
	 */
	private ArrayList<Circular> circulars;
	private CommonActivity act;


	public CircularAdapter(CommonActivity act, ArrayList<Circular> circulars) {
		this.act = act;
		this.circulars = circulars;
	}

	@Override
	public int getCount() {
		return circulars.size();
	}

	@Override
	public Object getItem(int position) {
		return circulars.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// A null convertView means there is no recycled row. The row is inflated once and its
		// child views are cached in a holder set as its tag, so later recycles skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_circular, null);
			holder = new ViewHolder();
			holder.uploadDate = (TextView)convertView.findViewById(R.id.circularDate);
			holder.name = (TextView)convertView.findViewById(R.id.circularTitle);
			holder.fileImg = (ImageView)convertView.findViewById(R.id.circularImageFile);
			holder.linearLayout = (LinearLayout)convertView.findViewById(R.id.circularLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			Circular circular = circulars.get(position);
			String date = circular.getDate();
			String name = circular.getName();
			final String pdfurl = circular.getUrl();
			
			 // Concatenating with "" turns a null date into the text "null" instead of passing
			 // null to createHTMLBOLD.
			 holder.uploadDate.setText(Html.fromHtml(act.createHTMLBOLD(date+"")));
			 holder.name.setText(name);
			 
			 holder.name.setTag(pdfurl);
			 
			 act.changeBoldTypeFace(holder.uploadDate);
			 act.changeBoldTypeFace(holder.name);
			 
			 // The extension is trimmed and compared case-insensitively, so " pdf " still picks
			 // the PDF icon. TXT and any unrecognised extension both fall through to the same
			 // generic file icon.
			 String extension = circular.getExtension().trim();
			 if (extension.equalsIgnoreCase("PDF")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.pdf961));
			 }else if (extension.equalsIgnoreCase("DOC")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.doc961));
			 }else if (extension.equalsIgnoreCase("DOCX")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.docx961));
			 }else if (extension.equalsIgnoreCase("XLS")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.xls961));
			 } else if (extension.equalsIgnoreCase("XLSX")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.xlsx961));
			}
			 else if (extension.equalsIgnoreCase("TXT")) {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.file96));
			}else {
				 holder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.file96));
			}


			 
			 // A fresh listener is attached on every bind and replaces the one from the row's
			 // previous position. A recycled row therefore always opens the URL of the item it now
			 // shows.
			 holder.linearLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(act.isNetworkAvailable(act)){
					try {
					    // If nothing resolves this URI, startActivity throws
					    // ActivityNotFoundException, which sends control to the catch block.
					    // FLAG_ACTIVITY_NEW_TASK launches the target in its own task.
					    Uri uri = Uri.parse("googlechrome://navigate?url="+pdfurl);
					    Intent i = new Intent(Intent.ACTION_VIEW, uri);
					    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    act.startActivity(i);
					} catch (ActivityNotFoundException e) {
					    // Chrome is not installed
						Intent mapIntent = new Intent(Intent.ACTION_VIEW);
						mapIntent.setData(Uri.parse(pdfurl));
						act.startActivity(mapIntent);
					}
					}else{
						Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
					}
				}
			});

		return convertView;
	}

	/**
	 * One instance exists per inflated row and is fetched back with getTag when that row is
	 * reused.
	 */
	private class ViewHolder {
		TextView uploadDate;
		ImageView fileImg;
		LinearLayout linearLayout;
		TextView name;

	}



}
