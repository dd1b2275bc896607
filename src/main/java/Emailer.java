import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * <p>Provides general purpose utilities for sending emails.</p>
 *
 * <p>Can also send emails to the vendor asynchronously to report user
 * registrations and usage.</p>
 *
 * <p>Note that the "config" directory must have a mail config file named "mail.cfg" with
 * settings such as "mail.smtp.host" (SMTP server name).</p>
 */
public final class Emailer {
    /**
     * Vendor recipients for the asynchronous notices. In those messages the user's address becomes
     * the From: address and one of these becomes the To: address.
     */
    private static final String EMAIL_REGISTRATION =
        "registration@vendor.example";
    private static final String EMAIL_TRYING =
        "trying@vendor.example";

    /**
     * Placeholders that appear in the templates below. Each one is passed as the tag to
     * Template.getFromTemplate together with its value, one tag per call.
     */
    private static final String TAG_USERID  = "<userid>";
    private static final String TAG_EMAIL   = "<email>";
    private static final String TAG_PRODUCT = "<product>";
    private static final String TAG_DATE    = "<date>";

    private static final String REGISTRATION_TITLE_TEMPLATE =
        "Registered <userid> for <product>";
    private static final String REGISTRATION_BODY_TEMPLATE  =
        "<userid> (<email>) was successfully registered for <product> on <date>";
    private static final String TRYING_TITLE_TEMPLATE       =
        "<userid> is trying <product>";
    private static final String TRYING_BODY_TEMPLATE        =
        "<userid> (<email>) is trying <product> on <date>";

    /**
     * FILE_MAIL resolves against the working directory, for example "./config/mail.cfg" where the
     * separator is "/", so the app must be started from the directory that holds "config".
     */
    private static final String FILE_DIR    = "config";
    public static final String  FILE_CFG_EXTENSION = ".cfg";
    public static final String  FILE_MAIL_DIR      = "." + File.separator + FILE_DIR +
                                                     File.separator;
    private static final String FILE_MAIL          = FILE_MAIL_DIR + "mail" +
                                                     FILE_CFG_EXTENSION;

    /**
     * Shared by every send and every thread. It is filled by the static block, emptied and
     * refilled by refreshConfig, and read at each send for the SMTP host.
     */
    private static Properties fMailServerConfig = new Properties();

    /** Configurable default from email address, useful when only the To: address is passed in. */
    private static String defaultFromEmailAddress = null;

    /** Static constructor that loads config on first access. */
    static {
        // Runs once when the class is initialized, before any static method. A missing or
        // unreadable file leaves the configuration empty and raises no error.
        fetchConfig();
    }

    /**
     * Sets the default from email address.
     *
     * @param   defaultFromEmailAddress Default from address.
     */
    public static void setDefaultFromEmailAddress(String defaultFromEmailAddress) {
        // This is static, so it changes the From: address of every later call to the four-argument
        // sendEmail on all threads.
        Emailer.defaultFromEmailAddress = defaultFromEmailAddress;
    }

    /**
     * Sends a text-based mail message to the specified address.
     *
     * @param   fromEmailAddress Email address to send from.
     * @param   toEmailAddress Email address to receive.
     * @param   subject Mail message subject.
     * @param   body Mail message body text.
     *
     * @return  <code>true</code> if the email was sent.
     */
    public static boolean sendEmail(String fromEmailAddress,
                                    String toEmailAddress,
                                    String subject,
                                    String body) {
        return sendEmail(fromEmailAddress, toEmailAddress, subject, body, false);
    }

    /**
     * Sends an HTML text-based mail message to the specified address.
     *
     * @param   fromEmailAddress Email address to send from.
     * @param   toEmailAddress Email address to receive.
     * @param   subject Mail message subject.
     * @param   body Mail message body text.
     *
     * @return  <code>true</code> if the email was sent.
     */
    public static boolean sendHtmlEmail(String fromEmailAddress,
                                        String toEmailAddress,
                                        String subject,
                                        String body) {
        return sendEmail(fromEmailAddress, toEmailAddress, subject, body, true);
    }

