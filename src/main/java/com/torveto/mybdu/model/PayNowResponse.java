/*
 * Maps the reply to a pay-now request: a single "data" object with the wallet id, the balance as
 * text and the amount to pay as a float, read through getData(). Its members match the
 * confirm-payment Datum, but it is a separate type, so changing one leaves the other alone.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayNowResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("wallet_id")
        @Expose
        private String wallet_id;
        @SerializedName("balance")
        @Expose
        private String balance;
        /**
         * Zero when the key is absent, so a missing amount reads like a payment of nothing.
         */
        @SerializedName("pay_amount")
        @Expose
        private float pay_amount;

        public String getWallet_id() {
            return wallet_id;
        }

        public void setWallet_id(String wallet_id) {
            this.wallet_id = wallet_id;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public float getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(float pay_amount) {
            this.pay_amount = pay_amount;
        }
    }
}
