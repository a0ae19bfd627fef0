/*
 * Lists appointment orders and acts as the one click handler for each row's evaluate text, flower
 * icon and already-flowered text. getView stores the data that handler needs in view tags. The
 * evaluate text carries the record ID as its plain tag and a Boolean comment flag under tag_first,
 * and the flower icon carries its row holder and record ID under tag_first and tag_second. A
 * flower tap sends a request, and FlowerRequestCallback later switches that holder's icon to the
 * flowered text.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.response.RegisterOrder;
import com.zenvonex.pavo.ui.evaluation.EvaluationActivity;
import com.zenvonex.pavo.ui.evaluation.EvaluationDetailActivity;
import com.zenvonex.pavo.view.ToastUtils;

import java.util.List;

public class ReserveListAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {
	/**
	 * Package-visible so FlowerRequestCallback can show toasts and read resources with it; it also
	 * starts the evaluation screens.
	 */
	Context context;
	public List<RegisterOrder.Results> items;

	public ReserveListAdapter(Context context,
			List<RegisterOrder.Results> reserves) {
		this.context = context;
		this.items = reserves;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveHolder holder = null;
		if (convertView == null) {
			holder = new ReserveHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.listitem_my_reserve, null);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.tv_hospital);
			holder.deptView = (TextView) convertView.findViewById(R.id.tv_dept);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.patientView = (TextView) convertView
					.findViewById(R.id.tv_patient);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.evaluateLayout = (LinearLayout) convertView
					.findViewById(R.id.listitem_reserve_evaluate_ll);

			holder.evaluateView = (TextView) convertView
					.findViewById(R.id.listitem_reserve_evaluate);
			// The adapter becomes the click listener once, when the row is created; recycled rows
			// keep it, and only their tags change.
			holder.evaluateView.setOnClickListener(this);
			holder.flowerredView = (TextView) convertView
					.findViewById(R.id.listitem_reserve_flowered);
			holder.flowerredView.setOnClickListener(this);

			holder.flowerView = (ImageView) convertView
					.findViewById(R.id.listitem_reserve_flower);
			holder.flowerView.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ReserveHolder) convertView.getTag();
		}
		RegisterOrder.Results result = items.get(position);

		String hospital = result.getHospName();
		String dept = result.getDepartmentName();
		String price = result.getExpenseText();
		String time = result.getDiagnosisDateText();
		String patient = result.getPatientName();
		// Only statuses 2, 3, 4 and 5 are matched below.
		int status = result.getStatus();
		holder.hospitalView.setText(hospital);
		holder.deptView.setText(dept);
		holder.priceView.setText(price);
		holder.timeView.setText(time);
		holder.patientView.setText(patient);
		// A recycled row may have been a status-4 row, so its evaluate and flower controls are
		// reset before the status decides them again.
		holder.evaluateLayout.setVisibility(View.GONE);
		holder.evaluateView.setText(R.string.extra_resource_unevaluated);
		holder.evaluateView.setTag(R.id.tag_first, false);
		holder.flowerView.setVisibility(View.VISIBLE);
		holder.flowerredView.setVisibility(View.GONE);
		// 按预约状态设置状态文字、颜色和图标
		switch (status) {
		case 2:
			holder.statusView.setText(context.getResources().getString(
					R.string.wait_for_see_doctor));
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.reserve_status_yellow));
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dot_reserve_status_yellow, 0, 0, 0);
			break;
		case 3:
			holder.statusView.setText(context.getResources().getString(
					R.string.cancelled));
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.reserve_status_gray));
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dot_reserve_status_gray, 0, 0, 0);
			break;
		case 4:
			holder.statusView.setText(context.getResources().getString(
					R.string.have_been_to_hospital));
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.reserve_status_green));
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.dot_reserve_status_green, 0, 0, 0);
			// For example, a status 4 order with comment flag "1" and flower flag "0" shows the
			// evaluated text. It sets tag_first to true, so a tap opens the detail screen, and it
			// keeps the flower icon tappable.
			holder.evaluateLayout.setVisibility(View.VISIBLE);
			// The plain tag and the keyed tag_first tag are stored separately, so the record ID
			// and the comment flag do not overwrite each other.
			holder.evaluateView.setTag(result.getRegRecordId());

			if (COMMENT_FLAG_VALUE.equals(result.getIsComment())) {
				holder.evaluateView
						.setText(R.string.extra_resource_evaluated);
				holder.evaluateView.setTag(R.id.tag_first, true);
			}

			// The flower icon carries its own holder, so the click handler can pass it to the
			// request callback without looking the row up.
			holder.flowerView.setTag(R.id.tag_first, holder);
			holder.flowerView.setTag(R.id.tag_second,
					result.getRegRecordId());

			if (FLOWER_FLAG_VALUE.equals(result.getSendFlower())) {
				holder.flowerView.setVisibility(View.GONE);
				holder.flowerredView.setVisibility(View.VISIBLE);
			}

			break;
		case 5:
			holder.statusView.setText(context.getResources().getString(
					R.string.is_reserving));
			holder.statusView.setTextColor(context.getResources().getColor(
					R.color.reserve_status_red));
			holder.statusView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.reserve_status_red, 0, 0, 0);
			break;
		default:
			break;
		}

		return convertView;
	}

	static class ReserveHolder {
		TextView hospitalView;
		TextView deptView;
		TextView priceView;
		TextView timeView;
		TextView patientView;
		TextView statusView;

		LinearLayout evaluateLayout;
		TextView evaluateView;
		ImageView flowerView;
		TextView flowerredView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row not yet evaluated opens the evaluation form, and an evaluated row opens its detail
		// view; both get the record ID and record type 2.
		case R.id.listitem_reserve_evaluate:
			// tag_first holds the row's comment flag, set in getView.
			if (!Boolean.TRUE.equals(v.getTag(R.id.tag_first))) {
				Intent intent = new Intent(context, EvaluationActivity.class);
				intent.putExtra("record_id ", (String) v.getTag());
				intent.putExtra("record_type", "2");
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context,
						EvaluationDetailActivity.class);
				intent.putExtra("record_id ", (String) v.getTag());
				intent.putExtra("record_type", "2");
				context.startActivity(intent);
			}
			break;
		// Tapping the already-given text only shows a notice that a flower can be given once.
		case R.id.listitem_reserve_flowered:
			ToastUtils.showText(context,
					context.getResources().getString(
							R.string.extra_resource_flower_only_one));
			break;
		// Both tags come from getView's status 4 branch, the only place they are set.
		case R.id.listitem_reserve_flower:
			giveFlower((ReserveHolder) v.getTag(R.id.tag_first),
					(String) v.getTag(R.id.tag_second));
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the request for one record with record type 2, the same type passed to the evaluation
	 * screens; FlowerRequestCallback handles the reply against the given holder.
	 */
	private void giveFlower(ReserveHolder holder, String recordId) {
		String url = "http://api.clinic.example/api/v1/flower/flower/giveFlower?recordId="
				+ recordId + "&recordType=2";
		HttpManager.doStringRequest(true, 0, url, null,
				null, new FlowerRequestCallback(this, holder));
	}

	/**
	 * A comment flag of "1" marks an order as evaluated, and a flower flag of "1" marks a flower
	 * as already given. Any other value, null included, counts as not yet done.
	 */
	private static final String COMMENT_FLAG_VALUE = "1";
	private static final String FLOWER_FLAG_VALUE = "1";
}
