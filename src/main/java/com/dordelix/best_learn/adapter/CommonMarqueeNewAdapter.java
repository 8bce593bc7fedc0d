/*
 * Binds map rows through SimpleAdapter and, for the type given to the six-argument constructor,
 * shows a notice text view on one fixed row and asks UserModel for that type's activity notice.
 * The model's reply comes back through a response listener, which is registered once. The listener
 * fills the notice with the topic title and makes a tap open WebViewActivity. mNoticeView is the
 * state shared between getView and that listener: it points at the recycled text view that
 * currently belongs to the notice row. A reply that arrives later writes into that view, or into
 * nothing once the row has scrolled away. Type 7 instead puts a fixed badge on row 2.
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
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.ResponseMsg;
import com.dordelix.best_learn.pojo.YoungActivity;
import com.dordelix.best_learn.ui.WebViewActivity;

import java.util.List;
import java.util.Map;

public class CommonMarqueeNewAdapter extends SimpleAdapter {

	/**
	 * Created only by the six-argument constructor; each notice request goes through it, and its
	 * replies come back to the listener added in getView.
	 */
	UserModel mUserModel;
	Context mContext;
	/**
	 * Picks the notice row: 1 is row 1, 2 is row 3, 3 is row 4 and 4 is row 5. Type 7 puts the
	 * badge on row 2, and any other value, 6 included, shows neither.
	 */
	int mType;
	ImageView redCircle;
	TextView mNoticeView;
	/**
	 * Set on the first getView so that repeated calls never stack listeners on the model.
	 */
	boolean mListenerAdded;
	
	public CommonMarqueeNewAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
	}

	public static final String TAG = CommonMarqueeNewAdapter.class.getSimpleName();
	
	public CommonMarqueeNewAdapter(final Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to,int type) {
		
		super(context, data, resource, from, to);
		mContext=context;
		mType=type;
		mUserModel = new UserModel(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned view may be recycled, so it can still carry the visibility and badge it had
		// at an earlier position.
		final View view= super.getView(position, convertView, parent);
		final TextView tv_float_win_right = (TextView) view
				.findViewById(R.id.tv_float_win_right);
		redCircle = (ImageView) view.findViewById(R.id.red_circle);
		// Reset first, so each case below turns the notice back on only at its own position. For
		// example, with type 2 only position 3 ends up visible.
		tv_float_win_right.setVisibility(View.GONE);
		final Object badgeTag = view.getTag();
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
				// The badge is created once per row view and kept in its tag for reuse; the count
				// is fixed at 33 and is never read from the data.
				BadgeView badgeView = badgeTag instanceof BadgeView ? (BadgeView) badgeTag : new BadgeView(mContext);
				// A badge taken from the tag is already attached to this view; only a new one
				// needs attaching and storing.
				if (badgeView != badgeTag) {
					badgeView.setTargetView(view);
					view.setTag(badgeView);
				}
				badgeView.setBadgeCount(33);
			}
			break;
		default:
			break;
		}

		// One listener is registered on the shared model, the first time getView runs. It writes
		// into the text view of the row that currently shows the notice.
		if (tv_float_win_right.getVisibility() == View.VISIBLE) {
			mNoticeView = tv_float_win_right;
		} else if (mNoticeView == tv_float_win_right) {
			mNoticeView = null;
		}
		if (!mListenerAdded) {
		mListenerAdded = true;
		mUserModel.addResponseListener(new BusinessResponse(){

			@Override
			public void OnMessageResponse(String url, Object o, boolean paramBoolean) {
				final TextView tv_float_win_right = mNoticeView;
				if (tv_float_win_right == null) {
					return;
				}
				ResponseMsg<YoungActivity> resp = (ResponseMsg<YoungActivity>) o;
				final YoungActivity youngActivity = resp.getT();
				if (youngActivity != null) {
					// A null or empty title hides the notice rather than showing blank text.
					if (youngActivity.getTopicTitle() != null
							&& !youngActivity.getTopicTitle().equals("")) {
						tv_float_win_right
								.setText(youngActivity.getTopicTitle() == null ? ""
										: youngActivity.getTopicTitle());

						// The listener captures this reply's topic and paper ids, and a later
						// reply replaces it.
						tv_float_win_right
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Log.i(TAG, "tv_float_win_right======>>>点击");
										Intent intent = new Intent(mContext,
												WebViewActivity.class);
										intent.putExtra("code",
												"XXDD_NEW_ACTIVITY");
										intent.putExtra("topicid",
												youngActivity.getTopicId());
										intent.putExtra("paperId",
												youngActivity.getPaperId());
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
		
		// The request comes after the listener exists, so no reply is missed. Each bind of the
		// matching row sends a new request: with type 2, scrolling row 3 back into view calls
		// getActivityNoticeInfo(2) again.
		switch (mType) {
		case 1:
			if (position == 1) {
				tv_float_win_right.setVisibility(View.VISIBLE);
				mUserModel.getActivityNoticeInfo(1);
			}
			break;
		case 2:
			if (position == 3) {
				tv_float_win_right.setVisibility(View.VISIBLE);
				mUserModel.getActivityNoticeInfo(2);
			}
			break;
		case 3:
			if (position == 4) {
				tv_float_win_right.setVisibility(View.VISIBLE);
				mUserModel.getActivityNoticeInfo(3);
			}
			break;
		case 4:
			if (position == 5) {
				tv_float_win_right.setVisibility(View.VISIBLE);
				mUserModel.getActivityNoticeInfo(4);
			}
			break;
		default:
			break;
		}
		
		return view;
	}

}
