/*
 * Backs a grid of pay channels. Each cell shows its item's icon and label, and is marked selected
 * when its position equals the stored selection, which select changes and getSelectedPosition
 * reads.
 */
package com.solmetec.novel.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.novel.R;

import java.util.List;
import java.util.Map;

/**
 * The charge page's grid of pay channels: each item maps "name" to its label and "res" to its icon;
 * the selected cell is marked, and its position picks the channel.
 */
class PayTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> items;
    private int selected;

    PayTypeAdapter(Context context, List<Map<String, Object>> items, int selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    /**
     * Any int is kept, and a position outside the list leaves no cell marked. The whole grid
     * redraws to move the mark.
     */
    void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mkz_item_pay_type, parent, false);
        // The item must hold an Integer under "res", since a missing one fails on unboxing.
        Map<String, Object> item = items.get(position);
        ((ImageView) cell.findViewById(R.id.icon)).setImageResource((Integer) item.get("res"));
        ((TextView) cell.findViewById(R.id.name)).setText((String) item.get("name"));
        // Selection is set on every bind, so a reused cell loses a stale mark.
        cell.setSelected(position == selected);
        return cell;
    }
}
