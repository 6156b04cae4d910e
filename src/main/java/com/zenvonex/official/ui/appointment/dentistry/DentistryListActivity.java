/*
 * Hosts two alternative fragments in one container: the dentistry service list and the dentistry
 * product list. It reuses instances that the fragment manager kept under their class-name tags, or
 * creates new ones. Visibility is switched with add, show and hide rather than replace, so each
 * fragment keeps its state while it is hidden. A user who is not logged in is sent to the login
 * screen instead of being shown content, and service-selection callbacks are forwarded to the
 * service fragment.
 */
package com.zenvonex.official.ui.appointment.dentistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.zenvonex.official.R;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.ui.base.BaseActivity;
import com.zenvonex.official.ui.login.LoginActivity;

public class DentistryListActivity extends BaseActivity implements
        View.OnClickListener,DentistryServiceSelectListener {

    private RadioGroup categoryGroup;

    private ImageButton backButton;

    private DentistryServiceListFragment serviceFragment;
    private DentistryProductListFragment productFragment;

    /**
     * True while the service fragment has never been added. The first display then only adds it,
     * since there is nothing to hide yet.
     */
    private boolean firstShow=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dentistry_service_list;
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.btnLeft);
        categoryGroup = (RadioGroup) findViewById(R.id.rgCagetory);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        categoryGroup.setOnCheckedChangeListener(new CategoryCheckedChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }

    private void initFragments() {
        createFragments();
    }

    /**
     * After the activity is recreated, the fragment manager may still hold the fragments under
     * their class-name tags. Looking them up first avoids adding a second copy of either one.
     */
    private void createFragments() {
        serviceFragment = (DentistryServiceListFragment) getSupportFragmentManager()
                .findFragmentByTag(DentistryServiceListFragment.class.getName());
        if (serviceFragment == null) {
            serviceFragment = new DentistryServiceListFragment();
        }
        productFragment = (DentistryProductListFragment) getSupportFragmentManager()
                .findFragmentByTag(DentistryProductListFragment.class.getName());
        if (productFragment == null) {
            productFragment = new DentistryProductListFragment();
        }
        // If the service fragment is already attached, as after recreation, the first display
        // takes the hide-product, show-service branch.
        firstShow = !serviceFragment.isAdded();
        showDefaultContent();
    }

    /**
     * show service list
     */
    final void showDefaultContent() {
        // While the user is logged out, no fragment is shown; only the login activity is started.
        if (!UserManager.isLogin(this)) {
            gotoActivity(LoginActivity.class);
        } else if(firstShow) {
            switchContent(null,serviceFragment);
            firstShow=false;
        }else{
            switchContent(productFragment,serviceFragment);
        }
    }

    /**
     * show sale list
     */
    final void showProductList() {
        switchContent(serviceFragment,productFragment);
    }

    /**
     * A null target does nothing. Fragments are tagged with their class name when added, and that
     * tag is what createFragments searches for.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (to != null) {
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();

            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.llFramgent, to, to.getClass().getName());
            } else {
                transaction.show(to); // 隐藏当前的fragment，显示下一个
            }

            if (from != null) {
                transaction.hide(from);
            }
            // commit schedules the transaction to run asynchronously, so the fragment's visibility
            // does not change before this method returns.
            transaction.commit();
        }
    }

    /**
     * ================================================
     * callback
     * ================================================
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public void selectService(DentistryCardInfo cardInfo,int position) {
        // Both callbacks pass straight to the service fragment, even while the product fragment is
        // the one showing.
        serviceFragment.selectService(cardInfo,position);
    }

    @Override
    public void selectCombo(int position, boolean moveToTop) {
        serviceFragment.selectCombo(position,moveToTop);
    }
}
