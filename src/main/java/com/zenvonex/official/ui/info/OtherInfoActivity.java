/*
 * Screen for adding or editing another participant: name, sex, id type, id number, mobile and
 * relation. Setup reads the ContactInfo extra "key_contact_info". When that extra is present it
 * requests the contact's details; otherwise it starts a new ContactInfo and requests the id type
 * list, whose callback fills idTypeList and then calls fillContactInfo. One shared picker dialog
 * backed by IdTypeAdapter serves both id types and relations, and selectIdType writes the chosen
 * name back to the matching text view. Saving copies the validated form into contactOneInfo and
 * posts it; leaving by back key or left button asks for confirmation.
 */
package com.zenvonex.official.ui.info;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.IdTypeAdapter;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.ContactOneInfo;
import com.zenvonex.official.entity.PapersType;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他参检人信息Activity。
 */
public class OtherInfoActivity extends BasicBaseActivity implements View.OnClickListener, IdTypeSelectListener {

    private TextView idTypeText;
    private RadioGroup sexGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private EditText nameEdit;
    private EditText cardEdit;
    private EditText phoneEdit;
    private TextView relationText;

    /**
     * Package-visible so the callbacks can use it. It is non-null after setup, because a new
     * ContactInfo is created when the intent has none.
     */
    ContactInfo contactInfo;
    private int operateType = -1;
    private Button saveButton;

    /**
     * Backing list of idTypeAdapter. It is refilled from idTypeList or relationList each time the
     * picker opens.
     */
    private List<PapersType> idTypes;
    private IdTypeAdapter idTypeAdapter;
    private int selectedIdTypeIndex = -1;

    AlertDialog selectDialog;
    private View selectDialogView;
    private TextView selectDialogTitle;

