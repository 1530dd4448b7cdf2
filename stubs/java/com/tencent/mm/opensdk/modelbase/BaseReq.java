/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing service's client whose served
 * AAR does not load under Robolectric (its classes fail bytecode verification). Only what this app calls.
 */
package com.tencent.mm.opensdk.modelbase;

/** A request sent to the WeChat app. */
public abstract class BaseReq {
    public String transaction;
}
