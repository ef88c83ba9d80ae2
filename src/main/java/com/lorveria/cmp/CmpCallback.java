/*
 * fromSettings marks updates that came through the CMP settings.
 */
package com.lorveria.cmp;

import android.content.Context;

/** Hears what the CMP ends in. */
public interface CmpCallback {
    void onCompletion(Context context);

    void onConsentsUpdated(Context context, boolean fromSettings);
}
