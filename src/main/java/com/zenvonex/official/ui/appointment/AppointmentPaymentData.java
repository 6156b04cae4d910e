/*
 * Keeps one shared set of payment inputs for an appointment and works out amounts from them: the
 * total price, at most one chosen coupon, and a list of chosen stored-value cards. Screens set the
 * total with setTotalPayPrice and change the coupon and cards through the add and remove methods.
 * getShouldPay, getCardPayMoney and getCouponsDiscounted then compute from that same state. The
 * coupon array and the card list are created on first access, so their getters never return null.
 * clearData drops the coupon and card choices but keeps the total price.
 */
package com.zenvonex.official.ui.appointment;

import com.zenvonex.official.entity.CouponsInfo;
import com.zenvonex.official.entity.ValuableCardInfo;

import java.util.ArrayList;
import java.util.List;

public class AppointmentPaymentData {

    /**
     * Created once by getInstance and shared by every caller, so choices persist across screens
     * until cleared.
     */
    private static AppointmentPaymentData instance;

    private double totalPayPrice;

    /**
     * Always length 1 once created; slot 0 is the selected coupon, and null there means no coupon.
     */
    private CouponsInfo[] couponsInfos;
    private List<ValuableCardInfo> valuableCardInfos;

    private AppointmentPaymentData(){
    }

    /**
     * The check is repeated inside the lock so two threads racing on first use still create only
     * one instance.
     */
    public static AppointmentPaymentData getInstance(){
        if (instance==null){
            synchronized (AppointmentPaymentData.class) {
                if (instance==null) {
                    instance = new AppointmentPaymentData();
                }
            }
        }
        return instance;
    }

    public void setTotalPayPrice(double price){
        this.totalPayPrice = price;
    }

    public double getTotalPayPrice() {
        return totalPayPrice;
    }

    public CouponsInfo[] getCouponsInfos() {
        if (couponsInfos==null){
            couponsInfos = new CouponsInfo[1];
        }
        return couponsInfos;
    }

    /**
     * Creates the array if needed, so this returns null rather than throwing when no coupon is
     * chosen.
     */
    public CouponsInfo getCouponsInfo() {
        return getCouponsInfos()[0];
    }

    public List<ValuableCardInfo> getValuableCardInfos() {
        if (valuableCardInfos==null){
            valuableCardInfos = new ArrayList<>();
        }
        return valuableCardInfos;
    }

    public void setValuableCardInfos(List<ValuableCardInfo> list) {
        // A null list becomes an empty one so the loops below never iterate null; a non-null list
        // is stored by reference, not copied.
        valuableCardInfos = list == null ? new ArrayList<ValuableCardInfo>() : list;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        clearValuableCardList();
        clearCouponsList();
    }

    /**
     *清除会员卡数据
     */
    public void clearValuableCardList() {
        if( valuableCardInfos != null ) {
            valuableCardInfos.clear();
        }
    }

    /**
     * 清除优惠券数据
     */
    public void clearCouponsList(){
        if(couponsInfos!=null) {
            // The next getCouponsInfos call creates a fresh empty one-slot array.
            couponsInfos = null;
        }
    }

    /**
     * 使用的优惠金额
     * */
    public double getPayMoney() {
        // Adds each card's used amount plus the coupon's discountedPrice, whatever the coupon
        // type.
        double pay = 0;
        for(ValuableCardInfo valuableCard : getValuableCardInfos()){
            pay += valuableCard.used;
        }
        if(getCouponsInfo()!=null){
            pay += getCouponsInfo().discountedPrice;
        }
        return pay;
    }

    /**
     * 待支付
     */
    public double getShouldPay(){
        //计算总价
        double total = getTotalPayPrice();

        //减去优惠券
        if(getCouponsInfo()!=null){
            // Type 2 treats discounted as tenths, so 8 means paying 80%; any other type leaves the
            // total unchanged.
            if (getCouponsInfo().couponType == 1) {
                //1.现金优惠券
                total -= getCouponsInfo().discountedPrice;
            }else if(getCouponsInfo().couponType == 2){
                //2.折扣优惠券
                total = total * (getCouponsInfo().discounted / 10.0);
            }
        }

        //减去会员卡支付的金额
        total = total - getCardPayMoney();
        //会员卡和优惠券金额超过了价格时，待支付为零
        if (total < 0) {
            // Clamps the result so combined coupon and card amounts never produce a negative
            // amount due.
            total = 0;
        }
        return total;
    }

