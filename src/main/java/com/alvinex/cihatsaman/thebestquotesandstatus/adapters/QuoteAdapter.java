/*
 * Binds quotes into item_quote rows. Each row's text is the quote content, a blank line and the
 * author's first name, and its background comes from the image list at the same index. The share
 * and favorite buttons are tagged with the row index, and the favorite button shows a star that
 * matches the quote's favorite flag.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import java.util.List;

public class QuoteAdapter extends ArrayAdapter<Quote> {
    private List<Integer> images;
    private Context context;
    public QuoteAdapter(Context context, List<Quote> quotes,List<Integer> images) {
        super(context, 0, quotes);
        this.context=context;
        this.images=images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Quote quote = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_quote, parent, false);
        }

        TextView txtQuoteContent = (TextView) convertView.findViewById(R.id.txtQuoteContent);
        txtQuoteContent.setText(quote.getContent()+"\n\n"+quote.getAuthor().getFirstName());

        // The image list is indexed by the same position as the quotes, so it needs at least as
        // many entries as there are quotes; the chosen resource is also stored on the quote
        // object.
        quote.setImage(images.get(position));
        View layoutItemQuote = convertView.findViewById(R.id.layout_item_quote);
        layoutItemQuote.setBackgroundResource(quote.getImage());

        // setting share button
        Button buttonShare=(Button) convertView.findViewById(R.id.buttonshare);
        // The tag holds the row index, so a click handler reading it can find the matching quote.
        buttonShare.setTag(position);

        Button buttonFav=(Button) convertView.findViewById(R.id.buttonfav);
        buttonFav.setTag(position);
        // Only 0 and 1 set a background here; for any other value, a view reused from another row
        // keeps its earlier star.
        if(quote.getFavorite()==0){
            buttonFav.setBackgroundResource(android.R.drawable.btn_star_big_off);
        }else if(quote.getFavorite()==1){
            buttonFav.setBackgroundResource(R.mipmap.star_smile);
        }

        return convertView;
    }
}
