/*
 * The activity shows the user's matches in three fixed tabs on a pager whose swiping is off, so
 * the page changes only through tab taps or setCurrentItem. Four broadcast receivers keep the
 * header current. Two of them restart the pulsing background animations on the chat and my-matches
 * buttons from boolean preferences, and two carry counts shown as badges on the Challenges and
 * Archived tabs. onCreate fetches the first counts with a POST to the shared main URL. The report
 * and live-support buttons look up the admin's user name, then open a direct chat page in a web
 * view dialog. onResume, onPause and onDestroy share one Timer field that holds the pending
 * delayed presence write to preferences.
 */
package chat.rocket.android.ub.mymatches;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import chat.rocket.android.R;
import chat.rocket.android.ub.MyApplication;
import chat.rocket.android.ub.chat.ChatActivity;
import chat.rocket.android.ub.drawer.DrawerActivity;
import chat.rocket.android.ub.game.GameActivity;
import chat.rocket.android.ub.game.NotificationBellActivity;
import chat.rocket.android.ub.home.NonSwipable;
import chat.rocket.android.ub.redeem.RedeemCoinActivity;
import chat.rocket.android.ub.userprofile.UserProfileActivity;
import chat.rocket.android.ub.utility.AllUrl;
import chat.rocket.android.ub.utility.AppConstant;
import chat.rocket.android.ub.utility.Utility;
import chat.rocket.android.ub.view.MyProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs inside the app's drawer screen; the back stack listener it implements has an empty
 * callback.
 */
public class MyMatchesActivity extends DrawerActivity implements FragmentManager.OnBackStackChangedListener {
	LinearLayout rlChat,rlMyMatches,rlPhone,llEliteShop;
	TabLayout tabLayout;
	/**
	 * The four receiver instances are kept in fields because onDestroy must unregister the same
	 * objects that onCreate registered.
	 */
	private ChatIndicationReceiver chatIndicationRecever;
	private MyMatchesIndicationReceiver myMatchIndicationRecever;
	private MyChallengerequestNoIndicationReceiver myChallengerequestNoIndicationReceiver;
	private MyChallengeMatchNoIndicationReceiver myChallengeMatchNoIndicationReceiver;

	TextView txtChat, txtPhone;
	ImageView imgBack, mImgMtmatchesIndication, mImgChatIndication;
	/**
	 * Loaded from preferences in onCreate and sent as the user id in the counter request, so it
	 * must be read before that request's parameters are built.
	 */
	int userId;
	String whichKey;
	NonSwipable viewPager;

