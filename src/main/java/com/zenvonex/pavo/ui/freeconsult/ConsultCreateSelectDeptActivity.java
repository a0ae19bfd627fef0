/*
 * Shows a two-level department picker, with parent departments on the left and the children of the
 * selected parent on the right. Both adapters start with no data, and loadDepartments requests the
 * list through a callback that is given this activity. refreshDepartments reads departmentData, so
 * departmentData must be set before it is called. The item click listeners are also given this
 * activity, and showRightDepartments swaps the right list for a given parent index.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.StandardDeptFirstAdapter;
import com.zenvonex.pavo.adapter.StandardDeptSecondAdapter;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.StandardDepartment;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.view.loading.LoadingLayout;

/**
 * 选择科室界面。
 */
public class ConsultCreateSelectDeptActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton					backButton;
	private ListView										leftListView;
	private ListView										rightListView;

	/** 选择类型 */
	StandardDeptFirstAdapter										leftAdapter;
	/**
	 * Shows the child departments of the selected parent, taken from the parent's getDepartments.
	 */
	StandardDeptSecondAdapter									rightAdapter;

	/** 加载控件 */
	LoadingLayout										loadingLayout;
	/** 加载失败提示，null 时显示默认文字 */
	String												loadErrorMessage;

	/** 数据 */
	StandardDepartment										departmentData	= null;
	/** 父科室选中项 */
	int														selectedLeftIndex	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_create_select_dept);

		initViews();
		initListeners();

		leftAdapter = new StandardDeptFirstAdapter(getApplicationContext(), null);
		// The first parent starts highlighted and no child is selected (-1), before any data
		// arrives.
		leftAdapter.setSelectedPosition(0);
		rightAdapter = new StandardDeptSecondAdapter(getApplicationContext(), null);
		rightAdapter.setSelectedPosition(-1);
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);

		loadDepartments( );
	}

	@Override
	protected void initViews() {

		 ( (TextView) findViewById(R.id.tv_title) ).setText( getResources( ).getString(R.string.which_department_to_consult ));

		backButton = (ImageButton) findViewById(R.id.ib_left);
		leftListView = (ListView) findViewById(R.id.lv_left);
		rightListView = (ListView) findViewById(R.id.lv_right);

		// The loading overlay covers the content area, and its retry listener is given this
		// activity.
		loadingLayout = new LoadingLayout(getApplicationContext());
		loadingLayout.attachTo(findViewById(R.id.ll_content));
		loadingLayout.setLoadListener(new ConsultCreateSelectDeptRetryListener(ConsultCreateSelectDeptActivity.this));
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		leftListView.setOnItemClickListener(leftItemClickListener);
		rightListView.setOnItemClickListener(rightItemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_left:
			finish();
			break;

		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners exist when
	 * initListeners attaches them.
	 */
	AdapterView.OnItemClickListener	leftItemClickListener	= new ConsultCreateSelectDeptItemClickListener(ConsultCreateSelectDeptActivity.this);
	AdapterView.OnItemClickListener	rightItemClickListener	= new ConsultCreateSelectDeptSubItemClickListener(ConsultCreateSelectDeptActivity.this);

	/**
	 * 获取科室数据。
	 */
	final void loadDepartments( ) {
		HttpManager.doStringRequest(true, 0, "https://api.service.example/api/v1/base/standardDepartment/list", null,
				null, new ConsultCreateSelectDeptDataCallback(this));
	}

	final void refreshDepartments( ) {
		// Needs departmentData to be non-null. Each refresh resets the selection to the first
		// parent and shows that parent's children on the right.
		leftAdapter.departments = departmentData.getResults();
		if (leftAdapter.departments == null || leftAdapter.departments.get(0) == null) {
			rightAdapter.departments = null;
		} else {
			rightAdapter.departments = leftAdapter.departments.get(0).getDepartments();
		}
		selectedLeftIndex = 0;
		leftAdapter.setSelectedPosition(selectedLeftIndex);
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示次级科室列表。
	 * 
	 * @param index int 次级科室列表在第1级展示列表中的索引号。
	 */
	void showRightDepartments(int index) {
		// 列表右侧数据 
		if (leftAdapter.departments == null || leftAdapter.departments.get(index) == null) {
			// index must be a valid position in the parent list; for example, index 2 shows the
			// children of the third parent. This method does not change the left adapter's
			// highlight.
			rightAdapter.departments = null;
		} else {
			rightAdapter.departments = leftAdapter.departments.get(index).getDepartments();
		}

		rightAdapter.notifyDataSetChanged();
	}
}
