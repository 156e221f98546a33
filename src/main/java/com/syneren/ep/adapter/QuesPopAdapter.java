/*
 * Renders each question in a list as a numbered cell whose background shows how that question was
 * answered. The list and a state value are fixed when the adapter is built. getView reuses
 * convertView when one is passed and otherwise inflates item_ques_pop. It then looks up the number
 * view through ViewHolder and picks a drawable or colour from the question's answerType. getCount
 * treats a null list as empty.
 */
package com.syneren.ep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hz.tech.utils.ViewHolder;
import com.syneren.ep.R;
import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;

import java.util.List;

public class QuesPopAdapter extends BaseAdapter {
	private List<QuestionBean> quesList;
	private Context mContext;
	private int state;

	public QuesPopAdapter(Context c, List<QuestionBean> quesList, int state) {
		this.quesList = quesList;
		mContext = c;
		this.state = state;
	}

	public int getCount() {
		return quesList == null ? 0 : quesList.size();
	}

	public QuestionBean getItem(int position) {
		return quesList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionBean item = getItem(position);

		int answerType = item.answerType;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_ques_pop, parent, false);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_ques);
		// The label is the 1-based position, so position 0 shows "1", whatever the question's own
		// number field holds.
		tv_name.setText(position + 1 + "");
		// An answerType of 0 gets view_bg_r1 in every state.
		if (answerType == 0) {
			tv_name.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.view_bg_r1));
		} else {
			// Only KS_FZ tells answer types 1 and 2 apart. Any other state paints every non-zero
			// type with the same view_bg_2 colour.
			if (state == Constant.KS_FZ) {
				if (answerType == 1) {
					tv_name.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.view_bg_rr));
				} else if (answerType == 2) {
					tv_name.setBackgroundDrawable(mContext.getResources()
							.getDrawable(R.drawable.view_bg_rw));
				}
			} else {
				tv_name.setBackgroundColor(mContext.getResources().getColor(
						R.color.view_bg_2));
			}
		}
		return convertView;
	}
}
