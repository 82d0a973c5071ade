/*
 * Wraps three Retrofit invoice calls behind one shared instance: fetching an invoice, starting a
 * payment and confirming it. Each method gets the API interface, enqueues the call asynchronously
 * and returns a new MutableLiveData at once. The value is set later, when Retrofit's callback runs
 * on the main thread, so callers must observe the returned LiveData to get the result. On network
 * failure the methods differ: getInvoice and payNow call back into the current InvoiceActivity
 * instance, while confirmPayment posts null.
 */
package com.torveto.mybdu.ui.invoice;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.ConfirmPaymentResponse;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.model.PayNowResponse;
import com.torveto.mybdu.rest.ApiInterface;
import com.torveto.mybdu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InvoiceRepository {
    private ApiInterface apiInterface;
    private static InvoiceRepository invoiceRepository;
    private static Context mContext;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static InvoiceRepository getInstance() {
        if (invoiceRepository == null) {
            invoiceRepository = new InvoiceRepository();
        }
        return invoiceRepository;
    }

    public MutableLiveData<InvoiceResponse> getInvoice(final String invoiceNo, final String token) {
        apiInterface= Utils.getInterface();
        final MutableLiveData<InvoiceResponse> responseMutableLiveData=new MutableLiveData<>();
        apiInterface.getInvoice(invoiceNo,token).enqueue(new retrofit2.Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                // Retrofit calls onResponse for HTTP error statuses too, and body() is then null,
                // so a 404 reply reaches observers as null.
                responseMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                // On a network or conversion failure the LiveData gets no value; the current
                // InvoiceActivity is asked to show its error page, so that activity must be alive
                // when the failure arrives.
                InvoiceActivity.getInstance().showErrorPage();
            }
        });
        return responseMutableLiveData;
    }

    public MutableLiveData<PayNowResponse> payNow(final String invoiceNo, final String token) {
        apiInterface= Utils.getInterface();
        final MutableLiveData<PayNowResponse> responseMutableLiveData=new MutableLiveData<>();
        apiInterface.payNow(invoiceNo,token).enqueue(new retrofit2.Callback<PayNowResponse>() {
            @Override
            public void onResponse(Call<PayNowResponse> call, Response<PayNowResponse> response) {
                // As with getInvoice, an HTTP error status posts a null body.
                responseMutableLiveData.setValue(response.body());
                Log.e("RES",String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<PayNowResponse> call, Throwable t) {
                // Failure leaves the LiveData empty and only dismisses the activity's progress
                // dialog.
                InvoiceActivity.getInstance().cancelAlertDialog();
            }
        });
        return responseMutableLiveData;
    }

    /**
     * Takes the token first and the invoice number second, the reverse order of getInvoice and
     * payNow.
     */
    public MutableLiveData<ConfirmPaymentResponse> confirmPayment(final String token, final String invoiceNo) {
        apiInterface= Utils.getInterface();
        final MutableLiveData<ConfirmPaymentResponse> responseMutableLiveData=new MutableLiveData<>();
        // The invoice number goes in a map under the key "invoice_no" instead of as a direct
        // argument.
        Map<String, String> payment=new HashMap<>();
        payment.put("invoice_no",invoiceNo);
        apiInterface.confirmPayment(payment,token).enqueue(new retrofit2.Callback<ConfirmPaymentResponse>() {
            @Override
            public void onResponse(Call<ConfirmPaymentResponse> call, Response<ConfirmPaymentResponse> response) {
                responseMutableLiveData.setValue(response.body());
                Log.e("RES",String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ConfirmPaymentResponse> call, Throwable t) {
                Log.e("error",t.toString());
                // Failure posts null, so observers get the same value here as for an HTTP error
                // response and must treat null as "no result".
                responseMutableLiveData.setValue(null);
            }
        });
        return responseMutableLiveData;
    }
}
