/*
 * Turns a pick in the background menu into a launch of UserBgActivity_, passing the picked
 * position 0 or 1 as the op extra; any other position opens nothing.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.renrolin.upintech.personal.activity.UserBgActivity_;

class UserBgPickerListener implements OnItemClickListener {
	final PersonalHeadClickListener parent;

	UserBgPickerListener(PersonalHeadClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemClick( Object o, int position ) {
		// The intent is built before the switch, so a position outside 0 and 1 leaves it unused.
		Intent intent = new Intent( parent.fragment.context, UserBgActivity_.class );
		switch ( position ) {
		case 0:
            intent.putExtra( "op", 0 );
            parent.fragment.startActivity( intent );
            break;

		case 1:
            intent.putExtra( "op", 1 );
            parent.fragment.startActivity( intent );
			break;
		}
	}
}
