/*
 * Edits the signed-in user's profile: real name, sex, certificate type and number, with the
 * nickname and phone changed in separate screens. Start-up requests the certificate-type list and
 * the current profile, and callbacks constructed with this activity receive the results.
 * Certificate types are chosen from an overlay list whose row position, plus one, becomes the type
 * code. Saving checks the name, the type and the number in that order, then posts the whole
 * profile once, guarded by isSubmitting. Nickname and phone results come back through
 * onActivityResult and update the displayed text.
 */
package com.zenvonex.official.ui.info;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PapersType;

import java.util.ArrayList;

/**
 * 个人信息
 */
public class MyInfoActivity extends BasicBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {
    private LinearLayout nicknameLayout;

    TextView nicknameText;

    ImageView nicknameArrow;

    EditText nameEdit;

    private RadioGroup sexGroup;

    RadioButton maleButton;

    RadioButton femaleButton;

    TextView papersTypeText;

    EditText papersNumberEdit;

    private LinearLayout phoneLayout;

    TextView phoneText;

    private TextView saveView;

    private RelativeLayout papersListLayout;

    private TextView papersListTitle;

    private ImageView papersListCancel;

    private ListView papersListView;

    ArrayAdapter<String> papersAdapter;

    /**
     * Kept as the activity itself and used for toasts, the adapter and the account lookups.
     */
    Context context = this;

    /**
     * While this flag is true, save taps are ignored. This class only ever sets it to true.
     */
    boolean isSubmitting = false; // 是否正在提交修改

    /**
     * Backs papersAdapter. A row's position plus one gives papersType.
     */
    ArrayList<String> papersNames = new ArrayList<String>();

    ArrayList<PapersType> papersTypes = new ArrayList<PapersType>();

    /**
     * Also cleared as soon as a nickname change returns RESULT_OK.
     */
    boolean canEditNickname = true; // 昵称修改成功后不可再修改

    /**
     * 1 means male and 0 means female, following onCheckedChanged. It starts at 0.
     */
    int sex = 0;

    /**
     * 0 means no type chosen, which blocks saving. Otherwise it is the chosen row position plus 1.
     */
    int papersType = 0; // 证件类型

    /**
     * The row currently drawn in the highlight color, so that it can be reset when another row is
     * chosen.
     */
    private TextView selectedPapersView = null;

    /**
     * The request codes 0 and 1 tell the nickname and phone results apart in onActivityResult.
     */
    private int nicknameRequestCode = 0;

    private int phoneRequestCode = 1;

    String userName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void findViews() {
        nicknameLayout = (LinearLayout) findViewById(R.id.my_info_nickname_ll);
        nicknameText = (TextView) findViewById(R.id.my_info_nickname);
        nicknameArrow = (ImageView) findViewById(R.id.my_info_nickname_img);
        nameEdit = (EditText) findViewById(R.id.my_info_name);
        sexGroup = (RadioGroup) findViewById(R.id.my_info_sex);
        maleButton = (RadioButton) findViewById(R.id.my_info_sex_male);
        femaleButton = (RadioButton) findViewById(R.id.my_info_sex_female);
        papersTypeText = (TextView) findViewById(R.id.my_info_papers_type);
        papersNumberEdit = (EditText) findViewById(R.id.my_info_papers);
        phoneLayout = (LinearLayout) findViewById(R.id.my_info_phone_ll);
        phoneText = (TextView) findViewById(R.id.my_info_phone);
        saveView = (TextView) findViewById(R.id.my_info_save);
        papersListLayout = (RelativeLayout) findViewById(R.id.my_info_papers_list_rl);
        papersListTitle = (TextView) findViewById(R.id.my_info_papers_list_title);
        papersListCancel = (ImageView) findViewById(R.id.my_info_papers_list_cancle);
        papersListView = (ListView) findViewById(R.id.my_info_papers_list);
    }

    @Override
    protected void initData() {
        nicknameLayout.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        papersTypeText.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        papersListLayout.setOnClickListener(this);
        papersListTitle.setOnClickListener(this);
        papersListCancel.setOnClickListener(this);
        papersListView.setOnItemClickListener(this);
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.my_info);
        leftButton.setVisibility(View.VISIBLE);
        userName = UserManager.getAccount(context).userName;

        // The adapter is bound to papersNames before the type list is loaded, so the rows appear
        // once that list is filled.
        papersAdapter = new ArrayAdapter<String>(context, R.layout.item_spinner_papers_type_select, papersNames);
        papersListView.setAdapter(papersAdapter);

