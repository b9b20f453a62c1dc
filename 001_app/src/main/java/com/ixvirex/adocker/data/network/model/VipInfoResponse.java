/*
 * Holds the answer listing the plans. Each element of the two lists is a VipPrice or its empty
 * subclass ForeverPrice, so both lists share one shape and differ only in element type. Callers
 * read the lists through the two getters and then use the plain accessors on each plan. Nothing
 * here sorts, filters or checks the values.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

import java.util.List;

/**
 * The VIP plans on sale: timed plans in data, lifetime plans in foreverData.
 */
public class VipInfoResponse extends Response {

    /**
     * There is no initializer: each getter returns null, not an empty list, while its field is
     * unfilled, so check before iterating.
     */
    private List<VipPrice> data;

    private List<ForeverPrice> foreverData;

    public List<VipPrice> getData() {
        return data;
    }

    public List<ForeverPrice> getForeverData() {
        return foreverData;
    }

    /**
     * One plan; money is its price, firstMoney the price of a first purchase when first is set.
     */
    public static class VipPrice {

        /**
         * Timestamps stay as the strings received; nothing here parses them.
         */
        private String createdAt;
        private String deletedAt;
        /**
         * Money values are floats, while vipTime, sort, status, type and vipType are plain ints. A
         * field that is never written stays 0 or false.
         */
        private float firstDiscounts;
        private float firstMoney;
        private String hwGoodsId;
        private int status;
        private int type;
        private String updatedAt;
        private float money;
        private int vipTime;
        private int id;
        private int sort;
        private float oldMoney;
        private int vipType;
        private boolean first;
        private float discounts;

        /**
         * Every accessor below reads or writes one field with no check or conversion, so a setter
         * accepts any value, such as a negative money.
         */
        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

        public float getFirstDiscounts() {
            return firstDiscounts;
        }

        public void setFirstDiscounts(float firstDiscounts) {
            this.firstDiscounts = firstDiscounts;
        }

        public float getFirstMoney() {
            return firstMoney;
        }

        public void setFirstMoney(float firstMoney) {
            this.firstMoney = firstMoney;
        }

        public String getHwGoodsId() {
            return hwGoodsId;
        }

        public void setHwGoodsId(String hwGoodsId) {
            this.hwGoodsId = hwGoodsId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getVipTime() {
            return vipTime;
        }

        public void setVipTime(int vipTime) {
            this.vipTime = vipTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public float getOldMoney() {
            return oldMoney;
        }

        public void setOldMoney(float oldMoney) {
            this.oldMoney = oldMoney;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        /**
         * Returns the flag as stored; no method here chooses between money and firstMoney.
         */
        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public float getDiscounts() {
            return discounts;
        }

        public void setDiscounts(float discounts) {
            this.discounts = discounts;
        }
    }

    /**
     * Adds no members, so a ForeverPrice can go anywhere a VipPrice is expected, while instanceof
     * still tells the two apart.
     */
    public static class ForeverPrice extends VipPrice {
    }
}
