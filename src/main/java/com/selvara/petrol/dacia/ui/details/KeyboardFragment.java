/*
 * Numeric keypad that turns button clicks into Key values and passes them to a single Listener; it
 * keeps no typed input itself. A static table from layout view IDs to keys drives the click
 * wiring.
 */
package com.selvara.petrol.dacia.ui.details;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvara.petrol.dacia.R;

public class KeyboardFragment extends Fragment {

    /**
     * Digit and separator keys carry the text they type; SUBMIT, DISMISS and BACK use the
     * no-argument constructor, so their value is null and callers must check before appending.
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
        BACK;

        Key(String value) {
            this.value = value;
        }

        Key() {
            this.value = null;
        }

        public String getValue() {
            return value;
        }

        private String value;
    }

    public interface Listener {
        void onKeyPressed(Key key);
    }

    public static KeyboardFragment newInstance() {
        KeyboardFragment fragment = new KeyboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public KeyboardFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ml_keyboard, container, false);

        // Binds each of the 14 table entries to its view in the inflated layout; the key is copied
        // into a final local so each handler reports its own key.
        for (int i = 0; i < KEY_MAPPING.size(); i++) {
           View button = view.findViewById(KEY_MAPPING.keyAt(i));

            final Key key = KEY_MAPPING.get(KEY_MAPPING.keyAt(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // The listener is read at click time, so it can be set after the view is
                    // built; with no listener, clicks are ignored.
                    if (listener != null) {
                        listener.onKeyPressed(key);
                    }
                }
            });
        }

        return view;
    }

    /**
     * An anonymous subclass whose initializer block fills the table; the put order does not matter
     * because a SparseArray keeps its entries sorted by key.
     */
    private static SparseArray<Key> KEY_MAPPING = new SparseArray<Key>() {
        {
            put(R.id.ml_keyboard_submit_btn, Key.SUBMIT);
            put(R.id.ml_keyboard_dismiss_btn, Key.DISMISS);
            put(R.id.ml_keyboard_back_btn, Key.BACK);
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
        }
    };

    public Listener getListener() {
        return listener;
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;
}
