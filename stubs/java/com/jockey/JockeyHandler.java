/*
 * Stand-in for JockeyJS's Android side (served by no registry): handles one event the page sends.
 */
package com.jockey;

import java.util.Map;

public abstract class JockeyHandler {

    /**
     * Answers the page's message; the data is JSON text (null for none).
     */
    public interface OnCompletedListener {
        void onCompleted(String data);
    }

    /**
     * @param payload  the event's data from the page (never null, may be changed)
     * @param listener answers the page; a handler that never calls it leaves the page unanswered
     */
    public abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);
}
