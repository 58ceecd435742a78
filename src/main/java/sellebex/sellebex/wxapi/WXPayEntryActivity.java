/*
 * Receives WeChat payment results. The SDK's handleIntent turns the launching intent into a call
 * to onReq or onResp. A successful payment posts an EventBus message of type "finish_wx". A
 * cancelled payment shows "取消支付" and any other error shows "支付失败". The activity then finishes for
 * every response.
 */
package sellebex.sellebex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import sellebex.sellebex.Utils.ToastUtils;
import sellebex.sellebex.Utils.event.EventMessage;

/**
 * 微信支付结果的回调页（微信 SDK 约定的 包名.wxapi.WXPayEntryActivity）：支付成功通知购买页关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches the result carried by the launching intent to this activity's onReq or
        // onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so a reused instance handles it and getIntent returns it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on; other response types just finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The message text is the error code as a string, and the type "finish_wx" marks
                // it for subscribers.
                EventBus.getDefault().post(new EventMessage(String.valueOf(resp.errCode), "finish_wx"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast(this, "取消支付");
            } else {
                ToastUtils.showToast(this, "支付失败");
            }
        }
        // Finishes for every response, so this screen never stays on top after a result.
        finish();
    }
}
