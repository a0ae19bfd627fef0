/*
 * Binds visit records to editable rows, each showing one image and its description; mode picks
 * which image and description pair of a record is shown. Typed descriptions are kept in the
 * descriptions map by position, and getView prefers them over the record's own text. Each bind
 * attaches fresh DeleteClickListener, ImageClickListener and DescriptionTextWatcher instances that
 * read this adapter's package fields. Delete and image taps are passed to the EditRecordListener
 * given through setListener.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.UpdateVisitRecord;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

/**
 * 修改就诊记录界面appdapter
 * 
 */
public class EditRecordsAdapter extends BaseAdapter {

	public List<UpdateVisitRecord.Results> records;
	// 就诊记录type:0/疾病症状记录;1/检查结果;2/治疗方案及效果
	int mode;
	LayoutInflater inflater;
	/**
	 * Maps row position to the text typed in that row. DeleteClickListener shifts later keys down
	 * by one when a row is removed, and getView reads this map after the record text so edits win.
	 */
	public HashMap<Integer, String> descriptions = new HashMap<Integer, String>();
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	ImageLoaderConfiguration loaderConfig;
	SimpleImageLoadingListener imageListener = new AddImageAdapter.FadeInImageListener();
	Context context;
	/**
	 * Must be set before any delete tap, since DeleteClickListener calls it without a null check;
	 * ImageClickListener skips the call when it is null.
	 */
	EditRecordListener listener;
	/**
	 * Overwritten with the image URL of each row as it is bound, and read by ImageClickListener
	 * when deciding whether to forward a tap.
	 */
	String currentImageUrl = null;

	public EditRecordsAdapter(final Context context,
			List<UpdateVisitRecord.Results> allRecords, int mode) {
		super();
		this.context = context;
		this.records = allRecords;
		this.mode = mode;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_case_img_default)
				.showImageForEmptyUri(R.drawable.ic_case_img_default)
				.showImageOnFail(R.drawable.ic_case_img_default).build();
		this.loaderConfig = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Configures the shared ImageLoader singleton with this adapter's settings: lower thread
		// priority, one cached size per image in memory, MD5-named disk files and newest-first
		// loading.
		this.imageLoader = ImageLoader.getInstance();
		imageLoader.init(loaderConfig);

	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListener(EditRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		EditRecordViewHolder holder;
		// A new row is always inflated; convertView is never reused
		if (true) {
			view = inflater.inflate(R.layout.listitem_edit_records_adapter,
					null);
			holder = new EditRecordViewHolder();

			holder.editText = (EditText) view.findViewById(R.id.editText1);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
			holder.textView = (TextView) view.findViewById(R.id.button1);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (EditRecordViewHolder) view.getTag();
		}

		UpdateVisitRecord.Results records = this.records.get(position);
		// Modes 0, 1 and 2 choose the symptom, diagnosis or effect pair; any other value leaves
		// the freshly inflated image and text as the layout defines them.
		switch (mode) {
		case 0:
			currentImageUrl = records.getSymptomImg();
			holder.editText.setText(records.getSymptomImgDesc());
			imageLoader.displayImage(currentImageUrl, holder.imageView,
					displayOptions, imageListener);
			break;
		case 1:
			currentImageUrl = records.getDiagnoseImg();
			holder.editText.setText(records.getDiagnoseImgDesc());
			imageLoader.displayImage(currentImageUrl, holder.imageView,
					displayOptions, imageListener);
			break;
		case 2:
			currentImageUrl = records.getEffectImg();
			holder.editText.setText(records.getEffectImgDesc());
			imageLoader.displayImage(currentImageUrl, holder.imageView,
					displayOptions, imageListener);
			break;
		}

		if (descriptions.containsKey(position)) {
			holder.editText.setText(descriptions.get(position));
		}

		holder.textView.setOnClickListener(new DeleteClickListener(this, position));
		holder.imageView.setOnClickListener(new ImageClickListener(this, position));
		// The watcher is added after the text is set, so the setText calls above do not copy the
		// record text into descriptions.
		holder.editText.addTextChangedListener(new DescriptionTextWatcher(this, position));

		return view;
	}

	class EditRecordViewHolder {
		public EditText editText = null;
		public ImageView imageView;
		public TextView textView;
	}

	public interface EditRecordListener {
		public void onDelete(int position);

		public void onImageClick(int position);
	}

}
