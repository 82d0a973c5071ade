/*
 * Maps the recharge-instructions reply, whose data object holds a list of instructions, each with
 * a title and a content string. Titles are used as they arrive, but each content must be decoded
 * before display.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply for the wallet recharge instructions. Each content is Base64 of UTF-8 text.
 */
public class RechargeInstructionResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Datum data;

    public Datum getData() {
        return data;
    }

    public class Datum {
        @SerializedName("instructions")
        @Expose
        private List<Instruction> instructions;

        public List<Instruction> getInstructions() {
            return instructions;
        }

        public class Instruction {
            @SerializedName("title")
            @Expose
            private String title;
            /**
             * Nothing in this class decodes the content, so this getter returns the encoded string
             * as received.
             */
            @SerializedName("content")
            @Expose
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
