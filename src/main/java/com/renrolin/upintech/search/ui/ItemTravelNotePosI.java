/*
 * A single text entry in the travel-note POI menu, inflated from item_travle_notepos into this
 * layout. Its text is set through setTxtTravelNotePos or reached directly through getTextNote.
 */
package com.renrolin.upintech.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;

public class ItemTravelNotePosI extends LinearLayout {
	private View itemView;
	private TextView txtNote;

	public ItemTravelNotePosI(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		
		// With attachToRoot true, inflate returns the root, so itemView is this view itself.
		itemView = LayoutInflater.from(context).inflate(R.layout.item_travle_notepos, this, true);		
		
		txtNote=(TextView)itemView.findViewById(R.id.txtNote);
		
	}
	
	public void setTxtTravelNotePos(String content){
		txtNote.setText(content);
	}
	public TextView getTextNote(){
		return txtNote;
	}

}
