/*
 * Stores the spinner choice as ParitiesFragment's toPosition, the index whose currency code
 * CurrencyRateDownloader puts first in the quote symbol. Clearing the selection changes nothing.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.widget.AdapterView;

class FromCurrencySelectedListener
    implements AdapterView.OnItemSelectedListener
{

    final ParitiesFragment fragment;

    FromCurrencySelectedListener(ParitiesFragment paritiesFragment)
    {
        fragment = paritiesFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
    {
        fragment.toPosition = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    }
}
