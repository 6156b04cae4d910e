/*
 * Shows the add-on package screen for a booked checkup and keeps the price, the item counts and
 * the selection in step with the server as the user ticks items. initData reads a
 * SettlementShowInfo and picks one of two modes from its hospital type: 1 builds a sectioned list
 * for a physical card, and 10 shows a flat product list. Each tick goes through addPkgCardRealTime
 * or addPkgRealTime, which update the shared addPkgInfos and checkedItemIds and post a real-time
 * query. The callbacks then apply the reply or undo the tick. The start button either validates
 * the selection and runs combo upgrade, or passes settlementInfo on to the settlement screen.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.AddPkgAdapter;
import com.zenvonex.official.adapter.ProductAddPkgAdapter;
import com.zenvonex.official.entity.AddPkgInfo;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.entity.PmedAddPkgsInfo;
import com.zenvonex.official.entity.PmedRealTimeInfo;
import com.zenvonex.official.entity.PmedSettlementInfo;
import com.zenvonex.official.entity.ProductAddPkgInfo;
import com.zenvonex.official.entity.ProductAddPkgRequest;
import com.zenvonex.official.entity.ProductRealTimeInfo;
import com.zenvonex.official.entity.SettlementShowInfo;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;
import com.zenvonex.official.ui.appointment.view.PkgAppointView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;

/**
 * 加项包页面，可被实体卡、无卡复用。
 */
