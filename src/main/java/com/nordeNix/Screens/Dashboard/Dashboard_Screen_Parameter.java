/*
 * Shows the name, minimum and maximum of up to six parameters picked for monitoring, and saves
 * edited limits back. onCreate inflates the layout and calls initScreen. initScreen binds six rows
 * of views and fills each row from slots 0 to 5 of the shared selection array. onPause parses the
 * edited text back into the same ECUParameter objects held by MainDataManager and then calls
 * writeNewParameterInfoFile. The EditText fields are only set in initScreen, so onPause depends on
 * it having run first.
 */
package com.nordeNix.Screens.Dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;
import com.nordeNix.DataClasses.ECUParameter;
import com.nordeNix.MainDataManager.MainDataManager;

public class Dashboard_Screen_Parameter extends Activity {

	private static final boolean DEBUG = true;
		
	private TextView name1TV;
	private TextView name2TV;
	private TextView name3TV;
	private TextView name4TV;
	private TextView name5TV;
	private TextView name6TV;
	private EditText min1TV;
	private EditText min2TV;
	private EditText min3TV;
	private EditText min4TV;
	private EditText min5TV;
	private EditText min6TV;
	private EditText max1TV;
	private EditText max2TV;
	private EditText max3TV;
	private EditText max4TV;
	private EditText max5TV;
	private EditText max6TV;
	
    private Button okBtn;
    /**
     * Taken from the static MainDataManager instance when the activity object is constructed, so
     * that instance must already exist by then.
     */
    public MainDataManager mainDataManager = MainDataManager.mainDataManager;
    
    /**
     * Holds the array reference current at construction, but the methods below read the array
     * through mainDataManager each time.
     */
    public int [] selectedParameters = mainDataManager.theIDsOfselectedParametersForMonitoring;
    

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
       
		super.onCreate(savedInstanceState);
	
        setContentView(R.layout.screen_dashboard_settings);
       
        // Logs entry using a frame of the current stack trace; because DEBUG is a constant true,
        // this line always runs.
        if (DEBUG) { Log.i(getClass().getSimpleName(),"-->" + Thread.currentThread().getStackTrace()[2].getMethodName()); }
        
