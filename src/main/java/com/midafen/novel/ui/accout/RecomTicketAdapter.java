/*
 * Binds recommendation tickets to card rows of the read-ticket layout, reusing recycled rows
 * through a holder stored as the view tag. Each row's state comes from the ticket, which is
 * expired, used or still valid, and each state has its own badge and left-strip background. The
 * validity line shows the create and expire times, given in seconds and converted to milliseconds.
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

public class RecomTicketAdapter extends BaseListAdapter<RecomTicketBean> {

    /**
     * Kept for ContextCompat drawable lookups while binding.
     */
    private Context context;
    public RecomTicketAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mkz_item_read_ticket_detail,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecomTicketBean recomTicketBean = getItem(position);
        long currentTime = System.currentTimeMillis();
        // Expiry is checked before use, so a ticket that is both used and expired shows the
        // expired badge. The strict comparison keeps a ticket valid at its exact expiry
        // millisecond.
        if (currentTime > recomTicketBean.getExpire_time()*1000L){
            holder.usedImageView.setVisibility(View.VISIBLE);
            holder.usedImageView.setImageResource(R.drawable.xsh_pic_kq_ygq);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context,R.drawable.mkz_bg_read_ticket_item_left_grey));
        }else if (recomTicketBean.isUsed()){
            holder.usedImageView.setVisibility(View.VISIBLE);
            holder.usedImageView.setImageResource(R.drawable.xsh_pic_kq_ysy);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context,R.drawable.mkz_bg_read_ticket_item_left_grey));
        }else {
            // Every branch sets both the badge and the background, so a recycled row never keeps a
            // previous ticket's state.
            holder.usedImageView.setVisibility(View.GONE);
            holder.leftColorView.setBackground(ContextCompat.getDrawable(context,R.drawable.mkz_bg_read_ticket_item_left_red));
        }
        // A new formatter is built for each row, using the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // The text is a fixed prefix, then the start time, the mkz_ticket_zhi string, and the end
        // time.
        holder.dateTextView.setText("有效期"+simpleDateFormat.format(new Date(recomTicketBean.getCreate_time()*1000L))
                +getString(R.string.mkz_ticket_zhi)
                +simpleDateFormat.format(new Date(recomTicketBean.getExpire_time()*1000L)));
        // Always shows 1, whatever the ticket.
        String day = "1";
        holder.dayTextView.setText(day);
        return convertView;
    }

    private class ViewHolder{
        final View leftColorView;
        final TextView dayTextView;
        final TextView dateTextView;
        final ImageView usedImageView;
        public ViewHolder(View convertView) {
            leftColorView = convertView.findViewById(R.id.left_color_view);
            dayTextView = (TextView)convertView.findViewById(R.id.day_tv);
            dateTextView = (TextView) convertView.findViewById(R.id.get_date_tv);
            usedImageView = (ImageView) convertView.findViewById(R.id.used_iv);
        }
    }
}
