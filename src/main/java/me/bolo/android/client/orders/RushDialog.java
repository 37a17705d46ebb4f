/*
 * A title-less dialog confirming that a rush request went through. It shows one of two messages
 * chosen by fromMy, plus a close button. It also has an underlined link that opens the logistics
 * Q&A web page through the navigation manager and then closes the dialog. LogisticListFragment
 * shows it after a successful rush call.
 */
package me.bolo.android.client.orders;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.Window;

import me.bolo.android.client.R;
import me.bolo.android.client.databinding.RushDialogBinding;
import me.bolo.android.client.navigationmanager.NavigationManager;
import me.bolo.android.client.remoting.api.BolomeApi;

public class RushDialog extends Dialog {
    RushDialogBinding binding;

    public RushDialog(Context context, BolomeApi api, NavigationManager navigationManager,
                      boolean fromMy) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = RushDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Paint.setFlags replaces all existing paint flags, so the link's text paint keeps only
        // the underline flag.
        binding.rushLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.rushLink.setOnClickListener(v -> {
            navigationManager.goToCommonWebFragment(api.getLogisticsQa().toString(),
                    context.getString(R.string.logistics_qa));
            dismiss();
        });

        // fromMy true gives the message about telling the warehouse to ship soon; false gives the
        // one about asking the carrier to speed up delivery.
        if (fromMy) {
            binding.content.setText("波仔立马通知仓库为你尽快发货哦，请耐心等待。");
        } else {
            binding.content.setText("波仔会尽快联系承运商加快物流配送速度哦，请耐心等待。");
        }
        binding.rushClose.setOnClickListener(v -> dismiss());
    }
}
