/*
 * Splits the text of a MultiAutoCompleteTextView into tokens. A token boundary is any character in
 * the splitChar list, which defaults to a comma. The view calls findTokenStart and findTokenEnd to
 * find the fragment to complete, then calls terminateToken to add a separator after the chosen
 * entry. The constructors are package-private, so only classes in this package can create an
 * instance.
 */
package com.velvatix.recruiter.multiautocompleted;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

public class CharacterTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    ArrayList<Character> splitChar;

    CharacterTokenizer(){
        splitChar = new ArrayList<>(1);
        splitChar.add(',');
    }
    /**
     * Keeps the characters in the order they are given. terminateToken later reads element 0, so
     * the array must not be empty.
     */
    CharacterTokenizer(char[] splitChars){
        splitChar = new ArrayList<>(splitChars.length);
        for(Character splitChar:splitChars){
            this.splitChar.add(splitChar);
        }
    }
    CharacterTokenizer(char splitChar){
        this.splitChar = new ArrayList<>(1);
        this.splitChar.add(splitChar);
    }

    /**
     * Walks back from offset to the character just after the previous separator, then skips
     * leading spaces without passing offset. For "a, bc" with offset 5, the walk stops at 2 (index
     * 1 is ','), and the space moves it to 3, giving the token "bc".
     */
    public int findTokenStart(CharSequence charSequence,int offset){
        int start = offset;
        while(start>0&&!splitChar.contains(charSequence.charAt(start-1))){
            start--;
        }
        while(start<offset&&charSequence.charAt(start)==' '){
            start++;
        }
        return start;
    }

    /**
     * Returns the index of the first separator at or after offset, or the text length if there is
     * none.
     */
    public int findTokenEnd(CharSequence charSequence,int offset){
        int length = charSequence.length();
        while(offset<length){
            if(splitChar.contains(charSequence.charAt(offset))){
                return offset;
            }else{
                offset++;
            }
        }
        return length;
    }

    /**
     * Trailing spaces are ignored when checking whether the token already ends with a separator.
     * If it does, the text is returned unchanged, so a separator is never doubled.
     */
    public CharSequence terminateToken(CharSequence charSequence){
        int singleEnd = charSequence.length();
        while(singleEnd>0&&charSequence.charAt(singleEnd-1)==' '){
            singleEnd--;
        }
        if(singleEnd>0&&splitChar.contains(charSequence.charAt(singleEnd-1))){
            return charSequence;
        }else{
            String suffix;
            // When the first separator is a space and another one exists, the second is used
            // instead. For {' ', ','} this gives ", ", and the default tokenizer also gives ", ".
            if(splitChar.size()>1&&splitChar.get(0)==' '){
                suffix = splitChar.get(1)+" ";
            } else{
                suffix = splitChar.get(0)+" ";
            }
            // Keep existing spans on the token text
            if(charSequence instanceof Spanned){
                SpannableString spannable = new SpannableString(charSequence+suffix);
                // Spans are copied only over the original token range, starting at index 0, so the
                // added suffix carries no spans.
                TextUtils.copySpansFrom((Spanned) charSequence,0,charSequence.length(),Object.class,spannable,0);
                return spannable;
            }
            return charSequence+suffix;
        }
    }
}
