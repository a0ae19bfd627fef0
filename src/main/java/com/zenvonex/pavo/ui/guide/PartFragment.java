/*
 * Shows the body parts as a plain text list, built in onCreateView from the static
 * GuideChooseTypeActivity.bodyList that GuideBodyCallback fills. Taps go through
 * PartItemClickForwarder to whatever OnPartSelectListener the host registered. Because of this, a
 * row position equals the index into bodyList, which PartSelectListener relies on. With no
 * bodyList, the list is simply empty.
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
import com.zenvonex.pavo.response.GuideBody;
import com.zenvonex.pavo.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PartFragment extends BaseFragment {
    
    /**
     * The forwarder reads partSelectListener at click time, so the host may register the listener
     * before or after the view is built.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PartItemClickForwarder(this);
    /**
     * Package-visible so the forwarder can read it; while it is null, taps are ignored.
     */
    OnPartSelectListener partSelectListener;

    private ListView listView;
    private StringListAdapter adapter;

    private List<String> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<GuideBody.Results> mItems = GuideChooseTypeActivity.bodyList;
        // Inflated without a parent, the layout's root ListView is returned directly as the
        // fragment's view.
        listView = (ListView)inflater.inflate(R.layout.fragment_guide_part_list, null);
        if (mItems == null) {
            mItems = new ArrayList<GuideBody.Results>();
        }
        items = new ArrayList<String>();

        for (GuideBody.Results item : mItems) {
            items.add(item.getCont());
        }

        adapter = new StringListAdapter(items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(itemClickListener);

        return listView;
    }

    public void setOnPartSelectListener(OnPartSelectListener listener) {
        partSelectListener = listener;
    }
    
    /**
     * Receives the raw click arguments; position is the index into bodyList.
     */
    public interface OnPartSelectListener{
        void onPartSelected(AdapterView<?> parent, View view, int position, long id);
    }
}
