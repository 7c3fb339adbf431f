package com.nornefen.oledalwayson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Full-screen clock over a calculator keypad. After a stretch with no key presses every keypad
 * view fades out and only the clock stays lit. Tapping wakes it.
 */
public class SleepScreen1 extends AppCompatActivity {

    ///VARIABLES///
    static boolean DATE;
    /**
     * Static, so this flag and the saved display text below last as long as the process, across
     * instances of this activity.
     */
    static boolean BATTERY_STATUS;

    /**
     * Set by onResume and cleared by onPause. Both background loops of this instance keep going
     * only while this is true, so a recreated activity's old loops end.
     */
    boolean THREAD_RUNNING;
    /**
     * Last text sent to the display. It is restored in onCreate, so a recreated activity shows the
     * same expression.
     */
    static CharSequence screen_save_text = "0";
    TextView display;
    TextView minusTxt, sumTxt, resTxt, koma, zero, three, two, one, divTxt, six, five, four, mulTxt,
            nine, eight, seven, backSp, clearTxt, bracketR, bracketL, midTxt, mintxt, hourtxt;
    HorizontalScrollView scrollView;
    /**
     * 0 means no error. getResult resets it and the evaluation helpers set it.
     */
    int ERROR = 0;
    /**
     * Countdown of 30-second ticks until the keypad fades. Every key press and every wake-up sets
     * it back to 2.
     */
    int IDLE = 2;
    /**
     * True while the number being typed already has a decimal separator, which blocks a second
     * one.
     */
    boolean COMMA_I_NUM = false;
    /**
     * True only from the end of the fade-out until the next wake-up. While it is set, key presses
     * are ignored.
     */
    boolean LOCKED = false;
    View view2, view3, view7, view8, view9, view6, view4, view5;
    Handler handler;
    /**
     * The clock loop, made in onCreate. onResume runs it and hide_time on new threads, kept in
     * clock_thread and hide_thread, whenever the last ones have ended during a pause.
     */
    Thread clock_time, clock_thread, hide_thread;
    /**
     * Idle timer. From IDLE = 2 the loop makes it 1, sleeps 30 s, then makes it 0, sleeps 30 s and
     * fades, so the fade comes about 60 s after a reset. After that IDLE drops to -1 and stays
     * there, so the fade fires once per reset.
     */
    public Thread hide_time = new Thread() {
        @Override
        public void run() {
            do {
                if (IDLE >= 0) {IDLE--;}
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A fade is not started again while the screen is already faded out.
                if (LOCKED == false) {
                    if (IDLE == 0) {
                        sleep_anim();
                    }
                }
            } while (THREAD_RUNNING);
        }
    };