    /**
     * Sends a notice to the vendor that a new user has registered for a specified product.
     * This is run on a separate thread.
     *
     * @param   userId User id.
     * @param   userEmail User email address.
     * @param   product Product name.
     *
     * @return  <code>true</code> if message has been sent on a separated
     *          thread
     */
    public static boolean sendRegistrationEmail(String userId,
                                                String userEmail,
                                                String product) {
        // Tags are replaced one at a time, innermost call first. The date is the moment of this
        // call in Date.toString form. This returns once the thread starts, so true does not mean
        // the mail was delivered.
        return sendEmailOnThread(userEmail,
                                 EMAIL_REGISTRATION,
                                 // subject
                                 Template.getFromTemplate(Template.getFromTemplate(REGISTRATION_TITLE_TEMPLATE,
                                                                                   TAG_USERID,
                                                                                   userId),
                                                          TAG_PRODUCT,
                                                          product),
                                 // body
                                 Template.getFromTemplate(
                                    Template.getFromTemplate(
                                        Template.getFromTemplate(
                                            Template.getFromTemplate(REGISTRATION_BODY_TEMPLATE,
                                                                     TAG_USERID,
                                                                     userId),
                                            TAG_EMAIL,
                                            userEmail),
                                        TAG_PRODUCT,
                                        product),
                                    TAG_DATE,
                                    new Date().toString()),
                                 false);
    }

    /**
     * Sends a notice to the vendor that a new user is trying a specified product.
     * This is run on a separate thread.
     *
     * @param   userId User id.
     * @param   userEmail User email address.
     * @param   product Product name.
     *
     * @return  <code>true</code> if message has been sent on a separated
     *          thread
     */
    public static boolean sendTryingEmail(String userId,
                                          String userEmail,
                                          String product) {
        return sendEmailOnThread(userEmail,
                                 EMAIL_TRYING,
                                 // subject
                                 Template.getFromTemplate(Template.getFromTemplate(TRYING_TITLE_TEMPLATE,
                                                                                   TAG_USERID,
                                                                                   userId),
                                                          TAG_PRODUCT,
                                                          product),
                                 // body
                                 Template.getFromTemplate(
                                    Template.getFromTemplate(
                                        Template.getFromTemplate(Template.getFromTemplate(TRYING_BODY_TEMPLATE,
                                                                                          TAG_USERID,
                                                                                          userId),
                                                                 TAG_EMAIL,
                                                                 userEmail),
                                        TAG_PRODUCT,
                                        product),
                                    TAG_DATE,
                                    new Date().toString()),
                                 false);
    }

    /**
     * Sends a text-based mail message to the specified address by spawning
     * a new thread to do the actual deed.
     *
     * @param   fromEmailAddress Email address to send from.
     * @param   toEmailAddress Email address.
     * @param   subject Mail message subject.
     * @param   body Mail message body text.
     * @param   html True if message body is HTML.
     *
     * @return  <code>true</code> if message has been sent on a separated
     *          thread
     */
    public static boolean sendEmailOnThread(String  fromEmailAddress,
                                            String  toEmailAddress,
                                            String  subject,
                                            String  body,
                                            boolean html) {
        // True only means the thread was started. The outcome of the send stays inside the thread
        // object and is not returned.
        boolean result = false;

        try {
            new SendEmailThread(fromEmailAddress, toEmailAddress, subject, body, html).start();
            result = true;
        } catch (Exception e) {
            ;
        }
        return result;
    }

    /**
     * Sends a text-based mail message to the specified address using the default from
     * address.
     *
     * @param   toEmailAddress Email address to send to.
     * @param   subject Mail message subject.
     * @param   body Mail message body text.
     * @param   html True if message body is HTML.
     *
     * @return  <code>true</code> if the email was sent.
     */
    public static boolean sendEmail(String  toEmailAddress,
                                    String  subject,
                                    String  body,
                                    boolean html) {
        // When setDefaultFromEmailAddress was never called, this passes null and the message
        // carries no From: set here.
        return sendEmail(defaultFromEmailAddress, toEmailAddress, subject, body, html);
    }

    /**
     * Sends a text-based mail message to the specified address.
     *
     * @param   toEmailAddress Email address.
     * @param   subject Mail message subject.
     * @param   body Mail message body text.
     *
     * @return  <code>true</code> if the email was sent.
     */
    public static boolean sendEmail(String toEmailAddress,
                                    String subject,
                                    String body) {
        return sendEmail(toEmailAddress, subject, body, false);
    }

