/*
 * Builds a panel that slides down and lets the user choose a time filter. A fixed-width list of
 * filter titles sits on the left and a right panel on the right; in the right panel a list of
 * preset ranges sits under a begin/end date form that starts hidden. Tapping a preset highlights
 * its row, computes a yyyy-MM-dd range that ends today and passes both the range and the preset's
 * label to OnFilterSelectListener. toggle slides the whole view in or out, and onAnimationEnd then
 * flips its visibility and clears the animating flag, so calls made during an animation are
 * ignored. Picked custom dates go into whichever field activeEdit names and are read back through
 * getBeginTime and getEndTime.
 */
package com.zenvonex.pavo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.TimeFilterAdapter;
import com.zenvonex.pavo.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CaseRecordsFilter extends LinearLayout implements Animation.AnimationListener,
        AdapterView.OnItemClickListener {

    private RelativeLayout rightPanel;
    /**
     * One background color shared by the right panel and the time adapter, so the rows blend into
     * the panel.
     */
    int panelColor ;
    ListView filterListView;
    private String[] filterTitles = new String[] { "时间区间", "时间段筛选" };

    private String[] timeRangeLabels = new String[] { "全部记录", "近一周", "近一月", "近半年",
            "今年" };
    private TimeFilterAdapter timeAdapter;
    ListView timeListView;
    LinearLayout customPanel;
    CustomEditText beginEdit;
    CustomEditText endEdit;
    /**
     * A switch on a null enum throws NullPointerException, so this must be assigned before
     * setCustomEditTextText is called.
     */
    WhichEditText activeEdit;

    OnFilterSelectListener selectListener;

    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * True from toggle until onAnimationEnd, and toggle does nothing while it is set.
     */
    private boolean animating;

    private View selectedView;

    /**
     * Starts at 1 with no stored text view, so the first tap also resets row 0 to black through
     * the null branch in onItemClick.
     */
    private int selectedPosition = 1;
    private TextView selectedTextView;

    public CaseRecordsFilter(Context context) {
        this(context, null);

    }

    public CaseRecordsFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * This constructor does not call init, so instances built with it have no children and their
     * view fields stay null.
     */
    public CaseRecordsFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    

	/**
	 * Adds the children left to right: a 150 dp title list, a divider, then the right panel, which
	 * takes the remaining width.
	 */
	private void init(Context context) {
        panelColor = Color.parseColor("#f5f5f5");
        setBackgroundResource(R.color.white);
        setOrientation(LinearLayout.HORIZONTAL);

        filterListView = new ListView(getContext());
        LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 150), LayoutParams.MATCH_PARENT);
        filterListView.setLayoutParams(filterParams);
        addView(filterListView);

        filterListView.setAdapter(new TimeFilterAdapter(filterTitles, getContext()));
        ((TimeFilterAdapter) filterListView.getAdapter()).notifyDataSetChanged();

        filterListView.setOnItemClickListener(new CaseRecordsFilterItemClickListener(this));

        View divider = new View(getContext());
        // Zero width and no weight, so as laid out the divider takes no horizontal space.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(getResources().getColor(R.color.background_gray));

        addView(divider);

        rightPanel = new RelativeLayout(getContext());
        LinearLayout.LayoutParams timeFilterParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the right panel all the width left after the 150 dp list.
        timeFilterParams.weight = 1;
        rightPanel.setLayoutParams(timeFilterParams);
        rightPanel.setBackgroundColor(panelColor); // 改变弹出的下拉菜单的背景色

        timeListView = new ListView(getContext());
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeListView.setLayoutParams(timeParams);
        rightPanel.addView(timeListView);

        timeAdapter = new TimeFilterAdapter(timeRangeLabels, getContext());
        timeAdapter.setBackgroundColor(panelColor);
        timeListView.setAdapter(timeAdapter);

        timeListView.setDividerHeight(0);
        timeListView.setOnItemClickListener(this);
        timeAdapter.setFirstItemEnabled(false);
        timeAdapter.notifyDataSetChanged();

        customPanel = new LinearLayout(getContext());

        RelativeLayout.LayoutParams customPanelParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centered in the right panel and added after timeListView, so it is drawn above the list.
        // It starts INVISIBLE.
        customPanelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        customPanel.setLayoutParams(customPanelParams);
        customPanel.setOrientation(LinearLayout.VERTICAL);
        customPanel.setGravity(Gravity.CENTER);

        // The same params object is shared by both date fields, so they get identical height and
        // margins.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 50));
        editParams.rightMargin = DensityUtils.dp2px(context, 9);
        editParams.leftMargin = DensityUtils.dp2px(context, 9);
        beginEdit = new CustomEditText(getContext());
        beginEdit.setLayoutParams(editParams);
        endEdit = new CustomEditText(getContext());
        endEdit.setLayoutParams(editParams);

        Button filterButton = new Button(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 39));
        buttonParams.topMargin = DensityUtils.dp2px(context, 30);
        buttonParams.leftMargin = DensityUtils.dp2px(context, 30);
        buttonParams.rightMargin = DensityUtils.dp2px(context, 30);
        filterButton.setLayoutParams(buttonParams);
        filterButton.setGravity(Gravity.CENTER);
        filterButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        filterButton.setTextColor(Color.WHITE);
        filterButton.setText(getResources().getString(R.string.operate_confirm));
        filterButton.setBackgroundResource(R.drawable.sel_btn_round_rectangle_gray);
        filterButton.setOnClickListener(new CaseRecordsFilterConfirmListener(this));

        beginEdit.setCustomText(getResources().getString(R.string.time_begin));
        beginEdit.setHintWithTextSize(getResources().getString(R.string.choose_date), 15);
        // Both fields take no typed input. Their values arrive only through their touch listeners
        // and setCustomEditTextText.
        beginEdit.setInputType(CustomEditText.CustomEditTextType.TYPE_NO_INPUT);
        beginEdit.setEditTextTouchListener(new CaseRecordsFilterBeginTouchListener(this));
        endEdit.setEditTextTouchListener(new CaseRecordsFilterEndTouchListener(this));
        endEdit.setCustomText(getResources().getString(R.string.time_end));
        endEdit.setHintWithTextSize(getResources().getString(R.string.choose_date), 15);
        endEdit.setInputType(CustomEditText.CustomEditTextType.TYPE_NO_INPUT);

        customPanel.addView(beginEdit);
        customPanel.addView(endEdit);
        customPanel.addView(filterButton);

        rightPanel.addView(customPanel);
        customPanel.setVisibility(View.INVISIBLE);
        addView(rightPanel);
    }

    public void setOnSelectListener(OnFilterSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) ((LinearLayout) parent.getChildAt(position)).getChildAt(0))
                .setTextColor(getResources().getColor(R.color.text_blue));
        // The previous row is reset to black only when a different row is tapped, so tapping the
        // same row again keeps it blue.
        if ((null != selectedTextView) && (selectedPosition != position)) {
            selectedTextView.setTextColor(Color.BLACK);
        }
        if (selectedTextView == null) {
            ((TextView) ((LinearLayout) parent.getChildAt(0)).getChildAt(0))
            .setTextColor(Color.BLACK);
        }

        if (selectListener != null) {
            // end is today. begin is today moved back by the preset period, or January 1 for this
            // year, and both ends count as inclusive. For example, position 2 gives the same day
            // one month earlier. Position 0 and any other position leave begin equal to end.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The current date in the default time zone. end is formatted before c is moved, so it
            // always stays today.
            Calendar c = Calendar.getInstance();
            String end = sdf.format(c.getTime());
            // 开始日期,包含 开始日期
            switch (position) {
                case 1:
                    // Position 1 moves back seven days, to the same weekday one week earlier.
                    c.add(Calendar.WEEK_OF_YEAR, -1);
                    break;
                case 2: // 近一月
                    c.add(Calendar.MONTH, -1);
                    break;
                case 3: // 近半年
                    c.add(Calendar.MONTH, -6);
                    break;
                case 4: // 今年
                    // Setting DAY_OF_YEAR to 1 keeps the year, so begin becomes the first day of
                    // the current year.
                    c.set(Calendar.DAY_OF_YEAR, 1);
                    break;
                default:
                    break;
            }

            selectListener.onDateRangeSelected(sdf.format(c.getTime()), end);
            // Indexes the five labels, so only positions 0 to 4 are valid here.
            selectListener.onPresetSelected(timeRangeLabels[position]);
        }

        // The selection is stored after the callbacks, so the next tap compares against this row.
        selectedPosition = position;
        selectedView = view;
        selectedTextView = ((TextView) ((LinearLayout) parent.getChildAt(position))
                .getChildAt(0));
    }

    public void toggle() {
        if (!animating) {
            animating = true;

            // Visibility is read when the call starts: VISIBLE hides, and INVISIBLE or GONE shows.
            // Visibility itself changes only at the end of the animation.
            switch (getVisibility()) {
                case View.VISIBLE:
                    hide();
                    break;
                default:
                    show();
                    break;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Flip visibility once the slide animation has finished
        switch (getVisibility()) {
            case View.VISIBLE:
                setVisibility(View.INVISIBLE);
                break;
            default:
                setVisibility(View.VISIBLE);
                break;
        }

        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    private void show() {
        if (null == showAnimation) {
            // RELATIVE_TO_SELF scales the offsets by the view's own height. A 300 px tall view
            // slides from y=-300 to 0 on show, and hide runs the reverse.
            showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);

            // Each animation is created lazily and reused, so its listener is registered once.
            showAnimation.setAnimationListener(this);
        }

        showAnimation.setDuration(500);
        startAnimation(showAnimation);
    }

    private void hide() {
        if (null == hideAnimation) {
            hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);

            hideAnimation.setAnimationListener(this);
        }

        hideAnimation.setDuration(500);
        startAnimation(hideAnimation);
        // Hiding also empties both custom date fields.
        beginEdit.setEditTextText("");
        endEdit.setEditTextText("");

    }

    public boolean isAnimating() {
        return animating;
    }

    public enum WhichEditText {
        CUSTOM_BEGIN, CUSTOM_END
    }

    public interface OnFilterSelectListener {
        void onPresetSelected(String content);

        /**
         * @param begin
         *            yyyy-MM-dd
         * @param end
         *            yyyy-MM-dd
         */
        void onDateRangeSelected(String begin, String end);

        void onCustomDateRangeSet(String begin, String end);

        void onFilterShown();

        void onFilterHidden();
    }

    /**
     * Writes a picked date into the field that activeEdit names. The default case is never reached
     * while activeEdit is non-null.
     */
    public void setCustomEditTextText(String text) {
        switch (activeEdit) {
            case CUSTOM_BEGIN:
                beginEdit.setEditTextText(text);
                break;
            case CUSTOM_END:
                endEdit.setEditTextText(text);
                break;
            default:
                break;

        }
    }

    public String getBeginTime() {
        return beginEdit.getText();
    }

    public String getEndTime() {
        return endEdit.getText();
    }

}
