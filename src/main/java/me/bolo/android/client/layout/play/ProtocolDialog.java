/*
 * Shows a web page, taken from a string resource, in an untitled dialog that a tap outside closes.
 * The window feature is requested before the content is set, which Android requires.
 */
package me.bolo.android.client.layout.play;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import me.bolo.android.client.R;

/**
 * The user protocol, shown over the registration dialog.
 */
public class ProtocolDialog extends Dialog {

	public ProtocolDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View base = View.inflate(context, R.layout.user_protocol_layout, null);
		WebView web = (WebView) base.findViewById(R.id.user_protocol_web);
		web.loadUrl(context.getString(R.string.register_tos_and_services_link));
		setContentView(base);
		setCanceledOnTouchOutside(true);
	}
}
