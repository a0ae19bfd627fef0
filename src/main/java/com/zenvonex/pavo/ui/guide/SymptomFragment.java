/*
 * Lists the symptoms for the chosen part as text rows. onCreateView reads them from the static
 * symptoms field, which must be set before the view is created. Taps go through
 * SymptomItemClickForwarder to the registered OnSymptomSelectListener. When symptoms is null, the
 * list is empty.
 */
package com.zenvonex.pavo.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.StringListAdapter;
import com.zenvonex.pavo.response.GuideDisease;
import com.zenvonex.pavo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SymptomFragment extends BaseFragment {
    /**
     * Static and shared by every instance; its order fixes the positions that listeners receive.
     */
    public static List<GuideDisease.Results> symptoms;

    private AdapterView.OnItemClickListener itemClickListener = new SymptomItemClickForwarder(this);
    OnSymptomSelectListener symptomSelectListener;

    private ListView listView;
    private StringListAdapter adapter;

    private List<String> items;

    public void setItems(List<String> mItems) {
        items = mItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, the layout's root ListView is returned directly as the
        // fragment's view.
        listView = (ListView)inflater.inflate(R.layout.fragment_guide_part_list, null);
        items = new ArrayList<String>();

        if (symptoms != null) {
            for (GuideDisease.Results item : symptoms) {
                items.add(item.getCont());
            }
        }

        adapter = new StringListAdapter(items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        return listView;
    }

    public void setOnSymptomSelectListener(OnSymptomSelectListener listener) {
        symptomSelectListener = listener;
    }

    /**
     * Receives the raw click arguments; position is the index into symptoms.
     */
    public interface OnSymptomSelectListener {
        void onSymptomSelected(AdapterView<?> parent, View view, int position, long id);
    }
}
