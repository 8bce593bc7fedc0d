/*
 * Loading dialog with a flipping icon and a message, plus an optional title bar and a bottom row
 * holding OK and cancel buttons. Both constructors call init, which inflates the layout, looks up
 * the views, wires both buttons to one shared click listener and starts the icon animation. The
 * show and hide methods only toggle the visibility of the title and bottom sections. Button clicks
 * go to an OnViewClickListener along with the dialog itself, and pressing a button does not close
 * the dialog.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

/**
 * The cool loading dialog
 */
public class FlippingLoadingDialog extends BaseDialog {
    private FlippingImageView mFivIcon;
    private HandyTextView mHtvText;

    /**
     * Message text; it stays null with the single-argument constructor until setText is called.
     */
    private String mText;

    private RelativeLayout mDialogRelativeLayout;
    private ImageView mImageViewIcon;
    private TextView mTextViewTitle;

    private LinearLayout mDialogLinearLayout;
    private Button mButtonOk;
    private Button mButtonUnOk;

    private OnViewClickListener mOnViewClickListener;

    public FlippingLoadingDialog(Context context) {
        super(context);
        init();
    }

    public FlippingLoadingDialog(Context context, String text) {
        super(context);
        // Assigned before init so the text is already in place when init fills the message view.
        mText = text;
        init();
    }

    private void init(){
    	View view = getLayoutInflater().inflate(R.layout.common_flipping_loading_diloag_copy, null);
    	setContentView(view);

    	mFivIcon = (FlippingImageView) findViewById(R.id.loadingdialog_fiv_icon);
        mHtvText = (HandyTextView) findViewById(R.id.loadingdialog_htv_text);

        mDialogRelativeLayout = (RelativeLayout) findViewById(R.id.dialog_relative);
        mImageViewIcon = (ImageView) findViewById(R.id.dialog_icon);
        mTextViewTitle = (TextView) findViewById(R.id.dialog_title);

        mDialogLinearLayout = (LinearLayout) findViewById(R.id.dialog_linear);
        mButtonOk = (Button) findViewById(R.id.dialog_ok);
        mButtonUnOk = (Button) findViewById(R.id.dialog_unok);
        // mOnClickListener comes from a field initializer, which runs right after super returns,
        // so it is already set when init runs here.
        mButtonOk.setOnClickListener(mOnClickListener);
        mButtonUnOk.setOnClickListener(mOnClickListener);


    	mFivIcon.startAnimation();
    	mHtvText.setText(mText);
    }
    
    public interface OnViewClickListener {
        void onOkClick(FlippingLoadingDialog flippingLoadingDialog, View v);
        void onUnOkClick(FlippingLoadingDialog flippingLoadingDialog, View v);
    }
    
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }
    
    public void hideUnOk() {
        mButtonUnOk.setVisibility(View.GONE);
    }
    
    public void hideTitle() {
        mDialogRelativeLayout.setVisibility(View.GONE);
    }
    public void showTitle() {
        mDialogRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottom() {
        mDialogLinearLayout.setVisibility(View.GONE);
    }
    public void showBottom() {
        mDialogLinearLayout.setVisibility(View.VISIBLE);
    }

    public void setButtonOkText(String text) {
        mButtonOk.setText(text);
    }
    public void setButtonUnOkText(String text) {
        mButtonUnOk.setText(text);
    }
    /**
     * Hides both the title and the bottom row, not just one of them.
     */
    public void hideTitleOrBottom() {
        mDialogRelativeLayout.setVisibility(View.GONE);
        mDialogLinearLayout.setVisibility(View.GONE);
    }
    public void showTitleOrBottom() {
        mDialogRelativeLayout.setVisibility(View.VISIBLE);
        mDialogLinearLayout.setVisibility(View.VISIBLE);
    }


    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes by view id; a click is dropped when no OnViewClickListener has been set.
            switch (v.getId()) {
                case R.id.dialog_ok:
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onOkClick(FlippingLoadingDialog.this, v);
                    }
                    break;
                case R.id.dialog_unok:
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onUnOkClick(FlippingLoadingDialog.this, v);
                    }
                    break;
            }
        }
    };
    
    public void setText(String text){
       // Stores the text as well as showing it, so mText always matches the message view.
       mText = text;
       mHtvText.setText(mText);
    }
   
    @Override
    public void dismiss() {
    	// Only forwards when the dialog is showing, so dismissing a hidden dialog does nothing.
    	if(isShowing())
    		super.dismiss();
    }
}
