/*
 * Shows the EaseMob conversation list and opens a chat when a conversation is tapped, unless that
 * user is on the blacklist. On start it requests the blacklist and a one-item invite list from the
 * app server. If the blacklist response body fails to parse or the request fails, it marks
 * AppState.pendingLogin and logs into the IM service. Login uses stored IM credentials, or first
 * fetches and stores an account from the server when none are stored. The shared loginDialog is
 * shown while connecting and dismissed on every login outcome.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.easeui.widget.EaseAlertDialog;
import com.easemob.exceptions.EaseMobException;
import com.obrefen.app.AppState;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.BlackedListDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.ExceptionHandler;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseLoginActivity {

    String targetUsername;
    EMConversation conversation;
    EaseConversationListFragment conversationFragment;
    UserInfoDTO userInfo;
    /**
     * Starts empty and is replaced by the server list; the click listener checks it before opening
     * a chat.
     */
    List<BlackedListDTO> blackedList;
    ProgressBar loadingBar;
    private final int activityRequestCode = 5555;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymessage;
    }

    @Override
    protected void initViews() {
        // Cleared on entry and set again only by the two paths that fall back to an IM login.
        AppState.pendingLogin = false;
        userInfo = PreferenceStore.getUserInfo(this);
        blackedList = new ArrayList<BlackedListDTO>();
        setTopBarWithResId(true, R.string.back, true, R.string.title_mymessage, false, R.string.title_register);
        loadingBar = (ProgressBar) findViewById(R.id.loading_circle);
        conversationFragment = (EaseConversationListFragment)getSupportFragmentManager().findFragmentById(R.id.conversationListFragment);
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                String username = conversation.getUserName();
                // Matches the conversation's user name against each blacklisted IM user name; the
                // first match shows the dialog and stops.
                for (final BlackedListDTO b : blackedList) {
                    if (b.getIm_username().equals(username)) {
                        // The dialog text says the user is blacklisted and must be removed from
                        // the blacklist before a conversation can start.
                        new EaseAlertDialog(MyMessageActivity.this, null, "你已将此用户加入黑名单，需要解除黑名单才能发起会话",
                                null, new EaseAlertDialog.AlertDialogUser() {
                            @Override
                            public void onResult(boolean confirmed, Bundle bundle) {
                                // On confirm the user is removed from the EaseMob blacklist first
                                // and from the local list only if that call succeeds; on failure a
                                // toast reports the removal failed.
                                if(confirmed)
                                    try {
                                        EMContactManager.getInstance().removeUserFromBlackList(b.getIm_username());
                                        blackedList.remove(b);
                                    } catch (EaseMobException e) {
                                        Toast.makeText(MyMessageActivity.this, "移除黑名单失败", Toast.LENGTH_LONG).show();
                                    }
                            }
                        }, true).show();
                        // No chat opens on this tap even after removal; the user taps again, and
                        // the now-shorter list lets it through.
                        return;
                    }
                }
                startActivity(new Intent(MyMessageActivity.this, ChatActivity.class).putExtra(EaseConstant.EXTRA_USER_ID, username));
            }
        });
        leftButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The blacklist request goes out before the invite request, and the spinner is shown
        // before either completes.
        loadBlackedList();
        loadingBar.setVisibility(View.VISIBLE);
        initPage();
    }

    private void initPage() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Asks for page 1 with count 1.
        paramsMap.put("page", 1);
        paramsMap.put("count", 1);
        JsonObjectRequest request = RequestFactory.myInviteListRequest(paramsMap, newFriendResponseListener, messageErrorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    Response.Listener<JSONObject> newFriendResponseListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            // The result of handleServerException is ignored here; the response is passed to a new
            // NewFriendResponseListener either way.
            ExceptionHandler.handleServerException(MyMessageActivity.this, response, false, true);
            new NewFriendResponseListener(MyMessageActivity.this).onResponse(response);
        }

    };

    /**
     * Failures of the invite request are dropped silently.
     */
    Response.ErrorListener messageErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
        }

    };

    private void loadBlackedList() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        JsonObjectRequest request = RequestFactory.getBlackedListRequest(paramsMap, conversationsResponseListener, emptyErrorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    Response.Listener<JSONObject> conversationsResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            boolean isError = true;
            // When handleServerException returns true, nothing more happens; only a body that then
            // fails to parse triggers the IM login fallback.
            if (!ExceptionHandler.handleServerException(MyMessageActivity.this, response, false, true)) {
                try {
                    blackedList = BlackedListDTO.fromJSONArray(response.getJSONArray("data"));
                    isError = false;
                } catch (Exception e) {
                }
                if (isError) {
                    AppState.pendingLogin = true;
                    loginIm();
                }
            }
        }
    };

    /**
     * A failed blacklist request also falls back to the IM login.
     */
    Response.ErrorListener emptyErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            AppState.pendingLogin = true;
            loginIm();
        }
    };

    /**
     * Does nothing when no user info is stored.
     */
    final void loginIm() {
        UserInfoDTO userDTO = PreferenceStore.getUserInfo(this);
        if(userDTO != null) {
            connectIm(userDTO.getIm_username(), userDTO.getIm_pass());
        }
    }

    boolean connecting;
    ProgressDialog loginDialog;
    /**
     * Builds one dialog lazily and reuses it; touches outside do not dismiss it, and cancelling it
     * runs an empty listener.
     */
    final ProgressDialog getLoginDialog() {
        if(loginDialog == null) {
            loginDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
        return loginDialog;
    }

    public void connectIm(String username, String password) {
        connecting = true;
        loginDialog = getLoginDialog();
        loginDialog.setMessage(getResources().getString(R.string.is_cononecting));
        if(!loginDialog.isShowing()) {
            loginDialog.show();
        }
        // A null or empty name or password means no stored IM account, so one is requested from
        // the server first.
        if (username == null || username.equals("") || password == null || password.equals("")) {
            fetchImAccount();
        } else {
            loginEaseMob(username, password);
        }
    }

    private void fetchImAccount() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        JsonObjectRequest request = RequestFactory.registerImRequest(paramsMap, imLoginResponseListener, messageVolleyErrorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }
    /**
     * Dismisses the dialog before anything else, so a follow-up loginEaseMob runs without it
     * showing.
     */
    Response.Listener<JSONObject> imLoginResponseListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            loginDialog.dismiss();
            if (response != null) {
                try {
                    // Reads sc_id and password from the response's data object; a missing key
                    // throws JSONException and counts as a failed login.
                    String username = response.getJSONObject("data").getString("sc_id");
                    String password = response.getJSONObject("data").getString("password");
                    // Both values must be non-empty; they are stored through PreferenceStore
                    // before logging in so later runs can skip the fetch.
                    if (username != null && !username.equals("") && password != null && !password.equals("")) {
                        PreferenceStore.setEasemobAccount(username, password, MyMessageActivity.this);
                        loginEaseMob(username, password);
                    } else {
                        onLoginFailed();
                    }
                } catch (JSONException e1) {
                    onLoginFailed();
                    e1.printStackTrace();
                }
            } else {
                onLoginFailed();
            }
        }
    };

    /**
     * Dismisses the dialog and reports the failure for the account request.
     */
    Response.ErrorListener messageVolleyErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            loginDialog.dismiss();
            onLoginFailed();
        }

    };

    final void loginEaseMob(String username, final String password) {
        EMChatManager.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginDialog.dismiss();
                // After a successful login, all groups and conversations are loaded through the
                // EaseMob managers.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
            }

            @Override
            public void onError(int i, final String s) {
                loginDialog.dismiss();
                onLoginFailed();
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Posts the failure toast, which reads as login failed, through runOnUiThread so it can be
     * called from the IM login callback or a Volley listener alike.
     */
    final void onLoginFailed() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MyMessageActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are not passed on to the superclass.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initData() {
    }
}
