/*
 * Handles the reply to the upgrade-package query and decides whether the card check-up flow needs
 * an upgrade page. On code 1 with no upgrade to show, it goes straight to settlement. Otherwise it
 * advances the activity's step, stores the upgrade info, and hands that info with the hospital
 * list, selected date and org name to the upgrade fragment, which replaces the last fragment in
 * the activity's stack. Codes 2 and 3 refresh the session or send the user to login, other codes
 * show the server message, and empty bodies or exceptions show a generic failure.
 */
package com.zenvonex.official.ui.appointment.card.tijian;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedUpgradeResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/** 
 * 升级商品查询
 */
class ComboUpgradeListener implements HttpResponseListener {
    final AppoinTijianByCardActivity activity;
    
    ComboUpgradeListener(AppoinTijianByCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        LeafLogger.e("comboUpgrade onSuccess >>>>> " + response.body);
        if(!StringUtil.isEmpty(response.body)){
            try {
                PmedUpgradeResult result = JSON.parseObject(response.body, PmedUpgradeResult.class);
                switch(result.code){
                    case 1:
                        //定位完成
                        if(result.results.get(0).isShowUpgrade == 0 || result.results.get(0).upgradeInfos.size() == 0){
                            //不需要进入升级页面，直接进入结算页面
                            activity.appointSettlement(null, null);
                        }else{
                            activity.nextStep();
                            activity.upgradeInfo = result.results.get(0);
                            // allItemNumber is copied from the activity so the upgrade fragment
                            // receives it inside the same serialized object.
                            activity.upgradeInfo.allItemNumber = activity.allItemNumber;
                            
                            Bundle arg = new Bundle();
                            arg.putSerializable("data", activity.hospitalList);
                            arg.putString("select_date", activity.selectDate);
                            arg.putSerializable("orgName", activity.date);
                            arg.putSerializable("upgradeInfo", activity.upgradeInfo);
                            
                            activity.upgradePkgFragment.setArguments(arg);
                            // The fragment currently last in fragmentStack is the one being
                            // replaced, so the stack must not be empty when this runs.
                            activity.switchContent(activity.fragmentStack.get(activity.fragmentStack.size() - 1), activity.upgradePkgFragment, false);
                            
                            activity.setCredit(activity.upgradeInfo.totalCreditInfo);
                            activity.dismissDialog();
                        }
                        
                        
                        break;
                    case 2:
                        //cookie过期	获取sessionId并缓存	
                        activity.getSessionId();
                        break;
                    case 3:
                        //登录过期	重新登录再调预约接口		
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                // The return limits the generic failure message to empty bodies and exceptions.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("comboUpgrade onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
