/*
 * Maps the profile reply into one data object holding the student's contact details and academic
 * record. Both profile dialogs take this object. The short dialog reads name, mobile_no and email;
 * the academic dialog also reads roll, reg_no, merit_position, department_name, semester_title and
 * program_name. All fields are Strings, so a numeric roll or merit position is shown as sent.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The JSON key is mobile_no, unlike mobile in the login reply's user object, so the two
         * replies cannot share one class.
         */
        @SerializedName("mobile_no")
        @Expose
        private String mobile_no;
        @SerializedName("roll")
        @Expose
        private String roll;
        @SerializedName("reg_no")
        @Expose
        private String reg_no;
        @SerializedName("merit_position")
        @Expose
        private String merit_position;
        @SerializedName("department_name")
        @Expose
        private String department_name;
        @SerializedName("semester_title")
        @Expose
        private String semester_title;
        @SerializedName("program_name")
        @Expose
        private String program_name;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getRoll() {
            return roll;
        }

        public String getReg_no() {
            return reg_no;
        }

        public String getMerit_position() {
            return merit_position;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getSemester_title() {
            return semester_title;
        }

        public String getProgram_name() {
            return program_name;
        }
    }
}
