/*
 * Maps the sign-in reply: the shared code, status and message, a token, and a user object. Every
 * user field, including id, balance and wallet_id, is declared as a String, so numeric values
 * arrive as text and must be parsed before any arithmetic.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    /**
     * MainActivity only checks that the preference named token is non-empty, and the payment
     * screen sends the stored token with its requests.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user")
    @Expose
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public class User {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("username")
        @Expose
        private String username;
        /**
         * The account kind; the login request sends the chosen kind under the key user_type.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("password")
        @Expose
        private String password;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("photo")
        @Expose
        private String photo;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("wallet_id")
        @Expose
        private String wallet_id;
        /**
         * As a String it holds exactly the text the server sends, decimals included, with no
         * rounding.
         */
        @SerializedName("balance")
        @Expose
        private String balance;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getType() {
            return type;
        }

        public String getPassword() {
            return password;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStatus() {
            return status;
        }

        public String getWallet_id() {
            return wallet_id;
        }

        public String getBalance() {
            return balance;
        }
    }
}
