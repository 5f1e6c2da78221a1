/*
 * Inflates the poi_item_simple layout into a thumbnail and a name label, sets the name text and
 * hands out the image view for the caller to fill.
 */
package com.renrolin.upintech.travel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class PoiView extends RelativeLayout{
	private ImageView imgThumbnail;
	private TextView nameText;
	private View rootView;
	public PoiView(Context context) {
		super(context);
		 initView(context);
	}
	public PoiView(Context context, AttributeSet attrs) {

		super(context, attrs);
		 initView(context);
	}
	public PoiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 initView(context);
	}
	private void initView(Context context){
		// Every constructor runs this, so the two views exist whatever way the view is created.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.poi_item_simple, this, true);
		this.imgThumbnail = (ImageView) this.rootView.findViewById(R.id.imgThumbnail);
		this.nameText = (TextView) this.rootView.findViewById(R.id.poilist_text);
	}
	public ImageView getImgThumbnail(){
		// Returns the live image view, not a copy, so the caller loads the picture into it.
		return this.imgThumbnail;
	}
	public void setPoiName(String name){
		this.nameText.setText(name);
	}
}
