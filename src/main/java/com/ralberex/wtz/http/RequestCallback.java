package com.ralberex.wtz.http;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The callback of one request to a service whose request kinds share one callback: before the
 * reply or failure is handed on, mark records in the service which kind it answers.
 */
public class RequestCallback<T> implements Callback<T> {
    private final Runnable mark;
    private final Callback<T> shared;

    public RequestCallback(Runnable mark, Callback<T> shared) {
        this.mark = mark;
        this.shared = shared;
    }

    @Override
    public void success(T t, Response response) {
        mark.run();
        shared.success(t, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        mark.run();
        shared.failure(retrofitError);
    }
}
