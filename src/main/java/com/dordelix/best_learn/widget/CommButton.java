/*
 * Button with a fixed look applied in code: bold 16sp text, 5 px padding, a drawable background
 * and centered WRAP_CONTENT LinearLayout params. The XML constructor also sets its text from the
 * first attribute of the mybutton styleable.
 */
package com.dordelix.best_learn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordelix.best_learn.R;

/**
 * 自定义button
 */
public class CommButton extends Button
{
    public CommButton(Context context)
    {
        super(context);
        initButton();
    }

    public CommButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initButton();
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.mybutton);
        // Index 0 is the first attribute declared in mybutton; the TypedArray is recycled right
        // after reading it.
        String text = typeArray.getString(0);
        setText(text);
        typeArray.recycle();
    }

    public void initButton()
    {
        LinearLayout.LayoutParams lays = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(16);
        setTextColor(getResources().getColor(R.color.frame_button_text_light));
        setPadding(5, 5, 5, 5);
        // This gravity only has effect when the parent is a LinearLayout.
        lays.gravity = Gravity.CENTER;
        setBackgroundResource(R.drawable.tab_new_info_btn);
        setLayoutParams(lays);
    }
}
