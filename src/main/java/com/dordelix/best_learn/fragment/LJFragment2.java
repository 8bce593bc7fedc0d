/*
 * Shows the user's accumulated fruit summary: the per-category counts, a left total, a right
 * total, an overall total, a money value and a rank. onCreateView first fills the views from a
 * freshly constructed FruitSummary, then sends one summary request. Its reply arrives in
 * OnMessageResponse and overwrites those views through initUI. initUI and initUIDefault run the
 * same arithmetic and differ only in where the summary comes from.
 */
package com.dordelix.best_learn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.FruitSummary;
import com.dordelix.best_learn.util.FormatterUtils;
import com.dordelix.best_learn.util.ToastUtil;

public class LJFragment2 extends Fragment implements BusinessResponse {
	@ViewInject(R.id.tv_left_all_flower)
	TextView tv_left_all_flower;
	@ViewInject(R.id.tv_right_all_flower)
	TextView tv_right_all_flower;
	@ViewInject(R.id.tv_good_study)
	TextView tv_good_study;
	@ViewInject(R.id.tv_good_habbit)
	TextView tv_good_habbit;
	@ViewInject(R.id.tv_good_attainment)
	TextView tv_good_attainment;
	@ViewInject(R.id.tv_good_evaluation)
	TextView tv_good_evaluation;
	@ViewInject(R.id.tv_good_thanks)
	TextView tv_good_thanks;

	@ViewInject(R.id.tv_good_all_income)
	TextView tv_good_all_income;
	@ViewInject(R.id.tv_good_star_money)
	TextView tv_good_star_money;
	@ViewInject(R.id.tv_all_rank)
	TextView tv_all_rank;

	/**
	 * This view has no annotation, so it is looked up by hand in onCreateView instead of being
	 * filled by ViewUtils.inject.
	 */
	TextView tv_ctjzy;

	UserModel mUserModel;

	public static Fragment newInstance() {
		LJFragment2 mFragment = new LJFragment2();
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_new_lj2, container, false);

		tv_ctjzy = (TextView) view.findViewById(R.id.tv_ctjzy);
		ViewUtils.inject(LJFragment2.this, view);
		// Must follow the injection, because it writes into the injected TextViews.
		initUIDefault();
		// A new model and request are created every time the view is created, and onDestroyView
		// stops that model listening. Defaults are shown until the response arrives.
		mUserModel = new UserModel(getActivity());
		mUserModel.addResponseListener(this);
		mUserModel.getMyFruitSummary();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches this fragment from the model made in onCreateView; a recreated view builds and
		// registers a new model.
		mUserModel.removeResponseListener(this);
	}

	@Override
	public void OnMessageResponse(String url, Object json, boolean isSuccess) {
		if ("http://client.learnapp.example/ws/user.do?action=getMyFruitSummary".endsWith(url)) {
			if (isSuccess) {
				FruitSummary fruitSummary = (FruitSummary) json;
				// A successful reply that carries no summary leaves the default values on screen.
				if (fruitSummary != null) {
					initUI(fruitSummary);
				}
			} else {
				// A failed request only shows a toast; the values already shown stay in place.
				ToastUtil.show(getActivity(),
						getResources().getString(R.string.tip_get_data_failure));
			}
		}
	}

	private void initUI(FruitSummary fruitSummary) {
		int allLeftHeart = fruitSummary.getGoodStudy()
				+ fruitSummary.getGoodHobby() + fruitSummary.getGoodAttainment()
				+ fruitSummary.getEvaluation();
		// The left total adds up the counts shown on the left, the right total is the thanksgiving
		// count. Example: study 3, hobby 2, attainment 1, evaluation 240, thanks 4 gives left 246
		// and right 4.
		int allRightHeart = fruitSummary.getThanksGiving();

		tv_ctjzy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		tv_left_all_flower.setText(String.valueOf(allLeftHeart));
		tv_good_study.setText(String.valueOf(fruitSummary.getGoodStudy()));
		tv_good_habbit.setText(String.valueOf(fruitSummary.getGoodHobby()));
		tv_good_attainment.setText(String.valueOf(fruitSummary
				.getGoodAttainment()));
		tv_good_evaluation.setText(String.valueOf(fruitSummary.getEvaluation()));

		tv_right_all_flower.setText(String.valueOf(allRightHeart));
		tv_good_thanks.setText(String.valueOf(fruitSummary.getThanksGiving()));
		// 设置鲜花和星钻所获得的钱
		int allHeart = fruitSummary.getGoodStudy()
				+ fruitSummary.getGoodHobby()
				+ fruitSummary.getGoodAttainment()
				+ fruitSummary.getThanksGiving() + fruitSummary.getEvaluation();

		// The overall total adds all five counts, so the example above gives 246 + 4 = 250.
		// Dividing by the float 500.0f keeps the fraction: 250 gives 0.5, where integer division
		// would give 0. The result goes through FormatterUtils.formateDecimalWith2 before it is
		// displayed.
		float money = allHeart / 500.0f;
		tv_good_all_income.setText(String.valueOf(allHeart));
		tv_good_star_money.setText(String.valueOf(FormatterUtils
				.formateDecimalWith2(money)));
		tv_all_rank.setText(String.valueOf(fruitSummary.getRank()));
	}

	/**
	 * 默认UI
	 */
	private void initUIDefault() {
		// A new FruitSummary supplies whatever its getters return before any data is set. The
		// screen therefore has values in every field before the reply arrives.
		FruitSummary fruitSummary = new FruitSummary();
		int allLeftHeart = fruitSummary.getGoodStudy()
				+ fruitSummary.getGoodHobby() + fruitSummary.getGoodAttainment()
				+ fruitSummary.getEvaluation();
		int allRightHeart = fruitSummary.getThanksGiving();

		tv_left_all_flower.setText(String.valueOf(allLeftHeart));
		tv_good_study.setText(String.valueOf(fruitSummary.getGoodStudy()));
		tv_good_habbit.setText(String.valueOf(fruitSummary.getGoodHobby()));
		tv_good_attainment.setText(String.valueOf(fruitSummary
				.getGoodAttainment()));
		tv_good_evaluation.setText(String.valueOf(fruitSummary.getEvaluation()));

		tv_right_all_flower.setText(String.valueOf(allRightHeart));
		tv_good_thanks.setText(String.valueOf(fruitSummary.getThanksGiving()));
		// 设置鲜花和星钻所获得的钱
		int allHeart = fruitSummary.getGoodStudy()
				+ fruitSummary.getGoodHobby()
				+ fruitSummary.getGoodAttainment()
				+ fruitSummary.getThanksGiving() + fruitSummary.getEvaluation();

		float money = allHeart / 500.0f;
		tv_good_all_income.setText(String.valueOf(allHeart));
		tv_good_star_money.setText(String.valueOf(FormatterUtils
				.formateDecimalWith2(money)));
		tv_all_rank.setText(String.valueOf(fruitSummary.getRank()));
	}
}
