/*
 * Shows the saved accounts as one row each. A row holds a black label that grows to fill the width
 * and a remove button. Taps on the row and on its button are reported to OnAccountActionListener
 * by the row's current adapter position. The list is shown as given, so changes to it appear only
 * after refresh.
 */
package com.belvenor.jqgamesdk.login.second.select;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import java.util.List;

/** The saved accounts: a row each, picked by a click, removed by its button. */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.Holder> {
    public interface OnAccountActionListener {
        void onItemClick(int position);

        void onItemRemove(int position);
    }

    /**
     * The list is kept by reference. Callers change this list and then call refresh, because the
     * adapter holds nothing else.
     */
    private final List<AccountInfo> accounts;
    private final OnAccountActionListener listener;

    public AccountAdapter(List<AccountInfo> accounts, OnAccountActionListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView account;
        final Button remove;

        Holder(LinearLayout row) {
            super(row);
            // Children are read by index, so this depends on onCreateViewHolder adding the
            // TextView first and the Button second.
            account = (TextView) row.getChildAt(0);
            remove = (Button) row.getChildAt(1);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        TextView account = new TextView(parent.getContext());
        account.setTextColor(Color.BLACK);
        // A width of 0 with weight 1 gives the label all the space the button leaves.
        row.addView(account, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button remove = new Button(parent.getContext());
        remove.setText(ResourceUtils.getResId("action_remove", "string"));
        row.addView(remove);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AccountInfo info = accounts.get(position);
        // The phone is shown when one is saved, and the account otherwise.
        holder.account.setText(TextUtils.isEmpty(info.getPhone()) ? info.getAccount() : info.getPhone());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows that shifted after binding still
                // report their current index. It can be RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemove(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
