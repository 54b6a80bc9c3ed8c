/*
 * Mutable row of discount data: type, month, day count, price, discounted price, discount and a
 * display string, all held as strings, plus a boolean selection mark.
 */
package com.fenvolin.custombusbusiness.mvp.entity;


public class DiscountBean {
    private String type;
    private String month;
    private String month_days;
    /**
     * Prices are strings, so any sum or comparison must parse them first; a null or non-numeric
     * value fails at that parse, not here.
     */
    private String month_price;
    private String month_price_discount;
    private String discount;
    private String showMonthDiscount;
    /**
     * Selection state starts false and changes only through setSelect.
     */
    private boolean select;
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getMonth_days() { return month_days; }
    public void setMonth_days(String month_days) { this.month_days = month_days; }
    public String getMonth_price() { return month_price; }
    public void setMonth_price(String month_price) { this.month_price = month_price; }
    public String getMonth_price_discount() { return month_price_discount; }
    public void setMonth_price_discount(String month_price_discount) { this.month_price_discount = month_price_discount; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getShowMonthDiscount() { return showMonthDiscount; }
    public void setShowMonthDiscount(String showMonthDiscount) { this.showMonthDiscount = showMonthDiscount; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
