/*
 * Backs a grid of up to nine images and uses a null entry as a trailing slot. That slot shows a
 * fixed drawable instead of a picture and hides its delete icon. The constructor adds the null
 * entry to the given list when the list holds fewer than 9 items. add inserts new images ahead of
 * the last counted slot, and getIds turns the non-null entries into ImageId objects.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ImageId;
import com.dordelix.best_learn.pojo.ServerImage;

import java.util.ArrayList;
import java.util.List;

/***
 * 上传图片表格适配器
 */
public class UploadImageAdapter extends CommonhAdapter<ServerImage> {

	public UploadImageAdapter(Context context, List<ServerImage> mDatas) {
		super(context, R.layout.item_nine_gride, mDatas);
		if (mDatas.size() < 9) {
			mDatas.add(null);
		}
	}

	@Override
	public void convert(ViewHolder helper, final ServerImage item) {
		ImageView ivDel = helper.getView(R.id.iv_del);
		if (item != null) {
			ImageLoader.getInstance().displayImage(
					"file://" + item.getThumb_pic(),
					(ImageView) helper.getView(R.id.iv));
			ivDel.setVisibility(View.VISIBLE);
		} else {
			ImageLoader.getInstance().displayImage(
					"drawable://2130838026",
					(ImageView) helper.getView(R.id.iv));
			ivDel.setVisibility(View.GONE);
		}
		ivDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				removeItem(item); // 移除改横条
			}
		});
	}
	
	public void setItem(int pos, ServerImage item){
		mDatas.set(pos, item);
		this.notifyDataSetChanged();
	}
	
	@Override 
	public void add(ServerImage item){
		// For a list [a, b, null] where getCount reports 3, the item goes to index 2, ahead of the
		// null slot.
		mDatas.add(this.getCount() - 1, item);
		this.notifyDataSetChanged();
	}

	public List<ImageId> getIds() {
		List<ImageId> list = new ArrayList<ImageId>();
		// getData() may include the null placeholder of the add button, which has no id.
		for (ServerImage serImg: getData()){
			if (serImg != null) {
				list.add(new ImageId(serImg));
			}
		}
		return list;
	}

}
