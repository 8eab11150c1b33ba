package com.galvevik.faultdiagnostics.ui;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.util.ServiceEngUtil;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hosts the consumables calculator screens inside calculatorViewHolder and records tool usage
 * through UtlisDateTImeFunction.
 */
public class CalculatorActivity extends AppCompatActivity{

    private  View childView;
    private int screendecider;
    private ViewGroup calculatorViewHolder;
    private SharedPreferences calculatorSharedPref;
    private Context context;
    private TextView headerTxt;
	private String userid,userCountry;
	/**
	 * Inflates the consumables menu and wires each of the five tiles to open ConsuCalActivity with
	 * its own calculator number.
	 */
	private void setConsummablesCalculatorMainView() {
        LayoutInflater layoutInflaterConsuMainMenu = getLayoutInflater();
        childView = layoutInflaterConsuMainMenu.inflate(R.layout.consummables_main, null);
        // The layout must be attached before the findViewById calls below, because they search the
        // activity's hierarchy, not childView.
        calculatorViewHolder.addView(childView);
        calculatorSharedPref.edit();

        SharedPreferences.Editor editorDay = calculatorSharedPref.edit();

        // Marks the consumables menu as the current screen, both in the field and in "prevscreen".
        screendecider = 0;
        editorDay.putInt("prevscreen", 0);

        editorDay.apply();
        ViewGroup viewGroup = (LinearLayout) childView.findViewById(R.id.consummablesOuter);
        overrideFonts(this, viewGroup);
        headerTxt.setText("Consumables Calculators");

        try {
            LinearLayout con1LL =  findViewById(R.id.con1LL);
            LinearLayout con2LL =  findViewById(R.id.con2LL);
            LinearLayout con3LL =  findViewById(R.id.con3LL);
            LinearLayout con4LL =  findViewById(R.id.con4LL);
            LinearLayout con5LL =  findViewById(R.id.con5LL);

            con1LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Integer.valueOf throws NumberFormatException unless userid holds a decimal
                    // integer string.
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    // The id from insertType2 is kept under "activerid" so onBackPressed can close
                    // the same record with updateType2.
                    int activerid = obj.insertType2("Tools", "Consumables - Air Filter Micron Rating");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    // This "calculator" extra is the only difference between the intents of the
                    // five tiles.
                    bundle.putInt("calculator", 1153);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Removes this menu from the back stack once the calculator opens.
                    finish();
                }
            });

            con2LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Air filter pressure drop and performance");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", 1155);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con3LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Air filter pressure drop and power cost");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", 1157);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con4LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Oil separator pressure differential");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", 1159);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

            con5LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
                    int activerid = obj.insertType2("Tools", "Consumables - Delay in oil change");
                    SharedPreferences.Editor editor = calculatorSharedPref.edit();
                    editor.putInt("activerid", activerid);
                    editor.apply();
                    Intent intent = new Intent(CalculatorActivity.this, ConsuCalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("calculator", 1161);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });

        }catch (Exception ex){
        }

    }

    /**
     * Inflates the oil change delay input. A seek bar drives both the number shown and the
     * illustration.
     */
    private void setConsummablesCon5InputView() {
        LayoutInflater layoutInflaterAirfuelRatioCalForm = getLayoutInflater();
        childView = layoutInflaterAirfuelRatioCalForm.inflate(R.layout.consummables_con5_input, null);

        calculatorViewHolder.addView(childView);
        ViewGroup innerViewGroup1 = (ViewGroup) childView.findViewById(R.id.fontViewGroup1);

        ImageView imgV= childView.findViewById(R.id.comp_img);
        imgV.setBackgroundResource(R.drawable.ordelay_0);

        TextView tvVal=childView.findViewById(R.id.value_txt);
        SeekBar sevekBar = childView.findViewById(R.id.seekBarDistance);
        sevekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the raw progress value with no scaling or units.
                tvVal.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int progress=seekBar.getProgress();
                Log.d("PROGRESS : ", String.valueOf(seekBar.getProgress()));
                // The picture changes only when the thumb is released, while the number above
                // updates on every move. 0–94 shows ordelay_0, 95–400 shows ordelay_100, and
                // anything above 400 shows ordelay_420.
                if (progress >= 0 && progress <= 10 ) {
                    imgV.setBackgroundResource(R.drawable.ordelay_0);
                } else if (progress >= 11 && progress <= 94) {
                    imgV.setBackgroundResource(R.drawable.ordelay_0);
                } else if (progress >= 95 && progress <= 200) {
                    imgV.setBackgroundResource(R.drawable.ordelay_100);
                } else if (progress >= 201 && progress <= 400) {
                    imgV.setBackgroundResource(R.drawable.ordelay_100);
                } else if(progress>400 ) {
                    imgV.setBackgroundResource(R.drawable.ordelay_420);
                }else{
                    imgV.setBackgroundResource(R.drawable.ordelay_420);
                }
            }
        });
    }

   private void openImage(String imagename) {
        try {
            // No separator is added between the parts, so folder_downloads must start and end with
            // "/" for imagename to land inside that folder.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.folder_downloads) + imagename);

            // The authority must match the FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException for a file outside that provider's paths, and the
            // catch below only logs it.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".com.galvevik.lcc.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri ,"image/*");
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   /**
    * Each call starts a new task that rewrites the same file.
    */
   public void storeImages() {
       new ImageStoreTask().execute();
   }


   /**
    * Writes the bundled illustration to external storage on a worker thread, keeping bitmap
    * decoding and file I/O off the UI thread.
    */
   private class ImageStoreTask extends AsyncTask<Void, Void, Void> {
        private final String filePath = "";
        private File destFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.layout_illustration);
            File sdCard = Environment.getExternalStorageDirectory();
            // If mkdirs fails, the FileOutputStream below throws and the IOException is only
            // logged.
            File dir = new File(sdCard.getAbsolutePath() + "/com.galvevik.lcc/");
            dir.mkdirs();
            File file = new File(dir, "layout_illustration.png");
            FileOutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect. An existing file
                // with this name is overwritten.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    public void deleteFolder(){
       // Builds the same folder path as openImage and removes the whole directory, not just one
       // image.
       String path= Environment.getExternalStorageDirectory().toString()+getString(R.string.folder_downloads);
       ServiceEngUtil.deleteDirectory(new File(path));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() only requests finishing, so the lines below still run.
        super.onBackPressed();

        // Reloads the user from preferences, falling back to "INDIA" and "0" when the keys are
        // absent.
        userCountry = calculatorSharedPref.getString("country", "INDIA");
        userid = calculatorSharedPref.getString("user_id", "0");
        // Defaults to 0 when no tile has stored a record id.
        int activerid=calculatorSharedPref.getInt("activerid", 0);
        UtlisDateTImeFunction obj=new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid),userCountry);
        obj.updateType2(activerid, obj.getCurrentInTime());
        Intent intent = new Intent(CalculatorActivity.this, CalculatorMainActivity.class);
        startActivity(intent);
        finish();
    }
}
