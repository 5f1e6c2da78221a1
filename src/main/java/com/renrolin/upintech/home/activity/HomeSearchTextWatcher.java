/*
 * Reacts to every edit of the home search box. A non-blank trimmed keyword shows the autocomplete
 * fragment, stores the keyword on the activity, and passes it to the search bridge when one is
 * set. Clearing the box returns to the search fragment, but only when autocomplete is the fragment
 * on screen.
 */
package com.renrolin.upintech.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.fragment.AutoCompleteFragment;
import com.renrolin.upintech.search.fragment.SearchFragment;

class HomeSearchTextWatcher implements TextWatcher {

    final HomeActivity activity;

    HomeSearchTextWatcher(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank input, such as spaces only, trims to length 0 and is treated like an empty box.
        String keyword = activity.searchEdit.getText().toString().trim();
        if (keyword.length() > 0) {
            Logger.debug("HomeActivity", "onTextChanged switchFragment: AutoCompleteFragment");
            activity.fragmentSwitcher.show(AutoCompleteFragment.class, null, 0);
            activity.searchKeyword = keyword;
            if (activity.searchBridge != null) {
                activity.searchBridge.search(activity.searchKeyword);
            }
        } else {
            // The check compares simple class names; a blank box while another fragment is showing
            // leaves that fragment in place.
            if (activity.fragmentSwitcher.getCurrentFragment().getClass().getSimpleName().equals(AutoCompleteFragment.class.getSimpleName())) {
                activity.fragmentSwitcher.show(SearchFragment.class, null, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
