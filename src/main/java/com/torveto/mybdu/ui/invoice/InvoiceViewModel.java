/*
 * Passes invoice requests to the shared InvoiceRepository and exposes the results as read-only
 * LiveData. It holds no state, so each call starts a new network request and returns a new
 * LiveData.
 */
package com.torveto.mybdu.ui.invoice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.ConfirmPaymentResponse;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.model.PayNowResponse;

public class InvoiceViewModel extends ViewModel {

    public LiveData<InvoiceResponse> getInvoice(String invoiceNo, String token) {
        return InvoiceRepository.getInstance().getInvoice(invoiceNo ,token);
    }

    public LiveData<PayNowResponse> payNow(String invoiceNo, String token) {
        return InvoiceRepository.getInstance().payNow(invoiceNo ,token);
    }
    /**
     * Keeps the repository's argument order: token first, then invoice number.
     */
    public LiveData<ConfirmPaymentResponse> confirmPayment(String token, String invoiceNo) {
        return InvoiceRepository.getInstance().confirmPayment(token ,invoiceNo);
    }
}
