/*
 * Screen for submitting a second-diagnosis request: the user picks a contact from
 * ExaminationInfoActivity, types a description and attaches up to nine images through
 * PictureSelector. submitApply then uploads them as a multipart request answered by
 * CommitApplyCallback. selectList backs the grid adapter and normally ends with the placeholder
 * lastLocalMedia, which the grid shows as the add cell. The placeholder is taken out before the
 * list goes to the picker or preview, and put back on return while fewer than nine images are
 * chosen. After a session refresh, onSessionDone runs the submission again.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.PhotoGridAdapter;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.ui.info.ExaminationInfoActivity;
import com.zenvonex.official.view.SpreadGridView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交申请
 */
public class DiagnosisApplyActivity extends BasicBaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener {
    private TextView tvUserNameTitle;
    private ImageView ivSendEmail;
    private TextView tvSendEmail;
    private Button btnCommitRequest;
    private EditText etConditionDescription;
    private SpreadGridView gvAddPicture;
    /**
     * Contact chosen in the picker; null until a 4001/4002 result arrives, and submitApply refuses
     * to send while it is null.
     */
    private ContactInfo info;

    private PhotoGridAdapter adapter;
    /**
     * Backing list shared with PhotoGridAdapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<LocalMedia> selectList;
    /**
     * Placeholder entry flagged with setNull(true); submitApply compares it by identity and
     * onItemClick recognises it through isNull().
     */
    private LocalMedia lastLocalMedia;
    /**
     * Rebuilt from selectList on every submission; these are the files sent under the "files" part
     * name.
     */
    private List<File> fileList;

