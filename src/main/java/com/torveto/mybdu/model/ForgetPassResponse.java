/*
 * Reply to a forgotten-password request. Besides the shared fields, it carries a reset code and a
 * data object with the account's name and photo URL, which Gson fills by the serialized key names.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgetPassResponse extends BaseResponse {
    @SerializedName("reset_code")
    @Expose
    private String reset_code;
    @SerializedName("data")
    @Expose
    private Datum data;

    public String getReset_code() {
        return reset_code;
    }

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("photo")
        @Expose
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
