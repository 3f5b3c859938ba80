/*
 * Connects the game's payment and exit hooks to the OPPO game center SDK and enforces
 * minor-protection limits on play time and spending. init loads the fee table, builds four
 * blocking dialogs, initialises the SDK, starts login and registers exit, more-games,
 * certification and second-payment callbacks with GameManager. A successful login fetches the
 * ssoid and then the verified age, which sets AGE_TYPE; pay and checkIfCanPlay both read AGE_TYPE,
 * isLogined and isRealNameVerified. onResume and onPause add to today's play time per ssoid
 * through OppoUtils, and checkIfCanPlay compares that total with the holiday and weekday limits.
 * When pay finds the user not logged in or not verified, it parks a one-shot callback and calls
 * itself again once that step answers.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeeInfo;
import unnamed.GameManager;
import unnamed.PayParams;

public class OppoAgent extends BasePayAgent {

	/**
	 * True means the next onResume adds nothing for the gap since resumeTime; onPause sets it
	 * again.
	 */
	private boolean isFirstOnResume = true;
	/**
	 * Keeps onResume and verification results from running checkIfCanPlay again while a dialog is
	 * up; dismissAllDialog and the verify dialog's confirm button clear it.
	 */
	private boolean isDialogShowing = false;
	private boolean isLoginingAndRealNameVerifing = false;
	/**
	 * Each slot holds at most one pending callback: a later setter call replaces an earlier one,
	 * and each is set to null right after it fires.
	 */
	private OnLoginCallback mOnLoginCallback;
	private OnVerifyCallback mOnVerifyCallback;
	private AlertDialog finishDialog;
	private AlertDialog oneAndAHalfHoursDialog;
	private AlertDialog realNameVerifyDialog;
	private AlertDialog threeHoursDialog;
	/**
	 * 0 means no age is known and maps to AGE_TYPE_0.
	 */
	private int userAge = 0;
	/**
	 * Play time and monthly totals are stored per this value, so they switch to the user's own
	 * records once login sets it.
	 */
	private String userSsoid = "";
	private boolean isLogined = false;
	private boolean isRealNameVerified = false;
	private long resumeTime = 0;
	private long pauseTime = 0;

	private static final String TAG = "OppoAgent";
	public static final int PAYATTR = 3;
	public static final int PAYTYPE = 104;
	public static final String PAYFILE = "feedata_oppo.xml";
	/**
	 * These are band codes, not ages: AGE_TYPE_8 is under 8, AGE_TYPE_8_16 (816) is 8 to 15,
	 * AGE_TYPE_16 is 16 and 17, AGE_TYPE_18 is 18 and up, and AGE_TYPE_0 is no verified age.
	 */
	public static final int AGE_TYPE_16 = 16;
	public static final int AGE_TYPE_18 = 18;
	public static final int AGE_TYPE_0 = 0;
	public static final int AGE_TYPE_8 = 8;
	public static final int AGE_TYPE_8_16 = 816;
	/**
	 * Written by setAgeType and by a failed verification; pay and checkIfCanPlay branch on it.
	 */
	public int AGE_TYPE = AGE_TYPE_0;

	public interface OnVerifyCallback {
		void onRealNameVerifySuccess();

		void onRealNameVerifyFail();
	}

	public interface OnLoginCallback {
		void onLoginSuccess();

		void onLoginFail();
	}

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

	@Override
	public boolean init(final Activity activity) {
		// Returning here leaves the dialogs unbuilt, which dismissAllDialog tolerates through its
		// null checks.
		if (!initFeeInfo(activity))
			return false;
		// The dialogs must exist before doLogin, because login leads to verification, and
		// verification calls checkIfCanPlay, which shows them.
		initFinishDialog(activity);
		initRealNameVerifyDialog(activity);
		initThreeHoursDialog(activity);
		initOnePointFiveDialog(activity);

		String appSecret = mFeeInfo.getValue("AppSecret");
		// A missing or empty AppSecret stops init before the SDK is initialised, so onInitFinish
		// is not reached.
		if (appSecret == null || appSecret.length() <= 0)
			return false;
		GameCenterSDK.init(appSecret, activity);
		doLogin(activity);

		// Exit goes through the SDK's exit flow; only its exitGame answer ends the game, by the CM
		// exit path when GameManager has it enabled, otherwise by the normal confirm.
		GameManager.getInstance().setOpenExitGameCallback(new Runnable() {
			@Override
			public void run() {
				GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
					@Override
					public void exitGame() {
						if (GameManager.getInstance().isOpenCMExitGameCallback()) {
							GameManager.getInstance().openCmExitGame();
						} else
							GameManager.getInstance().onConfirmExitGame();
					}
				});
			}
		});

		// 设置oppo的游乐园入口
		GameManager.getInstance().setOpenMoreGameCallback(new Runnable() {
			@Override
			public void run() {
				GameCenterSDK.getInstance().jumpLeisureSubject();
			}
		});

		// 设置oppo的游戏认证入口
		if (getSavedAge() < 0) {// 为负数，则没认证
			GameManager.getInstance().setopenCertificationCallback(new Runnable() {
				@Override
				public void run() {
					GameCenterSDK.getInstance().jumpLeisureSubject();
					doRealNameVerifyAndSaveAge();
				}
			});
		}

		// The second payment copies the id, price and description of the first into fresh params
		// marked as pay time 2 and runs them through this agent's pay.
		GameManager.getInstance().setSecondPay(2);
		GameManager.getInstance().setPaySecondCallback(new GameManager.PaySecondCallback() {
			@Override
			public void onPay(PayParams firstParams) {
				PayParams params = new PayParams();
				params.setContext(firstParams.getContext());
				params.setPayId(firstParams.getPayId());
				params.setPayPrice(firstParams.getPayPrice());
				params.setPayDesc(firstParams.getPayDesc());
				params.setPayTimes(2);
				params.setPayAgent(OppoAgent.this);
				pay(activity, params);
			}
		});
		// Reached only when every step above succeeded.
		onInitFinish();
		return true;
	}

	@Override
	public void onPause(Activity activity) {
		// Dismissing also resets isDialogShowing, so the next onResume runs checkIfCanPlay and
		// shows the dialog again if play is still blocked.
		dismissAllDialog();
		// The time played since the last onResume is added here; the next onResume counts from
		// itself, so the time in the background is not play time.
		pauseTime = System.currentTimeMillis();
		if (!isFirstOnResume && pauseTime >= resumeTime)
			OppoUtils.getInstance(activity).saveTotalGameTimeToday(userSsoid, pauseTime - resumeTime);
		isFirstOnResume = true;
	}

	@Override
	public void onResume(Activity activity) {
		// Milliseconds since the previous onResume are added to today's play time. On the first
		// call resumeTime is still 0, so the difference would be the whole epoch time, and after an
		// onPause, which saved the time played until then, it is time in the background; both are
		// zeroed below. A negative difference, after a clock change, is not saved.
		long appendTime = System.currentTimeMillis() - resumeTime;
		if (appendTime >= 0) {
			if (isFirstOnResume) {
				appendTime = 0;
				isFirstOnResume = false;
			}
			Log.d(TAG, "saveTotalGameTimeToday, ssoid:" + userSsoid + " appendTime:" + appendTime);
			OppoUtils.getInstance(activity).saveTotalGameTimeToday(userSsoid, appendTime);
		}
		resumeTime = System.currentTimeMillis();
		Log.d(TAG, "onResume, resumeTime:" + resumeTime);

		if (!isDialogShowing) {
			checkIfCanPlay();
		}
	}

	@Override
	public void pay(final Activity activity, final PayParams payParams) {
		// Result -2 reports a payment attempted before init completed.
		if (!isInited()) {
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}

		// The fee item is looked up by both id and price; a null result falls through to result -3
		// at the end.
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payParams.getPayId(), payParams.getPayPrice());
		if (feeItem != null) {
			if (OppoUtils.isAgeLimited()) {
				// pay is re-entered from the login callback, so once login succeeds the same
				// params pass this check and go on to verification.
				if (!isLogined) {
					setOnLoginCallback(new OnLoginCallback() {
						@Override
						public void onLoginSuccess() {
							pay(activity, payParams);
						}

						@Override
						public void onLoginFail() {
							Toast.makeText(activity, "支付需登录且完成实名认证", Toast.LENGTH_SHORT).show();
							payParams.setPayResult(1);
							onPayFinish(payParams);
						}
					});
					doLogin(activity);
					return;
				}

				// After verification succeeds, the re-entered pay passes both checks and reaches
				// the age rules.
				if (!isRealNameVerified) {
					setOnVerifyCallback(new OnVerifyCallback() {
						@Override
						public void onRealNameVerifySuccess() {
							pay(activity, payParams);
						}

						@Override
						public void onRealNameVerifyFail() {
							Toast.makeText(activity, "支付需登录且完成实名认证", Toast.LENGTH_SHORT).show();
							payParams.setPayResult(1);
							onPayFinish(payParams);
						}
					});
					doRealNameVerifyAndSaveAge();
					return;
				}

				// Users in the under-8 band are refused any payment, whatever the price.
				if (AGE_TYPE == AGE_TYPE_8) {
					Toast.makeText(activity, "不得为未满8周岁的用户提供游戏付费服务", Toast.LENGTH_SHORT).show();
					payParams.setPayResult(1);
					onPayFinish(payParams);
					return;
				}
			}

			String payCode = feeItem.getCode();
			String payDesc = feeItem.getDesc();
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);

			if (payDesc != null) {
				if (OppoUtils.isAgeLimited()) {
					// Single-payment limits are checked before monthly ones. Example, age 12 with
					// 18000 already paid this month and a price of 3000: 3000 ≤ 5000 passes, but
					// 18000 + 3000 = 21000 > 20000 is refused.
					if (AGE_TYPE == AGE_TYPE_8_16 && payParams.getPayPrice() > 5000) {
						Toast.makeText(activity, "8周岁以上未满16周岁未成年人，单次充值不得超过50元人民币", Toast.LENGTH_SHORT).show();
						payParams.setPayResult(1);
						onPayFinish(payParams);
						return;
					} else if (AGE_TYPE == AGE_TYPE_16 && payParams.getPayPrice() > 10000) {
						Toast.makeText(activity, "16周岁以上未成年人，单次充值不得超过100元人民币", Toast.LENGTH_SHORT).show();
						payParams.setPayResult(1);
						onPayFinish(payParams);
						return;
					} else if (AGE_TYPE == AGE_TYPE_8_16 && getThisMonthAmount() + payParams.getPayPrice() > 20000) {
						Toast.makeText(activity, "8周岁以上未满16周岁未成年人，每月充值累计不得超过200元人民币", Toast.LENGTH_SHORT).show();
						payParams.setPayResult(1);
						onPayFinish(payParams);
						return;
					} else if (AGE_TYPE == AGE_TYPE_16 && getThisMonthAmount() + payParams.getPayPrice() > 40000) {
						Toast.makeText(activity, "16周岁以上未成年人，每月充值累计不得超过400元人民币", Toast.LENGTH_SHORT).show();
						payParams.setPayResult(1);
						onPayFinish(payParams);
						return;
					}
				}

				// The trade id is the current millisecond count plus a random 0 to 999.
				final long currPayId = System.currentTimeMillis() + new Random().nextInt(1000);
				String tradeId = currPayId + "";
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("prjid", Utils.get_prjid());
					jsonObject.put("imsi", Utils.get_imsi());
					jsonObject.put("userdata", payParams.getUserdata() == null ? "" : payParams.getUserdata());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If a put throws, the string holds only the keys added before it.
				String extraStr = jsonObject.toString();

				PayInfo payInfo = new PayInfo(tradeId, extraStr, payParams.getPayPrice());
				payInfo.setProductDesc(payDesc);
				payInfo.setProductName(payDesc);
				payInfo.setShowCpSmsChannel(false);
				payInfo.setCallbackUrl("http://pay.example:6998/checkPay");

				// The trade id is set before the SDK call, so every callback's onPayFinish reports
				// it.
				payParams.setTradeId(tradeId);
				GameCenterSDK.getInstance().doSinglePay(activity, payInfo, new SinglePayCallback() {

					@Override
					public void onSuccess(String resultMsg) {
						payParams.setReason("支付成功");
						payParams.setReasonCode("");
						payParams.setPayResult(0);
						onPayFinish(payParams);
						Log.d(TAG, "saveThisMonthAmount, ssoid:" + userSsoid + " payPrice:" + payParams.getPayPrice());
						// The monthly total grows only on success, after the result is reported;
						// getThisMonthAmount reads it for the limits above.
						OppoUtils.getInstance(activity).saveThisMonthAmount(userSsoid, payParams.getPayPrice());
					}

					@Override
					public void onFailure(String resultMsg, int resultCode) {
						payParams.setReason("支付失败：" + "code：" + resultCode + "， des：" + resultMsg);
						payParams.setReasonCode(resultMsg);
						payParams.setPayResult(1);
						onPayFinish(payParams);
					}

					@Override
					public void onCallCarrierPay(PayInfo payInfo, boolean isSuccess) {
						// Result -4 marks the carrier-pay route as unavailable for OPPO payment.
						payParams.setReason("OPPO支付失败，尚未开通该地区支付");
						payParams.setPayResult(-4);
						onPayFinish(payParams);
					}
				});
				return;
			}
		}

		// Reached when no fee item matches or its description is null.
		payParams.setPayResult(-3);
		onPayFinish(payParams);
	}

	/**
	 * Stored in private preferences so the age survives restarts; apply writes asynchronously.
	 */
	void saveUserAge(int age) {
		SharedPreferences settings = mActivity.getSharedPreferences("oppo_user_age", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("user_age", age);
		editor.apply();
	}

	int getSavedAge() {
		SharedPreferences settings = mActivity.getSharedPreferences("oppo_user_age", Context.MODE_PRIVATE);
		// -1 when no age was ever saved, which init treats as uncertified.
		return settings.getInt("user_age", -1);
	}

	private void doLogin(final Activity activity) {
		// This stays true through login and verification, so checkIfCanPlay does not block the
		// player mid-flow. The verification's answer, or a failed login, ends it.
		isLoginingAndRealNameVerifing = true;
		// Success continues in doGetTokenAndSsoid, which fetches the ssoid and then, unless a pay
		// is waiting, the verified age.
		GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				Log.e(TAG, "登录成功");
				doGetTokenAndSsoid();
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				// Clearing the flag lets checkIfCanPlay block play again for a user who stays
				// unverified.
				isLoginingAndRealNameVerifing = false;
				isLogined = false;
				if (mOnLoginCallback != null) {
					mOnLoginCallback.onLoginFail();
					mOnLoginCallback = null;
				}
				Log.e(TAG, "登录失败");
			}
		});
	}

	private void doRealNameVerifyAndSaveAge() {
		GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
			@Override
			public void onSuccess(String resultMsg) {
				isLoginingAndRealNameVerifing = false;
				try {
					// A non-numeric message throws and lands in the catch below, which treats the
					// user as unverified.
					int age = Integer.parseInt(resultMsg);
					userAge = age;
					Log.e(TAG, "已实名认证，获取用户年龄成功,age= " + age);

					setAgeType(); // 根据年龄设置AGE_TYPE
					isRealNameVerified = true;
					if (mOnVerifyCallback != null) {
						mOnVerifyCallback.onRealNameVerifySuccess();
						mOnVerifyCallback = null;
					}

					// OPPO游戏认证成功标志
					GameManager.getInstance().certificationResult(true);
					GameManager.getInstance().setopenCertificationCallback(null);

					// The age is saved only after a successful parse, so init keeps offering
					// certification until then.
					saveUserAge(userAge);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "解析年龄失败");
					// Resetting to 0 makes setAgeType give AGE_TYPE_0, so checkIfCanPlay shows the
					// verify dialog.
					userAge = 0;

					setAgeType(); // 根据年龄设置AGE_TYPE
					isRealNameVerified = false;
					if (mOnVerifyCallback != null) {
						mOnVerifyCallback.onRealNameVerifyFail();
						mOnVerifyCallback = null;
					}

					// OPPO未通过游戏认证
					GameManager.getInstance().certificationResult(false);
				}
				// The in-flow flag was just cleared, so play limits are checked again now that the
				// age is known.
				if (!isDialogShowing) {
					checkIfCanPlay();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				isLoginingAndRealNameVerifing = false;
				GameManager.getInstance().certificationResult(false);
				Log.e(TAG, "未实名认证，获取用户年龄失败");
				Log.e(TAG, "resultMsg = " + resultMsg + "  resultCode = " + resultCode);
				// No checkIfCanPlay here; the next onResume applies the unverified limits.
				AGE_TYPE = AGE_TYPE_0;
				isRealNameVerified = false;
				if (mOnVerifyCallback != null) {
					mOnVerifyCallback.onRealNameVerifyFail();
					mOnVerifyCallback = null;
				}
			}
		});
	}

	/**
	 * Limits are strict: a holiday total of exactly 10,800,000 ms (3 hours) is allowed and one
	 * more millisecond is not; on other days the limit is 5,400,000 ms (1.5 hours).
	 */
	private void checkIfCanPlay() {
		Log.d(TAG, "checkIfCanPlay, ssoid:" + userSsoid);
		Log.d(TAG, "checkIfCanPlay, isNight:" + isNight());
		Log.d(TAG, "checkIfCanPlay, isHoliday:" + isHoliday());
		Log.d(TAG, "checkIfCanPlay, OppoUtils.isAgeLimited():" + OppoUtils.isAgeLimited());

		if (!OppoUtils.isAgeLimited()) {
			return;
		}

		if (isLoginingAndRealNameVerifing) {
			return;
		}

		// Unverified users get the dialog that offers login or verification; verified minors get
		// dialogs whose only button exits.
		if (AGE_TYPE == AGE_TYPE_0) {// 未认证
			if (isNight()) {
				isDialogShowing = true;
				realNameVerifyDialog.show();
			} else if (isHoliday()) {
				if (getGameTimeToday() > 1000L * 60 * 60 * 3) {// 3小时
					isDialogShowing = true;
					realNameVerifyDialog.show();
				} else
					return;
			} else {
				if (getGameTimeToday() > 1000L * 60 * 90) {// 1.5小时
					isDialogShowing = true;
					realNameVerifyDialog.show();
				} else
					return;
			}
		} else if (AGE_TYPE == AGE_TYPE_18) {// 18岁以上
			return;
		} else {// 未满18岁
			if (isNight()) {
				isDialogShowing = true;
				finishDialog.show();
			} else if (isHoliday()) {
				if (getGameTimeToday() > 1000L * 60 * 60 * 3) {// 3小时
					isDialogShowing = true;
					threeHoursDialog.show();
				} else
					return;
			} else {
				if (getGameTimeToday() > 1000L * 60 * 90) {// 1.5小时
					isDialogShowing = true;
					oneAndAHalfHoursDialog.show();
				} else
					return;
			}
		}
	}

	public void doGetTokenAndSsoid() {
		GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
			@Override
			public void onSuccess(String message) {
				try {
					JSONObject jsonObject = new JSONObject(message);
					// A missing ssoid key throws JSONException and is handled as a failed login.
					String ssoid = jsonObject.getString("ssoid");
					Log.e(TAG, "获取用户唯一标识成功，ssoid：" + ssoid);
					userSsoid = ssoid;
					isLogined = true;
					// With a pay waiting, verification is not started here; the retried pay starts
					// it when it finds isRealNameVerified false.
					if (mOnLoginCallback != null) {
						mOnLoginCallback.onLoginSuccess();
						mOnLoginCallback = null;
					} else
						doRealNameVerifyAndSaveAge();
				} catch (JSONException e) {
					Log.e(TAG, "解析用户唯一标识失败");
					isLoginingAndRealNameVerifing = false;
					isLogined = false;
					if (mOnLoginCallback != null) {
						mOnLoginCallback.onLoginFail();
						mOnLoginCallback = null;
					}
					userSsoid = "";
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String resultMsg, int resultCode) {
				Log.e(TAG, "获取用户唯一标识失败");
				isLoginingAndRealNameVerifing = false;
				isLogined = false;
				if (mOnLoginCallback != null) {
					mOnLoginCallback.onLoginFail();
					mOnLoginCallback = null;
				}
				userSsoid = "";
			}
		});
	}

	/**
	 * Not cancelable, so the back key cannot close it; its only button finishes the activity and
	 * ends the process.
	 */
	private void initFinishDialog(final Activity activity) {
		AlertDialog.Builder finishDialogBuilder = new AlertDialog.Builder(activity);
		finishDialogBuilder.setTitle("提示");
		finishDialogBuilder.setMessage("未成年人于每日22时到次日8时禁止登录");
		finishDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				System.exit(0);
			}
		});
		finishDialog = finishDialogBuilder.create();
		finishDialog.setCancelable(false);
	}

	private void initRealNameVerifyDialog(final Activity activity) {
		AlertDialog.Builder realNameVerifyDialogBuilder = new AlertDialog.Builder(activity);
		realNameVerifyDialogBuilder.setTitle("提示");
		realNameVerifyDialogBuilder.setMessage("请完成实名认证后重试");
		realNameVerifyDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without login, the chain goes through doLogin and doGetTokenAndSsoid, whose else
				// branch starts verification.
				if (!isLogined) {
					doLogin(activity);
				} else {
					doRealNameVerifyAndSaveAge();
				}

				dialog.dismiss();
				// Cleared so the verification result's own checkIfCanPlay can show a dialog again.
				isDialogShowing = false;
			}
		});
		realNameVerifyDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining verification ends the process.
				activity.finish();
				System.exit(0);
			}
		});
		realNameVerifyDialog = realNameVerifyDialogBuilder.create();
		realNameVerifyDialog.setCancelable(false);
	}

	private void initThreeHoursDialog(final Activity activity) {
		AlertDialog.Builder threeHoursDialogBuilder = new AlertDialog.Builder(activity);
		threeHoursDialogBuilder.setTitle("提示");
		threeHoursDialogBuilder.setMessage("未成年法定节假日每日游戏时间不得超过3小时");
		threeHoursDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				System.exit(0);
			}
		});
		threeHoursDialog = threeHoursDialogBuilder.create();
		threeHoursDialog.setCancelable(false);
	}

	private void initOnePointFiveDialog(final Activity activity) {
		AlertDialog.Builder oneAndAHalfHoursDialogBuilder = new AlertDialog.Builder(activity);
		oneAndAHalfHoursDialogBuilder.setTitle("提示");
		oneAndAHalfHoursDialogBuilder.setMessage("未成年人非法定节假日每日游戏时间不得超过1.5小时");
		oneAndAHalfHoursDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				System.exit(0);
			}
		});
		oneAndAHalfHoursDialog = oneAndAHalfHoursDialogBuilder.create();
		oneAndAHalfHoursDialog.setCancelable(false);
	}

	private boolean isNight() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int minuteOfDay = hour * 60 + minute;
		// Minutes since midnight: 07:59 is 479 < 480, so night; 22:00 is 1320, not night; 22:01 is
		// 1321, night.
		if (minuteOfDay < 60 * 8 || minuteOfDay > 60 * 22) {
			return true;
		}
		return false;
	}

	private boolean isHoliday() {
		// Holiday dates are decided by OppoUtils for the current time.
		return OppoUtils.isHoliday(new Date(System.currentTimeMillis()), mActivity);
	}

	private long getGameTimeToday() {
		Log.d(TAG, "getGameTimeToday:" + OppoUtils.getInstance(mActivity).getTotalGameTimeToday(userSsoid));
		return OppoUtils.getInstance(mActivity).getTotalGameTimeToday(userSsoid);
	}

	private int getThisMonthAmount() {
		Log.d(TAG, "getThisMonthAmount:" + OppoUtils.getInstance(mActivity).getThisMonthAmount(userSsoid));
		return OppoUtils.getInstance(mActivity).getThisMonthAmount(userSsoid);
	}

	/**
	 * 根据userAge赋值AGE_TYPE
	 */
	private void setAgeType() {
		// Examples: 7 gives AGE_TYPE_8, 12 gives AGE_TYPE_8_16, 17 gives AGE_TYPE_16, 18 gives
		// AGE_TYPE_18; a negative age also falls in the under-8 band.
		if (userAge == 0) {
			AGE_TYPE = AGE_TYPE_0;
		} else if (userAge < 8) {
			AGE_TYPE = AGE_TYPE_8;
		} else if (userAge < 16 && userAge >= 8) {
			AGE_TYPE = AGE_TYPE_8_16;
		} else if (userAge < 18 && userAge >= 16) {
			AGE_TYPE = AGE_TYPE_16;
		} else if (userAge >= 18) {
			AGE_TYPE = AGE_TYPE_18;
		}
	}

	private void dismissAllDialog() {
		if (finishDialog != null) {
			finishDialog.dismiss();
		}
		if (realNameVerifyDialog != null) {
			realNameVerifyDialog.dismiss();
		}
		if (threeHoursDialog != null) {
			threeHoursDialog.dismiss();
		}
		if (oneAndAHalfHoursDialog != null) {
			oneAndAHalfHoursDialog.dismiss();
		}
		// Reset even when no dialog was built, so checkIfCanPlay is never left blocked.
		isDialogShowing = false;
	}

	private void setOnLoginCallback(OnLoginCallback callback) {
		// Replaces any callback still waiting; only the latest one is told the login result.
		mOnLoginCallback = callback;
	}

	private void setOnVerifyCallback(OnVerifyCallback callback) {
		mOnVerifyCallback = callback;
	}
}
