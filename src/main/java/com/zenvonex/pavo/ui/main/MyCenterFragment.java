/*
 * Shows the signed-in account's personal center: a header with name, phone and avatar, above a
 * column of rows that each open another screen. The view is inflated once and cached in
 * contentView, so later onCreateView calls reuse the same widgets and listeners. Account data
 * comes from GlobalVar. onActivityCreated fills the header and builds the avatar image options.
 * onHiddenChanged refills the header each time the fragment is shown again and then requests the
 * center data from the server. updateBadge and the message-center click both act on the one badge
 * attached to the message row.
 */
package com.zenvonex.pavo.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.GlobalVar;
import com.zenvonex.pavo.http.HttpManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.attention.MyAttentionActivity;
import com.zenvonex.pavo.ui.center.MyMessageActivity;
import com.zenvonex.pavo.ui.center.MyReserveActivity;
import com.zenvonex.pavo.ui.center.PatientListActivity;
import com.zenvonex.pavo.ui.extrareserve.ExtraReserveListActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultListActivity;
import com.zenvonex.pavo.ui.mycase.MyCaseActivity;
import com.zenvonex.pavo.ui.setting.AccountActivity;
import com.zenvonex.pavo.ui.setting.MySettingActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.RoundImageView;
import com.zenvonex.pavo.view.badgeview.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

