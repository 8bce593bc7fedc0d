/*
 * Extends SimpleAdapter so the base class binds each row's map data, then adds a title label and a
 * badge chosen by the adapter's type. For types 1 to 4, one row position shows the label and asks
 * UserModel for activity notice info of that type. One response listener, registered on the first
 * getView, writes the returned topic title into the label saved in mNoticeView and makes that
 * label open WebViewActivity. For type 7, the third row shows a BadgeView holding
 * MineFragment.mNum. mNoticeView and mListenerAdded are shared across all getView calls, so the
 * label that gets filled is the one from the latest request.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.course_market.MineFragment;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.YoungActivity;
import com.dordelix.best_learn.ui.WebViewActivity;

import java.util.List;
import java.util.Map;

public class CommonMarqueeAdapter extends SimpleAdapter {
    public static final String TAG = CommonMarqueeAdapter.class.getSimpleName();
    Context mContext;
    /**
     * Selects which row gets the label: type 1 uses position 1, type 2 position 3, type 3 position
     * 4 and type 4 position 5. Type 7 puts a badge on position 2 instead.
     */
    int mType;
    UserModel mUserModel;
    ImageView redCircle;
    TextView mNoticeView;
    /**
     * Guards the one-time registration of the response listener on mUserModel.
     */
    boolean mListenerAdded;

    public CommonMarqueeAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    /**
     * Sets the context, type and UserModel that getView uses; the five-argument constructor leaves
     * them unset.
     */
    public CommonMarqueeAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int type) {
        super(context, data, resource, from, to);
        mContext = context;
        mType = type;
        mUserModel = new UserModel(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call inflates or reuses the row and binds the from/to data; the label and badge
        // handling below runs after it on every bind.
        View view = super.getView(position, convertView, parent);
        final TextView tv_float_win_right = (TextView) view.findViewById(R.id.tv_float_win_right);// 活动的标题
        redCircle = (ImageView) view.findViewById(R.id.red_circle);

        // 默认隐藏，只在对应类型的行显示
        tv_float_win_right.setVisibility(View.GONE);
        // A recycled label may still carry a BadgeView in its tag from an earlier type 7 bind, so
        // the badge is hidden before the type decides what to show.
        final Object badgeTag = tv_float_win_right.getTag();
        if (badgeTag instanceof BadgeView) {
            ((BadgeView) badgeTag).setVisibility(View.GONE);
        }

        switch (mType) {
            case 1:
                if (position == 1) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (position == 3) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (position == 4) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (position == 5) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (position == 1) {
                    tv_float_win_right.setVisibility(View.GONE);
                }
                break;
            case 7:
                if (position == 2) {
                    // The BadgeView is created once per label and kept in its tag for reuse.
                    BadgeView badgeView = badgeTag instanceof BadgeView ? (BadgeView) badgeTag : new BadgeView(mContext);
                    if (badgeView != badgeTag) {
                        badgeView.setTargetView(tv_float_win_right);
                        tv_float_win_right.setTag(badgeView);
                    }
                    badgeView.setVisibility(View.VISIBLE);
                    // The count is read from MineFragment's static field at bind time, so a
                    // changed count shows only after the row is rebound.
                    badgeView.setBadgeCount(MineFragment.mNum);
                }
                break;
            default:
                break;
        }


        // A single listener is added once and updates the label of the row that last requested.
        if (!mListenerAdded) {
        mListenerAdded = true;
        mUserModel.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(String url, Object json, boolean isSuccess) {
                final TextView tv_float_win_right = mNoticeView;
                // The json argument is taken as a ResponseMsg carrying a YoungActivity. A null
                // activity or an empty title hides the label instead of filling it.
                ResponseMsg<YoungActivity> resp = (ResponseMsg<YoungActivity>) json;
                final YoungActivity youngActivity = resp.getT();
                if (youngActivity != null) {
                    if (youngActivity.getTopicTitle() != null && !youngActivity.getTopicTitle().equals("")) {
                        tv_float_win_right.setText(youngActivity.getTopicTitle() == null ? "" : youngActivity.getTopicTitle());
                        tv_float_win_right.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Log.i(TAG, "tv_float_win_right======>>>点击");
                                // The extras carry a fixed code plus the topic and paper ids
                                // captured from this response.
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("code", "XXDD_NEW_ACTIVITY");
                                intent.putExtra("topicid", youngActivity.getTopicId());
                                intent.putExtra("paperId", youngActivity.getPaperId());
                                mContext.startActivity(intent);
                            }
                        });

                    } else {
                        tv_float_win_right.setVisibility(View.GONE);
                    }

                } else {
                    tv_float_win_right.setVisibility(View.GONE);
                }
            }
        });
        }


        // The request goes out after the listener exists, so its response has a handler. Each bind
        // of the matching row remembers that row's label and sends a fresh request with the
        // adapter's type. For example, type 3 binding position 4 stores that label and calls
        // getActivityNoticeInfo(3).
        switch (mType) {
            case 1:
                if (position == 1) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                    mNoticeView = tv_float_win_right;
                    mUserModel.getActivityNoticeInfo(1);
                }
                break;
            case 2:
                if (position == 3) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                    mNoticeView = tv_float_win_right;
                    mUserModel.getActivityNoticeInfo(2);
                }
                break;
            case 3:
                if (position == 4) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                    mNoticeView = tv_float_win_right;
                    mUserModel.getActivityNoticeInfo(3);
                }
                break;
            case 4:
                if (position == 5) {
                    tv_float_win_right.setVisibility(View.VISIBLE);
                    mNoticeView = tv_float_win_right;
                    mUserModel.getActivityNoticeInfo(4);
                }
                break;
            default:
                break;
        }
        return view;
    }
}
