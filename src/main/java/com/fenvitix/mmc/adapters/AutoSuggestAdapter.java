/*
 * Backs an auto-complete field that shows suggestion names while keeping the full
 * SuggestionResponse objects, so a chosen row's position can recover its object through getObject.
 * setData replaces both lists together, which keeps their indexes aligned. The filter never
 * narrows the list; it only refreshes the view.
 */
package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fenvitix.mmc.models.pojos.SuggestionResponse;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mListData = new ArrayList<>();
    /**
     * Runs in parallel with mListData: index i in both lists refers to the same suggestion.
     */
    private List<SuggestionResponse> mListDataObject = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Does not refresh the view itself; callers must notify the adapter or start filtering
     * afterwards.
     */
    public void setData(List<SuggestionResponse>list){
        mListDataObject.clear();
        mListDataObject.addAll(list);

        mListData.clear();
        for (SuggestionResponse ob: mListDataObject) {
            mListData.add(ob.getName());
        }

    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public String getItem(int position) {
        return mListData.get(position);
    }

    public SuggestionResponse getObject(int position){
        return mListDataObject.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter dataFiter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // Any non-null text, even text that matches nothing, returns the whole current
                // list. Null text leaves count at 0, so publishResults invalidates the list.
                if (charSequence != null) {
                    //Assign the data to the FilterResults
                    filterResults.values = mListData;
                    filterResults.count = mListData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return dataFiter;
    }
}
