/*
 * Pages a list of quiz questions through a ViewPager. Each question gets one page holding its
 * text, an optional image from assets or a bundled video, and answer controls: radio buttons for
 * type "0" (single choice), checkboxes plus a confirm button for "1" (multiple choice), and two
 * radio buttons for "2" (true/false). The user's answer is written back into the QuestionBean
 * (answer_a..answer_d, anStr, answerType, type, isShowAn), so a page built again for the same bean
 * comes back graded and locked. Grading results go to the OnCallback given through
 * setOnChooseBack. viewL holds one View per position, so the video player can reach every page's
 * ViewHolder and pause the others before playing one.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 	刷题滑动
 *
 */
public class PracticeAdapter extends PagerAdapter implements View.OnClickListener{
	
	 /**
	  *	标示界面
	  */
	 private List<View> viewL = new ArrayList<View>();
	 private Context mContext;
	 private List<QuestionBean> list;
	 private int state;
	 
	 /**
	  * The list is stored as given, and its size fixes how many slots viewL gets; a null itemList
	  * fails at list.size().
	  */
	 public PracticeAdapter(Context ctx, List<QuestionBean> itemList,
				int state) {
		this.list = itemList;
		this.mContext=ctx;
		this.state=state;

		 // Blank placeholder views fill every slot so viewL.set(position, ...) in instantiateItem
		 // always has an index to replace; placeholders carry no tag, so play() skips them.
		 for(int i=0;i<list.size();i++){
				View view = new View(ctx);
				viewL.add(view);
		 }
	}
	