    /**
     * 使用会员卡支付的金额
     * */
    public double getCardPayMoney(){
        // Caps card spending at the price left after the coupon: total 100 with an 8-tenths coupon
        // gives a cap of 100 - 20 = 80, so a card balance of 120 yields 80 and getShouldPay
        // returns 0.
        double max;
        double totalBusinessCardMuch = getCardUserTotalMuch();
        boolean hasCouponsInfo = getCouponsInfo() != null;
        if(hasCouponsInfo){
            max = this.totalPayPrice - getCouponsDiscounted();
        }else{
            max = this.totalPayPrice;
        }
        return totalBusinessCardMuch > max ? max : totalBusinessCardMuch;
    }

    /**
     * 获取使用会员卡的总金额
     * */
    public double getCardUserTotalMuch() {
        double totalBusinessCardMuch = 0;
        // Sums the full balance of each selected card, not its used amount.
        for(ValuableCardInfo valuableCard : getValuableCardInfos()){
            totalBusinessCardMuch += valuableCard.balance;
        }
        return totalBusinessCardMuch;
    }

    /**
     * 获取优惠券金额
     * */
    public double getCouponsDiscounted() {
        double discount = 0;
        if (getCouponsInfo() != null) {
            // Type 2 becomes a money amount: total 200 with discounted 9 gives 200 × 0.1 = 20.
            if (getCouponsInfo().couponType == 1) {
                // 1.现金优惠券
                discount += getCouponsInfo().discountedPrice;
            } else if (getCouponsInfo().couponType == 2 ) {
                // 2.折扣优惠券
                discount += getTotalPayPrice() * (1-(getCouponsInfo().discounted / 10.0));
            }
        }
        return discount;
    }

    /**
     * Unlike getCouponsDiscounted, a type-2 coupon returns its raw discounted value, such as 9,
     * not a money amount.
     */
    public double getCouponsDiscount() {
        double discount = 0;
        if (getCouponsInfo() != null) {
            if (getCouponsInfo().couponType == 1) {
                // 1.现金优惠券
                discount += getCouponsInfo().discountedPrice;
            } else if (getCouponsInfo().couponType == 2 ) {
                // 2.折扣优惠券
                discount += getCouponsInfo().discounted;
            }
        }
        return discount;
    }

    /**
     * 添加使用的会员卡
     * */
    public void addUseCard(ValuableCardInfo valuableCard) {
        getValuableCardInfos().add(valuableCard);
    }

    /**
     * 移除使用的会员卡
     * */
    public void removeUseCard(ValuableCardInfo valuableCard) {
        // Matches by cardId and removes only the first match by index; if no card matches, the
        // list is left unchanged.
        int index = -1;
        for (int i = 0; i < getValuableCardInfos().size(); i++) {
            if(valuableCard.cardId == getValuableCardInfos().get(i).cardId){
                index = i;
                break;
            }
        }
        if (index != -1) {
            getValuableCardInfos().remove(index);
        }
    }

    /**
     *判断当前会员卡是否已经选中使用
     * */
    public boolean cardIsUsed(ValuableCardInfo valuableCard) {
        boolean used = false;
        for (ValuableCardInfo valuableCardInfo :getValuableCardInfos()) {
            if (valuableCardInfo.cardId == valuableCard.cardId) {
                used = true;
                break;
            }
        }
        return used;
    }

    /**
     * 添加使用的优惠券
     * */
    public void addUseCoupons(CouponsInfo couponsInfo) {
        // Overwrites any earlier coupon, so only one coupon can be in use at a time.
        getCouponsInfos()[0] = couponsInfo;
    }

    public void removeUseCoupons() {
        getCouponsInfos()[0] = null;
    }

    /**
     * 判断当前优惠券是否已经选中使用
     * */
    public boolean couponsIsUsed(CouponsInfo couponsInfo) {
        CouponsInfo couponsInfo1 = getCouponsInfos()[0];
        if (couponsInfo1 != null) {
            // Only couponCode is compared, so two objects with the same code count as the same
            // coupon.
            if (couponsInfo1.couponCode.equals(couponsInfo.couponCode)) {
                return true;
            }
        }
        return false;
    }
}