    /**
     * Sends a text-based mail message to the specified address.
     *
     * @param   fromEmailAddress Optional From: address to send from, may
     *                           be <code>null</code>.
     * @param   toEmailAddress Required To: address to send to.
     * @param   subject Required mail message subject.
     * @param   body Required mail message body text.
     * @param   html True if the body is HTML format.
     *
     * @return  <code>true</code> if message was sent.
     */
    public static boolean sendEmail(String  fromEmailAddress,
                                    String  toEmailAddress,
                                    String  subject,
                                    String  body,
                                    boolean html) {
        boolean result = false;
        // Session.getDefaultInstance builds the default session from the properties on its first
        // call and returns that same session afterwards. The SMTP host for connect is still read
        // fresh at each send.
        try {
            /* create a message */
            Session session = Session.getDefaultInstance(fMailServerConfig, null);
            MimeMessage msg = new MimeMessage(session);
            // A null address skips setFrom entirely rather than failing.
            if (fromEmailAddress != null) {
                msg.setFrom(new InternetAddress(fromEmailAddress));
            }

            // A malformed To: address throws AddressException here. It is caught below and the
            // method returns false.
            msg.addRecipient(Message.RecipientType.TO,
                            new InternetAddress(toEmailAddress));

            msg.setSubject(subject);

            if (html) {
                // The body goes out as text/html. setText below sends it as plain text.
                msg.setContent(body, "text/html");
            } else {
                msg.setText(body);
            }

            /* send the messsage */
            Transport transport = session.getTransport("smtp");
            transport.connect(fMailServerConfig.getProperty("mail.smtp.host"), "SMTP_USER", "SMTP_PASSWORD");
            // saveChanges brings the headers up to date before sending. Transport.sendMessage does
            // not do this by itself, unlike the static Transport.send.
            msg.saveChanges();
            transport.sendMessage(msg, msg.getAllRecipients());
            transport.close();
            result = true;
        } catch (Exception e) {
            // Any failure, whether in addressing, connecting or sending, is printed and reported
            // as false. Nothing is thrown to the caller.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Determines whether an email address is valid.
     *
     * @param   emailAddress Address to verify.
     *
     * @return  <code>true</code> if the email address appears to be valid
     *          (simply checks for one and only one '@' sign separating the
     *          server name from the user account at this point).
     */
    public static boolean isValidEmailAddress(String emailAddress) {
        // The address must first parse as an InternetAddress and must then split on '@' into
        // exactly two tokens. "x@y" gives 2 tokens and passes. "x@y@z" gives 3 and fails.
        boolean result = false;
        try {
            new InternetAddress(emailAddress);
            if (new StringTokenizer(emailAddress, "@").countTokens() == 2) {
                result = true;
            }
        } catch (AddressException e) {
            result = false;
        }

        return result;
    }

    /**
     * Refreshes the mail server configuration information, assuming the user
     * has modified the settings since the app was first launched.
     */
    public static void refreshConfig() {
        // Clearing first drops keys that were removed from the file. If the file can no longer be
        // read, the configuration ends up empty.
        fMailServerConfig.clear();
        fetchConfig();
    }

    /**
     * Retrieves configuration information for the mail server, shake hands and message
     * passing.
     */
    private static void fetchConfig() {
        // A missing file or a failed load is ignored. Whatever keys were loaded before the failure
        // remain.
        InputStream in = null;

        try {
            in = new FileInputStream(FILE_MAIL);
            fMailServerConfig.load(in);
        } catch (IOException e) {
            ;
        } finally {
            // Closing in finally releases the file handle even when load throws.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                ;
            }
        }
    }

    /**
     * Sends one plain-text message synchronously through the four-string overload.
     */
    public static void main(String args[]) {
        String from = "trying@vendor.example";
        String to   = "someone@vendor.example";
        String title = "Testing 1-2-3";
        String body  = "big test from Sample App for eBay";
        sendEmail(from, to, title, body);
    }

    /**
     * Internal class used to fire off threads to send mail on.
     */
    static class SendEmailThread extends Thread {
        /**
         * Captured once in the constructor and read only by run, so the caller's later changes
         * cannot affect this send.
         */
        private String  fromEmailAddress = null;
        private String  toEmailAddress = null;
        private String  subject = null;
        private String  body = null;
        private boolean html = false;
        /**
         * Written by run on this thread. Read it through getResult only after join() to see the
         * final value.
         */
        private boolean result = false;

        /**
         * Creates a new thread to send a mail message
         *
         * @param   fromEmailAddress Optional from (return) address of message.
         * @param   toEmailAddress Requied to (delivery) address of message.
         * @param   subject Required message subject.
         * @param   body Required body of message.
         * @param   html True if body is in HTML format.
         */
        public SendEmailThread(String  fromEmailAddress,
                               String  toEmailAddress,
                               String  subject,
                               String  body,
                               boolean html) {
            this.fromEmailAddress = fromEmailAddress;
            this.toEmailAddress = toEmailAddress;
            this.subject = subject;
            this.body    = body;
            this.html    = html;
        }

        /**
         * Retrieves the status of having sent a mail message.
         *
         * @return  <code>true</code> if the mail message was sent.
         */
        public boolean getResult() {
            return result;
        }

        /**
         * Core or run method of this thread.
         */
        @Override
        public void run() {
            try {
                // sendEmail already catches its own exceptions. This catch stops anything else
                // from escaping run, so the thread always ends quietly.
                result = Emailer.sendEmail(fromEmailAddress, toEmailAddress, subject, body, html);
            } catch (Exception e) {
                ;
            }
        }
    }  // class SendEmailThread
}  // class Emailer
