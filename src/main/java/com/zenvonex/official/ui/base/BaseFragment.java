/*
 * Abstract base for fragments, sharing BaseActivity's wait dialog, background bitmap bookkeeping,
 * named-page analytics and logout path, without the title bar, navigation or session requests. The
 * bookkeeping collections and the input method manager exist only from onActivityCreated onward.
 * Backgrounds are released in onDestroyView, so subclasses must fill backgroundViews and the two
 * parallel lists between those two callbacks.
 */
package com.zenvonex.official.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment 基类，建议所有的Fragment都继承这个基类
 */
public abstract class BaseFragment extends Fragment {

  protected InputMethodManager inputMethodManager;
  protected int sessionRetryCount = 3;
  protected boolean showErrorOnFailure = true;
  protected Dialog progressDialog;
  protected Set<View> backgroundViews;
  protected ArrayList<BitmapDrawable> backgroundDrawables;
  protected ArrayList<Integer> backgroundResIds;

  protected String pageName;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // getActivity() is non-null here because this callback runs only while the fragment is
    // attached.
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    backgroundViews = new HashSet<>();
    backgroundDrawables = new ArrayList<>();
    backgroundResIds = new ArrayList<>();
  }

  /**
   * Follows the same order as BaseActivity: detach from the views first, then recycle the bitmaps,
   * then empty the lists.
   */
  protected void releaseBackground() {
    for (View view : backgroundViews) {
      view.setBackground(null);
    }
    for (BitmapDrawable bitmapDrawable : backgroundDrawables) {
      bitmapDrawable.getBitmap().recycle();
    }
    backgroundViews.clear();
    backgroundDrawables.clear();
    backgroundResIds.clear();

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    releaseBackground();
  }

  protected void setPageName(String pageName) {
    // Unlike BaseActivity, this leaves the agent's activity-level duration tracking untouched.
    this.pageName = pageName;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!StringUtil.isEmpty(pageName)) {
      MobclickAgent.onPageStart(pageName);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (!StringUtil.isEmpty(pageName)) {
      MobclickAgent.onPageEnd(pageName);
    }
  }

  /**
   * Fragment has no onTouchEvent to override, so this runs only if other code calls it, and it
   * always reports the event as unhandled.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return false;
  }
  /**
   * Behaves like BaseActivity.getProgressDialog (lazy creation, hidden before return) but is built
   * on getContext(), so the fragment must be attached.
   */
  public Dialog getProgressDialog() {
    if (progressDialog == null) {
      View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_wait, null);
      progressDialog = new Dialog(getContext(), R.style.loading_dialog);
      progressDialog.setCancelable(false);
      progressDialog.setContentView(dialogView,
        new LinearLayoutCompat.LayoutParams(230, 230));
    }

    if (progressDialog.isShowing()) {
      progressDialog.hide();
    }

    return progressDialog;
  }

  /**
   * Uses dismiss, unlike BaseActivity.dismissDialog, but keeps the reference, so the next
   * getProgressDialog returns the same dialog.
   */
  protected void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public void gotoLogin() {
    dismissProgressDialog();
    ToastUtil.show(getContext(), getString(R.string.msg_token_failed), Toast.LENGTH_LONG);
    UserManager.localLogout(getContext());
    //主界面返回login页
    getContext().sendBroadcast(new Intent("com.zenvonex.offical.home.back"));
    // Starts LoginActivity from the fragment's context, not through an activity navigation helper.
    Intent intent = new Intent();
    intent.setClass(getContext(), LoginActivity.class);
    getContext().startActivity(intent);
  }

  protected void onSessionIdSuccess() {
    LeafLogger.e("getSessionDone >>>>> ");
  }

}
