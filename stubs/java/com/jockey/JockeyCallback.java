/*
 * Stand-in for JockeyJS's Android side (served by no registry): the answer of the page to a
 * message sent by native code.
 */
package com.jockey;

import java.util.Map;

public interface JockeyCallback {

    /**
     * @param payload the data the page answered with (empty when it sent none)
     */
    void call(Map<Object, Object> payload);
}
