/*
 * Runs the program's main on a background thread against a local GreenMail SMTP server and drives
 * its trial dialog the way a user would. The tests share one running program and one mail server,
 * so JUnit runs them in name order. a_ consumes the dialog that opens at start, b_ reopens it
 * through trial(true), and c_ counts tries on the same frame.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import javax.mail.internet.MimeMessage;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The trial, as the program opens it at start and from Activate...: Try mails its notice to the
 * SMTP server of config/mail.cfg, Activate refuses a wrong key, the free tries run out after three.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialTest
{
  /**
   * Started before the program in start(), so the Try mail has a listener, and stopped once after
   * all tests.
   */
  static GreenMail smtp;
  /**
   * Started once for the whole class; later tests find its frame again through
   * await(MyReports.class).
   */
  static Thread main = new Thread(() -> MyReports.main(new String[0]));

  @BeforeClass
  public static void start() throws Exception
  {
    Properties cfg = new Properties();
    cfg.load(new FileInputStream("config/mail.cfg"));
    // The port comes from the same config/mail.cfg the program mails through, so its notice
    // reaches this server on localhost.
    smtp = new GreenMail(new ServerSetup(Integer.parseInt(cfg.getProperty("mail.smtp.port")), "localhost", "smtp"));
    smtp.start();
    main.start();
  }

  @AfterClass
  public static void stop()
  {
    smtp.stop();
  }

  @Test
  public void a_tryMailsItsNotice() throws Exception
  {
    TrialDialog td = (TrialDialog) MyReportsTest.await(TrialDialog.class);
    assertFalse(TrialDialog.isActivated());
    // Fills the dialog's text fields in their component order: name first, then email.
    fill(td, "Tester", "tester@example.com");
    // Try answers from within the dialog's modal loop: wait until main runs that loop
    for (int i = 0; i < 200 && !Arrays.toString(main.getStackTrace()).contains("WaitDispatchSupport"); i++)
      Thread.sleep(100);
    // If the loop above finds no modal loop, it gives up after 200 × 100 ms = 20 s and the click
    // goes ahead anyway.
    MyReportsTest.click(td, "Try");
    assertEquals("Thanks for choosing to try Visualizer for iTunes", MyReportsTest.answer("OK"));
    MyReportsTest.click(MyReportsTest.await(SplashDialog.class), "OK");
    // Waits up to 10000 ms for at least one message.
    assertTrue(smtp.waitForIncomingEmail(10000, 1));
    MimeMessage m = smtp.getReceivedMessages()[0];
    assertEquals("Tester is trying Visualizer for iTunes", m.getSubject());
    assertTrue(((String) m.getContent()).startsWith("Tester (tester@example.com) is trying Visualizer for iTunes on "));
    assertEquals("trying@vendor.example", m.getAllRecipients()[0].toString());
    assertEquals("tester@example.com", m.getFrom()[0].toString());
  }

  @Test
  public void b_activateRefusesAWrongKey() throws Exception
  {
    MyReports mr = (MyReports) MyReportsTest.await(MyReports.class);
    // Called on the event thread via invokeLater, because the modal dialog would otherwise block
    // the test thread.
    SwingUtilities.invokeLater(() -> mr.trial(true));
    TrialDialog td = (TrialDialog) MyReportsTest.await(TrialDialog.class);
    // The third text goes into the key field.
    fill(td, "Tester", "tester@example.com", "not-a-key");
    MyReportsTest.click(td, "Activate");
    assertEquals("Your activation key is incorrect.  Please reenter...", MyReportsTest.answer("OK"));
    assertTrue(td.isShowing());
    assertFalse(TrialDialog.isActivated());
    assertTrue(TrialDialog.isTrial());
    // A refused key must leave no activation file behind.
    assertFalse(new File("config/activate.key").exists());
    // Tries after the refusal and dismisses the answer, so the dialog closes and c_ starts with
    // the frame free.
    MyReportsTest.click(td, "Try");
    MyReportsTest.answer("OK");
  }

  @Test
  public void c_limitedTriesRunOutAfterThree() throws Exception
  {
    MyReports mr = (MyReports) MyReportsTest.await(MyReports.class);
    // The first three checks return false without any message.
    for (int i = 0; i < 3; i++) assertFalse(mr.isLimitedTrial());
    // The fourth call shows a message that blocks its caller until OK is pressed, so it runs on
    // its own thread. get() then collects its true result after answer() has dismissed the
    // message.
    FutureTask<Boolean> fourth = new FutureTask<>(mr::isLimitedTrial);
    new Thread(fourth).start();
    assertTrue(MyReportsTest.answer("OK").startsWith("You have exceeded your limited trial free tries!"));
    assertTrue(fourth.get());
  }

  /**
   * Sets texts[i] into the i-th text field found in c, on the event thread, and waits for that to
   * finish. Fewer texts leave the remaining fields untouched, while more texts than fields fail
   * inside invokeAndWait.
   */
  static void fill(Container c, String... texts) throws Exception
  {
    List<JTextField> fields = MyReportsTest.all(c, JTextField.class);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
    });
  }
}
