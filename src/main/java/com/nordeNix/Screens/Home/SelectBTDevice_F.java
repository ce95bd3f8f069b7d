/*
 * Lists the phone's bonded Bluetooth devices by name; tapping one stores it as
 * MainDataManager.selectedBTDevice and asks Home_Screen to refresh. btDeviceList and btDeviceNamen
 * are filled in the same order, so one list position indexes both.
 */
package com.nordeNix.Screens.Home;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.nordeNix.BMWDiag3.R;
import com.nordeNix.MainDataManager.MainDataManager;
import com.nordeNix.communication.InterBT;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectBTDevice_F extends SherlockListFragment{
	private static final boolean DEBUG = true;

	/**
	 * Holds devices in the order their names appear in btDeviceNamen.
	 */
	List<BluetoothDevice> btDeviceList = new ArrayList<BluetoothDevice>();
	String[] btDeviceNamen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName(), " ->" +Thread.currentThread().getStackTrace()[2].getMethodName());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName(), " ->" +Thread.currentThread().getStackTrace()[2].getMethodName());
    	// Stays empty on emulator builds, giving an empty list.
    	Set<BluetoothDevice> btDeviceSet = new HashSet<BluetoothDevice>();

		// on the emulator there is no Bluetooth adapter, so the list stays empty
		if(!Build.FINGERPRINT.startsWith("generic")){
    		if (InterBT.mBluetoothAdapter == null) {
			    
			    Toast.makeText(MainDataManager.mainDataManager.getBaseContext(), "No Bluetooth Support!", Toast.LENGTH_SHORT).show();
			    // Returns before setListAdapter, so the list gets no adapter.
			    return;
			}
    		
	    	btDeviceSet = InterBT.mBluetoothAdapter.getBondedDevices();
    	}
		    
		    
		btDeviceNamen = new String[btDeviceSet.size()];
		    
		int i=0;
		// Copying the set into a list fixes one order, because HashSet iteration order is
		// unspecified, and the names below are then read from that same order.
		for(BluetoothDevice btDevice : btDeviceSet){
			btDeviceList.add(btDevice);
		}
		    
		for(BluetoothDevice btDevice: btDeviceList){
			btDeviceNamen[i++] = btDevice.getName();

		}
		    
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.fahrzeug_kategory_list_item, btDeviceNamen);

		setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if(DEBUG) MainDataManager.mainDataManager.myLogI(
				getClass().getSimpleName() , " ->" +Thread.currentThread().getStackTrace()[2].getMethodName()  + 
						"> BT Device: " +btDeviceNamen[(int)id]);

		// ArrayAdapter reports each item's position as its id, so id indexes btDeviceList
		// directly.
		BluetoothDevice selectedDevice = btDeviceList.get((int)id);
		MainDataManager.mainDataManager.selectedBTDevice = selectedDevice;

    	Home_Screen homeScreen = (Home_Screen) getActivity();
		homeScreen.refreshScreen();
	}


}