       	initScreen(); 	 
    	     
	}
	
	public void initScreen()
	{
		name1TV = (TextView) findViewById(R.id.name1);
		name2TV = (TextView) findViewById(R.id.name2);
		name3TV = (TextView) findViewById(R.id.name3);
		name4TV = (TextView) findViewById(R.id.name4);
		name5TV = (TextView) findViewById(R.id.name5);
		name6TV = (TextView) findViewById(R.id.name6);
		min1TV = (EditText) findViewById(R.id.Min1);
		min2TV = (EditText) findViewById(R.id.Min2);
		min3TV = (EditText) findViewById(R.id.Min3);
		min4TV = (EditText) findViewById(R.id.Min4);
		min5TV = (EditText) findViewById(R.id.Min5);
		min6TV = (EditText) findViewById(R.id.Min6);
		max1TV = (EditText) findViewById(R.id.Max1);
		max2TV = (EditText) findViewById(R.id.Max2);
		max3TV = (EditText) findViewById(R.id.Max3);
		max4TV = (EditText) findViewById(R.id.Max4);
		max5TV = (EditText) findViewById(R.id.Max5);
		max6TV = (EditText) findViewById(R.id.Max6);
		
		int pIndex;
		ECUParameter ep;
		// n walks slots 0 to 5 and is incremented once per block, so the selection array must have
		// at least six entries.
		int n = 0; //0-5
		
    	// The slot value is an index into allECUVariantParameters, not a parameter ID to search
    	// for.
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	// A value of -1 marks an empty slot, and that row keeps whatever text the layout defines.
    	if (pIndex != -1)
    	{
    		// For example, slot 0 holding 7 fills row 1 from list entry 7, and a min of 12.5f
    		// shows as "12.5" via Float.toString.
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name1TV.setText(ep.name);
    		min1TV.setText(Float.toString(ep.min));
    		max1TV.setText(Float.toString(ep.max));
    	}

    	n++;
    	// The second slot fills the second row; each later block repeats this pattern for rows 3
    	// to 6.
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name2TV.setText(ep.name);
    		min2TV.setText(Float.toString(ep.min));
    		max2TV.setText(Float.toString(ep.max));
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name3TV.setText(ep.name);
    		min3TV.setText(Float.toString(ep.min));
    		max3TV.setText(Float.toString(ep.max));
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name4TV.setText(ep.name);
    		min4TV.setText(Float.toString(ep.min));
    		max4TV.setText(Float.toString(ep.max));
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name5TV.setText(ep.name);
    		min5TV.setText(Float.toString(ep.min));
    		max5TV.setText(Float.toString(ep.max));
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		   		
    		name6TV.setText(ep.name);
    		min6TV.setText(Float.toString(ep.min));
    		max6TV.setText(Float.toString(ep.max));
    	}
    	

        okBtn = (Button)this.findViewById(R.id.btn_ok);  	
           
        // The button only closes the screen; saving happens in onPause, which Android runs while
        // the activity finishes.
        okBtn.setOnClickListener(new View.OnClickListener() {
       
        	        	
            public void onClick(View v)
            {                  	
            	finish();
            }
        });		
	}
	
	/**
	 * Fields are not refreshed here, so text typed earlier survives a pause and resume, and
	 * onPause parses it again.
	 */
	protected void onResume()
	{	
		super.onResume();
		

	}
	
	 @Override
	    protected void onPause()
	    {
		
		super.onPause();

        // Runs after super.onPause, so the saving below happens after the framework's pause
        // handling.
        if (DEBUG) { Log.i(getClass().getSimpleName(),"-->" + Thread.currentThread().getStackTrace()[2].getMethodName());}
        
        int pIndex;
		ECUParameter ep;
		int n = 0; //0-5
		
		
		// Uses the same slot order as initScreen, so row k's fields write to the parameter shown
		// in row k, provided the selection array has not changed meanwhile.
		pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		
    		try {
                // Float.valueOf throws NumberFormatException on empty or non-numeric text such as
                // "abc". The catch then leaves ep.min at its old value.
                float number = Float.valueOf(min1TV.getText().toString());
                // Writes into the object held in allECUVariantParameters, so anything else holding
                // that list sees the new limit at once.
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		// Min and max are parsed in separate try blocks, so a bad max entry does not stop a
    		// valid min from being stored.
    		try {
                float number = Float.valueOf(max1TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		    		    		    		
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);

    		try {
                float number = Float.valueOf(min2TV.getText().toString());
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		try {
                float number = Float.valueOf(max2TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 

    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    				   		
    		try {
                float number = Float.valueOf(min3TV.getText().toString());
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		try {
                float number = Float.valueOf(max3TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		
    		try {
                float number = Float.valueOf(min4TV.getText().toString());
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		try {
                float number = Float.valueOf(max4TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    	}


    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		
    		try {
                float number = Float.valueOf(min5TV.getText().toString());
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		try {
                float number = Float.valueOf(max5TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		    		    		    		
    	}

    	n++;
    	pIndex = mainDataManager.theIDsOfselectedParametersForMonitoring[n];
    	
    	if (pIndex != -1)
    	{
    		ep = mainDataManager.allECUVariantParameters.get(pIndex);
    		

    		try {
                float number = Float.valueOf(min6TV.getText().toString());
                ep.min = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		
    		try {
                float number = Float.valueOf(max6TV.getText().toString());
                ep.max = number;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } 
    		    		    		    		
    	}
    	
    	// Persists after all six slots are processed, even when no value changed or every parse
    	// failed.
    	mainDataManager.writeNewParameterInfoFile();
                
	}
	
	@Override
    protected void onDestroy()
    {
		
		
		super.onDestroy();		
		
    }
	

}
