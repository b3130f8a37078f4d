/*
 * Turns a list of categories into list rows, inflating item_catagory only when no recycled view is
 * given, then filling in the category name and quote count and storing the category id in the name
 * view's tag.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Catagory;

import java.util.List;

public class CatagoryAdapter extends ArrayAdapter<Catagory> {
    public CatagoryAdapter(Context context, List<Catagory> quotes) {
        // Resource id 0 is passed because getView inflates the row layout itself instead of using
        // ArrayAdapter's default layout.
        super(context, 0, quotes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Catagory catagory = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_catagory, parent, false);
        }

        TextView txtCatagoryName = (TextView) convertView.findViewById(R.id.txtCatagoryName);
        TextView txtQuotesCount= (TextView) convertView.findViewById(R.id.txtQuotesCount);

        // Concatenating with "" turns these ints into Strings; a bare int passed to setText would
        // be read as a string resource id.
        txtCatagoryName.setTag(""+catagory.getId());
        txtCatagoryName.setText(catagory.getCatagoryName());
        txtQuotesCount.setText(""+catagory.getQuotesCount());

        return convertView;
    }
}
