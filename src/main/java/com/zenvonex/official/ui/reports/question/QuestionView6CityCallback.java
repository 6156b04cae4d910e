/*
 * Handles the city list response for QuestionView6Fragment. A failure dismisses the progress
 * dialog and shows a network error toast. A good response refills the fragment's cityList and
 * opens its select dialog in city mode, and every other outcome shows a generic failure message.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCityResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class QuestionView6CityCallback
    implements HttpResponseListener
{
    final QuestionView6Fragment host;

    QuestionView6CityCallback(QuestionView6Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onFailed(VolleyError error)
    {
        LeafLogger.debug((new StringBuilder()).append("getAllCityList onHttpFailed>>>>>>").append(error.getMessage()).toString());
        host.dismissProgressDialog();
        ToastUtil.showNetError(host.getContext(), error);
    }

    @Override
    public void onSuccess(HttpResponse response)
    {
        LeafLogger.debug((new StringBuilder()).append("getAllCityList sucess>>>>>>").append(response.body).toString());
        try
        {
            ProductCityResult result = JSON.parseObject(response.body, ProductCityResult.class);
            // Success needs a parsed result, code 1 and a non-empty list. A null results list
            // throws here and is caught, ending at the generic message.
            if(result != null && result.code == 1 && result.results.size() > 0)
            {
                // Clearing before addAll keeps cityList from piling up entries across repeated
                // requests.
                host.cityList.clear();
                host.cityList.addAll(result.results);
                host.showSelectDialog(QuestionView6Fragment.ID_TYPE_CITY);
                return;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        host.showMessage(host.getString(R.string.msg_operate_failed));
    }
}
