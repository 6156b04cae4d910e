/*
 * Handles the reply to getImgVerify: a JSON result whose first entry carries a Base64 image and
 * its captchaId. The image is drawn only when the view is shown and the ImageView is non-null. The
 * captchaId is sent to the caller's handler as a Message with the given what whenever code is 1
 * and results is non-empty. No requestFlags slot is touched, because getImgVerify sets none.
 */
package com.zenvonex.login.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.login.entity.ImgVerifyInfo;
import com.zenvonex.login.entity.ImgVerifyResult;

class ImgVerifyCallback implements ResultCallback {
	final VerifyCodeRequest owner;
	final BasicBaseActivity activity;
	final View view;
	final ImageView imageView;
	final int messageWhat;
	final Handler handler;

	ImgVerifyCallback(VerifyCodeRequest owner, BasicBaseActivity activity, View view, ImageView imageView, int messageWhat, Handler handler) {
		this.owner = owner;
		this.activity = activity;
		this.view = view;
		this.imageView = imageView;
		this.messageWhat = messageWhat;
		this.handler = handler;
	}

	@Override
	public void onSuccess(NetResponse response) {
		LogUtils.d("getImgVerify onSuccess >>>>> " + response.text);
		this.activity.dismissDialog();

		try {
			ImgVerifyResult result = JSON.parseObject(response.text, ImgVerifyResult.class);
			switch(result.code){
				case 1:
					// With code 1 but a null or empty results list, nothing happens: no toast and
					// no message.
					if(null != result.results && result.results.size() > 0){
						ImgVerifyInfo verifyResult = result.results.get(0);

						if(null != view && view.isShown()){
							if(null != imageView){
								// captchaByte is Base64 text. Decoding it yields the image bytes.
								// If BitmapFactory cannot decode them, it returns null and the
								// ImageView is cleared.
								byte[] assist = Base64.decode(verifyResult.captchaByte, Base64.DEFAULT);
								Bitmap bm = BitmapFactory.decodeByteArray(assist, 0, assist.length);
								imageView.setImageBitmap(bm);
							}
						}

						// The handler identifies this reply by messageWhat and reads the captchaId
						// string from obj. The message is sent even when the image was not drawn.
						Message message = Message.obtain();
						message.what = messageWhat;
						message.obj = verifyResult.captchaId;
						handler.sendMessage(message);
					}
					break;
				default:
					// Any code other than 1 shows the server's message text.
					ToastUtil.show(this.activity.getApplicationContext(), result.message);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.dismissDialog();
		}

	}

	@Override
	public void onFailed(VolleyError error) {
		LogUtils.d("getImgVerify onHttpFailed>>>>>>" + error.getMessage());
		this.activity.dismissDialog();
		ToastUtil.showNetError(this.activity.getApplicationContext(), error);
	}
}
