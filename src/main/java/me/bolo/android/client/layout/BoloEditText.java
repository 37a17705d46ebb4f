/*
 * Wraps an EditText in a RelativeLayout with a clear button that shows only while the field has
 * focus and holds text, and that empties the field when tapped. Every constructor calls init,
 * which inflates the inner layout, binds the two child views, then attaches the focus listener,
 * the internal text watcher and the click listener. The public methods pass straight through to
 * the inner EditText.
 */
package me.bolo.android.client.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.bolo.android.client.R;

public class BoloEditText extends RelativeLayout {

	@InjectView(R.id.bolo_edit_clear_btn) protected View mClearBtn;
	@InjectView(R.id.bolo_edit_edittext) protected EditText mEditText;
	
	/**
	 * Runs after every edit, including the clear button's setText(""), so clearing the field also
	 * hides the button.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if(hasFocus()){
				mClearBtn.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
			}else{
				mClearBtn.setVisibility(View.GONE);
			}
		}
	};
	
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// For example, gaining focus on a field holding "ab" shows the button; losing focus,
			// or gaining it on an empty field, hides it.
			if(hasFocus && !TextUtils.isEmpty(mEditText.getText())){
				mClearBtn.setVisibility(View.VISIBLE);
			}else{
				mClearBtn.setVisibility(View.GONE);
			}
			
		}
		
	};
	
	private View.OnClickListener mClearOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mEditText.setText("");
		}
	};
	
	public BoloEditText(Context context) {
		super(context);
		init();
	}

	public BoloEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BoloEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Extra watchers run alongside the internal one that drives the clear button; they do not
	 * replace it.
	 */
	public void addTextChangedListener(TextWatcher watcher){
		mEditText.addTextChangedListener(watcher);
	}
	
	public void setText(CharSequence text){
		mEditText.setText(text);
	}
	
	public void setHint(CharSequence text){
		mEditText.setHint(text);
	}
	
	public Editable getText(){
		return mEditText.getText();
	}
	
	public EditText getEditText(){
		return mEditText;
	}
	
	private void init(){
		// The root is inflated without a parent, so it gets explicit MATCH_PARENT width and
		// WRAP_CONTENT height when added.
		View root = ViewGroup.inflate(getContext(), R.layout.bolo_edittext, null);
		addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The fields are looked up inside the inflated root and stay null until this call, so the
		// listener setup below must follow it.
		ButterKnife.inject(this, root);
		mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
		mEditText.addTextChangedListener(mTextWatcher);
		mClearBtn.setOnClickListener(mClearOnClickListener);
	}
}
