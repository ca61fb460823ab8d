/*
 * Runs the app's launch screen: it asks for phone-state permission, stores the device id in
 * private preferences and, if an activation code was saved earlier, sends that code with the id
 * and a MAC address to the activation endpoint; with no saved code it opens the login screen and
 * finishes. HttpGetRequest pulls brace-delimited fields out of the activation reply, shows the
 * eighth as a toast and, when the third is an http or https URL, hands it to FetchXML. FetchXML
 * downloads that XML, converts it to JSON, and writeTODB rebuilds the local channel tables from it
 * before MainActivity starts. A failed download falls back to the login screen, and an activation
 * reply with no fields is retried every ten seconds until one has fields or the activity is
 * destroyed.
 */
package com.evsaria.android.mobile.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.util.Configuration;
import com.evsaria.android.mobile.util.NxtStreamDatabase;
import com.evsaria.android.mobile.util.Utils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result carrying any other code is ignored there.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private SharedPreferences sharedpreferences ;
    /**
     * Created once in onCreate and reused by doPermissionGrantedStuffs to save the device id.
     */
    private SharedPreferences.Editor editor;
    private String TAG = "SplashActivity";
    /**
     * Milliseconds between activation retries posted on mHandler, so 10000 gives a ten-second
     * wait.
     */
    private int DELAYTIME = 10000;
    /**
     * Main-thread handler that holds pending activation retries; onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Name of the private preferences file that holds both the activation code and the stored
     * device id.
     */
    private String ACTIVATIONCODEPREF = "activatecode";

    /**
     * Set to true once an activation request has been started, so activateCode does not also open
     * the login screen.
     */
    private boolean isactivated = false;

    //Initialize some variables
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sharedpreferences = getSharedPreferences(ACTIVATIONCODEPREF, Context.MODE_PRIVATE);
        this.editor = sharedpreferences.edit();

        // All later startup runs from here. loadIMEI either goes on at once or waits for the
        // permission callback. An exception thrown before activateCode is reached, for example by
        // getDeviceId, is only printed, and the splash screen stays up.
        try {
            loadIMEI();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the saved activation code. When it is non-empty, it builds the activation URL and
     * starts HttpGetRequest; otherwise it opens the login screen. The code is also passed as a
     * separate parameter so that a retry can send the same request again.
     */
    public void activateCode() {
        try {
            Log.wtf(TAG, "Activating code...");
            code = sharedpreferences.getString("activationcode", "");
            if (code.length() > 0) {

                Log.wtf(TAG, "Found login code");
                String ma = Utils.getMacAddr();
                // sn is the device id saved by doPermissionGrantedStuffs. When permission was
                // denied or no id was returned, the default given here is used.
                String sn = sharedpreferences.getString("imei", "");

                // Values are joined as stored, without encoding; for example, host H, code 1234,
                // sn S1 and ma M1 give H + "/activation?ac=1234&sn=S1&ma=M1".
                String url = Configuration.host + "/activation?ac=" + code + "&sn=" + sn + "&ma=" + ma;
                // Only the path is logged, not the query that carries the code and the device
                // values.
                Log.wtf(TAG, "URL " + Configuration.host + "/activation");
                System.out.println("URL " + Configuration.host + "/activation");
                // Set before execute, so if starting the task throws, the catch below runs but the
                // login screen is not opened.
                isactivated = true;
                new HttpGetRequest().execute(url, code);


            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached when no code was saved, or when an exception occurred before the request was
        // marked as started.
        if (!isactivated) {

            startLoginActivity();

        }
    }

    /**
     * Opens LoginV9Activity and finishes this activity so Back does not return to the splash
     * screen; finish runs even when starting the intent failed.
     */
    public void startLoginActivity() {
        try {
            Log.wtf(TAG, "No login details");
            Intent intent;
            // Both branches open the one login screen, LoginV9Activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                intent = new Intent(getApplicationContext(), LoginV9Activity.class);
            } else {
                intent = new Intent(getApplicationContext(), LoginV9Activity.class);
            }
            startActivity(intent);

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any activation retry still queued on mHandler, so no new HttpGetRequest starts
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Turns the converted XML into ChannelCategory and ChannelMovie rows and replaces the database
     * contents with them. The expected shape is a root.category array whose entries each have a
     * name and either a movie array or a menu. Every exception is caught and printed inside, so
     * callers never see one; a missing root or category array returns before the reset and leaves
     * the existing rows in place.
     */
    public void writeTODB(JSONObject jsonObj) {

        try {

            JSONObject root = jsonObj.getJSONObject("root");
            JSONArray categories = root.getJSONArray("category");

            List<ChannelCategory> listcategories = new ArrayList<>();
            List<ChannelMovie> listmovies = new ArrayList<>();

            // Builds one ChannelCategory per entry, in document order. An entry with no readable
            // name throws to the catch at the end of this loop body and is left out together with
            // its channels.
            for (int i = 0; i <= categories.length() - 1; i++) {

                try {

                    JSONObject category = categories.getJSONObject(i);

                    String catname = category.getString("name");

                    ChannelCategory cat = new ChannelCategory();
                    cat.setName(catname);
                    // The 1-based position is used as the category id on each channel; for
                    // example, the third entry gets 3. It follows the array index, so a skipped
                    // entry still uses up its number.
                    int catid = i + 1;
                    // Added before any channels are read, so a category whose channel list cannot
                    // be parsed is still stored.
                    listcategories.add(cat);

                    JSONArray movies = new JSONArray();
                    try {
                        // A movie array takes precedence over any menu in the same category.
                        movies = categories.getJSONObject(i).getJSONArray("movie");


                        // Each field is read in its own try, so a missing key leaves only that
                        // setter uncalled. Channels from this path are always marked live,
                        // whatever the category name.
                        for (int m = 0; m <= movies.length() - 1; m++) {

                            // If an entry is not an object, the loop stops here and control falls
                            // through to the menu path; channels already added from this array are
                            // kept.
                            JSONObject movie = movies.getJSONObject(m);

                            ChannelMovie moviechannel = new ChannelMovie();
                            try {
                                moviechannel.setName(movie.getString("name"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                moviechannel.setLink(movie.getString("link"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                moviechannel.setLanguage(movie.getString("language"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                moviechannel.setPicture(movie.getString("picture"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                moviechannel.setCatid(catid);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                moviechannel.setCatname(catname);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            moviechannel.setIslive(1);
                            moviechannel.setIsseries(0);
                            moviechannel.setIsmovie(0);
                            listmovies.add(moviechannel);
                        }

                        // a category with a complete movie list has no menu to read
                        continue;

                    } catch (Exception ex) {
                        // movie list missing or unreadable: the channels come from the menu below
                    }
                    // Logged only for categories that reach the menu path.
                    Log.wtf(TAG, " JSON " + catname);

                    try {
                        JSONArray menu = new JSONArray();
                        boolean singlemenu = false;
                        try {
                            // Two shapes are accepted. "menu" may be an array of menus, each
                            // holding an "item" array. Otherwise it may be a single object holding
                            // "item", which sets singlemenu. If neither shape fits, the outer catch
                            // skips this category's channels.
                            menu = categories.getJSONObject(i).getJSONArray("menu");
                        } catch (Exception ex) {
                            singlemenu = true;
                            // The item array goes into movies so that the else branch below can
                            // loop over it.
                            movies = categories.getJSONObject(i).getJSONObject("menu").getJSONArray("item");

                        }

                        if (!singlemenu) {
                            // Each menu's items are added in order, and all of them get this
                            // category's id and name.
                            for (int m = 0; m <= menu.length() - 1; m++) {
                                try {
                                    // A menu with no "item" array adds nothing.
                                    movies = menu.getJSONObject(m).getJSONArray("item");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    continue;
                                }

                                // An entry that is not an object throws to the catch around the
                                // menu parsing. That ends this category's remaining menus but
                                // keeps the channels already added.
                                for (int n = 0; n <= movies.length() - 1; n++) {
                                    JSONObject movie = movies.getJSONObject(n);
                                    ChannelMovie moviechannel = new ChannelMovie();
                                    try {
                                        moviechannel.setName(movie.getString("name"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        moviechannel.setLink(movie.getString("link"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // A missing language is ignored without printing anything.
                                    try {
                                        moviechannel.setLanguage(movie.getString("language"));
                                    } catch (Exception ex) {

                                    }
                                    try {
                                        moviechannel.setPicture(movie.getString("picture"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        moviechannel.setCatid(catid);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        moviechannel.setCatname(catname);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // The flags follow the category name, matched exactly and with
                                    // case. Any other name sets none of the three flags here, so
                                    // they stay as ChannelMovie was constructed.
                                    switch (catname) {
                                        case "LIVE":
                                            moviechannel.setIslive(1);
                                            moviechannel.setIsseries(0);
                                            moviechannel.setIsmovie(0);
                                            break;
                                        case "SERIES":
                                            moviechannel.setIsseries(1);
                                            moviechannel.setIsmovie(0);
                                            moviechannel.setIslive(0);
                                            break;
                                        case "MOVIES":
                                            moviechannel.setIsmovie(1);
                                            moviechannel.setIslive(0);
                                            moviechannel.setIsseries(0);
                                            break;

                                    }
                                    listmovies.add(moviechannel);
                                }
                            }

                        } else {

                            // Uses the same field and flag mapping as the menu branch, applied to
                            // the single menu's item array.
                            for (int m = 0; m <= movies.length() - 1; m++) {
                                JSONObject movie = movies.getJSONObject(m);

                                ChannelMovie moviechannel = new ChannelMovie();
                                try {
                                    moviechannel.setName(movie.getString("name"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    moviechannel.setLink(movie.getString("link"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    moviechannel.setLanguage(movie.getString("language"));
                                } catch (Exception ex) {

                                }
                                try {
                                    moviechannel.setPicture(movie.getString("picture"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    moviechannel.setCatid(catid);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    moviechannel.setCatname(catname);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                switch (catname) {
                                    case "LIVE":
                                        moviechannel.setIslive(1);
                                        moviechannel.setIsseries(0);
                                        moviechannel.setIsmovie(0);
                                        break;
                                    case "SERIES":
                                        moviechannel.setIsseries(1);
                                        moviechannel.setIsmovie(0);
                                        moviechannel.setIslive(0);
                                        break;
                                    case "MOVIES":
                                        moviechannel.setIsmovie(1);
                                        moviechannel.setIslive(0);
                                        moviechannel.setIsseries(0);
                                        break;

                                }
                                listmovies.add(moviechannel);

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
            //clear db first
            try {
                // Empties the database before inserting, so the new list replaces the old one
                // instead of adding to it. If the reset fails, the inserts still go ahead.
                FlowManager.getDatabase(NxtStreamDatabase.class).reset(this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Inserts all categories in one transaction. beginTransactionAsync queues that
            // transaction, so writeTODB returns before the rows are written.
            FastStoreModelTransaction<ChannelCategory> categorytransaction = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(ChannelCategory.class)).addAll(listcategories).build();
            FlowManager.getDatabase(NxtStreamDatabase.class).beginTransactionAsync(categorytransaction).execute();


            FastStoreModelTransaction<ChannelMovie> movietransaction = FastStoreModelTransaction.insertBuilder(FlowManager.getModelAdapter(ChannelMovie.class)).addAll(listmovies).build();
            // The channel insert is queued after the category insert, in the same way.
            FlowManager.getDatabase(NxtStreamDatabase.class).beginTransactionAsync(movietransaction).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * The title is not used; the message is shown as a long Toast on the given context.
     */
    public void showDialog(Context ctx, String title, String message) {

        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Called from onCreate. If READ_PHONE_STATE is already held it goes straight on to read the
     * device id; otherwise it asks for the permission and continues in onRequestPermissionsResult.
     */
    public void loadIMEI() {

        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            // READ_PHONE_STATE permission is already been granted.
            doPermissionGrantedStuffs();
        }

    }

    /**
     * Requests the READ_PHONE_STATE permission.
     * If the permission has been denied previously, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestReadPhoneStatePermission() {
        // The rationale dialog cannot be dismissed except by its button, which repeats the request
        // with the same request code.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.

            new AlertDialog.Builder(SplashActivity.this).setTitle("Permission Request")
                    .setMessage(getString(R.string.permission_read_phone_state_rationale)).setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //re-request
                            ActivityCompat.requestPermissions(SplashActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_remove_circle)
                    .show();
        } else {
            // READ_PHONE_STATE permissions has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }


    @Override
    /**
     * Callback received when a permissions request has been completed.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // Received permission result for READ_PHONE_STATE permission.
            // Check if the only required permission has been granted
            try {
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // READ_PHONE_STATE permission has been granted, read the phone details
                    doPermissionGrantedStuffs();
                } else {

                    showAlert(getString(R.string.permissions_not_granted_read_phone_state));
                    // Activation still runs after a denial, using whatever device id was saved
                    // earlier, or none.
                    activateCode();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * Shows a non-cancelable alert whose only button just closes it.
     */
    private void showAlert(String msg) {

        new AlertDialog.Builder(SplashActivity.this).setTitle("Permission Request").setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(R.drawable.ic_remove_circle)
                .show();

    }



    /**
     * Reads the device id, saves it under imei when it is non-null, logs telephony details and
     * then starts activation. It is reached only after READ_PHONE_STATE is known to be granted,
     * and getDeviceId needs that permission.
     */
    public void doPermissionGrantedStuffs() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String IMEINumber = tm.getDeviceId();
        if(IMEINumber != null) {
            this.editor.putString("imei", IMEINumber);
            // commit writes synchronously, so activateCode, called below, reads the new value.
            this.editor.commit();
        }
        try {

            String phoneDetails = "";
            // An exception from any of these reads jumps to the catch at the end, and activateCode
            // below is then not reached.
            String subscriberID = tm.getDeviceId();
            String SIMSerialNumber = tm.getSimSerialNumber();
            String networkCountryISO = tm.getNetworkCountryIso();
            String SIMCountryISO = tm.getSimCountryIso();
            String softwareVersion = tm.getDeviceSoftwareVersion();
            String voiceMailNumber = tm.getVoiceMailNumber();

            Log.wtf(TAG, "IMEINumber "+IMEINumber);
            Log.wtf(TAG, "subscriberID "+subscriberID);
            Log.wtf(TAG, "SIMSerialNumber "+SIMSerialNumber);
            Log.wtf(TAG, " networkCountryISO "+networkCountryISO);
            Log.wtf(TAG, "SIMCountryISO "+SIMCountryISO);
            Log.wtf(TAG, "softwareVersion "+softwareVersion);
            Log.wtf(TAG, "voiceMailNumber "+voiceMailNumber);
            // Activation starts here; the reads after this point do not feed into it.
            activateCode();

            int phoneType = tm.getPhoneType();

            boolean isRoaming = tm.isNetworkRoaming();
            if (isRoaming) {
                phoneDetails += "\nIs In Roaming : " + "YES";
            } else {
                phoneDetails += "\nIs In Roaming : " + "NO";
            }
            int SIMState = tm.getSimState();

            switch (SIMState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    /**
     * Downloads the channel list XML from params[0] on a background thread, then converts and
     * stores it on the main thread. Lines are joined without separators, so line breaks in the XML
     * are dropped; an I/O failure returns null.
     */
    public class FetchXML extends AsyncTask<String, Void, String> {
        public static final int CONNECTION_TIMEOUT = 60000; //1 minute
        public static final int READ_TIMEOUT = 120000; //2 minutes
        public static final String REQUEST_METHOD = "GET";

        @Override
        protected String doInBackground(String... params) {

            // Only the first parameter is used.
            String stringUrl = params[0];
            String result;
            String inputLine;

            try {

                System.out.println("Started");
                Log.wtf(TAG, "Started");
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();
                Log.wtf(TAG, "Connected");
                //Create a new InputStreamReader
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();
                //Set our result equal to our stringBuilder
                result = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                // MainActivity starts only if conversion and writeTODB return without throwing. A
                // null body from doInBackground ends in the catch below, which says so and opens
                // the login screen.
                XmlToJson xmlToJson = new XmlToJson.Builder(result).build();

                JSONObject jsonObj = xmlToJson.toJson();

                writeTODB(jsonObj);

                // This activity is not finished here, unlike on the login path.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            } catch (Exception ex) {
                Log.wtf("JSON exception", ex.getMessage());
                ex.printStackTrace();
                // The toast is shown first, and then the login screen opens and this activity
                // finishes.
                showDialog(SplashActivity.this, "Message", "Unable to download the channel list");
                startLoginActivity();
            }
        }
    }


    private static boolean isWebUrl(String value) {
        String url = value.trim();
        return url.regionMatches(true, 0, "http://", 0, 7)
                || url.regionMatches(true, 0, "https://", 0, 8);
    }

    /**
     * Sends the activation request and interprets the reply. The URL and code are kept in fields
     * so onPostExecute can schedule an identical retry.
     */
    public class HttpGetRequest extends AsyncTask<String, Void, String> {
        /**
         * Shorter than FetchXML's timeouts: 15 seconds each for connecting and for reading.
         */
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        private String stringUrl;
        private String activationcode;

        @Override
        protected String doInBackground(String... params) {

            stringUrl = params[0];
            // Callers must pass both the URL and the code; activateCode and the retry below both
            // do.
            activationcode = params[1];
            String result;
            String inputLine;

            try {

                System.out.println("Started");
                Log.wtf(TAG, "Started");
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();
                Log.wtf(TAG, "Connected");
                //Create a new InputStreamReader
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();
                //Set our result equal to our stringBuilder


                Log.wtf(TAG, "Completed");
                System.out.println("Completed");
                // Lines are joined without separators, as in FetchXML.
                result = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed request yields no fields
            if (result == null) {
                result = "";
            }

            //Do anything with response..
            Log.wtf(TAG, result);

            // The match is non-greedy, so each group is the text between a { and the next }. For
            // example, "{a}{b}x{c}" yields a, b and c, and "{a{b}c}" yields just "a{b".
            Pattern fieldPattern = Pattern.compile("\\{(.*?)\\}");

            Matcher matchPattern = fieldPattern.matcher(result);

            List<String> activationlist = new ArrayList<>();
            while (matchPattern.find()) {
                System.out.println(matchPattern.group(1));

                Log.wtf(TAG, matchPattern.group(1));

                // Fields are kept by position; their meaning comes only from the indexes used
                // below.
                activationlist.add(matchPattern.group(1) + "");

            }

            // With no brace group at all, a toast is shown and a new request with the same URL and
            // code is started DELAYTIME later. This repeats until a response has at least one
            // group.
            if (activationlist.size() <= 0) {

                showDialog(SplashActivity.this, "Message", "Unable to verify activation code");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh task is needed because an AsyncTask instance can run only once.
                        new HttpGetRequest().execute(stringUrl, activationcode);
                    }
                }, DELAYTIME);


            } else {
                try {

                    // The eighth field (index 7) is shown when present. With fewer than eight
                    // fields, get throws and the catch skips the toast.
                    showDialog(SplashActivity.this, "Message", activationlist.get(7));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // The third field (index 2) is trimmed and fetched as the channel list. With fewer
                // than three fields or a value that is not a web URL, nothing more is started from
                // here, and the splash screen stays up.
                if (activationlist.size() > 2 && isWebUrl(activationlist.get(2))) {
                    new FetchXML().execute(activationlist.get(2).trim());
                }

            }

        }
    }

}
