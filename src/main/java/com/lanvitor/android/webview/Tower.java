package com.lanvitor.android.webview;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

/**
 * One bridge call of the page: the data it came with, and the way back to the page's completion.
 *
 * @param <T> the data from the page
 * @param <R> the result for the page
 */
public class Tower<T, R> {

    private final T data;
    private final JockeyHandler.OnCompletedListener completion;

    public Tower(T data, JockeyHandler.OnCompletedListener completion) {
        this.data = data;
        this.completion = completion;
    }

    public T getData() {
        return data;
    }

    /**
     * Sends the result to the page as JSON (a String is taken as JSON text already). Without a
     * completion, e.g. for the page's answer to a post, nothing is sent.
     */
    public void setResult(R result) {
        if (completion != null) {
            completion.onCompleted(InternalUtil.toJson(result));
        }
    }
}
