/*
 * Form for adding or editing a visit contact, with the mode taken from the operate extra: 1 and 2
 * add, 3 edits the user's own record and 4 edits another contact. Setup either loads the user's
 * own info or the ID type list over the network. The relation and ID type fields are picked from
 * one reused dialog whose choices come back through selectIdType. Saving first runs validateForm,
 * then a relation equal to the self label goes through a confirmation dialog, while any other
 * relation posts saveContactInfo at once.
 */
package com.zenvonex.official.ui.info;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.view.edittext.EditTextEncryptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>添加编辑就诊人</p>
 */
public class ContactInfoEditActivity extends BasicBaseActivity implements View.OnClickListener, IdTypeSelectListener {

	// 关系
	private TextView relationView;
	// 选择关系点击箭头
	private ImageView relationArrow;
	// 姓名
	EditTextEncryptionView nameInput;
	// 男
	RadioButton maleButton;
	// 女
	private RadioButton femaleButton;
	// 证件类型
	private TextView idTypeView;
	// 证件号
	private EditTextEncryptionView idNumberInput;
	// 手机号
	private EditTextEncryptionView phoneInput;
	// 保存按钮
	private Button saveButton;
	// 本人提示Label
	private TextView tipView;
	// 证件类型选择Dialog
	AlertDialog selectDialog;
	// 选择View
	private View selectDialogView;
	// 选择Dialog标题
	private TextView selectDialogTitle;
	// 证件类型适配器
	private IdTypeAdapter idTypeAdapter;
	// 选择Dialog显示项
	private List<PapersType> dialogItems;
	// 证件类型列表
	List<PapersType> idTypes;
	// 关系类型列表
	private List<PapersType> relationTypes;
	// 关系资源
	private String[] relationOptions;
	// 操作类型
	int operateType;
	// 就诊人信息对象
	ContactInfo contactInfo;
	// 账号
	String accountName = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_info_edit;
	}

	@Override
	protected void findViews() {
		relationView = (TextView) findViewById(R.id.tvRelation);
		relationArrow = (ImageView) findViewById(R.id.ivRelation);
		nameInput = (EditTextEncryptionView) findViewById(R.id.etevName);
		maleButton = (RadioButton) findViewById(R.id.rbMale);
		femaleButton = (RadioButton) findViewById(R.id.rbFemale);
		idTypeView = (TextView) findViewById(R.id.tvIdType);
		idNumberInput = (EditTextEncryptionView) findViewById(R.id.etevIdnumber);
		phoneInput = (EditTextEncryptionView) findViewById(R.id.etevPhone);
		saveButton = (Button) findViewById(R.id.btnSave);
		tipView = (TextView) findViewById(R.id.tvTip);
	}

	@Override
	protected void initData() {
		// Only the arrow, the ID type text and the save button are wired here; the relation text
		// gets its listener only in mode 1 while the own record is incomplete.
		relationArrow.setOnClickListener(this);
		idTypeView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		accountName = UserManager.getAccount(getApplicationContext()).userName;
		// Without extras, operateType stays 0 and contactInfo null, so no mode branch runs and
		// only the ID types are loaded.
		if (getIntent().getExtras() != null) {
			operateType = getIntent().getExtras().getInt("operate");
			contactInfo = getIntent().getExtras().getParcelable("contactInfo");
			switch (operateType) {
			// 添加就诊人
			case 1:
				// 本人信息未补全时可选择关系
				if (!isSelfContact()) {
					// Mode 1 lets the user pick a relation only while isSelfContact is false; once
					// the own record is complete, the relation is fixed to friend.
					relationArrow.setVisibility(View.VISIBLE);
					relationView.setOnClickListener(this);
				} else {// 本人信息已补全，关系为好友
					relationView.setText(getString(R.string.examination_info_type_friend));
				}
				titleBar.setTitle(getString(R.string.contact_info_edit_titilebar_add));
				nameInput.setAddModeAndFocus(true, true);
				idNumberInput.setAddModeAndFocus(true, false);
				phoneInput.setAddModeAndFocus(true, false);
				break;
			// 添加好友就诊人
			case 2:
				titleBar.setTitle(getString(R.string.contact_info_edit_titilebar_add));
				relationView.setText(getString(R.string.examination_info_type_friend));
				nameInput.setAddModeAndFocus(true, true);
				idNumberInput.setAddModeAndFocus(true, false);
				phoneInput.setAddModeAndFocus(true, false);
				break;
			// 编辑本人信息
			case 3:
				titleBar.setTitle(getString(R.string.contact_info_edit_titilebar_edit_self));
				relationView.setText(getString(R.string.examination_info_type_benren));
				// The phone stays locked in self mode, and saveSelfInfo's parameters include no
				// mobile.
				phoneInput.setContentEnable(getApplicationContext(), false);
				tipView.setVisibility(View.VISIBLE);
				break;
			// 编辑其他就诊人
			case 4:
				titleBar.setTitle(getString(R.string.contact_info_edit_titilebar_edit_other));
				relationView.setText(getString(R.string.examination_info_type_friend));
				break;
			}
		}
		// The lists are created after the mode switch, which needs none of them; the adapter holds
		// dialogItems, which showSelectDialog refills on each use.
		dialogItems = new ArrayList<PapersType>();
		idTypes = new ArrayList<PapersType>();
		relationTypes = new ArrayList<PapersType>();
		idTypeAdapter = new IdTypeAdapter(this, dialogItems);
		initRelationTypes();
		// The progress dialog is shown before either load starts; this class itself never hides
		// it.
		getProgressDialog().show();
		// Self mode without a passed record fetches it through loadSelfInfo; every other case,
		// including self mode with a record, goes straight to loadIdTypes.
		if (operateType == 3 && contactInfo == null) {
			loadSelfInfo();
		} else {
			loadIdTypes();
		}
	}

	@Override
	protected void onLeftClick(View v) {
		// Leaving asks for confirmation; ExitDialogListener handles the answer.
		showConfirmDialog(getString(R.string.contact_info_edit_dialog_msg));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// The repeat count must be 0, so holding the key shows one dialog. The event is consumed
		// there, so only the dialog's confirm closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
			showConfirmDialog(getString(R.string.contact_info_edit_dialog_msg));
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * 加载本人信息
	 */
	private void loadSelfInfo() {
		// Posts only the access token to the user info URL; the reply goes to
		// ContactInfoLoadCallback built with this activity.
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		params.addParams("access_token", UserManager.getAccount(getApplicationContext()).accessToken);
		RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().userInfoUrl, params,
				new ContactInfoLoadCallback(this));
	}

	/**
	 * <p>
	 * 本人信息已补全
	 * </p>
	 */
	private boolean isSelfContact() {
		// True only if a record was passed, its relation equals the self label, and its name, ID
		// number and mobile are all non-empty; a self record with an empty mobile gives false, so
		// mode 1 still lets the user choose a relation.
		return contactInfo != null && getString(R.string.examination_info_type_benren).equals(contactInfo.relation)
				&& !StringUtils.isEmpty(contactInfo.name) && !StringUtils.isEmpty(contactInfo.id_number)
				&& !StringUtils.isEmpty(contactInfo.mobile);
	}

	/**
	 * <p>
	 * 初始化关系类型
	 * </p>
	 */
	private void initRelationTypes() {
		// Each title in the relation array becomes a PapersType with value -1; relations are later
		// matched only by name, in selectIdType and when saving.
		relationOptions = getResources().getStringArray(R.array.other_info_relation);
		for (String title : relationOptions) {
			PapersType papersType = createPapersType(title);
			relationTypes.add(papersType);
		}
	}

	/**
	 * <p>
	 * 根据指定名称创建类型对象
	 * </p>
	 * 
	 * @param name 类型名称
	 */
	private PapersType createPapersType(String name) {
		PapersType papersType = new PapersType();
		papersType.name = name;
		// Value -1 is the same result getIdTypeValue returns for an unknown name.
		papersType.value = -1;
		return papersType;
	}

	/**
	 * <p>
	 * 填充就诊人信息
	 * </p>
	 */
	final void fillForm() {
		// Does nothing without a record; otherwise each present field is shown, and each empty
		// text field is put into add mode instead.
		if (contactInfo != null) {
			if (!StringUtils.isEmpty(contactInfo.name)) {
				nameInput.setText(contactInfo.name, 0);
			} else {
				nameInput.setAddModeAndFocus(true, true);
			}
			// A null sex leaves both buttons as they were; 1 checks male, 0 checks female, and any
			// other value changes neither.
			if (contactInfo.sex != null) {
				if (contactInfo.sex == 1) {
					maleButton.setChecked(true);
				} else if (contactInfo.sex == 0) {
					femaleButton.setChecked(true);
				}
			}
			// If idTypes is not loaded yet or holds no match, this shows the default placeholder.
			idTypeView.setText(getIdTypeName(contactInfo.id_type));
			if (!StringUtils.isEmpty(contactInfo.id_number)) {
				idNumberInput.setText(contactInfo.id_number, 2);
			} else {
				idNumberInput.setAddModeAndFocus(true, false);
			}
			if (!StringUtils.isEmpty(contactInfo.mobile)) {
				phoneInput.setText(contactInfo.mobile, 1);
			} else {
				phoneInput.setAddModeAndFocus(true, false);
			}
			// The self relation locks the phone, the same as self mode does.
			if (!StringUtils.isEmpty(contactInfo.relation) && contactInfo.relation.equals(getString(R.string.examination_info_type_benren))) {
				phoneInput.setContentEnable(getApplicationContext(), false);
			}
		}
	}

	/**
	 * <p>
	 * 清空就诊人信息
	 * </p>
	 */
	private void clearForm() {
		// Resets every field to empty or the placeholder and re-enables the phone, undoing the
		// lock fillForm applies for the self relation.
		nameInput.setText("", 0);
		maleButton.setChecked(false);
		femaleButton.setChecked(false);
		idTypeView.setText(getString(R.string.other_info_idtype_default));
		idNumberInput.setText("", 2);
		phoneInput.setText("", 1);
		phoneInput.setContentEnable(getApplicationContext(), true);
	}
	

	/**
	 * 获取证件类型数据
	 */
	final void loadIdTypes() {
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		// Unlike the other requests here, this one passes 0 and sends the access token in the URL
		// query rather than in the parameters; the list arrives through PapersTypeLoadCallback.
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().papersTypeUrl + "?access_token=" + UserManager.getAccount(getApplicationContext()).accessToken, params,
				new PapersTypeLoadCallback(this));
	}

	/**
	 * <p>
	 * 根据证件类型获取名称
	 * </p>
	 * 
	 * @param value 证件类型值
	 */
	private String getIdTypeName(int value) {
		// Linear scan by value; the first match wins.
		for (PapersType papersType : idTypes) {
			if (papersType.value == value) {
				return papersType.name;
			}
		}
		return getString(R.string.other_info_idtype_default);
	}

	/**
	 * <p>
	 * 根据名称获取证件类型ID
	 * </p>
	 */
	private int getIdTypeValue(String name) {
		// Returns -1 for any name not in idTypes, which validateForm treats as no ID type chosen;
		// the placeholder text also gives -1 unless a loaded type has that same name.
		for (PapersType papersType : idTypes) {
			if (name.equals(papersType.name)) {
				return papersType.value;
			}
		}
		return -1;
	}

	/**
	 * <p>
	 * 显示选择对话框
	 * </p>
	 * 
	 * @param items 选择项
	 * @param type 选择类别
	 */
	private void showSelectDialog(List<PapersType> items, int type) {
		// Built once and reused for both lists; the close button and the list adapter are attached
		// only on this first build.
		if(selectDialog==null){
			selectDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
			selectDialogView = LayoutInflater.from(this).inflate(R.layout.view_select_id_type, null);
			selectDialogTitle = (TextView) selectDialogView.findViewById(R.id.tvTitle);
			ImageButton closeButton = (ImageButton) selectDialogView.findViewById(R.id.btnClose);
			ListView selectList = (ListView) selectDialogView.findViewById(R.id.lvIdType);
			selectList.setAdapter(idTypeAdapter);
			closeButton.setOnClickListener(new ContactInfoCancelListener(this));
		}
		// Copying the chosen list in order keeps each row's position equal to its index in
		// relationTypes or idTypes, which selectIdType relies on.
		dialogItems.clear();
		dialogItems.addAll(items);
		idTypeAdapter.setType(type);
		idTypeAdapter.notifyDataSetChanged();
		// Type 2 titles the dialog for relations and type 1 for ID types; any other type keeps the
		// previous title.
		switch (type) {
		case 2:
			selectDialogTitle.setText("关系选择");
			break;
		case 1:
			selectDialogTitle.setText(getString(R.string.other_info_idtype));
			break;
		}
		selectDialog.show();
		// The content view is set after show because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		selectDialog.setContentView(selectDialogView);
	}

	/**
	 * <p>
	 * 验证就诊人信息
	 * </p>
	 */
	private boolean validateForm() {
		// Checks run in this order and return at the first failure, so one tap shows at most one
		// toast: relation, name present and valid, sex, ID type, ID number, mobile present and
		// valid.
		if (StringUtils.isEmpty(relationView.getText().toString())) {
			ToastUtil.show(this, getString(R.string.other_info_hint_relation));
			return false;
		}
		String name = nameInput.getText();
		if (StringUtils.isEmpty(name)) {
			ToastUtil.show(this, getString(R.string.settlement_hint_name));
			return false;
		}
		if (!StringUtils.checkName(name)) {
			ToastUtil.show(this, R.string.other_info_toast_name_error);
			return false;
		}
		if (!maleButton.isChecked() && !femaleButton.isChecked()) {
			ToastUtil.show(this, R.string.other_info_toast_sex);
			return false;
		}
		int idTypeValue = getIdTypeValue(idTypeView.getText().toString());
		if (idTypeValue == -1) {
			ToastUtil.show(this, R.string.other_info_toast_idtype_empty);
			return false;
		}
		String idNumber = idNumberInput.getText();
		if (StringUtils.isEmpty(idNumber)) {
			ToastUtil.show(this, getString(R.string.other_info_toast_idnumber_empty));
			return false;
		}
		// The mobile is checked even while the phone input is locked for the self relation.
		String mobile = phoneInput.getText();
		if (StringUtils.isEmpty(mobile)) {
			ToastUtil.show(this, R.string.other_info_mobile_empty);
			return false;
		}
		if (!StringUtils.checkMobile(mobile)) {
			ToastUtil.show(getApplicationContext(), R.string.login_autocode_input_right_phone);
			return false;
		}
		return true;
	}

	/**
	 * <p>
	 * 保存本人信息
	 * </p>
	 */
	final void saveSelfInfo() {
		getProgressDialog().show();
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		params.addParams("access_token", UserManager.getAccount(getApplicationContext()).accessToken);
		// user_name comes from the stored account, not the form, and no mobile, email or relation
		// is sent here.
		params.addParams("user_name", UserManager.getAccount(getApplicationContext()).userName);
		params.addParams("name", nameInput.getText());
		params.addParams("sex", maleButton.isChecked() ? "1" : "0");
		params.addParams("id_type", String.valueOf(getIdTypeValue(idTypeView.getText().toString())));
		String idNumber = idNumberInput.getText();
		// Only for ID type value 1 is a lowercase x made uppercase, so 12345x becomes 12345X;
		// other types send the number as typed.
		params.addParams("id_number", getIdTypeValue(idTypeView.getText().toString()) == 1 ? idNumber.replace("x", "X") : idNumber);
		RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().accountInfoEditUrl, params,
				new AccountInfoChangeCallback(this));
	}

	/**
	 * <p>
	 * 保存就诊人信息
	 * </p>
	 */
	private void saveContactInfo() {
		getProgressDialog().show();
		RequestParams params = new RequestParams<>();
		params.setLoginHeader();
		params.addParams("access_token", UserManager.getAccount(this).accessToken);
		// contacts_id is empty for a new contact or for a record whose relation is the self label,
		// and the record's own id otherwise.
		params.addParams("contacts_id", contactInfo == null || (!StringUtils.isEmpty(contactInfo.relation) && getString(R.string.examination_info_type_benren).equals(contactInfo.relation)) ? "" : String.valueOf(contactInfo.contacts_id));
		params.addParams("contacts_name", nameInput.getText());
		params.addParams("sex", maleButton.isChecked() ? "1" : "0");
		params.addParams("id_type", String.valueOf(getIdTypeValue(idTypeView.getText().toString())));
		String idNumber = idNumberInput.getText();
		params.addParams("id_number", getIdTypeValue(idTypeView.getText().toString()) == 1 ? idNumber.replace("x", "X") : idNumber);
		params.addParams("mobile", phoneInput.getText());
		// Email, social security card and birthday aren't on this form, so they are carried over
		// from the passed record, or sent empty without one.
		params.addParams("email", contactInfo == null || StringUtils.isEmpty(contactInfo.email) ? "" : contactInfo.email);
		params.addParams("social_security_card", contactInfo == null || StringUtils.isEmpty(contactInfo.social_security_card) ? "" : contactInfo.social_security_card);
		// The relation sent is whatever the relation field shows, including a value just picked in
		// the dialog.
		params.addParams("relation", relationView.getText().toString());
		params.addParams("birthday", contactInfo == null || StringUtils.isEmpty(contactInfo.birthday) ? "" : contactInfo.birthday);
		RequestManager.getInstance().doRequest(1, 
				UrlManager.getInstance().getBaseUrl().contactInfoEditUrl, 
				params,
				new ContactInfoEditCallback(this));
	}

	/**
	 * <p>
	 * 显示确认对话框
	 * </p>
	 * 
	 * @param msg
	 */
	private void showConfirmDialog(String msg) {
		// Sets only the message, confirm and cancel texts; the answer goes to ExitDialogListener.
		DialogUtils.getInstance().showDialog(this, null, msg, 
				getString(R.string.operate_confirm), null,
				getString(R.string.operate_cancel),
				new ExitDialogListener(this), true, null);
	}

	/**
	 * <p>
	 * 修改本人信息时显示确认对话框
	 * </p>
	 */
	private void showSaveConfirmDialog() {
		// The answer goes to a DialogConfirmListener built with this activity.
		DialogUtils.getInstance().showDialog(this, 
				getString(R.string.prompt),
				getString(R.string.contact_info_edit_dialog_save_msg),
				getString(R.string.contact_info_edit_dialog_save_right_btn), 
				null,
				getString(R.string.contact_info_edit_dialog_save_left_btn),
				new DialogConfirmListener(this), true, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The relation text and its arrow both open the relation list; the text only has this
		// listener when mode 1 wired it.
		case R.id.tvRelation:
		case R.id.ivRelation:
			showSelectDialog(relationTypes, 2);
			break;
		case R.id.tvIdType:
			showSelectDialog(idTypes, 1);
			break;
		case R.id.btnSave:
			if (validateForm()) {
				// A relation equal to the self label needs confirmation first; any other relation
				// saves as a contact right away.
				if (relationView.getText().toString().equals(getString(R.string.examination_info_type_benren))) {
					showSaveConfirmDialog();
				} else {
					saveContactInfo();
				}
			}
			break;
		}
	}

	@Override
	public void selectIdType(int position, int type) {
		// hide keeps the dialog object, so showSelectDialog can show it again.
		selectDialog.hide();
		switch (type) {
		case 2:
			relationView.setText(relationTypes.get(position).name);
			// Picking the self label refills the form from the passed record and takes the phone
			// out of add mode; any other relation clears the form, discarding what was typed.
			if (relationTypes.get(position).name.equals(getString(R.string.examination_info_type_benren))) {
				tipView.setVisibility(View.VISIBLE);
				fillForm();
				phoneInput.setAddModeAndFocus(false, false);
			} else {
				tipView.setVisibility(View.GONE);
				clearForm();
			}
			break;
		case 1:
			idTypeView.setText(idTypes.get(position).name);
			break;
		}
	}
}
