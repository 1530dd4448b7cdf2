/*
 * Lists recommended articles in a RecyclerView in one of two looks chosen by layoutStyle. The
 * value 1 gives a ranking row with a rank icon and the one-based position; null or any other value
 * gives a column row with a cycling cover icon and a badge for books that can't be read. Both
 * looks share the title with image tags, the info line, colouring by browsed state, and a row tap
 * that sets the colours again and reports the position to RowClickListener. The two-argument
 * constructor leaves layoutStyle null, so it yields column rows.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ArticleRecommendBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;

import java.util.List;

public class ArticleRecommendRvAdapter extends RecyclerView.Adapter<ArticleRecommendRvAdapter.RecommendHolder> {
    private List<ArticleRecommendBean> items;
    private Context context;
    private RowClickListener rowClickListener;
    /**
     * Shared by every row and bind. Each tag gets a fresh TagConfig, so this field only holds the
     * last one created.
     */
    private com.view.text.config.TagConfig tagDrawable;
    /**
     * Boxed so that null can mean no style was given; only the value 1 selects the ranking look.
     */
    private Integer layoutStyle;
    public ArticleRecommendRvAdapter(Context context, List<ArticleRecommendBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void setItems(List<ArticleRecommendBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row does not get layout params from the RecyclerView
        // at inflation.
        View view= View.inflate(context,R.layout.item_articles_recommend,null);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendHolder holder, final int position) {
        final ArticleRecommendBean recommend=items.get(position);

        // Null is tested first because comparing a null Integer with 1 would unbox it and throw
        // NullPointerException.
        if(layoutStyle!=null && layoutStyle==1){
            // Ranking look: the cover takes the rank icon at its own wrap-content size, and a
            // -50dp left margin, converted to pixels, moves the text container leftwards.
            ViewGroup.LayoutParams rankLayoutParams=holder.coverImage.getLayoutParams();
            rankLayoutParams.width=LinearLayout.LayoutParams.WRAP_CONTENT;
            rankLayoutParams.height= LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.coverImage.setImageResource(R.drawable.icon_rank);
            // The cast requires the container's layout params to be LinearLayout ones; any other
            // type throws ClassCastException.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) holder.marginContainer.getLayoutParams();
            params.leftMargin= DensityUtils.dpToPx(context,-50);
            holder.rankText.setVisibility(View.VISIBLE);
            // The rank is the one-based position, so position 0 shows 1. It is drawn at size 13
            // with the Regular typeface style.
            holder.rankText.setText(""+(position+1));
            holder.rankText.setTextSize(13);
            holder.rankText.setTypefaceStyle("Regular");
        }else{
            //是否免费可以标志
            if(recommend.getRecable().getBook().getCanRead()){
                // Column look: a readable book hides the badge. Otherwise isProbation 0 gives
                // free_badge_recommend and 1 gives trial_badge, and other values leave the
                // background unchanged.
                holder.freeBadge.setVisibility(View.GONE);
            }else{
                holder.freeBadge.setVisibility(View.VISIBLE);

                switch (recommend.getRecable().getIsProbation()){
                    case 0:holder.freeBadge.setBackgroundResource(R.drawable.free_badge_recommend);break;
                    case 1:holder.freeBadge.setBackgroundResource(R.drawable.trial_badge);break;
                }

            }
            // The cover icon cycles every 30 rows through getColumnIconId and is sized 80 by 55dp.
            // The container margin is reset to 10dp and the rank text hidden, which replaces what
            // the ranking look sets on a recycled row.
            holder.coverImage.setImageResource(getColumnIconId(position+1));
            ViewGroup.LayoutParams layoutParams=holder.coverImage.getLayoutParams();
            layoutParams.width= DensityUtils.dpToPx(context,80);
            layoutParams.height=DensityUtils.dpToPx(context,55);
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) holder.marginContainer.getLayoutParams();
            params.leftMargin=DensityUtils.dpToPx(context,10);
            holder.rankText.setVisibility(View.GONE);
        }
        // Sets the title text first; the image tags below are attached to it.
        holder.titleText.setText(recommend.getRecable().getName());

        //设置是否有笔记
            if(recommend.getRecable().getHaveNotes()){
                // 设置left-drawable
                 tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
                // Tags are added in the order notes, hot, new, recommended, each with a 2dp right
                // margin. Notes uses the board variant of the pen drawable.
                tagDrawable.setImageResource(R.drawable.bookhaveanewpen_board);
                tagDrawable.setMarginRight(DensityUtils.dpToPx(context, 2));
                holder.titleText.addTag(tagDrawable);
            }
            //设置是否最火
            if(recommend.getRecable().getIsHot()==1){
                // 设置left-drawable
                tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
                tagDrawable.setImageResource(R.drawable.hotiocn);
                tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
                holder.titleText.addTag(tagDrawable);
            }
            if(recommend.getRecable().getIsNew()==1){
                // 设置left-drawable
                tagDrawable = new com.view.text.config.TagConfig(Type.IMAGE);
                tagDrawable.setImageResource(R.drawable.newiocn);
                tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
                holder.titleText.addTag(tagDrawable);
            }
        //设置推荐
        if(recommend.getRecable().getIsRecommend()==1){
            // 设置left-drawable
            tagDrawable= new com.view.text.config.TagConfig(Type.IMAGE);
            tagDrawable.setImageResource(R.drawable.recomponentocn);
            tagDrawable .setMarginRight(DensityUtils.dpToPx(context, 2));
            holder.titleText.addTag(tagDrawable);
        }


        // Type name and book name are joined with no separator, then two tabs come before the
        // author name.
        holder.infoText.setText(recommend.getRecable().getBook().getTypeName()+recommend.getRecable().getBook().getName()+"\t\t"+recommend.getRecable().getAuthorName());
        // A valid tap colours the title and rank grey when the book can be read and dark
        // otherwise, then reports the bind-time position if a listener is set. Rapid repeat taps
        // do nothing.
        holder.rowLayout.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                if(recommend.getRecable().getBook().getCanRead()){
                    holder.titleText.setTextColor(Color.parseColor("#999999"));
                    holder.rankText.setTextColor(Color.parseColor("#999999"));
                }else{
                    holder.titleText.setTextColor(Color.parseColor("#1F1F1F"));
                    holder.rankText.setTextColor(Color.parseColor("#1F1F1F"));
                }
                if (rowClickListener !=null){
                    rowClickListener.onRowClick(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // Sets the starting colours on every bind: grey for browsed articles, dark otherwise.
        if(recommend.getRecable().getIsBrowsed()){
            holder.titleText.setTextColor(Color.parseColor("#999999"));
            holder.rankText.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.titleText.setTextColor(Color.parseColor("#1F1F1F"));
            holder.rankText.setTextColor(Color.parseColor("#1F1F1F"));
        }
    }
    /**
     * Finds the row views once from item_articles_recommend. rankText is a TypefaceTextView so
     * that the ranking look can set its style by name.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        ImageView coverImage;
        ImageView freeBadge;
        TagTextView titleText;
        RelativeLayout marginContainer;
        TypefaceTextView rankText;
        TextView infoText;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout=itemView.findViewById(R.id.recommend_row_layout);
            coverImage=itemView.findViewById(R.id.recommend_column_cover);
            freeBadge=itemView.findViewById(R.id.recommend_vip_icon);
            titleText=itemView.findViewById(R.id.recommend_title);
            infoText=itemView.findViewById(R.id.recommend_info);
            marginContainer=itemView.findViewById(R.id.row_margin_container);
            rankText=itemView.findViewById(R.id.row_rank_text);

        }
    }
    /**
     * Constructor for lists with a chosen look; passing 1 gives ranking rows and null or any other
     * value gives column rows.
     */
    public ArticleRecommendRvAdapter(Context context,List<ArticleRecommendBean> items,Integer layoutStyle){
        this.context=context;
        this.items=items;
        this.layoutStyle=layoutStyle;
    }
    public interface  RowClickListener{
        void onRowClick(int position);
    }
    public void setRowClickListener(RowClickListener listener){
        this.rowClickListener=listener;
    }
    /**
     * Subtracts 30 until at most 30: 31 and 61 give column_works_1; a missing drawable
     * yields resource id 0.
     */
    public int getColumnIconId(int position){
        // Positions of 0 or below skip the loop and look up column_works_0 or a name with a
        // negative suffix.
        int id=position;
        while(id>30){
            id=id-30;
        }
        // getIdentifier looks up the drawable by name at run time within this app's package.
        int resId =context.getResources().getIdentifier("column_works_"+id, "drawable", context.getPackageName());
        return resId;
    }
}
