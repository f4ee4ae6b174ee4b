/*
 * A list adapter that shows each string in a title row with a divider beneath it. It can hide the
 * divider of the first row. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.solmetec.library.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.R;

import java.util.List;

public class StringListAdapter extends BaseListAdapter<String> {

    private boolean hideFirstDivider;

    public StringListAdapter(Context context, List<String> data, boolean hideFirstDivider) {
        super(context, data);

        this.hideFirstDivider = hideFirstDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.mkz_layout_dialog_list_item2, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.dividerView = convertView.findViewById(R.id.divider);
            // Storing the holder in the tag lets recycled rows skip findViewById on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);
        holder.titleView.setText(item);

        // Visibility is set on every bind, both GONE and VISIBLE. A recycled row that showed
        // position 0 can come back at position 3, and if only GONE were ever set, its divider
        // would stay hidden.
        boolean hideDivider = hideFirstDivider && position == 0;
        holder.dividerView.setVisibility(hideDivider ? View.GONE : View.VISIBLE);

        return convertView;
    }

    private static class ViewHolder {

        TextView titleView;
        View dividerView;
    }
}
