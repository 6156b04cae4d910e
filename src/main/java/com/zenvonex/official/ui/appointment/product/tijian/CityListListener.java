/*
 * Handles the reply to the city list request for the checkup package appointment screen, writing
 * straight into the activity's package-visible fields. A parsed reply with code 1 replaces the
 * activity's city list and makes the first city current, showing its name in the location text.
 * Any other outcome closes the progress dialog, either with a generic failure message or, when the
 * request itself fails, with a network error toast.
 */
package com.zenvonex.official.ui.appointment.product.tijian;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class CityListListener implements HttpResponseListener
{
  final AppointTijianProductActivity activity;
  CityListListener(AppointTijianProductActivity activity)
  {
    this.activity = activity;
  }
  @Override
  public void onSuccess(HttpResponse response)
  {
    LeafLogger.e("getCityList onSuccess >>>>> " + response.body);
    if (!StringUtil.isEmpty(response.body))
    {
      try
      {
        ProductCityResult result = JSON.parseObject(response.body, ProductCityResult.class);
        if (result != null && result.code == 1)
        {
          // Clearing before addAll replaces the list instead of appending, so a repeated request
          // never doubles the cities. A null results list makes addAll throw; the catch below then
          // leads to the generic failure message, with the list already empty.
          activity.cityList.clear();
          activity.cityList.addAll(result.results);
          // An empty list leaves the previous activity.city and its label unchanged.
          if (result.results.size() > 0)
          {
            activity.city = result.results.get(0);
            activity.locationText.setText(activity.city.cityName);
          }
          activity.dismissDialog();
          return;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // Reached for an empty body, a null parse, a code other than 1, or any exception caught above.
    activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
  }
  @Override
  public void onFailed(VolleyError error)
  {
    activity.dismissDialog();
    ToastUtil.showNetError(activity.getApplicationContext(), error);
  }
}
