/*
 * Shows exam papers as cards with a theme label, a title, a description and an author line.
 * Tapping a card opens WebViewActivity for that paper through startActivityForResult on the
 * hosting Activity. The adapter starts with its own empty list or holds the caller's list. clear
 * and addDataList mutate whichever list is held and then refresh. The type given at construction
 * is passed unchanged to every launched screen.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.ExamPaper;
import com.dordelix.best_learn.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SanHaoJingSaiAdapter extends BaseAdapter {
    /**
     * The constructors without a list keep this empty list, so clear and addDataList still have a
     * list to work on. The list constructors replace it with the caller's list, shared rather than
     * copied.
     */
    private List<ExamPaper> listData = new ArrayList<ExamPaper>();
    private LayoutInflater inflater;
    private Activity context;
    private Fragment mFragment;

    /**
     * Sent into each launch Intent as "KEY_CONTEST_TYPE". It stays 0 when a constructor without
     * this parameter is used.
     */
    private int type;

    public SanHaoJingSaiAdapter(Activity context, Fragment fragment) {
        this.context = context;
        this.mFragment = fragment;
        this.inflater = LayoutInflater.from(this.context);
    }

    public SanHaoJingSaiAdapter(Activity context) {
        this.context = context;
        this.mFragment = mFragment;
        this.inflater = LayoutInflater.from(this.context);
    }

    public SanHaoJingSaiAdapter(Activity context, Fragment fragment, List<ExamPaper> listData, int type) {
        this.context = context;
        this.mFragment = fragment;
        this.listData = listData;
        this.type = type;
        this.inflater = LayoutInflater.from(this.context);
    }

    public SanHaoJingSaiAdapter(Activity context, List<ExamPaper> listData, int type) {
        this.context = context;
        this.mFragment = mFragment;
        this.listData = listData;
        this.type = type;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void clear() {
        this.listData.clear();
        this.notifyDataSetChanged();
    }

    public void addDataList(List<ExamPaper> listData) {
        this.listData.addAll(listData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows instead of throwing here.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored. Because nothing
        // carries over between rows, the empty-theme and empty-author cases below need no branch
        // that resets visibility or text.
        View view = inflater.inflate(R.layout.sanhao_jingsai_item, null);

        final TextView tv_active = (TextView) view.findViewById(R.id.tv_active);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);

        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        final ExamPaper examPaper = listData.get(position);
        // A null or empty theme hides the label. The colour switch below still runs on the hidden
        // view.
        if (TextUtils.isEmpty(examPaper.getThemeName())) {
            tv_active.setVisibility(View.GONE);
        } else {
            tv_active.setText(examPaper.getThemeName());
        }
        if (!TextUtils.isEmpty(examPaper.getAuthor())) {
            tv_teacher.setText("出题人：" + examPaper.getAuthor());
        }
        tv_title.setText(examPaper.getName());

        tv_content.setText(examPaper.getDescription());
        // Each colour value from 0 to 5 selects its own background drawable. Any other value, such
        // as 9 or -1, falls to the default, which uses the same drawable as 4.
        switch (examPaper.getColor()) {
            case 0:
                tv_active.setBackgroundResource(R.drawable.bg_zhuti_red);
                break;
            case 1:
                tv_active.setBackgroundResource(R.drawable.bg_yellow);
                break;
            case 2:
                tv_active.setBackgroundResource(R.drawable.bg_zhuti_blue);
                break;
            case 3:
                tv_active.setBackgroundResource(R.drawable.bg_pink);
                break;
            case 4:
                tv_active.setBackgroundResource(R.drawable.bg_purple);
                break;
            case 5:
                tv_active.setBackgroundResource(R.drawable.bg_green);
                break;
            default:
                tv_active.setBackgroundResource(R.drawable.bg_purple);
                break;
        }

        // The listener captures this row's final examPaper, so a tap opens the paper that was
        // bound when the row was built.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isCreate", true);
                intent.putExtra("title", examPaper.getName());
                intent.putExtra("code", "XXDD_FDGG_ZSJS");
                intent.putExtra("KEY_CONTEST_TYPE", type);
                intent.putExtra("id", examPaper.getId());
                intent.setClass(context, WebViewActivity.class);
                // The result returns to the hosting Activity's onActivityResult with request code
                // 11111, not to mFragment.
                context.startActivityForResult(intent, 11111);
            }
        });
        return view;
    }

}
