/*
 * Feeds the country list held by SelectCountryFragment to a list view: each row shows a country's
 * cn_title and the first of its image_urls, loaded through the fragment's imageLoader. Rows are
 * recycled through a CountryViewHolder kept in the row's tag. Every call reads fragment.countries
 * afresh, so the adapter keeps no copy of the list.
 */
package com.renrolin.upintech.travel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.travel.bean.CountryInfo;

class CountryAdapter extends BaseAdapter {
    final SelectCountryFragment fragment;

    CountryAdapter(SelectCountryFragment selectcountryfragment)
    {
        fragment = selectcountryfragment;
    }

    /**
     * A null country list counts as empty, so the list view asks for no rows while
     * fragment.countries is null.
     */
    public int getCount()
    {
        return fragment.countries != null ? fragment.countries.size() : 0;
    }

    public Object getItem(int i)
    {
        return fragment.countries != null ? (CountryInfo)fragment.countries.get(i) : null;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        CountryViewHolder countryviewholder;
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from its tag.
        if(view == null)
        {
            countryviewholder = new CountryViewHolder(fragment);
            view = View.inflate(fragment.context, R.layout.item_choose_country, null);
            countryviewholder.titleView = (TextView)view.findViewById(R.id.name);
            countryviewholder.imageView = (ImageView)view.findViewById(R.id.logo);
            view.setTag(countryviewholder);
        } else
        {
            countryviewholder = (CountryViewHolder)view.getTag();
        }
        // getCount returns 0 while fragment.countries is null, so the list is set whenever this
        // runs. A null entry leaves a recycled row showing the content it had before.
        CountryInfo countryinfo = (CountryInfo)fragment.countries.get(i);
        if(countryinfo != null)
        {
            // Countries without image URLs clear the logo and its remembered URL.
            if(countryinfo.image_urls != null && countryinfo.image_urls.length > 0)
            {
                // The image view's tag remembers the URL it shows, so a recycled row is not reloaded
                String s = (String)countryviewholder.imageView.getTag();
                if(!countryinfo.image_urls[0].equals(s))
                {
                    countryviewholder.imageView.setTag(countryinfo.image_urls[0]);
                    fragment.imageLoader.displayImage(countryinfo.image_urls[0], countryviewholder.imageView);
                }
            }
            else
            {
                countryviewholder.imageView.setTag(null);
                fragment.imageLoader.displayImage(null, countryviewholder.imageView);
            }
            countryviewholder.titleView.setText(countryinfo.cn_title);
        }
        return view;
    }
}
