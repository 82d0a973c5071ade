/*
 * Shows one invoice fetched by its number, lets the user pay it from a wallet, and saves it as a
 * PDF. onCreate binds the views, reads the invoice number from the launching intent and calls
 * getInvoiceDetails. getInvoiceDetails switches between the shimmer, content, empty, no-internet
 * and error views, and stores the response, the fee total and the receipt label in fields. Paying
 * takes two requests in order: payNow fetches the balance and the amount due, then the
 * confirmation dialog checks the balance and calls confirmPayment, and the result dialog reloads
 * the invoice. PDF download first checks the storage-write permission, then createPdf builds the
 * document from the stored response and offers to open it.
 */
package com.torveto.mybdu.ui.invoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.pdf.PDFUtils;
import com.torveto.mybdu.utils.AlertDialogUtils;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class InvoiceActivity extends AppCompatActivity {

    /**
     * Set in onCreate after the views are bound and returned by getInstance; nothing in this class
     * resets it, so it holds the most recently created activity.
     */
    private static InvoiceActivity mInstance = null;

    private AlertDialogUtils alertDialogUtils;
    public static InvoiceActivity getInstance() {
        return mInstance;
    }

    @BindView(R.id.ll_paid_info) LinearLayout ll_paid_info;
    @BindView(R.id.tv_invoice_title) TextView tv_invoice_title;
    @BindView(R.id.tv_invoice_last_date) TextView tv_invoice_last_date;
    @BindView(R.id.tv_invoice_number) TextView tv_invoice_number;
    @BindView(R.id.tv_trans_id) TextView tv_trans_id;
    @BindView(R.id.tv_trans_date) TextView tv_trans_date;
    @BindView(R.id.tv_trans_method) TextView tv_trans_method;
    @BindView(R.id.tv_total_fee) TextView tv_total_fee;
    @BindView(R.id.btn_invoice_status) Button btn_invoice_status;
    @BindView(R.id.btn_download_invoice) AppCompatButton btn_download_invoice;
    @BindView(R.id.btn_pay_now) AppCompatButton btn_pay_now;

    // No Item
    private TextView tv_empty_item;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, which starts the PDF
     * write once the permission is granted.
     */
    public final static int REQUEST = 112;
    private Utils utils;
    private PreferenceData preferenceData;

    private InvoiceViewModel invoiceViewModel;
    private RecyclerView rcv_fees;
    private LinearLayoutManager linearLayoutManager;
    private InvoiceAdapter invoiceAdapter;

    @BindView(R.id.ll_print) NestedScrollView scrollview;
    /**
     * Starts as the launching intent's "invoice_no" extra, which is null when the extra is absent.
     * Each successful load replaces it with the number the server returns, and payNow and
     * confirmPayment send that value.
     */
    private String invoiceNo = "";
    /**
     * Static, so every instance shares one value; each successful load overwrites it with the
     * download button's URL.
     */
    private static String invoiceDownloadUrl = "";
    /**
     * Replaced by every load result, including null and failures; createPdf and PDFUtils build the
     * document from whatever the last load stored here.
     */
    private InvoiceResponse invoiceResponse = new InvoiceResponse();

    /**
     * Client-side sum of the detail fees from the last successful load, printed as the PDF total.
     */
    private float totalPrice = 0f;
    /**
     * "Money Receipt" when the invoice is paid and "Invoice" otherwise; createPdf passes it to the
     * invoice and payment-number sections.
     */
    private String paymentName = "";

    private View ll_invoice;
    /**
     * Only one of these result views, or the invoice layout, is visible at a time; the show
     * methods and the shimmer methods switch between them.
     */
    private View no_item, error_internet, error_page;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout shimmerFrameLayout;

    private MaterialButton btnRetry;
    private MaterialButton btn_error_retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        // ButterKnife.bind and initView look views up by id, so both must run after
        // setContentView.
        ButterKnife.bind(this);
        initView();
        mInstance = this;

        alertDialogUtils = new AlertDialogUtils(this);
        preferenceData = new PreferenceData(this);
        utils = new Utils(this);

        // The provider keeps the same ViewModel for this activity across configuration changes.
        invoiceViewModel = ViewModelProviders.of(this).get(InvoiceViewModel.class);

        rcv_fees = findViewById(R.id.rcv_fees);
        linearLayoutManager = new LinearLayoutManager(this);
        rcv_fees.setLayoutManager(linearLayoutManager);
        rcv_fees.setItemAnimator(new DefaultItemAnimator());

        invoiceAdapter = new InvoiceAdapter(this);
        rcv_fees.setAdapter(invoiceAdapter);

        // getStringExtra returns null for a missing extra, and that null is then sent as the
        // invoice number.
        Intent intent = getIntent();
        if (intent != null) {
            invoiceNo = intent.getStringExtra("invoice_no");
        }

        getInvoiceDetails();

        // Pull-to-refresh reruns the same load, and the layout's spinner is stopped by stopShimmer
        // or by the error views.
        swipeRefreshLayout.setOnRefreshListener(this::getInvoiceDetails);

        btn_download_invoice.setOnClickListener(view -> requestPermission());

        btn_pay_now.setOnClickListener(view -> payNow());

        btn_error_retry.setOnClickListener(view -> getInvoiceDetails());

        btnRetry.setOnClickListener(view -> getInvoiceDetails());

        btn_error_retry.setOnClickListener(view -> {
            error_page.setVisibility(View.GONE);
            getInvoiceDetails();
        });

        // The shimmer layout is enabled only while the scroll view sits at the very top (scrollY
        // of 0) and disabled at any other offset.
        scrollview.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (scrollview.getScrollY() == 0) {
                shimmerFrameLayout.setEnabled(true);
            } else {
                shimmerFrameLayout.setEnabled(false);
            }
        });
    }

    /**
     * First step of paying: it shows the progress dialog and asks the server for the wallet
     * balance and the payable amount. Code 200 opens the confirmation dialog with those values,
     * 401 logs the user out, and a "Failed" status opens the result dialog. Any other response
     * only closes the progress dialog.
     */
    private void payNow(){
        if (utils.isNetworkAvailable()) {
            showAlertDialog();
            invoiceViewModel.payNow(invoiceNo, preferenceData.getStringValue("token")).observe(InvoiceActivity.this, response -> {
                cancelAlertDialog();
                if (response != null && response.getCode() == 200) {
                    showPaymentConfirmationDialog(preferenceData.getStringValue("wallet_id"), response.getData().getBalance(), response.getData().getPay_amount(), invoiceNo);
                } else if (response != null && response.getCode()==401){
                    utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                    utils.logOut();
                }else if (response != null && response.getStatus().equals("Failed")) {
                    showPaymentSuccessOrFailedDialog(response.getStatus(), response.getMsg());
                }
            });
        } else {
            utils.toastError(getLayoutInflater(), "Please connect to internet and try again.");
        }
    }

    /**
     * Loads the invoice and routes the result. With no network it shows the internet error and
     * sends no request. Code 200 fills the views, 401 logs the user out, null shows the error
     * page, and any other code shows the server message as the empty state.
     */
    private void getInvoiceDetails() {
        if (!utils.isNetworkAvailable()) {
            showInternetError();
            return;
        }
        startShimmer();
        invoiceViewModel.getInvoice(invoiceNo, preferenceData.getStringValue("token")).observe(InvoiceActivity.this, invoiceResponse -> {
            stopShimmer();
            // Stored before the code is checked, so a failed or null load replaces the response
            // that createPdf would use.
            InvoiceActivity.this.invoiceResponse = invoiceResponse;
            Log.e("INVOICE_RESPONSE", String.valueOf(invoiceResponse));
            if (invoiceResponse != null && invoiceResponse.getCode() == 200) {
                tv_invoice_title.setText(invoiceResponse.getData().getTitle());
                tv_invoice_number.setText("INVOICE NO #" + invoiceResponse.getData().getInvoice_no());
                // Keeps the server's invoice number so the later payment calls send it rather than
                // the intent's value.
                invoiceNo = invoiceResponse.getData().getInvoice_no();
                // A missing or empty transaction id leaves the three transaction fields blank, so
                // a reload never keeps values from an earlier invoice.
                if (invoiceResponse.getData().getTransaction_id() != null && !invoiceResponse.getData().getTransaction_id().equals("")) {
                    tv_trans_id.setText(invoiceResponse.getData().getTransaction_id());
                    tv_trans_method.setText(invoiceResponse.getData().getPayment_method());
                    tv_trans_date.setText(utils.convertTimeStamp(invoiceResponse.getData().getPayment_date()));
                } else {
                    tv_trans_id.setText("");
                    tv_trans_method.setText("");
                    tv_trans_date.setText("");
                }

                invoiceDownloadUrl = invoiceResponse.getData().getDownload_invoice_btn().getUrl();
                // Invoice Last Date
                if (invoiceResponse.getData().getLast_payment_date() != null) {
                    tv_invoice_last_date.setText("Last Date: " + utils.convertDate(invoiceResponse.getData().getLast_payment_date()));
                }
                // Invoice Paid/ Unpaid
                if (invoiceResponse.getData().getPayment_status().equals("P")) {
                    btn_pay_now.setVisibility(View.GONE);
                    btn_invoice_status.setText(" Paid ");
                    btn_invoice_status.setBackground(getResources().getDrawable(R.drawable.btn_paid));
                    btn_download_invoice.setText("Download Money Receipt");
                    paymentName = "Money Receipt";
                } else {
                    btn_pay_now.setVisibility(View.VISIBLE);
                    btn_invoice_status.setText(" Unpaid ");
                    btn_invoice_status.setBackground(getResources().getDrawable(R.drawable.btn_unpaid));
                    btn_download_invoice.setText("Download Invoice");
                    paymentName = "Invoice";
                }

                invoiceAdapter.setDetailsList(invoiceResponse.getData().getDetails());

                // The server's show flag hides or shows the download button and the paid-info
                // block together.
                if (invoiceResponse.getData().getDownload_invoice_btn().isShow()) {
                    btn_download_invoice.setVisibility(View.VISIBLE);
                    ll_paid_info.setVisibility(View.VISIBLE);
                } else {
                    btn_download_invoice.setVisibility(View.GONE);
                    ll_paid_info.setVisibility(View.GONE);
                }
                // The total is summed on the client. For example, fees of 1500 and 250.5 give
                // 1750.5, which is shown as "1750.5" and kept in totalPrice. An empty details list
                // gives "0.0".
                float sum = 0;
                for (int i = 0; i < invoiceResponse.getData().getDetails().size(); i++) {
                    sum = sum + invoiceResponse.getData().getDetails().get(i).getFee();
                }
                tv_total_fee.setText("" + sum);
                totalPrice = sum;
            } else if (invoiceResponse != null && invoiceResponse.getCode() == 401) {
                utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                utils.logOut();
            } else if (invoiceResponse == null) {
                showErrorPage();
            } else {
                showEmptyList(invoiceResponse.getMsg());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Second step of paying. It shows the wallet id, balance and payable amount that payNow
     * received. Yes compares the balance with the amount locally and calls confirmPayment only
     * when the balance covers it. Cancel just closes the dialog.
     */
    private void showPaymentConfirmationDialog(String walletId, String balance, float amount, String invoiceNo) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_invoice_confirmation, null, false);

        Button btn_yes = view.findViewById(R.id.btn_yes);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tv_wallet_id = view.findViewById(R.id.tv_wallet_id);
        TextView tv_balance = view.findViewById(R.id.tv_balance);
        TextView tv_payable = view.findViewById(R.id.tv_payable);
        tv_wallet_id.setText(walletId);
        tv_balance.setText("" + balance);
        tv_payable.setText("" + amount);

        btn_yes.setOnClickListener(view1 -> {
            dialog.dismiss();
            showAlertDialog();
            // The balance must cover the amount; a balance string that is not a number throws
            // NumberFormatException here.
            if (Float.parseFloat(balance) >= amount) {
                // The network is checked only after the balance check, so an offline user with
                // enough balance gets the connection toast and the progress dialog is closed.
                if (utils.isNetworkAvailable()) {
                    invoiceViewModel.confirmPayment(preferenceData.getStringValue("token"), invoiceNo).observe(this, response -> {
                        cancelAlertDialog();
                        if (response != null && response.getCode() == 200) {
                            showPaymentSuccessOrFailedDialog(response.getStatus(), response.getMsg());
                        } else if (response != null && response.getCode()==401){
                            utils.toastWarning(getLayoutInflater(), "Expired token! Please login again.");
                            utils.logOut();
                        }else if (response != null && response.getStatus().equals("Failed")) {
                            showPaymentSuccessOrFailedDialog(response.getStatus(), response.getMsg());
                        }
                    });
                } else {
                    cancelAlertDialog();
                    utils.toastError(getLayoutInflater(), "Please connect to internet and try again.");
                }
            } else {
                cancelAlertDialog();
                utils.toastError(getLayoutInflater(),"Insufficient Balance ");
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(view1 -> dialog.dismiss());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets the inflated layout's own shape show, centred at
        // its natural size.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Shows the shared progress dialog; every path that calls this calls cancelAlertDialog once
     * the work or the check ends.
     */
    public void showAlertDialog() {
        alertDialogUtils.showProgressDialog(true);
    }

    public void cancelAlertDialog() {
        alertDialogUtils.showProgressDialog(false);
    }

    /**
     * Shows the payment status as the title and the server message as the body. The dialog can't
     * be cancelled, so its button is the only way to close it, and that button reloads the invoice
     * so the new paid state appears.
     */
    private void showPaymentSuccessOrFailedDialog(String status, String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_invoice_success, null, false);
        dialog.setCancelable(false);

        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_message = view.findViewById(R.id.tv_message);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_dialog_title.setText(status);
        tv_message.setText(message);

        btn_cancel.setOnClickListener(view1 -> {
            getInvoiceDetails();
            dialog.dismiss();
        });

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    // PDF DOWNLOAD
    public void requestPermission() {

        // Starts the PDF download. If the permission is missing on API 23 or later, the system
        // prompt is shown and onRequestPermissionsResult continues the work. If it is already
        // granted, or the device is older, createPdf runs at once. Both checked exceptions become
        // the "not saved" toast.
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (!hasPermissions(this, PERMISSIONS)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMISSIONS, REQUEST);
            }
        } else {
            try {
                createPdf();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                pdfNotSaved();
            } catch (DocumentException e) {
                e.printStackTrace();
                pdfNotSaved();
            }
        }
    }

    /**
     * Closes the progress dialog that createPdf opened and tells the user the PDF was not saved.
     */
    private void pdfNotSaved() {
        alertDialogUtils.showProgressDialog(false);
        utils.toastError(getLayoutInflater(), "PDF could not be saved.");
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because no runtime check
     * runs in those cases. Otherwise it returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST: {
                // An empty result array, which Android delivers when the request is interrupted,
                // is handled like a rejection. Only the first entry is read, and it matches the
                // single permission that was asked for.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        createPdf();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        pdfNotSaved();
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        pdfNotSaved();
                    }
                } else {
                    utils.toastError(getLayoutInflater(), "Storage permission rejected.");
                }
            }
        }
    }

    /**
     * Writes an A6 PDF of the current invoice to the Documents folder on external storage. The
     * file is named after the invoice title, so a second invoice with the same title overwrites
     * the first. The progress dialog closes after the document is closed, or in the caller when
     * saving fails.
     */
    private void createPdf() throws FileNotFoundException, DocumentException {
        alertDialogUtils.showProgressDialog(true);
        // The PDF tables are built from the response stored by the last load, so the document
        // reflects that load and not the screen.
        PDFUtils pdfUtils = new PDFUtils(this, invoiceResponse);
        //create a new file
        File pdfFolder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pdfFolder = new File(Environment.DIRECTORY_DOCUMENTS);
        }
        pdfFolder = new File(Environment.getExternalStorageDirectory() + "/Documents");

        // have the object build the directory structure, if needed.
        if (!pdfFolder.exists()) {
            // mkdir creates only this one folder level. If the folder is still missing, the
            // FileOutputStream below throws FileNotFoundException, which the callers turn into the
            // "not saved" toast.
            pdfFolder.mkdir();
        }

        // A slash in the title, as in "2019/2020", would point into a folder that does not exist.
        String pdfName = invoiceResponse.getData().getTitle().replace('/', '-') + ".pdf";
        // For example, the title "Fall 2019/2020" gives the file "Fall 2019-2020.pdf" inside that
        // folder.
        File file = new File(pdfFolder.getAbsolutePath(), pdfName); // -----> pdf name is here

        // create new output stream
        OutputStream outputStream = new FileOutputStream(file);

        // Create new Document
        Document document = new Document(PageSize.A6);

        // Get instance of writer
        PdfWriter.getInstance(document, outputStream);

        // Open document
        document.open();

        // add table to document
        document.add(pdfUtils.headerTable());
        // Content appears on the page in the order of these add calls, and the newline paragraphs
        // only add vertical space.
        document.add(pdfUtils.addressCell());
        document.add(pdfUtils.getParagraph("\n"));
        document.add(pdfUtils.invoiceTitle());
        document.add(pdfUtils.invoice(paymentName));
        document.add(pdfUtils.paymentNo(paymentName));
        document.add(pdfUtils.studentInfo());
        document.add(pdfUtils.getParagraph("\n"));
        document.add(pdfUtils.productList());
        // The total comes from the client-side sum, so totalPrice 1750.5 prints as "1750.5".
        document.add(pdfUtils.getTotalAmount(String.valueOf(totalPrice)));

        // Close document
        document.close();

        // This is to show a dialog to show to open the pdf file
        alertDialogUtils.showProgressDialog(false);
        utils.toastSuccess(getLayoutInflater(), "PDF saved successfully.");
        // The user is asked about opening the file only after the file has been written and the
        // progress dialog is closed.
        alertDialog(file);
    }

    /**
     * Asks whether to open the saved file. The dialog can't be cancelled: Yes opens the preview
     * and Cancel only closes it.
     */
    private void alertDialog(File file) {

        AlertDialog.Builder builder = new AlertDialog.Builder(InvoiceActivity.this);
        builder.setMessage("Do you wanted to open the PDF file?")
                .setTitle("Alert!")
                .setIcon(R.drawable.ic_warning_)
                .setCancelable(false)
                .setNegativeButton("Cancel", (dialog, id) -> {
                    dialog.cancel();
                })
                .setPositiveButton("Yes", (dialog, id) -> {
                    previewPdf(file);
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * First checks that some installed app handles a PDF view intent, and toasts when none does.
     * The viewer is then given a content URI from this app's FileProvider authority, and the
     * read-grant flag lets it read that URI.
     */
    private void previewPdf(File file) {
        PackageManager packageManager = getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        @SuppressWarnings("deprecation") List list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(FileProvider.getUriForFile(this, "com.torveto.mybdu.provider", file), "application/pdf");

            startActivity(intent);
        } else {
            utils.toastError(getLayoutInflater(), "Download a PDF Viewer to see the generated PDF");
        }
    }

    /**
     * Looks up the views that ButterKnife does not bind; every show and shimmer method depends on
     * these fields being set.
     */
    private void initView() {
        // Layout View
        ll_invoice = findViewById(R.id.ll_invoice);
        shimmerFrameLayout = findViewById(R.id.shimmer_invoice);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        btnRetry = findViewById(R.id.btn_retry);
        btn_error_retry = findViewById(R.id.btn_error_retry);

        // Error Page and Internet Error , No Item
        error_internet = findViewById(R.id.error_internet);
        error_page = findViewById(R.id.error_page);
        no_item = findViewById(R.id.no_item);
        tv_empty_item = findViewById(R.id.tv_empty_item);
    }

    /**
     * Shows only the no-item view with the server's message and stops the refresh spinner.
     */
    private void showEmptyList(String message) {
        tv_empty_item.setText(message);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_invoice.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the no-internet view; the retry button bound in onCreate calls the load again.
     */
    public void showInternetError() {
        utils.toastWarning(getLayoutInflater(), "No internet connection!");

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_invoice.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when the load returns null; this is the only state method that makes error_page
     * visible.
     */
    public void showErrorPage(){
        utils.toastWarning(getLayoutInflater(), "Something went wrong! Please try later");

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_invoice.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.GONE);
        error_internet.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state, entered before every request. stopShimmer reverses it when any response
     * arrives, and the branch for that response's code can then switch to another view.
     */
    public void startShimmer() {
        error_internet.setVisibility(View.GONE);
        ll_invoice.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);
        error_page.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        shimmerFrameLayout.startShimmer();
    }

    /**
     * Shows the invoice layout for every response, even a failed one, because the caller decides
     * afterwards whether to replace it with an empty or error view.
     */
    public void stopShimmer() {
        swipeRefreshLayout.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        no_item.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_invoice.setVisibility(View.VISIBLE);

        shimmerFrameLayout.stopShimmer();
    }
}
