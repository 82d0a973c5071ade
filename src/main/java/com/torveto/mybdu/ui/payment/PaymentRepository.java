/*
 * Fetches the paid and unpaid payment lists and submits a QR payment through the shared Retrofit
 * interface, passing the caller's token with each call. Every method returns a new MutableLiveData
 * at once and fills it from the asynchronous callback with the parsed body, which is null for a
 * non-2xx status. On a network failure the list calls tell the matching tab, through its static
 * getInstance, to show its error page, while submitPayment only logs the error, so its LiveData
 * stays empty.
 */
package com.torveto.mybdu.ui.payment;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.torveto.mybdu.model.PaymentRequestResponse;
import com.torveto.mybdu.model.PaymentResponse;
import com.torveto.mybdu.ui.payment.paid.PaidFragment;
import com.torveto.mybdu.ui.payment.unpaid.UnpaidFragment;
import com.torveto.mybdu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide single instance, created on the first getInstance call.
 */
public class PaymentRepository {
    /**
     * Created lazily and not synchronized, so it assumes every call comes from one thread.
     */
    private static PaymentRepository paymentRepository;

    public static PaymentRepository getInstance() {
        if (paymentRepository == null) {
            paymentRepository = new PaymentRepository();
        }
        return paymentRepository;
    }

    public MutableLiveData<PaymentResponse> getPaidPaymentDetails(String token) {
        final MutableLiveData<PaymentResponse> mutableLiveData = new MutableLiveData<>();
        Utils.getInterface().getPaidPaymentDetails(token).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Retrofit delivers Android callbacks on the main thread, which setValue requires.
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // The LiveData gets no value here; the paid tab learns of the failure only through
                // showErrorPage.
                PaidFragment.getInstance().showErrorPage();
            }
        });
        return mutableLiveData;
    }

    public MutableLiveData<PaymentResponse> getUnPaidPaymentDetails(String token) {
        final MutableLiveData<PaymentResponse> mutableLiveData = new MutableLiveData<>();
        Utils.getInterface().getUnpaidPaymentDetails(token).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // The unpaid tab learns of the failure the same way, and its LiveData stays empty.
                UnpaidFragment.getInstance().showErrorPage();
            }
        });
        return mutableLiveData;
    }

    /**
     * Pays the payment named by a scanned QR code from the wallet.
     */
    public MutableLiveData<PaymentRequestResponse> submitPayment(String qrCode, String token) {
        final MutableLiveData<PaymentRequestResponse> mutableLiveData = new MutableLiveData<>();
        Map<String, String> submitPaymentInfo = new HashMap<>();
        // The scanned text is sent unchanged under the form key qr_code, and the token goes as a
        // separate argument to the interface method.
        submitPaymentInfo.put("qr_code", qrCode);
        Utils.getInterface().submitPayment(submitPaymentInfo, token).enqueue(new Callback<PaymentRequestResponse>() {
            @Override
            public void onResponse(Call<PaymentRequestResponse> call, Response<PaymentRequestResponse> response) {
                mutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<PaymentRequestResponse> call, Throwable t) {
                // No value is set, so the activity's observer never fires and no toast appears on
                // a network error.
                Log.e("error", t.toString());
            }
        });
        return mutableLiveData;
    }
}
