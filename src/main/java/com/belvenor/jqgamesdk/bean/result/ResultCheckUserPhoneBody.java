package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckUserPhoneBody {
    /** "true" when the phone number has an account. */
    private String status;

    public String getStatus() {
        return status;
    }
}
