/*
 * Collects a parent size, a child size and four contact fields, and hands them to a registered
 * listener when the confirm view is tapped. Tapping the size row opens a second dialog with two
 * six-cell grids. A tap on cell 0–5 stores SIZE_S..SIZE_XXXL (1–6) in mParentSize or mChildSize.
 * The stored size minus one indexes strings to build the summary line, which is shown only once
 * both sizes are set. Confirm does not dismiss this dialog; the listener receives it and decides,
 * while cancel dismisses directly.
 */
package com.dordelix.best_learn.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * The SIZE_ constants run 1–6 in the same order as strings, so strings[size - 1] is that size's
 * label, e.g. SIZE_XL = 4 gives strings[3] = "XL".
 */
public class ReqGiftSendPackageDialog extends Dialog {
	public static final int SIZE_S = 1;
	public static final int SIZE_M = 2;
	public static final int SIZE_L = 3;
	public static final int SIZE_XL = 4;
	public static final int SIZE_XXL = 5;
	public static final int SIZE_XXXL = 6;

	private RadioGroup mParentSizegroup;
	private RadioGroup mChildSizegroup;
	private RelativeLayout rl_choose_size;
	private TextView tv_title;
	
	private EditText et_contact_name;
	public EditText et_contact_type;
	private EditText et_contact_address;
	private EditText et_contact_msg;
	TextView tv_sure;
	TextView tv_quxiao;
	TextView tv_choose_size;
	private LinearLayout ll_parent_size;
	private LinearLayout ll_child_size;
	private TextView tv_parent_size;
	private TextView tv_child_size;
	private Context mContext;

	/**
	 * Labels shared by both grids: each adapter's getCount returns this length, so the grids
	 * always have six cells, matching the six switch cases.
	 */
	private String[] strings = new String[] { "S", "M", "L", "XL", "XXL",
			"XXXL" };

	/**
	 * Both stay -1 until a grid cell is tapped, and -1 is what the listener receives for an
	 * unchosen size; the "> 0" checks rely on this.
	 */
	int mParentSize = -1;
	int mChildSize = -1;
	String mContactName = "";
	String mContactType = "";
	String mContactAddress = "";
	String mContactMsg = "";
	/**
	 * When true, the size row is hidden and the sizes can never be chosen, so the callback always
	 * gets -1 for both.
	 */
	boolean mIsNormal = false;

	public ReqGiftSendPackageDialog(Context context) {
		this(context, false);
		mContext = context;
	}

	public interface OnClickDialogListner {
		public void onPositiveClick(Dialog dialog, int parentSize,
				int childSize, String contactName, String contactType,
				String contactAddress, String contactMsg);

	}

	/**
	 * The size-picker dialog; it is replaced by a new AlertDialog every time the size row is
	 * tapped.
	 */
	private Dialog dialogzffs;

