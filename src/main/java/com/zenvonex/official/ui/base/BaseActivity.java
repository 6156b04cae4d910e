/*
 * Abstract base for the app's activities. onCreate sets the subclass layout, wires the title bar
 * buttons, then calls the subclass hooks initViews and initListeners, in that order. It also
 * provides a reusable wait dialog, a per-activity cache of decoded background bitmaps that is
 * released in onDestroy, named-page analytics in onResume/onPause, navigation helpers, and a
 * session-id refresh. Replies to that refresh come back through SessionIdCallback into
 * dismissDialog, gotoLogin or onSessionIdSuccess. Messages posted to handler reach onHandleMessage
 * through ActivityHandler, and all pending ones are dropped in onDestroy.
 */
package com.zenvonex.official.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.ui.login.LoginActivity;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;
import com.zenvonex.official.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends FragmentActivity {

  /**
   * Bound to the looper of the thread that constructs the activity; messages sent here are
   * dispatched to onHandleMessage.
   */
  public Handler handler = new ActivityHandler(this);
  /**
   * Countdown used by getSessionId; it is decremented before each check, so starting at 3 it
   * allows two session requests before giving up.
   */
  protected int sessionRetryCount = 3;
  /**
   * When false, getSessionId gives up without the token-failure toast and only hides the dialog.
   */
  protected boolean showErrorOnFailure = true;
  protected Dialog progressDialog;
  public TitleBar titleBar;
  protected View rightButton;
  protected View leftButton;
  protected String pageName;

  /**
   * Views that received a cached background, kept so releaseBackground can detach the bitmaps
   * before recycling them.
   */
  protected Set<View> backgroundViews;
  /**
   * Parallel to backgroundResIds: the drawable at index i was decoded from the resource id at
   * index i.
   */
  protected ArrayList<BitmapDrawable> backgroundDrawables;
  protected ArrayList<Integer> backgroundResIds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String activityName = this.toString();
    // Cuts the default toString form, such as com.example.MainActivity@1a2b3c, down to
    // MainActivity for the log line.
    activityName = activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@"));
    LeafLogger.d("Activity >>>>> " + activityName);
    int layoutId = getLayoutId();
    // A layout id of 0 skips setContentView, so the title bar lookup below finds nothing unless
    // content was already set.
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    // Must run after setContentView, since the title bar is looked up in the inflated layout.
    initTitleBar();
    initViews();
    initListeners();

    backgroundViews = new HashSet<>();
    backgroundDrawables = new ArrayList<>();
    backgroundResIds = new ArrayList<>();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Passing null removes every pending message and callback, so onHandleMessage cannot run
      // after the activity is gone.
      handler.removeCallbacksAndMessages(null);
    }
    releaseBackground();
    ImageLoaderHelper.getInstance().clear();

    if (progressDialog != null) {
      // Dismissed rather than hidden, and the field is nulled, so no later call reuses a dialog
      // tied to the destroyed window.
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  protected abstract int getLayoutId();

  protected abstract void initViews();

  protected void setPageName(String pageName) {
    this.pageName = pageName;
    // Turns off the agent's automatic per-activity timing, so the named page events sent in
    // onResume and onPause are used instead.
    MobclickAgent.openActivityDurationTrack(false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Page start and end are reported only when a page name was set; the activity-level resume and
    // pause are reported either way.
    if (!StringUtil.isEmpty(pageName)) {
      MobclickAgent.onPageStart(pageName);
    }
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!StringUtil.isEmpty(pageName)) {
      MobclickAgent.onPageEnd(pageName);
    }
    MobclickAgent.onPause(this);
  }

  protected abstract void initListeners();

  protected void onBackClick(View v) {
    finish();
  }

  protected void onRightClick(View v) {
  }

  private void initTitleBar() {
    // Null when the layout has no view with this id; in that case neither button gets a listener.
    titleBar = (TitleBar) findViewById(R.id.titleBar);
    if (titleBar != null) {
      leftButton = titleBar.getBtnleft();
      rightButton = titleBar.getBtnRight();
      titleBar.getIvLogo();
      if (leftButton != null) {
        leftButton.setOnClickListener(new BackClickListener(this));
      }
      if (rightButton != null) {
        rightButton.setOnClickListener(new RightClickListener(this));
      }
    }
  }

  /**
   * Creates the non-cancelable wait dialog once and reuses it afterwards. If it is already
   * showing, it is hidden first, so the caller is expected to call show() on the returned dialog.
   */
  public Dialog getProgressDialog() {
    if (progressDialog == null) {
      View dialogView = LayoutInflater.from(this).inflate(R.layout.view_dialog_wait, null);
      progressDialog = new Dialog(this, R.style.loading_dialog);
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
   * Hides rather than dismisses, keeping the instance for the next getProgressDialog call; does
   * nothing when no dialog was ever created.
   */
  public void dismissDialog() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.hide();
      }
    }
  }

  public void dismissDialog(String msg) {
    dismissDialog();
    ToastUtil.show(this, msg);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The dialog stays created while the activity is stopped and reappears only on a new show()
    // call.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.hide();
    }
  }

  /**
   * Decodes each resource once per activity. A second call with the same resId finds its index in
   * backgroundResIds and reuses the drawable at that same index in backgroundDrawables.
   */
  protected void setBackgroundRes(int resId, View view) {
    int index = backgroundResIds.indexOf(resId);
    BitmapDrawable bitmapDrawable;
    if (index != -1) {
      bitmapDrawable = backgroundDrawables.get(index);
    } else {
      backgroundResIds.add(resId);
      // Read as a raw stream and decoded without options, so the bitmap keeps the file's pixel
      // size with no density scaling.
      InputStream stream = getResources().openRawResource(resId);
      Bitmap bitMap;
      try {
        bitMap = BitmapFactory.decodeStream(stream);
      } finally {
        try {
          stream.close();
        } catch (IOException ignored) {
        }
      }
      bitmapDrawable = new BitmapDrawable(bitMap);
      backgroundDrawables.add(bitmapDrawable);
    }
    view.setBackground(bitmapDrawable);
    backgroundViews.add(view);
  }

  protected void releaseBackground() {
    // Backgrounds are cleared before the bitmaps are recycled, so no view keeps drawing a recycled
    // bitmap.
    for (View view : backgroundViews) {
      view.setBackground(null);
    }
    for (BitmapDrawable bitmapDrawable : backgroundDrawables) {
      bitmapDrawable.getBitmap().recycle();
    }
    // Emptying all three lists keeps the index pairing intact and makes later setBackgroundRes
    // calls decode again.
    backgroundViews.clear();
    backgroundDrawables.clear();
    backgroundResIds.clear();

  }

  public void gotoActivity(Class<?> activity) {
    gotoActivity(activity, null);
  }

  public void gotoActivity(Class<?> activity, Bundle bundle) {
    Intent intent = new Intent(BaseActivity.this, activity);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  public void gotoActivityWithFlags(Class<?> activity, int flags) {
    Intent intent = new Intent(BaseActivity.this, activity);
    // setFlags replaces any flags already on the intent instead of adding to them.
    intent.setFlags(flags);
    startActivity(intent);
  }

  public void gotoActivityForResult(Class<?> activity, int requestCode) {
    gotoActivityForResult(activity, null, requestCode);
  }

  public void gotoActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
    Intent intent = new Intent(BaseActivity.this, activity);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivityForResult(intent, requestCode);
  }

  /**
   * Does nothing by default; subclasses override it to react to messages sent through handler.
   */
  protected void onHandleMessage(Message msg) {
  }

  /**
   * Clears the local account and broadcasts "com.zenvonex.offical.home.back"; receivers must match
   * this action string exactly.
   */
  public void gotoLogin() {
    dismissDialog();
    ToastUtil.show(getApplicationContext(), getString(R.string.msg_token_failed), Toast.LENGTH_LONG);
    UserManager.localLogout(getApplicationContext());
    sendBroadcast(new Intent("com.zenvonex.offical.home.back"));
    gotoActivity(LoginActivity.class);
  }

  public void getSessionId() {
    // Starting from 3, the first call leaves 2 and sends a request, the second leaves 1 and sends
    // one, and the third leaves 0 and reports failure; this class does not reset the count.
    sessionRetryCount--;
    if (sessionRetryCount > 0) {
      LeafLogger.e("getSessionId >>>>> ");
      // The URL template is filled with the stored account's userId. The reply is handled by
      // SessionIdCallback, which ends in onSessionIdSuccess, gotoLogin or dismissDialog.
      String url = String.format(UrlProvider.getInstance().getBaseUrl().sessionIdUrl, UserManager.getAccount(getApplicationContext()).userId);
      RequestManager.getInstance().doRequest(Request.Method.GET, url, new RequestParams(), new SessionIdCallback(this));
    } else {
      if (showErrorOnFailure) {
        ToastUtil.show(this, R.string.msg_token_failed);
      }
      dismissDialog();
    }
  }

  /**
   * Runs after the new session id has been saved; subclasses override it to continue once the
   * refresh is done.
   */
  protected void onSessionIdSuccess() {
    LeafLogger.e("getSessionDone >>>>> ");
  }

}