public class MyCenterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root view kept across onCreateView calls; when it is non-null, the widgets below have
	 * already been found and wired.
	 */
	private View contentView;

	private LinearLayout registerLayout;
	private LinearLayout extraRegisterLayout;
	private LinearLayout consultLayout;
	private LinearLayout accountLayout;
	private LinearLayout patientLayout;
	private LinearLayout caseLayout;
	private LinearLayout attentionLayout;
	private LinearLayout infoCenterLayout;
	private LinearLayout settingLayout;
	
	private TextView userNameText;
	private TextView userPhoneText;
	
	
	private RoundImageView headImage;
	
	/**
	 * Count badge drawn on the message-center row; it is created in onCreateView, so updateBadge
	 * must not run before the view exists.
	 */
	BadgeView badgeView;
	
	/**
	 * Avatar image options: a missing URL or a failed load shows the default head, and loaded
	 * images are cached in memory and on disk. Built in onActivityCreated.
	 */
	private DisplayImageOptions displayOptions;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.debug(getClass().getName() + ".onCreateView()");
		// Only the first call inflates and wires the views. Passing false leaves attaching the
		// layout to container to the fragment host.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_mycenter, container, false);
			((TextView)contentView.findViewById(R.id.tv_title)).setText(
					getActivity().getResources().getString(R.string.menu_center));
			contentView.findViewById(R.id.ib_left).setVisibility(View.INVISIBLE);
			userNameText = (TextView) contentView.findViewById(R.id.tv_user_name);
			userPhoneText = (TextView) contentView.findViewById(R.id.tv_user_phone);

			registerLayout = (LinearLayout) contentView.findViewById(R.id.ll_register);
			extraRegisterLayout = (LinearLayout) contentView.findViewById(R.id.ll_extra_register);
			consultLayout = (LinearLayout) contentView.findViewById(R.id.ll_consult);
			accountLayout = (LinearLayout) contentView.findViewById(R.id.ll_account);
			patientLayout = (LinearLayout) contentView.findViewById(R.id.ll_patient);
			caseLayout = (LinearLayout) contentView.findViewById(R.id.ll_case);
			attentionLayout = (LinearLayout) contentView.findViewById(R.id.ll_attention);
			infoCenterLayout = (LinearLayout) contentView.findViewById(R.id.ll_info_center);
			settingLayout = (LinearLayout) contentView.findViewById(R.id.ll_setting);
			
			headImage = (RoundImageView) contentView.findViewById(R.id.rtv_head);

			// 设置监听
			registerLayout.setOnClickListener(this);
			extraRegisterLayout.setOnClickListener(this);
			consultLayout.setOnClickListener(this);
			accountLayout.setOnClickListener(this);
			patientLayout.setOnClickListener(this);
			caseLayout.setOnClickListener(this);
			attentionLayout.setOnClickListener(this);
			infoCenterLayout.setOnClickListener(this);
			settingLayout.setOnClickListener(this);
			
			// The badge is anchored to the message-center row and shows its count in white.
			badgeView = new BadgeView(getActivity(), infoCenterLayout);
			badgeView.setBadgePosition(6);
			badgeView.setTextColor(Color.WHITE);

			loadAvatar();
		}
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header prefers the account's display name and falls back to the login user name when
		// that is empty.
		String uaerName = GlobalVar.getInstance().getAccount().getName();
		if(StringUtils.isEmpty(uaerName)){
			uaerName = GlobalVar.getInstance().getAccount().getUserName();
		}
		userNameText.setText(uaerName);
		userPhoneText.setText(GlobalVar.getInstance().getAccount().getPhone());
		
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.head_default)
		.showImageOnFail(R.drawable.head_default).cacheInMemory(true)
		.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
	}
	
	/**
	 * A non-empty avatar URL is loaded asynchronously through the shared ImageLoader with
	 * displayOptions and a listener that holds this fragment. An empty or missing URL sets the
	 * default head image directly.
	 */
	public void loadAvatar() {
		final String url = GlobalVar.getInstance().getAccount().getAvatarUrl();
		if(!StringUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url, headImage, displayOptions, new AvatarLoadListener(this));
		}else{
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.head_default));
		}
	}
	
	/**
	 * Shows the unread count on the message-center row when it is above zero; for example, 3 shows
	 * "3". Zero or a negative count clears the text and hides the badge.
	 */
	public void updateBadge(int count) {
		if (count > 0) {
			badgeView.setText(String.valueOf(count));
			badgeView.show();
		}else{
			badgeView.setText("");
			badgeView.hide();
		}
	}
	
	/**
	 * Each row logs an analytics event and then starts its screen from the host activity; clicks
	 * on any other id do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_register:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_mybookingregisternumber");
			intent = new Intent(getActivity(), MyReserveActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_extra_register:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_mybookingregisternumber");
			intent = new Intent(getActivity(), ExtraReserveListActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_consult:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_mybookingregisternumber");
			intent = new Intent(getActivity(), ConsultListActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_account:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_accountinformation");
			intent = new Intent(getActivity(), AccountActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_patient:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_commonpatientmanagement");
			intent = new Intent(getActivity(), PatientListActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_case:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_mycase");
			intent = new Intent(getActivity(), MyCaseActivity.class);
            getActivity().startActivity(intent);
            break;
		case R.id.ll_attention:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_myattention");
			intent = new Intent(getActivity(), MyAttentionActivity.class);
            getActivity().startActivity(intent);
            break;
		case R.id.ll_info_center:
			MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_messagecenter");
			intent = new Intent(getActivity(), MyMessageActivity.class);
            getActivity().startActivity(intent);
            // Opening the message center hides the badge at once, and it stays hidden until
            // updateBadge is called with a positive count.
            badgeView.hide();
            break;    
        case R.id.ll_setting:
        	MobclickAgent.onEvent(getActivity(), "DYT_Myaccount_set");
            intent = new Intent(getActivity(), MySettingActivity.class);
            getActivity().startActivity(intent);
            break;
		default:
			break;
		}
	}

	
	// 获取用户中心数据
	private void requestHomeData(){
		// Requests the center data for the current account's user id; the reply goes to a
		// MyCenterResponseListener that holds this fragment.
		HttpManager.doStringRequest(false, 0, "https://api.clinic-app.example/api/v1/myhome/" + GlobalVar.getInstance().getAccount().getUserId(), null, null, new MyCenterResponseListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtils.debug(getClass().getName() + ".onHiddenChanged(). hidden=" + hidden);
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible, the header is refreshed from GlobalVar so that
		// account changes made on other screens appear, and the center data is requested again.
		if (!hidden) {
			String uaerName = GlobalVar.getInstance().getAccount().getName();
			if(StringUtils.isEmpty(uaerName)){
				uaerName = GlobalVar.getInstance().getAccount().getUserName();
			}
			userNameText.setText(uaerName);
			userPhoneText.setText(GlobalVar.getInstance().getAccount().getPhone());
			requestHomeData();
		}
	}
}