    /**
     * Built lazily on the first add-cell tap and reused afterwards.
     */
    private Dialog dialogOpenCamera;
    private TextView tv_open_camera;
    private TextView tv_phone_album;
    private TextView tv_cancel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diagnosis_twice;
    }

    @Override
    protected void findViews() {
        tvUserNameTitle = (TextView) findViewById(R.id.tv_user_name_title);
        ivSendEmail = (ImageView) findViewById(R.id.iv_user_name_title);
        tvSendEmail = (TextView) findViewById(R.id.send_email);
        etConditionDescription = (EditText) findViewById(R.id.condition_description);
        gvAddPicture = (SpreadGridView) findViewById(R.id.add_picture);
        btnCommitRequest = (Button) findViewById(R.id.commit_treatment_request);
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        tvUserNameTitle.setOnClickListener(this);
        ivSendEmail.setOnClickListener(this);
        tvSendEmail.setOnClickListener(this);
        btnCommitRequest.setOnClickListener(this);
        etConditionDescription.setOnTouchListener(new DescriptionTouchListener(this));
    }

    @Override
    protected void initListeners() {
        // Starts the grid with only the placeholder, so the first cell is the add cell.
        selectList = new ArrayList<LocalMedia>();
        fileList = new ArrayList<>();
        lastLocalMedia = new LocalMedia();
        lastLocalMedia.setNull(true);
        selectList.add(lastLocalMedia);
        adapter = new PhotoGridAdapter(DiagnosisApplyActivity.this, selectList);
        gvAddPicture.setAdapter(adapter);
        gvAddPicture.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title text and its icon share one action: open the contact picker, whose reply
            // comes back as request 4001 with result 4002.
            case R.id.tv_user_name_title:
            case R.id.iv_user_name_title:
                Bundle bundle = new Bundle();
                bundle.putInt("key_from", 2);
                openActivityForResult(ExaminationInfoActivity.class, bundle, 4001);
                break;
            case R.id.send_email:
                // ACTION_SENDTO with a mailto: URI targets mail handlers and fills in the
                // configured address as the recipient.
                Intent sendTo = new Intent(Intent.ACTION_SENDTO);
                String uriString = "mailto:" + getString(R.string.diagnosis_twice_email_address);
                Uri uri = Uri.parse(uriString);
                sendTo.setData(uri);
                sendTo.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                sendTo.putExtra(Intent.EXTRA_TEXT, "这是内容");
                startActivity(sendTo);
                break;
            case R.id.commit_treatment_request:
                // The dialog is shown here, and submitApply hides it on any validation failure.
                getProgressDialog().show();
                submitApply();
                break;
            case R.id.tv_open_camera:
                openCamera();
                break;
            case R.id.tv_phone_album:
                openGallery();
                break;
            case R.id.tv_cancel:
                if (dialogOpenCamera != null && dialogOpenCamera.isShowing()) {
                    dialogOpenCamera.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void submitApply() {
        // Cleared first so repeated attempts, including the resubmit from onSessionDone, do not
        // send duplicate files.
        fileList.clear();
        for (LocalMedia localMedia : selectList) {
            // Identity comparison skips the placeholder; a compressed path is preferred over the
            // original when the picker produced one.
            if (localMedia != lastLocalMedia) {
                File file;
                if (localMedia.isCompressed()) {
                    file = new File(localMedia.getCompressPath());
                } else {
                    file = new File(localMedia.getPath());
                }
                fileList.add(file);
            }
        }
        // Checks run in a fixed order: contact, then description length, then at least one image.
        // Each failure hides the progress dialog shown by the caller before the toast.
        if (info == null) {
            getProgressDialog().hide();
            ToastUtil.show(this, getString(R.string.diagnosis_twice_need_pick_user));
        } else {
            String describeInfo = etConditionDescription.getText().toString();
            // Length must be 10 to 500 characters inclusive: 9 characters gives the too-short
            // toast, 500 is accepted and 501 is rejected.
            if (describeInfo.length() < 10) {
                getProgressDialog().hide();
                ToastUtil.show(this, getString(R.string.diagnosis_twice_need_more_than_10));
            } else if (describeInfo.length() > 500) {
                getProgressDialog().hide();
                ToastUtil.show(this, getString(R.string.diagnosis_twice_need_less_than_500));
            } else if (fileList.size() == 0) {
                getProgressDialog().hide();
                ToastUtil.show(this, getString(R.string.diagnosis_twice_need_picture));
            } else {
                RequestParams<String> params = new RequestParams<String>();
                String cardType;
                // Only id_type 1 is sent as itself; every other value, for example 3, is sent as
                // "2".
                if (info.id_type == 1) {
                    cardType = String.valueOf(info.id_type);
                } else {
                    cardType = "2";
                }
                params.addParams("cardType", cardType);
                params.addParams("customName", info.name);
                params.addParams("customTel", info.mobile);
                params.addParams("describeInfo", describeInfo);
                params.addParams("identityCard", info.id_number);
                params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
                // The reply is handled by CommitApplyCallback, which is given this activity.
                RequestManager.getInstance()
                    .uploadFiles(UrlManager.getInstance()
                            .getBaseUrl().uploadUrl, params, "files", fileList,
                        new CommitApplyCallback(DiagnosisApplyActivity.this));
            }
        }
    }

    /**
     * 拍照
     */
    private void openCamera() {
        // The camera result returns as request code 1, and onActivityResult appends it to the
        // current picks.
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .forResult(1);
        // The dialog exists here because this method is reached only from the dialog's own button;
        // it is dismissed after the picker is launched.
        if (dialogOpenCamera.isShowing()) {
            dialogOpenCamera.dismiss();
        }
    }

    //相册
    private void openGallery() {
        // The placeholder is removed first so selectionMedia receives only real images as the
        // preselection, capped at nine by maxSelectNum.
        if (selectList.contains(lastLocalMedia)) {
            selectList.remove(lastLocalMedia);
        }
        // The gallery result returns as request code 2 and replaces selectList wholesale in
        // onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .imageSpanCount(4)
            .selectionMode(2)
            .previewImage(true)
            .compressGrade(1)
            .isCamera(false)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)
            .setOutputCameraPath("/CustomPath")
            .enableCrop(false)
            .compress(true)
            .compressMode(1)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(selectList)
            .previewEggs(true)
            .rotateEnabled(false)
            .scaleEnabled(true)
            .forResult(2);
        if (dialogOpenCamera.isShowing()) {
            dialogOpenCamera.dismiss();
        }
    }

    /**
     * 拍照选择弹出框
     */
    private void showPickerDialog() {
        // Built once as a full-width dialog anchored to the bottom of the window and not closed by
        // outside touches, with its three rows routed to this activity's onClick.
        if (dialogOpenCamera == null) {
            dialogOpenCamera = new Dialog(this, R.style.CustomDialog);
            View outerView = LayoutInflater.from(this).inflate(R.layout.view_add_pictrue_dialog, null);
            dialogOpenCamera.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogOpenCamera.setContentView(outerView);
            dialogOpenCamera.setCanceledOnTouchOutside(false);
            Window window = dialogOpenCamera.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            tv_open_camera = (TextView) outerView.findViewById(R.id.tv_open_camera);
            tv_phone_album = (TextView) outerView.findViewById(R.id.tv_phone_album);
            tv_cancel = (TextView) outerView.findViewById(R.id.tv_cancel);
            tv_open_camera.setOnClickListener(this);
            tv_phone_album.setOnClickListener(this);
            tv_cancel.setOnClickListener(this);
        }
        dialogOpenCamera.show();
    }

    /**
     * Request codes are 4001 for the contact picker, 1 for the camera, 2 for the gallery and 3 for
     * the preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact picker reply: the parcel under key_contact_info becomes info, and the title
        // shows name and mobile separated by two spaces in a dark text colour.
        if (requestCode == 4001
                && resultCode == 4002) {
            info = (ContactInfo) data.getParcelableExtra("key_contact_info");
            tvUserNameTitle.setTextColor(Color.parseColor("#333333"));
            tvUserNameTitle.setText(info.name + "  " + info.mobile);
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1:
                    case 3:
                    case 2:
                        // 图片选择结果回调
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        // Gallery and preview results replace the whole list, since both were
                        // handed the current picks; the camera result is appended instead.
                        if (requestCode == 2) {
                            selectList.clear();
                            selectList.addAll(list);
                        } else if (requestCode == 1) {
                            // Camera path: drop the placeholder, then append each new item that
                            // List.contains does not already find, so a repeated result adds no
                            // duplicate.
                            if (selectList.contains(lastLocalMedia)) {
                                selectList.remove(lastLocalMedia);
                            }
                            for (LocalMedia localMedia : list) {
                                if (!selectList.contains(localMedia)) {
                                    selectList.add(localMedia);
                                }
                            }
                        } else if (requestCode == 3) {
                            selectList.clear();
                            selectList.addAll(list);
                        }
                        // The placeholder goes back at the end only while there is room. With nine
                        // images no add cell is shown; with eight, the grid shows eight photos and
                        // the add cell.
                        if (selectList.size() < 9) {
                            selectList.add(lastLocalMedia);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The preview reply is read even on cancel and replaces the list, so whatever list
                // the preview returns is kept.
                if (requestCode == 3) {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    selectList.clear();
                    selectList.addAll(list);
                    if (selectList.size() < 9) {
                        selectList.add(lastLocalMedia);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other cancel, such as backing out of the camera or gallery, restores the
                    // placeholder removed before launch, unless nine images are already chosen.
                    if (selectList.size() < 9 && !selectList.contains(lastLocalMedia)) {
                        // 预览界面点击返回触发，判断是否已经达到上限
                        selectList.add(lastLocalMedia);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add cell opens the camera-or-gallery dialog; any photo cell opens the preview as
        // request 3.
        if (selectList.get(position).isNull()) {
            showPickerDialog();
        } else {
            // 预览照片
            if (selectList.contains(lastLocalMedia)) {
                // Because the placeholder is always the last entry, removing it leaves position
                // pointing at the same photo.
                selectList.remove(lastLocalMedia);
            }
            Bundle bundle = new Bundle();
            // The same selectList instance is passed under both keys, with position as the tapped
            // index.
            bundle.putSerializable("previewSelectList", (Serializable) selectList);
            bundle.putSerializable("selectList", (Serializable) selectList);
            bundle.putBoolean("bottom_preview", true);
            bundle.putInt("PictureSelectorConfigType", 1);
            bundle.putInt("position", position);
            Intent i = new Intent();
            i.setClass(this, PicturePreviewActivity.class);
            i.putExtras(bundle);
            startActivityForResult(i, 3);
            overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    protected void onSessionDone() {
        // Runs after the base class finishes a session refresh; it reopens the progress dialog and
        // repeats the whole submission, validation included.
        super.onSessionDone();
        getProgressDialog().show();
        submitApply();
    }
}
