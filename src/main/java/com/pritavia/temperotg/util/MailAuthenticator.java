/*
 * Gives JavaMail a fixed user name and password whenever the session asks for credentials.
 * MailSender creates one only when MailConfig has auth enabled.
 */
package com.pritavia.temperotg.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class MailAuthenticator
        extends Authenticator {
    String user = null;
    String password = null;

    /**
     * Leaves both credentials null.
     */
    public MailAuthenticator() {
    }

    public MailAuthenticator(String username, String password) {
        this.user = username;
        this.password = password;
    }

    @Override
    protected final PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