	private Toolbar toolbar;
	private boolean closngStatus;
	MyProgressDialog progressDialog;
	/**
	 * Request code passed along with the CALL_PHONE permission request made from the support
	 * dialog.
	 */
	final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
	private DrawerLayout drawerLayout;
	/**
	 * Holds the one live presence Timer; each lifecycle method cancels it before scheduling a new
	 * one, so only the most recently scheduled online or away write can run.
	 */
	private Timer statusTimer;
	/**
	 * Kept so the next indication check and onDestroy can cancel them; both repeat infinitely and
	 * would otherwise keep updating the buttons.
	 */
	private ValueAnimator chatAnimator, myMatchesAnimator;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_matches_activity);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		userIdFromPreference();
		changeStatusBarColor();
		progressDialog=new MyProgressDialog();
		// Must run before checkChatIndication and checkMyMatchesIndication below, because those
		// use txtChat, rlChat, rlMyMatches and the indication images bound here.
		findById();

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// Tab order fixes the positions the rest of the class relies on: 0 Tournaments, 1
		// Challenges, 2 Archived; the badge updaters and the notification key switch use these
		// indexes.
		tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Tournaments")));
		tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Challenges")));
		tabLayout.addTab(tabLayout.newTab().setCustomView(myGetView("Archived")));
		viewPager = (NonSwipable) findViewById(R.id.pager);
		// With paging disabled, the only ways to change page are the tab listener below and
		// setCurrentItem calls.
		viewPager.setPagingEnabled(false);
		MyMatchesPagerAdapter adapter = new MyMatchesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		// Pager to tab sync: a programmatic page change, such as the notification switch below,
		// also moves the tab highlight.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		// Tab to pager sync; reselection and unselection need no action.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		// Each receiver gets its own filter with a single action. Broadcast callbacks run on the
		// main thread, so they can touch views directly.
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstant.chat_indication);
		chatIndicationRecever = new ChatIndicationReceiver();
		registerReceiver(chatIndicationRecever, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(AppConstant.MY_Matches_indication);
		myMatchIndicationRecever = new MyMatchesIndicationReceiver();
		registerReceiver(myMatchIndicationRecever, filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(AppConstant.MY_CHALLENGE_REQUEST_indication);
		myChallengerequestNoIndicationReceiver = new MyChallengerequestNoIndicationReceiver();
		registerReceiver(myChallengerequestNoIndicationReceiver, filter2);

		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(AppConstant.MY_CHALLENGE_MATCH_indication);
		myChallengeMatchNoIndicationReceiver = new MyChallengeMatchNoIndicationReceiver();
		registerReceiver(myChallengeMatchNoIndicationReceiver, filter3);

		// Sets the first state from preferences; later changes arrive through the two indication
		// receivers.
		checkChatIndication();
		checkMyMatchesIndication();
		// The stored notification key picks the starting page: "challenge_request" opens position
		// 2, "challenge_accept" opens position 1, and any other value leaves position 0.
		String notificationKey = Utility.getStringFromPreferences(AppConstant.NOTIFICATION_KEY, MyMatchesActivity.this);
		Log.d("mcheck", "whichKey " + whichKey);
		if(notificationKey.equals("challenge_request")){
			viewPager.setCurrentItem(2);
		}
		if(notificationKey.equals("challenge_accept")){
			viewPager.setCurrentItem(1);

		}
		// Asynchronous; the tab badges change only when the server response arrives.
		getCounterRequest();

	}

	/**
	 * Writes the count into the badge text of the tab at position 2. Zero hides it with INVISIBLE,
	 * so the tab keeps its layout space. Any other value, negatives included, is shown as decimal
	 * text; for example 5 shows "5".
	 */
	private void updateCounterOnChallengeRequest(int counter) {
		View tabOne = tabLayout.getTabAt(2).getCustomView();
		TextView tabTwo = (TextView) tabOne.findViewById(R.id.text);
		TextView txtNo = tabTwo;
		txtNo.setVisibility(View.VISIBLE);
		if (counter == 0) {
			txtNo.setVisibility(View.INVISIBLE);
		} else {
			txtNo.setVisibility(View.VISIBLE);
			txtNo.setText(counter+"");
		}
	}

	/**
	 * Same badge logic as above for the tab at position 1, fed by the counter response and the
	 * challenge match broadcast.
	 */
	private void updateCounterOnChallengeMatch(int counter) {
		View tabOne = tabLayout.getTabAt(1).getCustomView();
		TextView tabTwo = (TextView) tabOne.findViewById(R.id.text);
		TextView txtNo = tabTwo;
		txtNo.setVisibility(View.VISIBLE);
		if (counter == 0) {
			txtNo.setVisibility(View.INVISIBLE);
		} else {
			txtNo.setVisibility(View.VISIBLE);
			txtNo.setText(counter+"");
		}
	}

	private void userIdFromPreference() {
		userId = Utility.getIntFromPreferences(AppConstant.USER_ID_KEY, MyMatchesActivity.this);
		Log.d("check", "userId " + userId);
	}

	/**
	 * Binds the header and bottom bar views and their click handlers; each handler either starts
	 * another screen or fetches the admin name for the support chat.
	 */
	private void findById() {

		ImageView imgBell = (ImageView) findViewById(R.id.img_bell);
		imgBell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("check", "Bell");
				Intent i = new Intent(MyMatchesActivity.this, NotificationBellActivity.class);
				startActivity(i);
			}
		});
		ImageView imgReportIssue = (ImageView) findViewById(R.id.img_report_issue);
		imgReportIssue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("check", "Report issue");
				// Uses the same admin lookup and chat dialog as the live support row in the phone
				// support dialog.
				getAdminUserName();
			}
		});

		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calls the inherited back handling directly, bypassing any onBackPressed
						// override in this class.
						MyMatchesActivity.super.onBackPressed();
					}
				}
		);
		mImgMtmatchesIndication = (ImageView) findViewById(R.id.img_mymatches_indication);
		mImgChatIndication = (ImageView) findViewById(R.id.img_chat_indication);
		txtChat = (TextView) findViewById(R.id.txt_live_chat_as_text);
		Utility.setFont(txtChat,MyMatchesActivity.this);
		txtPhone = (TextView) findViewById(R.id.txt_phone_as_text);
		Utility.setFont(txtPhone,MyMatchesActivity.this);
		rlChat = (LinearLayout) findViewById(R.id.rl_chat);
		rlChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyMatchesActivity.this, ChatActivity.class);
				startActivity(i);
			}
		});

		rlMyMatches = (LinearLayout) findViewById(R.id.ll_my_matches);
		// Black marks this button as the current screen; its click handler is empty because the
		// user is already here. checkMyMatchesIndication may later replace the color with its
		// animation.
		rlMyMatches.setBackgroundResource(R.color.black);
		rlMyMatches.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		LinearLayout rlProfile = (LinearLayout) findViewById(R.id.rl_profile);
		rlProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MyMatchesActivity.this, UserProfileActivity.class);
				startActivity(i);
			}
		});


		rlPhone = (LinearLayout) findViewById(R.id.rl_phone);
		rlPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the game screen on the tab given by the "0" extra. finish removes this
				// screen, so back from the game screen does not return here.
				Intent i = new Intent(MyMatchesActivity.this, GameActivity.class);
				i.putExtra(AppConstant.WHICH_TAB_KEY, "0");
				startActivity(i);
				finish();
			}
		});
		llEliteShop = (LinearLayout) findViewById(R.id.rl_elite_shop);
		llEliteShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("check", "REDEEM COIN");
				Intent i = new Intent(MyMatchesActivity.this, RedeemCoinActivity.class);
				startActivity(i);
			}
		});
	}

	private void openDialogLiveSupportAndPhone() {
		final Dialog dialogFilter;
		// The translucent no-title theme makes the dialog cover the window without a frame.
		dialogFilter = new Dialog(MyMatchesActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

		dialogFilter.setContentView(R.layout.open_dialog_phone_support);
		ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_cross);
		imgCross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogFilter.dismiss();
			}
		});

		TextView txtTitle = (TextView) dialogFilter.findViewById(R.id.txt_join_ultimate_battle_as_text);
		Utility.setFontBold(txtTitle,MyMatchesActivity.this);
		TextView txtPhone = (TextView) dialogFilter.findViewById(R.id.txt_phone_no);
		Utility.setFont(txtPhone,MyMatchesActivity.this);
		TextView txtLiveSupport = (TextView) dialogFilter.findViewById(R.id.txt_live_support);
		Utility.setFont(txtLiveSupport,MyMatchesActivity.this);
		RelativeLayout rlPhone = (RelativeLayout) dialogFilter.findViewById(R.id.rl_phone);
		rlPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("check", "checkSelfPermission" + ActivityCompat.checkSelfPermission(MyMatchesActivity.this, Manifest.permission.CALL_PHONE));
				Log.d("check", "PackageManager.PERMISSION_GRANTED 0");
				// If the permission is missing and no rationale is due, the system prompt is
				// shown. If a rationale is due, this tap does nothing. Once the permission is
				// granted, a later tap opens the dialer.
				if (ActivityCompat.checkSelfPermission(MyMatchesActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					Log.d("check", "shouldShowRequestPermissionRationale" + ActivityCompat.shouldShowRequestPermissionRationale(MyMatchesActivity.this, Manifest.permission.CALL_PHONE));
					if (!ActivityCompat.shouldShowRequestPermissionRationale(MyMatchesActivity.this, Manifest.permission.CALL_PHONE)) {
						ActivityCompat.requestPermissions(MyMatchesActivity.this,
								new String[]{Manifest.permission.CALL_PHONE},
								MY_PERMISSIONS_REQUEST_CALL_PHONE);
					}
				} else {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:+1-555-010-0199"));
					startActivity(intent);
				}
			}
		});
		RelativeLayout rlLiveSupport = (RelativeLayout) dialogFilter.findViewById(R.id.rl_live_support);
		rlLiveSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAdminUserName();
			}
		});

		dialogFilter.show();
	}

	/**
	 * Clearing the translucent flag and adding the system bar background flag are needed for
	 * setStatusBarColor to take effect. The color call is guarded because it exists only from API
	 * 21.
	 */
	private void changeStatusBarColor() {
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			window.setStatusBarColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Shows the progress view, then POSTs the admin-name action. On success it reads "admin" from
	 * the JSON, builds the direct chat URL and opens it in the web view dialog. The progress view
	 * is hidden on both success and error. A JSON failure only prints the stack trace, so no
	 * dialog opens.
	 */
	private void getAdminUserName() {
		progressDialog.showProgressView(MyMatchesActivity.this);
		StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
				new Response.Listener<String>() {
					// These are fields of the anonymous listener, so each response overwrites
					// them.
					JSONObject jObj = null;
					String adminUsername = "";

					@Override
					public void onResponse(String response) {
						progressDialog.hideProgressView();

						try {
							jObj = new JSONObject(response);
							adminUsername = jObj.getString("admin");
							String me = Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, MyMatchesActivity.this);
							// Example: with the stored user name "sam" and admin "admin1", the URL
							// is DIRECT_CHAT_URL_JsonObj followed by "+&me=sam&recipient=admin1".
							// The values are appended as they are, without URL encoding.
							String url = AllUrl.DIRECT_CHAT_URL_JsonObj + "+&me=" + Utility.getStringFromPreferences(AppConstant.USER_NAME_KEY, MyMatchesActivity.this) + "&recipient=" + adminUsername;
							openDialogChat(url);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("check", "Error " + error);
						Log.e("check", "Error cause: " + error.getCause());
						Log.e("check", "Error: " + error.getMessage());
						// Timeout and no connection show the time-out message; auth, server,
						// network and parse errors show the generic message; any other VolleyError
						// shows no toast. NoConnectionError is a subclass of NetworkError in
						// Volley, so it must be tested before NetworkError to get the time-out
						// text.
						if (error instanceof TimeoutError || error instanceof NoConnectionError) {
							Toast.makeText(MyMatchesActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						}
						progressDialog.hideProgressView();
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
				final String pushToken = sharedpreferences.getString("regId", null);
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", AllUrl.ADMIN_USERNAME_ACT_URL_JsonObj);

				return params;
			}

		};
		// Uses Utility.TIMEOUT as the first socket timeout, with Volley's default retry count and
		// backoff multiplier.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Queued on the application-wide Volley queue, which delivers both callbacks on the main
		// thread, so the listeners may update views and toasts.
		MyApplication.getInstance().addToRequestQueue(postRequest);

	}


	/**
	 * Unlike the admin lookup, no progress view is shown. A result other than "true" leaves both
	 * badges unchanged.
	 */
	private void getCounterRequest() {


		StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
				new Response.Listener<String>() {
					JSONObject jObj = null;
					String result;
					final String adminUsername = "";

					@Override
					public void onResponse(String response) {

						try {
							jObj = new JSONObject(response);
							// getString converts a JSON boolean true to "true", so both a boolean
							// and a string value pass the check below.
							result = jObj.getString("result");

							if (result.equals("true")) {
								JSONObject dataObject = jObj.getJSONObject("data");
								// All four keys must be present. A missing one throws
								// JSONException before either badge is updated, and the catch only
								// prints it.
								int challengesent = dataObject.getInt("challengesent");
								int challengereceive = dataObject.getInt("challengereceive");
								int challengereceiveunread = dataObject.getInt("challengereceiveunread");
								int challengematchunread = dataObject.getInt("challengematchunread");
								// The Archived badge sums sent and received requests; for example
								// 2 sent and 3 received shows "5". The Challenges badge shows only
								// the unread match count, and 0 hides it.
								int challengeRequestCounter = challengesent+challengereceive;
								int challengeMatchCounter = challengematchunread;
								updateCounterOnChallengeRequest(challengeRequestCounter);
								updateCounterOnChallengeMatch(challengeMatchCounter);


							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("check", "Error " + error);
						Log.e("check", "Error cause: " + error.getCause());
						Log.e("check", "Error: " + error.getMessage());
						if (error instanceof TimeoutError || error instanceof NoConnectionError) {
							Toast.makeText(MyMatchesActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						}
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("ultimate_battle_shared_preference", Context.MODE_PRIVATE);
				final String pushToken = sharedpreferences.getString("regId", null);
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", AllUrl.COUNTER_ACT_URL_JsonObj);
				// Reads the activity's userId field when Volley builds the body, and sends it as
				// decimal text.
				params.put("userid", userId + "");
				return params;
			}

		};
		postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyApplication.getInstance().addToRequestQueue(postRequest);
	}

	/**
	 * Shows the chat page in a full-window translucent dialog whose back image dismisses it.
	 * Loading starts before show(), so the page may already be loading when the dialog appears.
	 */
	private void openDialogChat(String url) {
		final Dialog dialogFilter;
		dialogFilter = new Dialog(MyMatchesActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

		dialogFilter.setContentView(R.layout.activity_webview);
		ImageView imgCross = (ImageView) dialogFilter.findViewById(R.id.img_back);
		imgCross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialogFilter.dismiss();
			}
		});
		WebView webViewSupport = (WebView) dialogFilter.findViewById(R.id.webview);
		ProgressBar progressBar = (ProgressBar) dialogFilter.findViewById(R.id.webview_progress_bar);
		startWebView(url, webViewSupport, progressBar);

		dialogFilter.show();
	}

	private void startWebView(String url, WebView webview, final ProgressBar progressBar) {

		webview.setWebViewClient(new WebViewClient() {

			// Returning true after loading the URL itself keeps every link inside this web view
			// instead of handing it to an external browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);

				return true;
			}

			public void onLoadResource(WebView view, String url) {
			}

			// Hide the loader once the page has loaded
			public void onPageFinished(WebView view, String url) {
				try {
					// The bar is hidden after the first finished page and stays hidden for later
					// navigations in the same dialog.
					if (progressBar.isShown()) {
						progressBar.setVisibility(View.GONE);
					}


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// JavaScript is turned on before loadUrl so the first page can run its scripts.
		webview.getSettings().setJavaScriptEnabled(true);

		webview.loadUrl(url);

	}

	/**
	 * Inflates one tab item, sets the icon that matches the label and hides the text view. The
	 * label is never displayed: the text view is the count badge that the updateCounter methods
	 * fill. An unknown label gets no icon and the badge keeps the layout's own visibility.
	 */
	public View myGetView(String text) {
		LayoutInflater inflater = LayoutInflater
				.from(this);
		// Inflated with no parent, so the root's layout params are not applied; the tab supplies
		// its own layout.
		View customView = inflater.inflate(R.layout.tab_item_with_text, null, false);
		ImageView imageView = (ImageView) customView.findViewById(R.id.img_tab_image);
		TextView textView = (TextView) customView.findViewById(R.id.text);

		if (text.equals("Challenges")) {
			imageView.setImageResource(R.drawable.mm_challenges);
			textView.setVisibility(View.INVISIBLE);
		} else if (text.equals("Archived")) {
			imageView.setImageResource(R.drawable.mm_requests);
			textView.setVisibility(View.INVISIBLE);
		} else if (text.equals("Tournaments")) {
			imageView.setImageResource(R.drawable.mm_tournaments);
			textView.setVisibility(View.INVISIBLE);
		}
		return customView;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Marks the user online at once and again after PRESENCE_DELAY_MILLIS unless paused first. The
		// delayed write runs on the Timer's own thread, not the main thread.
		Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, this);
		try {
			// Cancelling first stops a delayed away write from onPause overwriting the online
			// state. A cancelled Timer cannot take new tasks, so a new Timer is created each time.
			if (statusTimer != null) statusTimer.cancel();
			Timer timer1 = new Timer();
			timer1.schedule(new TimerTask() {

				@Override
				public void run() {
					Log.d("check", "call ofter 20 second");
					Utility.putStringIntInPreferences(AppConstant.ONLINE, AppConstant.AWAY_ONLINE_KEY, MyMatchesActivity.this);

				}
			}, AppConstant.PRESENCE_DELAY_MILLIS);
			statusTimer = timer1;

		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		// Marks the user away only after the PRESENCE_DELAY_MILLIS delay, not immediately.
		super.onPause();

		try {
			// Cancels the pending online write from onResume, so it cannot land after this away
			// write is scheduled.
			if (statusTimer != null) statusTimer.cancel();
			Timer timer1 = new Timer();
			timer1.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d("check", "call ofter 20 second");
					Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, MyMatchesActivity.this);
				}
			}, AppConstant.PRESENCE_DELAY_MILLIS);
			statusTimer = timer1;

		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		// Unregisters the four receivers, cancels both infinite animators, then schedules the same
		// delayed away write as onPause, replacing the timer that onPause set.
		super.onDestroy();
		unregisterReceiver(chatIndicationRecever);
		unregisterReceiver(myMatchIndicationRecever);
		unregisterReceiver(myChallengerequestNoIndicationReceiver);
		unregisterReceiver(myChallengeMatchNoIndicationReceiver);
		if (chatAnimator != null) chatAnimator.cancel();
		if (myMatchesAnimator != null) myMatchesAnimator.cancel();
		try {
			if (statusTimer != null) statusTimer.cancel();
			Timer timer1 = new Timer();
			timer1.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d("check", "call ofter 20 second");
					Utility.putStringIntInPreferences(AppConstant.AWAY, AppConstant.AWAY_ONLINE_KEY, MyMatchesActivity.this);
				}
			}, AppConstant.PRESENCE_DELAY_MILLIS);
			statusTimer = timer1;

		} catch (Exception e) {
		}
	}



	private void checkChatIndication() {
		// When the new-message flag is set, the chat button pulses from background_color to
		// light_green every second, forever. Otherwise the animator runs between two equal colors,
		// so the background stays steady. Each call cancels the previous animator and starts a new
		// one.
		if (chatAnimator != null) chatAnimator.cancel();
		if (Utility.getBooleanFromPreferences(AppConstant.NEW_ROCKET_MESSAGE_KEY, MyMatchesActivity.this) == true) {
			// The indication image is hidden in both branches; the new-message state shows only in
			// the button text and the pulse.
			mImgChatIndication.setVisibility(View.GONE);

			txtChat.setText(R.string.new_chat);
			rlChat.setBackgroundResource(R.color.background_color);
			int colorFrom = getResources().getColor(R.color.background_color);
			int colorTo = getResources().getColor(R.color.light_green);
			ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
			chatAnimator = colorAnimation;
			colorAnimation.setDuration(1000); // milliseconds
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					rlChat.setBackgroundColor((int) animator.getAnimatedValue());
				}

			});
			colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
			colorAnimation.start();
		} else {
			mImgChatIndication.setVisibility(View.GONE);
			txtChat.setText(R.string.chat);
			rlChat.setBackgroundResource(R.color.background_color);
			int colorFrom = getResources().getColor(R.color.background_color);
			int colorTo = getResources().getColor(R.color.background_color);
			ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
			chatAnimator = colorAnimation;
			colorAnimation.setDuration(1000); // milliseconds
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					rlChat.setBackgroundColor((int) animator.getAnimatedValue());
				}

			});
			colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
			colorAnimation.start();
		}
	}


	/**
	 * Works the same way as the chat indication. When MY_MATCHES_MESSAGE_KEY is true, the button
	 * pulses from black to light_green every second, forever; otherwise it animates between two
	 * equal blacks and looks steady. Each call cancels the previous animator.
	 */
	private void checkMyMatchesIndication() {
		if (myMatchesAnimator != null) myMatchesAnimator.cancel();
		if (Utility.getBooleanFromPreferences(AppConstant.MY_MATCHES_MESSAGE_KEY, this) == true) {
			mImgMtmatchesIndication.setVisibility(View.GONE);

			rlMyMatches.setBackgroundResource(R.color.black);
			int colorFrom = getResources().getColor(R.color.black);
			int colorTo = getResources().getColor(R.color.light_green);
			ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
			myMatchesAnimator = colorAnimation;
			colorAnimation.setDuration(1000); // milliseconds
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
				}

			});
			colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
			colorAnimation.start();

		} else {
			mImgMtmatchesIndication.setVisibility(View.GONE);
			rlMyMatches.setBackgroundResource(R.color.black);
			int colorFrom = getResources().getColor(R.color.black);
			int colorTo = getResources().getColor(R.color.black);
			ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
			myMatchesAnimator = colorAnimation;
			colorAnimation.setDuration(1000); // milliseconds
			colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					rlMyMatches.setBackgroundColor((int) animator.getAnimatedValue());
				}

			});
			colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
			colorAnimation.start();

		}
	}

	@Override
	public void onBackStackChanged() {

	}

	/**
	 * Ignores the intent's contents and rereads the new-message flag from preferences.
	 */
	private class ChatIndicationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			Log.d("check", "ChatIndicationReceiver");
			checkChatIndication();
		}

	}
	private class MyChallengeMatchNoIndicationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			Log.d("check", "myMatchesIndicationReceiver");
			// A missing extra defaults to 0, which hides the Challenges badge at position 1.
			int challengeMatchNo = intent.getIntExtra("CHALLENGE_MATCH_NUMBER",0);
			Log.d("check", "counter "+challengeMatchNo);
			updateCounterOnChallengeMatch(challengeMatchNo);


		}

	}
	/**
	 * Like the chat receiver, this rereads the my-matches flag from preferences and ignores the
	 * intent's contents.
	 */
	private class MyMatchesIndicationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			Log.d("check", "myMatchesIndicationReceiver");
			checkMyMatchesIndication();
		}

	}

	private class MyChallengerequestNoIndicationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			Log.d("check", "myMatchesIndicationReceiver");
			// A missing extra defaults to 0, which hides the Archived badge at position 2.
			int counter = intent.getIntExtra("challenge_request_number",0);
			Log.d("check", "counter "+counter);
			updateCounterOnChallengeRequest(counter);


		}

	}
	/**
	 * POSTs the add-online action with the activity's userId field as user_id. The listener's own
	 * userId field belongs to a different anonymous class, so it does not shadow the field read in
	 * getParams. The response is only logged, and errors use the same toast mapping as the other
	 * requests.
	 */
	private void addOnlineUser(final String userDetail) {
		StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
				new Response.Listener<String>() {
					JSONObject jObj = null;
					String result;
					String email;
					String mobile;
					int userId;
					@Override
					public void onResponse(String response) {
						Log.e("check", "response " + response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("check", "Error " + error);
						Log.e("check", "Error cause: " + error.getCause());
						Log.e("check", "Error: " + error.getMessage());
						if (error instanceof TimeoutError || error instanceof NoConnectionError) {
							Toast.makeText(MyMatchesActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						}
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", AllUrl.ADD_ONLINE_USER);
				params.put("user_id", userId + "");

				return params;
			}

		};
		postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyApplication.getInstance().addToRequestQueue(postRequest);
	}
	/**
	 * POSTs the away-status action with the passed string as user_id. The response is only logged,
	 * and errors show the same toasts as the other requests.
	 */
	private void awayUser(final String userDetail) {
		StringRequest postRequest = new StringRequest(Request.Method.POST, AllUrl.MAIN_URL,
				new Response.Listener<String>() {
					JSONObject jObj = null;
					String result;
					String email;
					String mobile;
					int userId;
					@Override
					public void onResponse(String response) {
						Log.e("check", "response " + response);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("check", "Error " + error);
						Log.e("check", "Error cause: " + error.getCause());
						Log.e("check", "Error: " + error.getMessage());
						if (error instanceof TimeoutError || error instanceof NoConnectionError) {
							Toast.makeText(MyMatchesActivity.this, R.string.time_out_error_msg, Toast.LENGTH_LONG).show();
						} else if (error instanceof AuthFailureError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ServerError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof NetworkError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						} else if (error instanceof ParseError) {
							Toast.makeText(MyMatchesActivity.this, R.string.there_was_an_issue_pls, Toast.LENGTH_LONG).show();
						}
					}
				}
		) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("act", AllUrl.AWAY_STATUS_USER);
				params.put("user_id", userDetail);

				return params;
			}

		};
		postRequest.setRetryPolicy(new DefaultRetryPolicy(Utility.TIMEOUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyApplication.getInstance().addToRequestQueue(postRequest);
	}
}
