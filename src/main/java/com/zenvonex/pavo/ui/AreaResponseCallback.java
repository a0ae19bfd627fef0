/*
 * Parses the area-list JSON from an HTTP request into a fresh AreaList on the owning AreaActivity,
 * then drives that activity's loading layout. onSuccess replaces activity.areaList and builds each
 * top-level Result, giving it a subAreas list when the entry has sub-areas. It then either calls
 * bindAreaData and hides the loading layout, or shows the empty or error state with
 * activity.errorHint. A null body or a call to onFailure ends in the error state, while a body
 * that yields no results ends in the empty state.
 */
package com.zenvonex.pavo.ui;

import android.view.View;

import com.zenvonex.pavo.entity.AreaList;
import com.zenvonex.pavo.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 匿名内部类，查询区域列表的响应回调
 */
class AreaResponseCallback implements HttpManager.ResponseCallback{
	/**
	 * Owning screen; the callback reads and writes its areaList, loadingLayout and errorHint
	 * fields directly.
	 */
	final AreaActivity activity;
	
	AreaResponseCallback(AreaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String data) {
		if(data != null){	
			//释放旧对象
			if(activity.areaList != null && activity.areaList.results != null){
				activity.areaList.results.clear();
				for(int index = 0; index < activity.areaList.results.size(); index ++){
					AreaList.Result result = activity.areaList.results.get(index);
					if(result != null && result.subAreas != null){
						result.subAreas.clear();
					}
				}
			}
			
			// Replaced before parsing, so code, message and results all come from this response
			// alone.
			activity.areaList = new AreaList();
			//解析区域列表
			try {
				JSONObject obj = new JSONObject(data);
				if(obj != null){
					int code = obj.optInt("code"); 
					String message = obj.optString("message");
					activity.areaList.code = code;
					activity.areaList.message = message;		
				}
				
				JSONArray array = obj.optJSONArray("results");
				if(array != null && array.length() > 0){
					List<AreaList.Result> results = new ArrayList<AreaList.Result>();
					for(int index = 0; index < array.length(); index ++){
						JSONObject jsonObject = array.getJSONObject(index);
						AreaList.Result area = new AreaList.Result();
						area.areaId = jsonObject.optString("areaId");
						area.areaName = jsonObject.optString("areaName");
						JSONArray subAreaArray = jsonObject.optJSONArray("subAreas");
						if(subAreaArray != null && subAreaArray.length() > 0){
							List<AreaList.Result> subResults = new ArrayList<AreaList.Result>();
							// Each area that has sub-areas, except the one whose id is "-1", gets
							// a leading entry that copies its own id and name. For example, parent
							// 12 with sub-areas 121 and 122 yields the sub-list [12, 121, 122].
							if(!"-1".equals(area.areaId)){
								//加入“全部”项
								AreaList.Result all = new AreaList.Result();
								all.areaId = area.areaId;
								all.areaName = area.areaName;
								subResults.add(all);
							}
							for(int subIndex = 0; subIndex < subAreaArray.length(); subIndex ++){
								JSONObject subAreaObject = subAreaArray.getJSONObject(subIndex);
								AreaList.Result subArea = new AreaList.Result();
								subArea.areaId = subAreaObject.optString("areaId");
								subArea.areaName = subAreaObject.optString("areaName");
								subResults.add(subArea);
							}
							area.subAreas = subResults;
						}
						results.add(area);
					}
					// Assigned only after every entry has been read, so an exception on any entry
					// leaves results without a partly built list.
					activity.areaList.results = results;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Non-empty results are bound and the overlay is hidden; empty or absent results show
			// the empty hint instead.
			if(activity.areaList != null && activity.areaList.results != null){
				if(activity.areaList.results.size() > 0){
					activity.bindAreaData();	
					activity.loadingLayout.setVisibility(View.GONE);
				}else{
					activity.loadingLayout.showEmpty(activity.errorHint);
				}
			}else{
				activity.loadingLayout.showEmpty(activity.errorHint);
			}
		}else{
			// A null body is treated as a failed request rather than as an empty list.
			activity.loadingLayout.showError(activity.errorHint);
		}
	}

	@Override
	public void onFailure(String message) {
		activity.loadingLayout.showError(activity.errorHint);
	}
}
