/*
 * Reads and writes user, device and merchant values as strings in one private SharedPreferences
 * file, and every save is committed synchronously. Missing keys read back as empty strings rather
 * than null. Shop id and key are also cached in static fields. Their getters and setters take the
 * context from SiPayApplication, so the application instance must exist before they are used.
 */
package com.pelronor.sipay.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelronor.sipay.base.SiPayApplication;
import com.pelronor.sipay.entity.UserInfo;
import com.pelronor.sipay.rsa.RsaUtil;

/**
 * 保存全局信息到SharedPreference,方便Activity之外的代码访问
 * 
 */
public class SharedPreferenceUtil {
	private static String SHNAME = "yhsipay.properties";
	/**
	 * In-memory copies of shopKey and shopId; an empty value means not yet loaded, so the getters
	 * fall back to SharedPreferences.
	 */
	private static String merKey = "";
	private static String merId = "";
	
	// 获取上下文对应的SharedPreference
	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SHNAME, Context.MODE_PRIVATE);
	}

	// 获取IMEI
	public static String getIMEI(Context context) {
		// 从SP中获取IMEI
		SharedPreferences sp = getSharedPreferences(context);
		// A previously saved IMEI wins, so the system is asked only on the first call or while the
		// stored value is empty.
		String imei = sp.getString("imei", "");
		if (!TextUtils.isEmpty(imei)) {
			return imei;
		}
		// SP中获取不到则从系统中获取IMEI
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		// A null or empty system value is returned as "" and is not saved, so the next call asks
		// the system again.
		if (TextUtils.isEmpty(imei)) {
			return "";
		} else {
			saveIMEI(imei, context);
			return imei;
		}
	}

	// 保存IMEI
	public static void saveIMEI(String data, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("imei", data);
		// commit writes synchronously and returns a success flag, which every save in this class
		// ignores.
		editor.commit();
	}

	// 保存用户数据至SP
	public static void saveUserInfo(UserInfo info, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		// Writes six fields. id_card and insurance_id are left untouched here; they come from
		// saveIdCard and saveInsuranceId.
		editor.putString("user_name", info.user_name);
		editor.putString("user_id", info.user_id);
		editor.putString("pingan_uid", info.pingan_uid);
		editor.putString("pingan_token", info.pingan_token);
		editor.putString("protocol_status", info.protocol_status);
		editor.putString("protocol_time", info.protocol_time);
		editor.commit();
	}
	/**
	 * 将登陆成功的用户信息存到缓存中。
	 * @param info
	 * @param context
	 */
	public static void saveOnlineUserInfo(UserInfo info, Context context) {
		// Writes the same six keys as saveUserInfo, so either call overwrites the values of the
		// other.
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("user_name", info.user_name);
		editor.putString("user_id", info.user_id);
		editor.putString("pingan_uid", info.pingan_uid);
		editor.putString("pingan_token", info.pingan_token);
		editor.putString("protocol_status", info.protocol_status);
		editor.putString("protocol_time", info.protocol_time);
		editor.commit();
	}
	// 从SP中获取用户信息
	public static UserInfo getUserInfo(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		UserInfo info = new UserInfo();
		info.user_name = sp.getString("user_name", "");
		info.user_id = sp.getString("user_id", "");
		info.pingan_uid = sp.getString("pingan_uid", "");
		info.pingan_token = sp.getString("pingan_token", "");
		info.protocol_status = sp.getString("protocol_status", "");
		info.protocol_time = sp.getString("protocol_time", "");
		// saveUserInfo does not write these two keys, so they hold whatever saveIdCard and
		// saveInsuranceId last stored, or empty.
		info.id_card = sp.getString("id_card", "");
		info.insurance_id = sp.getString("insurance_id", "");
		return info;
	}

	public static void saveFuncPrivilege(String privilege, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("funcs", privilege);
		editor.commit();
	}

	public static String getFuncPrivilege(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String data = sp.getString("funcs", "");
		return data;
	}
	
	//保存用户身份证号
	public static void saveIdCard(String idCard, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("id_card", idCard);
		editor.commit();
	}

	public static String getIdCard(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String data = sp.getString("id_card", "");
		return data;
	}
	/**
	 * 保存医保号
	 * @param id
	 * @param context
	 */
	public static void saveInsuranceId(String id, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("insurance_id", id);
		editor.commit();
	}
	/**
	 * 获得医保号
	 * @param context
	 * @return
	 */
	public static String getInsuranceId(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String data = sp.getString("insurance_id", "");
		return data;
	}

	public static void saveUserId(String userId, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("user_id", userId);
		editor.commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String data = sp.getString("user_id", "");
		return data;
	}

	//保存用户名
	public static void saveUserName(String username, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("user_name", username);
		editor.commit();
	}

	public static String getUserName(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		String username = sp.getString("user_name", "");
		return username;
	}
	//保存登录密码的摘要，不存明文
	public static void savePassword(String password, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		// Stores the digest of the password with a fixed suffix appended, never the password
		// itself. If digest fails it returns null, and putString with null removes the key.
		editor.putString("password", RsaUtil.digest(password + "-a1b2"));
		editor.commit();
	}
	//获得真实姓名的方法
	public static String getTrueName(Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		// Reads real_name, which only saveTrueName writes; getUserInfo does not include it.
		String username = sp.getString("real_name", "");
		return username;
	}
	//保存真实姓名
	public static void saveTrueName(String truename, Context context) {
		SharedPreferences sp = getSharedPreferences(context);
		Editor editor = sp.edit();
		editor.putString("real_name", truename);
		editor.commit();
	}
	//保存ShopId
	public static void saveShopId(String shopId) {
		// Updates the static cache before persisting, so getShopId sees the new value at once.
		merId = shopId;
		SharedPreferences sp = getSharedPreferences(SiPayApplication.getInstance().getApplicationContext());
		Editor editor = sp.edit();
		editor.putString("shopId", shopId);
		editor.commit();
	}
	//获取ShopId
	public static String getShopId() {
		// Reads SharedPreferences only while the cache is empty, so a stored empty value makes the
		// lookup repeat on each call.
		if (TextUtils.isEmpty(merId)) {
			SharedPreferences sp = getSharedPreferences(SiPayApplication.getInstance().getApplicationContext());
			merId = sp.getString("shopId", "");
		}
		return merId;
	}
	//保存ShopKey
	public static void saveShopKey(String shopKey) {
		// Same pattern as saveShopId: the cache is set first, then shopKey is committed.
		merKey = shopKey;
		SharedPreferences sp = getSharedPreferences(SiPayApplication.getInstance().getApplicationContext());
		Editor editor = sp.edit();
		editor.putString("shopKey", shopKey);
		editor.commit();
	}
	//获取ShopKey
	public static String getShopKey() {
		// Like getShopId, returns "" when nothing was saved.
		if (TextUtils.isEmpty(merKey)) {
			SharedPreferences sp = getSharedPreferences(SiPayApplication.getInstance().getApplicationContext());
			merKey = sp.getString("shopKey", "");
		}
		return merKey;
	}
}
