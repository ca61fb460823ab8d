package com.evsaria.android.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.models.ChannelCategory;
import com.evsaria.android.mobile.models.ChannelMovie;
import com.evsaria.android.mobile.models.UserProfile;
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

public class LoginV9Activity extends Activity {

    private String TAG = "LoginActivity";

    private ProgressBar progress;
    private EditText activationcodefield;
    private Button loginbtn;

    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;
    private String ACTIVATIONCODEPREF = "activatecode";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_v9);

        // This preferences file also holds the "imei" value read at login and the saved activation
        // code, and logout in MainActivity clears all of it.
        sharedpreferences = getSharedPreferences(ACTIVATIONCODEPREF, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        progress = findViewById(R.id.progress);
        progress.setVisibility(View.INVISIBLE);
        activationcodefield = findViewById(R.id.activation_code);

        loginbtn = findViewById(R.id.btn_login);
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field sends no request and only shows a prompt.
                if (activationcodefield.getText().length() > 0) {

                    progress.setVisibility(View.VISIBLE);
                    final String code = activationcodefield.getText().toString();
                    String ma = Utils.getMacAddr();
                    String sn = sharedpreferences.getString("imei", "");
                    // Each query value is URI-encoded, so a code containing '&', '=' or spaces
                    // cannot break the query string.
                    String url = Configuration.host + "/activation?ac=" + Uri.encode(code) + "&sn=" + Uri.encode(sn) + "&ma=" + Uri.encode(ma);
                    // The activation code is kept out of the logs
                    Log.wtf(TAG, "URL " + Configuration.host + "/activation");
                    System.out.println("URL " + Configuration.host + "/activation");
                    // The order matters: doInBackground reads the URL from params[0] and the raw
                    // code from params[1], which it keeps for saving after a successful
                    // activation.
                    new HttpGetRequest().execute(url, code);

                } else {
                    showDialog(LoginV9Activity.this, "Message", "Please enter your activation code");
                }

            }
        });

    }

    public void main(View view){
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
    }

    public void signup(View view)
    {
        Intent signup = new Intent(this, SignupActivity.class);
        startActivity(signup);
    }

    public void showDialog(Context ctx, String title, String message) {

        // Below Ice Cream Sandwich a Toast is shown instead, and the title is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            AlertDialog.Builder b = new AlertDialog.Builder(ctx);
            b.setTitle(title);
            b.setMessage(message);
            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = b.create();
            alertDialog.show();

        } else {

            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the whole response body, or null on any IOException. Both timeouts are 15 s.
     */
    public class HttpGetRequest extends AsyncTask<String, Void, String> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        private String activationcode;

        @Override
        protected String doInBackground(String... params) {
            String stringUrl = params[0];
            activationcode = params[1];
            String result;
            String inputLine;
            try {
                //Create a URL object holding our url
                System.out.println("Started");
                Log.wtf(TAG, "Started");
                URL myUrl = new URL(stringUrl);
                //Create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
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
                    // Line breaks are dropped, so the regex below sees the body as one line.
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();

                Log.wtf(TAG, "Completed");
                System.out.println("Completed");
                //Set our result equal to our stringBuilder
                result = stringBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed request yields no fields
            if (result == null) {
                result = "";
            }
            Log.wtf(TAG, result);
            // The response is a sequence of {field} values
            Pattern fieldPattern = Pattern.compile("\\{(.*?)\\}");
            Matcher matchPattern = fieldPattern.matcher(result);
            List<String> activationlist = new ArrayList<>();
            while(matchPattern.find())
            {
                System.out.println(matchPattern.group(1));
                Log.wtf(TAG, matchPattern.group(1));
                activationlist.add(String.valueOf(matchPattern.group(1)));
            }

            // Fields are used by position. Field 2 is the catalogue URL and field 7 is a message
            // for the user.
            if (activationlist.size() > 0) {

                try {
                    // With fewer than 8 fields, get(7) throws. The catch swallows it, so no
                    // message is shown and the flow continues.
                    showDialog(LoginV9Activity.this, "Message", activationlist.get(7));
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                // Fewer than 3 fields, or a field 2 without "http", counts as a failed activation.
                // Only the spinner is hidden and no dialog is added.
                if (activationlist.size() < 3 || !activationlist.get(2).contains("http")) {

                    progress.setVisibility(View.INVISIBLE);

                } else {

                    try {
                        UserProfile up = new UserProfile(activationcode);
                        FlowManager.getModelAdapter(UserProfile.class).save(up);
                        up.save();

                        Log.wtf(TAG,"Saved login details");

                        // Stored under the key "activationcode" in the "activatecode" file; the
                        // two names differ.
                        editor.putString("activationcode", activationcode);
                        editor.commit();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf(TAG,"Not saved login details");
                    }

                    // The catalogue fetch starts even when saving the login details failed.
                    new FetchXML().execute(activationlist.get(2));
                }

            } else {

                progress.setVisibility(View.INVISIBLE);
                showDialog(LoginV9Activity.this, "Message", "Unable to verify activation code");
            }

        }
    }

    /**
     * Downloads the channel catalogue XML. Timeouts are longer than for activation: 60 s to
     * connect and 120 s to read. Returns null on IOException.
     */
    public class FetchXML extends AsyncTask<String, Void, String> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 120000;
        public static final int CONNECTION_TIMEOUT = 60000;

        @Override
        protected String doInBackground(String... params) {

            String stringUrl = params[0];
            String result;
            String inputLine;

            try {

                System.out.println("Started");
                Log.wtf(TAG, "Started");
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);
                //Create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();
                Log.wtf(TAG, "Connected");
                //Create a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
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


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden whatever the outcome below.
            progress.setVisibility(View.INVISIBLE);


            try {
                // A null or malformed body throws somewhere in this block. The outer catch then
                // logs it and the user stays on this screen.
                XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
                JSONObject jsonObj= xmlToJson.toJson();
                // Expected shape: root > category elements, each with a name and a list of movie
                // elements holding name, link, language and picture.
                JSONObject root = jsonObj.getJSONObject("root");
                JSONArray categories = root.getJSONArray("category");

                List<ChannelCategory> listcategories = new ArrayList<>();
                List<ChannelMovie> listmovies = new ArrayList<>();

                String catname;
                ChannelCategory cat;
                ChannelMovie moviechannel;
                JSONObject movie;
                int j;

                // Same as i < length(). An empty category array still resets the database and
                // opens the next screen.
                for (int i = 0; i <= categories.length()-1; i++) {

                    catname = categories.getJSONObject(i).getString("name");
                    Log.wtf(TAG," JSON " + catname);
                    // Category ids are 1-based
                    int catid = i + 1;
                    cat = new ChannelCategory();
                    cat.setName(catname);
                    listcategories.add(cat);

                    Log.wtf(TAG, "Primary key " + String.valueOf(catid));

                    JSONArray movies = categories.getJSONObject(i).getJSONArray("movie");

                    for (j=0;j<=movies.length()-1;j++) {

                        movie = movies.getJSONObject(j);
                        moviechannel = new ChannelMovie();
                        moviechannel.setName(movie.getString("name"));
                        moviechannel.setLink(movie.getString("link"));
                        moviechannel.setLanguage(movie.getString("language"));
                        moviechannel.setPicture(movie.getString("picture"));
                        moviechannel.setCatid(catid);
                        moviechannel.setCatname(catname);
                        listmovies.add(moviechannel);
                    }

                }

                try {
                    // Existing rows are wiped before the new catalogue is inserted. If the reset
                    // fails, the error is ignored and the inserts still run.
                    FlowManager.getDatabase(NxtStreamDatabase.class).reset(LoginV9Activity.this);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                FastStoreModelTransaction<ChannelCategory> categorytransaction = FastStoreModelTransaction
                        .insertBuilder(FlowManager.getModelAdapter(ChannelCategory.class))
                        .addAll(listcategories)
                        .build();
                // Categories are queued before movies.
                FlowManager.getDatabase(NxtStreamDatabase.class).beginTransactionAsync(categorytransaction).execute();

                FastStoreModelTransaction<ChannelMovie> movietransaction = FastStoreModelTransaction
                        .insertBuilder(FlowManager.getModelAdapter(ChannelMovie.class))
                        .addAll(listmovies)
                        .build();
                // Both transactions run asynchronously, so MainActivity can start before the
                // rows are written.
                FlowManager.getDatabase(NxtStreamDatabase.class).beginTransactionAsync(movietransaction).execute();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            } catch (Exception ex) {
                Log.wtf("JSON exception",ex.getMessage());
                ex.printStackTrace();
            }

        }

    }

}
