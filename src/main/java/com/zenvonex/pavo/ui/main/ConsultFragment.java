/*
 * Shows the consult screen, whose one action is a free-consult entry. When the user is logged in,
 * tapping the entry opens the department-selection screen. Otherwise it opens the login screen for
 * a result, and onActivityResult opens the same department-selection screen after a successful
 * login. The inflated view is cached in contentView, so repeated onCreateView calls reuse it and
 * set up views and listeners only once.
 */
package com.zenvonex.pavo.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.LoginActivity;
import com.zenvonex.pavo.ui.freeconsult.ConsultCreateSelectDeptActivity;
import com.zenvonex.pavo.utils.LogUtils;

/**
 * @ClassName: ConsultFragment
 * @Description: 咨询模块
 */
public class ConsultFragment extends BaseFragment implements View.OnClickListener {

    // UI
    private View contentView;

    /**
     * Looked up in initViews; setListeners relies on it being set first.
     */
    private LinearLayout freeConsultLayout; // 免费咨询

    /**
     * Links the login launched in onClick to the matching branch in onActivityResult.
     */
    private final static int requestCodeLogin = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtils.debug(getClass().getName() + ".onCreateView()");
        // Only the first call inflates; later calls return the cached view, so findViewById and
        // listener wiring are not repeated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_consult, container, false);
            ((TextView) contentView.findViewById(R.id.tv_title))
                    .setText(getActivity().getResources().getString(R.string.consult));
            // The left title button is hidden on this screen.
            contentView.findViewById(R.id.ib_left).setVisibility(View.INVISIBLE);
            // Order matters: initViews assigns freeConsultLayout, which setListeners then
            // dereferences.
            initViews(contentView);
            setListeners();
        }
        return contentView;
    }

    @Override
    protected void initViews(View parentView) {
        freeConsultLayout = (LinearLayout) parentView.findViewById(R.id.ll_consult_free);
    }

    @Override
    protected void setListeners() {
        freeConsultLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_consult_free: // 免费咨询
                if (UserManager.getInstance().isLoggedIn(getContext()) == false) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isInit", false);
                    // Started for a result so that a successful login can continue straight into
                    // the consult flow in onActivityResult.
                    startActivityForResult(intent, requestCodeLogin);
                } else {
                    startActivity(new Intent(getActivity(), ConsultCreateSelectDeptActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(getClass().getName() + ".onActivityResult().");
        switch (requestCode) {
            case requestCodeLogin:
                // Only RESULT_OK continues to department selection; a cancelled or failed login
                // leaves the user on this screen.
                if (Activity.RESULT_OK == resultCode) {
                    startActivity(new Intent(getActivity(), ConsultCreateSelectDeptActivity.class));
                }
                break;
            default:
                break;
        }
        LogUtils.debug(getClass().getName() + ".onActivityResult(). end");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.debug(getClass().getName() + ".onHiddenChanged(). hidden=" + hidden);
        super.onHiddenChanged(hidden);
    }
}
