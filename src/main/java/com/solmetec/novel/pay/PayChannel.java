/*
 * Lists the payment channels, each holding the fixed code string that requestOrder sends to the
 * server as the channel parameter.
 */
package com.solmetec.novel.pay;

public enum  PayChannel {

    WxApp("102"), AliWeb("201"), AliSign("205"), AliApp("202"), QqPacket("302"), Yuanbao("401");

    private String channelCode;

    PayChannel(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