        loadPapersTypes(); // 获取证件类型
        getUserInfo(); // 获取用户信息
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swaps the selected and unselected icons between the two buttons and records the matching
        // sex code.
        switch (checkedId) {
        case R.id.my_info_sex_male:
            maleButton.setButtonDrawable(R.drawable.icon_select_y);
            femaleButton.setButtonDrawable(R.drawable.icon_select_n);
            sex = 1;
            break;
        case R.id.my_info_sex_female:
            maleButton.setButtonDrawable(R.drawable.icon_select_n);
            femaleButton.setButtonDrawable(R.drawable.icon_select_y);
            sex = 0;
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_info_nickname_ll:
            // Once a nickname change has succeeded, tapping this row does nothing.
            if (canEditNickname) {
                this.openActivityForResult(ChangeUserNameActivity.class, nicknameRequestCode);
            }
            break;
        case R.id.my_info_papers_type:
            papersListLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.my_info_phone_ll:
            this.openActivityForResult(ChangePhoneActivity.class, phoneRequestCode);
            break;
        case R.id.my_info_save:
            String name = nameEdit.getText().toString().trim();
            String papers = papersNumberEdit.getText().toString().trim();

            // Checks run in order: name, type, number. With a name filled in but no type chosen,
            // only the type toast appears and focus moves to the number field.
            if ("".equals(name)) {
                ToastUtil.show(context, R.string.my_info_input_name);
                nameEdit.requestFocus();
            } else if (papersType == 0) {
                ToastUtil.show(context, R.string.my_info_select_papers);
                papersNumberEdit.requestFocus();
            } else if ("".equals(papers)) {
                ToastUtil.show(context, R.string.my_info_input_papers);
                papersNumberEdit.requestFocus();
            } else {
                // The flag is set right after the request is sent, so a second tap on the same
                // thread cannot submit again.
                if (!isSubmitting) {
                    submitUserInfo();
                    isSubmitting = true;
                }
            }
            break;
        case R.id.my_info_papers_list_rl:
        case R.id.my_info_papers_list_cancle:
            papersListLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        case R.id.my_info_papers_list:
            // Restores the previous row's normal color before highlighting the new one.
            if (selectedPapersView != null) {
                selectedPapersView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.color_333333));

            }
            selectedPapersView = (TextView) view;
            selectedPapersView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                        R.color.color_ea5504));
            papersTypeText.setText(papersNames.get(position));
            // The type code is the position plus one, so the third row (position 2) gives type 3.
            papersType = position + 1;
            papersListLayout.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == nicknameRequestCode) {
            if (resultCode == RESULT_OK) {
                // A successful nickname change shows the returned "user_name", hides the arrow and
                // locks the row.
                nicknameText.setText(data.getStringExtra("user_name"));
                nicknameArrow.setVisibility(View.GONE);
                canEditNickname = false;
            }
        } else if (requestCode == phoneRequestCode) {
            if (resultCode == RESULT_OK) {
                // Only the displayed phone number changes here. It is not part of the profile that
                // save submits.
                phoneText.setText(data.getStringExtra("mobile"));
            }
        }
    }

    /**
     * Fetches the personal profile.
     */
    private void getUserInfo() { // 获取用户信息
        // The progress dialog is shown here. The access token goes as a POST parameter, and
        // MyInfoAccountCallback receives the profile.
        getProgressDialog().show();

        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token",UserManager.getAccount(context).accessToken);
        LogUtils.d(">>>>>>access_token set");
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance()
                .getBaseUrl().personalInfoUrl, params, new MyInfoAccountCallback(MyInfoActivity.this));
    }

    private void loadPapersTypes() {
        // The token is appended to the GET URL's query string rather than sent as a parameter.
        // PapersTypeCallback receives the list.
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        RequestManager.getInstance().doRequest(Request.Method.GET,
                UrlManager.getInstance().getBaseUrl().papersTypesUrl + "?access_token="+
                UserManager.getAccount(context).accessToken, 
                params, new PapersTypeCallback(this));
    }

    /**
     * 提交修改后的用户信息
     */
    private void submitUserInfo() {
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token",UserManager.getAccount(context).accessToken);
        // The nickname is read from the displayed text, so the value from a nickname change in
        // this session is sent.
        params.addParams("user_name", nicknameText.getText().toString());
        params.addParams("name", nameEdit.getText().toString());
        params.addParams("sex", "" + sex);
        params.addParams("id_type", "" + papersType);
        String idNumber = papersNumberEdit.getText().toString();
        // For type 1 only, a lowercase x becomes uppercase, so "12345x" is sent as "12345X". Other
        // types are sent as typed.
        params.addParams("id_number", papersType==1 ? idNumber.replace("x", "X") : idNumber);
        LogUtils.d(">>>>>>id_type="+papersType);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance()
                .getBaseUrl().updateUserInfoUrl, params,
                new ChangeAccountInfoCallback(MyInfoActivity.this));
    }
}
