/*
 * Forwards the token to the shared PaymentRepository instance and returns its LiveData of unpaid
 * payments unchanged, just as PaidViewModel does for paid ones.
 */
package com.torveto.mybdu.ui.payment.unpaid;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.PaymentResponse;
import com.torveto.mybdu.ui.payment.PaymentRepository;

public class UnpaidViewModel extends ViewModel {
    public LiveData<PaymentResponse> getUnpaidPaymentDetails(String token){
        return PaymentRepository.getInstance().getUnPaidPaymentDetails(token);
    }
}
