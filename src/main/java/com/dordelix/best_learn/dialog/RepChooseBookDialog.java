/*
 * Lets the user pick at most one Book from a list and reports it through the positive button. The
 * inner adapter builds a checkbox row for each book. When a box changes, the adapter clears every
 * visible box and reports the row's book and new state. The dialog's handler then records the
 * current pick in mBook and restores the tapped box. The confirm button passes mBook, which is
 * null if nothing is selected, and the cancel button reports a negative click; neither button
 * dismisses the dialog.
 */
package com.dordelix.best_learn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.adapter.CommonAdatper;
import com.dordelix.best_learn.pojo.Book;

import java.util.List;

public class RepChooseBookDialog extends Dialog{
	Button btn_sure;
	Button btn_cancel;
	OnClickDialogListner mOnClickDialogListner;
	private Context mContext;
	private TextView tv_title;
	private ListView lv_content;
	boolean mIsSN = false;
	int mTypeId;
	int mLessonId;
	boolean mIsUnchange = false;

	List<Book> mSNDataList;
	Book mBook;


	public RepChooseBookDialog(Context context, List<Book> dataList) {
		this(context, dataList, false);
	}
	/**
	 * With isUnchange true the adapter hides each row's checkbox, so nothing can be picked and
	 * confirm reports null.
	 */
	public RepChooseBookDialog(Context context, List<Book> dataList, boolean isUnchange) {
		super(context, R.style.style_tran_dialog);
		mContext = context;
		View view = View.inflate(mContext, R.layout.dialog_show_org_list_dialog, null);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		lv_content = (ListView) view.findViewById(R.id.lv_content);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		BookSelectAdapter bookSelectAdapter =   new BookSelectAdapter(lv_content,context,dataList,isUnchange);
		bookSelectAdapter.setsOnCheckListener(new BookSelectAdapter.OnCheckListener() {
			@Override
			public void onCheck(CompoundButton buttonView, Book book, boolean isChecked) {
				// Worked case: with book A selected, unchecking A sets mBook to null; an unchecked
				// event for another book B leaves A in place; any checked event makes its book the
				// pick.
				if(mBook == book){// 相同，表示点击取消事件的
					if(isChecked){
                        mBook = book;
					}else{// 取消
                        mBook = null;
					}

				}else{
					if(isChecked){// 选中
                        mBook = book;
					}
				}
				// The adapter's loop has just unchecked every visible row, this one included, so
				// this line puts the tapped box back to its new state.
				buttonView.setChecked(isChecked);

			}
		});
		lv_content.setAdapter(bookSelectAdapter);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null){
					mOnClickDialogListner.onPositiveClick(RepChooseBookDialog.this,mBook);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnClickDialogListner != null)
					mOnClickDialogListner.onNegativeClick(RepChooseBookDialog.this);
			}
		});

		tv_title.setText("选择书籍");
		// The back key cannot cancel the dialog.
		setCancelable(false);
		setContentView(view);
	}
	
	public RepChooseBookDialog setTitle(String title) {
		tv_title.setText(title);
		return this;
	}

	public RepChooseBookDialog setPosText(String text) {
		btn_sure.setText(text);
		return this;
	}

	public RepChooseBookDialog setNegText(String text) {
		btn_cancel.setText(text);
		return this;
	}
	public RepChooseBookDialog setLessonId(int lessonId) {
		this.mLessonId = lessonId;
		return this;
	}

	public RepChooseBookDialog setTypeId(int typeId) {
		this.mTypeId = typeId;
		return this;
	}

	@Override
	public void show() {
		super.show();
	}
	
	public RepChooseBookDialog setOnClickDialogListner(OnClickDialogListner onClickDialogListner){
		
		mOnClickDialogListner = onClickDialogListner;
		return this;
	}
	public interface OnClickDialogListner{
		public void onPositiveClick(Dialog dialog, Book book);
		public void onNegativeClick(Dialog dialog);
	}
	/**
	 * Binds each Book to a row with a checkbox and a name, and forwards checkbox changes to one
	 * OnCheckListener.
	 */
	static class BookSelectAdapter extends CommonAdatper<Book> {
		Context sContext;
		ListView sListView;
		OnCheckListener sOnCheckListener;
		boolean sIsUnchange = false;
		public BookSelectAdapter(ListView listView, Context mContext,
								 List<Book> mDataList) {
			super(mContext, mDataList);
			this.sContext = mContext;
			this.sListView = listView;
		}

		public BookSelectAdapter(ListView listView, Context mContext,
								 List<Book> mDataList, boolean isUnchange) {
			super(mContext, mDataList);
			this.sContext = mContext;
			this.sListView = listView;
			this.sIsUnchange = isUnchange;
		}


		@Override
		public View convert(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so a row scrolled
			// back into view starts with its box unchecked, whatever mBook holds.
			View view = View.inflate(getContext(), R.layout.item_three_good_org_choose, null);
			ViewHolder holder = new ViewHolder();
			holder.cb_check = (CheckBox) view.findViewById(R.id.cb_check);
			holder.tv_org_name = (TextView) view.findViewById(R.id.tv_org_name);
			holder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
			// A null entry leaves the row blank with no listener attached.
			if(getDataList().get(position) != null){
				if(sIsUnchange){
					holder.cb_check.setVisibility(View.GONE);
				}

				final Book book = getDataList().get(position);
				holder.tv_org_name.setText(book.getName());
				holder.cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(sOnCheckListener != null){
							// Only the ListView's current children are cleared, because rows off
							// screen have no view to clear; when no listener is set, nothing is
							// cleared or reported.
							for (int i = 0; i < sListView.getChildCount(); i++) {
								CheckBox chk = (CheckBox) sListView.getChildAt(i).findViewById(R.id.cb_check);
								chk.setChecked(false);
							}
							sOnCheckListener.onCheck(buttonView,book,isChecked);
						}
					}
				});

				holder.tv_detail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
			return view;
		}
		public void setsOnCheckListener(OnCheckListener sOnCheckListener) {
			this.sOnCheckListener = sOnCheckListener;
		}
		public interface OnCheckListener {
			public void onCheck(CompoundButton buttonView, Book subj, boolean isChecked);
		}
		static class ViewHolder {
			CheckBox cb_check;
			TextView tv_org_name;
			TextView tv_detail;// 机构详情
		}

	}
}
