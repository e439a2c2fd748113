/*
 * Lists Mark documents as file rows using the circular row layout. Each row shows the document
 * name in bold and a file-type icon chosen from the extension, and a tap opens the document URL in
 * an external viewer. getView recycles rows through a ViewHolder, hides the date view and attaches
 * a new click listener on each bind, so a tap always targets the current item's URL. Network
 * availability is checked at tap time through the activity, and an offline tap shows a toast
 * instead.
 */
package com.welsafen.billabonghighbhopal.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.model.Mark;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.ArrayList;

public class MarkAdapter extends BaseAdapter {
    private CommonActivity act;
    /**
     * The list is kept by reference and read on every count and bind.
     */
    private ArrayList<Mark> marks;

    public MarkAdapter(CommonActivity act, ArrayList<Mark> marks) {
        this.act = act;
        this.marks = marks;
    }

    @Override
    public int getCount() {
        return marks.size();
    }

    @Override
    public Object getItem(int i) {
        return marks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder vHolder;

        // A new row inflates the layout once and caches its four views. Recycled rows reuse them
        // through the tag.
        if (view == null) {
            vHolder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_circular, null);
            vHolder.uploadDate = view.findViewById(R.id.circularDate);
            vHolder.name = view.findViewById(R.id.circularTitle);
            vHolder.fileImg = view.findViewById(R.id.circularImageFile);
            vHolder.linearLayout = view.findViewById(R.id.circularLinearLayout);
            view.setTag(vHolder);
        } else vHolder = (ViewHolder) view.getTag();

        Mark mark = marks.get(i);
        String name = mark.getName();
        final String pdfurl = mark.getUrl();

        // The date view is hidden on every bind because this row shows no date.
        vHolder.uploadDate.setVisibility(View.GONE);

        // The name view's tag keeps the URL. The visible text is the bold HTML form set two lines
        // below.
        vHolder.name.setText(name);
        vHolder.name.setTag(pdfurl);
        vHolder.name.setText(Html.fromHtml(act.createHTMLBOLD(name)));
        act.changeBoldTypeFace(vHolder.name);

        // The extension is trimmed and compared without regard to case, so " docx" gets the DOCX
        // icon. TXT and any unknown type share the generic file icon, and a null extension throws.
        String extension = mark.getExtension().trim();

        if (extension.equalsIgnoreCase("PDF"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.pdf961));
        else if (extension.equalsIgnoreCase("DOC"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.doc961));
        else if (extension.equalsIgnoreCase("DOCX"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.docx961));
        else if (extension.equalsIgnoreCase("XLS"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.xls961));
        else if (extension.equalsIgnoreCase("XLSX"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.xlsx961));
        else if (extension.equalsIgnoreCase("TXT"))
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.file96));
        else
            vHolder.fileImg.setImageDrawable(act.getResources().getDrawable(R.drawable.file96));

        // Setting a new listener replaces the one a recycled row held for an earlier item. pdfurl
        // is final so the anonymous listener can capture it.
        vHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed URI lets the system choose an app. If no app can
                // handle the URI, startActivity throws ActivityNotFoundException.
                if (act.isNetworkAvailable(act)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pdfurl));
                    act.startActivity(intent);
                } else {
                    Toast.makeText(act, "No Internet Available.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView name, uploadDate;
        ImageView fileImg;
        LinearLayout linearLayout;
    }

}
