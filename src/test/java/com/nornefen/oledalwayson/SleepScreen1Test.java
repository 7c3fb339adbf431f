/*
 * Robolectric tests that drive SleepScreen1 only through its views: each test starts from a "0"
 * display, clicks keypad buttons by mapping characters to view ids, advances the main looper so
 * posted work runs, and then checks the display text, the alpha of keys and divider views, and the
 * clock fields. Some checks wait on updates that arrive in real time, so they mix Thread.sleep
 * with looper idling. Pause, resume and recreate are used to show that the clock and idle loops
 * stop and start again.
 */
package com.nornefen.oledalwayson;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SleepScreen1Test {

    /** The keys in the order of KEYS; C is clear, D is DEL. */
    private static final String KEYS = "0123456789(),+-x/=CD";
    /**
     * Order must match KEYS, because type() looks up an id by the character's position there; a
     * character not in KEYS gives index -1 and throws.
     */
    private static final int[] KEY_IDS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.bracketL, R.id.bracketR,
            R.id.koma, R.id.sumTxt, R.id.minusTxt, R.id.mulTxt, R.id.divTxt, R.id.resTxt,
            R.id.clearTxt, R.id.backSp};
    /**
     * Scroll and divider views, which must fade and wake together with the keys.
     */
    private static final int[] LINES = {R.id.scrollView, R.id.view2, R.id.view3, R.id.view4,
            R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view9};
    /**
     * Clock fields, which assertKeypadAlpha requires to stay fully opaque in both states.
     */
    private static final int[] CLOCK = {R.id.hourTxt1, R.id.midTxt, R.id.minTxt1};

    private ActivityController<SleepScreen1> controller;
    private SleepScreen1 activity;

    @Before
    public void start() {
        // The field is static and keeps its value between tests in the same JVM, so it is reset
        // before each build to give every test the "0" display.
        SleepScreen1.screen_save_text = "0";
        controller = Robolectric.buildActivity(SleepScreen1.class).setup();
        activity = controller.get();
        // Lets the posted startup work run before any test reads the views.
        idle(2000);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks each key of the string and returns the display, without its leading blank. */
    private String type(String keys) {
        for (char key : keys.toCharArray()) {
            activity.findViewById(KEY_IDS[KEYS.indexOf(key)]).performClick();
        }
        // Lets the posted display updates run; type("") therefore only reads the display.
        idle(200);
        return ((TextView) activity.findViewById(R.id.display)).getText().toString().trim();
    }

    private void assertKeypadAlpha(float alpha) {
        // A delta of 0 demands exact alpha values, so a fade must have fully finished.
        for (int id : KEY_IDS) assertEquals(alpha, activity.findViewById(id).getAlpha(), 0);
        for (int id : LINES) assertEquals(alpha, activity.findViewById(id).getAlpha(), 0);
        for (int id : CLOCK) assertEquals(1, activity.findViewById(id).getAlpha(), 0);
    }

    private static String clock(Calendar c) {
        // Zero-padded in Locale.ROOT, so 9:05 becomes "09:05", matching the two fields joined by
        // ":".
        return String.format(Locale.ROOT, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void launchShowsKeypadZeroAndCurrentTime() throws InterruptedException {
        Calendar before = Calendar.getInstance();
        TextView hour = activity.findViewById(R.id.hourTxt1);
        TextView minute = activity.findViewById(R.id.minTxt1);
        // Polls for up to 40 rounds of 50 ms real time plus 50 ms looper time until the hour
        // appears.
        for (int i = 0; i < 40 && hour.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle(50);
        }
        String shown = hour.getText() + ":" + minute.getText();
        System.out.println("SleepScreen1 shows the clock " + shown);
        // Either time is accepted, so a minute that turns during the wait still passes.
        assertTrue(shown, shown.equals(clock(before)) || shown.equals(clock(Calendar.getInstance())));
        assertKeypadAlpha(1);
        assertEquals("0", type(""));

        controller.pause();
        Thread.sleep(1500); // the clock loop ends while paused
        controller.resume();
        // Clearing the field and waiting for it to be refilled shows that resume started a new
        // clock loop.
        minute.setText("");
        for (int i = 0; i < 40 && minute.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertEquals(2, minute.getText().length());
    }

    @Test
    public void tapFadesKeypadAndSecondTapWakesIt() {
        activity.findViewById(R.id.textView6).performClick();
        idle(2000);
        assertKeypadAlpha(0);
        // While faded the digit is refused and the display stays "0"; after the wake tap, "5"
        // replaces the 0.
        assertEquals("0", type("5"));

        activity.findViewById(R.id.textView6).performClick();
        idle(200);
        assertKeypadAlpha(1);
        assertEquals("5", type("5"));
    }

    @Test
    public void keypadFadesByItselfWhenIdle() throws InterruptedException {
        controller.pause();
        Thread.sleep(31000); // the timer loop ends while paused
        controller.resume(); // the new loop's tick makes IDLE 0, and the next one fades
        // backSp stands in for the whole keypad while polling for up to 200 rounds of 200 ms.
        for (int i = 0; i < 200 && activity.findViewById(R.id.backSp).getAlpha() > 0; i++) {
            Thread.sleep(200);
            idle(200);
        }
        idle(2000);
        assertKeypadAlpha(0);
    }

    @Test
    public void recreatedActivityShowsSameDisplay() throws InterruptedException {
        type("12+3");
        TextView oldMinute = activity.findViewById(R.id.minTxt1);
        controller.recreate();
        activity = controller.get();
        assertEquals("12+3", type(""));

        Thread.sleep(1500); // the old clock loop ends
        // Once the old loop has ended, nothing writes the detached minute field again, so it stays
        // empty.
        oldMinute.setText("");
        Thread.sleep(1500);
        idle(100);
        assertEquals("", oldMinute.getText().toString());
    }

    @Test
    public void keysBuildTheExpression() {
        assertEquals("(1,5+3)x4-6/4", type("(1,5+3)x4-6/4"));
        assertEquals("(1,5+3)x4-6/", type("D"));
        assertEquals("0", type("C"));
    }

    @Test
    public void equalsShowsTheResult() {
        // The comma is the decimal point: 1.5+3=4.5, times 4 is 18, and 18-6/4=16.5.
        assertEquals("16.5", type("(1,5+3)x4-6/4="));
    }

    @Test
    public void signedOperandsAndBracketsKeepPrecedence() {
        // Here 2x-3=-6, so 5-(-6)=11; next, 1x-9=-9, 3-9=-6, 6x-6=-36 and 6-36=-30.
        assertEquals("11", type("5-2x-3="));
        assertEquals("-30", type("C6+6x(3+1x-9)="));
    }

    @Test
    public void errorPathsShowErrorOrZeroWithoutCrashing() {
        assertEquals("Error", type("(2+3="));
        assertEquals("Error", type("C4/0="));
        assertEquals("Error", type("C2+3)/(4="));
        // Deleting the only digit falls back to "0"; deleting the 5 of the result -5 leaves "-",
        // and operators typed after a lone minus are refused.
        assertEquals("0", type("C9D"));
        assertEquals("5", type("5"));
        assertEquals("-", type("C2-7=D"));
        assertEquals("-", type("x/"));
    }

    @Test
    public void entryRulesRefuseOrReplaceKeys() {
        // A digit after ")" is refused, a second operator replaces the first unless it is a minus
        // sign, a second comma in one number is refused, and "=" after an operator does nothing.
        assertEquals("(2)", type("(2)5"));
        assertEquals("2x", type("C2+x"));
        assertEquals("5x-", type("C5x-x"));
        assertEquals("1,23", type("C1,2,3"));
        assertEquals("2+", type("C2+="));
    }
}
