/*
 * A two-button popup dialog: it inflates a fixed layout, fills the title, message and both button
 * labels from constructor arguments in onCreate, and passes clicks on either button to a
 * CustomDialogListener along with the dialog itself. The buttons never dismiss the dialog
 * themselves, so closing it is up to the listener. The one-argument constructor leaves all four
 * texts and the listener unset, so clicks do nothing.
 */
package com.renrolin.upintech.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class TwoWayDialog extends Dialog implements View.OnClickListener {
	private String title;
	private String message;
	private String leftText;
	private String rightText;
	private TextView titleView;
	private TextView messageView;
	private TextView leftButton;
	private TextView rightButton;
	private Context context;
	private CustomDialogListener listener;
	
	public TwoWayDialog(Context context) {
		super(context);
		this.context=context;
	}

	public TwoWayDialog(Context context, int resultId,String title,String message,
			String leftText,String rightText,CustomDialogListener listener) {
		super(context, resultId);
		this.context=context;
		this.title=title;
		this.message=message;
		this.listener=listener;
		this.leftText=leftText;
		this.rightText=rightText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_choose_dialog);
		// A tap outside the dialog does not close it, so the two buttons are the intended way out.
		setCanceledOnTouchOutside(false);
		initViews();
	}

	/**
	 * Runs only from onCreate, after setContentView, because findViewById finds nothing before the
	 * layout is set.
	 */
	private void initViews() {
		leftButton=(TextView) findViewById(R.id.commitButtonLeft);
		rightButton=(TextView) findViewById(R.id.commitButtonRight);
		titleView=(TextView) findViewById(R.id.title);
		messageView=(TextView) findViewById(R.id.message);
		titleView.setText(title);
		messageView.setText(message);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id, and a null listener makes both buttons do nothing.
		switch (v.getId()) {
		case R.id.commitButtonLeft:
			if (listener!=null) {
				listener.onClickLeftButton(this);
			}
			break;
		case R.id.commitButtonRight:
			if (listener!=null) {
				listener.onClickRightButton(this);
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * Each callback receives the dialog, so one listener can dismiss whichever dialog called it.
	 */
	public interface CustomDialogListener {
		public void onClickRightButton(Dialog dialog);
		public void onClickLeftButton(Dialog dialog);
	}

}
