/*
 * Carries one boolean flag set at construction, read through isBuy and changeable afterwards
 * through setBuy.
 */
package com.brivetro.literature.entity;

public class TryReadForBuyEvent {
    private boolean isBuy;

    public TryReadForBuyEvent(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
