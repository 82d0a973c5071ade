/*
 * Maps a wallet balance reply. Gson fills the inherited BaseResponse fields plus a single "data"
 * object, which it binds to the inner Datum. Datum's four members all arrive as text, and callers
 * read them through getData(). Amounts stay strings, so any arithmetic needs parsing first.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResponse extends BaseResponse {
    /**
     * Stays null when the reply has no "data" member, so callers of getData() must check it.
     */
    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("wallet_id")
        @Expose
        private String wallet_id;
        @SerializedName("deposit")
        @Expose
        private String deposit;
        @SerializedName("expense")
        @Expose
        private String expense;
        /**
         * Kept as a string like the other amounts; no numeric check happens here.
         */
        @SerializedName("balance")
        @Expose
        private String balance;

        public String getWallet_id() {
            return wallet_id;
        }

        public void setWallet_id(String wallet_id) {
            this.wallet_id = wallet_id;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getExpense() {
            return expense;
        }

        public void setExpense(String expense) {
            this.expense = expense;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
