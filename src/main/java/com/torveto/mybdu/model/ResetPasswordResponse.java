/*
 * Maps a password-reset reply whose "data" object binds to ForgetPassResponse's nested Datum, read
 * and replaced through getData and setData. It stays null when "data" is absent.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponse extends BaseResponse{

    @SerializedName("data")
    @Expose
    private ForgetPassResponse.Datum data = null;

    public ForgetPassResponse.Datum getData() {
        return data;
    }

    public void setData(ForgetPassResponse.Datum data) {
        this.data = data;
    }

    public class Datum {

    }
}
