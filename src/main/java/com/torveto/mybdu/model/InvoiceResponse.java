/*
 * Maps the reply for one invoice. A single "data" object is bound to Datum, which holds the
 * invoice header, a list of Details line items and a DownloadInvoiceButton describing the download
 * control. Details and DownloadInvoiceButton are declared on the outer class but reached only
 * through Datum's getters. The header fields are read-only once Gson fills them; only Details has
 * setters. Money is split by type: the total is an int while each line fee is a float.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceResponse extends BaseResponse{
    /**
     * Null when the reply has no "data" member; getData() returns it as is.
     */
    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("std_ff_id")
        @Expose
        private int std_ff_id;
        @SerializedName("invoice_type_id")
        @Expose
        private int invoice_type_id;
        @SerializedName("invoice_sl_no")
        @Expose
        private int invoice_sl_no;
        @SerializedName("invoice_no")
        @Expose
        private String invoice_no;
        /**
         * Bound as int. A whole-number JSON value like 500 reads fine, but a fractional one like
         * 500.5 makes Gson's parse fail instead of rounding.
         */
        @SerializedName("invoice_total")
        @Expose
        private int invoice_total;
        @SerializedName("payment_method")
        @Expose
        private String payment_method;
        @SerializedName("transaction_id")
        @Expose
        private String transaction_id;
        @SerializedName("payment_date")
        @Expose
        private String payment_date;
        @SerializedName("payment_status")
        @Expose
        private String payment_status;
        @SerializedName("last_payment_date")
        @Expose
        private String last_payment_date;
        @SerializedName("created_on")
        @Expose
        private String created_on;
        @SerializedName("updated_on")
        @Expose
        private String updated_on;
        @SerializedName("std_reg_no")
        @Expose
        private String std_reg_no;
        @SerializedName("std_exam_master_id")
        @Expose
        private int std_exam_master_id;
        /**
         * A string here, whereas the form fill-up record's status is an int.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("semester_title")
        @Expose
        private String semester_title;
        @SerializedName("session_title")
        @Expose
        private String session_title;
        /**
         * Line items in JSON array order; null if "details" is absent and empty if it is an empty
         * array.
         */
        @SerializedName("details")
        @Expose
        private List<Details> details;

        /**
         * Stays null when the server omits it, so check it before calling isShow().
         */
        @SerializedName("download_invoice_btn")
        @Expose
        private DownloadInvoiceButton download_invoice_btn;

        public int getId() {
            return id;
        }

        public int getStd_ff_id() {
            return std_ff_id;
        }

        public int getInvoice_type_id() {
            return invoice_type_id;
        }

        public int getInvoice_sl_no() {
            return invoice_sl_no;
        }

        public String getInvoice_no() {
            return invoice_no;
        }

        public int getInvoice_total() {
            return invoice_total;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getPayment_date() {
            return payment_date;
        }

        public String getPayment_status() {
            return payment_status;
        }

        public String getLast_payment_date() {
            return last_payment_date;
        }

        public String getCreated_on() {
            return created_on;
        }

        public String getUpdated_on() {
            return updated_on;
        }

        public String getStd_reg_no() {
            return std_reg_no;
        }

        public int getStd_exam_master_id() {
            return std_exam_master_id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getSemester_title() {
            return semester_title;
        }

        public String getSession_title() {
            return session_title;
        }

        public List<Details> getDetails() {
            return details;
        }

        public DownloadInvoiceButton getDownload_invoice_btn() {
            return download_invoice_btn;
        }
    }

    /**
     * One invoice line item; unlike Datum, its fields have setters, so callers may change them
     * after parsing.
     */
    public class Details {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("item_name")
        @Expose
        private String item_name;
        @SerializedName("item_code")
        @Expose
        private String item_code;
        /**
         * A float, so a fee like 150.5 keeps its fraction here even though the invoice total is an
         * int.
         */
        @SerializedName("fee")
        @Expose
        private float fee;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_code() {
            return item_code;
        }

        public void setItem_code(String item_code) {
            this.item_code = item_code;
        }

        public float getFee() {
            return fee;
        }

        public void setFee(float fee) {
            this.fee = fee;
        }
    }

    /**
     * Describes the download control as sent by the server: a show flag, a label text and a target
     * url.
     */
    public class DownloadInvoiceButton{
        /**
         * Reads false when "show" is absent, the same as an explicit false.
         */
        @SerializedName("show")
        @Expose
        private boolean show;

        @SerializedName("text")
        @Expose
        private String text;

        /**
         * Passed through as text, with no URL validation here.
         */
        @SerializedName("url")
        @Expose
        private String url;

        public boolean isShow() {
            return show;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
