/*
 * Shows categories with their quote counts in a ListView and opens QuoteActivity for a tapped
 * category. The list is loaded from CatagoryDAO once the activity is created. It is loaded again
 * whenever a FragmentPositionEvent with position 0 arrives over EventBus; the fragment is
 * subscribed from onCreate until onDestroy. Loading needs listView, which onCreateView sets.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.activities.QuoteActivity;
import com.alvinex.cihatsaman.thebestquotesandstatus.adapters.CatagoryAdapter;
import com.alvinex.cihatsaman.thebestquotesandstatus.events.FragmentPositionEvent;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.CatagoryDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Catagory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The Context comes in through a non-default constructor, so the ValidFragment lint check is
 * suppressed here and on the constructor. A fragment that the system re-creates through the no-arg
 * constructor takes its activity as the Context in onCreate.
 */
@SuppressLint("ValidFragment")
public class CatagoryFragment extends Fragment {

    /**
     * Either given to the constructor or filled with the host activity in onCreate; it is used to
     * build the DAO and the adapter.
     */
    private Context context;
    //layout items
    private ListView listView;

    @SuppressLint("ValidFragment")
    public CatagoryFragment(Context c) {
        this.context = c;
    }

    public CatagoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        // Registering in onCreate makes EventBus deliver FragmentPositionEvent to onEvent, which
        // it finds by method name; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_catagory, container, false);

        listView = (ListView) v.findViewById(R.id.lvItemCatagoey);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so listView is already set when the list is built.
        getCatagoryList();
    }

    public void onEvent(FragmentPositionEvent e) {
        // Only position 0 triggers a reload, which reads the counts fresh from the database; other
        // positions are ignored.
        if (e.getPosition() == 0) {
            getCatagoryList();
        }
    }

    private void getCatagoryList() {

        // The DAO is closed as soon as the counts are read, and the adapter works only on the
        // returned list.
        CatagoryDAO catagoryDAO = new CatagoryDAO(context);
        ArrayList<Catagory> catagories = catagoryDAO.getCountQuotesByCatagories();
        catagoryDAO.close();

        // A null result leaves the ListView with whatever adapter and click listener it had
        // before.
        if (catagories != null) {
            CatagoryAdapter catagoryAdapter = new CatagoryAdapter(context, catagories);
            listView.setAdapter(catagoryAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Catagory catagory=(Catagory) listView.getItemAtPosition(position);
                    Intent intent = new Intent(getContext(), QuoteActivity.class);
                    // QuoteActivity receives a three-item String array under "info": the marker
                    // "catagoryFragment", the category id as text and the category name.
                    String[] values = new String[]{"catagoryFragment",String.valueOf(catagory.getId()),catagory.getCatagoryName()};
                    intent.putExtra("info", values);
                    startActivity(intent);
                }
            });

        }

    }

}
