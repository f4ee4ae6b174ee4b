package com.midafen.novel.pay;

import android.support.annotation.Keep;

/**
 * One top-up amount offered on the charge page (member/gold/).
 */
@Keep
public class PaymentMoney {

    /**
     * Price in fen.
     */
    private int price;

    public int getPrice() {
        return price;
    }
}
