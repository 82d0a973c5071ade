/*
 * Maps the home reply, whose data key holds a list of sections. Each section has a name and, under
 * sub_modules, a list of tiles that carry only a name. The nested classes mirror the JSON nesting:
 * data, then each section, then sub_modules, then name.
 */
package com.torveto.mybdu.model;

import com.torveto.mybdu.model.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply for the home page: sections, each with its sub-module tiles.
 */
public class HomeResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private List<Datum> dataList;

    public List<Datum> getDataList() {
        return dataList;
    }

    public class Datum {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("sub_modules")
        @Expose
        private List<SubModule> sub_modules;

        public String getName() {
            return name;
        }

        public List<SubModule> getSub_modules() {
            return sub_modules;
        }

        public class SubModule {
            @SerializedName("name")
            @Expose
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
