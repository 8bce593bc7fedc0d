/*
 * Custom check box view. It inflates a layout holding an image and a label into itself, flips a
 * selected flag on every click, recolors the image to match, and reports the new state to an
 * optional listener.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;

public class Checkbox extends LinearLayout implements View.OnClickListener{

    /**
     * The toggle state, changed only by onClick, so calling checked or unChecked directly repaints
     * the box without changing what the next click does.
     */
    boolean mIsSelected = false;
    private ImageView mCheckView;
    private TextView mTextView;

    public interface OnCheckListerner{
        void onCheck(View view, boolean isChecked);
    }

    OnCheckListerner mOnCheckListerner;

    public Checkbox(Context context) {
        super(context);
        initView(context);
    }

    public Checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Checkbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Attaches the inflated layout to this view; that layout must contain iv_checkbox and
        // tv_lable for the lookups below.
        LayoutInflater.from(context).inflate(R.layout.check_box, this, true);

        mCheckView = (ImageView)findViewById(R.id.iv_checkbox);
        mTextView = (TextView)findViewById(R.id.tv_lable);

        // The whole row, label included, toggles on click.
        setOnClickListener(this);
    }

    public void setText(String text){
        mTextView.setText(text);
    }

    public void checked(){
        mCheckView.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
    }

    public void unChecked(){
        mCheckView.setBackgroundColor(getContext().getResources().getColor(R.color.gray));
    }

    @Override
    public void onClick(View v) {
        if(!mIsSelected){
            checked();
            mIsSelected = true;
        } else{
            unChecked();
            mIsSelected = false;
        }

        if (mOnCheckListerner != null) {
            // v is this Checkbox, since it registered itself as its own click listener; the state
            // passed is the one just set.
            mOnCheckListerner.onCheck(v, mIsSelected);
        }
    }

    public void setOnCheckListerner(OnCheckListerner mOnCheckListerner) {
        this.mOnCheckListerner = mOnCheckListerner;
    }
}
