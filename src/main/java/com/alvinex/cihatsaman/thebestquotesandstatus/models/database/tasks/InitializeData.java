/*
 * Fills the database from the bundled raw JSON resource on a background thread while a horizontal
 * progress dialog shows how far it has got. onPreExecute runs first to show the dialog and open
 * one DAO per table; doInBackground then reads the "quotes" array and, for each entry, finds or
 * inserts its author and category by name before inserting the quote with their ids. onPostExecute
 * or onCancelled closes the three DAOs afterwards, so they must not be used once the task ends.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.database.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.AuthorDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.CatagoryDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.QuoteDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Author;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Catagory;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitializeData extends AsyncTask<Void, Integer, Void> {
    private Context context;
    private ProgressDialog progressBar;
    private AuthorDAO authorDAO;
    private CatagoryDAO catagoryDAO;
    private QuoteDAO quoteDAO;

    public InitializeData(Context context) {
        this.context = context;
    }

    /**
     * The DAOs are created here, before doInBackground runs, because the background loop uses
     * them.
     */
    protected void onPreExecute() {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage("Getting Json Item and Save Database ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        authorDAO = new AuthorDAO(context);
        catagoryDAO = new CatagoryDAO(context);
        quoteDAO = new QuoteDAO(context);
    }

    protected Void doInBackground(Void... arg0) {

        try {
            // A JSONException anywhere stops the loop at that entry; rows already inserted stay in
            // the database and onPostExecute still runs.
            JSONObject jsonObject = new JSONObject(readFile(context));
            JSONArray jArray = jsonObject.getJSONArray("quotes");

            for (int i = 0; i < jArray.length(); i++) {
                String category = jArray.getJSONObject(i).getString("catagory");
                String quoteContent = jArray.getJSONObject(i).getString("quote");
                String authorName = jArray.getJSONObject(i).getString("author");

                // Looking up by name first means repeated author or category names reuse one row
                // instead of inserting duplicates.
                Author author = authorDAO.getAuthorByName(authorName);
                if (author == null) {
                    author = new Author();
                    author.setFirstName(authorName);
                    authorDAO.insertAuthor(author);
                }

                Catagory catagory = catagoryDAO.getCatagoryByName(category);
                if (catagory == null) {
                    catagory = new Catagory();
                    catagory.setCatagoryName(category);
                    // insertCatagory sets the new row id on catagory, which the quote below needs
                    // as its catagoryId.
                    catagoryDAO.insertCatagory(catagory);
                }

                Quote quote = new Quote();
                quote.setContent(quoteContent);
                quote.setAuthorId(author.getId());
                quote.setCatagoryId(catagory.getId());
                quote.setFavorite(0);
                quoteDAO.insertQuote(quote);

                // Integer division gives a percentage of entries done before this one; with 50
                // entries the last one publishes 49 * 100 / 50 = 98.
                Integer i1 = i * 100 / jArray.length();
                publishProgress(i1);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    protected void onPostExecute(Void result) {
        // The DAOs are closed only after the loop has finished, since the background work used
        // them.
        progressBar.setMessage("Done Process.");
        authorDAO.close();
        catagoryDAO.close();
        quoteDAO.close();
        progressBar.dismiss();
        Toast.makeText(context, "Done ...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCancelled() {
        authorDAO.close();
        catagoryDAO.close();
        quoteDAO.close();
    }

    /**
     * Copies the raw resource in 2048-byte chunks into memory and converts it with the platform
     * default charset; on an IOException it logs and returns whatever was read before the error.
     */
    private String readFile(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.quotes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            byte[] buf = new byte[2048];
            while ((i = inputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, i);
            }

            byteArrayOutputStream.close();
            inputStream.close();

        } catch (IOException e) {
            Log.e("InitializeData", e.getMessage());
        }

        return byteArrayOutputStream.toString();
    }
}
