/*
 * Maps a payment-request reply; "data" binds to an empty Datum, so its members are dropped.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequestResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Datum data;

    public class Datum {
    }
}
