/*
 * Provides a numeric keypad fragment that turns button clicks into Key values for a single
 * registered listener. A static table maps each button id in the inflated layout to a Key, and
 * onCreateView attaches one click handler per entry. The listener is read at click time, so it may
 * be set or replaced after the view exists, and clicks with no listener are dropped.
 */
package com.selvara.petrol.drabefen.ui.details;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.drabefen.R;

public class KeyboardFragment extends Fragment {

    /**
     * Digits and the decimal point carry their text in value; SUBMIT, DISMISS and BACK are actions
     * whose value is null, so callers appending text must handle them separately.
     */
    public enum Key {
        ONE("1"),
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7"),
        EIGHT("8"),
        NINE("9"),
        ZERO("0"),
        DECIMAL_SEPARATOR("."),
        SUBMIT,
        DISMISS,
        BACK,
        ;

        private String value;

        private Key() {
            this.value = null;
        }

        private Key(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Every Key constant has exactly one button id here. The layout must contain all fourteen ids,
     * because onCreateView attaches a handler to each view without a null check.
     */
    private static SparseArray<Key> KEY_MAPPING = new SparseArray<Key>() {{
        put(R.id.ml_keyboard_submit_btn,  Key.SUBMIT);
        put(R.id.ml_keyboard_dismiss_btn, Key.DISMISS);
        put(R.id.ml_keyboard_back_btn,    Key.BACK);

        put(R.id.ml_keyboard_decimal_btn, Key.DECIMAL_SEPARATOR);
        put(R.id.ml_keyboard_0_btn, Key.ZERO);
        put(R.id.ml_keyboard_1_btn, Key.ONE);
        put(R.id.ml_keyboard_2_btn, Key.TWO);
        put(R.id.ml_keyboard_3_btn, Key.THREE);
        put(R.id.ml_keyboard_4_btn, Key.FOUR);
        put(R.id.ml_keyboard_5_btn, Key.FIVE);
        put(R.id.ml_keyboard_6_btn, Key.SIX);
        put(R.id.ml_keyboard_7_btn, Key.SEVEN);
        put(R.id.ml_keyboard_8_btn, Key.EIGHT);
        put(R.id.ml_keyboard_9_btn, Key.NINE);
    }};

    public interface Listener {
        void onKeyPressed(Key key);
    }

    public KeyboardFragment() { }

    /**
     * The arguments are an empty bundle, since the fragment reads none.
     */
    public static KeyboardFragment newInstance() {
        KeyboardFragment fragment = new KeyboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not saved across recreation, so the host must set it again on a recreated fragment.
     */
    private Listener listener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_ml_keyboard, container, false);
        // The SparseArray is walked by index: keyAt gives the view id, and get with that id gives
        // its Key, captured as final for the click handler.
        for (int i = 0; i < KEY_MAPPING.size(); i += 1) {
            final View keyView = fragmentView.findViewById(KEY_MAPPING.keyAt(i));
            final Key key = KEY_MAPPING.get(KEY_MAPPING.keyAt(i));
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeyPressed(key);
                    }
                }
            });
        }
        return fragmentView;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
