package com.galvevik.faultdiagnostics.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;

public class CalculatorActivity extends AppCompatActivity {

    private boolean isEG, isOF, isAB;
    private RadioGroup systemRG;
    private String convert;
    private View childView;

    private ViewGroup calculatorViewHolder;


    /*********************
     * Ducting Inputs *
     *********************/
    private void setDuctingInputView() {

        childView = getLayoutInflater().inflate(R.layout.ducting_selector_layout, null);
        calculatorViewHolder.addView(childView);

        systemRG = (RadioGroup) childView.findViewById(R.id.radioPG);
        final RadioButton radioEG = (RadioButton) childView.findViewById(R.id.radio1);
        final RadioButton radioOF = (RadioButton) childView.findViewById(R.id.radio2);
        final RadioButton radioAB = (RadioButton) childView.findViewById(R.id.radio3);


        final FrameLayout ll = (FrameLayout) childView.findViewById(R.id.containerLL);

        ll.removeAllViews();

        systemRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // find which radio button is selected

                systemRG.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                convert = radioButton.getText().toString();
                if (convert.equalsIgnoreCase("EG")) {
                    isEG = true;
                    isAB = false;
                    isOF = false;
                    // Clearing first keeps only one system's input view in the container.
                    ll.removeAllViews();
                    setDuctingEGview(ll);
                } else if (convert.equalsIgnoreCase("AB")) {
                    isEG = false;
                    isAB = true;
                    isOF = false;
                    ll.removeAllViews();
                    setDuctingABview(ll);
                } else {
                    isEG = false;
                    isAB = false;
                    isOF = true;
                    ll.removeAllViews();
                    setDuctingOFview(ll);
                }
            }

        });

        // The listener is attached first so that this restore fires it and fills the container for
        // the kept selection. A button already checked in the inflated layout fires no change.
        // With no flag set, EG is the default.
        if(isOF) {
            radioOF.setChecked(true);
            convert = "OF";
        }
        else if(isAB) {
            radioAB.setChecked(true);
            convert = "AB";
        }
        else {
            radioEG.setChecked(true);
            convert = "EG";
        }
    }


}
