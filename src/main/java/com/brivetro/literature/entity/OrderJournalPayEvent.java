/*
 * Carries an int pay type and a success flag for a purchase; the constructor sets both, the
 * setters can replace them later, and nothing here checks the values or acts on them.
 */
package com.brivetro.literature.entity;

/**
 * 购买过刊的状态
 */
public class OrderJournalPayEvent {
    private int payType;
    private boolean isSuccessPay;

    public OrderJournalPayEvent(int payType, boolean isSuccessPay) {
        this.payType = payType;
        this.isSuccessPay = isSuccessPay;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isSuccessPay() {
        return isSuccessPay;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setSuccessPay(boolean successPay) {
        isSuccessPay = successPay;
    }
}
