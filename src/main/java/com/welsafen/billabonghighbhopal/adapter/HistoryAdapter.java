/*
 * Renders a list of History records as card rows, one row per list element. getView inflates the
 * card layout once per new row, keeps its six TextViews in a ViewHolder stored as the view's tag,
 * and on every bind fills them with bold-labelled HTML built from the record's fields. The list
 * given to the constructor is kept by reference, so the row count follows the caller's list. A
 * blank field shows a dash after its label instead of a value.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.History;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    private CommonActivity act;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private ArrayList<History> histories=new ArrayList<>();
    public HistoryAdapter(CommonActivity act,ArrayList<History> list)
    {
        this.act=act;
        this.histories=list;
    }
    @Override
    public int getCount() {
        // The row count is the list size, so a null list from the constructor throws here.
        return histories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflater is looked up from the activity on every call, including for recycled rows,
        // so act must be non-null at this point.
        LayoutInflater inflater=(LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder=null;
        // A null view means there is no recycled row. The layout is inflated and its views are
        // found once, then cached in the holder so later binds skip findViewById.
        if(view==null){
            view=inflater.inflate(R.layout.layout_cardview_ll,null);
            viewHolder = new ViewHolder();
            viewHolder.txtBTitle = (TextView) view.findViewById(R.id.txtBTitle);
            viewHolder.txtISBN = (TextView) view.findViewById(R.id.txtISBN);
            viewHolder.txtAuthor = (TextView) view.findViewById(R.id.txtAuthor);
            viewHolder.txtBarCode = (TextView) view.findViewById(R.id.txtBarCode);
            viewHolder.txtAccess = (TextView) view.findViewById(R.id.txtAccess);
            viewHolder.txtIssuedDate = (TextView) view.findViewById(R.id.txtIssuedDate);
            view.setTag(viewHolder);
        }else {
            // A recycled row always carries the holder that the branch above attached with setTag.
            viewHolder = (ViewHolder) view.getTag();
        }
        History history=histories.get(i);

        // Each field is trimmed first. A blank or whitespace-only value becomes the label plus " -
        // ", for example "<b>ISBN Number: </B> - ". Otherwise the label is followed by the trimmed
        // value, so "  978X " gives "<b>ISBN Number: </B>978X". A null getter result would throw.
        String Isbn_Number=history.getIsbn_number().trim().isEmpty()?"<b>ISBN Number: </B> - ":"<b>ISBN Number: </B>"+history.getIsbn_number().trim();
        String author=history.getAuthor().trim().isEmpty()?"<b>Author: </b> - ":"<b>Author: </b>"+history.getAuthor().trim();
        String bar_code=history.getBarcode().trim().isEmpty()?"<b>Barcode: </b> - ":"<b>Barcode: </b>"+history.getBarcode().trim();
        String accession_number=history.getAccession_number().trim().isEmpty()?"<b>Accession Number: </b> - ":"<b>Accession Number: </b>"+history.getAccession_number().trim();
        String issue_date=history.getIssue_date().trim().isEmpty()?"<b>Issued Date: </b> - ":"<b>Issued Date: </b>"+history.getIssue_date().trim();

        // The bold tag is left open, so the whole title renders bold. The title is not trimmed and
        // gets no dash when empty.
        viewHolder.txtBTitle.setText(Html.fromHtml("<b>"+history.getBook_title()));
        viewHolder.txtISBN.setText(Html.fromHtml(Isbn_Number));
        viewHolder.txtAuthor.setText(Html.fromHtml(author));
        viewHolder.txtBarCode.setText(Html.fromHtml(bar_code));
        viewHolder.txtAccess.setText(Html.fromHtml(accession_number));
        viewHolder.txtIssuedDate.setText(Html.fromHtml(issue_date));
        // The typeface is set only when act is non-null, and the same face is used for all six
        // views.
        if (act != null) {
            viewHolder.txtBTitle.setTypeface(act.getTypeFace());
            viewHolder.txtISBN.setTypeface(act.getTypeFace());
            viewHolder.txtAuthor.setTypeface(act.getTypeFace());
            viewHolder.txtBarCode.setTypeface(act.getTypeFace());
            viewHolder.txtAccess.setTypeface(act.getTypeFace());
            viewHolder.txtIssuedDate.setTypeface(act.getTypeFace());
        }
        return view;
    }

    /**
     * Holds the six TextViews of one inflated card so a recycled row can be rebound without
     * lookups.
     */
    private class ViewHolder {
        TextView txtBTitle, txtISBN, txtAuthor,txtBarCode,txtAccess,txtIssuedDate;

    }
}
