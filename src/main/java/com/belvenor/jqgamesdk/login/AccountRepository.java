/*
 * Keeps the saved accounts as one JSON array string under the key "accounts" in the preferences
 * returned by ResourceUtils.accounts(). Every change reads the whole list, edits it and writes it
 * back. The network methods only build a request body and pass the caller's observer to
 * RetrofitUtils.
 */
package com.belvenor.jqgamesdk.login;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultCheckTokenBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

/** The accounts that logged in on this device, newest first, and the server requests about them. */
public class AccountRepository {
    private static final String KEY_ACCOUNTS = "accounts";

    public List<AccountInfo> getAccounts() {
        String json = ResourceUtils.accounts().getString(KEY_ACCOUNTS, null);
        List<AccountInfo> accounts = json == null ? null
                : new Gson().<List<AccountInfo>>fromJson(json, new TypeToken<List<AccountInfo>>() {
        }.getType());
        // A missing key or a null parse result gives an empty list; each call returns a new list,
        // so callers may change it freely.
        return accounts == null ? new ArrayList<AccountInfo>() : accounts;
    }

    private void putAccounts(List<AccountInfo> accounts) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        ResourceUtils.accounts().edit().putString(KEY_ACCOUNTS, new Gson().toJson(accounts)).apply();
    }

    public AccountInfo getLastAccount() {
        List<AccountInfo> accounts = getAccounts();
        // Index 0 is the newest entry, because saveAccount always inserts there.
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public boolean hasNoAccount() {
        return getAccounts().isEmpty();
    }

    /** Puts the account first, replacing the one with its uid. */
    public void saveAccount(AccountInfo info) {
        List<AccountInfo> accounts = getAccounts();
        // Example: with [A(u1), B(u2)], saving B' with uid u2 removes B and gives [B', A], so each
        // uid appears only once.
        removeUid(accounts, info.getUid());
        accounts.add(0, info);
        putAccounts(accounts);
    }

    public void removeAccount(String uid) {
        List<AccountInfo> accounts = getAccounts();
        removeUid(accounts, uid);
        putAccounts(accounts);
    }

    private static void removeUid(List<AccountInfo> accounts, String uid) {
        // Walks backwards so that removing an entry does not shift the ones still to be checked.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getUid(), uid)) {
                accounts.remove(i);
            }
        }
    }

    public void login(String account, String pwd, String loginType, Observer<ResultContent<ResultLoginBody>> observer) {
        RetrofitUtils.getInstance().login(RequestBodyFactory.getInstance()
                .create("account", account, "pwd", pwd, "loginType", loginType), observer);
    }

    /** Checks the token saved with the account of this uid. */
    public void checkToken(String uid, Observer<ResultContent<ResultCheckTokenBody>> observer) {
        String token = "";
        for (AccountInfo info : getAccounts()) {
            // Uids are unique after saveAccount, so at most one entry matches; with no match, the
            // token sent is an empty string.
            if (TextUtils.equals(info.getUid(), uid)) {
                token = info.getToken();
            }
        }
        RetrofitUtils.getInstance().checkToken(RequestBodyFactory.getInstance().create("uid", uid, "token", token), observer);
    }

    public void queryRealNameAuth(String uid, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        RetrofitUtils.getInstance().queryRealName(RequestBodyFactory.getInstance().create("uid", uid), observer);
    }
}
