package com.torveto.mybdu.ui.invoice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.torveto.mybdu.model.ConfirmPaymentResponse;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.model.PayNowResponse;

public class InvoiceViewModel extends ViewModel {

    public LiveData<InvoiceResponse> getInvoice(String id, String invoiceNo) {
        return InvoiceRepository.getInstance().getInvoice(id ,invoiceNo);
    }

    public LiveData<PayNowResponse> payNow(String id, String invoiceNo) {
        return InvoiceRepository.getInstance().payNow(id ,invoiceNo);
    }
    public LiveData<ConfirmPaymentResponse> confirmPayment(String id, String invoiceNo) {
        return InvoiceRepository.getInstance().confirmPayment(id ,invoiceNo);
    }
}
