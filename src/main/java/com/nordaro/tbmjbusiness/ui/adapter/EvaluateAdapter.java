/*
 * Feeds a RecyclerView with one score header row followed by one row per shop evaluation from the
 * response's data list. getItemViewType marks position 0 as the header, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the header from the first entity's average
 * and count, and each detail row from the entity one position back. Detail rows collect their
 * non-empty picture URLs into a nested ImageAdapter for their grid, and Picasso loads both avatars
 * and pictures. The response is held by reference, and its data list is read on every count and
 * bind.
 */
package com.nordaro.tbmjbusiness.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.widgets.RoundImageView;
import com.squareup.picasso.Picasso;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntity;
import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmjbusiness.utils.TimeUtil;
import com.nordaro.tbmjbusiness.widget.RatingBar;

import java.util.ArrayList;

public class EvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private ShopEvaluateEntityResponse shopEvaluateEntityResponse;
    private Context context;

    public EvaluateAdapter(Context context, ShopEvaluateEntityResponse shopEvaluateEntityResponse) {
        layoutInflater = LayoutInflater.from(context);
        this.shopEvaluateEntityResponse = shopEvaluateEntityResponse;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header's ordinal gets a detail holder.
        return viewType == ITEM_TYPE.EVALUATESCORE.ordinal() ? new EvaluateScoreView(layoutInflater.inflate(R.layout.item_evaluate_title, parent, false))
                : new EvaluateDeailView(layoutInflater.inflate(R.layout.item_shopdetail_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EvaluateScoreView) {
            // position is 0 here, so the header shows entity 0's average and evaluation count.
            // With three entities there are four rows: row 0 is the header built from entity 0,
            // and rows 1 to 3 show entities 0 to 2.
            ShopEvaluateEntity shopEvaluateEntity = shopEvaluateEntityResponse.getData().get(position);
            ((EvaluateScoreView) holder).tvScore.setText(shopEvaluateEntity.getItems_average() + "分");
            ((EvaluateScoreView) holder).tvEvaluate.setText(shopEvaluateEntity.getItems_evaluationnums() + "人评价");
            // An average that does not parse leaves 0 stars and is only logged; "4.5" gives 4.5
            // stars.
            float score = 0.0f;
            try {
                score = Float.parseFloat(shopEvaluateEntity.getItems_average());
            } catch (Exception e) {
                Log.d("ShopDetailAdapter", e.getMessage());
            }
            ((EvaluateScoreView) holder).rbStars.setStarHalfDrawable(context.getDrawable(R.drawable.ic_xx_1));
            ((EvaluateScoreView) holder).rbStars.setStar(score);
        } else {
            // position 0 is the score header, so details are shifted by one
            ShopEvaluateEntity shopEvaluateEntity = shopEvaluateEntityResponse.getData().get(position - 1);
            // An empty or null nickname shows a fixed placeholder.
            if (TextUtils.isEmpty(shopEvaluateEntity.getNickname())) {
                ((EvaluateDeailView) holder).tvName.setText("未知");
            } else {
                ((EvaluateDeailView) holder).tvName.setText(shopEvaluateEntity.getNickname());
            }
            // Same fallback as the header: an overall score that does not parse shows 0 stars.
            float overall_evaluation = 0;
            try {
                overall_evaluation = Float.parseFloat(shopEvaluateEntity.getOverall_evaluation());
            } catch (Exception e) {
                Log.d("ShopDetailAdapter", e.getMessage());
            }
            ((EvaluateDeailView) holder).rbDetailStars.setStarHalfDrawable(context.getDrawable(R.drawable.ic_xx_1));
            ((EvaluateDeailView) holder).rbDetailStars.setStar(overall_evaluation);
            Picasso.with(context).load(shopEvaluateEntity.getHeadportrait()).into(((EvaluateDeailView) holder).ivHeadphoto);
            ((EvaluateDeailView) holder).tvTime.setText(TimeUtil.timeStamp2Date(shopEvaluateEntity.getEvaluation_addtime(), "yyyy-MM-dd"));
            ((EvaluateDeailView) holder).tvDetail.setText(shopEvaluateEntity.getEvaluation_content());
            // Only non-empty picture fields are kept, in the order 0, 1, 2, so the list holds 0 to
            // 3 URLs; with only pictures 0 and 2 set it holds two.
            ArrayList<String> path = new ArrayList<String>();
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture0())) {
                path.add(shopEvaluateEntity.getEvaluation_picture0());
            }
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture1())) {
                path.add(shopEvaluateEntity.getEvaluation_picture1());
            }
            if (!TextUtils.isEmpty(shopEvaluateEntity.getEvaluation_picture2())) {
                path.add(shopEvaluateEntity.getEvaluation_picture2());
            }

            // path is never null here, so this branch always runs and the grid gets a new adapter
            // even when the list is empty, which leaves no images from a recycled row.
            if (path != null || path.size() > 0) {
                ImageAdapter adapter = new ImageAdapter(path);
                ((EvaluateDeailView) holder).gvImage.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row at position 0, which reads the first evaluation, so an
        // empty list has no rows at all.
        return shopEvaluateEntityResponse.getData().isEmpty() ? 0 : shopEvaluateEntityResponse.getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; this has to agree with getItemCount() adding one row and
        // onBindViewHolder subtracting one.
        return position == 0 ? ITEM_TYPE.EVALUATESCORE.ordinal() : ITEM_TYPE.EVALUATEDETAIL.ordinal();
    }

    /**
     * Its fields are filled by ButterKnife.inject in the constructor, through the matching
     * ViewInjector class.
     */
    public class EvaluateDeailView extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_headphoto)
        RoundImageView ivHeadphoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.rb_detail_stars)
        RatingBar rbDetailStars;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_detail)
        TextView tvDetail;
        @InjectView(R.id.gv_image)
        GridView gvImage;

        public EvaluateDeailView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class EvaluateScoreView extends RecyclerView.ViewHolder {
        @InjectView(R.id.rb_stars1)
        RatingBar rbStars;
        @InjectView(R.id.tv_score)
        TextView tvScore;
        @InjectView(R.id.tv_evaluate)
        TextView tvEvaluate;

        public EvaluateScoreView(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * Ordinals 0 and 1 serve as the RecyclerView view type ints.
     */
    private enum ITEM_TYPE {
        EVALUATESCORE,
        EVALUATEDETAIL
    }

    /**
     * An inner class, so it can use the outer layoutInflater and context; each detail bind creates
     * a new one over that row's URLs.
     */
    public class ImageAdapter extends BaseAdapter {

        ArrayList<String> path;
        /**
         * Overwritten on every getView() call, so it only holds the holder of the cell bound last.
         */
        ViewHolder viewHolder;

        public ImageAdapter(ArrayList<String> path) {
            this.path = path;
        }

        @Override
        public int getCount() {
            return path.size();
        }

        @Override
        public Object getItem(int position) {
            return path.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated and tagged with its holder; a recycled cell's holder comes
            // back from the tag, replacing the one just created.
            viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_shopevaluate_imageview, null);
                viewHolder.ivEvaluate = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The image is loaded on every call, recycled cells included, so each cell shows the
            // URL for its own position.
            Picasso.with(context).load(path.get(position)).into(viewHolder.ivEvaluate);
            return convertView;
        }

        public class ViewHolder{
            ImageView ivEvaluate;
        }
    }
}
