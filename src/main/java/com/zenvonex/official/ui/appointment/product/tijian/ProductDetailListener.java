/*
 * Handles the checkup package detail reply and then chains the request for bookable dates. The
 * first result becomes the activity's productInfo, which drives the price display, the detail
 * fragment's arguments and the list of combo items. The city for the date request comes from
 * dentistryInfo.cityCode, then from the device location, and otherwise from the fixed code "0010".
 * Success does not dismiss the progress dialog here. Server errors, empty or unparsable bodies and
 * network failures each close it with a matching message.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductDetailResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ProductDetailListener implements HttpResponseListener
{
  // 体检套餐预约页面
  final AppointTijianProductActivity activity;
  ProductDetailListener(AppointTijianProductActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onSuccess(HttpResponse response)
  {
    LeafLogger.e("getComboDetail onSuccess : " + response.body);
    if (!StringUtil.isEmpty(response.body))
    {
      try
      {
        ProductDetailResult result = JSON.parseObject(response.body, ProductDetailResult.class);
        if (result != null && result.code == 1)
        {
          // Only the first entry is used; an empty results list throws, and the catch below ends
          // in the generic failure message.
          activity.productInfo = result.results.get(0);
          // A product name already present on dentistryInfo takes priority over the combo name
          // from the reply.
          if (StringUtil.isEmpty(activity.dentistryInfo.productName))
          {
            activity.dentistryInfo.productName = activity.productInfo.comboDetail.comboName;
          }
          activity.showPrice(activity.productInfo);
          // Arguments are set before switchContent so the fragment already carries the product
          // when it is shown.
          Bundle fragmentBundle = new Bundle();
          fragmentBundle.putSerializable("productInfo", activity.productInfo);
          activity.detailFragment.setArguments(fragmentBundle);
          activity.switchContent(null, activity.detailFragment, false);
          activity.showComboItems();
          
          // Order of choice: dentistryInfo's city code if non-empty, else the located city's code,
          // else "0010". For example, an empty cityCode with a null location requests dates for
          // "0010".
          if(!StringUtil.isEmpty(activity.dentistryInfo.cityCode)){
          	activity.requestProductDateList(activity.dentistryInfo.cityCode);
          }else{
	          if(activity.location == null){
		            activity.requestProductDateList("0010");
	            } else {
	            	activity.requestProductDateList(activity.location.cityCode);
	            }
          }
          return;
        }
        else
        {
          // Also reached when parseObject returned null; result.message then throws, and the catch
          // turns that into the generic failure message.
          activity.dismissDialog(result.message);
          return;
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
  }
  @Override
  public void onFailed(VolleyError error)
  {
    LeafLogger.e("getComboDetail onFailed : ");
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
