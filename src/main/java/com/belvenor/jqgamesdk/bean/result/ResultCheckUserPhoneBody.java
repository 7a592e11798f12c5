package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckUserPhoneBody {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
