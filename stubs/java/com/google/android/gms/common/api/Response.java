// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.api;

/** A typed view of a call's result. */
public class Response<T extends Result> {
    protected T result;

    @SuppressWarnings("unchecked")
    public void setResult(Result result) {
        this.result = (T) result;
    }
}
