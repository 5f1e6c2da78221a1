/*
 * Toggles a theme option with the same tag scheme as the companion grid. With eight themes,
 * selecting position 3 stores tag 11, so the next tap removes it. Each tap updates selectedThemes
 * and the cell background, then refreshes the button state.
 */
package com.renrolin.upintech.search.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.R;

class ThemeItemClickListener implements AdapterView.OnItemClickListener { 

    final SearchFilter searchFilter;
    
    ThemeItemClickListener(SearchFilter filter){
       searchFilter = filter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
       // 标签等于下标表示未选中
       if (((Integer)view.getTag()).intValue() == position)
       {
           searchFilter.selectedThemes.add(searchFilter.themeOptions.get(position));
           view.setBackgroundResource(R.drawable.main_button_checked);
           view.setTag(Integer.valueOf(position + parent.getCount()));
       }
       else
       {
           searchFilter.selectedThemes.remove(searchFilter.themeOptions.get(position));
           view.setBackgroundResource(R.drawable.main_button_unchecked);
           view.setTag(Integer.valueOf(position));
       }
       searchFilter.updateButtonState();
    }
}
