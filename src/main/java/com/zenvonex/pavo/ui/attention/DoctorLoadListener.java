/*
 * Retry hook for the doctor fragment's loading layout; each retry goes through
 * MyAttentionDocterFragment.load with refresh false, which requests page currentPage + 1.
 */
package com.zenvonex.pavo.ui.attention;

import com.zenvonex.pavo.view.loading.LoadingLayout;

class DoctorLoadListener implements LoadingLayout.LoadingLayoutListener{
	final MyAttentionDocterFragment fragment;
	
	DoctorLoadListener(MyAttentionDocterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRetry() {
		MyAttentionDocterFragment.load(fragment, false);
	}
}
