/*
 * Base list adapter that renders any AccountRecord as one row of a shared layout, reusing recycled
 * rows through a holder stored as the view tag. Each row shows the type, the amount, and the
 * formatted creation time followed by the record's content. Only the first row shows its top
 * divider. Subclasses only fix the record type.
 */
package com.midafen.novel.ui.accout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midafen.novel.R;
import com.umeng.novel.pro.BaseListAdapter;
import com.solmetec.library.utils.TimeUtils;

import java.text.SimpleDateFormat;

public abstract class AccountRecordAdapter<T extends AccountRecord> extends BaseListAdapter<T> {
    /**
     * One formatter per adapter, reused for every row; the pattern gives minute precision.
     */
    private SimpleDateFormat dateFormat = TimeUtils.getChinaDateFormat("yyyy.MM.dd HH:mm");

    public AccountRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag avoids repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_layout_account_record_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, not only on inflate, because a recycled first-row view can come back
        // at a later position.
        holder.dividerView.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
        T accountRecord = getItem(position);
        holder.contentView.setText(accountRecord.getShowType());
        holder.valueView.setText(accountRecord.getShowAmount());
        // Create time is in seconds, so a value of 1,000 becomes 1,000,000 ms before formatting;
        // the content follows after one space.
        holder.timeView.setText(dateFormat.format(accountRecord.getCreateTime() * 1000L) + " " +accountRecord.getContent());
        return convertView;
    }

    private static class ViewHolder{
        final TextView valueView;
        final TextView contentView;
        final TextView timeView;
        final View dividerView;
        ViewHolder(View convertView){
            valueView = (TextView)convertView.findViewById(R.id.value);
            contentView = (TextView)convertView.findViewById(R.id.content);
            timeView = (TextView)convertView.findViewById(R.id.time);
            dividerView = (View) convertView.findViewById(R.id.top_divider);
        }
    }
}