	public ReqGiftSendPackageDialog(Context context, boolean isNormal) {
		super(context, R.style.style_tran_dialog);

		mContext = context;
		mIsNormal = isNormal;
		View view = View.inflate(mContext, R.layout.dialog_send_gift_new__,
				null);

		tv_choose_size = (TextView) view.findViewById(R.id.tv_choose_size);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		rl_choose_size = (RelativeLayout) view
				.findViewById(R.id.rl_choose_size);
		et_contact_name = (EditText) view.findViewById(R.id.et_contact_name);
		et_contact_type = (EditText) view.findViewById(R.id.et_contact_type);
		et_contact_address = (EditText) view
				.findViewById(R.id.et_contact_address);
		et_contact_msg = (EditText) view.findViewById(R.id.et_contact_msg);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
		
		// Contact details only: this layout's size picker is the rl_choose_size row and its summary.
		if (mIsNormal) {
			tv_title.setText("联系人详情");
			rl_choose_size.setVisibility(View.GONE);
			tv_choose_size.setVisibility(View.GONE);
		}
		// positionSelect is never read; the chosen cells live in the adapters' own fields.
		rl_choose_size.setOnClickListener(new View.OnClickListener() {
			private int positionSelect = -1;

			@Override
			public void onClick(View v) {
				// The dialog must have been built with an Activity context, or this cast throws
				// ClassCastException; the Activity is needed for getWindowManager below.
				showinputPassdialog((Activity) mContext);

			}

			private void showinputPassdialog(final Activity mContext) {

				View viewss = LayoutInflater.from(mContext).inflate(
						R.layout.dialog_size_choose, null);
				Button btn_sure = (Button) viewss.findViewById(R.id.btn_sure);
				// 家长
				GridView gv_parents = (GridView) viewss
						.findViewById(R.id.gv_parents);

				// New adapters are made on every open, so no cell is highlighted on reopening even
				// though mParentSize and mChildSize keep the earlier choice.
				parentAdapter = new ParentAdapter();
				childrenAdapter = new ChildrenAdapter();
				gv_parents.setAdapter(parentAdapter);
				// 孩子
				final GridView gv_children = (GridView) viewss
						.findViewById(R.id.gv_children);

				gv_children.setAdapter(childrenAdapter);

				gv_parents
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The grid position maps straight to the size constant (position +
								// 1); the default branch is unreachable with six cells but keeps
								// the stored size unchanged.
								switch (position) {
								case 0:
									// 小
									mParentSize = SIZE_S;
									break;
								case 1:
									// 中

									mParentSize = SIZE_M;

									break;
								case 2:
									// 大
									mParentSize = SIZE_L;
									break;
								case 3:
									// 特大
									mParentSize = SIZE_XL;

									break;
								case 4:
									// 特大

									mParentSize = SIZE_XXL;

									break;

								case 5:
									// 特大
									mParentSize = SIZE_XXXL;
									break;

								default:
									break;
								}
								// The highlight is set from the raw position, then
								// notifyDataSetChanged redraws every cell so the previously
								// highlighted one turns back to the default background.
								parentAdapter.setSeclection(position);
								parentAdapter.notifyDataSetChanged();
							}

						});
				// 孩子点击
				gv_children
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								switch (position) {
								case 0:
									// 小
									mChildSize = SIZE_S;

									break;
								case 1:
									// 中

									mChildSize = SIZE_M;

									break;
								case 2:
									// 大
									mChildSize = SIZE_L;

									break;
								case 3:
									// 特大
									mChildSize = SIZE_XL;

									break;
								case 4:
									// 特大
									mChildSize = SIZE_XXL;

									break;

								case 5:
									// 特大
									mChildSize = SIZE_XXXL;

									break;

								default:
									break;
								}
								childrenAdapter.setSeclection(position);
								childrenAdapter.notifyDataSetChanged();
							}

						});
				dialogzffs = new AlertDialog.Builder(mContext,
						R.style.PopupAnimation).create();
				dialogzffs.setCanceledOnTouchOutside(false);
				DisplayMetrics metric = new DisplayMetrics();

				mContext.getWindowManager().getDefaultDisplay()
						.getMetrics(metric);

				int width = metric.widthPixels; // 屏幕宽度（像素）

				int height = metric.heightPixels; // 屏幕高度（像素）

				float density = metric.density; // 屏幕密度

				int densityDpi = metric.densityDpi; // 屏幕密度DPI

				// The content view and size are applied after show(), so they replace the layout
				// the AlertDialog sets up when it is first shown.
				dialogzffs.show();

				dialogzffs.getWindow().setContentView(viewss);

				// The picker is inset from the screen size, e.g. a 1080x1920 screen gives a
				// 960x1420 window; a screen shorter than 500 pixels would yield a negative height.
				dialogzffs.getWindow().setLayout(width - 120, height - 500);
				// 确定
				btn_sure.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The summary is left unchanged if either size is still -1, so closing
						// with only one choice keeps any older text.
						dialogzffs.dismiss();
						// 两种尺寸都选好后才显示
						if (mParentSize > 0 && mChildSize > 0) {
							tv_choose_size.setText("家长尺寸:"
									+ strings[mParentSize - 1] + "\t\t"
									+ "孩子尺寸:" + strings[mChildSize - 1]);
						}
					}
				});

			}

		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fields are read at tap time, so every confirm sends the current text, possibly
				// empty strings, and overwrites the previous values.
				mContactName = et_contact_name.getText().toString();
				mContactType = et_contact_type.getText().toString();
				mContactAddress = et_contact_address.getText().toString();
				mContactMsg = et_contact_msg.getText().toString();

				if (mOnClickDialogListner != null) {
					mOnClickDialogListner.onPositiveClick(
							ReqGiftSendPackageDialog.this, mParentSize,
							mChildSize, mContactName, mContactType,
							mContactAddress, mContactMsg);
				}
				
			}
		});
		tv_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReqGiftSendPackageDialog.this.dismiss();
				
			}
		});
		this.setContentView(view);
	}

	ParentAdapter parentAdapter;
	ChildrenAdapter childrenAdapter;

	@Override
	public void onBackPressed() {

		// 两种尺寸都选好后才显示
		if (mParentSize > 0 && mChildSize > 0) {
			tv_choose_size.setText("家长尺寸:" + strings[mParentSize - 1] + "\t\t"
					+ "孩子尺寸:" + strings[mChildSize - 1]);
		}
		super.onBackPressed();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Without a listener, the confirm tap only copies the fields into the m-fields and nothing
	 * else happens.
	 */
	OnClickDialogListner mOnClickDialogListner;

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public ReqGiftSendPackageDialog setOnClickDialogListner(
			OnClickDialogListner onClickDialogListner) {
		this.mOnClickDialogListner = onClickDialogListner;
		return this;
	}

	class ParentAdapter extends BaseAdapter {
		/**
		 * Position of the highlighted cell, -1 meaning none; written by setSeclection before each
		 * notifyDataSetChanged.
		 */
		int clickTemp = -1;

		public void setSeclection(int position) {
			clickTemp = position;
		}

		public int getCount() {
			return strings.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call inflates a fresh cell and ignores convertView; the cell at clickTemp gets the
		 * selected background and every other cell the default one.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(strings[position]);
			if (clickTemp == position) {// 如果当前的
				// 表示点击了
				// 实现点击的颜色改变
				tv.setBackground(mContext.getResources().getDrawable(
						R.drawable.pop_btn_size_seleceted));
			} else {
				tv.setBackground(mContext.getResources().getDrawable(
						R.drawable.pop_btn_size_default));

			}

			return view;
		}

	}

	/**
	 * Same behaviour as ParentAdapter, with its own selection field so the two grids highlight
	 * independently.
	 */
	class ChildrenAdapter extends BaseAdapter {

		public void setSeclection(int position) {
			clickTempChild = position;
		}

		int clickTempChild = -1;

		@Override
		public int getCount() {
			return strings.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.textview, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(strings[position]);
			if (clickTempChild == position) {// 如果当前的
				// 表示点击了
				// 实现点击的颜色改变
				tv.setBackground(mContext.getResources().getDrawable(
						R.drawable.pop_btn_size_seleceted));
			} else {
				tv.setBackground(mContext.getResources().getDrawable(
						R.drawable.pop_btn_size_default));

			}

			return view;
		}

	}

}
