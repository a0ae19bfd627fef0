/*
 * Lists news entries with a picture, a title and an abstract, loading each picture from its URL
 * through the ImageLoader singleton with memory and disk caching. The constructor accepts either
 * an activity or a fragment and keeps only the application context, which it uses to inflate rows.
 * Each picture fades in the first time its URL finishes loading, tracked by a static list private
 * to this adapter's listener class.
 */
package com.zenvonex.pavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.response.NewsList;
import com.zenvonex.pavo.ui.BaseActivity;
import com.zenvonex.pavo.ui.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	/**
	 * Only one of activity and fragment is set, depending on what the constructor receives; the
	 * other stays null.
	 */
	private BaseActivity activity = null;
	private BaseFragment fragment = null;
	public List<NewsList.Results> news;
	private LayoutInflater inflater;
	private Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private SimpleImageLoadingListener imageLoadingListener = new FadeInImageListener();

	/**
	 * An object that is neither a BaseActivity nor a BaseFragment leaves context null. A fragment
	 * must already be attached, because its activity supplies the application context.
	 */
	public NewsListAdapter(Object activityOrFragment,
			List<NewsList.Results> news) {
		if (activityOrFragment instanceof BaseActivity) {
			activity = (BaseActivity) activityOrFragment;
			this.context = activity.getApplicationContext();
		} else if (activityOrFragment instanceof BaseFragment) {
			fragment = (BaseFragment) activityOrFragment;
			this.context = fragment.getActivity().getApplicationContext();
		}
		inflater = LayoutInflater.from(context);
		this.news = news;
		imageLoader = ImageLoader.getInstance();
		// The same default picture is used while loading, for an empty URL and on failure.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_news_img_default)
				.showImageOnFail(R.drawable.ic_news_img_default)
				.showImageOnLoading(R.drawable.ic_news_img_default)
				.cacheInMemory(true).cacheOnDisk(true).build();

	}

	@Override
	public int getCount() {
		return news != null ? news.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Gives no item; entries are reached only through the public news field.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsHolder holder = null;
		if (news.size() > 0) {
			if (convertView == null) {
				holder = new NewsHolder();
				convertView = inflater.inflate(R.layout.listitem_news, parent,
						false);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (NewsHolder) convertView.getTag();
			}

			NewsList.Results result = news.get(position);
			String title = result.getTitle();
			String abstracts = result.getAbstracts();
			// Each bind requests the picture again. The memory cache serves a repeat, and the
			// listener's list of seen URIs keeps it from fading in a second time.
			imageLoader.displayImage(result.getImageurl().toString(),
					holder.imageView, displayOptions, imageLoadingListener);
			holder.titleView.setText(title);
			holder.contentView.setText(abstracts);
		}

		return convertView;
	}

	class NewsHolder {
		ImageView imageView;
		TextView titleView;
		TextView contentView;
	}

	/**
	 * Fades a picture in over 500 ms only on the first completed load of its URI. The static list
	 * is shared by all instances of this class but is separate from the one in AddImageAdapter,
	 * and it keeps every URI for the life of the process.
	 */
	private static class FadeInImageListener extends
			SimpleImageLoadingListener {
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}

		}
	}
}
