/*
 * Shows one cell of a picture upload grid: an inflated item with a preview image and a delete
 * icon. A bind method sets the cell up as empty, as an add cell or as a picture cell. A click
 * sends the bound Handler a Message with picIndex in arg1 and obj set to true for the preview
 * image or false for delete. onLayout looks up the views and attaches listeners, so clicks work
 * only after the first layout pass.
 */
package com.zenvonex.pavo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.pavo.R;

public class ConsultUploadPicLayout extends RelativeLayout implements View.OnClickListener{
	private View contentView;
	/**
	 * Sent as arg1 so the Handler knows which cell was clicked.
	 */
	private int picIndex;
	
	private ImageView previewImage;
	private ImageView deleteImage;
	private Handler uploadHandler;
	/**
	 * A click on the preview image sends a message only while this is true. A delete click ignores
	 * it.
	 */
	private boolean addable;
	

	/**
	 * This constructor and the three-argument one inflate nothing, so setContent must run before
	 * any bind method calls findViewById.
	 */
	public ConsultUploadPicLayout(Context context) {
		super(context);
	}

	public ConsultUploadPicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContent(R.layout.consult_uploadpic_item);
	}

	public ConsultUploadPicLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setContent(int contentId) {
		// Removes the previously inflated content before the new content is added.
		if (contentView != null) {
			removeView(contentView);
		}
		// Inflated with no root, so the layout params are supplied here: match parent, aligned to
		// the bottom.
		contentView = LayoutInflater.from(getContext()).inflate(contentId, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(contentView, layoutParams); 
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs on every layout pass. It finds the views again and sets this class as their click
		// listener each time.
		super.onLayout(changed, l, t, r, b);
		bindViews();
	}

	private void bindViews() {
		previewImage = ((ImageView)findViewById(R.id.iv_preview_picture));
		deleteImage = ((ImageView)findViewById(R.id.iv_preview_picture_delete));
		setListeners();
	}

	/**
	 * Leaves addable unchanged. With both images GONE, an empty cell cannot be clicked.
	 */
	public void bindEmpty(int index,Handler handler) {
		this.picIndex = index;
		this.uploadHandler = handler;
		findViewById(R.id.iv_preview_picture).setVisibility(View.GONE);
		findViewById(R.id.iv_preview_picture_delete).setVisibility(View.GONE);

	}
	
	@SuppressLint("NewApi")
	public void bindAddItem(int index,Handler handler, boolean addable ) {
		this.picIndex = index;
		this.uploadHandler =handler;
		this.addable = addable;
		findViewById(R.id.iv_preview_picture).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_preview_picture_delete).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.iv_preview_picture)).setImageResource(R.drawable.preview_picture_add);

	}
	
	public void bindPicItem(int index,Handler handler, boolean addable) {
		this.picIndex = index;	
		this.uploadHandler = handler;
		this.addable = addable;
		findViewById(R.id.iv_preview_picture).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_preview_picture_delete).setVisibility(View.VISIBLE);
	}
	
	
	private void setListeners() {
		previewImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch ( v.getId()) {
		case R.id.iv_preview_picture:
			if(addable){
				// The Handler set by the last bind call must be non-null, because sendMessage is
				// called on it directly.
				Message message = new Message();
				message.what = 31;
				message.obj = true;
				message.arg1 = picIndex;
				uploadHandler.sendMessage(message);
			}
			break;
		case R.id.iv_preview_picture_delete:
			// Sent whatever addable is, with obj false to mark a delete.
			Message msg = new Message();
			msg.what = 31;
			msg.obj =false;
			msg.arg1 = picIndex;
			uploadHandler.sendMessage(msg);
			break;
		default:
			break;
		
		}
	}
}
