package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply for the due and paid payment lists. Each payment is an invoice.
 */
public class PaymentResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private List<InvoiceResponse.Datum> data;

    public List<InvoiceResponse.Datum> getData() {
        return data;
    }
}
