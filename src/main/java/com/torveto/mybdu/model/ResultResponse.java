/*
 * Maps a result reply whose "data" member is read as one string, alongside the inherited
 * BaseResponse fields.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private String data;
}
