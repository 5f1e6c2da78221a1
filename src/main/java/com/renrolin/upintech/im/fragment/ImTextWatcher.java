package com.renrolin.upintech.im.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the chat input: the send button is enabled only while the input holds more than
 * blanks.
 */
class ImTextWatcher implements TextWatcher {
    final ImFragment fragment;

    ImTextWatcher(ImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim drops leading and trailing whitespace, so spaces or a newline alone keep the button
        // disabled.
        fragment.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
