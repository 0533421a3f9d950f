// Stand-in for the sign-in and billing service's success result.
package com.icantw.auth.model.callback;

public class Info {
    private final String session;

    public Info(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }
}
