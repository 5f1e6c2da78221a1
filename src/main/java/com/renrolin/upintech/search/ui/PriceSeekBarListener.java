package com.renrolin.upintech.search.ui;

/**
 * Turns slider percentages into prices for the filter panel, shows them in the two price labels
 * and stores them as priceRange entries 0 and 1.
 */
class PriceSeekBarListener implements RangeChangeListener { 

    final SearchFilter searchFilter;
    
    PriceSeekBarListener(SearchFilter filter)
    {
       searchFilter = filter;
    }
    
    @Override
    public void onDragEnd()
    {
    }

    @Override
    public void onDragStart()
    {
    }

    @Override
    public void onRangeChanged(SeekBarPressure seekBar, double low, double high)
    {
        // The cast applies before the multiply, so low 37.8 gives 37 * 500 = 18500, and a full 100
        // gives 50000.
        searchFilter.priceLowText.setText("" + (int)low * 500);
        searchFilter.priceHighText.setText("" + (int)high * 500);
        searchFilter.priceRange.set(0, Integer.valueOf((int)low * 500));
        searchFilter.priceRange.set(1, Integer.valueOf((int)high * 500));
        searchFilter.updateButtonState();
    }
}
