/*
 * Receives the pay callback from the WeChat SDK, turns it into a success or cancel MessageEvent on
 * the default EventBus and closes itself. The SDK handle is built from AppState.wxAppId, so that
 * id must be set before the pay request starts.
 */
package com.pellemex.futurehotelclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.util.state.AppState;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the pay result here; the order screens get it as a MessageEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppState.wxAppId);
        if (!api.handleIntent(getIntent(), this)) {
            // The SDK had nothing to handle, so the screen closes at once.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery before handing it to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; any other code, whether a cancel or a failure, posts the
            // cancel event.
            EventBus.getDefault().post(new MessageEvent(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? MessageEvent.WX_CALL_PAY : MessageEvent.WX_CALL_PAY_CACEL, ""));
        }
        finish();
    }
}
