/*
 * Shows an exam as one ViewPager page per QuestionBean, picking a single-choice, multiple-choice
 * or true/false layout by QUTYPE ("0", "1", "2"). Each question's answer lives in the bean's
 * answer_a to answer_d flags: the flags restore checked controls when a page is rebuilt, and the
 * radio listener or the confirm button rewrites them. Each pick is also reported through
 * OnCallback, so setOnChooseBack must be called before the user can choose. In review mode
 * (ExaPapersActivity.isShowErr) every control is disabled and the correct answer and explanation
 * are shown. In state KS_FZ a question locks once answered. viewL keeps each built page, and its
 * ViewHolder tag lets starting one video stop the others.
 */
package com.syneren.ep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.hz.tech.utils.CustomToast;
import com.hz.tech.utils.ImageUtils;
import com.hz.tech.utils.StringUtils;
import com.syneren.ep.R;
import com.syneren.ep.bean.QuestionBean;
import com.syneren.ep.constants.Constant;
import com.syneren.ep.ui.ExaPapersActivity;

import java.util.ArrayList;
import java.util.List;

public class ExaPaperAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * One slot per question, filled with plain placeholder views in the constructor and replaced
	 * by the inflated page in instantiateItem; play() walks this list, and placeholders carry no
	 * tag, so they are skipped there.
	 */
	private List<View> viewL = new ArrayList<View>();
	private List<QuestionBean> list;
	private Context mContext;
	
	/**
	 * Mode of the exam; only compared with Constant.KS_FZ, which makes answered questions
	 * read-only.
	 */
	private int state;
	
	/**
	 * Called directly from the choice listeners without a null check, so it has to be set through
	 * setOnChooseBack first.
	 */
	OnCallback onCallback;

	/**
	 * onChoose gets the picked option as 1 to 4 (A to D) and the page position; onDXChoose gets
	 * the checked letters in A to D order, e.g. "AC", and the position.
	 */
	public interface OnCallback {//单选，多选题选择后回调，
		void onChoose(int choice,int position);
		
		void onDXChoose(String choice,int position);
	}

	/**
	 * list must not be null here, since size() is called before any check. KS_FZ locks a
	 * question once it has an answer.
	 */
	public ExaPaperAdapter(Context mContext, List<QuestionBean> list,int state) {
		this.list = list;
		this.mContext = mContext;
		this.state = state;
		// Seeding one view per question keeps viewL.set(position, ...) in instantiateItem within
		// range.
		for (int i = 0; i < list.size(); i++) {
			View view = new View(mContext);
			viewL.add(view);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
		// so controls are re-read from the beans' answer flags.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved; after a restore, pages are rebuilt from the beans' fields.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
	/**
	 * Builds a page from scratch on each call: inflates the layout, fills the holder, restores or
	 * locks the answer controls, shows picture or video, lays out the options for the question
	 * type, then attaches listeners. Listeners go on last so that restoring checked state does not
	 * fire callbacks or locks.
	 */
	@Override
	public Object instantiateItem(View pager, final int position) {
		final QuestionBean item = list.get(position);
		final ViewHolder viewHolder = new ViewHolder(position);
		View contentView = View.inflate(mContext, R.layout.exa_item_lay, null);
		viewHolder.tv_an = (TextView) contentView.findViewById(R.id.tv_an);
		viewHolder.tv_an.setText(item.getANSWER());
		// The answer text is set but kept hidden on the page.
		viewHolder.tv_an.setVisibility(View.GONE);
		viewHolder.tv_problem = (TextView) contentView.findViewById(R.id.tv_problem);//题干
		viewHolder.img = (ImageView) contentView.findViewById(R.id.img);
		// Same view id as rgroup_answer below; this field is used to show or hide the group, the
		// other to attach the listener and lock it.
		viewHolder.rgroup_answer_1 = (RadioGroup) contentView.findViewById(R.id.rgroup_answer);
		viewHolder.rgroup_answer_2 = (LinearLayout) contentView.findViewById(R.id.rgroup_answer_2);
		viewHolder.ctlay = (RelativeLayout) contentView.findViewById(R.id.ctlay);
		viewHolder.videoview = (VideoView) contentView.findViewById(R.id.videoview);
		viewHolder.btn_view = (RelativeLayout) contentView.findViewById(R.id.btn_view);
		viewHolder.img_play = (ImageView) contentView.findViewById(R.id.img_play);
		viewHolder.rgroup_answer = (RadioGroup) contentView.findViewById(R.id.rgroup_answer);
		viewHolder.rbt_answer_1 = (RadioButton) contentView.findViewById(R.id.rbt_answer_1);
		viewHolder.rbt_answer_2 = (RadioButton) contentView.findViewById(R.id.rbt_answer_2);
		viewHolder.rbt_answer_3 = (RadioButton) contentView.findViewById(R.id.rbt_answer_3);
		viewHolder.rbt_answer_4 = (RadioButton) contentView.findViewById(R.id.rbt_answer_4);
		viewHolder.cb_answer_a = (CheckBox) contentView.findViewById(R.id.cb_answer_a);
		viewHolder.cb_answer_b = (CheckBox) contentView.findViewById(R.id.cb_answer_b);
		viewHolder.cb_answer_c = (CheckBox) contentView.findViewById(R.id.cb_answer_c);
		viewHolder.cb_answer_d = (CheckBox) contentView.findViewById(R.id.cb_answer_d);
		viewHolder.btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
		viewHolder.lly_answer = (LinearLayout) contentView.findViewById(R.id.lly_answer);
		viewHolder.tv_answer = (TextView) contentView.findViewById(R.id.tv_answer);
		viewHolder.lly_js = (LinearLayout) contentView.findViewById(R.id.lly_js);
		viewHolder.tv_js = (TextView) contentView.findViewById(R.id.tv_js);
		// play() finds this holder again through the view's tag.
		contentView.setTag(viewHolder);
		
		if(ExaPapersActivity.isShowErr){//错题回顾
			viewHolder.lly_answer.setVisibility(View.VISIBLE);
			// answerType 1 gets the green "correct" banner, 2 the "wrong" banner with the right
			// answer, and any other value only the right answer. For true/false, ANSWER "Y" is
			// shown as A and anything else as B.
			if(item.answerType == 1){//正确
				viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rr));
				viewHolder.tv_answer.setText("恭喜您，答对了！");
			}else if(item.answerType == 2){//答错
				viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rw));
				if("2".equals(item.getQUTYPE())){//判断题
					if("Y".equals(item.getANSWER())){
						viewHolder.tv_answer.setText("您答错了！正确答案是:A");
					}else{
						viewHolder.tv_answer.setText("您答错了！正确答案是:B");
					}
				}else{
					viewHolder.tv_answer.setText("您答错了！正确答案是:"+item.getANSWER());
				}
			}else{
				viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rw));
				if("2".equals(item.getQUTYPE())){//判断题
					if("Y".equals(item.getANSWER())){
						viewHolder.tv_answer.setText("本题正确答案是:A");
					}else{
						viewHolder.tv_answer.setText("本题正确答案是:B");
					}
				}else{
					viewHolder.tv_answer.setText("本题正确答案是:"+item.getANSWER());
				}
			}
			viewHolder.lly_js.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(item.getDESCRIBE())){
				viewHolder.tv_js.setText(item.getDESCRIBE());
			}else{
				viewHolder.tv_js.setText("暂无解释");
			}
			
			//回显示您的选择答案
			if("0".equals(item.getQUTYPE())){//判断单选 
				// Single choice is an else-if chain, so only the first set flag in A to D order is
				// checked; flags a=0, b=1, c=1 check B only.
				if(item.answer_a > 0){
					viewHolder.rbt_answer_1.setChecked(true);
				}else if(item.answer_b > 0){
					viewHolder.rbt_answer_2.setChecked(true);
				}else if(item.answer_c > 0){
					viewHolder.rbt_answer_3.setChecked(true);
				}else if(item.answer_d > 0){
					viewHolder.rbt_answer_4.setChecked(true);
				}
			}else if("1".equals(item.getQUTYPE())){//判断多选 
				// Multiple choice checks every box whose flag is above zero, independently.
				if(item.answer_a > 0){
					viewHolder.cb_answer_a.setChecked(true);
				}
				if(item.answer_b > 0){
					viewHolder.cb_answer_b.setChecked(true);
				}
				if(item.answer_c > 0){
					viewHolder.cb_answer_c.setChecked(true);
				}
				if(item.answer_d > 0){
					viewHolder.cb_answer_d.setChecked(true);
				}
			}else if("2".equals(item.getQUTYPE())){//判断题
				if(item.answer_a > 0){
					viewHolder.rbt_answer_1.setChecked(true);
				}else if(item.answer_b > 0){
					viewHolder.rbt_answer_2.setChecked(true);
				}
			}
			
			// Review is read-only: every option, the group and the confirm button are disabled
			// whatever the type.
			viewHolder.rgroup_answer.setEnabled(false);
			viewHolder.rgroup_answer.setFocusable(false);
			viewHolder.rbt_answer_1.setEnabled(false);
			viewHolder.rbt_answer_1.setFocusable(false);
			viewHolder.rbt_answer_2.setEnabled(false);
			viewHolder.rbt_answer_2.setFocusable(false);
			viewHolder.rbt_answer_3.setEnabled(false);
			viewHolder.rbt_answer_3.setFocusable(false);
			viewHolder.rbt_answer_4.setEnabled(false);
			viewHolder.rbt_answer_4.setFocusable(false);
			viewHolder.cb_answer_a.setEnabled(false);
			viewHolder.cb_answer_a.setFocusable(false);
			viewHolder.cb_answer_b.setEnabled(false);
			viewHolder.cb_answer_b.setFocusable(false);
			viewHolder.cb_answer_c.setEnabled(false);
			viewHolder.cb_answer_c.setFocusable(false);
			viewHolder.cb_answer_d.setEnabled(false);
			viewHolder.cb_answer_d.setFocusable(false);
			viewHolder.btn_ok.setEnabled(false);
			viewHolder.btn_ok.setFocusable(false);
		}else{
			//判断以前是否选择过
			boolean _flag = false;
			if("0".equals(item.getQUTYPE())){//判断单选 
				if(item.answer_a > 0){
					viewHolder.rbt_answer_1.setChecked(true);
					_flag = true;
				}else if(item.answer_b > 0){
					viewHolder.rbt_answer_2.setChecked(true);
					_flag = true;
				}else if(item.answer_c > 0){
					viewHolder.rbt_answer_3.setChecked(true);
					_flag = true;
				}else if(item.answer_d > 0){
					viewHolder.rbt_answer_4.setChecked(true);
					_flag = true;
				}
			}else if("1".equals(item.getQUTYPE())){//判断多选 
				if(item.answer_a > 0){
					viewHolder.cb_answer_a.setChecked(true);
					_flag = true;
				}
				if(item.answer_b > 0){
					viewHolder.cb_answer_b.setChecked(true);
					_flag = true;
				}
				if(item.answer_c > 0){
					viewHolder.cb_answer_c.setChecked(true);
					_flag = true;
				}
				if(item.answer_d > 0){
					viewHolder.cb_answer_d.setChecked(true);
					_flag = true;
				}
			}else if("2".equals(item.getQUTYPE())){//判断题
				if(item.answer_a > 0){
					viewHolder.rbt_answer_1.setChecked(true);
					_flag = true;
				}else if(item.answer_b > 0){
					viewHolder.rbt_answer_2.setChecked(true);
					_flag = true;
				}
			}
			
			//已经做过的试题不能再修改
			if(state == Constant.KS_FZ){
				// In KS_FZ, a question that already has an answer comes back read-only. An
				// unanswered one stays open.
				if(_flag){
					viewHolder.rbt_answer_1.setEnabled(false);
					viewHolder.rbt_answer_1.setFocusable(false);
					viewHolder.rbt_answer_2.setEnabled(false);
					viewHolder.rbt_answer_2.setFocusable(false);
					viewHolder.rbt_answer_3.setEnabled(false);
					viewHolder.rbt_answer_3.setFocusable(false);
					viewHolder.rbt_answer_4.setEnabled(false);
					viewHolder.rbt_answer_4.setFocusable(false);
					viewHolder.cb_answer_a.setEnabled(false);
					viewHolder.cb_answer_a.setFocusable(false);
					viewHolder.cb_answer_b.setEnabled(false);
					viewHolder.cb_answer_b.setFocusable(false);
					viewHolder.cb_answer_c.setEnabled(false);
					viewHolder.cb_answer_c.setFocusable(false);
					viewHolder.cb_answer_d.setEnabled(false);
					viewHolder.cb_answer_d.setFocusable(false);
					viewHolder.btn_ok.setEnabled(false);
					viewHolder.btn_ok.setFocusable(false);
				}
			}
		}
		
		
		// A picture wins over a video when both are set; it is loaded from the app's assets by
		// that name, and if loading gives null the image view is shown empty.
		if (!StringUtils.isEmpty(item.getNETPICURL())) {
			viewHolder.img.setVisibility(View.VISIBLE);
			viewHolder.ctlay.setVisibility(View.GONE);
        	Bitmap bm = ImageUtils.getImageFromAssetsFile(mContext, item.getNETPICURL());
        	if(bm != null){
        		viewHolder.img.setImageBitmap(bm);
        	}
        } else if (!StringUtils.isEmpty(item.getNETVIDEOURL())) {
			viewHolder.img.setVisibility(View.GONE);
			viewHolder.ctlay.setVisibility(View.VISIBLE);
			//抽取视频
			String path = item.getNETVIDEOURL();
    		// Builds an android.resource URI from the package name and the value videoUrlMap holds
    		// for this question's video path.
    		viewHolder.mUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + Constant.videoUrlMap.get(path));
    		// Tapping the video area calls play() with this page's position.
    		viewHolder.btn_view.setOnClickListener(new myOnClick(viewHolder,position));
    		// On completion only the play icon returns; the holder's flag stays "1", so the next
    		// tap seeks to 0 and restarts.
    		viewHolder.videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					viewHolder.img_play.setVisibility(View.VISIBLE);
				}
			});
		}
		if (!StringUtils.isEmpty(item.getITEMCONTENT())) {
			// Numbering is 1-based: position 0 shows as "1.".
			viewHolder.tv_problem.setText((position + 1) + "." + item.getITEMCONTENT());
		}
		//判断属于那个类型0：单选，1：多选 2.判断
		if ("0".equals(item.getQUTYPE())) {//单选题
			// Single choice reports each pick at once through the radio listener, so the confirm
			// button is hidden.
			viewHolder.rgroup_answer_1.setVisibility(View.VISIBLE);
			viewHolder.rgroup_answer_2.setVisibility(View.GONE);
			viewHolder.btn_ok.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(item.getCHIOCEA())) {
				viewHolder.rbt_answer_1.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_1.setText("A." + item.getCHIOCEA());
			}else{
				viewHolder.rbt_answer_1.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCEB())) {
				viewHolder.rbt_answer_2.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_2.setText("B." + item.getCHIOCEB());
			}else{
				viewHolder.rbt_answer_2.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCEC())) {
				viewHolder.rbt_answer_3.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_3.setText("C." + item.getCHIOCEC());
			}else{
				viewHolder.rbt_answer_3.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCED())) {
				viewHolder.rbt_answer_4.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_4.setText("D." + item.getCHIOCED());
			}else{
				viewHolder.rbt_answer_4.setVisibility(View.GONE);
			}
		} else if ("1".equals(item.getQUTYPE())) {//多选题
			// Multiple choice has no per-tap reporting; the answer is read only when the confirm
			// button is pressed.
			viewHolder.rgroup_answer_1.setVisibility(View.GONE);
			viewHolder.rgroup_answer_2.setVisibility(View.VISIBLE);
			viewHolder.btn_ok.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(item.getCHIOCEA())) {
				viewHolder.cb_answer_a.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_a.setText("A." + item.getCHIOCEA());
			}else{
				viewHolder.cb_answer_a.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCEB())) {
				viewHolder.cb_answer_b.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_b.setText("B." + item.getCHIOCEB());
			}else{
				viewHolder.cb_answer_b.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCEC())) {
				viewHolder.cb_answer_c.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_c.setText("C." + item.getCHIOCEC());
			}else{
				viewHolder.cb_answer_c.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(item.getCHIOCED())) {
				viewHolder.cb_answer_d.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_d.setText("D." + item.getCHIOCED());
			}else{
				viewHolder.cb_answer_d.setVisibility(View.GONE);
			}
		} else if ("2".equals(item.getQUTYPE())) {//判断题
			viewHolder.rgroup_answer_1.setVisibility(View.VISIBLE);
			viewHolder.rgroup_answer_2.setVisibility(View.GONE);
			viewHolder.btn_ok.setVisibility(View.GONE);

			// True/false reuses the first two radio buttons, so answer_a means "true" and answer_b
			// means "false".
			viewHolder.rbt_answer_1.setText("A.正确");
			viewHolder.rbt_answer_2.setText("B.错误");
			viewHolder.rbt_answer_3.setVisibility(View.GONE);
			viewHolder.rbt_answer_4.setVisibility(View.GONE);
		}
		
		//判断属于那个类型0：单选，1：多选 2.判断
		if("0".equals(item.getQUTYPE()) || "2".equals(item.getQUTYPE())){
			// The radio listener reads the page position back from these tags.
			viewHolder.rbt_answer_1.setTag(position);
			viewHolder.rbt_answer_2.setTag(position);
			viewHolder.rbt_answer_3.setTag(position);
			viewHolder.rbt_answer_4.setTag(position);
		}else if("1".equals(item.getQUTYPE())){//多选题是通过确定键来判断选择了那几个答案
			viewHolder.btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Letters are appended in A to D order regardless of click order; A and C
					// checked gives "AC".
					StringBuffer answer = new StringBuffer();
					// The flags follow the boxes: an unchecked box clears its flag.
					item.answer_a = item.answer_b = item.answer_c = item.answer_d = 0;
					if(viewHolder.cb_answer_a.isChecked()){
						answer.append("A");
						item.answer_a = 1;
					}
					if(viewHolder.cb_answer_b.isChecked()){
						answer.append("B");
						item.answer_b = 1;
					}
					if(viewHolder.cb_answer_c.isChecked()){
						answer.append("C");
						item.answer_c = 1;
					}
					if(viewHolder.cb_answer_d.isChecked()){
						answer.append("D");
						item.answer_d = 1;
					}
					// With nothing checked, the flags were already cleared above; a toast is shown
					// and no callback runs.
					if(StringUtils.isEmpty(answer.toString())){
						CustomToast.showToast(mContext, "请选择答案~");
						return;
					}
					
					// Locks after the first confirmed answer in KS_FZ.
					if(state == Constant.KS_FZ){
						viewHolder.cb_answer_a.setEnabled(false);
						viewHolder.cb_answer_a.setFocusable(false);
						viewHolder.cb_answer_b.setEnabled(false);
						viewHolder.cb_answer_b.setFocusable(false);
						viewHolder.cb_answer_c.setEnabled(false);
						viewHolder.cb_answer_c.setFocusable(false);
						viewHolder.cb_answer_d.setEnabled(false);
						viewHolder.cb_answer_d.setFocusable(false);
						viewHolder.btn_ok.setEnabled(false);
						viewHolder.btn_ok.setFocusable(false);
					}
					//回调
					onCallback.onDXChoose(answer.toString(),position);
				}
			});
		}
		
		// Attached on every page, including multiple choice, where the radio group is hidden.
		viewHolder.rgroup_answer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// 此处为当RadioGroup中RadioButton被点击时的操作
						// Only the new pick keeps a flag.
						item.answer_a = item.answer_b = item.answer_c = item.answer_d = 0;
						// Flags are cleared first, so after a pick exactly one of answer_a to
						// answer_d is 1; picking C sets answer_c=1 and calls onChoose(3,
						// position).
						if (checkedId == R.id.rbt_answer_1) {
							item.answer_a = 1;
							// 用来回调，传递你的选择结果
							onCallback.onChoose(1,(Integer)viewHolder.rbt_answer_1.getTag());
						} else if (checkedId == R.id.rbt_answer_2) {
							item.answer_b = 1;
							onCallback.onChoose(2,(Integer)viewHolder.rbt_answer_2.getTag());
						} else if (checkedId == R.id.rbt_answer_3) {
							item.answer_c = 1;
							onCallback.onChoose(3,(Integer)viewHolder.rbt_answer_3.getTag());
						} else if (checkedId == R.id.rbt_answer_4) {
							item.answer_d = 1;
							onCallback.onChoose(4,(Integer)viewHolder.rbt_answer_4.getTag());
						}
						// In KS_FZ the first pick locks the radio buttons at once.
						if(state == Constant.KS_FZ){
							group.setEnabled(false);
							group.setFocusable(false);
							viewHolder.rbt_answer_1.setEnabled(false);
							viewHolder.rbt_answer_1.setFocusable(false);
							viewHolder.rbt_answer_2.setEnabled(false);
							viewHolder.rbt_answer_2.setFocusable(false);
							viewHolder.rbt_answer_3.setEnabled(false);
							viewHolder.rbt_answer_3.setFocusable(false);
							viewHolder.rbt_answer_4.setEnabled(false);
							viewHolder.rbt_answer_4.setFocusable(false);
							// Records the locked choice on the group's tag.
							viewHolder.rgroup_answer.setTag(checkedId);
						}
					}
				});
		// Replacing the placeholder lets play() reach this page's holder.
		viewL.set(position, contentView);
		((ViewPager) pager).addView(contentView, 0);
		// Returned as the page key; isViewFromObject compares it by identity.
		return contentView;
	}

	@Override
	public void onClick(View v) {
	}
	
	/*设置回调函数*/
	public void setOnChooseBack(OnCallback onCallback) {
		// Must be called before any page can be answered, since the listeners call it without a
		// check.
		this.onCallback = onCallback;
	}
	
	/**
	 * Per-page references to the inflated controls plus video state. hashCode returns the page
	 * position, which play() uses to tell the tapped page from the others.
	 */
	class ViewHolder {
		int 		position;
		TextView 	tv_problem,pause,tv_js,tv_answer,stop,start;//题干
		ImageView 	img,img_login,img_play;
		RadioGroup 	rgroup_answer,rgroup_answer_1;
		LinearLayout rgroup_answer_2,lly_answer,lly_js;
		RadioButton rbt_answer_1;
		RadioButton rbt_answer_2;
		RadioButton rbt_answer_3;
		RadioButton rbt_answer_4;
		CheckBox cb_answer_a;
		CheckBox cb_answer_b;
		CheckBox cb_answer_c;
		CheckBox cb_answer_d;
		Button btn_ok;
		/**
		 * play() reads this flag: "0" loads the URI before starting, "1" seeks to the start and
		 * replays.
		 */
		String flag = "0";//0准备状态 1播放状态 3终止状态
		TextView tv_an;
		VideoView videoview;
		Uri mUri;
		RelativeLayout ctlay;
		ProgressBar pro_loading;
		View btn_view;

		public ViewHolder(int position) {
			this.position = position;
		}
		
		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		@Override
		public int hashCode() {
			// Identity for play(): two holders match when they belong to the same position.
			return position;
		}
	}
	
	/**
	 * Click handler for a page's video area, bound to that page's holder and position.
	 */
	class myOnClick implements View.OnClickListener {
		int position;
		ViewHolder myHolder;

		public myOnClick(ViewHolder myHolder, int position) {
			this.myHolder = myHolder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the btn_view id starts playback; clicks from other views do nothing.
			switch (v.getId()) {
            case R.id.btn_view:
            	play(position);
                break;
			}
		}

		/**
		 * Two passes over viewL: first stop every other page whose flag is not "0", then start or
		 * restart the page at the given position.
		 */
		public void play(int position) {
			for (int i = 0; i < viewL.size(); i++) {
				ViewHolder viewHolder = (ViewHolder) viewL.get(i).getTag();
				if (viewHolder != null) {
					// Placeholder views and pages never built carry no holder tag and are skipped
					// by the null check.
					if (position != viewHolder.hashCode()) {
						if (!viewHolder.flag.equals("0")) {
							// 要先判断此 MediaPlayer 是否处于可以暂停状态（播放、暂停和后退播放状态），如果可以，则暂停播放。 
							if(viewHolder.videoview.canPause()){
								viewHolder.videoview.pause();
								viewHolder.videoview.clearFocus();
								viewHolder.videoview.stopPlayback();
								viewHolder.img_play.setVisibility(View.VISIBLE);
							}
							// Reset to "0" even when the video could not pause, so its next play
							// reloads the URI.
							viewHolder.setFlag("0");
						}
					}
				}
			}

			// Second pass runs after the others are stopped, so only one video plays at a time.
			for (int j = 0; j < viewL.size(); j++) {
				ViewHolder viewHolder = (ViewHolder) viewL.get(j).getTag();
				if (viewHolder != null) {
					if (position == viewHolder.hashCode()) {
						viewHolder.img_play.setVisibility(View.GONE);
						// A holder whose flag is "3" starts nothing here, yet is marked "1" and
						// loses its play icon.
						if (viewHolder.flag.equals("0")) {
							viewHolder.videoview.setVideoURI(viewHolder.mUri);
							viewHolder.videoview.requestFocus();
							viewHolder.videoview.start();
						} else if (viewHolder.flag.equals("1")) {
							viewHolder.videoview.seekTo(0);// 从开始的位置播放
							viewHolder.videoview.start();
						}
						viewHolder.setFlag("1");
					}
				}
			}
		}

		/**
		 * Pauses without releasing the video and marks the holder "3", which play() neither
		 * reloads nor restarts.
		 */
		public void stop(ViewHolder myHolder) {
			myHolder.videoview.pause(); // 暂停
			myHolder.setFlag("3");
		}
	}
}
