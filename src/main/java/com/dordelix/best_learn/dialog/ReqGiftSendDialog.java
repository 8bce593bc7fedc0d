/*
 * A dialog that collects a clothing size for a parent and for a child, plus a recipient's name,
 * phone, address and note, and hands them to a listener when the confirm view is tapped. Each
 * constructor inflates one layout, binds its views and wires the radio groups and both buttons.
 * Radio checks write the chosen size into mParentSize or mChildSize. Confirm copies the current
 * edit text into the contact fields and forwards everything to the listener. Cancel only
 * dismisses. The isNormal flag hides every size widget, and the three-argument constructor also
 * sets whether the address row is shown.
 */
package com.dordelix.best_learn.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordelix.best_learn.R;

public class ReqGiftSendDialog extends Dialog {

	private Context mContext;
	/** 父亲尺寸 */
	int mParentSize = -1;
	/** 孩子尺寸 */
	int mChildSize = -1;
	/** 收件人姓名 */
	String mContactName = "";
	/** 收件人 联系电话 */
	String mContactType = "";
	/** 收件人 收件地址 */
	String mContactAddress = "";
	/** 备注 */
	String mContactMsg = "";

	/**
	 * Stays null until setOnClickDialogListner is called; it is read at tap time, so it can be
	 * attached before or after show().
	 */
	OnClickDialogListner mOnClickDialogListner;

	/** 是否只内现实联系人不实现尺码 */
	boolean mIsNormal = false;
	/** S号 */
	public static final int SIZE_S = 1;
	/** M号 */
	public static final int SIZE_M = 2;
	/** L号 */
	public static final int SIZE_L = 3;
	/** XL号 */
	public static final int SIZE_XL = 4;
	/** XXL号 */
	public static final int SIZE_XXL = 5;
	/** XXXL号 */
	public static final int SIZE_XXXL = 6;

	private TextView tv_title;
	private RadioGroup mParentSizegroup;
	private RadioGroup mChildSizegroup;
	private LinearLayout ll_parent_size;
	private LinearLayout ll_child_size;
	private TextView tv_parent_size;
	private TextView tv_child_size;
	private EditText et_contact_name;
	public EditText et_contact_type;
	private EditText et_contact_address;
	private View view_address;
	private EditText et_contact_msg;
	TextView tv_sure;
	TextView tv_quxiao;
	private LinearLayout ll_address;

	/**
	 * Recorded only by the three-argument constructor; the other two constructors leave it false.
	 */
	boolean isShowAddress = false;
	
	public ReqGiftSendDialog(Context context) {
		// Passes isNormal as false, so the size pickers stay visible, and never calls
		// setShowAddressUI, so the address row keeps whatever visibility the layout gives it.
		this(context, false);
	}

	/**
	 * 
	 * @param parentSize
	 *            父亲尺寸
	 * @param childSize
	 *            孩子尺寸
	 * @param contactName
	 *            收件人姓名
	 * @param contactType
	 *            收件人 联系电话
	 * @param contactAddress
	 *            收件人 收件地址
	 * @param contactMsg
	 *            备注
	 */
	public static interface OnClickDialogListner {
		/**
		 * A size arrives as -1 when no button in its group was ever checked. The strings are the
		 * raw edit text, possibly empty, with no validation. The dialog stays open, so the
		 * receiver must dismiss it through the passed dialog if needed.
		 */
		void onPositiveClick(Dialog dialog, int parentSize, int childSize,
							 String contactName, String contactType,
							 String contactAddress, String contactMsg);
	}

