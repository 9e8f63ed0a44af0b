/*
 * Shows lifetime game statistics kept in separate SharedPreferences files and lets the player
 * reset them, start a new game or go back. onCreate picks a layout from the stored style, loads
 * five counters, derives the average and fills the text views, then wires three buttons. Reset
 * asks for confirmation, then zeroes every stored counter and the shown values. New game sets
 * StartingActivity.isNew, clears four slots of MainActivity's static score arrays, increments the
 * stored game count and opens MainActivity.
 */
package com.example.jigar.heart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Statistics extends Activity
{

    /**
     * Cached copies of the stored counters; avgPoints keeps its default 0 unless rounds is
     * nonzero, since it is only assigned inside that check.
     */
    private int noGame, rounds, avgPoints, totalPoints, moonShoot, wonGame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Style comes from file "spinnerT", key "st", defaulting to 0; 0 selects the first
        // statistics layout and 1 the alternate one.
        int style = getSharedPreferences("spinnerT",MODE_PRIVATE).getInt("st",0);
        if(style==0)
        setContentView(R.layout.activity_statistics);
        else if(style==1)
            setContentView(R.layout.activity_statistics1);

        // Views are final so the anonymous listeners below can update them after a reset.
        final TextView noGameText = (TextView)findViewById(R.id.textView44);
        final TextView wonGameText = (TextView)findViewById(R.id.textView46);
        final TextView roundsText = (TextView)findViewById(R.id.textView48);
        final TextView avgPointsText = (TextView)findViewById(R.id.textView50);
        final TextView moonShootText = (TextView)findViewById(R.id.textView52);

        final Button resetButton = (Button)findViewById(R.id.button12);
        final Button newGameButton = (Button)findViewById(R.id.button13);
        final Button backButton = (Button)findViewById(R.id.button14);

        // Each counter lives in its own preferences file whose key matches the file name, except
        // rounds, which is read from "rChanged"; absent values read as 0.
        noGame = getSharedPreferences("noGame",MODE_PRIVATE).getInt("noGame",0);
        wonGame = getSharedPreferences("wonGame",MODE_PRIVATE).getInt("wonGame",0);
        moonShoot = getSharedPreferences("moonShoot",MODE_PRIVATE).getInt("moonShoot",0);
        rounds = getSharedPreferences("rChanged",MODE_PRIVATE).getInt("rChanged",0);
        totalPoints = getSharedPreferences("totalPoints",MODE_PRIVATE).getInt("totalPoints",0);
        // Integer division truncates, e.g. totalPoints 130 over rounds 4 gives 32; the check skips
        // the division when no rounds are recorded.
        if(rounds!=0)
            avgPoints = totalPoints/rounds;

        // Each value is shown with a leading space, e.g. 5 becomes " 5".
        noGameText.setText(" "+noGame);
        wonGameText.setText(" "+wonGame);
        roundsText.setText(" "+rounds);
        avgPointsText.setText(" "+avgPoints);
        moonShootText.setText(" "+moonShoot);

        resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Counters are cleared only after the player taps Yes in this dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(Statistics.this);
                dialog.setTitle("Reset Statistics");
                dialog.setMessage("Are you sure?");
                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Each counter is written with commit(), a synchronous write, using the
                        // same file and key names that onCreate reads.
                        SharedPreferences noGamePref = getSharedPreferences("noGame",MODE_PRIVATE);
                        SharedPreferences.Editor noGameEdit = noGamePref.edit();
                        noGameEdit.putInt("noGame",0);
                        noGameEdit.commit();

                        SharedPreferences wonGamePref = getSharedPreferences("wonGame",MODE_PRIVATE);
                        SharedPreferences.Editor wonGameEdit = wonGamePref.edit();
                        wonGameEdit.putInt("wonGame",0);
                        wonGameEdit.commit();

                        SharedPreferences roundsPref = getSharedPreferences("rChanged",MODE_PRIVATE);
                        SharedPreferences.Editor roundsEdit = roundsPref.edit();
                        roundsEdit.putInt("rChanged",0);
                        roundsEdit.commit();

                        SharedPreferences moonPref = getSharedPreferences("moonShoot",MODE_PRIVATE);
                        SharedPreferences.Editor moonEdit = moonPref.edit();
                        moonEdit.putInt("moonShoot",0);
                        moonEdit.commit();

                        SharedPreferences pointsPref = getSharedPreferences("totalPoints",MODE_PRIVATE);
                        SharedPreferences.Editor pointsEdit = pointsPref.edit();
                        pointsEdit.putInt("totalPoints",0);
                        pointsEdit.commit();

                        // Shown values are set directly rather than reread, so the average also
                        // displays 0 after the reset.
                        noGameText.setText("0");
                        wonGameText.setText("0");
                        roundsText.setText("0");
                        avgPointsText.setText("0");
                        moonShootText.setText("0");

                        Toast.makeText(getApplicationContext(),"Statistics Reset...",Toast.LENGTH_SHORT).show();
                    }
                });

                // The No handler is empty, so the dialog simply closes and nothing changes.
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which){}

                }).show();
            }

        });

        newGameButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The loop clears indices 0 to 3 of MainActivity's static totalScore and point
                // arrays before the new game starts.
                StartingActivity.isNew = 1;
                // As the menu's New game: the scores of an unfinished game are cleared.
                for(int i=0;i<4;i++)
                {
                    MainActivity.totalScore[i]=0;
                    MainActivity.point[i]=0;
                }
                // The count is reread from storage rather than taken from the noGame field, then
                // incremented and committed; a stored 7 becomes 8.
                int nGame = getSharedPreferences("noGame",MODE_PRIVATE).getInt("noGame",0);
                nGame++;
                SharedPreferences mGamePref = getSharedPreferences("noGame",MODE_PRIVATE);
                SharedPreferences.Editor mGameEdit = mGamePref.edit();
                mGameEdit.putInt("noGame",nGame);
                mGameEdit.commit();
                // finish() is not called here, so this screen stays on the back stack beneath
                // MainActivity.
                startActivity(new Intent(Statistics.this, MainActivity.class));
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this activity and returns to the one that started it.
                finish();
            }
        });
    }
}
