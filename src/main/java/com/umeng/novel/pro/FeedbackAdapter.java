/*
 * Binds each UserFeedback to one row of the feedback list: its type label and text, its creation
 * time, and either the reply or a waiting label. The base adapter gets the row layout from
 * getLayoutId and calls bindItem for each row with a holder that finds views by id.
 */
package com.umeng.novel.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midafen.novel.R;
import com.solmetec.library.base.bean.FeedbackType;
import com.solmetec.library.base.bean.UserFeedback;
import com.solmetec.library.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackAdapter extends BaseRecyclerAdapter<UserFeedback> {

    //时间
    private final SimpleDateFormat dateFormat = TimeUtils.getChinaDateFormat("yyyy.MM.dd HH:mm");

    public FeedbackAdapter(List<UserFeedback> data, Context ctx) {
        super(data, ctx);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mkz_my_feedback_item;
    }

    @Override
    protected void bindItem(ViewHolder holder, UserFeedback feedback, int position) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_feedback_content);
        TextView tv_time = (TextView) holder.getView(R.id.tv_feedback_time);
        TextView tv_reply_no = (TextView) holder.getView(R.id.tv_wait_reply);
        TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);

        //反馈类型
        FeedbackType feedbackType = FeedbackType.getByType(feedback.getType());
        String content = feedback.getContent();//反馈内容

        // The type's string resource is wrapped in square brackets and placed before the text, so
        // a label X with content abc renders as [X]abc.
        tv_content.setText("["+getString(feedbackType.text)+"]"+content);

        long createTime = feedback.getCreateTime();//s
        // createTime holds seconds while Date takes milliseconds, so for example 90 becomes 90000.
        Date date = new Date(createTime * 1000);

        // One formatter with the pattern yyyy.MM.dd HH:mm is shared by every bound row.
        tv_time.setText(dateFormat.format(date));


        //属于回复
        if (!TextUtils.isEmpty(feedback.getReplyContent())) {

            // Both branches set the visibility of both views, because a recycled holder keeps
            // whatever state the previous row left.
            tv_reply.setText(getString(R.string.xsh_feedback_reply,feedback.getReplyContent()));//回复内容
            tv_reply.setVisibility(View.VISIBLE);
            tv_reply_no.setVisibility(View.GONE);

        } else {
            tv_reply.setVisibility(View.GONE);
            tv_reply_no.setVisibility(View.VISIBLE);
        }
    }

}
