/*
 * Feeds a looping image banner: the count is made effectively unbounded and each position is
 * folded back onto the list of image paths with a modulo, so scrolling wraps around. Images load
 * through xUtils BitmapUtils, falling back to the banner drawable when loading fails.
 */
package com.beltevan.yitongzhuanche_driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.util.ImageUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ViewFlowAdapter extends BaseAdapter {
	private Context context;
	private BitmapUtils bitmapUtils;
	private List<String> newsHome = null;

	public ViewFlowAdapter(Context c, List<String> newsHome) {
		context = c;
		this.newsHome = newsHome;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner);
	}

	public void setData(List<String> newsHome) {
		this.newsHome = newsHome;
	}

	@Override
	public int getCount() {
		// An empty list reports zero items, so getView, which takes the modulo of the size, is
		// never asked for a row.
		return newsHome.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the wrapped index rather than the path; with three paths, position 7 gives 7 % 3
		// = 1.
		return newsHome.size() == 0 ? 0 : position % newsHome.size();
	}

	@Override
	public long getItemId(int position) {
		return newsHome.size() == 0 ? 0 : position % newsHome.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseAdapterHelper helper = BaseAdapterHelper.get(context,
				convertView, parent, R.layout.item_imge_viewflow);

		ImageView mIvImg = helper.getView(R.id.iv_img);
		bitmapUtils.display(mIvImg,
				ImageUtils.addImageBaseUri(newsHome.get(position % newsHome.size())));
		return helper.getView();
	}
}
