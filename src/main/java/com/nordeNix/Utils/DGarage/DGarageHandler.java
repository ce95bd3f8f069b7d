/*
 * Sends two kinds of JSON requests to a quality server over HTTP POST, each on an AsyncTask. The
 * first kind is a batch of unsent fault reports kept in MainDataManager. The second is an account
 * action (register, login or disable) whose outcome is passed back through an
 * IDGarageResultHandler. Email, password and locale are packed with DGarageUtils.pack before they
 * go into the DTOs, and the server address is read from the default shared preferences on every
 * request with the action name appended to it. Two single-permit semaphores allow at most one
 * fault-report upload and one account action at a time: each is taken with tryAcquire before a
 * task starts and released in that task's onPostExecute, so a call made while one is running does
 * nothing.
 */
package com.nordeNix.Utils.DGarage;

import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.appboy.Appboy;
import com.nordeNix.MainDataManager.MainDataManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class DGarageHandler {
    /*
    This class is a singleton. It can be accessed via public static getSingleton().
     */


    /*
     Constants declarations
     */
    // =========================================================================================================================================
    // Default of the setting "qualityServerURL" (the server address, read at each request)
    private static String QUALITY_SERVER_URL = "https://quality.server.example:8000/dgarage/api/v1.0/";

    /**
     * Created by getSingleton on its first call and returned unchanged on every later call.
     */
    private static DGarageHandler dGarageHandler = null;

    // Server access
    private static final String FAULT_REPORT = "fault_report";
    /**
     * Path segments appended directly to the server address to form the request URL.
     */
    private static final String REGISTER = "register";
    private static final String LOGIN = "login";
    private static final String DISABLE = "disable";


    /*
     Variables declarations
     */
    // =========================================================================================================================================
    private MainDataManager mainDataManager = MainDataManager.mainDataManager;
    /**
     * Single permit, held from the start of a fault-report upload until its onPostExecute, so
     * trySendFaultReportsToServer skips while an upload is running.
     */
    private Semaphore faultReportAccess = new Semaphore(1);
    /**
     * Single permit with the same rule for account actions; accountActionInProgress only peeks at
     * it without keeping it.
     */
    private Semaphore accountAccess = new Semaphore(1);

    /**
     * Set by register and login before the task is built; the task copies it into
     * taskCustomerEmail when it is constructed, so a later call cannot change which email that
     * task logs in.
     */
    private String customerEmail = "";


    /*
     * =================================================================================
     * Returns the shared instance, creating it on first use.
     *
     * @return The singleton instance.
     * =================================================================================
     */
    public static DGarageHandler getSingleton() {
        if (dGarageHandler == null) {
            dGarageHandler = new DGarageHandler();
        }
        return dGarageHandler;
    }

    /**
     * Probes the permit without keeping it. If tryAcquire succeeds, no task holds the permit, so
     * it is given back at once and false is returned; if a task holds it, tryAcquire fails and
     * true is returned. The answer can be out of date as soon as it is returned.
     */
    public boolean accountActionInProgress() {
        boolean accountActionInProgress = true;
        if (accountAccess.tryAcquire()) {
            accountAccess.release();
            accountActionInProgress = false;
        }
        return accountActionInProgress;
    }

    public void sendRegistrationToServer(IDGarageResultHandler resultHandler, String customerEmail, String customerPassword) {
        this.customerEmail = customerEmail; // Note this in instance variable - needed for accessing it in network task
        AccountDTO accountDTO = getAccountDTOWithLanguage(customerEmail, customerPassword);
        // If another account action is still running, sendAccountActionToServer cannot get the
        // permit, so nothing is sent and no callback is made.
        sendAccountActionToServer(resultHandler, accountDTO, REGISTER);
    }

    public void sendLoginToServer(IDGarageResultHandler resultHandler, String customerEmail, String customerPassword) {
        this.customerEmail = customerEmail; // Note this in instance variable - needed for accessing it in network task
        AccountDTO accountDTO = getAccountDTOWithLanguage(customerEmail, customerPassword);
        sendAccountActionToServer(resultHandler, accountDTO, LOGIN);
    }

    /**
     * Unlike register and login, this leaves customerEmail unchanged; the disable branch in
     * onPostExecute logs out and never reads the captured email.
     */
    public void sendDeactivateToServer(IDGarageResultHandler resultHandler, String customerEmail, String customerPassword) {
        AccountDTO accountDTO = getAccountDTOWithLanguage(customerEmail, customerPassword);
        sendAccountActionToServer(resultHandler, accountDTO, DISABLE);
    }


    /**
     * Packs email, password and the current locale string separately, so the DTO only ever carries
     * packed values.
     */
    private AccountDTO getAccountDTOWithLanguage(String customerEmail, String customerPassword) {
        String boxedCustomerEmail = DGarageUtils.pack(customerEmail);
        String boxedCustomerPassword = DGarageUtils.pack(customerPassword);
        String boxedCustomerLanguage = getBoxedLanguage();
        return AccountDTO.getInstance(boxedCustomerEmail, boxedCustomerPassword, boxedCustomerLanguage);
    }


    /**
     * Read at every request, so a changed qualityServerURL preference takes effect on the next
     * call. The value must end with a slash, as the default does, because the action name is
     * appended with no separator.
     */
    private String getQualityServerURL() {
        return PreferenceManager.getDefaultSharedPreferences(mainDataManager).getString("qualityServerURL", QUALITY_SERVER_URL);
    }


    private String getBoxedLanguage() {
        // Joins the default locale's language and country with a hyphen, e.g. English in the
        // United States gives "en-US", while a locale with no country gives "en-".
        String language = String.format("%s-%s", Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        return DGarageUtils.pack(language);
    }


    public void trySendFaultReportsToServer() {
        if (mainDataManager.allUnsentFaultReports.size() != 0) { // nothing to send on server => abort
            // Non-blocking: if an upload already holds the permit, this call returns without
            // queuing another one.
            if (faultReportAccess.tryAcquire()) {
                final class PrepareAndSendFaultReportsTask extends AsyncTask<Void, Void, Void> {

                    private SimpleClientHttpRequestFactory requestFactory;
                    private RestTemplate restTemplate;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The override only calls the superclass, so connections are prepared
                        // exactly as by the default factory.
                        requestFactory = new SimpleClientHttpRequestFactory() {
                             @Override
                             protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
                                 super.prepareConnection(connection, httpMethod);
                             }
                        };
                        // The casts below work because the template was just built with this
                        // factory; connect and read timeouts are both set to 10000 ms.
                        restTemplate = new RestTemplate(requestFactory);
                        ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setConnectTimeout(10000);
                        ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(10000);
                        restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
                        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
                    }

                    @Override
                    protected Void doInBackground(Void... val) {
                        // Pack all values before sending
                        String boxedLanguage = getBoxedLanguage();
                        // The email comes from the stored opt-in address rather than from
                        // customerEmail, so uploads do not depend on a login made in this session.
                        String customerEmail = mainDataManager.getDGarageOptInEmail();
                        String boxedEmail = DGarageUtils.pack(customerEmail);

                        // getInstance keeps a reference to the live set, so the JSON reflects the
                        // set's contents at the moment toJson runs.
                        FaultReportDTO faultReportDTO = FaultReportDTO.getInstance(boxedEmail, boxedLanguage, mainDataManager.allUnsentFaultReports);

                        String result = null;
                        String restURL = String.format("%s%s", getQualityServerURL(), FAULT_REPORT);
                        // Any failure, including timeouts and error statuses that RestTemplate
                        // turns into exceptions, is only logged and leaves result null.
                        try {
                            result = restTemplate.postForObject(restURL, faultReportDTO.toJson(), String.class);
                        } catch (Exception e) {
                            mainDataManager.myLogI(getClass().getSimpleName(), String.format("FAILED sending fault reports to quality server: %s", e.toString()));
                        }
                        // Only this exact body counts as success. Any other body, or a null
                        // result, keeps the reports in memory and in preferences, so the next call
                        // sends them again.
                        if (result != null && result.equals("<response>OK</response>")) {
                            mainDataManager.myLogI(getClass().getSimpleName(), String.format("SUCCESS sending %d fault reports to quality server.", mainDataManager.allUnsentFaultReports.size()));
                            // Clears the in-memory set and removes its persisted entry right away,
                            // so neither copy is sent again.
                            mainDataManager.allUnsentFaultReports.clear();
                            mainDataManager.removeEntryFromSharedPreferencesImmediately("allUnsentFaultReports");
                        }
                        else {
                            mainDataManager.myLogI(getClass().getSimpleName(), String.format("FAILED sending %d fault reports to quality server.", mainDataManager.allUnsentFaultReports.size()));
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void val) {
                        // Runs on the main thread after doInBackground returns, so the permit
                        // stays held for the whole upload.
                        faultReportAccess.release();
                    }

                    @Override
                    protected void onCancelled() {
                        super.onCancelled();
                    }
                }
                new PrepareAndSendFaultReportsTask().execute();
            }
        }
    }


    /**
     * The permit is taken before startServerCommunication is called, so the handler only hears
     * about actions that really start; when the permit is busy the method returns with no callback
     * at all.
     */
    private void sendAccountActionToServer(IDGarageResultHandler resultHandler, AccountDTO accountDTO, String actionURL) {
        if (accountAccess.tryAcquire()) {
            /* We do not allow parallel account actions! */
            resultHandler.startServerCommunication();

            final class PrepareAndSendAccountAction extends AsyncTask<Void, Void, ResponseEntity> {

                /**
                 * Initialized when the task object is constructed on the calling thread, right
                 * after register or login stored the email in the field.
                 */
                private final String taskCustomerEmail = customerEmail;
                private SimpleClientHttpRequestFactory requestFactory;
                private RestTemplate restTemplate;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    requestFactory = new SimpleClientHttpRequestFactory() {
                        @Override
                        protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
                            super.prepareConnection(connection, httpMethod);
                        }
                    };
                    // Limits are shorter than for the upload: 5000 ms to connect and 3000 ms to
                    // read.
                    restTemplate = new RestTemplate(requestFactory);
                    ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setConnectTimeout(5000);
                    ((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(3000);
                    restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
                    restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
                }

                @Override
                protected ResponseEntity doInBackground(Void... val) {
                    ResponseEntity responseEntity = null;
                    String restURL = String.format("%s%s", getQualityServerURL(), actionURL);
                    try {
                        // RestTemplate raises HttpClientErrorException for a 4xx answer; the catch
                        // below rebuilds it as a ResponseEntity so that codes such as 400, 403 and
                        // 409 reach the switch statements.
                        responseEntity = restTemplate.postForEntity(restURL, accountDTO.toJson(), String.class);
                    } catch (HttpClientErrorException e) {
                        // Turn the client error into a response, so its status code can be evaluated
                        responseEntity = new ResponseEntity<>(e.getResponseBodyAsString(), e.getStatusCode());
                    }
                    catch (Exception e) {
                        // Other failures, such as timeouts or 5xx answers
                        // (HttpServerErrorException), leave the entity null, which onPostExecute
                        // reports as connectionError.
                        mainDataManager.myLogI(getClass().getSimpleName(), String.format("FAILED to perform '%s' on quality server: %s", actionURL, e.toString()));
                    }
                    return responseEntity;
                }

                @Override
                protected void onPostExecute(ResponseEntity responseEntity) {
                    if (responseEntity != null) {
                        HttpStatus httpStatus = responseEntity.getStatusCode();
                        int statusCode = httpStatus.value();
                        // String.valueOf turns a null body into the text "null" for the log
                        // instead of throwing.
                        String responseBody = String.valueOf(responseEntity.getBody());
                        if (httpStatus.series() == HttpStatus.Series.SUCCESSFUL) {
                            mainDataManager.myLogI(getClass().getSimpleName(), String.format("SUCCESS performing '%s' on quality server with response: %s <%d>", actionURL, responseBody, statusCode));
                            // Any 2xx answer touches the last sync time, whatever the action. For
                            // example, a 200 to register touches it and then falls to generalFail,
                            // because register only treats 201 as success.
                            mainDataManager.touchDGarageLastSyncTimeAndSaveToPrefs();
                        } else {
                            mainDataManager.myLogI(getClass().getSimpleName(), String.format("FAILED to perform '%s' on quality server with response: %s <%d>", actionURL, responseBody, statusCode));
                        }
                        // The reference comparison matches because actionURL is always one of
                        // these constants, passed in by the public send methods.
                        if (actionURL == REGISTER) {
                            switch (statusCode) {
                                case 201: // Success
                                    // Save login data and give success feedback
                                    mainDataManager.dGarageLogInWithEmail(taskCustomerEmail);
                                    resultHandler.registerSuccess();
                                    // Logs a custom analytics event through Appboy, using the
                                    // application context held by MainDataManager.
                                    Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_REGISTER_DIGITAL_GARAGE");
                                    break;
                                case 409: // email already registered
                                    resultHandler.registerFailAccountExists();
                                    break;
                                default:
                                    resultHandler.generalFail();
                                    break;
                            }
                        }
                        if (actionURL == LOGIN) {
                            switch (statusCode) {
                                // Only 200 counts as success for login. 400 and 403 map to their
                                // own failures, and any other code, including other 2xx codes,
                                // maps to generalFail.
                                case 200: // Success
                                    // Save login data and give success feedback
                                    mainDataManager.dGarageLogInWithEmail(taskCustomerEmail);
                                    resultHandler.loginSuccess();
                                    Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_LOGIN_DIGITAL_GARAGE");
                                    break;
                                case 400: // not authorized
                                    resultHandler.loginFailNotAuthorized();
                                    break;
                                case 403: // account blocked
                                    resultHandler.loginFailAccountLocked();
                                    break;
                                default:
                                    resultHandler.generalFail();
                                    break;
                            }
                        }
                        if (actionURL == DISABLE) {
                            switch (statusCode) {
                                // Disable expects 202, and on success ends the local session with
                                // dGarageLogOut. 400 and 403 reuse the login failure callbacks.
                                case 202: // successfully disabled
                                    // logout account and give success feedback
                                    mainDataManager.dGarageLogOut();
                                    resultHandler.deactivateSuccess();
                                    Appboy.getInstance(MainDataManager.mainDataManager.applicationContext).logCustomEvent("CI_EVENT_DISABLE_DIGITAL_GARAGE");
                                    break;
                                case 400: // not authorized
                                    resultHandler.loginFailNotAuthorized();
                                    break;
                                case 403: // account blocked
                                    resultHandler.loginFailAccountLocked();
                                    break;
                                default:
                                    resultHandler.generalFail();
                                    break;
                            }
                        }
                    }
                    else {
                        // A null entity means no HTTP answer was obtained, so the handler reports
                        // a connection error rather than a server refusal.
                        mainDataManager.myLogI(getClass().getSimpleName(), String.format("FAILED to perform '%s' on quality server.", actionURL));
                        resultHandler.connectionError();
                    }
                    // Released on every path, after the callback, so the handler sees its result
                    // before accountActionInProgress turns false.
                    accountAccess.release();
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }
            }
            new PrepareAndSendAccountAction().execute();
        }
    }

}
