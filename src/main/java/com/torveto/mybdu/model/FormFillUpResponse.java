/*
 * Maps a reply whose "data" member is a JSON array of form fill-up records into a list of inner
 * Datum objects. Each record ties a student registration to an exam, semester and session, with
 * confirmation, approval and payment fields and audit stamps. Ids and status flags bind as ints,
 * while dates, audit users and payment_status stay raw strings with no parsing. Only invoice_no
 * can be changed after parsing; every other field is read-only through its getter.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormFillUpResponse extends BaseResponse {
    /**
     * Null when "data" is absent and empty for an empty array; order follows the JSON array.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> dataList;

    public List<Datum> getDataList() {
        return dataList;
    }

    /**
     * Replaces the whole list reference, storing the list passed in as given.
     */
    public void setDataList(List<Datum> dataList) {
        this.dataList = dataList;
    }

    public class Datum {
        /**
         * Int fields like this one stay 0 when the key is absent or null in the JSON, so 0 cannot
         * be told apart from a missing value.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("invoice_no")
        @Expose
        private String invoice_no;
        @SerializedName("std_semester_reg_id")
        @Expose
        private int std_semester_reg_id;
        @SerializedName("exam_maser_id")
        @Expose
        private int exam_maser_id;
        @SerializedName("std_reg_id")
        @Expose
        private int std_reg_id;
        @SerializedName("std_reg_no")
        @Expose
        private String std_reg_no;
        @SerializedName("form_fillup_type_id")
        @Expose
        private int form_fillup_type_id;
        /**
         * Stored as a plain int code; this class gives no meaning to its values.
         */
        @SerializedName("confirm_status")
        @Expose
        private int confirm_status;
        /**
         * Timestamps here stay as the server's text, so any date comparison needs parsing
         * elsewhere.
         */
        @SerializedName("confirmed_on")
        @Expose
        private String confirmed_on;
        @SerializedName("approve_status")
        @Expose
        private int approve_status;
        @SerializedName("approved_on")
        @Expose
        private String approved_on;
        @SerializedName("approved_by")
        @Expose
        private String approved_by;
        @SerializedName("created_by")
        @Expose
        private String created_by;
        @SerializedName("updated_by")
        @Expose
        private String updated_by;
        @SerializedName("created_on")
        @Expose
        private String created_on;
        @SerializedName("updated_at")
        @Expose
        private String updated_at;
        @SerializedName("status")
        @Expose
        private int status;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The fill-up window bounds come as unparsed strings, so deciding whether a date falls
         * inside them is left to callers.
         */
        @SerializedName("form_fill_up_start_date")
        @Expose
        private String form_fill_up_start_date;
        @SerializedName("form_fill_up_end_date")
        @Expose
        private String form_fill_up_end_date;
        @SerializedName("semester_id")
        @Expose
        private int semester_id;
        @SerializedName("semester_title")
        @Expose
        private String semester_title;
        @SerializedName("session_id")
        @Expose
        private int session_id;
        @SerializedName("session_title")
        @Expose
        private String session_title;
        /**
         * A string here, unlike the int status flags above, so callers compare it as text.
         */
        @SerializedName("payment_status")
        @Expose
        private String payment_status;

        public String getInvoice_no() {
            return invoice_no;
        }

        /**
         * The only setter on this record; it lets invoice_no be overwritten after parsing.
         */
        public void setInvoice_no(String invoice_no) {
            this.invoice_no = invoice_no;
        }

        public int getId() {
            return id;
        }

        public int getStd_semester_reg_id() {
            return std_semester_reg_id;
        }

        public int getExam_maser_id() {
            return exam_maser_id;
        }

        public int getStd_reg_id() {
            return std_reg_id;
        }

        public int getSession_id() {
            return session_id;
        }

        public int getSemester_id() {
            return semester_id;
        }

        public String getStd_reg_no() {
            return std_reg_no;
        }

        public int getForm_fillup_type_id() {
            return form_fillup_type_id;
        }

        public int getConfirm_status() {
            return confirm_status;
        }

        public String getConfirmed_on() {
            return confirmed_on;
        }

        public int getApprove_status() {
            return approve_status;
        }

        public String getApproved_on() {
            return approved_on;
        }

        public String getApproved_by() {
            return approved_by;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getCreated_on() {
            return created_on;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getForm_fill_up_start_date() {
            return form_fill_up_start_date;
        }

        public String getForm_fill_up_end_date() {
            return form_fill_up_end_date;
        }

        public String getSemester_title() {
            return semester_title;
        }

        public String getSession_title() {
            return session_title;
        }

        public String getPayment_status() {
            return payment_status;
        }
    }
}
