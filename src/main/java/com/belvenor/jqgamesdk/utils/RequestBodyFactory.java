package com.belvenor.jqgamesdk.utils;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.config.SdkConfig;

import java.util.Map;
import java.util.TreeMap;

/** Request bodies: the fields, the app id, a time and a signature over them all. */
public class RequestBodyFactory {
    private static final RequestBodyFactory INSTANCE = new RequestBodyFactory();

    public static RequestBodyFactory getInstance() {
        return INSTANCE;
    }

    /** Signs the fields, sorted by name, with the app key: md5 of "k1=v1&k2=v2&...key". */
    private Map<String, String> sign(TreeMap<String, String> body) {
        body.put("appId", ResourceUtils.getString(ResourceUtils.getResId("sdk_app_id", "string")));
        body.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : body.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append(ResourceUtils.getString(ResourceUtils.getResId("sdk_app_key", "string")));
        body.put("sign", HashUtils.hash(sb.toString()));
        return body;
    }

    /** A signed body of the given keys and values, in pairs. */
    public Map<String, String> create(String... keysAndValues) {
        TreeMap<String, String> body = new TreeMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return sign(body);
    }

    public Map<String, String> createFusionLoginBody(String sid) {
        return create("sid", sid);
    }

    /** The order of a payment, under the channel's token when there is one, else the SDK's own. */
    public Map<String, String> createAddOrderBody(PaymentInfo info) {
        return create("uid", info.getUid(), "token", TextUtils.isEmpty(SdkConfig.fusionToken) ? SdkConfig.token : SdkConfig.fusionToken, "amount", info.getOrderAmount(),
                "cpBillNo", info.getCpBillNo(), "subject", info.getSubject(), "productId", info.getProductId(),
                "serverId", info.getServerId(), "roleId", info.getRoleId(), "extraInfo", info.getExtraInfo());
    }
}