	/**
	 *	初始化item方法
	 */
	 @Override
	 public Object instantiateItem(View container, final int position) {
		 // A new page is inflated on every call, with no recycling, so all of its state must be
		 // rebuilt from the bean fields below.
		 final QuestionBean item=list.get(position);
		 // The holder is keyed by its position: ViewHolder.hashCode returns it, and play() uses
		 // that to find the page to start.
		 final  ViewHolder viewHolder=new ViewHolder(position);
		 
		 View view=View.inflate(mContext, R.layout.exa_item_lay, null);
		 viewHolder.tv_an=(TextView) view.findViewById(R.id.tv_an);
		 // The raw answer text is filled in but kept hidden; what the user sees is built by
		 // setAnswer.
		 viewHolder.tv_an.setText(item.getANSWER());
		 viewHolder.tv_an.setVisibility(View.GONE);

		 viewHolder.tv_problem=(TextView) view.findViewById(R.id.tv_problem);
		 viewHolder.img=(ImageView) view.findViewById(R.id.img);
		 // This is the same RadioGroup as rgroup_answer below, since both look up
		 // R.id.rgroup_answer; one reference drives visibility, the other gets the listener.
		 viewHolder.rgroup_answer_1=(RadioGroup) view.findViewById(R.id.rgroup_answer);
		 viewHolder.rgroup_answer_2=(LinearLayout) view.findViewById(R.id.rgroup_answer_2);
		 viewHolder.ctlay=(RelativeLayout) view.findViewById(R.id.ctlay);
		 viewHolder.videoview=(VideoView) view.findViewById(R.id.videoview);
		 viewHolder.btn_view=(RelativeLayout) view.findViewById(R.id.btn_view);
		 viewHolder.img_play=(ImageView) view.findViewById(R.id.img_play);
		 viewHolder.rgroup_answer=(RadioGroup) view.findViewById(R.id.rgroup_answer);
		 viewHolder.rbt_answer_1=(RadioButton) view.findViewById(R.id.rbt_answer_1);
		 viewHolder.rbt_answer_2=(RadioButton) view.findViewById(R.id.rbt_answer_2);
		 viewHolder.rbt_answer_3=(RadioButton) view.findViewById(R.id.rbt_answer_3);
		 viewHolder.rbt_answer_4=(RadioButton) view.findViewById(R.id.rbt_answer_4);
		 viewHolder.cb_answer_a=(CheckBox) view.findViewById(R.id.cb_answer_a);
		 viewHolder.cb_answer_b=(CheckBox) view.findViewById(R.id.cb_answer_b);
		 viewHolder.cb_answer_c=(CheckBox) view.findViewById(R.id.cb_answer_c);
		 viewHolder.cb_answer_d=(CheckBox) view.findViewById(R.id.cb_answer_d);
		 viewHolder.btn_ok=(Button) view.findViewById(R.id.btn_ok);
		 viewHolder.lly_answer=(LinearLayout) view.findViewById(R.id.lly_answer);
		 viewHolder.tv_answer=(TextView) view.findViewById(R.id.tv_answer);
		 viewHolder.lly_js=(LinearLayout) view.findViewById(R.id.lly_js);
		 viewHolder.tv_js=(TextView) view.findViewById(R.id.tv_js);
		 // The tag lets play() get this holder back from the page view kept in viewL.
		 view.setTag(viewHolder);

			// Restores an earlier single-choice answer, with the first set flag in A to D order
			// winning. This runs before the RadioGroup listener is attached further down, so
			// setChecked here does not grade the question again.
			if("0".equals(item.getQUTYPE())) {
				boolean isAn=false;
				if(item.answer_a>0){
					viewHolder.rbt_answer_1.setChecked(true);
					isAn=true;
				}else if(item.answer_b>0){
					viewHolder.rbt_answer_2.setChecked(true);
					isAn=true;
				}else if(item.answer_c>0){
					viewHolder.rbt_answer_3.setChecked(true);
					isAn=true;
				}else if(item.answer_d>0){
					viewHolder.rbt_answer_4.setChecked(true);
					isAn=true;
				}
				// An answered question is shown with its result, and every control is disabled so
				// it cannot be answered twice.
				if(isAn){
					setAnswer(viewHolder, item);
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
			}else if("1".equals(item.getQUTYPE())) {
				// Multiple choice restores every flag that is set, not just the first.
				boolean isAn=false;
				if(item.answer_a>0){
					viewHolder.cb_answer_a.setChecked(true);
					isAn=true;
				}
				if(item.answer_b>0){
					viewHolder.cb_answer_b.setChecked(true);
					isAn=true;
				}
				if(item.answer_c>0){
					viewHolder.cb_answer_c.setChecked(true);
					isAn=true;
				}
				if(item.answer_d>0){
					viewHolder.cb_answer_d.setChecked(true);
					isAn=true;
				}
				if(isAn){
					setAnswer(viewHolder, item);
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
			}else if("2".equals(item.getQUTYPE())) {
				// True/false only uses the first two buttons, A for true and B for false.
				boolean isAn=false;
				if(item.answer_a>0){
					viewHolder.rbt_answer_1.setChecked(true);
					isAn=true;
				}else if(item.answer_b>0){
					viewHolder.rbt_answer_2.setChecked(true);
					isAn=true;
				}
				if(isAn){
					setAnswer(viewHolder, item);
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
		 
		 //是否有图片
		 if(!StringUtils.isEmpty(item.getNETPICURL())){
			 // An image wins over a video when a question has both. Example path:
			 // "C1/quespic/12.png" becomes "12.jpg" in getPath and is loaded as asset
			 // "img/12.jpg". If no bitmap comes back, the ImageView stays visible but empty.
			 viewHolder.img.setVisibility(View.VISIBLE);
			 viewHolder.ctlay.setVisibility(View.GONE);
			 String imgStr=getPath(item.getNETPICURL());
			 String url="img/"+imgStr;
			 Bitmap bitmap = ImageUtils.getImageFromAssetsFile(mContext, url);
			 if(bitmap!=null){
				 viewHolder.img.setImageBitmap(bitmap);
			 }
		}else if(!StringUtils.isEmpty(item.getNETVIDEOURL())){
			 viewHolder.img.setVisibility(View.GONE);
			 viewHolder.ctlay.setVisibility(View.VISIBLE);
			 String videoUrl=item.getNETVIDEOURL();
			 // The mapped value is appended to an android.resource URI for this package;
			 // String.valueOf yields the text "null" when the URL has no entry in the map.
			 String videop=String.valueOf(Constant.videoUrlMap.get(videoUrl));
			 viewHolder.mUri = Uri.parse("android.resource://" +mContext.getPackageName()+"/"+videop);
			 // A tap on the video area goes to myOnClick.play. When playback completes, the play
			 // icon comes back but the holder's flag stays "1", so the next tap restarts the video
			 // from the beginning.
			 viewHolder.btn_view.setOnClickListener(new myOnClick(viewHolder, position));
			//设置完成监听事件
			 viewHolder.videoview.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					viewHolder.img_play.setVisibility(View.VISIBLE);
				}
			});
		}
		 
		 //试题
		if(!StringUtils.isEmpty(item.getITEMCONTENT())){
			// The number shown is position+1, so the page at position 0 reads "1." followed by the
			// question text.
			viewHolder.tv_problem.setText((position+1)+"."+item.getITEMCONTENT());
		}
		//选项
		if("0".equals(item.getQUTYPE())) {//单选
			// Single choice grades right away on a radio tap, so the confirm button is hidden. A
			// choice with empty text hides its button.
			viewHolder.rgroup_answer_1.setVisibility(View.VISIBLE);
			viewHolder.rgroup_answer_2.setVisibility(View.GONE);
			viewHolder.btn_ok.setVisibility(View.GONE);
			if(!StringUtils.isEmpty(item.getCHIOCEA())){
				viewHolder.rbt_answer_1.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_1.setText("A."+item.getCHIOCEA());
			}else{
				viewHolder.rbt_answer_1.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCEB())){
				viewHolder.rbt_answer_2.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_2.setText("B."+item.getCHIOCEB());
			}else{
				viewHolder.rbt_answer_2.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCEC())){
				viewHolder.rbt_answer_3.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_3.setText("C."+item.getCHIOCEC());
			}else{
				viewHolder.rbt_answer_3.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCED())){
				viewHolder.rbt_answer_4.setVisibility(View.VISIBLE);
				viewHolder.rbt_answer_4.setText("D."+item.getCHIOCED());
			}else{
				viewHolder.rbt_answer_4.setVisibility(View.GONE);
			}
		}else if("1".equals(item.getQUTYPE())){//多选
			// Multiple choice needs the confirm button, because grading waits until the user has
			// ticked every box they want.
			viewHolder.rgroup_answer_1.setVisibility(View.GONE);
			viewHolder.rgroup_answer_2.setVisibility(View.VISIBLE);
			viewHolder.btn_ok.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(item.getCHIOCEA())){
				viewHolder.cb_answer_a.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_a.setText("A."+item.getCHIOCEA());
			}else{
				viewHolder.cb_answer_a.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCEB())){
				viewHolder.cb_answer_b.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_b.setText("B."+item.getCHIOCEB());
			}else{
				viewHolder.cb_answer_b.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCEC())){
				viewHolder.cb_answer_c.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_c.setText("C."+item.getCHIOCEC());
			}else{
				viewHolder.cb_answer_c.setVisibility(View.GONE);
			}
			if(!StringUtils.isEmpty(item.getCHIOCED())){
				viewHolder.cb_answer_d.setVisibility(View.VISIBLE);
				viewHolder.cb_answer_d.setText("D."+item.getCHIOCED());
			}else{
				viewHolder.cb_answer_d.setVisibility(View.GONE);
			}
		}else if("2".equals(item.getQUTYPE())) {//判断
			// True/false labels are fixed and not taken from the bean; only two buttons are shown.
			viewHolder.rgroup_answer_1.setVisibility(View.VISIBLE);
			viewHolder.rgroup_answer_2.setVisibility(View.GONE);
			viewHolder.btn_ok.setVisibility(View.GONE);
			viewHolder.rbt_answer_1.setText("A.正确");
			viewHolder.rbt_answer_2.setText("B.错误");
			viewHolder.rbt_answer_3.setVisibility(View.GONE);
			viewHolder.rbt_answer_4.setVisibility(View.GONE);
		}
		
		if("0".equals(item.getQUTYPE()) || "2".equals(item.getQUTYPE())) {
			viewHolder.rbt_answer_1.setTag(position);
			viewHolder.rbt_answer_2.setTag(position);
			viewHolder.rbt_answer_3.setTag(position);
			viewHolder.rbt_answer_4.setTag(position);
		}
		
		 // The explanation panel follows isShowAn, so a page rebuilt after answering shows it
		 // again even where setAnswer is not reached.
		 if(item.isShowAn){
				viewHolder.lly_js.setVisibility(View.VISIBLE);
				if(!StringUtils.isEmpty(item.getDESCRIBE())){
					viewHolder.tv_js.setText(item.getDESCRIBE());
				}else{
					viewHolder.tv_js.setText("暂无解释");
				}
			}else{
				viewHolder.lly_js.setVisibility(View.GONE);
			}
		// Checked boxes are collected in fixed A to D order, and their flags are saved on the
		// bean. The expected answer has its commas removed before comparing, so ANSWER "A,C"
		// becomes "AC" and ticking A and C scores correct. The stored answer must list its letters
		// in the same order. onCallback has no null check here, so it must be set before the user
		// confirms.
		viewHolder.btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StringBuffer  answer=new StringBuffer();
				if(viewHolder.cb_answer_a.isChecked()){
					answer.append("A");
					item.answer_a=1;
				}
				if(viewHolder.cb_answer_b.isChecked()){
					answer.append("B");
					item.answer_b=1;
				}
				if(viewHolder.cb_answer_c.isChecked()){
					answer.append("C");
					item.answer_c=1;
				}
				if(viewHolder.cb_answer_d.isChecked()){
					answer.append("D");
					item.answer_d=1;
				}
				
				// With nothing ticked, a toast is shown and the controls stay active, so the user
				// can try again.
				if(StringUtils.isEmpty(answer.toString())){
					CustomToast.showToast(mContext, "请选择答案~");
				}else{
					String str =item.getANSWER();
					
					// A null ANSWER stays null, and equals then returns false, so the answer is
					// graded wrong.
					if (!StringUtils.isEmpty(str)) {
						str = str.replaceAll(",", "").trim();
					}
					// answerType 1 means right and 2 means wrong; setAnswer picks its colour and
					// message from this value.
					item.anStr=answer.toString().trim();
					if(item.anStr.equals(str)){
						item.setType(1);
						item.answerType=1;
					}else{
						item.setType(2);
						item.answerType=2;
					}
					item.isShowAn=true;
					setAnswer(viewHolder, item);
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
					onCallback.onDXChoose(answer.toString(), item);
				}
			}
		});
		// Maps the checked button to a letter and a choice index from 1 to 4. For true/false, A is
		// turned into "Y" and B into "N" to match the stored answer: tapping B on a question whose
		// ANSWER is "N" scores correct. Unlike multiple choice, the comparison is exact, with no
		// comma stripping.
		viewHolder.rgroup_answer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int choice=0;
				if(checkedId==R.id.rbt_answer_1){
					item.anStr="A";
					item.answer_a=1;
					choice=1;
				}else if(checkedId==R.id.rbt_answer_2){
					item.answer_b=1;
					item.anStr="B";
					choice=2;
				}else if(checkedId==R.id.rbt_answer_3){
					item.answer_c=1;
					item.anStr="C";
					choice=3;
				}else if(checkedId==R.id.rbt_answer_4){
					item.answer_d=1;
					item.anStr="D";
					choice=4;
				}
			 	if(item.anStr.equals("A")){
					if("0".equals(item.getQUTYPE())) {
						item.anStr="A";
					}else if("2".equals(item.getQUTYPE())) {
						item.anStr="Y";
				}
			 	}else if(item.anStr.equals("B")){
					if("0".equals(item.getQUTYPE())) {
						item.anStr="B";
					}else if("2".equals(item.getQUTYPE())) {
						item.anStr="N";
					}
			 	}
				if(item.anStr.equals(item.getANSWER())){
					item.setType(1);
					item.answerType=1;
				}else{
					item.setType(2);
					item.answerType=2;
				}
				item.isShowAn=true;
				setAnswer(viewHolder, item);
				// The callback receives the choice index from 1 to 4, or 0 if the id matched none
				// of the four buttons.
				onCallback.onChoose(choice, item);
				// Disabling the RadioGroup does not disable its children, so each button is also
				// disabled one by one.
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
				viewHolder.rgroup_answer.setTag(checkedId);
			}
		});
		// The built page replaces the placeholder, so play() can find this holder through getTag.
		// The page is added at child index 0 of the pager.
		viewL.set(position, view);
		((ViewPager) container).addView(view, 0);
		return view;
	 }
	 
    /**
     * Holds one page's widgets and its video state. flag is "0" before a video is loaded or after
     * it was stopped for another page, "1" once play() has started it, and "3" after stop().
     */
    class ViewHolder{
    	int position;

    	RadioButton rbt_answer_1;
    	RadioButton rbt_answer_2;
    	RadioButton rbt_answer_3;
    	RadioButton rbt_answer_4;
    	RadioGroup rgroup_answer_1; 
    	RadioGroup rgroup_answer;
    	ImageView img;
    	TextView tv_problem;
    	Button btn_ok;
    	TextView tv_answer;
    	TextView tv_js;
    	LinearLayout lly_answer;
    	LinearLayout rgroup_answer_2;
    	LinearLayout lly_js;
    	QuestionBean item;
    	TextView tv_an;
    	CheckBox cb_answer_a;
    	CheckBox cb_answer_b;
    	CheckBox cb_answer_c;
    	CheckBox cb_answer_d;
		
   	 	//视频播放
		ImageView img_login;
        VideoView videoview;
        ImageView img_play;
        TextView start;
        TextView stop;
        TextView pause;
        ProgressBar pro_loading;
        RelativeLayout btn_view;
        RelativeLayout ctlay;
        Uri mUri;
        String flag="0";
        

        public ViewHolder(int position){
        	this.position=position;
        }

        public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		/**
		 * Returning the position makes hashCode a page key; play() compares it with the tapped
		 * position. equals is not overridden.
		 */
		@Override
		public int hashCode() {
			return position;
		}
    }
    
	/**
	 * Click handler for a page's video area; it carries the holder and position of the page it was
	 * built for.
	 */
	class myOnClick implements View.OnClickListener{
		ViewHolder myHolder;
		int position;
		public myOnClick(ViewHolder myHolder,int position) {
			this.myHolder=myHolder;
			this.position=position;
		}
		public void onClick(View v){
			switch (v.getId()) {
			case R.id.btn_view:
				play(position);
				break;
			}
		}

		//播放
		public void play(int position){
			// The first pass stops every other page whose flag is not "0". When canPause() is
			// false the video is left alone, but its flag is still reset to "0". Pages removed by
			// destroyItem stay in viewL, so they are visited here too.
			int i=0;
			for(i=0;i<viewL.size();i++) {
				ViewHolder holder = (ViewHolder) viewL.get(i).getTag();
				if (holder != null) {
					if (position != holder.hashCode()) {
						if (!holder.flag.equals("0")) {
							if (holder.videoview.canPause()) {
								holder.videoview.pause();
								holder.videoview.clearFocus();
								holder.videoview.stopPlayback();
								holder.img_play.setVisibility(View.VISIBLE);
							}
							holder.setFlag("0");
						}
					}
				}
			}
			// The second pass starts the tapped page. Flag "0" loads the URI before starting, and
			// flag "1" seeks to 0 and plays again. Either way the flag ends as "1" and the play
			// icon is hidden.
			for(i=0;i<viewL.size();i++){
				ViewHolder holder=(ViewHolder) viewL.get(i).getTag();
				if(holder!=null) {
					if (position == holder.hashCode()) {
						holder.img_play.setVisibility(View.GONE);
						if (holder.flag.equals("0")) {
							holder.videoview.setVideoURI(holder.mUri);
							holder.videoview.requestFocus();
							holder.videoview.start();
						} else if (holder.flag.equals("1")) {
							holder.videoview.seekTo(0);
							holder.videoview.start();
						}
						holder.setFlag("1");
					}
				}
			}
		}
		/**
		 * Pauses without stopping playback and marks the holder "3". play() handles only "0" and
		 * "1" when starting, so a holder marked "3" gets its icon hidden and its flag set to "1"
		 * without a call to start().
		 */
		public void stop(ViewHolder myHolder){
			myHolder.videoview.pause();
			myHolder.setFlag("3");
		}

	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return list!=null?list.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}
	
	 @Override  
	 public int getItemPosition(Object object) { 
		 // With POSITION_NONE, notifyDataSetChanged makes the pager destroy and rebuild every
		 // page, which then reads its state again from the beans.
		 return POSITION_NONE;  
	 } 
	
	 @Override
	 public void destroyItem(View container, int position, Object object) {
		// The page is removed from the pager, but its reference stays in viewL.
		View item = (View) object;
		((ViewPager) container).removeView(item);
	}
	
	
	@Override
	public void finishUpdate(View container) {
	}
	
	@Override  
	public void restoreState(Parcelable state, ClassLoader loader) {  
	}  
	
	/**
	 * Returning null means the pager saves no adapter state; answers survive only in the beans.
	 */
	@Override  
	public Parcelable saveState() {  
	       return null;  
	}  
	
	@Override  
	public void startUpdate(View container) {
	}

	/**
	 * Clicks are handled by the listeners set per page in instantiateItem, not by this method.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Shows the explanation, or "暂无解释" when there is none, then the result banner. answerType 1
	 * shows the congratulation on the right background. 2 shows "wrong" with the correct answer.
	 * Any other value, such as 0 on a restored page, shows the correct answer alone. For
	 * true/false the stored "Y" is shown as A and anything else as B.
	 */
	private void setAnswer(ViewHolder viewHolder,QuestionBean item){
		if(viewHolder!=null){
			viewHolder.lly_js.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(item.getDESCRIBE())){
				viewHolder.tv_js.setText(item.getDESCRIBE());
			}else{
				viewHolder.tv_js.setText("暂无解释");
			}
			viewHolder.lly_answer.setVisibility(View.VISIBLE);
            if(item.answerType==1){
            	viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rr));
            	viewHolder.tv_answer.setText("恭喜您，答对了！");
            }else if(item.answerType==2){
            	viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rw));
            	if("2".equals(item.getQUTYPE())) {
            		if("Y".equals(item.getANSWER())){
            			viewHolder.tv_answer.setText("您答错了！正确答案是:"+"A");
            		}else{
            			viewHolder.tv_answer.setText("您答错了！正确答案是:"+"B");
            		}
            	}else{
            		viewHolder.tv_answer.setText("您答错了！正确答案是:"+item.getANSWER());
            	}
            }else{
            	viewHolder.lly_answer.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.view_bg_rw));
            	if("2".equals(item.getQUTYPE())) {
            		if("Y".equals(item.getANSWER())) {
            			viewHolder.tv_answer.setText("本题正确答案是:" + "A");
            		}else{
            			viewHolder.tv_answer.setText("本题正确答案是:" + "B");
            		}
            	}else{
            		viewHolder.tv_answer.setText("本题正确答案是:"+item.getANSWER());
            	}
            }
        }
	}
	
	 /**
	  * 	回调函数
	  *
	  */
	 public interface OnCallback{
		 /**
		  * index is 1 to 4 for choices A to D of a single-choice or true/false question, or 0 if
		  * no button matched.
		  */
		 void onChoose(int index,QuestionBean item);
		 /**
		  * dxAn is the checked letters in A to D order, for example "AC".
		  */
		 void onDXChoose(String dxAn,QuestionBean item);
	 }  
	 /**
	  * Stays null until setOnChooseBack is called.
	  */
	 OnCallback onCallback;
	 
	 public void setOnChooseBack (OnCallback onBack){
		 this.onCallback = onBack; 
	 }


	/**
	 * Removes the "C1/quespic/" prefix and replaces every "png" with "jpg". For example,
	 * "C1/quespic/7.png" becomes "7.jpg".
	 */
	private String getPath(String image){
		String newImage=image.replace("C1/quespic/", "").replace("png","jpg");
		return newImage;
	}
}
