/*
 * Binds second-diagnosis applications to rows showing status, applicant name, creation time and
 * phone. Each row has one action button whose label and listener depend on the item's canCancel
 * and canDel flags. The context doubles as the ApplyOperations callback, which
 * CancelApplyClickListener reaches through the listener field to cancel an application.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.DiagnosisListInfo;
import com.zenvonex.official.ui.diagnosistwice.ApplyOperations;

import java.util.List;

/** 
 * @描述 二次诊断申请列表适配器
 */
public class DiagnosisListAdapter extends BaseAdapter {
	private List<DiagnosisListInfo> diagnosisList;
	private Context context;
	/**
	 * Package-visible so CancelApplyClickListener can call it. It is the context, cast in the
	 * constructor.
	 */
	ApplyOperations listener;
	
	public DiagnosisListAdapter(Context context, List<DiagnosisListInfo> diagnosisList) {
		this.context = context;
		this.diagnosisList = diagnosisList;
		// Throws ClassCastException here if the context does not implement ApplyOperations.
		listener = (ApplyOperations)context;
	}

	@Override
	public int getCount() {
		return diagnosisList.size();
	}

	@Override
	public Object getItem(int position) {
		return diagnosisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiagnosisHolder holder = null;
		if(null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_diagnosis_list, null);
			holder = new DiagnosisHolder();
			holder.statusText = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tvPhone);
			holder.operateLayout = (RelativeLayout) convertView.findViewById(R.id.rlOperate);
			holder.operateButton = (Button) convertView.findViewById(R.id.btnOperate);
			convertView.setTag(holder);
		}else{
			holder = (DiagnosisHolder) convertView.getTag();
		}
		DiagnosisListInfo diagnosisListInfo = diagnosisList.get(position);
		// Each text field falls back to the unknown string when empty. Name and phone are normally
		// wrapped in their own format strings, but the fallback is shown bare.
		if (!StringUtils.isEmpty(diagnosisListInfo.applyStatusName)) {//申请状态名字
			holder.statusText.setText(diagnosisListInfo.applyStatusName);
		} else {
			holder.statusText.setText(context.getString(R.string.unknown));
		}		
		if (!StringUtils.isEmpty(diagnosisListInfo.customName)) {//顾客名字
			holder.nameText.setText(context.getString(R.string.diagnosis_list_custom_name, diagnosisListInfo.customName));
		} else {
			holder.nameText.setText(context.getString(R.string.unknown));
		}
		if (!StringUtils.isEmpty(diagnosisListInfo.createDate)) {//创建时间
			holder.timeText.setText(diagnosisListInfo.createDate);
		} else {
			holder.timeText.setText(context.getString(R.string.unknown));
		}
		if (!StringUtils.isEmpty(diagnosisListInfo.customTel)) {//客户手机电话
			holder.phoneText.setText(context.getString(R.string.diagnosis_list_custom_phone, diagnosisListInfo.customTel));
		} else {
			holder.phoneText.setText(context.getString(R.string.unknown));
		}
		// With neither flag set, the whole button area is GONE. When both are set, the delete
		// branch runs second, so the button reads delete and carries ApplyDeleteListener.
		if(!diagnosisListInfo.canCancel && !diagnosisListInfo.canDel){
			holder.operateLayout.setVisibility(View.GONE);
		} else {
			holder.operateLayout.setVisibility(View.VISIBLE);
			if(diagnosisListInfo.canCancel){//可以取消申请
				holder.operateButton.setText(context.getString(R.string.diagnosis_list_btn_cancel));
				// A new listener per bind replaces the one left from the row's previous item.
				holder.operateButton.setOnClickListener(new CancelApplyClickListener(this, diagnosisListInfo));
			}
			if(diagnosisListInfo.canDel){//可以删除申请
				holder.operateButton.setText(context.getString(R.string.diagnosis_list_btn_delete));
				holder.operateButton.setOnClickListener(new ApplyDeleteListener(this, diagnosisListInfo));
			}
			
		}
		return convertView;
	}
	

	class DiagnosisHolder {
		public TextView statusText;//申请状态
		public TextView nameText;//申請人名字
		public TextView timeText;//申请时间
		public TextView phoneText;//申请人电话
		public RelativeLayout operateLayout;//按钮父布局
		public Button operateButton;//按扭
	}	

}
