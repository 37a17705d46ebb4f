/*
 * Binds a first-publish article card that shows the article with a 16:9 banner, a publish date and
 * an optional follow action. The banner is sized once in the constructor; each bind rebuilds the
 * badge title, replaces the click listeners for the live room and the article, and, when the cell
 * has booking data, copies it into the LiveShow and wires the follow action. Either bind overload
 * can be called; the LiveShowArticle one wraps its argument and delegates.
 */
package me.bolo.android.client.home.viewholder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

import com.facebook.common.util.UriUtil;

import me.bolo.android.client.R;
import me.bolo.android.client.config.BolomePreferences;
import me.bolo.android.client.databinding.LiveShowOtherItemBinding;
import me.bolo.android.client.home.event.ArticleClickedListener;
import me.bolo.android.client.liveroom.concreate.LiveRoomFragment;
import me.bolo.android.client.model.live.ArticleCellModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.client.model.live.LiveShowArticle;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.utils.PlayUtils;
import me.bolo.android.utils.TimeConversionUtil;

public class FirstPublishOtherViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private LiveShowOtherItemBinding binding;

    private NavigationManager mNavigationManager;
    private ArticleClickedListener mArticleClickedListener;

    public FirstPublishOtherViewHolder(LiveShowOtherItemBinding binding,
                                       NavigationManager navigationManager,
                                       ArticleClickedListener articleClickedListener) {
        super(binding.getRoot());
        this.mContext = binding.getRoot().getContext();
        this.binding = binding;
        this.mNavigationManager = navigationManager;
        this.mArticleClickedListener = articleClickedListener;

        // Banner width is the screen width minus 12 dp on each side and height is 9/16 of it: on a
        // 1080 px screen at density 3 that is 1008 x 567 px. Multiplying before dividing keeps
        // integer precision.
        int width = PlayUtils.getDisplayWidth(itemView.getContext()) - PlayUtils.dipToPixels(itemView.getContext(), 12) * 2;
        ViewGroup.LayoutParams vlp = binding.sdvBanner.getLayoutParams();
        vlp.width = width;
        vlp.height = width * 9 / 16;
    }

    public void bind(final LiveShowArticle showArticle, final int position) {
        ArticleCellModel showCellModel = new ArticleCellModel(showArticle);
        // A new cell model is built on every call, so no model state carries over between binds.
        bind(showCellModel, position);
    }

    public void bind(final ArticleCellModel showCellModel, final int position) {
        final LiveShowArticle showArticle = showCellModel.getData();

        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(mContext, binding.tvArticleTitle);
        // Title span: optional new badge, optional points badge, each followed by two spaces, then
        // the title text.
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

        binding.rlLiveShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both an attached live show and a non-empty id; trailers use the id-only
                // overload, other shows open on the LIVEROOM tab.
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
                if (showArticle.point > 0 && mArticleClickedListener != null) {
                    mArticleClickedListener.onClickReadArticle(showArticle, position);
                }

                String link = showArticle.link;
                // Non-network links are made absolute by prefixing the h5Url preference before the
                // live room is opened with them.
                if (!UriUtil.isNetworkUri(Uri.parse(link))) {
                    link = BolomePreferences.h5Url.get() + link;
                }
                if (showArticle.liveshow != null) {
                    mNavigationManager.goToLiveRoom(showArticle.liveshow.liveshowId, link);
                }
            }
        });

        // hasBooking is relied on to mean liveshow and its booking are present, since both are
        // dereferenced without checks.
        if (showCellModel.hasBooking()) {
            final LiveShow liveShow = showCellModel.getData().liveshow;
            // The booking total and booked flag are copied onto the LiveShow itself before the
            // cell model is bound below.
            liveShow.setBookingTotal(liveShow.booking.bookingTotal);
            liveShow.setHasBooked(liveShow.booking.hasBooked);
            // Following is delegated to the optional listener with the show, the booking
            // description and the row position.
            binding.tvFollowTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mArticleClickedListener != null) {
                        mArticleClickedListener.onClickFollowLiveShow(liveShow,
                                liveShow.booking.description,
                                position);
                    }
                }
            });
        }

        // createDate is scaled by 1000 as a long before formatting, so the multiplication cannot
        // overflow int.
        binding.tvStartDate.setText(TimeConversionUtil.getDateText(showArticle.createDate * 1000L));

        binding.setCellModel(showCellModel);
        binding.executePendingBindings();
    }
}
