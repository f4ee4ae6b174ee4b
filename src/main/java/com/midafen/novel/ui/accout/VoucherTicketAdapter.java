/*
 * Binds vouchers to card rows of the same read-ticket layout as RecomTicketAdapter. It adds a
 * fixed type label and uses the ff9d3c left-strip drawable for valid entries. Rows are recycled
 * through a holder stored as the view tag, and each bind picks one of three states: expired, used
 * or valid.
 */
package com.midafen.novel.ui.accout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.bean.RecomTicketBean;
import com.umeng.novel.pro.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VoucherTicketAdapter extends BaseListAdapter<RecomTicketBean> {

    /**
     * Needed by ContextCompat to load the strip drawables.
     */
    private Context context;

    public VoucherTicketAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_read_ticket_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The same fixed label is written on every bind, so recycled rows always carry it.
        holder.typeTextView.setText("代金券");
        RecomTicketBean recomTicketBean = getItem(position);
        long currentTime = System.currentTimeMillis();
        // Seconds times 1000 are compared with the current milliseconds; expiry takes precedence
        // over use, and an exact match still counts as valid.
        if (currentTime > recomTicketBean.getExpire_time() * 1000L) {
            holder.usedImageView.setVisibility(View.VISIBLE);
            holder.usedImageView.setImageResource(R.drawable.xsh_pic_kq_ygq);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_grey));
        } else if (recomTicketBean.isUsed()) {
            holder.usedImageView.setVisibility(View.VISIBLE);
            holder.usedImageView.setImageResource(R.drawable.xsh_pic_kq_ysy);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_grey));
        } else {
            // Hiding the badge here matters because a recycled row may still show one from an
            // earlier voucher.
            holder.usedImageView.setVisibility(View.GONE);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context, R.drawable.mkz_bg_read_ticket_item_left_ff9d3c));
        }
        // A new formatter for each bind, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Validity text is a fixed prefix, the start time, the mkz_ticket_zhi string, then the end
        // time; for example, times of 0 and 3600 seconds span one hour.
        holder.dateTextView.setText("有效期" + simpleDateFormat.format(new Date(recomTicketBean.getCreate_time() * 1000L))
                + getString(R.string.mkz_ticket_zhi)
                + simpleDateFormat.format(new Date(recomTicketBean.getExpire_time() * 1000L)));
        // The day count is fixed at 1 for every voucher.
        String day = "1";
        holder.dayTextView.setText(day);
        return convertView;
    }

    private class ViewHolder {
        final View leftColorView;
        final TextView dayTextView;
        final TextView dateTextView;
        final ImageView usedImageView;
        final TextView typeTextView;

        public ViewHolder(View convertView) {
            leftColorView = convertView.findViewById(R.id.left_color_view);
            dayTextView = (TextView) convertView.findViewById(R.id.day_tv);
            dateTextView = (TextView) convertView.findViewById(R.id.get_date_tv);
            usedImageView = (ImageView) convertView.findViewById(R.id.used_iv);
            // Only this holder looks up the content_type view; RecomTicketAdapter's holder does
            // not.
            typeTextView = (TextView) convertView.findViewById(R.id.content_type);
        }
    }
}
