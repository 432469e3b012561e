/*
 * Drives two Android KeyboardView widgets in rootView, one for digits and one that switches
 * between letter and symbol layouts. Key presses go into whichever EditText was last passed to
 * attachEditText. attachEditText picks a view from the field's input type, and keyListener.onKey
 * then inserts a character, deletes, hides, toggles shift or switches layout. numberMode and
 * symbolMode record the current layout so the mode keys know which way to toggle. keysShifted
 * records the letter case so toggleShift knows which way to shift the wordKeyboard keys.
 */
package com.telbevik.pop_mobile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.telbevik.mcpay.R;
import com.telbevik.mcpay.view.EditTextView;
import com.telbevik.mcpay.view.PhoneCodeView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardController {
    public static final String TAG = "lx0";
    /**
     * This flag is static, so it holds the shift state last set by any controller, while each
     * instance owns its own wordKeyboard keys and tracks their case in keysShifted.
     */
    public static boolean shifted = false;
    private boolean keysShifted = false;
    /**
     * Field that receives input. When it is null, onKey ignores every key.
     */
    public EditText targetEditText;
    public final View keyboardHeader;
    public final KeyboardView numKeyboardView;
    public final KeyboardView letterKeyboardView;
    public final Keyboard wordKeyboard;
    public final Keyboard symbolKeyboard;
    /**
     * True while the digit view is showing. The -2 key reads it to decide which view to switch to.
     */
    public boolean numberMode = true;
    /**
     * True while the letter view shows the symbol layout. The 90001 key reads it to toggle back.
     */
    public boolean symbolMode = false;
    public PhoneCodeView phoneCodeView;

    public KeyboardController(Activity activity, View rootView) {
        Keyboard numberKeyboard = new Keyboard(activity, R.xml.keyboard_numbers);
        wordKeyboard = new Keyboard(activity, R.xml.keyboard_word);
        symbolKeyboard = new Keyboard(activity, R.xml.keyboard_symbol);
        numKeyboardView = rootView.findViewById(R.id.numKeyboardView);
        letterKeyboardView = rootView.findViewById(R.id.letterKeyboardView);
        // Gathers the primary codes of the number keys, skipping codes -35, -2 and 46.
        List<Character> abc = new ArrayList<>();
        for (Keyboard.Key key : numberKeyboard.getKeys()) {
            int[] keyCodes = key.codes;
            Log.i(TAG, " code -> " + ((char) keyCodes[0]));
            if (keyCodes.length > 0 && keyCodes[0] != -35 && keyCodes[0] != -2 && keyCodes[0] != 46) {
                abc.add((char) keyCodes[0]);
            }
        }
        int i = 0;
        // Relabels each eligible key with the character of its own primary code. abc was filled in
        // the same key order and i advances only on eligible keys, so the two loops stay aligned.
        for (Keyboard.Key key2 : numberKeyboard.getKeys()) {
            int[] keyCodes2 = key2.codes;
            if (keyCodes2[0] != -35 && keyCodes2[0] != -2 && keyCodes2[0] != 46) {
                char recode = abc.get(i).charValue();
                Log.i(TAG, " keyCode -> " + recode + " ,keyLabel -> " + Character.toString((char) recode));
                keyCodes2[0] = recode;
                key2.label = Character.toString((char) recode);
                Log.i(TAG, " key.codes[0] -> " + recode + " ,key.label -> " + key2.label + " key.label：" + key2.label);
                i++;
            }
        }
        numKeyboardView.setKeyboard(numberKeyboard);
        numKeyboardView.setEnabled(true);
        // Key previews stay off for digits. For letters, onPress switches them per key.
        numKeyboardView.setPreviewEnabled(false);
        numKeyboardView.setOnKeyboardActionListener(keyListener);
        letterKeyboardView.setKeyboard(wordKeyboard);
        letterKeyboardView.setEnabled(true);
        letterKeyboardView.setPreviewEnabled(true);
        letterKeyboardView.setOnKeyboardActionListener(keyListener);
        keyboardHeader = rootView.findViewById(R.id.keyboard_header);
        phoneCodeView = rootView.findViewById(R.id.keyboardPhoneCode);
    }

    /**
     * One listener serves both views, so number and letter keys share the code handling below.
     */
    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            Log.d("primaryCode", "onPress--" + primaryCode);
            // Previews are turned off for shift (-1), delete (-5) and space (32), and back on for
            // every other key.
            if (primaryCode == -1) {
                wordKeyboard.getKeys();
                letterKeyboardView.setPreviewEnabled(false);
            } else if (primaryCode == -5) {
                letterKeyboardView.setPreviewEnabled(false);
            } else if (primaryCode == 32) {
                letterKeyboardView.setPreviewEnabled(false);
            } else {
                letterKeyboardView.setPreviewEnabled(true);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            Log.d("primaryCode", "onRelease--" + primaryCode);
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Log.d("primaryCode", "onKey--" + primaryCode);
            try {
                if (targetEditText == null) {
                    return;
                }
                // For an EditTextView target, both delete codes go to phoneCodeView.deleteLast and
                // skip normal text editing.
                if (targetEditText instanceof EditTextView && (primaryCode == -5 || primaryCode == -35)) {
                    phoneCodeView.deleteLast();
                    return;
                }
                Editable editable = targetEditText.getText();
                // Only the selection start is used, so typing with a range selected inserts before
                // it and does not replace it.
                int start = targetEditText.getSelectionStart();
                if (primaryCode == -3) {
                    hideKeyboard();
                } else if (primaryCode == -5 || primaryCode == -35) {
                    // Deletes the character before the cursor. With cursor 3 in "abcd", range 2 to
                    // 3 removes "c". At position 0 nothing is deleted.
                    if (editable != null && editable.length() > 0 && start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else if (primaryCode == -1) {
                    toggleShift();
                    // Setting the keyboard again makes the view redraw the labels toggleShift just
                    // changed.
                    letterKeyboardView.setKeyboard(wordKeyboard);
                } else if (primaryCode == -2) {
                    if (numberMode) {
                        // Leaving number mode always lands on the letter layout, not on symbols
                        // left from before.
                        showLetterKeyboard();
                        resetToLetters();
                    } else {
                        showNumberKeyboard();
                    }
                } else if (primaryCode == 90001) {
                    if (symbolMode) {
                        resetToLetters();
                    } else {
                        showSymbolKeyboard();
                    }
                } else {
                    // Any other code is inserted as its char, so letter keys carry their case in
                    // the code that toggleShift adjusts.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Flips between lower and upper case on wordKeyboard. Letter keys get a new label, and their
     * code moves by 32, the ASCII gap between cases: 'a' 97 becomes 'A' 65 and back. keysShifted
     * tracks this instance's keys; the static shifted only mirrors the last change.
     */
    public final void toggleShift() {
        List<Keyboard.Key> keyList = wordKeyboard.getKeys();
        if (keysShifted) {
            keysShifted = false;
            shifted = false;
            for (Keyboard.Key key : keyList) {
                Drawable drawable = key.icon;
                // Only keys with a letter label change, so digit, symbol and icon keys keep their
                // codes.
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
            return;
        }
        keysShifted = true;
        shifted = true;
        for (Keyboard.Key key2 : keyList) {
            if (key2.label != null && isLetter(key2.label.toString())) {
                key2.label = key2.label.toString().toUpperCase();
                key2.codes[0] = key2.codes[0] - 32;
            }
        }
    }

    public void hideKeyboard() {
        try {
            if (letterKeyboardView.getVisibility() == View.VISIBLE) {
                keyboardHeader.setVisibility(View.GONE);
                letterKeyboardView.setVisibility(View.GONE);
            }
            if (numKeyboardView.getVisibility() == View.VISIBLE) {
                keyboardHeader.setVisibility(View.GONE);
                numKeyboardView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lowercases str and checks that it appears inside the alphabet. "a" and "Q" pass, and so does
     * a run of consecutive letters such as "abc", while "ba" does not.
     */
    public final boolean isLetter(String str) {
        str = str.toLowerCase();
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        return wordStr.contains(str);
    }

    /**
     * Shows the header and picks a view from the input type. These are exact comparisons with
     * TYPE_CLASS_NUMBER (2), TYPE_CLASS_PHONE (3) and TYPE_NUMBER_FLAG_DECIMAL (8192). A combined
     * value such as 8194 (number with decimal flag) therefore gets the letter view.
     */
    public void attachEditText(EditText editText) {
        try {
            targetEditText = editText;
            int contentType = editText.getInputType();
            keyboardHeader.setVisibility(View.VISIBLE);
            if (contentType == InputType.TYPE_CLASS_NUMBER || contentType == 3 || contentType == 8192) {
                showNumberKeyboard();
            } else {
                showLetterKeyboard();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The hidden view is set INVISIBLE, so it keeps its layout space. Only hideKeyboard uses GONE.
     */
    public final void showLetterKeyboard() {
        try {
            if (letterKeyboardView != null && numKeyboardView != null) {
                numberMode = false;
                letterKeyboardView.setVisibility(View.VISIBLE);
                numKeyboardView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Leaves symbol mode by putting wordKeyboard back on the letter view.
     */
    public final void resetToLetters() {
        if (letterKeyboardView != null) {
            symbolMode = false;
            letterKeyboardView.setKeyboard(wordKeyboard);
        }
    }

    public final void showNumberKeyboard() {
        try {
            if (letterKeyboardView != null && numKeyboardView != null) {
                numberMode = true;
                letterKeyboardView.setVisibility(View.INVISIBLE);
                numKeyboardView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the letter view to the symbol layout without changing which view is visible.
     */
    public final void showSymbolKeyboard() {
        try {
            if (wordKeyboard != null) {
                symbolMode = true;
                letterKeyboardView.setKeyboard(symbolKeyboard);
            }
        } catch (Exception e) {
            Log.i(TAG, " e：" + e);
        }
    }
}
