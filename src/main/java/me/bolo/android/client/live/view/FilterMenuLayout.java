/*
 * Builds a panel of clickable tag labels from a TagResponseModel and packs them into horizontal
 * rows sized to the screen width. The chosen label is tracked in selectedTagView. createTagsMenu
 * fills gridPanel and textViews, while setSelectedTag, clearTag and the shared click listener
 * restyle labels found through textViews and selectedTagView. Each click reports the tag text and
 * the selection state to the OnClickTagListener, and destroy detaches every label's listener.
 */
package me.bolo.android.client.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.bolo.android.client.R;
import me.bolo.android.client.live.model.TagResponseModel;
import me.bolo.android.utils.PlayUtils;

public class FilterMenuLayout extends RelativeLayout{
    public static interface OnClickTagListener {
        void click(String tag, boolean isSelect);
    }

    private View view;
    /**
     * Holds one horizontal LinearLayout per row of tag labels.
     */
    private LinearLayout gridPanel;

    private Context context;
    private LinearLayout.LayoutParams tagsLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private OnClickTagListener onClickTagListener;

    /**
     * Value reported to the tag listener: true after a click highlights a tag, false after a click
     * clears it.
     */
    private boolean isSelected;

    private TextView selectedTagView;

    /**
     * 6dp in pixels, used as the top and bottom padding of each label.
     */
    int litterMargin;

    /**
     * 12dp in pixels, used for label side padding, the gap before each label, row padding and the
     * width reserve.
     */
    int middleMargin;

    /**
     * Every label built, in tag order, used to find labels by text and to detach their listeners.
     */
    private ArrayList<TextView> textViews;

    public FilterMenuLayout(Context context) {
        super(context);
        init(context);
    }

    public FilterMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.filter_layout,
                null);
        view.setBackgroundResource(R.drawable.bg_screen_background);
        gridPanel = (LinearLayout) view.findViewById(R.id.tag_panel);

        middleMargin = PlayUtils.dipToPixels(context, 12);
        litterMargin = PlayUtils.dipToPixels(context, 6);
        textViews = new ArrayList<TextView>();
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends one label per tag. A second call adds to the existing rows and textViews, and its
     * first new tag joins the last row if it fits.
     */
    public void createTagsMenu(TagResponseModel tagResponseModel,
                               OnClickTagListener listener) {

        this.onClickTagListener = listener;
        int width = getResources().getDisplayMetrics().widthPixels;
        // One middleMargin is reserved for the right padding that each row gets.
        width = width - middleMargin;
        int linearWidth = 0;
        int size = tagResponseModel.tags.size();
        int length = 0;
        // One params object with a left margin is shared by every label.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.leftMargin = middleMargin;
        for (int i = 0; i < size; i++) {

            TextView view = new TextView(context);
            view.setSingleLine(true);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.btn_bg_screen_normal);
            view.setText(tagResponseModel.tags.get(i));
            view.setPadding(middleMargin, litterMargin, middleMargin,
                    litterMargin);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setTextColor(view.getResources().getColor(
                    R.color.light_grey_color));
            // UNSPECIFIED specs yield the label's natural width before any layout pass, which the
            // row fitting needs.
            view.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            view.setOnClickListener(onClickListener);
            textViews.add(view);
            // Example: with middleMargin 36 and a 1080px screen, the limit is 1044. Labels 300px
            // wide cost 336 each, so three sum to 1008 and fit, while the fourth reaches 1344 and
            // opens a new row.
            length = view.getMeasuredWidth() + middleMargin;
            linearWidth += length;

            // start a new row when the tag doesn't fit or no row exists yet
            if (linearWidth <= width) {
                if (gridPanel.getChildCount() == 0) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setPadding(0, middleMargin, middleMargin, 0);

                    gridPanel.addView(linearLayout, tagsLayoutParams);

                }
            } else {
                // The label opening the row is the row's whole width so far. A label wider than
                // the limit still gets a row of its own.
                linearWidth = length;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(0, middleMargin, middleMargin, 0);

                gridPanel.addView(linearLayout, tagsLayoutParams);

            }
            LinearLayout linearLayout = (LinearLayout) gridPanel
                    .getChildAt(gridPanel.getChildCount() - 1);
            linearLayout.addView(view, p);
        }

    }

    /**
     * Highlights each label whose text equals itemName. It neither clears the previous highlight
     * nor sets isSelected, and selectedTagView ends on the last match.
     */
    public void setSelectedTag(String itemName) {
        for(int i = 0; i < textViews.size(); i++) {
            if(TextUtils.equals(textViews.get(i).getText().toString(), itemName)) {
                textViews.get(i).setBackgroundResource(R.drawable.btn_bg_screen_press);
                // Padding is set again after the background because a background drawable can
                // replace the view's padding.
                textViews.get(i).setPadding(middleMargin, litterMargin,
                        middleMargin, litterMargin);
                textViews.get(i).setTextColor(getResources().getColor(R.color.white_text));
                selectedTagView = textViews.get(i);
            }
        }
    }

    /**
     * Labels stay in the panel. Afterwards they ignore taps and setSelectedTag finds nothing.
     */
    public void destroy(){
        for(int i = 0; i <textViews.size(); i++){
            textViews.get(i).setOnClickListener(null);
        }
        textViews.clear();
    }

    /**
     * Expects a selected tag, since selectedTagView is used without a null check. isSelected is
     * reset but no listener is told.
     */
    public void clearTag(){
        isSelected = false;
        selectedTagView.setTextColor(getResources().getColor(
                R.color.light_grey_color));
        selectedTagView.setBackgroundResource(R.drawable.btn_bg_screen_normal);
        selectedTagView.setPadding(middleMargin, litterMargin,
                middleMargin, litterMargin);
        selectedTagView = null;
    }

    /**
     * Toggles the highlight. Tapping the selected label clears it, tapping another moves the
     * highlight, and tapping with none selected highlights the tapped one.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (selectedTagView != null) {
                if (selectedTagView == v) {
                    isSelected = false;
                    ((TextView) v).setTextColor(getResources().getColor(
                            R.color.light_grey_color));
                    v.setBackgroundResource(R.drawable.btn_bg_screen_normal);
                    selectedTagView.setPadding(middleMargin, litterMargin,
                            middleMargin, litterMargin);
                    selectedTagView = null;
                } else {
                    isSelected = true;
                    selectedTagView.setTextColor(getResources().getColor(
                            R.color.light_grey_color));
                    selectedTagView
                            .setBackgroundResource(R.drawable.btn_bg_screen_normal);
                    selectedTagView.setPadding(middleMargin, litterMargin,
                            middleMargin, litterMargin);
                    ((TextView) v).setTextColor(getResources().getColor(
                            R.color.white_text));
                    v.setBackgroundResource(R.drawable.btn_bg_screen_press);
                    selectedTagView = (TextView) v;

                }



            } else {
                isSelected = true;
                selectedTagView = (TextView) v;
                ((TextView) v).setTextColor(getResources().getColor(
                        R.color.white_text));
                v.setBackgroundResource(R.drawable.btn_bg_screen_press);
            }
            v.setPadding(middleMargin, litterMargin, middleMargin, litterMargin);
            // The listener gets the tapped label's text even when the tap cleared it, with
            // isSelected telling which.
            if (onClickTagListener != null) {
                onClickTagListener.click(((TextView) v).getText().toString(),
                        isSelected);
            }

        }
    };

    @Override
    public void setVisibility(int v) {

        super.setVisibility(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
