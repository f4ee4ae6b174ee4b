/*
 * Backs a grid of top-up amounts, one text cell per PaymentMoney showing its price divided by 100.
 * The cell whose position matches the stored selection is marked, and getSelectedMoney returns
 * that amount.
 */
package com.solmetec.novel.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midafen.novel.pay.PaymentMoney;
import com.solmetec.novel.R;

import java.util.List;

/**
 * The charge page's grid of top-up amounts: one cell per amount, its price shown in yuan (price/100,
 * as on the pay button); the selected cell is marked.
 */
class PaymentMoneyAdapter extends BaseAdapter {
    private final Context context;
    private final List<PaymentMoney> moneys;
    private int selected;

    PaymentMoneyAdapter(Context context, List<PaymentMoney> moneys, int selected) {
        this.context = context;
        this.moneys = moneys;
        this.selected = selected;
    }

    void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * The selection must lie within the list, or the list lookup throws.
     */
    PaymentMoney getSelectedMoney() {
        return moneys.get(selected);
    }

    @Override
    public int getCount() {
        return moneys.size();
    }

    @Override
    public Object getItem(int position) {
        return moneys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout's root must be a TextView, since it is cast to one.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mkz_item_charge_money, parent, false));
        // A price of 600 is shown as 6 in the item string.
        cell.setText(context.getString(R.string.mkz_charge_money_item, moneys.get(position).getPrice() / 100));
        // Set on every bind, so a reused cell drops an old mark.
        cell.setSelected(position == selected);
        return cell;
    }
}
