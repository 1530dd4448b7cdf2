/*
 * Renders each collected article as a row. The row shows a cover drawn from a rotating set of 30
 * column drawables, a title carrying image tags for the hot, new and recommend flags, a probation
 * or free badge, and a column-and-author line. The list reference from the constructor or setItems
 * is read at bind time. Both callbacks are optional and are checked for null before use.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.ArticleCollectionBean;
import com.brivetro.literature.utils.DensityUtils;
import com.brivetro.literature.utils.SafeClickListener;
import com.view.text.config.TagConfig;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;

import java.util.List;

/**
 * List of collected articles. Tapping the info text reports the position to OnItemClickListener,
 * tapping the delete text reports it to CollectCallback; the row click handlers are empty.
 */
public class MyCollectRvAdapter extends RecyclerView.Adapter<MyCollectRvAdapter.ViewHolder> {
    /**
     * The context is used during binding for resources, drawable lookup by name and dp-to-pixel
     * conversion.
     */
    private Context context;
    private List<ArticleCollectionBean> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private CollectCallback collectCallback;
    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;     //容器
        ImageView coverImage;   //封面图标
        private TagTextView titleView;  //标题（唐诗三百首）
        private ImageView probationBadge;     //试读图标
        TextView authorView;    //作者（杜甫）
        TextView infoView;      //详情文字
        TextView deleteView;    //删除

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.linear_content);
            coverImage = itemView.findViewById(R.id.image_column_cover);
            titleView = itemView.findViewById(R.id.tv_collect_title);
            probationBadge = itemView.findViewById(R.id.image_probation_badge);
            authorView = itemView.findViewById(R.id.tv_collect_author);
            infoView = itemView.findViewById(R.id.tv_info);
            deleteView = itemView.findViewById(R.id.tv_collect_delete);
        }
    }
    public MyCollectRvAdapter(Context _context, List<ArticleCollectionBean> _items) {
        this.context = _context;
        this.items = _items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.items==null) return 0;
        else return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setItems (List<ArticleCollectionBean> _items){
        this.items = _items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recycler_my_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int viewType) {
        // The second onBindViewHolder argument, named viewType here, is the adapter position. It
        // indexes items, picks the cover and is passed to both callbacks.
        final ArticleCollectionBean data = items.get(viewType);
        // The badge is always made visible. isProbation 0 selects the probation image and 1 the
        // free image; any other value leaves the background from the holder's previous row.
        holder.probationBadge.setVisibility(View.VISIBLE);
        switch (data.getCollectable().getIsProbation()){
            case 0:
                holder.probationBadge.setBackgroundResource(R.drawable.book_probation_bag);
                break;
            case 1:
                holder.probationBadge.setBackgroundResource(R.drawable.book_free_bag);
                break;
        }
        // Covers cycle through 30 drawables: position 0 uses column_works_1, position 29 uses
        // column_works_30, and position 30 wraps back to column_works_1.
        holder.coverImage.setImageResource(getColumnDrawableId(viewType + 1));

        holder.titleView.setText(data.getCollectable().getName());
        //往TextView里添加标签
        if (items.get(viewType).getCollectable().getIsHot()==1) {
            // Flags are checked in the order hot, new, recommend. Each flag equal to 1 builds its
            // own TagConfig with a 2 dp value converted to pixels.
            TagConfig hot = new TagConfig(Type.IMAGE);
            hot.setImageResource(R.drawable.icon_json_hot);
            hot.setMarginRight(DensityUtils.dpToPx(context,2.0F));
            holder.titleView.addTag(hot);
        }
        if (items.get(viewType).getCollectable().getIsNew()==1){
            TagConfig hot=new TagConfig(Type.IMAGE);
            hot.setImageResource(R.drawable.icon_json_new);
            hot.setMarginRight(DensityUtils.dpToPx(context,2.0F));
            holder.titleView.addTag(hot);
        }
        if (items.get(viewType).getCollectable().getIsRecommend()==1){
            TagConfig hot=new TagConfig(Type.IMAGE);
            hot.setImageResource(R.drawable.icon_json_recommend);
            hot.setMarginRight(DensityUtils.dpToPx(context,2.0F));
            holder.titleView.addTag(hot);
        }

        // The column name and the author share one text view, separated by two tab characters.
        holder.authorView.setText(data.getCollectable().getLargeName() + "\t\t" + data.getCollectable().getAuthorName());
        holder.infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The position captured at bind is reported, so the listener indexes its own
                    // copy of the list with it.
                    listener.onItemClick(viewType);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectCallback!=null){
                    // Only the position is passed on; removing the item and refreshing the adapter
                    // are left to the implementer.
                    collectCallback.onDelete(viewType);
                }
            }
        });
        holder.container.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {

            }
        });
    }
    /**
     * The drawable is looked up by name at run time through getIdentifier, which yields 0 when no
     * drawable of that name exists. Values of 30 or less, including zero and negatives, pass
     * through unchanged.
     */
    public int getColumnDrawableId(int index){
        // Wraps repeatedly: 31 becomes 1, 60 becomes 30 and 61 becomes 1.
        while (index>30){
            index = index - 30;
        }
        return context.getResources().getIdentifier("column_works_" + index,"drawable",context.getPackageName());
    }

    /**
     * Receives the bind-time position of the row whose delete text was tapped.
     */
    public interface CollectCallback{
        void onDelete(int position);
    }
    public void setCollectCallback(MyCollectRvAdapter.CollectCallback _callback){
        this.collectCallback = _callback;
    }
    /**
     * Receives the bind-time position of the row whose info text was tapped.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener _listener){
        this.listener = _listener;
    }
}
