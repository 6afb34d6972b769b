/*
 * Groups summary figures shown together: three status counts, three counts named hd, wz and zb,
 * and order count, income, balance, praise rate and rank. Every field is public with a plain
 * getter and setter, and numeric fields default to 0 until assigned.
 */
package com.zalrevan.xinxun_counselor.bean;

public class InitTotalBean {
  public int  status_14;
    public int  status_13;
    public int  status_12;

    public int getStatus_14() {
        return status_14;
    }

    public void setStatus_14(int status_14) {
        this.status_14 = status_14;
    }

    public int getStatus_12() {
        return status_12;
    }

    public void setStatus_12(int status_12) {
        this.status_12 = status_12;
    }

    public int getStatus_13() {
        return status_13;
    }

    public void setStatus_13(int status_13) {
        this.status_13 = status_13;
    }

    /**
     * Three separate counters, each with its own accessor pair.
     */
    public  int count_hd;
    public  int count_wz;
    public  int count_zb;

    public int getCount_hd() {
        return count_hd;
    }

    public void setCount_hd(int count_hd) {
        this.count_hd = count_hd;
    }

    public int getCount_wz() {
        return count_wz;
    }

    public void setCount_wz(int count_wz) {
        this.count_wz = count_wz;
    }

    public int getCount_zb() {
        return count_zb;
    }

    public void setCount_zb(int count_zb) {
        this.count_zb = count_zb;
    }

    public int orders;
    /**
     * income is a double while balance is a float, which holds about seven significant digits.
     */
    public double income;
    public float balance;
    /**
     * Kept as an int, so any fractional praise rate is not represented.
     */
    public int rateOfPraise;
    public int rank;

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getRateOfPraise() {
        return rateOfPraise;
    }

    public void setRateOfPraise(int rateOfPraise) {
        this.rateOfPraise = rateOfPraise;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
