// Stand-in for the OkGo HTTP client (not served): the body as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    /** Called on the main thread with the body of a successful request. */
    public abstract void onSuccess(Response<String> response);
}
