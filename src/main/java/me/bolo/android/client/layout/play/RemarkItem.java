/*
 * A row view for a remark that shows its title, content and a timestamp formatted according to the
 * remark's day. When the remark has seller remarks, they are listed beneath it in a nested list
 * whose rows are RemarkItems again.
 */
package me.bolo.android.client.layout.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.bolo.android.client.R;
import me.bolo.android.client.remoting.api.model.Remark;
import me.bolo.android.common.layout.IdentifiableRelativeLayout;

public class RemarkItem extends IdentifiableRelativeLayout {
  private Context mContext;
  private TextView mTitle;
  private TextView mContent;
  private TextView mTimestamp;
  private ListView mSubList;

  public RemarkItem(Context context) {
    super(context);
    mContext = context;
  }

  public RemarkItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public void bindData(Remark remark) {
    // If any of these fields is null, the method returns without changing anything, so a recycled
    // row keeps the previous remark's text.
    if (remark.title == null || remark.content == null || remark.timestamp == null) {
      return;
    }
    mTitle.setText(remark.title);
    mContent.setText(remark.content);
    SimpleDateFormat sdf;
    // The timestamp is a string of seconds since the epoch. Multiplying by 1000 gives the
    // milliseconds that Date needs; for example, "90" becomes 90000 ms.
    Date date = new Date(Long.parseLong(remark.timestamp) * 1000);
    Date nowDate = new Date(System.currentTimeMillis());
    // Remarks from an earlier day show the full date, today's only the time
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    // Both days are compared as yyyyMMdd strings, and with four-digit years their text order
    // matches calendar order. Today and any later day fall through to the time-only format.
    if (dayFormat.format(date).compareTo(dayFormat.format(nowDate)) < 0) {
      sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    } else {
      sdf = new SimpleDateFormat("HH:mm");
    }

    mTimestamp.setText(sdf.format(date));
    if(remark.mSellerRemarks != null && remark.mSellerRemarks.size() > 0){
      mSubList.setVisibility(View.VISIBLE);
      SubRemarkAdapter adapter = new SubRemarkAdapter(remark.mSellerRemarks);
      mSubList.setAdapter(adapter);
    }else{
      mSubList.setVisibility(View.GONE);
    }
  }

  /**
   * The child views only exist once inflation has finished, so bindData must not be called before
   * this, or the fields are still null.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    mTitle = (TextView) findViewById(R.id.remark_title);
    mContent = (TextView) findViewById(R.id.remark_content);
    mTimestamp = (TextView) findViewById(R.id.remark_timestamp);
    mSubList = (ListView) findViewById(R.id.remark_sub_list);
  }

  /**
   * Adapts the seller remarks of one remark. Each row is another RemarkItem inflated from the same
   * layout, so the same binding and formatting rules apply.
   */
  private class SubRemarkAdapter extends BaseAdapter {
    private List<Remark> source;
    public SubRemarkAdapter(List<Remark> src){
      source = src;
    }

    @Override public int getCount() {
      return source.size();
    }

    @Override public Object getItem(int position) {
      return source.get(position);
    }

    @Override public long getItemId(int position) {
      // The id is the remark's hashCode, so it is only as unique and as stable as Remark's
      // hashCode.
      return source.get(position).hashCode();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // A convertView is reused as a RemarkItem without being checked, which relies on the nested
      // list only recycling rows made here.
      RemarkItem item =
          (RemarkItem) ((convertView == null) ? (RemarkItem) View.inflate(mContext, R.layout.remark_item, null) : convertView);
      item.bindData(source.get(position));
      return item;
    }
  }
}
