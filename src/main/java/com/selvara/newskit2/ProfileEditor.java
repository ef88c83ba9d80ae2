package com.selvara.newskit2;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;

import java.util.List;

/**
 * Utility class to help edit the current user's profile preferences.
 * You should not instantiate this object directly.
 */
public class ProfileEditor {
    /**
     * Callback called when the user completed or canceled the profile editing
     * @see {@link #beginEditing()}, {@link #commitEditing()} and {@link #cancelEditing()}
     */
    interface Listener {
        /**
         * Called when the edition has been committed.
         *
         * @param editor editor
         */
        void onCommit(ProfileEditor editor);

        /**
         * Called when the profile edition has been cancelled.
         *
         * @param editor editor
         */
        void onCancel(ProfileEditor editor);
    }

    /**
     * The lifecycle runs INITIAL to EDITING, then COMMITED or CANCELLED. The last two accept no
     * further calls, so an editor is single-use.
     */
    enum State {
        INITIAL,
        EDITING,
        COMMITED,
        CANCELLED
    }

    static final String OS_KEY = "os";
    static final String OS_VERSION_KEY = "os_version";
    static final String APP_BUNDLE_KEY = "app_bundle";
    static final String APP_VERSION_KEY = "app_version";
    static final String COUNTRY_CODE_KEY = "country_code";
    static final String LANGUAGE_CODE_KEY = "language_code";
    static final String TAGS_KEY = "tags";

    private final ContentValues changes = new ContentValues();
    /**
     * The Handler binds to the constructing thread's Looper, which must exist, and the listener
     * callbacks run on that thread.
     */
    private final Handler handler = new Handler();

    private State state = State.INITIAL;
    private Listener listener;

    ProfileEditor(Listener listener) {
        this.listener = listener;
    }

    State getState() {
        return state;
    }

    /**
     * Starts the edition of the profile.
     * @return self for chaining
     * @throws RuntimeException if the state is not INITIAL, you can't call this method twice.
     * @see {@link #setCountryCode(String)}, {@link #setLanguageCode(String)}, {@link #setTags(List)},
     * {@link #commitEditing()} and {@link #cancelEditing()}
     */
    public ProfileEditor beginEditing() {
        assertState(State.INITIAL);
        state = State.EDITING;
        return this;
    }

    /**
     * Call when you completed the edition of the user's profile.
     * Calling this method will cause your {@link ProfileEditor.Listener#onCommit(ProfileEditor)} callback to be called.
     * If you want to "undo" the changes, call {@link #cancelEditing()} instead.
     *
     * @return self for chaining
     * @throws RuntimeException if the state is not EDITING
     * @see {@link #beginEditing()}, {@link #cancelEditing()}
     */
    public ProfileEditor commitEditing() {
        assertState(State.EDITING);
        // The state changes before the callback is posted, and onCommit runs only after this
        // method has returned.
        state = State.COMMITED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommit(ProfileEditor.this);
            }
        });
        return this;
    }

    /**
     * Call when you want to discard changes made to the profile.
     * Calling this method will cause your {@link ProfileEditor.Listener} callback to be called
     * @return self for chaining
     * @throws RuntimeException if the state is not EDITING
     * @see {@link #beginEditing()}, {@link #commitEditing()}
     */
    public ProfileEditor cancelEditing() {
        assertState(State.EDITING);
        // As with commit, onCancel is delivered later through the handler, never inside this call.
        state = State.CANCELLED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(ProfileEditor.this);
            }
        });
        return this;
    }

    /**
     * Throws a RuntimeException naming both the actual and the expected state.
     */
    private void assertState(State expectedState) {
        if ( expectedState != state ) {
            throw new RuntimeException(String.format("unexpected state '%s', should be '%s'", state, expectedState));
        }
    }

    /**
     * This is the live map, not a copy.
     */
    ContentValues getChanges() {
        return changes;
    }

    public ProfileEditor setCountryCode(String countryCode) {
        assertState(State.EDITING);
        changes.put(COUNTRY_CODE_KEY, countryCode);
        return this;
    }

    public ProfileEditor setLanguageCode(String languageCode) {
        assertState(State.EDITING);
        changes.put(LANGUAGE_CODE_KEY, languageCode);
        return this;
    }

    public ProfileEditor setTags(List<String> tags) {
        assertState(State.EDITING);
        // A null or empty list is stored as an explicit null, which differs from never calling
        // setTags.
        if ( tags == null || tags.size() == 0 ) {
            changes.putNull(TAGS_KEY);
        } else {
            // For example, ["a", "b"] is stored as "a,b".
            changes.put(TAGS_KEY, TextUtils.join(",", tags));
        }
        return this;
    }

    public ProfileEditor setAppBundle(String appBundle) {
        assertState(State.EDITING);
        changes.put(APP_BUNDLE_KEY, appBundle);
        return this;
    }

    public ProfileEditor setAppVersion(String appVersion) {
        assertState(State.EDITING);
        changes.put(APP_VERSION_KEY, appVersion);
        return this;
    }

    ProfileEditor setOSVersion(String osVersion) {
        assertState(State.EDITING);
        changes.put(OS_VERSION_KEY, osVersion);
        return this;
    }

    ProfileEditor setOS(String os) {
        assertState(State.EDITING);
        changes.put(OS_KEY, os);
        return this;
    }
}
