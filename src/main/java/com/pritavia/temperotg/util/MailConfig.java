/*
 * Holds the SMTP server settings and the message fields that MailSender reads. toProperties passes
 * only the host, port and auth flag to the mail Session. The sender address, credentials, subject,
 * content and recipients are read through getters when the message is built.
 */
package com.pritavia.temperotg.util;

import java.util.Properties;

public final class MailConfig {
    private String host;
    /**
     * Defaults to port 25 unless setPort is called.
     */
    private String port = "25";
    private String fromAddress;
    private String userName;
    private String subject;
    private String content;
    private String password;
    private String[] recipients;
    /**
     * Starts off and can only be turned on, through enableAuth; there is no way to switch it back.
     */
    private boolean auth = false;

    /**
     * Properties is a Hashtable, which rejects null values, so setHost must be called first or put
     * throws NullPointerException.
     */
    public final Properties toProperties() {
        Properties p = new Properties();
        p.put("mail.smtp.host", this.host);
        p.put("mail.smtp.port", this.port);
        p.put("mail.smtp.auth", auth ? "true" : "false");
        return p;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final String getFromAddress() {
        return this.fromAddress;
    }

    public final void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public final boolean isAuth() {
        return this.auth;
    }

    public final void enableAuth() {
        this.auth = true;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final String[] getRecipients() {
        return recipients;
    }

    /**
     * Stores the caller's array as given. MailSender reads its length directly, so it must be set
     * and non-null before sending.
     */
    public final void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
