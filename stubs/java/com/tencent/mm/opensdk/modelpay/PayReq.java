/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing service's client whose served
 * AAR does not load under Robolectric (its classes fail bytecode verification). Only what this app calls.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** A WeChat Pay request, filled from the order the server prepared. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
