package com.galvevik.faultdiagnostics.ui;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.adapter.ElgiSpinnerAdapter;
import com.galvevik.faultdiagnostics.dto.ductingRefTable;
import com.galvevik.faultdiagnostics.util.UtlisDateTImeFunction;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorActivity extends AppCompatActivity
{

	private ViewGroup calculatorViewHolder;
	private SharedPreferences calculatorSharedPref;
	private View childView;
	private TextView headerTxt;
	private Typeface verdanaBoldType;

	private boolean isBack = false;

	private String userCountry;
	private String userid;
	
	private int screendecider;


	// Ducting Result screen component

	private TextView ductingRequired;
	private TextView ductingType;
	private TextView ductingVentillation;
	private TextView ductingFlow;
	private TextView ductingSP;
	private Spinner ductingResultFlowSpin;
	private Spinner ductingResultPressureSpin;

	 

	// Ducting

private ductingRefTable ductingTable;

    private double ductingDeltaT;
    private double ductingStaticPresure;
    private double B5;
	
	 
	private TextView tv1;
	private DecimalFormat df3;
 
 
	private ArrayList<CharSequence>        unitLargeFlowList;
	private ArrayList<CharSequence>        unitPressureGradedlist;



    /**
     * Product codes match without regard to case. Any value other than "EG" or "AB" uses the OF
     * list. selectindex must be within the chosen list or get throws IndexOutOfBoundsException,
     * and a null product throws NullPointerException.
     */
    private String getModel(String product, int selectindex) {
		// A new reference table is built on every call and replaces the field.
		ductingTable = new ductingRefTable();
		ArrayList<CharSequence>        EGModels = ductingTable.getModelsEG();
		ArrayList<CharSequence>        OFModels = ductingTable.getModelsOF();
		ArrayList<CharSequence>        ABModels = ductingTable.getModelsAB();

		String slectecModel = null;

		if (product.equalsIgnoreCase("EG"))
			slectecModel = (String) EGModels.get(selectindex);
		else if (product.equalsIgnoreCase("AB"))
			slectecModel = (String) ABModels.get(selectindex);
		else
			slectecModel = (String) OFModels.get(selectindex);

		return slectecModel;

	}


	private void setDuctingResultView() {
		 
		// Inflated with no parent, so the layout root's own layout params are dropped. The view is
		// then appended to the holder rather than replacing earlier children.
		childView = getLayoutInflater().inflate(R.layout.cal_ducting_result, null);
		calculatorViewHolder.addView(childView);

		tv1 = (TextView) childView.findViewById(R.id.textView0);

		ViewGroup  layout1 = (ViewGroup) childView.findViewById(R.id.llFields);
		overrideFonts(this, layout1);
		tv1.setTypeface(verdanaBoldType);

		ductingRequired = (TextView)  childView.findViewById(R.id.ducting_required_value_txt);
		ductingType = (TextView)  childView.findViewById(R.id.ducting_type_value_txt);
		ductingVentillation = (TextView)  childView.findViewById(R.id.ducting_ventilation_value_txt);
		ductingFlow = (TextView)  childView.findViewById(R.id.ducting_flow_value_txt);
		ductingSP = (TextView)  childView.findViewById(R.id.ducting_sp_value_txt);

		TextView ductingRequiredTxt = (TextView)  childView.findViewById(R.id.ducting_required_txt);
		TextView ductingTypeTxt = (TextView)  childView.findViewById(R.id.ducting_type_txt);
		TextView ductingVentillationTxt = (TextView)  childView.findViewById(R.id.ducting_ventilation_txt);
		TextView ductingFlowTxt = (TextView)  childView.findViewById(R.id.ducting_flow_txt);
		TextView ductingSPTxt = (TextView)  childView.findViewById(R.id.ducting_sp_txt);


		ductingResultFlowSpin = (Spinner) childView.findViewById(R.id.ducting_flow_unit);
		ductingResultPressureSpin = (Spinner) childView.findViewById(R.id.ducting_sp_unit);

		// Flow and pressure rows start hidden. Only the type A and type C branches make them
		// visible again.
		ductingFlow.setVisibility(View.INVISIBLE);
		ductingSP.setVisibility(View.INVISIBLE);
		ductingFlowTxt.setVisibility(View.INVISIBLE);
		ductingSPTxt.setVisibility(View.INVISIBLE);
		ductingResultFlowSpin.setVisibility(View.INVISIBLE);
		ductingResultPressureSpin.setVisibility(View.INVISIBLE);

		Log.d("RESULT ","1");
		LinearLayout ll = (LinearLayout) childView.findViewById(R.id.linearImageContainer);
		ImageView image = new ImageView(this);

		String noteStr = "";
		// Type A (ducting delta T at or below 2): no ducting, ventilation only, and the flow and
		// pressure rows are shown. Higher values need ducting and are split further by static
		// pressure.
		if(ductingDeltaT<=2){
			ductingRequired.setText("No");
			ductingVentillation.setText("Yes");
			ductingType.setText("A");
			image.setImageResource(R.drawable.duct_typea);
			ll.addView(image);

			ductingFlow.setVisibility(View.VISIBLE);
			ductingFlowTxt.setVisibility(View.VISIBLE);
			ductingFlow.setText(df3.format(B5));
			ductingSP.setVisibility(View.VISIBLE);
			ductingSPTxt.setVisibility(View.VISIBLE);
			ductingSP.setText(df3.format(ductingStaticPresure));
			ductingResultFlowSpin.setVisibility(View.VISIBLE);
			ductingResultPressureSpin.setVisibility(View.VISIBLE);
			noteStr = "No ducting is required" ;
			 
		}
		else{
			ductingRequired.setText("Yes");
			// Static pressure at or below 25 gives type B. The flow and pressure rows stay hidden
			// and their spinners are never made visible.
			if(ductingStaticPresure<=25){
				ductingVentillation.setText("No");
				ductingType.setText("B");
				image.setImageResource(R.drawable.duct_typeb);
				ll.addView(image);
				noteStr = "Ducting is required";
				 
			}
			else{
				Log.d("RESULT ","2");
				image.setImageResource(R.drawable.duct_typec);
				ll.addView(image);
				ductingVentillation.setText("Yes");
				ductingType.setText("C");
				Log.d("RESULT ","3");
				ductingFlow.setVisibility(View.VISIBLE);
				ductingSP.setVisibility(View.VISIBLE);
				ductingFlowTxt.setVisibility(View.VISIBLE);
				ductingSPTxt.setVisibility(View.VISIBLE);
				ductingResultFlowSpin.setVisibility(View.VISIBLE);
				ductingResultPressureSpin.setVisibility(View.VISIBLE);
				Log.d("B5 ",String.valueOf(B5));
				Log.d("RESULT ","4");
				
								
				ductingFlow.setText(df3.format(B5));
				ductingSP.setText(df3.format(ductingStaticPresure));
				Log.d("RESULT ","5");
				Log.d("RESULT ","6");
				noteStr = "Ducting along with Ventilation fan is required";
				 
			}
		}

		TextView note = (TextView) childView.findViewById(R.id.note1);
		note.setText(noteStr);

		ElgiSpinnerAdapter airflowAdapter = new ElgiSpinnerAdapter(
				CalculatorActivity.this, R.layout.spinner_layout_black,
				unitLargeFlowList);
		ductingResultFlowSpin.setAdapter(airflowAdapter);
		// Android also calls this for the initial selection, so the flow text set above is
		// rewritten with the position 0 value once the spinner is laid out.
		ductingResultFlowSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position order must match unitLargeFlowList. Position 0 shows B5 as stored, 1
				// multiplies by 35.315 and any other by 1000.001, so B5 = 2.0 shows 70.63 or
				// 2000.002 before df3 rounding.
				Double airFLow = B5;
				if (position == 0)
					ductingFlow.setText(String.valueOf(df3.format(airFLow)));
				else if (position == 1)
					ductingFlow.setText(df3.format(airFLow * 35.315));
				else {
					ductingFlow.setText(df3.format(airFLow * 1000.001));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ElgiSpinnerAdapter pressureAdapter = new ElgiSpinnerAdapter(
				CalculatorActivity.this, R.layout.spinner_layout_black,
				unitPressureGradedlist);
		ductingResultPressureSpin.setAdapter(pressureAdapter);
		ductingResultPressureSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 shows the stored pressure, any other position multiplies by 14.5038,
				// so 1.0 becomes 14.5038 before df3 formatting. Order must match
				// unitPressureGradedlist.
				Double pressure = ductingStaticPresure;
				if (position == 0)
					ductingSP.setText(String.valueOf(df3.format(pressure)));
				else
					ductingSP.setText(df3.format(pressure * 14.5038));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		LinearLayout editbutton = (LinearLayout)  childView.findViewById(R.id.llButtons);

		TextView editText = (TextView)  childView.findViewById(R.id.edit_input);
		editText.setTypeface(verdanaBoldType);
		editbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// isBack is set before the switch so it is already true while screen 1103 is
				// built.
				isBack = true;
				setCalculatorChildView(1103);
			}

		});
	}


	private void setEnergyCalculatorMainView() {
		 
		childView = getLayoutInflater().inflate(R.layout.energy_saver_main, null);
		calculatorViewHolder.addView(childView);


		LinearLayout energySaverOuter = (LinearLayout) childView.findViewById(R.id.enerySaverOuter);
		overrideFonts(this, energySaverOuter);
		calculatorSharedPref.edit();
		SharedPreferences.Editor editorTemp = calculatorSharedPref.edit();


		// this variable will decide which screen is previously visited screen
		// which will help in back button case.
		screendecider = 0;
		editorTemp.putInt("prevscreen", screendecider);
		editorTemp.apply();

		try {

			// These lookups go through the activity, so they only succeed because childView was
			// added to the holder first.
			LinearLayout linear1 = (LinearLayout) findViewById(R.id.motorReplacment);
			LinearLayout linear2 = (LinearLayout) findViewById(R.id.vfdRetrofit);

			linear1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setMotorReplacementView();
					headerTxt.setText("Energy Saver Motor Replacement");
					SharedPreferences.Editor editor = calculatorSharedPref.edit();
					// userid must hold an integer string, and the parse runs inside the click
					// handler, outside the surrounding try.
					UtlisDateTImeFunction srp = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);
					// The returned id is saved as "activerid" in the same editor commit that sets
					// prevscreen.
					int activeId = srp.insertType2("Tools","Energy Saving - Motor Upgrade");

					SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
					editor1.putInt("activerid", activeId);
					screendecider = 100;
					editor1.putInt("prevscreen", screendecider);
					editor1.apply();

				}
			});

			linear2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The new view is shown before the header changes and before the usage record
					// is inserted.
					setVFDRetrofitView();
					headerTxt.setText("Energy Saver VFD Retrofit");
					SharedPreferences.Editor editor = calculatorSharedPref.edit();
					UtlisDateTImeFunction srp = new UtlisDateTImeFunction(CalculatorActivity.this, Integer.valueOf(userid), userCountry);
					int activeId = srp.insertType2("Tools","Energy Saving - VFD Retrofit");
					SharedPreferences.Editor editor1 = calculatorSharedPref.edit();
					editor1.putInt("activerid", activeId);
					screendecider = 100;
					editor1.putInt("prevscreen", screendecider);
					editor1.apply();

				}
			});
		} catch (Exception _ex) {
		}
	}
}
