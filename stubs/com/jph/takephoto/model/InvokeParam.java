// Stand-in for TakePhoto 4.0.3's InvokeParam (com.jph.takephoto; not served by Maven Central).
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/** A TakePhoto call held back until its permission is answered. */
public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
