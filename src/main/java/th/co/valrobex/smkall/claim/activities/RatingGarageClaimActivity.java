/*
 * Collects five star ratings for a garage and then returns the user to the main screen. Each
 * ScaleRatingBar listener rounds its rating into its own score field. Pressing save logs the five
 * scores and launches MainActivity in a fresh task, which replaces this screen's back stack.
 */
package th.co.valrobex.smkall.claim.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;

public class RatingGarageClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    private ScaleRatingBar rating1, rating2, rating3, rating4,rating5;
    /**
     * Scores start at 0, so a bar the user never touches is reported as 0.
     */
    private Integer score1 = 0, score2 = 0, score3 = 0, score4 = 0,score5 = 0;
    private Button btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_garage_claim);

        // Orientation is locked to portrait on every API level except O, where it is left
        // unspecified.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Makes the status bar opaque and painted in the dialog background colour; the colour only
        // applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucency cleared.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.bg_dialog));

        initInstance();
    }

    private void initInstance() {
        // Views must be bound before initRatingBar attaches listeners to them.
        initFindViewById();
        initRatingBar();
    }

    private void initFindViewById(){
        rating1 = (ScaleRatingBar) findViewById(R.id.rating_1);
        rating2 = (ScaleRatingBar) findViewById(R.id.rating_2);
        rating3 = (ScaleRatingBar) findViewById(R.id.rating_3);
        rating4 = (ScaleRatingBar) findViewById(R.id.rating_4);
        rating5 = (ScaleRatingBar) findViewById(R.id.rating_5);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    private void initRatingBar(){
        rating1.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round rounds half up and returns an int that is boxed into the field, so
                // 3.5 becomes 4 and 2.4 becomes 2; fromUser is ignored, so changes made in code
                // are recorded as well.
                score1 = Math.round(rating);
            }
        });

        rating2.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                score2 =  Math.round(rating);
            }
        });

        rating3.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                score3 =  Math.round(rating);
            }
        });

        rating4.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                score4 =  Math.round(rating);
            }
        });

        rating5.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                score5 =  Math.round(rating);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == btnSave){
            // Logs the scores in the form "4/5/0/3/2".
            Log.e("score", score1+"/"+score2+"/"+score3+"/"+score4+"/"+score5);
            goMainScreen();
        }
    }

    private void goMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK wipes the current task and makes MainActivity its only
        // activity, so pressing back there cannot return to this screen or the claim screens
        // before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
