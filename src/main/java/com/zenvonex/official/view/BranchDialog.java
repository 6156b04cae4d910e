/*
 * Bottom-anchored dialog for choosing a branch, with cities in a left list and the selected city's
 * branches in a right list. The caller supplies the layout and view ids, and setData must be
 * called with a non-empty list before the first show; otherwise onCreate shows the empty-state
 * layout instead. CityItemClickListener shares cityBranches and both adapters to switch the branch
 * list and selection. A click on the first id dismisses the dialog and forwards to the registered
 * BranchItemClickListener.
 */
package com.zenvonex.official.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenvonex.official.R;
import com.zenvonex.official.adapter.BranchAdapter;
import com.zenvonex.official.adapter.CityBranchAdapter;
import com.zenvonex.official.entity.CityBranchInfo;

import java.util.List;

public class BranchDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout emptyLayout;

    private LinearLayout cityContainer;
    
    // city
    private ListView leftListView;

    // branch
    private ListView rightListView;

    private BranchItemClickListener itemClickListener;

    CityBranchAdapter cityAdapter;
    BranchAdapter orgAdapter;

    private int layoutRes;
    /**
     * Expected order: [0] clickable view, [1] city list, [2] branch list, [3] city container, [4]
     * empty-state layout; fewer than five entries makes onCreate throw.
     */
    private int[] viewIds;
    
    /**
     * Package-private so CityItemClickListener can read each city's branches and update selection
     * flags.
     */
    List<CityBranchInfo> cityBranches;

    public BranchDialog(Context context, int layoutRes, int[] viewIds) {
        super(context, R.style.BranchDialogStyle);
        this.context = context;
        this.layoutRes = layoutRes;
        this.viewIds = viewIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BranchStyle);

        setContentView(this.layoutRes);

        // The context must be an Activity or this cast throws; width and height are both set to
        // the display width, giving a square window.
        Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = disp.getWidth();
        lp.height = disp.getWidth();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);

        leftListView = (ListView) this.findViewById(this.viewIds[1]);
        rightListView = (ListView) this.findViewById(this.viewIds[2]);
        cityContainer = (LinearLayout) this.findViewById(this.viewIds[3]);
        emptyLayout=(LinearLayout)this.findViewById(this.viewIds[4]);
        
        // onCreate runs once, on the first show, so data set after that does not rebind the lists.
        if(cityAdapter!=null){
          //有数据显示选择器，否则显示暂无数据
          cityContainer.setVisibility(View.VISIBLE);
          emptyLayout.setVisibility(View.GONE);
          leftListView.setAdapter(cityAdapter);
          rightListView.setAdapter(orgAdapter);
        }else{
          //暂无数据
          cityContainer.setVisibility(View.GONE);
          emptyLayout.setVisibility(View.VISIBLE);
        }

        // Attached even in the empty state, where the city list has no adapter and no items to
        // click.
        leftListView.setOnItemClickListener(new CityItemClickListener(this));

        // The loop body runs once, so only viewIds[0] gets this dialog as its click handler.
        for (int i = 0; i < 1; i++) {
            this.findViewById(this.viewIds[0]).setOnClickListener(this);
        }
    }

    public void setOnBranchItemClickListener(BranchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before notifying; a listener must already be registered, or this call throws a
        // NullPointerException.
        this.dismiss();
        this.itemClickListener.OnBranchItemClick(this, view);
    }

    public static interface BranchItemClickListener {
        public void OnBranchItemClick(BranchDialog dialog, View view);
    }

    /**
     * An empty list is ignored. Adapters are built only on the first non-empty call, with the
     * first city selected and its branches shown; later calls replace cityBranches but keep the
     * adapters built before.
     */
    public void setData(List<CityBranchInfo> branchList) {
    	if(branchList.size()!=0) {
    		this.cityBranches = branchList;
            if (this.cityAdapter == null) {
                this.cityBranches.get(0).setSelected(true);
                this.cityAdapter = new CityBranchAdapter(this.context, this.cityBranches);
                this.orgAdapter = new BranchAdapter(this.context, this.cityBranches.get(0).getOrgList());
            }
    	}
    }
}
