/*
 * Stores the spinner choice as ParitiesFragment's fromPosition, the index whose currency code
 * CurrencyRateDownloader places second in the quote symbol. Clearing the selection leaves it
 * unchanged.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

class ToCurrencySelectedListener
    implements AdapterView.OnItemSelectedListener
{

    final ParitiesFragment fragment;

    ToCurrencySelectedListener(ParitiesFragment paritiesFragment)
    {
        fragment = paritiesFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
    {
        fragment.fromPosition = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
