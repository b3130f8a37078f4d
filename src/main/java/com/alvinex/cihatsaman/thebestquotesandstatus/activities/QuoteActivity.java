/*
 * Reads the category from the launching intent, loads its quotes and gives that same list to
 * QuoteAdapter and to the button handlers. Each handler finds its quote by the row position stored
 * in the clicked view's tag. Favourite changes are written through the DAO opened in onCreate and
 * closed in onDestroy, then redrawn from the shared list.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.adapters.QuoteAdapter;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.QuoteDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quotes of one category. The share and favourite buttons of each row call shareQuote
 * and favoriteQuote (android:onClick in item_quote), tagged with the row position.
 */
public class QuoteActivity extends Activity {
    /**
     * Backgrounds repeat in this order down the list.
     */
    private static final int[] BACKGROUNDS = {R.drawable.quote_background_1,
            R.drawable.quote_background_2, R.drawable.quote_background_3};

    private QuoteDAO quoteDAO;
    private List<Quote> quotes;
    private QuoteAdapter quoteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);

        // "info" holds the source tag, the category id as text and the category name.
        String[] info = getIntent().getStringArrayExtra("info");
        // info[1] must be an integer string, or parseInt throws and the activity fails to open.
        setTitle(info[2]);

        quoteDAO = new QuoteDAO(this);
        quotes = quoteDAO.getQuotesByCatagoryId(Integer.parseInt(info[1]));
        // QuoteAdapter takes one background per quote.
        List<Integer> images = new ArrayList<Integer>();
        for (int i = 0; i < quotes.size(); i++) {
            // Cycles by index: quote 0 gets the first background, quote 3 gets the first again and
            // quote 4 the second.
            images.add(BACKGROUNDS[i % BACKGROUNDS.length]);
        }
        quoteAdapter = new QuoteAdapter(this, quotes, images);
        ListView listView = (ListView) findViewById(R.id.lvQuotes);
        listView.setAdapter(quoteAdapter);
    }

    public void shareQuote(View view) {
        // The tag must be an Integer row position; any other tag fails the cast.
        Quote quote = quotes.get((Integer) view.getTag());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the quote, a blank line and the author's first name, e.g. "Knowing
        // yourself is the beginning of all wisdom.\n\nAristotle".
        intent.putExtra(Intent.EXTRA_TEXT, quote.getContent() + "\n\n" + quote.getAuthor().getFirstName());
        // The chooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    public void favoriteQuote(View view) {
        Quote quote = quotes.get((Integer) view.getTag());
        // Flips 1 to 0 and any other value to 1 on the object held in quotes, then writes that
        // value to the database.
        quote.setFavorite(quote.getFavorite() == 1 ? 0 : 1);
        quoteDAO.updateFavorite(quote);
        // The adapter draws the star from the quote's favorite value.
        quoteAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Closes the DAO opened in onCreate.
        quoteDAO.close();
        super.onDestroy();
    }
}
