/*
 * A compound button view that inflates an icon and a label into itself and swaps the icon between
 * two stored drawable resources whenever its selected state is set.
 */
package com.renrolin.upintech.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class SelectImageButton extends LinearLayout {
	public SelectImageButton(Context context) {
		super(context);
		initView(context);
	}
	private View contentView;
	private ImageView icon;
	private TextView nameView;
	private int selectedImageRes;
	private int unselectedImageRes;
	
	private void initView(Context context){
		// Passing this as the root attaches the inflated views under this button, so the two
		// lookups below search that subtree.
		contentView = View.inflate(context, R.layout.select_image_button_content_layout, this);
		icon = (ImageView) contentView.findViewById(R.id.icon);
		nameView = (TextView) contentView.findViewById(R.id.name);
	}
	
	public void setSelectedImg(int selectedImageRes){
		this.selectedImageRes=selectedImageRes;
	}
	
	public void setUnselectedImg(int unselectedImageRes){
		this.unselectedImageRes=unselectedImageRes;
	}
	
	/**
	 * Call setSelectedImg and setUnselectedImg first, because either field still holds 0 until it
	 * has been set.
	 */
	public void setSelectedStatus(boolean isSelected){
		if(isSelected){
			icon.setImageResource(selectedImageRes);
		}else{
			icon.setImageResource(unselectedImageRes);
		}
	}
	
	public void setButtonName(String name){
		nameView.setText(name);
	}
}