    /**
     * Id types from the server. It stays empty until the papers type reply arrives; until then
     * updateIdTypeDisplay writes nothing and getIdTypeValue returns -1.
     */
    List<PapersType> idTypeList;
    private List<PapersType> relationList;
    /**
     * Holds the values that submitContactInfo sends. validateInput copies the form into it, and
     * fillContactInfo copies it back onto the form.
     */
    ContactOneInfo contactOneInfo;
    String[] relationArray;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_info;
    }

    @Override
    protected void findViews() {
        idTypeText = (TextView) findViewById(R.id.tvNumberType);
        sexGroup = (RadioGroup) findViewById(R.id.my_info_sex);
        maleRadio = (RadioButton) findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) findViewById(R.id.rbFemale);
        nameEdit = (EditText) findViewById(R.id.my_info_name);
        cardEdit = (EditText) findViewById(R.id.etCard);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        relationText = (TextView) findViewById(R.id.tvRelation);
        saveButton = (Button) findViewById(R.id.btnSave);
    }

    @Override
    protected void initData() {
        idTypeText.setOnClickListener(this);
        relationText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The lists and the adapter are created before any request starts, because the callbacks
        // append to idTypeList and the picker uses idTypeAdapter.
        idTypes = new ArrayList<PapersType>();
        idTypeList = new ArrayList<PapersType>();
        relationList = new ArrayList<PapersType>();
        idTypeAdapter = new IdTypeAdapter(this, idTypes);

        contactInfo = getIntent().getParcelableExtra("key_contact_info");
        contactOneInfo = new ContactOneInfo();

        // Relations come from local resources, so they are ready before any picker can open.
        loadRelationTypes();

        if(contactInfo != null){
            // contactInfo不为空，是修改或查看联系人信息
            titleBar.setTitle(R.string.other_info_edit_title);

            // Only the contact details are requested on this path; requestPapersType is not called
            // here.
            requestContactInfo();

        }else{
            // 新增其他参检人信息
            contactInfo = new ContactInfo();
            titleBar.setTitle(R.string.other_info_add_title);

            // OtherInfoPapersTypeCallback dismisses this dialog on both success and failure.
            getProgressDialog().show();
            requestPapersType();
        }
    }

    @Override
    protected void onLeftClick(View v) {
        showExitDialog();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is intercepted. Repeats from holding the key go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm is the positive button, whose listener finishes the activity; cancel only closes the
     * dialog.
     */
    private void showExitDialog() {
        DialogUtils.getInstance().showDialog(this, null,
                getString(R.string.other_info_dialog_msg),
                getString(R.string.operate_confirm), null, getString(R.string.operate_cancel),
                new OtherInfoExitListener(this), true, null);
    }

    /**
     * 填充信息。
     */
    final void fillContactInfo(){
        // Empty strings leave a field as it was instead of clearing it. Sex 0 checks female and
        // any other value checks male.
        if(!StringUtils.isEmpty(contactOneInfo.name)){
            nameEdit.setText(contactOneInfo.name);
        }
        if(contactOneInfo.sex == 0){
            femaleRadio.setChecked(true);
        }else{
            maleRadio.setChecked(true);
        }
        if(!StringUtils.isEmpty(contactOneInfo.id_number)){
            cardEdit.setText(contactOneInfo.id_number);
        }
        if(!StringUtils.isEmpty(contactOneInfo.mobile)){
            phoneEdit.setText(contactOneInfo.mobile);
        }
        if(!StringUtils.isEmpty(contactOneInfo.relation)){
            relationText.setText(contactOneInfo.relation);
        }
        updateIdTypeDisplay();
    }

    private void updateIdTypeDisplay(){
        // The label is written only once idTypeList is loaded. An id_type that is not in the list
        // shows the other_info_idtype_default text.
        if(idTypeList.size() > 0){
            String idTypeName = getIdTypeName(contactOneInfo.id_type);
            idTypeText.setText(idTypeName);
        }
    }

    private void loadRelationTypes(){
        relationArray = getResources().getStringArray(R.array.other_info_relation);
        for (String relationName : relationArray){
            PapersType papersType = createPapersType(relationName);
            relationList.add(papersType);
        }
    }

    private PapersType createPapersType(String name){
        PapersType papersType = new PapersType();
        papersType.name = name;
        // Relations carry no numeric code, so the value is always -1 and only the name is used.
        papersType.value = -1;
        return papersType;
    }

    @Override
    protected void onRightClick(View v) {
        submitContactInfo();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the picker dialog does not outlive the activity's window.
        if(selectDialog != null){
            selectDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * 请求证件类型。
     */
    final void requestPapersType(){
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        // The access token is appended to the query string, and the reply goes to
        // OtherInfoPapersTypeCallback.
        RequestManager.getInstance().doRequest(Request.Method.GET,
                UrlManager.getInstance().getBaseUrl().papersTypeUrl+"?access_token="+UserManager.getAccount(getApplicationContext()).accessToken,
                params, new OtherInfoPapersTypeCallback(this));
    }


    /**
     * 显示选择框，selectType为1时选择证件类型，为2时选择关系。
     */
    private void showSelectDialog(List<PapersType> list, int selectType){
        // The dialog and its view are built once and then reused. Later calls only swap the list
        // contents and the title.
        if(selectDialog == null){
            selectDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();

            LayoutInflater inflater = LayoutInflater.from(this);
            selectDialogView = inflater.inflate(R.layout.view_select_id_type, null);
            selectDialogTitle = (TextView) selectDialogView.findViewById(R.id.tvTitle);
            ImageButton closeButton = (ImageButton) selectDialogView.findViewById(R.id.btnClose);
            ListView listView = (ListView)selectDialogView.findViewById(R.id.lvIdType);
            listView.setAdapter(idTypeAdapter);

            closeButton.setOnClickListener(new OtherInfoCancelListener(this));
        }

        // The picker's list is replaced with a copy of the chosen source. Because of this, the
        // index that selectIdType receives is a position in that same source list.
        idTypes.clear();
        idTypes.addAll(list);

        idTypeAdapter.setType(selectType);
        idTypeAdapter.notifyDataSetChanged();

        // selectType 1 is the id type picker and 2 is the relation picker; other values leave the
        // title unchanged.
        switch (selectType){
            case 1:
                selectDialogTitle.setText(getString(R.string.other_info_idtype));
                break;
            case 2:
                selectDialogTitle.setText("关系选择");
                break;
        }

        selectDialog.show();

        // The custom view is set after show because the dialog installs its own layout when first
        // shown. A view set before show would be replaced.
        selectDialog.setContentView(selectDialogView);
    }

    /**
     * 请求联系人信息
     */
    private void requestContactInfo(){
        getProgressDialog().show();
        String baseUrl = UrlManager.getInstance().getBaseUrl().contactInfoUrl;
        String token = UserManager.getAccount(this).accessToken;
        // contactInfoUrl is a format string: the token fills the first placeholder and contacts_id
        // fills the second.
        String url = String.format(baseUrl, token, contactInfo.contacts_id);
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        RequestManager.getInstance().doRequest(Request.Method.GET, url,
                params, new OtherInfoContactsCallback(this));
    }

    /**
     * 请求编辑或添加联系人信息。
     */
    private void submitContactInfo(){
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token", UserManager.getAccount(this).accessToken);
        // A contacts_id of -1 is sent as an empty string, and every null string is sent as an
        // empty string, so all parameters are always present.
        params.addParams("contacts_id", contactOneInfo.contacts_id == -1 ? "" : String.valueOf(contactOneInfo.contacts_id));
        params.addParams("contacts_name", contactOneInfo.name == null ? "" : contactOneInfo.name);
        params.addParams("sex", String.valueOf(contactOneInfo.sex));
        params.addParams("id_type", String.valueOf(contactOneInfo.id_type));
        params.addParams("id_number", contactOneInfo.id_number ==null ? "" : contactOneInfo.id_number);
        params.addParams("mobile", contactOneInfo.mobile == null ? "" : contactOneInfo.mobile);
        params.addParams("email", contactOneInfo.email == null ? "" : contactOneInfo.email);
        params.addParams("social_security_card", contactOneInfo.socialSecurityCard == null ? "" : contactOneInfo.socialSecurityCard);
        params.addParams("relation", contactOneInfo.relation == null ? "" : contactOneInfo.relation);
        params.addParams("birthday", contactOneInfo.birthday == null ? "" : contactOneInfo.birthday);

        RequestManager.getInstance().doRequest(Request.Method.POST,
                UrlManager.getInstance().getBaseUrl().saveContactUrl, params, new OtherInfoEditCallback(this));
    }

    /**
     * Returns the value of the first type whose name equals the label. It returns -1 when nothing
     * matches, for example while idTypeList is still empty.
     */
    private int getIdTypeValue(String idTypeName){
        int idTypeValue = -1;
        for (PapersType type : idTypeList){
            if(idTypeName.equals(type.name)){
                idTypeValue = type.value;
                break;
            }
        }

        return idTypeValue;
    }

    private String getIdTypeName(int idType){
        // Falls back to the default text when no loaded type has this value.
        String name = getString(R.string.other_info_idtype_default);
        for (PapersType type : idTypeList){
            if(type.value == idType){
                name = type.name;
                break;
            }
        }

        return name;
    }


    @Override
    public void selectIdType(int index, int type) {
        // hide rather than dismiss keeps the dialog so it can be reused.
        selectDialog.hide();
        switch (type){
            case 1:
                idTypeText.setText(idTypeList.get(index).name);
                break;
            case 2:
                relationText.setText(relationList.get(index).name);
                break;
        }
    }

    /**
     * 验证输入信息。
     */
    private boolean validateInput(){
        // Checks run in order and only the first failure is shown as a toast. contactOneInfo is
        // written only when every check passes.
        boolean ret = false;

        String name = nameEdit.getText().toString();
        if(StringUtils.isEmpty(name)){
            ToastUtil.show(this, getString(R.string.settlement_hint_name));
        }else if(!StringUtils.checkName(name)) {
            ToastUtil.show(this, R.string.other_info_toast_name_error);
        }
        else if(!maleRadio.isChecked() && !femaleRadio.isChecked()){
            ToastUtil.show(this, R.string.other_info_toast_sex);
        }
        else
        {
            String idTypeName = idTypeText.getText().toString();
            int idType = getIdTypeValue(idTypeName);
            // -1 means the label matches no loaded id type.
            if(idType == -1){
                ToastUtil.show(this, R.string.other_info_toast_idtype_empty);
            }else{
                String idNumber = cardEdit.getText().toString();
                if(StringUtils.isEmpty(idNumber)){
                    ToastUtil.show(this, getString(R.string.other_info_toast_idnumber_empty));
                }else{
                    String mobile = phoneEdit.getText().toString();
                    if(StringUtils.isEmpty(mobile)){
                        ToastUtil.show(this, R.string.other_info_mobile_empty);
                    }else{

                        contactOneInfo.name = name;
                        contactOneInfo.sex = femaleRadio.isChecked() ? 0 : 1;
                        contactOneInfo.id_type = getIdTypeValue(idTypeName);
                        contactOneInfo.id_number = idNumber;
                        // For id type 1, every lowercase x becomes X; for example "12x" becomes
                        // "12X".
                        if(contactOneInfo.id_type == 1){// 证件号中的小写x转为大写
                        	contactOneInfo.id_number = contactOneInfo.id_number
                        			.replace("x", "X");
                        }
                        contactOneInfo.mobile = mobile;
                        // The relation is taken as the text view currently shows it; no check is
                        // made on it.
                        contactOneInfo.relation = relationText.getText().toString();

                        ret = true;
                    }
                }
            }

        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvNumberType:
                showSelectDialog(idTypeList, 1);
                break;
            case R.id.tvRelation:
                showSelectDialog(relationList, 2);
                break;
            case R.id.btnSave:
                // Nothing is sent when validation fails, since the toast has already given the
                // reason.
                if(validateInput()){
                    submitContactInfo();
                }
                break;
        }
    }
}
