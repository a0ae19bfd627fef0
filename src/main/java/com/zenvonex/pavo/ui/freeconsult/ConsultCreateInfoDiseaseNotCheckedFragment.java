/*
 * Holds the free-consult details for a patient without a check-up: a disease, a description and
 * drug treatment typed in place, plus two image grids for disease photos (group 1) and
 * drug-treatment photos (group 2). Tapping the last cell of a grid asks the host to add an image.
 * onImageSelected then appends its local path and server URL to that group's parallel lists.
 * Tapping an image opens ImageShowActivity, and a shorter list returned from it replaces the
 * group. OK validates the text and copies text and lists into the host's consultAdd.
 */
package com.zenvonex.pavo.ui.freeconsult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.adapter.AddImageGridAdapter;
import com.zenvonex.pavo.core.PhotoManager;
import com.zenvonex.pavo.entity.FreeConsultAdd;
import com.zenvonex.pavo.ui.BaseFragment;
import com.zenvonex.pavo.ui.comm.ImageShowActivity;
import com.zenvonex.pavo.utils.LogUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.zenvonex.pavo.view.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建免费咨询-<br>
 * 详细信息-未体检; 就诊情况
 * 
 */
public class ConsultCreateInfoDiseaseNotCheckedFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Inflated once and reused, as in the checked-case fragment, so the lists and adapters built
	 * in initViews survive when the view is recreated.
	 */
	private View rootView;
	
	private ScrollView scrollView;
	
	private Button okButton;
	
	private EditText diseaseEdit;
	private EditText descEdit;
	private EditText drugTreatmentEdit;
	
	/**疾病症状照片*/
    private GridView diseaseImgGrid;
    /**用药情况照片*/
    private GridView drugTreatmentImgGrid;
    
    /**疾病症状图片本地地址*/
    private List<String> diseaseImgPaths;
    /**用药情况图片本地地址*/
    private List<String> drugTreatmentImgPaths;
    /**疾病症状图片服务器地址*/
    private List<String> diseaseImgUrls;
    /**用药情况图片服务器地址*/
    private List<String> drugTreatmentImgUrls;
	
	private AddImageGridAdapter diseaseImgAdapter;
	private AddImageGridAdapter drugTreatmentImgAdapter;
	
	private BitmapUtils bitmapUtils;
	
	/**
	 * Set on every grid tap and read in onActivityResult, because the image viewer's result does
	 * not say which grid it came from: 1 for disease, 2 for drug treatment, 0 for neither.
	 */
	private int selectedGroup;
	
	public static final int REQUEST_IMAGE_SHOW = 21;
	

	static ConsultCreateInfoDiseaseNotCheckedFragment newInstance() {
		ConsultCreateInfoDiseaseNotCheckedFragment f = new ConsultCreateInfoDiseaseNotCheckedFragment();

		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LogUtils.debug(getClass().getName() + ".onCreateView()");
		
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_consult_create_info_disease_not_checked, null);
			initViews(rootView);
			initListeners();
			
			bitmapUtils = new BitmapUtils(getActivity().getApplicationContext());
		}

	    return rootView;
	}
	
	@Override
	protected void initViews(View view) {
		okButton = (Button)view.findViewById(R.id.btn_ok);
		
		scrollView = (ScrollView)view.findViewById(R.id.scrollview);
		diseaseImgGrid = (GridView)view.findViewById(R.id.gv_disease_img);
		drugTreatmentImgGrid = (GridView)view.findViewById(R.id.gv_drug_treatment_img);
		diseaseEdit = (EditText)view.findViewById(R.id.et_disease);
		descEdit = (EditText)view.findViewById(R.id.et_disease_desc);
		drugTreatmentEdit = (EditText)view.findViewById(R.id.et_drug_treatment);
		
		// The adapters get these same list objects, so appending to a list and calling
		// notifyDataSetChanged is enough to update its grid. Index i in a paths list and in its
		// URLs list refers to the same image.
		diseaseImgPaths = new ArrayList<String>();
		drugTreatmentImgPaths = new ArrayList<String>();
		diseaseImgUrls = new ArrayList<String>();
		drugTreatmentImgUrls = new ArrayList<String>();
		
		diseaseImgAdapter = new AddImageGridAdapter(getActivity().getApplicationContext(), 
				diseaseImgPaths);
		drugTreatmentImgAdapter = new AddImageGridAdapter(getActivity().getApplicationContext(), 
				drugTreatmentImgPaths);

		// The grid layout is computed from the current path list. Below it is run again after
		// every change to a list's size.
		PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
				diseaseImgGrid, diseaseImgPaths);
		PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
				drugTreatmentImgGrid, drugTreatmentImgPaths);
		
		diseaseImgGrid.setAdapter(diseaseImgAdapter);
		drugTreatmentImgGrid.setAdapter(drugTreatmentImgAdapter);
	}
	
	@Override
	protected void initListeners() {
		okButton.setOnClickListener(this);
		
		diseaseImgGrid.setOnItemClickListener(this);
		drugTreatmentImgGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			
			// The checks run on trimmed text in screen order. The first failure shows a toast and
			// returns without touching the host.
			if(StringUtils.isEmpty(diseaseEdit.getText().toString().trim())) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.disease_symptoms));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			if(StringUtils.isEmpty(descEdit.getText().toString().trim())) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.condition_description));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			// The description must be at least 20 characters after trimming; for example, "
			// headache  " trims to 8, so the field gets focus and a toast quoting the limit of 20
			// is shown.
			if(descEdit.getText().toString().trim().length() < 20) {
				descEdit.requestFocus();
				
				
				ToastUtils.showText(getContext(),getResources().getString(R.string.msg_sth_should_not_less_than,
						getResources().getString(R.string.condition_description),20));
				return;
			}
			if(StringUtils.isEmpty(drugTreatmentEdit.getText().toString().trim())) {
				String notice = getResources().getString(R.string.please_input_sth, 
						getResources().getString(R.string.medication_situation));
				ToastUtils.showText(getActivity().getApplicationContext(), notice);
				return;
			}
			
			ConsultCreateInfoActivity parent = (ConsultCreateInfoActivity)getActivity();
			if (parent != null) {
				if (parent.consultAdd == null) {
					parent.consultAdd = new FreeConsultAdd();
				}
				// The stored text is getText as typed, untrimmed, while the checks above used the
				// trimmed form.
				parent.consultAdd.setDisease(diseaseEdit.getText().toString());
				parent.consultAdd.setDiseaseInfoDesc(descEdit.getText().toString());
				// The fragment's current list objects are passed. Both paths and URLs are sent
				// here, unlike the checked-case fragment, which sends URLs only.
				parent.consultAdd.setDiseaseInfoImgPaths(diseaseImgPaths);
				parent.consultAdd.setDiseaseInfoImgUrls(diseaseImgUrls);
				parent.consultAdd.setDrugTreatmentInfoDesc(drugTreatmentEdit.getText().toString());
				parent.consultAdd.setDrugTreatmentInfoImgPaths(drugTreatmentImgPaths);
				parent.consultAdd.setDrugTreatmentInfoImgUrls(drugTreatmentImgUrls);
				
				// Event 1 signals the host that this step's data is in consultAdd.
				parent.handleEvent(1, null, 0, null);
			}
			break;
		}
	}

	/**
	 * event selects the group: 1 appends to the disease lists, 2 to the drug lists, and any other
	 * value returns without a change. The string form of data becomes the local path and newPath
	 * the server URL, so the two lists stay in step.
	 */
	@Override
	public void onImageSelected(int event, Object data, int group,
			String newPath) {
		switch (event) {
        case 1:
        	diseaseImgPaths.add(String.valueOf(data));
        	diseaseImgUrls.add(newPath);
        	PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
    				diseaseImgGrid, diseaseImgPaths);
            diseaseImgAdapter.notifyDataSetChanged();
            break;
        case 2:
        	drugTreatmentImgPaths.add(String.valueOf(data));
        	drugTreatmentImgUrls.add(newPath);
        	PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
    				drugTreatmentImgGrid, drugTreatmentImgPaths);
        	drugTreatmentImgAdapter.notifyDataSetChanged();
            break;
        default:
            return;
    }
			
	}
	
	/**
	 * The edits and the lists (shared with the adapters) are emptied, and the scroll returns to the top.
	 */
	public void clearData() {
		diseaseEdit.setText("");
		descEdit.setText("");
		drugTreatmentEdit.setText("");
		
		diseaseImgPaths.clear();
		drugTreatmentImgPaths.clear();
		diseaseImgUrls.clear();
		drugTreatmentImgUrls.clear();

		// The layouts are computed again for the now-empty lists, so the grids shrink back to
		// their starting size.
		PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
				diseaseImgGrid, diseaseImgPaths);
		PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
				drugTreatmentImgGrid, drugTreatmentImgPaths);
		
		diseaseImgAdapter.notifyDataSetChanged();
		drugTreatmentImgAdapter.notifyDataSetChanged();
		if (scrollView != null) {
			scrollView.scrollTo(0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.debug("ConsultCreateInfoDiseaseNotCheckedFragment.onItemClick. parent=" + parent.getId());
		// These stay null for an unknown grid id, and the method then returns after selectedGroup
		// has been set to 0.
		List<String> images = null;
		List<String> imageUrls = null;
		int group = 0;
		switch (parent.getId()) {
		case R.id.gv_disease_img:
			images = diseaseImgPaths;
			imageUrls = diseaseImgUrls;
			group = 1;
			break;
		case R.id.gv_drug_treatment_img:
			images = drugTreatmentImgPaths;
			imageUrls = drugTreatmentImgUrls;
			group = 2;
			break;
		}
		
		selectedGroup = group;
		
		if(images == null) {
			return;
		}
		// With fewer than 5 images, the position equal to the list size is the add cell; for
		// example, with 3 images, positions 0–2 open the viewer and position 3 asks to add. At 5
		// images every position opens the viewer, which caps each group at 5.
		if (images.size() < 5 && position == images.size()) {// 最后一个添加图片
			ConsultCreateInfoActivity parentActivity = (ConsultCreateInfoActivity)getActivity();
			if (parentActivity != null) {
				// Event 2 carries the group, 1 or 2, so the host's request names which grid the
				// image is for.
				parentActivity.handleEvent(2, null, group, null);
			}
		} else {// 有图片，点击进入查看图片界面
			Intent intent = new Intent(getActivity().getApplicationContext(),
					ImageShowActivity.class);
			// The cast holds because these lists are either the ArrayLists created in initViews or
			// ones returned by getStringArrayListExtra.
			intent.putStringArrayListExtra("img_paths", (ArrayList<String>) images);
			intent.putStringArrayListExtra("img_urls", (ArrayList<String>) imageUrls);
			intent.putExtra("position", position);
			this.startActivityForResult(intent, REQUEST_IMAGE_SHOW);
		}
	}
	
	@Override
	public void onActivityResult(final int pRequestCode, final int pResultCode, final Intent pData)
	{
		// Only a returned path list shorter than the current one is applied, that is, after
		// deletions in the viewer; for example, 4 images coming back as 3 replace the group, while
		// a list of the same size leaves it unchanged.
		ArrayList<String> newPaths = null;
		ArrayList<String> newUrls = null;
		// 图片查看界面返回设定
		switch(pRequestCode) {
		case REQUEST_IMAGE_SHOW:
			newPaths = pData.getStringArrayListExtra("new_paths");
			newUrls = pData.getStringArrayListExtra("new_urls");
			switch (selectedGroup) {
			case 1:
				if(newPaths != null && diseaseImgPaths != null
						&& newPaths.size() < diseaseImgPaths.size()) {
					// The fields now point to new list objects, so the adapter's images is
					// switched as well, or its grid would keep showing the old list. The URLs are
					// replaced with the paths to keep the two lists parallel.
					diseaseImgPaths = newPaths;
					diseaseImgUrls = newUrls;
					diseaseImgAdapter.images = newPaths;
					PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
		    				diseaseImgGrid, diseaseImgPaths);
		            diseaseImgAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if(newPaths != null && drugTreatmentImgPaths != null
						&& newPaths.size() < drugTreatmentImgPaths.size()) {
					drugTreatmentImgPaths = newPaths;
					drugTreatmentImgUrls = newUrls;
					drugTreatmentImgAdapter.images = newPaths;
					PhotoManager.getInstance().setupGridLayout(getActivity().getApplicationContext(), 
		    				drugTreatmentImgGrid, drugTreatmentImgPaths);
		            drugTreatmentImgAdapter.notifyDataSetChanged();
				}
				break;
			}
			
			break;
		}
	}
}
