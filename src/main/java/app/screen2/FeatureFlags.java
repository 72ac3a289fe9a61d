/*
 * Keeps app-wide settings and session values in public static fields, read and written through
 * static getters and setters, so callers share one copy without making an instance. When
 * AlnemexUtils.isAppSecurityEncryptionEnabled is set, the string setters for the device id, user
 * name and API key, and the three setters that write into SecureStore, pass the input through
 * AesHelper.applyCipher before storing it; otherwise they store it unchanged. If the cipher
 * throws, the error is printed and the target keeps its old value. Some setters write AlnemexUtils
 * state instead of fields here, and three setters build maps from pairs of parallel arrays.
 */
package app.screen2;

import com.alnemex.util.AlnemexUtils;

import app.secure.AesHelper;
import app.secure.RmsStore;
import app.secure.SecureStore;

import java.util.HashMap;
import java.util.List;

public final class FeatureFlags {
	
	//Declare all variable
	public static String sessionToken; 
	/**
	 * Defaults to "1", and no setter in this class changes it.
	 */
	public static String formatVersion = "1"; 
	public static String[] urlList;
	public static String pageTitle; 
	public static String deviceId; 
	public static String appUrl; 
	public static String userName; 
	public static String apiKey; 
	public static String baseUrl; 
	public static String lang; 
	public static HashMap<String, String> headerMap; 
	public static HashMap<String, String> paramMap; 
	public static HashMap<String, String> cookieMap; 
	public static String[] keys; 
	public static int count; 
	public static List<String> history; 
	public static int pageIndex; 
	public static boolean enabled; 
	/**
	 * Stays -1 unless other code assigns it, because this class has no setter for it.
	 */
	public static long timestamp = -1; 
	public static int retryCount; 
	public static boolean useCache = true; 
	public static boolean isOffline; 
	public static boolean isPremium; 
	public static boolean isDebug; 
	public static boolean isGuest; 
	public static boolean isSynced; 
	public static boolean isEnabled = true; 
	public static boolean isLoading; 
	public static boolean isHidden; 
	public static int timeout = -1; 
	public static int pageSize; 
	/**
	 * Both limits default to 10, and neither has a setter here.
	 */
	public static int maxRetries = 10; 
	public static int maxItems = 10; 
	public static int position; 
	/**
	 * Starts at -1, and setSelectedIndex stores any int it is given without a range check.
	 */
	public static int selectedIndex = -1; 
	public static int errorCode; 
	public static int statusCode; 
	public static String[] tags; 
	/**
	 * Stays -1 unless assigned directly, because no setter here writes it.
	 */
	public static long expireTime = -1; 
	public static String currentUrl; 
	public static String message; 
	public static String code;

	//Getter and Setter of the variables used
	public static String getSessionToken() {
		return sessionToken;
	}

	public static String getFormatVersion() {
		return formatVersion;
	}

	public static String[] getUrlList() {
		return urlList;
	}

	/**
	 * Returns whatever setDeviceId stored, which is the cipher output when encryption was on at
	 * that call, not the id passed in.
	 */
	public static String getDeviceId() {
		return deviceId;
	}

	public static String getUserName() {
		return userName;
	}

	public static String getApiKey() {
		return apiKey;
	}

	public static HashMap<String, String> getHeaderMap() {
		return headerMap;
	}

	public static String[] getKeys() {
		return keys;
	}

	public static int getCount() {
		return count;
	}

	public static List<String> getHistory() {
		return history;
	}

	public static int getPageIndex() {
		return pageIndex;
	}

