package com.pritavia.temperotg.util;

import a.b.ah;
import a.b.c_2;
import a.b.y;

import java.util.Date;

public final class MailSender {
    public static boolean sendMail(MailConfig mailInfo) {
		boolean boo;
        c_2 p = (mailInfo.isAuth()) ? new MailAuthenticator(mailInfo.getPassword(), mailInfo
				.getSubject()) : null;

        y sender = y.a(
				mailInfo.toProperties(), p);
        try {

            a.b.m message = new a.b.b.n(sender);

            message.a(new a.b.b.g(mailInfo.getUser()));

            final a.b.b.g[] addresses = new a.b.b.g[mailInfo
                    .getRecipients().length];
            for (int i = 0; i < addresses.length; i++) {
                addresses[i] = new a.b.b.g(mailInfo.getRecipients()[i]);
            }
            message.a(a.b.n.a, addresses);

            message.a(mailInfo.getFrom());
            message.a(new Date());
            message.b(mailInfo.getTo());

            ah.a(message);

			boo = true;
        }
		catch (a.b.o e) {
			boo = false;
            e.printStackTrace();
        }
		return boo;
	}

    public static boolean sendHtmlMail(MailConfig mailInfo) {
		boolean boo;
        y sender;
        // 判断是否需要身份认证
        c_2 authenticator = null;
        if (mailInfo.isAuth()) {
            authenticator = new MailAuthenticator(mailInfo.getPassword(),
                    mailInfo.getSubject());
        }

        sender = y.a(
				mailInfo.toProperties(), authenticator);
        try {

            a.b.m message = new a.b.b.n(sender);
            message.a(new a.b.b.g(mailInfo.getUser()));

            final a.b.b.g[] addresses = new a.b.b.g[mailInfo
                    .getRecipients().length];
            for (int i = 0; i < addresses.length; i++) {
                addresses[i] = new a.b.b.g(mailInfo.getRecipients()[i]);
            }
            message.a(a.b.n.a, addresses);
            message.a(mailInfo.getFrom());
            message.a(new Date());
            
            a.b.p mainPart = new a.b.b.p();
            a.b.d html = new a.b.b.l();

            html.a((Object) mailInfo.getTo(),
					"text/html; charset=gb2312;");
            mainPart.a(html);

            message.b(mainPart);

            message.b();
            a.a.i mc = (a.a.i) a.a.a_2
					.a();
            mc.c("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
            mc.c("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
            mc.c("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
            mc.c("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
            mc.c("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
            a.a.a_2.a(mc);
            ah.a(message);

			boo = true;
        }
		catch (a.b.o e) {
			boo = false;
            e.printStackTrace();
        }
		return boo;
    }
}
