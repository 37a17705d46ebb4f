/*
 * A title-less dialog that closes on an outside touch or on its close button. It can show one
 * introduction image, which is loaded with Glide from the static image server.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.remoting.api.BolomeApi;
import me.bolo.android.play.image.FifeImageSize;
import me.bolo.android.play.image.FifeUrlUtils;

public class PriceIntroduceDialog extends Dialog {
  public PriceIntroduceDialog(Context context) {
    super(context, R.style.price_dialog);
    init();
  }

  private void init() {
    // requestWindowFeature has to come before setContentView. Android does not allow window
    // features to be requested once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.price_introcude_dialog);
    findViewById(R.id.close_dialog).setOnClickListener(createOnCloseClickListener());
    getWindow().setWindowAnimations(R.style.price_instrucion_animation);
  }

  private View.OnClickListener createOnCloseClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    };
  }

  /**
   * A null or empty list returns without touching the image view. Only the first entry is used,
   * and the placeholder drawable is shown while it loads.
   */
  public void setImageList(List<String> imageList) {
    if (imageList == null || imageList.size() == 0) {
      return;
    }
    ImageView pic = (ImageView) findViewById(R.id.image_introduce);

    Glide.with(getContext())
        .load(FifeUrlUtils.buildFifeUrl(BolomeApi.STATIC_URI, imageList.get(0),
            FifeImageSize.NOWM))
        .placeholder(R.drawable.pic_diantoujia)
        .crossFade()
        .into(pic);
  }
}
