/*
 * Shows a paged list of the user's extra reservations, filtered by a state option and a time
 * option picked from drop-down popups. Each filter is sent as the index of the displayed label
 * within string arrays loaded in initViews. pageNum counts pages from 0, while the server counts
 * from 1. onResume shows the loading layout and reloads page 0, which clears the current list.
 * Pull-to-refresh, retry and item clicks are handled by separate listener classes that share this
 * activity's package-visible fields.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.zenvonex.pavo.R;
import com.zenvonex.pavo.entity.ExtraReserveListData;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;
import com.zenvonex.pavo.view.pull.XPullListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtraReserveListActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageButton backButton;
    private View popupView;
    /**
     * Both popups wrap the same popupView, so its list view is reconfigured with the matching
     * options and listeners each time one of them is opened.
     */
    PopupWindow statePopup, timePopup;
    TextView stateText, timeText;
    XPullListview listView;
    private ListView contentList;
    LinearLayout grayLayout, loadingContainer;
    LoadingLayout loadingLayout;
    ExtraReserveListAdapter adapter;

    /**
     * Built from string arrays in initViews and also given to the list adapter. loadList depends
     * on the labels in the header views matching entries in these lists.
     */
    List<String> stateOptions = null;
    private List<String> timeOptions = null;
    ExtraReserveTitleAdapter optionAdapter = null;
    List<ExtraReserveListData> reserveList = null;
    /**
     * Current option positions, handed to the option adapter when a popup is built.
     */
    int selectedStateIndex = 0, selectedTimeIndex = 0;
    /**
     * Zero-based page counter; 0 means the list is reloaded from the start.
     */
    int pageNum;

    Context activityContext = this;
    Context loadType = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_reserve);
        initViews();
        bindListeners();
    }

    void loadList(boolean showDialog) {
        Map<String, String> available = new HashMap<String, String>();
        // The filter value is the label's index. If the second entry of ExtraReserveState is
        // showing, status is "1"; text that matches no entry gives -1.
        available.put("status", Integer.toString(stateOptions.indexOf(stateText.getText().toString())));
        available.put("timeEnum", Integer.toString(timeOptions.indexOf(timeText.getText().toString())));
        // Server pages start at 1, so pageNum 0 requests pageNo 1.
        available.put("pageNo", Integer.toString(pageNum + 1));

        // Loading the first page clears old rows at once, so stale entries are not shown while the
        // request is pending.
        if (this.pageNum == 0 && !this.reserveList.isEmpty()) {
            this.reserveList.clear();
            adapter.notifyDataSetChanged();
        }

        HttpManager.doStringRequest(true, Method.GET,
                "https://api.healthapp.example/api/v1/extraresource/extraResource/getList", available, null,
                new ExtraReserveListCallback(this, showDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.extra_reserve_state:
                grayLayout.setVisibility(View.VISIBLE);
                showStatePopup();
                statePopup.showAsDropDown(v);
                break;
            case R.id.extra_reserve_time:
                grayLayout.setVisibility(View.VISIBLE);
                showTimePopup();
                timePopup.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    public void showStatePopup() {
        stateText.setTextColor(getResources().getColor(R.color.text_blue));
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are first set to
        // its minimum size; with empty bounds it would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_pop_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        stateText.setCompoundDrawables(null, null, drawable, null);

        // A new focusable PopupWindow is created on every open, replacing the earlier instance
        // held in statePopup.
        statePopup = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                true);

        statePopup.setAnimationStyle(R.style.AnimationPreview);
        statePopup.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // popup dismiss it.
        statePopup.setBackgroundDrawable(new BitmapDrawable());

        ListView lv = (ListView) popupView.findViewById(R.id.listView_select_left);
        // optionAdapter is shared with the time popup and is replaced here, so it always refers to
        // the popup opened last.
        optionAdapter = new ExtraReserveTitleAdapter(this, stateOptions, this.selectedStateIndex);
        statePopup
                .setOnDismissListener(new StatusDismissListener(this));
        lv.setAdapter(optionAdapter);
        lv.setOnItemClickListener(new StatusItemClickListener(this));
    }

    public void showTimePopup() {
        timeText.setTextColor(getResources().getColor(R.color.text_blue));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_pop_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        timeText.setCompoundDrawables(null, null, drawable, null);

        // Mirrors the state popup, but uses the time options, the selected time index and the
        // department-named listeners.
        timePopup = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                true);
        timePopup.setAnimationStyle(R.style.AnimationPreview);
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());

        ListView lv = (ListView) popupView.findViewById(R.id.listView_select_left);
        optionAdapter = new ExtraReserveTitleAdapter(this, timeOptions, this.selectedTimeIndex);
        timePopup
                .setOnDismissListener(new DepartmentDismissListener(this));
        lv.setAdapter(optionAdapter);
        lv.setOnItemClickListener(new DepartmentItemClickListener(this));
    }

    /**
     * Built in a field initializer, which runs before onCreate, so this listener already exists
     * when bindListeners attaches it.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new ExtraReserveItemClickListener(
            this);

    @Override
    protected void initViews() {
        grayLayout = (LinearLayout) findViewById(R.id.ll_view_gray);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(
                R.string.my_extra_sererve_list));
        backButton = (ImageButton) findViewById(R.id.ib_left);

        loadingContainer = (LinearLayout) this.findViewById(R.id.ll_loading);

        // The option lists must exist before the adapter below receives stateOptions and before
        // loadList reads them.
        stateOptions = new ArrayList<String>();
        timeOptions = new ArrayList<String>();
        Resources resources = getResources();
        String[] states = resources.getStringArray(R.array.ExtraReserveState);
        for (int i = 0; i < states.length; i++) {
            stateOptions.add(states[i]);
        }

        String[] times = resources.getStringArray(R.array.ExtraReserveTime);
        for (int i = 0; i < times.length; i++) {
            timeOptions.add(times[i]);
        }

        stateText = (TextView) findViewById(R.id.extra_reserve_state);
        timeText = (TextView) findViewById(R.id.extra_reserve_time);
        popupView = this.getLayoutInflater().inflate(
                R.layout.reserve_and_extra_pop_item, null, false);
        listView = (XPullListview) findViewById(R.id.extra_reserve_list);

        // The adapter and item clicks attach to the inner ListView returned by getRefreshableView,
        // while refresh events come from the XPullListview wrapper.
        contentList = listView.getRefreshableView();
        contentList.setBackgroundColor(getResources().getColor(R.color.background_gray));
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(true);
        listView.setOnRefreshListener(new ExtraReserveRefreshListener(this));

        reserveList = new ArrayList<ExtraReserveListData>();
        adapter = new ExtraReserveListAdapter(this, reserveList,
                stateOptions);
        contentList.setAdapter(adapter);
        loadingLayout = new LoadingLayout(this.getApplicationContext());
        loadingLayout.attachTo(loadingContainer);
        loadingLayout.setLoadListener(new ExtraReserveRetryListener(this));
    }

    @Override
    protected void bindListeners() {
        stateText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        contentList.setOnItemClickListener(itemClickListener);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen resets to page 0 and reloads without the dialog, so the list
        // shows current data.
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.loadingLayout.showLoading();

        this.pageNum = 0;
        this.loadList(false);
    }
}
