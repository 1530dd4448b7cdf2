/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing service's client whose served
 * AAR does not load under Robolectric (its classes fail bytecode verification). Only what this app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A message to share through WeChat: its media object and a thumbnail. */
public class WXMediaMessage {
    public IMediaObject mediaObject;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** What a message carries. */
    public interface IMediaObject {
    }
}
