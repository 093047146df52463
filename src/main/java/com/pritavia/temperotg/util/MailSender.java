/*
 * Sends one message described by a MailConfig, either as plain text or as a single-part HTML
 * multipart. Each call builds its own Session from the config's properties, adding an
 * authenticator only when auth is on. It addresses every recipient as TO and sends synchronously
 * with Transport.send. The result is true on success and false on any MessagingException; runtime
 * exceptions such as a null recipient array are not caught.
 */
package com.pritavia.temperotg.util;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.util.Date;

public final class MailSender {
    public static boolean sendMail(MailConfig mailInfo) {
		boolean sent;
        // A null authenticator means the session sends no credentials.
        Authenticator authenticator = (mailInfo.isAuth()) ? new MailAuthenticator(mailInfo.getUserName(), mailInfo
				.getPassword()) : null;

        // getInstance makes a new Session on every call rather than sharing the default one.
        Session session = Session.getInstance(
				mailInfo.toProperties(), authenticator);
        try {

            Message message = new MimeMessage(session);

            message.setFrom(new InternetAddress(mailInfo.getFromAddress()));

            final Address[] addresses = new Address[mailInfo
                    .getRecipients().length];
            for (int i = 0; i < addresses.length; i++) {
                // InternetAddress throws AddressException, a MessagingException, on bad syntax, so
                // one malformed recipient makes the method return false.
                addresses[i] = new InternetAddress(mailInfo.getRecipients()[i]);
            }
            message.setRecipients(Message.RecipientType.TO, addresses);

            message.setSubject(mailInfo.getSubject());
            message.setSentDate(new Date());
            message.setText(mailInfo.getContent());

            Transport.send(message);

			sent = true;
        }
		catch (MessagingException e) {
			sent = false;
            e.printStackTrace();
        }
		return sent;
	}

    /**
     * Same flow as sendMail, but the content goes into a MimeMultipart with one HTML body part.
     */
    public static boolean sendHtmlMail(MailConfig mailInfo) {
		boolean sent;
        Session session;
        // 判断是否需要身份认证
        Authenticator authenticator = null;
        if (mailInfo.isAuth()) {
            authenticator = new MailAuthenticator(mailInfo.getUserName(),
                    mailInfo.getPassword());
        }

        session = Session.getInstance(
				mailInfo.toProperties(), authenticator);
        try {

            Message message = new MimeMessage(session);
            message.setFrom(new InternetAddress(mailInfo.getFromAddress()));

            final Address[] addresses = new Address[mailInfo
                    .getRecipients().length];
            for (int i = 0; i < addresses.length; i++) {
                addresses[i] = new InternetAddress(mailInfo.getRecipients()[i]);
            }
            message.setRecipients(Message.RecipientType.TO, addresses);
            message.setSubject(mailInfo.getSubject());
            message.setSentDate(new Date());
            
            Multipart mainPart = new MimeMultipart();
            BodyPart html = new MimeBodyPart();

            // The HTML is declared as gb2312, so the content must be encodable in that charset.
            html.setContent(mailInfo.getContent(),
					"text/html; charset=gb2312;");
            mainPart.addBodyPart(html);

            message.setContent(mainPart);

            // Updates the message headers to match the multipart content before sending.
            message.saveChanges();
            // Registers content handlers for HTML, XML, plain text, multipart and message types in
            // the process-wide default command map. The activation framework can then find a
            // writer for each part when Transport.send serialises the message. Each call adds the
            // entries again.
            MailcapCommandMap mc = (MailcapCommandMap) CommandMap
					.getDefaultCommandMap();
            mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
            mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
            mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
            mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
            mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
            CommandMap.setDefaultCommandMap(mc);
            Transport.send(message);

			sent = true;
        }
		catch (MessagingException e) {
			sent = false;
            e.printStackTrace();
        }
		return sent;
    }
}
