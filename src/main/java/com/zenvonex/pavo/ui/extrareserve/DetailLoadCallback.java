/*
 * Fills the detail screen from the server's detail reply. On code 1 it copies each field of
 * "results" into the activity's shared extraResourceItem and then reads them back through its
 * getters. From these it picks the status text and which layouts show, loads the doctor photo and
 * the condition images, and finally hides the loading layout. A non-1 code, a JSON error or an
 * HTTP failure instead put the loading view into its failed state. DetailRetryListener's onRetry
 * and CancelOrderCallback both call loadDetail, which can run this again on the same item and
 * views.
 */
package com.zenvonex.pavo.ui.extrareserve;

import android.view.View;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class DetailLoadCallback implements HttpManager.ResponseCallback {

	final ExtraResourceDetailActivity activity;

	DetailLoadCallback(ExtraResourceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing code reads as 0 and goes to the error branch below.
			if (1 == jsonObject.optInt("code")) {
				// getJSONObject throws when results is absent or not an object, which lands in the
				// catch and shows the failed state.
				JSONObject object = jsonObject.getJSONObject("results");

				// optString returns an empty string for absent keys, so each field gets a non-null
				// string and the later equals and contains checks need no null guard.
				activity.extraResourceItem.setStatus(object.optString("status"));
				activity.extraResourceItem.setDoctorHeadImg(object.optString("doctorHeadImg"));
				activity.extraResourceItem.setDoctorName(object.optString("doctorName"));
				activity.extraResourceItem.setDoctorGradeName(object.optString("doctorGradeName"));
				activity.extraResourceItem.setHospName(object.optString("hospName"));
				activity.extraResourceItem.setDepartmentName(object.optString("departmentName"));

				activity.extraResourceItem.setPatientName(object.optString("patientName"));
				activity.extraResourceItem.setDisease(object.optString("disease"));
				activity.extraResourceItem.setPurpose(object.optString("purpose"));
				activity.extraResourceItem.setDiagDate(object.optString("diagDate"));
				activity.extraResourceItem.setDisagreeReason(object.optString("disagreeReason"));
				activity.extraResourceItem.setConditionDesc(object.optString("conditionDesc"));
				activity.extraResourceItem.setConditionImgUrls(object.optString("conditionImgUrls"));
				activity.extraResourceItem.setLastDiagHospName(object.optString("lastDiagHospName"));
				activity.extraResourceItem.setIsDiaged(object.optString("isDiaged"));
				activity.extraResourceItem.setIsSelf(object.optString("isSelf"));
				activity.extraResourceItem.setCreateDate(object.optString("createDate"));

				// 1未处理，2已处理待就诊，3已拒绝，4已取消，5已就诊，6约诊超时
				activity.extraResourceItem.setIsComment(object.optString("isComment"));
				activity.extraResourceItem.setIsGivenFlower(object.optString("isGivenFlower"));
				activity.extraResourceItem.setLastHandleDate(object.optString("lastHandleDate"));

				// Each branch changes only the views it needs; untouched views keep the state they
				// already had, which matters when this runs again after a cancel or retry.
				if ("1".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_no_handle);
					activity.seenDateView.setText(R.string.extra_resource_seen_date_undo);
				} else if ("2".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_wait_doct);
					activity.seenDateView.setText(activity.extraResourceItem.getDiagDate());
				} else if ("3".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_refuse);
					// A refused record has no visit date, so the date row is swapped for the
					// refusal reason.
					activity.seenDateLayout.setVisibility(View.GONE);
					activity.refuseReasonLayout.setVisibility(View.VISIBLE);
					activity.refuseReasonView.setText(activity.extraResourceItem.getDisagreeReason());

					// 已经完成的病例，不显示提示信息
					activity.notesLayout.setVisibility(View.GONE);
				} else if ("4".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_cancle);
					activity.seenDateLayout.setVisibility(View.GONE);
					activity.cancelTimeLayout.setVisibility(View.VISIBLE);
					// The cancel time shown is lastHandleDate, not a dedicated cancel field.
					activity.cancelTimeView.setText(activity.extraResourceItem.getLastHandleDate());
					activity.cancelTipsLayout.setVisibility(View.VISIBLE);

					// 已经完成的病例，不显示提示信息
					activity.notesLayout.setVisibility(View.GONE);
				} else if ("5".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_finish);
					activity.seenDateView.setText(activity.extraResourceItem.getDiagDate());

					// 右上角的菜单按钮
					activity.rightButton.setVisibility(View.VISIBLE);
					// 评价信息
					activity.evaluateLayout.setVisibility(View.VISIBLE);
					// evaluated is set to true only here; any isComment value other than "1"
					// leaves both the text and the flag as they were.
					if ("1".equals(activity.extraResourceItem.getIsComment())) {
						activity.evaluateView.setText(R.string.extra_resource_evaluated);
						activity.evaluated = true;
					}
					// This is the same swap FlowerCallback makes after a successful give, so a
					// reload shows the given state consistently.
					if ("1".equals(activity.extraResourceItem.getIsGivenFlower())) {
						activity.flowerImageView.setVisibility(View.GONE);
						activity.flowerCountView.setVisibility(View.VISIBLE);
					}

					// 已经完成的病例，不显示提示信息
					activity.notesLayout.setVisibility(View.GONE);
				} else if ("6".equals(activity.extraResourceItem.getStatus())) {
					activity.statusView.setText(R.string.extra_resource_timeout);
					// A timed-out record hides the date row, the same as the refused and cancelled
					// states.
					activity.seenDateLayout.setVisibility(View.GONE);

					// 已经完成的病例，不显示提示信息
					activity.notesLayout.setVisibility(View.GONE);
				}

				// Doctor photo options use the disk cache only and show the default doctor
				// drawable for an empty or failed URI.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.ic_doctor_img_default)
						.showImageOnFail(R.drawable.ic_doctor_img_default).cacheInMemory(false).cacheOnDisk(true)
						.considerExifParams(true).build();
				// 下载原图，使用universal-imageloader
				ImageLoader bigImageloader = ImageLoader.getInstance();
				// An empty URL skips the load entirely rather than relying on the empty-URI
				// drawable.
				if (!StringUtils.isEmpty(activity.extraResourceItem.getDoctorHeadImg())) {
					bigImageloader.displayImage(activity.extraResourceItem.getDoctorHeadImg(), activity.doctImageView, options);
				}

				activity.doctNameView.setText(activity.extraResourceItem.getDoctorName());
				activity.doctHospView.setText(activity.extraResourceItem.getHospName());
				activity.doctGradeView.setText(activity.extraResourceItem.getDoctorGradeName());
				activity.doctDeptView.setText(activity.extraResourceItem.getDepartmentName());

				activity.patientView.setText(activity.extraResourceItem.getPatientName());
				activity.illnessView.setText(activity.extraResourceItem.getDisease());
				// Purpose codes outside 1 to 3 leave purposeView's text unchanged.
				if ("1".equals(activity.extraResourceItem.getPurpose())) {
					activity.purposeView.setText(R.string.purpose_visit);
				} else if ("2".equals(activity.extraResourceItem.getPurpose())) {
					activity.purposeView.setText(R.string.purpose_return_visit);
				} else if ("3".equals(activity.extraResourceItem.getPurpose())) {
					activity.purposeView.setText(R.string.purpose_cure);
				}
				activity.illnessInfoView.setText(activity.extraResourceItem.getConditionDesc());

				DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.ic_extra_img_default)
						.showImageOnFail(R.drawable.ic_extra_img_default).cacheInMemory(false).cacheOnDisk(true)
						.considerExifParams(true).build();
				// conditionImgUrls is comma-separated. "a.jpg,b.jpg" gives two entries and "a.jpg"
				// with no comma gives one, while "" gives a one-element array holding "". Java's
				// split drops trailing empties, so "a,b," also gives two entries.
				String imagePaths = activity.extraResourceItem.getConditionImgUrls();
				String[] image = null;
				if (imagePaths.contains(",")) {
					image = imagePaths.split(",");
				} else {
					image = new String[1];
					image[0] = imagePaths;
				}
				// Only the first entry is checked. An empty list leaves imageLayout alone, while a
				// list starting with an empty entry such as ",b" is skipped whole.
				if (!StringUtils.isEmpty(image[0])) {
					activity.imageLayout.setVisibility(View.VISIBLE);
					// The loop stops at the shorter of URLs and views: 5 URLs with 3 image views
					// runs 3 times.
					for (int i = 0; i < Math.min(image.length, activity.imageViews.size()); i++) {
						// URL i goes to imageViews.get(i); URLs beyond the views get no thumbnail.
						// Every view is tagged with the whole array, so a click can reach all the
						// images.
						bigImageloader.displayImage(image[i], activity.imageViews.get(i), imageOptions);
						activity.imageViews.get(i).setVisibility(View.VISIBLE);
						activity.imageViews.get(i).setOnClickListener(activity);
						activity.imageViews.get(i).setTag(image);
					}
				}

				activity.lastDiagHospView.setText(activity.extraResourceItem.getLastDiagHospName());
				// isDiaged values other than "1" or "0" leave thisDoctView unchanged.
				if ("1".equals(activity.extraResourceItem.getIsDiaged())) {
					activity.thisDoctView.setText(R.string.seen_this_doct);
				} else if ("0".equals(activity.extraResourceItem.getIsDiaged())) {
					activity.thisDoctView.setText(R.string.not_seen_this_doct);
				}

				// 非本人时，隐藏我的病例
				if ("0".equals(activity.extraResourceItem.getIsSelf())) {
					activity.myCaseLayout.setVisibility(View.GONE);
				}

				activity.commitTimeView.setText(activity.extraResourceItem.getCreateDate());
				// Hiding loadingLayout last reveals the content only after every view has been
				// filled.
				activity.loadingLayout.setVisibility(View.GONE);
			} else {
				ToastUtils.showText(activity.context, jsonObject.optString("message"));
				// A server-side failure shows its message and then the same failed state as a
				// network error.
				activity.loadingView.showError(activity.loadFailedState);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing results object ends here; fields set before the
			// exception stay in extraResourceItem.
			ToastUtils.showText(activity.context, activity.getResources().getString(R.string.msg_error_json_problem));
			e.printStackTrace();
			activity.loadingView.showError(activity.loadFailedState);
		}
	}

	@Override
	public void onFailure(String message) {
		ToastUtils.showTextOrResource(activity.getApplicationContext(), message, R.string.msg_http_error_get_data_failed);
		// The failed state is shared by all three error paths, so a retry always starts a fresh
		// loadDetail.
		activity.loadingView.showError(activity.loadFailedState);
	}
}
