/*
 * Binds a list of messages into rows of a RecyclerView. Each row shows the title, the content and
 * the add time formatted to the minute. The list is held by reference.
 */
package com.nordaro.tbmjbusiness.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.MessageDataEntity;
import com.nordaro.tbmjbusiness.utils.TimeUtil;

import java.util.List;

/**
 * One row per message: title, time and content. Reads the list it was given, so additions to
 * that list show after notifyDataSetChanged.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageView> {

    private LayoutInflater layoutInflater;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never called.
     */
    private List<MessageDataEntity> data;

    public MessageAdapter(Context context, List<MessageDataEntity> data) {
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        return new MessageView(layoutInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageView holder, int position) {
        MessageDataEntity entity = data.get(position);
        holder.tvTitle.setText(entity.getTitle());
        holder.tvContent.setText(entity.getContent());
        // The pattern gives minutes but no seconds; the stamp's units are whatever
        // TimeUtil.timeStamp2Date expects.
        holder.tvTime.setText(TimeUtil.timeStamp2Date(entity.getAddtime(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the three views once per row, so rebinding a recycled row skips the view search.
     */
    static class MessageView extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        MessageView(View itemView) {
            super(itemView);
            tvTitle = ButterKnife.findById(itemView, R.id.tv_message_title);
            tvContent = ButterKnife.findById(itemView, R.id.tv_message_content);
            tvTime = ButterKnife.findById(itemView, R.id.tv_message_time);
        }
    }
}