public class PhysicalAddPkgActivity extends BasicBaseActivity implements
		PkgAppointView {
	/** 返回按钮 */
	private ImageButton backButton;

	/** 标题 */
	private TextView comboCountText;
	/**
	 * Shows the booking date, changed from yyyy-MM-dd to MM月dd日, with the organisation name.
	 */
	private TextView orgInfoText;
	/** 加项包列表 */
	private ListView listView;

	/**
	 * 卡类型使用的Adapter
	 */
	private AddPkgAdapter addPkgAdapter;

	/**
	 * 产品类型使用的加项包Adapter
	 */
	private ProductAddPkgAdapter productAdapter;

	/** 底部流程 */
	private TextView priceText;
	/**
	 * Shows selectedCount, the number of add-on items chosen beyond the base combo.
	 */
	private TextView selectedCountText;
	private Button startButton;
	/* 积分文本 */
	private TextView creditText;

	/** 该套餐下检查项数量 **/
	private long checkItemCount;
	/** 已选加项数量 **/
	long selectedCount;

	/** 问号标记的加项包提示框 */
	AlertDialog tipDialog;
	/** 问号标记的加项包提示框 */
	private View tipView;
	/** 问号标记的加项包提示框 */
	private TextView tipNameText;
	/** 问号标记的加项包提示框 */
	private TextView tipContentText;
	/** 问号标记的加项包提示框 */
	private ImageButton tipCloseButton;

	/** 请求类型 */
	enum RequestType {
		/**
		 * requestType records the last request sent so that onSessionDone can send the same
		 * request again after the session is restored.
		 */
		COMBO_UPGRADE, // 套餐升项
		APPOINT_CARD_PHYSICAL_SETTLEMENT // 实体卡类型结算页
	}

	/** 当前请求类型 */
	private RequestType requestType;

	/** 先前整个页面需要的数据 */
	SettlementShowInfo settlementInfo;
	/**
	 * Set only in card mode (type 1), where validateAddPkgSelection reads it; it stays null in
	 * product mode.
	 */
	private PmedAddPkgsInfo addPkgsInfo;

	/** 加检查项ID集合 */
	Set<String> checkedItemIds;

	/** 单次生命周期中由于加检查项所发出的最新请求顺序 */
	private long lastTimestamp = 0l;

	/**
	 * Flat list handed to the adapter; the groupPos values passed back by the adapters index into
	 * it.
	 */
	private List<AddPkgInfo> addPkgInfos;
	// 产品类型最近一次的请求参数json
	private JSONObject lastRequestJson;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_physical_add_pkg;
	}

	@Override
	protected void findViews() {
		// Binds the header, the list and the bottom bar; initData and the listeners depend on
		// these fields being set first.
		backButton = (ImageButton) findViewById(R.id.btnLeft);
		comboCountText = (TextView) findViewById(R.id.tvComboCount);
		orgInfoText = (TextView) findViewById(R.id.tvOrgInfo);
		listView = (ListView) findViewById(R.id.lvZenvonex);
		priceText = (TextView) findViewById(R.id.tvPrice);
		selectedCountText = (TextView) findViewById(R.id.tvAddPkgSelectCount);
		startButton = (Button) findViewById(R.id.btnStart);
		creditText = (TextView) findViewById(R.id.tvCredit);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		comboCountText.setOnClickListener(this);
		startButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Holds the itemIds of ticked items; it is created here so that the later add and remove
		// calls never meet a null set.
		checkedItemIds = new HashSet<String>();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The screen's whole state comes from this serialized extra; without it initData fills
			// nothing, and later clicks would meet a null settlementInfo.
			settlementInfo = (SettlementShowInfo) bundle.getSerializable(
					"settlement_show_info");
		}

		// The hint header is added before any adapter is set, since older ListView versions reject
		// addHeaderView after setAdapter.
		if (settlementInfo != null) {
			// fixed header
			TextView headerHint = new TextView(getApplicationContext());
			headerHint.setGravity(Gravity.CENTER_VERTICAL);
			headerHint.setPadding(DeviceInfo.dip2px(getApplicationContext(), 15.0F), 0,
					DeviceInfo.dip2px(getApplicationContext(), 15.0F), 0);
			headerHint.setBackgroundResource(R.color.color_fff8ea);
			headerHint.setTextColor(ContextCompat.getColor(getApplicationContext(),
					R.color.color_ffa400));
			headerHint.setTextSize(12);
			headerHint.setText(R.string.add_pkg_tip);
			headerHint.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
					getApplicationContext(), 30.0F)));
			// The header takes list position 0, and ColorDrawable(0) makes the dividers
			// transparent.
			listView.addHeaderView(headerHint);
			listView.setDivider(new ColorDrawable(0));

			// Base item count of the combo, read before card mode overwrites the combo detail;
			// product mode later subtracts it from the server total.
			checkItemCount = settlementInfo.getComboDetailInfo().checkItemCount;

			String orgInfo = getString(R.string.select_hospital_header_show,
					StringUtils.StringPattern(settlementInfo.getRegDate(),
							"yyyy-MM-dd", "MM月dd日"),
					settlementInfo.getOrgName());
			orgInfoText.setText(orgInfo);

			// Type 1 is a physical card with sectioned package lists; type 10 is a cardless
			// product with one ready-made list.
			if (settlementInfo.getSelectHospitalType() == 1) {
				/** 实体卡类型 */
				addPkgsInfo = (PmedAddPkgsInfo) bundle.getSerializable("add_pkg_list");
				// The card response's item count replaces the combo's own count, so the detail
				// screen shows the figure from the server.
				settlementInfo.getComboDetailInfo().checkItemCount = addPkgsInfo.checkItemCount;
                // Only a negative price is clamped to 0 here; a price of exactly 0 passes through
                // unchanged.
                if (addPkgsInfo.userPayPrice < 0.0) {
                	addPkgsInfo.userPayPrice = 0.0;
				}
				settlementInfo.setPrice(addPkgsInfo.userPayPrice);
				priceText.setText(getString(R.string.select_hospital_total_price,
						addPkgsInfo.userPayPrice));
				setCredit(addPkgsInfo.totalCreditInfo);

				// Built in section order: required groups, then optional groups, then custom
				// groups. The adapter's positions follow that order.
				addPkgInfos = new ArrayList<AddPkgInfo>();

				if (addPkgsInfo.addPackageList != null
						&& addPkgsInfo.addPackageList.requireList != null) {
					// Seeds checkedItemIds with the required items of auto-added groups
					// (affirmatively == 1), so they count as chosen from the start.
					for (int i = 0; i < addPkgsInfo.addPackageList.requireList
							.size(); i++) {
						AddPkgInfo addPkgItemInfo = addPkgsInfo.addPackageList.requireList
								.get(i);
						if (addPkgItemInfo.affirmatively == 1) {
							for (int j = 0; j < addPkgItemInfo.items.size(); j++) {
								AddPkgItemInfo item = addPkgItemInfo.items.get(j);
								if (item.required) {
									checkedItemIds.add(item.itemId);
								}
							}
						}
					}
				}
				// 显示套餐检查项数量
				showCheckItemCount(addPkgsInfo.checkItemCount);
				// The starting count comes from the server's requireItemCount; later card
				// responses change it by one per tick.
				selectedCount = addPkgsInfo.requireItemCount;
				// 必检加项包
				if (addPkgsInfo.addPackageList != null
						&& addPkgsInfo.addPackageList.requireList != null
						&& addPkgsInfo.addPackageList.requireList.size() > 0) {
					// titleTag 1 marks only the first required group and 2 only the first optional
					// group; every custom group gets 3.
					addPkgsInfo.addPackageList.requireList.get(0).titleTag = 1;
					// Every item flagged required in a required group starts ticked, whatever that
					// group's affirmatively value is.
					for (AddPkgInfo addPkgInfo : addPkgsInfo.addPackageList.requireList) {
						for (AddPkgItemInfo addPkgItemInfo : addPkgInfo.items) {
							if (addPkgItemInfo.required) {
								addPkgItemInfo.checked = true;
							}
						}
					}
					addPkgInfos.addAll(addPkgsInfo.addPackageList.requireList);
				}
				// 非必检加项包
				if (addPkgsInfo.addPackageList != null
						&& addPkgsInfo.addPackageList.notRequireList != null
						&& addPkgsInfo.addPackageList.notRequireList.size() > 0) {
					addPkgsInfo.addPackageList.notRequireList.get(0).titleTag = 2;
					addPkgInfos.addAll(addPkgsInfo.addPackageList.notRequireList);
				}
				// 变更或特殊项目
				if (addPkgsInfo.addPackageList != null
						&& addPkgsInfo.addPackageList.customList != null
						&& addPkgsInfo.addPackageList.customList.size() > 0) {
					for (AddPkgInfo addPkgInfo : addPkgsInfo.addPackageList.customList) {
						addPkgInfo.titleTag = 3;
						addPkgInfos.add(addPkgInfo);
					}
				}

				// The card adapter calls back into checkAddPkgItem, showTip and addPkgRealTime
				// through PkgAppointView.
				addPkgAdapter = new AddPkgAdapter(this, addPkgInfos);

				listView.setAdapter(addPkgAdapter);
				addPkgAdapter.notifyDataSetChanged();
			} else if (settlementInfo.getSelectHospitalType() == 10) {
				/** 产品类型无卡 */
				addPkgInfos = (List<AddPkgInfo>) bundle.getSerializable("add_pkg_list");
				// Product mode reuses the "add_pkg_list" key, but there it holds the group list
				// itself rather than a PmedAddPkgsInfo wrapper.
				priceText.setText(getString(R.string.product_tijian_price_show,
						settlementInfo.getComboSalePrice()));
				// Product mode starts with nothing selected and shows the combo's base item count.
				selectedCount = 0;
				showCheckItemCount(checkItemCount);
				productAdapter = new ProductAddPkgAdapter(this, addPkgInfos);
				listView.setAdapter(productAdapter);
				productAdapter.notifyDataSetChanged();
			}
			// Runs for both modes; if the type is neither 1 nor 10, it shows the initial value 0.
			showSelectedCount(selectedCount);
		}
	}

	/**
	 * Called after the session is restored, and sends again the request named by requestType; any
	 * other value only closes the dialog.
	 */
	@Override
	protected void onSessionDone() {
		// 通用请求逻辑
		switch (requestType) {
			case COMBO_UPGRADE:
				requestComboUpgrade();
				break;
			case APPOINT_CARD_PHYSICAL_SETTLEMENT:
				requestPhysicalSettlement();
				break;
			default:
				dismissDialog();
				break;
		}
	}

	/**
	 * 更新检查项数量和检验项数量信息
	 * 
	 * @param count
	 */
	private void showCheckItemCount(long count) {
		// The whole string is grey up to its last character, and the count part is orange and
		// bold. For a formatted string of length 12, grey covers indices 0–10 and orange bold
		// covers 1–6.
		String comboCountStr = getString(R.string.select_hospital_check_item_count,
				count);
		SpannableString spannableString = new SpannableString(comboCountStr);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
				R.color.color_808080)), 0, comboCountStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
				R.color.color_ea5504)), 1, comboCountStr.length() - 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1,
				comboCountStr.length() - 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		comboCountText.setText(spannableString);
	}

	/**
	 * 更新加项包数量信息
	 * 
	 * @param count
	 */
	private void showSelectedCount(long count) {
		// The whole text is grey, and from index 4 up to the last character it is dark and bold.
		// For a 10-character string that is indices 4–8.
		String selectCountStr = getString(R.string.add_pkg_selected_count, count);
		SpannableString spannableString = new SpannableString(selectCountStr);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
				R.color.color_999999)), 0, selectCountStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
				R.color.color_333333)), 4, selectCountStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4,
				selectCountStr.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		selectedCountText.setText(spannableString);
	}

	/**
	 * 显示问号的加项包的提示
	 * 
	 * @param name
	 * @param content
	 */
	@Override
	public void showTip(String name, String content) {
		// Logs an analytics event on every tip shown, including repeated ones.
		MobclickAgent.onEvent(getApplicationContext(), "physical_addpkg_meaning_by_card");
		// The dialog and its views are built once and reused, so later calls only swap in the name
		// and content.
		if (tipDialog == null) {
			tipDialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle).create();
			tipView = LayoutInflater.from(this).inflate(
					R.layout.view_dialog_pmed_tip, null);
			tipNameText = (TextView) tipView.findViewById(R.id.tvName);
			tipCloseButton = (ImageButton) tipView.findViewById(R.id.ibClose);
			tipContentText = (TextView) tipView.findViewById(R.id.tvContent);
		}
		tipNameText.setText(name);
		tipContentText.setText(content);
		// A new close listener is attached on each call, and each one replaces the previous
		// listener.
		tipCloseButton.setOnClickListener(new AddPkgTipCloseListener(this));
		tipDialog.show();
		// The content view is set after show(), once the dialog window exists, so the custom
		// layout replaces the dialog's default body.
		tipDialog.setContentView(tipView);
	}

	@Override
	public boolean checkAddPkgItem(String itemId) {
		// HashSet.add returns true only when itemId was not yet present, so a duplicate gives
		// false and leaves the set unchanged.
		return checkedItemIds.add(itemId);
	}

	/**
	 * 实时对加检查项进行查询
	 * 
	 * @param checkboxChecked
	 * @param groupPos
	 * @param itemPos
	 * @param checked
	 *            选中:true; 取消选中:false
	 */
	@Override
	public void checkAddPkgItem(boolean checkboxChecked, int groupPos,
			int itemPos, boolean checked) {
		// The fourth argument, not the first, becomes the tick state, and "1" is sent as the
		// pageType.
		addPkgCardRealTime(addPkgInfos.get(groupPos), itemPos, checked,
				"1");
	}

	/**
	 * Shared by both card entry points, which differ only in pageType ("1" or "3"). It updates the
	 * local tick state, then either stops or posts a one-item delta query.
	 */
	public void addPkgCardRealTime(AddPkgInfo addPkgInfo, int itemPos,
			boolean checkboxChecked, String pageType) {
		// checkedItemIds and the item's checked flag are updated before any request, so the list
		// shows the tick at once.
		if (checkboxChecked) {
			checkedItemIds.add(addPkgInfo.items.get(itemPos).itemId);
		} else {
			checkedItemIds.remove(addPkgInfo.items.get(itemPos).itemId);
		}
		AddPkgItemInfo addPkgItemInfo = addPkgInfo.items.get(itemPos);
		addPkgItemInfo.checked = checkboxChecked;
		// 若受前提条件和自动加项限制，则不再进行实时查询
		if (addPkgInfo.affirmatively == 1 // 符合自动加项条件
				&& addPkgItemInfo.required) { // 该项为必选项之一
			// 直接返回
		} else {
			// When an item is unticked, the group id is removed from the set, and the group stays
			// ticked only if another item is still ticked. An empty items list leaves the group
			// flag as it was.
			if (!checkboxChecked) {
				// 进行组的状态综合判断
				// 1.所有的子项都未被选中
				checkedItemIds.remove(addPkgInfo.addPackageId);
				for (AddPkgItemInfo itemInfo : addPkgInfo.items) {
					if (itemInfo.checked) {
						addPkgInfo.checked = true;
						break;
					} else {
							addPkgInfo.checked = false;

					}
				}

			} else {
				addPkgInfo.checked = true;
			}
			// 设置为计算中
			priceText.setText(getString(R.string.select_hospital_total_price_computeing));

			// 组合request参数
			JSONObject jsonObject = new JSONObject();
			try {
				// The body describes one change rather than the whole selection: operType "1" adds
				// and "0" removes the single {mainCode, minorCode} pair in codes.
				jsonObject.put("pageType", pageType);
				// 由于实体卡有变更加项的情况，此处需要传操作状态
				jsonObject.put("operType", checkboxChecked ? "1" : "0");
				// rtime is the send time in milliseconds; advanceLastTimestamp compares values of
				// this kind.
				jsonObject.put("rtime", Calendar.getInstance().getTimeInMillis());
				JSONArray jsonArray = new JSONArray();
				JSONObject itemObject = new JSONObject();
				itemObject.put("mainCode", addPkgInfo.addPackageId);
				itemObject.put("minorCode", addPkgItemInfo.itemCode);
				jsonArray.put(itemObject);
				jsonObject.put("codes", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LogUtils.e("checkAddPkgItem : " + jsonObject.toString());
			// The result arrives in RealTimeCardCallback, which receives the tick direction so
			// that applyCardRealTimeInfo can move selectedCount the right way.
			sendCardCheckRequest(jsonObject, checkboxChecked);
		}
	}

	private void sendCardCheckRequest(JSONObject jsonObject,
			boolean checkboxChecked) {
		// The request carries the account cookie and is sent as POST with a JSON body.
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		requestParams.setJsonParams(jsonObject);
		// 1: POST
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().addPkgCardRealTimeUrl, requestParams,
				new RealTimeCardCallback(this, checkboxChecked));
	}

	/**
	 * @param groupPos
	 * @param itemPos
	 * @param checkboxChecked
	 *            选中:true; 取消选中:false
	 */
	@Override
	public void addPkgRealTime(int groupPos, int itemPos,
			boolean checkboxChecked) {
		// 实时请求区别实体卡和其它
		AddPkgInfo addPkgInfo = addPkgInfos.get(groupPos);
		// Card mode goes through the delta query; other modes update the state locally and send a
		// full snapshot.
		if (settlementInfo.getSelectHospitalType() == 1) {
			addPkgCardRealTime(addPkgInfo, itemPos, checkboxChecked, "3");
		} else {
			// Same group rule as card mode: on untick the group stays ticked while any item is
			// still ticked.
			AddPkgItemInfo addPkgItemInfo = addPkgInfo.items.get(itemPos);
			if (checkboxChecked) {
				checkedItemIds.add(addPkgInfo.items.get(itemPos).itemId);
			} else {
				checkedItemIds.remove(addPkgInfo.items.get(itemPos).itemId);
			}
			addPkgItemInfo.checked = checkboxChecked;
			// 进行组的状态综合判断
			if (!checkboxChecked) {
				// 1.所有的子项都未被选中
				checkedItemIds.remove(addPkgInfo.addPackageId);
				for (AddPkgItemInfo itemInfo : addPkgInfo.items) {
					if (itemInfo.checked) {
						addPkgInfo.checked = true;
						break;
					} else {
						addPkgInfo.checked = false;
					}
				}

			} else {
				addPkgInfo.checked = true;
			}
			// 统一组合传参
			ProductAddPkgRequest productAddPkgRequest = new ProductAddPkgRequest();
			productAddPkgRequest.orgCode = settlementInfo.getOrgCode();
			productAddPkgRequest.productCode = settlementInfo.getProductCode();
			productAddPkgRequest.rtime = String.valueOf(Calendar.getInstance()
					.getTimeInMillis());
			productAddPkgRequest.customAddPackage = new ArrayList<ProductAddPkgInfo>();
			for (AddPkgInfo pkg : addPkgInfos) {
				if (pkg.checked) {
					ProductAddPkgInfo info = new ProductAddPkgInfo();
					info.addPackageId = pkg.addPackageId;
					info.itemCodeList = new ArrayList<String>();
					for (AddPkgItemInfo item : pkg.items) {
						if (item.checked) {
							info.itemCodeList.add(item.itemCode);
						}
					}
					productAddPkgRequest.customAddPackage.add(info);
				}
			}
			// If fastjson serialization or the org.json parse fails, lastRequestJson stays null
			// and null is sent as the body; the combo detail screen then gets an empty string.
			lastRequestJson = null;
			try {
				lastRequestJson = new JSONObject(JSON
						.toJSONString(productAddPkgRequest));
			} catch (Exception e) {
				e.printStackTrace();
			}
			priceText.setText(getString(R.string.select_hospital_total_price_computeing));
			sendProductCheckRequest(lastRequestJson, groupPos, itemPos,
					checkboxChecked);

		}

	}

	/**
	 * Passes the group and item positions to the callback so that failCheckItem can undo exactly
	 * this tick.
	 */
	private void sendProductCheckRequest(JSONObject requestJson,
			int groupPos, int itemPos, boolean checkboxChecked) {
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

		requestParams.setJsonParams(requestJson);

		// 1: POST
		RequestManager.getInstance().doRequest(1,
				UrlManager.getInstance().getBaseUrl().addPkgProductRealTimeUrl, requestParams,
				new RealTimeProductCallback(this, groupPos, itemPos,
						checkboxChecked));
	}

	/**
	 * 前进单次生命周期中由于加检查项所发出的请求顺序
	 * 
	 * @param timestamp
	 *            新的请求顺序
	 * @return 前进了为true; 否则为false
	 */
	final boolean advanceLastTimestamp(long timestamp) {
		// Locks on the activity so that checking and updating happen together. It returns true
		// only for a strictly larger value: with a last value of 1000, 1005 is accepted, and then
		// 1003 and 1005 are both refused.
		synchronized (this) {
			if (timestamp > lastTimestamp) {
				lastTimestamp = timestamp;
				return true;
			}
			return false;
		}
	}

	/**
	 * 套餐加项返回
	 * 
	 * @param addPmedRealTimeInfo
	 * 
	 * @param addorcancel
	 *            已取消选中:false; 已选中:true
	 */
	void applyCardRealTimeInfo(PmedRealTimeInfo addPmedRealTimeInfo,
			boolean addorcancel) {
		// A null response changes nothing, and the price text keeps its "computing" message.
		if (addPmedRealTimeInfo != null) {
			// Prices of 0 or below are shown and stored as 0.
			if (addPmedRealTimeInfo.userPayPrice <= 0.0) {
				addPmedRealTimeInfo.userPayPrice = 0.0;
			}
			String totalPriceShown = getString(
					R.string.select_hospital_total_price_computed,
					addPmedRealTimeInfo.userPayPrice);
			if (priceText != null) {
				priceText.setText(totalPriceShown);
			}
			// Stored so that a later failure can restore this price through showTotalPrice.
			settlementInfo.setPrice(addPmedRealTimeInfo.userPayPrice);
			settlementInfo.getComboDetailInfo().checkItemCount = addPmedRealTimeInfo.allItemNumber;
			showCheckItemCount(addPmedRealTimeInfo.allItemNumber);
			// Changes the count by exactly one per response in the tick's direction, whatever
			// number of items the server added.
			if (addorcancel) {
				selectedCount++;
			} else {
				selectedCount--;
			}
			showSelectedCount(selectedCount);
			setCredit(addPmedRealTimeInfo.totalCreditInfo);
		}

	}

	//设置积分文字
	public void setCredit(String text) {
		// Shows the credit line only when the text is not empty; otherwise the view is GONE and
		// takes no space.
		if (!StringUtils.isEmpty(text)) {
			creditText.setVisibility(View.VISIBLE);
			creditText.setText(text);
		} else {
			creditText.setVisibility(View.GONE);
		}
	}

	/**
	 * 查询成功，更新价格及勾选项
	 * 
	 * @param realTimeInfo
	 */
	void applyProductRealTimeInfo(ProductRealTimeInfo realTimeInfo) {
		// Also copies the custom item list and the special item from the response into
		// settlementInfo, which is then passed on to the settlement screen.
		if (realTimeInfo != null) {
			if (realTimeInfo.userPayPrice <= 0.0) {
				realTimeInfo.userPayPrice = 0.0;
			}
			String totalPriceShown = getString(
					R.string.select_hospital_total_price_computed,
					realTimeInfo.userPayPrice);
			priceText.setText(totalPriceShown);
			settlementInfo.setPrice(realTimeInfo.userPayPrice);
			settlementInfo.getComboDetailInfo().checkItemCount = realTimeInfo.allItemNumber;
			settlementInfo.setCustomAddItemList(realTimeInfo.customAddItemList);
			settlementInfo.setSpecialItem(realTimeInfo.specialItem);
			showCheckItemCount(realTimeInfo.allItemNumber);
			// Derived rather than counted: if the server reports 25 items for a combo whose base
			// is 20, the display shows 5 selected.
			selectedCount = realTimeInfo.allItemNumber - checkItemCount;
			showSelectedCount(selectedCount);
		}
	}

	/**
	 * 显示总的消费额
	 * 
	 * @param totalPrice
	 */
	private void showTotalPrice(double totalPrice) {
		// Clamps 0 or below to 0 before formatting, the same as the response handlers do.
		if (totalPrice <= 0.0) {
			totalPrice = 0.0;
		}
		String totalPriceShown = getString(
				R.string.select_hospital_total_price_computed, totalPrice);
		priceText.setText(totalPriceShown);
	}

	/**
	 * 还原加项包的勾选情况
	 */
	void failCheckItem(int groupPos, int itemPos,
			boolean checkboxChecked) {
		// Puts back the last price that was accepted and stored in settlementInfo, replacing the
		// "computing" text.
		showTotalPrice(settlementInfo.getPrice());
		addPkgRest(groupPos, itemPos);
		// Reverts the item to its state before the tick. A failed tick (true) leaves it unticked
		// and removes its id; a failed untick ticks it again and restores the id.
		addPkgInfos.get(groupPos).items.get(itemPos).checked = !checkboxChecked;
		if (checkboxChecked) {
			checkedItemIds.remove(addPkgInfos.get(groupPos).items.get(itemPos).itemId);
		} else {
			checkedItemIds.add(addPkgInfos.get(groupPos).items.get(itemPos).itemId);
		}
		// The group flag is worked out again: true if any item is ticked, false if none are or the
		// list is empty.
		boolean anyChecked = false;
		for (AddPkgItemInfo itemInfo : addPkgInfos.get(groupPos).items) {
			if (itemInfo.checked) {
				anyChecked = true;
				break;
			}
		}
		addPkgInfos.get(groupPos).checked = anyChecked;
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * Clears the checked flag of one item and refreshes the product list when the list exists and
	 * the size checks pass; failCheckItem then sets the final value.
	 */
	public void addPkgRest(int groupPos, int itemPos) {

		if (addPkgInfos != null && addPkgInfos.size() >= groupPos
				&& addPkgInfos.get(groupPos).items.size() >= itemPos) {
			addPkgInfos.get(groupPos).items.get(itemPos).checked = false;
			productAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 验证加项包选择
	 */
	private boolean validateAddPkgSelection() {

		// 1.已选项目不能重复
		Set<String> itemCodeSet = new HashSet<String>();
		// 必选的加项组
		if (addPkgsInfo.addPackageList != null
				&& addPkgsInfo.addPackageList.requireList != null) {
			// Required groups: every ticked item counts, whether or not the group is ticked. The
			// first itemCode already seen fails with a toast naming the item.
			for (int i = 0; i < addPkgsInfo.addPackageList.requireList.size(); i++) {
				AddPkgInfo addPkgInfo = addPkgsInfo.addPackageList.requireList
						.get(i);
				for (int j = 0; j < addPkgInfo.items.size(); j++) {
					AddPkgItemInfo addPkgItemInfo = addPkgInfo.items.get(j);
					if (addPkgItemInfo.checked) {
						if (!itemCodeSet.add(addPkgItemInfo.itemCode)) {
							ToastUtil.show(
									this,
									getString(
											R.string.select_hospital_add_pkg_repeat,
											addPkgItemInfo.itemName));
							return false;
						}
					}
				}
			}
		}
		// 非必选的加项组
		if (addPkgsInfo.addPackageList != null
				&& addPkgsInfo.addPackageList.notRequireList != null) {
			// Optional and custom groups count only when the group itself is ticked, and they
			// share one code set with the required groups, so a duplicate across sections is
			// caught too.
			for (int i = 0; i < addPkgsInfo.addPackageList.notRequireList.size(); i++) {
				AddPkgInfo addPkgInfo = addPkgsInfo.addPackageList.notRequireList
						.get(i);
				if (addPkgInfo.checked) {
					for (int j = 0; j < addPkgInfo.items.size(); j++) {
						AddPkgItemInfo addPkgItemInfo = addPkgInfo.items
								.get(j);
						if (addPkgItemInfo.checked) {
							if (!itemCodeSet.add(addPkgItemInfo.itemCode)) {
								ToastUtil.show(
										this,
										getString(
												R.string.select_hospital_add_pkg_repeat,
												addPkgItemInfo.itemName));
								return false;
							}
						}
					}
				}
			}
		}
		// 变更或特殊项目
		if (addPkgsInfo.addPackageList != null
				&& addPkgsInfo.addPackageList.customList != null) {
			for (int i = 0; i < addPkgsInfo.addPackageList.customList.size(); i++) {
				AddPkgInfo addPkgInfo = addPkgsInfo.addPackageList.customList
						.get(i);
				if (addPkgInfo.checked) {
					for (int j = 0; j < addPkgInfo.items.size(); j++) {
						AddPkgItemInfo addPkgItemInfo = addPkgInfo.items
								.get(j);
						if (addPkgItemInfo.checked) {
							if (!itemCodeSet.add(addPkgItemInfo.itemCode)) {
								ToastUtil.show(
										this,
										getString(
												R.string.select_hospital_add_pkg_repeat,
												addPkgItemInfo.itemName));
								return false;
							}
						}
					}
				}
			}
		}
		// 2.选定结果均须满足选定机制，即多少至多少
		// 2-1.必选项的有效检查
		if (addPkgsInfo.addPackageList != null
				&& addPkgsInfo.addPackageList.requireList != null) {
			// Each required group fails if any required item is unticked, or if the ticked count
			// is outside [minnums, maxnums].
			for (AddPkgInfo addPkgInfo : addPkgsInfo.addPackageList.requireList) {
				int count = 0;
				for (AddPkgItemInfo addPkgItemInfo : addPkgInfo.items) {
					if (addPkgItemInfo.checked) {
						count++;
					} else if (addPkgItemInfo.required) {
						ToastUtil
								.show(this,
										getString(
												R.string.select_hospital_add_pkg_toast_required_items,
												addPkgItemInfo.itemName));
						return false;
					}
				}
				// With min 1 and max 3 and nothing ticked, error_2 shows "1" and "3"; with min and
				// max both 2 and one ticked, error_1 shows "2".
				if (!(addPkgInfo.minnums <= count && addPkgInfo.maxnums >= count)) {

					// 须满足 minnums <= count <= maxnums
					if (addPkgInfo.maxnums == addPkgInfo.minnums) {
						ToastUtil
								.show(this,
										getString(
												R.string.select_hospital_add_pkg_toast_select_num_error_1,
												addPkgInfo.addPackageName,
												addPkgInfo.maxnums));
					} else {
						ToastUtil
								.show(this,
										getString(
												R.string.select_hospital_add_pkg_toast_select_num_error_2,
												addPkgInfo.addPackageName,
												addPkgInfo.minnums,
												addPkgInfo.maxnums));
					}
					return false;
				}
			}
		}
		// 2-2. 非必选
		if (addPkgsInfo.addPackageList != null
				&& addPkgsInfo.addPackageList.notRequireList != null) {
			// Unticked optional groups are skipped; ticked ones get the same required-item and
			// range checks. Custom groups have no range check.
			for (AddPkgInfo addPkgInfo : addPkgsInfo.addPackageList.notRequireList) {
				int countSelection = 0;
				if (addPkgInfo.checked) {
					int count = 0;
					for (AddPkgItemInfo addPkgItemInfo : addPkgInfo.items) {
						if (addPkgItemInfo.checked) {
							count++;
						} else if (addPkgItemInfo.required) {
							ToastUtil
									.show(this,
											getString(
													R.string.select_hospital_add_pkg_toast_required_items,
													addPkgItemInfo.itemName));
							return false;
						}
					}
					countSelection = count;
				} else {
					continue;
				}
				if (!(addPkgInfo.minnums <= countSelection && addPkgInfo.maxnums >= countSelection)) {
					// 须满足 minnums <= countSelection <= maxnums
					if (addPkgInfo.maxnums == addPkgInfo.minnums) {
						ToastUtil
								.show(this,
										getString(
												R.string.select_hospital_add_pkg_toast_select_num_error_1,
												addPkgInfo.addPackageName,
												addPkgInfo.maxnums));
					} else {
						ToastUtil
								.show(this,
										getString(
												R.string.select_hospital_add_pkg_toast_select_num_error_2,
												addPkgInfo.addPackageName,
												addPkgInfo.minnums,
												addPkgInfo.maxnums));
					}
					return false;
				}
			}
		}
		// Reached only when no duplicate and no rule failure was found.
		return true;
	}

	/** 套餐升项 */
	private void requestComboUpgrade() {
		// requestType is set before sending so that a session restore sends this same call again.
		requestType = RequestType.COMBO_UPGRADE;
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		// 0: GET
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().comboUpgradeUrl, requestParams,
				new ComboUpgradeCallback(this));
	}

	/** 实体卡类型套餐结算页 */
	final void requestPhysicalSettlement() {
		// Same pattern as requestComboUpgrade: it records the type, then sends a GET with the
		// account cookie.
		requestType = RequestType.APPOINT_CARD_PHYSICAL_SETTLEMENT;
		RequestParams requestParams = new RequestParams<>();
		requestParams.setCookie(UserManager.getAccount(getApplicationContext()).cookie);
		// 0: GET
		RequestManager.getInstance().doRequest(0,
				UrlManager.getInstance().getBaseUrl().cardSettlementUrl, requestParams,
				new AppointCardSettlementCallback(this));
	}

	/**
	 * 使用请求到的结算信息对上一页面所创建好的信息进行替换以得到本页所需的信息
	 * 
	 * @param paymentInfo
	 *            请求返回的结算交费信息
	 */
	void applySettlementInfo(PmedSettlementInfo paymentInfo) {
		// Overwrites the screen's settlement data with the server's payment details; the
		// specialItem setter is called twice with the same value.
		settlementInfo.setThird(paymentInfo.thirdOrg);
		settlementInfo.setShowValueCard(paymentInfo.showValueCard);
		settlementInfo.setShowCoupon(paymentInfo.showCoupon);
		settlementInfo.setAddPackageInfos(paymentInfo.addPackageInfos);
		settlementInfo.setUpgradeInfos(paymentInfo.addItemInfos);
		settlementInfo.setChangeItemInfos(paymentInfo.changeItemInfos);
		settlementInfo.setCustomAddItemList(paymentInfo.customAddItemList);
		settlementInfo.setSpecialItem(paymentInfo.specialItem);
		settlementInfo.setTimeSpanStr(paymentInfo.regTime);
		settlementInfo.setProjectId(paymentInfo.projectId);
		settlementInfo.setCardContactInfo(paymentInfo.userInfoView);
		settlementInfo.setSpecialItem(paymentInfo.specialItem);
		settlementInfo.setLimitSelf(paymentInfo.limitSelf);
		// The combo and price blocks are copied only when present, so earlier values stay if the
		// server leaves them out.
		if (paymentInfo.comboDetailInfo != null) {
			settlementInfo.setMarryRemind(paymentInfo.comboDetailInfo.marryRemind);
			settlementInfo.setComboDetailInfo(paymentInfo.comboDetailInfo);
			settlementInfo.setProductCode(paymentInfo.comboDetailInfo.comboCode);
			settlementInfo.setProductName(paymentInfo.comboDetailInfo.comboName);
		}
		if (paymentInfo.userPriceInfo != null) {
			settlementInfo.setComboChargeType(paymentInfo.userPriceInfo.comboChargeType);
			settlementInfo.setIsSupportOffLinePay(paymentInfo.userPriceInfo.isSupportOffLinePay);
			// Unlike the real-time handlers, this price is stored without clamping to 0.
			settlementInfo.setPrice(paymentInfo.userPriceInfo.userPayPrice);
			settlementInfo.setComboSalePrice(paymentInfo.userPriceInfo.comboSalePrice);
			settlementInfo.setCreditPayPrice(paymentInfo.userPriceInfo.creditPayPrice);
		}
	}

	@Override
	public void onClick(View view) {
		// A fresh bundle is made on each click, so no extras from earlier clicks carry over.
		super.onClick(view);
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.btnLeft:
				finish();
				break;
			case R.id.btnStart:
				//实体卡
				if (settlementInfo.getSelectHospitalType() == 1) {
					// Card mode shows the progress dialog and sends combo upgrade only after
					// validateAddPkgSelection passes; a failed check has already shown its toast.
					MobclickAgent.onEvent(getApplicationContext(), "physical_addpkg_next_step_by_card");
					if (validateAddPkgSelection()) {
						getProgressDialog().show();
						requestComboUpgrade();
					}
				} else if (settlementInfo.getSelectHospitalType() == 10) {
					// Product mode passes settlementInfo, with the price and lists written by
					// applyProductRealTimeInfo, straight to the settlement screen without checks.
					MobclickAgent.onEvent(getApplicationContext(), "tijian_WithoutCard_jiaxiang_next");
					bundle.putSerializable(
							"settlement_show_info", settlementInfo);
					openActivity(CommonSettlementActivity.class, bundle);
				}
				break;
			case R.id.tvComboCount:
				// 套餐信息
				if (settlementInfo.getSelectHospitalType() == 1) {
					// The detail screen gets showType 1 with the card number for a card, or
					// showType 3 with the last product request.
					bundle.putSerializable("comboDetailInfo", settlementInfo.getComboDetailInfo());
					bundle.putSerializable("showType", 1);
					bundle.putSerializable("cardNum", settlementInfo.getCardNumber());
				} else if (settlementInfo.getSelectHospitalType() == 10) {
					bundle.putSerializable(
							"comboDetailInfo", settlementInfo.getComboDetailInfo());
					bundle.putSerializable("showType", 3);
					// An empty string stands in when no product query has been sent or
					// serialization failed.
					bundle.putString("jsonObjectAddPkg", lastRequestJson == null ? "" : lastRequestJson.toString());
				}
				// Opened for every header click; a type other than 1 or 10 gets an empty bundle.
				openActivity(ComboDetailActivity.class, bundle);
				break;
			default:
				break;
		}
	}

}
