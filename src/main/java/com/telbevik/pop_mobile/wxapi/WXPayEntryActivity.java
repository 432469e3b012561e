/*
 * Receives WeChat SDK responses. A payment response has its error code published twice, as a
 * PayResultEvent on the default EventBus and as a PayErrorEvent through EventHub. Every response,
 * payment or not, is then handed to McWxActivity.
 */
package com.telbevik.pop_mobile.wxapi;

import org.greenrobot.eventbus.EventBus;
import com.telbevik.pop_mobile.EventHub;
import com.telbevik.pop_mobile.PayErrorEvent;
import com.telbevik.pop_mobile.PayEvents;
import com.telbevik.share.wxapi.McWxActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEntryActivity extends McWxActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            EventBus.getDefault().post(new PayEvents.PayResultEvent(code));
            EventHub.send(new PayErrorEvent(code));
        }
        super.onResp(resp);
    }
}
