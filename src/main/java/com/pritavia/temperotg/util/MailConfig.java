package com.pritavia.temperotg.util;

import java.util.Properties;

public final class MailConfig {
    private String host;
    private String port = "25";
    private String user;
    private String password;
    private String from;
    private String to;
    private String subject;
    private String[] recipients;
    private boolean auth = false;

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

    public final String getUser() {
        return this.user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final boolean isAuth() {
        return this.auth;
    }

    public final void enableAuth() {
        this.auth = true;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final String[] getRecipients() {
        return recipients;
    }

    public final void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setTo(String to) {
        this.to = to;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }
}
