/*
 * Shows a red-envelope dialog and lets the user share the live show through a pop-up share panel.
 * The constructor inflates the layout and wires its close, cancel and share buttons; bind then
 * attaches the view model, registers the dialog with it and builds the share window from the view
 * model's live show. share needs that window, so bind must first run with a non-null view model
 * and root view. When the panel's share action fires and the envelope allows upgrading, an upgrade
 * request is sent with the token and coupon id. A successful share closes the dialog, while a
 * failed one only shows a message.
 */
package me.bolo.android.client.liveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.bolo.android.client.R;
import me.bolo.android.client.activities.MainActivity;
import me.bolo.android.client.databinding.LuckMoneyDialogLayoutBinding;
import me.bolo.android.client.liveroom.RedEnvelopeViewModel;
import me.bolo.android.client.liveroom.UpgradeRedEnvelopeModel;
import me.bolo.android.client.model.live.LiveShow;
import me.bolo.android.ui.UmengSharePanel;
import me.bolo.android.client.utils.VendingUtils;
import me.bolo.android.image.ImageDelegateFactory;

public class RedEnvelopeDialog extends Dialog implements RedEnvelopeView, UmengSharePanel.ShareCallback {

	/**
	 * Created only by initShareWindow during bind; share and the panel's close button both use it.
	 */
	private PopupWindow mShareWindow;
	private Context context;
	private LuckMoneyDialogLayoutBinding redEnvelopeLayoutBinding;
	private RedEnvelopeViewModel redEnvelopeViewModel;

	/**
	 * The cancel and close buttons only dismiss the dialog; the share button opens the share
	 * window.
	 */
	public RedEnvelopeDialog(Context context, int theme) {
		super(context, theme);
		LuckMoneyDialogLayoutBinding luckMoneyDialogLayoutBinding =
				LuckMoneyDialogLayoutBinding
						.inflate(LayoutInflater.from(context));
		this.context = context;
		this.redEnvelopeLayoutBinding = luckMoneyDialogLayoutBinding;

		redEnvelopeLayoutBinding.cancelShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

		setContentView(redEnvelopeLayoutBinding.getRoot());
		redEnvelopeLayoutBinding.close.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				close();
			}
		});

		redEnvelopeLayoutBinding.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				share();
			}
		});
	}

	/**
	 * Fills the share panel from the view model's live show and sizes the pop-up to the screen
	 * height left after parentView and the status bar. The context must be a MainActivity, because
	 * it supplies the API that builds the share link.
	 */
	private void initShareWindow(View parentView) {
		UmengSharePanel umengSharePanel = (UmengSharePanel) View.inflate(context, R.layout.live_room_share, null);
		LiveShow mShow = redEnvelopeViewModel.getLiveShow();

		umengSharePanel.setExtraOnClickListener(mHandleFeatureClick);
		umengSharePanel.initUmengShare(this);
		umengSharePanel.setTitle(mShow.name);
		umengSharePanel.setTourId(VendingUtils.md5(VendingUtils.getTourID()));
		umengSharePanel.setContent(mShow.description);
		umengSharePanel.setPoster(ImageDelegateFactory.buildImgUri(mShow.poster, "middlePng").toString());
		umengSharePanel.setTargetUrl(((MainActivity) context).getBolomeApi()
				.buildShareUrl(mShow.liveshowId));
		umengSharePanel.setOnClickToShareListener(new UmengSharePanel.OnClickToShareListener() {

			@Override
			public void share() {
				// Only envelopes marked upgradeable send the upgrade request; its response and
				// error listeners do nothing.
				if (redEnvelopeViewModel.getRedEnvelopeModel().upgradeEnable) {
					redEnvelopeViewModel.getBolomeApi()
							.upgradeRedEnvelope(redEnvelopeViewModel.getToken(),
									redEnvelopeViewModel.redEnvelopeModel.coupon.id,
									new Response.Listener<UpgradeRedEnvelopeModel>() {
										@Override
										public void onResponse(UpgradeRedEnvelopeModel response) {
										}
									}, new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
										}
									});
				}
			}
		});
		Pair<Integer, Integer> dimension = VendingUtils.getScreenDimensions(context);

		int screenHeight = dimension.second;

		Rect rect = new Rect();
		parentView.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		// Example: a 1920 px screen, a 600 px parent height and a 72 px status bar leave 1920 -
		// 600 - 72 = 1248 px for the window.
		int height = screenHeight - parentView.getLayoutParams().height - statusBarHeight;
		mShareWindow = new PopupWindow(umengSharePanel, ViewGroup.LayoutParams.MATCH_PARENT, height);
		mShareWindow.setContentView(umengSharePanel);
		mShareWindow.setFocusable(true);
		mShareWindow.setOutsideTouchable(false);
		mShareWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		mShareWindow.setAnimationStyle(R.style.anim_bottom_pop);
	}

	/**
	 * Only the panel's close button is handled; it hides the share window and leaves the dialog
	 * open.
	 */
	private View.OnClickListener mHandleFeatureClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bt_closeshare:
					mShareWindow.dismiss();
					break;	
				default:
					break;
			}
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void close() {
		this.dismiss();
	}

	/**
	 * Shows the window at the bottom of the dialog's own decor view, and only when it is not
	 * already showing.
	 */
	@Override public void share() {

		if (!mShareWindow.isShowing()) {
			mShareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override public void cancelShare() {
		this.dismiss();
	}


	/**
	 * With a null view model or root view, the field is still stored, but nothing is wired and no
	 * share window is built.
	 */
	public void bind(RedEnvelopeViewModel redEnvelopeViewModel, View rootView) {
		this.redEnvelopeViewModel = redEnvelopeViewModel;
		if (this.redEnvelopeViewModel != null && rootView != null) {
			this.redEnvelopeViewModel.setDialog(this);
			redEnvelopeLayoutBinding.setViewModel(this.redEnvelopeViewModel);
			initShareWindow(rootView);
		}

	}

	@Override
	public void onPreShare(SHARE_MEDIA platform) {

	}

	/**
	 * A successful share closes the whole dialog; a failed share only shows a toast and keeps the
	 * dialog open.
	 */
	@Override
	public void onShareSuccess(SHARE_MEDIA platform, int eCode) {
		Toast.makeText(context,
				context.getResources().getString(R.string.shared_successfully), Toast.LENGTH_SHORT).show();
		close();
	}

	@Override
	public void onShareFail(SHARE_MEDIA platform, int eCode, com.umeng.socialize.bean.SocializeEntity entity) {
		Toast.makeText(context,
				context.getResources().getString(R.string.shared_cancel), Toast.LENGTH_SHORT).show();
	}
}
