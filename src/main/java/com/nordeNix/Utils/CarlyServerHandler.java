package com.nordeNix.Utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.vending.licensing.util.Purchase;
import com.nordeNix.MainDataManager.MainDataManager;
import com.sun.xml.messaging.saaj.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/** Access the authorization server */
public class CarlyServerHandler {
	private static CarlyServerHandler serverHandler;

	private MainDataManager mainDataManager;
	private Context appContext;
	
	private String androidID;
	private String androidLanguage;
	private String androidBTMac;
	private String androidVersion;
	private String appVersion;
	
	private CarlyServerHandler() {
		// Get the MainDataManager singleton and the application context
		mainDataManager=MainDataManager.mainDataManager;
		appContext=mainDataManager.applicationContext;
		
		// Generate some extra information, that need to be sent, and retrieve them here
		// ANDROID ID
		androidID=Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID language
		androidLanguage=Locale.getDefault().getDisplayLanguage();
		// ANDROID Bluetooth MAC
		BluetoothAdapter btAdapter=BluetoothAdapter.getDefaultAdapter();
		androidBTMac=(btAdapter!=null?btAdapter.getAddress():"N/A");
		// ANDROID Android version
		androidVersion="Android: "+Build.VERSION.SDK_INT;
		// App version
		try {
			appVersion=mainDataManager.getPackageManager().getPackageInfo(
					mainDataManager.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion="N/A";
		}
	}

	public static CarlyServerHandler getSingleton() {
		if (serverHandler == null) {
			serverHandler = new CarlyServerHandler();
		}
		return serverHandler;
	}
	
	
	/** Submit details about a successfully purchased 'purchase' to the server */
	public void submitPurchaseToServer(final ICarlyServerResultHandler resultHandler, final Purchase purchase) {		
		/* "Mirror" all details of the purchase in the DTO below */
		CheckOrderValidityDTO dto=CheckOrderValidityDTO.getInstanceFromPurchase(purchase);

		// Add extra information details to DTO 
		dto.setInstallationId(androidID);
		dto.setLanguage(androidLanguage);
		dto.setOs(androidVersion);
		dto.setMac(androidBTMac);
		dto.setAppVersion(appVersion);
		
		// Send DTO to server
		submitDTOToServerAsync(resultHandler,purchase, dto);
	}
	
	/** Intended for mock-purchase test-runs; currently does nothing */
	public void submitMockPurchase(final ICarlyServerResultHandler resultHandler) {
	}
	
	private void submitDTOToServerAsync(final ICarlyServerResultHandler resultHandler, final Purchase purchase, final CheckOrderValidityDTO dto) {
		class SubmitDTOToServerTask extends AsyncTask<Void,Void,String> {
			private SimpleClientHttpRequestFactory requestFactory;
			private RestTemplate restTemplate;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// Setup server communication
				requestFactory=new SimpleClientHttpRequestFactory() {
					// Here, all additional HTTP Headers need to be added to the prepared connection before the connection is opened
					@Override
				    protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
				        super.prepareConnection(connection, httpMethod);
				        // Add HTTP Basic authentication header
				        String credentials="<CLIENT_ID>:<CLIENT_SECRET>";
				        byte[] encodedAuthorization=Base64.encode(credentials.getBytes());
				        connection.setRequestProperty("Authorization","Basic "+new String(encodedAuthorization));
					}
				};
				restTemplate=new RestTemplate(requestFactory);
				((SimpleClientHttpRequestFactory)restTemplate.getRequestFactory()).setConnectTimeout(30000);
				((SimpleClientHttpRequestFactory)restTemplate.getRequestFactory()).setReadTimeout(30000);
				restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
				// Add the String message converter
				restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
			}
			
			@Override
			protected String doInBackground(Void... val) {
				String result="";
				
				try{
					// Trigger server communication
					// The server address is the setting "authServerURL", this address its default
					result=restTemplate.postForObject(PreferenceManager.getDefaultSharedPreferences(appContext).getString("authServerURL",
							"http://203.0.113.10:8080/auth-server/auth-server/Main/CheckGoogleOrderValidity"),
							dto.toJson(), String.class);
				} catch (Exception e) {
					MainDataManager.mainDataManager.myLogI(getClass().getSimpleName()+" <-SERVER-COMM-FAILED->",e.toString());
				}
				return result;
			}

			
			@Override
			protected void onPostExecute(String result) {
				if (resultHandler!=null)
					resultHandler.validatePurchaseByServerResultHandler(purchase,result);
			}

			// Callback when this task is cancelled
			@Override
			protected void onCancelled() {
				super.onCancelled();
				if (resultHandler!=null) {
					resultHandler.validatePurchaseByServerResultHandler(purchase,null);
				}
			}
		}
		
		// EXECUTE THREAD
		new SubmitDTOToServerTask().execute();
	}


}