	public static boolean getEnabled() {
		return enabled;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static int getRetryCount() {
		return retryCount;
	}

	public static boolean getUseCache() {
		return useCache;
	}

	public static boolean getIsOffline() {
		return isOffline;
	}

	/**
	 * Inside this method the parameter hides the static isEnabled field, so only isOffline is
	 * written.
	 */
	public static void setIsOffline(boolean isEnabled) {
		isOffline = isEnabled;
	}

	public static boolean getIsPremium() {
		return isPremium;
	}

	public static boolean getIsDebug() {
		return isDebug;
	}

	public static boolean getIsGuest() {
		return isGuest;
	}

	public static boolean getIsEnabled() {
		return isEnabled;
	}

	public static boolean getIsLoading() {
		return isLoading;
	}

	public static boolean getIsHidden() {
		return isHidden;
	}

	public static int getTimeout() {
		return timeout;
	}

	public static int getPageSize() {
		return pageSize;
	}

	public static int getMaxRetries() {
		return maxRetries;
	}

	public static int getMaxItems() {
		return maxItems;
	}

	public static int getPosition() {
		return position;
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public static int getErrorCode() {
		return errorCode;
	}

	public static int getStatusCode() {
		return statusCode;
	}

	public static String[] getTags() {
		return tags;
	}

	public static long getExpireTime() {
		return expireTime;
	}

	public static String getCurrentUrl() {
		return currentUrl;
	}

	public static String getMessage() {
		return message;
	}

	public static String getCode() {
		return code;
	}

	public static String getCountryCode() {
		// Read from AlnemexUtils on each call; this class keeps no copy.
		return AlnemexUtils.currentCountryCode;
	}

	// String setters with encryption check
	public static void setSecureTitle(String encryptedValue) {
		// The flag is read on every call, so switching it later leaves values stored earlier in
		// their old form.
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// The result goes to SecureStore.secureTitle, not to a field of this class.
				SecureStore.secureTitle = AesHelper.applyCipher(encryptedValue, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				// The exception is caught and only printed, so secureTitle keeps its previous
				// value and the caller gets no signal of the failure.
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			// With encryption off the argument is stored as is, null included.
			SecureStore.secureTitle = encryptedValue;
		}
	}

	public static void setSecureValue(String encryptedValue) {
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// As with the title, a cipher failure leaves SecureStore.secureValue unchanged.
				SecureStore.secureValue = AesHelper.applyCipher(encryptedValue, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			SecureStore.secureValue = encryptedValue;
		}
	}

	public static void setSecureHash(String encryptedValue) {
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// A cipher failure here leaves SecureStore.secureHash unchanged.
				SecureStore.secureHash = AesHelper.applyCipher(encryptedValue, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			SecureStore.secureHash = encryptedValue;
		}
	}

	// Setter
	public static void setUseCache(boolean enabled) {
		useCache = enabled;
	}

	public static void setDeviceId(String id) {
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// If applyCipher throws, deviceId keeps its earlier value, or null if it was never
				// set.
				deviceId = AesHelper.applyCipher(id, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			deviceId = id;
		}
	}

	public static void setIsPremium(boolean enabled) {
		isPremium = enabled;
	}

	public static void setIsDebug(boolean debug) {
		isDebug = debug;
	}

	public static void setUserName(String name) {
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// The stored user name is the cipher output, so getUserName returns that and not
				// the plain name.
				userName = AesHelper.applyCipher(name, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			userName = name;
		}
	}

	public static void setIsGuest(boolean enabled) {
		isGuest = enabled;
	}

	public static void setApiKey(String key) {
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
			try {
				AesHelper.initialize();
				AesHelper.initialize();
				// A failed cipher leaves apiKey as it was, so getApiKey can return a value from an
				// earlier call.
				apiKey = AesHelper.applyCipher(key, "AES_KEY_PLACEHOLDER", "AES/CBC/");
			} catch (Exception ex) {
				new StringBuilder("Exception : ").append(ex);
				ex.printStackTrace();
			}
		} else {
			apiKey = key;
		}
	}

	public static void setIsEnabled(boolean enabled) {
		isEnabled = enabled;
	}

	public static void setIsLoading(boolean loading) {
		isLoading = loading;
	}

	public static void setIsHidden(boolean hidden) {
		isHidden = hidden;
	}

	// Zero leaves the timeout unchanged
	public static void setTimeout(int time) {
		// Positive input is multiplied by 1000 before storing, and negative input is stored as
		// given. For example, 30 gives 30000 and -5 gives -5. Input above 2147483 overflows int
		// during the multiply and wraps.
		if (time != 0) {
			if (time > 0)
				timeout = time * 1000;
			else
				// negative
				timeout = time;
		}
	}

	public static void setPageIndex(int index) {
		pageIndex = index;
	}

	public static void setRetryCount(int count) {
		retryCount = count;
	}

	public static void setPosition(int newPosition) {
		position = newPosition;
	}

	public static void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public static void setInternational(boolean b) {
		// Writes AlnemexUtils state, not a field of this class.
		AlnemexUtils.isInternational = b;
	}

	public static void setCurrentUrl(String url) {
		currentUrl = url;
		// currentUrl is assigned first and keeps the raw url, while the manager gets
		// RmsStore.parseUrl's result. If that call throws, currentUrl has already changed.
		AlnemexUtils.vscreenPrimManager.currentUrlValue = RmsStore.parseUrl(url);
	}

	public static void setHybridInternational(boolean b) {
		AlnemexUtils.isHybridInternational = b;
	}

	public static void setHeaderMap(String s[], String s1[]) {
		// s.length is read before any check, so a null first array throws. When the lengths
		// differ, the existing headerMap (possibly null) is kept.
		int headerLength = s.length;
		if (headerLength == s1.length) {
			// On a match a fresh map replaces the old one, so entries from earlier calls are
			// dropped. Empty arrays give an empty map.
			headerMap = new HashMap<String, String>();
			for (int i = 0; i < headerLength; i++) {
				// A repeated key keeps the later value. For example, keys {"a","a"} with values
				// {"1","2"} end as a=2.
				headerMap.put(s[i], s1[i]);
			}
		}
	}

	public static void setParamMap(String s[], String s1[]) {
		int paramLength = s.length;
		// Same rule as the header map: unequal lengths leave paramMap untouched, and equal lengths
		// replace it completely.
		if (paramLength == s1.length) {
			paramMap = new HashMap<String, String>();
			for (int i = 0; i < paramLength; i++) {
				paramMap.put(s[i], s1[i]);
			}
		}
	}

	public static void setCookieMap(String s[], String s1[]) {
		int cookieLength = s.length;
		if (cookieLength == s1.length) {
			// A new cookieMap replaces the old one only when both arrays have the same length, and
			// later duplicates overwrite earlier ones.
			cookieMap = new HashMap<String, String>();
			for (int i = 0; i < cookieLength; i++) {
				cookieMap.put(s[i], s1[i]);
			}
		}
	}

	public static void setPlaceholder(boolean b) {
	}

	//Runs the cipher on the value when encryption is enabled; the result is not stored
	public static void validateEncryptedValue(String s) {
        // With the flag off nothing happens. With it on, the only visible effect is a printed
        // stack trace if the cipher fails, because every exception is caught here.
        if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
            try {
            	AesHelper.initialize();
                AesHelper.initialize();
                AesHelper.applyCipher(s, "AES_KEY_PLACEHOLDER", "AES/CBC/");
            } catch (Exception ex) {
                new StringBuilder("Exception : ").append(ex);
                ex.printStackTrace();
            }
        }
    }

	//Runs the cipher on the value when encryption is enabled; the result is not stored
	public static void validateEncryptedString(String encryptedData) {
		// Behaves like validateEncryptedValue: nothing is stored or returned, and no exception
		// reaches the caller.
		if (AlnemexUtils.isAppSecurityEncryptionEnabled) {
            try {
            	AesHelper.initialize();
                AesHelper.initialize();
                AesHelper.applyCipher(encryptedData, "AES_KEY_PLACEHOLDER", "AES/CBC/");
            } catch (Exception ex) {
                new StringBuilder("Exception : ").append(ex);
                ex.printStackTrace();
            }
        }
	}

}
