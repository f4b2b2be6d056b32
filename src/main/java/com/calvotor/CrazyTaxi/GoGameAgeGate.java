/*
 * Shows a full-screen keypad where the player enters an age of one or two digits, which is saved
 * through Android_Age when it is from 1 to 99. The digit and clear handlers edit inputAge and
 * write it into tv_input_age; a text watcher on that view then re-evaluates whether OK is enabled.
 * The native game is paused with PAUSE_AGE_GATE in onCreate and resumed in onDestroy, so it stays
 * paused for the whole life of this activity. Back presses are swallowed, and the exit button
 * appears only when an age is already stored.
 */
package com.calvotor.CrazyTaxi;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.calvotor.f2fextension.Android_Age;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;

public class GoGameAgeGate extends AppCompatActivity {

    private static final String LOG_TAG = "GoGameAgeGate";

    Button btn_0;
    Button btn_1;
    Button btn_2;
    Button btn_3;
    Button btn_4;
    Button btn_5;
    Button btn_6;
    Button btn_7;
    Button btn_8;
    Button btn_9;
    Button btn_Clear;
    Button btn_Back;
    Button btn_OK;

    TextView tv_input_age;

    String inputAge = "";

    /**
     * Enabled in onResume and disabled in onPause. While enabled it consumes each back press and
     * only logs it, so back never closes this screen.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed(){
            Log.d("SSEGA", "Android M handleOnBackPressed");
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        initializeUI();
        // Paired with activeGame(true, ...) in onDestroy; the game stays paused until this
        // activity is destroyed.
        GL2JNILib.activeGame(false,GL2JNILib.PAUSE_AGE_GATE);
        FullScreencall();
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setSystemUiVisibilityImmersive(this);
    }

    @Override
    protected void onResume() {
        FullScreencall();
        onBackPressedCallback.setEnabled(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        onBackPressedCallback.setEnabled(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GL2JNILib.activeGame(true,GL2JNILib.PAUSE_AGE_GATE);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * On API 19 (KitKat) and later, this ORs the immersive-sticky, hide-navigation and fullscreen
     * flags into the current ones. It then installs a listener that re-applies that set whenever a
     * reported visibility lacks FULLSCREEN, such as after a swipe brings the system bars back.
     */
    private void setSystemUiVisibilityImmersive(Activity activity) {
        if(Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility
                    (activity.getWindow().getDecorView().getSystemUiVisibility() |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);

            final int flags = activity.getWindow().getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            final View decorView = activity.getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(flags);
                    }
                }
            });
        }
    }

    /**
     * Picks the tablet or phone layout, wires every button, and seeds the display from any stored
     * age.
     */
    private void initializeUI() {

        if(Android_Utils.isTablet())
            setContentView(R.layout.gogame_age_gate_tablet);
        else
            setContentView(R.layout.gogame_age_gate);

        btn_Clear       = findViewById(R.id.btn_clear);
        btn_OK          = findViewById(R.id.btn_ok);
        TextView tv_editAge = findViewById(R.id.tv_editAgeTitle);
        tv_editAge.setText(F2FAndroidJNI.GETSTR(20));

        String exitStr = "";
        // When any extras exist, the exit label comes from the btn_exit_text extra; otherwise it
        // comes from F2FAndroidJNI.GETSTR(50). An empty result falls back to EXIT.
        Bundle extras = this.getIntent().getExtras();
        if(extras != null)
        {
            exitStr =  extras.getString("btn_exit_text");
        }
        else
        {
            exitStr = F2FAndroidJNI.GETSTR(50);
        }
        if(exitStr.isEmpty())
        {
            exitStr = "EXIT";
        }

        btn_0           = findViewById(R.id.btn_0);
        btn_1           = findViewById(R.id.btn_1);
        btn_2           = findViewById(R.id.btn_2);
        btn_3           = findViewById(R.id.btn_3);
        btn_4           = findViewById(R.id.btn_4);
        btn_5           = findViewById(R.id.btn_5);
        btn_6           = findViewById(R.id.btn_6);
        btn_7           = findViewById(R.id.btn_7);
        btn_8           = findViewById(R.id.btn_8);
        btn_9           = findViewById(R.id.btn_9);
        btn_Back        = findViewById(R.id.btn_exit);
        btn_Back.setText(exitStr);

        tv_input_age    = findViewById(R.id.tv_input_age);

        // Besides resetting the input, this plays one click sound as the screen opens and disables
        // OK.
        ClearInput();
        int saved_age = Android_Age.getAge();
        // A stored age is only displayed; inputAge stays empty, so OK stays disabled until a digit
        // is typed, and the first digit replaces the shown value. A stored age of 0 or less counts
        // as a first open and hides the exit button.
        if(saved_age > 0){
            tv_input_age.setText(Integer.toString(saved_age));
            btn_Back.setVisibility(View.VISIBLE);
        }else {
            btn_Back.setVisibility(View.GONE); // first open
        }


        btn_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearInput();
            }
        });

        btn_OK.setEnabled(false);
        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitAge();
            }
        });

        btn_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(0);
            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(1);
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(2);
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(3);
            }
        });
        btn_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(4);
            }
        });
        btn_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(5);
            }
        });
        btn_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(6);
            }
        });
        btn_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(7);
            }
        });
        btn_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(8);
            }
        });
        btn_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonNumberPress(9);
            }
        });
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClosePopup();
            }
        });

        // Each setText on this view, including those from ButtonNumberPress and ClearInput, runs
        // onInputChanged, which keeps OK in step with the typed digits. This watcher is added
        // after the first ClearInput, which is why ClearInput also calls onInputChanged directly.
        tv_input_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void ClearInput() {

        playSoundButtonClick();

        inputAge = "";
        tv_input_age.setText("");
        onInputChanged();
    }

    /**
     * Rechecks the 1 to 99 range before storing the age, then closes through ClosePopup. Empty or
     * out-of-range input leaves the screen open. A successful submit plays two clicks: one here
     * and one in ClosePopup.
     */
    private void SubmitAge() {

        playSoundButtonClick();

        try {
            if (inputAge == "")
                return;
            Integer age = Integer.valueOf(inputAge);

            if (age > 0 && age <= 99) {
                Android_Age.setAge(age);
                ClosePopup();
            }
        } catch (Exception err) {
            Log.d(getClass().toString(), err.getStackTrace().toString());
        }
    }

    /**
     * Accepts at most two characters, and leading zeros stay in inputAge while the display shows
     * the parsed value. Pressing 0 then 7 stores "07" and shows 7, which is valid. Pressing 0
     * twice shows 0, keeps OK disabled and blocks further digits until Clear.
     */
    private void ButtonNumberPress(int number) {

        playSoundButtonClick();

        if (inputAge.length() >= 2)
            return;

        inputAge += String.valueOf(number);

        Integer age = Integer.valueOf(inputAge);
        tv_input_age.setText(age.toString());
    }

    /**
     * Creates a new player for each click, already prepared, and starts it; it releases itself on
     * completion. Any failure is only logged.
     */
    void playSoundButtonClick()
    {
        try
        {
            // MediaPlayer.create returns null when the resource cannot be prepared; the
            // NullPointerException that follows is caught below.
            MediaPlayer button_click = MediaPlayer.create(this , R.raw.sfx_button_click);

            button_click.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }});
            button_click.start();
        }
        catch(Exception err) {
            Log.d(getClass().toString(),err.getStackTrace().toString());
        }
    }

    /**
     * finish leads to onDestroy, which resumes the native game.
     */
    void ClosePopup()
    {
        playSoundButtonClick();

        finish();
    }

    /**
     * Enables OK only for a value from 1 to 99. Since input has at most two digits, 0 and 00 are
     * the only nonempty inputs rejected.
     */
    private void onInputChanged(){

        if(inputAge.equals("")) {
            btn_OK.setEnabled(false);
            return;
        }

        Integer age = Integer.valueOf( inputAge );
        if(age <= 0 || age > 99) {
            btn_OK.setEnabled(false);
        } else {
            btn_OK.setEnabled(true);
        }
    }
    /*
   * ==========================
   *        IMMERSIVE MODE
   * ==========================
   */
    public void FullScreencall() {
        // This replaces all system UI flags with immersive-sticky plus hide-navigation, which
        // drops FULLSCREEN. Once onStart has installed its listener, that listener puts FULLSCREEN
        // back when it sees the flag cleared.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

}
