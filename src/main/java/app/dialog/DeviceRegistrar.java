/*
 * Registers this device with a push notification server, deregisters it and updates the user
 * profile, each through a JSON POST request. The constructor reads two XML raw resources into
 * libraryConfig and clientConfig, and every request URL is clientConfig's domain_name followed by
 * a path taken from libraryConfig. sendRegistration gathers device details and, once notification
 * permission allows, hands them to RegistrationTask. Each of the three AsyncTasks writes its JSON
 * into the shared requestBody field, posts it on a background thread and handles the reply on the
 * main thread. Registration and deregistration replies store the server's auth token and
 * push-enabled flag in DeviceInfoStore.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.constants.AppConstants;
import app.prefs.DeviceInfoStore;
import app.prefs.NotificationStore;
import app.push.notify.PushData;
import app.util.AppUtils;

import com.solravia.tens.common.DeleteTokenService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DeviceRegistrar {
    public static String logTag = "g.h.a.d.a";

    public Context context;
    public NotificationStore notificationSender;
    /**
     * JSON body of the most recent task; each task overwrites it in doInBackground just before
     * writing it to its connection.
     */
    public String requestBody;
    /**
     * Holds the server's auth token, stored as the request id, and the push-enabled flag; read
     * when building requests and written from replies.
     */
    public DeviceInfoStore authTokenStore;
    /**
     * Keys come from the attribute elements of the librarytensconfig resource; stays null when
     * loading fails before the object is created.
     */
    public JSONObject libraryConfig;
    /**
     * Keys come from the clienttensconfig resource and supply domain_name, appid, appaeskey and
     * appName to the requests.
     */
    public JSONObject clientConfig;
    /**
     * A single payload object reused by notifyWithId and notifyWithUrl, so each call keeps the
     * value the other one set.
     */
    public PushData notificationPayload;
    /**
     * Off by default, so device_Imei is sent empty unless a caller sets this before
     * sendRegistration.
     */
    public boolean imeiCollectionEnabled = false;

    /**
     * context must be assigned first because both config loaders read resources through it.
     */
    public DeviceRegistrar(Context context) {
        this.context = context;
        loadLibraryConfig();
        loadClientConfig();
        authTokenStore = new DeviceInfoStore(context);
        notificationSender = new NotificationStore(context);
        notificationPayload = new PushData();
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Closes the reader and ignores any close failure, then disconnects. Either argument may be
     * null when the request failed before that object was created.
     */
    private static void closeQuietly(BufferedReader reader, HttpURLConnection urlConnection) {
        try {
            if (reader != null) reader.close();
        } catch (Exception ex) {
        }
        if (urlConnection != null) urlConnection.disconnect();
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace character and keeps
     * everything else. A non-letter does not end the wait, so "a 1st go" becomes "A 1St Go". Null
     * or empty input is returned as is.
     */
    public static String capitalizeWords(String str) {
        if (android.text.TextUtils.isEmpty(str))
            return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * When the model already begins with the manufacturer (case-sensitive), only the model is
     * used, so "maker" with "maker x1" gives "Maker X1". Otherwise only the manufacturer is
     * capitalized, so "maker" with "x1" gives "Maker x1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * The name of the device's API level in Build.VERSION_CODES, e.g. "VANILLA_ICE_CREAM" for 35.
     */
    public static String getPlatformName() {
        // Scans the public fields and returns the first one whose int value equals the running
        // SDK_INT. Fields that cannot be read as an int are skipped by the catch, and "" is
        // returned when none match.
        for (java.lang.reflect.Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (field.getInt(null) == Build.VERSION.SDK_INT) return field.getName();
            } catch (Exception ex) {
                // not a static int constant
            }
        }
        return "";
    }

    /**
     * Returns true when the permission is already held, and also below API 23, where runtime
     * requests do not exist. Otherwise it starts an asynchronous permission request and returns
     * false at once, without waiting for the user's answer. Any exception also yields false.
     */
    public boolean checkRuntimePermission2(String permission, int requestCode, HashMap<String, String> dataHashMap) {
        try {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // This cast throws when context is not an Activity; the catch swallows it,
                        // and false is still returned.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                    } catch (Exception ex) {
                        String err = ("Exception in checkRuntimePermission()-1 " + ex);
                    }
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            String err = ("Exception in checkRuntimePermission()-2 " + ex);
        }
        return false;
    }

    /**
     * Starts DeleteTokenService with the caller's context, then posts the deregistration request
     * without waiting for the service. The request uses the context given to the constructor, not
     * this argument.
     */
    public void deleteDeviceToken(Context context) {
        Intent intent = new Intent(context, DeleteTokenService.class);
        context.startService(intent);
        new DeregistrationTask().execute("");
    }

    /**
     * Builds deviceInfo and wraps it with the caller's userInfo into one JSON document, which
     * RegistrationTask later flattens into the server's field names. Any failure while gathering
     * device details abandons the call without sending anything.
     */
    public void sendRegistration(Context context, JSONObject userInfo, String deviceToken) {
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("deviceToken", deviceToken);
            deviceInfo.put("device_Os", AppConstants.osNameAndroid);
            deviceInfo.put("device_UserAgent", System.getProperty("http.agent"));
            deviceInfo.put("device_OsVersion", Build.VERSION.RELEASE);
            deviceInfo.put("device_Model", Build.MODEL);
            deviceInfo.put("device_Brand", Build.BRAND);
            deviceInfo.put("device_Platform", getPlatformName());
            // ANDROID_ID is the unique id here, and the same value goes into the deregistration
            // and profile requests.
            deviceInfo.put("device_UniqueId", (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            // Filled from Build.BRAND, the same value as device_Brand; RegistrationTask sends it
            // as manufacturerName.
            deviceInfo.put("device_Manufacturer", Build.BRAND);
            deviceInfo.put("deviceName", getDeviceName());
            // A single space, not an empty string, is sent as the group.
            deviceInfo.put("deviceGroup", " ");
            // The IMEI is read only when collection is enabled and, from API 23, READ_PHONE_STATE
            // is already granted. In every other case, and whenever getDeviceImei returns null, an
            // empty string is stored, so the key is always present.
            if (imeiCollectionEnabled == true) {
                String deviceImei = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        deviceImei = getDeviceImei();
                } else
                    deviceImei = getDeviceImei();
                if (deviceImei != null) {
                    deviceInfo.put("device_Imei", deviceImei);
                } else {
                    deviceInfo.put("device_Imei", "");
                }
            } else {
                deviceInfo.put("device_Imei", "");
            }
            deviceInfo.put("device_Product", Build.PRODUCT);
            // versionName of this package; a failed lookup throws NameNotFoundException, and the
            // call ends without registering.
            deviceInfo.put("app_Version", (context.getPackageManager()).getPackageInfo(context.getPackageName(), 0).versionName);
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getIpAddress returns the Wi-Fi IPv4 address packed in an int, which formatIpAddress
            // turns into dotted form.
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            deviceInfo.put("ipAddress", ip);

            // userInfo passes through unchanged; RegistrationTask reads customerId, userName,
            // alternateId, phoneNumber and emailId from it, using empty strings for any that are
            // absent.
            JSONObject finalRequest = new JSONObject();
            finalRequest.put("userInfo", userInfo);
            finalRequest.put("deviceInfo", deviceInfo);

            HashMap<String, String> dataHashMap = new HashMap<String, String>();
            dataHashMap.put("registerFrom", "registration");
            dataHashMap.put("fullInfo", finalRequest.toString());

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getApplicationInfo().packageName, 0);
                boolean result = false;
                // The notification permission is checked only when the app targets API 33 or
                // higher and the device also runs it; otherwise registration proceeds directly.
                if (appInfo != null && appInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result = checkRuntimePermission2(Manifest.permission.POST_NOTIFICATIONS, 502, dataHashMap);
                } else {
                    result = true;
                }
                // When the permission had to be requested, this call sends nothing; registration
                // happens only on a later call made once the permission is held.
                if (result == true) {
                    // The request travels as a string and is parsed again in doInBackground.
                    new RegistrationTask().execute(finalRequest.toString());
                }
            } catch (Exception ex) {
                String subError = "Exception in creating subscribeChannels() " + ex.toString();
            }
        } catch (Exception ex) {
            String mm = "Exception in pushRegistration() : " + ex.toString();
        }
    }

    /**
     * Reads the librarytensconfig raw XML, takes the first tens_library_config element and copies
     * every attribute element under it into a new libraryConfig. A missing resource, a parse error
     * or an absent root element is caught and printed, leaving libraryConfig null, or partly
     * filled if the failure came during copying.
     */
    public final void loadLibraryConfig() {
        try {
            int resorcId = context.getResources().getIdentifier("librarytensconfig", AppConstants.rawResourceType, context.getPackageName());
            InputStream is = context.getResources().openRawResource(resorcId);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document libDoc;
            try {
                libDoc = builder.parse(new InputSource(is));
            } finally {
                // The stream is closed whether or not parsing succeeds.
                is.close();
            }
            libDoc.getDocumentElement().normalize();
            NodeList parentList = libDoc.getElementsByTagName("tens_library_config");
            // Only the first matching element is used; when there is none, the next line throws
            // and the catch ends the load.
            Node parentNode = parentList.item(0);
            NodeList nodeList = ((Element) parentNode).getElementsByTagName("attribute");
            libraryConfig = new JSONObject();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                copyNodeAttributes(node, libraryConfig);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Falls back to the other SIM slot when the first IMEI fails validation.
    @SuppressLint("MissingPermission")
    public String getDeviceImei() {
        String deviceId = null;
        TelephonyManager telephonyManager;
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // From API 29 no hardware id is read: a fresh random UUID is returned, so each
                // call yields a different value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    deviceId = UUID.randomUUID().toString();
                } else {
                    String imei;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                    // parseLong throws for a null or non-numeric id; the catch below then leaves
                    // deviceId null, and the method returns null.
                    long imeiId = Long.parseLong(imei);
                    if (AppUtils.isValidImei(imeiId, imei)) {
                        String first = "getDeviceImei: First IMEI ID is valid " + imei;
                    } else {
                        String first = "getDeviceImei: First IMEI ID is not valid " + imei;
                        // Only an invalid first IMEI leads here. If getSecondImei returns null,
                        // the next parseLong throws and the method returns null.
                        imei = getSecondImei(Long.toString((imeiId)));
                        long second = (Long.parseLong(imei));
                        if (AppUtils.isValidImei(second, imei)) {
                            String secondLog = "getDeviceImei: Second IMEI ID is  valid " + imei;
                        } else {
                            String secondLog = "getDeviceImei: Second IMEI ID is not valid " + imei;
                            // Both slots failed validation, so no IMEI is reported.
                            return null;
                        }
                    }
                    // Reached with whichever IMEI passed validation, the first or the second.
                    deviceId = imei;
                }
            } catch (Exception ex) {
                String error = "Exception in getDeviceImei -3 : " + ex;
            }
        } catch (Exception ex) {
            String error = "Exception in getDeviceImei : " + ex;
        }
        return deviceId;
    }

    /**
     * Same steps as loadClientConfig's library counterpart, applied to the clienttensconfig
     * resource and its tens_client_config element, followed by the domain_name override below.
     */
    public final void loadClientConfig() {
        try {
            int resorcId = context.getResources().getIdentifier("clienttensconfig", AppConstants.rawResourceType, context.getPackageName());
            InputStream is = context.getResources().openRawResource(resorcId);
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document clientDoc;
            try {
                clientDoc = builder.parse(new InputSource(is));
            } finally {
                is.close();
            }
            clientDoc.getDocumentElement().normalize();
            NodeList parentList = clientDoc.getElementsByTagName("tens_client_config");
            Node parentNode = parentList.item(0);
            NodeList nodeList = ((Element) parentNode).getElementsByTagName("attribute");
            clientConfig = new JSONObject();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                copyNodeAttributes(node, clientConfig);
            }
            // The tens.server property points the app at a TENS server on this machine (the tests' stand-in).
            clientConfig.put("domain_name", System.getProperty("tens.server", clientConfig.getString("domain_name")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // On dual-SIM devices returns the IMEI of the slot that differs from the given one;
    // null when the device is not dual-SIM, the given value below API 23.
    @SuppressLint("MissingPermission")
    public String getSecondImei(String first) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String secondImei = first;
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                secondImei = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Only exactly two slots count as dual-SIM. Slot 0 is read first, and slot 1
                    // only when slot 0 returns the given IMEI, so the result is whichever slot
                    // differs from it.
                    if (manager.getPhoneCount() == 2) {
                        secondImei = manager.getImei(0);
                        if (first.equals(secondImei))
                            secondImei = manager.getImei(1);
                    }
                } else {
                    // Below API 26 the same selection is made with getDeviceId(slot).
                    if (manager.getPhoneCount() == 2) {
                        secondImei = manager.getDeviceId(0);
                        if (first.equals(secondImei))
                            secondImei = manager.getDeviceId(1);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a SecurityException from a missing permission, yields null
            // rather than the given value.
            e.printStackTrace();
            return null;
        }
        return secondImei;
    }

    /**
     * Each attribute's value, not its name, becomes a key mapped to the element's whole text, so
     * an attribute element with name="appid" and text 42 puts "appid" → "42". With two attributes,
     * both values become keys holding the same text, and a later element with the same key
     * replaces an earlier one.
     */
    public final void copyNodeAttributes(Node node, JSONObject obj) {
        NamedNodeMap attrList = node.getAttributes();
        for (int i = 0; i < attrList.getLength(); i++) {
            Attr attribute = (Attr) attrList.item(i);
            putElementText(attribute.getValue(), (Element) node, obj);
        }
    }

    /**
     * Stores iconId on the shared payload through setIbc and hands that same payload object to
     * NotificationStore.
     */
    public void notifyWithId(String iconId) {
        notificationPayload.setIbc(iconId);
        notificationSender.setPushData(notificationPayload);
    }

    /**
     * Stores imagePath as the payload's icon and hands the same payload to NotificationStore; a
     * value set earlier through notifyWithId stays on it.
     */
    public void notifyWithUrl(String imagePath) {
        notificationPayload.setIcon(imagePath);
        notificationSender.setPushData(notificationPayload);
    }

    /**
     * Puts the element's full text under key and returns obj for chaining; on a JSONException the
     * error is printed and obj is returned without that entry.
     */
    public final JSONObject putElementText(String key, Element element, JSONObject obj) {
        try {
            obj.put(key, element.getTextContent());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * Runs the profile update on a background thread; the reply's responseText is later shown as a
     * toast.
     */
    public void updateUserProfile(String userName, String phoneNumber, String emailId, String customerId, String alternateId) {
        new ProfileUpdateTask(userName, phoneNumber, emailId, customerId, alternateId).execute("");
    }

    /**
     * Posts appId, appKey, the stored auth token and ANDROID_ID to domain_name plus
     * deregistration_api, then stores the returned token and status.
     */
    public class DeregistrationTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject user = new JSONObject();
                user.put("appId", clientConfig.optString("appid"));
                user.put("appKey", clientConfig.optString("appaeskey"));
                user.put("appAuthToken", authTokenStore.getRequestId());
                user.put("deviceUniqueId", (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                requestBody = user.toString();
            } catch (Exception ex) {
            }
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String authUrl = null;
            String authResponse = null;
            try {
                // The URL is plain concatenation, so domain_name must hold scheme and host, and
                // the path must begin exactly where the host ends, with one slash between them.
                authUrl = clientConfig.getString("domain_name") + libraryConfig.getString("deregistration_api");
                URL url = new URL(authUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(requestBody);
                writer.close();
                // getInputStream throws for an HTTP status of 400 or above, and the catch turns
                // that into a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Each line is re-joined with a trailing newline, so the body {} becomes "{}\n";
                // the JSON parser accepts the extra whitespace.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                authResponse = buffer.toString();
                return authResponse;
            } catch (Exception ex) {
            } finally {
                closeQuietly(reader, urlConnection);
            }
            // Reached only after an exception, when authResponse is still null.
            return authResponse;
        }

        @Override
        public void onPostExecute(String httpResponse) {
            try {
                // A null reply leaves the stored token and push flag unchanged.
                if (httpResponse != null && httpResponse != "") {
                    JSONObject resultObj = new JSONObject(httpResponse);
                    // getString throws when appsAuthToken is missing, so such a reply changes
                    // nothing here, whereas RegistrationTask's optString would store an empty
                    // token.
                    authTokenStore.setRequestId(resultObj.getString("appsAuthToken"));
                    String status = resultObj.getString("deviceRegistrationStatus");
                    // Any status other than exactly "Active", including one in a different case,
                    // disables push.
                    if (status.equals("Active")) {
                        authTokenStore.setPushEnabled(true);
                    } else {
                        authTokenStore.setPushEnabled(false);
                    }
                } else {
                    getLogTag();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }

    /**
     * Flattens the combined userInfo and deviceInfo JSON into the server's flat request, posts it
     * to domain_name plus registration_api, and records the returned token and registration
     * status.
     */
    public class RegistrationTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String request = params[0];
            try {
                JSONObject requestSchema = new JSONObject(request);
                String authToken = "";
                // A missing or empty stored token is sent as an empty string.
                if (authTokenStore.getRequestId() != null && !authTokenStore.getRequestId().equals(""))
                    authToken = authTokenStore.getRequestId();
                else
                    authToken = "";
                JSONObject obj = new JSONObject();
                // optString returns "" for absent keys, so a sparse userInfo still yields a
                // request with every field present. Only a missing userInfo or deviceInfo object
                // makes getJSONObject throw and the task return null.
                obj.put("customerId", requestSchema.getJSONObject("userInfo").optString("customerId"));
                obj.put("userName", requestSchema.getJSONObject("userInfo").optString("userName"));
                obj.put("alternateId", requestSchema.getJSONObject("userInfo").optString("alternateId"));
                obj.put("phoneNumber", requestSchema.getJSONObject("userInfo").optString("phoneNumber"));
                obj.put("emailId", requestSchema.getJSONObject("userInfo").optString("emailId"));
                obj.put("appName", clientConfig.optString("appName"));
                obj.put("appId", clientConfig.optString("appid"));
                obj.put("appKey", clientConfig.optString("appaeskey"));
                obj.put("appAuthToken", authToken);
                obj.put("deviceIP", requestSchema.getJSONObject("deviceInfo").optString("ipAddress"));
                obj.put("deviceGroup", requestSchema.getJSONObject("deviceInfo").optString("deviceGroup"));
                obj.put("manufacturerName", requestSchema.getJSONObject("deviceInfo").optString("device_Manufacturer"));
                obj.put("deviceToken", requestSchema.getJSONObject("deviceInfo").optString("deviceToken"));
                obj.put("deviceImei", requestSchema.getJSONObject("deviceInfo").optString("device_Imei"));
                obj.put("appVersion", requestSchema.getJSONObject("deviceInfo").optString("app_Version"));
                obj.put("deviceUniqueId", requestSchema.getJSONObject("deviceInfo").optString("device_UniqueId"));
                obj.put("platform", requestSchema.getJSONObject("deviceInfo").optString("device_Platform"));
                obj.put("osVersion", requestSchema.getJSONObject("deviceInfo").optString("device_OsVersion"));
                obj.put("deviceName", requestSchema.getJSONObject("deviceInfo").optString("deviceName"));
                // osName repeats device_Os, and latitude and longitude are always a single space.
                obj.put("osName", AppConstants.osNameAndroid);
                obj.put("latitude", " ");
                obj.put("longitude", " ");
                requestBody = obj.toString();
                getLogTag();
                String states = "Notification Request : " + requestBody;
            } catch (Exception ex) {
                getLogTag();
                String d = "Exception in building Notification Request : " + ex.toString();
                // Returning null skips the network call and sends onPostExecute to its empty
                // branch.
                return null;
            }
            String authUrl = null;
            String authResponse = null;
            try {
                authUrl = clientConfig.getString("domain_name") + libraryConfig.getString("registration_api");
                URL url = new URL(authUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // setDoOutput must be on before getOutputStream is requested, or writing the body
                // fails.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(requestBody);
                // Closing the writer flushes the whole body before the response is read.
                writer.close();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                // An empty body returns null, so no token or flag is changed.
                if (buffer.length() == 0) {
                    return null;
                }
                authResponse = buffer.toString();
                return authResponse;
            } catch (Exception ex) {
                getLogTag();
                String g = "Exception in Notification Request : " + ex.toString();
            } finally {
                closeQuietly(reader, urlConnection);
            }
            return authResponse;
        }

        @Override
        public void onPostExecute(String httpResponse) {
            try {
                getLogTag();
                String f = "Notification Response : " + httpResponse;
                if (httpResponse != null && httpResponse != "") {
                    JSONObject resultObj = new JSONObject(httpResponse);
                    // optString stores "" when appsAuthToken is absent, and a missing status
                    // counts as not Active. A reply without these fields therefore replaces the
                    // stored token with an empty string and disables push.
                    authTokenStore.setRequestId(resultObj.optString("appsAuthToken"));
                    String status = resultObj.optString("deviceRegistrationStatus");
                    if (status.equals("Active")) {
                        authTokenStore.setPushEnabled(true);
                    } else {
                        authTokenStore.setPushEnabled(false);
                    }
                } else {
                    getLogTag();
                }
            } catch (Exception ex) {
                System.out.println(ex);
                getLogTag();
                String ee = "Exception in Notification Response : " + ex.toString();
            }
        }
    }

    /**
     * The five profile values are captured at construction and read on the background thread;
     * unlike the other two requests, appAuthToken is always sent empty here.
     */
    public class ProfileUpdateTask extends AsyncTask<String, String, String> {
        public String userName;
        public String phoneNumber;
        public String emailId;
        public String customerId;
        public String alternateId;

        public ProfileUpdateTask(String userName, String phoneNumber, String emailId, String customerId, String alternateId) {
            this.userName = userName;
            this.phoneNumber = phoneNumber;
            this.emailId = emailId;
            this.customerId = customerId;
            this.alternateId = alternateId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                JSONObject obj = new JSONObject();
                obj.put("appId", clientConfig.optString("appid"));
                obj.put("appKey", clientConfig.optString("appaeskey"));
                obj.put("appAuthToken", "");
                obj.put("deviceUniqueId", (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                obj.put("userName", this.userName);
                obj.put("phoneNumber", this.phoneNumber);
                obj.put("emailId", this.emailId);
                obj.put("customerId", this.customerId);
                obj.put("alternateId", this.alternateId);
                requestBody = obj.toString();
            } catch (Exception ex) {
            }
            String authUrl = null;
            String authResponse = null;
            try {
                // Same connection steps as the other tasks, with the updateDeviceUserProfile_api
                // path from libraryConfig.
                authUrl = clientConfig.getString("domain_name") + libraryConfig.getString("updateDeviceUserProfile_api");
                URL url = new URL(authUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                writer.write(requestBody);
                writer.close();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                // An empty body returns null, so no toast is shown.
                if (buffer.length() == 0) {
                    return null;
                }
                authResponse = buffer.toString();
                return authResponse;
            } catch (Exception ex) {
            } finally {
                closeQuietly(reader, urlConnection);
            }
            return authResponse;
        }

        @Override
        public void onPostExecute(String httpResponse) {
            try {
                if (httpResponse != null && httpResponse != "") {
                    JSONObject resultObj = new JSONObject(httpResponse);
                    String message = resultObj.getString("responseText");
                    // onPostExecute runs on the main thread, so the toast is shown directly; a
                    // reply without responseText throws and is only printed.
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    getLogTag();
                }
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
    }
}
