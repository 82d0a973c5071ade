/*
 * Declares the Retrofit endpoints of the backend; each method returns an unexecuted Call that the
 * caller must enqueue or execute. Endpoints that need a session pass it as the "token" query
 * parameter, while login, forgot and reset password send only form fields. Methods marked
 * FormUrlEncoded send each map entry as one form field, so the map keys must be the field names
 * the server expects. In paths with {invoice_no} the given invoice number is put in place,
 * URL-encoded by Retrofit.
 */
package com.torveto.mybdu.rest;

import com.torveto.mybdu.model.BalanceResponse;
import com.torveto.mybdu.model.ChangePasswordResponse;
import com.torveto.mybdu.model.ConfirmPaymentResponse;
import com.torveto.mybdu.model.ForgetPassResponse;
import com.torveto.mybdu.model.FormFillUpResponse;
import com.torveto.mybdu.model.HomeResponse;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.model.LoginResponse;
import com.torveto.mybdu.model.PayNowResponse;
import com.torveto.mybdu.model.PaymentRequestResponse;
import com.torveto.mybdu.model.PaymentResponse;
import com.torveto.mybdu.model.ProfileResponse;
import com.torveto.mybdu.model.RechargeInstructionResponse;
import com.torveto.mybdu.model.ResetPasswordResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths are relative, so they resolve against whatever base URL the Retrofit instance that creates
 * this interface was built with. The submit, change password and confirm calls send form fields in
 * the body and the token in the URL at once. Due and paid payments share one response type.
 */
public interface ApiInterface {

    // LOGIN
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@FieldMap Map<String, String> loginInfo);

    // HOME/MODULE
    @GET("modules")
    Call<HomeResponse> modules(@Query("token") String token);

    // FORGET PASSWORD
    @FormUrlEncoded
    @POST("forgot-password")
    Call<ForgetPassResponse> forgetPassword(@FieldMap Map<String, String> email);

    // RESET PASSWORD
    @FormUrlEncoded
    @POST("reset-password")
    Call<ResetPasswordResponse> resetPassword(@FieldMap Map<String, String> resetPasswordInfo);

    // PROFILE
    @GET("profile")
    Call<ProfileResponse> profile(@Query("token") String token);

    // FORM FILL UP
    @GET("student/form-fill-up")
    Call<FormFillUpResponse> getFormFillUpList(@Query("token") String token);

    // INVOICE
    @GET("student/invoice/{invoice_no}")
    Call<InvoiceResponse> getInvoice(@Path("invoice_no") String invoice_no, @Query("token") String token);

    // UN-PAID PAYMENT DETAILS
    @GET("student/due-payments")
    Call<PaymentResponse> getUnpaidPaymentDetails(@Query("token") String token);

    // PAID PAYMENT DETAILS
    @GET("student/paid-payments")
    Call<PaymentResponse> getPaidPaymentDetails(@Query("token") String token);

    // PAY NOW
    @GET("student/pay-now/{invoice_no}")
    Call<PayNowResponse> payNow(@Path("invoice_no") String invoice_no, @Query("token") String token);

    // PAYMENT RECHARGE INSTRUCTIONS
    @GET("recharge-instruction")
    Call<RechargeInstructionResponse> getInstructions(@Query("token") String token);

    // SUBMIT PAYMENT
    @FormUrlEncoded
    @POST("submit-qrcode")
    Call<PaymentRequestResponse> submitPayment(@FieldMap Map<String, String> submitPaymentInfo, @Query("token") String token);

    // CHANGE PASSWORD
    @FormUrlEncoded
    @POST("update-password")
    Call<ChangePasswordResponse> changePassword(@FieldMap Map<String, String> changePasswordInfo, @Query("token") String token);

    // BALANCE
    @GET("balance")
    Call<BalanceResponse> balance(@Query("token") String token);

    // CONFIRM PAYMENT
    @FormUrlEncoded
    @POST("student/confirm-payment")
    Call<ConfirmPaymentResponse> confirmPayment(@FieldMap Map<String, String> confirmPaymentInfo, @Query("token") String token);
}
