/*
 * Lets the user pick two languages from one shared list and translate typed text between them. The
 * spinner listeners keep targetIndex and sourceIndex in step with the selections. The translate
 * tap starts TranslateRunnable on a new thread. The handler, bound to the main looper, hands its
 * message to TranslateHandlerCallback so the answer can be written into resultText. The swap tap
 * only moves the spinner selections and leaves the index updates to the listeners.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.memetix.mst.language.Language;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻译: translates the typed text between the two chosen languages off the main thread
 * (TranslateRunnable) and shows the answer through the handler (TranslateHandlerCallback).
 */
public class TranslateFragment extends BaseFragment {

    private Spinner fromSpinner;
    private Spinner toSpinner;
    private TextView swapButton;
    private TextView translateButton;
    EditText inputText;
    TextView resultText;

    /**
     * Index-aligned with languageCodes.
     */
    private List<String> languageNames = new ArrayList<String>();
    /**
     * Position p of either spinner selects languageCodes.get(p); for example, 3 is KOREAN.
     */
    List<Language> languageCodes = new ArrayList<Language>();

    /**
     * targetIndex follows the left spinner (the language translated from), sourceIndex the right
     * one (translated to); they start at the spinners' first selections.
     */
    int targetIndex = 0;
    int sourceIndex = 1;

    String translatedText;
    Message message;
    /**
     * Built on the main looper so that a message sent from the worker thread is handled where
     * views may be changed.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new TranslateHandlerCallback(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_translate, null);
            fromSpinner = (Spinner) rootView.findViewById(R.id.spinner_left);
            toSpinner = (Spinner) rootView.findViewById(R.id.spinner_right);
            swapButton = (TextView) rootView.findViewById(R.id.txt_change);
            inputText = (EditText) rootView.findViewById(R.id.edit_query);
            translateButton = (TextView) rootView.findViewById(R.id.txt_translate);
            resultText = (TextView) rootView.findViewById(R.id.txt_translate_result);

            // Both lists are filled only inside the rootView guard, so reusing the cached view
            // does not append the six entries a second time.
            languageNames.add("中文");
            languageNames.add("英语");
            languageNames.add("日语");
            languageNames.add("韩语");
            languageNames.add("法语");
            languageNames.add("泰语");

            languageCodes.add(Language.CHINESE_SIMPLIFIED);
            languageCodes.add(Language.ENGLISH);
            languageCodes.add(Language.JAPANESE);
            languageCodes.add(Language.KOREAN);
            languageCodes.add(Language.FRENCH);
            languageCodes.add(Language.THAI);

            // One adapter serves both spinners, so they always offer the same languages in the
            // same order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, languageNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fromSpinner.setAdapter(adapter);
            // These starting selections match targetIndex 0 and sourceIndex 1.
            fromSpinner.setSelection(0);
            toSpinner.setAdapter(adapter);
            toSpinner.setSelection(1);

            fromSpinner.setOnItemSelectedListener(new TranslateFromLanguageListener(this));
            toSpinner.setOnItemSelectedListener(new TranslateToLanguageListener(this));

            swapButton.setOnClickListener(this);
            translateButton.setOnClickListener(this);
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
            case R.id.txt_translate:
                // trim makes input of only spaces count as empty: it shows a hint and starts no
                // thread.
                if (inputText.getText().toString().trim().isEmpty()) {
                    ToastUtil.show(context, "请输入查询的内容");
                    break;
                }
                // The waiting text stays until the handler callback writes the answer.
                resultText.setText("正在查询,请稍候...");
                new Thread(new TranslateRunnable(this)).start();
                break;
            case R.id.txt_change:
                // Both are read first, as a listener may run inside setSelection.
                int source = sourceIndex;
                int target = targetIndex;
                // With left 0 and right 1 (中文 to 英语), the left gets 1 and the right gets 0; the
                // indexes change only when the listeners run.
                fromSpinner.setSelection(source);
                toSpinner.setSelection(target);
                break;
        }
    }
}
