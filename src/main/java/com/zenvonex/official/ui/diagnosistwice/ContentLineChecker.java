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
		if(activity.tvDes.getLineCount() > 4){
			activity.state = 2;
			activity.handler.sendEmptyMessage(1001);
		}else {
			activity.handler.sendEmptyMessage(1002);
		}	
	}
	

	
}
