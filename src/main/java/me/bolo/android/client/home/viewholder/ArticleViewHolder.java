/*
 * Binds one article card: bind wraps the LiveShowArticle in a fresh ArticleCellModel, builds a
 * badge-prefixed title span and replaces two click listeners, so a recycled holder acts only on
 * the article and position it was last bound to. Clicks go to the NavigationManager, and reading
 * an article with points is also reported to the optional ArticleClickedListener.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

import com.facebook.common.util.UriUtil;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.LiveShowArticleItemBinding;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.liveroom.concreate.LiveRoomFragment;
import me.bolo.android.client.model.live.ArticleCellModel;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.utils.PlayUtils;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private LiveShowArticleItemBinding binding;

    /**
     * May be null; its only use checks it first.
     */
    private ArticleClickedListener mArticleClickedListener;
    private NavigationManager mNavigationManager;

    public ArticleViewHolder(LiveShowArticleItemBinding binding,
                             NavigationManager navigationManager,
                             ArticleClickedListener articleClickedListener) {
        super(binding.getRoot());
        this.mContext = binding.getRoot().getContext();
        this.binding = binding;
        this.mNavigationManager = navigationManager;
        this.mArticleClickedListener = articleClickedListener;
    }

    public void bind(final LiveShowArticle showArticle, final int position) {
        ArticleCellModel showCellModel = new ArticleCellModel(showArticle);

        // Badges are appended in order, the new badge first and then the points badge, each
        // followed by two spaces before the title; an article that is new and has 10 points shows
        // both.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(mContext, binding.tvArticleTitle);
        if (showCellModel.getData().isNew) {
            simplifySpanBuild
                    .appendSpecialUnit(new SpecialImageUnit(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_card_new),
                            PlayUtils.dipToPixels(mContext, 33),
                            PlayUtils.dipToPixels(mContext, 17))
                            .setGravity(2))
                    .appendNormalText("  ");
        }

        if (showCellModel.getData().point > 0) {
            simplifySpanBuild
                    .appendSpecialUnit(new SpecialImageUnit(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_card_integral),
                            PlayUtils.dipToPixels(mContext, 39),
                            PlayUtils.dipToPixels(mContext, 17))
                            .setGravity(2))
                    .appendNormalText("  ");
        }
        simplifySpanBuild
                .appendNormalText(showCellModel.getData().title);

        binding.tvArticleTitle.setText(simplifySpanBuild.build());

        // Opens the live room only when a live show with a non-empty id is attached; a trailer
        // uses the id-only call, any other show requests the LIVEROOM tab.
        binding.rlLiveShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showArticle.liveshow != null) {
                    String liveShowId = showArticle.liveshow.liveshowId;
                    if (!TextUtils.isEmpty(liveShowId)) {
                        if (showArticle.liveshow.isInTrailer()) {
                            mNavigationManager.goToLiveRoom(liveShowId);
                        } else {
                            mNavigationManager.goToLiveRoom(liveShowId, null, LiveRoomFragment.LiveTab.LIVEROOM);
                        }
                    }
                }
            }
        });

        binding.rlLiveShowArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The points report happens even when no live show is attached and the navigation
                // below is skipped.
                if (showArticle.point > 0 && mArticleClickedListener != null) {
                    mArticleClickedListener.onClickReadArticle(showArticle, position);
                }

                String link = showArticle.link;
                // A link that is not a network URI is treated as relative and prefixed with the
                // stored h5Url preference; an http or https link passes unchanged.
                if (!UriUtil.isNetworkUri(Uri.parse(link))) {
                    link = BolomePreferences.h5Url.get() + link;
                }
                if (showArticle.liveshow != null) {
                    mNavigationManager.goToLiveRoom(showArticle.liveshow.liveshowId, link);
                }
            }
        });

        // executePendingBindings applies the new cell model now rather than on the next frame, so
        // a recycled row does not show the previous item's data.
        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }
}
