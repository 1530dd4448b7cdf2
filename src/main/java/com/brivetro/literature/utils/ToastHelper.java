package com.brivetro.literature.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivetro.literature.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a picture to a WeChat friend for ShareImageDialog.
 */
public class ToastHelper {

    private static final int THUMB_SIZE = 100;

    private IWXAPI wxApi;

    /**
     * Registers the app with WeChat under the same app id the payment screen uses.
     */
    public ToastHelper(Context context) {
        String wxAppId = context.getString(R.string.wechat_app_id);
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxApi.registerApp(wxAppId);
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * Sends the picture to a chat the user picks in WeChat, with a small copy as thumbnail.
     */
    public void shareToWeChat(Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        message.setThumbImage(thumb);
        thumb.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
