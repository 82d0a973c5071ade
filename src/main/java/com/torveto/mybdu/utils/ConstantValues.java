/*
 * Collects app-wide string constants: the API base URL, a generic error message, and the key names
 * used for user details and response fields.
 */
package com.torveto.mybdu.utils;

public class ConstantValues {
    // Prevent instantiation
    private ConstantValues() {
    }


    /**
     * Unlike the other constants this one is not final, so it can be changed at runtime.
     */
    public static String BASE_URL = "http://203.0.113.10/mybdu/public/api/v1/";
    public static final String PROFILE_PIC_LINK = "PROFILE_PIC_LINK";
    public static final String RESPONSE_ERROR = "Something wrong! Please try again.";


    public static final String USER_NAME = "username";
    public static final String USER_PASSWORD = "password";
    public static final String USER_PASSWORD_CONFIRM = "password";
    /**
     * PAYMENT_STATUS and RESET_CODE use their own names as values, unlike the lower-case keys
     * around them.
     */
    public static final String PAYMENT_STATUS = "PAYMENT_STATUS";
    public static final String RESET_CODE = "RESET_CODE";


    //Variables for user details:
    public static final String NAME = "name";
    public static final String MOBILE = "mobile";
    public static final String PHOTO_URL = "photo";
    public static final String EMAIL = "email";
    public static final String TOKEN = "token";



    //User response variables: TYPE ONLY KEYS
    public static final String ID = "id";
    public static final String BALANCE = "balance";
    public static final String DEPOSIT = "deposit";
    public static final String FORM_FILL_UP_END_DATE = "form_fill_up_end_date";
    public static final String EXPENSE = "expense";
    public static final String INVOICE_NO = "invoice_no";
    public static final String WALLET_ID = "wallet_id";
    public static final String USER_TYPE = "user_type";
    /**
     * The constant is named ACTIVE_STATUS, but its key value is status.
     */
    public static final String ACTIVE_STATUS = "status";


}
