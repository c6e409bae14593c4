/*
 * Masks EditText content as bullets. getTransformation wraps the text in a CharSequence whose
 * charAt always returns '•', while its length follows the real text.
 */
package com.brarolin.sdk.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * edittext设置一键设置为密文.
 */

public class PasswordMaskTransformation extends PasswordTransformationMethod
{

    @Override
    public CharSequence getTransformation(CharSequence source, View view)
    {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence
    {

        private CharSequence text;

        public MaskedCharSequence(CharSequence source)
        {
            text = source;
        }

        @Override
        public char charAt(int index)
        {
            return '•';
        }

        @Override
        public int length()
        {
            // Length is read from the source on each call, so when the source is a mutable
            // Editable the mask follows its edits.
            return text.length();
        }

        @Override
        public CharSequence subSequence(int start, int end)
        {
            // subSequence returns the real characters from the source, not bullets.
            return text.subSequence(start, end);
        }

    }
}