    ///MAIN ///
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setContentView(R.layout.activity_sleep_screen1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        initialize_views();
        // Created on the main thread, so work posted to it runs on the UI thread. Both background
        // threads use it to touch views.
        handler = new Handler();

        display = findViewById(R.id.display); //display text box
        display_text(screen_save_text);
        // updates the clock once per second while the screen is running
        clock_time = new Thread() {
            @Override
            public void run() {
                do {
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    final int hour = c.get(Calendar.HOUR_OF_DAY);
                    final int minute = c.get(Calendar.MINUTE);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Pads one-digit values with a leading zero, for example minute 7
                            // shows as "07".
                            if (minute - 10 < 0) {mintxt.setText("0" + minute);
                            } else {mintxt.setText(minute + ""); }
                            if (hour - 10 < 0) {hourtxt.setText("0" + hour);
                            } else {hourtxt.setText(hour + "");}

                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (THREAD_RUNNING);
            }
        };
        start_anim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        THREAD_RUNNING = true;
        if (clock_thread == null || !clock_thread.isAlive()) {clock_thread = new Thread(clock_time); clock_thread.start();}
        if (hide_thread == null || !hide_thread.isAlive()) {hide_thread = new Thread(hide_time); hide_thread.start();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        THREAD_RUNNING = false;
    }

    //// ANIMATIONS ////
    private void start_anim() {
        //sets all views to 0 (in case they are not)
            handler.post(new Runnable() {
            @Override
            public void run() {
                hourtxt.setAlpha(0); midTxt.setAlpha(0); mintxt.setAlpha(0); scrollView.setAlpha(0); bracketL.setAlpha(0); bracketR.setAlpha(0);
                clearTxt.setAlpha(0); backSp.setAlpha(0); seven.setAlpha(0); eight.setAlpha(0); nine.setAlpha(0); mulTxt.setAlpha(0);
                four.setAlpha(0); five.setAlpha(0); six.setAlpha(0); divTxt.setAlpha(0); one.setAlpha(0); two.setAlpha(0); three.setAlpha(0);
                sumTxt.setAlpha(0); zero.setAlpha(0); koma.setAlpha(0); resTxt.setAlpha(0); minusTxt.setAlpha(0);
                view2.setAlpha(0); view3.setAlpha(0); view7.setAlpha(0); view8.setAlpha(0); view9.setAlpha(0); view6.setAlpha(0); view4.setAlpha(0); view5.setAlpha(0);

                //animates as they appear
                hourtxt.animate().alpha(1).setDuration(100).setListener(null);
                midTxt.animate().alpha(1).setDuration(100).setListener(null);
                mintxt.animate().alpha(1).setDuration(100).setListener(null);
                scrollView.animate().alpha(1).setDuration(200).setListener(null);
                bracketL.animate().alpha(1).setDuration(200).setListener(null);
                bracketR.animate().alpha(1).setDuration(200).setListener(null);
                clearTxt.animate().alpha(1).setDuration(200).setListener(null);
                backSp.animate().alpha(1).setDuration(200).setListener(null);
                seven.animate().alpha(1).setDuration(400).setListener(null);
                eight.animate().alpha(1).setDuration(400).setListener(null);
                nine.animate().alpha(1).setDuration(400).setListener(null);
                mulTxt.animate().alpha(1).setDuration(400).setListener(null);
                four.animate().alpha(1).setDuration(600).setListener(null);
                five.animate().alpha(1).setDuration(600).setListener(null);
                six.animate().alpha(1).setDuration(600).setListener(null);
                divTxt.animate().alpha(1).setDuration(600).setListener(null);
                view2.animate().alpha(1).setDuration(800).setListener(null);
                view3.animate().alpha(1).setDuration(800).setListener(null);
                view7.animate().alpha(1).setDuration(800).setListener(null);
                view8.animate().alpha(1).setDuration(800).setListener(null);
                view9.animate().alpha(1).setDuration(800).setListener(null);
                view6.animate().alpha(1).setDuration(800).setListener(null);
                view4.animate().alpha(1).setDuration(800).setListener(null);
                view5.animate().alpha(1).setDuration(800).setListener(null);
                one.animate().alpha(1).setDuration(800).setListener(null);
                two.animate().alpha(1).setDuration(800).setListener(null);
                three.animate().alpha(1).setDuration(800).setListener(null);
                sumTxt.animate().alpha(1).setDuration(800).setListener(null);
                zero.animate().alpha(1).setDuration(1000).setListener(null);
                koma.animate().alpha(1).setDuration(1000).setListener(null);
                resTxt.animate().alpha(1).setDuration(1000).setListener(null);
                minusTxt.animate().alpha(1).setDuration(1000).setListener(null);
            }
        });
    }

    /**
     * Fades the keypad in the reverse order of start_anim. The hour, minute and middle texts are
     * never faded, so the clock stays visible.
     */
    private void sleep_anim() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            //animates towards black
                view2.animate().alpha(0).setDuration(100).setListener(null);
                view3.animate().alpha(0).setDuration(100).setListener(null);
                view7.animate().alpha(0).setDuration(100).setListener(null);
                view8.animate().alpha(0).setDuration(100).setListener(null);
                view9.animate().alpha(0).setDuration(100).setListener(null);
                view6.animate().alpha(0).setDuration(100).setListener(null);
                view4.animate().alpha(0).setDuration(100).setListener(null);
                view5.animate().alpha(0).setDuration(100).setListener(null);
                zero.animate().alpha(0).setDuration(200).setListener(null);
                koma.animate().alpha(0).setDuration(200).setListener(null);
                resTxt.animate().alpha(0).setDuration(200).setListener(null);
                minusTxt.animate().alpha(0).setDuration(200).setListener(null);
                one.animate().alpha(0).setDuration(400).setListener(null);
                two.animate().alpha(0).setDuration(400).setListener(null);
                three.animate().alpha(0).setDuration(400).setListener(null);
                sumTxt.animate().alpha(0).setDuration(400).setListener(null);
                four.animate().alpha(0).setDuration(600).setListener(null);
                five.animate().alpha(0).setDuration(600).setListener(null);
                six.animate().alpha(0).setDuration(600).setListener(null);
                divTxt.animate().alpha(0).setDuration(600).setListener(null);
                seven.animate().alpha(0).setDuration(800).setListener(null);
                eight.animate().alpha(0).setDuration(800).setListener(null);
                nine.animate().alpha(0).setDuration(800).setListener(null);
                mulTxt.animate().alpha(0).setDuration(800).setListener(null);
                scrollView.animate().alpha(0).setDuration(1000).setListener(null);
                bracketL.animate().alpha(0).setDuration(1000).setListener(null);
                bracketR.animate().alpha(0).setDuration(1000).setListener(null);
                clearTxt.animate().alpha(0).setDuration(1000).setListener(null);
                //the last view to animate out will enable the wake up function
                backSp.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LOCKED = true; findViewById(R.id.textView6).setEnabled(true);}});
            }
        });
    }

    /**
     * Tap handler. When faded, it restores full alpha at once and restarts the idle count. When
     * awake, it starts the fade right away.
     */
    public void wake_up(View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LOCKED == true) {
                    // A reset to 2 puts the next fade 60 to 90 s away, depending on where the
                    // timer is in its 30-second sleep.
                    IDLE = 2;
                    LOCKED = false;
                    //Jump back to instant visible
                    scrollView.setAlpha(1); bracketL.setAlpha(1); bracketR.setAlpha(1); clearTxt.setAlpha(1); backSp.setAlpha(1);
                        seven.setAlpha(1); eight.setAlpha(1); nine.setAlpha(1); mulTxt.setAlpha(1); four.setAlpha(1); five.setAlpha(1);
                        six.setAlpha(1); divTxt.setAlpha(1); one.setAlpha(1); two.setAlpha(1); three.setAlpha(1); sumTxt.setAlpha(1);
                        minusTxt.setAlpha(1); zero.setAlpha(1); koma.setAlpha(1); resTxt.setAlpha(1);
                        view2.setAlpha(1); view3.setAlpha(1); view7.setAlpha(1); view8.setAlpha(1); view9.setAlpha(1);
                        view6.setAlpha(1); view4.setAlpha(1); view5.setAlpha(1);

                } else {
                    // The view is switched back on at the end of sleep_anim, so taps during the
                    // fade cannot start it again.
                    findViewById(R.id.textView6).setEnabled(false); //disable this click to prevent confusion
                    sleep_anim();
                }
            }
        });
    }

    ////////////////////////////////////////

    //// view initializer /////
    private void initialize_views() {
        hourtxt = findViewById(R.id.hourTxt1);
        midTxt = findViewById(R.id.midTxt);
        mintxt = findViewById(R.id.minTxt1);
        scrollView = findViewById(R.id.scrollView);
        bracketL = findViewById(R.id.bracketL);
        bracketR = findViewById(R.id.bracketR);
        clearTxt = findViewById(R.id.clearTxt);
        backSp = findViewById(R.id.backSp);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        mulTxt = findViewById(R.id.mulTxt);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        divTxt = findViewById(R.id.divTxt);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        sumTxt = findViewById(R.id.sumTxt);
        zero = findViewById(R.id.zero);
        koma = findViewById(R.id.koma);
        resTxt = findViewById(R.id.resTxt);
        minusTxt = findViewById(R.id.minusTxt);
        view2 = findViewById(R.id.view2); view3 = findViewById(R.id.view3); view7 = findViewById(R.id.view7);
        view8 = findViewById(R.id.view8); view9 = findViewById(R.id.view9); view6 = findViewById(R.id.view6);
        view4 = findViewById(R.id.view4); view5 = findViewById(R.id.view5);
    }
    ////////////////////////////////

    //////buttons functionality //////
    public void action(View v) {
        if (!LOCKED) {
            // Any key press pushes the fade back.
            IDLE = 2;
            CharSequence text = display.getText(); // example: "92-(4x2)+10";
            // A display showing only a placeholder value is swapped for a single space. The next
            // key then replaces it, and charAt(length - 1) still has a character to read.
            if (text.equals("0") || text.equals("0.0") || text.equals("Error")) { text = " "; } // clears screen for neat numbers

            if (v.getId() == R.id.nine) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                // A digit is never typed straight after ")".
                if (!end_char.equals(")")) {display_text( text + "9");}
            } else if (v.getId() == R.id.eight) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text( text + "8");}
            } else if (v.getId() == R.id.seven) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "7");}
            } else if (v.getId() == R.id.six) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "6");}
            } else if (v.getId() == R.id.five) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "5");}
            } else if (v.getId() == R.id.four) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "4");}
            } else if (v.getId() == R.id.three) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "3");}
            } else if (v.getId() == R.id.two) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "2");}
            } else if (v.getId() == R.id.one) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text(text + "1");}
            } else if (v.getId() == R.id.zero) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (!end_char.equals(")")) {display_text( text + "0");}


            } else if (v.getId() == R.id.bracketL) {   // LEFT BRACKET BUTTON "("
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                // "(" is allowed only after an operator, another "(" or the blank start. There is
                // no implied multiplication after a digit.
                if (end_char.equals("x") || end_char.equals("/") || end_char.equals("+") || end_char.equals("-") || end_char.equals("(") || end_char.equals(" ")) {
                    display_text(text + "(");
                }

            } else if (v.getId() == R.id.bracketR) {    // RIGHT BRACKET BUTTON ")"
                if (!text.equals(" ")) {
                    String end_char = String.valueOf(text.charAt(text.length() - 1));
                    // ")" cannot close right after an operator, an opening bracket or a separator.
                    if (!end_char.equals("x") && !end_char.equals("/") && !end_char.equals("+") && !end_char.equals("-") && !end_char.equals("(") && !end_char.equals(",")) {
                        display_text(text + ")");
                    }
                }

            } else if (v.getId() == R.id.divTxt) {  // DIVISION BUTTON
                if (!text.equals(" ")) {
                    String end_char = String.valueOf(text.charAt(text.length() - 1));
                    if (!end_char.equals("(") && !end_char.equals(" ")) {
                        // A trailing "x", "/" or "," is swapped for the new operator instead of
                        // stacking two.
                        if (end_char.equals("x") || end_char.equals("/") || end_char.equals(",")) {   //replace symbols if neccesary
                            text = text.subSequence(0, text.length() - 1) + "/"; COMMA_I_NUM = false;
                        } else if (end_char.equals("+") || end_char.equals("-")) {
                            // A trailing + or - is replaced only when it is a binary operator. If
                            // the character before it is "(", blank, "/" or "x", the sign belongs
                            // to the next number and is kept. For example, "5x-" stays as it is.
                            end_char = text.length() > 1 ? String.valueOf(text.charAt(text.length() - 2)) : " ";
                            if (!end_char.equals("(") && !end_char.equals(" ") && !end_char.equals("/") && !end_char.equals("x")) { //replace plus or minus with division if valid
                                text = text.subSequence(0, text.length() - 1) + "/"; COMMA_I_NUM = false;
                            }
                        } else {text = text + "/";COMMA_I_NUM = false;} //add the symbol if it is a num at end
                        display_text(text);
                    }
                }
            } else if (v.getId() == R.id.mulTxt) { //MULTIPLICATION BUTTON
                if (!text.equals(" ")) {
                    String end_char = String.valueOf(text.charAt(text.length() - 1));
                    if (!end_char.equals("(") && !end_char.equals(" ")) {
                        if (end_char.equals("x") || end_char.equals("/") || end_char.equals(",")) { //replace symbols if neccesary
                            text = text.subSequence(0, text.length() - 1) + "x"; COMMA_I_NUM = false;
                        } else if (end_char.equals("+") || end_char.equals("-")) {
                            end_char = text.length() > 1 ? String.valueOf(text.charAt(text.length() - 2)) : " ";
                            if (!end_char.equals("(") && !end_char.equals(" ") && !end_char.equals("/") && !end_char.equals("x")) { //replace plus or minus with multiplication if valid
                                text = text.subSequence(0, text.length() - 1) + "x"; COMMA_I_NUM = false;
                            }
                        } else {text = text + "x"; COMMA_I_NUM = false;} //add the symbol if it is a num at end
                        display_text(text);
                    }
                }
            } else if (v.getId() == R.id.minusTxt) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                // Typing + or - over a trailing +, - or "," replaces it. For example, "3," then
                // "+" gives "3+".
                if (end_char.equals("+") || end_char.equals("-") || end_char.equals(",")) {
                    text = text.subSequence(0, text.length() - 1); //replace +,- symbol for -
                }
                // A sign starts a new number, so a decimal separator is allowed again.
                COMMA_I_NUM = false;
                display_text(text + "-");
            } else if (v.getId() == R.id.sumTxt) {
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                if (end_char.equals("+") || end_char.equals("-") || end_char.equals(",")) {
                    text = text.subSequence(0, text.length() - 1); //replace +,- symbol for +
                }
                COMMA_I_NUM = false;
                display_text(text + "+");
            } else if (v.getId() == R.id.koma) {
                    if (!COMMA_I_NUM) {
                        String end_char = String.valueOf(text.charAt(text.length() - 1));
                        // The separator needs a digit before it. It is not allowed on the blank
                        // start, after an operator or after a bracket.
                        if (!text.equals(" ") && !end_char.equals(",") && !end_char.equals("+") && !end_char.equals("-") &&
                                !end_char.equals("/") && !end_char.equals("x") && !end_char.equals("(") && !end_char.equals(")")) {
                            COMMA_I_NUM = true; display_text( text + ",");
                        }
                    }
            } else if (v.getId() == R.id.clearTxt) {
                COMMA_I_NUM = false; display_text("0");
            } else if (v.getId() == R.id.resTxt) {
                // Reads the display again instead of using the blanked text, so "=" on a
                // placeholder evaluates what is shown rather than a lone space.
                text = display.getText();
                String end_char = String.valueOf(text.charAt(text.length() - 1));
                // Evaluation runs only when the expression does not end in an operator, "(" or
                // ",".
                if (!end_char.equals("+") && !end_char.equals("-") && !end_char.equals(",")
                        && !end_char.equals("(") && !end_char.equals("x") && !end_char.equals("/")) {  //only if valid eqation
                    display_text( getResult(text) );
                }
            } else if (v.getId() == R.id.backSp) {
                if (!text.equals(" ")) {
                    // Deleting the last character shows "0" rather than an empty display.
                    if (String.valueOf(text).trim().length() == 1) {COMMA_I_NUM = false; display_text("0");
                    } else {
                        String end_char = String.valueOf(text.charAt(text.length() - 1));
                        // Deleting anything but a digit sets the flag again from the number left at
                        // the end, such as "2" from "2." or "1,5" from "1,5+".
                        if (!end_char.matches("[0-9]")) {COMMA_I_NUM = String.valueOf(text.subSequence(0, text.length() - 1)).matches(".*[,.][0-9]*");}
                        display_text(text.subSequence(0, text.length() - 1));
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////


    private void display_text(CharSequence text) {
        // Saved before showing, so a recreated activity restores exactly what was on screen.
        screen_save_text = text;
        display.setText(text);
        // Scrolls to the right end after 100 ms so the newest input stays in view. The delay lets
        // the new text be laid out before scrolling.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
        }}, 100);
    }

    /**
     * Evaluates the expression. It returns the result as a string, or "Error" when the bracket
     * counts differ or a calculation fails.
     */
    private String getResult(CharSequence in) {

        //Defines the name variables in first segment broken up by brackets
        ERROR = 0; //no errors
        //Error types: 0=none, 1=too many brackets, 2=too little brackets, 3=funtional Error
        int bracketLCount = 0; int bracketRCount = 0;
        ArrayList<CharSequence> terms = new ArrayList<>();
        String in_term; String in_term1;

        //First Part - checks brakets, converts equation into arraylist
        for (int x=0; x < in.length(); x++) {
            in_term = String.valueOf(in.charAt(x));
            if (!in_term.equals(" ")) {         // ignore whitespace
                if (in_term.equals(",")) {in_term1 = ".";} // converts commas to decimal points
                else {in_term1 = in_term;}               // leaves everyithing else as is.
                terms.add(in_term1);        // adds a levent or number or symbol to its own spot in the arraylist
                // if its not whitespace, replaced ',' if needed, and is added as a string to terms
                if (in_term1.equals("(")) {bracketLCount++;}  // counts the number of brackets
                else if (in_term1.equals(")")) {bracketRCount++;}}      } // counts the number of brackets

        // SECOND PART - Checks for match brackets and sorts through them
        // Counts number of ( and ) to make sure there is not too many or too little. Sets Error to matching types
        if (bracketLCount > bracketRCount){ERROR = 1;} else if (bracketLCount < bracketRCount){ERROR = 2;}

        if (ERROR == 0) { //do the next part if there is no error yet (no too many or too little bracket errors)

            // THIRD PART - removes all brakets (), multiplies or divides stuff, adds or subtracts, and displays
            // We start at the highest function within the brackets, then work our way outwards.
            for (int x = 0; x < bracketLCount; x++) { //Here, bracketLCount also works for bracketRCount
                high_func(terms); fix_symbols(terms);}
            mid_func(terms); fix_symbols(terms);
            if (ERROR == 0) { low_func(terms); } //doesn't do the below parts if the first 2 parts failed

            if (ERROR == 0) { //doesn't get result str from arraylist list if it failed
                // FOURTH PART - adds up all the elements of the list to a single string
                if ( terms.contains(",") || terms.contains(".")) {COMMA_I_NUM = true;} else {COMMA_I_NUM = false;}
                String str = "";
                for (int x=0; x<terms.size(); x++){    // loader thru all elements of the final, shrunk down arraylist
                    str = str + terms.get(x);                        } // and adds them to an str
                return str;    // return the shrunk down equation as a single string

            }
        }
        //if the error thing isn't 0 (anything above 1) then we'll get here
        return "Error";

    } // end of result function
    //-----------------------------------------------------------------

    //for when a +- or -+ are put together...
    private void fix_symbols(ArrayList<CharSequence> in) {
        // Merges neighbouring signs: "++" and "--" become "+", "+-" and "-+" become "-".
        for (int x=0; x < in.size(); x++) {
            if (in.get(x).equals("+")) {
                if (in.get(x + 1).equals("+")) {
                    in.remove(x + 1); in.set(x, "+");
                } if (in.get(x + 1).equals("-")) {
                    in.remove(x + 1); in.set(x, "-");
                }
            } if (in.get(x).equals("-")) {
                if (in.get(x + 1).equals("+")) {
                    in.remove(x + 1); in.set(x, "-");
                } if (in.get(x + 1).equals("-")) {
                    in.remove(x + 1); in.set(x, "+");
                }
            }
        }
    }

    //------------------------------------------------------------------------
    private void high_func(ArrayList<CharSequence> in) {

        int bracketL = 0; int bracketR = 0;
        ArrayList<CharSequence> high = new ArrayList<>();
        ArrayList<CharSequence> mid_low;

        // FIRST PART - Finds the first ")" and the "(" that opens it.

        for (int x = 0; x < in.size(); x++) { // looks for and stores locations of lftBrackets and the first rtBracket
            if (in.get(x).equals("(")) {   // remembers the last "(" seen before the first ")"
                bracketL = x; // sets that equal to bracketL
            } else if (in.get(x).equals(")")) {
                bracketR = x;
                break;}
        }   //>> with each iteration (change in X), it checks if the arrays current value is "(" or ")"

        // SECOND PART - Cuts out bracketed sub equation and runs low & mid functions on it
        // Then adds them to a NEW list called mid_low ... and where ( and ) are

        // creates a new array for the sub equation that is between the brackets
        for (int x = bracketL + 1; x <= bracketR - 1; x++) { // add equation between brackets into its own array
            high.add(in.get(x));} // <ArrayList high= in.get(whatever is between bracketL and bracketR>
        //>> adds a sub array of in between ( ) to high

        mid_low = mid_func(high); fix_symbols(mid_low);
        mid_low = low_func(mid_low);


        // THIRD PART -  Removes the characters between the brackets, adds the calculated sub piece

        //removes ( and everything between the matching )
        for (int x = 0; x<= bracketR - bracketL; x++) { in.remove(bracketL); }  // removes ( and the matched )

        //adds the sub array of mid_low back in
        for (int x = mid_low.size() - 1; x >= 0; x--) {in.add(bracketL, mid_low.get(x));} }
    // reverse order since this is adding to same index, so going from last to first of mid_low, then added backwards

    //---------------------------------------------------------------------
    // Searches for * or / and replaces each operation with its result, left to right

    private ArrayList<CharSequence> mid_func(ArrayList<CharSequence> in) {

        int mulFlag; int mul_div;

        do {
            int foundIndex = 0;
            double cal_out = 0; mulFlag = 0; mul_div = 0;
            String first_num, second_num;
            CharSequence cal_text;

            //FIRST PART - find first instance that matches
            for (int x = 0; x < in.size(); x++) {
                if (in.get(x).equals("x") || in.get(x).equals("/")) {
                    if (x != 0) {  // a symbol at the very start is not an operation

                        if (in.get(x).equals("x")) { mul_div = 1;} else if (in.get(x).equals("/")) { mul_div = 2;}
                        foundIndex = x; mulFlag = 1;

                        break;
                    }
                }
            }


            //IF NOT 0, do the following
            if (mul_div != 0) {

                // SECOND PART - Search BACKWARDS from * or / to find the first number (a leading - belongs to it)
                int startHere = 0;

                first_num = "";
                // The left operand runs back to a "+", which is left out, or to a "-", which is
                // kept as its sign. In "5-2x3" the operand is "-2" and the result "-6" leaves
                // "5-6", which low_func then subtracts. A result that is not negative gets a "+"
                // before it, so "5-2x-3" leaves "5+6".
                for (int x = foundIndex - 1; x >= 0; x--) { // stops before a + or after a -
                    if (in.get(x).equals("+")) {
                        break;
                    }
                    first_num = in.get(x) + first_num;
                    startHere = x;
                    if (in.get(x).equals("-")) {
                        break;
                    }
                }

                //THIRD PART - find the second number after the * or / (it may start with a sign)

                int endHere = 0;
                second_num = "";
                foundIndex = foundIndex + 1;
                for (int x = foundIndex; x < in.size(); x++) { // stops at the next operator
                    // The first element after the operator is always taken, so a signed right
                    // operand like "2x-3" reads as -3.
                    if (x > foundIndex) {
                        if (in.get(x).equals("+") || in.get(x).equals("-") || in.get(x).equals("x") || in.get(x).equals("/")) {
                            break;
                        }
                    }
                    second_num = second_num + in.get(x);
                    endHere = x;
                }


                //FOURTH PART - run associated mul/div function on it with all info
                try {
                    if (mul_div == 2 && Double.parseDouble(second_num) == 0) { // division by zero
                        ERROR = 3;
                        break;
                    }
                    if (mul_div == 1) {
                        cal_out = Double.parseDouble(first_num) * Double.parseDouble(second_num);
                    } else if (mul_div == 2) {
                        cal_out = Double.parseDouble(first_num) / Double.parseDouble(second_num);
                    }
                } catch (Exception e) {
                    System.out.println(e + "");
                    ERROR = 3;
                    break;//>> if it cant calculate show error
                }


                //FIFTH PART - removes mul or div function and change all involved to their locations to calculated values in string
                // Converts calculation to a decimal number and removes trailing 00's
                cal_text = String.format("%.14f", cal_out);

                int zeros = 0; String mini;


                // Strips trailing zeros, and the separator too if nothing is left after it. For
                // example, "2.50000000000000" becomes "2.5", "3.00000000000000" becomes "3" and 0
                // becomes "0".
                for (int x = cal_text.length() - 1; x >= 0; x--) {
                    // runs up each char until it reaches the first front part (reads rev order) that isnt a number
                    mini = String.valueOf(cal_text.charAt(x));
                    if (mini.equals("0")) { zeros++; } else {
                        if (mini.equals(".") || mini.equals(",") ) {zeros++;}
                        break;
                    }
                }

                cal_text = cal_text.subSequence(0, cal_text.length() - zeros); // removes the number of 0's

                // Removes endHere - startHere + 1 elements. For "2x3" that is 2 - 0 + 1 = 3.
                for (int x = 0; x <= endHere - startHere; x++) {   // remove both numbers and the symbol between them
                    in.remove(startHere); }
                for (int x = cal_text.length() - 1; x >= 0; x--) { // add calc'd number as a str to in  with ,'s replaced w. .
                    mini = String.valueOf(cal_text.charAt(x));
                    if (mini.equals(",")) { mini = ".";}                         // replace , w/ .
                    in.add(startHere, mini);             // adds decimal returned as str back to in eqtn
                }   // there is no space b/c we have taken the spaces out above
                if (startHere != 0 && first_num.startsWith("-") && cal_out >= 0) {in.add(startHere, "+");}

            }
        } while (mulFlag > 0); // repeat while an * or / was found

        return in; // sends back calculated but reduced equation

    }
    //---------------------------------------------------------------------
    //Does addition or subtraction or adding with negative or subtracting w/ negative
    private ArrayList<CharSequence> low_func(ArrayList<CharSequence> in) { // we pass the already decimal plus and minus stuff

        int summerFlag; int plus_minus;

        do {
            int foundIndex = 0;
            double cal_out = 0; summerFlag = 0; plus_minus = 0;
            String first_num, second_num;
            CharSequence cal_text;

            //FIRST PART - find first instance that matches the + or -
            for (int x = 0; x < in.size(); x++) {
                if (in.get(x).equals("+") || in.get(x).equals("-")) {
                    // A "-" at index 0 is the sign of a negative first number, such as an earlier
                    // result.
                    if (x != 0) {
                        if (in.get(x).equals("+")) { plus_minus = 1;} else if (in.get(x).equals("-")) { plus_minus = 2;}
                        foundIndex = x;
                        summerFlag = 1; break;
                    }
                }
            }

            //IF NOT 0, do the following
            if (plus_minus != 0) {

                // SECOND PART - everything before the first plus or minus is the first number
                first_num = "";
                int y = 0;
                // The loop always runs down to index 0, so y ends at 0 and the result is always
                // spliced in at the front.
                for (int x = foundIndex - 1; x >= 0; x--) {
                    first_num = in.get(x) + first_num;
                    y = x;
                }


                //THIRD PART - find the second number after the + or - above

                second_num = "";
                foundIndex++;
                for (int x = foundIndex; x < in.size(); x++) { // stops at the next + or -
                    if (in.get(x).equals("+") || in.get(x).equals("-")) { break; }
                    second_num = second_num + in.get(x);
                    foundIndex = x;
                }



                //FOURTH PART - run associated add/sub function on it with all info
                try {
                    if (plus_minus == 1) {
                        cal_out = Double.parseDouble(first_num) + Double.parseDouble(second_num);
                    } else if (plus_minus == 2) {
                        cal_out = Double.parseDouble(first_num) - Double.parseDouble(second_num);
                    }

                } catch (Exception e) {
                    System.out.println(e + "");
                    ERROR = 3;
                    break;
                    //>> if it cant calculate show error
                }


                //FIFTH PART - removes add or sub function and change all involved to their locations to calculated values in string
                // Converts calculation to a decimal number and removes trailing 00's

                cal_text = String.format("%.14f", cal_out);
                int zeros = 0; String mini;
                for (int x = cal_text.length() - 1; x >= 0; x--) {
                    // runs up each char until it reaches the first front part (reads rev order) that isnt a number
                    mini = String.valueOf(cal_text.charAt(x));

                    if (mini.equals("0")) { zeros++; } else {
                        if (mini.equals(".") || mini.equals(",")) {zeros++;}
                        break;
                    }
                }

                cal_text = cal_text.subSequence(0, cal_text.length() - zeros); // removes the number of 0's

                // Removes foundIndex - y + 1 elements, covering both operands and the operator
                // between them.
                for (int x = 0; x <= foundIndex - y; x++) {   // remove both numbers and the symbol between them
                    in.remove(y); }
                for (int x = cal_text.length() - 1; x >= 0; x--) { // add calc'd number as a str to in  with ,'s replaced w. .
                    mini = String.valueOf(cal_text.charAt(x));
                    if (mini.equals(",")) { mini = ".";}                         // replace , w/ .
                    in.add(y, mini);             // adds decimal returned as str back to in eqtn
                }   // there is no space b/c we have taken the spaces out above

            }

        } while (summerFlag > 0); // repeat while a + or - was found

        return in; // sends back calculated but reduced equation

    }
    ///////////////////////////////////////////////////////
}
