/*
 * Turns the reply listing bookable days for a package into the activity's regdateDegrees list,
 * then asks the activity to redraw its date choices with showDateMore(2). Only days flagged free
 * are kept, and each one becomes a RegdateDegree of level 1 that keeps the raw date string, its
 * parsed Date and its timeSpanId. A code other than 1 shows the server's own message. An empty
 * body or a parse error shows a generic failure, and a network failure shows a toast.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCalendarInfo;
import com.zenvonex.official.entity.ProductCalendarResult;
import com.zenvonex.official.entity.RegdateDegree;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class ProductCalendarListener implements HttpResponseListener
{
  final AppointTijianProductActivity activity;
  ProductCalendarListener(AppointTijianProductActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onSuccess(HttpResponse response)
  {
    LeafLogger.e("getDateByHospital onSuccess : " + response.body);
    if (!StringUtil.isEmpty(response.body))
    {
      try
      {
        ProductCalendarResult result = JSON.parseObject(response.body, ProductCalendarResult.class);
        if (result != null && result.code == 1)
        {
          // Cleared first so each reply replaces the earlier days; if results is null the loop
          // throws, and the catch leaves the list empty and shows the generic failure.
          activity.regdateDegrees.clear();
          for (ProductCalendarInfo info : result.results)
          {
            if (info.free) // 如果该天可以预约
            {
              // The same day is stored twice: parsed into a Date by StringUtil.stringToDate and
              // kept as the original string in regDate.
              RegdateDegree regdateDegree = new RegdateDegree();
              regdateDegree.date = StringUtil.stringToDate(info.date);
              regdateDegree.regDate = info.date;
              regdateDegree.level = 1;
              regdateDegree.timeSpanId = info.timeSpanId;
              activity.regdateDegrees.add(regdateDegree);
            }
          }
          activity.showDateMore(2);
          activity.dismissDialog();
          return;
        }
        else
        {
          // This branch is also taken when parseObject returned null; result.message then throws,
          // and the catch turns it into the generic failure message.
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
    LeafLogger.e("getDateByHospital onFailed : ");
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
