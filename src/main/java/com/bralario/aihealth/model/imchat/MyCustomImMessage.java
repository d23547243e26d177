/*
 * Renders custom chat messages whose JSON msgType is medicalCard, diagnosisRecord, doctorCard,
 * tips or receiveTreatment. showMessage parses the bytes of the first element, then clears and
 * fills the bubble that getBubbleView picks. For the card kinds it also attaches a click handler
 * that opens a detail screen. Events the chat screen must act on go to the listener from
 * setListener, which has to be set before those kinds render: a doctor card's expert id, an
 * endVisit tip, and the agree or refuse choice on a transfer request. getSummary maps the same
 * msgType values to preview text.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.DiseaseCardActivity;
import com.bralario.aihealth.activity.ExpertDetailActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.activity.doctor.ParticularsofInterrogationActivity;
import com.bralario.aihealth.adapter.ChatAdapter;
import com.bralario.aihealth.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomImMessage extends ImMessage{

	/**
	 * Callbacks to the hosting screen. showMessage calls sendExpertId and endVisitNotify on every
	 * render of such a message, not once per arrival. The transfer methods fire from span clicks
	 * and receive the adapter position.
	 */
	public interface MyCustomImMessageListener {
		public void sendExpertId(JSONObject jsonData);
		public void endVisitNotify(JSONObject jsonData);
		//同意转诊
		public void agreeTransfer(JSONObject jsonData, TIMMessage message,int position);
		//不同意转诊
		public void noagreeTransfer(JSONObject jsonData, TIMMessage message, int position);
	}

	public void setListener(MyCustomImMessageListener listener){
		this.listener = listener;
	}
	
	private MyCustomImMessageListener listener;

	public MyCustomImMessage(TIMMessage message){
		this.message = message;
	}

	/**
	 * Builds a message holding a single custom element with the given bytes, so element 0 is that
	 * payload.
	 */
	public MyCustomImMessage(byte[] data){
		message = new TIMMessage();
		TIMCustomElem elem = new TIMCustomElem();
		elem.setData(data);
		message.addElement(elem);
	}
			
	@Override
	public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, final int position) {

		// Clears before parsing so a failed parse leaves an empty bubble rather than a recycled
		// message's contents.
		clearView(viewHolder);
		TIMCustomElem msgcustomElem = (TIMCustomElem) message.getElement(0);
		JSONObject msgJson;
		
		try {
			msgJson = new JSONObject(new String(msgcustomElem.getData()));
			// Every branch reads msgType with getString, so a payload without it throws and is
			// only logged. A msgType value not matched below renders nothing.
			if(msgJson.getString("msgType").equals("medicalCard")){
				View rightPanelView = LayoutInflater.from(context).inflate(R.layout.medicalcard_layout, null);
				LinearLayout.LayoutParams leftPanelLayoutParams = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels: 40 on the left and right, none above or below.
				leftPanelLayoutParams.setMargins(40, 0, 40, 0);
				rightPanelView.setLayoutParams(leftPanelLayoutParams);
				TextView title = (TextView) rightPanelView.findViewById(R.id.msg_title);
				TextView content = (TextView) rightPanelView.findViewById(R.id.msg_type_des);
				ImageView iv = (ImageView) rightPanelView.findViewById(R.id.msg_custom_iv);
				TextView detail = (TextView) rightPanelView.findViewById(R.id.msg_detail);
				
				title.setText("病历卡更新");
				content.setVisibility(View.VISIBLE);
				content.setText("病历卡");
				detail.setText("查看 >");
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.ic_my_doctor);
				rightPanelView.setTag(msgJson);
				// Clearing again right before adding keeps exactly one child in the bubble.
				clearView(viewHolder);
				getBubbleView(viewHolder).addView(rightPanelView);
				
				setCustomerEvent(viewHolder, msgJson, context);
    	   	}
			else if(msgJson.getString("msgType").equals("diagnosisRecord")){
				View rightPanelView = LayoutInflater.from(context).inflate(R.layout.medicalcard_layout, null);
				LinearLayout.LayoutParams leftPanelLayoutParams = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				leftPanelLayoutParams.setMargins(40, 0, 40, 0);
				rightPanelView.setLayoutParams(leftPanelLayoutParams);
				TextView title = (TextView) rightPanelView.findViewById(R.id.msg_title);
				TextView content = (TextView) rightPanelView.findViewById(R.id.msg_type_des);
				ImageView iv = (ImageView) rightPanelView.findViewById(R.id.msg_custom_iv);
				TextView detail = (TextView) rightPanelView.findViewById(R.id.msg_detail);

				title.setText("诊断记录");
				// firstDiagnosis is required; without it the JSONException skips the rest of this
				// card, including the click handler.
				content.setText(msgJson.getString("firstDiagnosis"));
				content.setVisibility(View.VISIBLE);
				detail.setText("查看 >");
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.ic_my_doctor);
				rightPanelView.setTag(msgJson);
				clearView(viewHolder);
				getBubbleView(viewHolder).addView(rightPanelView);
				
				setCustomerEvent(viewHolder, msgJson, context);
    	   	}
			else if(msgJson.getString("msgType").equals("doctorCard")){
				View rightPanelView = LayoutInflater.from(context).inflate(R.layout.doctorcard_layout, null);
				LinearLayout.LayoutParams leftPanelLayoutParams = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				leftPanelLayoutParams.setMargins(40, 0, 40, 0);
				rightPanelView.setLayoutParams(leftPanelLayoutParams);
				TextView title = (TextView) rightPanelView.findViewById(R.id.msg_title);
				TextView content = (TextView) rightPanelView.findViewById(R.id.msg_type_des);
				ImageView iv = (ImageView) rightPanelView.findViewById(R.id.msg_custom_iv);
				TextView detail = (TextView) rightPanelView.findViewById(R.id.msg_detail);
				
				title.setText("医生名片");
				// The name is coloured with text_color_3 and the fixed six-character suffix with
				// text_color_2. For example, a four-character name gives a 10-character string
				// with spans 0–4 and 4–10.
				StringBuffer b = new StringBuffer();
				b.append(msgJson.getString("expertName"));
				b.append("(图文咨询)");
				SpannableString content2 = new SpannableString(b);
				ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_3));
				ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_2));
				content2.setSpan(redSpan, 0, msgJson.getString("expertName").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				content2.setSpan(blueSpan, b.length()-6, b.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.setText(content2);
				// An empty avatar URL falls back to the default doctor icon; a missing avatar key
				// throws and ends rendering.
				if(!msgJson.getString("avatar").equals("")){
					ImageLoader.getInstance().displayImage(msgJson.getString("avatar"), iv);
				}
				else{
					iv.setImageResource(R.drawable.ic_my_doctor);
				}
				StringBuffer b2 = new StringBuffer();
				// Zero shows the free label; otherwise the double is appended as is, so an amount
				// of 50 becomes "50.0元/次".
				if (msgJson.getDouble("amount") == 0.0) {
					b2.append("免费");
				}
				else{
					b2.append(msgJson.getDouble("amount"));
					b2.append("元/次");
				}
				SpannableString detail2 = new SpannableString(b2);
				ForegroundColorSpan redSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_8));
				detail2.setSpan(redSpan2, 0, b2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				detail.setText(detail2);
				
				rightPanelView.setTag(msgJson);
				clearView(viewHolder);
				getBubbleView(viewHolder).addView(rightPanelView);

				// 保存医生的id
				listener.sendExpertId(msgJson);
				// Attached after the listener call, so it is skipped if that call throws.
				setCustomerEvent(viewHolder, msgJson, context);
    	   	}
			else if(msgJson.getString("msgType").equals("tips")){
				// Tips with no type, or with any type other than transferTreatment, become plain
				// centered text. transferTreatment tips get clickable agree and refuse links
				// instead.
				if (!(msgJson.has("type") && msgJson.getString("type").equals("transferTreatment"))) {
					// Built with the application context rather than the passed context, at 12sp
					// and centered horizontally.
					TextView rightPanelView = new TextView(MyApplication.getmContext());
					rightPanelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					rightPanelView.setGravity(Gravity.CENTER_HORIZONTAL);
					rightPanelView.setTextColor(MyApplication.getmContext().getResources().getColor(R.color.my_doctor_time));
					rightPanelView.setText(msgJson.getString("content"));
					rightPanelView.setTag(msgJson);
					clearView(viewHolder);
					getBubbleView(viewHolder).addView(rightPanelView);

					// An endVisit tip also notifies the listener, again on every render.
					if (msgJson.has("type") && msgJson.getString("type").equals("endVisit")) {
						listener.endVisitNotify(msgJson);
					}
				} else {
					TextView rightPanelView = new TextView(MyApplication.getmContext());
					rightPanelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					rightPanelView.setGravity(Gravity.CENTER_HORIZONTAL);
					rightPanelView.setTextColor(MyApplication.getmContext().getResources().getColor(R.color.my_doctor_time));

					SpannableString agree = new SpannableString(" 同意 ");
					SpannableString refuse = new SpannableString(" 拒绝转诊");

					// Each span keeps its label, payload, message and adapter position so the
					// click can tell which choice was made and for which row.
					ToubaoTextView<String> at = new ToubaoTextView<String>(" 同意 ", context, msgJson, message, position);
					ToubaoTextView<String> rt = new ToubaoTextView<String>(" 拒绝转诊", context, msgJson, message, position);

					// Each span covers its whole label: 4 characters for " 同意 " and 5 for " 拒绝转诊".
					agree.setSpan(at,0,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					refuse.setSpan(rt,0,5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

					rightPanelView.setText("您有一个转诊服务待确认，请");
					rightPanelView.append(agree);
					rightPanelView.append("或");
					rightPanelView.append(refuse);
					rightPanelView.append("\n同意转诊后，您需要重新支付诊疗费，才能继续咨询。");
					// Without LinkMovementMethod the ClickableSpans would not receive taps.
					rightPanelView.setMovementMethod(LinkMovementMethod.getInstance());

					rightPanelView.setTag(msgJson);
					clearView(viewHolder);
					getBubbleView(viewHolder).addView(rightPanelView);
				}
    	   	}
			else if(msgJson.getString("msgType").equals("receiveTreatment")){
				// Added without a tag and without a second clearView; the clearView at the top has
				// already emptied the bubble.
				TextView rightPanelView = new TextView(MyApplication.getmContext());
				rightPanelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				rightPanelView.setTextColor(MyApplication.getmContext().getResources().getColor(R.color.text_color_3));
				rightPanelView.setText(msgJson.getString("content"));
				getBubbleView(viewHolder).addView(rightPanelView);
    	   	}
			
    	} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Non-static so onClick can reach the enclosing message's listener field.
	 */
	public class ToubaoTextView<T> extends ClickableSpan{
		private Context mContext;
		private String clickStr;
		private JSONObject data;
		private TIMMessage message;
		private int position;
		public ToubaoTextView(String clickStr, Context mContext,JSONObject data,TIMMessage message,int position){
			this.mContext = mContext;
			this.clickStr = clickStr;
			this.data = data;
			this.message =message;
			this.position = position;
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the link text in main_color and removes the default underline.
			ds.setColor(mContext.getResources().getColor(R.color.main_color));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			Intent intent_web = new Intent(mContext, WebViewActivity.class);
			// The choice is identified by exact comparison with the label string, so these
			// literals must match the ones passed at construction.
			if (clickStr.equals(" 同意 ")) {
				// Returns without notifying when CommonUtils.isFastDoubleClick reports true.
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				listener.agreeTransfer(data,message,position);
			} else if (clickStr.equals(" 拒绝转诊")) {
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				listener.noagreeTransfer(data,message,position);
			}
		}
	}
	
	/**
	 * Sets a bubble click handler that reads the payload at tap time. A medical card opens with
	 * its id and base info, a diagnosis record opens by visitId with the diagnosiRecord flag set,
	 * and a doctor card opens the expert detail screen by expertId with isEdit false. A missing
	 * key throws JSONException, which is printed, and no screen opens.
	 */
	private void setCustomerEvent(ChatAdapter.ViewHolder viewHolder,final JSONObject data,final Context context) {
		getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
				Intent intent;
				try {
					if (data.getString("msgType").equals("medicalCard")) {
						intent = new Intent(context, DiseaseCardActivity.class);
						intent.putExtra("questionId", data.getString("medicalCardId"));
						intent.putExtra("questInfo", data.getString("baseinfo"));
						context.startActivity(intent);
					}else if(data.getString("msgType").equals("diagnosisRecord")){
						intent = new Intent(context, ParticularsofInterrogationActivity.class);
						intent.putExtra("visitId", Integer.valueOf(data.getInt("visitId")));
						intent.putExtra("diagnosiRecord", true);
						context.startActivity(intent);
					}else if(data.getString("msgType").equals("doctorCard")){
						intent = new Intent(context, ExpertDetailActivity.class);
						intent.putExtra("expertId", data.getInt("expertId"));
						intent.putExtra("isEdit", false);
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    	});
	}
	
	/**
	 * Returns the tip's own content for tips and a bracketed label for the other known kinds.
	 * Unknown types, a non-custom first element or unparsable JSON give an empty string.
	 */
	@Override
	public String getSummary() {
		StringBuilder builder = new StringBuilder();
		if (message.getElement(0).getType() == TIMElemType.Custom) {
			TIMCustomElem msgcustomElem = (TIMCustomElem) message.getElement(0);
			try {
				JSONObject msgJson = new JSONObject(new String(
						msgcustomElem.getData()));
				if(msgJson.getString("msgType").equals("tips")){
					builder.append(msgJson.getString("content"));
				}
				else if(msgJson.getString("msgType").equals("medicalCard")){
					builder.append("[病历卡消息]");
				}
				else if(msgJson.getString("msgType").equals("diagnosisRecord")){
					builder.append("[诊断记录]");
				}
				else if(msgJson.getString("msgType").equals("doctorCard")){
					builder.append("[医生名片]");
				}else if(msgJson.getString("msgType").equals("receiveTreatment")){
					builder.append("[接受诊断]");
				}else if(msgJson.getString("msgType").equals("transferTreatment")){
					builder.append("[转诊消息]");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	/**
	 * Has no effect for these messages.
	 */
	@Override
	public void save() {
	}

}
