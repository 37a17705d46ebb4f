/*
 * Binds a live show row that carries a linked article: the cell model is marked to draw its bottom
 * line and bound, and when it has an article the article area gets a click listener that reports
 * points articles and hands the ids and link to the LiveShowEventHandler.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.bolo.android.client.databinding.LiveShowItemArticleBinding;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.home.event.LiveShowEventHandler;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.model.live.LiveShowCellModel;

public class LiveShowActicleViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private LiveShowItemArticleBinding binding;
    private LiveShowEventHandler mCatalogOnClickListener;
    private ArticleClickedListener mArticleClickedListener;
    /**
     * Set on each bind and read when a click fires, so clicks use the show last bound to this
     * holder.
     */
    private LiveShow liveShow;

    public LiveShowActicleViewHolder(LiveShowItemArticleBinding binding,
                                     LiveShowEventHandler listener,
                                     ArticleClickedListener articleClickedListener) {
        super(binding.getRoot());
        this.mContext = binding.getRoot().getContext();
        this.binding = binding;
        this.mCatalogOnClickListener = listener;
        this.mArticleClickedListener = articleClickedListener;
    }

    public void bind(final LiveShowCellModel showCellModel, final int position) {
        showCellModel.setBottomLine(true);

        liveShow = showCellModel.getData();

        // Rows without an article get no new listener here.
        if (showCellModel.hasArticle()) {
            final LiveShowArticle article = showCellModel.getArticle();
            binding.llLiveShowArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without the event handler the click does nothing; even the points report is
                    // skipped.
                    if (mCatalogOnClickListener != null) {
                        if (article.point > 0 && mArticleClickedListener != null) {
                            mArticleClickedListener.onClickReadArticle(article, position);
                        }
                        // The raw link is passed as is; no h5Url prefixing happens here.
                        mCatalogOnClickListener.onClickLiveShowArticle(liveShow.liveshowId, article.articleId, article.link, position);
                    }
                }
            });
        }

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }
}
