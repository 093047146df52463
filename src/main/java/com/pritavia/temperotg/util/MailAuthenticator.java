package com.pritavia.temperotg.util;

import a.b.c_2;
import a.b.s;

public final class MailAuthenticator
        extends c_2 {
    String user = null;
    String password = null;

    public MailAuthenticator() {
    }

    public MailAuthenticator(String username, String password) {
        this.user = username;
        this.password = password;
    }

    @Override
    protected final s a() {
        return new s(user, password);
    }
}
