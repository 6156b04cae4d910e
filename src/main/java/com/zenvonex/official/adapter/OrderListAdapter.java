/*
 * Binds a list of OrderInfo records to recycled list rows and decides, for each row, which
 * captions, values and action buttons appear. getView fills a row in fixed stages: type icon and
 * caption, status and summary, a name line, a phone or time line, an address line, and then the
 * bottom buttons. The button stage runs a status switch, then extra passes for statuses 3 and 15,
 * and finally the deletable check, so each later stage can overwrite an earlier one. Buttons get
 * listener objects built from this adapter and, except for the pay-timeout one, the order. Those
 * objects read the package-private context and listener fields directly.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OrderInfo;
import com.zenvonex.official.ui.order.OrderActionListener;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Used for inflating, strings and colours. The package's click listeners also read it
     * directly, and ExamineClickListener casts it to BasicBaseActivity.
     */
    Context context;

    /**
     * This is the caller's list itself, stored without a copy. getCount and getView read it on
     * every call, so a change to the list shows in the rows once the adapter is notified.
     */
    private List<OrderInfo> orders;

    /**
     * The same object as context, cast in the constructor. Click listeners call its order* methods
     * to hand actions back to the screen.
     */
    OrderActionListener listener;

    public OrderListAdapter(Context con, List<OrderInfo> orders) {
        context = con;
        // Precondition: con must implement OrderActionListener, otherwise this cast throws
        // ClassCastException when the adapter is created.
        listener = (OrderActionListener) con;
        this.orders = orders;
    }

    @Override
    public int getCount() {

        // A null list makes this throw NullPointerException, because the constructor does not
        // check it.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled. A row is inflated and its children are looked up only when no old
        // view is offered, and the holder is stored as the tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            viewHolder = new ViewHolder();
            viewHolder.orderLayout = (RelativeLayout) convertView.findViewById(R.id.rlOrder);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.ivOrderType);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.tvOrderType);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tvOrderStatus);
            viewHolder.comboNameText = (TextView) convertView.findViewById(R.id.tvComboName);
            viewHolder.orderTimeText = (TextView) convertView.findViewById(R.id.tvOrderTime);
            viewHolder.nameTipText = (TextView) convertView.findViewById(R.id.tvNameTip);
            viewHolder.appointTimeTipText = (TextView) convertView.findViewById(R.id.tvAppointTimeTip);
            viewHolder.hospitalTipText = (TextView) convertView.findViewById(R.id.tvHospitalTip);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.appointTimeText = (TextView) convertView.findViewById(R.id.tvAppointTime);
            viewHolder.hospitalText = (TextView) convertView.findViewById(R.id.tvHospital);
            viewHolder.operateLayout = (RelativeLayout) convertView.findViewById(R.id.rlOperate);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tvOrderPrice);
            viewHolder.button1 = (TextView) convertView.findViewById(R.id.btnOrder1);
            viewHolder.button2 = (TextView) convertView.findViewById(R.id.btnOrder2);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps the text, visibility and listeners set for its previous order.
            // That is why each branch below sets both the caption and the value rather than
            // relying on the layout's defaults.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderInfo order = orders.get(position);
        // This is the fallback text for every empty field, fetched once per row. In the type
        // switch that follows, several orderType codes share one icon and caption pair, for
        // example 1, 2 and 9, or 3, 6 and 7. A type that is not listed sets neither view.
        String unknown = context.getString(R.string.unknown);
        // 根据订单类型显示对应订单类型及icon
        switch (order.orderType) {
        // 体检
            case 1:
            case 2:
            case 9:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_tijian);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_tijian));
                break;
            // 挂号
            case 4:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_guahao);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_guahao));
                break;
            case 3:
            case 6:
            case 7:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_chike);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_chike));
                break;
            case 8:
            case 10:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_gene);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_gene));
                break;
            case 11:
            case 12:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_watson);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_Watson));
                break;
            case 13:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_vaccine);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_vaccine));
                break;
            case 14:
            case 15:
                viewHolder.typeIcon.setImageResource(R.drawable.icon_health);
                viewHolder.typeText.setText(context.getString(R.string.order_list_type_health));
                break;
        }
        // 显示订单状态
        if (!StringUtils.isEmpty(order.circleStatusName)) {
            viewHolder.statusText.setText(order.circleStatusName);
        } else {
            // StringUtils.isEmpty decides between the real value and the fallback. The same
            // pattern repeats for every text field below.
            viewHolder.statusText.setText(unknown);
        }
        // 显示套餐名
        if (!StringUtils.isEmpty(order.orderSummary)) {
            viewHolder.comboNameText.setText(order.orderSummary);
        } else {
            viewHolder.comboNameText.setText(unknown);
        }
        // 显示名字
        if (!StringUtils.isEmpty(order.customerName)) {
            // orderType=1,2,9,14 显示顾客姓名
            if (order.orderType == 1
                    || order.orderType == 2
                    || order.orderType == 9
                    || order.orderType == 14) {
                // With a customer name present, types 1, 2, 9 and 14 get the customer caption and
                // types 8 and 15 the consignee caption. Type 13 makes its own choice based on
                // status, and every other type gets the medical caption.
                viewHolder.nameTipText.setText(R.string.order_list_custom_name);
                viewHolder.nameText.setText(order.customerName);
                // orderType=8,15 显示收货人姓名
            } else if (order.orderType == 8
                    || order.orderType == 15) {
                viewHolder.nameTipText.setText(R.string.order_list_consignee_name);
                viewHolder.nameText.setText(order.customerName);
                // orderType=13 疫苗订单
            } else if (order.orderType == 13) {
                // Vaccine order with a customer name: statuses 3 and 17 show that name under the
                // medical caption. An order whose contactName is empty and whose circleStatusName
                // equals the literal compared below does the same. The rest show contactName, or
                // the fallback, under the contact caption.
                if (order.circleStatus == 3 || order.circleStatus == 17) {
                    viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                    viewHolder.nameText.setText(order.customerName);
                } else if (StringUtils.isEmpty(order.contactName) && "已取消".equals(order.circleStatusName)) {
                    viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                    viewHolder.nameText.setText(order.customerName);
                } else if (!StringUtils.isEmpty(order.contactName)) {
                    viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                    viewHolder.nameText.setText(order.contactName);
                } else {
                    viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                    viewHolder.nameText.setText(unknown);
                }
            } else {
                // Types outside the lists above, such as 3, 4, 6, 7 or 10, reach this branch.
                viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                viewHolder.nameText.setText(order.customerName);
            }
        } else {
            // orderType=1,2,14 显示顾客姓名
            if (order.orderType == 1
                    || order.orderType == 2
                    || order.orderType == 14) {
                // With no customer name, type 9 is not in this list, so it reaches the last branch
                // and gets the medical caption with the fallback.
                viewHolder.nameTipText.setText(R.string.order_list_custom_name);
                viewHolder.nameText.setText(unknown);
                // orderType=8,15 显示收货人姓名
            } else if (order.orderType == 8
                    || order.orderType == 15) {
                viewHolder.nameTipText.setText(R.string.order_list_consignee_name);
                viewHolder.nameText.setText(unknown);
                // orderType=13 疫苗订单
            } else if (order.orderType == 13) {
                // Without a customer name, status 3 keeps the medical caption with the fallback.
                // Status 17 switches to the contact caption and shows contactName when one exists.
                if (order.circleStatus == 3) {
                    viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                    viewHolder.nameText.setText(unknown);
                } else if (order.circleStatus == 17) {
                    if (!StringUtils.isEmpty(order.contactName)) {
                        viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                        viewHolder.nameText.setText(order.contactName);
                    } else {
                        viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                        viewHolder.nameText.setText(unknown);
                    }
                } else if (StringUtils.isEmpty(order.contactName) && "已取消".equals(order.circleStatusName)) {
                    viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                    viewHolder.nameText.setText(unknown);
                } else if (!StringUtils.isEmpty(order.contactName)) {
                    viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                    viewHolder.nameText.setText(order.contactName);
                } else {
                    viewHolder.nameTipText.setText(R.string.order_list_contact_name);
                    viewHolder.nameText.setText(unknown);
                }
            } else {
                viewHolder.nameTipText.setText(R.string.order_list_medical_name);
                viewHolder.nameText.setText(unknown);
            }
        }
        // 显示收货人电话和地址/联系人电话和城市/预约时间(第几针)和预约机构
        if (order.orderType == 8
                || order.orderType == 15) {
            // Types 8 and 15 fill the two lower lines with the consignee phone from customerTel
            // and the address from customerAddress.
            if (!StringUtils.isEmpty(order.customerTel)) {
                viewHolder.appointTimeTipText.setText(R.string.order_list_consignee_phone);
                viewHolder.appointTimeText.setText(order.customerTel);
            } else {
                viewHolder.appointTimeTipText.setText(R.string.order_list_consignee_phone);
                viewHolder.appointTimeText.setText(unknown);
            }
            if (!StringUtils.isEmpty(order.customerAddress)) {
                viewHolder.hospitalTipText.setText(R.string.order_list_consignee_address);
                viewHolder.hospitalText.setText(order.customerAddress);
            } else {
                viewHolder.hospitalTipText.setText(R.string.order_list_consignee_address);
                viewHolder.hospitalText.setText(unknown);
            }
        } else if (order.orderType == 13) {
            // Vaccine orders fill the two lower lines in one of two shapes. One is contact phone
            // plus city, from contactTel and customerAddress. The other is appointment time plus
            // appointment place, from bookingTime and bookingAddress.
            if (order.circleStatus == 3 || order.circleStatus == 17) {
                // Within statuses 3 and 17, only status 17 with an empty customerName takes the
                // contact shape. Status 3, or status 17 with a name, takes the appointment shape.
                if (order.circleStatus == 17 && StringUtils.isEmpty(order.customerName)) {
                    if (!StringUtils.isEmpty(order.contactTel)) {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_contact_phone);
                        viewHolder.appointTimeText.setText(order.contactTel);
                    } else {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_contact_phone);
                        viewHolder.appointTimeText.setText(unknown);
                    }
                    if (!StringUtils.isEmpty(order.customerAddress)) {
                        viewHolder.hospitalTipText.setText(R.string.order_list_vaccine_city);
                        viewHolder.hospitalText.setText(order.customerAddress);
                    } else {
                        viewHolder.hospitalTipText.setText(R.string.order_list_vaccine_city);
                        viewHolder.hospitalText.setText(unknown);
                    }
                }
                else {
                    if (!StringUtils.isEmpty(order.bookingTime)) {
                        // A nextTime of 0 shows bookingTime alone. Any other value is appended
                        // inside the bracketed suffix built below, and that suffix is coloured.
                        if (order.nextTime != 0) {
                            viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                            String oldTime = order.bookingTime + "(第" + order.nextTime + "针)";
                            // Example: bookingTime "AB" and nextTime 2 give a 7-character string.
                            // indexOf returns 3 and lastIndex is 6, so the span covers indices 3
                            // to 5 and leaves the closing bracket uncoloured. indexOf returns the
                            // first match, so the search starts at index 0.
                            int startIndex = oldTime.indexOf("第");
                            int lastIndex = oldTime.length() - 1;
                            // 将oldTime这一串字符串变成一个SpannableString
                            SpannableString newTime = new SpannableString(oldTime);
                            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ea5504"));
                            // 第几针加颜色
                            newTime.setSpan(orangeSpan, startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.appointTimeText.setText(newTime);
                        } else {
                            viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                            viewHolder.appointTimeText.setText(order.bookingTime);
                        }
                    } else {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                        viewHolder.appointTimeText.setText(unknown);
                    }
                    if (!StringUtils.isEmpty(order.bookingAddress)) {
                        viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                        viewHolder.hospitalText.setText(order.bookingAddress);
                    } else {
                        viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                        viewHolder.hospitalText.setText(unknown);
                    }
                }
            }
            else {
                // For any other vaccine status, an order whose contactName is empty and whose
                // status name equals the compared literal gets the same appointment shape as
                // above. Everything else gets the contact shape.
                if (StringUtils.isEmpty(order.contactName) && "已取消".equals(order.circleStatusName)) {
                    if (!StringUtils.isEmpty(order.bookingTime)) {
                        if (order.nextTime != 0) {
                            viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                            String oldTime = order.bookingTime + "(第" + order.nextTime + "针)";
                            int startIndex = oldTime.indexOf("第");
                            int lastIndex = oldTime.length() - 1;
                            // 将oldTime这一串字符串变成一个SpannableString
                            SpannableString newTime = new SpannableString(oldTime);
                            ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ea5504"));
                            // 第几针加颜色
                            newTime.setSpan(orangeSpan, startIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewHolder.appointTimeText.setText(newTime);
                        } else {
                            viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                            viewHolder.appointTimeText.setText(order.bookingTime);
                        }
                    } else {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                        viewHolder.appointTimeText.setText(unknown);
                    }
                    if (!StringUtils.isEmpty(order.bookingAddress)) {
                        viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                        viewHolder.hospitalText.setText(order.bookingAddress);
                    } else {
                        viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                        viewHolder.hospitalText.setText(unknown);
                    }
                } else {
                    // Contact shape: the phone comes from contactTel and the city line reuses
                    // customerAddress.
                    if (!StringUtils.isEmpty(order.contactTel)) {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_contact_phone);
                        viewHolder.appointTimeText.setText(order.contactTel);
                    } else {
                        viewHolder.appointTimeTipText.setText(R.string.order_list_contact_phone);
                        viewHolder.appointTimeText.setText(unknown);
                    }
                    if (!StringUtils.isEmpty(order.customerAddress)) {
                        viewHolder.hospitalTipText.setText(R.string.order_list_vaccine_city);
                        viewHolder.hospitalText.setText(order.customerAddress);
                    } else {
                        viewHolder.hospitalTipText.setText(R.string.order_list_vaccine_city);
                        viewHolder.hospitalText.setText(unknown);
                    }
                }
            }
        }
        // 预约时间和预约机构
        else {
            // All other types show bookingTime and bookingAddress as plain text, with no coloured
            // suffix.
            if (!StringUtils.isEmpty(order.bookingTime)) {
                viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                viewHolder.appointTimeText.setText(order.bookingTime);
            } else {
                viewHolder.appointTimeTipText.setText(R.string.order_list_appoint_time);
                viewHolder.appointTimeText.setText(unknown);
            }
            if (!StringUtils.isEmpty(order.bookingAddress)) {
                viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                viewHolder.hospitalText.setText(order.bookingAddress);
            } else {
                viewHolder.hospitalTipText.setText(R.string.order_list_appoint_hospital);
                viewHolder.hospitalText.setText(unknown);
            }
        }
        // 根据订单状态、订单类型显示不同的操作按钮
        viewHolder.operateLayout.setVisibility(View.VISIBLE);
        // These are the defaults every row starts from: the bar and button1 are visible and the
        // price is hidden. Statuses 3 and 15 do nothing inside the switch and keep these defaults
        // until their own passes below.
        viewHolder.button1.setVisibility(View.VISIBLE);
        // 默认不显示订单价格
        viewHolder.priceText.setVisibility(View.GONE);
        // The three later checks (status 3, status 15, deletable) run after this switch and may
        // still change what it sets.
        switch (order.circleStatus) {
            // Status 1: type 4 hides the whole bar, although it still sets up button1 for a date
            // change when isChangeDate is 1 and cancelOrChange is true. Every other type gets a
            // pay button, the formatted price and a countdown.
            case 1:
                // 未支付
                if (4 == order.orderType) {
                    // 如果是挂号，将操作按钮隐藏
                    viewHolder.operateLayout.setVisibility(View.GONE);
                    // 日历按钮
                    if (order.isChangeDate == 1 && order.cancelOrChange) {
                        viewHolder.button2.setVisibility(View.GONE);
                        viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_3));
                        viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                        viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                        viewHolder.button1.setOnClickListener(new CalendarClickListener(this, order));
                    }
                } else {
                    viewHolder.button2.setVisibility(View.GONE);
                    viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_1));
                    viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.white));
                    viewHolder.button1.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
                    // 显示订单价格
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                    // orderPayPrice fills the format argument of the price string resource.
                    viewHolder.priceText.setText(context.getString(R.string.order_list_price, order.orderPayPrice));
                    // 倒计时提示
                    if (order.restTime > 0) {
                        // The countdown is built from restTime. For example, 125 gives 125/60 = 2
                        // and 125%60 = 5, each passed through StringUtils.toLeng2 and joined with
                        // a colon, then appended after three spaces.
                        String timeStr = StringUtils.toLeng2(order.restTime / 60) + ":"
                                + StringUtils.toLeng2(order.restTime % 60);
                        viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_1) + "   " + timeStr);
                        viewHolder.button1.setOnClickListener(new PayClickListener(this, order));
                    } else {
                        // A zero or negative restTime shows a fixed 00:00. The button then gets
                        // PayTimeoutClickListener, which only shows a toast instead of paying.
                        viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_1) + "   00:00");
                        viewHolder.button1.setOnClickListener(new PayTimeoutClickListener(this));
                    }
                }
                break;
            // Statuses 2 and 20: vaccine orders hide both buttons and show a tip line in place of
            // the price. Types 8 and 15 hide the bar. Other types get the date-change button only
            // when isChangeDate is 1 and cancelOrChange is true, and otherwise hide the bar.
            case 2:
            case 20:
                // 疫苗订单底部文案处理
                if (order.orderType == 13) {
                    viewHolder.button2.setVisibility(View.GONE);
                    viewHolder.button1.setVisibility(View.GONE);
                    // 显示提示文案
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                    SpannableString price = new SpannableString(context.getResources().getString(
                            R.string.order_list_tip_first));
                    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ea5504"));
                    // Characters 0 to 1 take the first colour and the grey span covers index 1 to
                    // the end, so only the first character of the tip stands out.
                    price.setSpan(orangeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#808080"));
                    price.setSpan(greySpan, 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.priceText.setText(price);
                } else {
                    if (8 == order.orderType || 15 == order.orderType) {
                        // 类型8、15隐藏操作按钮
                        viewHolder.operateLayout.setVisibility(View.GONE);
                    } else {
                        // 日历按钮
                        if (order.isChangeDate == 1 && order.cancelOrChange) {
                            viewHolder.button2.setVisibility(View.GONE);
                            viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_3));
                            viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                            viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                            viewHolder.button1.setOnClickListener(new CalendarClickListener(this, order));
                        } else {
                            // 不能变更预约日期时隐藏操作按钮
                            viewHolder.operateLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Statuses 3 and 15 are handled after the switch, so they keep the defaults set above
            // until then.
            case 3:
            case 15:
                // 在switch之后单独处理
                break;
            // Status 4 shows a single button that starts the examine screen through
            // ExamineClickListener.
            case 4:
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_4));
                viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                viewHolder.button1.setOnClickListener(new ExamineClickListener(this, order));
                break;
            // Status 5 offers the evaluate button only for types 1, 2, 10 and 14, and button2 ends
            // up hidden. Other types hide the bar.
            case 5:
                if (order.orderType == 1
                        || order.orderType == 2
                        || order.orderType == 10
                        || order.orderType == 14) {
                    viewHolder.button2.setVisibility(View.VISIBLE);
                    // 去评价
                    viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_5));
                    viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                    viewHolder.button1.setOnClickListener(new EvaluationClickListener(this, order));
                    viewHolder.button2.setVisibility(View.GONE);
                } else {
                    // 其它类型不显示操作按钮
                    viewHolder.operateLayout.setVisibility(View.GONE);
                }
                break;
            // Status 6 shows the view-evaluation button. The deletable pass below may add a delete
            // button in button2.
            case 6:
                viewHolder.button2.setVisibility(View.GONE);
                // 查看评价
                viewHolder.button1.setText(context.getString(R.string.order_list_btn_evaluation_check));
                viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                viewHolder.button1.setOnClickListener(new EvaluationCheckClickListener(this, order));
                break;
            // Statuses 7, 12, 13 and 14, like any unlisted status that falls to default, hide the
            // whole bar.
            case 7:
            case 12:
            case 13:
            case 14:
                // 按钮隐藏
                viewHolder.operateLayout.setVisibility(View.GONE);
                break;
            default:
                viewHolder.operateLayout.setVisibility(View.GONE);
                break;
        }
        // 状态3的底部文案与按钮
        if (order.circleStatus == 3) {
            // Status 3 vaccine orders: when existSchedule is 0, both buttons give way to a tip
            // line coloured the same way as the status 2 tip. Any other value shows a date-change
            // button wired to VaccineChangeClickListener.
            if (order.orderType == 13) {
                if (order.existSchedule == 0) {
                    // 底部按钮隐藏
                    viewHolder.button2.setVisibility(View.GONE);
                    viewHolder.button1.setVisibility(View.GONE);
                    viewHolder.priceText.setVisibility(View.VISIBLE);
                    SpannableString price = new SpannableString(context.getResources().getString(R.string.order_list_tip_next));
                    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#ea5504"));
                    price.setSpan(orangeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#808080"));
                    price.setSpan(greySpan, 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.priceText.setText(price);
                } else {
                    viewHolder.button2.setVisibility(View.GONE);
                    viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_3));
                    viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                    viewHolder.button1.setOnClickListener(new VaccineChangeClickListener(this, order));
                }
            } else {
                // Non-vaccine status 3 follows the same rules as status 2. Types 8 and 15 hide the
                // bar, and otherwise the date-change button needs isChangeDate 1 and
                // cancelOrChange true.
                if (8 == order.orderType || 15 == order.orderType) {
                    // 类型8、15隐藏操作按钮
                    viewHolder.operateLayout.setVisibility(View.GONE);
                } else if (order.isChangeDate == 1 && order.cancelOrChange) {
                    viewHolder.button2.setVisibility(View.GONE);
                    viewHolder.button1.setText(context.getString(R.string.order_list_btn_status_3));
                    viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                    viewHolder.button1.setOnClickListener(new CalendarClickListener(this, order));
                } else {
                    viewHolder.operateLayout.setVisibility(View.GONE);
                }
            }
        }
        // Status 15: vaccine orders get a button wired to VaccineAppointClickListener, and types 8
        // and 15 hide the bar. Other types only hide button2 and keep button1 visible from the
        // defaults.
        if (order.circleStatus == 15) {
            if (order.orderType == 13) {
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.VISIBLE);
                // Text colour and background use the plain white button style.
                viewHolder.button1.setText(context.getString(R.string.select_hospital_btn_start));
                viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                viewHolder.button1.setOnClickListener(new VaccineAppointClickListener(this, order));
            } else if (order.orderType == 8
                    || order.orderType == 15) {
                // 类型8、15隐藏操作按钮
                viewHolder.operateLayout.setVisibility(View.GONE);
            } else {
                // This hides only button2. Button1 keeps the visibility set by the defaults.
                viewHolder.button2.setVisibility(View.GONE);
            }
        }
        // 可删除的订单显示删除按钮
        if (order.isDelete == 1) {
            // This runs last, so it overrides every earlier choice: a deletable order always shows
            // the bar, even where a status branch hid it.
            viewHolder.operateLayout.setVisibility(View.VISIBLE);
            // 状态6时删除按钮占用第二个按钮
            if (order.circleStatus == 6) {
                // For status 6, the view-evaluation button stays in button1 and delete goes into
                // button2. That button is wired to OrderActionClickListener instead of
                // DeleteClickListener.
                viewHolder.button2.setVisibility(View.VISIBLE);
                viewHolder.button2.setText(context.getString(R.string.order_list_delete));
                viewHolder.button2.setOnClickListener(new OrderActionClickListener(this, order));
            } else {
                // Every other status gives button1 to delete, discarding whatever earlier stages
                // put there, and hides button2. DeleteClickListener opens the confirmation dialog
                // defined below.
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button1.setVisibility(View.VISIBLE);
                viewHolder.button1.setText(context.getString(R.string.order_list_delete));
                viewHolder.button1.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.button1.setBackgroundResource(R.drawable.border_round_white_bg);
                viewHolder.button1.setOnClickListener(new DeleteClickListener(this, order));
            }
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that recycled rows skip the lookups. One holder is created per
     * inflated row and stored as that row's tag.
     */
    class ViewHolder {
        public RelativeLayout orderLayout;

        public ImageView typeIcon;

        public TextView typeText;

        public TextView statusText;

        public TextView comboNameText;

        public TextView orderTimeText;

        // 名字标识
        public TextView nameTipText;

        // 预约时间标识
        public TextView appointTimeTipText;

        // 预约机构标识
        public TextView hospitalTipText;

        public TextView nameText;

        public TextView appointTimeText;

        public TextView hospitalText;

        public RelativeLayout operateLayout;

        public TextView priceText;

        /**
         * The first action slot. Most status branches set up only this one.
         */
        public TextView button1;

        /**
         * The second action slot. Within getView, only the status 6 deletable branch leaves it
         * visible.
         */
        public TextView button2;
    }

    /**
     * 删除订单确认对话框
     */
    final void showDeleteDialog(Context context, final OrderInfo order) {
        // The confirmation is handled by DeleteDialogListener. Only its positive button asks the
        // listener to delete, and any press dismisses the dialog. The context passed in is the
        // adapter's own, supplied by DeleteClickListener.
        DialogUtils.getInstance().showDialog(context, null,
                context.getString(R.string.order_list_delete_dialog_msg),
                context.getString(R.string.payment_dialog_left_btn_2), null,
                context.getString(R.string.operate_cancel), new DeleteDialogListener(this, order), false, null);
    }
}
