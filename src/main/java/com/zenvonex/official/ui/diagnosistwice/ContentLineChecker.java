package com.zenvonex.official.ui.diagnosistwice;

/**
 * 计算显示文本的行数
 */
class ContentLineChecker implements Runnable {
    final DiagnosisDetailActivity activity;

    ContentLineChecker(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }
    
	/**
	 * getLineCount only reflects the text once the view is laid out. state is set before
	 * message 1001 is sent so the handler sees it.
	 */
	@Override
	public void run() {
		if(activity.tvDes.getLineCount() > activity.collapsedLines){
			activity.state = activity.STATE_EXPANDED;
			activity.handler.sendEmptyMessage(activity.MSG_TOGGLE_DESCRIBE);
		}else {
			activity.handler.sendEmptyMessage(activity.MSG_HIDE_ARROW);
		}	
	}
	

	
}
