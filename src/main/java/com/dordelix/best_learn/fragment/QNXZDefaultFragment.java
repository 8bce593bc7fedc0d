/*
 * Shows one tip chosen by the stored user's rolecode: a code ending in "4" gets a text with the
 * user's grade id placed between two string resources, and any other code gets a single fixed
 * string.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.User;
import com.dordelix.best_learn.util.DataUtils;

public class QNXZDefaultFragment extends Fragment{
	public static Fragment newInstance() {
		QNXZDefaultFragment mFragment = new QNXZDefaultFragment();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_default, container, false);
		TextView t= (TextView)view.findViewById(R.id.qnxz_default);
		User u = DataUtils.getUser(getActivity());
		// endsWith checks only the last character, so any rolecode ending in "4" takes this
		// branch.
		if(u.getRolecode().endsWith("4")){
			t.setText(getActivity().getResources().getString(R.string.tip_now_you_are)+u.getGradeid()+getActivity().getResources().getString(R.string.tip_weekend_join_allstar_wars));
		}else{
			t.setText(getActivity().getResources().getString(R.string.tip_can_tell_children_to_participate_in_allstar_wars));
		}
		return view;
	}
}