	@SuppressLint("InflateParams")
	public ReqGiftSendDialog(Context context, boolean isNormal) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		mIsNormal = isNormal;
		// Inflated with a null parent and only attached by setContentView at the end, after every
		// view is bound and wired.
		View view = View.inflate(mContext, R.layout.dialog_send_gift_new, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		mParentSizegroup = (RadioGroup) view.findViewById(R.id.rg_parent_size);
		mChildSizegroup = (RadioGroup) view.findViewById(R.id.rg_child_size);
		ll_parent_size = (LinearLayout) view.findViewById(R.id.ll_parent_size);
		ll_child_size = (LinearLayout) view.findViewById(R.id.ll_child_size);
		tv_parent_size = (TextView) view.findViewById(R.id.tv_parent_size);
		tv_child_size = (TextView) view.findViewById(R.id.tv_child_size);
		et_contact_name = (EditText) view.findViewById(R.id.et_contact_name);
		et_contact_type = (EditText) view.findViewById(R.id.et_contact_type);
		et_contact_address = (EditText) view
				.findViewById(R.id.et_contact_address);
		view_address = view.findViewById(R.id.view_address);
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		et_contact_msg = (EditText) view.findViewById(R.id.et_contact_msg);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

		// Contact-only mode hides both size rows, labels and groups, so no size can be chosen and
		// the listener always receives -1 for both sizes.
		if (mIsNormal) {
			tv_title.setText("联系人详情");
			ll_parent_size.setVisibility(View.GONE);
			ll_child_size.setVisibility(View.GONE);
			tv_parent_size.setVisibility(View.GONE);
			tv_child_size.setVisibility(View.GONE);
			mParentSizegroup.setVisibility(View.GONE);
			mChildSizegroup.setVisibility(View.GONE);
		}

		mParentSizegroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						group.getCheckedRadioButtonId();
						// The group's current checked id is read rather than checkedId. If the
						// check is cleared this yields -1, which matches no case, so the previous
						// size is kept.
						switch (group.getCheckedRadioButtonId()) {
						// Buttons map in order to the constants 1 to 6. Checking the L button, for
						// example, sets mParentSize to SIZE_L, which is 3.
						case R.id.rg_parent_size_s:
							mParentSize = SIZE_S;
							break;
						case R.id.rg_parent_size_m:
							mParentSize = SIZE_M;
							break;
						case R.id.rg_parent_size_l:
							mParentSize = SIZE_L;
							break;
						case R.id.rg_parent_size_xl:
							mParentSize = SIZE_XL;
							break;
						case R.id.rg_parent_size_xxl:
							mParentSize = SIZE_XXL;
							break;
						case R.id.rg_parent_size_xxxl:
							mParentSize = SIZE_XXXL;
							break;

						}
					}
				});
		mChildSizegroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Same mapping for the child group. Checking the XL button stores 4 in
						// mChildSize, independent of the parent choice.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.rg_child_size_s:
							mChildSize = SIZE_S;
							break;
						case R.id.rg_child_size_m:
							mChildSize = SIZE_M;
							break;
						case R.id.rg_child_size_l:
							mChildSize = SIZE_L;
							break;
						case R.id.rg_child_size_xl:
							mChildSize = SIZE_XL;
							break;
						case R.id.rg_child_size_xxl:
							mChildSize = SIZE_XXL;
							break;
						case R.id.rg_child_size_xxxl:
							mChildSize = SIZE_XXXL;
							break;

						}
					}
				});

		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All four strings are re-read on every tap, so the listener always sees the text
				// as it is now, and values from an earlier tap are overwritten.
				mContactName = et_contact_name.getText().toString();
				mContactType = et_contact_type.getText().toString();
				mContactAddress = et_contact_address.getText().toString();
				mContactMsg = et_contact_msg.getText().toString();
				// Without a listener a confirm tap only refreshes the fields: nothing is reported
				// and the dialog does not close.
				if (mOnClickDialogListner != null) {
					mOnClickDialogListner.onPositiveClick(
							ReqGiftSendDialog.this, mParentSize, mChildSize,
							mContactName, mContactType, mContactAddress,
							mContactMsg);
				}

			}
		});

		tv_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without notifying the listener, so the receiver cannot
				// tell a cancel from the dialog simply never being confirmed.
				dismiss();

			}
		});

		// Runs after all listeners are attached, so the view the dialog shows is already fully
		// wired.
		setContentView(view);

	}
	
	/**
	 * Builds the dialog the same way as the two-argument constructor, and also applies the address
	 * visibility from isShowAddress before the content view is set.
	 */
	public ReqGiftSendDialog(Context context, boolean isNormal, boolean isShowAddress) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		mIsNormal = isNormal;
		this.isShowAddress = isShowAddress;
		View view = View.inflate(mContext, R.layout.dialog_send_gift_new, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		mParentSizegroup = (RadioGroup) view.findViewById(R.id.rg_parent_size);
		mChildSizegroup = (RadioGroup) view.findViewById(R.id.rg_child_size);
		ll_parent_size = (LinearLayout) view.findViewById(R.id.ll_parent_size);
		ll_child_size = (LinearLayout) view.findViewById(R.id.ll_child_size);
		tv_parent_size = (TextView) view.findViewById(R.id.tv_parent_size);
		tv_child_size = (TextView) view.findViewById(R.id.tv_child_size);
		et_contact_name = (EditText) view.findViewById(R.id.et_contact_name);
		et_contact_type = (EditText) view.findViewById(R.id.et_contact_type);
		et_contact_address = (EditText) view
				.findViewById(R.id.et_contact_address);
		view_address = view.findViewById(R.id.view_address);
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		et_contact_msg = (EditText) view.findViewById(R.id.et_contact_msg);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);

		if (mIsNormal) {
			tv_title.setText("联系人详情");
			ll_parent_size.setVisibility(View.GONE);
			ll_child_size.setVisibility(View.GONE);
			tv_parent_size.setVisibility(View.GONE);
			tv_child_size.setVisibility(View.GONE);
			mParentSizegroup.setVisibility(View.GONE);
			mChildSizegroup.setVisibility(View.GONE);
		}

		mParentSizegroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						group.getCheckedRadioButtonId();
						switch (group.getCheckedRadioButtonId()) {
						case R.id.rg_parent_size_s:
							mParentSize = SIZE_S;
							break;
						case R.id.rg_parent_size_m:
							mParentSize = SIZE_M;
							break;
						case R.id.rg_parent_size_l:
							mParentSize = SIZE_L;
							break;
						case R.id.rg_parent_size_xl:
							mParentSize = SIZE_XL;
							break;
						case R.id.rg_parent_size_xxl:
							mParentSize = SIZE_XXL;
							break;
						case R.id.rg_parent_size_xxxl:
							mParentSize = SIZE_XXXL;
							break;

						}
					}
				});
		mChildSizegroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (group.getCheckedRadioButtonId()) {
						case R.id.rg_child_size_s:
							mChildSize = SIZE_S;
							break;
						case R.id.rg_child_size_m:
							mChildSize = SIZE_M;
							break;
						case R.id.rg_child_size_l:
							mChildSize = SIZE_L;
							break;
						case R.id.rg_child_size_xl:
							mChildSize = SIZE_XL;
							break;
						case R.id.rg_child_size_xxl:
							mChildSize = SIZE_XXL;
							break;
						case R.id.rg_child_size_xxxl:
							mChildSize = SIZE_XXXL;
							break;

						}
					}
				});

		tv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mContactName = et_contact_name.getText().toString();
				mContactType = et_contact_type.getText().toString();
				mContactAddress = et_contact_address.getText().toString();
				mContactMsg = et_contact_msg.getText().toString();
				if (mOnClickDialogListner != null) {
					mOnClickDialogListner.onPositiveClick(
							ReqGiftSendDialog.this, mParentSize, mChildSize,
							mContactName, mContactType, mContactAddress,
							mContactMsg);
				}

			}
		});

		tv_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		// The views were bound above, so toggling visibility here works even though the view is
		// not yet attached to the dialog.
		setShowAddressUI(isShowAddress);
		setContentView(view);

	}

	@Override
	public void show() {
		// Adds nothing to the base behaviour, so the dialog shows with whatever state the
		// constructor and setters left.
		super.show();
	}

	/**
	 * Returns this so the call can be chained, for example new ReqGiftSendDialog(ctx,
	 * true).setOnClickDialogListner(l).show().
	 */
	public ReqGiftSendDialog setOnClickDialogListner(
			OnClickDialogListner onClickDialogListner) {
		this.mOnClickDialogListner = onClickDialogListner;
		return this;
	}
	
	/**
	 * Shows or hides the address input row together with its companion view. It can be called at
	 * any point after construction, because every constructor binds both views.
	 */
	public void setShowAddressUI(boolean isShow){
		if(isShow){
			ll_address.setVisibility(View.VISIBLE);
			view_address.setVisibility(View.VISIBLE);
		}else{
			ll_address.setVisibility(View.GONE);
			view_address.setVisibility(View.GONE);
		}
	}
}
