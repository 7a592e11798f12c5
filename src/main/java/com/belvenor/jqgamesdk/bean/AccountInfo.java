/*
 * Six strings describing one saved login, carried two ways. Gson stores lists of them as JSON in
 * AccountRepository, using the field names as keys, and a Parcel carries one inside a Bundle to
 * the saved-account screen. Renaming a field makes accounts already saved on the device load with
 * that field null.
 */
package com.belvenor.jqgamesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A logged-in account, kept on the device and handed to the login screens in a Bundle. */
public class AccountInfo implements Parcelable {
    private String uid;
    private String account;
    private String pwd;
    private String token;
    private String phone;
    private String loginType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public AccountInfo() {
    }

    /**
     * Takes loginType before phone, unlike the field order; CREATOR relies on this order.
     */
    public AccountInfo(String uid, String account, String pwd, String token, String loginType, String phone) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all six fields as one array in constructor order, so the array always has six
        // entries even when some fields are null.
        dest.writeStringArray(new String[]{uid, account, pwd, token, loginType, phone});
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            String[] f = source.createStringArray();
            // Indexes 0 to 5 match the order written in writeToParcel; adding a field means
            // changing both places together.
            return new AccountInfo(f[0], f[1], f[2], f[3], f[4], f[5]);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
