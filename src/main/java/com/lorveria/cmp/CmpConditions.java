/*
 * Static checks that the CMP code consults before fetching or showing again.
 */
package com.lorveria.cmp;

import android.content.Context;

import com.lorveria.cmp.model.CmpConfig;
import com.lorveria.cmp.model.CmpStorage;

/** When the CMP may be fetched and shown again. */
public class CmpConditions {
    /** The CMP configuration is fetched at most once a minute, and not within ten minutes of an error. */
    public static final RequestLimiter requestLimiter = new RequestLimiter();

    /** Whether the configuration names another consent page than the one last consented to. */
    public static boolean hasConsentPageIdChanged(CmpConfig cmpConfig, CmpStorage cmpStorage) {
        String pageId = cmpConfig.getConsentPageId();
        // A null page id counts as changed only if one was stored; for example, a null config id
        // with a null stored id gives false.
        return pageId == null ? cmpStorage.getConsentPageId() != null : !pageId.equals(cmpStorage.getConsentPageId());
    }

    public static class RequestLimiter {
        public boolean canRequest(Context context) {
            long now = System.currentTimeMillis();
            // A response stored 30 s ago gives false; with no dates stored both default to 0, so a
            // first request is allowed.
            return now - CmpDataHelper.RequestDates.getResponseDate(context) > 60000L
                    && now - CmpDataHelper.RequestDates.getErrorDate(context) > 600000L;
        }
    }
}
