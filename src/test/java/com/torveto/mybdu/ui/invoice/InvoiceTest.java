/*
 * Tests the BDU Pay lists, the invoice page, wallet payment and the PDF download against the stub
 * server, with each test starting signed in. openInvoice builds the page with an invoice number
 * and waits until the shimmer placeholder is gone, which marks the invoice reply as handled.
 * cutOffServer and reconnectServer move ConstantValues.BASE_URL between a dead port and the stub
 * server. Utils.getInterface reads that value on each call, so a change affects every request made
 * afterwards, including walletBalance. Balances follow the first account's wallet, which starts at
 * 5000.00.
 */
package com.torveto.mybdu.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.torveto.mybdu.AppTestSupport;
import com.torveto.mybdu.R;
import com.torveto.mybdu.model.PaymentResponse;
import com.torveto.mybdu.ui.payment.PaymentDetailsActivity;
import com.torveto.mybdu.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

public class InvoiceTest extends AppTestSupport {

    private InvoiceActivity openInvoice(String invoiceNo) {
        signIn(STUDENT, STUDENT_PASSWORD);
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, new Intent().putExtra("invoice_no", invoiceNo)).setup().get();
        waitFor(() -> page.findViewById(R.id.shimmer_invoice).getVisibility() == View.GONE);
        return page;
    }

    /**
     * Reads a TextView anywhere in the page's content; the inherited helper takes a root view
     * instead.
     */
    private static String text(InvoiceActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void bduPayListsUnpaidAndPaidInvoices() {
        signIn(STUDENT, STUDENT_PASSWORD);
        PaymentDetailsActivity page = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        assertEquals("BDU Pay", page.getSupportActionBar().getTitle());
        // The unpaid list is the first fragment and the paid list the second. Both lay out their
        // list with the same id, so each list is looked up in its own fragment's view.
        Fragment unpaid = page.getSupportFragmentManager().getFragments().get(0);
        Fragment paid = page.getSupportFragmentManager().getFragments().get(1);
        RecyclerView unpaidList = unpaid.getView().findViewById(R.id.rcv_paid);
        RecyclerView paidList = paid.getView().findViewById(R.id.rcv_paid);
        // The wait covers both lists, since each one fills on its own reply.
        waitFor(() -> unpaidList.getAdapter().getItemCount() == 2 && paidList.getAdapter().getItemCount() == 1);

        View first = row(unpaidList, 0);
        assertEquals("INVOICE NO #INV-1001", ((TextView) first.findViewById(R.id.tv_payment_invoice_no)).getText().toString());
        // The amount is shown as the number followed by BDT, without padding to two decimals.
        assertEquals("1750.5 BDT", ((TextView) first.findViewById(R.id.tv_payment_total)).getText().toString());
        assertEquals("Unpaid", ((TextView) first.findViewById(R.id.btn_payment_status)).getText().toString());
        assertEquals("INVOICE NO #INV-1003", ((TextView) row(paidList, 0).findViewById(R.id.tv_payment_invoice_no)).getText().toString());
        assertEquals("Paid", ((TextView) row(paidList, 0).findViewById(R.id.btn_payment_status)).getText().toString());

        first.performClick();
        Intent invoice = shadowOf(page).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("INV-1001", invoice.getStringExtra("invoice_no"));
    }

    @Test
    public void paymentListsLeaveTheErrorPageOnASuccessfulRetry() throws IOException {
        signIn(STUDENT, STUDENT_PASSWORD);
        // The server is cut off before the page is built, so the first load of both lists fails.
        cutOffServer();
        PaymentDetailsActivity page = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        View unpaid = page.getSupportFragmentManager().getFragments().get(0).getView();
        View paid = page.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> unpaid.findViewById(R.id.error_page).getVisibility() == View.VISIBLE && paid.findViewById(R.id.error_page).getVisibility() == View.VISIBLE);

        reconnectServer();
        // Each list has its own retry button, and each must clear its own error page.
        unpaid.findViewById(R.id.btn_retry).performClick();
        paid.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> ((RecyclerView) unpaid.findViewById(R.id.rcv_paid)).getAdapter().getItemCount() == 2 && ((RecyclerView) paid.findViewById(R.id.rcv_paid)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, unpaid.findViewById(R.id.error_page).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.error_page).getVisibility());
    }

    @Test
    public void invoiceShowsItsLinesAndTotal() {
        InvoiceActivity page = openInvoice("INV-1001");

        assertEquals("Form Fill-up Fee, 1st Year 2nd Semester", text(page, R.id.tv_invoice_title));
        assertEquals("INVOICE NO #INV-1001", text(page, R.id.tv_invoice_number));
        assertEquals("Last Date: 12 May 2019", text(page, R.id.tv_invoice_last_date));
        // The status text is padded with one space on each side.
        assertEquals(" Unpaid ", text(page, R.id.btn_invoice_status));
        assertEquals("1750.5", text(page, R.id.tv_total_fee));
        RecyclerView fees = page.findViewById(R.id.rcv_fees);
        assertEquals(2, fees.getAdapter().getItemCount());
        // Row 1 is the second fee line; row forces the layout that creates it.
        assertEquals("250.5", ((TextView) row(fees, 1).findViewById(R.id.tv_fee)).getText().toString());
    }

    @Test
    public void unknownInvoiceShowsTheServersMessage() {
        InvoiceActivity page = openInvoice("INV-9999");

        assertEquals(View.VISIBLE, page.findViewById(R.id.no_item).getVisibility());
        // The message comes from the server's reply, not from the app.
        assertEquals("Invoice not found.", text(page, R.id.tv_empty_item));
    }

    @Test
    public void payNowPaysFromTheWallet() throws IOException {
        InvoiceActivity page = openInvoice("INV-1001");

        page.findViewById(R.id.btn_pay_now).performClick();
        // Waits for the dialog that holds the payable field, since until the confirmation is shown
        // the latest dialog may be a different one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_payable) != null);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals("W-1001", ((TextView) confirmation.findViewById(R.id.tv_wallet_id)).getText().toString());
        assertEquals("5000.00", ((TextView) confirmation.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("1750.5", ((TextView) confirmation.findViewById(R.id.tv_payable)).getText().toString());

        confirmation.findViewById(R.id.btn_yes).performClick();
        // The success dialog is told apart by its message field.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("Payment successful.", ((TextView) success.findViewById(R.id.tv_message)).getText().toString());

        success.findViewById(R.id.btn_cancel).performClick();
        // The page is polled until it reports Paid; after that, pay now is hidden and the
        // transaction fields are filled.
        waitFor(() -> text(page, R.id.btn_invoice_status).equals(" Paid "));
        assertEquals(View.GONE, page.findViewById(R.id.btn_pay_now).getVisibility());
        assertTrue(text(page, R.id.tv_trans_id).startsWith("TXN"));
        assertEquals("BDU Pay", text(page, R.id.tv_trans_method));
        // 5000.00 minus 1750.50 leaves 3249.50, and the paid list grows from one invoice to two.
        assertEquals("3249.50", walletBalance());
        PaymentResponse paid = Utils.getInterface().getPaidPaymentDetails(token()).execute().body();
        assertEquals(2, paid.getData().size());
    }

    @Test
    public void balanceEqualToTheAmountPays() throws IOException {
        signIn("student2@bdu.ac.bd", "654321");
        // The second account's invoice costs exactly its 80.00 balance.
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, new Intent().putExtra("invoice_no", "INV-2001")).setup().get();
        waitFor(() -> text(page, R.id.tv_total_fee).equals("80.0"));

        page.findViewById(R.id.btn_pay_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        assertEquals("80.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_balance)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);

        assertEquals("Payment successful.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // A balance equal to the amount is accepted and drops to 0.00.
        assertEquals("0.00", walletBalance());
    }

    @Test
    public void lostConnectionOnConfirmClosesTheProgress() throws IOException {
        InvoiceActivity page = openInvoice("INV-1001");
        page.findViewById(R.id.btn_pay_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);

        // The server is cut off only after the confirmation is up, so the dialog's own data had
        // already loaded and only the payment call fails.
        cutOffServer();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Reconnected before reading the wallet, because walletBalance calls the server too; the
        // invoice stays Unpaid and the balance stays at 5000.00.
        reconnectServer();
        assertEquals(" Unpaid ", text(page, R.id.btn_invoice_status));
        assertEquals("5000.00", walletBalance());
    }

    @Test
    public void balanceBelowTheAmountIsRefused() throws IOException {
        // This invoice costs more than the 5000.00 balance.
        InvoiceActivity page = openInvoice("INV-1002");

        page.findViewById(R.id.btn_pay_now).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Running the looper once lets the refusal's toast show; note that the message ends with a
        // space.
        waitFor(() -> true);

        assertEquals("Insufficient Balance ", toastText());
        assertEquals("5000.00", walletBalance());
    }

    @Test
    public void downloadSavesAnA6PdfAndOffersToOpenIt() throws IOException {
        InvoiceActivity page = openInvoice("INV-1001");
        // The storage permission is granted up front so that the download goes ahead without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.ViewerActivity";
        // Registers an app that views PDFs, so the package manager can resolve the view intent
        // offered after saving.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);

        // The click saves the PDF before it returns, so the file can be read with no wait.
        page.findViewById(R.id.btn_download_invoice).performClick();

        // The file is named after the invoice title and sits in Documents on external storage.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Documents/Form Fill-up Fee, 1st Year 2nd Semester.pdf");
        PdfReader reader = new PdfReader(pdf.getPath());
        // Only the width of page 1 is compared with A6, to within a hundredth of a point.
        assertEquals(PageSize.A6.getWidth(), reader.getPageSize(1).getWidth(), 0.01f);
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("Title: Form Fill-up Fee") && text.contains("Invoice No #INV-1001"));
        assertTrue(text, text.contains("Tuition Fee") && text.contains("250.5") && text.contains("1750.5"));

        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        open.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The view intent names the PDF by a content URI from the app's provider, with the PDF
        // type set.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.torveto.mybdu.provider", view.getData().getAuthority());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void pdfThatCannotBeSavedIsReported() throws IOException {
        InvoiceActivity page = openInvoice("INV-1001");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file takes the name Documents, so the folder cannot be made; createNewFile
        // returning true shows that nothing was there before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Documents").createNewFile());

        page.findViewById(R.id.btn_download_invoice).performClick();

        // After the failed save, the latest dialog is closed and only a toast reports the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("PDF could not be saved.", toastText());
    }
}
