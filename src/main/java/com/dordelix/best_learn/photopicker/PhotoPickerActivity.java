/*
 * Lists image file paths from the external media store, newest first, in a grid, and returns the
 * chosen paths as a string list under KEY_RESULT with RESULT_OK. In single mode the first tap
 * returns that one path. In multi mode, taps toggle paths in mSelected, selected cells are drawn
 * at half opacity, and the confirm button returns the list. The camera action starts the system
 * capture intent, saves the bitmap it returns as a JPEG in the external cache folder, and returns
 * only that path. mPaths is filled once in onCreate, and both the click handler and the adapter
 * index it by grid position.
 */
package com.dordelix.best_learn.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.ui.BaseActivity;
import com.dordelix.best_learn.util.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出手机里的图片，"select_mode" 0 点一张即返回，1 可多选后点完成；"is_show_camera" 时可拍照。
 * 选中的路径以 "picker_result" 返回（RESULT_OK）
 */
public class PhotoPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The extra is an ArrayList of absolute paths; in multi mode it can be empty if confirm is
	 * tapped with nothing selected.
	 */
	public static final String KEY_RESULT = "picker_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	private static final int REQUEST_CAMERA = 1;

	@ViewInject(R.id.btn_left)
	ImageButton btn_left;
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	@ViewInject(R.id.tv_right)
	TextView tv_right;
	@ViewInject(R.id.gv_content)
	GridView gv_content;
	@ViewInject(R.id.btn_confirm)
	View btn_confirm;

	/**
	 * Read from select_mode, defaulting to MODE_SINGLE; any value other than MODE_SINGLE makes
	 * taps toggle.
	 */
	int mSelectMode;
	List<String> mPaths = new ArrayList<String>();
	/**
	 * Kept in tap order without duplicates, because a second tap on a path removes it.
	 */
	ArrayList<String> mSelected = new ArrayList<String>();
	PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.colorPrimary);
		// Must follow setContentView: it fills the @ViewInject fields and binds viewOnclick to the
		// three ids.
		ViewUtils.inject(this);
		tv_title.setText("选择图片");
		mSelectMode = getIntent().getIntExtra("select_mode", MODE_SINGLE);
		if (getIntent().getBooleanExtra("is_show_camera", false)) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText("拍照");
		} else {
			tv_right.setVisibility(View.GONE);
		}
		btn_confirm.setVisibility(mSelectMode == MODE_MULTI ? View.VISIBLE : View.GONE);
		loadImages();
		mAdapter = new PhotoAdapter();
		gv_content.setAdapter(mAdapter);
		gv_content.setOnItemClickListener(this);
	}

	private void loadImages() {
		// Only the DATA column is requested, so getString(0) reads the file path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			mPaths.add(cursor.getString(0));
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mPaths.get(position);
		if (mSelectMode == MODE_SINGLE) {
			mSelected.add(path);
			returnResult();
			return;
		}
		// remove returns true when the path was already chosen, so tapping A, B, A leaves [B].
		if (!mSelected.remove(path)) {
			mSelected.add(path);
		}
		mAdapter.notifyDataSetChanged();
	}

	@OnClick({R.id.btn_left, R.id.tv_right, R.id.btn_confirm})
	public void viewOnclick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.tv_right:
			// No output file is given, so the result comes back as a bitmap in the data extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.btn_confirm:
			returnResult();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} catch (IOException e) {
				// On a write error the picker stays open and returns nothing.
				return;
			}
			// Clearing first means the photo is returned alone, dropping any earlier multi
			// selection.
			mSelected.clear();
			mSelected.add(file.getAbsolutePath());
			returnResult();
		}
	}

	private void returnResult() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra(KEY_RESULT, mSelected);
		setResult(RESULT_OK, intent);
		finish();
	}

	class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(PhotoPickerActivity.this);
				// 100 dp in pixels, e.g. 200 px on a density-2.0 screen; the width fills the grid
				// column.
				int size = (int) (100 * getResources().getDisplayMetrics().density);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			String path = mPaths.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, imageView);
			// 选中的图片变暗
			imageView.setAlpha(mSelected.contains(path) ? 0.5f : 1f);
			return imageView;
		}
	}
}
