/*
 * Converts an entered amount between currencies picked in two spinners, using a rate fetched as a
 * downloaded file. A query registers a DownloadCompleteReceiver, removes any earlier download and
 * starts a CurrencyRateDownloader on a new thread; convertFromFile reads a downloaded file and
 * writes amount times rate into resultView. Both helpers are given this fragment, and the shared
 * fields downloadManager and downloadId tie a query to the removal of its file.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.ToastUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 汇率计算器
 */

public class ParitiesFragment extends BaseFragment {

    private Spinner fromSpinner;
    private Spinner toSpinner;
    private TextView queryButton;
    private TextView resultView;
    private  RelativeLayout swapArea;
    private EditText amountInput;  //输入的金额

    /**
     * Index-aligned with currencyCodes: entry i in both lists is the same currency, so both must
     * change together.
     */
    private List<String> currencyNames = new ArrayList<String>();

    /**
     * Set crosswise to the spinners' starting selections: fromPosition holds the to spinner's 1
     * and toPosition the from spinner's 0, so a first swap shows from 1 and to 0.
     */
    int toPosition = 0;
    int fromPosition = 1;

    List<String> currencyCodes = new ArrayList<String>();

    /**
     * 0 until a download id is set; a non-zero value is removed when the next query starts and
     * after a successful read.
     */
    long downloadId;
    DownloadManager downloadManager;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Set up only once, since the currency lists would otherwise gain duplicate entries on
        // every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parities, null);
            fromSpinner = (Spinner) rootView.findViewById(R.id.parities_spinner_from);
            toSpinner = (Spinner) rootView.findViewById(R.id.parities_spinner_to);
            queryButton = (TextView) rootView.findViewById(R.id.parities_textView_query);
            resultView = (TextView) rootView.findViewById(R.id.parities_textView_result);
            swapArea = (RelativeLayout) rootView.findViewById(R.id.parities_relativeLayout_switch);
            amountInput = (EditText) rootView.findViewById(R.id.parties_editText_amount);


            currencyNames.add("人民币");
            currencyNames.add("美元");
            currencyNames.add("港币");
            currencyNames.add("日元");
            currencyNames.add("英镑");
            currencyNames.add("韩币");
            currencyNames.add("泰铢");

            currencyCodes.add("CNY");
            currencyCodes.add("USD");
            currencyCodes.add("HKD");
            currencyCodes.add("JPY");
            currencyCodes.add("GBP");
            currencyCodes.add("KRW");
            currencyCodes.add("THB");

            // One adapter serves both spinners, so their positions index the same list.
            CurrencyAdapter adapter = new CurrencyAdapter(ParitiesFragment.this, context, currencyNames);

            fromSpinner.setAdapter(adapter);
            fromSpinner.setSelection(0);

            toSpinner.setAdapter(adapter);
            toSpinner.setSelection(1);


            fromSpinner.setOnItemSelectedListener(new FromCurrencySelectedListener(ParitiesFragment.this));
            toSpinner.setOnItemSelectedListener(new ToCurrencySelectedListener(ParitiesFragment.this));

            queryButton.setOnClickListener(this);
            swapArea.setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void loadData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.parities_textView_query:

                // A blank or whitespace-only amount stops the query before any download.
                if (amountInput.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(context, "请输入查询的内容");
                    break;
                }
                resultView.setText("正在查询,请稍候...");
                //注册下载完成接收器
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(ParitiesFragment.this);
                // A new receiver is registered on every query.
                context.registerReceiver(receiver, filter);
                // Assigned here because convertFromFile uses it to remove the download.
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                //如果之前已经下载了旧内容，删除旧文件
                if (downloadId != 0) {
                    downloadManager.remove(downloadId);
                }
                new Thread(new CurrencyRateDownloader(ParitiesFragment.this)).start();

                break;

            case R.id.parities_relativeLayout_switch:
                // Each spinner is set to the position saved for the other, which swaps the
                // currencies. Both are read first, as a listener may run inside setSelection.
                int from = fromPosition;
                int to = toPosition;
                fromSpinner.setSelection(from);
                toSpinner.setSelection(to);
                break;
        }


    }

    /**
     * Each line is split at commas and its second field taken as the rate; every valid line
     * overwrites the result, so the last one wins. Example: a line "x,6.5" with amount 10 shows
     * 65.0. The amount must parse as a float, and a file with no valid line leaves the waiting
     * text in place.
     */
    public void convertFromFile(String filepath) {
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            is = new InputStreamReader(new FileInputStream(filepath));
            reader = new BufferedReader(is);
            String currencyInfo = null;

            //文件每行是一条信息，可能有多条
            while ((currencyInfo = reader.readLine()) != null) {

                String[] datas = currencyInfo.split(",");
                // A line without a comma, or with a non-numeric rate, is skipped.
                if (datas.length < 2) {
                    continue;
                }
                float rate;
                try {
                    rate = Float.parseFloat(datas[1]);
                } catch (NumberFormatException e) {
                    continue;
                }

                // The amount is read again from the input field here, not taken from when the
                // query was made.
                float result = rate * Float.parseFloat(amountInput.getText().toString().trim());
                resultView.setText(result + "");

                //成功得到查询结果后，移除下载
                downloadManager.remove(downloadId);
                System.out.println();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
