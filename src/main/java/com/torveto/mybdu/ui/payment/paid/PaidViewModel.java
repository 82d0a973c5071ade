/*
 * Passes the fragment's token to the shared PaymentRepository instance and returns that
 * repository's LiveData of paid payments unchanged.
 */
package com.torveto.mybdu.ui.payment.paid;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.PaymentResponse;
import com.torveto.mybdu.ui.payment.PaymentRepository;

public class PaidViewModel extends ViewModel {

    public LiveData<PaymentResponse> getPaymentDetails(String token){
        return PaymentRepository.getInstance().getPaidPaymentDetails(token);
    }

}
