/*
 * Shows a list of contacts used for examination and similar bookings, loaded from the server's
 * contact-list endpoint, and lets the user add, edit, delete or pick one. The integer intent extra
 * "key_from" (default 1) chooses the titles and texts, whether the list is in picking mode, and
 * the size cap for adding. Adds and edits go through ContactInfoEditActivity, and a 3001 result
 * reloads the list. Deleting starts from the swipe menu built in create and passes through a
 * confirmation dialog before deleteContact posts the request. Leaving returns the current list
 * with result code 4003, and picking a contact returns it with result code 4002.
 */
package com.zenvonex.official.ui.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.zenvonex.official.adapter.ContactInfoAdapter;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.view.listview.CLListView;
import com.zenvonex.official.view.listview.MenuCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检信息列表
 */
public class ExaminationInfoActivity extends BasicBaseActivity implements View.OnClickListener, ContactInfoListener,
        MenuCreator {
    private TextView titleView;
    private CLListView contactListView;
    /**
     * The list and several other fields are package-private, so classes in this package that are
     * constructed with this activity, such as its request callbacks, can reach them.
     */
    ContactInfoAdapter contactAdapter;
    /**
     * The same instance is bound to the adapter and returned to the caller under "key_exam_infos"
     * when the screen closes.
     */
    ArrayList<ContactInfo> contactList;
    /**
     * Sent as "contactInfo" with operate 1 when adding from any list except the user's own.
     */
    ContactInfo selectedContact;
    LinearLayout emptyLayout;
    private TextView emptyText;
    private LinearLayout addLayout;
    private Button addButton;
    /**
     * The value of "key_from" picks the mode. Values 1, 2, 4, 5 and 6 give the public lists. Value
     * 3 gives the user's own list, with picking off and a lower add cap.
     */
    int fromType;
    /**
     * Set to true for every public list. For fromType 3 it keeps its default of false, and reloads
     * after an edit reuse it.
     */
    private boolean isPublicList;
    List<PapersType> papersTypes;

    /**
     * Either request code leads to a reload on a 3001 result. Adds are launched with REQUEST_EDIT
     * as well.
     */
    private final int REQUEST_ADD = 2001;

    private final int REQUEST_EDIT = 2002;

    /**
     * Only fromType 3 clears this flag. While it is false, changeContactInfo does nothing.
     */
    private boolean isPicking = true; // 是否是从选信息页面跳转

    /**
     * -1 means no row. The value is updated both by swipe-menu positions from the list view and by
     * editContactInfo.
     */
    int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_info;
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.tvInfoTitle);
        contactListView = (CLListView) findViewById(R.id.lvInfo);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        emptyText = (TextView) findViewById(R.id.tvEmpty);
        addLayout = (LinearLayout) findViewById(R.id.llAdd);
        addButton = (Button) findViewById(R.id.btnAdd);
    }

    @Override
    protected void initData() {
        // Both the row and the button inside it open the same add flow in onClick.
        addLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        papersTypes = new ArrayList<PapersType>();
        // A missing extra falls back to 1, the examination list.
        fromType = getIntent().getIntExtra("key_from", 1);

        // The progress dialog is shown before the switch. Any fromType outside the listed cases
        // keeps the defaults and starts no load.
        getProgressDialog().show();
        contactList = new ArrayList<ContactInfo>();
        contactAdapter = new ContactInfoAdapter(this, contactList);
        contactListView.setAdapter(contactAdapter);
        // Registers this activity so the list view asks create(index) for its swipe-menu views.
        contactListView.setMenuCreator(this);
        
        switch (fromType) {
        case 1:
            isPublicList = true;
            titleBar.setTitle(getString(R.string.examination_info_title_tijian));
            addButton.setText(getString(R.string.examination_info_btn_add_tijian));
            emptyText.setText(getString(R.string.examination_info_tijian_list_empty));
            loadContactList(true);
            break;
        case 2:
        // Values 2, 5 and 6 share one configuration and differ only in the fromType kept for
        // onClick.
        case 5:
        case 6:
            isPublicList = true;
            titleView.setVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.examination_info_title_chike));
            addButton.setText(getString(R.string.examination_info_btn_add_chike));
            emptyText.setText(getString(R.string.examination_info_chike_list_empty));
            loadContactList(true);
            break;
        case 4:
            isPublicList = true;
            titleView.setVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.examination_info_title_gene));
            addButton.setText(getString(R.string.examination_info_btn_add_gene));
            emptyText.setText(getString(R.string.examination_info_gene_list_empty));
            loadContactList(true);
            break;
        case 3:
            // For the user's own list, picking is off and the title bar title is left as set by
            // the layout.
            isPicking = false;
            titleView.setVisibility(View.GONE);
            addButton.setText(getString(R.string.examination_info_btn_add_mine));
            emptyText.setText(getString(R.string.examination_info_my_list_empty));
            // The false flag reaches only the load callback. The request itself is the same as for
            // the public lists.
            loadContactList(false);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onLeftClick(View v) {
        // The title bar's back action hands the whole current list back with result 4003, so the
        // caller sees adds and edits even when nothing was picked.
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("key_exam_infos", contactList);
        intent.putExtras(extras);
        setResult(4003, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press, with repeat count 0, returns the list. The
        // event is still passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("key_exam_infos", contactList);
            intent.putExtras(extras);
            setResult(4003, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadContactList(boolean isPublicList) {
        // The parameter shadows the field. The request sends the access token as a POST parameter,
        // and the flag is passed only to ExaminationInfoLoadCallback.
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token",UserManager.getAccount(this).accessToken);
        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance()
                .getBaseUrl().contactListUrl, params, new ExaminationInfoLoadCallback(this, isPublicList));
    }

    /**
     * Fetches the certificate types that getPapersName looks up.
     */
    final void getPapersTypes() { // 获取证件类型
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        // This request carries the access token in the query string of a GET instead of in the
        // params. ExaminationPapersTypeCallback receives the result.
        RequestManager.getInstance().doRequest(Request.Method.GET,
                UrlManager.getInstance().getBaseUrl().papersTypesUrl + "?access_token="+
                UserManager.getAccount(this.getApplicationContext()).accessToken, 
                params, new ExaminationPapersTypeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llAdd:
        case R.id.btnAdd:
            // The cap is 21 contacts, or 20 for the user's own list. With 20 contacts, fromType 3
            // shows the toast while fromType 1 still allows an add, and 21 blocks both.
            if (contactList.size() >= 21
                    || (fromType == 3 && contactList.size() >= 20)) {
                ToastUtil.show(this.getApplicationContext(),
                        getString(R.string.examination_info_other_too_much_tip));
            } else {
                Bundle bundle = new Bundle();
                if (fromType == 3) {
                    // Operate 2 marks an add to the user's own list. Operate 1 marks an add to a
                    // public list and carries selectedContact.
                    bundle.putInt("operate", 2);
                } else {
                    bundle.putInt("operate", 1);
                    bundle.putParcelable("contactInfo", selectedContact);
                }
                openActivityForResult(ContactInfoEditActivity.class, bundle, REQUEST_EDIT);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3001 reloads, with the same isPublicList as the first load. Any other
        // result leaves the list as it is.
        if (requestCode == REQUEST_EDIT && resultCode == 3001) { // 编辑时刷新页面
            loadContactList(isPublicList);
        } else if (requestCode == REQUEST_ADD && resultCode == 3001) { // 新增时刷新页面
            loadContactList(isPublicList);
        }
    }

    final void showDeleteDialog() {

        // Confirming is handled by ContactDeleteListener. Cancelling only closes the dialog.
        DialogUtils.getInstance().showDialog(this, getString(R.string.other_info_delete_dialog_title),
                getString(R.string.other_info_delete_dialog_msg),
                getString(R.string.other_info_delete_dialog_right_btn), null,
                getString(R.string.operate_cancel), new ContactDeleteListener(this), true, null);
    }

    @Override
    public View create(int index) {
        View view = null;
        switch (index) {
        case 0:
            LayoutInflater inflater = LayoutInflater.from(this);
            view = inflater.inflate(R.layout.layout_clmenu_type_delete, null);
            Button delBtn = (Button) view.findViewById(R.id.btnDelete);
            delBtn.setOnClickListener(new ExaminationClickListener(this));
            break;
        default:
            break;
        }
        return view;
    }

    @Override
    public void onNewPosition(int pos) {
        // Records the row position reported by the list view.
        this.selectedPosition = pos;
        
    }

    void deleteContact(ContactInfo contactInfo) {
        // The entry whose relation equals the "self" string resource is refused with a toast
        // before any dialog or request.
        if (!StringUtils.isEmpty(contactInfo.relation)
                && contactInfo.relation.equals(getString(R.string.examination_info_type_benren))) {
            ToastUtil.show(this.getApplicationContext(), "本人信息无法删除");
            
            return;
        }
        getProgressDialog().show();
        RequestParams params = new RequestParams();
        params.setLoginHeader();
        params.addParams("access_token",UserManager.getAccount(this).accessToken);
        // The contact is identified to the server by both its contacts_id and its user_id.
        params.addParams("contacts_id", String.valueOf(contactInfo.contacts_id));
        params.addParams("user_id", String.valueOf(contactInfo.user_id));
        

        RequestManager.getInstance().doRequest(Request.Method.POST, UrlManager.getInstance()
                .getBaseUrl().deleteContactUrl, params, new DeleteContactCallback(this));
    }

    @Override
    public void changeContactInfo(ContactInfo contactInfo) {
        // In picking mode the chosen contact gets its readable certificate-type name attached,
        // then is returned with result code 4002 and the screen closes.
        if (isPicking) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            contactInfo.id_type_str = getPapersName(contactInfo.id_type);
            extras.putParcelable("key_contact_info", contactInfo);
            intent.putExtras(extras);
            setResult(4002, intent);
            finish();
        }

    }

    private String getPapersName(int value) {
        // Does a linear search over papersTypes and takes the first entry whose value matches. A
        // null list, an empty list or no match gives the default string. For example, if the list
        // holds only values 1 and 2, a lookup of 7 returns the default.
        String papersName = getString(R.string.other_info_idtype_default);
        if (papersTypes != null) {
            for (PapersType type : papersTypes) {
                if (type.value == value) {
                    papersName = type.name;
                    break;
                }
            }
        }
        return papersName;
    }

    @Override
    public void editContactInfo(ContactInfo contactInfo, int pos) {
        // The row position is recorded before the editor opens.
        selectedPosition = pos;
        Bundle bundle = new Bundle();
        bundle.putParcelable("contactInfo", contactInfo);
        if (!StringUtils.isEmpty(contactInfo.relation)
                && contactInfo.relation.equals(getString(R.string.examination_info_type_benren))) {
            // Operate 3 edits the user's own entry, identified by the "self" relation string.
            // Operate 4 edits any other contact.
            bundle.putInt("operate", 3);
        } else {
            bundle.putInt("operate", 4);
        }

        openActivityForResult(ContactInfoEditActivity.class, bundle, REQUEST_EDIT);
    }
}
