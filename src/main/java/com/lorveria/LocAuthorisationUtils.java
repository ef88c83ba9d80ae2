package com.lorveria;

import java.util.Date;

class LocAuthorisationUtils {

    /**
     * Check if there was recently (less than 500ms) a location request in on demand mode
     * @param managerMode
     * @param requestDate
     * @return true if there was recently a request, or in server based mode
     */
    static boolean shouldAskAuth(LorveRia.Mode managerMode, Date requestDate) {

        // onDemand is true only when the request date is at most 500 ms before now, for example
        // 300 ms ago. A null date gives false. serverBased is always true, and any other mode is
        // false.
        boolean shouldAskAuth = false;
        switch (managerMode) {
            case onDemand:
                if (requestDate == null) {
                    shouldAskAuth = false;
                } else {
                    long currentTimestamp = new Date().getTime();
                    long memorizedTimestamp = requestDate.getTime();
                    shouldAskAuth = (currentTimestamp - memorizedTimestamp) <= 500;
                }
                break;
            case serverBased:
                shouldAskAuth = true;
                break;
            default:
                shouldAskAuth = false;
        }

        return shouldAskAuth;
    }
}
