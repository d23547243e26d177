/*
 * Describes an insurance product entry with an id, name, applicable people, creation time, price,
 * picture URL, description and period in months; only id, price and period have getters.
 */
package com.bralario.aihealth.javabean;

public class BaoxianData {
    private int id;
    private String name;
    private String applyPeople;
    /**
     * createTime is a long here, unlike the string times in Bankcard.
     */
    private long createTime;
    private int price;
    private String pictureUrl;
    private String description;
    /**
     * periodInMonth counts months, for example 12 for a one-year term.
     */
    private int periodInMonth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApplyPeople(String applyPeople) {
        this.applyPeople = applyPeople;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPeriodInMonth() {
        return periodInMonth;
    }

    public void setPeriodInMonth(int periodInMonth) {
        this.periodInMonth = periodInMonth;
    }
}
