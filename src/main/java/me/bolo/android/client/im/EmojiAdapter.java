/*
 * Supplies cells for an emoji picker grid. Each position maps to an emoji name from
 * EmojiHelper.EMOJI_DIC, except position MAX_LENGTH-1, which is the delete key.
 */
package me.bolo.android.client.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import me.bolo.android.client.R;
import me.bolo.android.im.core.EmojiHelper;

public class EmojiAdapter extends BaseAdapter {

	public static final String DELETE_EMOJI = "delete_emoji";
	private static final int MAX_LENGTH = 28;
	private String[] sources = EmojiHelper.EMOJI_DIC;
	private Context mContext;

	public EmojiAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Counts one slot beyond the emoji table for the delete key.
		return sources.length + 1;
	}

	@Override
	public Object getItem(int position) {
		// With MAX_LENGTH 28, position 27 returns DELETE_EMOJI; any other position indexes sources
		// directly.
		return position == MAX_LENGTH-1 ? DELETE_EMOJI : sources[position];
	}

	@Override
	public long getItemId(int position) {
		return position == MAX_LENGTH-1 ? DELETE_EMOJI.hashCode() : sources[position]
				.hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when given; emoji_item must inflate to an EmojiImageView for this
		// cast to hold.
		EmojiImageView img = (EmojiImageView) convertView;
		if (img == null) {
			img = (EmojiImageView) View.inflate(mContext, R.layout.emoji_item,
					null);
		}
		if (position == MAX_LENGTH-1) {
			img.bindDataId("ic_input_delet");
		} else {
			img.bindDataId(sources[position]);
		}
		return img;
	}
}
